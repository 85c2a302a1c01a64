/*
 * A pager page that shows either one image URI or a list of URIs in a PhotoImageView and forwards
 * photo taps to an optional TapListener. The inflated layout only supplies the rl_main container.
 * bindView strips earlier photo views from it, configures the new one and adds it last.
 */
package app.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ce.photo.PhotoAttacher;
import ce.photo.PhotoImageView;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;

import java.util.List;

/**
 * 상세 이미지 Banner
 */

public class PhotoPage implements Page {

    public String uri;
    public List<String> uris;
    public ImageView.ScaleType scaleType;
    public TapListener tapListener;

    public PhotoPage(String uri, TapListener tapListener) {
        this.uri = uri;
        this.tapListener = tapListener;
    }

    public PhotoPage(List<String> uris, TapListener tapListener) {
        this.uri = "";
        this.uris = uris;
        this.tapListener = tapListener;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                LayoutRes2.gesture_image_page, parent, false);
    }

    public PhotoPage setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public String getUri() {
        // Returns the first list entry when the list has items, otherwise the single uri, matching
        // the choice bindView makes.
        return uris == null || uris.size() == 0 ? uri : uris.get(0);
    }

    @Override
    public void bindView(Context context, View itemView) {
        RelativeLayout rlMain = itemView.findViewById(IdRes.rl_main);
        // Walks the children backwards so that removing one does not shift the indexes not yet
        // visited.
        for (int i = rlMain.getChildCount() - 1; i >= 0; i--) {
            if (rlMain.getChildAt(i) instanceof PhotoImageView) {
                rlMain.removeViewAt(i);
            }
        }
        // A new PhotoImageView replaces any earlier one in rl_main on every bind.
        PhotoImageView photoView = new PhotoImageView(context);
        if (scaleType != null) {
            photoView.setScaleType(scaleType);
        }
        photoView.setOnPhotoTapListener(new PhotoAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // tapListener is read at tap time, so replacing the field later changes which
                // listener is called.
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });
        // -1 is MATCH_PARENT, so the photo fills the container in both directions.
        photoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        if (uris != null && uris.size() > 0) {
            photoView.setImageUris(uris);
        } else {
            photoView.setImageUri(uri);
        }
        rlMain.addView(photoView);
    }

    public interface TapListener {
        void onTap();
    }

}
