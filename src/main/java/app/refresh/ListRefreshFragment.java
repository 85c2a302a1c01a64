/*
 * A pull-to-refresh fragment for a ListView found under ptr_list. When a request fails, it tells
 * the list's adapter to redraw its current rows.
 */
package app.refresh;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import ce.wg.IdRes;

public class ListRefreshFragment extends PullRefreshFragment {

    /**
     * Null until onViewCreated, and it stays null if no refresh widget with that id exists.
     */
    public ListView listView;

    @Override
    public int getPtrViewId() {
        return IdRes.ptr_list;
    }

    @Override
    public void onResponseError() {
        if (listView != null && couldOperateUI()) {
            BaseAdapter adapter = null;
            ListAdapter listAdapter = listView.getAdapter();
            // A list with header or footer views returns a HeaderViewListAdapter, so the adapter
            // the subclass set is unwrapped first. Adapters that are not a BaseAdapter are left
            // alone.
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                if (headerViewListAdapter.getWrappedAdapter() instanceof BaseAdapter) {
                    adapter = (BaseAdapter) headerViewListAdapter.getWrappedAdapter();
                }
            } else if (listAdapter instanceof BaseAdapter) {
                adapter = (BaseAdapter) listAdapter;
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) getRefreshableView();
    }

}
