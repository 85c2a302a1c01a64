/*
 * Hosts the screen where the user picks new time blocks for a course and submits the change. Order
 * details arrive through the fragment arguments and are pushed into a fragment-scoped
 * ScheduleViewModel, which holds the selection shown by the data-bound tables. applyCourseChange
 * runs on the main thread under applyJob. It checks conflicts through ClassHourAdjustRepository
 * and resets the selection or asks the user when one is found; otherwise it applies the adjustment
 * and finishes with RESULT_OK. A layout listener sizes the time-scale blocks once the scroll view
 * is measured, and back presses ask for confirmation while a selection exists.
 */
package app.schedule

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.course.calendar.Layouts
import app.course.calendar.Strings
import app.databinding.FragmentAdjustCourseTimeBinding
import app.dialog.DialogUtil
import ce.progress.AlertDialogBuilder
import app.time.TimeUtil
import ce.timepicker.ToastUtil
import app.ui.base2.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.ceil

class CourseAdjustFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the selection lives only as long as the fragment.
     */
    private val courseViewModel by lazy {
        ViewModelProvider(this).get(ScheduleViewModel::class.java)
    }

    private var blockHeight: Int = 0
    private lateinit var binding: FragmentAdjustCourseTimeBinding
    /**
     * Parent job for apply coroutines. Cancelling it when the view is destroyed stops a pending
     * apply, and replacing it lets a recreated view launch again.
     */
    private var applyJob = Job()

    /**
     * Fits the time scale to the scroll view. While eight block units are taller than the scroll
     * range, it sets each block to one twenty-fifth of the view height, rounded up, and lays out
     * again. Once they fit, it unregisters itself and scrolls down by those eight units. For
     * example, a 1000-pixel view gives blocks of 40 and a scroll to 320.
     */
    class CourseScaleLayoutListener(
        private val binding: FragmentAdjustCourseTimeBinding,
        private val fragment: CourseAdjustFragment
    ): ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            val contentHeight = binding.dayTable.blockUnitHeight * 8
            if (contentHeight > binding.nsvScale.scrollRange) {
                fragment.blockHeight = ceil(binding.nsvScale.height.toFloat() / 25).toInt()
                binding.dayTable.blockUnitHeight = fragment.blockHeight
                binding.weekTable.blockUnitHeight = fragment.blockHeight
                binding.dayTable.requestLayout()
            } else {
                binding.nsvScale.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (fragment.binding.nsvScale.scrollY != contentHeight)
                    fragment.binding.nsvScale.scrollTo(0, contentHeight)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(Layouts.fragment_adjust_course_time, container, false)
        binding = FragmentAdjustCourseTimeBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        applyJob.cancel()
        applyJob = Job()
        super.onDestroyView()
    }

    /**
     * The binding and observers are set up before loadCourseData pushes the order info and start
     * date into the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBinding()
        observeViewModel()
        loadCourseData()
    }

    private fun setupBinding() {
        binding.setFragment(this)
        binding.lifecycleOwner = this
        binding.viewModel = courseViewModel
        binding.nsvScale.viewTreeObserver.addOnGlobalLayoutListener(CourseScaleLayoutListener(binding, this))
    }

    /**
     * Clears the selection and reloads the order from the arguments, with the current time as
     * start date. The conflict paths also call it to discard the user's choice.
     */
    private fun loadCourseData() {
        val gradeId = bundle.getInt("grade_id")
        val teacherId = bundle.getString("teacher_velrator_userid", "")
        val studentId = bundle.getString("student_id", "")
        val timeStart = bundle.getLong("param_time_start")
        val timeEnd = bundle.getLong("param_time_end")
        val lessonTotal = bundle.getInt("param_time_rest")
        val orderCourseId = bundle.getString("order_course_id", "")

        courseViewModel.clearSelection()
        courseViewModel.setOrderInfo(orderCourseId, teacherId, studentId, gradeId, timeStart, timeEnd, lessonTotal)
        courseViewModel.setStartDate(TimeUtil.now())
    }

    fun applyCourseChange() {
        // Runs as a child of applyJob, so leaving the view cancels it. That cancellation arrives
        // as a CancellationException, which the catch below also absorbs.
        GlobalScope.launch(Dispatchers.Main + applyJob) {
            try {
                if (courseViewModel.selectedBlocks.size <= 0) {
                    ToastUtil.show(Strings.select_course_time_empty)
                    return@launch
                }
                val activity = activity ?: return@launch
                val conflictType = ClassHourAdjustRepository.checkConflicts(
                    activity,
                    courseViewModel.selectedBlocks,
                    courseViewModel.classType,
                    courseViewModel.studentId,
                    courseViewModel.teacherId
                )
                // Student and teacher conflicts show a toast and reset the selection. A public
                // conflict asks the user: confirm resets the selection, and cancel closes the
                // screen. Nothing is applied in any conflict case.
                if (conflictType != 0) {
                    when (conflictType) {
                        1 -> {
                            ToastUtil.show(Strings.select_course_time_empty_student)
                            loadCourseData()
                        }
                        2 -> {
                            ToastUtil.show(Strings.select_course_time_empty_teacher)
                            loadCourseData()
                        }
                        3 -> {
                            DialogUtil.showConfirmDialog(
                                this@CourseAdjustFragment.activity,
                                "",
                                getString(Strings.select_course_time_empty_policy),
                                getString(Strings.dialog_course_trim_new_select),
                                ApplyDialogConfirmListener(activity, this@CourseAdjustFragment),
                                getString(Strings.dialog_course_trim_cancel),
                                ApplyDialogCloseListener(activity, this@CourseAdjustFragment))
                        }
                        else -> ToastUtil.show(Strings.unknown_error)
                    }
                    return@launch
                }
                // Keeps the original course length. With a start of 1000 and an end of 3700 in the
                // arguments, 2700 is passed as the duration added to the earliest selected start.
                val courseLength = bundle.getLong("param_time_end") - bundle.getLong("param_time_start")
                val success = ClassHourAdjustRepository.applyAdjust(
                    courseLength,
                    courseViewModel.selectedBlocks,
                    courseViewModel.studentId,
                    courseViewModel.orderCourseId,
                    courseViewModel.lessonTotal
                )
                // A false result leaves the screen and the selection unchanged, with no message
                // from here.
                if (success) {
                    courseViewModel.clearSelection()
                    Intent().apply {
                        putExtra("suc", true)
                        activity.setResult(Activity.RESULT_OK, this)
                    }
                    finish()
                }
            } catch (e: Exception) {
                // A failed request ends the apply without further handling
            }
        }
    }

    /**
     * Confirm button of the public-conflict dialog; it reloads the order and drops the current
     * selection.
     */
    class ApplyDialogConfirmListener(act: FragmentActivity?, private val fragment: CourseAdjustFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.loadCourseData()
        }
    }

    /**
     * Cancel button of that dialog; it closes the screen without applying the change.
     */
    class ApplyDialogCloseListener(act: FragmentActivity?, private val fragment: CourseAdjustFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            fragment.finish()
        }
    }

    private fun observeViewModel() {
        courseViewModel.startDate.observe(
            viewLifecycleOwner,
            object: Observer<Calendar?> {
                override fun onChanged(calendar: Calendar?) {
                    // A null start date would throw here at the non-null assertion.
                    binding.timeWeekView.setDateRange(calendar!!, courseViewModel.todayCalendar)
                }
            }
        )
        courseViewModel.selectionMode.observe(
            viewLifecycleOwner,
            object: Observer<Boolean> {
                override fun onChanged(selected: Boolean?) {
                    // Only triggers a redraw of the week table; the emitted value is not used.
                    binding.weekTable.invalidate()
                }
            }
        )
    }

    /**
     * The dialog can't be cancelled, so the user must choose. Yes closes the whole activity, and
     * no only dismisses the dialog.
     */
    private fun showAbortDialog() {
        val builder = AlertDialogBuilder(activity)
        builder.apply {
            setMessage(getString(Strings.text_confirm_abort_change))
            setPositiveButton(
                getString(Strings.confirm_yes),
                object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.dismiss()
                        activity?.finish()
                    }
                }
            )
            setNegativeButton(getString(Strings.confirm_no), DismissDialogListener)
            setCancelable(false)
            show()
        }
    }

    /**
     * Returns true to consume the back press while any block is selected, showing the abort dialog
     * instead. With no selection, the base class decides.
     */
    override fun onBackPressed(): Boolean {
        if (courseViewModel.selectedBlocks != null && courseViewModel.selectedBlocks.size > 0) {
            showAbortDialog()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Shared listener that only dismisses the dialog it is attached to.
     */
    object DismissDialogListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.dismiss()
        }
    }

}
