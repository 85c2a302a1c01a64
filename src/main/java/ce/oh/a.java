/*
 * Overrides a so that the second throwable is attached to the first as a suppressed exception;
 * both must be non-null.
 */
package ce.oh;

import kotlin.jvm.internal.Intrinsics;

public class a extends ce.nh.a {
    @Override
    public void a(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
