package app.ui.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * 页选中监听
 */

public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
