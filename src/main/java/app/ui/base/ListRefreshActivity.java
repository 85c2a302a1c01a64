/*
 * Pull-to-refresh activity whose refreshable view is a ListView, kept in listView once the refresh
 * view has been set up.
 */
package app.ui.base;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import ce.wg.IdRes;

public class ListRefreshActivity extends PullRefreshActivity {
    public ListView listView;

    @Override
    public int getLayoutId() {
        return IdRes.ptr_list;
    }

    @Override
    public void initPtrView() {
        super.initPtrView();
        // Must run after super.initPtrView, which creates the delegate that getRefreshableView
        // reads; with no delegate, listView becomes null.
        this.listView = (ListView)this.getRefreshableView();
    }

    @Override
    public void onRefreshFailed() {
        if (this.listView != null && this.isAlive()) {
            BaseAdapter adapter = null;
            ListAdapter listAdapter = this.listView.getAdapter();
            // A list with header or footer views wraps its adapter, so the BaseAdapter is
            // unwrapped first. Only an adapter with no items is notified, so an empty list is
            // redrawn after a failed refresh and a filled one is left alone.
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)listAdapter;
                if (headerViewListAdapter.getWrappedAdapter() instanceof BaseAdapter) {
                    adapter = (BaseAdapter)headerViewListAdapter.getWrappedAdapter();
                }
            } else if (listAdapter instanceof BaseAdapter) {
                adapter = (BaseAdapter)listAdapter;
            }

            if (adapter != null && adapter.getCount() <= 0) {
                adapter.notifyDataSetChanged();
            }
        }

    }
}
