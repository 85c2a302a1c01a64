package app.util.kotlin;

/** Text forms of function objects. */
public final class y {

    private y() {
    }

    /** The text of a lambda object: its class name. */
    public static String a(Object lambda) {
        return lambda == null ? "null" : lambda.getClass().getName();
    }
}
