/*
 * Lists the web pages the app opens, each as a UrlConfig built from a HostType, a numeric version
 * and a path template. Unlike ApiUrl there is a single constructor, so every constant names its
 * host and version. Many templates carry format specifiers such as %s or %1$s, so callers must
 * fill them with arguments in the order and count the specifiers expect. A placeholder after '#'
 * lands in the client-side fragment, not in the query sent to the server.
 */
package ce.endpoints;

import ce.host.HostConfig.HostType;
import app.endpoints.UrlConfig;

public enum  WebUrl {

    /**
     * The phone %s sits in the query before '#', so it reaches the server; COMPLETE_STUDENT_INFO
     * uses the same query and differs only in the fragment.
     */
    BIND_STUDENT(HostType.APPH5, 496, "/parent/associate?phone=%s#/has_student"),

    COMPLETE_STUDENT_INFO(HostType.APPH5, 496, "/parent/associate?phone=%s#/student_info_new"),

    /**
     * 新转账支付页
     */
    MONEY_TRANSFER(HostType.M, 0, "/money_transfer?student_id=%1$s&phone_number=%2$s&money=%3$s"),

    /**
     * 认证后的转账页
     */
    MONEY_TRANSFER_AUTHENTICATION(HostType.M, 0, "/order_detail/contract?contract_token=%1$s"),

    /**
     * The single %s is inside the fragment, so an argument of 42 gives ...#/parent_first_check/42.
     */
    LEARNING_DIAGNOSIS(HostType.APPH5, 496, "/learning_diagnosis?apptype=liveparent#/parent_first_check/%s"),

    /**
     * Indexed specifiers fix the order: argument 1 fills diagnosis_report_id and argument 2 fills
     * qq_student_id, both in the query.
     */
    LEARNING_DIAGNOSIS_DETAIL(HostType.APPH5, 496, "/learning_diagnosis?apptype=liveparent&diagnosis_report_id=%1$s&qq_student_id=%2$s#/learning_diagnosis"),

    STUDENT_CLASSREPORT_LIST(HostType.APPH5, 496, "/student/classreport#/parent_classreport_list/%s"),

    STUDENT_FEEDBACK_LIST(HostType.APPH5, 496, "/student/feedback#/parent_feedback_list/%s"),

    /**
     * Uses version 304 where most APPH5 neighbours use 496.
     */
    STAGE_FEEDBACK_H5_URL(HostType.APPH5, 304, "/stage_feedback_v2?sfid=%1$s&sid=%2$s"),

    /**
     * 课程描述页
     */
    COURSE_DETAIL(HostType.APPH5, 496, "/parent/course_detail#/%s/%s"),

    /**
     * 课程纪实
     */
    COURSE_REPORT(HostType.APPH5, 496, "/course_report?source=from_course_list&velratorStudentId=%1$s#/%2$s"),

    /**
     * 在课程列表发评价
     */
    COURSE_APPRAISE(HostType.APPH5, 496, "/parent/appraise?velratorStudentId=%1$s&force_new_page=1#/appraise_add/order_course_appraise_location_type/student_client_type/%2$s/from_course_list"),

    /**
     * 评价页
     */
    COURSE_APPRAISE_NO_SOURCE(HostType.APPH5, 496, "/parent/appraise?force_new_page=1#/appraise_add/order_course_appraise_location_type/student_client_type/%s"),

    /**
     * 阶段评详情
     */
    STAGE_APPRAISE_DETAIL_H5_URL(HostType.APPH5, 496, "/parent/appraise?chid=%1$s&velratorStudentId=%2$s#/stage_appraise_add/stage_appraise_location_type/student_client_type/%3$s/0"),

    /**
     * 测验 题库
     */
    QUIZ_PAGE_H5_URL(HostType.APPH5, 496, "/student/homework?courseId=%s&homeworkId=%s&studentId=%s#/parentQuizPage"),

    /**
     * 作业
     */
    PAPER_HOMEWORK(HostType.M, 0, "/homework/review?user_type=live_parent&velrator_student_id=%s&parent_view_ques=0#work_detail/%s"),

    /**
     * 学生作业待评提醒h5
     */
    WAIT_APPRAISE_LIST(HostType.APPH5, 0, "/liveapph5/student/homework#/parent_appraise_list/wait_list/%s"),

    /**
     * These homework pages share the /liveapph5/student/homework#/ prefix and version 0, and each
     * takes one %s at the end of its fragment.
     */
    APPRAISE_LIST(HostType.APPH5, 0, "/liveapph5/student/homework#/parent_appraise_list/appraised_list/%s"),

    PREVIEW_LIST(HostType.APPH5, 0, "/liveapph5/student/homework#/parent_homework_list/preview/%s"),

    HOMEWORK_LIST(HostType.APPH5, 0, "/liveapph5/student/homework#/parent_homework_list/homework/%s"),

    /**
     * 旁听
     */
    SUPERVISION_ONLINE_CLASS(HostType.M, 0, "/play/monitor_class?fullscreen=1&visit_token=%s"),

    RECORD_LIST(HostType.APPH5, 0, "/liveapph5/change_course#/record_list/%s"),

    INVITE_LINK(HostType.APPH5, 0, "/liveapph5/parent/invitation.html#/courtesy_invitation"),

    ABOUT_US(HostType.APPH5, 0, "/liveapph5/student/edit_info#/about_us/parent"),

