// Stand-in (stubs/lib) for the RTC media SDK's player interface IRtcPlayer (the SDK is not served).
// The project names only its player status enum, through a switch map indexed by the constants' ordinals.
package com.garrora.mediasdk;

public interface IRtcPlayer {

    enum TALPlayerStatus {
        TALPlayerStatusStarted,
        TALPlayerStatusStopped,
        TALPlayerStatusEndOfStream,
        TALPlayerStatusStreamNotReady,
        TALPlayerStatusFirstRemoteAudioFrame,
        TALPlayerStatusStreamReady
    }
}
