/*
 * Shows a web page in a RenriDorAdjustFragment. It loads htmlUrl when that is non-empty and
 * otherwise the parent's URL. When a result for request 1008 comes back, it refreshes the page. If
 * the result data carries suc=true, it also sets its own result to RESULT_OK and shows a
 * confirmation dialog with a 我知道了 button.
 */
package com.velrator.liveparent.mod_course.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.course.calendar.Strings
import app.renridor.RenriDorAdjustFragment
import app.webview.BaseWebFragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

@Route(path = "/mod_course/activity/course/html")
class CourseHtmlActivity : LogicHtmlActivity() {

    @JvmField
    @Autowired(name = "html_url")
    var htmlUrl: String? = null

    private var dialog: RenriDorAdjustFragment? = null

    override fun createFragment(): BaseWebFragment? {
        // The fragment is created once and reused, so later calls and onActivityResult refer to
        // the same instance.
        if(dialog == null){
            dialog = RenriDorAdjustFragment()
        }
        return dialog
    }

    override fun getLoadUrl(): String? {
        return if (!TextUtils.isEmpty(htmlUrl)) this.htmlUrl else super.getLoadUrl()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // While isAlive is false, results are ignored and the page is not refreshed.
        if (!isAlive) {
            return
        }
        when (requestCode) {
            1008 -> {
                refreshPage()
                if(data != null){
                    val isSuc = data.getBooleanExtra("suc", false)
                    refreshPage()
                    if(isSuc){
                        setResult(Activity.RESULT_OK)
                        dialog?.showConfirmDialog(this.resources.getString(Strings.dialog_course_trim_suc_title),"我知道了", false, null)
                    }
                }

            }
        }
    }

}
