package core.listener

import app.model.HomeBanner

/**
 * The home page's services section: takes the service entries to show (null leaves them as they are).
 */
interface ServicesDataListener {
    fun updateData(banners: Array<HomeBanner>?)
}
