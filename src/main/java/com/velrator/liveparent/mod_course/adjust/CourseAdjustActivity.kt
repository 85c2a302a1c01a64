/*
 * Hosts a CourseAdjustFragment full screen under the title 调课时间 and applies the change from a menu
 * item. onCreate copies seven values from the auto-save bundle into the fragment's arguments under
 * the same keys, then pushes the fragment. Choosing the item with id Ids.course_adjust_menu calls
 * applyCourseChange on that fragment.
 */
package com.velrator.liveparent.mod_course.adjust

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.schedule.CourseAdjustFragment
import app.ui.base2.BaseActivity
import app.course.calendar.Ids
import app.course.calendar.Layouts
import app.course.calendar.Menu2
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mod_course/activity/formal/adjust")
class CourseAdjustActivity : BaseActivity() {

    /**
     * Assigned in onCreate, which Android runs before the options menu exists, so
     * onOptionsItemSelected can use it.
     */
    lateinit var fragment: CourseAdjustFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_full_screen_fragment)
        setFragmentContainer(Ids.full_screen_fragment_container)
        setTitle("调课时间")
        val grade = getAutoSaveBundle().getInt("grade_id")
        val teacherId = getAutoSaveBundle().getString("teacher_velrator_userid")
        val studentId = getAutoSaveBundle().getString("student_id")
        val timeStart = getAutoSaveBundle().getLong("param_time_start")
        val timeEnd = getAutoSaveBundle().getLong("param_time_end")
        val timeRest = getAutoSaveBundle().getInt("param_time_rest")
        val orderCourseId = getAutoSaveBundle().getString("order_course_id")
        fragment = CourseAdjustFragment()
        val args = Bundle()
        args.putInt("grade_id", grade)
        args.putString("teacher_velrator_userid", teacherId)
        args.putString("student_id", studentId)
        args.putLong("param_time_start", timeStart)
        args.putLong("param_time_end", timeEnd)
        args.putInt("param_time_rest", timeRest)
        args.putString("order_course_id", orderCourseId)
        fragment.arguments = args
        fragmentTabManager.push(fragment)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(Menu2.menu_course_adjust, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            (item.itemId == Ids.course_adjust_menu) -> fragment.applyCourseChange()
        }
        // The selection still goes to the superclass, and its return value is passed back whether
        // or not the adjust item matched.
        return super.onOptionsItemSelected(item)
    }
}
