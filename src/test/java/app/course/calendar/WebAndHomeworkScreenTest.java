package app.course.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.R;
import com.velrator.liveparent.logic.base.webview.HtmlMainActivity;
import com.velrator.liveparent.mod_course.homework.HomeWorkActivity;
import com.velrator.liveparent.mod_home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.session.AppSession;
import ce.endpoints.WebUrl;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * From tab 1 of the home screen: a module whose page is H5 opens the app's web screen (/html/main) on
 * that page; 作业 opens the homework screen with its two H5 tabs and the homework still to do.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndHomeworkScreenTest {

    /** Child s2001: 2 homework, 1 preview and 1 pending to do (backend.properties). */
    private static final String PARENT = "13800000001";

    private StubServer backend;
    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.closeAll();
        }
        HostConfig.setBackendHost(null);
        if (backend != null) {
            backend.stop();
        }
        AppSession.logout();
    }

    /** A later start signed in as the parent, then a tap on the learning center's tab. */
    private void openLearningCenter() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Phone.laterStart();
        AppSession.login(backend.userIdOf(PARENT), backend.openSession(PARENT), "", "", 1);
        phone = new Phone();
        phone.launch();
        phone.runUntilShown(HomeActivity.class, 30000);
        assertTrue(phone.activities().toString(), phone.top().get() instanceof HomeActivity);
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(5000);
    }

    /** The learning center's 作业: the homework screen. */
    private HomeWorkActivity openHomework() throws Exception {
        openLearningCenter();
        assertTrue(phone.tap("作业"));
        phone.runUntilQuiet(3000);
        return (HomeWorkActivity) phone.top().get();
    }

    @Test
    public void h5ModuleOpensTheWebScreenOnItsPage() throws Exception {
        openLearningCenter();

        assertTrue(phone.tap("课堂报告"));
        Activity page = phone.top().get();
        assertTrue(String.valueOf(page), page instanceof HtmlMainActivity);
        WebView web = ((HtmlMainActivity) page).getWebView();
        assertNotNull(web);
        assertEquals(String.format(WebUrl.STUDENT_CLASSREPORT_LIST.url().url(), "s2001"),
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeworkOpensItsTabsWithTheHomeworkToDo() throws Exception {
        openLearningCenter();

        assertTrue(phone.tap("作业"));
        phone.runUntilQuiet(3000);
        Activity screen = phone.top().get();
        assertTrue(String.valueOf(screen), screen instanceof HomeWorkActivity);
        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.toString(), texts.contains("预习"));
        // the homework tab (shown first) counts homework + pending to do, from the backend
        TextView badge = ((HomeWorkActivity) screen).tabHost.getTab(0).getView().findViewById(R.id.tv_unread_numbers);
        assertTrue(badge.isShown());
        assertEquals("3", badge.getText().toString());
        WebView web = screen.findViewById(R.id.base_web_view);
        assertEquals(String.format(WebUrl.HOMEWORK_LIST.url().url(), "s2001"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aHomeworkPageWhoseViewIsMadeAgainShowsItsPageAgain() throws Exception {
        HomeWorkActivity screen = openHomework();
        CourseBaseFragment page = screen.homeworkFragment;

        // a fragment manager takes the page's view away and makes it again (as a pager does)
        screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(String.format(WebUrl.HOMEWORK_LIST.url().url(), "s2001"),
                shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkInAHomeworkPageGoesOnlyWhereThePageCanCheckIt() throws Exception {
        WebView web = openHomework().homeworkFragment.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(web, String.format(WebUrl.HOMEWORK_LIST.url().url(), "s2002")));
        // an address java.net.URL cannot read (another app's link) is not opened in the page
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=homework"));
    }
}
