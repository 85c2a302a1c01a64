/*
 * Sets up a web-bridge fragment for course pages. Pull-to-refresh is off, back navigation is on
 * and the layout is full screen. Course JS handlers are registered after the base ones, and an OK
 * result from any launched screen is passed up as the host activity's own OK result.
 */
package app.course.calendar

import android.app.Activity
import android.content.Intent
import android.view.View
import app.webbridge.JsBridgeFragment

class CourseBaseFragment : JsBridgeFragment() {

    companion object {
    }
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun setupParent(parent: View) {
        super.setupParent(parent)
        setFullScreen(true)
    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()

        CourseJsHandlers.register(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            activity?.setResult(Activity.RESULT_OK)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
