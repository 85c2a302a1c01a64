/*
 * Declares a routing-provider interface whose one method takes any number of tab descriptors,
 * along with the enums and data class those descriptors are built from.
 */
package com.velrator.lib_common.home

import com.alibaba.android.arouter.facade.template.IProvider

interface IHomeService : IProvider {
    /**
     * The vararg allows zero or more TabDesc values in one call.
     */
    fun applyTabs(vararg tabDesc: TabDesc)

    enum class TrigType { SWITCH, LINK, TOAST }

    enum class ToastStatus { SUCCESS, FAIL, NONE }

    /**
     * Omitted arguments give a SWITCH tab with priority -1, no toast status, and enabled set to
     * true.
     */
    data class TabDesc(
        val iconRes: Int,
        val textRes: Int,
        val hideDelay: Int,
        val href: String,
        val trigType: TrigType = TrigType.SWITCH,
        val priority: Int = -1,
        val toastStatus: ToastStatus = ToastStatus.NONE,
        val enabled: Boolean = true
    ) {
        /**
         * Replaces the data-class toString, so logs show only href and trigType.
         */
        override fun toString(): String {
            return "TabDesc[routerPath=$href,trigType=$trigType]"
        }
    }
}
