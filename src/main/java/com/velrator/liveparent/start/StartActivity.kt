/*
 * Drives the launch screen: after the privacy check and the permission request it fetches a
 * startup advertisement, and it routes separately to the guide or the main page. Ad handling is a
 * chain of messages on the activity's handler. REQUEST_ADVERTISEMENT sends the network request,
 * and a valid unexpired response fills advData and posts SHOW_ADS. SHOW_ADS checks whether the
 * image is available and then posts SHOW_ADS_FRAGMENT, which pushes the ad fragment. navigateNext
 * sends first-run users to the guide, and onActivityResult resumes navigation once the guide
 * returns OK.
 */
package com.velrator.liveparent.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import app.agreement.StudentInfoManager
import app.home.launch.PrivacyPolicyHelper
import app.home.launch.SchemeHandler
import app.navigation.Navigator
import app.net.request.ProtoCallback
import app.start.BaseStartActivity
import app.ui.base2.BaseFragment
import app.time.TimeUtil
import com.alibaba.android.arouter.launcher.ARouter
import ce.endpoints.ApiUrl
import ce.image.ImageUrlUtil
import app.util.ImageLoader
import app.util.PopWindowHelper
import app.error.ErrorInfo
import app.proto.AdvertisementResponse
import app.media.Resolution
import app.repair.AutoRepairManager
import app.advert.AdvFragment
import app.log.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrator.base.BaseApplication
import com.velrator.liveparent.MainApplication
import com.velrator.liveparent.mod_tst.ext.router.ITstEntry

/**
 * des : 处理guide、广告、悬浮、权限展示后跳转主页面业务
 */
@Route(path = "/APP/pagestart")
class StartActivity : BaseStartActivity() {
    private val advData = AdvData()

    private var advSkipped = false

    /**
     * When a repair is pending, the repair flag is reset and the activity finishes itself,
     * returning true so the base class skips the normal start; otherwise the base class decides.
     */
    override fun isStartSkipped(): Boolean {
        if (AutoRepairManager.getInstance().needsRepair()) {
            Logger.e("StartActivity", "!!autoFinish  because of auto repair!!")
            AutoRepairManager.getInstance().reset()
            finish()
            return true
        }
        return super.isStartSkipped()
    }

    override fun startNextPage() {
        // start pop window first, then nav to main activity.
        if (PopWindowHelper.shouldShowPopWindow()) {
            showPopWindow()
        }
        navigateNext()
    }

