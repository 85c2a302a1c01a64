package app.route

/**
 * Pages opened through the router service ("/service/router_service"), each with its ARouter
 * path.
 */
enum class CourseRoute(val path: String) {
    PAGE_HOME("/mod_home/main"),
    PAGE_LOGIN("/mod_login/main"),
    PAGE_SUPERVISION_CLASS("/mod_class/supervision_class"),
    REPLAY_LESSON("/mod_class/replay_class"),
    COURSE_FORMAL_ADJUST("/mod_course/activity/formal/adjust"),

    /** Reviewing a finished homework and doing one both open the homework detail page. */
    HOME_DETAIL_THIRD("/mod_course/activity/review/detail"),
    HOME_DETAIL_DO("/mod_course/activity/review/detail"),
}
