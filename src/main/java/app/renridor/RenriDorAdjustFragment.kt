/*
 * Reschedules a course lesson from inside a web page bridged to native code. The page calls the
 * "classHourV2ChangeCourse" handler with JSON, and parseParams copies its ids and times into this
 * fragment's fields and sends a pre-adjust protobuf request. When that request returns, a confirm
 * dialog either opens a time picker (on conflict) or routes to the formal adjust screen. A picked
 * time becomes one block of the same length, and applyCourse checks it for conflicts, applies it
 * and, on success, shows a dialog that finishes the page. The shared fields hold their defaults
 * until parseParams has run, so adjustCourseTime and applyCourse depend on it having run first.
 */
package app.renridor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import app.course.calendar.Ids
import app.course.calendar.Layouts
import app.course.calendar.Strings
import app.course.calendar.Styles
import app.webbridge.JsBridgeFragment
import app.share.BridgeHandler
import app.net.request.ProtobufRequest
import app.net.request.ProtoCallback
import ce.endpoints.ApiUrl
import app.navigation.Navigator
import app.selecttime.SelectTimeWeekBlockData
import app.schedule.ClassHourAdjustRepository

import app.dialog.DialogUtil
import ce.util.ClickThrottle
import ce.timepicker.TimePickerHelper
import ce.timepicker.ToastUtil
import app.proto.time.CourseTimeBean
import app.proto.adjust.AdjustParams
import app.proto.adjust.AdjustResult
import app.route.CourseRoute

import com.velrator.liveparent.logic.providew.IRouterService

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * <p>
 * 调课
 * </p>
 */
class RenriDorAdjustFragment : JsBridgeFragment() {
     /**
      * Set in onViewCreated and dereferenced with !! in the pre-adjust callback, so navigating
      * before onViewCreated would throw.
      */
     var routerService2: IRouterService? = null
     /**
      * This and the fields below are filled by parseParams, where missing JSON keys give 0 for
      * numbers and "" for strings.
      */
     var gradeId = 0

     var startCourseTime = 0L
     var endCourseTime = 0L
     var restTime = 0

     var orderCourseId=""
     var studentId=""
     var teacherId=""
     /**
      * Rebuilt on every parseParams call and used only as the pre-adjust request body.
      */
     var adjustParams = AdjustParams()

    /**
     * Callbacks for the two buttons of showConfirmDialog, each invoked before that dialog is
     * dismissed.
     */
    interface ConfirmListener {
        fun onConfirm()

        fun onCancel()
    }

    class ConfirmClickListener : View.OnClickListener {
        private var listener: ConfirmListener? = null
        private var dialog: AlertDialog? = null
        constructor(listener: ConfirmListener?, dialog: AlertDialog?) : super() {
            this.listener = listener
            this.dialog = dialog
        }

        override fun onClick(v: View) {
            // The throttle key joins this listener's hash with the view's hash, so a second tap on
            // the same button within 500 ms is ignored and neither the callback nor the dismiss
            // runs.
            if (ClickThrottle.isFastClick(hashCode().toString() + "-" + v.hashCode(), 500)) {
                return
            }
            listener?.onConfirm()
            dialog?.dismiss()
        }
    }

    /**
     * Mirror of ConfirmClickListener for the cancel button, calling onCancel instead of onConfirm.
     */
    class CancelClickListener : View.OnClickListener {
        private var listener: ConfirmListener? = null
        private var dialog: AlertDialog? = null
        constructor(listener: ConfirmListener?, dialog: AlertDialog?) : super() {

            this.listener = listener
            this.dialog = dialog
        }

        override fun onClick(v: View) {
            if (ClickThrottle.isFastClick(hashCode().toString() + "-" + v.hashCode(), 500)) {
                return
            }
            listener?.onCancel()
            dialog?.dismiss()
        }
    }

