// Stands in for the player library's common video player type (the ijkplayer-based library, no Maven
// package serves it): what the replay screen starts, whichever player it is.
package ce.videoplayer;

public interface VideoPlayer {
    void start();
}
