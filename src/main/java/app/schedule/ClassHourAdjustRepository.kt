/*
 * Sends the class-hour adjustment requests for a set of selected time blocks and turns their
 * callback replies into suspend results. Each suspend function wraps a ProtobufRequest in
 * suspendCancellableCoroutine and passes its continuation to a callback class. That callback
 * resumes the continuation with a value on a response, or with an exception on an error, so
 * callers must catch failures. The fragment in this document calls checkConflicts first and calls
 * applyAdjust only when it returns 0.
 */
package app.schedule

import android.app.Activity
import app.adjust.ApplyRequest
import app.conflict.ConflictCheckItem
import app.conflict.ConflictsRequest
import app.conflict.ConflictsResponse
import ce.endpoints.ApiUrl
import app.error.ErrorInfo
import app.net.request.ProtoRequest
import app.net.request.ProtobufRequest
import app.proto.time.CourseTimeBean
import app.proto.SimpleLongResponse
import app.selecttime.SelectTimeWeekBlockData.TimeBlockData
import ce.timepicker.ToastUtil
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object ClassHourAdjustRepository {

    /**
     * Suspends until ConflictsCallback resumes, returning 0 for no conflict, 1 for student, 2 for
     * teacher or 3 for public, or throwing when the request fails. Each selected block becomes one
     * check item carrying the same class type.
     */
    suspend fun checkConflicts(
        activity: Activity,
        validSelectedBlocks: ArrayList<TimeBlockData>,
        classType: Int,
        studentId: String,
        teacherId: String
    ): Int = suspendCancellableCoroutine { continuation ->
        val checkItems = ArrayList<ConflictCheckItem>()
        validSelectedBlocks.forEach {
            checkItems.add(
                ConflictCheckItem().apply {
                    this.classType = classType
                    this.courseTime = CourseTimeBean().apply {
                        this.startTime = it.timeRange.startTime
                        this.endTime = it.timeRange.endTime
                    }
                }
            )
        }

        val request = ConflictsRequest().apply {
            this.studentId = studentId
            this.teacherId = teacherId
            this.items = checkItems.toTypedArray()
        }
        val protoRequest = ProtobufRequest(ApiUrl.CLASS_HOUR_ADJUST_CONFLICTS.urlConfig).apply {
            setBody(request)
            setCallback(ConflictsCallback(continuation))
            setContext(activity)
        }
        protoRequest.send()
    }

    /**
     * Sends a single adjustment that covers all the blocks, not one per block, and suspends until
     * ApplyCallback reports whether the server accepted it.
     */
    suspend fun applyAdjust(
        duration: Long,
        validSelectedBlocks: ArrayList<TimeBlockData>,
        studentId: String,
        orderCourseId: String,
        lessonTotal: Int
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val courseTime = CourseTimeBean().apply {
            validSelectedBlocks.forEach {
                val blockTime = it.timeRange
                // Keeps the earliest block start and treats a non-positive startTime as not yet
                // set. endTime is recomputed from startTime on every pass, so it ends as the
                // earliest start plus duration. For starts of 1000 then 600 with a duration of
                // 300, the result is 600 to 900. An empty list leaves the bean's initial values.
                startTime = if (startTime <= 0) {
                    blockTime.startTime
                } else {
                    Math.min(startTime, blockTime.startTime)
                }
                endTime = startTime + duration
            }
        }

        val request = ApplyRequest().apply {
            this.studentId = studentId
            this.orderCourseId = orderCourseId
            this.lessonTotal = lessonTotal
            this.isAdjust = true
            this.courseTime = courseTime
        }
        val protoRequest = ProtobufRequest(ApiUrl.CLASS_HOUR_ADJUST_APPLY.urlConfig).apply {
            setBody(request)
            setCallback(ApplyCallback(continuation))
        }
        protoRequest.send()
    }

    /**
     * Connects the conflicts reply to the suspended checkConflicts call. A response resumes it
     * with the code from getConflictType, and an error resumes it with an exception that has no
     * message.
     */
    internal class ConflictsCallback(val continuation: CancellableContinuation<Int>): ProtoRequest<ConflictsResponse>() {

        override fun onResponse(response: ConflictsResponse?) {
            val result = getConflictType(response)
            continuation.resume(result)
        }

        override fun onDealError(
            error: ErrorInfo?,
            isParsedError: Boolean,
            errorCode: Int,
            transData: Any?
        ) {
            super.onDealError(error, isParsedError, errorCode, transData)
            // The error text is shown only when the failed reply carries a ConflictsResponse.
            transData?.let {
                val errorMessage = (it as ConflictsResponse).response.errorMessage
                ToastUtil.show(errorMessage)
            }
            continuation.resumeWithException(Exception())
        }

    }

    internal class ApplyCallback(val continuation: CancellableContinuation<Boolean>): ProtoRequest<SimpleLongResponse>() {
        override fun onResponse(response: SimpleLongResponse?) {
            if (response != null) {
                // Success needs both a zero error code and a positive returned value. A zero code
                // with value 0 still counts as a failure, as does a null response.
                val result = response.response.errorCode == 0 && response.value > 0L
                continuation.resume(result)
            } else {
                continuation.resume(false)
            }
        }

        override fun onDealError(
            error: ErrorInfo?,
            isParsedError: Boolean,
            errorCode: Int,
            transData: Any?
        ) {
            super.onDealError(error, isParsedError, errorCode, transData)
            // This request has no screen for the default handling, so a failure without an answer
            // (e.g. no connection) shows its error text here.
            transData?.let {
                val errorMessage = (it as SimpleLongResponse).response.errorMessage
                ToastUtil.show(errorMessage)
            } ?: ToastUtil.show(error?.message)
            continuation.resumeWithException(Exception())
        }
    }

    /**
     * Counts the conflict types of every entry flagged hasConflict and reports only the
     * highest-priority kind: student (type 1) over teacher (2) over public (3 or 4). Entries [2,
     * 3] and [1] give one of each kind and return 1. Other type values are ignored, and a null
     * response or no flagged entries returns 0.
     */
    fun getConflictType(response: ConflictsResponse?): Int {
        var studentConflictCount = 0
        var teacherConflictCount = 0
        var publicConflictCount = 0
        response?.let {
            val conflictInfos = it.conflictInfos
            for (info in conflictInfos) {
                if (info.hasConflict) {
                    val types = info.conflictTypes
                    for (type in types) {
                        when (type) {
                            1 -> studentConflictCount++
                            2 -> teacherConflictCount++
                            3, 4 -> publicConflictCount++
                        }
                    }
                }
            }
        }
        return when {
            studentConflictCount > 0 -> 1
            teacherConflictCount > 0 -> 2
            publicConflictCount > 0 -> 3
            else -> 0
        }
    }

}
