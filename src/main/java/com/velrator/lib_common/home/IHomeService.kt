package com.velrator.lib_common.home

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends ARouter's IProvider so implementations can be fetched through ARouter.
 */
interface IHomeService : IProvider {
    fun applyTabs(vararg tabDesc: TabDesc)

    enum class TrigType { SWITCH, LINK, TOAST }

    enum class ToastStatus { SUCCESS, FAIL, NONE }

    data class TabDesc(
        val tabIndex: Int,
        val showDelay: Int,
        val hideDelay: Int,
        val routerPath: String,
        val trigType: TrigType = TrigType.SWITCH,
        val priority: Int = -1,
        val toastStatus: ToastStatus = ToastStatus.NONE,
        val enabled: Boolean = true
    ) {
        /**
         * Replaces the data-class toString, so logs show only routerPath and trigType.
         */
        override fun toString(): String {
            return "TabDesc[routerPath=$routerPath,trigType=$trigType]"
        }
    }
}