    override fun startInit() {
        PrivacyPolicyHelper.checkPrivacy(this, object : PrivacyPolicyHelper.PrivacyCallback {
            override fun onComplete() {
                (application as MainApplication).doAfterAgreePrivacy()
                // Permissions are requested only after the user agrees to the privacy policy; the
                // array is spread into the vararg parameter.
                setPendingPermissions(*arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE))
                checkPendingPermissions()
            }
        });

    }

    override fun setupLayout() {
        super.setupLayout()

        SchemeHandler.reset()
    }

    protected fun navigateNext() {
        // && binds tighter than ||, so this reads as (first app run and guide not shown) or (first
        // run of this version and guide not shown); for example, a returning user on a new version
        // sees the guide once, and guideShown=true then sends them to main.
        if (BaseApplication.isAppFirstRun() && !guideShown || BaseApplication.isCurrentVersionFirstRun() && !guideShown) {
            Navigator.navigateActivityForResult(this, "/mod_login/activity/guide", GUIDE_REQ_CODE)
        } else {
            Navigator.navigateActivityForResult(this, "/mod_home/main") { withBoolean("fromLaunch",true) }
            // The activity finishes only on the main-page branch, so it stays alive to receive the
            // guide's result.
            finish()
        }

    }


    //弹窗
    private fun showPopWindow() {
        // navigation() returns whatever the route resolves to; anything that is not an ITstEntry
        // is ignored, and no pop window appears.
        val router = ARouter.getInstance().build("/mod_tst/POPWINDOW").navigation()
        if(router is ITstEntry)
            router.navigate(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Navigation continues only on an OK result from the guide; any other result does nothing
        // here.
        if (requestCode == GUIDE_REQ_CODE && resultCode == Activity.RESULT_OK) {
            guideShown = true
            navigateNext()
        }
    }

    // 从这里开始可以做想在权限授权后执行操作。
    override fun clearPendingPermissions() {
        super.clearPendingPermissions()
        // The ad request is posted as a message rather than called directly, so it runs through
        // handleMessage.
        sendMessage(REQUEST_ADVERTISEMENT)
    }

    private fun finishAdvFlow() {}

    private fun requestAdvertisement() {
        Logger.d("StartActivity", "reqAdvertisement")
        val req = buildRequest(ApiUrl.STARTUP_ADVERTISEMENT_URL.urlConfig)
        req.addParam("city_id", StudentInfoManager.getCityId().toString())
        req.retryCount = 0 // 只请求一次
        req.setCallback(object : ProtoCallback(AdvertisementResponse::class.java) {

            override fun onDealError(errorInfo: ErrorInfo, notified: Boolean, diffVersion: Int, result: Any?) {
                advSkipped = true
            }

            public override fun onDealResult(result: Any?) {
                val advResp = result as AdvertisementResponse

                Logger.d("StartActivity", "reqAdvertisement  DONE")
                val count = advResp.resolutions.size
                var advDesc: Resolution? = null
                // With no resolutions, advDesc and advUrl stay null, and the empty check below
                // ends the ad flow.
                if (count > 0) {
                    advDesc = getClosestImageSize(advResp.resolutions)
                }
                val advUrl = if ((advDesc != null)) ImageUrlUtil.getFullUrl(advDesc.url) else null
                Logger.d("StartActivity", "reqAdvertisement  DONE,count=" + count + "，" + "url=" + advUrl + "curTime=" + TimeUtil.now() + "  expireTime=" + advResp.expireTime)

                if (!TextUtils.isEmpty(advUrl)) {
                    // The ad is used only while the current time is before expireTime. Its values
                    // are copied into advData because the image check and the fragment run later,
                    // from separate messages.
                    if (TimeUtil.now() < advResp.expireTime) {
                        Logger.d("StartActivity", "reqAdvertisement  DONE，query disk cache")

                        advData.imageUrl = advUrl
                        advData.second = advResp.second
                        advData.redirectUrl = advResp.redirectUrl
                        sendMessage(SHOW_ADS)
                    } else {
                        advSkipped = true
                        Logger.d("刷新~~~~~~~~~~~~~~~~~~1")
                        finishAdvFlow()
                    }
                } else {
                    advSkipped = true
                    Logger.d("刷新~~~~~~~~~~~~~~~~~~2")
                    finishAdvFlow()
                }
            }
        })
        req.send()

    }

    private fun showAdvFragment(advUrl: String, second: Int, redirectUrl: String) {
        // show advertisement
        val fragment = AdvFragment()
        // onDone, onResult with cancel set and onFailed all end the ad flow the same way; onStart
        // and onStop do nothing.
        fragment.setFragListener(object : BaseFragment.Listener {
            override fun onStart() {
            }

            override fun onDone() {
                advSkipped = true
                Logger.d("刷新~~~~~~~~~~~~~~~~~~3")
                finishAdvFlow()
            }

            override fun onResult(cancel: Boolean) {
                if (cancel) {
                    advSkipped = true
                    Logger.d("刷新~~~~~~~~~~~~~~~~~~4")
                    finishAdvFlow()
                }
            }

            override fun onStop() {
            }

            override fun onFailed() {
                advSkipped = true
                Logger.d("刷新~~~~~~~~~~~~~~~~~~5")
                finishAdvFlow()
            }
        })
        // The ad URL, the display seconds and the redirect URL are passed to the fragment under
        // these three keys.
        val args = Bundle()
        args.putString("adv_url", advUrl)
        args.putInt("adv_second", second)
        args.putString("adv_redirect_url", redirectUrl)
        fragment.setArguments(args)
        fragmentTabManager.push(fragment)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            SHOW_ADS -> {
                var imgUrl = advData.imageUrl
                // The same webp transform is applied again in SHOW_ADS_FRAGMENT, so the fragment
                // gets the URL that was checked here.
                val webpUrl = ImageUrlUtil.transformWebp(imgUrl)
                Logger.d("StartActivity", "reqAdvertisement  begin to find image")
                // If the image is not found or the lookup fails, it is downloaded in the
                // background and no ad is shown on this launch; the download result is only
                // logged.
                ImageLoader.load(webpUrl, object : ImageLoader.FindCallback {
                    override fun onError() {
                        Logger.d("StartActivity", "reqAdvertisement  find image  error")
                        Logger.d("刷新~~~~~~~~~~~~~~~~~~8")
                        downloadImage(webpUrl)
                        finishAdvFlow()
                    }

                    override fun onResult(found: Boolean) {
                        if (found) {
                            advSkipped = false
                            Logger.d("StartActivity", "reqAdvertisement  find image")
                            // The fragment is shown from a separate message posted 50 ms later,
                            // not from inside the loader callback.
                            sendMessageDelayed(SHOW_ADS_FRAGMENT, 50)
                        } else {
                            Logger.d("StartActivity", "reqAdvertisement  cant find image ")
                            downloadImage(webpUrl)
                            Logger.d("刷新~~~~~~~~~~~~~~~~~~7")
                            finishAdvFlow()
                        }
                    }
                })
            }

            SHOW_ADS_FRAGMENT -> {
                // Despite its name, imgUrl holds the redirect URL; if the redirect URL is null, no
                // ad fragment is shown even when the image was found.
                val imgUrl = advData.redirectUrl
                if (imgUrl != null) {
                    val avatarUrl = ImageUrlUtil.transformWebp(advData.imageUrl)
                    showAdvFragment(avatarUrl, advData.second, imgUrl)
                }
            }

            REQUEST_ADVERTISEMENT -> requestAdvertisement()

        }
        // Every message, including the three handled above, is still passed to the base class, and
        // its return value is used.
        return super.handleMessage(msg)
    }

    private fun downloadImage(url: String) {
        Logger.d("StartActivity", "reqAdvertisement   download image")
        ImageLoader.load(url, object : ImageLoader.ImageLoadCallback {

            override fun onFailed() {
                Logger.d("StartActivity", "reqAdvertisement   download image  failed")
            }

            override fun onDone(bitmap: Bitmap) {
                Logger.d("StartActivity", "reqAdvertisement   download image  done")
            }
        })
    }

    /**
     * Carries the chosen ad's image URL, display seconds and redirect URL from the network
     * callback to the later message handlers.
     */
    private class AdvData {
        var imageUrl: String? = null
        var second: Int = 0
        var redirectUrl: String? = null
    }


    companion object {
        /**
         * These are handler message codes: REQUEST_ADVERTISEMENT starts the chain, SHOW_ADS checks
         * the image and SHOW_ADS_FRAGMENT displays it.
         */
        private const val SHOW_ADS = 11
        private const val SHOW_ADS_FRAGMENT = 13

        private const val REQUEST_ADVERTISEMENT = 12

        private const val GUIDE_REQ_CODE = 6002
        /**
         * This flag lives in the companion object, so once the guide returns OK it stays true for
         * the rest of the process, across new StartActivity instances.
         */
        private var guideShown = false
    }
}
