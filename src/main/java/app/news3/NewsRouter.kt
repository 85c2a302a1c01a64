/*
 * Handles a tap on a message. It selects the student named by the message, logs the click, then
 * opens the page chosen by news.type. When the host is a BaseActivity2, a result listener is
 * attached first. Pages opened with request code 5990 leave the selection in place until that
 * listener pops it on return. Every other path calls cancelStudentSelection right away to pop the
 * selection and detach the listener: missing attributes, hosts that are not AbstractActivity,
 * PageLauncher branches and unknown types.
 */
package app.news3

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.agreement.StudentInfoManager
import app.agreement.TipIndManager
import app.ui.base2.BaseActivity2
import app.bi.BiExtraInfo
import app.config.ConfigManager
import ce.endpoints.WebUrl
import app.logging.Analytics
import app.navigation.Navigator
import app.news.NewsEntity
import app.news.SystemNewsBodyKt
import app.res.ResourceStrings
import ce.ui.AbstractActivity
import app.util.UrlUtil
import ce.databinding.PageLauncher
import app.web.openWebPage
import ce.timepicker.ToastUtil
import com.velrator.base.BaseApplication

/**
 * 消息跳转路由
 */
object NewsRouter {

    /**
     * 点击消息后的处理逻辑（跳转 + 埋点）
     */
    fun openNews(activity: Activity, news: NewsEntity) {
        val body = SystemNewsBodyKt.toSystemNewsBody(news)
        // Only a String value counts. A missing or non-string "stid" falls back to the current
        // student.
        val stid = body.attributes["stid"] as? String
        if (stid.isNullOrEmpty()) {
            // With no base info the selection is made with an empty id.
            val currentStudentId = StudentInfoManager.getStudentBaseInfo()?.velratorUserId ?: ""
            StudentInfoManager.selectStudent(currentStudentId)
        }else {
            StudentInfoManager.selectStudent(stid)
        }

        // The listener stays null for hosts that are not BaseActivity2, so cancelStudentSelection
        // then only pops the student id.
        var resultListener: BaseActivity2.ActivityResultListener? = null
        if (activity is BaseActivity2) {
            resultListener = object : BaseActivity2.ActivityResultListener {
                // Returns true for every request code but removes itself only after a 5990 result.
                // Other results leave it attached.
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                    // 从打开的页面返回
                    if (requestCode == 5990) {
                        // 恢复学生ID
                        StudentInfoManager.popStudentId()
                        TipIndManager.sync()
                        activity.removeResultListener(this)
                    }
                    return true
                }
            }
            activity.addResultListener(resultListener)
        }
        // The click is logged before routing, so it is recorded even when the route is then
        // cancelled.
        Analytics.getInstance().logClick("me_message","c_message",BiExtraInfo.EventParams().apply {
            put("e_click_type", news.type)
        }.build())


