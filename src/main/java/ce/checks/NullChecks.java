package ce.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null check the view models of the message centre make on their parameters (as Kotlin does
 * for a non-null parameter): a null value throws, naming the parameter.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
