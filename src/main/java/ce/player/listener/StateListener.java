/*
 * Receives integer codes for play-state changes and player-state changes as two separate
 * callbacks.
 */
package ce.player.listener;

public interface StateListener {
    public void onPlayStateChanged(int playState);
    public void onPlayerStateChanged(int playerState);
}
