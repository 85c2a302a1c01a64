/*
 * A pull-to-refresh fragment whose refreshable widget is looked up under the ptr_scroll id, with
 * fetching inherited unchanged.
 */
package app.refresh;

import android.os.Bundle;
import android.view.View;

import ce.wg.IdRes;

public abstract class ScrollRefreshFragment<T> extends PullRefreshFragment {

    @Override
    public int getPtrViewId() {
        return IdRes.ptr_scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRefreshableView();
    }
}
