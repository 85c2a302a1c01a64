/*
 * Callbacks for a media player's life cycle: completion, info and buffering codes, video size
 * changes, readiness and errors.
 */
package ce.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerListener {
    void onCompletion();
    void onInfo(int what, int extra);
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height);  //当视频大小变化时。
    void onBufferingUpdate(int floatPercent, int extra);  //当缓冲的状态更新时。
    void onPrepared();
    void onError();
}
