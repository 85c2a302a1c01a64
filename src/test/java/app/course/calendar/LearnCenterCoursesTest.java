/*
 * Drives the signed-in home screen through the Phone helper against a StubServer loaded from its
 * default data. It checks what appears as visible text, as calendar-cell content descriptions and
 * as started activities. openLearnCenter does the shared start: server, sign-in, home route, then
 * a tap on the tab, with runUntilQuiet after each step. Day arithmetic is relative to the real
 * clock, so each test picks whichever lesson day or free day falls in the current month, the page
 * monthPage returns. cell, marked and tapDay find day cells by the number they display, and await
 * polls with a 10-second limit.
 */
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.Phone;
import host.SignedIn;
import stubserver.StubServer;

/**
 * The learning center tab (home tab 1) of a signed-in parent against the backend stand-in: the
 * day's lessons of the student (lessons.s2001 of the data file: two today, one two days ago, one
 * in three days), the month calendar's course dots, and picking a day to list that day's lessons.
 * Only views, texts and routes are used, so this file compiles in any partial build.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnCenterCoursesTest {

    private static final String PARENT = "13800000001";

    /**
     * Tests that stop the server themselves set this to null, so tearDown passes null rather than
     * a stopped server.
     */
    private StubServer server;
    private Phone phone;

    @After
    public void tearDown() {
        // Runs after every test, including one whose start failed partway, so phone or server may
        // still be null here.
        SignedIn.leave(phone, server);
    }

    /**
     * Order matters. The server runs and the parent is signed in before Phone opens the home
     * route. The tab tap can only succeed after the first runUntilQuiet has let home lay out its
     * tabs. The failure message lists visible texts and activities to show where the start
     * stopped.
     */
    private Activity openLearnCenter() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        SignedIn.as(server, PARENT);
        phone = new Phone();
        Activity home = phone.open("/mod_home/main");
        phone.runUntilQuiet(3000);
        assertTrue("home shows its tabs: " + Phone.visibleTexts() + " " + phone.activities(), phone.tap("学习中心"));
        phone.runUntilQuiet(3000);
        return home;
    }

    @Test
    public void todaysLessonsAreListedFromTheBackend() throws Exception {
        openLearnCenter();
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        List<String> texts = Phone.visibleTexts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("数学思维课", "张老师", "英语阅读课", "李老师")));
        // The lessons from two days ago and three days ahead must be absent, so the list holds
        // only today's lessons.
        assertFalse("another day's lesson", texts.contains("语文写作课") || texts.contains("物理实验课"));
        // the ended lesson with an audited report offers it and its appraisal; the coming one neither
        assertEquals(1, count(texts, "课程报告"));
        assertEquals(1, count(texts, "去评价"));
    }

    @Test
    public void calendarMarksLessonDaysAndPickingADayListsItsLessons() throws Exception {
        Activity home = openLearnCenter();
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        Calendar today = Calendar.getInstance();
        ViewGroup page = monthPage(home);
        // Today's cell must carry the mark because today has two lessons.
        assertTrue(marked(page, today.get(Calendar.DAY_OF_MONTH)));
        Calendar past = day(-2);
        Calendar next = day(3);
        // Two days ago is used if it is still in this month, otherwise three days ahead. On the
        // 1st, two days ago is last month, so the 4th is used. One of the two always falls in the
        // current month, because a month has at least 28 days.
        Calendar lessonDay = past.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? past : next;
        assertTrue(marked(page, lessonDay.get(Calendar.DAY_OF_MONTH)));
        // The free day is tomorrow, or yesterday when tomorrow starts a new month. Either way it
        // is none of the lesson days: today, two days ago or three days ahead.
        Calendar free = day(1).get(Calendar.MONTH) == today.get(Calendar.MONTH) ? day(1) : day(-1);
        assertFalse(marked(page, free.get(Calendar.DAY_OF_MONTH)));

        tapDay(page, lessonDay.get(Calendar.DAY_OF_MONTH));
        // lessonDay is one of the two Calendar objects above, so comparing identity tells which
        // lesson title to expect.
        String expected = lessonDay == past ? "语文写作课" : "物理实验课";
        await(() -> Phone.visibleTexts().contains(expected));
        // Picking another day must also remove today's lessons from the list.
        assertFalse(Phone.visibleTexts().contains("数学思维课"));
    }

    @Test
    public void aDayWithoutLessonsListsNone() throws Exception {
        Activity home = openLearnCenter();
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        Calendar today = Calendar.getInstance();
        Calendar free = day(1).get(Calendar.MONTH) == today.get(Calendar.MONTH) ? day(1) : day(-1);
        tapDay(monthPage(home), free.get(Calendar.DAY_OF_MONTH));
        // Waits for today's lesson to disappear first, so the checks below read the new day's list
        // and not the old one.
        await(() -> !Phone.visibleTexts().contains("数学思维课"));
        List<String> texts = Phone.visibleTexts();
        for (String lesson : new String[]{"英语阅读课", "语文写作课", "物理实验课"}) {
            assertFalse(texts.contains(lesson));
        }
    }

    @Test
    public void aListWhoseViewIsMadeAgainStillListsThePickedDaysLessons() throws Exception {
        Activity home = openLearnCenter();
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        // the list's view goes and is made again, as when its screen comes back from the back stack
        Fragment list = fragmentOf(((FragmentActivity) home).getSupportFragmentManager(), CourseListFragment.class);
        // commitNow runs the detach and then the attach at once, so the list's view is torn down
        // and rebuilt before settle and before the day is picked.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
        phone.settle();
        Calendar today = Calendar.getInstance();
        Calendar past = day(-2);
        // Same rule as in the calendar test: two days ago if still in this month, else three days
        // ahead.
        Calendar lessonDay = past.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? past : day(3);
        tapDay(monthPage(home), lessonDay.get(Calendar.DAY_OF_MONTH));
        String expected = lessonDay == past ? "语文写作课" : "物理实验课";
        await(() -> Phone.visibleTexts().contains(expected));
    }

    @Test
    public void reportOfAnEndedLessonOpensItsPage() throws Exception {
        openLearnCenter();
        await(() -> Phone.visibleTexts().contains("课程报告"));
        assertTrue(phone.tap("课程报告"));
        // The last entry in activities is taken as the screen on top.
        Activity top = phone.activities().get(phone.activities().size() - 1);
        assertEquals("com.velrator.liveparent.logic.base.webview.LogicHtmlActivity", top.getClass().getName());
        String url = top.getIntent().getStringExtra("param_url");
        assertNotNull("the report page is opened", url);
        // The URL itself is the failure message. The check needs the report path with a query, the
        // student id s2001 as a query parameter, and the given fragment at the very end.
        assertTrue(url, url.contains("/course_report?") && url.contains("velratorStudentId=s2001") && url.endsWith("#/9101"));
    }

    @Test
    public void aDayPickedWhileTheBackendIsDownShowsNoStaleLessons() throws Exception {
        Activity home = openLearnCenter();
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        // The server stops only after today's lessons have loaded. Nulling it means tearDown does
        // not receive a stopped server.
        server.stop();
        server = null;
        Calendar today = Calendar.getInstance();
        Calendar other = day(1).get(Calendar.MONTH) == today.get(Calendar.MONTH) ? day(1) : day(-1);
        tapDay(monthPage(home), other.get(Calendar.DAY_OF_MONTH));
        // While the new day's request cannot succeed, today's lessons must still leave the list
        // and not stay on screen.
        await(() -> !Phone.visibleTexts().contains("数学思维课"));
    }

    @Test
    public void withoutTheBackendTheMonthHasNoMarksAndNoLessons() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        SignedIn.as(server, PARENT);
        phone = new Phone();
        Activity home = phone.open("/mod_home/main");
        phone.runUntilQuiet(3000);
        // The server stops before the tab is tapped, so the calendar and the list load with no
        // server at all.
        server.stop();
        server = null;
        assertTrue(phone.tap("学习中心"));
        phone.runUntilQuiet(3000);
        ViewGroup page = monthPage(home);
        assertFalse(marked(page, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertFalse(Phone.visibleTexts().contains("数学思维课"));
    }

    @Test
    public void pickingAnotherMonthInTheTitleSelectsItsFirstDay() throws Exception {
        openLearnCenter();
        await(() -> Phone.visibleTexts().contains("数学思维课"));
        Calendar today = Calendar.getInstance();
        // %tF formats the calendar as a year-month-day text with four-digit year, which is what
        // the title is expected to read and what is tapped.
        String title = String.format(java.util.Locale.CHINA, "%tF", today);
        assertTrue(phone.tap(title));
        // the picker opens on this month; the parent turns the month wheel one on and confirms
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        // Every window Phone reports is searched, so a picker shown in a dialog window is found
        // too.
        for (View w : Phone.windows()) {
            collectWheels(w, wheels);
        }
        // The wheels are taken by collection order, so the year wheel must come before the month
        // wheel in the depth-first walk.
        android.widget.NumberPicker year = wheels.get(0);
        android.widget.NumberPicker month = wheels.get(1);
        assertEquals(today.get(Calendar.MONTH) + 1, month.getValue());
        Calendar next = Calendar.getInstance();
        // Day 1 is set first because the expected title is the new month's first day. Adding a
        // month carries December into January of the next year, which is why the year wheel is set
        // as well.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        year.setValue(next.get(Calendar.YEAR));
        month.setValue(next.get(Calendar.MONTH) + 1);
        assertTrue(phone.tap("确定"));
        String first = String.format(java.util.Locale.CHINA, "%tF", next);
        await(() -> Phone.visibleTexts().contains(first));
        // the list follows the picked day: none of today's lessons remain
        await(() -> !Phone.visibleTexts().contains("数学思维课"));
    }

    /**
     * Depth-first in child order. Only pickers that are shown are kept; a hidden one falls through
     * to the ViewGroup branch and only its children are searched.
     */
    private static void collectWheels(View v, List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker && v.isShown()) {
            out.add((android.widget.NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Calendar day(int fromToday) {
        // add moves across month and year ends: on the last day of a month, day(1) is the 1st of
        // the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Passes the condition and a 10-second limit to Phone.runUntil.
        phone.runUntil(done, 10_000);
    }

    /** The fragment of the given type, among the screen's fragments and theirs. */
    private static Fragment fragmentOf(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            // Only an added fragment's child manager is searched. The search is depth-first and
            // the first match wins, so it returns null when no fragment of the type is found
            // anywhere.
            Fragment inner = f.isAdded() ? fragmentOf(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The page the month pager of the course calendar shows (pages carry their position as id). */
    private static ViewGroup monthPage(Activity home) {
        // The container id is resolved by name at run time rather than through an R constant.
        int containerId = home.getResources().getIdentifier("view_calendar_container", "id", home.getPackageName());
        ViewGroup container = home.findViewById(containerId);
        assertNotNull("the course calendar is shown", container);
        // The container's first child is assumed to be the month ViewPager. Its current page is
        // found by using the current position as a view id.
        ViewPager month = (ViewPager) container.getChildAt(0);
        View page = month.findViewById(month.getCurrentItem());
        assertNotNull(page);
        return (ViewGroup) page;
    }

    /** The cell of a day of the page's month: the one whose number reads day. */
    private static View cell(ViewGroup page, int day) {
        List<View> cells = new ArrayList<>();
        collectCells(page, String.valueOf(day), cells);
        // Fails when the number is found on zero cells or on several, so a page that repeats a day
        // number stops the test here.
        assertEquals("one cell for day " + day, 1, cells.size());
        return cells.get(0);
    }

    private static void collectCells(View v, String text, List<View> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            // Climbs from the number's text to its nearest clickable ancestor, or to the topmost
            // view if none is clickable. That view is the one a tap would reach.
            while (!c.isClickable() && c.getParent() instanceof View) {
                c = (View) c.getParent();
            }
            out.add(c);
        }
        // The walk goes on after a match so that duplicates are found too.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectCells(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** A day with lessons is announced (and drawn) with its course mark. */
    private static boolean marked(ViewGroup page, int day) {
        CharSequence d = cell(page, day).getContentDescription();
        // A cell with no content description counts as unmarked. Otherwise the description's
        // ending decides.
        return d != null && d.toString().endsWith("有课");
    }

    private void tapDay(ViewGroup page, int day) {
        cell(page, day).performClick();
        // settle lets the work started by the pick run before the caller reads the screen.
        phone.settle();
    }
}
