/*
 * Maps each backend call the app makes to a fixed endpoint description. Every constant wraps one
 * UrlConfig, built once when the enum initialises, from a path and optionally a HostType and a
 * numeric version. Four constructors cover the four argument shapes in the constant list. Each
 * passes its arguments unchanged to the UrlConfig constructor of the same shape, so any default
 * host or version for the shorter forms is decided by UrlConfig, not here. Callers read the config
 * through the field, getUrlConfig() or url(), and all three yield the same instance for a given
 * constant.
 */
package ce.endpoints;

import ce.host.HostConfig.HostType;
import app.endpoints.UrlConfig;

public enum ApiUrl {
    /****************************************BFF************************************/

    SAME_PHONE_STUDENT_REGISTER_CHECK(HostType.BFF, 481, "/pt/parent/register/v1/same_phone_student_register_check"),

    /**
     * Unlike its BFF neighbours this path starts with /pb/ rather than /pt/; the prefix is part of
     * the path string and is passed through as written.
     */
    REGISTER(HostType.BFF, 481, "/pb/parent/register/v1/register"),

    /**
     * The four class-hour change endpoints share the BFF host, version 481 and the
     * /pt/common/class_hour_change/v1 prefix, so a change to that prefix has to be made on each
     * line.
     */
    CLASS_HOUR_ADJUST_CONFLICTS(HostType.BFF, 481, "/pt/common/class_hour_change/v1/detect_time_conflicts"),
    CLASS_HOUR_ADJUST_APPLY(HostType.BFF, 481, "/pt/common/class_hour_change/v1/apply"),
    CLASS_HOUR_ADJUST_PRE(HostType.BFF, 481, "/pt/common/class_hour_change/v1/pre_change_course"),
    CLASS_HOUR_ADJUST_TIME(HostType.BFF, 481, "/pt/common/class_hour_change/v1/unavailable_time"),

    /**
     * The money-transfer pair uses the same host and version as the class-hour block above and
     * differs only in its path.
     */
    TRANSFER_APPLY_PRE(HostType.BFF, 481, "/pt/common/money_transfer/v1/transfer_apply_pre"),
    TRANSFER_APPLY_CLOSE(HostType.BFF, 481, "/pt/common/money_transfer/v1/cancel_money_transfer_apply"),

    /******************************************************************************/

    PARENT_STUDENT_GET_UNFINISHED_COUNT("/pt/v2/slice/homework/student/statistic"),

    /**
     * Constants given only a path go through the single-argument constructor, so their host and
     * version are whatever UrlConfig(String) picks.
     */
    STUDENT_WALLET_WITHDRAW_BACKWARD_REFUND_URL("/pt/v1/studentwallet/backward_refund_detail"),

    /**
     * 优惠金拒绝退款记录
     */
    STUDENT_WALLET_WITHDRAW_BACKWARD_REFUND_FAIL_DETAIL_URL("/pt/v1/studentwallet/backward_refund_fail_detail"),

    STUDENT_WALLET_WITHDRAW_REFUND_FAIL_DETAIL_URL("/pt/v1/studentwallet/withdraw_fail_detail"),


    /**
     * 优惠金提现信息
     */
    STUDENT_WALLET_WITHDRAW_DETAIL_URL("/pt/v1/studentwallet/withdraw_detail"),

    USER_WALLET_HISTORY_URL("/pt/v4/balance_log/student/fall_list"),

    OPTION_URL("/pt/v1/qq_live_app/parent/options"),

    GET_BASE_INFO("/pt/v1/qq_live_app/parent/base_info"),

    BASE_INFO_BY_PARENT("/pt/v1/qq_live/student/base_info_by_parent"),

    /**
     * 微信分享成功回调
     */
    GET_DOUDOU_AFTER_SHARE(HostType.API, 17, "/pt/v1/share/content"),

    /**
     * This and LIVE_ORDER_COURSE_HELP_V2 differ only by v1/v2 inside the path; both pass version
     * 209, so the enum's version number does not follow the version segment of the path.
     */
    LIVE_ORDER_COURSE_HELP(HostType.LIVE, 209, "/pt/v1/livecloud/live_order_course_help"),

    LIVE_STUDENT_SET_BASE_INFO("/pt/v1/student/set_base_info"),

    GET_PARENT_STUDENT_RELATION("/pt/v1/qq_live_app/getting_parent_student_relation"),

