package ce.icon;

import android.content.Context;

import app.resource.ids.DrawableRes2;

/**
 * Picks the app's icons.
 */
public final class IconUtils {

    private IconUtils() {
    }

    /**
     * The animation shown while something loads.
     */
    public static int getLoadingGifRes(Context context) {
        return DrawableRes2.loading_progress;
    }
}
