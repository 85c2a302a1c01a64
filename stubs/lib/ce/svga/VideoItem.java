// Stand-in (stubs/lib) for the SVGA player's parsed animation (the SVGA player is not served): it holds
// no frames.
package ce.svga;

public class VideoItem {
}
