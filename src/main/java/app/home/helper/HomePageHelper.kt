package app.home.helper

import app.model.HomeBannerResult
import ce.databinding.mapper.SelectionListener
import ce.homebanner.BannerManager

/**
 * The home page's parts that load beside its own data (HOME_PAGE_DATA): the banners of the
 * current city, which BannerManager fetches for everyone registered.
 */
object HomePageHelper {

    private val NONE = object : SelectionListener {
        override fun onSelected(value: HomeBannerResult?) {}
        override fun onReset() {}
    }

    /**
     * Fetches the current city's banners again. [listener] gets the answer too; with null only
     * those registered meanwhile do.
     */
    @JvmStatic
    fun refresh(listener: SelectionListener?) {
        BannerManager.register(listener ?: NONE)
    }
}
