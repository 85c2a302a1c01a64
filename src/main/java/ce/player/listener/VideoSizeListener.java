/*
 * A single callback that reports a media player's new video width and height.
 */
package ce.player.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoSizeListener {
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
}
