/*
 * Gates app entry behind a stored privacy-consent flag and runs a dialog loop while consent is
 * missing. checkPrivacy reads "sp_key_agreed_privacy"; if it is set, the callback runs at once,
 * otherwise showAgreementDialog opens. Declining there opens showExitDialog, and declining that
 * opens showRejectDialog, whose positive button goes back to showAgreementDialog and whose
 * negative button exits the app. Accepting in either of the first two dialogs calls agreePrivacy,
 * which saves the flag, runs the callback and reports authorization to StatService. Every dialog
 * is non-cancelable, so the loop ends only on consent or exit.
 */
package app.home.launch

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.view.Gravity
import androidx.annotation.StringRes
import ce.endpoints.WebUrl
import app.storage.PreferenceStore
import app.ui.dialog.DialogContent
import app.ui.dialog.DialogMessageContent
import ce.progress.AlertDialogBuilder
import app.ui.LinkSpanUtil
import ce.ui.ActivityLifecycle
import ce.util.DensityUtil
import com.baidu.mobstat.StatService
import com.velrator.liveparent.R
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity

/**
 * 隐私协议工具类
 *
 */
object PrivacyPolicyHelper {

    /**
     * Single-method callback run once consent exists, either already stored or just granted; every
     * caller accepts null and then skips it.
     */
    fun interface PrivacyCallback {
        fun onComplete()
    }

    /**
     * 生成「服务协议」「隐私权政策」可点击跳转文案
     */
    fun agreementText(context: Context, @StringRes resId: Int): SpannableString {
        // The click lambda matches the clicked text exactly: only "隐私权政策" and "服务协议" open pages,
        // and any other linked text does nothing.
        return LinkSpanUtil.makeLink(
            context.getString(resId),
            R.color.mb
        ) { _, text ->
            when (text) {
                "隐私权政策" -> openPrivacyPolicy(context)
                "服务协议" -> openServiceAgreement(context)
            }
        }
    }

    /**
     * 打开服务协议H5
     */
    fun openServiceAgreement(context: Context) {
        // Puts the service-agreement URL under "param_url" with the title bar enabled;
        // openPrivacyPolicy builds the same intent with only the URL changed.
        context.startActivity(
            Intent(context, LogicHtmlActivity::class.java)
                .putExtra("param_url", WebUrl.AGREEMENT_SERVICE_AGREEMENT.urlConfig.url)
                .putExtra("show_title_bar", true)
        )
    }

    /**
     * 校验隐私协议
     *
     * @param callback 已同意隐私协议，或在弹窗中点击同意后回调
     */
    fun checkPrivacy(context: Context, callback: PrivacyCallback?) {
        // A missing preference defaults to false, so on a fresh install the agreement dialog is
        // always shown.
        if (PreferenceStore.getBoolean("sp_key_agreed_privacy", false)) {
            callback?.onComplete()
        } else {
            showAgreementDialog(context, callback)
        }
    }

    fun agreePrivacy(callback: PrivacyCallback?) {
        // The flag is saved before the callback runs, so a checkPrivacy call made from inside the
        // callback already sees consent.
        PreferenceStore.putBoolean("sp_key_agreed_privacy", true)
        callback?.onComplete()
        // Authorization is reported to the statistics service only here, after the user has
        // accepted.
        StatService.setAuthorizedState(null, true)
    }

    /**
     * Reads the same key with the same false default as checkPrivacy and returns the inverse.
     */
    fun needsAgreement(): Boolean {
        return !PreferenceStore.getBoolean("sp_key_agreed_privacy", false)
    }

    /**
     * 打开隐私权政策H5
     */
    fun openPrivacyPolicy(context: Context) {
        context.startActivity(
            Intent(context, LogicHtmlActivity::class.java)
                .putExtra("param_url", WebUrl.AGREEMENT_PRIVACY_POLICY.urlConfig.url)
                .putExtra("show_title_bar", true)
        )
    }

    /**
     * 隐私协议弹窗
     */
    fun showAgreementDialog(context: Context, callback: PrivacyCallback?) {
        AlertDialogBuilder(context).apply {
            withCustomView(DialogContent(context).apply {
                setFullWidth(true)
                // Half the screen width, for example 540 px on a 1080 px screen.
                setWidth(DensityUtil.getScreenWidth() / 2)
                setGravity(Gravity.LEFT)
                build()
            })
            setTitle(R.string.jj)
            setMessage(agreementText(context, R.string.acn))
            setPositiveButton(R.string.acl) { dialog, _ ->
                dialog.dismiss()
                agreePrivacy(callback)
            }
            setNegativeButton(R.string.acq) { dialog, _ ->
                dialog.dismiss()
                // Declining escalates to the exit prompt and passes the same callback on, so a
                // later consent still completes the original caller.
                showExitDialog(context, callback)
            }
            // With cancel disabled, back or an outside touch cannot close the dialog without a
            // choice.
            setCancelable(false)
            show()
        }
    }

    /**
     * 进入APP应用提示弹窗
     */
    fun showExitDialog(context: Context, callback: PrivacyCallback?) {
        AlertDialogBuilder(context).apply {
            withCustomView(DialogContent(context).apply {
                setWidth(DensityUtil.getScreenWidth() / 2)
                setGravity(Gravity.LEFT)
                build()
            })
            setTitle(R.string.jj)
            setMessage(agreementText(context, R.string.aco))
            setPositiveButton(R.string.acl) { dialog, _ ->
                dialog.dismiss()
                agreePrivacy(callback)
            }
            setNegativeButton(R.string.acr) { dialog, _ ->
                dialog.dismiss()
                showRejectDialog(context, callback)
            }
            setCancelable(false)
            show()
        }
    }

    /**
     * 不同意关闭APP的提示弹窗
     */
    fun showRejectDialog(context: Context, callback: PrivacyCallback?) {
        // The reject message is capped at 5 lines, with 30 dp left and right margins converted to
        // pixels.
        val messageContent = DialogMessageContent(context).apply {
            setMaxLines(5)
            setMargins(DensityUtil.dp2px(30f), 0, DensityUtil.dp2px(30f), 0)
        }

        AlertDialogBuilder(context).withMessageContent(messageContent).apply {
            withCustomView(DialogContent(context).apply {
                setWidth(DensityUtil.getScreenWidth() / 2)
                setGravity(Gravity.LEFT)
                build()
            })
            setTitle(R.string.acu)
            setMessage(R.string.acp)
            setPositiveButton(R.string.acm) { dialog, _ ->
                dialog.dismiss()
                // 隐私协议弹框
                showAgreementDialog(context, callback)
            }
            // Exiting here means the callback never runs.
            setNegativeButton(R.string.acs) { dialog, _ ->
                dialog.dismiss()
                // 关闭APP
                ActivityLifecycle.exitApp()
            }
            setCancelable(false)
            show()
        }
    }
}
