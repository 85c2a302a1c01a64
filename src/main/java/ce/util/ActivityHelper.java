package ce.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Small helpers for activities and their views: soft keyboard and visibility. */
public final class ActivityHelper {

    /** Whether pages start with eye protection (warm filter) on. */
    public static boolean eyeProtectionDefault = false;

    private ActivityHelper() {
    }

    /** View.VISIBLE for true, View.GONE for false. */
    public static int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /** Shows (VISIBLE) or hides (GONE) each of the views; null views are skipped. */
    public static void setVisible(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        int v = toVisibility(visible);
        for (View view : views) {
            if (view != null) {
                view.setVisibility(v);
            }
        }
    }

    /** Focuses {@code view} and opens the soft keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard opened for {@code view}'s window. */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Closes the soft keyboard of {@code activity}'s focused view (or its window). */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().getDecorView();
        }
        hideSoftInput(focus);
    }

    /** A stopping activity closes its soft keyboard, so it does not stay over the next page. */
    public static void onActivityStop(Activity activity) {
        hideSoftInput(activity);
    }

    private static InputMethodManager imm(Context ctx) {
        return ctx == null ? null : (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
