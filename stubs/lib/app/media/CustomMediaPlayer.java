// Stands in for the media player engine of the ijkplayer-based player library (native, no Maven package
// serves it): the players take one to play through; it holds nothing and decodes nothing.
package app.media;

import android.content.Context;

public class CustomMediaPlayer {

    public CustomMediaPlayer(Context context) {
    }

    public void release() {
    }
}
