/*
 * Shows a one-time guide in a full-screen fragment container and returns RESULT_OK once the guide
 * ends or at once when no guide is due.
 */
package com.velrator.liveparent.mod_login.login

import android.app.Activity
import android.os.Bundle
import ce.eventbus.EventBus
import app.guide.PageGuideFragment
import app.guide.VideoGuideFragment
import app.ui.base2.BaseActivity2
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.BaseApplication
import com.velrator.liveparent.mod_login.R

@Route(path = "/mod_login/activity/guide")
class GuideActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_full_screen_fragment)

        // Has to be set before either show method pushes a fragment.
        setFragmentContainer(R.id.full_screen_fragment_container)

        // First app run is checked before first run of the current version, so a fresh install
        // sees only the video guide.
        if (BaseApplication.isAppFirstRun()) {
            showVideoGuide()
        } else if (BaseApplication.isCurrentVersionFirstRun()) {
            showPageGuide()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // A post on "/module_guide_done" closes the activity with RESULT_OK; the observer is bound
        // to this activity's lifecycle.
        EventBus.observe("/module_guide_done", String::class.java)
                .observeLambda(this) { _, _ ->
                    setResult(Activity.RESULT_OK)
                    finish()
                }
    }

    // Back navigation is disabled while the guide is shown
    override fun onBackPressed() {
    }

    private fun showVideoGuide() {
        fragmentTabManager.push(VideoGuideFragment())
    }


    private fun showPageGuide() {
        fragmentTabManager.push(PageGuideFragment())
    }
}
