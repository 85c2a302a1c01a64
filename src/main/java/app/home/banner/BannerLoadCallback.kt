/*
 * Rebuilds a banner's page list whenever a home banner result is selected: all pages are replaced
 * by one BannerPageItem per banner entry, then the banner, if present, is told to refresh.
 */
package app.home.banner

import androidx.viewpager.widget.PagerAdapter
import app.model.HomeBannerResult
import ce.databinding.mapper.SelectionListener
import app.ui.pager.Banner
import app.ui.pager.Page

/**
 * 加载banner回调接口
 *
 */
internal class BannerLoadCallback(private val pages: MutableList<Page>,
                                  private val banner: Banner?) : SelectionListener {

    override fun onReset() {}

    override fun onSelected(selection: HomeBannerResult?) {
        // Clearing first means a null result or a null banner list leaves the banner with no
        // pages.
        pages.clear()
        if (selection != null && selection.banners != null) {
            for (bannerItem in selection.banners) {
                pages.add(BannerPageItem(bannerItem))
            }
        }
        banner?.notifyDataSetChanged()
    }

}
