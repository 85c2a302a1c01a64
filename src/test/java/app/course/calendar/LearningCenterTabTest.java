package app.course.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velrator.base.BaseApplication;
import com.velrator.liveparent.logic.base.webview.HtmlMainActivity;
import com.velrator.liveparent.mod_home.HomeActivity;
import com.velrator.liveparent.mod_news.model.NewsConversationType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.news.Conversation;
import app.news.NewsEntity;
import app.news3.NewsManager;
import app.session.AppSession;
import ce.endpoints.WebUrl;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * Tab 1 of the home screen (/mod_course/fragment/main) against the backend stand-in: the learning
 * center's title over its module grid; the homework entry counts the homework still to do; a
 * module opens its H5 page for the current student; a student without courses also gets the
 * trial-course entry; the message button's dot follows the unread news.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningCenterTabTest {

    /** Child s2001: 24 courses, 2 homework and 1 preview to do (backend.properties). */
    private static final String PARENT = "13800000001";
    /** Only child s2002: no courses. */
    private static final String PARENT_NO_COURSES = "13800000017";

    private StubServer backend;
    private Phone phone;

    @After
    public void tearDown() {
        if (phone != null) {
            // the screens close as on leaving the app, so their windows go
            phone.closeAll();
        }
        HostConfig.setBackendHost(null);
        if (backend != null) {
            backend.stop();
        }
        AppSession.logout();
    }

    /** A later start signed in as {@code parent}, then a tap on the learning center's tab. */
    private HomeFragment openLearningCenter(String parent) throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Phone.laterStart();
        AppSession.login(backend.userIdOf(parent), backend.openSession(parent), "", "", 1);
        phone = new Phone();
        phone.launch();
        phone.runUntilShown(HomeActivity.class, 30000);
        HomeActivity home = null;
        for (Activity a : phone.activities()) {
            if (a instanceof HomeActivity) {
                home = (HomeActivity) a;
            }
        }
        assertNotNull("home screen reached: " + phone.activities(), home);
        assertTrue(phone.activities() + " " + Phone.visibleTexts(), phone.tap("学习中心"));
        phone.runUntilQuiet(5000);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.isVisible()) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("tab 1 shows no learning center");
    }

    /** The module grid's entry showing {@code name}. */
    private static View module(HomeFragment center, String name) {
        ViewGroup grid = center.requireView().findViewById(R.id.rc_module);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.contentEquals(((TextView) item.findViewById(R.id.cl_modul_name)).getText())) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void tabOneShowsTheTitleOverTheModulesWithTheHomeworkToDo() throws Exception {
        HomeFragment center = openLearningCenter(PARENT);

        TextView title = center.requireView().findViewById(R.id.tv_title);
        assertTrue(title.isShown());
        assertEquals("学习中心", title.getText().toString());
        List<String> texts = Phone.visibleTexts();
        for (String name : new String[]{"学情诊断", "课堂报告", "作业", "阶段反馈"}) {
            assertTrue(name + " in " + texts, texts.contains(name));
        }
        assertFalse("a student with courses gets no trial-course entry", texts.contains("体验课"));
        // 2 homework + 1 preview to do; the other entries carry no badge
        TextView homework = module(center, "作业").findViewById(R.id.cl_modul_tag);
        assertEquals(View.VISIBLE, homework.getVisibility());
        assertEquals("3", homework.getText().toString());
        assertEquals(View.GONE, module(center, "课堂报告").findViewById(R.id.cl_modul_tag).getVisibility());
    }

    @Test
    public void moduleOpensItsPageForTheCurrentStudent() throws Exception {
        HomeFragment center = openLearningCenter(PARENT);

        assertTrue(phone.tap("课堂报告"));
        Activity page = phone.top().get();
        assertTrue(page instanceof HtmlMainActivity);
        assertEquals(String.format(WebUrl.STUDENT_CLASSREPORT_LIST.url().url(), "s2001"),
                page.getIntent().getStringExtra("html_url"));

        // back from the page: the learning center asks for its badges and day again
        page.finish();
        phone.runUntilQuiet(3000);
        assertTrue(phone.top().get() instanceof HomeActivity);
        assertEquals("3", ((TextView) module(center, "作业").findViewById(R.id.cl_modul_tag)).getText().toString());
    }

    @Test
    public void studentWithoutCoursesAlsoGetsTheTrialCourses() throws Exception {
        HomeFragment center = openLearningCenter(PARENT_NO_COURSES);

        assertTrue(Phone.visibleTexts().contains("体验课"));
        assertEquals("nothing to do: no badge", View.GONE,
                module(center, "作业").findViewById(R.id.cl_modul_tag).getVisibility());
        assertTrue(phone.tap("体验课"));
        assertEquals(WebUrl.TEST_COURSE_LIST.url().url(),
                phone.top().get().getIntent().getStringExtra("html_url"));
    }

    @Test
    public void messageDotShowsWhileNewsAreUnread() throws Exception {
        HomeFragment center = openLearningCenter(PARENT);
        View dot = center.requireView().findViewById(R.id.stroke);
        assertEquals(View.GONE, dot.getVisibility());

        NewsManager.INSTANCE.getConversationManager().addNews(new NewsEntity("n1", AppSession.getUserId(),
                "server", "teacher-1", "{\"content\":\"c\"}", new NewsConversationType.SINGLE_CHAT(), 1,
                "bid-n1", true, 1000L, ""));
        phone.runUntilQuiet(3000);
        assertEquals(View.VISIBLE, dot.getVisibility());

        Conversation teacher = NewsManager.INSTANCE.getConversationManager().getConversation("teacher-1");
        teacher.markRead(teacher.getAllNews().get("n1"));
        phone.runUntilQuiet(3000);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
