package app.util;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.badge.StrokeBadgeView;

/** Binding adapters the generated data-binding classes call. */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /** Loads {@code url} into the view, showing {@code defaultIcon} until (and unless) it loads. */
    public static void loadImage(AsyncImageViewV2 view, String url, int defaultIcon) {
        if (view != null) {
            view.setImageUrl(url, defaultIcon, defaultIcon);
        }
    }

    /** Shows the unread count on the badge (the badge hides itself at 0). */
    public static void setBadgeCount(StrokeBadgeView badge, int count) {
        if (badge != null) {
            badge.setBadgeCount(count);
        }
    }
}
