package app.launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.Toast

/**
 * Opens the service's other apps from a web page: the installed app by its package, or (for
 * [launchAppOrDownload]) its store page when it is not installed.
 */
object ShareAppLauncher {

    /** Opens the app of packageName; when it is not installed, its download page. */
    fun launchAppOrDownload(context: Context?, packageName: String, appName: String, webView: WebView?) {
        val ctx = context ?: return
        if (!launch(ctx, packageName)) {
            val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                ctx.startActivity(market)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(ctx, "请先安装$appName", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Opens the app of packageName, or says it must be installed first. */
    fun launchApp(context: Context?, packageName: String, appName: String, webView: WebView?) {
        val ctx = context ?: return
        if (!launch(ctx, packageName)) {
            Toast.makeText(ctx, "请先安装$appName", Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens the parent app of packageName (tapped from [view]), or says it must be installed first. */
    fun launchParentApp(context: Context?, packageName: String, appName: String, view: View?) {
        launchApp(context, packageName, appName, null)
    }

    /** Opens the student app of packageName (tapped from [view]), or says it must be installed first. */
    fun launchStudentApp(context: Context?, packageName: String, appName: String, view: View?) {
        launchApp(context, packageName, appName, null)
    }

    private fun launch(ctx: Context, packageName: String): Boolean {
        val intent = ctx.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            ctx.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
