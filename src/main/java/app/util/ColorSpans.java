package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.text.ClickableTextSpan;

import com.velrator.base.BaseApplication;

/**
 * Coloured clickable spans over parts of a text.
 */
public final class ColorSpans {

    private ColorSpans() {
    }

    /** A span that draws text in the colour colorRes and reports clicks to listener. */
    public static ClickableTextSpan createSpan(ClickableTextSpan.OnSpanClickListener listener, String text,
                                               @ColorRes int colorRes) {
        Context ctx = BaseApplication.getCtx();
        int color = ctx != null ? ContextCompat.getColor(ctx, colorRes) : 0xFF000000;
        return new ClickableTextSpan(text, color, listener);
    }

    /** Sets span over [start, end), clamped to the text. */
    public static void applySpan(Spannable spannable, Object span, int start, int end) {
        int s = Math.max(0, start);
        int e = Math.min(spannable.length(), end);
        if (s < e) {
            spannable.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
