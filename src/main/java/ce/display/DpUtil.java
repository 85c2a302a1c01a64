package ce.display;

import android.content.Context;

/**
 * Density-independent pixels to pixels, by the given context's display.
 */
public final class DpUtil {

    private DpUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
