/*
 * A pull-to-refresh fragment for a RecyclerView registered under the ptr_recyclerview id.
 */
package app.refresh;

import android.os.Bundle;
import android.view.View;

import ce.wg.IdRes;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerRefreshFragment extends PullRefreshFragment {

    public RecyclerView recyclerView;

    @Override
    public int getPtrViewId() {
        return IdRes.ptr_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which sets mPtrBase, and stays null when the widget is
        // absent.
        recyclerView = (RecyclerView) getRefreshableView();
    }

}
