package ce.oh;

import app.util.kotlin.l;

public class a extends ce.nh.a {
    @Override
    public void a(Throwable cause, Throwable exception) {
        l.c(cause, "cause");
        l.c(exception, "exception");
        // Passing the same throwable as both arguments makes addSuppressed throw.
        cause.addSuppressed(exception);
    }
}
