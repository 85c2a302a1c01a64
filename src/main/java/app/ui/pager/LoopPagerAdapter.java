/*
 * Banner adapter that maps any pager position onto its page list by modulo and reuses destroyed
 * item views. instantiateItem takes a cached view or asks the page for a new one, then binds it
 * and adds a throttled click handler; destroyItem puts views back into the cache.
 */
package app.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import ce.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * 不限制页
 */

public class LoopPagerAdapter extends Banner {

    public ArrayList<View> cacheViews = new ArrayList<>();

    public LoopPagerAdapter(List<Page> pages) {
        super(pages);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // 允许循环
        int size = pages != null ? pages.size() : 0;
        if (size <= 0) {
            return null;
        }

        // For example, with 3 pages, position 7 shows page index 1, while the click listener still
        // reports position 7.
        int index = position % size;
        Context c = container.getContext();
        final Page page = pages.get(index);
        // A cached view may have been created by a different page, so each Page's bindView must
        // fully reset it.
        View itemView = !cacheViews.isEmpty() ? cacheViews.remove(0) : null;
        if (itemView == null) {
            itemView = page.createView(c, container);
        }
        itemView.setTag(page);
        container.addView(itemView);
        page.bindView(c, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key joins this listener's and the view's hash codes, so each newly attached
                // listener is throttled on its own.
                if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
                    return;
                }
                if (pageListener != null) {
                    pageListener.onPageClick(v, position, page);
                }
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof View) {
            cacheViews.add((View) object);
        }
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps ViewPager from removing or moving existing views when
        // notifyDataSetChanged is called.
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
