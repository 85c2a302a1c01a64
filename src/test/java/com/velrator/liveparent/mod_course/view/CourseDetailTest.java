package com.velrator.liveparent.mod_course.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.webview.BaseWebFragment;
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity;
import host.Phone;
import host.SignedIn;
import stubserver.StubServer;

/**
 * A lesson's detail page, opened from the learning center's day list (tab 1) of a signed-in parent
 * against the backend stand-in (lessons.s2001: 数学思维课 c101 has ended today, 英语阅读课 c102 starts
 * at 23:58, its teacher can no longer take that time), and the page's class-hour change call (classHourV2ChangeCourse) with its pre-check.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    private static final String PARENT = "13800000001";

    private StubServer server;
    private Phone phone;

    @After
    public void tearDown() {
        SignedIn.leave(phone, server);
    }

    /** Opens the detail page of the lesson shown as name in today's list. */
    private LogicHtmlActivity openLesson(String name) throws Exception {
        server = StubServer.fromDefaultData().start(0);
        SignedIn.as(server, PARENT);
        phone = new Phone();
        phone.open("/mod_home/main");
        phone.runUntilQuiet(3000);
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(3000);
        await(() -> Phone.visibleTexts().contains(name));
        assertTrue(phone.tap(name));
        List<Activity> activities = phone.activities();
        Activity top = activities.get(activities.size() - 1);
        assertEquals("com.velrator.liveparent.mod_course.view.CourseHtmlActivity", top.getClass().getName());
        return (LogicHtmlActivity) top;
    }

    /** The page calls the native class-hour change for its lesson, as the H5 page does. */
    private void pageAsksToChange(LogicHtmlActivity detail, String lesson) throws Exception {
        BaseWebFragment page = detail.getWebFragment();
        assertTrue(page.callHandler("classHourV2ChangeCourse", "{\"velrator_order_course_id\":\"" + lesson
                + "\",\"velrator_student_id\":\"s2001\",\"velrator_teacher_id\":\"t1\",\"grade_id\":5,"
                + "\"start_course_time\":1700000000000,\"end_course_time\":1700003600000,\"rest_time\":3}", null));
        phone.runUntilQuiet(3000);
    }

    @Test
    public void tappingALessonOpensItsDetailPage() throws Exception {
        LogicHtmlActivity detail = openLesson("数学思维课");
        String url = shadowOf(detail.getWebFragment().webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/parent/course_detail#/s2001/c101"));
    }

    @Test
    public void changingAStartedLessonIsRefusedWithTheBackendsMessage() throws Exception {
        LogicHtmlActivity detail = openLesson("数学思维课");
        pageAsksToChange(detail, "c101");
        assertEquals("课程已开始，不能调课", ShadowToast.getTextOfLatestToast());
        assertTrue(!Phone.visibleTexts().contains("继续调课"));
    }

    @Test
    public void aComingLessonWhoseTimeIsTakenIsConfirmedThenGivenANewTime() throws Exception {
        LogicHtmlActivity detail = openLesson("英语阅读课");
        pageAsksToChange(detail, "c102");
        assertTrue(Phone.visibleTexts().toString(), Phone.visibleTexts().contains("确定要调整这节课的上课时间吗？"));
        // lesson.c102.timeConflict: its teacher can no longer take the time, so confirming picks a new one
        assertTrue(phone.tap("继续调课"));
        List<NumberPicker> wheels = new ArrayList<>();
        for (View w : Phone.windows()) {
            collectWheels(w, wheels);
        }
        assertEquals(3, wheels.size());
        assertEquals("今天", wheels.get(0).getDisplayedValues()[0]);
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker && v.isShown()) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        phone.runUntil(condition, 5000);
    }
}
