/*
 * Robolectric tests that start the parent app signed in, switch to the learning-center tab, put
 * news straight into the shared conversation store, and then check the message center's rows,
 * unread marks, order and navigation. Every test first calls openLearningCenter, which starts the
 * stub backend, points HostConfig at it, logs the parent in and launches the phone until
 * HomeActivity shows. receive builds a NewsEntity with a JSON body and adds it to NewsManager's
 * conversation manager, and row looks up a laid-out conversation row by its title. tearDown
 * releases what openLearningCenter set up and empties the store, which outlives a single test.
 */
package com.velrator.liveparent.mod_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrator.base.BaseApplication;
import com.velrator.base.view.ptr.PtrRecyclerView;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.agreement.StudentInfoManager;
import app.course.calendar.HomeFragment;
import app.news.Conversation;
import app.news.NewsEntity;
import app.news3.NewsManager;
import app.session.AppSession;
import ce.adapter.BaseRecyclerAdapter2;
import ce.host.HostConfig;
import ce.util.UiThread;
import host.Phone;
import news.binding.ConversationItemBinding;
import stubserver.StubServer;

/**
 * The message center (/mod_news/activity) opened from the learning center's message button: it
 * lists the conversations the store holds with their unread marks (the empty view when there is
 * none); a row opens that conversation's news, newest first; tapping one marks it read (its row's
 * mark clears) and opens the page it links to.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * The same number is used both to look up the user id and to open a session on the stub
     * server.
     */
    private static final String PARENT = "13800000001";
    /**
     * Put into every seeded news body; the first test checks that it reaches the web page as its
     * html_url extra.
     */
    private static final String REPORT_URL = "http://127.0.0.1/report?id=7";

    /**
     * Set only inside openLearningCenter, so it can still be null in tearDown if a test failed
     * before that point.
     */
    private StubServer backend;
    private Phone phone;

    @After
    public void tearDown() throws InterruptedException {
        // Null when the test failed before openLearningCenter created the phone.
        if (phone != null) {
            phone.closeAll();
        }
        // the store is the process's: empty it, as the next start in a new process would find it
        for (Conversation c : NewsManager.INSTANCE.getConversationManager().getConversationList()) {
            NewsManager.INSTANCE.getConversationManager().removeConversation(c.getId());
        }
        // the deletes run on the disk thread for the signed-in parent: let them finish first
        CountDownLatch deleted = new CountDownLatch(1);
        // The latch counts down only once the marker posted to the disk thread has run, and the
        // wait lasts at most five seconds.
        UiThread.post(UiThread.DISK, deleted::countDown);
        deleted.await(5, TimeUnit.SECONDS);
        // HostConfig is static, so the host is cleared before the server it names stops.
        HostConfig.setBackendHost(null);
        if (backend != null) {
            backend.stop();
        }
        // Logout comes last because the deletes above are made for the parent who is signed in.
        AppSession.logout();
    }

    /** A later start signed in, then a tap on the learning center's tab. */
    private HomeFragment openLearningCenter() throws Exception {
        // start(0) and hostSetting() together give the host that the app's requests are sent to.
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Set up before login and launch so that the launch counts as a later start, not a first
        // one.
        Phone.laterStart();
        // The session must exist before launch so that the start screen goes on to home instead of
        // asking for a login.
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
        // tap returns false when no view with that text was tapped, so a missing tab fails here
        // and not later.
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(5000);
        // Only a visible HomeFragment counts, because the manager can also hold other tabs'
        // fragments.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.isVisible()) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("tab 1 shows no learning center");
    }

    /** A company notice as the store receives it (conversation id = its type's name). */
    private static void receive(String id, String title, int type, String url, long time) {
        // The default kind is COMPANY_NEWS, which is why the tests find that conversation's row by
        // the title "COMPANY_NEWS".
        receive(new NewsConversationType.COMPANY_NEWS(), id, title, type, url, time);
    }

    private static void receive(NewsConversationType kind, String id, String title, int type, String url, long time) {
        // title and url are pasted into the JSON without escaping, so they must not contain quotes
        // or backslashes.
        NewsEntity news = new NewsEntity(id, AppSession.getUserId(), kind.name(), kind.name(),
                "{\"tt\":\"" + title + "\",\"tv\":\"点击查看\",\"url\":\"" + url + "\"}",
                kind, type, "bid-" + id, true, time, "");
        NewsManager.INSTANCE.getConversationManager().addNews(news);
    }

    /** The conversation page's row of the conversation with that title. */
    private static ConversationItemBinding row(Activity messages, String title) {
        // PtrRecyclerView wraps the list; getRefreshableView returns the inner RecyclerView whose
        // children are the rows.
        RecyclerView list = ((PtrRecyclerView) messages.findViewById(R.id.prv_news_conversation)).getRefreshableView();
        // Only laid-out children are searched, so a row that is off screen ends in the
        // AssertionError that lists the visible texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast assumes that the adapter's holders are BaseViewHolder instances carrying a
            // ConversationItemBinding.
            ConversationItemBinding row = ((BaseRecyclerAdapter2.BaseViewHolder<?, ConversationItemBinding>)
                    list.getChildViewHolder(list.getChildAt(i))).binding;
            // contentEquals compares against the displayed CharSequence directly, without calling
            // toString on it.
            if (title.contentEquals(row.titleView.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title + ": " + Phone.visibleTexts());
    }

    private void openMessageCenter(HomeFragment center) throws InterruptedException {
        // Clicks the message button inside the learning-center view and then runs until quiet, so
        // that NewsActivity ends up on top.
        center.requireView().findViewById(R.id.rl_message).performClick();
        phone.runUntilQuiet(3000);
    }

    @Test
    public void conversationsShowTheirUnreadAndARowOpensItsNewsAndClearsItsMark() throws Exception {
        HomeFragment center = openLearningCenter();
        long now = System.currentTimeMillis();
        // One company notice of type 601, plus two college messages one and two minutes older,
        // which give two conversations with different unread marks.
        receive("n1", "课堂报告已生成", 601, REPORT_URL, now);
        receive(new NewsConversationType.QQ_COLLEGE(), "q1", "课程更新", 0, REPORT_URL, now - 60_000L);
        receive(new NewsConversationType.QQ_COLLEGE(), "q2", "课程提醒", 0, REPORT_URL, now - 120_000L);
        phone.runUntilQuiet(3000);

        openMessageCenter(center);
        Activity messages = phone.top().get();
        assertTrue(phone.activities().toString(), messages instanceof NewsActivity);
        // A conversation with a single unread message shows only an icon, while the college
        // conversation with two shows a numeric badge reading "2".
        assertEquals(View.VISIBLE, row(messages, "COMPANY_NEWS").unreadIcon.getVisibility());
        ConversationItemBinding college = row(messages, "QQ_COLLEGE");
        assertEquals(View.VISIBLE, college.unreadBadge.getVisibility());
        assertEquals("2", college.unreadBadge.getText().toString());

        // The first tap hits the text in the company conversation's row and opens a second
        // NewsActivity; the second tap hits the message itself in that list.
        assertTrue(phone.tap("课堂报告已生成"));
        assertTrue(phone.activities().toString(), phone.top().get() instanceof NewsActivity && phone.top().get() != messages);
        assertTrue(phone.tap("课堂报告已生成"));
        Activity page = phone.top().get();
        assertTrue(phone.activities().toString(), page instanceof HtmlMainActivity);
        assertEquals(REPORT_URL, page.getIntent().getStringExtra("html_url"));
        // Reading the company notice leaves only the two college messages unread, so the total is
        // 2.
        assertEquals(2, NewsManager.INSTANCE.getConversationManager().getTotalUnreadCount());

        // Finishing the web page and then the conversation's news must bring back the same
        // message-center instance, whose rows are then read again.
        page.finish();
        phone.runUntilQuiet(3000);
        phone.top().get().finish();
        phone.runUntilQuiet(3000);
        assertSame(messages, phone.top().get());
        assertEquals("read: its row's mark clears", View.GONE, row(messages, "COMPANY_NEWS").unreadIcon.getVisibility());
        assertEquals("2", row(messages, "QQ_COLLEGE").unreadBadge.getText().toString());
    }

    @Test
    public void newestMessageComesFirstWhateverTheOrderTheyArrived() throws Exception {
        HomeFragment center = openLearningCenter();
        long now = System.currentTimeMillis();
        // The newer message is added first, so the order shown cannot simply follow the order of
        // arrival.
        receive("late", "新的通知", 0, REPORT_URL, now);
        receive("early", "旧的通知", 0, REPORT_URL, now - 60_000L);
        phone.runUntilQuiet(3000);

        openMessageCenter(center);
        assertTrue(phone.tap("COMPANY_NEWS"));
        List<String> texts = Phone.visibleTexts();
        // lastIndexOf is used because the same titles can also appear in the conversation page
        // lying beneath the news list.
        assertTrue(texts.toString(), texts.contains("旧的通知"));
        // the news list is the top window: its texts come last
        assertTrue(texts.toString(), texts.lastIndexOf("新的通知") < texts.lastIndexOf("旧的通知"));
    }

    @Test
    public void anInviteMessageNamingTheOtherChildLeavesTheCurrentChildAsItWas() throws Exception {
        HomeFragment center = openLearningCenter();
        NewsConversationType kind = new NewsConversationType.COMPANY_NEWS();
        // An invite of type 5006 whose body names student s2002, while the parent's current child
        // is s2001.
        NewsManager.INSTANCE.getConversationManager().addNews(new NewsEntity("i1", AppSession.getUserId(),
                kind.name(), kind.name(), "{\"tt\":\"邀请好友\",\"tv\":\"点击查看\",\"stid\":\"s2002\",\"cn\":\"1\"}",
                kind, 5006, "bid-i1", true, System.currentTimeMillis(), ""));
        phone.runUntilQuiet(3000);
        // The current child is read before any tap, so the checks below compare the state before
        // and after the invite is opened.
        String current = StudentInfoManager.INSTANCE.getCurrentStudentId();

        openMessageCenter(center);
        assertTrue(phone.tap("COMPANY_NEWS"));
        assertTrue(phone.tap("邀请好友"));
        phone.runUntilQuiet(3000);
        assertEquals("s2001", current);
        assertEquals(current, StudentInfoManager.INSTANCE.getCurrentStudentId());
    }

    @Test
    public void withNoMessageStoredTheMessageCenterShowsItsEmptyView() throws Exception {
        // Nothing is received, and tearDown emptied the store after the previous test, so the
        // message center has no conversations to list.
        HomeFragment center = openLearningCenter();

        openMessageCenter(center);
        Activity messages = phone.top().get();
        assertTrue(phone.activities().toString(), messages instanceof NewsActivity && !messages.isFinishing());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.view_empty).getVisibility());
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("暂无消息"));
    }

}
