/*
 * Exercises the reschedule screen's week grid, using real touch events and its submit menu item,
 * against a StubServer. On first use openReschedule signs in parent 13800000018 and goes through
 * 学习中心 to the lesson's detail page. It then calls classHourV2ChangeCourse, taps 继续调课 and returns
 * the CourseAdjustActivity. A later call finds phone already set and starts again from the detail
 * page left on top. tapBlock turns a day column and a 45-minute row into screen coordinates. block
 * reads that cell's data, so tests can check its selected or unselectable state before and after
 * submitting.
 */
package com.velrator.liveparent.mod_course.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.selecttime.SelectTimeWeekBlockData;
import app.webview.BaseWebFragment;
import com.velrator.liveparent.R;
import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity;
import com.velrator.liveparent.mod_course.view.timetable.SelectTimeWeekBlockView;
import host.Phone;
import host.SignedIn;
import stubserver.StubServer;

/**
 * The reschedule screen (/mod_course/activity/formal/adjust), reached from a lesson's detail page after the
 * class-hour change pre-check and its confirmation, against the backend stand-in: parent 13800000018's child
 * s2018 has 音乐启蒙课 (c181) today at 23:59; its teacher t18 is busy tomorrow 10:00-11:30.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonRescheduleTest {

    private static final String PARENT = "13800000018";
    /** Blocks are 45 minutes from midnight: 10:30 is block 14, 15:00 block 20. */
    private static final int TEN_THIRTY = 14;
    /**
     * 20 × 45 = 900 minutes after midnight. The teacher's busy span of 10:00-11:30 covers block 14
     * (630 minutes) but not this one.
     */
    private static final int FIFTEEN = 20;
    /**
     * Column index 1 of the grid, the day both the busy span and the free 15:00 block are checked
     * on.
     */
    private static final int TOMORROW = 1;

    private StubServer server;
    private Phone phone;

    @After
    public void tearDown() {
        SignedIn.leave(phone, server);
    }

    /** From tab 1's day list to the lesson's detail page, its change call, and 继续调课 on the confirmation. */
    private CourseAdjustActivity openReschedule() throws Exception {
        // A null phone means this is the first call in the test. On a second call sign-in and
        // navigation are skipped, so the activity on top must be the lesson's LogicHtmlActivity
        // again, or the cast below fails.
        if (phone == null) {
            server = StubServer.fromDefaultData().start(0);
            SignedIn.as(server, PARENT);
            phone = new Phone();
            phone.open("/mod_home/main");
            phone.runUntilQuiet(3000);
            assertTrue(phone.tap("学习中心"));
            phone.runUntilQuiet(3000);
            await(() -> Phone.visibleTexts().contains("音乐启蒙课"));
            assertTrue(phone.tap("音乐启蒙课"));
        }
        LogicHtmlActivity detail = (LogicHtmlActivity) top();
        BaseWebFragment page = detail.getWebFragment();
        // the H5 page's call, as the page makes it: a 60-minute lesson
        assertTrue(page.callHandler("classHourV2ChangeCourse", "{\"velrator_order_course_id\":\"c181\","
                + "\"velrator_student_id\":\"s2018\",\"velrator_teacher_id\":\"t18\",\"grade_id\":3,"
                + "\"start_course_time\":1700000000000,\"end_course_time\":1700003600000,\"rest_time\":3}", null));
        phone.runUntilQuiet(3000);
        // The visible texts serve as the failure message when 继续调课 is not on screen.
        assertTrue(Phone.visibleTexts().toString(), phone.tap("继续调课"));
        phone.runUntilQuiet(3000);
        assertEquals(CourseAdjustActivity.class, top().getClass());
        return (CourseAdjustActivity) top();
    }

    private Activity top() {
        List<Activity> activities = phone.activities();
        return activities.get(activities.size() - 1);
    }

    /** Taps the grid's cell of that day (column) and 45-minute block (row). */
    private static void tapBlock(SelectTimeWeekBlockView grid, int day, int block) {
        // The usable width is split into 7 day columns by integer division. For example, width 720
        // with 10 px padding on each side gives cellWidth 100, and day 1 gives x = 10 + 100 + 50 =
        // 160.
        int cellWidth = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight()) / 7;
        float x = grid.getPaddingLeft() + cellWidth * day + cellWidth / 2f;
        // Rows are getBlockUnitHeight tall, counted from the top padding, and the tap aims at the
        // row's centre. With unit height 30 and top padding 0, block 20 gives y = 600 + 15 = 615.
        float y = grid.getPaddingTop() + grid.getBlockUnitHeight() * block + grid.getBlockUnitHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point make a single tap for the grid's own
        // touch handling.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static SelectTimeWeekBlockView grid(Activity screen) {
        SelectTimeWeekBlockView grid = screen.findViewById(R.id.week_table);
        // The grid must be shown and laid out. With a width of 0 the column arithmetic in tapBlock
        // would collapse and the taps would miss their cells.
        assertTrue(grid.isShown() && grid.getWidth() > 0);
        return grid;
    }

    private static SelectTimeWeekBlockData.TimeBlockData block(SelectTimeWeekBlockView grid, int day, int block) {
        // Block data is indexed by day first and block second, the same order tapBlock uses.
        return grid.getBlockData().getWeekTimeBlockList().get(day).get(block);
    }

    @Test
    public void aFreeBlockPickedOnTheWeekGridMovesTheLesson() throws Exception {
        CourseAdjustActivity screen = openReschedule();
        SelectTimeWeekBlockView grid = grid(screen);
        // The target block must start out selectable, or the later checks would prove nothing.
        assertFalse(grid.getBlockData().isUnselectable(block(grid, TOMORROW, FIFTEEN)));

        tapBlock(grid, TOMORROW, FIFTEEN);
        assertTrue(grid.getBlockData().isSelected(block(grid, TOMORROW, FIFTEEN)));
        shadowOf(screen).clickMenuItem(R.id.course_adjust_menu);
        phone.runUntilQuiet(3000);

        // Success finishes the screen with RESULT_OK and a suc extra of true.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("suc", false));
        // asked again, the lesson is at its new time: that block is now taken
        CourseAdjustActivity again = openReschedule();
        // Reopening goes through openReschedule's second-call path, so it starts from the detail
        // page left on top.
        assertTrue(grid(again).getBlockData().isUnselectable(block(grid(again), TOMORROW, FIFTEEN)));
    }

    @Test
    public void aBlockWhenTheTeacherIsBusyIsRefused() throws Exception {
        CourseAdjustActivity screen = openReschedule();
        SelectTimeWeekBlockView grid = grid(screen);

        tapBlock(grid, TOMORROW, TEN_THIRTY);
        shadowOf(screen).clickMenuItem(R.id.course_adjust_menu);
        phone.runUntilQuiet(3000);

        assertEquals("老师在该时间段已有课程，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After the refusal the screen stays open and the busy block is not selected.
        assertFalse(grid.getBlockData().isSelected(block(grid, TOMORROW, TEN_THIRTY)));
    }

    @Test
    public void aWeekWithoutLessonsLeavesItsComingBlocksFree() throws Exception {
        // parent 13800000017's child s2002 has no lessons, so the week's unavailable times are empty
        server = StubServer.fromDefaultData().start(0);
        SignedIn.as(server, "13800000017");
        phone = new Phone();
        Bundle extras = new Bundle();
        extras.putString("student_id", "s2002");
        extras.putLong("param_time_start", 1700000000000L);
        extras.putLong("param_time_end", 1700003600000L);
        // Opens the adjust route directly with a student id and a 60-minute span (3,600,000 ms) as
        // extras, without going through a detail page.
        phone.open("/mod_course/activity/formal/adjust", extras);
        phone.runUntilQuiet(3000);

        SelectTimeWeekBlockView grid = grid(top());
        assertFalse(grid.getBlockData().isUnselectable(block(grid, TOMORROW, FIFTEEN)));
    }

    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Waits here are capped at 5 seconds.
        phone.runUntil(condition, 5000);
    }
}