    STARTUP_ADVERTISEMENT_URL("/pb/v1/advertisement/startup"),

    /** (home) The login reward points of the signed-in parent (app.logging.ApiClient). */
    LOGIN_SCORE("/pt/v1/qq_live_app/login_score"),

    CREATE_PARENT_STUDENT_RELATION("/pt/v1/qq_live_app/creating_parent_student_relation"),

    CREATE_PARENT_BIND_STUDENT("/pb/v1/qq_live_app/parent/register/bind_student"),

    REGISTER_STUDENT_FORM_PARENT("/pb/v1/qq_live_app/parent/register/register_student"),

    /**
     * CDN-hosted constants use a /cpb/ path prefix instead of /pt/ or /pb/.
     */
    CITY_EXTRA_CONFIG(HostType.CDN, 17, "/cpb/v1/city_rule_config/student"),

    ONLINE_LOGIN_HF("/pt/v1/qq_live_app/online_login_hf"),

    COURSE_STATISTICS_INFO("/pt/v2/student/statistics_on_course"),

    COMMUNICATION_AUTHINFO_BY_TOKEN(HostType.LIVEGW, 417, "/pb/v1/monitor/communication_authinfo_by_token"),

    APPLY_TOKEN_BY_ORDER_COURSE_ID(HostType.API, 17, "/pt/v1/live_lesson/student/apply_token"),

    LIVE_ORDER_COURSE_HELP_V2(HostType.LIVE, 209, "/pt/v2/livecloud/live_order_course_help"),

    LIVE_ORDER_COURSE_INFO_BY_VISIT_TOKEN(HostType.LIVE, 209, "/pb/v1/live_order_course/live_order_course_info_by_visit_token"),

    LIVE_ORDER_COURSE_MINOR_INFO_BY_TOKEN(HostType.LIVE, 209, "/pb/v1/live_order_course/live_order_course_minor_info_by_token"),

    COURSE_DOT_COUNT("/pt/v3/student/learning_center/course_dot_count"),

    USER_CONNECTION_INFOS(HostType.LIVE, 209, "/pt/v1/live_order_course/user_connection_infos"),

    /**
     * 获取课表列表
     */
    GET_COURSE_LIST(449,"/pt/v1/qq_live_app/course/get_course_list"),

    /**
     * 获取月视图数据
     */
    GET_MONTH_VIEW_DATA(449,"/pt/v1/qq_live_app/course/timetable/month_view"),

    /**
     * 学生端订单列表
     */
    GET_ORDER_LIST_URL(HostType.APIGW, 481, "/pt/common/order/v1/mix_order_list"),


    /**
     * 订单页面顶部角标的订单数量接口
     */
    STUDENT_GET_ORDERS_COUNT(HostType.APIGW, 529, "/pt/v1/class_hour_order/student/count_pending_orders"),

    /**
     * V2 订单详情
     */
    CLASS_HOUR_V2_ORDER_DETAIL(HostType.APIGW, 481, "/pt/common/class_hour_order/v1/order_detail"),

    /**
     * 取消点餐订单
     */
    CLASS_HOUR_V2_CANCEL_ORDER(HostType.APIGW, 529, "/pt/v1/class_hour_order/student/cancel_order"),

    CHECK_CAN_PAY("/pt/v2/payment/can_initiate_payment"),

    /**
     * 优惠券
     */
    GET_RECOMMENDED_COUPONS_AFTER_ORDER_URL("/pt/v5/valuevouchers/list_for_order"),

    /**
     * 课时订单-计算优惠券折扣
     * 可用优惠券
     */
    GET_CLASS_HOUR_ORDER_DISCOUNT_PRE_PAY(529, "/pt/v1/class_hour_order/student/pre_pay/calculate_discount"),

    /**
     * 课时订单-使用/取消使用 优惠券
     */
    CLASS_HOUR_ORDER_USE_COUPONS_URL(529, "/pt/v1/class_hour_order/student/use_value_voucher"),

    INVOICE_DETAIL("/pt/v1/invoice/detail"),

    SEND_INVOICE_TO_EMAIL("/pt/v1/invoice/user/send_to_email"),

    INVOICE_PRE_APPLY("/pt/v1/invoice/pre_apply"),

    INVOICE_USER_APPLY("/pt/v1/invoice/user/apply"),

    INVOICE_PAY_TEMPLATE_SEND("/pt/v1/invoice/user/send_proof_template_to_email"),

