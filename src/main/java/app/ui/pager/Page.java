/*
 * Pager page content: createView builds an item view, and bindView fills a view that may be
 * reused.
 */
package app.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner页
 */

public interface Page {

    View createView(Context c, ViewGroup parent);

    void bindView(Context c, View itemView);

}
