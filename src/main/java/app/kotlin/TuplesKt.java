/*
 * Static helper that wraps two values in a new Pair.
 */
package app.kotlin;

/**
 * Pair building.
 */
public final class TuplesKt {

    private TuplesKt() {
    }

    public static <A, B> Pair<A, B> to(A first, B second) {
        return new Pair<>(first, second);
    }
}
