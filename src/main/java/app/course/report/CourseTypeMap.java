package app.course.report;

import app.course.record.CourseRecordType;

public final class CourseTypeMap {
    /**
     * Indexed by CourseRecordType ordinal, mapping DIAGNOSIS to 1 through FEEDBACK to 4. Any other
     * constant maps to 0. The size follows values(), so new constants stay in range.
     */
    public static final int[] $SwitchMap$app$course$record$CourseRecordType =
            new int[CourseRecordType.values().length];

    static {
        $SwitchMap$app$course$record$CourseRecordType[CourseRecordType.DIAGNOSIS.ordinal()] = 1;
        $SwitchMap$app$course$record$CourseRecordType[CourseRecordType.REPORT.ordinal()] = 2;
        $SwitchMap$app$course$record$CourseRecordType[CourseRecordType.WORK.ordinal()] = 3;
        $SwitchMap$app$course$record$CourseRecordType[CourseRecordType.FEEDBACK.ordinal()] = 4;
    }
}