    STUDENT_ACCOUNT_LIST_URL("/pt/v1/student_account/account_list"),

    STUDENT_REMOVE_ALIPAY_URL("/pt/v1/student_account/remove_alipay"),

    STUDENT_REMOVE_BANK_CARD_URL("/pt/v1/student_account/remove_bank_card"),

    PAYMENT_ACCOUNT_BIND_URL("/pt/v2/payment_account/bind"),

    STUDENT_ADD_BANK_CARD_URL("/pt/v1/student_account/add_bank_card"),

    GET_TEACHER_SUPPORT_BANK_CARD_LIST_URL("/pb/v1/bank/list_support_banks"),

    STUDENT_CHECK_BANK_CARD_URL("/pt/v1/student_account/check_bank_card"),

    STUDENT_WALLET_WITHDRAW_APPLY("/pt/v2/studentwallet/withdraw_apply"),

    /**
     * Pins the API host and version 17, while STUDENT_WALLET_WITHDRAW_APPLY just above uses the
     * path-only constructor, so the two wallet calls need not resolve to the same host.
     */
    STUDENT_WALLET_WITHDRAW_INFO(HostType.API, 17, "/pt/v2/studentwallet/get_withdraw_info"),

    USER_CENTER_BRIEF_INFO("/pt/v2/student/brief_statistic_info"),

    GET_STUDENT_ALL_ACTIVITIES(HostType.CDN,49, "/cpb/v1/activity/student/all"),

    /**
     * 积分钱包
     */
    STUDENT_WALLET_DETAIL("/pt/v1/studentwallet/detail"),

    /**
     * 剩余课时余额
     */
    COURSE_HOUR_BALANCE_V2(449, "/pt/v1/class_hour_v2/class_hour_wallet/wallet_balance"),

    /**
     * 获取支付渠道的接口
     */
    PAY_SUMMARY_FOR_ORDER("/pt/v8/payment/summary/for_order"),

    /**
     * 统一支付接口V6
     */
    PAY_OF_COMMON_COURSE_URL("/pt/v6/payment/ackpay/for_order"),

    /**
     * 支付H5 流程回调通知后台支付是否完成
     */
    NOTIFY_PAY_RESULT_URL("/pt/v2/payment/status/pay_finish_notify"),

    /**
     * 支付状态查询
     */
    CHECK_PAYMENT_URL("/pt/v6/payment/check_pay"),


    CHANGE_TEACHER_URL("/pt/v1/change_teacher/student_confirm"),

    /**
     * Only constant built with the host-but-no-version constructor.
     */
    PARENT_BASIC_CONFIG(HostType.CDN, "/cpb/v1/qq_live_app/parent/common_banner_info"),

    /**
     * 获取首页数据
     */
    HOME_PAGE_DATA(HostType.CDN, 481, "/cpb/common/stu_prt_homepage/v1/get_detail"),

    /**
     * 根据 play token 获取视频数据
     */
    GET_PLAY_INFO_VIDEO(HostType.PLAY, 65, "/pb/v2/play_info/video"),

    /**
     * 首页banners
     */
    HOME_PAGE_GET_BANNERS(HostType.CDN, 481, "/cpb/common/stu_prt_banners/v1/get_banners"),

    /**
     * The parent confirms the order without the teacher certification (OrderLimitDialogs).
     */
    CONFIRM_NO_TEACHER_CERTIFICATION_INSTEAD("/pt/v1/order/confirm_no_teacher_certification_instead"),

    /**
     * The parent sets the student's sex in the student's place (OrderLimitDialogs).
     */
    SET_STUDENT_SEX_INSTEAD("/pt/v1/student/set_sex_instead");

    /**
     * Assigned exactly once, by whichever constructor the constant's arguments select, and never
     * reassigned inside this enum.
     */
    public UrlConfig urlConfig;

    /**
     * Version without a host, used by the constants that pass 449 or 529 alone.
     */
    ApiUrl(int version, String urlPath){
        urlConfig = new UrlConfig(version, urlPath);
    }

    /**
     * Most common form, with host, version and path all given explicitly.
     */
    ApiUrl(HostType hostType, int version, String urlPath){
        urlConfig = new UrlConfig(hostType, version, urlPath);
    }

    ApiUrl(HostType hostType, String urlPath){
        urlConfig = new UrlConfig(hostType, urlPath);
    }

    ApiUrl(String urlPath){
        urlConfig = new UrlConfig(urlPath);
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
