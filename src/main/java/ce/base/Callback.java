package ce.base;

/**
 * A piece of work run by a store on its own thread ({@link BaseDbHelper#runTask}); its result
 * goes to the optional listener on the main thread.
 */
public abstract class Callback<T> {

    public interface ResultListener<T> {
        void onResult(T result);
    }

    private final ResultListener<T> listener;

    /** {@code listener} may be null when nobody waits for the result. */
    public Callback(ResultListener<T> listener) {
        this.listener = listener;
    }

    /** The work; runs on the store's thread. */
    public abstract T call();

    public ResultListener<T> getListener() {
        return listener;
    }
}
