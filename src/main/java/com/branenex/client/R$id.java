/*
 * Holds 914 public int constants, one per name, with no methods and no state beyond them, so the
 * class is only a table from identifier to number. Names are listed in ascending character-code
 * order, and values rise by exactly one per line, from 0x7f090760 to 0x7f090af1, so a constant's
 * position in the list and its value agree. Each field is a static final int set from a literal,
 * which makes it a compile-time constant: readers get the number copied into their own code, and
 * it can be used as a switch case label. Changing a value does not reach already-built callers
 * until they are rebuilt.
 */
package com.branenex.client;

// Resource id constants for living-room, ll_, login, location, lottery, material and medal views.
public final class R$id {
	/**
	 * First constant in the block. Its low 16 bits are 0x0760, which is 1888, and the high half
	 * 0x7f09 is the same in every value below. Each later line adds exactly one, so any field
	 * equals 0x7f090760 plus the number of fields declared above it.
	 */
	public static final int live_view_empty=0x7f090760;
	public static final int living=0x7f090761;
	public static final int living_count=0x7f090762;
	public static final int living_count_title=0x7f090763;
	public static final int living_course_more=0x7f090764;
	public static final int living_image=0x7f090765;
	public static final int living_image_background=0x7f090766;
	public static final int living_layout=0x7f090767;
	public static final int living_lottie=0x7f090768;
	public static final int living_rank_avatar=0x7f090769;
	/**
	 * The stick1 and stick2 variants follow their base name because a name that extends another
	 * sorts after it. living_rank_avatar is 0x7f090769, so the two variants get 0x7f09076a and
	 * 0x7f09076b.
	 */
	public static final int living_rank_avatar_stick1=0x7f09076a;
	public static final int living_rank_avatar_stick2=0x7f09076b;
	public static final int living_rank_bg=0x7f09076c;
	public static final int living_rank_content=0x7f09076d;
	public static final int living_rank_distance=0x7f09076e;
	public static final int living_rank_distance_stick1=0x7f09076f;
	public static final int living_rank_distance_stick2=0x7f090770;
	/**
	 * living_rank_header_num sorts before living_rank_header_view because 'n' comes before 'v'.
	 * Both share the prefix living_rank_header_, so their values are adjacent: 0x7f090771 and
	 * 0x7f090772.
	 */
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
	/**
	 * Start of the living_room_ run. It keeps to alphabetical order by the word after the prefix
	 * (bluetooth, bug, buy, change, chat and so on), and the numbers keep counting up without a
	 * gap from the living_ entries above.
	 */
	public static final int living_room_bluetooth=0x7f09077d;
	public static final int living_room_bug_card_close=0x7f09077e;
	public static final int living_room_bug_card_content=0x7f09077f;
	public static final int living_room_bug_card_des=0x7f090780;
	public static final int living_room_bug_card_parent=0x7f090781;
	public static final int living_room_buy_free_card_view=0x7f090782;
	public static final int living_room_change_speed_view=0x7f090783;
	/**
	 * Three chat entries in a row. living_room_chat_et is a prefix of the other two, so it comes
	 * first. living_room_chat_et_submit precedes living_room_chat_et_view because 's' is before
	 * 'v'.
	 */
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
	/**
	 * living_room_interact_tip has des1, des2, ic and icon after it. des1 and des2 sort before ic
	 * because 'd' comes before 'i', and ic precedes icon because it is the shorter prefix.
	 */
	public static final int living_room_interact_tip=0x7f090793;
	public static final int living_room_interact_tip_des1=0x7f090794;
	public static final int living_room_interact_tip_des2=0x7f090795;
	public static final int living_room_interact_tip_ic=0x7f090796;
	public static final int living_room_interact_tip_icon=0x7f090797;
	public static final int living_room_interact_view=0x7f090798;
	public static final int living_room_lottery=0x7f090799;
	/**
	 * The five numbered point constants are consecutive, 0x7f09079a through 0x7f09079e. Point n
	 * therefore equals living_room_point_1 plus n minus 1. That relation comes only from sort
	 * position and would shift if a name sorting between them were added.
	 */
	public static final int living_room_point_1=0x7f09079a;
	public static final int living_room_point_2=0x7f09079b;
	public static final int living_room_point_3=0x7f09079c;
	public static final int living_room_point_4=0x7f09079d;
	public static final int living_room_point_5=0x7f09079e;
	/**
	 * The point_des_ entries come after point_5 because '_' (0x5f) has a higher character code
	 * than the digits '1' to '5' (0x31 to 0x35).
	 */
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
	/**
	 * living_shape comes directly after the last living_room_ entry because 's' sorts after 'r'.
	 * It takes the next value, 0x7f0907b1, one more than living_room_trial_card_view.
	 */
	public static final int living_shape=0x7f0907b1;
	public static final int living_speed_add=0x7f0907b2;
	public static final int living_speed_content_view=0x7f0907b3;
	public static final int living_speed_reduce=0x7f0907b4;
	/**
	 * The sloop entries sort before living_speed_slope_suggest_view_tip because "sloo" and "slop"
	 * differ in the fourth letter, and 'o' comes before 'p'. The slope tip therefore falls at
	 * 0x7f0907bc, after living_speed_sloop_view.
	 */
	public static final int living_speed_sloop_content_view=0x7f0907b5;
	public static final int living_speed_sloop_sloop=0x7f0907b6;
	public static final int living_speed_sloop_speed=0x7f0907b7;
	public static final int living_speed_sloop_speed_des=0x7f0907b8;
	public static final int living_speed_sloop_suggest_num=0x7f0907b9;
	public static final int living_speed_sloop_suggest_view=0x7f0907ba;
	public static final int living_speed_sloop_view=0x7f0907bb;
	public static final int living_speed_slope_suggest_view_tip=0x7f0907bc;
	/**
	 * The speed_suggest_ entries come after every speed_sloop_ and speed_slope_ entry because "su"
	 * sorts after "sl". The numbering carries on from 0x7f0907bc to 0x7f0907bd.
	 */
	public static final int living_speed_suggest_num=0x7f0907bd;
	public static final int living_speed_suggest_view=0x7f0907be;
	public static final int living_speed_suggest_view_tip=0x7f0907bf;
	public static final int living_speed_tv=0x7f0907c0;
	public static final int living_speed_view=0x7f0907c1;
	public static final int living_state_view=0x7f0907c2;
	public static final int living_sub_title=0x7f0907c3;
	public static final int living_title=0x7f0907c4;
	/**
	 * ll sorts before ll_Living. ll_Living sorts before ll_action because uppercase 'L' (0x4c) has
	 * a lower character code than lowercase 'a' (0x61). Capitalisation therefore moves a name
	 * ahead of all lowercase names that share its prefix.
	 */
	public static final int ll=0x7f0907c5;
	public static final int ll_Living=0x7f0907c6;
	public static final int ll_action=0x7f0907c7;
	public static final int ll_actionbar=0x7f0907c8;
	public static final int ll_apparatus=0x7f0907c9;
	public static final int ll_auto_set_warning=0x7f0907ca;
	/**
	 * The ll_base_ group is ordered copy, download, friend, share, wexin, and its five values run
	 * from 0x7f0907cb to 0x7f0907cf.
	 */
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
	/**
	 * ll_bottom_container2 follows ll_bottom_container directly, at 0x7f0907d6, because adding a
	 * character after a full prefix places the name right after it.
	 */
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
	/**
	 * The name is used exactly as declared. Any code that reads this id has to use the same
	 * spelling, since the field name is the only link to 0x7f0907e0.
	 */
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
	/**
	 * ll_data1 and ll_data2 sit between ll_data and ll_data_empty. The digits '1' and '2' have
	 * lower character codes than '_', which decides their place.
	 */
	public static final int ll_data1=0x7f0907f3;
	public static final int ll_data2=0x7f0907f4;
	public static final int ll_data_empty=0x7f0907f5;
	public static final int ll_data_title=0x7f0907f6;
	/**
	 * ll_day is followed by ll_day_bottom and ll_day_top. Further down, ll_lately_bottom and
	 * ll_lately_top follow the same bottom-before-top order, because 'b' comes before 't'.
	 */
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
	/**
	 * ll_gender_female comes before ll_gender_male because 'f' is before 'm'. The values are
	 * 0x7f090806 and 0x7f090807.
	 */
	public static final int ll_gender_female=0x7f090806;
	public static final int ll_gender_male=0x7f090807;
	public static final int ll_go_class=0x7f090808;
	public static final int ll_have_target_change=0x7f090809;
	public static final int ll_headview=0x7f09080a;
	public static final int ll_heart_rate_change=0x7f09080b;
	public static final int ll_height_container=0x7f09080c;
	/**
	 * ll_howto_connect is followed by its _ble and _heart_rate forms. Each longer name comes after
	 * its shared prefix, and 'b' sorts before 'h'.
	 */
	public static final int ll_howto_connect=0x7f09080d;
	public static final int ll_howto_connect_ble=0x7f09080e;
	public static final int ll_howto_connect_heart_rate=0x7f09080f;
	/**
	 * The seven ll_index_ constants run from 0x7f090810 to 0x7f090816. Their order comes only from
	 * the text after ll_index_.
	 */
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
	/**
	 * The ll_model_ entries are ordered action, data, detail_buy, detail_buy_vip, intro, plan,
	 * score. ll_model_score_star_click follows ll_model_score_star because it extends that name.
	 */
	public static final int ll_model_action_container=0x7f090820;
	public static final int ll_model_data_container=0x7f090821;
	public static final int ll_model_detail_buy=0x7f090822;
	public static final int ll_model_detail_buy_vip=0x7f090823;
	public static final int ll_model_intro=0x7f090824;
	public static final int ll_model_plan_detail=0x7f090825;
	public static final int ll_model_score_star=0x7f090826;
	public static final int ll_model_score_star_click=0x7f090827;
	/**
	 * ll_month is followed by ll_month1, ll_month2 and ll_month3, which hold 0x7f090829 through
	 * 0x7f09082b. The digits sort in numeric order because each suffix is a single character.
	 */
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
	/**
	 * The ll_party_join_ entries are ordered by the next word: avatar, camera, gender, online,
	 * tabs. Within avatar the order is actions, content, dots, tab.
	 */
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
	/**
	 * ll_pay comes before ll_pay_method because it is a prefix of it. Both come before ll_payment_
	 * because '_' (0x5f) sorts before 'm'.
	 */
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
	 * ll_recommend1 to ll_recommend9 hold 0x7f09084e to 0x7f090856. Each suffix is one digit, so
	 * digit order and value order agree. A tenth entry named ll_recommend10 would sort between 1
	 * and 2 and shift every value after it.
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
	 * ll_reward1 to ll_reward3 follow ll_reward, at 0x7f09085d to 0x7f09085f. ll_root comes next
	 * because 'o' sorts after 'e'.
	 */
	public static final int ll_reward1=0x7f09085d;
	public static final int ll_reward2=0x7f09085e;
	public static final int ll_reward3=0x7f09085f;
	public static final int ll_root=0x7f090860;
	public static final int ll_rules=0x7f090861;
	/**
	 * The ll_scene_ entries mirror the ll_model_ ones further up (data container, detail buy,
	 * detail buy vip, intro), but each has its own value because the names differ.
	 */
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
	/**
	 * ll_slope and ll_slope_container come before ll_speed because "sl" sorts before "sp". The
	 * speed pair follows at 0x7f090870 and 0x7f090871.
	 */
	public static final int ll_slope=0x7f09086e;
	public static final int ll_slope_container=0x7f09086f;
	public static final int ll_speed=0x7f090870;
	public static final int ll_speed_container=0x7f090871;
	/**
	 * The ll_sport_ entries are ordered content, data, order_course, points, result_bottom,
	 * result_share_bottom, title. ll_sport_result_bottom precedes ll_sport_result_share_bottom
	 * because 'b' is before 's'.
	 */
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
	/**
	 * ll_title_background follows ll_title because it extends it. ll_toast comes next because "to"
	 * sorts after "ti".
	 */
	public static final int ll_title_background=0x7f090882;
	public static final int ll_toast=0x7f090883;
	public static final int ll_top=0x7f090884;
	public static final int ll_type=0x7f090885;
	public static final int ll_unit=0x7f090886;
	public static final int ll_upload=0x7f090887;
	public static final int ll_user_info_content=0x7f090888;
	public static final int ll_user_modify_way=0x7f090889;
	public static final int ll_value=0x7f09088a;
	/**
	 * ll_vip_local_container and ll_vip_remote_container differ only in the word after ll_vip_.
	 * Their values, 0x7f09088b and 0x7f09088c, are adjacent because 'l' sorts before 'r'.
	 */
	public static final int ll_vip_local_container=0x7f09088b;
	public static final int ll_vip_remote_container=0x7f09088c;
	public static final int ll_wechat=0x7f09088d;
	public static final int ll_wexin=0x7f09088e;
	public static final int ll_work_day=0x7f09088f;
	/**
	 * The ll_ run ends at ll_work_day (0x7f09088f), and numbering carries straight on into
	 * load_more_. The three load_more_ entries are ordered load_end, load_fail, loading.
	 */
	public static final int load_more_load_end_view=0x7f090890;
	public static final int load_more_load_fail_view=0x7f090891;
	public static final int load_more_loading_view=0x7f090892;
	public static final int loading=0x7f090893;
	/**
	 * loadingImageView sorts before loading_bg because uppercase 'I' (0x49) has a lower character
	 * code than '_' (0x5f). A camel-case name therefore lands ahead of underscore names that share
	 * its stem.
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
	/**
	 * localCity and localCityTag take 0x7f09089e and 0x7f09089f. The longer name follows the
	 * shorter because it extends it.
	 */
	public static final int localCity=0x7f09089e;
	public static final int localCityTag=0x7f09089f;
	public static final int location_des=0x7f0908a0;
	public static final int location_icon=0x7f0908a1;
	public static final int location_parent=0x7f0908a2;
	public static final int location_recycler_view=0x7f0908a3;
	public static final int location_search=0x7f0908a4;
	/**
	 * location_search_cancel comes before location_search_cancel_btn, and both come before
	 * location_search_edit. A shared prefix sorts first, then 'c' before 'e'.
	 */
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
	/**
	 * Start of the login_ entries. login_button_ constants are ordered captcha, next, no, phone,
	 * prev, send, yes, and take 0x7f0908b5 to 0x7f0908bb.
	 */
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
	/**
	 * login_user_birthday_day sorts before its _hint form. The month and year hints follow in
	 * alphabetical order, and no plain month or year entry sits inside this birthday group.
	 */
	public static final int login_user_birthday_day=0x7f0908ce;
	public static final int login_user_birthday_day_hint=0x7f0908cf;
	public static final int login_user_birthday_month_hint=0x7f0908d0;
	public static final int login_user_birthday_year_hint=0x7f0908d1;
	/**
	 * login_user_boy, login_user_boy_sline and login_user_boy_txt match the girl trio further
	 * down. The boy trio comes first because 'b' is before 'g', so boy and girl are separated by
	 * the two circular entries.
	 */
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
	/**
	 * login_user_target_wheel is followed by its _image and _value forms, at 0x7f0908e0 to
	 * 0x7f0908e2. After them the list drops back to login_user_weight because "we" sorts after
	 * "ta".
	 */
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
	/**
	 * The lottery_ entries run from 0x7f0908ea to 0x7f0908f7. lottery_prize_img is followed by
	 * lottery_prize_img_2 and lottery_prize_img_view, because '2' sorts before 'v'.
	 */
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
	/**
	 * lottie, lottieView and lottie_layer_name come in that order. Uppercase 'V' (0x56) sorts
	 * before '_' (0x5f), which places lottieView between the bare name and the underscore name.
	 */
	public static final int lottie=0x7f0908f8;
	public static final int lottieView=0x7f0908f9;
	public static final int lottie_layer_name=0x7f0908fa;
	public static final int lottie_likeanim=0x7f0908fb;
	public static final int lv_quality=0x7f0908fc;
	public static final int ly_test=0x7f0908fd;
	/**
	 * main comes before main_content and main_scanner, which extend it. make_up_btn follows
	 * because "mak" sorts after "mai".
	 */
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
	 * margin is followed by marginBottom, marginLeft, marginRight and marginTop, and then by
	 * margin_bottom. Every uppercase letter sorts before '_', so marginBottom and margin_bottom
	 * get separate values (0x7f090908 and 0x7f09090c) with three ids between them.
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
	 * match_constraint and match_parent take adjacent values 0x7f090910 and 0x7f090911, ordered by
	 * 'c' before 'p'.
	 */
	public static final int match_constraint=0x7f090910;
	public static final int match_parent=0x7f090911;
	/**
	 * Start of the material_ entries. material_clock_ names come first, then hour, label and
	 * minute, then the textinput and timepicker names, and last material_value_index at
	 * 0x7f090924.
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
	 * maxHeight and maxWidth here, and minHeight and minWidth further down, sit far apart. Their
	 * places depend on the full name, not on the word Height or Width.
	 */
	public static final int maxHeight=0x7f090925;
	public static final int maxWidth=0x7f090926;
	public static final int mcb_adjust_bar=0x7f090927;
	/**
	 * medal_ entries come before medals_ entries because '_' (0x5f) sorts before 's' (0x73).
	 * medals_act follows medal_title even though "act" would sort before "title" within one
	 * prefix.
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
	public static final int medals_preview_rec=0x7f090932;
    /**
     * Value check at this point: 0x7f090933 minus 0x7f090760 is 0x1d3, which is 467. That equals
     * the number of constants above this one, so the one-step numbering holds through here.
     */
    public static final int medals_preview_rock = 0x7f090933;
    public static final int medals_preview_tool_bar = 0x7f090934;
    public static final int medals_preview_tool_bar_back = 0x7f090935;
    public static final int medals_preview_tool_bar_bg = 0x7f090936;
    public static final int medals_preview_tool_title = 0x7f090937;
    public static final int medals_preview_top_parent = 0x7f090938;
    public static final int medals_preview_viewpager = 0x7f090939;
    /**
     * medals_share_ follows medals_preview_ because 's' sorts after 'p'. medals_share_ic comes
     * before medals_share_icon, which extends it.
     */
    public static final int medals_share_content = 0x7f09093a;
    public static final int medals_share_des = 0x7f09093b;
    public static final int medals_share_ic = 0x7f09093c;
    public static final int medals_share_icon = 0x7f09093d;
    public static final int medals_share_qr_icon = 0x7f09093e;
    public static final int medals_share_tool_bar = 0x7f09093f;
    public static final int medals_share_tool_bar_back = 0x7f090940;
    public static final int medals_share_user_des = 0x7f090941;
    public static final int medals_share_user_icon = 0x7f090942;
    public static final int medals_share_user_name = 0x7f090943;
    public static final int medals_tabs = 0x7f090944;
    public static final int medals_viewpager = 0x7f090945;
    public static final int media_actions = 0x7f090946;
    public static final int message = 0x7f090947;
    /**
     * message_icon_system_new sits here, separate from the new_message_icon_system_ group below.
     * Because the names begin differently, the two are far apart, at 0x7f090948 and 0x7f090a0a.
     */
    public static final int message_icon_system_new = 0x7f090948;
    public static final int middle = 0x7f090949;
    public static final int min = 0x7f09094a;
    public static final int minHeight = 0x7f09094b;
    public static final int minWidth = 0x7f09094c;
    public static final int mine_avatar = 0x7f09094d;
    /**
     * The four mine_clap_dialog_ entries hold 0x7f09094e to 0x7f090951, ordered clap_num, close,
     * des, ic. "cla" sorts before "clo".
     */
    public static final int mine_clap_dialog_clap_num = 0x7f09094e;
    public static final int mine_clap_dialog_close = 0x7f09094f;
    public static final int mine_clap_dialog_des = 0x7f090950;
    public static final int mine_clap_dialog_ic = 0x7f090951;
    public static final int mine_current_rank = 0x7f090952;
    public static final int mine_date_text = 0x7f090953;
    public static final int mine_desc_layout = 0x7f090954;
    public static final int mine_image = 0x7f090955;
    public static final int mine_name = 0x7f090956;
    public static final int mine_name_text = 0x7f090957;
    public static final int mine_rank = 0x7f090958;
    public static final int mini = 0x7f090959;
    /**
     * The mirror_ entries alternate title and value constants for name, update and wifi. Each
     * title is one below its matching value, for example 0x7f09095b and 0x7f09095c.
     */
    public static final int mirror_course_mobile_play_button = 0x7f09095a;
    public static final int mirror_name_title = 0x7f09095b;
    public static final int mirror_name_value = 0x7f09095c;
    public static final int mirror_status = 0x7f09095d;
    public static final int mirror_update_title = 0x7f09095e;
    public static final int mirror_update_value = 0x7f09095f;
    public static final int mirror_view = 0x7f090960;
    public static final int mirror_view_des = 0x7f090961;
    public static final int mirror_wifi_title = 0x7f090962;
    public static final int mirror_wifi_value = 0x7f090963;
    public static final int miss_count = 0x7f090964;
    public static final int miss_count_title = 0x7f090965;
    /**
     * mod_image sorts before mode_bg because '_' (0x5f) has a lower character code than 'e'
     * (0x65). mode_ then comes before model_ because it is a shorter prefix of it.
     */
    public static final int mod_image = 0x7f090966;
    public static final int mode_bg = 0x7f090967;
    public static final int mode_container = 0x7f090968;
    public static final int mode_desc = 0x7f090969;
    public static final int mode_icon = 0x7f09096a;
    public static final int mode_name = 0x7f09096b;
    public static final int mode_title = 0x7f09096c;
    /**
     * The model_run_detail_ names run up to 0x7f090979. model_run_dialog_view follows because
     * "det" sorts before "dia". model_suggest_resistance_view comes after both because 's' follows
     * 'r'.
     */
    public static final int model_run_detail_bg_view = 0x7f09096d;
    public static final int model_run_detail_bg_view2 = 0x7f09096e;
    public static final int model_run_detail_line_img = 0x7f09096f;
    public static final int model_run_detail_line_speed = 0x7f090970;
    public static final int model_run_detail_line_view = 0x7f090971;
    public static final int model_run_detail_pb_item_bg = 0x7f090972;
    public static final int model_run_detail_pb_item_pb = 0x7f090973;
    public static final int model_run_detail_pb_item_speed = 0x7f090974;
    public static final int model_run_detail_rec = 0x7f090975;
    public static final int model_run_detail_speed_tip = 0x7f090976;
    public static final int model_run_detail_speed_tip_count_down = 0x7f090977;
    public static final int model_run_detail_speed_tip_count_down_tv = 0x7f090978;
    public static final int model_run_detail_speed_tip_num = 0x7f090979;
    public static final int model_run_dialog_view = 0x7f09097a;
    public static final int model_run_dialog_view_apply = 0x7f09097b;
    public static final int model_run_dialog_view_check_box = 0x7f09097c;
    public static final int model_run_dialog_view_check_view = 0x7f09097d;
    public static final int model_run_dialog_view_refuse = 0x7f09097e;
    public static final int model_suggest_resistance_view = 0x7f09097f;
    /**
     * mon_click_view, mon_progress and mon_txt come before month because '_' sorts before 't'.
     * month then takes 0x7f090983.
     */
    public static final int mon_click_view = 0x7f090980;
    public static final int mon_progress = 0x7f090981;
    public static final int mon_txt = 0x7f090982;
    public static final int month = 0x7f090983;
    public static final int month_grid = 0x7f090984;
    public static final int month_navigation_bar = 0x7f090985;
    public static final int month_navigation_fragment_toggle = 0x7f090986;
    public static final int month_navigation_next = 0x7f090987;
    public static final int month_navigation_previous = 0x7f090988;
    public static final int month_recycler_view = 0x7f090989;
    public static final int month_title = 0x7f09098a;
    public static final int month_year_text = 0x7f09098b;
    public static final int more_btn = 0x7f09098c;
    public static final int more_button = 0x7f09098d;
    public static final int motion_base = 0x7f09098e;
    public static final int msg = 0x7f09098f;
    /**
     * Start of the mtrl_ entries, from 0x7f090990 to 0x7f0909a6. They are ordered by the word
     * after the prefix: anchor, calendar, card, child, internal, motion, picker, view.
     */
    public static final int mtrl_anchor_parent = 0x7f090990;
    public static final int mtrl_calendar_day_selector_frame = 0x7f090991;
    public static final int mtrl_calendar_days_of_week = 0x7f090992;
    public static final int mtrl_calendar_frame = 0x7f090993;
    public static final int mtrl_calendar_main_pane = 0x7f090994;
    public static final int mtrl_calendar_months = 0x7f090995;
    public static final int mtrl_calendar_selection_frame = 0x7f090996;
    public static final int mtrl_calendar_text_input_frame = 0x7f090997;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090998;
    public static final int mtrl_card_checked_layer_id = 0x7f090999;
    public static final int mtrl_child_content_container = 0x7f09099a;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09099b;
    public static final int mtrl_motion_snapshot_view = 0x7f09099c;
    public static final int mtrl_picker_fullscreen = 0x7f09099d;
    public static final int mtrl_picker_header = 0x7f09099e;
    public static final int mtrl_picker_header_selection_text = 0x7f09099f;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0909a0;
    public static final int mtrl_picker_header_toggle = 0x7f0909a1;
    public static final int mtrl_picker_text_input_date = 0x7f0909a2;
    public static final int mtrl_picker_text_input_range_end = 0x7f0909a3;
    public static final int mtrl_picker_text_input_range_start = 0x7f0909a4;
    public static final int mtrl_picker_title_text = 0x7f0909a5;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0909a6;
    public static final int mtv_tips = 0x7f0909a7;
    public static final int multi_icon = 0x7f0909a8;
    public static final int multi_icon_cover = 0x7f0909a9;
    public static final int multiple_program_text = 0x7f0909aa;
    public static final int multiple_title = 0x7f0909ab;
    public static final int multiply = 0x7f0909ac;
    /**
     * my takes 0x7f0909ad. The my_data_ and my_page_ names follow because a bare prefix sorts
     * before its extensions.
     */
    public static final int my = 0x7f0909ad;
    public static final int my_data = 0x7f0909ae;
    public static final int my_data_hint = 0x7f0909af;
    public static final int my_data_more = 0x7f0909b0;
    public static final int my_data_sum_distance = 0x7f0909b1;
    public static final int my_data_sum_minutes = 0x7f0909b2;
    public static final int my_data_sum_times = 0x7f0909b3;
    public static final int my_image = 0x7f0909b4;
    public static final int my_name = 0x7f0909b5;
    /**
     * Start of the my_page_ entries, running to my_page_user_view at 0x7f0909d6. They are ordered
     * strictly by the text after my_page_, so entries related by meaning, such as
     * my_page_run_count and my_page_count, are not adjacent.
     */
    public static final int my_page_act_view = 0x7f0909b6;
    public static final int my_page_best_view = 0x7f0909b7;
    public static final int my_page_big_rich = 0x7f0909b8;
    public static final int my_page_count = 0x7f0909b9;
    public static final int my_page_coupon = 0x7f0909ba;
    public static final int my_page_course_num_view = 0x7f0909bb;
    public static final int my_page_debug_view = 0x7f0909bc;
    public static final int my_page_device = 0x7f0909bd;
    public static final int my_page_favorite = 0x7f0909be;
    public static final int my_page_feedback = 0x7f0909bf;
    public static final int my_page_group_view = 0x7f0909c0;
    public static final int my_page_icon = 0x7f0909c1;
    public static final int my_page_invite_view = 0x7f0909c2;
    public static final int my_page_login = 0x7f0909c3;
    public static final int my_page_lottery = 0x7f0909c4;
    public static final int my_page_medal_num = 0x7f0909c5;
    public static final int my_page_medal_view = 0x7f0909c6;
    public static final int my_page_min_view = 0x7f0909c7;
    public static final int my_page_name = 0x7f0909c8;
    public static final int my_page_notice = 0x7f0909c9;
    public static final int my_page_run_count = 0x7f0909ca;
    public static final int my_page_run_time = 0x7f0909cb;
    public static final int my_page_sence_view = 0x7f0909cc;
    public static final int my_page_setting = 0x7f0909cd;
    public static final int my_page_sport_des = 0x7f0909ce;
    public static final int my_page_sport_group = 0x7f0909cf;
    public static final int my_page_sport_more = 0x7f0909d0;
    public static final int my_page_sport_view = 0x7f0909d1;
    public static final int my_page_target_view = 0x7f0909d2;
    public static final int my_page_total_days = 0x7f0909d3;
    public static final int my_page_total_view = 0x7f0909d4;
    public static final int my_page_train_view = 0x7f0909d5;
    public static final int my_page_user_view = 0x7f0909d6;
    public static final int my_test_jump = 0x7f0909d7;
    public static final int my_trail_card = 0x7f0909d8;
    /**
     * mz_banner_item_tag and mz_banner_view come before mzbanner_vp because '_' sorts before 'b'.
     */
    public static final int mz_banner_item_tag = 0x7f0909d9;
    public static final int mz_banner_view = 0x7f0909da;
    public static final int mzbanner_vp = 0x7f0909db;
    /**
     * name is followed by nameplage and its two extensions, then the nameplate_ names. nameplage
     * and nameplate split at 'g' versus 't', so the two groups sit next to each other but do not
     * mix.
     */
    public static final int name = 0x7f0909dc;
    public static final int nameplage = 0x7f0909dd;
    public static final int nameplage_recycler = 0x7f0909de;
    public static final int nameplage_title = 0x7f0909df;
    public static final int nameplate_progress = 0x7f0909e0;
    public static final int nameplate_progress_view = 0x7f0909e1;
    public static final int nameplate_text = 0x7f0909e2;
    public static final int nameplate_text_view = 0x7f0909e3;
    public static final int nameplate_title = 0x7f0909e4;
    /**
     * The four navigation_bar_item_ entries run from 0x7f0909e5 to 0x7f0909e8.
     * navigation_header_container follows because "h" sorts after "b".
     */
    public static final int navigation_bar_item_icon_view = 0x7f0909e5;
    public static final int navigation_bar_item_labels_group = 0x7f0909e6;
    public static final int navigation_bar_item_large_label_view = 0x7f0909e7;
    public static final int navigation_bar_item_small_label_view = 0x7f0909e8;
    public static final int navigation_header_container = 0x7f0909e9;
    public static final int ncl_sport = 0x7f0909ea;
    public static final int nestedScrollView = 0x7f0909eb;
    public static final int nested_recycler_view_inner_recycler_listener = 0x7f0909ec;
    /**
     * never, neverCompleteToEnd and neverCompleteToStart take 0x7f0909ed to 0x7f0909ef. The two
     * longer names extend never and split at 'E' versus 'S'.
     */
    public static final int never = 0x7f0909ed;
    public static final int neverCompleteToEnd = 0x7f0909ee;
    public static final int neverCompleteToStart = 0x7f0909ef;
    public static final int new_message_center_open_notification = 0x7f0909f0;
    public static final int new_message_center_open_notification_tips = 0x7f0909f1;
    public static final int new_message_center_open_notification_tips_close = 0x7f0909f2;
    public static final int new_message_center_parent = 0x7f0909f3;
    public static final int new_message_center_system_fl = 0x7f0909f4;
    public static final int new_message_center_tool_bar = 0x7f0909f5;
    public static final int new_message_center_tool_bar_back = 0x7f0909f6;
    public static final int new_message_center_tool_bar_name = 0x7f0909f7;
    /**
     * The new_message_icon_ entries come in blocks of four per kind (at, comment, fans, like,
     * system), each as the bare name, then _ic, _new and _text. Within a kind, value offsets 0 to
     * 3 follow that order.
     */
    public static final int new_message_icon_at = 0x7f0909f8;
    public static final int new_message_icon_at_ic = 0x7f0909f9;
    public static final int new_message_icon_at_new = 0x7f0909fa;
    public static final int new_message_icon_at_text = 0x7f0909fb;
    public static final int new_message_icon_comment = 0x7f0909fc;
    public static final int new_message_icon_comment_ic = 0x7f0909fd;
    public static final int new_message_icon_comment_new = 0x7f0909fe;
    public static final int new_message_icon_comment_text = 0x7f0909ff;
    public static final int new_message_icon_fans = 0x7f090a00;
    public static final int new_message_icon_fans_ic = 0x7f090a01;
    public static final int new_message_icon_fans_new = 0x7f090a02;
    public static final int new_message_icon_fans_text = 0x7f090a03;
    public static final int new_message_icon_like = 0x7f090a04;
    public static final int new_message_icon_like_ic = 0x7f090a05;
    public static final int new_message_icon_like_new = 0x7f090a06;
    public static final int new_message_icon_like_text = 0x7f090a07;
    public static final int new_message_icon_system = 0x7f090a08;
    public static final int new_message_icon_system_ic = 0x7f090a09;
    public static final int new_message_icon_system_new = 0x7f090a0a;
    public static final int new_message_icon_system_text = 0x7f090a0b;
    /**
     * new_user_lottery and its five extensions hold 0x7f090a0c to 0x7f090a11. They follow every
     * new_message_ name because 'u' sorts after 'm'.
     */
    public static final int new_user_lottery = 0x7f090a0c;
    public static final int new_user_lottery_btn = 0x7f090a0d;
    public static final int new_user_lottery_desc = 0x7f090a0e;
    public static final int new_user_lottery_header = 0x7f090a0f;
    public static final int new_user_lottery_img = 0x7f090a10;
    public static final int new_user_lottery_title = 0x7f090a11;
    public static final int next = 0x7f090a12;
    /**
     * nickName sorts before nick_name because uppercase 'N' (0x4e) is below '_' (0x5f). The two
     * are separate ids with values 0x7f090a13 and 0x7f090a14.
     */
    public static final int nickName = 0x7f090a13;
    public static final int nick_name = 0x7f090a14;
    public static final int nickname_edit = 0x7f090a15;
    public static final int nickname_title = 0x7f090a16;
    /**
     * noScroll and noState come before no_comment_container because both uppercase 'S' and '_'
     * follow "no", and 'S' (0x53) has the lower code.
     */
    public static final int noScroll = 0x7f090a17;
    public static final int noState = 0x7f090a18;
    public static final int no_comment_container = 0x7f090a19;
    public static final int no_device_container = 0x7f090a1a;
    public static final int no_device_status = 0x7f090a1b;
    public static final int no_heart_rate_container = 0x7f090a1c;
    public static final int no_vip_button = 0x7f090a1d;
    public static final int no_vip_layout = 0x7f090a1e;
    public static final int no_vip_text = 0x7f090a1f;
    /**
     * none takes 0x7f090a20. It sorts after every no_ name because 'n' (0x6e) follows '_'.
     */
    public static final int none = 0x7f090a20;
    public static final int normal = 0x7f090a21;
    public static final int normal_fragment_container = 0x7f090a22;
    public static final int normal_recycler_view = 0x7f090a23;
    public static final int normal_refresh_layout = 0x7f090a24;
    public static final int north = 0x7f090a25;
    public static final int not_connect_container = 0x7f090a26;
    public static final int not_go_philips = 0x7f090a27;
    public static final int not_plan_bg = 0x7f090a28;
    public static final int noticeText = 0x7f090a29;
    public static final int notification_arraw = 0x7f090a2a;
    public static final int notification_background = 0x7f090a2b;
    public static final int notification_main_column = 0x7f090a2c;
    public static final int notification_main_column_container = 0x7f090a2d;
    public static final int notification_manager = 0x7f090a2e;
    public static final int nowrap = 0x7f090a2f;
    public static final int ns_my = 0x7f090a30;
    public static final int nsv_bluetooth = 0x7f090a31;
    public static final int nsv_camp = 0x7f090a32;
    public static final int nsv_content = 0x7f090a33;
    public static final int nsv_course = 0x7f090a34;
    /**
     * num, number and numberPassword each extend the name before them, which gives them
     * consecutive values 0x7f090a35 to 0x7f090a37.
     */
    public static final int num = 0x7f090a35;
    public static final int number = 0x7f090a36;
    public static final int numberPassword = 0x7f090a37;
    /**
     * The order off, off_gif, ok, on, onInterceptTouchReturnSwipe, one comes from code-point
     * comparison. Uppercase 'I' is below 'e', so the long camel-case name lands between on and
     * one.
     */
    public static final int off = 0x7f090a38;
    public static final int off_gif = 0x7f090a39;
    public static final int ok = 0x7f090a3a;
    public static final int on = 0x7f090a3b;
    public static final int onInterceptTouchReturnSwipe = 0x7f090a3c;
    public static final int one = 0x7f090a3d;
    public static final int one_day_pay = 0x7f090a3e;
    public static final int one_line = 0x7f090a3f;
    public static final int only_set_speed_tv = 0x7f090a40;
    public static final int open_btn = 0x7f090a41;
    public static final int open_coach_profile = 0x7f090a42;
    public static final int open_gift_container = 0x7f090a43;
    public static final int open_gift_text_container = 0x7f090a44;
    public static final int open_new_player = 0x7f090a45;
    public static final int open_next_page_view = 0x7f090a46;
    public static final int open_page_btn = 0x7f090a47;
    public static final int open_share_layout = 0x7f090a48;
    public static final int open_social = 0x7f090a49;
    public static final int operation_bg = 0x7f090a4a;
    public static final int operation_layout = 0x7f090a4b;
    /**
     * options1 to options3 come before optionspicker because digits have lower character codes
     * than letters. The three numbered constants hold 0x7f090a4c to 0x7f090a4e.
     */
    public static final int options1 = 0x7f090a4c;
    public static final int options2 = 0x7f090a4d;
    public static final int options3 = 0x7f090a4e;
    public static final int optionspicker = 0x7f090a4f;
    /**
     * org_price and origin_price split at the fourth character, '_' versus 'i'. origin_price is
     * then followed by its _buy and _hint extensions.
     */
    public static final int org_price = 0x7f090a50;
    public static final int origin_price = 0x7f090a51;
    public static final int origin_price_buy = 0x7f090a52;
    public static final int origin_price_hint = 0x7f090a53;
    public static final int other_view = 0x7f090a54;
    public static final int our_biz_arraw = 0x7f090a55;
    public static final int our_biz_ly = 0x7f090a56;
    public static final int our_dream_arraw = 0x7f090a57;
    public static final int our_dream_ly = 0x7f090a58;
    public static final int outline = 0x7f090a59;
    public static final int outline_anim = 0x7f090a5a;
    public static final int outline_title = 0x7f090a5b;
    public static final int outline_title2 = 0x7f090a5c;
    public static final int outmost_container = 0x7f090a5d;
    public static final int outward = 0x7f090a5e;
    public static final int overshoot = 0x7f090a5f;
    public static final int own = 0x7f090a60;
    /**
     * packed and padding are followed by the four paddingX names, each with its own value from
     * 0x7f090a63 to 0x7f090a66. Uppercase B, L, R and T give their order.
     */
    public static final int packed = 0x7f090a61;
    public static final int padding = 0x7f090a62;
    public static final int paddingBottom = 0x7f090a63;
    public static final int paddingLeft = 0x7f090a64;
    public static final int paddingRight = 0x7f090a65;
    public static final int paddingTop = 0x7f090a66;
    public static final int pager = 0x7f090a67;
    public static final int parallax = 0x7f090a68;
    /**
     * parent is followed by parentPanel, parentRelative and parent_matrix, in that order because
     * uppercase letters sort before '_'.
     */
    public static final int parent = 0x7f090a69;
    public static final int parentPanel = 0x7f090a6a;
    public static final int parentRelative = 0x7f090a6b;
    public static final int parent_matrix = 0x7f090a6c;
    /**
     * Start of the party_ entries, from party_empty_container at 0x7f090a6d to
     * party_sticky_hot_header at 0x7f090a81. party_member_, party_room_ and party_seat_ names form
     * their own blocks inside this range.
     */
    public static final int party_empty_container = 0x7f090a6d;
    public static final int party_error_banner = 0x7f090a6e;
    public static final int party_loading_container = 0x7f090a6f;
    public static final int party_member_content = 0x7f090a70;
    public static final int party_member_data_container = 0x7f090a71;
    public static final int party_member_footer = 0x7f090a72;
    public static final int party_member_metric_container = 0x7f090a73;
    public static final int party_member_title_container = 0x7f090a74;
    public static final int party_mine_entry = 0x7f090a75;
    public static final int party_refresh_layout = 0x7f090a76;
    public static final int party_room_bottom_bar = 0x7f090a77;
    public static final int party_room_emoji_container = 0x7f090a78;
    public static final int party_room_emoji_content = 0x7f090a79;
    public static final int party_room_loading = 0x7f090a7a;
    public static final int party_room_page_indicator = 0x7f090a7b;
    public static final int party_room_top_bar = 0x7f090a7c;
    public static final int party_seat_calorie_container = 0x7f090a7d;
    public static final int party_seat_camera_placeholder = 0x7f090a7e;
    public static final int party_seat_card = 0x7f090a7f;
    public static final int party_seat_name_container = 0x7f090a80;
    public static final int party_sticky_hot_header = 0x7f090a81;
    /**
     * password_toggle and path follow the party_ names because "pas" and "pat" both sort after
     * "par". pathRelative then extends path.
     */
    public static final int password_toggle = 0x7f090a82;
    public static final int path = 0x7f090a83;
    public static final int pathRelative = 0x7f090a84;
    public static final int pay_activity = 0x7f090a85;
    public static final int pay_bg = 0x7f090a86;
    public static final int pay_container = 0x7f090a87;
    public static final int pay_method_container = 0x7f090a88;
    /**
     * The three pb_ entries hold 0x7f090a89 to 0x7f090a8b, ordered distance, live, loading.
     */
    public static final int pb_distance = 0x7f090a89;
    public static final int pb_live = 0x7f090a8a;
    public static final int pb_loading = 0x7f090a8b;
    public static final int peekHeight = 0x7f090a8c;
    /**
     * The people_ entries are ordered avatar, desc, title, and the bare-suffix people_view comes
     * last because 'v' follows 't'.
     */
    public static final int people_avatar_view = 0x7f090a8d;
    public static final int people_desc_view = 0x7f090a8e;
    public static final int people_title_view = 0x7f090a8f;
    public static final int people_view = 0x7f090a90;
    public static final int percent = 0x7f090a91;
    public static final int performance = 0x7f090a92;
    public static final int philips_bg = 0x7f090a93;
    public static final int philips_splash_container = 0x7f090a94;
    public static final int philips_sport_container = 0x7f090a95;
    /**
     * phone_code, phone_edit and phone_ly take 0x7f090a96 to 0x7f090a98. photoViewContainer
     * follows because "pho" is shared and 't' sorts after 'n'.
     */
    public static final int phone_code = 0x7f090a96;
    public static final int phone_edit = 0x7f090a97;
    public static final int phone_ly = 0x7f090a98;
    public static final int photoViewContainer = 0x7f090a99;
    public static final int pick_age_container = 0x7f090a9a;
    public static final int pick_birthday_container = 0x7f090a9b;
    /**
     * pileLayout and pile_layout are distinct ids, 0x7f090a9c and 0x7f090a9d. They differ only in
     * case and the underscore, so a lookup by the wrong one of the two gets a different number.
     */
    public static final int pileLayout = 0x7f090a9c;
    public static final int pile_layout = 0x7f090a9d;
    public static final int pin = 0x7f090a9e;
    public static final int pl_index_data = 0x7f090a9f;
    public static final int placeholderView = 0x7f090aa0;
    public static final int plan_loading = 0x7f090aa1;
    public static final int plan_overview_tip1 = 0x7f090aa2;
    public static final int plan_top = 0x7f090aa3;
    /**
     * plat_ground_ names sort before play_ground_ names because 't' comes before 'y'. The four
     * plat_ground_ entries hold 0x7f090aa4 to 0x7f090aa7.
     */
    public static final int plat_ground_chat_item = 0x7f090aa4;
    public static final int plat_ground_chat_item_group = 0x7f090aa5;
    public static final int plat_ground_rank_item = 0x7f090aa6;
    public static final int plat_ground_view_pager = 0x7f090aa7;
    /**
     * Start of the play_ground_ entries, which run to the end of the class. The barrage names are
     * grouped by the word after barrage_: achieve, get_in, interact.
     */
    public static final int play_ground_achieve_barrage = 0x7f090aa8;
    public static final int play_ground_back_btn = 0x7f090aa9;
    public static final int play_ground_banner = 0x7f090aaa;
    public static final int play_ground_banner_loop_view = 0x7f090aab;
    public static final int play_ground_banner_people_num = 0x7f090aac;
    public static final int play_ground_banner_start = 0x7f090aad;
    public static final int play_ground_banner_title = 0x7f090aae;
    public static final int play_ground_barrage_achieve_user_des = 0x7f090aaf;
    public static final int play_ground_barrage_achieve_user_icon = 0x7f090ab0;
    public static final int play_ground_barrage_achieve_user_name = 0x7f090ab1;
    public static final int play_ground_barrage_achieve_user_talk = 0x7f090ab2;
    /**
     * play_ground_barrage_get_in is followed by content, content_view, stars and its extensions,
     * user_icon and view. Each extension follows its shorter stem.
     */
    public static final int play_ground_barrage_get_in = 0x7f090ab3;
    public static final int play_ground_barrage_get_in_content = 0x7f090ab4;
    public static final int play_ground_barrage_get_in_content_view = 0x7f090ab5;
    public static final int play_ground_barrage_get_in_stars = 0x7f090ab6;
    public static final int play_ground_barrage_get_in_stars_star = 0x7f090ab7;
    public static final int play_ground_barrage_get_in_stars_vip_icon = 0x7f090ab8;
    public static final int play_ground_barrage_get_in_user_icon = 0x7f090ab9;
    public static final int play_ground_barrage_get_in_view = 0x7f090aba;
    public static final int play_ground_barrage_interact_content_view = 0x7f090abb;
    public static final int play_ground_barrage_interact_des = 0x7f090abc;
    public static final int play_ground_barrage_interact_des_view = 0x7f090abd;
    public static final int play_ground_barrage_interact_icon1 = 0x7f090abe;
    public static final int play_ground_barrage_interact_icon2 = 0x7f090abf;
    public static final int play_ground_barrage_interact_name = 0x7f090ac0;
    public static final int play_ground_barrage_interact_user_icon = 0x7f090ac1;
    /**
     * play_ground_bluetooth and play_ground_bluetooth_btn take adjacent values 0x7f090ac2 and
     * 0x7f090ac3. The chat entries come next because 'c' sorts after 'b'.
     */
    public static final int play_ground_bluetooth = 0x7f090ac2;
    public static final int play_ground_bluetooth_btn = 0x7f090ac3;
    public static final int play_ground_chat_content_view = 0x7f090ac4;
    public static final int play_ground_chat_et = 0x7f090ac5;
    public static final int play_ground_chat_et_submit = 0x7f090ac6;
    public static final int play_ground_chat_et_view = 0x7f090ac7;
    public static final int play_ground_chat_list = 0x7f090ac8;
    public static final int play_ground_chat_tips = 0x7f090ac9;
    public static final int play_ground_chat_view = 0x7f090aca;
    public static final int play_ground_container_view = 0x7f090acb;
    public static final int play_ground_cut_down = 0x7f090acc;
    public static final int play_ground_des_view = 0x7f090acd;
    public static final int play_ground_distance = 0x7f090ace;
    public static final int play_ground_get_in_barrage = 0x7f090acf;
    public static final int play_ground_has_bean_run_des = 0x7f090ad0;
    /**
     * play_ground_has_bean_run_num is followed by num1 to num4, which hold 0x7f090ad2 to
     * 0x7f090ad5. The single-digit suffixes keep numeric and value order the same.
     */
    public static final int play_ground_has_bean_run_num = 0x7f090ad1;
    public static final int play_ground_has_bean_run_num1 = 0x7f090ad2;
    public static final int play_ground_has_bean_run_num2 = 0x7f090ad3;
    public static final int play_ground_has_bean_run_num3 = 0x7f090ad4;
    public static final int play_ground_has_bean_run_num4 = 0x7f090ad5;
    public static final int play_ground_heart_rate_btn = 0x7f090ad6;
    public static final int play_ground_interact_barrage = 0x7f090ad7;
    public static final int play_ground_interact_barrage2 = 0x7f090ad8;
    public static final int play_ground_kcl = 0x7f090ad9;
    public static final int play_ground_my_banner = 0x7f090ada;
    public static final int play_ground_new_rank_icon = 0x7f090adb;
    public static final int play_ground_quest = 0x7f090adc;
    public static final int play_ground_quest_commit = 0x7f090add;
    public static final int play_ground_quest_view = 0x7f090ade;
    /**
     * The rank_anim_stick entries pair each stick with a _num form. stick1_num falls between
     * stick1 and stick2 because it extends stick1.
     */
    public static final int play_ground_rank_anim_stick1 = 0x7f090adf;
    public static final int play_ground_rank_anim_stick1_num = 0x7f090ae0;
    public static final int play_ground_rank_anim_stick2 = 0x7f090ae1;
    public static final int play_ground_rank_anim_stick2_num = 0x7f090ae2;
    public static final int play_ground_rank_avatar = 0x7f090ae3;
    public static final int play_ground_rank_avatar_stick1 = 0x7f090ae4;
    public static final int play_ground_rank_avatar_stick2 = 0x7f090ae5;
    public static final int play_ground_rank_bg = 0x7f090ae6;
    /**
     * The three rank_clap_ entries are ordered anim, count, view and hold 0x7f090ae7 to
     * 0x7f090ae9. play_ground_rank_count follows because "co" sorts after "cl".
     */
    public static final int play_ground_rank_clap_anim = 0x7f090ae7;
    public static final int play_ground_rank_clap_count = 0x7f090ae8;
    public static final int play_ground_rank_clap_view = 0x7f090ae9;
    public static final int play_ground_rank_count = 0x7f090aea;
    /**
     * play_ground_rank_des is followed by des1 and des2 because it is their prefix. Digits '1' and
     * '2' keep their numeric order here.
     */
    public static final int play_ground_rank_des = 0x7f090aeb;
    public static final int play_ground_rank_des1 = 0x7f090aec;
    public static final int play_ground_rank_des2 = 0x7f090aed;
    public static final int play_ground_rank_distance = 0x7f090aee;
    public static final int play_ground_rank_distance_stick1 = 0x7f090aef;
    public static final int play_ground_rank_distance_stick2 = 0x7f090af0;
    /**
     * The last constant. 0x7f090af1 minus 0x7f090760 is 0x391, which is 913, so 914 constants
     * occupy a continuous range with no gaps or repeats. A constant added anywhere in the list
     * would move this and every value below it by one.
     */
    public static final int play_ground_rank_header_des = 0x7f090af1;
}
