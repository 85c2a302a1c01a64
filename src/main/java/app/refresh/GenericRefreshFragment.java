/*
 * A pull-to-refresh fragment whose refreshable widget is looked up under the ptr_layout id. All
 * fetching and refresh behavior is inherited unchanged.
 */
package app.refresh;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ce.wg.IdRes;

public class GenericRefreshFragment extends PullRefreshFragment {

    @Override
    public int getPtrViewId() {
        return IdRes.ptr_layout;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup container = (ViewGroup) getRefreshableView();
    }

}
