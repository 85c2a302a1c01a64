package app.course.report;

import app.module.ModuleType;

public final class CourseTypeMap {
    /**
     * Indexed by ModuleType ordinal, mapping DIAGNOSIS to 1 through FEEDBACK to 4. Any other
     * constant maps to 0. The size follows values(), so new constants stay in range.
     */
    public static final int[] $SwitchMap$app$course$record$CourseRecordType =
            new int[ModuleType.values().length];

    static {
        $SwitchMap$app$course$record$CourseRecordType[ModuleType.DIAGNOSIS.ordinal()] = 1;
        $SwitchMap$app$course$record$CourseRecordType[ModuleType.REPORT.ordinal()] = 2;
        $SwitchMap$app$course$record$CourseRecordType[ModuleType.WORK.ordinal()] = 3;
        $SwitchMap$app$course$record$CourseRecordType[ModuleType.FEEDBACK.ordinal()] = 4;
    }
}
