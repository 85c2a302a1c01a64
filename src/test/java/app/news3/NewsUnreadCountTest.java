package app.news3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import app.news.Conversation;
import app.news.NewsEntity;
import app.session.AppSession;

/**
 * The message centre's unread counts, kept in Room (news.db): every unread news counts in the
 * total; only digit-mode conversations count in the digit total; reading a news lowers both; the
 * counts come back from the database after a reload, for the signed-in user only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsUnreadCountTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.sCtx = app;
    }

    private static NewsEntity news(String id, String conversation, NewsConversationType type, long time) {
        return new NewsEntity(id, AppSession.getUserId(), "server", conversation,
                "{\"content\":\"c-" + id + "\"}", type, 1, "bid-" + id, true, time, "");
    }

    /** Runs a database read off the main thread (Room refuses it there). */
    private static <T> T db(Callable<T> read) throws Exception {
        java.util.concurrent.ExecutorService ex = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return ex.submit(read).get();
        } finally {
            ex.shutdown();
        }
    }

    private static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!cond.call() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, cond.call());
    }

    @Test
    public void unreadCountsFollowNewsReadsAndReload() throws Exception {
        AppSession.login("parent-1", "tok", "sess", "refresh", 1);
        NewsManager.INSTANCE.init(app);
        ConversationManager cm = NewsManager.INSTANCE.getConversationManager();
        waitFor("initial load", () -> cm.getConversationList().isEmpty());

        NewsConversationType chat = new NewsConversationType.SINGLE_CHAT();
        NewsConversationType notice = new NewsConversationType.COMPANY_NEWS();
        cm.addNews(news("n1", "teacher-1", chat, 1000));
        cm.addNews(news("n2", "teacher-1", chat, 2000));
        cm.addNews(news("n3", "company", notice, 1500));
        // the same news delivered again is not counted twice
        cm.addNews(news("n2", "teacher-1", chat, 2000));

        assertEquals(3, cm.getTotalUnreadCount());
        // company notices show a dot, not a number
        assertEquals(2, cm.getUnreadDigitCount());
        Conversation teacher = cm.getConversation("teacher-1");
        assertNotNull(teacher);
        assertEquals("n2", teacher.getLastNews().getId());

        // stored for this user
        waitFor("news stored", () -> db(() -> NewsManager.INSTANCE.getNewsDb().getSystemNewsDao()
                .getUnreadNewsCountOfConversation("teacher-1", "parent-1")) == 2);

        teacher.markRead(teacher.getAllNews().get("n1"));
        assertEquals(2, cm.getTotalUnreadCount());
        assertEquals(1, cm.getUnreadDigitCount());
        waitFor("read stored", () -> db(() -> NewsManager.INSTANCE.getNewsDb().getSystemNewsDao()
                .getUnreadNewsCountOfConversation("teacher-1", "parent-1")) == 1);
        waitFor("conversations stored", () -> db(() -> NewsManager.INSTANCE.getNewsDb().getNewsDao()
                .getAllConversations("parent-1").size()) == 2);

        // a reload reads the counts back from the database
        NewsManager.INSTANCE.refresh();
        waitFor("reloaded", () -> cm.getConversationList().size() == 2
                && cm.getTotalUnreadCount() == 2 && cm.getConversation("teacher-1") != null
                && cm.getConversation("teacher-1").getLastNews() != null);
        assertEquals(1, cm.getUnreadDigitCount());
        assertEquals("n2", cm.getConversation("teacher-1").getLastNews().getId());

        // another parent sees none of it
        AppSession.login("parent-2", "tok2", "sess2", "refresh2", 1);
        NewsManager.INSTANCE.refresh();
        waitFor("other user", () -> cm.getConversationList().isEmpty());
        assertEquals(0, cm.getTotalUnreadCount());
    }
}