     /**
      * The parameters come end first, then start. The lesson length is kept: with start 9:00 and
      * end 10:00, picking 14:00 gives a 14:00–15:00 block.
      */
     fun adjustCourseTime(endcourseTime: Long, startcourseTime: Long) {

        // Nothing happens when the fragment is not attached to an activity.
        activity?.let {
            TimePickerHelper.showTimePicker(it, System.currentTimeMillis()) { date ->
                val weekList = ArrayList<SelectTimeWeekBlockData.TimeBlockData>()
                val db = CourseTimeBean()
                db.startTime = date
                //持续时间
                db.endTime = date + (endcourseTime - startcourseTime)
                weekList.add(SelectTimeWeekBlockData.TimeBlockData(db))
                // The list passed on always holds exactly one block.
                applyCourse(weekList)
            }
        }
    }


     /**
      * With a null listener both buttons only dismiss the dialog, and showCancelButton only
      * toggles the visibility of the cancel view.
      */
     fun showConfirmDialog(
        title: String,
        btnMessage: String,
        showCancelButton: Boolean,
        listener: ConfirmListener?
    ) {
        val contextView = LayoutInflater.from(context)
            .inflate(Layouts.view_class_hour_adjust_refrom, null, false)
        // show() already displays the dialog, so the isShowing check below re-shows it only if it
        // was closed in between. activity!! throws when the fragment is detached.
        val address_dialog = AlertDialog.Builder(activity!!, Styles.Theme_Dialog_Center)
            .setView(contextView).show()
        val titleView = contextView.findViewById<TextView>(Ids._tv_title)
        titleView.text = title
        val buttonTextView = contextView.findViewById<TextView>(Ids.ctv_know)
        buttonTextView.text = btnMessage
        val buttonTextView1 = contextView.findViewById<View>(Ids.tv_no)
        if (showCancelButton) {
            buttonTextView1.visibility = View.VISIBLE
        } else {
            buttonTextView1.visibility = View.GONE
        }
        if (!address_dialog.isShowing) {
            address_dialog.show()
        }
        contextView.findViewById<View>(Ids.ctv_know).setOnClickListener(ConfirmClickListener(listener, address_dialog))
        contextView.findViewById<View>(Ids.tv_no).setOnClickListener(CancelClickListener(listener, address_dialog))
    }

     fun applyCourse(selectedBlockList: ArrayList<SelectTimeWeekBlockData.TimeBlockData>) {
        // Runs on the main thread in lifecycleScope, so the work stops with the fragment's
        // lifecycle, and the catch at the end silently swallows any exception.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (selectedBlockList.size <= 0) {
                    ToastUtil.show(app.course.calendar.Strings.select_course_time_empty)
                    return@launch
                }

