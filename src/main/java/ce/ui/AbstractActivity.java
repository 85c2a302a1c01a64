/*
 * Base activity that ties together lifecycle flags, a main-thread handler, event-bus
 * subscriptions, a fragment stack manager, saved argument bundles and status-bar tinting. onCreate
 * builds the FragmentTabManager and the WeakHandler and sets alive and started, so the post and
 * send helpers, onPause and onBackPressed depend on it having run. Messages sent through the
 * handler go first to the current fragment and then to the VM held by vmHolder. setContentView
 * applies a default status-bar colour and installs an insets listener that pads the root content
 * view. setStatusBarColor picks dark or light status-bar icons from how light the colour is.
 */
package ce.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ce.common.CallbackRecord;
import ce.eventbus.EventBus;
import ce.eventbus.EventObserver;
import app.log.Logger;
import ce.res.R;
import ce.util.ActivityHelper;
import ce.util.AppPlatform;
import app.util.BuildUtil;
import ce.viewmodel.store.DefaultViewModelStore;
import ce.viewmodel.store.ViewModelStore;
import ce.viewmodel.store.ViewModelStoreUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractActivity extends AppCompatActivity implements Host {

    /**
     * Each subscription made by registerCallback is recorded here, keyed by key and data type. A
     * repeat registration can then replace the old observer, and onDestroy can unsubscribe them
     * all. registerCallback keeps at most one entry per key and type pair.
     */
    public List<CallbackRecord<String /*key*/, Class, EventObserver>> pendingCallbacks = new ArrayList<>();

    /**
     * Cache of the last requested icon mode: 1 after a request for dark mode, 0 after a request
     * for light mode, and -1 when unknown, which is the initial value and the value set again
     * after all strategies fail.
     */
    public int statusBarDarkMode = -1;

    public AbstractActivity() {
        // the listener is created but never attached to anything
        new VmHolder.BackKeyListener() {
            @Override
            public void onKeyEvent(int keyCode) {
                AbstractActivity.this.onInterceptEvent(keyCode);
            }
        };
    }

    /**
     * Delegates to fragmentTabManager, which exists only after onCreate.
     */
    public void addPage(AbstractFragment page) {
        fragmentTabManager.push(page);
    }

    /**
     * An earlier observer for the same key and the same Class object is unsubscribed and dropped
     * before the new one is observed, so registering again from recreated UI does not stack
     * observers. Because observeForever is not tied to a lifecycle, the observer stays active
     * until onDestroy removes it. If removing the old observer throws, the error is logged and the
     * record is still dropped.
     */
    public <T> void registerCallback(String key, Class<T> dataType, EventObserver<T> callback) {
        for (int i = 0; i < pendingCallbacks.size(); i++) {
            CallbackRecord record = pendingCallbacks.get(i);
            if (record.getKey().equals(key) && record.getType() == dataType) {
                try {
                    EventBus.INSTANCE.observe(key, dataType).removeObserver((EventObserver) record.getObserver());
                } catch (Exception e) {
                    Logger.error(e);
                }
                // Removing inside the index loop is fine here only because the loop breaks right
                // after.
                pendingCallbacks.remove(record);
                break;
            }
        }
        EventBus.INSTANCE.observe(key, dataType).observeForever(callback);
        pendingCallbacks.add(new CallbackRecord(key, dataType, callback));
    }

    /**
     * Before onCreate and after onDestroy, alive is false, so this returns false without touching
     * the handler, which is null before onCreate.
     */
    public boolean postEmptyMessageDelayed(int messageCode, long delayMillis) {
        Handler uiHandler = getUiHandler();
        return isAlive() && uiHandler.sendEmptyMessageDelayed(messageCode, delayMillis);
    }

    public boolean postDelayedRunnable(long delayMillis, Runnable runnable) {
        return postRunnableDelayed(runnable, delayMillis);
    }

    /**
     * Fallback used by WeakHandler when the current fragment does not consume a message. It
     * returns false when there is no VM.
     */
    public boolean dispatchMessage(Message message) {
        boolean result = vmHolder != null && vmHolder.getVM() != null && vmHolder.getVM().handleMessage(message);
        return result;
    }

    public boolean sendUiMessageDelayed(@NonNull Message message, long delayMillis) {
        Handler uiHandler = getUiHandler();
        return isAlive() && uiHandler.sendMessageDelayed(message, delayMillis);
    }

    public boolean postRunnable(@NonNull Runnable runnable) {
        Handler uiHandler = getUiHandler();
        return isAlive() && uiHandler.post(runnable);
    }

    public boolean postRunnableDelayed(@NonNull Runnable runnable, long delayMillis) {
        Handler uiHandler = getUiHandler();
        return isAlive() && uiHandler.postDelayed(runnable, delayMillis);
    }

    public boolean setStatusBarDark(boolean darkMode) {
        return applyStatusBarDarkMode(darkMode);
    }

    public boolean applyStatusBarDarkMode(boolean darkMode) {
        // The mode is recorded before any attempt is made, and cleared again if every strategy
        // fails on API 19 and above. A repeated call with the same mode returns true without
        // touching the window.
        if (statusBarDarkMode != (darkMode ? 1 : 0)) {
            statusBarDarkMode = darkMode ? 1 : 0;
            if (BuildUtil.sdkInt() >= 19) {
                // Strategies are tried in order and the first one that succeeds ends the call. The
                // recorded mode is kept on success.
                if (AppPlatform.setLightStatusBar(this, darkMode)) {
                    return true;
                }
                if (AppPlatform.setLightStatusBarFallback(this, darkMode)) {
                    return true;
                }
                if (AppPlatform.setLightStatusBarLegacy(this, darkMode)) {
                    return true;
                }
                statusBarDarkMode = -1;
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * After onDestroy this does nothing, since alive is false and the handler queue was already
     * cleared.
     */
    public void removeRunnable(@NonNull Runnable runnable) {
        Handler uiHandler = getUiHandler();
        if (uiHandler != null && isAlive()) {
            uiHandler.removeCallbacks(runnable);
        }
    }

    /**
     * A colour is light when all three channels are at least 204, or two are at least 204 and the
     * third is exactly 0, and alpha is above 51. Examples: opaque white gives count 3 and returns
     * true. Red 255, green 204, blue 0 gives count 2 and zeroCount 1, so it returns true. Opaque
     * pure red gives count 1 and returns false. White with alpha 51 returns false.
     */
    public boolean isLightColor(int color) {
        int red = Color.red(color), blue = Color.blue(color), green = Color.green(color), transparent = Color.alpha(color);
        int count = 0;
        count = red >= 204 ? count + 1 : count;
        count = blue >= 204 ? count + 1 : count;
        count = green >= 204 ? count + 1 : count;
        int zeroCount = 0;
        zeroCount = red == 0 ? zeroCount + 1 : zeroCount;
        zeroCount = blue == 0 ? zeroCount + 1 : zeroCount;
        zeroCount = green == 0 ? zeroCount + 1 : zeroCount;
        boolean re = (count == 3 || (count == 2 && zeroCount == 1)) && transparent > 51;
        return re;
    }

    public void removeUiMessages(int messageCode) {
        Handler uiHandler = getUiHandler();
        if (isAlive()) {
            uiHandler.removeMessages(messageCode);
        }
    }

    /**
     * started becomes true in onCreate, onStart, onRestart, onNewIntent and onActivityResult, and
     * false in onStop and onDestroy.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Override point; onStart installs the returned store as the current one each time the
     * activity starts.
     */
    public ViewModelStore createPageConfig() {
        return new DefaultViewModelStore();
    }


    public boolean sendEmptyUiMessage(int messageCode) {
        Handler uiHandler = getUiHandler();
        return isAlive() && uiHandler.sendEmptyMessage(messageCode);
    }

    public void setFragmentContainer(int containerId) {
        fragmentTabManager.setContainerId(containerId);
    }


    /**
     * True from onCreate until the last step of onDestroy; every send and post helper checks it.
     */
    public boolean isAlive() {
        return alive;
    }

    /**
     * True while the activity is alive and not finishing, so its views may be touched.
     */
    public boolean couldOperateUI() {
        return alive && !isFinishing();
    }

    public boolean sendUiMessage(@NonNull Message message) {
        Handler uiHandler = getUiHandler();
        return isAlive() && uiHandler.sendMessage(message);
    }

    /**
     * The activity is held weakly, so queued messages do not keep a destroyed activity reachable;
     * a message that arrives after collection is dropped. A message goes to the current fragment
     * if that fragment can operate UI. Only if the fragment returns false, or there is none, does
     * the activity's dispatchMessage hand it to the VM.
     */
    private static class WeakHandler extends Handler {

        public WeakReference<Context> activityRef;

        public WeakHandler(Context activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            // The cast relies on the handler being built with the activity itself, which onCreate
            // does.
            AbstractActivity activity = (AbstractActivity) activityRef.get();
            if (activity != null) {
                boolean r = false;
                if (activity.fragmentTabManager != null) {
                    AbstractFragment page = activity.fragmentTabManager.getCurrentFragment();
                    if (page != null && page.couldOperateUI()) {
                        r = page.onHandlerUIMsg(msg);
                    }
                }
                if (!r) {
                    activity.dispatchMessage(msg);
                }
            }
        }
    }

    public WeakHandler uiHandler;

    /**
     * Set when the theme is applied and used in log tags and in uniqueTag, so onCreate relies on
     * onApplyThemeResource having run first.
     */
    public String activityName;

    /**
     * activityName followed by the creation time in milliseconds.
     */
    public String uniqueTag;

    public boolean started;

    public boolean alive;

    /**
     * Not assigned in this class; getVM and the VM forwarding below return null or skip when it is
     * unset.
     */
    public VmHolder vmHolder;

    public ContextWidget getVM() {
        return vmHolder != null ? vmHolder.getVM() : null;
    }

    public WeakHandler getUiHandler() {
        return uiHandler;
    }

    public boolean autoSaveEnabled = true;
    /**
     * paramBundle holds the intent extras or the bundle restored from saved state. autoSaveBundle
     * is created lazily only when paramBundle is null. onSaveInstanceState persists whichever one
     * is used under a single key.
     */
    public Bundle paramBundle;
    public Bundle autoSaveBundle;
    public FragmentTabManager fragmentTabManager;

    /**
     * Tracks window attachment so inset requests are only made once the views can receive them.
     */
    public boolean attached;

    @Override
    public void onAttachedToWindow() {
        Logger.log("AbstractActivity", activityName + ".onAttachedToWindow");
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.log("AbstractActivity", activityName + ".onDetachedFromWindow");
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        started = true;
        Logger.log("AbstractActivity", activityName + ".onRestart");
    }

    @Override
    public void onStart() {
        Logger.log("AbstractActivity", activityName + ".onStart");
        started = true;
        // The store is made current before super.onStart, so fragments started by the superclass
        // already see it.
        ViewModelStoreUtil.setCurrent(createPageConfig());
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.log("AbstractActivity", activityName + ".onResume");
        super.onResume();
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        activityName = getClass().getSimpleName();
        Logger.log("AbstractActivity", activityName + ".onApplyThemeResource");
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public void onPause() {
        Logger.log("AbstractActivity", activityName + ".onPause");
        // fragmentTabManager is created in onCreate, and this call relies on it existing.
        fragmentTabManager.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.log("AbstractActivity", activityName + ".onStop");
        // Runs before started is cleared, so the helper still sees the activity as started.
        ActivityHelper.onActivityStop(this);
        started = false;
        super.onStop();
    }

    /**
     * Hook called by onBackPressed just before the superclass handles back when the fragment back
     * stack is empty.
     */
    public void onExit() {
    }

    /**
     * Order matters: the VM and the bus observers are released first, then the superclass runs,
     * then pending handler work is cleared and the lifecycle registry is told. alive is cleared
     * only at the end. pendingCallbacks itself is not emptied.
     */
    @Override
    public void onDestroy() {
        Logger.log("AbstractActivity", activityName + ".onDestroy");
        started = false;
        if (vmHolder != null) {
            vmHolder.destroy();
        }
        for (int i = 0; i < pendingCallbacks.size(); i++) {
            CallbackRecord<String, Class, EventObserver> record = pendingCallbacks.get(i);
            try {
                EventBus.INSTANCE.observe(record.getKey(), record.getType()).removeObserver(record.getObserver());
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        ActivityLifecycle.onDestroyed(this);
        alive = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // paramBundle wins over autoSaveBundle. The bundle object itself is stored, so changes
        // made through getAutoSaveBundle before saving are persisted.
        if (autoSaveEnabled && (paramBundle != null || autoSaveBundle != null)) {
            outState.putBundle("abstract_activity_param_bundle", paramBundle != null ? paramBundle : autoSaveBundle);
        }
        if (fragmentTabManager != null) {
            fragmentTabManager.saveState(outState);
        }
        Logger.log("AbstractActivity", activityName + ".onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This overwrites paramBundle, with null if the key is absent, replacing whatever onCreate
        // read.
        if (autoSaveEnabled && savedInstanceState != null) {
            this.paramBundle = savedInstanceState.getBundle("abstract_activity_param_bundle");
        }
        if (fragmentTabManager != null) {
            fragmentTabManager.restoreState(savedInstanceState);
        }
        Logger.log("AbstractActivity", activityName + ".onRestoreInstanceState");
    }

    /**
     * Affects onCreate only if called before it. Afterwards getAutoSaveBundle throws and nothing
     * is saved under the key.
     */
    public void disableAutoSaveBundle() {
        this.autoSaveEnabled = false;
    }

    /**
     * Returns the launch or restored arguments when present; otherwise it returns a lazily created
     * bundle that onSaveInstanceState will persist. Repeated calls return the same instance.
     */
    @NonNull
    public Bundle getAutoSaveBundle() {
        if (!autoSaveEnabled) {
            throw new RuntimeException("想要使用这个方法，请取消banAutoSaveBundle()的调用");
        }
        if (this.paramBundle != null) {
            return this.paramBundle;
        } else {
            if (this.autoSaveBundle == null) {
                this.autoSaveBundle = new Bundle();
            }
            return this.autoSaveBundle;
        }
    }

    /**
     * The current fragment gets the first chance, and returning true consumes the event.
     * Otherwise, with a non-empty back stack, the current page's VM is detached before the pop.
     * With an empty stack, onExit runs and the superclass handles back, which normally finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        AbstractFragment page = fragmentTabManager.getCurrentFragment();
        boolean doOnBackPress = true;
        if (page != null) {
            doOnBackPress = !page.onBackPressed();
        }
        if (doOnBackPress) {
            if (fragmentTabManager.getBackStackCount() > 0) {
                if (page != null) {
                    ContextWidget vm = page.getVM();
                    if (vm != null) {
                        fragmentTabManager.detachVM(vm);
                    }
                }
                fragmentTabManager.popBack();
            } else {
                onExit();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marked started because the activity is returning to the foreground, then the result is
        // forwarded to the VM after the superclass has dispatched it.
        started = true;
        super.onActivityResult(requestCode, resultCode, data);
        if (getVM() != null) {
            getVM().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        started = true;
        Logger.log("AbstractActivity", activityName + ".onNewIntent");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses activityName set in onApplyThemeResource.
        uniqueTag = activityName + System.currentTimeMillis();
        ActivityLifecycle.onCreated(this);
        fragmentTabManager = new FragmentTabManager(this);
        alive = true;
        started = true;
        // Created after alive is set and before any subclass code can post.
        uiHandler = new WeakHandler(this);
        if (autoSaveEnabled) {
            // On a fresh launch the intent extras become the arguments. After recreation, the
            // bundle saved by onSaveInstanceState is used instead.
            if (savedInstanceState == null) {
                paramBundle = getIntent().getExtras();
            } else {
                paramBundle = savedInstanceState.getBundle("abstract_activity_param_bundle");
            }
        }
        Logger.log("AbstractActivity", activityName + ".onCreate");
    }

    /**
     * The translucent flag lets content draw under the status bar. The colour is shown only
     * through the placeholder view from addStatusBarPlaceholder; without it, only the flag
     * changes.
     */
    @TargetApi(19)
    public final void tintStatusBarKitKat(@ColorInt int color) {
        Window window = getWindow();
        // 激活状态栏设置
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
        }
    }

    /**
     * The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
     * setStatusBarColor takes effect. The layout flags keep content laid out under the bar.
     */
    @TargetApi(21)
    public void tintStatusBarLollipop(@ColorInt int color) {
        Window window = getWindow();
        // 锁死透明状态栏设置
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 虚化状态栏并且在内容中布局
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public View statusBar;

    /**
     * Only on API 19 and 20, and only once per activity. It adds a view as tall as the status bar
     * to the decor view so tintStatusBarKitKat has something to colour.
     */
    public final void addStatusBarPlaceholder() {
        if (BuildUtil.sdkInt() >= 19 && BuildUtil.sdkInt() < 21) {
            if (statusBar == null) {
                ViewGroup mDecorView = (ViewGroup) getWindow().getDecorView();
                statusBar = new View(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        AppPlatform.getStatusBarHeight());
                statusBar.setLayoutParams(layoutParams);
                mDecorView.addView(statusBar);
            }
        }
    }

    /**
     * API 21 and above use the window status-bar colour, API 19 and 20 use the placeholder, and
     * lower levels are left unchanged.
     */
    public final void applyStatusBarColor(@ColorInt int color) {
        if (BuildUtil.sdkInt() >= 21) {
            tintStatusBarLollipop(color);
        } else if (BuildUtil.sdkInt() >= 19) {
            tintStatusBarKitKat(color);
        }
    }

    /**
     * Flow: optionally make the root content view fit system windows, resolve the colour, choose
     * icon mode from its lightness, then tint. For example, a white resource is light, so dark
     * icons are requested; if no strategy succeeds, the colour is replaced by transparent_dark so
     * light icons stay readable. Nothing happens below API 19.
     */
    public void setStatusBarColor(@ColorRes int colorRes, boolean fitsSysWindow) {
        if (BuildUtil.sdkInt() >= 19) {
            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup container = (ViewGroup) mContentView.getChildAt(0);
            // Turning this on makes the insets listener from setContentView pad the container.
            // Insets are re-requested only when attached, since attachment itself triggers an
            // insets pass.
            if (fitsSysWindow && container != null && !container.getFitsSystemWindows()) {
                container.setFitsSystemWindows(true);
                if (attached) {
                    ViewCompat.requestApplyInsets(container);
                }
            }
            int color = ContextCompat.getColor(this, colorRes);
            boolean lightBgColor = isLightColor(color);
            boolean changeFontColor = setStatusBarDark(lightBgColor);
            // 如果状态栏颜色是很浅的颜色，又不能改变字体颜色就把背景色设置为灰色
            if (lightBgColor && !changeFontColor) {
                color = ContextCompat.getColor(this, R.color.transparent_dark);
            }
            addStatusBarPlaceholder();
            applyStatusBarColor(color);
            AppPlatform.setLightStatusBar(this, lightBgColor);
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams wmlp = window.getAttributes();
                // Tests the resize bit of softInputMode. A new SoftInputResizer is attached on
                // every call where that bit is set.
                if ((wmlp.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) > 0) {
                    SoftInputResizer.attach(this);
                }
            }
        }
    }

    /**
     * Resizes the content view to the visible window area when the soft keyboard shows or hides.
     */
    private static class SoftInputResizer {

        public View contentView;
        public FrameLayout.LayoutParams contentParams;

        public int lastVisibleHeight;

        public SoftInputResizer(Activity activity) {
            FrameLayout contentFrameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
            this.contentView = contentFrameLayout.getChildAt(0);
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    postResize(SoftInputResizer.this);
                }
            });
            this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
        }

        public static void attach(Activity activity) {
            new SoftInputResizer(activity);
        }

        public static void postResize(SoftInputResizer resizer) {
            resizer.resizeContent();
        }

        /**
         * Height of the window area not covered by system UI or the keyboard, taken from the
         * visible display frame.
         */
        public final int getVisibleHeight() {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }

        /**
         * Runs on every global layout but changes layout only when the visible height moved.
         * lastVisibleHeight starts at 0, so the first pass always applies. Example: root 2000 and
         * visible 1200 give a difference of 800, which exceeds 500, so the height becomes 1200.
         * With visible 1900 the difference is 100 and the height becomes 1900.
         */
        public final void resizeContent() {
            int visibleHeight = getVisibleHeight();
            if (visibleHeight != lastVisibleHeight) {
                int rootViewHeight = contentView.getRootView().getHeight();
                int heightDifference = rootViewHeight - visibleHeight;
                if (heightDifference > (rootViewHeight / 4)) {
                    // keyboard probably just became visible
                    contentParams.height = rootViewHeight - heightDifference;
                } else {
                    // keyboard probably just became hidden
                    contentParams.height = visibleHeight;
                }
                contentView.requestLayout();
                lastVisibleHeight = visibleHeight;
            }
        }
    }

    /**
     * On API 19 and above, inflation is followed by the default status bar, which is
     * transparent_dark and fits system windows. The container is the first child of the content
     * frame.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if (BuildUtil.sdkInt() >= 19) {
            // 适配状态栏
            setDefaultStatusBar();
        }
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        final ViewGroup container = (ViewGroup) mContentView.getChildAt(0);
        ViewCompat.setOnApplyWindowInsetsListener(container, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                Object[] logArgs = {"AbstractActivity", "onApplyWindowInsets : view=", view, "  id=",
                        view.getId(), "  windowInsetsCompat=", windowInsets};
                // A fitting view is padded by the system-window insets, which are then consumed so
                // children do not apply them again. Otherwise padding is reset to zero, which
                // undoes earlier padding after resetStatusBar.
                if (ViewCompat.getFitsSystemWindows(view)) {
                    int left = windowInsets.getSystemWindowInsetLeft();
                    int top = windowInsets.getSystemWindowInsetTop();
                    int right = windowInsets.getSystemWindowInsetRight();
                    int bottom = windowInsets.getSystemWindowInsetBottom();
                    view.setPadding(left, top, right, bottom);
                    windowInsets = windowInsets.consumeSystemWindowInsets();
                } else {
                    view.setPadding(0, 0, 0, 0);
                }
                return windowInsets;
            }
        });
    }

    /**
     * Called from setContentView on API 19 and above, so every layout starts with this colour and
     * fitted content.
     */
    public void setDefaultStatusBar() {
        setStatusBarColor(R.color.transparent_dark, true);
    }

    /**
     * Reverses setDefaultStatusBar: content stops fitting system windows, so the insets listener
     * zeroes its padding, and the bar colour becomes fully transparent. Returns false only below
     * API 19, where nothing is changed.
     */
    public boolean resetStatusBar() {
        if (BuildUtil.sdkInt() < 19) {
            return false;
        }
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) mContentView.getChildAt(0);
        if (container != null && container.getFitsSystemWindows()) {
            container.setFitsSystemWindows(false);
            if (attached) {
                ViewCompat.requestApplyInsets(container);
            }
        }
        applyStatusBarColor(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The VM gets the first chance at menu items; the superclass is consulted only when the VM
        // is absent or returns false.
        if (getVM() != null && getVM().onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook for key events from the back-key listener built in the constructor; by default it
     * consumes nothing.
     */
    public boolean onInterceptEvent(int keyCode) {
        return false;
    }
}
