/*
 * Holds a table of named int values for the rest of the program, split into two groups that differ
 * only in how Java treats them. The first group gets literal values in its declarations, so each
 * is a compile-time constant that javac copies into every class that reads it. The second group is
 * declared blank and filled in by the static initializer, so readers load those values from this
 * class at run time. The class has no methods and no mutable state, and it needs no call order
 * beyond the JVM's own class initialization. Values from the two groups interleave into one
 * numeric sequence, so the numbering of either group only makes sense when read together with the
 * other.
 */
package ce.wg;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers reach the values
 * through the class name and no instance holds any state of its own.
 */
public final class StringRes2 {
	/**
	 * Each name in this declaration is a constant variable: a static final int with a literal
	 * initializer. Other classes therefore compile the literal itself into their code. A changed
	 * value takes effect only in classes recompiled afterwards, and older class files keep the old
	 * number. As constants, these names can serve as switch case labels and annotation values,
	 * which the blank finals below cannot. Values rise along the list, e.g. 2131820545 then
	 * 2131820546, with holes such as 2131820572 to 2131820575, which no field in either group
	 * uses.
	 */
	public final static int abc_action_bar_home_description = 2131820545, abc_action_bar_up_description = 2131820546,
			abc_action_menu_overflow_description = 2131820547, abc_action_mode_done = 2131820548,
			abc_activity_chooser_view_see_all = 2131820549, abc_activitychooserview_choose_application = 2131820550,
			abc_capital_off = 2131820551, abc_capital_on = 2131820552, abc_menu_alt_shortcut_label = 2131820553,
			abc_menu_ctrl_shortcut_label = 2131820554, abc_menu_delete_shortcut_label = 2131820555,
			abc_menu_enter_shortcut_label = 2131820556, abc_menu_function_shortcut_label = 2131820557,
			abc_menu_meta_shortcut_label = 2131820558, abc_menu_shift_shortcut_label = 2131820559,
			abc_menu_space_shortcut_label = 2131820560, abc_menu_sym_shortcut_label = 2131820561,
			abc_prepend_shortcut_label = 2131820562, abc_search_hint = 2131820563,
			abc_searchview_description_clear = 2131820564, abc_searchview_description_query = 2131820565,
			abc_searchview_description_search = 2131820566, abc_searchview_description_submit = 2131820567,
			abc_searchview_description_voice = 2131820568, abc_shareactionprovider_share_with = 2131820569,
			abc_shareactionprovider_share_with_application = 2131820570,
			abc_toolbar_collapse_description = 2131820571, amap_map3d_app_name = 2131820576,
			app_name = 2131820577, appbar_scrolling_view_behavior = 2131820578,
			async_image_load_fail = 2131820584, async_image_retry = 2131820585,

			base_captcha_code_error = 2131820590,
			base_empty_call_number_trial_class = 2131820592, base_network_fail = 2131820597,
			base_no_call_permission = 2131820598, base_no_internet_permission = 2131820599,
			base_proto_rsp_error = 2131820600,
			base_reset_password_error = 2131820613, base_retry_login = 2131820614,
			base_sure_to_send = 2131820615, base_think_about_it = 2131820617,
			base_try_other_way = 2131820618, bottom_sheet_behavior = 2131820622,
			character_counter_content_description = 2131820632,
			character_counter_overflowed_content_description = 2131820633,
			character_counter_pattern = 2131820634, chat_group_title = 2131820635,
			chat_setting_title = 2131820636, chid_appraise_share_feedback = 2131820638,
			chid_fanta_register = 2131820639, chid_fanta_share_feedback = 2131820640,
			chid_fanta_share_ta = 2131820641, chid_share_feedback = 2131820642,
			chid_student_default = 2131820643, chid_student_onekey_login = 2131820644,
			chid_ta_default = 2131820645, chid_ta_lecture = 2131820646, chid_ta_name_card = 2131820647,
			chid_ta_official_site = 2131820648, chid_teacher_lecture = 2131820650,
			chip_text = 2131820651, chnid_fanta = 2131820652,
			chnid_lecture = 2131820653, chnid_stu_fback_share = 2131820654,
			chnid_stu_share_tapage = 2131820655, chnid_ta_share_homepage = 2131820656,
			chnid_ta_share_namecard = 2131820657, clear_text_end_icon_content_description = 2131820697,
			close = 2131820698, confirm_disband_group = 2131820706, confirm_exit_group = 2131820707,
			confirm_logout = 2131820709, course_consultant = 2131820722, create_live_cloud_fail = 2131820724,
			create_live_cloud_success = 2131820725, cube_ptr_hours_ago = 2131820727,
			cube_ptr_last_update = 2131820728, cube_ptr_minutes_ago = 2131820729,
			cube_ptr_pull_down = 2131820730, cube_ptr_pull_down_to_refresh = 2131820731,
			cube_ptr_refresh_complete = 2131820732, cube_ptr_release_to_refresh = 2131820734,
			cube_ptr_seconds_ago = 2131820735,

