/*
 * Contract for a view that reports load-more requests and learns how they end.
 */
package app.refresh2;

public interface LoadMoreHost {

    public abstract void setOnLoadMoreListener(OnLoadMoreListener listener);

    public abstract void onLoadMoreFinished(boolean success);
}
