package ce.sh;

import kotlin.jvm.functions.Function0;

/** A callback without arguments, handed where a Kotlin {@code () -> R} is taken. */
public interface a<R> extends Function0<R> {
}