        // Branches that open a page with request code 5990 leave the student pop to the result
        // listener. The PageLauncher branches pass no request code.
        when (news.type) {
            // 5000、课程习题报告
            5000 -> {
                // A missing "ocrid" returns from openNews through cancelStudentSelection. The URL
                // gets the student id first and the report id second.
                val ocrid = body.attributes["ocrid"] ?: return cancelStudentSelection(activity, resultListener)
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    weakActivity.openWebPage(String.format(
                        WebUrl.COURSE_REPORT.getUrlConfig().getUrl(),
                        StudentInfoManager.getCurrentStudentId(), ocrid.toString()
                    ), requestCode = 5990)
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }

            // 5001、学情诊断
            5001 -> {
                // Unlike 5000, this template is filled with the reference id first and the student
                // id second.
                val refid = body.attributes["refid"] ?: return cancelStudentSelection(activity, resultListener)
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    weakActivity.openWebPage(
                        String.format(
                            WebUrl.LEARNING_DIAGNOSIS_DETAIL.getUrlConfig().getUrl(),
                            refid.toString(),
                            StudentInfoManager.getCurrentStudentId()
                        ), requestCode = 5990
                    )
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }
            // 5002、阶段评价
            5002 -> {
                val refid = body.attributes["refid"] ?: return cancelStudentSelection(activity, resultListener)
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    // Three arguments go to this template: the fixed first value, then the student
                    // id, then the reference id.
                    weakActivity.openWebPage(
                        String.format(
                            WebUrl.STAGE_APPRAISE_DETAIL_H5_URL.getUrlConfig().getUrl(),
                            "1009206",
                            StudentInfoManager.getCurrentStudentId(), refid.toString()
                        ), requestCode = 5990
                    )
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }
            // 5003、课程评价
            5003 -> {
                val refid = body.attributes["refid"] ?: return cancelStudentSelection(activity, resultListener)
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    weakActivity.openWebPage(
                        String.format(
                            WebUrl.COURSE_APPRAISE.getUrlConfig().getUrl(),
                            StudentInfoManager.getCurrentStudentId(), refid.toString()
                        ), requestCode = 5990
                    )
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }
            // 5004、阶段反馈
            5004 -> {
                val refid = body.attributes["refid"] ?: return cancelStudentSelection(activity, resultListener)
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    weakActivity.openWebPage(
                        String.format(
                            WebUrl.STAGE_FEEDBACK_H5_URL.getUrlConfig().getUrl(),
                            refid.toString(),
                            StudentInfoManager.getCurrentStudentId()
                        ), requestCode = 5990
                    )
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }
            // 5005、课程督课
            5005 -> {
                // This branch only checks that "refid" exists. The value is read again as a string
                // through getAttribute for the navigation extra.
                body.attributes["refid"] ?: return cancelStudentSelection(activity, resultListener)
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    // Request code 5990 here means the result listener pops the selection when the
                    // native page returns.
                    Navigator.navigateActivityForResult(weakActivity, "/mod_class/supervision_class",
                        5990, configure = {
                            this.withString("order_course_id", body.getAttribute("refid"))
                        })
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }
            // 邀请好友活动
            5006,
            5008,
            5009,
            5010,
            5011,
            5012,
            5013 -> {
                // All invite-activity types share the "student_invite_friend" config item. With no
                // item or a blank url, a toast is shown instead of a page.
                val config = ConfigManager.getInstance()
                    .getConfigItem("student_invite_friend")
                var cn = body.getAttribute("cn")
                if (config != null && !TextUtils.isEmpty(config.url)) {
                    PageLauncher.open(
                        BaseApplication.getCtx(), UrlUtil.addParamToUrl(
                            config.url,
                            "channel_no",
                            cn
                        )
                    )
                } else {
                    ToastUtil.show(ResourceStrings.text_activity_not_started)
                }
                // PageLauncher opens with no request code, so the selection is undone immediately,
                // whether a page opened or the toast was shown.
                cancelStudentSelection(activity, resultListener)
            }
            // 5007、邀请步骤页
            5007 -> {
                var cn = body.getAttribute("cn")
                // Unlike the invite-activity branch, this URL comes from a fixed endpoint, not
                // from config, and opens without any availability check.
                var url = WebUrl.INVITE_STEP.getUrlConfig().getUrl()
                PageLauncher.open(
                    BaseApplication.getCtx(), UrlUtil.addParamToUrl(
                        url,
                        "channel_no",
                        cn
                    )
                )
                cancelStudentSelection(activity, resultListener)
            }
            // 打开消息携带的链接
            601, 701 -> {
                val weakActivity = (activity as? AbstractActivity)
                if (weakActivity != null) {
                    // The "url" attribute is opened as given, with no presence check, unlike the
                    // typed branches above.
                    weakActivity.openWebPage(body.getAttribute("url"), requestCode = 5990)
                } else {
                    cancelStudentSelection(activity, resultListener)
                }
            }
            else -> {
                // Unknown types open nothing and only undo the selection.
                cancelStudentSelection(activity, resultListener)
            }
        }
    }

    /**
     * 点击消息后的处理逻辑（跳转 + 埋点）
     */
    fun openNews(fragment: Fragment, news: NewsEntity) {
        // A fragment with no activity does nothing, and no student is selected.
        fragment.activity?.let { openNews(it, news) }
    }

    /**
     * Detaching the listener keeps a later 5990 result from another page from popping the student
     * id a second time.
     */
    private fun cancelStudentSelection(activity: Activity, listener: BaseActivity2.ActivityResultListener?) {
        StudentInfoManager.popStudentId()
        if (activity is BaseActivity2 && listener != null) {
            activity.removeResultListener(listener)
        }
    }
}
