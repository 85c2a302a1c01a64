package app.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of {@link Page}s: each page builds and binds its own view, and a tap
 * on a page goes to the {@link OnPageClickListener}. The list is held, not copied, so callers
 * change it in place and then call notifyDataSetChanged.
 */
public class Banner extends PagerAdapter {

    public List<Page> pages;

    public OnPageClickListener pageListener;

    public Banner(List<Page> pages) {
        this.pages = pages;
    }

    /**
     * Returns this adapter, so the call can be chained where the adapter is set.
     */
    public Banner setOnPageClickListener(OnPageClickListener listener) {
        this.pageListener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context c = container.getContext();
        final Page page = pages.get(position);
        View itemView = page.createView(c, container);
        itemView.setTag(page);
        container.addView(itemView);
        page.bindView(c, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageListener != null) {
                    pageListener.onPageClick(v, position, page);
                }
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /**
     * Told when a page is tapped, with the tapped view, its position and its page.
     */
    public interface OnPageClickListener {
        void onPageClick(View view, int position, Page page);
    }
}
