package app.card

import android.app.Activity
import app.agreement.StudentInfoManager
import app.navigation.Navigator
import ce.databinding.PageLauncher
import ce.endpoints.WebUrl

/**
 * The clicks of the user centre card: each opens its screen, a route of the app or a page of the
 * server's H5 site.
 */
class CardHandler(private val activity: Activity?) {

    /** The account header opens the account's settings. */
    fun onAccountClick() = open(ROUTE_SETTINGS)

    /** "My orders". */
    fun onLeftContainerClick() = open("/mod_order/list")

    /** "My assets": the wallet. */
    fun onRightContainerClick() = open("/mod_wallet/wallet")

    /** My children. */
    fun onSettingItem1Click() = open("/mod_profile/my_children")

    /** Coupons. */
    fun onSettingItem2Click() = openPage(WebUrl.MY_COUPON_LIST_URL.urlConfig.url())

    /** Invite friends. */
    fun onSettingItem3Click() = openPage(WebUrl.INVITE_LINK.urlConfig.url())

    /** Appraisals. */
    fun onSettingItem4Click() = open("/mod_course/appraise_list")

    /** The points market of the current child. */
    fun onSettingItem5Click() = openPage(String.format(WebUrl.MY_SCORE_CENTER_URL.urlConfig.url(),
            StudentInfoManager.getCurrentStudentId()))

    /** About us. */
    fun onSettingItem6Click() = openPage(WebUrl.ABOUT_US.urlConfig.url())

    /** Settings. */
    fun onSettingItem7Click() = open(ROUTE_SETTINGS)

    private fun open(path: String) {
        Navigator.navigateActivity(activity, path)
    }

    private fun openPage(url: String) {
        activity?.let { PageLauncher.open(it, url) }
    }

    companion object {
        const val ROUTE_SETTINGS = "/mod_profile/activity/main"
    }
}
