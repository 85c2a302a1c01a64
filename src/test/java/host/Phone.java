package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.storage.PreferenceStore;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velrator.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a phone under Robolectric, and nothing of the app: it starts activities as the
 * activity manager would (the launcher, a route, and every activity the app itself starts), hands
 * results back to the activity that asked, runs the main looper, and reads what the screen shows.
 * It runs the services the app starts or binds, and its location provider has a fix.
 */
public final class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Object> answeredPermissionRequests = new ArrayList<>();
    /** How the system's permission dialog is answered: granted unless told otherwise. */
    private boolean grantPermissions = !"deny".equals(System.getProperty("permissions"));

    public Phone grantPermissions(boolean grant) {
        grantPermissions = grant;
        return this;
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        intent.setClassName(app, found.get(0).activityInfo.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /** Starts the activity behind an ARouter path, as `am start` with its component would. */
    public Activity open(String route) {
        return open(route, new Bundle());
    }

    /** As {@link #open(String)}, with the extras that `am start --es key value` would give. */
    public Activity open(String route, Bundle extras) {
        Postcard postcard = ARouter.getInstance().build(route);
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    public Activity start(Intent intent) {
        // as on a phone, an activity that the manifest does not declare is not started, whether the host
        // (`am start`) or the app asks for it
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("Unable to find explicit activity class " + intent.getComponent()
                    + "; have you declared this activity in your AndroidManifest.xml?");
        }
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (bringBack(intent)) {
            return top().get();
        }
        if (!stack.isEmpty()) {
            top().pause();
        }
        stack.add(controller);
        controller.setup();
        settle();
        return top() == null ? null : top().get();
    }

    /**
     * As the activity manager treats an activity already on the stack: singleTask, singleTop (on top)
     * or FLAG_ACTIVITY_CLEAR_TOP end the activities above it; a singleTask / singleTop one then gets
     * the intent (onNewIntent), a standard one ends too and a new one is made (false).
     */
    private boolean bringBack(Intent intent) {
        int existing = -1;
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                existing = i;
            }
        }
        if (existing < 0) {
            return false;
        }
        int launchMode;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        boolean singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (!singleTask && !clearTop && !(singleTop && existing == stack.size() - 1)) {
            return false;
        }
        while (stack.size() - 1 > existing) {
            finish(stack.size() - 1);
        }
        if (!singleTask && !singleTop) {
            finish(existing);
            return false;
        }
        stack.get(existing).newIntent(intent);
        settle();
        return true;
    }

    /**
     * A later start: privacy was agreed and the permissions granted before, and this version already
     * ran (as BaseApplication records it at its start).
     */
    public static void laterStart() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore.putBoolean("sp_key_agreed_privacy", true);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        java.lang.reflect.Method checkFirstRun = BaseApplication.class.getDeclaredMethod("checkFirstRun");
        checkFirstRun.setAccessible(true);
        checkFirstRun.invoke(app);
    }

    /** The app's screens close, as when its process ends. */
    public void closeAll() {
        for (Activity a : activities()) {
            a.finish();
        }
        settle();
    }

    /** Runs the main looper and follows what the app started or finished until nothing changes. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
            if (answerPermissionRequest()) {
                changed = true;
            }
            if (runServices()) {
                changed = true;
            }
            Intent next = nextStarted();
            if (next != null) {
                changed = true;
                if (next.getComponent() == null) {
                    ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                            .resolveActivity(next, 0);
                    if (info == null) {
                        // the system's permission dialog is answered above; other screens (settings,
                        // other apps) are not part of this app
                        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                            System.out.println("(opens a screen outside the app: " + next + ")");
                        }
                        continue;
                    }
                    next.setComponent(info.getComponentInfo().getComponentName());
                }
                start(next);
            }
            if (!changed) {
                return;
            }
        }
    }

    /**
     * Lets time pass as on a phone: answers from other threads (HTTP, the database) reach the main
     * looper, and what they start is followed, until the screen has not changed for a second or the
     * limit has passed.
     */
    public void runUntilQuiet(long limitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMillis;
        long quietSince = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            settle();
            String now = (top() == null ? "" : top().get().getClass().getName()) + visibleTexts();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
            // the main looper's clock moves on as the real one does, so delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /**
     * Runs the phone (the main looper and its clock, and what the app starts) until {@code done} holds;
     * past the limit it fails with what the screen shows.
     */
    public void runUntil(BooleanSupplier done, long limitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within " + limitMillis / 1000 + " s: " + visibleTexts()
                        + " toast: " + ShadowToast.getTextOfLatestToast() + " stack: " + activities());
            }
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * As {@link #runUntilQuiet}, again and again until an activity of {@code type} is on the stack or the
     * limit has passed (on a loaded machine the app may wait longer than a second for an answer).
     */
    public void runUntilShown(Class<?> type, long limitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMillis;
        do {
            runUntilQuiet(end - System.currentTimeMillis());
            for (Activity a : activities()) {
                if (type.isInstance(a)) {
                    return;
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The system's permission dialog, answered as a person would: all granted or all denied. */
    private boolean answerPermissionRequest() {
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request == null || answeredPermissionRequests.contains(request)) {
                continue;
            }
            answeredPermissionRequests.add(request);
            int[] results = new int[request.requestedPermissions.length];
            if (grantPermissions) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }
        return false;
    }

    private Intent nextStarted() {
        for (ActivityController<? extends Activity> c : stack) {
            Intent i = shadowOf(c.get()).getNextStartedActivity();
            if (i != null) {
                return i;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void finish(int index) {
        ActivityController<? extends Activity> done = stack.remove(index);
        ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        // the activity below gets the result it asked for, also when the finished one was under another
        // (it sees it as it comes back on top)
        if (index > 0) {
            Activity caller = stack.get(index - 1).get();
            ShadowActivity.IntentForResult asked;
            while ((asked = shadowOf(caller).getNextStartedActivityForResult()) != null) {
                if (asked.requestCode >= 0 && asked.intent.getComponent() != null && asked.intent.getComponent()
                        .getClassName().equals(done.get().getClass().getName())) {
                    shadowOf(caller).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
                    break;
                }
            }
            if (index == stack.size()) {
                stack.get(index - 1).resume();
            }
        }
    }

    /** The activities on the back stack, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    public ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Root views of every window on the screen: the activity's and its dialogs'. */
    public static List<View> windows() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        for (View v : views) {
            if (v.isShown()) {
                shown.add(v);
            }
        }
        // activities' windows first, then the dialogs over them, each in the order they were added
        shown.sort((a, b) -> Integer.compare(type(a), type(b)));
        return shown;
    }

    private static int type(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
    }

    /** The texts a person sees, window by window. */
    public static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the first visible view that shows the given text (or its clickable parent). As on a phone, a
     * tap that lands on a disabled view does nothing: then it reports false, as for a text not shown.
     */
    public boolean tap(String text) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            View v = find(windows.get(w), text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (!v.isEnabled()) {
                    return false;
                }
                v.performClick();
                settle();
                return true;
            }
        }
        return false;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Draws every window, dialogs centred over the activity, into one PNG. */
    public static void screenshot(File png) throws IOException {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            return;
        }
        View base = windows.get(0);
        int width = Math.max(1, base.getWidth());
        int height = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < windows.size(); i++) {
            View v = windows.get(i);
            int save = canvas.save();
            if (i > 0) {
                canvas.drawColor(0x80000000);
                canvas.translate((width - v.getWidth()) / 2f, (height - v.getHeight()) / 2f);
            }
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- the phone's services and location ----------------------------------------------------------

    /** A service of the app that runs: what the system keeps of it. */
    private static final class RunningService {
        final ComponentName name;
        final ServiceController<? extends Service> controller;
        /** The binder onBind gave for each distinct intent. */
        final Map<Intent.FilterComparison, IBinder> binders = new LinkedHashMap<>();
        final List<ServiceConnection> connections = new ArrayList<>();
        boolean started;
        int lastStartId;

        RunningService(ComponentName name, ServiceController<? extends Service> controller) {
            this.name = name;
            this.controller = controller;
        }
    }

    private final Map<ComponentName, RunningService> services = new LinkedHashMap<>();

    /** A phone switched on: it knows where it is (see {@link #giveLocationFix}). */
    public Phone() {
        giveLocationFix();
    }

    /**
     * The system's part for the app's own services, as the app's calls ask: a started service is created
     * (once) and gets each start command; a bound one is created (with BIND_AUTO_CREATE), its onBind
     * binder goes to the connection (once per connection); it ends when it is stopped and no one is bound,
     * or when its last connection unbinds and it was not started. Returns whether anything happened.
     */
    private boolean runServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            RunningService s = service(intent, true);
            if (s != null) {
                s.started = true;
                s.controller.get().onStartCommand(intent, 0, ++s.lastStartId);
            }
        }
        for (ShadowServiceBinding.Call call : ShadowServiceBinding.current().takeCalls()) {
            changed = true;
            if (call.intent == null) {
                unbind(call.connection);
                continue;
            }
            RunningService s = service(call.intent, (call.flags & android.content.Context.BIND_AUTO_CREATE) != 0);
            if (s == null || s.connections.contains(call.connection)) {
                continue;
            }
            s.connections.add(call.connection);
            Intent.FilterComparison key = new Intent.FilterComparison(call.intent);
            if (!s.binders.containsKey(key)) {
                s.binders.put(key, s.controller.get().onBind(call.intent));
            }
            IBinder binder = s.binders.get(key);
            call.executor.execute(() -> {
                if (binder != null) {
                    call.connection.onServiceConnected(s.name, binder);
                } else {
                    call.connection.onNullBinding(s.name);
                }
            });
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            changed = true;
            RunningService s = service(intent, false);
            if (s != null) {
                s.started = false;
                endIfUnused(s);
            }
        }
        return changed;
    }

    /** The running service the intent names, created if asked; null for a service outside the app. */
    private RunningService service(Intent intent, boolean create) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            System.out.println("(a service outside the app: " + intent + ")");
            return null;
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        RunningService s = services.get(name);
        if (s == null && create) {
            try {
                Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
                s = new RunningService(name, Robolectric.buildService(cls, intent).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, s);
        }
        return s;
    }

    private void unbind(ServiceConnection connection) {
        for (RunningService s : new ArrayList<>(services.values())) {
            if (s.connections.remove(connection) && s.connections.isEmpty()) {
                for (Intent.FilterComparison key : s.binders.keySet()) {
                    s.controller.get().onUnbind(key.getIntent());
                }
                s.binders.clear();
                endIfUnused(s);
            }
        }
    }

    private void endIfUnused(RunningService s) {
        if (!s.started && s.connections.isEmpty()) {
            services.remove(s.name);
            s.controller.destroy();
        }
    }

    /**
     * The phone's location provider has a fresh fix: a point in 北京 (one of the backend stand-in's
     * cities), or the one given with -Dlocation=LAT,LNG. The phone's geocoder is {@link ShadowGeocoder}.
     */
    private static void giveLocationFix() {
        String[] at = System.getProperty("location", "39.9087,116.3975").split(",");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(Double.parseDouble(at[0].trim()));
        fix.setLongitude(Double.parseDouble(at[1].trim()));
        fix.setAccuracy(30f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }
}
