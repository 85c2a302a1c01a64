/*
 * Called by a LoadMoreHost; PullRefreshDelegate answers it with refreshFromEnd.
 */
package app.refresh2;

public interface OnLoadMoreListener {
    
    void onLoadMore();
    
}