                // check student time
                val checkResult = activity?.let {
                    ClassHourAdjustRepository.checkConflicts(
                        it,
                        selectedBlockList,
                        gradeId,
                        studentId,
                        teacherId
                    )
                }
                // check time err
                if (checkResult != 0) {
                    val errorMessage: Int
                    // Code 1 means a student clash, 2 a teacher clash and 3 a policy clash. Any
                    // other non-zero code returns silently.
                    when (checkResult) {
                        1 -> errorMessage =
                            app.course.calendar.Strings.select_course_time_empty_student

                        2 -> errorMessage =
                            app.course.calendar.Strings.select_course_time_empty_teacher

                        3 -> errorMessage =
                            app.course.calendar.Strings.select_course_time_empty_policy

                        else -> {
                            return@launch
                        }
                    }
                    // The positive button reopens the time picker with the stored times, so the
                    // user can retry until a block passes the check.
                    DialogUtil.showConfirmDialog(
                        activity,
                        "",
                        getString(errorMessage),
                        getString(app.course.calendar.Strings.dialog_course_trim_new_select),
                        DialogInterface.OnClickListener { dialog, which ->
                            adjustCourseTime(endCourseTime, startCourseTime)

                        },
                        getString(app.course.calendar.Strings.dialog_course_trim_cancel),
                        null
                    )
                    return@launch
                }
                // apply
                val applyResult = ClassHourAdjustRepository.applyAdjust(
                    endCourseTime - startCourseTime,
                    selectedBlockList, studentId, orderCourseId, restTime
                )
                // A false result shows nothing and keeps the page open.
                if (applyResult) {
                    // 成功
                    val msg = resources.getString(Strings.dialog_course_trim_suc_title)
                    // The success dialog has no cancel button, and its confirm button closes the
                    // page.
                    showConfirmDialog(
                        msg, "我知道了",
                        false, object : ConfirmListener {
                            override fun onConfirm() {
                                finishPage()
                            }

                            override fun onCancel() {
                            }
                        }
                    )
                }

            } catch (e: Exception) {
            }
        }

    }

    override fun registerJsHandlers() {
        super.registerJsHandlers()
        // Only calls whose method name equals the handler name reach parseParams.
        registerBridgeHandler(object : BridgeHandler() {
            override fun getName(): String {
                return "classHourV2ChangeCourse"
            }

            override fun handle(methodName: String, params: String) {
                super.handle(methodName, params)
                if ("classHourV2ChangeCourse" == methodName) {
                    parseParams(params)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The as cast throws if the lookup returns null or an object that is not an
        // IRouterService.
        routerService2 =
            Navigator.instance.getService("/service/router_service") as IRouterService
        super.onViewCreated(view, savedInstanceState)
    }

     fun parseParams(params: String) {
        try {
            // Malformed JSON throws here and is caught and logged below, before any field changes
            // or any request is sent.
            val jsonObject = JSONObject(params)
            orderCourseId = jsonObject.optString("velrator_order_course_id")
            studentId = jsonObject.optString("velrator_student_id")
            teacherId = jsonObject.optString("velrator_teacher_id")
            gradeId = jsonObject.optInt("grade_id")
            startCourseTime = jsonObject.optLong("start_course_time")
            endCourseTime = jsonObject.optLong("end_course_time")
            restTime = jsonObject.optInt("rest_time")
            adjustParams = AdjustParams()
            adjustParams.orderCourseId =orderCourseId
            adjustParams.studentId =studentId
            // The pre-check sends only orderCourseId and studentId.
            val request = ProtobufRequest(ApiUrl.CLASS_HOUR_ADJUST_PRE.getUrlConfig())
            request.setBody(adjustParams)
            request.setCallback(object : ProtoCallback(AdjustResult::class.java) {
                override fun onDealResult(data: Any?) {
                    super.onDealResult(data)
                    // If data is null, the dialog still appears but its confirm button does
                    // nothing.
                    val result = data as AdjustResult?
                    val msg = getString(Strings.dialog_course_trim_confirm_title)

                    var tempString = "继续调课"
                    showConfirmDialog(msg, tempString,
                            true, object : ConfirmListener {
                        override fun onConfirm() {
                            if (result != null) {
                                // A conflict opens the picker. Otherwise the stored fields go in a
                                // Bundle to the formal adjust route, with request code 1008 for
                                // the activity result.
                                if (result.timeInfo().hasConflict) {
                                    adjustCourseTime(endCourseTime, startCourseTime)
                                } else {
                                    val bundle: Bundle =Bundle()
                                    bundle.putInt("grade_id",gradeId)
                                    bundle.putString("teacher_velrator_userid",teacherId)
                                    bundle.putString("student_id",studentId)
                                    bundle.putLong("param_time_start",startCourseTime)
                                    bundle.putLong("param_time_end",endCourseTime)
                                    bundle.putInt("param_time_rest",restTime)
                                    bundle.putString("order_course_id",orderCourseId)
                                    routerService2!!.navigateForResult(activity!!,
                                            CourseRoute.COURSE_FORMAL_ADJUST, bundle, 1008)
                                }
                            }
                        }

                        override fun onCancel() {
                        }
                    })
                }
            })
            // The request is given the current activity before it is sent.
            request.setContext(activity)
            request.send()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }


    companion object



}
