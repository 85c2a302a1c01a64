/*
 * Calls SchemeHandler's INSTANCE and the static methods of Analytics by reflection, and idles
 * Robolectric's main looper by hand so navigation posted there runs before the assertions. setUp
 * puts the Robolectric application into BaseApplication's static sCtx when the application is not
 * a BaseApplication. It also initialises ARouter and clears the pending scheme and the
 * login-pending flag. Each test sets a pending URL and runs consumePendingScheme on a bare
 * activity. It then checks the pending scheme, the login-pending flag and the intents that
 * activity recorded.
 */
package app.home.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

/**
 * SchemeHandler's dispatch of a pending deep link ("order", "learning_center"): logged out it asks
 * for login (request 5999) and keeps the scheme for the replay; logged in the order list opens and the
 * scheme is consumed. The app is reached by reflection, so this file compiles in any partial build.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeDispatchTest {

    private ActivityController<Activity> caller;
    /**
     * SchemeHandler's INSTANCE, held as Object because it is reached only by reflection.
     */
    private Object handler;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> base = Class.forName("com.velrator.base.BaseApplication");
        // sCtx is written only when the running application is not already a BaseApplication.
        if (!base.isInstance(app)) {
            Field ctx = base.getField("sCtx");
            ctx.set(null, app);
        }
        // ARouter is initialised before any test makes the handler navigate.
        ARouter.init(app);
        handler = Class.forName("app.home.launch.SchemeHandler").getField("INSTANCE").get(null);
        // Each test starts with no pending scheme and no login wait.
        analytics("clearPendingScheme");
        analytics("setLoginPending", false);
        // setup() takes the activity to the resumed state, so it can start other activities and
        // record them.
        caller = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        caller.pause().stop().destroy();
        // the scheme state is process-wide: leave none behind for other tests
        analytics("clearPendingScheme");
        analytics("setLoginPending", false);
    }

    @Test
    public void orderWhenLoggedOutAsksForLoginAndKeepsTheScheme() throws Exception {
        analytics("setPendingUrl", "order");
        // The handler reads the pending URL set just above. consume then idles the looper so the
        // navigation it posted has run.
        consume();

        assertEquals("order", analytics("getPendingScheme"));
        assertEquals(true, analytics("isLoginPending"));
        ShadowActivity.IntentForResult login = startedForResult(caller.get());
        assertNotNull(login);
        // The login screen must be started for result with request code 5999.
        assertEquals(5999, login.requestCode);
    }

    @Test
    public void orderWhenLoggedInOpensTheOrderListAndConsumesTheScheme() throws Exception {
        // Signs in before the scheme is set, so the handler takes the logged-in path.
        login();
        analytics("setPendingUrl", "order");
        consume();

        assertNull(analytics("getPendingScheme"));
        Intent started = shadowOf(caller.get()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.velrator.liveparent.mod_order.list.MyOrderListActivity",
                started.getComponent().getClassName());
        assertFalse((Boolean) analytics("isLoginPending"));
    }

    @Test
    public void unknownOrEmptySchemeCountsAsDoneAndOpensNothing() throws Exception {
        // dispatchScheme returns true for an unknown name and for null. The check below shows that
        // neither call starts an activity.
        Object ok = handler.getClass().getMethod("dispatchScheme", Activity.class, String.class)
                .invoke(handler, caller.get(), "no_such_page");
        assertTrue((Boolean) ok);
        ok = handler.getClass().getMethod("dispatchScheme", Activity.class, String.class)
                .invoke(handler, caller.get(), null);
        assertTrue((Boolean) ok);
        assertNull(shadowOf(caller.get()).getNextStartedActivity());
    }

    // ---- helpers ----

    private void consume() throws Exception {
        handler.getClass().getMethod("consumePendingScheme", Activity.class).invoke(handler, caller.get());
        // Navigation is posted to the main looper, so it has not run until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login() throws Exception {
        // Passes a user id, a token, two more strings and the int 1, matching AppSession.login's
        // five parameters.
        Class.forName("app.session.AppSession").getMethod("login", String.class, String.class, String.class,
                String.class, int.class).invoke(null, "u1", "token1", "s1", "r1", 1);
    }

    private static Object analytics(String method, Object... args) throws Exception {
        Class<?> a = Class.forName("app.logging.Analytics");
        for (java.lang.reflect.Method m : a.getMethods()) {
            // A method matches by name, argument count and being static, and the first match wins.
            // Primitive arguments arrive boxed, as in false for setLoginPending, and invoke
            // unboxes them.
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                return m.invoke(null, args);
            }
        }
        // Reached when no static method has that name and argument count.
        throw new NoSuchMethodException(method);
    }

    /** ARouter starts the login screen from the main looper after its interceptors ran. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) throws InterruptedException {
        // Polls up to 100 times, idling the looper and then sleeping 20 ms each round, about 2
        // seconds in all. It returns null if no activity was started for result in that time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
