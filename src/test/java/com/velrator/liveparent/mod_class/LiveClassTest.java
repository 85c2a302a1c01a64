/*
 * Drives the live classroom through its screens and its bridge handlers against a StubServer.
 * enterClass signs the parent in and opens the home route. It then taps 学习中心 and 进入课堂 and returns
 * the SupervisionClassFragment of the newest activity. The first two tests use it, and the third
 * opens the classroom directly by intent for lesson c104. Each test assigns server and phone, and
 * both go to SignedIn.leave after each test.
 */
package com.velrator.liveparent.mod_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.session.AppSession;
import ce.host.HostConfig;
import com.velrator.liveparent.mod_class.ui.SupervisionClassActivity;
import com.velrator.liveparent.mod_class.ui.SupervisionClassFragment;
import host.Phone;
import host.SignedIn;
import stubserver.StubServer;

/**
 * The live classroom (K1) from the learning center of a signed-in parent against the backend
 * stand-in: lesson c211 (科学直播课) of parent 13800000021 runs all day, so its 进入课堂 shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    private static final String PARENT = "13800000021";

    private StubServer server;
    private Phone phone;

    @After
    public void tearDown() {
        SignedIn.leave(phone, server);
    }

    private SupervisionClassFragment enterClass() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        SignedIn.as(server, PARENT);
        phone = new Phone();
        phone.open("/mod_home/main");
        phone.runUntilQuiet(3000);
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(3000);
        // Waits up to 10 seconds (see await) until the lesson name is listed, so that 进入课堂 is
        // tappable.
        await(() -> Phone.visibleTexts().contains("科学直播课"));
        assertTrue(phone.tap("进入课堂"));
        phone.runUntilShown(SupervisionClassActivity.class, 5000);
        List<Activity> activities = phone.activities();
        // The last entry of phone.activities is the screen that runUntilShown just waited for.
        SupervisionClassActivity room = (SupervisionClassActivity) activities.get(activities.size() - 1);
        return (SupervisionClassFragment) room.getWebFragment();
    }

    @Test
    public void enterClassOpensTheClassroomPageOfThatLesson() throws Exception {
        SupervisionClassFragment page = enterClass();
        assertEquals("c211", page.orderCourseId);
        // url is polled for rather than read at once. Passing page.url as the assertion message
        // shows the real address if contains fails.
        await(() -> page.url != null);
        assertTrue(page.url, page.url.contains("/play/monitor_class?fullscreen=1&visit_token=c211.p1021"));
        // The fragment's recorded url must be exactly what its WebView last loaded, according to
        // Robolectric's WebView shadow.
        assertEquals(page.url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void classroomEventsReachTheirHandlers() throws Exception {
        SupervisionClassFragment page = enterClass();
        assertTrue(page.callHandler("liveclass:mobile:supportIMMessage", "{\"isSupportIMInClassRoom\":true}", null));
        assertTrue(page.supportIm);
        // An mct of [11] turns the teacher mask on and [10] turns it off, as the next two
        // assertions check.
        assertTrue(page.callHandler("liveclass:mobile:show_teacherbackground_blur", "{\"mct\":\"[11]\"}", null));
        assertTrue(page.teacherMasked);
        page.callHandler("liveclass:mobile:show_teacherbackground_blur", "{\"mct\":\"[10]\"}", null);
        assertFalse(page.teacherMasked);
        page.callHandler("liveclass:mobile:pushIMMessage", "{\"text\":\"老师好\"}", null);
        assertEquals(1, page.messages.size());
        // leaving the classroom drops what it held
        page.getActivity().finish();
        // settle lets the finish run through the activity's teardown before messages is checked
        // for emptiness.
        phone.settle();
        assertTrue(page.messages.isEmpty());
    }

    @Test
    public void aLessonNotStartedYetIsRefusedWithTheBackendsMessage() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        // This test sets the backend host and logs in directly instead of through SignedIn.as,
        // because it starts the classroom by intent rather than from the home route.
        HostConfig.setBackendHost(server.hostSetting());
        AppSession.login(server.userIdOf("13800000001"), server.openSession("13800000001"), "", "", 1);
        phone = new Phone();
        // the classroom opened for a lesson named by its caller (as a 5005 message does): c104 starts in three days
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                SupervisionClassActivity.class).putExtra("order_course_id", "c104");
        SupervisionClassFragment page = (SupervisionClassFragment) ((SupervisionClassActivity) phone.start(open))
                .getWebFragment();
        await(() -> "课程还未开始".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // With the refusal toast shown, url must still be null, so no classroom page was loaded.
        assertEquals(null, page.url);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Each wait in this class polls through phone.runUntil with a 10-second cap.
        phone.runUntil(done, 10_000);
    }
}
