package app.updater

import app.model.Advertisement
import app.model.HomeBanner

/**
 * The home page's advertisement section: takes the advertisement frame of the latest home data
 * (null when there is none). Banner lists are offered too, as to every section.
 */
interface AdvertisementUpdater {
    fun updateData(banners: Array<HomeBanner>?)

    fun updateData(data: Advertisement?)
}