			current_city_text = 2131820736, data_load_failed_tips_text = 2131820737,
			date_format_simple_year_month = 2131820739, date_format_year_month = 2131820740,
			day = 2131820742, delete = 2131820744, delete_confirm = 2131820746, dialog_title = 2131820762,
			disconnect_device = 2131820763, dlg_msg_audio_record_permission_request = 2131820767,
			dlg_text_audio_record_countdown_total_secs = 2131820769,
			dlg_title_audio_record_permission_request = 2131820770,

			double_offline_class = 2131820774, double_online_class = 2131820775,
			error_icon_content_description = 2131820797, exo_controls_fastforward_description = 2131820799,
			exo_controls_fullscreen_description = 2131820800, exo_controls_next_description = 2131820801,
			exo_controls_pause_description = 2131820802, exo_controls_play_description = 2131820803,
			exo_controls_previous_description = 2131820804,
			exo_controls_repeat_all_description = 2131820805,
			exo_controls_repeat_off_description = 2131820806,
			exo_controls_repeat_one_description = 2131820807,
			exo_controls_rewind_description = 2131820808, exo_controls_shuffle_description = 2131820809,
			exo_controls_stop_description = 2131820810, exo_download_completed = 2131820811,
			exo_download_description = 2131820812, exo_download_downloading = 2131820813,
			exo_download_failed = 2131820814, exo_download_notification_channel_name = 2131820815,
			exo_download_removing = 2131820816, exo_item_list = 2131820817, exo_track_bitrate = 2131820818,
			exo_track_mono = 2131820819, exo_track_resolution = 2131820820,
			exo_track_selection_auto = 2131820821, exo_track_selection_none = 2131820822,
			exo_track_selection_title_audio = 2131820823, exo_track_selection_title_text = 2131820824,
			exo_track_selection_title_video = 2131820825, exo_track_stereo = 2131820826,
			exo_track_surround = 2131820827, exo_track_surround_5_point_1 = 2131820828,
			exo_track_surround_7_point_1 = 2131820829, exo_track_unknown = 2131820830,

