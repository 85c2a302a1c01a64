/*
 * Turns a course result into per-module counts for a report, and picks a string resource for a
 * course label. The single shared instance holds no state. computeModuleCount reads the module's
 * type, then either sums a per-item counter over result.courseItems or reads a total stored on the
 * result.
 */
package app.course.report;

import app.model.ModuleItem;
import app.course.calendar.CourseStrings;
import app.model.CourseItem;
import ce.model.CourseResult;
import app.module.ModuleType;
import kotlin.jvm.internal.Intrinsics;

public final class CourseReportCalculator {
    public static final CourseReportCalculator instance = new CourseReportCalculator();

    /**
     * Returns the live label when buyed is true, otherwise the normal one.
     */
    public final int courseLabelRes(boolean buyed) {
        return buyed ? CourseStrings.lc_course_qq_live : CourseStrings.lc_course_qq_normal;
    }

    /**
     * Both arguments are null-checked first and throw on null; the count comes back boxed as an
     * Integer typed Object.
     */
    public final Object computeModuleCount(ModuleItem<?> module, CourseResult result) {
        int count;
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(result, "result");
        ModuleType type = module.type();
        switch (type) {
            case WORK:
                // An empty courseItems list gives 0 for each summed type.
                int sum = 0;
                for (CourseItem item : result.courseItems) {
                    // Extra work counts too: an item with workCount 2 and workExtraCount 1 adds 3.
                    sum += item.workCount + item.workExtraCount;
                }
                count = Integer.valueOf(sum);
                break;
            case REPORT:
                int sum2 = 0;
                for (CourseItem item2 : result.courseItems) {
                    sum2 += item2.reportCount;
                }
                count = Integer.valueOf(sum2);
                break;
            case DIAGNOSIS:
                // Read straight from the result, not summed per item.
                count = Integer.valueOf(result.diagnosisCount);
                break;
            case FEEDBACK:
                int sum3 = 0;
                for (CourseItem item3 : result.courseItems) {
                    sum3 += item3.feedbackCount;
                }
                count = Integer.valueOf(sum3);
                break;
            // Any other module type reports 0.
            default:
                count = 0;
                break;
        }
        return count;
    }
}
