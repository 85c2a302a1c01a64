package app.module;

/**
 * The learning center's module entries; each opens its own page.
 */
public enum ModuleType {
    /** 学情诊断: the learning-diagnosis H5 page. */
    DIAGNOSIS,
    /** 课堂报告: the class-report list H5 page. */
    REPORT,
    /** 作业: the homework screen. */
    WORK,
    /** 阶段反馈: the stage-feedback list H5 page. */
    FEEDBACK,
    /** 体验课: the trial-course list H5 page. */
    TESTCOURSE
}
