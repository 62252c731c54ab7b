package com.branenex.client;

// Resource id constants for living-room, ll_, login, location, lottery, material and medal views.
public final class R$id {
	/**
	 * Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, type byte 0x09, then a
	 * 16-bit entry index. For live_view_empty the entry is 0x0760, which is 1888. The top byte
	 * 0x7f is below 0x80, so every value in this class is a positive int, and a sign check never
	 * misreads one as a sentinel.
	 */
	public static final int live_view_empty=0x7f090760;
	/**
	 * These are static final int constants with literal initializers, so Java inlines them into
	 * every class that reads them. A class compiled against one set of values keeps those numbers
	 * until it is recompiled.
	 */
	public static final int living=0x7f090761;
	/**
	 * living_count is entry 0x0762 (1890), two past live_view_empty. Entries run without gaps in
	 * name order, so adding or removing any name shifts the value of every name after it.
	 */
	public static final int living_count=0x7f090762;
	public static final int living_count_title=0x7f090763;
	public static final int living_course_more=0x7f090764;
	public static final int living_image=0x7f090765;
	public static final int living_image_background=0x7f090766;
	/**
	 * An id only names a view. Whether a given layout contains that view is a separate question,
	 * and findViewById returns null when the inflated hierarchy has no view with this id.
	 */
	public static final int living_layout=0x7f090767;
	public static final int living_lottie=0x7f090768;
	public static final int living_rank_avatar=0x7f090769;
	public static final int living_rank_avatar_stick1=0x7f09076a;
	public static final int living_rank_avatar_stick2=0x7f09076b;
	public static final int living_rank_bg=0x7f09076c;
	public static final int living_rank_content=0x7f09076d;
	public static final int living_rank_distance=0x7f09076e;
	public static final int living_rank_distance_stick1=0x7f09076f;
	public static final int living_rank_distance_stick2=0x7f090770;
	public static final int living_rank_header_num=0x7f090771;
	public static final int living_rank_header_view=0x7f090772;
	public static final int living_rank_name=0x7f090773;
	public static final int living_rank_name_stick1=0x7f090774;
	public static final int living_rank_name_stick2=0x7f090775;
	public static final int living_rank_num=0x7f090776;
	public static final int living_rank_num_stick1=0x7f090777;
	public static final int living_rank_num_stick2=0x7f090778;
	public static final int living_rank_recycler_view=0x7f090779;
	public static final int living_rank_stick1=0x7f09077a;
	public static final int living_rank_stick2=0x7f09077b;
	public static final int living_recycler=0x7f09077c;
	public static final int living_room_bluetooth=0x7f09077d;
	public static final int living_room_bug_card_close=0x7f09077e;
	public static final int living_room_bug_card_content=0x7f09077f;
	public static final int living_room_bug_card_des=0x7f090780;
	public static final int living_room_bug_card_parent=0x7f090781;
	public static final int living_room_buy_free_card_view=0x7f090782;
	public static final int living_room_change_speed_view=0x7f090783;
	public static final int living_room_chat_et=0x7f090784;
	public static final int living_room_chat_et_submit=0x7f090785;
	public static final int living_room_chat_et_view=0x7f090786;
	public static final int living_room_cling_parent=0x7f090787;
	public static final int living_room_cling_view=0x7f090788;
	public static final int living_room_cut_down=0x7f090789;
	public static final int living_room_data_container=0x7f09078a;
	public static final int living_room_data_title=0x7f09078b;
	public static final int living_room_data_value=0x7f09078c;
	public static final int living_room_detail_info=0x7f09078d;
	public static final int living_room_disconnect_suggest_speed_view=0x7f09078e;
	public static final int living_room_error_view=0x7f09078f;
	public static final int living_room_free_card_view=0x7f090790;
	public static final int living_room_hot_word_icon=0x7f090791;
	public static final int living_room_hot_word_view=0x7f090792;
	public static final int living_room_interact_tip=0x7f090793;
	public static final int living_room_interact_tip_des1=0x7f090794;
	public static final int living_room_interact_tip_des2=0x7f090795;
	public static final int living_room_interact_tip_ic=0x7f090796;
	public static final int living_room_interact_tip_icon=0x7f090797;
	public static final int living_room_interact_view=0x7f090798;
	public static final int living_room_lottery=0x7f090799;
	/**
	 * living_room_point_1 through living_room_point_5 happen to be consecutive, 0x7f09079a to
	 * 0x7f09079e. Computing one from another by adding an offset ties the code to this exact set
	 * of neighbouring names.
	 */
	public static final int living_room_point_1=0x7f09079a;
	public static final int living_room_point_2=0x7f09079b;
	public static final int living_room_point_3=0x7f09079c;
	public static final int living_room_point_4=0x7f09079d;
	public static final int living_room_point_5=0x7f09079e;
	public static final int living_room_point_des_close=0x7f09079f;
	public static final int living_room_point_des_content=0x7f0907a0;
	public static final int living_room_point_des_parent=0x7f0907a1;
	public static final int living_room_point_des_vp=0x7f0907a2;
	public static final int living_room_pop_des_view=0x7f0907a3;
	public static final int living_room_pre_start_container=0x7f0907a4;
	public static final int living_room_pre_start_countdown=0x7f0907a5;
	public static final int living_room_progress_bar=0x7f0907a6;
	public static final int living_room_quality_parent=0x7f0907a7;
	public static final int living_room_quality_view=0x7f0907a8;
	public static final int living_room_rank_block_des=0x7f0907a9;
	public static final int living_room_rank_parent_view=0x7f0907aa;
	public static final int living_room_rank_tips=0x7f0907ab;
	public static final int living_room_rank_view=0x7f0907ac;
	public static final int living_room_send_barrage_icon=0x7f0907ad;
	public static final int living_room_speed_view=0x7f0907ae;
	public static final int living_room_start=0x7f0907af;
	public static final int living_room_trial_card_view=0x7f0907b0;
	public static final int living_shape=0x7f0907b1;
	public static final int living_speed_add=0x7f0907b2;
	public static final int living_speed_content_view=0x7f0907b3;
	public static final int living_speed_reduce=0x7f0907b4;
	public static final int living_speed_sloop_content_view=0x7f0907b5;
	/**
	 * The living_speed_sloop_* names sort before living_speed_slope_suggest_view_tip because 'o'
	 * precedes 'p'. They are separate ids, and each value must be looked up by its own name.
	 */
	public static final int living_speed_sloop_sloop=0x7f0907b6;
	public static final int living_speed_sloop_speed=0x7f0907b7;
	public static final int living_speed_sloop_speed_des=0x7f0907b8;
	public static final int living_speed_sloop_suggest_num=0x7f0907b9;
	public static final int living_speed_sloop_suggest_view=0x7f0907ba;
	public static final int living_speed_sloop_view=0x7f0907bb;
	/**
	 * living_speed_slope_suggest_view_tip and living_speed_suggest_view_tip have different values,
	 * 0x7f0907bc and 0x7f0907bf. A lookup with one never finds a view tagged with the other.
	 */
	public static final int living_speed_slope_suggest_view_tip=0x7f0907bc;
	public static final int living_speed_suggest_num=0x7f0907bd;
	public static final int living_speed_suggest_view=0x7f0907be;
	public static final int living_speed_suggest_view_tip=0x7f0907bf;
	public static final int living_speed_tv=0x7f0907c0;
	public static final int living_speed_view=0x7f0907c1;
	public static final int living_state_view=0x7f0907c2;
	public static final int living_sub_title=0x7f0907c3;
	public static final int living_title=0x7f0907c4;
	/**
	 * ll_Living, 0x7f0907c6, and ll_living, 0x7f09081c, differ only in case. Java names are
	 * case-sensitive, so these are two distinct ids with unrelated values.
	 */
	public static final int ll=0x7f0907c5;
	/**
	 * ll_Living sorts directly after ll and before ll_action. The ordering is by character code,
	 * and uppercase 'L' (0x4C) comes before '_' and every lowercase letter.
	 */
	public static final int ll_Living=0x7f0907c6;
	public static final int ll_action=0x7f0907c7;
	public static final int ll_actionbar=0x7f0907c8;
	public static final int ll_apparatus=0x7f0907c9;
	public static final int ll_auto_set_warning=0x7f0907ca;
	public static final int ll_base_copy=0x7f0907cb;
	public static final int ll_base_download=0x7f0907cc;
	public static final int ll_base_friend=0x7f0907cd;
	public static final int ll_base_share=0x7f0907ce;
	public static final int ll_base_wexin=0x7f0907cf;
	public static final int ll_bg=0x7f0907d0;
	public static final int ll_bmi_container=0x7f0907d1;
	public static final int ll_body_focus_4_item=0x7f0907d2;
	public static final int ll_bottom=0x7f0907d3;
	public static final int ll_bottom_bar=0x7f0907d4;
	public static final int ll_bottom_container=0x7f0907d5;
	public static final int ll_bottom_container2=0x7f0907d6;
	public static final int ll_camp_content=0x7f0907d7;
	public static final int ll_click=0x7f0907d8;
	public static final int ll_close=0x7f0907d9;
	public static final int ll_coach_authentication=0x7f0907da;
	public static final int ll_coach_honor=0x7f0907db;
	public static final int ll_coach_tips=0x7f0907dc;
	public static final int ll_code=0x7f0907dd;
	public static final int ll_commit=0x7f0907de;
	public static final int ll_connect_warning=0x7f0907df;
	public static final int ll_conpons_container=0x7f0907e0;
	public static final int ll_consume=0x7f0907e1;
	public static final int ll_content=0x7f0907e2;
	public static final int ll_control=0x7f0907e3;
	public static final int ll_copy=0x7f0907e4;
	public static final int ll_count=0x7f0907e5;
	public static final int ll_count_down=0x7f0907e6;
	public static final int ll_count_target=0x7f0907e7;
	public static final int ll_course_introduce_abbreviation=0x7f0907e8;
	public static final int ll_course_introduce_detailed=0x7f0907e9;
	public static final int ll_course_label=0x7f0907ea;
	public static final int ll_course_music=0x7f0907eb;
	public static final int ll_course_plan=0x7f0907ec;
	public static final int ll_course_theory=0x7f0907ed;
	public static final int ll_creaits=0x7f0907ee;
	public static final int ll_custom_pay_discount_container=0x7f0907ef;
	public static final int ll_custom_pay_title=0x7f0907f0;
	public static final int ll_danmuku_container=0x7f0907f1;
	public static final int ll_data=0x7f0907f2;
	public static final int ll_data1=0x7f0907f3;
	public static final int ll_data2=0x7f0907f4;
	public static final int ll_data_empty=0x7f0907f5;
	public static final int ll_data_title=0x7f0907f6;
	public static final int ll_day=0x7f0907f7;
	public static final int ll_day_bottom=0x7f0907f8;
	public static final int ll_day_top=0x7f0907f9;
	public static final int ll_dir=0x7f0907fa;
	public static final int ll_download=0x7f0907fb;
	public static final int ll_duration=0x7f0907fc;
	public static final int ll_edit_container=0x7f0907fd;
	public static final int ll_empty=0x7f0907fe;
	public static final int ll_exchange_card=0x7f0907ff;
	public static final int ll_finish=0x7f090800;
	public static final int ll_finish_progress=0x7f090801;
	public static final int ll_free=0x7f090802;
	public static final int ll_frequency=0x7f090803;
	public static final int ll_frequency1=0x7f090804;
	public static final int ll_friend=0x7f090805;
	public static final int ll_gender_female=0x7f090806;
	public static final int ll_gender_male=0x7f090807;
	public static final int ll_go_class=0x7f090808;
	public static final int ll_have_target_change=0x7f090809;
	public static final int ll_headview=0x7f09080a;
	public static final int ll_heart_rate_change=0x7f09080b;
	public static final int ll_height_container=0x7f09080c;
	public static final int ll_howto_connect=0x7f09080d;
	public static final int ll_howto_connect_ble=0x7f09080e;
	public static final int ll_howto_connect_heart_rate=0x7f09080f;
	public static final int ll_index_course=0x7f090810;
	public static final int ll_index_duration=0x7f090811;
	public static final int ll_index_home=0x7f090812;
	public static final int ll_index_limit=0x7f090813;
	public static final int ll_index_my=0x7f090814;
	public static final int ll_index_record=0x7f090815;
	public static final int ll_index_trian=0x7f090816;
	public static final int ll_introduce=0x7f090817;
	public static final int ll_join_tag=0x7f090818;
	public static final int ll_lately_bottom=0x7f090819;
	public static final int ll_lately_top=0x7f09081a;
	public static final int ll_live_sign=0x7f09081b;
	public static final int ll_living=0x7f09081c;
	public static final int ll_lottery_my=0x7f09081d;
	public static final int ll_medal=0x7f09081e;
	public static final int ll_member=0x7f09081f;
	public static final int ll_model_action_container=0x7f090820;
	public static final int ll_model_data_container=0x7f090821;
	public static final int ll_model_detail_buy=0x7f090822;
	public static final int ll_model_detail_buy_vip=0x7f090823;
	public static final int ll_model_intro=0x7f090824;
	public static final int ll_model_plan_detail=0x7f090825;
	public static final int ll_model_score_star=0x7f090826;
	public static final int ll_model_score_star_click=0x7f090827;
	public static final int ll_month=0x7f090828;
	public static final int ll_month1=0x7f090829;
	public static final int ll_month2=0x7f09082a;
	public static final int ll_month3=0x7f09082b;
	public static final int ll_more_data=0x7f09082c;
	public static final int ll_movement_container=0x7f09082d;
	public static final int ll_noblue_speed=0x7f09082e;
	public static final int ll_nodata=0x7f09082f;
	public static final int ll_not_vip_container=0x7f090830;
	public static final int ll_options=0x7f090831;
	public static final int ll_other_target=0x7f090832;
	public static final int ll_parent=0x7f090833;
	public static final int ll_party_join_avatar_actions=0x7f090834;
	public static final int ll_party_join_avatar_content=0x7f090835;
	public static final int ll_party_join_avatar_dots=0x7f090836;
	public static final int ll_party_join_avatar_tab=0x7f090837;
	public static final int ll_party_join_camera_authorized=0x7f090838;
	public static final int ll_party_join_camera_content=0x7f090839;
	public static final int ll_party_join_camera_permission=0x7f09083a;
	public static final int ll_party_join_camera_tab=0x7f09083b;
	public static final int ll_party_join_gender_step=0x7f09083c;
	public static final int ll_party_join_online=0x7f09083d;
	public static final int ll_party_join_tabs=0x7f09083e;
	public static final int ll_party_room_status=0x7f09083f;
	public static final int ll_pay=0x7f090840;
	public static final int ll_pay_method=0x7f090841;
	public static final int ll_payment_left_or_top=0x7f090842;
	public static final int ll_payment_main_content=0x7f090843;
	public static final int ll_payment_right_or_bottom=0x7f090844;
	public static final int ll_payweb=0x7f090845;
	public static final int ll_plan_amount=0x7f090846;
	public static final int ll_plan_desc=0x7f090847;
	public static final int ll_plan_time=0x7f090848;
	public static final int ll_power=0x7f090849;
	public static final int ll_product=0x7f09084a;
	public static final int ll_production=0x7f09084b;
	public static final int ll_profile_fullscreen_countdown=0x7f09084c;
	/**
	 * ll_recommend through ll_recommend9 run from 0x7f09084d to 0x7f090856, so ll_recommend9 is
	 * ll_recommend1 plus 8. By character order, a name like ll_recommend10 would sort between
	 * ll_recommend1 and ll_recommend2. That would move ll_recommend2 onward by one, so an index
	 * formula over these names holds only for this exact set.
	 */
	public static final int ll_recommend=0x7f09084d;
	public static final int ll_recommend1=0x7f09084e;
	public static final int ll_recommend2=0x7f09084f;
	public static final int ll_recommend3=0x7f090850;
	public static final int ll_recommend4=0x7f090851;
	public static final int ll_recommend5=0x7f090852;
	public static final int ll_recommend6=0x7f090853;
	public static final int ll_recommend7=0x7f090854;
	public static final int ll_recommend8=0x7f090855;
	public static final int ll_recommend9=0x7f090856;
	public static final int ll_resistance_container=0x7f090857;
	public static final int ll_rest=0x7f090858;
	public static final int ll_restore_play_container=0x7f090859;
	public static final int ll_result=0x7f09085a;
	public static final int ll_retry_upload_dialog_but=0x7f09085b;
	public static final int ll_reward=0x7f09085c;
	/**
	 * ll_reward1 to ll_reward3 follow ll_reward at consecutive values. Code that needs all three
	 * should list them by name rather than count up from ll_reward.
	 */
	public static final int ll_reward1=0x7f09085d;
	public static final int ll_reward2=0x7f09085e;
	public static final int ll_reward3=0x7f09085f;
	public static final int ll_root=0x7f090860;
	public static final int ll_rules=0x7f090861;
	public static final int ll_scene_data_container=0x7f090862;
	public static final int ll_scene_detail_buy=0x7f090863;
	public static final int ll_scene_detail_buy_vip=0x7f090864;
	public static final int ll_scene_intro=0x7f090865;
	public static final int ll_scene_target_container=0x7f090866;
	public static final int ll_screen=0x7f090867;
	public static final int ll_set_time=0x7f090868;
	public static final int ll_share=0x7f090869;
	public static final int ll_share_container=0x7f09086a;
	public static final int ll_sheet_close=0x7f09086b;
	public static final int ll_show_more_course=0x7f09086c;
	public static final int ll_signup=0x7f09086d;
	public static final int ll_slope=0x7f09086e;
	public static final int ll_slope_container=0x7f09086f;
	public static final int ll_speed=0x7f090870;
	public static final int ll_speed_container=0x7f090871;
	public static final int ll_sport_content=0x7f090872;
	public static final int ll_sport_data=0x7f090873;
	public static final int ll_sport_order_course=0x7f090874;
	public static final int ll_sport_points=0x7f090875;
	public static final int ll_sport_result_bottom=0x7f090876;
	public static final int ll_sport_result_share_bottom=0x7f090877;
	public static final int ll_sport_title=0x7f090878;
	public static final int ll_state=0x7f090879;
	public static final int ll_summary=0x7f09087a;
	public static final int ll_tab=0x7f09087b;
	public static final int ll_tab_container=0x7f09087c;
	public static final int ll_tap=0x7f09087d;
	public static final int ll_target_progress_container=0x7f09087e;
	public static final int ll_time=0x7f09087f;
	public static final int ll_time_target=0x7f090880;
	public static final int ll_title=0x7f090881;
	public static final int ll_title_background=0x7f090882;
	public static final int ll_toast=0x7f090883;
	public static final int ll_top=0x7f090884;
	public static final int ll_type=0x7f090885;
	public static final int ll_unit=0x7f090886;
	public static final int ll_upload=0x7f090887;
	public static final int ll_user_info_content=0x7f090888;
	public static final int ll_user_modify_way=0x7f090889;
	public static final int ll_value=0x7f09088a;
	public static final int ll_vip_local_container=0x7f09088b;
	public static final int ll_vip_remote_container=0x7f09088c;
	/**
	 * ll_wechat, 0x7f09088d, ll_wexin, 0x7f09088e, and ll_base_wexin, 0x7f0907cf, are three
	 * different ids. A view tagged with one is not found by looking up another.
	 */
	public static final int ll_wechat=0x7f09088d;
	public static final int ll_wexin=0x7f09088e;
	public static final int ll_work_day=0x7f09088f;
	public static final int load_more_load_end_view=0x7f090890;
	public static final int load_more_load_fail_view=0x7f090891;
	public static final int load_more_loading_view=0x7f090892;
	public static final int loading=0x7f090893;
	/**
	 * loadingImageView sorts after loading and before loading_bg because 'I' (0x49) precedes '_'
	 * (0x5F). Camel-case and underscore names are interleaved by character code, not grouped by
	 * style.
	 */
	public static final int loadingImageView=0x7f090894;
	public static final int loading_bg=0x7f090895;
	public static final int loading_button=0x7f090896;
	public static final int loading_count=0x7f090897;
	public static final int loading_cover=0x7f090898;
	public static final int loading_progress=0x7f090899;
	public static final int loading_text=0x7f09089a;
	public static final int loading_title=0x7f09089b;
	public static final int loading_view=0x7f09089c;
	public static final int loadview=0x7f09089d;
	public static final int localCity=0x7f09089e;
	public static final int localCityTag=0x7f09089f;
	public static final int location_des=0x7f0908a0;
	public static final int location_icon=0x7f0908a1;
	public static final int location_parent=0x7f0908a2;
	public static final int location_recycler_view=0x7f0908a3;
	public static final int location_search=0x7f0908a4;
	public static final int location_search_cancel=0x7f0908a5;
	public static final int location_search_cancel_btn=0x7f0908a6;
	public static final int location_search_edit=0x7f0908a7;
	public static final int location_search_icon=0x7f0908a8;
	public static final int location_search_keyword_view=0x7f0908a9;
	public static final int location_search_tool_bar=0x7f0908aa;
	public static final int location_search_view=0x7f0908ab;
	public static final int location_title=0x7f0908ac;
	public static final int location_tool_bar=0x7f0908ad;
	public static final int location_tool_bar_back=0x7f0908ae;
	public static final int location_tool_bar_commit=0x7f0908af;
	public static final int lock_icon=0x7f0908b0;
	public static final int lock_screen=0x7f0908b1;
	public static final int locked_image=0x7f0908b2;
	public static final int locked_text=0x7f0908b3;
	public static final int log_cat=0x7f0908b4;
	public static final int login_button_captcha=0x7f0908b5;
	public static final int login_button_next=0x7f0908b6;
	public static final int login_button_no=0x7f0908b7;
	public static final int login_button_phone=0x7f0908b8;
	public static final int login_button_prev=0x7f0908b9;
	public static final int login_button_send=0x7f0908ba;
	public static final int login_button_yes=0x7f0908bb;
	public static final int login_container=0x7f0908bc;
	public static final int login_have_account=0x7f0908bd;
	public static final int login_image=0x7f0908be;
	public static final int login_image_logo=0x7f0908bf;
	public static final int login_image_slogn=0x7f0908c0;
	public static final int login_input_captcha=0x7f0908c1;
	public static final int login_input_phone=0x7f0908c2;
	public static final int login_layout=0x7f0908c3;
	public static final int login_line=0x7f0908c4;
	public static final int login_linear_layout=0x7f0908c5;
	public static final int login_message=0x7f0908c6;
	public static final int login_options=0x7f0908c7;
	public static final int login_options_back=0x7f0908c8;
	public static final int login_options_next_desc=0x7f0908c9;
	public static final int login_options_subtitle=0x7f0908ca;
	public static final int login_options_title=0x7f0908cb;
	public static final int login_start_qa=0x7f0908cc;
	public static final int login_text=0x7f0908cd;
	public static final int login_user_birthday_day=0x7f0908ce;
	public static final int login_user_birthday_day_hint=0x7f0908cf;
	public static final int login_user_birthday_month_hint=0x7f0908d0;
	public static final int login_user_birthday_year_hint=0x7f0908d1;
	public static final int login_user_boy=0x7f0908d2;
	public static final int login_user_boy_sline=0x7f0908d3;
	public static final int login_user_boy_txt=0x7f0908d4;
	public static final int login_user_circular=0x7f0908d5;
	public static final int login_user_circular_bottom=0x7f0908d6;
	public static final int login_user_girl=0x7f0908d7;
	public static final int login_user_girl_sline=0x7f0908d8;
	public static final int login_user_girl_txt=0x7f0908d9;
	public static final int login_user_height=0x7f0908da;
	public static final int login_user_height_hint=0x7f0908db;
	public static final int login_user_month=0x7f0908dc;
	public static final int login_user_photo=0x7f0908dd;
	public static final int login_user_photo_bg=0x7f0908de;
	public static final int login_user_photo_ly=0x7f0908df;
	public static final int login_user_target_wheel=0x7f0908e0;
	public static final int login_user_target_wheel_image=0x7f0908e1;
	public static final int login_user_target_wheel_value=0x7f0908e2;
	public static final int login_user_weight=0x7f0908e3;
	public static final int login_user_weight_hint=0x7f0908e4;
	public static final int login_user_year=0x7f0908e5;
	public static final int logo=0x7f0908e6;
	public static final int logo_view=0x7f0908e7;
	public static final int logout=0x7f0908e8;
	public static final int loop_anim=0x7f0908e9;
	public static final int lottery_btn=0x7f0908ea;
	public static final int lottery_current_view=0x7f0908eb;
	public static final int lottery_desc=0x7f0908ec;
	public static final int lottery_end_container=0x7f0908ed;
	public static final int lottery_history_menu=0x7f0908ee;
	public static final int lottery_img=0x7f0908ef;
	public static final int lottery_owner_recycler=0x7f0908f0;
	public static final int lottery_prize_img=0x7f0908f1;
	public static final int lottery_prize_img_2=0x7f0908f2;
	public static final int lottery_prize_img_view=0x7f0908f3;
	public static final int lottery_result_title=0x7f0908f4;
	public static final int lottery_time=0x7f0908f5;
	public static final int lottery_title=0x7f0908f6;
	public static final int lottery_view=0x7f0908f7;
	public static final int lottie=0x7f0908f8;
	/**
	 * lottieView comes before lottie_layer_name for the same reason: 'V' (0x56) is below '_'
	 * (0x5F).
	 */
	public static final int lottieView=0x7f0908f9;
	public static final int lottie_layer_name=0x7f0908fa;
	public static final int lottie_likeanim=0x7f0908fb;
	public static final int lv_quality=0x7f0908fc;
	public static final int ly_test=0x7f0908fd;
	public static final int main=0x7f0908fe;
	public static final int main_content=0x7f0908ff;
	public static final int main_scanner=0x7f090900;
	public static final int make_up_btn=0x7f090901;
	public static final int male_bg=0x7f090902;
	public static final int male_checker=0x7f090903;
	public static final int male_img=0x7f090904;
	public static final int male_text=0x7f090905;
	public static final int margeview=0x7f090906;
	/**
	 * margin, marginBottom through marginTop, and margin_bottom are view ids in this sequence, not
	 * sizes. Passing one where a pixel or dimension value is expected would use a number around
	 * 0x7f090908 as a length.
	 */
	public static final int margin=0x7f090907;
	public static final int marginBottom=0x7f090908;
	public static final int marginLeft=0x7f090909;
	public static final int marginRight=0x7f09090a;
	public static final int marginTop=0x7f09090b;
	public static final int margin_bottom=0x7f09090c;
	public static final int marqueeView=0x7f09090d;
	public static final int masked=0x7f09090e;
	public static final int masker=0x7f09090f;
	/**
	 * match_constraint and match_parent are view ids here. match_parent is 0x7f090911, not the
	 * layout size constant -1 of the same name, and they are not interchangeable in layout params.
	 */
	public static final int match_constraint=0x7f090910;
	public static final int match_parent=0x7f090911;
	/**
	 * The material_* ids share this single sequence with the app's own names. Their values come
	 * from this class like any other, and the same renumbering rules apply to them.
	 */
	public static final int material_clock_display=0x7f090912;
	public static final int material_clock_face=0x7f090913;
	public static final int material_clock_hand=0x7f090914;
	public static final int material_clock_period_am_button=0x7f090915;
	public static final int material_clock_period_pm_button=0x7f090916;
	public static final int material_clock_period_toggle=0x7f090917;
	public static final int material_hour_text_input=0x7f090918;
	public static final int material_hour_tv=0x7f090919;
	public static final int material_label=0x7f09091a;
	public static final int material_minute_text_input=0x7f09091b;
	public static final int material_minute_tv=0x7f09091c;
	public static final int material_textinput_timepicker=0x7f09091d;
	public static final int material_timepicker_cancel_button=0x7f09091e;
	public static final int material_timepicker_container=0x7f09091f;
	public static final int material_timepicker_edit_text=0x7f090920;
	public static final int material_timepicker_mode_button=0x7f090921;
	public static final int material_timepicker_ok_button=0x7f090922;
	public static final int material_timepicker_view=0x7f090923;
	public static final int material_value_index=0x7f090924;
	/**
	 * maxHeight and maxWidth are ids, 0x7f090925 and 0x7f090926. Reading them as size limits would
	 * apply values in the two-billion range.
	 */
	public static final int maxHeight=0x7f090925;
	public static final int maxWidth=0x7f090926;
	public static final int mcb_adjust_bar=0x7f090927;
	/**
	 * The medal_* and medals_* names form two runs. medals_act follows medal_title because 's'
	 * sorts after '_' and medal_title ends that run. Only the full name identifies the intended
	 * view.
	 */
	public static final int medal_des=0x7f090928;
	public static final int medal_get_time=0x7f090929;
	public static final int medal_icon=0x7f09092a;
	public static final int medal_icon_bg=0x7f09092b;
	public static final int medal_share=0x7f09092c;
	public static final int medal_title=0x7f09092d;
	public static final int medals_act=0x7f09092e;
	public static final int medals_detail=0x7f09092f;
	public static final int medals_preview_app_bar=0x7f090930;
	public static final int medals_preview_pool=0x7f090931;
	/**
	 * medals_preview_rec, 0x7f090932, is the last entry here. It sits 0x1d2 (466) entries past
	 * live_view_empty, matching the count of consecutive names from the first field to this one.
	 */
	public static final int medals_preview_rec=0x7f090932;
}
