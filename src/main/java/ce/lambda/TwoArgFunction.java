package ce.lambda;

/** A function of two arguments (a callback with two values). */
public interface TwoArgFunction<A, B, R> {
    R invoke(A a, B b);
}
