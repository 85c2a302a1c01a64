package app.updater

import androidx.fragment.app.Fragment
import app.model.HomeBanner

/**
 * The home page's video section, a component fragment of the home page: takes the videos of the
 * latest home data (null when there is none).
 */
interface VideoUpdater {
    fun get(): Fragment

    fun updateData(data: Array<out HomeBanner>?)
}
