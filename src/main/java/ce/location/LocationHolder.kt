package ce.location

import app.location.LocationInfo

/**
 * The device's last reported location, or null while none was reported.
 */
object LocationHolder {
    @JvmStatic
    fun get(): LocationInfo? = if (LocationInfo.hasLocation()) LocationInfo.getInstance() else null
}
