/*
 * Drives the home activity, opened through its ARouter route under Robolectric, and checks what a
 * person sees and taps: the bottom-bar tab views, the login started for a result, tab selection
 * after a login result, badge events and the back-press hint. Each test opens home through
 * openHome. openHome builds the activity with a fromLaunch extra and keeps its controller in home,
 * so that tearDown can pause, stop and destroy it. Views are found by resource name through id and
 * tabViews. App classes are reached with Class.forName and staticCall. Login starts are read
 * through startedForResult, which polls because the start reaches the main looper only after a
 * background step. setUp must run before all of this: it binds the application into
 * BaseApplication.sCtx when needed, initialises ARouter and clears any pending scheme.
 */
package com.velrator.liveparent.mod_home;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's shell (route /mod_home/main): its four bottom tabs, the login it asks for when
 * logged out, tab switching after login and the tab badges. The app's classes are reached through
 * routes, resource names and reflection only, so this file compiles in any partial build.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Expected labels of the four tabs in bar order; index i here is compared with index i of
     * tabViews, so the order of the bar and of this array must agree.
     */
    private static final String[] TAB_TEXTS = {"首页", "学习中心", "邀请有礼", "我的"};

    private Application app;
    /**
     * Controller of the home activity the current test opened. openHome sets it and tearDown winds
     * it down; it stays null for a test that never opens home.
     */
    private ActivityController<? extends Activity> home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the manifest's application does both on a phone; a partial build may run without it
        Class<?> base = Class.forName("com.velrator.base.BaseApplication");
        // When the running application is already a BaseApplication, its static context is left
        // alone. Otherwise the public static field sCtx is set to this application, so code that
        // reads it still gets a Context.
        if (!base.isInstance(app)) {
            Field ctx = base.getField("sCtx");
            ctx.set(null, app);
        }
        ARouter.init(app); // no-op when the application did it already
        // no deep link left over: home replays a pending one on start (SchemeHandler)
        Class.forName("app.logging.Analytics").getMethod("clearPendingScheme").invoke(null);
    }

    @After
    public void tearDown() {
        if (home != null) {
            // Runs the rest of the lifecycle, so the activity of one test is destroyed before the
            // next test builds a new one.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void launchLoggedOutShowsFourTabsAndRequestsLogin() throws Exception {
        // fromLaunch true opens home as if from the app's start. In this case a logged-out home
        // asks for login by itself, without a tab click.
        Activity activity = openHome(true);

        List<View> tabs = tabViews(activity);
        assertEquals(4, tabs.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(TAB_TEXTS[i], tabText(tabs.get(i)));
            ImageView icon = tabs.get(i).findViewById(id("tab_icon"));
            // Each tab's tab_icon must hold a drawable, not only exist in the layout.
            assertNotNull("tab " + i + " has an icon", icon.getDrawable());
        }
        // the home page tab is the one selected, and only its text and icon show the selected state
        assertTrue(tabs.get(0).isSelected());
        assertFalse(tabs.get(1).isSelected());
        // The selected state is checked by colour alone. The two text colours only have to differ,
        // so the check holds whatever colours the theme picks.
        int selectedColor = ((TextView) tabs.get(0).findViewById(id("tab_text"))).getCurrentTextColor();
        int normalColor = ((TextView) tabs.get(1).findViewById(id("tab_text"))).getCurrentTextColor();
        assertTrue(selectedColor != normalColor);

        // Polls for the activity started for a result. It must carry request code 5018, and its
        // component must be the class ARouter resolves for /mod_login/main, so the login class is
        // never named here.
        ShadowActivity.IntentForResult login = startedForResult(activity);
        assertNotNull("logged out from the launch: login is asked for", login);
        assertEquals(5018, login.requestCode);
        assertEquals(routeClass("/mod_login/main").getName(), login.intent.getComponent().getClassName());
    }

    @Test
    public void openedDirectlyLoggedOutDoesNotAskForLogin() throws Exception {
        Activity activity = openHome(false);
        assertEquals(4, tabViews(activity).size());
        // With fromLaunch false and no session, home shows its tabs but starts nothing for a
        // result. null comes back only after the full polling, about two seconds of rounds.
        assertNull(startedForResult(activity));
    }

    @Test
    public void loginOnlyTabAsksForLoginAndOpensAfterLoginSucceeds() throws Exception {
        Activity activity = openHome(false);
        List<View> tabs = tabViews(activity);

        // Tab 1 needs a login. A click while logged out starts the login for result 5018 and
        // leaves tab 0 selected.
        tabs.get(1).performClick();
        idle();
        ShadowActivity.IntentForResult login = startedForResult(activity);
        assertNotNull(login);
        assertEquals(5018, login.requestCode);
        assertTrue("no switch before login", tabs.get(0).isSelected());
        assertFalse(tabs.get(1).isSelected());

        // the login screen answers 16 (logged in): the tab that was asked for opens
        staticCall("app.session.AppSession", "login",
                new Class<?>[]{String.class, String.class, String.class, String.class, int.class},
                "u1", "token1", "s1", "r1", 1);
        // The session is logged in by the call above before receiveResult delivers code 16, so
        // home finds a logged-in session when it handles the result.
        shadowOf(activity).receiveResult(login.intent, 16, null);
        idle();
        assertTrue(tabs.get(1).isSelected());
        assertFalse(tabs.get(0).isSelected());
    }

    @Test
    public void loginClosedWithoutSuccessKeepsTheTab() throws Exception {
        Activity activity = openHome(false);
        List<View> tabs = tabViews(activity);
        tabs.get(3).performClick();
        idle();
        ShadowActivity.IntentForResult login = startedForResult(activity);
        assertNotNull(login);
        // Result code 18 instead of 16: home must keep tab 0 selected rather than switch to tab 3.
        shadowOf(activity).receiveResult(login.intent, 18, null);
        idle();
        assertTrue(tabs.get(0).isSelected());
        assertFalse(tabs.get(3).isSelected());
    }

    @Test
    public void inviteTabWithoutActivityLinkShowsToastWhenLoggedIn() throws Exception {
        // Logging in before home opens means the click on tab 2 is not turned into a login
        // request, so the tab's own handling runs.
        staticCall("app.session.AppSession", "login",
                new Class<?>[]{String.class, String.class, String.class, String.class, int.class},
                "u1", "token1", "s1", "r1", 1);
        Activity activity = openHome(false);
        List<View> tabs = tabViews(activity);
        tabs.get(2).performClick();
        idle();
        // The click shows this exact toast text, since showedToast compares whole texts, and it
        // leaves the selection where it was.
        assertTrue(ShadowToast.showedToast("活动暂未开始"));
        assertTrue("a toast tab never becomes the selected one", tabs.get(0).isSelected());
        assertFalse(tabs.get(2).isSelected());
    }

    @Test
    public void loggedInTabClickSwitchesTabs() throws Exception {
        staticCall("app.session.AppSession", "login",
                new Class<?>[]{String.class, String.class, String.class, String.class, int.class},
                "u1", "token1", "s1", "r1", 1);
        // fromLaunch is true as in the first test, but with a session no login is started.
        Activity activity = openHome(true);
        assertNull("logged in: no login screen", startedForResult(activity));
        List<View> tabs = tabViews(activity);
        // Clicking tab 3 and then tab 0 checks that the selection moves away from the first tab
        // and back again.
        tabs.get(3).performClick();
        idle();
        assertTrue(tabs.get(3).isSelected());
        assertFalse(tabs.get(0).isSelected());
        tabs.get(0).performClick();
        idle();
        assertTrue(tabs.get(0).isSelected());
    }

    @Test
    public void badgeEventsShowCountMarkerAndText() throws Exception {
        Activity activity = openHome(false);
        // Tab 3 is the tab addressed by the path /mod_profile/user_center in the badge events
        // below. Its number badge and its marker are two separate views.
        View userCenter = tabViews(activity).get(3);
        TextView badge = userCenter.findViewById(id("tab_badge"));
        View marker = userCenter.findViewById(id("tab_remain"));

        // postBadge idles the main looper before it returns, so the views already show the event
        // at the next assert. A count of 5 shows as the text "5".
        postBadge("/mod_profile/user_center", 5);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());

        // Count 0 hides both the number and the marker.
        postBadge("/mod_profile/user_center", 0);
        assertTrue(badge.getVisibility() != View.VISIBLE);
        assertTrue(marker.getVisibility() != View.VISIBLE);

        // Count -1 shows the marker; the number view's state is not checked for it.
        postBadge("/mod_profile/user_center", -1);
        assertEquals(View.VISIBLE, marker.getVisibility());

        // The string event puts its text into the same badge view that shows counts.
        postBadgeText("/mod_profile/user_center", "新");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("新", badge.getText().toString());

        // another tab's badge is left alone, and a path no tab carries changes nothing
        postBadge("/mod_unknown/page", 3);
        // Only tabs 0 to 2 are checked, because tab 3 still shows the text badge from the event
        // before.
        for (View tab : tabViews(activity).subList(0, 3)) {
            assertTrue(tab.findViewById(id("tab_badge")).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void backOnHomeShowsTheExitHintInsteadOfClosing() throws Exception {
        Activity activity = openHome(false);
        // the last back press is process-wide and Robolectric's clock restarts each test: forget
        // a press another test made, so this one is the first
        Field lastPress = Class.forName("com.velrator.base.BaseApplication").getDeclaredField("sLastQuitPress");
        // The field is private, so setAccessible comes before setLong. The value 0 makes the press
        // below count as a first press.
        lastPress.setAccessible(true);
        lastPress.setLong(null, 0L);
        activity.onBackPressed();
        idle();
        assertTrue(ShadowToast.showedToast("再按一次返回桌面"));
        // One press only shows the hint and the activity keeps running; no second press is made
        // here.
        assertFalse(activity.isFinishing());
    }

    // ---- helpers ----

    private Activity openHome(boolean fromLaunch) throws Exception {
        // The activity class comes from the route, so the test never names the home class at
        // compile time.
        Class<?> cls = routeClass("/mod_home/main");
        Intent intent = new Intent(app, cls);
        // Decides whether a logged-out home asks for login on its own (true) or only when a tab is
        // clicked (false), as the first two tests show.
        intent.putExtra("fromLaunch", fromLaunch);
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        // Kept before setup runs, so tearDown still finds the controller when a later step of this
        // method fails.
        home = c;
        // setup creates, starts, resumes and shows the activity. The idle after it runs whatever
        // those steps posted to the main looper.
        c.setup();
        idle();
        return c.get();
    }

    /**
     * The next activity started for a result. ARouter runs its interceptors on a background thread
     * and starts the activity from the main looper afterwards, so this waits a little for it.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) throws InterruptedException {
        // 100 rounds of idle plus a 20 ms sleep give the background step about two seconds. An
        // intent that is found is taken out of the shadow's list, so a second call returns the
        // next one, or null.
        for (int i = 0; i < 100; i++) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static Class<?> routeClass(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        // completion looks the path up in ARouter's route table and fills in the destination class
        // without starting any activity.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        // getIdentifier gives 0 for an unknown name. The assertion turns that into a failure that
        // names the id, instead of a null view further on.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        assertTrue("id " + name, id != 0);
        return id;
    }

    /** The tab views of the bottom bar, in order (roots of home_bottom_tab_item). */
    private List<View> tabViews(Activity activity) {
        List<View> out = new ArrayList<>();
        // Searches only under tab_bottom, so views with the home_tab_item id elsewhere in the
        // activity are not counted.
        collectTabs(activity.findViewById(id("tab_bottom")), id("home_tab_item"), out);
        return out;
    }

    private static void collectTabs(View v, int itemId, List<View> out) {
        // A matching view is taken as a whole and its children are not searched. The depth-first
        // walk visits children by index, so the list keeps the bar's child order.
        if (v.getId() == itemId) {
            out.add(v);
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTabs(g.getChildAt(i), itemId, out);
            }
        }
    }

    private String tabText(View tab) {
        return ((TextView) tab.findViewById(id("tab_text"))).getText().toString();
    }

    private void postBadge(String routerPath, int count) throws Exception {
        // The (String, int) constructor takes the route path that picks the tab and the badge
        // count.
        Object event = Class.forName("app.tab.home.TabBadgeEvent")
                .getConstructor(String.class, int.class).newInstance(routerPath, count);
        // Count events go under evt_home_tab_badge, a different key from the one postBadgeText
        // uses for text events.
        post("evt_home_tab_badge", event);
    }

    private void postBadgeText(String routerPath, String text) throws Exception {
        Object event = Class.forName("app.tab.home.TabBadgeStringEvent")
                .getConstructor(String.class, String.class).newInstance(routerPath, text);
        post("evt_home_tab_badge_string", event);
    }

    /** EventBus.observe(key, type).setValue(event), as the app's modules post. */
    private void post(String key, Object event) throws Exception {
        Class<?> bus = Class.forName("ce.eventbus.EventBus");
        Object instance = bus.getField("INSTANCE").get(null);
        Object observable = bus.getMethod("observe", String.class, Class.class)
                .invoke(instance, key, event.getClass());
        // setValue is looked up on EvtObservable, not on the class of the returned object, so the
        // call works for any subclass that observe returns.
        Method setValue = Class.forName("ce.eventbus.EvtObservable").getMethod("setValue", Object.class);
        setValue.invoke(observable, event);
        // Idles so that anything the new value posted to the main looper has run before the caller
        // asserts.
        idle();
    }

    private static Object staticCall(String className, String method, Class<?>[] types, Object... args)
            throws Exception {
        // Only for static methods: invoke gets null as the receiver.
        return Class.forName(className).getMethod(method, types).invoke(null, args);
    }
}
