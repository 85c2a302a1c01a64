package app.kotlin;

/**
 * Two values: a() / c() give the first, b() the second.
 */
public final class Pair<A, B> {

    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /** The first value (component 1). */
    public A a() {
        return first;
    }

    /** The second value (component 2). */
    public B b() {
        return second;
    }

    /** The first value. */
    public A c() {
        return first;
    }
}
