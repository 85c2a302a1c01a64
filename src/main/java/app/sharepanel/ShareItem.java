package app.sharepanel;

import androidx.annotation.DrawableRes;

/**
 * One entry of a share panel: its kind (channel type), icon, title and what a tap does.
 */
public class ShareItem {

    public interface ShareItemCallback {
        void onClick();
    }

    public final int type;
    @DrawableRes
    public final int iconRes;
    public final String title;
    public final ShareItemCallback callback;

    public ShareItem(int type, @DrawableRes int iconRes, String title, ShareItemCallback callback) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.callback = callback;
    }
}
