package app.agreement

import app.session.AppSession
import app.storage.PreferenceStore

/**
 * The signed-in parent's data as the home screen needs it.
 */
object UserManager {

    /** Stored choice to open the home screen on the learning tab. */
    const val KEY_PREFER_LEARNING_TAB = "key_prefer_learning_tab"

    /**
     * True when the stored choice asks for the learning tab; without a signed-in user the home
     * page is shown.
     */
    fun prefersLearningTab(): Boolean =
        AppSession.isLoggedIn() && PreferenceStore.getBoolean(KEY_PREFER_LEARNING_TAB, false)

    /**
     * Loads the online login info of the current student once the tabs exist (signed in only).
     */
    fun prepare() {
        if (AppSession.isLoggedIn()) {
            StudentInfoManager.requestOnlineLoginInfo()
        }
    }

    /**
     * Refreshes the students' base info from the server each time home comes to the front (signed
     * in only); listeners hear "evt_student_info_sync_done".
     */
    fun syncUserInfo() {
        if (AppSession.isLoggedIn()) {
            StudentInfoManager.requestBaseInfoByParent()
        }
    }
}
