package app.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.refresh2.PullRefreshLayout;
import ce.wg.IdRes;

/**
 * The pull-to-refresh view of the refresh fragments. Its id says what it wraps, as the fragments
 * find it: ptr_list a ListView (ListRefreshFragment), ptr_scroll a ScrollView
 * (ScrollRefreshFragment), ptr_layout a FrameLayout (GenericRefreshFragment), otherwise
 * (ptr_recyclerview) a vertical RecyclerView (RecyclerRefreshFragment).
 */
public class PullRefreshView extends PullRefreshLayout<View> {

    public PullRefreshView(Context context) {
        super(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attrs) {
        int id = getId();
        View view;
        if (id == IdRes.ptr_list) {
            view = new ListView(context);
        } else if (id == IdRes.ptr_scroll) {
            view = new ScrollView(context);
        } else if (id == IdRes.ptr_layout) {
            view = new FrameLayout(context);
        } else {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            view = recyclerView;
        }
        return view;
    }
}
