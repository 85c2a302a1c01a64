package com.velrator.liveparent.mod_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.R;
import com.velrator.liveparent.logic.base.webview.HtmlMainActivity;
import com.velrator.liveparent.mod_home.HomeActivity;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.course.calendar.HomeFragment;
import app.news.Conversation;
import app.news.NewsEntity;
import app.news3.NewsManager;
import app.session.AppSession;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * The message center (/mod_news/activity) opened from the learning center's message button: it
 * lists the news the store holds for the conversation, newest first; tapping one marks it read
 * (the button's dot clears) and opens the page it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    private static final String PARENT = "13800000001";
    private static final String REPORT_URL = "http://127.0.0.1/report?id=7";

    private StubServer backend;
    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            phone.closeAll();
        }
        // the store is the process's: empty it, as the next start in a new process would find it
        for (Conversation c : NewsManager.INSTANCE.getConversationManager().getConversationList()) {
            NewsManager.INSTANCE.getConversationManager().removeConversation(c.getId());
        }
        HostConfig.setBackendHost(null);
        if (backend != null) {
            backend.stop();
        }
        AppSession.logout();
    }

    /** A later start signed in, then a tap on the learning center's tab. */
    private HomeFragment openLearningCenter() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Phone.laterStart();
        AppSession.login(backend.userIdOf(PARENT), backend.openSession(PARENT), "", "", 1);
        phone = new Phone();
        phone.launch();
        HomeActivity home = null;
        // the start screen moves on to home after its own delays: a busy machine needs longer
        for (int wait = 0; wait < 6 && home == null; wait++) {
            phone.runUntilQuiet(5000);
            for (Activity a : phone.activities()) {
                if (a instanceof HomeActivity) {
                    home = (HomeActivity) a;
                }
            }
        }
        assertNotNull("home screen reached: " + phone.activities(), home);
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(5000);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.isVisible()) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("tab 1 shows no learning center");
    }

    /** A company notice as the store receives it (conversation id = its type's name). */
    private static void receive(String id, String title, int type, String url, long time) {
        NewsEntity news = new NewsEntity(id, AppSession.getUserId(), "COMPANY_NEWS", "COMPANY_NEWS",
                "{\"tt\":\"" + title + "\",\"tv\":\"点击查看\",\"url\":\"" + url + "\"}",
                new NewsConversationType.COMPANY_NEWS(), type, "bid-" + id, true, time, "");
        NewsManager.INSTANCE.getConversationManager().addNews(news);
    }

    private void openMessageCenter(HomeFragment center) throws InterruptedException {
        center.requireView().findViewById(R.id.rl_message).performClick();
        phone.runUntilQuiet(3000);
    }

    @Test
    public void storedMessageShowsAndATapReadsItAndOpensItsPage() throws Exception {
        HomeFragment center = openLearningCenter();
        receive("n1", "课堂报告已生成", 601, REPORT_URL, System.currentTimeMillis());
        phone.runUntilQuiet(3000);
        View dot = center.requireView().findViewById(R.id.stroke);
        assertEquals(View.VISIBLE, dot.getVisibility());

        openMessageCenter(center);
        assertTrue(phone.activities().toString(), phone.top().get() instanceof NewsActivity);
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("课堂报告已生成"));

        assertTrue(phone.tap("课堂报告已生成"));
        Activity page = phone.top().get();
        assertTrue(phone.activities().toString(), page instanceof HtmlMainActivity);
        assertEquals(REPORT_URL, page.getIntent().getStringExtra("html_url"));
        assertEquals(0, NewsManager.INSTANCE.getConversationManager().getTotalUnreadCount());

        page.finish();
        phone.runUntilQuiet(3000);
        phone.top().get().finish();
        phone.runUntilQuiet(3000);
        assertTrue(phone.top().get() instanceof HomeActivity);
        assertEquals("read: the message button's dot clears", View.GONE, dot.getVisibility());
    }

    @Test
    public void newestMessageComesFirstWhateverTheOrderTheyArrived() throws Exception {
        HomeFragment center = openLearningCenter();
        long now = System.currentTimeMillis();
        receive("late", "新的通知", 0, REPORT_URL, now);
        receive("early", "旧的通知", 0, REPORT_URL, now - 60_000L);
        phone.runUntilQuiet(3000);

        openMessageCenter(center);
        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.toString(), texts.contains("旧的通知"));
        assertTrue(texts.toString(), texts.indexOf("新的通知") < texts.indexOf("旧的通知"));
    }

    @Test
    public void withNoMessageStoredTheMessageCenterClosesBackToTheLearningCenter() throws Exception {
        HomeFragment center = openLearningCenter();
        Opened opened = new Opened();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(opened);

        openMessageCenter(center);
        assertTrue(opened.list.toString(), opened.list.size() == 1 && opened.list.get(0) instanceof NewsActivity);
        assertTrue(opened.list.get(0).isFinishing());
        assertTrue(phone.activities().toString(), phone.top().get() instanceof HomeActivity);
        assertEquals(View.GONE, center.requireView().findViewById(R.id.stroke).getVisibility());
    }

    /** The screens created from now on. */
    private static final class Opened implements android.app.Application.ActivityLifecycleCallbacks {
        final List<Activity> list = new java.util.ArrayList<>();

        @Override public void onActivityCreated(Activity a, android.os.Bundle state) { list.add(a); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
