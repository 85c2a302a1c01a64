/*
 * Gives names to fixed int values through public static final fields, so other code can refer to
 * each value by name instead of by number. Most fields take their value in the declaration and are
 * compile-time constants. A smaller set is declared bare and gets its value from the static
 * initializer at the end of the class. There are no methods and no mutable state. The one ordering
 * that matters is that the static block runs during class initialization, before outside code can
 * read the bare fields. Which kind a field is decides where its name may be used.
 */
package app.locale;

/**
 * Declared final and holding only static fields, so it cannot be extended and callers read every
 * value through the class name without an instance. No constructor is declared, so the compiler
 * supplies the default public one, and an instance would carry no state of its own. Values reach
 * the fields by two routes. Constant initializers sit here in the declarations. Assignments sit in
 * the static block at the bottom, which runs once when the class is first initialized.
 */
public final class StringIds {

    /**
     * A static final int with a literal initializer is a constant variable. The compiler folds
     * 2131820545 into every class that names abc_action_bar_home_description, and the name may
     * appear in switch case labels and annotation values. Editing the number here does not change
     * callers already compiled against the old value until they are rebuilt. A change has to ship
     * together with recompiled users.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    /**
     * From 2131820545 down to abc_toolbar_collapse_description at 2131820571, the numbers rise by
     * exactly one per line, in the same order as the names are spelled. For example,
     * abc_search_hint is 2131820563 and the next field, abc_searchview_description_clear, is
     * 2131820564. The pattern breaks right after this run, so it gives no basis for arithmetic on
     * the values.
     */
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * The value jumps from 2131820571 on the previous field to 2131820576 here, a step of 5, so
     * the numbers in this class are not a dense sequence. Take each value from its field by name.
     * Computing it from a neighbor does not work: abc_toolbar_collapse_description + 1 gives
     * 2131820572, which no field in this class holds.
     */
    public static final int amap_map3d_app_name = 2131820576;
    public static final int app_name = 2131820577;
    public static final int appbar_scrolling_view_behavior = 2131820578;
    public static final int async_image_load_fail = 2131820584;
    public static final int async_image_retry = 2131820585;
    public static final int back_exit_desktop = 2131820586;
    public static final int bank_card_input_error_tip = 2131820587;
    /**
     * bank_card_input_error_tip is 2131820587 and this field is 2131820589, so one number is
     * skipped. From here the base_ names climb by one each, through base_wework_api_invalid at
     * 2131820621, and bottom_sheet_behavior continues with 2131820622. A loop that walked the
     * values from one field to the next would visit 2131820588, which no field here names.
     */
    public static final int base_call_unknown_error = 2131820589;
    public static final int base_captcha_code_error = 2131820590;
    public static final int base_empty_call_number_default = 2131820591;
    public static final int base_empty_call_number_trial_class = 2131820592;
    public static final int base_http_error_503 = 2131820593;
    public static final int base_login_error = 2131820594;
    public static final int base_login_session_conflict = 2131820595;
    public static final int base_login_token_invalid = 2131820596;
    public static final int base_network_fail = 2131820597;
    public static final int base_no_call_permission = 2131820598;
    public static final int base_no_internet_permission = 2131820599;
    public static final int base_proto_rsp_error = 2131820600;
    public static final int base_proto_rsp_error_default_msg = 2131820601;
    public static final int base_proto_rsp_parse_fail = 2131820602;
    public static final int base_qq_api_invalid = 2131820603;
    public static final int base_register_error = 2131820604;
    public static final int base_req_network_error = 2131820605;
    public static final int base_req_no_network = 2131820606;
    public static final int base_request_client_error = 2131820607;
    public static final int base_request_network_error = 2131820608;
    public static final int base_request_no_internet_permission = 2131820609;
    public static final int base_request_no_user_id = 2131820610;
    public static final int base_request_server_error = 2131820611;
    public static final int base_request_time_out_error = 2131820612;
    public static final int base_reset_password_error = 2131820613;
    public static final int base_retry_login = 2131820614;
    public static final int base_sure_to_send = 2131820615;
    public static final int base_text_setting = 2131820616;
    public static final int base_think_about_it = 2131820617;
    public static final int base_try_other_way = 2131820618;
    public static final int base_use_test_domain = 2131820619;
    public static final int base_wechat_api_invalid = 2131820620;
    public static final int base_wework_api_invalid = 2131820621;
    public static final int bottom_sheet_behavior = 2131820622;
    public static final int btn_text_ignore = 2131820624;
    public static final int btn_text_upgrade = 2131820625;
    /**
     * There is no initializer, so this is a blank final that the static block sets to 2131820627.
     * It is not a constant expression, so a caller cannot write case StringIds.cancel in a switch
     * or use it as an annotation value. Its number still falls in order between btn_text_upgrade
     * at 2131820625 and character_counter_content_description at 2131820632.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131820632;
    public static final int character_counter_overflowed_content_description = 2131820633;
    public static final int character_counter_pattern = 2131820634;
    public static final int chat_group_title = 2131820635;
    public static final int chat_setting_title = 2131820636;
    public static final int chid_appraise_share_feedback = 2131820638;
    public static final int chid_fanta_register = 2131820639;
    public static final int chid_fanta_share_feedback = 2131820640;
    public static final int chid_fanta_share_ta = 2131820641;
    public static final int chid_share_feedback = 2131820642;
    public static final int chid_student_default = 2131820643;
    public static final int chid_student_onekey_login = 2131820644;
    public static final int chid_ta_default = 2131820645;
    public static final int chid_ta_lecture = 2131820646;
    public static final int chid_ta_name_card = 2131820647;
    public static final int chid_ta_official_site = 2131820648;
    public static final int chid_teacher_default = 2131820649;
    public static final int chid_teacher_lecture = 2131820650;
    public static final int chip_text = 2131820651;
    public static final int chnid_fanta = 2131820652;
    public static final int chnid_lecture = 2131820653;
    public static final int chnid_stu_fback_share = 2131820654;
    public static final int chnid_stu_share_tapage = 2131820655;
    public static final int chnid_ta_share_homepage = 2131820656;
    public static final int chnid_ta_share_namecard = 2131820657;
    public static final int city_list_text = 2131820658;
    /**
     * Here the values leap from city_list_text at 2131820658 to 2131820697, a gap of 39 and the
     * largest up to this point. Anything that stores or compares these numbers must treat them as
     * opaque labels copied from the fields. It must not rebuild them from a start value plus an
     * offset.
     */
    public static final int clear_text_end_icon_content_description = 2131820697;
    public static final int close = 2131820698;
    public static final int confirm_disband_group = 2131820706;
    public static final int confirm_exit_group = 2131820707;
    public static final int confirm_logout = 2131820709;
    public static final int course_consultant = 2131820722;
    public static final int create_live_cloud_fail = 2131820724;
    public static final int create_live_cloud_success = 2131820725;
    public static final int create_share_card = 2131820726;
    public static final int cube_ptr_hours_ago = 2131820727;
    public static final int cube_ptr_last_update = 2131820728;
    public static final int cube_ptr_minutes_ago = 2131820729;
    public static final int cube_ptr_pull_down = 2131820730;
    public static final int cube_ptr_pull_down_to_refresh = 2131820731;
    public static final int cube_ptr_refresh_complete = 2131820732;
    public static final int cube_ptr_refreshing = 2131820733;
    public static final int cube_ptr_release_to_refresh = 2131820734;
    public static final int cube_ptr_seconds_ago = 2131820735;
    public static final int current_city_text = 2131820736;
    public static final int data_load_failed_tips_text = 2131820737;
    public static final int data_load_no_more_data = 2131820738;
    public static final int date_format_simple_year_month = 2131820739;
    public static final int date_format_year_month = 2131820740;
    public static final int date_until_now = 2131820741;
    public static final int day = 2131820742;
    public static final int delete = 2131820744;
    public static final int delete_confirm = 2131820746;
    public static final int dialog_title = 2131820762;
    public static final int disconnect_device = 2131820763;
    public static final int dlg_msg_audio_record_permission_request = 2131820767;
    public static final int dlg_positive_audio_record_permission_request = 2131820768;
    public static final int dlg_text_audio_record_countdown_total_secs = 2131820769;
    public static final int dlg_title_audio_record_permission_request = 2131820770;
    public static final int double_offline_class = 2131820774;
    public static final int double_online_class = 2131820775;
    public static final int error_icon_content_description = 2131820797;
    public static final int exit = 2131820798;
    /**
     * The exo_ names take 2131820799 through 2131820830 with no number skipped. The run carries on
     * unbroken into exposed_dropdown_menu_content_description at 2131820831 and on to file at
     * 2131820836. After that, foot_click_to_load_more_text resumes at 2131820839, leaving two
     * values unnamed.
     */
    public static final int exo_controls_fastforward_description = 2131820799;
    public static final int exo_controls_fullscreen_description = 2131820800;
    public static final int exo_controls_next_description = 2131820801;
    public static final int exo_controls_pause_description = 2131820802;
    public static final int exo_controls_play_description = 2131820803;
    public static final int exo_controls_previous_description = 2131820804;
    public static final int exo_controls_repeat_all_description = 2131820805;
    public static final int exo_controls_repeat_off_description = 2131820806;
    public static final int exo_controls_repeat_one_description = 2131820807;
    public static final int exo_controls_rewind_description = 2131820808;
    public static final int exo_controls_shuffle_description = 2131820809;
    public static final int exo_controls_stop_description = 2131820810;
    public static final int exo_download_completed = 2131820811;
    public static final int exo_download_description = 2131820812;
    public static final int exo_download_downloading = 2131820813;
    public static final int exo_download_failed = 2131820814;
    public static final int exo_download_notification_channel_name = 2131820815;
    public static final int exo_download_removing = 2131820816;
    public static final int exo_item_list = 2131820817;
    public static final int exo_track_bitrate = 2131820818;
    public static final int exo_track_mono = 2131820819;
    public static final int exo_track_resolution = 2131820820;
    public static final int exo_track_selection_auto = 2131820821;
    public static final int exo_track_selection_none = 2131820822;
    public static final int exo_track_selection_title_audio = 2131820823;
    public static final int exo_track_selection_title_text = 2131820824;
    public static final int exo_track_selection_title_video = 2131820825;
    public static final int exo_track_stereo = 2131820826;
    public static final int exo_track_surround = 2131820827;
    public static final int exo_track_surround_5_point_1 = 2131820828;
    public static final int exo_track_surround_7_point_1 = 2131820829;
    public static final int exo_track_unknown = 2131820830;
    public static final int exposed_dropdown_menu_content_description = 2131820831;
    public static final int fab_transformation_scrim_behavior = 2131820832;
    public static final int fab_transformation_sheet_behavior = 2131820833;
    public static final int feedback_failed = 2131820834;
    public static final int feedback_success = 2131820835;
    public static final int file = 2131820836;
    public static final int foot_click_to_load_more_text = 2131820839;
    public static final int foot_have_no_more_text = 2131820840;
    public static final int foot_load_more_error_text = 2131820841;
    public static final int foot_loading_more_text = 2131820842;
    public static final int format_int_current_in_total = 2131820846;
    public static final int format_number_length_2 = 2131820848;
    public static final int gallery_all_image = 2131820850;
    public static final int gallery_all_video = 2131820851;
    public static final int gallery_default_media_empty_tips = 2131820852;
    public static final int gallery_default_request_storage_access_permission_tips = 2131820853;
    public static final int gallery_device_camera_unable = 2131820854;
    public static final int gallery_device_no_camera_tips = 2131820855;
    public static final int gallery_image_max_size_tip = 2131820856;
    public static final int gallery_loading_view_click_loading_more = 2131820857;
    public static final int gallery_loading_view_loading = 2131820858;
    public static final int gallery_loading_view_no_more = 2131820859;
    public static final int gallery_media_grid_image_title = 2131820860;
    public static final int gallery_media_grid_video_title = 2131820861;
    public static final int gallery_over_button_text = 2131820862;
    public static final int gallery_over_button_text_checked = 2131820863;
    public static final int gallery_page_title = 2131820864;
    public static final int gallery_preview_title = 2131820865;
    public static final int gallery_take_image = 2131820866;
    public static final int get_force_permission_content = 2131820869;
    public static final int get_force_permission_title = 2131820870;
    /**
     * Another blank final, set to 2131820874 in the static block. It falls between
     * get_force_permission_title at 2131820870 and grade_all at 2131820875. The declaration and
     * its assignment sit far apart in the file. Renaming or deleting this field means editing both
     * places, or the compiler reports an unknown name or an unassigned final.
     */
    public static final int got_it;
    public static final int grade_all = 2131820875;
    public static final int grade_group_high_school = 2131820876;
    public static final int grade_group_junior_high_school = 2131820877;
    public static final int grade_group_primary_school = 2131820878;
    public static final int grade_group_v2_high_school = 2131820879;
    public static final int grade_group_v2_junior_high_school = 2131820880;
    public static final int grade_group_v2_primary_school = 2131820881;
    public static final int grade_group_v2_unknown = 2131820882;
    public static final int grade_high_school = 2131820883;
    public static final int grade_middle_school = 2131820884;
    public static final int grade_primary_school = 2131820885;
    public static final int group_edit_title = 2131820886;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820887;
    public static final int hour = 2131820913;
    public static final int icon_content_description = 2131820914;
    public static final int ijkplayer_dummy = 2131820915;
    public static final int im_disband_group = 2131820916;
    public static final int im_group_id = 2131820917;
    public static final int im_group_name = 2131820918;
    public static final int im_group_number = 2131820919;
    public static final int im_logout_and_delete_group = 2131820920;
    public static final int im_logout_group = 2131820921;
    public static final int ind_dialog_title = 2131820922;
    public static final int ind_kindly_remind = 2131820923;
    public static final int input_error_tip = 2131820925;
    public static final int internal_manual_host = 2131820929;
    public static final int internal_test = 2131820930;
    public static final int internal_test_env_select = 2131820931;
    public static final int invoice_info_check = 2131820932;
    public static final int invoice_info_date = 2131820933;
    /**
     * A blank final assigned 2131820934. That is exactly one more than invoice_info_date's
     * 2131820933 and one less than invoice_info_tips_part_drop's 2131820935. The value order
     * therefore reads the same whether a field is initialized inline or in the static block.
     */
    public static final int invoice_info_send_email;
    public static final int invoice_info_tips_part_drop = 2131820935;
    public static final int invoice_info_title = 2131820936;
    public static final int item_view_role_description = 2131820938;
    public static final int last_update_time_text = 2131820940;
    public static final int lecture_study = 2131820956;
    public static final int live_cloud_title = 2131820957;
    public static final int load_data_failed_later_retry = 2131820963;
    public static final int loading_tips_text = 2131820966;
    public static final int locating_city_text = 2131820967;
    public static final int location_city_error_text = 2131820971;
    public static final int location_city_no_permission = 2131820972;
    public static final int location_city_text = 2131820973;
    public static final int location_fail_content = 2131820974;
    public static final int location_fail_title = 2131820975;
    public static final int location_permission_content = 2131820979;
    public static final int location_permission_title = 2131820980;
    public static final int location_prefix = 2131820981;
    public static final int location_recv = 2131820982;
    public static final int location_retry = 2131820983;
    public static final int login_failed = 2131820995;
    public static final int login_failed_net_error = 2131820996;
    public static final int login_score_reward = 2131821012;
    public static final int login_state_error = 2131821017;
    public static final int material_slider_range_end = 2131821038;
    public static final int material_slider_range_start = 2131821039;
    public static final int menu_tips = 2131821040;
    public static final int message = 2131821043;
    public static final int minute = 2131821044;
    /**
     * The mtrl_ values run unbroken from 2131821049 on this field to
     * mtrl_picker_toggle_to_year_selection at 2131821083. my_message then skips 2131821084 and
     * lands on 2131821085, so the end of a prefix group does not mark where the numbering
     * continues.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821049;
    public static final int mtrl_chip_close_icon_content_description = 2131821050;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821051;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821052;
    public static final int mtrl_picker_a11y_next_month = 2131821053;
    public static final int mtrl_picker_a11y_prev_month = 2131821054;
    public static final int mtrl_picker_announce_current_selection = 2131821055;
    public static final int mtrl_picker_cancel = 2131821056;
    public static final int mtrl_picker_confirm = 2131821057;
    public static final int mtrl_picker_date_header_selected = 2131821058;
    public static final int mtrl_picker_date_header_title = 2131821059;
    public static final int mtrl_picker_date_header_unselected = 2131821060;
    public static final int mtrl_picker_day_of_week_column_header = 2131821061;
    public static final int mtrl_picker_invalid_format = 2131821062;
    public static final int mtrl_picker_invalid_format_example = 2131821063;
    public static final int mtrl_picker_invalid_format_use = 2131821064;
    public static final int mtrl_picker_invalid_range = 2131821065;
    public static final int mtrl_picker_navigate_to_year_description = 2131821066;
    public static final int mtrl_picker_out_of_range = 2131821067;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821068;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821069;
    public static final int mtrl_picker_range_header_selected = 2131821070;
    public static final int mtrl_picker_range_header_title = 2131821071;
    public static final int mtrl_picker_range_header_unselected = 2131821072;
    public static final int mtrl_picker_save = 2131821073;
    public static final int mtrl_picker_text_input_date_hint = 2131821074;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821075;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821076;
    public static final int mtrl_picker_text_input_day_abbr = 2131821077;
    public static final int mtrl_picker_text_input_month_abbr = 2131821078;
    public static final int mtrl_picker_text_input_year_abbr = 2131821079;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821080;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821081;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821082;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821083;
    public static final int my_message = 2131821085;
    public static final int nest_relationship = 2131821086;
    public static final int new_person_discount = 2131821089;
    public static final int no = 2131821092;
    public static final int no_commission = 2131821095;
    public static final int nolimit_city_text = 2131821098;
    public static final int not_save_message = 2131821099;
    public static final int not_set_format = 2131821100;
    public static final int not_support_call_tips = 2131821101;
    public static final int not_useable_net_try = 2131821102;
    public static final int notice = 2131821103;
    public static final int notify_device_info = 2131821104;
    public static final int offline_class = 2131821105;
    public static final int ok = 2131821108;
    public static final int open_live_cloud = 2131821109;
    /**
     * From here down to order_wait_sign, blank finals and literal-initialized fields alternate.
     * order_cancel_order and order_canceled get 2131821113 and 2131821114 in the static block.
     * order_cannot_pay, declared right after them, carries 2131821115 inline, so the three still
     * count up by one. Before using a name in this stretch where Java demands a constant, check
     * whether it has an initializer.
     */
    public static final int order_cancel_order;
    public static final int order_canceled;
    public static final int order_cannot_pay = 2131821115;
    public static final int order_certification_confirm;
    public static final int order_change_order_content;
    public static final int order_change_order_title;
    public static final int order_change_teacher_fail;
    public static final int order_check_contract;
    public static final int order_check_contract_protocol;
    public static final int order_choose_invoice = 2131821122;
    public static final int order_choose_invoice_hint = 2131821123;
    public static final int order_company_invoice_create_success;
    public static final int order_confirm_not_pay;
    public static final int order_confirm_order_final_pay;
    public static final int order_confirm_order_pre_sale;
    /**
     * This is one of the few inline-initialized fields in the stretch. Its value 2131821128 sits
     * between order_confirm_order_pre_sale (2131821127, static block) and
     * order_confirm_payment_final_pay (2131821129, static block). Caller code may write case
     * StringIds.order_confirm_pay, but the same is a compile error for the names on either side.
     */
    public static final int order_confirm_pay = 2131821128;
    public static final int order_confirm_payment_final_pay;
    public static final int order_confirm_payment_final_pay_not_started;
    public static final int order_confirm_payment_money;
    public static final int order_confirm_payment_pre_sale;
    public static final int order_course_length;
    public static final int order_electronic_common_invoice;
    public static final int order_electronic_invoice;
    public static final int order_email_format_wrong;
    public static final int order_finish;
    public static final int order_has_send;
    public static final int order_help_search_contact;
    /**
     * Inline 2131821140 here, then order_invoice_apply_reject_reason_title gets 2131821141 from
     * the static block, and order_invoice_commit is back to inline with 2131821142. Three
     * neighboring values are spread across two places in the file.
     */
    public static final int order_invoice_amount_ind = 2131821140;
    public static final int order_invoice_apply_reject_reason_title;
    public static final int order_invoice_commit = 2131821142;
    public static final int order_invoice_company;
    public static final int order_invoice_company_name = 2131821144;
    public static final int order_invoice_company_name_hint = 2131821145;
    public static final int order_invoice_company_pay_template_dialog_content;
    public static final int order_invoice_company_pay_template_dialog_title;
    public static final int order_invoice_company_pay_template_ind;
    public static final int order_invoice_company_pay_template_title = 2131821149;
    public static final int order_invoice_company_tax_no = 2131821150;
    public static final int order_invoice_company_tax_no_hint = 2131821151;
    public static final int order_invoice_content = 2131821152;
    public static final int order_invoice_content_price_server;
    public static final int order_invoice_create_req;
    public static final int order_invoice_info = 2131821155;
    public static final int order_invoice_info_dialog_content = 2131821156;
    public static final int order_invoice_info_dialog_title = 2131821157;
    public static final int order_invoice_mail = 2131821158;
    public static final int order_invoice_mail_error;
    public static final int order_invoice_mail_hint = 2131821160;
    public static final int order_invoice_pay_proof_template = 2131821161;
    public static final int order_invoice_pay_template_mail_hint;
    public static final int order_invoice_personal;
    public static final int order_invoice_price = 2131821164;
    public static final int order_invoice_send_template_success;
    public static final int order_invoice_send_template_to_email = 2131821166;
    public static final int order_invoice_status_contact_customer_service;
    public static final int order_invoice_status_fail;
    public static final int order_invoice_tip = 2131821169;
    public static final int order_invoice_tip_change_course;
    public static final int order_invoice_tip_server;
    public static final int order_invoice_tip_server_new;
    public static final int order_invoice_title_content = 2131821173;
    public static final int order_invoice_title_content_hint = 2131821174;
    public static final int order_invoice_title_type = 2131821175;
    public static final int order_invoice_type = 2131821176;
    public static final int order_invoice_waiting_invoice_apply;
    public static final int order_limit_certification_content;
    public static final int order_limit_certification_title;
    public static final int order_limit_gender_content;
    /**
     * order_limit_gender_content_teacher is inline at 2131821181. It is wedged between two blank
     * finals, order_limit_gender_content (2131821180) and order_limit_gender_title (2131821182),
     * both filled by the static block.
     */
    public static final int order_limit_gender_content_teacher = 2131821181;
    public static final int order_limit_gender_title;
    public static final int order_look_look;
    public static final int order_not_pay;
    public static final int order_notice_friend_to_pay = 2131821185;
    public static final int order_order_detail = 2131821187;
    public static final int order_order_list = 2131821188;
    public static final int order_pay_for_other_lack_certification_content = 2131821189;
    public static final int order_pay_for_other_lack_sex_content = 2131821190;
    public static final int order_pay_success;
    public static final int order_pay_type_actual_pay;
    public static final int order_pay_type_should_pay;
    public static final int order_personal_invoice_create_success;
    public static final int order_please_enter_email_hint;
    public static final int order_price;
    /**
     * This declaration is out of spelling order, since order_see would sort before it. Its value
     * 2131821197 lies between order_price at 2131821196 and order_see at 2131821198. The file
     * lists fields by ascending value, not alphabetically, so find a field by name search rather
     * than by its expected alphabetical place.
     */
    public static final int order_velrator_electrical_invoice;
    public static final int order_see = 2131821198;
    public static final int order_select_coupon = 2131821199;
    public static final int order_select_gender_content_tips = 2131821200;
    public static final int order_select_gender_female = 2131821201;
    public static final int order_select_gender_male = 2131821202;
    public static final int order_select_gender_title;
    public static final int order_send;
    public static final int order_send_to_email = 2131821205;
    public static final int order_sign_contract;
    public static final int order_sign_contract_protocol;
    public static final int order_status_all;
    public static final int order_status_wait_to_deal;
    public static final int order_teacher_confirm;
    public static final int order_text_order_cannot_pay = 2131821211;
    public static final int order_think_think;
    public static final int order_time;
    public static final int order_tips_empty_all_order;
    public static final int order_tips_empty_unpay_order;
    public static final int order_to_pay;
    /**
     * order_to_pay above is a blank final with 2131821216, this field is inline with 2131821217,
     * and order_wait_sign below is a blank final with 2131821218. ota then jumps to 2131821220,
     * leaving 2131821219 unnamed.
     */
    public static final int order_to_pay_amount_with_colon = 2131821217;
    public static final int order_wait_sign;
    public static final int ota = 2131821220;
    public static final int password_toggle_content_description = 2131821230;
    public static final int path_password_eye = 2131821231;
    public static final int path_password_eye_mask_strike_through = 2131821232;
    public static final int path_password_eye_mask_visible = 2131821233;
    public static final int path_password_strike_through = 2131821234;
    /**
     * A jump of 65, from path_password_strike_through at 2131821234 to 2131821299. The pay_type_
     * values that follow are not contiguous either: 2131821300 is followed by 2131821302.
     */
    public static final int pay_type_baidu = 2131821299;
    public static final int pay_type_cmb = 2131821300;
    public static final int pay_type_hb = 2131821302;
    public static final int pay_type_jd = 2131821303;
    public static final int pay_type_lovehaimi = 2131821304;
    public static final int pen_service_busy = 2131821321;
    public static final int permission_message_camera = 2131821322;
    public static final int permission_message_default = 2131821323;
    /**
     * pickerview_day is 2131821326 and pickerview_hours is 2131821327, but pickerview_month is
     * 2131821329 and pickerview_year is 2131821332. The numbers follow spelling, not the size of
     * the time unit. A list ordered year, month, day cannot be produced by sorting on these
     * values.
     */
    public static final int pickerview_cancel = 2131821325;
    public static final int pickerview_day = 2131821326;
    public static final int pickerview_hours = 2131821327;
    public static final int pickerview_minutes = 2131821328;
    public static final int pickerview_month = 2131821329;
    public static final int pickerview_seconds = 2131821330;
    public static final int pickerview_submit = 2131821331;
    public static final int pickerview_year = 2131821332;
    public static final int picture = 2131821333;
    public static final int please_upload = 2131821334;
    /**
     * The widest gap in the file: please_upload is 2131821334 and this field is 2131821559, a
     * difference of 225. After it the numbering steps from 2131821559 to quit at 2131821582.
     */
    public static final int preschool_grade_group = 2131821559;
    public static final int quit = 2131821582;
    public static final int remind = 2131821584;
    public static final int robot_pen_service = 2131821589;
    public static final int robot_pen_service_ready_content = 2131821590;
    public static final int robot_pen_service_started = 2131821591;
    /**
     * Declared after robot_pen_service_started (2131821591) even though its name sorts earlier.
     * Its value 2131821592 is the next number. As with order_velrator_electrical_invoice, position
     * in the file tracks value, not the spelling of the name.
     */
    public static final int renrador_app_name = 2131821592;
    public static final int renrador_battery_low_tip = 2131821593;
    public static final int renrador_battery_low_tip_title = 2131821594;
    public static final int renrador_connect_again = 2131821595;
    public static final int renrador_connect_break = 2131821596;
    public static final int renrador_connect_fail_toast = 2131821597;
    public static final int renrador_connect_success_toast = 2131821598;
    public static final int renrador_konw = 2131821599;
    public static final int renrador_no_connect = 2131821600;
    public static final int role_teacher = 2131821601;
    public static final int save_failed = 2131821602;
    public static final int save_image_success = 2131821603;
    public static final int save_pic = 2131821604;
    public static final int save_right_now = 2131821605;
    public static final int search_menu_title = 2131821610;
    public static final int second = 2131821611;
    public static final int select_city_title = 2131821614;
    public static final int select_course_title = 2131821620;
    public static final int sex_female = 2131821631;
    public static final int sex_male = 2131821632;
    public static final int sex_not_required = 2131821633;
    public static final int share_assistant = 2131821634;
    public static final int share_compat_title = 2131821635;
    public static final int share_fail = 2131821636;
    public static final int share_friend = 2131821637;
    public static final int share_out_default_content = 2131821638;
    public static final int share_pic = 2131821639;
    public static final int share_save = 2131821640;
    public static final int share_save_only = 2131821641;
    public static final int share_saved = 2131821642;
    public static final int share_saved_failed = 2131821643;
    public static final int share_saved_success = 2131821644;
    public static final int share_success = 2131821645;
    public static final int share_success_and_get_qing_bean = 2131821646;
    public static final int share_tra = 2131821647;
    public static final int share_ww = 2131821648;
    public static final int share_wx = 2131821649;
    public static final int sharev2_html_title = 2131821650;
    public static final int sharev2_share_title = 2131821651;
    public static final int sharev2_share_title_short = 2131821652;
    public static final int skip_after_seconds = 2131821654;
    public static final int special_time_limit = 2131821655;
    public static final int state_sync = 2131821656;
    public static final int status_bar_notification_info_overflow = 2131821659;
    public static final int student_resource_enroll_title = 2131821685;
    public static final int text_activity_not_started = 2131821691;
    public static final int text_admin = 2131821698;
    public static final int text_arrange_course = 2131821707;
    public static final int text_assessment_assistant_content = 2131821708;
    public static final int text_assessment_assistant_title = 2131821709;
    public static final int text_audio_click_to_play = 2131821710;
    public static final int text_audio_download_failed = 2131821711;
    public static final int text_audio_downloading = 2131821712;
    public static final int text_audio_duration = 2131821713;
    public static final int text_audio_record_time_too_short = 2131821714;
    public static final int text_audio_record_unknown_error = 2131821715;
    public static final int text_back_nav = 2131821716;
    public static final int text_change_order = 2131821740;
    public static final int text_change_teacher = 2131821741;
    public static final int text_class_hour_v2_expire_time = 2131821742;
    public static final int text_close_nav = 2131821743;
    public static final int text_coupon = 2131821746;
    public static final int text_coupon_no_used = 2131821747;
    public static final int text_coupon_no_valid = 2131821748;
    public static final int text_course_time = 2131821752;
    public static final int text_course_time_activity_free = 2131821753;
    public static final int text_course_time_add_order_success = 2131821754;
    public static final int text_course_time_apply_refund = 2131821755;
    public static final int text_course_time_cancel_order_cancel = 2131821756;
    /**
     * text_course_time_cancel_order_success and the three fields after it are blank finals holding
     * 2131821757 to 2131821760. They are bracketed by inline fields at 2131821756 and 2131821761,
     * so this group also needs both its declaration and its static assignment kept in step.
     */
    public static final int text_course_time_cancel_order_success;
    public static final int text_course_time_cancel_order_title;
    public static final int text_course_time_cancel_pre_sale_order_content;
    public static final int text_course_time_cancel_pre_sale_order_title;
    public static final int text_course_time_cancel_pre_sale_to_parent_title = 2131821761;
    public static final int text_course_time_check_contract = 2131821762;
    public static final int text_course_time_check_contract_protocol = 2131821763;
    public static final int text_course_time_check_refund = 2131821764;
    public static final int text_course_time_custom_title = 2131821765;
    public static final int text_course_time_effect_time = 2131821766;
    /**
     * Blank finals again, 2131821767 and 2131821768, set in the static block.
     * text_course_time_effect_time above is inline at 2131821766, and
     * text_course_time_final_pay_method below is inline at 2131821769.
     */
    public static final int text_course_time_expire_time;
    public static final int text_course_time_expire_time_pre_sale;
    public static final int text_course_time_final_pay_method = 2131821769;
    public static final int text_course_time_final_pay_time = 2131821770;
    public static final int text_course_time_free = 2131821771;
    public static final int text_course_time_invoice_applying = 2131821772;
    public static final int text_course_time_invoice_fail = 2131821773;
    public static final int text_course_time_invoice_reject = 2131821774;
    public static final int text_course_time_invoice_waiting = 2131821775;
    public static final int text_course_time_least_course_number = 2131821776;
    public static final int text_course_time_normal = 2131821777;
    public static final int text_course_time_not_refund = 2131821778;
    public static final int text_course_time_notice_to_pay_content = 2131821779;
    public static final int text_course_time_order_grade = 2131821780;
    public static final int text_course_time_order_id = 2131821781;
    public static final int text_course_time_order_info = 2131821782;
    public static final int text_course_time_order_time = 2131821783;
    public static final int text_course_time_pay_count = 2131821784;
    public static final int text_course_time_pay_method = 2131821785;
    public static final int text_course_time_pay_time = 2131821786;
    public static final int text_course_time_pre_sale_method = 2131821787;
    public static final int text_course_time_pre_sale_time = 2131821788;
    public static final int text_course_time_price_detail = 2131821789;
    public static final int text_course_time_quality_supervision = 2131821790;
    public static final int text_course_time_send_invoice = 2131821791;
    public static final int text_course_time_service_package = 2131821792;
    public static final int text_course_time_share_contract_content = 2131821793;
    public static final int text_course_time_share_contract_title = 2131821794;
    public static final int text_course_time_share_order_content = 2131821795;
    public static final int text_course_time_share_order_title = 2131821796;
    public static final int text_course_time_single_price = 2131821797;
    public static final int text_course_time_total_price = 2131821798;
    public static final int text_course_time_total_refund = 2131821799;
    public static final int text_course_time_wait_to_sign = 2131821800;
    public static final int text_course_to_calendar_fail = 2131821801;
    public static final int text_course_to_calendar_suc = 2131821802;
    public static final int text_disable_upload_file = 2131821809;
    public static final int text_done = 2131821814;
    public static final int text_edit = 2131821816;
    public static final int text_give_present = 2131821819;
    public static final int text_give_present_nothing = 2131821820;
    public static final int text_go_there = 2131821821;
    public static final int text_hint_image_captcha = 2131821834;
    public static final int text_hint_image_captcha_v2 = 2131821835;
    /**
     * A blank final given 2131821840. Its inline neighbors are text_hint_image_captcha_v2 at
     * 2131821835 and text_input_limit_text at 2131821843, gaps of 5 and 3. It is the last field in
     * declaration order that lacks an initializer.
     */
    public static final int text_i_know;
    public static final int text_input_limit_text = 2131821843;
    public static final int text_invoice_info = 2131821847;
    public static final int text_live_play_lock_time = 2131821850;
    public static final int text_live_play_lock_title = 2131821851;
    public static final int text_live_replay_lock_title = 2131821852;
    public static final int text_msg_check_later = 2131821858;
    public static final int text_msg_check_now = 2131821859;
    public static final int text_msg_new_msg_detail = 2131821860;
    public static final int text_navi_address_invalid = 2131821861;
    public static final int text_navi_distance = 2131821862;
    public static final int text_no_select = 2131821871;
    public static final int text_online_free = 2131821875;
    public static final int text_please_input_keywords = 2131821877;
    public static final int text_ptr_loading_refresh = 2131821879;
    public static final int text_ptr_loading_start = 2131821880;
    public static final int text_release_to_view = 2131821882;
    public static final int text_sel_all = 2131821899;
    public static final int text_sel_all_cancle = 2131821900;
    public static final int text_select = 2131821901;
    /**
     * Afternoon, evening and morning get 2131821906, 2131821907 and 2131821908, so sorting on the
     * value puts morning last. The same holds for text_time_range_afternoon, _evening and _morning
     * at 2131821918 to 2131821920. Code that shows time periods in day order has to list the
     * fields explicitly.
     */
    public static final int text_set_course_time_afternoon = 2131821906;
    public static final int text_set_course_time_evening = 2131821907;
    public static final int text_set_course_time_morning = 2131821908;
    public static final int text_submit = 2131821911;
    public static final int text_submit_order = 2131821912;
    public static final int text_time_after_tomorrow = 2131821915;
    public static final int text_time_can_be_selected = 2131821916;
    public static final int text_time_invalid = 2131821917;
    public static final int text_time_range_afternoon = 2131821918;
    public static final int text_time_range_evening = 2131821919;
    public static final int text_time_range_morning = 2131821920;
    public static final int text_time_selected = 2131821921;
    public static final int text_time_selected_result = 2131821922;
    public static final int text_time_slice_student_lesson = 2131821923;
    public static final int text_time_slice_student_old_lesson = 2131821924;
    public static final int text_time_slice_student_old_lesson_ta = 2131821925;
    public static final int text_time_slice_teacher_lesson = 2131821926;
    public static final int text_time_slice_teacher_lesson_ta = 2131821927;
    public static final int text_time_slice_teacher_old_lesson = 2131821928;
    public static final int text_time_student_lesson = 2131821929;
    public static final int text_time_teacher_invalid = 2131821930;
    public static final int text_time_teacher_lesson = 2131821931;
    public static final int text_time_teacher_valid = 2131821932;
    public static final int text_time_today = 2131821933;
    public static final int text_time_tomorrow = 2131821934;
    public static final int text_time_valid = 2131821935;
    public static final int text_time_yesterday = 2131821936;
    public static final int text_title_attend_class_address = 2131821938;
    public static final int text_title_teacher_address = 2131821939;
    public static final int text_to_pay_amount = 2131821941;
    public static final int text_total_count = 2131821942;
    public static final int text_unknown_distance = 2131821943;
    public static final int text_video_play_no_network = 2131821952;
    public static final int text_video_play_retry = 2131821953;
    public static final int text_video_play_server_error = 2131821954;
    public static final int text_video_play_wif_to_mobile = 2131821955;
    public static final int text_view_more = 2131821956;
    public static final int through_train_relationship = 2131821958;
    public static final int tip_html_copy_link = 2131821960;
    public static final int tips_account_not_match = 2131821961;
    public static final int tips_add_picture = 2131821962;
    public static final int tips_audio_play_failed = 2131821964;
    public static final int tips_flashlight_not_support = 2131821966;
    public static final int tips_idcard_hand = 2131821967;
    public static final int tips_idcard_negative = 2131821968;
    public static final int tips_idcard_positive = 2131821969;
    public static final int tips_open_camera_failed = 2131821974;
    public static final int title_amap_navi = 2131821978;
    public static final int title_dlg_default_select_picture = 2131821984;
    public static final int title_velrator_tips = 2131822001;
    public static final int to_expand_hint = 2131822007;
    public static final int to_shrink_hint = 2131822008;
    public static final int toast_loading = 2131822012;
    public static final int toast_no_camera_permission = 2131822013;
    public static final int try_again = 2131822016;
    public static final int txt_search_city = 2131822017;
    public static final int unknown = 2131822018;
    public static final int unknown_city_text = 2131822019;
    public static final int unknown_error = 2131822020;
    public static final int upgrade_already_latest_version = 2131822023;
    public static final int upgrade_check_version_failed = 2131822024;
    public static final int upgrade_default_error = 2131822025;
    public static final int upgrade_mobile_net = 2131822026;
    public static final int upgrade_version_title = 2131822027;
    public static final int upload_file_not_exist = 2131822028;
    public static final int upload_pic = 2131822029;
    public static final int url_header_http = 2131822030;
    public static final int url_header_https = 2131822031;
    public static final int usb_permission_diny = 2131822032;
    public static final int verify_failed = 2131822043;
    public static final int video = 2131822044;
    public static final int voice = 2131822045;
    public static final int voice_call = 2131822046;
    public static final int waiver_of_amendment = 2131822047;
    /**
     * Another large jump, from waiver_of_amendment at 2131822047 to 2131822206, a difference of
     * 159. The webview_ names then run one apart to 2131822209.
     */
    public static final int webview_loading_ind = 2131822206;
    public static final int webview_retry = 2131822207;
    public static final int webview_retry_detail = 2131822208;
    public static final int webview_retry_title = 2131822209;
    /**
     * The week_ values follow spelling, not weekday order: friday is 2131822210, monday
     * 2131822211, saturday 2131822212, sunday 2131822213, thursday 2131822214, tuesday 2131822215,
     * wednesday 2131822216. Stepping from week_monday_simple by +1 gives 2131822212, which is
     * week_saturday_simple. A Monday-to-Sunday table must name each field.
     */
    public static final int week_friday_simple = 2131822210;
    public static final int week_monday_simple = 2131822211;
    public static final int week_saturday_simple = 2131822212;
    public static final int week_sunday_simple = 2131822213;
    public static final int week_thursday_simple = 2131822214;
    public static final int week_tuesday_simple = 2131822215;
    public static final int week_wednesday_simple = 2131822216;
    public static final int weibo_share_bottom_tip = 2131822217;
    public static final int weibo_share_cancel = 2131822218;
    public static final int weibo_share_failed = 2131822219;
    public static final int weibo_share_send = 2131822220;
    public static final int weibo_share_title = 2131822221;
    public static final int yes = 2131822222;
    public static final int zip_file_error = 2131822223;
    public static final int zxing_app_name = 2131822224;
    public static final int zxing_button_ok = 2131822225;
    public static final int zxing_msg_camera_framework_bug = 2131822226;
    /**
     * The highest value in the file, 2131822227. Values here range from 2131820545 on the first
     * field to this one, a span of 1682. That span is far larger than the number of fields, so
     * most numbers in the range have no name in this class.
     */
    public static final int zxing_msg_default_status = 2131822227;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // This block runs once, when the JVM initializes StringIds. Reading any blank final from
        // another class triggers that initialization, while reading an inline constant does not.
        // Until the block runs, the blank finals hold 0. Java requires each blank static final to
        // be assigned exactly once here. Leaving one unassigned or assigning it twice is a compile
        // error.
        cancel = 2131820627;
        got_it = 2131820874;
        invoice_info_send_email = 2131820934;
        // The order_ assignments follow the top-to-bottom order of their declarations, so a line
        // here can be matched to its field by position. Each right side is a literal, so
        // reordering these lines would not change any value. The sequence starts at 2131821113 and
        // ends at order_wait_sign's 2131821218.
        order_cancel_order = 2131821113;
        order_canceled = 2131821114;
        order_certification_confirm = 2131821116;
        order_change_order_content = 2131821117;
        order_change_order_title = 2131821118;
        order_change_teacher_fail = 2131821119;
        order_check_contract = 2131821120;
        order_check_contract_protocol = 2131821121;
        order_company_invoice_create_success = 2131821124;
        order_confirm_not_pay = 2131821125;
        order_confirm_order_final_pay = 2131821126;
        order_confirm_order_pre_sale = 2131821127;
        order_confirm_payment_final_pay = 2131821129;
        order_confirm_payment_final_pay_not_started = 2131821130;
        order_confirm_payment_money = 2131821131;
        order_confirm_payment_pre_sale = 2131821132;
        order_course_length = 2131821133;
        order_electronic_common_invoice = 2131821134;
        order_electronic_invoice = 2131821135;
        order_email_format_wrong = 2131821136;
        order_finish = 2131821137;
        order_has_send = 2131821138;
        order_help_search_contact = 2131821139;
        // 2131821141 fills the slot between order_invoice_amount_ind (inline, 2131821140) and
        // order_invoice_commit (inline, 2131821142). A new value here would need to avoid both.
        order_invoice_apply_reject_reason_title = 2131821141;
        order_invoice_company = 2131821143;
        order_invoice_company_pay_template_dialog_content = 2131821146;
        order_invoice_company_pay_template_dialog_title = 2131821147;
        order_invoice_company_pay_template_ind = 2131821148;
        order_invoice_content_price_server = 2131821153;
        order_invoice_create_req = 2131821154;
        order_invoice_mail_error = 2131821159;
        order_invoice_pay_template_mail_hint = 2131821162;
        order_invoice_personal = 2131821163;
        order_invoice_send_template_success = 2131821165;
        order_invoice_status_contact_customer_service = 2131821167;
        order_invoice_status_fail = 2131821168;
        order_invoice_tip_change_course = 2131821170;
        order_invoice_tip_server = 2131821171;
        order_invoice_tip_server_new = 2131821172;
        order_invoice_waiting_invoice_apply = 2131821177;
        order_limit_certification_content = 2131821178;
        order_limit_certification_title = 2131821179;
        order_limit_gender_content = 2131821180;
        // 2131821182 comes right after order_limit_gender_content_teacher's inline 2131821181.
        // That field is why this block skips from order_limit_gender_content's 2131821180 to here.
        order_limit_gender_title = 2131821182;
        order_look_look = 2131821183;
        order_not_pay = 2131821184;
        order_pay_success = 2131821191;
        order_pay_type_actual_pay = 2131821192;
        order_pay_type_should_pay = 2131821193;
        order_personal_invoice_create_success = 2131821194;
        order_please_enter_email_hint = 2131821195;
        order_price = 2131821196;
        // Assigned 2131821197. Its declaration sits between order_price and order_see, out of
        // spelling order, and this line sits between order_price's assignment and
        // order_select_gender_title's assignment, so the two lists agree.
        order_velrator_electrical_invoice = 2131821197;
        order_select_gender_title = 2131821203;
        order_send = 2131821204;
        order_sign_contract = 2131821206;
        order_sign_contract_protocol = 2131821207;
        order_status_all = 2131821208;
        order_status_wait_to_deal = 2131821209;
        order_teacher_confirm = 2131821210;
        order_think_think = 2131821212;
        order_time = 2131821213;
        order_tips_empty_all_order = 2131821214;
        order_tips_empty_unpay_order = 2131821215;
        order_to_pay = 2131821216;
        order_wait_sign = 2131821218;
        // The four text_course_time_ assignments here give 2131821757 to 2131821760. They are the
        // only values from that prefix set in this block apart from the two expire_time lines that
        // follow.
        text_course_time_cancel_order_success = 2131821757;
        text_course_time_cancel_order_title = 2131821758;
        text_course_time_cancel_pre_sale_order_content = 2131821759;
        text_course_time_cancel_pre_sale_order_title = 2131821760;
        text_course_time_expire_time = 2131821767;
        text_course_time_expire_time_pre_sale = 2131821768;
        // 2131821840 is the final assignment, and the class has no further members. After the
        // block finishes, every blank final holds its number for the life of the loaded class.
        text_i_know = 2131821840;
    }
}
