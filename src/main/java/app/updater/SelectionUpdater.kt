package app.updater

import app.model.HomeBanner

/**
 * The home page's selection (carefully chosen teachers) section: takes the selections of the latest
 * home data (null when there is none).
 */
interface SelectionUpdater {
    fun updateData(banners: Array<HomeBanner>?)
}
