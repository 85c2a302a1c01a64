/*
 * Adds page services to every screen: statistics and analytics on resume and pause, a page
 * tracker, PageLifecycle and an optional performance helper on start. It also provides an eye
 * protection overlay window driven by a bus event, a shared loading dialog, and delivery of
 * activity results to registered listeners. onCreate calls the initContent hook right after the
 * platform's onCreate, before the overlay and the bus observer are set up. The overlay and the
 * dialog are created lazily and released in onDestroy.
 */
package app.ui.base2;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import ce.wg.ColorRes2;
import ce.eventbus.EventBus;
import ce.eventbus.EventObserver;
import app.log.Logger;
import app.http.RequestManager;
import app.endpoints.UrlConfig;
import app.mqtt.MqttManager;
import ce.page.PageLifecycle;
import ce.page.PageTracker;
import ce.page.TrackerFactory;
import ce.progress.ProgressDialog;
import ce.relaunch.RelaunchHelper;
import app.net.request.ProtobufRequest;
import app.session.AppSession;
import app.logging.Analytics;
import ce.stats.LoggingSwitch;
import ce.ui.AbstractActivity;
import ce.upgrade2.UpgradeManager;
import ce.util.ActivityHelper;
import ce.utils.IntentHelper;

import com.velrator.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
* 页面基类,添加页面统计功能、添加结果监听回调功能
* 
*/
public abstract class BaseActivity2 extends AbstractActivity {

    /**
     * Read in each onStart; disableTracking turns it off for later starts.
     */
    public boolean trackingEnabled = true;

    /**
     * The current mode: it starts from ActivityHelper.eyeProtectionDefault and then follows the
     * bus event.
     */
    public boolean eyeProtectionEnabled;

    /**
     * True once the overlay view is added to the window. It stops addEyeProtectionOverlay from
     * adding a second overlay and tells onDestroy to remove it.
     */
    public boolean overlayAttached;

    /**
     * Set together with eyeProtectionOverlay when the overlay is attached, and cleared with it in
     * onDestroy.
     */
    public WindowManager windowManager = null;

    public View eyeProtectionOverlay = null;

    /**
     * Logged to Analytics on each resume when it is not empty.
     */
    public String pageName;

    /**
     * Created on the first add; reads and writes are synchronized on the activity.
     */
    @Nullable
    public List<ActivityResultListener> resultListeners;

    public PageTracker pageTracker;

    public PageLifecycle pageLifecycle;

    /**
     * Built in onStart only while LoggingSwitch is enabled.
     */
    public UpgradeManager performanceHelper;

    /**
     * A single dialog that is reused until dismissLoading drops it.
     */
    public ProgressDialog loadingDialog;

    /**
     * Static setter used by the anonymous observer; it returns its argument.
     */
    public static boolean setEyeProtectionEnabled(BaseActivity2 activity, boolean enabled) {
        activity.eyeProtectionEnabled = enabled;
        return enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This hook runs before eye protection is set up.
        initContent();

        overlayAttached = false;
        eyeProtectionEnabled = ActivityHelper.eyeProtectionDefault;
        // The overlay is added only when the mode starts on; otherwise it waits for the first
        // event.
        if (eyeProtectionEnabled) {
            updateEyeProtection();
        }

        // The observer is bound to this activity's lifecycle, and null values are ignored.
        EventBus.INSTANCE.observe("EVENT_USE_EYE_PROTECTION_MODE", Boolean.class)
                .observe(this, new EventObserver<Boolean>() {
                    @Override
                    public void onValue(Boolean isEyeProtectionMode) {
                        if (isEyeProtectionMode == null) {
                            return;
                        }
                        setEyeProtectionEnabled(BaseActivity2.this, isEyeProtectionMode.booleanValue());
                        updateEyeProtection();
                    }
                });
    }

    public void initContent() {

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and released before the window goes away.
        dismissLoading();
        if (overlayAttached) {
            // The overlay lives in its own window, so it is removed through the WindowManager
            // directly.
            windowManager.removeViewImmediate(eyeProtectionOverlay);
            windowManager = null;
            eyeProtectionOverlay = null;
        }
        super.onDestroy();
        // Cancels every request tagged with uniqueTag, the tag newProtoReq puts on its
        // requests.
        RequestManager.getInstance().cancel(uniqueTag);
    }

