// Stand-in (stubs/lib) for the SVGA player's image view (the SVGA player is not served); the app calls
// it through the obfuscated names of its build: f() stops the animation. It plays nothing: it shows its
// drawable as a plain ImageView and reports each frame it is stepped to.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ce.svga.DynamicEntity;
import ce.svga.SvgaCallback;
import ce.svga.VideoItem;

public class SVGAImageView extends ImageView {

    private VideoItem videoItem;
    private DynamicEntity dynamicEntity;
    private SvgaCallback callback;
    private int frame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(VideoItem videoItem, DynamicEntity dynamicEntity) {
        this.videoItem = videoItem;
        this.dynamicEntity = dynamicEntity;
    }

    /** Shows frame {@code frame}; with {@code andPlay} the callback hears of it. */
    public void stepToFrame(int frame, boolean andPlay) {
        this.frame = frame;
        if (andPlay && callback != null && videoItem != null) {
            callback.onFrame(frame, 0.0);
        }
    }

    /** Stops the animation. */
    public void f() {
        if (videoItem != null && callback != null) {
            callback.onPause();
        }
        videoItem = null;
    }
}
