package app.updater

import app.model.HomeBanner

/**
 * The home page's banner section: takes the banners of the latest home data (null when there is none).
 */
interface BannerUpdater {
    fun updateData(banners: Array<HomeBanner>?)
}
