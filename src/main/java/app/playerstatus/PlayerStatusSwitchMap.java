/*
 * Lookup table that lets a switch on the player status enum use fixed case numbers instead of raw
 * ordinals.
 */
package app.playerstatus;

import com.garrora.mediasdk.IRtcPlayer;

public final class PlayerStatusSwitchMap {

    // Maps each player status to the case index used when switching on it.
    public static final int[] $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus = new int[IRtcPlayer.TALPlayerStatus.values().length];

    static {
        // The array is sized by the enum's constant count and indexed by ordinal. The six listed
        // statuses get 1 to 6, and any other constant keeps the default 0, which a switch through
        // this table sends to its default branch.
        $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus[IRtcPlayer.TALPlayerStatus.TALPlayerStatusStarted.ordinal()] = 1;
        $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus[IRtcPlayer.TALPlayerStatus.TALPlayerStatusStopped.ordinal()] = 2;
        $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus[IRtcPlayer.TALPlayerStatus.TALPlayerStatusEndOfStream.ordinal()] = 3;
        $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus[IRtcPlayer.TALPlayerStatus.TALPlayerStatusStreamNotReady.ordinal()] = 4;
        $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus[IRtcPlayer.TALPlayerStatus.TALPlayerStatusFirstRemoteAudioFrame.ordinal()] = 5;
        $SwitchMap$com$tal$mediasdk$IRtcPlayer$TALPlayerStatus[IRtcPlayer.TALPlayerStatus.TALPlayerStatusStreamReady.ordinal()] = 6;
    }
}