    /**
     * 页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // The app-wide listener may be unset, so it is checked on each call.
        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPageLeave(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (BaseApplication.getOnPageStatisticListener() != null) {
            BaseApplication.getOnPageStatisticListener().onPageEnter(this);
        }

        if (!TextUtils.isEmpty(pageName)) {
            Analytics.getInstance().logPage(pageName);
        }

        // Makes sure the MQTT connection is up each time a screen resumes.
        MqttManager.ensureConnected();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (trackingEnabled) {
            // A new tracker is made on each start, and the previous one is passed to the factory.
            pageTracker = TrackerFactory.create(this, pageTracker);
        }

        // Created once, then started in each onStart and stopped in each onStop.
        if (pageLifecycle == null) {
            pageLifecycle = new PageLifecycle(this);
        }
        pageLifecycle.start();

        // Process-wide flag: only the first onStart after launch logs o_use_app, and it is flushed
        // right away.
        if (!AppSession.appLaunched) {
            AppSession.appLaunched = true;
            Analytics.getInstance().logEvent("o_use_app");
            Analytics.getInstance().flush();
        }


        if (LoggingSwitch.get().isEnabled()) {
            if (performanceHelper == null) {
                // Prefers the class from getManagerClass, built through its Context constructor;
                // any reflection failure is logged and the base UpgradeManager is used instead.
                Class clz = UpgradeManager.getManagerClass();
                if (clz != null) {
                    try {
                        performanceHelper = (UpgradeManager) clz.getConstructor(Context.class)
                                .newInstance(this);
                    } catch (Exception e) {
                        Logger.e("AbstractActivity", e);
                        performanceHelper = new UpgradeManager(this);
                    }
                } else {
                    performanceHelper = new UpgradeManager(this);
                }
            }
            // Set again on every start while logging is on.
            performanceHelper.setIgnored(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageLifecycle != null) {
            pageLifecycle.stop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When a restart is flagged, the screen relaunches on coming back from the background.
        if (RelaunchHelper.needsRestart()) {
            RelaunchHelper.restart(this);
        }
    }

    public ProtobufRequest newProtoReq(UrlConfig url) {
        ProtobufRequest req = new ProtobufRequest(url);
        req.setTag(uniqueTag);
        return req;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {

        super.startActivityForResult(intent, requestCode, options);
        // Recorded after the launch call, so a launch that throws is not recorded.
        IntentHelper.recordLaunch(this, intent);
    }

    /**
     * @param result
     *            页面切换回调listener
     */
    public void addResultListener(ActivityResultListener result) {
        synchronized (this) {
            if (resultListeners == null) {
                resultListeners = new ArrayList<ActivityResultListener>();
            }

            // Duplicates by equals are skipped, so one listener is called at most once per result.
            if (!resultListeners.contains(result)) {
                resultListeners.add(result);
            }
        }
    }

    /**
     * remove ActivityResultListener
     * 
     * @param result 页面切换回调listener
     */
    public void removeResultListener(ActivityResultListener result) {
        synchronized (this) {
            if (resultListeners != null) {
                resultListeners.remove(result);
            }
        }
    }

    public void disableTracking() {
        trackingEnabled = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultListeners != null) {
            synchronized (this) {
                try {
                    // Listeners run in the order they were added, and the first one to return true
                    // stops the rest; size() is read again on each pass.
                    for (int i = 0; i < resultListeners.size(); i++) {
                        if (resultListeners.get(i).onActivityResult(requestCode, resultCode, data))
                            break;
                    }
                } catch (IndexOutOfBoundsException ex) {
                    // do nothing
                }
            }
        }
    }

    /**
     * 显示加载框
     * 
     * @param cancelable
     *            boolean
     * @param message
     *            String
     */
    public void showLoading(boolean cancelable, String message) {
        showLoading(cancelable, message, 0);
    }


    /**
     * 显示加载框
     *
     * @param cancelable  boolean
     * @param message String
     * @param textcolor  int
     */
    public void showLoading(boolean cancelable, String message, @ColorRes int textcolor) {
        // 如果activity已经finish
        if (isFinishing()) {
            return;
        }

        // Created once: a later call with a different message, color or cancelable flag reuses the
        // first dialog until dismissLoading clears it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, message, textcolor);
            loadingDialog.setCancelable(cancelable);
        }

        // Shown only when hidden, so repeated calls do not show it again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消加载框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Dropped so that the next showLoading builds a new dialog.
            loadingDialog = null;
        }
    }

    public void updateEyeProtection() {
        // The overlay must exist before its background is set; attaching is skipped once it is
        // done.
        addEyeProtectionOverlay();

        int drawableEyeProtection = android.R.color.transparent;
        if (eyeProtectionEnabled)
            drawableEyeProtection = ColorRes2.eye_protection_mode;
        // Transparent when the mode is off, so the overlay stays attached but shows nothing.
        eyeProtectionOverlay.setBackgroundResource(drawableEyeProtection);
    }

    public final void addEyeProtectionOverlay() {
        if (overlayAttached) {
            return;
        }

        // Not focusable and not touchable, so focus and touches go to the activity below;
        // TRANSLUCENT lets the tint blend over the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        |
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                PixelFormat.TRANSLUCENT);

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        eyeProtectionOverlay = new View(this);
        windowManager.addView(eyeProtectionOverlay, params);
        overlayAttached = true;
    }

    /**
     * Return true to use up the result and stop the listeners after this one.
     */
    public interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
