// Stand-in (stubs/lib) for ijkplayer's media player interface IMediaPlayer (ijkplayer is not served).
// The project's player listeners only name the type of the player that reports a video size.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
