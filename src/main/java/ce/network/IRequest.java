package ce.network;

/**
 * A request under way: its URL and tag, and the means to call it off. T is the type its answer
 * is handed back as.
 */
public interface IRequest<T> {

    String getUrl();

    Object getTag();

    /** Calls the request off: no answer or error reaches its callback afterwards. */
    void cancel();

    boolean isCanceled();
}
