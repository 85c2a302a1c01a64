package ce.bannerutil

import app.model.HomeBanner

/**
 * Which home items the sections show: an item needs a picture (image URL or path) to be shown.
 */
object BannerUtil {

    @JvmStatic
    fun isValid(banner: HomeBanner?): Boolean {
        if (banner == null) return false
        return !banner.imageUrl.isNullOrEmpty() || !banner.imagePath.isNullOrEmpty()
    }
}
