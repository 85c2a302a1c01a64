package ce.Ib;

/**
 * Settings of the event bus {@link b}, changed through {@code b.c().a()}.
 */
public final class a {

    /** Log sink; null writes nothing. */
    ce.Ob.b logger;

    /** Whether log lines are written at all. */
    boolean logEnabled = true;

    /** A value that has reached an observer is not handed to observers that come later. */
    boolean autoClear;

    /** Lifecycle observers receive from CREATED on instead of from STARTED on. */
    boolean alwaysActive;

    a() {
    }

    public a a(ce.Ob.b logger) {
        this.logger = logger;
        return this;
    }

    public a b(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public a a(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }

    public a c(boolean alwaysActive) {
        this.alwaysActive = alwaysActive;
        return this;
    }
}
