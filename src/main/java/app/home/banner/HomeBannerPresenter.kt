/*
 * Connects a banner view to home data and to navigation. When the banner changes, it asks the
 * service registered at /mod_home/home_data_service to bind a BannerLoadCallback that fills the
 * supplied page list. Clicking a page opens the /html/main route with that page's url. Scroll and
 * selection events are ignored.
 */
package app.home.banner

import android.content.Context
import android.view.View
import app.banner.BannerView
import app.navigation.Navigator
import app.ui.pager.Banner
import app.ui.pager.Page
import com.velrator.liveparent.mod_home.ext.IHomeBanner

class HomeBannerPresenter(context: Context) : BannerView.BannerListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onBannerChanged(banner: Banner?, pages: MutableList<Page>) {
        (Navigator.instance.getService("/mod_home/home_data_service") as IHomeBanner).bindBanner(BannerLoadCallback(pages, banner))
    }

    override fun onPageClick(view: View?, position: Int, page: Page?) {
        // Expects every clicked page to be a BannerPageItem; the cast throws for a null page or
        // any other Page type.
        val item = page as BannerPageItem
        Navigator.instance.navigateWith("/html/main") {
            withString("html_url", item.url)
        }
    }
}
