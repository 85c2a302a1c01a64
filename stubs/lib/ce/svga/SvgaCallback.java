// Stand-in (stubs/lib) for the SVGA player's playback callback (the SVGA player is not served).
package ce.svga;

public interface SvgaCallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onFrame(int frame, double percentage);
}
