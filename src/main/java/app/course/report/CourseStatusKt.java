/*
 * Static checks over a CourseItem's numeric status, clientType, classType and courseType codes,
 * plus one helper that turns the status into display text. Each check reads fields of the passed
 * item and compares them with fixed codes. Nothing is cached or shared, so the calls can come in
 * any order.
 */
package app.course.report;

import android.content.Context;

import app.course.calendar.Strings;
import app.model.CourseItem;

public final class CourseStatusKt {
    /**
     * 课程进行中
     */
    public static final boolean classStarted(CourseItem $this$classStarted) {
        return $this$classStarted.status == 3;
    }

    /**
     * 课程是否到开始阶段
     */
    public static final boolean readyStarted(CourseItem $this$readyStarted) {
        return $this$readyStarted.status == 2;
    }

    /**
     * Status 3 counts here as well as 4 to 6, so a class that is in progress passes this check,
     * unlike classEnd, which accepts only 4, 5 or 6.
     */
    public static final boolean endClass(CourseItem $this$endClass) {
        int status = $this$endClass.status;
        return status == 6 || status == 3 || status == 4 || status == 5;
    }

    /**
     * 客户端类型是否为 1
     */
    public static final boolean isQQClassClient(CourseItem $this$isQQClassClient) {
        return $this$isQQClassClient.clientType == 1;
    }

    /**
     * 客户端类型是否为 0
     */
    public static final boolean isHFClassClient(CourseItem $this$isHFClassClient) {
        return $this$isHFClassClient.clientType == 0;
    }

    /**
     * 是否是直播课
     */
    public static final boolean isQQLiveClass(CourseItem $this$isQQLiveClass) {
        return ($this$isQQLiveClass.classType == 3);
    }

    /**
     * 是否是教材课
     */
    public static final boolean isQQNormalClass(CourseItem $this$isQQNormalClass) {
        // Any classType other than 3 counts as normal, including codes this class does not name.
        return !isQQLiveClass($this$isQQNormalClass);
    }

    public static final boolean classEnd(CourseItem $this$classEnd) {
        int status = $this$classEnd.status;
        return status == 4 || status == 5 || status == 6;
    }

    /**
     * 是否是朋友团
     */
    public static final boolean isFriendGroup(CourseItem $this$isFriendGroup) {
        return $this$isFriendGroup.courseType == 8;
    }

    public static final boolean canAppraise(CourseItem $this$canAppraise) {
        // appraiseInfo is read without a null check, so the item must carry it.
        return $this$canAppraise.appraiseInfo.canAppraise;
    }

    public static final boolean canReport(CourseItem $this$canReport) {
        // reportInfo is read the same way; the result is true only for audit status 2 or 5.
        int auditReportStatus = $this$canReport.reportInfo.auditStatus;
        return auditReportStatus == 2 || auditReportStatus == 5;
    }

    public static final String getClassState(CourseItem $this$getClassState, Context context) {
        // With a null context, or a status outside 2 to 6 and 8 (for example 7 or 0), the empty
        // string is returned.
        String classStateTxt = "";
        if (context != null) {
            switch ($this$getClassState.status) {
                case 4:
                case 5:
                case 6:
                // Status 8 gets the same text as 4 to 6 here, although neither classEnd nor
                // endClass treats 8 as ended.
                case 8:
                    classStateTxt = context.getString(Strings.lc_text_course_remedy_expire_status_v3);
                    break;
                case 2:
                    classStateTxt = context.getString(Strings.lc_text_course_status_init_des_v3);
                    break;
                case 3:
                    classStateTxt = context.getString(Strings.lc_text_course_status_on_des_v3);
                    break;
                default:
            }
        }
        return classStateTxt;
    }
}
