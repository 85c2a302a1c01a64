package ce.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Drawables beside text. */
public final class DrawableHelper {

    private DrawableHelper() {
    }

    /**
     * Puts the drawable {@code drawableRes} at the start of {@code view}'s text at its own size;
     * 0 removes it.
     */
    public static void setDrawable(Context context, int drawableRes, TextView view) {
        if (view == null) {
            return;
        }
        Drawable d = null;
        if (drawableRes != 0 && context != null) {
            d = ContextCompat.getDrawable(context, drawableRes);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
        }
        view.setCompoundDrawablesRelative(d, null, null, null);
    }
}
