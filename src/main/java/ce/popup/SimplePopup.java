package ce.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window showing a content view next to an anchor view; while it shows, the screen
 * behind can be dimmed (background alpha below 1).
 */
public class SimplePopup extends PopupWindow {

    /** Vertical places: centred on, above, below, top-aligned with, bottom-aligned with the anchor. */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    /** Horizontal places: centred on, left of, right of, left-aligned with, right-aligned with the anchor. */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    private final Activity activity;
    private final float backgroundAlpha;

    SimplePopup(Builder builder) {
        super(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = builder.activity;
        this.backgroundAlpha = builder.backgroundAlpha;
        // a background lets a touch outside close the popup
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        setOnDismissListener(null);
    }

    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(() -> {
            dim(1.0f);
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    /**
     * Shows the popup at vertical place yGravity and horizontal place xGravity of anchor (the
     * constants above), moved by x and y pixels.
     */
    public void showRelativeTo(View anchor, int yGravity, int xGravity, int x, int y) {
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int offX;
        switch (xGravity) {
            case LEFT: offX = -width; break;
            case RIGHT: offX = anchor.getWidth(); break;
            case ALIGN_LEFT: offX = 0; break;
            case ALIGN_RIGHT: offX = anchor.getWidth() - width; break;
            default: offX = (anchor.getWidth() - width) / 2; break;
        }
        int offY;
        switch (yGravity) {
            case ABOVE: offY = -anchor.getHeight() - height; break;
            case BELOW: offY = 0; break;
            case ALIGN_TOP: offY = -anchor.getHeight(); break;
            case ALIGN_BOTTOM: offY = -height; break;
            default: offY = -(anchor.getHeight() + height) / 2; break;
        }
        showAsDropDown(anchor, offX + x, offY + y);
        dim(backgroundAlpha);
    }

    private void dim(float alpha) {
        if (activity == null || alpha >= 1.0f && activity.getWindow().getAttributes().alpha >= 1.0f) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /** Builds a popup of a content view for an activity. */
    public static class Builder {
        final Activity activity;
        final View contentView;
        float backgroundAlpha = 1.0f;
        boolean outsideTouchable = true;

        private Builder(Activity activity, View contentView) {
            this.activity = activity;
            this.contentView = contentView;
        }

        public static Builder create(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        /** The screen behind shows at this alpha while the popup is up (1: not dimmed). */
        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        /** Whether a touch outside the popup closes it. */
        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public SimplePopup build() {
            return new SimplePopup(this);
        }
    }
}
