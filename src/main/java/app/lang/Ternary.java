package app.lang;

/** The conditional operator as a call, for code that reads better without it. */
public final class Ternary {

    private Ternary() {
    }

    public static int select(boolean condition, int whenTrue, int whenFalse) {
        return condition ? whenTrue : whenFalse;
    }

    public static <T> T select(boolean condition, T whenTrue, T whenFalse) {
        return condition ? whenTrue : whenFalse;
    }
}
