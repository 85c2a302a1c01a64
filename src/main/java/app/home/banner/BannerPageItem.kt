/*
 * Wraps one HomeBanner as a pager page: createView inflates the banner layout, whose root must be
 * an AsyncImageViewV2, and bindView loads the banner's image, with its URL passed through
 * AvatarUtil, into the view with id iv_image.
 */
package app.home.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.course.calendar.Ids
import app.course.calendar.Layouts
import app.ui.pager.Page
import app.model.HomeBanner
import app.util.AvatarUtil
import com.velrator.base.view.AsyncImageViewV2

class BannerPageItem(var mBannerItemWithPageV2: HomeBanner, ratio: Float = 6.0f) : Page {
    /**
     * Read from the current item on every access, so reassigning mBannerItemWithPageV2 changes the
     * link that a click opens.
     */
    val url: String
        get() = mBannerItemWithPageV2.pagePath

    override fun bindView(context: Context?, convertView: View?) {
        // Nothing is loaded if convertView is null or has no view with that id.
        convertView?.findViewById<AsyncImageViewV2>(Ids.iv_image)?.apply {
            setImageUrl(AvatarUtil.toImageUrl(mBannerItemWithPageV2.imageUrl))
        }
    }

    override fun createView(context: Context?, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(Layouts.lc_item_course_detail_banner_advertisement, parent, false) as AsyncImageViewV2
    }

}
