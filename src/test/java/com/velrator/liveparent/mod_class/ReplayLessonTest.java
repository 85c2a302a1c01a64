/*
 * Covers the replay screen of the ended lesson c101 by calling its bridge handlers directly.
 * openReplay signs the parent in and goes from the home route through 学习中心 to the lesson's detail
 * page. It then posts velratorClassReplay with PLAY_URL on that page's jsBridge and returns the
 * ReplayLessonFragments of the newest activity. Each test feeds a handler name and JSON to
 * callHandler, then checks the fragment's fields, the player, the visible texts or a toast. server
 * and phone go to SignedIn.leave after every test.
 */
package com.velrator.liveparent.mod_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.webview.BaseWebFragment;
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity;
import com.velrator.liveparent.mod_class.ui.ReplayLessonActivity;
import com.velrator.liveparent.mod_class.ui.ReplayLessonFragments;
import host.Phone;
import host.SignedIn;
import stubserver.StubServer;

/**
 * The replay of an ended lesson (K2), opened from its detail page in the learning center of a
 * signed-in parent (lessons.s2001: 数学思维课 c101 has ended today) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayLessonTest {

    private static final String PARENT = "13800000001";
    /**
     * Sent as play_url; the first test expects the replay WebView to have loaded exactly this
     * address.
     */
    private static final String PLAY_URL = "http://127.0.0.1/play/replay?lesson=c101";

    private StubServer server;
    private Phone phone;

    @After
    public void tearDown() {
        SignedIn.leave(phone, server);
    }

    /** The lesson's page asks for its replay (velratorClassReplay), as the H5 page does. */
    private ReplayLessonFragments openReplay() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        SignedIn.as(server, PARENT);
        phone = new Phone();
        phone.open("/mod_home/main");
        phone.runUntilQuiet(3000);
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(3000);
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        assertTrue(phone.tap("数学思维课"));
        // top() is cast straight after the tap with no wait, so the detail activity must already
        // be on the stack by then.
        LogicHtmlActivity detail = (LogicHtmlActivity) top();
        assertTrue(detail.getWebFragment().jsBridge.postMessage("velratorClassReplay",
                "{\"play_url\":\"" + PLAY_URL + "\"}"));
        phone.runUntilShown(ReplayLessonActivity.class, 5000);
        ReplayLessonActivity replay = (ReplayLessonActivity) top();
        return (ReplayLessonFragments) replay.getWebFragment();
    }

    @Test
    public void replayOpensTheGivenLessonAndASeekMovesThePlayer() throws Exception {
        ReplayLessonFragments page = openReplay();
        assertEquals(PLAY_URL, shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(page.callHandler("videoplayer:kejian:replayVideo",
                "{\"videoUrl\":\"http://127.0.0.1/v/c101.mp4\",\"courseware_id\":7,\"status\":1}", null));
        // The status of 1 in the replayVideo payload must show up as playStatus 1.
        assertEquals(1, page.playStatus);
        // currentTime is in seconds and the player position in milliseconds. A seek to 300 s must
        // land between 300,000 and 305,000 ms, which allows up to five seconds of playback after
        // the seek.
        assertTrue(page.callHandler("videoplayer:kejian:seekVideo", "{\"currentTime\":300}", null));
        long at = page.playerControlView.getCurrentPosition();
        assertTrue("at " + at, at >= 300_000 && at < 305_000);
        // the page's speed applies to the player
        page.callHandler("videoplayer:kejian:playrate", "{\"rate\":\"1.5\"}", null);
        // The rate arrives as the string 1.5 and must reach the teacher video as speed 1.5f
        // exactly (delta 0).
        assertEquals(1.5f, page.playerControlView.getMTeacherVideo().getSpeed(), 0f);
    }

    @Test
    public void theLessonListOfThePageShowsASegmentWithoutStartTime() throws Exception {
        ReplayLessonFragments page = openReplay();
        // The only segment has a null record_start_time, yet it must still be listed with the
        // label 第1段.
        assertTrue(page.callHandler("videoplayer:clickoncourselist", "{\"isshow\":true,\"index\":0,\"courses\":"
                + "[{\"media_id\":\"m1\",\"record_start_time\":null,\"time_length\":600}]}", null));
        phone.settle();
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().toString().contains("第1段"));
    }

    @Test
    public void helpRequestReachesTheBackendAndItsRefusalIsShown() throws Exception {
        ReplayLessonFragments page = openReplay();
        // Gives the page the order course id c101, then makes the help button visible with isshow
        // 1.
        page.callHandler("videoplayer:velratorLiveOrderCourseID", "{\"velratorLiveOrderCourseID\":\"c101\"}", null);
        page.callHandler("videoplayer:showhelpbutton", "{\"isshow\":1}", null);
        assertEquals(View.VISIBLE, page.helpButton.getVisibility());

        page.helpButton.performClick();
        phone.settle();
        EditText number = page.helpDialog.findViewById(page.getResources().getIdentifier(
                "et_input_number", "id", page.getContext().getPackageName()));
        // A five-digit number is expected to be refused with the 请填写正确的手机号 toast.
        number.setText("12345");
        assertTrue(phone.tap("发起求助"));
        await(() -> "请填写正确的手机号".equals(ShadowToast.getTextOfLatestToast()));

        // The dialog may have closed after the refusal. In that case it is reopened, so the same
        // EditText reference can be filled for the second try.
        if (!page.helpDialog.isShowing()) {
            page.helpButton.performClick();
            phone.settle();
        }
        // The second try submits the parent's own 11-digit number and waits for the acceptance
        // toast.
        number.setText(PARENT);
        assertTrue(phone.tap("发起求助"));
        await(() -> "求助已提交，请留意来电".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity top() {
        List<Activity> activities = phone.activities();
        // The last entry of phone.activities is taken as the screen on top.
        return activities.get(activities.size() - 1);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls through phone.runUntil for up to 10 seconds.
        phone.runUntil(done, 10_000);
    }
}
