package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.res.AnimRes
import app.route.RouteCheck
import ce.ui.AbstractActivity
import ce.ui.AbstractFragment
import app.log.Logger
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 页面跳转工具类
 *
 * 封装ARouter导航操作，支持Activity/Fragment跳转、
 * Service获取、页面过渡动画等。
 */
object Navigator {

    /** The object itself, for callers that reach it as `Navigator.instance`. */
    @JvmField
    val instance: Navigator = this

    /** 活动进入动画资源ID */
    var enterAnim = AnimRes.activity_slide_in_from_right

    /** 活动退出动画资源ID — 默认空动画 */
    var exitAnim = AnimRes.lib_common_activity_empty_anim

    /**
     * 应用页面过渡动画到Postcard
     */
    fun applyTransition(postcard: Postcard): Postcard {
        // The transition is set only when both resource IDs are positive. Setting either one to 0
        // leaves the postcard without a custom animation.
        if (exitAnim > 0 && enterAnim > 0) {
            postcard.withTransition(enterAnim, exitAnim)
        }
        return postcard
    }

    /**
     * 构建Postcard（带可选参数配置块）
     * @param path 路由目标路径
     * @param block 可选参数配置（默认空配置）
     */
    fun build(path: String, block: Postcard.() -> Postcard = IdentityBlockA.instance): Postcard {
        val postcard = ARouter.getInstance().build(path)
        // The transition is applied before the caller's block runs, so the block can replace it
        // with its own withTransition.
        applyTransition(postcard)
        return block(postcard)
    }

    /**
     * 直接导航到目标路由
     * @param path 路由目标路径
     */
    fun navigate(path: String) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        postcard.navigation()
    }

    /**
     * 带Postcard配置的导航
     * @param path 路由目标路径
     * @param configure Postcard配置回调
     */
    fun navigateWith(path: String, configure: Postcard.() -> Postcard) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        configure(postcard).navigation()
    }

    /**
     * 获取路由服务
     * @param service 服务路由路径
     */
    fun getService(service: String): Any {
        // The result is whatever ARouter resolves for the path, typed as Any, so the caller must
        // cast it to the service type.
        return ARouter.getInstance().build(service).navigation()
    }

    /**
     * Activity上下文导航
     * @param activity 当前Activity
     * @param path 路由目标路径
     */
    fun navigateActivity(activity: Activity?, path: String) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        postcard.navigation(activity)
    }

    /**
     * Activity上下文导航（带Postcard配置和返回码）
     * @param activity 当前Activity
     * @param path 路由目标路径
     * @param requestCode 请求码
     * @param configure Postcard配置回调（默认空配置）
     */
    fun navigateActivityForResult(
        activity: Activity?,
        path: String,
        requestCode: Int = 0,
        configure: Postcard.() -> Postcard = IdentityBlockB.instance
    ) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        // requestCode defaults to 0, so even callers that skip it pass a request code along with
        // the activity.
        configure(postcard).navigation(activity, requestCode)
    }

    /**
     * 带Postcard配置的Activity上下文导航
     * @param activity 当前Activity
     * @param path 路由目标路径
     * @param configure Postcard配置回调
     */
    fun navigateActivityWith(
        activity: Activity?,
        path: String,
        configure: Postcard.() -> Postcard
    ) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        configure(postcard).navigation(activity)
    }

    /**
     * 非路由启动Activity
     * @param context 上下文
     * @param path 路由目标路径
     * @param configure Postcard配置回调
     */
    fun startActivity(
        context: Context?,
        path: String,
        configure: Postcard.() -> Postcard
    ) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        val configured = configure(postcard)
        // The check runs after configure, so it sees the final extras. It runs before destination
        // is read to build the Intent.
        RouteCheck.check(configured)
        val clazz = configured.destination
        // This starts the activity directly instead of through ARouter. Only destination and
        // extras reach the Intent; flags and the transition on the postcard are not used.
        val intent = Intent(context, clazz)
        intent.putExtras(configured.extras)
        // With a null context, the Intent is still built but nothing is started.
        context?.startActivity(intent)
    }

    /**
     * Fragment启动Activity并等待结果
     * @param fragment 来源Fragment
     * @param path 路由目标路径
     * @param requestCode 请求码
     * @param configure Postcard配置回调
     */
    fun navigateFromFragment(
        fragment: Fragment?,
        path: String,
        requestCode: Int = 0,
        configure: Postcard.() -> Postcard = IdentityBlockD.instance
    ) {
        val postcard = ARouter.getInstance().build(path)
        applyTransition(postcard)
        val configured = configure(postcard)
        RouteCheck.check(configured)
        val clazz = configured.destination
        // The Intent uses the fragment's host activity as its context. With a null fragment,
        // nothing is started.
        val intent = Intent(fragment?.activity, clazz)
        intent.putExtras(configured.extras)
        fragment?.startActivityForResult(intent, requestCode)
    }

    /**
     * Activity参数注入
     * @param activity 目标Activity
     */
    fun injectFields(activity: Any?) {
        // A null activity is ignored.
        activity ?: return
        ARouter.getInstance().inject(activity)
    }

    /**
     * 获取Fragment实例
     * @param path 路由目标路径
     * @return AbstractFragment实例或null
     */
    fun getFragment(path: String?): AbstractFragment? {
        // A null or empty path is logged and returns null without calling ARouter.
        if (path.isNullOrEmpty()) {
            Logger.e("getFragment : path empty")
            return null
        }
        val target = ARouter.getInstance().build(path).navigation()
        // Any other result, including a plain Fragment or null, is logged and mapped to null.
        return if (target is AbstractFragment) {
            target
        } else {
            Logger.e("getFragment : path=$path is not AbstractFragment")
            null
        }
    }

    // ====== 扩展函数 ======

    /**
     * Activity的扩展 — 从Activity上下文导航
     * @param path 目标路径
     * @param requestCode 返回码
     * @param configure Postcard配置回调（默认空配置）
     */
    fun AbstractActivity.navigation(
        path: String,
        requestCode: Int = 0,
        configure: Postcard.() -> Postcard = IdentityBlockC.instance
    ) {
        navigateActivityForResult(this, path, requestCode, configure)
    }

    /**
     * Fragment的扩展 — 从Fragment上下文导航
     * @param path 目标路径
     * @param requestCode 返回码
     * @param configure Postcard配置回调（默认空配置）
     */
    fun AbstractFragment.navigation(
        path: String,
        requestCode: Int = 0,
        configure: Postcard.() -> Postcard = IdentityBlockD.instance
    ) {
        // Unlike the Activity extension, this goes through navigateFromFragment. The result
        // returns to this fragment, and the postcard's transition is not used.
        navigateFromFragment(this, path, requestCode, configure)
    }
}
