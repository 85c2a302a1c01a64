/*
 * Follows the homework review screen through two bridge calls and back to its caller. The test
 * launches the app and taps 学习中心 and then 作业. callBridge finds the shown WebView, takes its
 * NativeBridge JavaScript interface and invokes call(handler, arg, "") by reflection. It then
 * waits for a new StudentReviewHomeworkDetailActivity that shows a WebView. Loaded URLs are
 * compared with the WebUrl templates. Finishing the quiz with RESULT_OK must leave paper on top
 * with RESULT_OK as its own result. tearDown closes the phone, clears the backend host, stops the
 * server and logs out.
 */
package com.velrator.liveparent.mod_course.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velrator.liveparent.mod_home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppSession;
import ce.endpoints.WebUrl;
import ce.host.HostConfig;
import host.Phone;
import stubserver.StubServer;

/**
 * The homework review screen (/mod_course/activity/review/detail) as the homework pages open it
 * through their bridge: homework 5001 (not ready) shows its paper page, homework 5002 (ready) its quiz
 * page; a page it opened that ends done hands RESULT_OK back to the screen's own caller.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReviewTest {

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

    /** The page's bridge call, as the H5 page makes it; then the screen it opened, once its page loaded. */
    private Activity callBridge(Activity from, String handler, String arg) throws Exception {
        // The shadow hands the interface back as a plain Object, so its call method is found and
        // invoked by reflection.
        Object bridge = shadowOf(findWebView(from.getWindow().getDecorView())).getJavascriptInterface("NativeBridge");
        bridge.getClass().getMethod("call", String.class, String.class, String.class).invoke(bridge, handler, arg, "");
        phone.runUntilQuiet(5000);
        Activity review = phone.top().get();
        // The new screen must be a different review activity from the one calling. This matters
        // when paper itself opens quiz, since both are the same type.
        assertTrue(phone.activities().toString(), review instanceof StudentReviewHomeworkDetailActivity && review != from);
        // Polls in 100 ms steps, at most 50 times (about 5 s), until the review screen shows a
        // WebView that loadedUrl can read.
        for (int i = 0; i < 50 && findWebView(review.getWindow().getDecorView()) == null; i++) {
            phone.runUntilQuiet(100);
        }
        return review;
    }

    private static String loadedUrl(Activity a) {
        return shadowOf(findWebView(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void reviewOpensThePaperOrQuizPageAndHandsItsResultBack() throws Exception {
        backend = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(backend.hostSetting());
        Phone.laterStart();
        AppSession.login(backend.userIdOf("13800000001"), backend.openSession("13800000001"), "", "", 1);
        phone = new Phone();
        phone.launch();
        // Allows up to 30 seconds for the home screen to show after launch.
        phone.runUntilShown(HomeActivity.class, 30000);
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(5000);
        assertTrue(phone.tap("作业"));
        phone.runUntilQuiet(3000);
        Activity homework = phone.top().get();
        assertTrue(String.valueOf(homework), homework instanceof HomeWorkActivity);

        Activity paper = callBridge(homework, "liveParentPushThirdPartyHomeworkDetailWebVC",
                "{\"homeworkId\":\"5001\",\"studentId\":\"2001\"}");
        // The PAPER_HOMEWORK template is filled with the student id and then the homework id, both
        // as strings.
        assertEquals(String.format(WebUrl.PAPER_HOMEWORK.getUrlConfig().getUrl(), "2001", "5001"), loadedUrl(paper));

        Activity quiz = callBridge(paper, "liveParentPushDoingHomeworkVC",
                "{\"velratorOrderCourseId\":\"oc7\",\"homeworkId\":\"5002\",\"studentId\":\"2001\"}");
        // The quiz template is filled with the order course id as a string and the homework and
        // student ids as longs (5002L, 2001L).
        assertEquals(String.format(WebUrl.QUIZ_PAGE_H5_URL.getUrlConfig().getUrl(), "oc7", 5002L, 2001L), loadedUrl(quiz));

        // the homework is done: its screen ends with OK, and the screen that opened it passes OK on
        quiz.setResult(Activity.RESULT_OK);
        quiz.finish();
        phone.runUntilQuiet(3000);
        // The activity list is the failure message if paper is not back on top.
        assertTrue(phone.activities().toString(), phone.top().get() == paper);
        assertEquals(Activity.RESULT_OK, shadowOf(paper).getResultCode());
    }

    private static WebView findWebView(View view) {
        // Only shown WebViews count. The search is depth-first and returns the first match, or
        // null if the tree has none.
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) view).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
