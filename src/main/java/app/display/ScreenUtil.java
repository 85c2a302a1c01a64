package app.display;

import android.content.Context;

/** Screen measures. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** dp to pixels with the context's display density, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
