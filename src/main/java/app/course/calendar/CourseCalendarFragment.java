/*
 * Shows a course calendar with a month pager and a week pager, marks the days that have courses,
 * and keeps one selected day in sync across the pagers, the title and a list pager. onViewCreated
 * builds the month and week lists, installs the adapters and page listeners, then selects the
 * first day. Day clicks, page swipes, the title date picker, the back-to-today button and
 * event-bus data signals all lead into selectDate. selectDate mutates the shared selectedDate,
 * scrolls whichever pagers changed, rebinds the visible pages and may request course states. The
 * server response rebuilds courseDates and courseCounts, which buildCells reads when marking
 * cells.
 */
package app.course.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velrator.liveparent.logic.base.webview.LogicHtmlActivity;
import com.velrator.base.view.badge.StrokeBadgeView;
import com.velrator.liveparent.mod_course.view.calendar.CalendarContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.agreement.StudentInfoManager;
import calendar.CalendarPageView;
import calendar.CalendarUtil;
import calendar.Day;
import calendar.SelectableDay;
import app.date.YearMonth;
import ce.endpoints.ApiUrl;
import ce.endpoints.WebUrl;
import ce.eventbus.EventBus;
import ce.eventbus.EventObserver;
import app.net.request.ProtoCallback;
import app.net.request.ProtobufRequest;
import ce.pickerview.DatePickerBuilder;
import ce.progress.AlertDialogBuilder2;
import app.proto.CourseStateItem;
import app.proto.CourseStateRequest;
import app.proto.CourseStateResponse;
import app.refresh.GenericRefreshFragment;
import app.time.TimeUtil;
import ce.timepicker.CalendarPagerAdapter;
import ce.util.ClickThrottle;
import app.util.DateUtils2;

/**
 * Keeps two pieces of shared state that the adapters read during binding: selectedDate, which is
 * mutated in place, and today, which records the day the pages highlight.
 */
public class CourseCalendarFragment extends GenericRefreshFragment implements View.OnClickListener {
    /**
     * Year and month of the last course-state request; zero means nothing has been requested yet,
     * which forces a request on the next selectDate.
     */
    private int displayedYear;
    private int displayedMonth;
    /**
     * Shown gray and unclickable while the selected day is today, and blue and clickable
     * otherwise.
     */
    private TextView backToTodayView;

    /**
     * One entry per week pager position, built by initWeekList; WeekAdapter indexes it by
     * position.
     */
    private ArrayList<YearMonth> weekList;
    /**
     * One entry per month pager position, 960 consecutive months built by initMonthList;
     * MonthAdapter.bindPage indexes it by position.
     */
    private ArrayList<YearMonth> monthList;

    private TextView titleView;

    private CalendarContainer calendarContainer;
    private ViewPager monthPager;

    private ViewPager weekPager;

    private ViewPager listPager;

    /**
     * Holds the day the pages highlight, with a zero-based month. Both init*List methods set it,
     * and onDayClick and refresh*Page overwrite it.
     */
    private YearMonth today;

    /**
     * Date last chosen through the picker, the back-to-today button or an empty data event; the
     * title picker opens on its year and month.
     */
    private Day pendingDate;
    /**
     * When positive, initSelection starts on this time instead of now.
     */
    private long initialTime;

    /**
     * When set, the next loadCoursesIfNeeded clears it and returns without requesting.
     */
    private boolean skipNextLoad;

    /**
     * Starts at millis 0, so loadCoursesIfNeeded does nothing until a day is selected. selectDate
     * changes it with setDate rather than replacing it, so every cell that received this reference
     * sees the new value.
     */
    private Day selectedDate = new Day(0L);

    /**
     * Key is CalendarUtil.toDateInt of a state's date, value is that state's millis; only days
     * with a positive course count are stored.
     */
    private SparseArray<Long> courseDates = new SparseArray<>();
    /**
     * Keyed by the same millis stored in courseDates, so a cell's count is found by dateInt, then
     * millis, then count.
     */
    private Map<Long, Integer> courseCounts = new HashMap<>();

