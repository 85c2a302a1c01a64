/*
 * Builds one lesson row the way a RecyclerView would, by handing a single CourseItem to
 * CourseListAdapter and running onCreateViewHolder and then onBindViewHolder, and then reads the
 * bound views by id. lesson sets an id, a title and the four integer codes each test varies, and
 * some tests add report or appraisal objects. child reaches into a tag container by position, so
 * the assertions depend on the order in which the adapter adds tags and buttons. The click test
 * registers a launchable activity with Robolectric's package manager so the hint has an app to
 * start.
 */
package app.course.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.course.calendar.R;
import app.model.CourseItem;
import app.recycler.BaseRecyclerAdapter;

/** A lesson row's type tag, state tag, action buttons and other-app hint, as CourseTagViews and GuideJumpToOtherAppView draw them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LessonRowTagsTest {

    /**
     * The four ints go into the item unchanged: lesson(2, 1, 1, 2) gives status 2, clientType 1,
     * classType 1 and courseType 2, with the same id "c1" and title every time.
     */
    private static CourseItem lesson(int status, int clientType, int classType, int courseType) {
        CourseItem item = new CourseItem();
        item.velraTorOrderCourseId = "c1";
        item.status = status;
        item.clientType = clientType;
        item.classType = classType;
        item.courseType = courseType;
        // The title object is created here before its name is written, so the write has a target.
        item.title = new CourseItem.Title();
        item.title.name = "数学思维课";
        return item;
    }

    /**
     * Runs the adapter's two-step contract by hand: onCreateViewHolder inflates against a
     * throwaway FrameLayout with view type 0, and onBindViewHolder binds position 0, the only item
     * in the list. The returned itemView is never attached to a window.
     */
    private static View row(Activity activity, CourseItem item) {
        CourseListAdapter adapter = new CourseListAdapter(activity, Arrays.asList(item));
        FrameLayout parent = new FrameLayout(activity);
        BaseRecyclerAdapter.BaseViewHolder<CourseItem> holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static TextView child(View row, int groupId, int index) {
        // getChildAt returns null past the last child, so an index the adapter did not fill fails
        // on first use rather than here. A non-text child at that index fails the cast.
        return (TextView) ((ViewGroup) row.findViewById(groupId)).getChildAt(index);
    }

    @Test
    public void comingTrialLessonOfTheStudentAppShowsItsTagAndTheAppToUse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = row(activity, lesson(2, 1, 1, 2));
        TextView tag = child(row, R.id.tl_course_tag, 0);
        assertEquals("试听课", tag.getText().toString());
        // a trial tag is white on the pink-to-red gradient
        assertEquals(0xFFFFFFFF, tag.getCurrentTextColor());
        // Both end colors are compared in one assertion as a two-element list. Each getColors()
        // call reads the tag's current background.
        assertEquals(Arrays.asList(0xFFFF9D8C, 0xFFFF5F43),
                Arrays.asList(((GradientDrawable) tag.getBackground()).getColors()[0],
                        ((GradientDrawable) tag.getBackground()).getColors()[1]));
        assertEquals("待上课", ((TextView) row.findViewById(R.id.tv_course_state)).getText().toString());
        // An empty button container means a lesson with these codes gets no action buttons.
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.tl_course_bt)).getChildCount());
        View guide = row.findViewById(R.id.guideJumpToAppView);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals("该课程为线下课，请至“晨光课堂”APP查看",
                ((TextView) guide.findViewById(R.id.tvJump)).getText().toString());
    }

    @Test
    public void tappingTheAppHintOpensTheStudentAppOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName student = new ComponentName("com.velrator.student", "com.velrator.student.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Adding the component and a MAIN/LAUNCHER filter for it gives the package manager a
        // launchable entry for that package, which the hint's click can resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(student);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(student, launcher);
        View row = row(activity, lesson(2, 1, 1, 2));
        row.findViewById(R.id.guideJumpToAppView).findViewById(R.id.tvJump).performClick();
        // The first started intent must target the registered component, and the next must be
        // null. Together these prove the click started exactly one activity.
        assertEquals(student, shadowOf(activity).getNextStartedActivity().getComponent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void endedLiveLessonOffersReportAndAppraisalButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Compared with the trial lesson, status, classType and courseType differ. The report, the
        // report info with auditStatus 2 and the appraise info with canAppraise true are what the
        // two buttons below are checked against.
        CourseItem item = lesson(4, 1, 3, 1);
        item.report = new CourseItem.Report();
        item.reportInfo = new CourseItem.ReportInfo();
        item.reportInfo.auditStatus = 2;
        item.appraiseInfo = new CourseItem.AppraiseInfo();
        item.appraiseInfo.canAppraise = true;
        View row = row(activity, item);
        assertEquals(View.GONE, row.findViewById(R.id.tl_course_tag).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.guideJumpToAppView).getVisibility());
        // Indexes 0 and 1 fix the button order: the report button comes before the appraisal
        // button.
        TextView report = child(row, R.id.tl_course_bt, 0);
        TextView appraise = child(row, R.id.tl_course_bt, 1);
        assertEquals("课程报告", report.getText().toString());
        assertEquals(0xFF666666, report.getCurrentTextColor());
        assertEquals("去评价", appraise.getText().toString());
        assertEquals(0xFF00AAFA, appraise.getCurrentTextColor());
    }
}
