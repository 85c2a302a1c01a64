package app.util.kotlin;

/** Marker for constructors that Kotlin's default arguments generate; never holds a value. */
public final class g {

    private g() {
    }
}
