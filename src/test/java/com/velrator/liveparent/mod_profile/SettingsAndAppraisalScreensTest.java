/*
 * Checks two screens reached from the user centre by starting the app as a parent who is already
 * signed in. openUserCenter starts the default StubServer, marks a later start, logs in, launches
 * the app, waits for the home route's activity, then taps 我的. Screens are identified by resolving
 * their ARouter routes to destination classes, so no screen class is imported. Web content is
 * checked through the URLs that Robolectric's WebView shadow recorded as last loaded.
 */
package com.velrator.liveparent.mod_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.velrator.base.BaseApplication;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSession;
import ce.endpoints.WebUrl;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * The screens the user centre (home tab 3) opens: 设置 (/mod_profile/activity/main), where the
 * parent signs out, and 我的评价 (/mod_course/appraise_list) with its two H5 tabs. Signed in against
 * the backend stand-in; the screens are reached through the app only.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAppraisalScreensTest {

    /** Child s2001 (backend.properties). */
    private static final String PARENT = "13800000001";

    /**
     * Null until openUserCenter starts it; tearDown checks for that.
     */
    private StubServer server;
    /**
     * JUnit creates a new test instance per test method, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        // Screens are closed before the backend host is cleared and the server stops.
        phone.closeAll();
        HostConfig.setBackendHost(null);
        if (server != null) {
            server.stop();
        }
        AppSession.logout();
    }

    private void openUserCenter() throws Exception {
        // Default data only; these screens need no extra lines.
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // a later start of a signed-in parent: the app loads the account and its children itself
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Called before login and launch, so the launch runs as a later start of a signed-in
        // parent.
        Phone.laterStart();
        AppSession.login(server.userIdOf(PARENT), server.openSession(PARENT), "", "", 1);
        phone.launch();
        // A long limit, since home appears only after the app has loaded the account and its
        // children.
        phone.runUntilShown(routeClass("/mod_home/main"), 30000);
        assertEquals(routeClass("/mod_home/main"), phone.top().get().getClass());
        assertTrue(phone.tap("我的"));
        phone.runUntilQuiet(5000);
    }

    private static Class<?> routeClass(String route) {
        Postcard postcard = ARouter.getInstance().build(route);
        // completion fills the postcard's destination from the route table; without it
        // getDestination() has nothing to return.
        LogisticsCenter.completion(postcard);
        return postcard.getDestination();
    }

    private static void collectWebViews(View view, List<String> urls) {
        // WebView is itself a ViewGroup, so it is tested first; its children are not walked.
        if (view instanceof WebView) {
            urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), urls);
            }
        }
    }

    private List<String> loadedPages() {
        List<String> urls = new ArrayList<>();
        // URLs come in view-tree order from the top activity's decor view.
        collectWebViews(phone.top().get().getWindow().getDecorView(), urls);
        return urls;
    }

    @Test
    public void settingsLogoutReturnsHomeWithTheLogin() throws Exception {
        openUserCenter();
        assertTrue(phone.tap("设置"));
        phone.runUntilQuiet(3000);
        assertEquals(routeClass("/mod_profile/activity/main"), phone.top().get().getClass());
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("关于我们"));

        assertTrue(phone.tap("退出登录"));
        // Signing out asks for confirmation first.
        assertTrue(Phone.visibleTexts().contains("确定要退出登录吗？"));
        assertTrue(phone.tap("确定"));
        phone.runUntilQuiet(5000);

        assertFalse(AppSession.isLoggedIn());
        // The login screen is on top, home is still underneath, and settings has finished.
        assertEquals(routeClass("/mod_login/main"), phone.top().get().getClass());
        List<Class<?>> screens = new ArrayList<>();
        for (Activity a : phone.activities()) {
            screens.add(a.getClass());
        }
        assertTrue(screens.toString(), screens.contains(routeClass("/mod_home/main")));
        assertFalse(screens.toString(), screens.contains(routeClass("/mod_profile/activity/main")));
    }

    @Test
    public void appraisalsOpenWithTheirTwoTabsLoadingTheirPages() throws Exception {
        openUserCenter();
        assertTrue(phone.tap("我的评价"));
        phone.runUntilQuiet(3000);
        assertEquals(routeClass("/mod_course/appraise_list"), phone.top().get().getClass());
        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.toString(), texts.contains("待评价") && texts.contains("已评价"));
        // The route's URL template is filled with child id s2001.
        String waiting = String.format(WebUrl.WAIT_APPRAISE_LIST.url().url(), "s2001");
        // At first only the waiting tab's WebView has loaded a page.
        assertEquals(List.of(waiting), loadedPages());

        assertTrue(phone.tap("已评价"));
        phone.runUntilQuiet(2000);
        String done = String.format(WebUrl.APPRAISE_LIST.url().url(), "s2001");
        // After switching tabs both pages are loaded, the waiting tab's first in tree order.
        assertEquals(List.of(waiting, done), loadedPages());
    }
}
