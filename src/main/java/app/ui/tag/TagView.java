/*
 * Frame layout that wraps one tag text view and a delete icon, both inflated from a layout. Most
 * setters pass straight to the inner tag view and return this for chaining. The delete icon is
 * shown only when delete support is on and the view is selected. When support is on, the tag gets
 * top and right margins of half the icon width, leaving room for the icon. Measuring with an exact
 * width makes the inner tag fill it.
 */
package app.ui.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import ce.wg.IdRes;
import ce.wg.LayoutRes2;

import com.velrator.base.view.TagTextItemView;

/**
 * 标签view
 *
 */
public class TagView extends FrameLayout {
    public TagTextItemView tagView;
    public ImageView deleteImage;
    public boolean supportDelete;
    public int deleteImageMargin;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // The layout is attached to this view, so its children can be found by findViewById right
        // afterwards.
        LayoutInflater.from(context).inflate(LayoutRes2.style_item_view_layout, this, true);
        deleteImage = (ImageView) findViewById(IdRes.iv_close);
        tagView = (TagTextItemView) findViewById(IdRes.ttivTag);
        // The tag's minimum size is copied so the frame never measures smaller than the tag's own
        // minimum.
        setMinimumWidth(tagView.getMinimumWidth());
        setMinimumHeight(tagView.getMinimumHeight());
    }

    public static TagView create(Context context, int showStyle, boolean isDaily) {

        // Uses the one-argument constructor, so no XML attributes or style apply.
        TagView tagView = new TagView(context);
        tagView.tagView.setShowStyle(showStyle);
        tagView.tagView.setDailyStyle(isDaily);
        return tagView;
    }

    public TagView resetStyle() {
        if (tagView != null) {
            tagView.resetStyle();
        }
        return this;
    }

    public final void setText(@StringRes int formatRes) {
        if (tagView != null) {
            tagView.setText(formatRes);
        }
    }

    public void setText(CharSequence sequence) {
        if (tagView != null) {
            tagView.setText(sequence);
        }
    }


    public TagView setMinimumHeight2(int height) {
        if (tagView != null) {
            tagView.setMinimumHeight(height);
        }
        return this;
    }

    public void setTextEnable(boolean enable) {
        if (tagView != null) {
            tagView.setEnabled(enable);
        }
    }

    public TagView setBackgroundRes(int state, @DrawableRes int backgroundRes) {
        if (tagView != null) {
            tagView.setBackgroundRes(state, backgroundRes);
        }
        return this;
    }

    public TagView setStrokeColorRes(int state, @ColorRes int backgroundRes) {
        if (tagView != null) {
            tagView.setStrokeColorRes(state, backgroundRes);
        }
        return this;
    }

    /**
     * Returns nothing, so unlike most setters here it can't be chained.
     */
    public void setBackgroundRadius(int radius) {
        tagView.setRadius(radius);
    }

    public TagView setTextColorRes(int state, @ColorRes int color) {
        if (tagView != null) {
            tagView.setTextColorRes(state, color);
        }
        return this;
    }

    public TagView setTextPadding(int left, int top, int right, int bottom) {
        if (tagView != null) {
            tagView.setPadding(left, top, right, bottom);
        }
        return this;
    }

    public void setStrokeWidth(int width) {
        tagView.setStrokeWidth(width);
    }

    /**
     * 是否支持删除
     */
    public void setSupportDelete(boolean supportDelete) {
        this.supportDelete = supportDelete;
        updateDeleteMargin();
    }

    public void setDeleteImage(Drawable img) {
        deleteImage.setImageDrawable(img);
    }

    public void setDeleteImgRes(@DrawableRes int imgRes) {
        deleteImage.setImageResource(imgRes);
        // The margin is half the drawable's intrinsic width; for example, 40 px gives a margin of
        // 20 px. It is only set here, so setDeleteImage keeps the previous margin.
        deleteImageMargin = deleteImage.getDrawable().getIntrinsicWidth() >> 1;
        updateDeleteMargin();
    }

    public final void updateDeleteMargin() {
        // The inflated tag must have FrameLayout params. The margin stays 0 whenever delete
        // support is off.
        FrameLayout.LayoutParams params = (LayoutParams) tagView.getLayoutParams();
        int margin = 0;
        if (supportDelete) {
            margin = deleteImageMargin;
        }
        params.topMargin = margin;
        params.rightMargin = margin;
        // A new layout pass is requested so the changed margins take effect.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            // This changes the child's params permanently: after one exact measure the tag stays
            // MATCH_PARENT for later non-exact passes.
            tagView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // setSupportDelete does not change the icon's visibility; that only updates on the next
        // setSelected call.
        deleteImage.setVisibility(supportDelete && selected ? View.VISIBLE : View.GONE);
    }


}