			exposed_dropdown_menu_content_description = 2131820831,
			fab_transformation_scrim_behavior = 2131820832,
			fab_transformation_sheet_behavior = 2131820833, file = 2131820836, foot_click_to_load_more_text = 2131820839,
			format_number_length_2 = 2131820848,
			gallery_preview_title = 2131820865,
			gallery_take_image = 2131820866, got_it = 2131820874, grade_all = 2131820875,
			grade_group_high_school = 2131820876, grade_group_junior_high_school = 2131820877,
			grade_group_primary_school = 2131820878, grade_group_v2_high_school = 2131820879,
			grade_group_v2_junior_high_school = 2131820880,
			grade_group_v2_primary_school = 2131820881, grade_group_v2_unknown = 2131820882,
			grade_high_school = 2131820883, grade_middle_school = 2131820884,
			grade_primary_school = 2131820885, group_edit_title = 2131820886,
			hide_bottom_view_on_scroll_behavior = 2131820887, hour = 2131820913,
			icon_content_description = 2131820914, ijkplayer_dummy = 2131820915,
			im_disband_group = 2131820916, im_group_id = 2131820917, im_group_name = 2131820918,
			im_group_number = 2131820919, im_logout_and_delete_group = 2131820920,
			im_logout_group = 2131820921, ind_kindly_remind = 2131820923, input_error_tip = 2131820925,
			internal_manual_host = 2131820929, internal_test = 2131820930,
			internal_test_env_select = 2131820931, invoice_info_send_email = 2131820934,
			invoice_info_tips_part_drop = 2131820935, item_view_role_description = 2131820938,
			lecture_study = 2131820956, live_cloud_title = 2131820957,
			load_data_failed_later_retry = 2131820963, loading_tips_text = 2131820966,
			location_city_text = 2131820973, location_prefix = 2131820981, location_recv = 2131820982,
			login_failed = 2131820995, login_failed_net_error = 2131820996,
			material_slider_range_end = 2131821038, material_slider_range_start = 2131821039,
			menu_tips = 2131821040, message = 2131821043, minute = 2131821044,
			mtrl_badge_numberless_content_description = 2131821049,
			mtrl_chip_close_icon_content_description = 2131821050,
			mtrl_exceed_max_badge_number_content_description = 2131821051,
			mtrl_exceed_max_badge_number_suffix = 2131821052,
			mtrl_picker_a11y_next_month = 2131821053, mtrl_picker_a11y_prev_month = 2131821054,
			mtrl_picker_announce_current_selection = 2131821055, mtrl_picker_cancel = 2131821056,
			mtrl_picker_confirm = 2131821057, mtrl_picker_date_header_selected = 2131821058,
			mtrl_picker_date_header_title = 2131821059,
			mtrl_picker_date_header_unselected = 2131821060,
			mtrl_picker_day_of_week_column_header = 2131821061,
			mtrl_picker_invalid_format = 2131821062, mtrl_picker_invalid_format_example = 2131821063,
			mtrl_picker_invalid_format_use = 2131821064, mtrl_picker_invalid_range = 2131821065,
			mtrl_picker_navigate_to_year_description = 2131821066,
			mtrl_picker_out_of_range = 2131821067,
			mtrl_picker_range_header_only_end_selected = 2131821068,
			mtrl_picker_range_header_only_start_selected = 2131821069,
			mtrl_picker_range_header_selected = 2131821070, mtrl_picker_range_header_title = 2131821071,
			mtrl_picker_range_header_unselected = 2131821072, mtrl_picker_save = 2131821073,
			mtrl_picker_text_input_date_hint = 2131821074,
			mtrl_picker_text_input_date_range_end_hint = 2131821075,
			mtrl_picker_text_input_date_range_start_hint = 2131821076,
			mtrl_picker_text_input_day_abbr = 2131821077,
			mtrl_picker_text_input_month_abbr = 2131821078,
			mtrl_picker_text_input_year_abbr = 2131821079,
			mtrl_picker_toggle_to_calendar_input_mode = 2131821080,
			mtrl_picker_toggle_to_day_selection = 2131821081,
			mtrl_picker_toggle_to_text_input_mode = 2131821082,
			mtrl_picker_toggle_to_year_selection = 2131821083, my_message = 2131821085,
			nest_relationship = 2131821086, new_person_discount = 2131821089, no = 2131821092,
			no_commission = 2131821095, not_save_message = 2131821099, not_set_format = 2131821100,
			notice = 2131821103, notify_device_info = 2131821104, offline_class = 2131821105,
			open_live_cloud = 2131821109, ota = 2131821220, password_toggle_content_description = 2131821230,
			path_password_eye = 2131821231, path_password_eye_mask_strike_through = 2131821232,
			path_password_eye_mask_visible = 2131821233, path_password_strike_through = 2131821234,
			pay_type_baidu = 2131821299, pay_type_cmb = 2131821300, pay_type_hb = 2131821302,
			pay_type_jd = 2131821303, pay_type_lovehaimi = 2131821304, pen_service_busy = 2131821321,
			picture = 2131821333, please_upload = 2131821334, preschool_grade_group = 2131821559,
			robot_pen_service = 2131821589, robot_pen_service_ready_content = 2131821590,
			robot_pen_service_started = 2131821591, renrador_app_name = 2131821592,
			renrador_battery_low_tip = 2131821593, renrador_battery_low_tip_title = 2131821594,
			renrador_connect_again = 2131821595, renrador_connect_break = 2131821596,
			renrador_connect_fail_toast = 2131821597, renrador_connect_success_toast = 2131821598,
			renrador_konw = 2131821599, renrador_no_connect = 2131821600,
			role_teacher = 2131821601, save_pic = 2131821604, save_right_now = 2131821605,
			search_menu_title = 2131821610, second = 2131821611, select_course_title = 2131821620,
			sex_female = 2131821631,
			sex_male = 2131821632, sex_not_required = 2131821633, share_compat_title = 2131821635,
			share_friend = 2131821637, share_pic = 2131821639, share_save = 2131821640,
			share_save_only = 2131821641, share_success_and_get_qing_bean = 2131821646,
			share_wx = 2131821649, sharev2_share_title = 2131821651,
			sharev2_share_title_short = 2131821652, special_time_limit = 2131821655,
			state_sync = 2131821656, status_bar_notification_info_overflow = 2131821659,
			student_resource_enroll_title = 2131821685, text_activity_not_started = 2131821691,
			text_admin = 2131821698, text_arrange_course = 2131821707,
			text_assessment_assistant_content = 2131821708, text_assessment_assistant_title = 2131821709,
			text_audio_click_to_play = 2131821710, text_audio_download_failed = 2131821711,
			text_audio_downloading = 2131821712, text_audio_duration = 2131821713,
			text_audio_record_time_too_short = 2131821714,
			text_audio_record_unknown_error = 2131821715, text_change_order = 2131821740,
			text_change_teacher = 2131821741, text_close_nav = 2131821743,
			text_course_time_add_order_success = 2131821754,
			text_course_time_apply_refund = 2131821755,
			text_course_time_cancel_order_cancel = 2131821756,
			text_course_time_cancel_order_success = 2131821757,
			text_course_time_cancel_order_title = 2131821758,
			text_course_time_cancel_pre_sale_order_content = 2131821759,
			text_course_time_cancel_pre_sale_order_title = 2131821760,
			text_course_time_cancel_pre_sale_to_parent_title = 2131821761,
			text_course_time_check_contract = 2131821762,
			text_course_time_check_contract_protocol = 2131821763,
			text_course_time_check_refund = 2131821764, text_course_time_custom_title = 2131821765,
			text_course_time_expire_time = 2131821767,
			text_course_time_expire_time_pre_sale = 2131821768,
			text_course_time_least_course_number = 2131821776,
			text_course_time_not_refund = 2131821778,
			text_course_time_notice_to_pay_content = 2131821779,
			text_course_time_order_info = 2131821782, text_course_time_price_detail = 2131821789,
			text_course_time_quality_supervision = 2131821790,
			text_course_time_send_invoice = 2131821791, text_course_time_service_package = 2131821792,
			text_course_time_share_contract_content = 2131821793,
			text_course_time_share_contract_title = 2131821794,
			text_course_time_share_order_content = 2131821795,
			text_course_time_share_order_title = 2131821796,
			text_course_time_wait_to_sign = 2131821800, text_done = 2131821814,
			text_edit = 2131821816, text_give_present = 2131821819,
			text_give_present_nothing = 2131821820, text_go_there = 2131821821,
			text_hint_image_captcha = 2131821834, text_hint_image_captcha_v2 = 2131821835,
			text_invoice_info = 2131821847, text_live_play_lock_time = 2131821850,
			text_live_play_lock_title = 2131821851, text_live_replay_lock_title = 2131821852,
			text_navi_distance = 2131821862, text_no_select = 2131821871,
			text_online_free = 2131821875, text_please_input_keywords = 2131821877,
			text_release_to_view = 2131821882, text_sel_all = 2131821899,
			text_sel_all_cancle = 2131821900, text_set_course_time_afternoon = 2131821906,
			text_set_course_time_evening = 2131821907, text_set_course_time_morning = 2131821908,
			text_submit = 2131821911, text_submit_order = 2131821912,
			text_time_after_tomorrow = 2131821915, text_time_can_be_selected = 2131821916,
			text_time_invalid = 2131821917, text_time_range_afternoon = 2131821918,
			text_time_range_evening = 2131821919, text_time_range_morning = 2131821920,
			text_time_selected = 2131821921, text_time_selected_result = 2131821922,
			text_time_slice_student_lesson = 2131821923,
			text_time_slice_student_old_lesson = 2131821924,
			text_time_slice_student_old_lesson_ta = 2131821925,
			text_time_slice_teacher_lesson = 2131821926,
			text_time_slice_teacher_lesson_ta = 2131821927,
			text_time_slice_teacher_old_lesson = 2131821928,
			text_time_student_lesson = 2131821929,
			text_time_teacher_invalid = 2131821930,
			text_time_teacher_lesson = 2131821931,
			text_time_teacher_valid = 2131821932, text_time_today = 2131821933,
			text_time_tomorrow = 2131821934, text_time_valid = 2131821935,
			text_title_attend_class_address = 2131821938, text_title_teacher_address = 2131821939,
			text_to_pay_amount = 2131821941, text_unknown_distance = 2131821943,
			text_video_play_retry = 2131821953, text_view_more = 2131821956,
			through_train_relationship = 2131821958, tips_audio_play_failed = 2131821964,
			tips_flashlight_not_support = 2131821966, tips_idcard_hand = 2131821967,
			tips_idcard_negative = 2131821968, tips_idcard_positive = 2131821969,
			title_dlg_default_select_picture = 2131821984, title_velrator_tips = 2131822001,
			to_expand_hint = 2131822007, to_shrink_hint = 2131822008, txt_search_city = 2131822017,
			unknown_error = 2131822020, upgrade_mobile_net = 2131822026, upload_pic = 2131822029,
			usb_permission_diny = 2131822032, verify_failed = 2131822043, video = 2131822044,
			voice = 2131822045, voice_call = 2131822046, waiver_of_amendment = 2131822047,
			webview_loading_ind = 2131822206, webview_retry = 2131822207,
			webview_retry_detail = 2131822208, webview_retry_title = 2131822209,
			week_friday_simple = 2131822210, week_monday_simple = 2131822211,
			week_saturday_simple = 2131822212, week_sunday_simple = 2131822213,
			week_thursday_simple = 2131822214, week_tuesday_simple = 2131822215,
			week_wednesday_simple = 2131822216, weibo_share_bottom_tip = 2131822217,
			weibo_share_cancel = 2131822218, weibo_share_failed = 2131822219,
			weibo_share_title = 2131822221, yes = 2131822222,
			zxing_app_name = 2131822224, zxing_button_ok = 2131822225,
			zxing_msg_camera_framework_bug = 2131822226, zxing_msg_default_status = 2131822227;
	// Assigned in the static initializer, so these are not compile-time constants.
	public static final int bank_card_input_error_tip, base_call_unknown_error, base_empty_call_number_default,
			base_http_error_503, base_login_error, base_login_session_conflict,
			base_login_token_invalid, base_proto_rsp_error_default_msg, base_proto_rsp_parse_fail,
			base_qq_api_invalid, base_register_error, base_req_network_error,
			base_req_no_network, base_request_client_error, base_request_network_error,
			base_request_no_internet_permission, base_request_no_user_id,
			base_request_server_error, base_request_time_out_error,
			base_text_setting, base_use_test_domain, base_wechat_api_invalid,
			base_wework_api_invalid, btn_text_ignore, btn_text_upgrade, cancel, chid_teacher_default,
			city_list_text, cube_ptr_refreshing, data_load_no_more_data, date_until_now,
			dlg_positive_audio_record_permission_request,
			feedback_failed, feedback_success, foot_have_no_more_text, foot_load_more_error_text,
			foot_loading_more_text, format_int_current_in_total, gallery_all_image,
			gallery_all_video, gallery_default_media_empty_tips, gallery_default_request_storage_access_permission_tips,
			gallery_device_camera_unable, gallery_device_no_camera_tips, gallery_image_max_size_tip,
			gallery_loading_view_click_loading_more, gallery_loading_view_loading, gallery_loading_view_no_more,
			gallery_media_grid_image_title,
			gallery_media_grid_video_title, gallery_over_button_text, gallery_over_button_text_checked,
			gallery_page_title, get_force_permission_content, get_force_permission_title,
			ind_dialog_title, invoice_info_check, invoice_info_date, invoice_info_title,
			last_update_time_text, locating_city_text, location_city_error_text,
			location_city_no_permission, location_fail_content, location_fail_title,
			location_permission_content, location_permission_title, location_retry,
			login_state_error, nolimit_city_text, not_support_call_tips,
			ok, permission_message_camera, permission_message_default,
			pickerview_cancel, pickerview_day, pickerview_hours,
			pickerview_minutes, pickerview_month, pickerview_seconds,
			pickerview_submit, pickerview_year, quit,
			save_failed, save_image_success, select_city_title,
			share_assistant, share_fail, share_out_default_content,
			share_saved, share_saved_failed, share_saved_success,
			share_success, share_tra, share_ww,
			sharev2_html_title, skip_after_seconds, text_back_nav,
			text_class_hour_v2_expire_time, text_coupon, text_coupon_no_used,
			text_coupon_no_valid, text_course_time, text_course_time_activity_free,
			text_course_time_effect_time, text_course_time_final_pay_method, text_course_time_final_pay_time,
			text_course_time_free, text_course_time_invoice_applying, text_course_time_invoice_fail,
			text_course_time_invoice_reject, text_course_time_invoice_waiting, text_course_time_normal,
			text_course_time_order_grade, text_course_time_order_id, text_course_time_order_time,
			text_course_time_pay_count, text_course_time_pay_method, text_course_time_pay_time,
			text_course_time_pre_sale_method, text_course_time_pre_sale_time, text_course_time_single_price,
			text_course_time_total_price, text_course_time_total_refund, text_course_to_calendar_fail,
			text_course_to_calendar_suc, text_disable_upload_file, text_input_limit_text,
			text_navi_address_invalid, text_ptr_loading_refresh, text_ptr_loading_start,
			text_select, text_time_yesterday, text_total_count,
			text_video_play_no_network, text_video_play_server_error, text_video_play_wif_to_mobile,
			tip_html_copy_link, tips_add_picture, tips_open_camera_failed,
			title_amap_navi, toast_loading, toast_no_camera_permission,
			unknown, unknown_city_text, upgrade_already_latest_version,
			upgrade_check_version_failed, upgrade_default_error, upgrade_version_title,
			upload_file_not_exist, url_header_http, url_header_https,
			weibo_share_send, zip_file_error;

