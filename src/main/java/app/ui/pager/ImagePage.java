/*
 * A pager page that inflates an image layout and loads one URL into its AsyncImageViewV2, with a
 * progress drawable passed as the placeholder. The scale type and touch handling are set on the
 * page before binding.
 */
package app.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resource.ids.DrawableRes2;
import ce.wg.IdRes;
import ce.wg.LayoutRes2;

import com.velrator.base.view.AsyncImageViewV2;

/**
 * 图片
 */

public class ImagePage implements Page {

    public String uri;
    public int sizeRes;
    public ImageView.ScaleType scaleType;
    public boolean interactive = true;

    public ImagePage(int sizeRes) {
        // With no uri, a null URL is passed to setImageUrl on bind.
        this(null, sizeRes, sizeRes);
    }

    public ImagePage(String uri, int sizeRes) {
        this(uri, sizeRes, sizeRes);
    }

    public ImagePage(String uri, int width, int height) {
        this.uri = uri;
        this.sizeRes = height;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                LayoutRes2.image_page, parent, false);
    }

    @Override
    public void bindView(Context context, View itemView) {
        AsyncImageViewV2 imgContent = itemView.findViewById(IdRes.img_content);
        // A null scaleType leaves the layout's scale type unchanged.
        if (scaleType != null) {
            imgContent.setScaleType(scaleType);
        }
        if (!interactive) {
            // Clearing the touch and click listeners and clickability stops the image from
            // handling taps; when interactive is true nothing is reset, so the view keeps whatever
            // handlers it already has.
            imgContent.setOnTouchListener(null);
            imgContent.setOnClickListener(null);
            imgContent.setClickable(false);
        }
        imgContent.setImageUrl(uri, DrawableRes2.progress_indeterminate_drawable, sizeRes);
    }

    /**
     * 设置是否可交互
     *
     * @param interactive {@code false} 屏蔽点击等操作
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }
}