    private SparseArray<Long> weekKeys = new SparseArray<>();
    private SparseArray<Long> monthKeys = new SparseArray<>();
    private SparseArray<Long> listKeys = new SparseArray<>();

    private SparseArray<List<Object>> rowCache = new SparseArray<>();

    @SuppressLint("UseSparseArrays")
    private Map<Long, Object> dayCache = new HashMap<>();

    private MonthAdapter monthAdapter;
    private WeekAdapter weekAdapter;


    /**
     * Pages one month grid per position; the position maps to monthList and to
     * CalendarUtil.monthGrid.
     */
    private class MonthAdapter extends CalendarPagerAdapter<CalendarPageView> {

        public MonthAdapter(Context context) {
            super(context);
        }

        @Override
        public CalendarPageView createPage(ViewGroup container, int position) {
            CalendarPageView pageView = new CalendarPageView(CourseCalendarFragment.this.getContext());

            CalendarPageView.CellStyles.CellStyleBuilder calendarStyles = new CalendarPageView.CellStyles.CellStyleBuilder();
            calendarStyles.setShowExtraDays(false);
            calendarStyles.setSelectable(true);
            calendarStyles.setMarkerMode(2);
            calendarStyles.setTextColor(getResources().getColor(R.color.gray_dark_deep));
            calendarStyles.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_1));
            calendarStyles.setCellHeight(getResources().getDimensionPixelSize(R.dimen.dimen_52));
            calendarStyles.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_17));
            calendarStyles.setBackgroundColor(getResources().getColor(R.color.transparent));
            calendarStyles.setSelectedColor(getResources().getColor(R.color.blue_00aafa));
            calendarStyles.setSelectedShape(CalendarPageView.CellStyles.CellShape.CIRCLE);
            calendarStyles.setMarkerColor(getResources().getColor(R.color.blue_00aafa));
            calendarStyles.setTodayBackground(getResources().getDrawable(R.drawable.lc_bg_course_today_text));
            calendarStyles.setTodayTextColor(getResources().getColor(R.color.blue_00aafa));
            calendarStyles.setOtherMonthTextColor(getResources().getColor(R.color.gray));

            pageView.setCellStyles(calendarStyles.build());
            pageView.setOnDayClickListener(dayListener);

            return pageView;
        }

        @Override
        public void bindPage(CalendarPageView pageView, int position) {
            YearMonth yearMonth = monthList.get(position);

            CalendarPageView.PageData.PageDataBuilder calendarData = new CalendarPageView.PageData.PageDataBuilder();
            calendarData.setYear(yearMonth.year);
            calendarData.setMonth(yearMonth.month);
            calendarData.setFirstDayOfWeek(0);
            calendarData.setSelectedDay(yearMonth.year == today.year && yearMonth.month == today.month ? today.day : -1);
            calendarData.setRowCount(6);

            List<Day> weeks = CalendarUtil.monthGrid(position);
            // Month cells use base flag 8, which buildCells combines with flag 1 for course days.
            calendarData.setDays((ArrayList<SelectableDay>) buildCells(weeks, 8));

            // The id equals the pager position, which lets refreshMonthPage find the visible page
            // with findViewById(currentItem).
            pageView.setId(position);
            pageView.setPageData(calendarData.build(), 0);
        }

        /**
         * Rebuilds the data of an already created page in place so new course markers and the
         * highlighted day appear without recreating the view; returns when refreshMonthPage found
         * no page.
         */
        public void updateView(CalendarPageView pageView, int position) {

            if (pageView == null) {
                return;
            }

            YearMonth yearMonth = monthList.get(position);

            CalendarPageView.PageData.PageDataBuilder calendarData = new CalendarPageView.PageData.PageDataBuilder();
            calendarData.setYear(yearMonth.year);
            calendarData.setMonth(yearMonth.month);
            calendarData.setFirstDayOfWeek(0);
            calendarData.setSelectedDay(yearMonth.year == today.year && yearMonth.month == today.month ? today.day : -1);

            pageView.setId(position);
            calendarData.setRowCount(6);

            List<Day> weeks = CalendarUtil.monthGrid(position);
            calendarData.setDays((ArrayList<SelectableDay>) buildCells(weeks, 8));

            pageView.setPageData(calendarData.build(), 0);

            pageView.setOnDayClickListener(dayListener);
        }

        @Override
        public int getCount() {
            // Must stay equal to the 960 months built in initMonthList, because bindPage calls
            // monthList.get(position).
            return 960;
        }
    }

    /**
     * Pages one single-row week per position, using CalendarUtil.daysInWeek(position) for its
     * seven cells.
     */
    private class WeekAdapter extends CalendarPagerAdapter<CalendarPageView> {
        public WeekAdapter(Context context) {
            super(context);
        }

        @Override
        public CalendarPageView createPage(ViewGroup container, int position) {
            CalendarPageView pageView = new CalendarPageView(CourseCalendarFragment.this.getContext());

            CalendarPageView.CellStyles.CellStyleBuilder calendarStyles = new CalendarPageView.CellStyles.CellStyleBuilder();
            calendarStyles.setShowExtraDays(false);
            calendarStyles.setSelectable(true);
            calendarStyles.setMarkerMode(2);
            calendarStyles.setTextColor(getResources().getColor(R.color.gray_dark_deep));
            calendarStyles.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_1));
            calendarStyles.setCellHeight(getResources().getDimensionPixelSize(R.dimen.dimen_52));
            calendarStyles.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_17));
            calendarStyles.setBackgroundColor(getResources().getColor(R.color.transparent));
            calendarStyles.setSelectedColor(getResources().getColor(R.color.blue_00aafa));
            calendarStyles.setSelectedShape(CalendarPageView.CellStyles.CellShape.CIRCLE);
            calendarStyles.setMarkerColor(getResources().getColor(R.color.blue_00aafa));
            calendarStyles.setTodayBackground(getResources().getDrawable(R.drawable.lc_bg_course_today_text));
            calendarStyles.setTodayTextColor(getResources().getColor(R.color.blue_00aafa));
            calendarStyles.setOtherMonthTextColor(getResources().getColor(R.color.gray));

            pageView.setCellStyles(calendarStyles.build());
            pageView.setOnDayClickListener(dayListener);

            return pageView;
        }

        @Override
        public void bindPage(CalendarPageView pageView, int position) {

            YearMonth yearMonth = weekList.get(position);

            CalendarPageView.PageData.PageDataBuilder calendarData = new CalendarPageView.PageData.PageDataBuilder();
            calendarData.setYear(yearMonth.year);
            calendarData.setMonth(yearMonth.month);
            calendarData.setFirstDayOfWeek(0);
            calendarData.setSelectedDay(yearMonth.year == today.year && yearMonth.month == today.month ? today.day : -1);
            calendarData.setRowCount(1);

            List<Day> weeks = CalendarUtil.daysInWeek(position);
            // Week cells use base flag 4 instead of the month pages' 8.
            calendarData.setDays((ArrayList<SelectableDay>) buildCells(weeks, 4));

            pageView.setId(position);
            pageView.setPageData(calendarData.build(), position);
        }

        /**
         * Unlike bindPage, this always highlights today's day without comparing year and month, so
         * the refreshed visible week marks today.day.
         */
        public void updateView(CalendarPageView pageView, int position) {

            if (pageView == null) {
                return;
            }

            CalendarPageView.PageData.PageDataBuilder calendarData = new CalendarPageView.PageData.PageDataBuilder();
            calendarData.setYear(today.year);
            calendarData.setMonth(today.month);
            calendarData.setFirstDayOfWeek(0);
            calendarData.setSelectedDay(today.day);

            pageView.setId(position);

            calendarData.setRowCount(1);

            List<Day> weeks = CalendarUtil.daysInWeek(position);
            calendarData.setDays((ArrayList<SelectableDay>) buildCells(weeks, 4));

            pageView.setPageData(calendarData.build(), position);

            pageView.setOnDayClickListener(dayListener);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of weeks built in initWeekList, because bindPage calls
            // weekList.get(position).
            return CalendarUtil.MAX_DAY_INDEX;
        }
    }

    /**
     * Shared by every month and week page.
     */
    private CalendarPageView.DayClickListener dayListener = new CalendarPageView.DayClickListener() {

        @Override
        public void onDayClick(int year, int month, int day) {
            today.year = year;
            today.month = month;
            today.day = day;

            Calendar cl = Calendar.getInstance();
            cl.set(year, month, day);

            CourseCalendarFragment.this.navigateTo(new Day(cl.getTime().getTime()));
        }

    };

    private AdapterView.OnItemClickListener mWeekGridClickListener = new AdapterView.OnItemClickListener() {

        // Only items that are Day objects navigate; anything else in the grid is ignored.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object itemObj = parent.getItemAtPosition(position);
            if (itemObj instanceof Day) {
                Day day = (Day) itemObj;
                navigateTo(day);
            }
        }
    };

    private ViewPager.OnPageChangeListener weekPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            CalendarContainer.CalendarType type = calendarContainer.getCalendarType();

            if (type == CalendarContainer.CalendarType.Week && weekIndexOf(selectedDate) != i) {
                Day today = new Day(TimeUtil.now());

                final int todayWeekIndex = weekIndexOf(today);
                if (todayWeekIndex == i) {
                    navigateTo(today);
                } else {
                    Day day = CalendarUtil.dayInWeek(i, 2);
                    navigateTo(day);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private ViewPager.OnPageChangeListener monthPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            CalendarContainer.CalendarType type = calendarContainer.getCalendarType();

            if (type == CalendarContainer.CalendarType.Month && monthIndexOf(selectedDate) != i) {
                Day today = new Day(TimeUtil.now());

                final int todayMonthIndex = monthIndexOf(today);
                if (todayMonthIndex == i) {
                    navigateTo(today);
                } else {
                    Day day = CalendarUtil.dateInMonth(i, 1);
                    navigateTo(day);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Builds the cells for one page. Each cell's flags are baseFlags, plus 1 when the day has
     * courses. For example, a month cell with courses gets 8 | 1 = 9, and a week cell without
     * courses gets 4.
     */
    private List<SelectableDay> buildCells(List<Day> items, int baseFlags) {
        List<SelectableDay> selectableDays = new ArrayList<>();

        for (Day item : items) {
            int index = baseFlags | 0;

            SelectableDay day = null;
            int itemDate = item.getDateInt();
            // flag 1 marks a day that has courses
            if (courseDates.get(itemDate) != null) {
                index |= 1;
            }

            day = new SelectableDay(item);

            // For a day missing from courseDates, get returns null and unboxing it to long throws
            // NullPointerException. The catch absorbs that, so such cells keep no position.
            try {
                long dateMillis = courseDates.get(itemDate);
                boolean d = courseCounts.containsKey(dateMillis);
                if (d) {
                    day.setPosition(courseCounts.get(dateMillis));
                }
            } catch (Exception e) {
                // days without courses have no entry
            }

            day.setIndex(index);

            // Passes the shared selectedDate reference, so every cell compares against the same
            // mutable selection.
            day.setSelectedDay(selectedDate);

            selectableDays.add(day);
        }

        return selectableDays;
    }

    /**
     * Rebuilds the course-day lookup from a server response, keeping only states with a positive
     * count. It then rebinds the visible pages so the markers change at once.
     */
    private void updateCourseState(CourseStateResponse courseStates) {
        List<CourseStateItem> items = new ArrayList<>();
        items.addAll(Arrays.asList(courseStates.states));

        courseDates.clear();
        weekKeys.clear();
        monthKeys.clear();
        listKeys.clear();

        if (items.size() > 0) {
            for (CourseStateItem item : items) {
                if (item.courseCount > 0) {
                    courseDates.put(CalendarUtil.toDateInt(item.date), item.date);
                    courseCounts.put(item.date, item.courseCount);
                }
            }
        }


        // A null day leaves today unchanged, so only the markers are redrawn.
        refreshMonthPage(null);
        refreshWeekPage(null);
    }

    /**
     * The list position is the day count since CalendarUtil's epoch. Skipping the call when the
     * position is already current avoids a redundant page change.
     */
    private void scrollListTo(Day day, boolean smooth) {
        int position = listPosition(day);
        if (position != listPager.getCurrentItem()) {
            listPager.setCurrentItem(position, smooth);
        }
    }

    /**
     * Central selection path. It updates selectedDate, the pagers, the title and the visible pages
     * when the day changes or needUpdateListAdapter is true. It then decides separately whether
     * course states must be requested.
     */
    private void selectDate(Day day, boolean smoothWeek, boolean smoothMonth, boolean needUpdateListAdapter) {
        // A copy is taken because selectedDate is about to be mutated in place, and the old values
        // are needed for the comparisons below.
        final Day oldSelected = new Day(selectedDate);

        boolean isToday = (new Day(TimeUtil.now()).getDateInt() == day.getDateInt());

        backToTodayView.setVisibility(View.VISIBLE);
        if (isToday) {
            backToTodayView.setOnClickListener(null);
            backToTodayView.setTextColor(getResources().getColor(R.color.gray));
        } else {
            backToTodayView.setTextColor(getResources().getColor(R.color.blue_00aafa));
            backToTodayView.setOnClickListener(this);
        }

        int oldYear = oldSelected.getYear();
        int oldMonth = oldSelected.getMonth();
        int oldDay = oldSelected.getDay();

        // Week numbers from CalendarUtil.weekNumberZeroBased, which is also the week pager index;
        // the week pager scrolls only when these differ.
        int oldRow = CalendarUtil.weekNumberZeroBased(oldYear, oldMonth, oldDay);

        int newYear = day.getYear();
        int newMonth = day.getMonth();
        int newDay = day.getDay();
        int newRow = CalendarUtil.weekNumberZeroBased(newYear, newMonth, newDay);

        // needUpdateListAdapter forces the refresh even when the same day is selected again, as
        // the data-change observer does.
        if (oldYear != newYear || oldMonth != newMonth || oldDay != newDay || needUpdateListAdapter) {

            selectedDate.setDate(day.getYear(), day.getMonth(), day.getDay());

            // The new date is already stored even when the UI cannot be updated, so a later
            // refresh uses it.
            if (couldOperateUI()) {
                if (oldRow != newRow) {
                    scrollWeekPagerTo(selectedDate, smoothWeek);
                }
                if (oldMonth != newMonth || oldYear != newYear) {
                    scrollMonthPagerTo(selectedDate, smoothMonth);
                }

                if (!Day.isSameDay(selectedDate, oldSelected)) {
                    scrollListTo(selectedDate, false);
                }

                // Order matters: the pagers scroll first, then the row, the title and the posted
                // time follow. The visible pages are rebound last, after refresh*Page has moved
                // today to the new day.
                updateSelectedRow(day);
                updateTitle(day);
                postSelectedTime();

                refreshMonthPage(day);
                refreshWeekPage(day);
            }
        }

        // reload course states when the month moved out of the loaded range
        final int oldMonthIndex = CalendarUtil.monthIndex(displayedYear, displayedMonth);
        // A new request happens on the first selection (zero year or month), on a forced refresh,
        // or when the selection moves two or more months away. For example, from month index 100,
        // selecting 101 keeps the current data, while 102 or 98 triggers a request.
        final int newMonthIndex = CalendarUtil.monthIndex(newYear, newMonth);
        if (displayedYear == 0 || displayedMonth == 0 ||
                Math.abs(newMonthIndex - oldMonthIndex) >= 2 ||
                needUpdateListAdapter) {
            displayedYear = newYear;
            displayedMonth = newMonth;
            requestCourseState(displayedYear, displayedMonth);
        }
    }

    /**
     * Finds the grid row of a day in its month grid by a linear search. Index 17 gives row 17 / 7
     * = 2; a day not found leaves index 0, giving row 0.
     */
    private int findRowOf(Day dayToFocus) {
        List<Day> daysInMonth = CalendarUtil.monthGrid(
                CalendarUtil.monthIndex(
                        dayToFocus.getYear(), dayToFocus.getMonth()));

        int index = 0;
        int count = daysInMonth.size();
        for (int i = 0; i < count; i++) {
            Day days = daysInMonth.get(i);

            if (Day.isSameDay(dayToFocus, days)) {
                index = i;
                break;
            }
        }

        return index / 7;
    }

    /**
     * Requests per-day course states for the current student.
     */
    private void requestCourseState(int year, int month) {

        // The window runs from one month before to two months after the first day of the given
        // month. Together with the two-month threshold in selectDate, this keeps a neighbouring
        // month's markers loaded.
        final long firstDayMillis = CalendarUtil.addToMillis(year, month, 1, Calendar.MONTH, -1);
        final long lastDayMillis = CalendarUtil.addToMillis(year, month, 1, Calendar.MONTH, 2);

        CourseStateRequest request = new CourseStateRequest();
        request.startTime = firstDayMillis;
        request.endTime = lastDayMillis;

        request.studentId = StudentInfoManager.INSTANCE.getCurrentStudentId();

        ProtobufRequest req = newProtoReq(ApiUrl.GET_MONTH_VIEW_DATA.getUrlConfig());
        req.setBody(request);
        // An error ends the refresh as failed and defers to the base handling. A result ends it as
        // successful, then rebuilds the markers.
        req.setCallback(new ProtoCallback(CourseStateResponse.class) {
            @Override
            public boolean onDealError(int reqId, Object errMsg) {
                finishRefresh(false);
                return super.onDealError(reqId, errMsg);
            }

            @Override
            public void onDealResult(Object result) {
                CourseStateResponse response = (CourseStateResponse) result;
                finishRefresh(true);
                updateCourseState(response);
            }
        });
        req.send();
    }

    /**
     * Static because it depends only on the day, through CalendarUtil.daysSinceEpoch.
     */
    private static int listPosition(Day day) {
        return CalendarUtil.daysSinceEpoch(
                day.getYear(), day.getMonth(), day.getDay());
    }

    private void scrollMonthPagerTo(Day day, boolean smooth) {
        int position = monthIndexOf(day);
        if (position != monthPager.getCurrentItem()) {
            monthPager.setCurrentItem(position, smooth);
        }
    }

    private int monthIndexOf(Day day) {
        return CalendarUtil.monthIndex(
                day.getYear(), day.getMonth());
    }

    private int weekIndexOf(Day day) {
        return CalendarUtil.weekNumberZeroBased(day.getYear(), day.getMonth(), day.getDay());
    }

    private void scrollWeekPagerTo(Day day, boolean smooth) {
        int position = weekIndexOf(day);
        if (position != weekPager.getCurrentItem()) {
            weekPager.setCurrentItem(position, smooth);
        }
    }

    /**
     * Day months are one-based, while today uses the zero-based months that bindPage compares with
     * monthList: a Day in month 5 stores 4. A null day keeps today. The visible page is found by
     * its id, and nothing happens if it is not a CalendarPageView.
     */
    private void refreshMonthPage(Day day) {
        if (day != null) {
            today.year = day.getYear();
            today.month = day.getMonth() - 1;
            today.day = day.getDay();
        }

        int currentItem = monthPager.getCurrentItem();
        View pageView = monthPager.findViewById(currentItem);
        if (pageView instanceof CalendarPageView) {
            monthAdapter.updateView((CalendarPageView) pageView, currentItem);
        }
    }

    /**
     * Same conversion and lookup as refreshMonthPage, applied to the week pager.
     */
    private void refreshWeekPage(Day day) {
        if (day != null) {
            today.year = day.getYear();
            today.month = day.getMonth() - 1;
            today.day = day.getDay();
        }

        int currentItem = weekPager.getCurrentItem();
        View pageView = weekPager.findViewById(currentItem);
        if (pageView instanceof CalendarPageView) {
            weekAdapter.updateView((CalendarPageView) pageView, currentItem);
        }
    }

    /**
     * Resets the displayed month to zero so the selectDate reached through navigateTo always
     * requests course states. Clears every lookup before selecting initialTime or now.
     */
    private void initSelection() {
        displayedYear = 0;
        displayedMonth = 0;

        courseDates.clear();
        weekKeys.clear();
        monthKeys.clear();
        listKeys.clear();

        dayCache.clear();
        rowCache.clear();

        navigateTo(initialTime > 0 ?
                new Day(initialTime) : new Day(TimeUtil.now()));
    }

    private void updateSelectedRow(Day day) {
        calendarContainer.setSelectedRow(findRowOf(day));
    }

    /**
     * Tied to the view lifecycle owner. An empty value selects today and stores it in pendingDate;
     * any other value reselects the current day. Both force a refresh and a new course-state
     * request.
     */
    private void observeDataChanges() {

        EventBus.INSTANCE
                .observe("/mod_learncenter/data", String.class)
                .observe(getViewLifecycleOwner(), new EventObserver<String>() {
                    @Override
                    public void onValue(String s) {
                        if (s.isEmpty()) {
                            Day today = new Day(TimeUtil.now());
                            CourseCalendarFragment.this.pendingDate = today;
                            CourseCalendarFragment.this.selectDate(today, false, false, true);
                        } else {
                            CourseCalendarFragment.this.selectDate(selectedDate, false, false, true);
                        }
                    }
                });
    }

    /**
     * Plain navigation: no smooth scrolling and no forced refresh.
     */
    private void navigateTo(Day day) {
        selectDate(day, false, false, false);
    }

    /**
     * Builds 960 consecutive months starting at CalendarUtil.EPOCH_MILLIS. Sets today to that
     * epoch date and returns the index of today's month in the list, -1 if absent.
     */
    private int initMonthList() {
        Calendar calendar = Calendar.getInstance();
        int calendarIndex = -1;
        monthList = new ArrayList<>();

        int count = 960;

        calendar.setTimeInMillis(CalendarUtil.EPOCH_MILLIS);
        today = new YearMonth(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        YearMonth yearMonth = new YearMonth(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH));
        monthList.add(yearMonth);

        if (today.year == yearMonth.year && today.month == yearMonth.month) {
            calendarIndex = 0;
        }

        while (count > 1) {
            yearMonth = yearMonth.nextMonth();
            monthList.add(yearMonth);

            if (today.year == yearMonth.year && today.month == yearMonth.month) {
                calendarIndex = monthList.indexOf(yearMonth);
            }

            count--;
        }

        return calendarIndex;
    }

    /**
     * Formats the day's millis with DateUtils2.dateFormat for the title.
     */
    private void updateTitle(Day day) {
        String ymd = DateUtils2.dateFormat.format(new Date(day.getMillis()));
        titleView.setText(ymd);
    }

    /**
     * Same construction as initMonthList, stepping with nextWeek for CalendarUtil.MAX_DAY_INDEX
     * entries. The third field is DAY_OF_YEAR instead of DAY_OF_MONTH.
     */
    private int initWeekList() {
        Calendar calendar = Calendar.getInstance();
        int calendarIndex = -1;
        weekList = new ArrayList<>();

        int count = CalendarUtil.MAX_DAY_INDEX;

        calendar.setTimeInMillis(CalendarUtil.EPOCH_MILLIS);
        today = new YearMonth(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        YearMonth yearWeek = new YearMonth(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_YEAR));
        weekList.add(yearWeek);

        if (today.year == yearWeek.year && today.month == yearWeek.month) {
            calendarIndex = 0;
        }

        while (count > 1) {
            yearWeek = yearWeek.nextWeek();
            weekList.add(yearWeek);

            if (today.year == yearWeek.year && today.month == yearWeek.month) {
                calendarIndex = weekList.indexOf(yearWeek);
            }

            count--;
        }

        return calendarIndex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The throttle key combines this fragment and the clicked view, so a repeat tap on the
        // same view within 500 ms is ignored.
        if (ClickThrottle.isFastClick(hashCode() + "-" + v.hashCode(), 500L)) {
            return;
        }

        final int id = v.getId();

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The picker opens on pendingDate's year and month when set, otherwise on the current
        // calendar month. The Day month is made zero-based first and then incremented by 1 when
        // passed to setDateRange.
        if (id == R.id.tv_calendar_title) {

            final Calendar calendar = Calendar.getInstance();
            int currentMonth;
            int currentYear;

            currentMonth = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);

            Day day = pendingDate;
            if (day != null) {
                currentMonth = day.getMonth() - 1;
                currentYear = pendingDate.getYear();
            }

            final DatePickerBuilder builder = new DatePickerBuilder(activity);
            builder.setDateRange(currentYear, currentMonth + 1, 1, 2015, currentYear + 2);
            // Only the first two picker columns are shown.
            builder.setColumnsVisible(true, true, false);

            AlertDialogBuilder2.BottomDialog dialog = new AlertDialogBuilder2.BottomDialog(activity, R.style.Theme_Dialog_Custom_Color_Bottom);
            dialog.setView(builder);
            dialog.setGravity(Gravity.BOTTOM);
            dialog.setCancelable(true);
            dialog.setPositiveButton(R.string.dlg_confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    int year = builder.getYear();
                    int month = builder.getMonth();

                    // Picking the already selected year and month does nothing; otherwise the
                    // first day of that month is stored in pendingDate and selected.
                    if (selectedDate.getYear() == year && selectedDate.getMonth() == month) {
                        return;
                    }
                    pendingDate = new Day(year, month, 1);
                    navigateTo(pendingDate);
                }
            });
            dialog.setNegativeButton(R.string.dlg_cancel, null);

            dialog.show();

        } else if (id == R.id.tv_back_to_today) {
            // Also stored in pendingDate so the next picker opens on today's month.
            pendingDate = new Day(TimeUtil.now());
            navigateTo(pendingDate);
        } else if (id == R.id.lecture_notes) {
            // The URL is formatted with the student info version and opened in LogicHtmlActivity
            // with its title bar shown.
            String url = String.format(WebUrl.RECORD_LIST.getUrlConfig().getUrl(), StudentInfoManager.INSTANCE.getStudentInfoVersion());

            startActivity(new Intent(this.getContext(), LogicHtmlActivity.class).putExtra("param_url", url)
                    .putExtra("show_title_bar", true));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lc_fragment_course_calendar, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        Context context = rootView.getContext();

        titleView = (TextView) rootView.findViewById(R.id.tv_calendar_title);
        rootView.findViewById(R.id.tv_calendar_title).setOnClickListener(this);
        backToTodayView = (TextView) rootView.findViewById(R.id.tv_back_to_today);
        backToTodayView.setOnClickListener(this);
        // The lecture notes entry is hidden, though its click branch remains in onClick.
        rootView.findViewById(R.id.lecture_notes).setVisibility(View.GONE);

        calendarContainer = (CalendarContainer) rootView.findViewById(R.id.view_calendar_container);

        StrokeBadgeView tvUnreadNumbers = (StrokeBadgeView) rootView.findViewById(R.id.tv_unread_numbers);

        monthPager = calendarContainer.getMonthPager();
        weekPager = calendarContainer.getWeekPager();
        listPager = calendarContainer.getListPager();

        initMonthList();
        initWeekList();

        monthPager.setOnPageChangeListener(monthPageListener);
        monthAdapter = new MonthAdapter(context);
        monthPager.setAdapter(monthAdapter);

        weekPager.setOnPageChangeListener(weekPageListener);
        weekAdapter = new WeekAdapter(context);
        weekPager.setAdapter(weekAdapter);


        initSelection();
        observeDataChanges();
    }

    @Override
    public void fetchData(String method) {
        loadCoursesIfNeeded();
    }

    /**
     * Requests only after a day has been selected (millis above 0) and while the UI can be
     * updated. skipNextLoad suppresses one call, then resets.
     */
    private void loadCoursesIfNeeded() {
        if (couldOperateUI() && selectedDate.getMillis() > 0) {
            if (skipNextLoad) {
                skipNextLoad = false;
                return;
            }

            requestCourseState(selectedDate.getYear(), selectedDate.getMonth());

            postSelectedTime();
        }
    }

    /**
     * Publishes the selected day's millis on the "/mod_learncenter/time" event-bus channel.
     */
    private void postSelectedTime() {
        EventBus.INSTANCE
                .observe("/mod_learncenter/time", Long.class)
                .setValue(selectedDate.getMillis());
    }
}
