package app.util;

import com.velrator.base.view.AsyncImageViewV2;
import com.velrator.base.view.badge.StrokeBadgeView;
import com.velrator.base.view.setting.SimpleSettingItem;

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

    /** Shows or hides the red dot of a settings row. */
    public static void setTitle(SimpleSettingItem item, String title) {
        item.setTitle(title);
    }

    public static void setItemFlag(SimpleSettingItem item, boolean show) {
        if (item != null) {
            item.setFlag(show);
        }
    }

    /** Sets the value text on the right of a settings row. */
    public static void setItemValue(SimpleSettingItem item, String value) {
        if (item != null) {
            item.setValue(value);
        }
    }
}
