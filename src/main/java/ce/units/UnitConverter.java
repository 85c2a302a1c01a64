/*
 * Converts dp to pixels with the display metrics of the context the caller passes.
 */
package ce.units;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion with a context's display metrics.
 */
public final class UnitConverter {

    private UnitConverter() {
    }

    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 8 dp gives 16.0 px; the float is returned unrounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
