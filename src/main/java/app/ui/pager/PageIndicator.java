/*
 * Indicator source: the total page count, plus a factory for each indicator icon view.
 */
package app.ui.pager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public interface PageIndicator {

    /**
     * 总页数
     */
    int getItemCount();

    ImageView getIndicatorIcon(Context c, ViewGroup parent);
}
