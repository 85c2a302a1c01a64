// Stand-in (stubs/lib) for the SVGA player's parser (the SVGA player is not served). It reads no file:
// every load hands back an empty animation at once, so the caller's code runs and shows no animation.
package ce.svga;

import android.content.Context;

public class SvgaManager {

    public static final SvgaManager instance = new SvgaManager();

    public interface ParseCallback {
        void onParsed(VideoItem videoItem);

        void onError();
    }

    public void init(Context context) {
    }

    public void load(String assetName, ParseCallback callback) {
        callback.onParsed(new VideoItem());
    }
}