    MY_CHILDREN(HostType.APPH5, 0, "/liveapph5/parent/associate#/children"),

    /**
     * The '?' comes after '#', so velrator_student_id and enter_type are part of the fragment, not
     * a server-visible query.
     */
    MY_SCORE_CENTER_URL(HostType.MARKETWEB, 560, "/my_integrate_mix#/?velrator_student_id=%s&enter_type=usercenter"),

    /**
     * hideRegistStudent is filled from the query-side %s, before the fixed #/associate fragment.
     */
    RELATION_STUDENT_PARENT(HostType.APPH5, 0, "/liveapph5/parent/associate?hideRegistStudent=%s#/associate"),

    /**
     * 用户协议
     */
    NEW_AGREEMENT(HostType.APPH5, 496, "/app/promotionpage.html#/new_main_page"),

    /**
     * 用户协议 //声明与承诺
     */
    AGREEMENT_STATEMENT_COMMITMENT(HostType.APPH5, 496, "/app/promotionpage.html#/main_page/zx_promiseStatement"),

    /**
     * 用户协议 //服务协议
     */
    AGREEMENT_SERVICE_AGREEMENT(HostType.APPH5, 496, "/app/promotionpage.html#/main_page/zx_serviceContract"),

    /**
     * 用户协议 //隐私政策
     */
    AGREEMENT_PRIVACY_POLICY(HostType.APPH5, 496, "/app/promotionpage.html#/main_page/zx_privacyPolicy"),

    /**
     * 用户协议 //儿童政策
     */
    AGREEMENT_CHILDREN_AGREEMENT(HostType.APPH5, 496, "/app/promotionpage.html#/main_page/zx_child_privacy_policy"),


    /**
     * 体验课列表
     */
    TEST_COURSE_LIST(HostType.APPH5, 496, "/debug_course_list#/"),

    /**
     * 优惠券
     */
    MY_COUPON_LIST_URL(HostType.APPH5, 496, "/parent/vouchers#/panel/my"),

    /**
     * The second specifier is %2$d, so if filled with String.format the contract id must be an
     * integral value; for ("u1", 7) the result ends velrator_user_id=u1&contract_id=7, and a
     * String in second place would throw IllegalFormatConversionException.
     */
    CONTRACT_H5_URL(HostType.M, 0, "/order_detail/contract?velrator_user_id=%1$s&contract_id=%2$d"),


    /**
     * 学生分期银联支付确认h5
     */
    PAY_INSTALLMENT_UNION(HostType.M, 0, "/pay_order/verify_credit_card"),

    /**
     * 学生分期中金平安支付确认h5
     */
    PAY_INSTALLMENT_CMBC(HostType.M, 0, "/pay_order/cmbc_transfer"),


    /**
     * Fixed article paths on the M_ARTICLE host with no specifiers; the last two carry a literal
     * dt=0 query.
     */
    ALIPAY_DES(HostType.M_ARTICLE, 0, "/article/91233f6c958993b23091b02c7aab9774.html"),
    PUBLIC_PAY_DES(HostType.M_ARTICLE, 0, "/article/91233f6c958993b23091b02c7aae9672.html?dt=0"),
    TURN_OFF_ABOUT(HostType.M_ARTICLE, 0, "/article/91233f6c958993b23091b02c7aa09e72.html?dt=0"),

    /**
     * 学生端课时包详情
     */
    CLASS_HOURS_DETAIL(HostType.APPH5, 0, "/liveapph5/parent/class_hours_package#/class_hours_detail"),
    /**
     * The chid and need_refresh query values are literal, and the fragment ends in '/' with no
     * specifier to fill.
     */
    LECTURE_DETAIL_H5_URL(HostType.APPH5, 304, "/app/lecture_detail?chid=170102&need_refresh=1#/lecture_detail/"),

    /**
     * 体验课评价
     */
    H5_EVALUATION(HostType.APPH5, 304, "/student/brand_publicity#/order_demo_class"),

    /**
     * 订单详情
     */
    ORDER_DETAIL(HostType.APPH5, 496, "/parent/order_detail#/order_detail/%1$s"),
    /**
     * Same page as ORDER_DETAIL; only the fragment route differs, with the order id filled into
     * the fragment.
     */
    ORDER_CONFIRM(HostType.APPH5, 496, "/parent/order_detail#/confirm/%1$s"),

    /**
     * 线下课--门店到课声明
     */
    H5_OFFLINE_PROTOCOL_URL(HostType.M, 0, "/service_notice/door_statement?velrator_order_id=%s#/"),

    /**
     * 银行列表页面
     */
    PAY_BANK_LIST(HostType.M, 0, "/pay_order/bank_list"),

    /**
     * 填写邀请码页面
     */
    INVITE_STEP(HostType.MARKETWEB, 560, "/invite_student/invite_step"),

    /**
     * 企业转账
     */
    PUBLIC_TRANSFER_URL(HostType.M, 0, "/pay_order/person_to_public_transfer?velrator_order_id=%s#/");

    /**
     * Set once by the constructor and never reassigned inside this enum.
     */
    public UrlConfig urlConfig;

    WebUrl(HostType hostType, int version, String urlPath) {
        urlConfig = new UrlConfig(hostType, version, urlPath);
    }

    /**
     * Returns the same object as url() and as a direct read of the field.
     */
    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /**
     * Same as getUrlConfig().
     */
    public UrlConfig url() {
        return urlConfig;
    }
}
