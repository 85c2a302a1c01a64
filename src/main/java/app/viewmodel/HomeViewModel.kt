package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the home screen's bottom tabs, kept across configuration changes.
 *
 * Tab indices are positions in the tab bar; -1 means "no tab" (a router path that no tab carries).
 */
class HomeViewModel : ViewModel() {

    /** The tab the screen should switch to; HomeActivity observes it and selects that tab. */
    val mSelectTab = MutableLiveData<Int>()

    /** The tab shown now, reported after each switch. */
    val mCurrentTab = MutableLiveData<Int>()

    /** The tab the user last clicked; a click on a login-only tab is remembered here until login. */
    val mExpectSelectTab = MutableLiveData<Int>()

    /** True while the login screen opened by a tab (or by the launch check) is showing. */
    val mWaitingLogin = MutableLiveData<Boolean>(false)

    fun selectTab(index: Int) {
        mSelectTab.value = index
    }

    fun notifyTabClicked(index: Int) {
        mExpectSelectTab.value = index
    }

    /**
     * A tab was switched to. Reaching the tab the user asked for ends the wait for login.
     */
    fun notifyTabSelected(index: Int) {
        mCurrentTab.value = index
        if (mExpectSelectTab.value == index) {
            mWaitingLogin.value = false
        }
    }

    fun setWaitingLogin(waiting: Boolean) {
        mWaitingLogin.value = waiting
    }
}
