package app.core;

/** Result callbacks of the app's asynchronous checks. */
public final class Callback {

    private Callback() {
    }

    /** Gets either a result or the error that prevented one. */
    public abstract static class Listener<T> {
        public abstract void onResult(T result);

        public abstract void onError(Exception e);
    }
}
