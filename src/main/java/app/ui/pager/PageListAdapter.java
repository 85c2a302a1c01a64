/*
 * Banner adapter that is also its own PageIndicator, reporting the page list's size, or 0 when the
 * list is null.
 */
package app.ui.pager;

import java.util.List;

/**
 *
 * 带PageIndicator的{@link Banner}
 */

public abstract class PageListAdapter extends Banner implements PageIndicator {

    public PageListAdapter(List<Page> pages) {
        super(pages);
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.size() : 0;
    }

}
