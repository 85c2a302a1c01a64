/*
 * Builds PullRefreshDelegate instances for a refresh layout, optionally wired to a load-more host,
 * and returns them typed as PullRefreshBase.
 */
package app.refresh2;

import ce.pulltorefresh.PtrLayoutBase;

/**
 * 刷新工厂类
 */
public class PullRefreshFactory {

    public static PullRefreshBase create(PtrLayoutBase refreshLayout) {
        return new PullRefreshDelegate(refreshLayout);
    }

    public static PullRefreshBase createWithLoadMore(PtrLayoutBase refreshLayout, LoadMoreHost loadMoreHost) {
        return new PullRefreshDelegate(refreshLayout, loadMoreHost);
    }

}
