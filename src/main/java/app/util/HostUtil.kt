package app.util

import app.dns.DnsManager

/**
 * Host name lookups, used for start-up diagnostics.
 */
object HostUtil {

    /**
     * The address HTTP DNS resolved for [host]; an empty string when it was not resolved. Never
     * blocks on the system resolver.
     */
    @JvmStatic
    fun lookup(host: String): String {
        return DnsManager.getInstance().getAddress(host) ?: ""
    }
}