	static {
		// Runs once, when the JVM initializes this class. That happens the first time code reads
		// one of these blank finals; reading only first-group names never starts it, because their
		// literals are already inlined. Java requires each blank final to be definitely assigned
		// exactly once here, so declaring a new name without an assignment, or assigning one
		// twice, fails to compile. Every statement stores a plain literal with no side effects, so
		// the order of the assignments has no effect on the result.
		bank_card_input_error_tip = 2131820587;
		// This value shows how the groups share one numbering: 2131820587 here, 2131820589 on this
		// line, and 2131820590 for base_captcha_code_error in the first group follow one another,
		// while 2131820588 belongs to neither group.
		base_call_unknown_error = 2131820589;
		base_empty_call_number_default = 2131820591;
		// The run from 2131820593 to 2131820596 fills the gap in the first group between
		// base_empty_call_number_trial_class at 2131820592 and base_network_fail at 2131820597.
		base_http_error_503 = 2131820593;
		base_login_error = 2131820594;
		base_login_session_conflict = 2131820595;
		base_login_token_invalid = 2131820596;
		// Every number from 2131820601 through 2131820612 is assigned in this block, twelve in a
		// row. Together they fill the space between base_proto_rsp_error at 2131820600 and
		// base_reset_password_error at 2131820613 in the first group.
		base_proto_rsp_error_default_msg = 2131820601;
		base_proto_rsp_parse_fail = 2131820602;
		base_qq_api_invalid = 2131820603;
		base_register_error = 2131820604;
		base_req_network_error = 2131820605;
		base_req_no_network = 2131820606;
		base_request_client_error = 2131820607;
		base_request_network_error = 2131820608;
		base_request_no_internet_permission = 2131820609;
		base_request_no_user_id = 2131820610;
		base_request_server_error = 2131820611;
		base_request_time_out_error = 2131820612;
		// Falls between two first-group values, base_sure_to_send at 2131820615 and
		// base_think_about_it at 2131820617, so all three numbers are taken with no hole.
		base_text_setting = 2131820616;
		base_use_test_domain = 2131820619;
		base_wechat_api_invalid = 2131820620;
		base_wework_api_invalid = 2131820621;
		// Together with btn_text_upgrade on the next line, this takes 2131820624 and 2131820625.
		// Those sit after bottom_sheet_behavior at 2131820622 in the first group, and 2131820623
		// stays unused by either group.
		btn_text_ignore = 2131820624;
		btn_text_upgrade = 2131820625;
		// Its neighbours in the first group are bottom_sheet_behavior at 2131820622 and
		// character_counter_content_description at 2131820632. Of the numbers between them, only
		// 2131820624, 2131820625 and this one are assigned; 2131820626 and 2131820628 to
		// 2131820631 are free in both groups.
		cancel = 2131820627;
		// Sits inside the first group's chid_ run, between chid_ta_official_site at 2131820648 and
		// chid_teacher_lecture at 2131820650.
		chid_teacher_default = 2131820649;
		city_list_text = 2131820658;
		// Splits the first group's cube_ptr_ run, coming after cube_ptr_refresh_complete at
		// 2131820732 and before cube_ptr_release_to_refresh at 2131820734.
		cube_ptr_refreshing = 2131820733;
		data_load_no_more_data = 2131820738;
		date_until_now = 2131820741;
		// Sits between dlg_msg_audio_record_permission_request at 2131820767 and
		// dlg_text_audio_record_countdown_total_secs at 2131820769 in the first group.
		dlg_positive_audio_record_permission_request = 2131820768;
		feedback_failed = 2131820834;
		feedback_success = 2131820835;
		foot_have_no_more_text = 2131820840;
		foot_load_more_error_text = 2131820841;
		foot_loading_more_text = 2131820842;
		format_int_current_in_total = 2131820846;
		// From here through gallery_page_title, this block takes the fifteen numbers 2131820850 to
		// 2131820864 in a row. The first group resumes right after with gallery_preview_title at
		// 2131820865. Neither group uses 2131820847 or 2131820849.
		gallery_all_image = 2131820850;
		gallery_all_video = 2131820851;
		gallery_default_media_empty_tips = 2131820852;
		gallery_default_request_storage_access_permission_tips = 2131820853;
		gallery_device_camera_unable = 2131820854;
		gallery_device_no_camera_tips = 2131820855;
		gallery_image_max_size_tip = 2131820856;
		gallery_loading_view_click_loading_more = 2131820857;
		gallery_loading_view_loading = 2131820858;
		gallery_loading_view_no_more = 2131820859;
		gallery_media_grid_image_title = 2131820860;
		gallery_media_grid_video_title = 2131820861;
		gallery_over_button_text = 2131820862;
		gallery_over_button_text_checked = 2131820863;
		gallery_page_title = 2131820864;
		get_force_permission_content = 2131820869;
		get_force_permission_title = 2131820870;
		// Falls between im_logout_group at 2131820921 and ind_kindly_remind at 2131820923 in the
		// first group.
		ind_dialog_title = 2131820922;
		invoice_info_check = 2131820932;
		invoice_info_date = 2131820933;
		invoice_info_title = 2131820936;
		last_update_time_text = 2131820940;
		locating_city_text = 2131820967;
		location_city_error_text = 2131820971;
		location_city_no_permission = 2131820972;
		// Here the groups alternate one number at a time: location_city_text at 2131820973 is in
		// the first group, this value is 2131820974, and location_fail_title on the next line is
		// 2131820975.
		location_fail_content = 2131820974;
		location_fail_title = 2131820975;
		location_permission_content = 2131820979;
		location_permission_title = 2131820980;
		location_retry = 2131820983;
		login_state_error = 2131821017;
		nolimit_city_text = 2131821098;
		not_support_call_tips = 2131821101;
		// The first group's offline_class at 2131821105 and open_live_cloud at 2131821109 surround
		// this value, leaving 2131821106 and 2131821107 unused.
		ok = 2131821108;
		// Follows pen_service_busy at 2131821321 in the first group. The pickerview_ values below
		// run from 2131821325 to 2131821332, so 2131821324 is used by neither group.
		permission_message_camera = 2131821322;
		permission_message_default = 2131821323;
		pickerview_cancel = 2131821325;
		pickerview_day = 2131821326;
		pickerview_hours = 2131821327;
		pickerview_minutes = 2131821328;
		pickerview_month = 2131821329;
		pickerview_seconds = 2131821330;
		pickerview_submit = 2131821331;
		pickerview_year = 2131821332;
		// Lies in a wide gap of the first group, between preschool_grade_group at 2131821559 and
		// robot_pen_service at 2131821589, and is the only value either group places inside that
		// range.
		quit = 2131821582;
		// The first group's role_teacher at 2131821601 and save_pic at 2131821604 surround this
		// value and save_image_success, so 2131821601 to 2131821604 are all taken.
		save_failed = 2131821602;
		save_image_success = 2131821603;
		select_city_title = 2131821614;
		share_assistant = 2131821634;
		share_fail = 2131821636;
		share_out_default_content = 2131821638;
		share_saved = 2131821642;
		share_saved_failed = 2131821643;
		share_saved_success = 2131821644;
		share_success = 2131821645;
		share_tra = 2131821647;
		share_ww = 2131821648;
		sharev2_html_title = 2131821650;
		skip_after_seconds = 2131821654;
		// Comes directly after text_audio_record_unknown_error at 2131821715 in the first group.
		text_back_nav = 2131821716;
		text_class_hour_v2_expire_time = 2131821742;
		text_coupon = 2131821746;
		text_coupon_no_used = 2131821747;
		text_coupon_no_valid = 2131821748;
		// From this value to the first group's text_course_time_wait_to_sign at 2131821800, the
		// two groups cover all 49 numbers between them with none skipped. For example, 2131821752
		// and 2131821753 are here, 2131821754 to 2131821765 are in the first group, and 2131821766
		// is back here.
		text_course_time = 2131821752;
		text_course_time_activity_free = 2131821753;
		text_course_time_effect_time = 2131821766;
		text_course_time_final_pay_method = 2131821769;
		text_course_time_final_pay_time = 2131821770;
		text_course_time_free = 2131821771;
		text_course_time_invoice_applying = 2131821772;
		text_course_time_invoice_fail = 2131821773;
		text_course_time_invoice_reject = 2131821774;
		text_course_time_invoice_waiting = 2131821775;
		// Shows how finely the groups mix in this range: 2131821776 is the first group's
		// text_course_time_least_course_number, this value is 2131821777, and 2131821778 is
		// text_course_time_not_refund in the first group.
		text_course_time_normal = 2131821777;
		text_course_time_order_grade = 2131821780;
		text_course_time_order_id = 2131821781;
		text_course_time_order_time = 2131821783;
		text_course_time_pay_count = 2131821784;
		text_course_time_pay_method = 2131821785;
		text_course_time_pay_time = 2131821786;
		text_course_time_pre_sale_method = 2131821787;
		text_course_time_pre_sale_time = 2131821788;
		// These three values, 2131821797 to 2131821799, lie between the first group's
		// text_course_time_share_order_title at 2131821796 and text_course_time_wait_to_sign at
		// 2131821800.
		text_course_time_single_price = 2131821797;
		text_course_time_total_price = 2131821798;
		text_course_time_total_refund = 2131821799;
		// Continues straight after text_course_time_wait_to_sign at 2131821800 in the first group;
		// the next line takes 2131821802.
		text_course_to_calendar_fail = 2131821801;
		text_course_to_calendar_suc = 2131821802;
		text_disable_upload_file = 2131821809;
		text_input_limit_text = 2131821843;
		text_navi_address_invalid = 2131821861;
		// Sits between text_please_input_keywords at 2131821877 and text_release_to_view at
		// 2131821882 in the first group; 2131821878 and 2131821881 are used by neither group.
		text_ptr_loading_refresh = 2131821879;
		text_ptr_loading_start = 2131821880;
		text_select = 2131821901;
		// Falls between text_time_valid at 2131821935 and text_title_attend_class_address at
		// 2131821938 in the first group, leaving 2131821937 free.
		text_time_yesterday = 2131821936;
		text_total_count = 2131821942;
		text_video_play_no_network = 2131821952;
		text_video_play_server_error = 2131821954;
		text_video_play_wif_to_mobile = 2131821955;
		tip_html_copy_link = 2131821960;
		tips_add_picture = 2131821962;
		tips_open_camera_failed = 2131821974;
		title_amap_navi = 2131821978;
		toast_loading = 2131822012;
		toast_no_camera_permission = 2131822013;
		unknown = 2131822018;
		unknown_city_text = 2131822019;
		// The numbers 2131822023 to 2131822032 alternate between the groups. 2131822023 to
		// 2131822025 are here, 2131822026 is upgrade_mobile_net in the first group, 2131822027 and
		// 2131822028 are here, 2131822029 is upload_pic, 2131822030 and 2131822031 are here, and
		// 2131822032 is usb_permission_diny.
		upgrade_already_latest_version = 2131822023;
		upgrade_check_version_failed = 2131822024;
		upgrade_default_error = 2131822025;
		upgrade_version_title = 2131822027;
		upload_file_not_exist = 2131822028;
		url_header_http = 2131822030;
		url_header_https = 2131822031;
		// Between weibo_share_failed at 2131822219 and weibo_share_title at 2131822221 in the
		// first group.
		weibo_share_send = 2131822220;
		// The largest value in this block; it sits between yes at 2131822222 and zxing_app_name at
		// 2131822224. The largest value in either group, zxing_msg_default_status at 2131822227,
		// is still 15661420 below Integer.MAX_VALUE (2147483647), so every value fits in an int as
		// written.
		zip_file_error = 2131822223;
	}
}
