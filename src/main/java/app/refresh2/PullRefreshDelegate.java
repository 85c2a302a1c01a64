/*
 * Connects PullRefreshBase to a PtrLayoutBase. A pull that the layout accepts triggers
 * refreshFromStart, and an optional LoadMoreHost's load-more callback triggers refreshFromEnd.
 * Both kinds of refresh end through finishRefresh here, which records the update time on success,
 * tells the host the outcome and ends the layout's refresh.
 */
package app.refresh2;

import android.view.View;

import ce.pulltorefresh.AbstractRefreshView;
import ce.pulltorefresh.PtrHandler;
import ce.pulltorefresh.PtrLayoutBase;
import app.time.TimeUtil;

public class PullRefreshDelegate extends PullRefreshBase implements OnLoadMoreListener{
    public PtrLayoutBase refreshLayout;
    public LoadMoreHost loadMoreHost;

    public PullRefreshDelegate(PtrLayoutBase refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Registering the handler in the constructor means every instance reacts to pulls as soon
        // as it is built.
        this.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrLayoutBase frame, View content,
                                             View header) {
                // 返回是否可以刷新
                return AbstractRefreshView.checkCanDoRefresh2(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrLayoutBase frame) {
                getLastUpdateText(frame.getContext());
                refreshFromStart();
            }
        });
    }

    /**
     * A null host is allowed; it simply gets no listener and no finish notices.
     */
    public PullRefreshDelegate(PtrLayoutBase refreshLayout, LoadMoreHost loadMoreHost) {
        this(refreshLayout);
        this.loadMoreHost = loadMoreHost;
        if (null != this.loadMoreHost) {
            this.loadMoreHost.setOnLoadMoreListener(this);
        }
    }

    @Override
    public void onLoadMore() {
        refreshFromEnd();
    }

    @Override
    public void autoRefresh() {
        refreshLayout.autoRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success, String nextTag) {
        // Runs the base logic first, so the state is already none and the tags are settled before
        // the host and the layout are told.
        super.finishRefresh(success, nextTag);
        if (success) {
            lastUpdateTime = TimeUtil.now();
        }
        if (null != loadMoreHost) {
            // The host is told after start refreshes as well as load-more ones.
            loadMoreHost.onLoadMoreFinished(success);
        }
        // Called on failure as well as success, so the layout always leaves its refreshing state.
        refreshLayout.refreshComplete();
    }

    @Override
    public View getRefreshableView() {
        return refreshLayout.getContentView();
    }

    @Override
    public View getRefreshableViewWrapper() {
        return refreshLayout;
    }

    @Override
    public void setPtrMode(PtrMode ptrMode) {
        super.setPtrMode(ptrMode);
    }
}
