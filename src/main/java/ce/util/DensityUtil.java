package ce.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.velrator.base.BaseApplication;

/** Unit conversions and screen sizes, from the application's display metrics. */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        Context ctx = BaseApplication.getCtx();
        Resources res = ctx != null ? ctx.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    /** Pixels per dp. */
    public static float density() {
        return metrics().density;
    }

    /** dp to whole pixels, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * density());
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /** Pixels to dp, rounded. */
    public static int pxToDp(float px) {
        return Math.round(px / density());
    }

    public static int pxToDp(int px) {
        return pxToDp((float) px);
    }

    /** sp (scaled text size) to whole pixels. */
    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()));
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The status bar height of {@code context}'s theme in pixels (0 when unknown). */
    public static int getStatusBarHeight(Context context) {
        Resources res = (context != null ? context : BaseApplication.getCtx()).getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
