/*
 * Adapts a Kotlin two-argument function to the span click interface by forwarding each click's
 * view and text to it.
 */
package app.agreement;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.text.ClickableTextSpan;

public final class SpanClickListener implements ClickableTextSpan.OnSpanClickListener {
    public final Function2<? super View, ? super String, Unit> listener;

    public SpanClickListener(Function2<? super View, ? super String, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public final void onSpanClick(View view, String text) {
        // The function's Unit result is only checked for null and is then discarded.
        Intrinsics.checkNotNullExpressionValue(this.listener.invoke(view, text), "invoke(...)");
    }
}
