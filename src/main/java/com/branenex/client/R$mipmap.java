/*
 * Maps each image resource name to a fixed int resource ID that Android resource lookups accept,
 * holding no other state and no behaviour. Every value follows Android's 0xPPTTEEEE resource ID
 * layout: the high byte is the package, the next byte is the resource type, and the low 16 bits
 * are the entry index. All 1244 constants here share the 0x7f0e prefix, and their entry indices
 * run without gaps from 0x0000 to 0x04db. Callers only read the fields; no order of calls or
 * set-up is required.
 */
package com.branenex.client;

/**
 * The class is final and its only constructor is private, so it is never instantiated or
 * subclassed and exists purely as a namespace for constants. Each field is static final with a
 * literal initializer, which makes it a Java constant variable. Code that reads one embeds the
 * number when that code is built, so editing a value here reaches other classes only when they are
 * rebuilt too. For the same reason, the fields can serve as switch case labels. The highest value,
 * 0x7f0e04db (2131625179), stays below Integer.MAX_VALUE (2147483647), so every ID is a positive
 * int.
 */
public final class R$mipmap {
  /**
   * First entry, index 0: 0x7f000000 is 2130706432 and 0x000e0000 is 917504, so 0x7f0e0000 is
   * 2131623936. Every later field equals this value plus its position in the list, because the
   * indices increase by one with no gaps.
   */
  public static final int a_test1 = 0x7f0e0000;

  /**
   * The names are ordered by character code. Digits sort before '_', so a_test1 and a_test2 take
   * indices 0 and 1, and a_test_medal_icon comes after them at index 2.
   */
  public static final int a_test2 = 0x7f0e0001;

  public static final int a_test_medal_icon = 0x7f0e0002;

  /**
   * add_green and add_red are adjacent (0x0003 and 0x0004), so red is green + 1. The
   * jian_green/jian_red pair at 0x0400/0x0401 has the same shape. Code that picks one member of
   * such a pair should still name the field directly rather than add an offset.
   */
  public static final int add_green = 0x7f0e0003;

  public static final int add_red = 0x7f0e0004;

  public static final int add_sub_icon = 0x7f0e0005;

  public static final int album_close = 0x7f0e0006;

  public static final int alipay_icon = 0x7f0e0007;

  /**
   * Sorting by name puts arrow_down at 0x0008 before arrow_up at 0x0009. Any mapping from
   * direction to ID should therefore use the two fields explicitly and not assume that up has the
   * lower value.
   */
  public static final int arrow_down = 0x7f0e0008;

  public static final int arrow_up = 0x7f0e0009;

  public static final int artboard = 0x7f0e000a;

  public static final int back_black = 0x7f0e000b;

  public static final int badge_bg = 0x7f0e000c;

  public static final int banner_get_gift = 0x7f0e000d;

  public static final int become_vip = 0x7f0e000e;

  public static final int best_result_details_bg = 0x7f0e000f;

  public static final int best_result_icon = 0x7f0e0010;

  public static final int bestresult_bg = 0x7f0e0011;

  public static final int bg_add_spax_wx = 0x7f0e0012;

  public static final int bg_add_wechat_guide = 0x7f0e0013;

  public static final int bg_aw_target_count = 0x7f0e0014;

  public static final int bg_aw_target_time = 0x7f0e0015;

  /**
   * Age, height and weight occupy 0x0016 to 0x0018 in alphabetical order. That order is unrelated
   * to the order in which any screen shows these values.
   */
  public static final int bg_body_summary_age = 0x7f0e0016;

  public static final int bg_body_summary_height = 0x7f0e0017;

  public static final int bg_body_summary_weight = 0x7f0e0018;

  public static final int bg_btn_pay_suc_ok = 0x7f0e0019;

  public static final int bg_card_detail_header = 0x7f0e001a;

  public static final int bg_card_detail_shadow = 0x7f0e001b;

  public static final int bg_cling_image = 0x7f0e001c;

  public static final int bg_course_countdown = 0x7f0e001d;

  public static final int bg_course_detail = 0x7f0e001e;

  public static final int bg_course_detail_lottery = 0x7f0e001f;

  public static final int bg_course_feed_post_btn = 0x7f0e0020;

  /**
   * A name that is a strict prefix of another sorts first. Here the base name is 0x0021, then
   * _content 0x0022, _content1 0x0023, _content2 0x0024 and _pay 0x0025. The unsuffixed _content
   * therefore sits just before _content1, not after _content2.
   */
  public static final int bg_course_finish_red_packet = 0x7f0e0021;

  public static final int bg_course_finish_red_packet_content = 0x7f0e0022;

  public static final int bg_course_finish_red_packet_content1 = 0x7f0e0023;

  public static final int bg_course_finish_red_packet_content2 = 0x7f0e0024;

  public static final int bg_course_finish_red_packet_pay = 0x7f0e0025;

  public static final int bg_coutdown_rules_tips = 0x7f0e0026;

  public static final int bg_coutdown_tips = 0x7f0e0027;

  /**
   * The base title background is 0x0028, and its _left and _right variants follow at 0x0029 and
   * 0x002a because "left" sorts before "right".
   */
  public static final int bg_custom_pay_title = 0x7f0e0028;

  public static final int bg_custom_pay_title_left = 0x7f0e0029;

  public static final int bg_custom_pay_title_right = 0x7f0e002a;

  public static final int bg_custom_train_preview_vs = 0x7f0e002b;

  public static final int bg_device_tips = 0x7f0e002c;

  public static final int bg_dialog_register_tips = 0x7f0e002d;

  public static final int bg_dialog_top_select_challenge = 0x7f0e002e;

  public static final int bg_dotted_line = 0x7f0e002f;

  public static final int bg_elective_assistant = 0x7f0e0030;

  public static final int bg_empty_motion_record = 0x7f0e0031;

  public static final int bg_feed_course_result = 0x7f0e0032;

  /**
   * The two female question backgrounds sit at 0x0033/0x0034 and the male pair at 0x0059/0x005a,
   * 38 (0x26) entries later. That gap comes only from how many names sort between the two pairs,
   * so it shifts whenever an entry is added in that range.
   */
  public static final int bg_female_question1 = 0x7f0e0033;

  public static final int bg_female_question2 = 0x7f0e0034;

  public static final int bg_first_course_certificate = 0x7f0e0035;

  public static final int bg_give_me_5star = 0x7f0e0036;

  public static final int bg_goto_evaluate = 0x7f0e0037;

  public static final int bg_header_user_profile = 0x7f0e0038;

  public static final int bg_headview = 0x7f0e0039;

  public static final int bg_hint_arrow_right = 0x7f0e003a;

  public static final int bg_hint_arrow_up = 0x7f0e003b;

  public static final int bg_his_train_new = 0x7f0e003c;

  public static final int bg_history_course = 0x7f0e003d;

  public static final int bg_home_plan_new_user_training = 0x7f0e003e;

  public static final int bg_index_recommend_plan = 0x7f0e003f;

  public static final int bg_index_smart_plan_top = 0x7f0e0040;

  public static final int bg_index_vip_deadline = 0x7f0e0041;

  public static final int bg_intro_challenge = 0x7f0e0042;

  public static final int bg_live_loading = 0x7f0e0043;

  public static final int bg_live_lottery = 0x7f0e0044;

  public static final int bg_live_nameplate = 0x7f0e0045;

  public static final int bg_live_time_table_course_type = 0x7f0e0046;

  public static final int bg_live_time_table_living = 0x7f0e0047;

  public static final int bg_live_time_table_scribe = 0x7f0e0048;

  public static final int bg_living_congratulation_progress = 0x7f0e0049;

  public static final int bg_living_fragment = 0x7f0e004a;

  public static final int bg_living_no_vip_data = 0x7f0e004b;

  public static final int bg_living_room_inter = 0x7f0e004c;

  public static final int bg_login_pay_payment = 0x7f0e004d;

  /**
   * Eleven lottery backgrounds run from 0x004e to 0x0058. Sub-variants such as _prize_box (0x0051)
   * and _prize_box_overlay (0x0052) stay next to each other because the longer name shares the
   * shorter one as a prefix.
   */
  public static final int bg_lottery_current_badge = 0x7f0e004e;

  public static final int bg_lottery_detail_top = 0x7f0e004f;

  public static final int bg_lottery_dialog = 0x7f0e0050;

  public static final int bg_lottery_dialog_prize_box = 0x7f0e0051;

  public static final int bg_lottery_dialog_prize_box_overlay = 0x7f0e0052;

  public static final int bg_lottery_dialog_top_light = 0x7f0e0053;

  public static final int bg_lottery_draw_tag = 0x7f0e0054;

  public static final int bg_lottery_nameplage = 0x7f0e0055;

  public static final int bg_lottery_need_vip = 0x7f0e0056;

  public static final int bg_lottery_result = 0x7f0e0057;

  public static final int bg_lottery_rule = 0x7f0e0058;

  public static final int bg_male_question1 = 0x7f0e0059;

  public static final int bg_male_question2 = 0x7f0e005a;

  public static final int bg_medals_pool = 0x7f0e005b;

  public static final int bg_meidal_share_up = 0x7f0e005c;

  public static final int bg_mine_lottery = 0x7f0e005d;

  public static final int bg_mine_new_user_lottery = 0x7f0e005e;

  public static final int bg_mine_vip = 0x7f0e005f;

  /**
   * The four mirror control backgrounds (brightness, control, progress, volume) are consecutive,
   * 0x0060 to 0x0063, in alphabetical order.
   */
  public static final int bg_mirror_brightness = 0x7f0e0060;

  public static final int bg_mirror_control = 0x7f0e0061;

  public static final int bg_mirror_progress = 0x7f0e0062;

  public static final int bg_mirror_volume = 0x7f0e0063;

  public static final int bg_nameplate_forground_progress = 0x7f0e0064;

  public static final int bg_new_pay = 0x7f0e0065;

  public static final int bg_new_training_plan_preview_btn = 0x7f0e0066;

  public static final int bg_new_training_plan_preview_line = 0x7f0e0067;

  public static final int bg_new_user_alert_pay = 0x7f0e0068;

  public static final int bg_pay_next = 0x7f0e0069;

  public static final int bg_pay_suc = 0x7f0e006a;

  /**
   * Thirty splash backgrounds sharing one name prefix fill 0x006b to 0x0088. A numbered variant
   * follows its unnumbered base, for example _rhythmic_splash 0x0079, _splash2 0x007a and _splash3
   * 0x007b, because the base name is a prefix of the others.
   */
  public static final int bg_philips_ab_crunch_splash = 0x7f0e006b;

  public static final int bg_philips_ab_wheel_splash = 0x7f0e006c;

  public static final int bg_philips_bike_splash = 0x7f0e006d;

  public static final int bg_philips_bike_splash2 = 0x7f0e006e;

  public static final int bg_philips_cross_trainer_fit3101s_splash = 0x7f0e006f;

  public static final int bg_philips_cycling_fit3102b_splash = 0x7f0e0070;

  public static final int bg_philips_cycling_fit3103b_splash = 0x7f0e0071;

  public static final int bg_philips_cycling_fit5102b_splash = 0x7f0e0072;

  public static final int bg_philips_dumbbells_splash = 0x7f0e0073;

  public static final int bg_philips_jr_qipin_splash = 0x7f0e0074;

  public static final int bg_philips_jr_splash = 0x7f0e0075;

  public static final int bg_philips_jr_student_splash = 0x7f0e0076;

  public static final int bg_philips_kettlebell_leather_splash = 0x7f0e0077;

  public static final int bg_philips_kettlebell_mini_splash = 0x7f0e0078;

  public static final int bg_philips_rhythmic_splash = 0x7f0e0079;

  public static final int bg_philips_rhythmic_splash2 = 0x7f0e007a;

  public static final int bg_philips_rhythmic_splash3 = 0x7f0e007b;

  public static final int bg_philips_rowing_fit3102r_splash = 0x7f0e007c;

  public static final int bg_philips_rowing_splash = 0x7f0e007d;

  public static final int bg_philips_splash = 0x7f0e007e;

  public static final int bg_philips_squat_rack_splash = 0x7f0e007f;

  public static final int bg_philips_stepper_splash = 0x7f0e0080;

  public static final int bg_philips_treadmill_fit3102t_splash = 0x7f0e0081;

  public static final int bg_philips_treadmill_fit3105t_splash = 0x7f0e0082;

  public static final int bg_philips_treadmill_fit3106t_splash = 0x7f0e0083;

  public static final int bg_philips_treadmill_fit3107t_splash = 0x7f0e0084;

  public static final int bg_philips_treadmill_fit5102t_splash = 0x7f0e0085;

  public static final int bg_philips_treadmill_fit5103t_splash = 0x7f0e0086;

  public static final int bg_philips_twist2_splash = 0x7f0e0087;

  public static final int bg_philips_twist_splash = 0x7f0e0088;

  public static final int bg_pi_card_vip = 0x7f0e0089;

  public static final int bg_plan_origin_price_buy_btn = 0x7f0e008a;

  /**
   * bg_plan_summary1 to 4 are 0x008b to 0x008e, so summaryN equals summary1 + (N − 1) for N from 1
   * to 4. For N = 3 that gives 0x008b + 2 = 0x008d. The purchase button backgrounds at 0x008a and
   * 0x008f bracket this run by name.
   */
  public static final int bg_plan_summary1 = 0x7f0e008b;

  public static final int bg_plan_summary2 = 0x7f0e008c;

  public static final int bg_plan_summary3 = 0x7f0e008d;

  public static final int bg_plan_summary4 = 0x7f0e008e;

  public static final int bg_plan_vip_price_buy_btn = 0x7f0e008f;

  /**
   * Ten play-ground backgrounds run from 0x0090 to 0x0099. The numbered banner and exit pairs are
   * adjacent: banner1 0x0090 and banner2 0x0091, exit1 0x0093 and exit2 0x0094.
   */
  public static final int bg_play_ground_banner1 = 0x7f0e0090;

  public static final int bg_play_ground_banner2 = 0x7f0e0091;

  public static final int bg_play_ground_costom = 0x7f0e0092;

  public static final int bg_play_ground_exit1 = 0x7f0e0093;

  public static final int bg_play_ground_exit2 = 0x7f0e0094;

  public static final int bg_play_ground_rank_item = 0x7f0e0095;

  public static final int bg_play_ground_surface2 = 0x7f0e0096;

  public static final int bg_play_ground_talk = 0x7f0e0097;

  public static final int bg_play_ground_vip = 0x7f0e0098;

  public static final int bg_play_ground_vvip = 0x7f0e0099;

  public static final int bg_poor_vip = 0x7f0e009a;

  public static final int bg_portrait_living = 0x7f0e009b;

  /**
   * bg_question, bg_question1 and bg_question3 take 0x009c, 0x009d and 0x009e. The digit in a name
   * is not an offset: bg_question3 is bg_question1 + 1, because no bg_question2 field exists.
   */
  public static final int bg_question = 0x7f0e009c;

  public static final int bg_question1 = 0x7f0e009d;

  public static final int bg_question3 = 0x7f0e009e;

  public static final int bg_received_train_plan = 0x7f0e009f;

  public static final int bg_received_vip = 0x7f0e00a0;

  public static final int bg_recipes = 0x7f0e00a1;

  public static final int bg_recipes_week_shadow = 0x7f0e00a2;

  public static final int bg_record = 0x7f0e00a3;

  public static final int bg_richman_tips = 0x7f0e00a4;

  public static final int bg_round_dark_sport = 0x7f0e00a5;

  public static final int bg_screen = 0x7f0e00a6;

  public static final int bg_shadow = 0x7f0e00a7;

  public static final int bg_share_medal = 0x7f0e00a8;

  public static final int bg_smart_plan_header = 0x7f0e00a9;

  public static final int bg_spax_pay_scuu = 0x7f0e00aa;

  public static final int bg_third_retain = 0x7f0e00ab;

  public static final int bg_time_share = 0x7f0e00ac;

  public static final int bg_train_add_group = 0x7f0e00ad;

  public static final int bg_training_plan_detail_time = 0x7f0e00ae;

  public static final int bg_type_share = 0x7f0e00af;

  public static final int bg_upload_num = 0x7f0e00b0;

  public static final int bg_user_profile_default = 0x7f0e00b1;

  /**
   * The normal and select coupon backgrounds are adjacent, with select = normal + 1 (0x00b2 and
   * 0x00b3), since "normal" sorts before "select".
   */
  public static final int bg_vip_center_coupons_normal = 0x7f0e00b2;

  public static final int bg_vip_center_coupons_select = 0x7f0e00b3;

  public static final int bg_vip_center_trail = 0x7f0e00b4;

  public static final int bg_vip_center_vip = 0x7f0e00b5;

  public static final int bg_week_rank_mine = 0x7f0e00b6;

  public static final int bg_week_rank_top_three = 0x7f0e00b7;

  public static final int bg_white_shadow_shape = 0x7f0e00b8;

  public static final int bg_wx_assistant_dialog = 0x7f0e00b9;

  /**
   * The three yes/no backgrounds sort as bottom 0x00ba, tips 0x00bb and up 0x00bc. The tips entry
   * lies between the two position variants, so bottom and up are not neighbours.
   */
  public static final int bg_yes_no_bottom = 0x7f0e00ba;

  public static final int bg_yes_no_tips = 0x7f0e00bb;

  public static final int bg_yes_no_up = 0x7f0e00bc;

  public static final int black_close = 0x7f0e00bd;

  public static final int blue_aw_icon = 0x7f0e00be;

  public static final int blue_treadmill_icon = 0x7f0e00bf;

  /**
   * The connect icon (0x00c0) and its _fail variant (0x00c1) are adjacent because the plain name
   * is a prefix of the longer one.
   */
  public static final int bluetooth_connect = 0x7f0e00c0;

  public static final int bluetooth_connect_fail = 0x7f0e00c1;

  public static final int bottomcontrol = 0x7f0e00c2;

  public static final int bubble_black_left = 0x7f0e00c3;

  public static final int bubble_black_right = 0x7f0e00c4;

  public static final int bubble_star_right = 0x7f0e00c5;

  public static final int camp_gift = 0x7f0e00c6;

  public static final int camp_icon = 0x7f0e00c7;

  public static final int camp_open_diaolog_bg = 0x7f0e00c8;

  public static final int camp_plan_title_icon = 0x7f0e00c9;

  public static final int camp_sign_bg = 0x7f0e00ca;

  public static final int camp_success_dialog_bg = 0x7f0e00cb;

  public static final int challenge_icon = 0x7f0e00cc;

  public static final int chibang_left_gray = 0x7f0e00cd;

  public static final int chibang_right_gray = 0x7f0e00ce;

  public static final int close_black = 0x7f0e00cf;

  public static final int close_bluetooth_white = 0x7f0e00d0;

  public static final int close_white = 0x7f0e00d1;

  public static final int coach_authentication = 0x7f0e00d2;

  public static final int coach_desc_bg = 0x7f0e00d3;

  public static final int coach_honor = 0x7f0e00d4;

  public static final int coach_ring = 0x7f0e00d5;

  public static final int color_treadmill_icon = 0x7f0e00d6;

  public static final int copy_wechat = 0x7f0e00d7;

  public static final int copy_wechat_tips = 0x7f0e00d8;

  public static final int coupon_bg = 0x7f0e00d9;

  public static final int coupons_card_bg = 0x7f0e00da;

  public static final int coupons_card_dis_bg = 0x7f0e00db;

  public static final int coupons_icon = 0x7f0e00dc;

  public static final int course_live_belong_camp = 0x7f0e00dd;

  /**
   * courselevel1 to courselevel5 are 0x00de to 0x00e2, so the ID for level N is courselevel1 + N −
   * 1. Level 4 gives 0x00de + 3 = 0x00e1. This arithmetic holds only for N from 1 to 5; any other
   * N lands on an unrelated image.
   */
  public static final int courselevel1 = 0x7f0e00de;

  public static final int courselevel2 = 0x7f0e00df;

  public static final int courselevel3 = 0x7f0e00e0;

  public static final int courselevel4 = 0x7f0e00e1;

  public static final int courselevel5 = 0x7f0e00e2;

  public static final int cricle_close_icon = 0x7f0e00e3;

  public static final int default_course = 0x7f0e00e4;

  public static final int default_head_portrait = 0x7f0e00e5;

  public static final int default_medal = 0x7f0e00e6;

  public static final int default_photo = 0x7f0e00e7;

  public static final int dialog_member_bg = 0x7f0e00e8;

  public static final int do_connect = 0x7f0e00e9;

  public static final int do_connect_ver = 0x7f0e00ea;

  public static final int drawer_back = 0x7f0e00eb;

  /**
   * The three drop-down states sort as checked 0x00ec, selected_icon 0x00ed and unselected_icon
   * 0x00ee. The selected and unselected icons are adjacent, but checked is a separate image.
   */
  public static final int drop_down_checked = 0x7f0e00ec;

  public static final int drop_down_selected_icon = 0x7f0e00ed;

  public static final int drop_down_unselected_icon = 0x7f0e00ee;

  public static final int empty_image_new = 0x7f0e00ef;

  public static final int emptydata = 0x7f0e00f0;

  public static final int feedback_icon = 0x7f0e00f1;

  public static final int ff3f5c_right_tri = 0x7f0e00f2;

  public static final int finished_train_icon = 0x7f0e00f3;

  /**
   * Spelled-out distances do not sort by size: five_kilometre is 0x00f4, one_kilometre 0x043c,
   * ten_kilometre 0x04b6 and three_kilometre 0x04ba. Code that maps a distance to an image needs
   * an explicit table or switch.
   */
  public static final int five_kilometre = 0x7f0e00f4;

  public static final int friend_group_share = 0x7f0e00f5;

  /**
   * Ordinal icons are scattered across the range: frist_icon 0x00f6, second_icon 0x0496 and
   * third_icon 0x04b8. one_icon 0x043b, two_icon 0x04cc and three_icon 0x04b9 do not follow
   * numeric order either. Each must be referenced by name.
   */
  public static final int frist_icon = 0x7f0e00f6;

  public static final int front_give_me_5_star_people = 0x7f0e00f7;

  public static final int furthest = 0x7f0e00f8;

  public static final int gif_low_bpm = 0x7f0e00f9;

  public static final int gif_more_bpm = 0x7f0e00fa;

  /**
   * Unpadded numbers sort by character, so the give_member_ order is 10 (0x00fb), 11 (0x00fc),
   * 1_icon (0x00fd), 2_bg (0x00fe), 2_icon (0x00ff), then 3 to 9 up to 0x0106. A worked case:
   * give_member_1_icon + 1 is give_member_2_bg, not give_member_2_icon.
   */
  public static final int give_member_10_icon = 0x7f0e00fb;

  public static final int give_member_11_icon = 0x7f0e00fc;

  public static final int give_member_1_icon = 0x7f0e00fd;

  public static final int give_member_2_bg = 0x7f0e00fe;

  public static final int give_member_2_icon = 0x7f0e00ff;

  public static final int give_member_3_icon = 0x7f0e0100;

  public static final int give_member_4_icon = 0x7f0e0101;

  public static final int give_member_5_icon = 0x7f0e0102;

  public static final int give_member_6_icon = 0x7f0e0103;

  public static final int give_member_7_icon = 0x7f0e0104;

  public static final int give_member_8_icon = 0x7f0e0105;

  public static final int give_member_9_icon = 0x7f0e0106;

  /**
   * give_member_bg (0x0107) follows every numbered give_member_ entry, because letters sort after
   * digits.
   */
  public static final int give_member_bg = 0x7f0e0107;

  public static final int gold_left_icon = 0x7f0e0108;

  public static final int grid_camera = 0x7f0e0109;

  /**
   * The four index guides (course, live, run, scan) are consecutive, 0x010a to 0x010d, in
   * alphabetical order.
   */
  public static final int guide_index_course = 0x7f0e010a;

  public static final int guide_index_live = 0x7f0e010b;

  public static final int guide_index_run = 0x7f0e010c;

  public static final int guide_index_scan = 0x7f0e010d;

  public static final int guide_my_bluetooth = 0x7f0e010e;

  public static final int guide_scan_tips = 0x7f0e010f;

  public static final int halfhorse = 0x7f0e0110;

  public static final int his_play_icon = 0x7f0e0111;

  public static final int hot_new_bg = 0x7f0e0112;

  /**
   * This is the first ic_ entry (0x0113). Its name continues with a digit after "ic_", and digits
   * sort before every letter.
   */
  public static final int ic_2e20c46a_more = 0x7f0e0113;

  /**
   * The connect icons for a device use a background/connect/unconnect triple at base, base + 1 and
   * base + 2, here 0x0114 to 0x0116. The same shape appears at 0x0121, 0x01af, 0x01f9, 0x01fc,
   * 0x0336, 0x038b, 0x0390 and 0x03b3. The heart-rate and bike sets do not follow it.
   */
  public static final int ic_ab_crunch_background = 0x7f0e0114;

  public static final int ic_ab_crunch_connect = 0x7f0e0115;

  public static final int ic_ab_crunch_unconnect = 0x7f0e0116;

  public static final int ic_about_logo_bottom = 0x7f0e0117;

  public static final int ic_add = 0x7f0e0118;

  /**
   * The failed, success and warning alert icons run from 0x0119 to 0x011b in alphabetical order,
   * which is not a severity order.
   */
  public static final int ic_alert_failed_icon = 0x7f0e0119;

  public static final int ic_alert_success_icon = 0x7f0e011a;

  public static final int ic_alert_warning_icon = 0x7f0e011b;

  public static final int ic_arrow = 0x7f0e011c;

  public static final int ic_arrow_right = 0x7f0e011d;

  public static final int ic_arrow_up_red = 0x7f0e011e;

  public static final int ic_audio_perdlg = 0x7f0e011f;

  public static final int ic_auto_control_settings = 0x7f0e0120;

  public static final int ic_aw_background = 0x7f0e0121;

  public static final int ic_aw_connect = 0x7f0e0122;

  public static final int ic_aw_unconnect = 0x7f0e0123;

  public static final int ic_back_input = 0x7f0e0124;

  public static final int ic_badge_bottom_arrow = 0x7f0e0125;

  public static final int ic_big_rich_go = 0x7f0e0126;

  /**
   * The three bike connection tips are consecutive (0x0127 to 0x0129), so tipN = tip1 + N − 1 for
   * N from 1 to 3.
   */
  public static final int ic_bike_con_tip1 = 0x7f0e0127;

  public static final int ic_bike_con_tip2 = 0x7f0e0128;

  public static final int ic_bike_con_tip3 = 0x7f0e0129;

  public static final int ic_bike_connect = 0x7f0e012a;

  public static final int ic_bike_ununited = 0x7f0e012b;

  public static final int ic_bikeline_con = 0x7f0e012c;

  public static final int ic_black_add = 0x7f0e012d;

  /**
   * Five black icons on grey or white backgrounds run from 0x012e to 0x0132. For back and close,
   * the grey variant sorts before the white one and the two are adjacent (0x012f/0x0130 and
   * 0x0131/0x0132).
   */
  public static final int ic_black_arrow_right_grey_background = 0x7f0e012e;

  public static final int ic_black_back_grey_background = 0x7f0e012f;

  public static final int ic_black_back_white_background = 0x7f0e0130;

  public static final int ic_black_close_grey_background = 0x7f0e0131;

  public static final int ic_black_close_white_background = 0x7f0e0132;

  /**
   * Five bluetooth icons run from 0x0133 to 0x0137. The ic_bluetooth_icon_ variants (0x0134,
   * 0x0135) sit between ic_bluetooth_connect and ic_bluetooth_normal, so the two plain states are
   * not adjacent.
   */
  public static final int ic_bluetooth_connect = 0x7f0e0133;

  public static final int ic_bluetooth_icon_connect = 0x7f0e0134;

  public static final int ic_bluetooth_icon_normal = 0x7f0e0135;

  public static final int ic_bluetooth_normal = 0x7f0e0136;

  public static final int ic_bluetooth_ununited = 0x7f0e0137;

  /**
   * ic_bmi_arrow1 to 5 are 0x0138 to 0x013c, so arrowN = arrow1 + N − 1. For N = 5 that is 0x0138
   * + 4 = 0x013c.
   */
  public static final int ic_bmi_arrow1 = 0x7f0e0138;

  public static final int ic_bmi_arrow2 = 0x7f0e0139;

  public static final int ic_bmi_arrow3 = 0x7f0e013a;

  public static final int ic_bmi_arrow4 = 0x7f0e013b;

  public static final int ic_bmi_arrow5 = 0x7f0e013c;

  public static final int ic_boat_connect = 0x7f0e013d;

  public static final int ic_boat_unconnect = 0x7f0e013e;

  public static final int ic_body_focus_female = 0x7f0e013f;

  public static final int ic_body_focus_male = 0x7f0e0140;

  /**
   * For both the boy and girl icons, selected = normal + 1: boy at 0x0141/0x0142 and girl at
   * 0x01c9/0x01ca. The two genders are far apart because every name sorting between them is in the
   * way.
   */
  public static final int ic_boy_normal = 0x7f0e0141;

  public static final int ic_boy_selected = 0x7f0e0142;

  /**
   * ic_bpm_1 to ic_bpm_7 occupy 0x0143 to 0x0149, so level N maps to ic_bpm_1 + N − 1. Level 7
   * gives 0x0143 + 6 = 0x0149. N = 8 would give 0x014a, which is an unrelated image.
   */
  public static final int ic_bpm_1 = 0x7f0e0143;

  public static final int ic_bpm_2 = 0x7f0e0144;

  public static final int ic_bpm_3 = 0x7f0e0145;

  public static final int ic_bpm_4 = 0x7f0e0146;

  public static final int ic_bpm_5 = 0x7f0e0147;

  public static final int ic_bpm_6 = 0x7f0e0148;

  public static final int ic_bpm_7 = 0x7f0e0149;

  public static final int ic_caipin_ununited = 0x7f0e014a;

  /**
   * The base challenge calendar icon is 0x014b, followed by failed, fighting and success at 0x014c
   * to 0x014e. The status suffixes sort alphabetically, not in the order a challenge passes
   * through them.
   */
  public static final int ic_calendar_challenge = 0x7f0e014b;

  public static final int ic_calendar_challenge_failed = 0x7f0e014c;

  public static final int ic_calendar_challenge_fighting = 0x7f0e014d;

  public static final int ic_calendar_challenge_success = 0x7f0e014e;

  public static final int ic_camera_change = 0x7f0e014f;

  public static final int ic_cards_give = 0x7f0e0150;

  public static final int ic_challenge_start = 0x7f0e0151;

  /**
   * The change-course normal and select icons are adjacent, with select = normal + 1 (0x0152 and
   * 0x0153).
   */
  public static final int ic_change_course_normal = 0x7f0e0152;

  public static final int ic_change_course_select = 0x7f0e0153;

  public static final int ic_change_share_template_guide = 0x7f0e0154;

  public static final int ic_check_normal = 0x7f0e0155;

  public static final int ic_checked = 0x7f0e0156;

  public static final int ic_circle_arrow = 0x7f0e0157;

  public static final int ic_cling_normal = 0x7f0e0158;

  public static final int ic_close_bg_round = 0x7f0e0159;

  public static final int ic_close_black_theme = 0x7f0e015a;

  public static final int ic_close_register = 0x7f0e015b;

  public static final int ic_close_status = 0x7f0e015c;

  public static final int ic_close_white_theme = 0x7f0e015d;

  /**
   * Here "clicked" sorts before "normal", so clicked = normal − 1 (0x015e and 0x015f). The feed
   * collect pair at 0x01bb/0x01bc has the same order. This is the reverse of the normal/select
   * pairs, where the active state is the higher ID.
   */
  public static final int ic_collect_details_clicked = 0x7f0e015e;

  public static final int ic_collect_details_normal = 0x7f0e015f;

  public static final int ic_colose = 0x7f0e0160;

  /**
   * ic_comment1 to 6 run from 0x0161 to 0x0166, so commentN = comment1 + N − 1 for N from 1 to 6.
   */
  public static final int ic_comment1 = 0x7f0e0161;

  public static final int ic_comment2 = 0x7f0e0162;

  public static final int ic_comment3 = 0x7f0e0163;

  public static final int ic_comment4 = 0x7f0e0164;

  public static final int ic_comment5 = 0x7f0e0165;

  public static final int ic_comment6 = 0x7f0e0166;

  public static final int ic_copy_share = 0x7f0e0167;

  public static final int ic_copy_share_white = 0x7f0e0168;

  public static final int ic_course_apparatus = 0x7f0e0169;

  public static final int ic_course_delete = 0x7f0e016a;

  public static final int ic_course_detail_lottery = 0x7f0e016b;

  public static final int ic_course_detail_post_icon = 0x7f0e016c;

  public static final int ic_course_empty = 0x7f0e016d;

  public static final int ic_course_evaluation_vip = 0x7f0e016e;

  /**
   * The three selected course-level icons (0x016f to 0x0171) come before the three unselected ones
   * (0x0172 to 0x0174), so unselectN = selectN + 3. For N = 2, 0x0170 + 3 = 0x0173.
   */
  public static final int ic_course_level_select1 = 0x7f0e016f;

  public static final int ic_course_level_select2 = 0x7f0e0170;

  public static final int ic_course_level_select3 = 0x7f0e0171;

  public static final int ic_course_level_unselect1 = 0x7f0e0172;

  public static final int ic_course_level_unselect2 = 0x7f0e0173;

  public static final int ic_course_level_unselect3 = 0x7f0e0174;

  public static final int ic_cross_training_conncet = 0x7f0e0175;

  public static final int ic_cross_training_disconncet = 0x7f0e0176;

  public static final int ic_current_weight = 0x7f0e0177;

  /**
   * Six custom-success icons run from 0x0178 to 0x017d, followed directly by fifteen custom-train
   * icons from 0x017e to 0x018c. The _before, _before_free and _before_normal entries (0x017f to
   * 0x0181) stay together through their shared prefix.
   */
  public static final int ic_custom_success_coach = 0x7f0e0178;

  public static final int ic_custom_success_free = 0x7f0e0179;

  public static final int ic_custom_success_gift = 0x7f0e017a;

  public static final int ic_custom_success_suc = 0x7f0e017b;

  public static final int ic_custom_success_test = 0x7f0e017c;

  public static final int ic_custom_success_weichat = 0x7f0e017d;

  public static final int ic_custom_train_back = 0x7f0e017e;

  public static final int ic_custom_train_before = 0x7f0e017f;

  public static final int ic_custom_train_before_free = 0x7f0e0180;

  public static final int ic_custom_train_before_normal = 0x7f0e0181;

  public static final int ic_custom_train_change_course = 0x7f0e0182;

  public static final int ic_custom_train_fu = 0x7f0e0183;

  public static final int ic_custom_train_grow = 0x7f0e0184;

  public static final int ic_custom_train_hand = 0x7f0e0185;

  public static final int ic_custom_train_helper = 0x7f0e0186;

  public static final int ic_custom_train_leg = 0x7f0e0187;

  public static final int ic_custom_train_loading = 0x7f0e0188;

  public static final int ic_custom_train_lock = 0x7f0e0189;

  public static final int ic_custom_train_model = 0x7f0e018a;

  public static final int ic_custom_train_quest = 0x7f0e018b;

  public static final int ic_custom_train_tag = 0x7f0e018c;

  /**
   * ic_daily_eat1 to 5 run from 0x018d to 0x0191, so eatN = eat1 + N − 1 for N from 1 to 5.
   */
  public static final int ic_daily_eat1 = 0x7f0e018d;

  public static final int ic_daily_eat2 = 0x7f0e018e;

  public static final int ic_daily_eat3 = 0x7f0e018f;

  public static final int ic_daily_eat4 = 0x7f0e0190;

  public static final int ic_daily_eat5 = 0x7f0e0191;

  /**
   * The four selected daily-status icons (0x0192 to 0x0195) precede the four unselected ones
   * (0x0196 to 0x0199), so unselectN = selectN + 4. For N = 3, 0x0194 + 4 = 0x0198.
   */
  public static final int ic_daily_status_select1 = 0x7f0e0192;

  public static final int ic_daily_status_select2 = 0x7f0e0193;

  public static final int ic_daily_status_select3 = 0x7f0e0194;

  public static final int ic_daily_status_select4 = 0x7f0e0195;

  public static final int ic_daily_status_unselect1 = 0x7f0e0196;

  public static final int ic_daily_status_unselect2 = 0x7f0e0197;

  public static final int ic_daily_status_unselect3 = 0x7f0e0198;

  public static final int ic_daily_status_unselect4 = 0x7f0e0199;

  public static final int ic_device_heart = 0x7f0e019a;

  /**
   * Ten device-type icons run from 0x019b to 0x01a4. The catch-all _others (0x01a1) falls
   * alphabetically between kettlebells and rowing, not at the end, so a device-type index does not
   * map to an ID without an explicit table.
   */
  public static final int ic_device_type_ab_wheel = 0x7f0e019b;

  public static final int ic_device_type_cycling = 0x7f0e019c;

  public static final int ic_device_type_dumbbells = 0x7f0e019d;

  public static final int ic_device_type_elliptical = 0x7f0e019e;

  public static final int ic_device_type_jump_rope = 0x7f0e019f;

  public static final int ic_device_type_kettlebells = 0x7f0e01a0;

  public static final int ic_device_type_others = 0x7f0e01a1;

  public static final int ic_device_type_rowing = 0x7f0e01a2;

  public static final int ic_device_type_treadmill = 0x7f0e01a3;

  public static final int ic_device_type_yoga_mat = 0x7f0e01a4;

  public static final int ic_dialog_close = 0x7f0e01a5;

  /**
   * The five register-dialog icons run from 0x01a6 to 0x01aa. The three _light entries are
   * consecutive at 0x01a8 to 0x01aa, with the plain _light name first.
   */
  public static final int ic_dialog_register = 0x7f0e01a6;

  public static final int ic_dialog_register_get_more = 0x7f0e01a7;

  public static final int ic_dialog_register_light = 0x7f0e01a8;

  public static final int ic_dialog_register_light_bg = 0x7f0e01a9;

  public static final int ic_dialog_register_light_bottom = 0x7f0e01aa;

  public static final int ic_done_white_18dp = 0x7f0e01ab;

  public static final int ic_download_pic = 0x7f0e01ac;

  public static final int ic_download_pic_white = 0x7f0e01ad;

  public static final int ic_download_plan = 0x7f0e01ae;

  public static final int ic_dumbbells_background = 0x7f0e01af;

  public static final int ic_dumbbells_connect = 0x7f0e01b0;

  public static final int ic_dumbbells_unconnect = 0x7f0e01b1;

  public static final int ic_elliptical = 0x7f0e01b2;

  public static final int ic_email_logo = 0x7f0e01b3;

  /**
   * Four empower icons are consecutive from 0x01b4 to 0x01b7, in name order: connect, one, a named
   * variant, then three. Word numbers inside these names do not map to offsets.
   */
  public static final int ic_empower_connect = 0x7f0e01b4;

  public static final int ic_empower_one = 0x7f0e01b5;

  public static final int ic_empower_spax = 0x7f0e01b6;

  public static final int ic_empower_three = 0x7f0e01b7;

  public static final int ic_empty = 0x7f0e01b8;

  public static final int ic_empty_course = 0x7f0e01b9;

  public static final int ic_empty_plan = 0x7f0e01ba;

  public static final int ic_feed_collect_clicked = 0x7f0e01bb;

  public static final int ic_feed_collect_normal = 0x7f0e01bc;

  public static final int ic_feed_comment = 0x7f0e01bd;

  public static final int ic_feed_course_arraw = 0x7f0e01be;

  public static final int ic_feed_course_little = 0x7f0e01bf;

  public static final int ic_feed_course_result = 0x7f0e01c0;

  public static final int ic_feed_empty = 0x7f0e01c1;

  public static final int ic_focus_user_delete = 0x7f0e01c2;

  public static final int ic_free_sport_guide = 0x7f0e01c3;

  public static final int ic_free_sport_guide_right = 0x7f0e01c4;

  public static final int ic_friend_share = 0x7f0e01c5;

  public static final int ic_friend_share_white = 0x7f0e01c6;

  public static final int ic_gender_female = 0x7f0e01c7;

  public static final int ic_gender_male = 0x7f0e01c8;

  public static final int ic_girl_normal = 0x7f0e01c9;

  public static final int ic_girl_selected = 0x7f0e01ca;

  public static final int ic_give_me_5_star_people = 0x7f0e01cb;

  public static final int ic_give_me_5_star_star = 0x7f0e01cc;

  public static final int ic_got_target_unselect_1 = 0x7f0e01cd;

  public static final int ic_grey_back = 0x7f0e01ce;

  public static final int ic_grey_share = 0x7f0e01cf;

  public static final int ic_groups = 0x7f0e01d0;

  /**
   * The gender checker pair sorts checked (0x01d1) before normal (0x01d2). The female and male
   * icons follow at 0x01d3 and 0x01d4.
   */
  public static final int ic_guide_gender_checker_checked = 0x7f0e01d1;

  public static final int ic_guide_gender_checker_normal = 0x7f0e01d2;

  public static final int ic_guide_gender_female = 0x7f0e01d3;

  public static final int ic_guide_gender_male = 0x7f0e01d4;

  public static final int ic_guide_star = 0x7f0e01d5;

  /**
   * The heart-rate set has six entries (0x01d6 to 0x01db): background, connect, connected, normal,
   * tips and unconnect. It does not follow the three-entry device shape, so unconnect is
   * background + 5, not background + 2.
   */
  public static final int ic_heart_rate_background = 0x7f0e01d6;

  public static final int ic_heart_rate_connect = 0x7f0e01d7;

  public static final int ic_heart_rate_connected = 0x7f0e01d8;

  public static final int ic_heart_rate_normal = 0x7f0e01d9;

  public static final int ic_heart_rate_tips = 0x7f0e01da;

  public static final int ic_heart_rate_unconnect = 0x7f0e01db;

  public static final int ic_home_index_plan_finished = 0x7f0e01dc;

  public static final int ic_home_index_plan_playday = 0x7f0e01dd;

  public static final int ic_home_scanner = 0x7f0e01de;

  public static final int ic_hot_fire = 0x7f0e01df;

  public static final int ic_huabei_logo = 0x7f0e01e0;

  public static final int ic_huawei_spax = 0x7f0e01e1;

  public static final int ic_hw_dlg_control_tip = 0x7f0e01e2;

  public static final int ic_hw_dlg_control_title = 0x7f0e01e3;

  public static final int ic_image_feed_list_border9 = 0x7f0e01e4;

  /**
   * The three image picker states sort checked 0x01e5, open 0x01e6 and un_check 0x01e7. The two
   * check states are not adjacent.
   */
  public static final int ic_image_picker_checked = 0x7f0e01e5;

  public static final int ic_image_picker_open = 0x7f0e01e6;

  public static final int ic_image_picker_un_check = 0x7f0e01e7;

  public static final int ic_index_mirror_connect = 0x7f0e01e8;

  public static final int ic_index_mirror_connected = 0x7f0e01e9;

  public static final int ic_index_smart_plan = 0x7f0e01ea;

  /**
   * The indicator normal and select icons are adjacent, with select = normal + 1 (0x01eb and
   * 0x01ec). A separate indicator_select_icon/indicator_unselect_icon pair appears at
   * 0x03fe/0x03ff in the opposite order.
   */
  public static final int ic_indicator_normal = 0x7f0e01eb;

  public static final int ic_indicator_select = 0x7f0e01ec;

  /**
   * Six injury areas each take a base and _select pair, covering 0x01ed to 0x01f8. The base for
   * area k (0 = ankle, back, knee, leg, none, 5 = wrist) is 0x01ed + 2k, and its select is one
   * higher. Knee, k = 2, gives 0x01f1 and 0x01f2.
   */
  public static final int ic_injuries_ankle = 0x7f0e01ed;

  public static final int ic_injuries_ankle_select = 0x7f0e01ee;

  public static final int ic_injuries_back = 0x7f0e01ef;

  public static final int ic_injuries_back_select = 0x7f0e01f0;

  public static final int ic_injuries_knee = 0x7f0e01f1;

  public static final int ic_injuries_knee_select = 0x7f0e01f2;

  public static final int ic_injuries_leg = 0x7f0e01f3;

  public static final int ic_injuries_leg_select = 0x7f0e01f4;

  public static final int ic_injuries_none = 0x7f0e01f5;

  public static final int ic_injuries_none_select = 0x7f0e01f6;

  public static final int ic_injuries_wrist = 0x7f0e01f7;

  public static final int ic_injuries_wrist_select = 0x7f0e01f8;

  public static final int ic_jr_background = 0x7f0e01f9;

  public static final int ic_jr_connect = 0x7f0e01fa;

  public static final int ic_jr_unconnect = 0x7f0e01fb;

  public static final int ic_kettlebells_background = 0x7f0e01fc;

  public static final int ic_kettlebells_connect = 0x7f0e01fd;

  public static final int ic_kettlebells_unconnect = 0x7f0e01fe;

  public static final int ic_label_new = 0x7f0e01ff;

  public static final int ic_label_share = 0x7f0e0200;

  /**
   * The launcher icon is entry 513 (0x0201), so its full value is 2131623936 + 513 = 2131624449.
   */
  public static final int ic_launcher = 0x7f0e0201;

  public static final int ic_live_point_des_popup_close = 0x7f0e0202;

  public static final int ic_living_congratulation = 0x7f0e0203;

  public static final int ic_living_error_buy_tag = 0x7f0e0204;

  public static final int ic_living_nameplate_progress = 0x7f0e0205;

  public static final int ic_living_no_vip_kcal = 0x7f0e0206;

  public static final int ic_living_no_vip_sparkles = 0x7f0e0207;

  public static final int ic_living_no_vip_time = 0x7f0e0208;

  public static final int ic_living_rank_title_explain = 0x7f0e0209;

  public static final int ic_living_room_barrage = 0x7f0e020a;

  public static final int ic_living_room_big_tip = 0x7f0e020b;

  public static final int ic_living_room_bug_card = 0x7f0e020c;

  public static final int ic_living_room_hot_word_normal = 0x7f0e020d;

  public static final int ic_living_room_hot_word_select = 0x7f0e020e;

  /**
   * Five point-description icons (hard, music, part, progress, time) are consecutive from 0x020f
   * to 0x0213 in alphabetical order.
   */
  public static final int ic_living_room_point_des_hard = 0x7f0e020f;

  public static final int ic_living_room_point_des_music = 0x7f0e0210;

  public static final int ic_living_room_point_des_part = 0x7f0e0211;

  public static final int ic_living_room_point_des_progress = 0x7f0e0212;

  public static final int ic_living_room_point_des_time = 0x7f0e0213;

  public static final int ic_loaction_cancel = 0x7f0e0214;

  public static final int ic_loading_grey = 0x7f0e0215;

  public static final int ic_location_search = 0x7f0e0216;

  public static final int ic_lock = 0x7f0e0217;

  public static final int ic_login_back = 0x7f0e0218;

  public static final int ic_login_pay_close = 0x7f0e0219;

  public static final int ic_login_phone = 0x7f0e021a;

  public static final int ic_logo_share = 0x7f0e021b;

  /**
   * Nine lottery icons run from 0x021c to 0x0224. The timer and timer_finish icons are adjacent
   * (0x021e/0x021f) because one name is a prefix of the other.
   */
  public static final int ic_lottery_begin_top = 0x7f0e021c;

  public static final int ic_lottery_course_badge = 0x7f0e021d;

  public static final int ic_lottery_detail_timer = 0x7f0e021e;

  public static final int ic_lottery_detail_timer_finish = 0x7f0e021f;

  public static final int ic_lottery_dialog_title = 0x7f0e0220;

  public static final int ic_lottery_draw_top = 0x7f0e0221;

  public static final int ic_lottery_get = 0x7f0e0222;

  public static final int ic_lottery_nameplate = 0x7f0e0223;

  public static final int ic_lottery_ownwer = 0x7f0e0224;

  public static final int ic_lottie_anim_shine = 0x7f0e0225;

  public static final int ic_lottie_anim_yaoxian = 0x7f0e0226;

  public static final int ic_lottie_anim_yaoxian_white = 0x7f0e0227;

  public static final int ic_medail_share = 0x7f0e0228;

  public static final int ic_medal_bg = 0x7f0e0229;

  public static final int ic_medal_des = 0x7f0e022a;

  /**
   * The medals normal and select icons are adjacent, with select = normal + 1 (0x022b and 0x022c).
   */
  public static final int ic_medals_normal = 0x7f0e022b;

  public static final int ic_medals_select = 0x7f0e022c;

  public static final int ic_meida_logo_share = 0x7f0e022d;

  /**
   * Nine message-center icons run from 0x022e to 0x0236. The _system, _system_badge,
   * _system_notice and _system_notice_tag entries occupy 0x0233 to 0x0236, with each longer name
   * after its prefix.
   */
  public static final int ic_message_center_at = 0x7f0e022e;

  public static final int ic_message_center_comment = 0x7f0e022f;

  public static final int ic_message_center_empty = 0x7f0e0230;

  public static final int ic_message_center_fans = 0x7f0e0231;

  public static final int ic_message_center_like = 0x7f0e0232;

  public static final int ic_message_center_system = 0x7f0e0233;

  public static final int ic_message_center_system_badge = 0x7f0e0234;

  public static final int ic_message_center_system_notice = 0x7f0e0235;

  public static final int ic_message_center_system_notice_tag = 0x7f0e0236;

  /**
   * Twenty-seven ic_mine_ icons run from 0x0237 to 0x0251. The numbered _vip_icon_1 to _4 sit
   * inside that run at 0x024d to 0x0250, so vip_icon_N = vip_icon_1 + N − 1.
   */
  public static final int ic_mine_act = 0x7f0e0237;

  public static final int ic_mine_best = 0x7f0e0238;

  public static final int ic_mine_big_rich = 0x7f0e0239;

  public static final int ic_mine_clap_top = 0x7f0e023a;

  public static final int ic_mine_count = 0x7f0e023b;

  public static final int ic_mine_coupon = 0x7f0e023c;

  public static final int ic_mine_device = 0x7f0e023d;

  public static final int ic_mine_favorite = 0x7f0e023e;

  public static final int ic_mine_feedback = 0x7f0e023f;

  public static final int ic_mine_group = 0x7f0e0240;

  public static final int ic_mine_hongbao = 0x7f0e0241;

  public static final int ic_mine_invite = 0x7f0e0242;

  public static final int ic_mine_lottery = 0x7f0e0243;

  public static final int ic_mine_more = 0x7f0e0244;

  public static final int ic_mine_more_poor = 0x7f0e0245;

  public static final int ic_mine_notice = 0x7f0e0246;

  public static final int ic_mine_pice = 0x7f0e0247;

  public static final int ic_mine_setting = 0x7f0e0248;

  public static final int ic_mine_shop_center = 0x7f0e0249;

  public static final int ic_mine_target = 0x7f0e024a;

  public static final int ic_mine_train = 0x7f0e024b;

  public static final int ic_mine_vip = 0x7f0e024c;

  /**
   * Only numbers 1 to 4 exist in this family. The next ID after _vip_icon_4 (0x0250) is another
   * entry, at 0x0251.
   */
  public static final int ic_mine_vip_icon_1 = 0x7f0e024d;

  public static final int ic_mine_vip_icon_2 = 0x7f0e024e;

  public static final int ic_mine_vip_icon_3 = 0x7f0e024f;

  public static final int ic_mine_vip_icon_4 = 0x7f0e0250;

  public static final int ic_mine_zhifubao = 0x7f0e0251;

  /**
   * Seven mirror icons run from 0x0252 to 0x0258. Pause (0x0256) and start (0x0258) have the reset
   * guide between them, so toggling between the two cannot be done with a ±1 step.
   */
  public static final int ic_mirror = 0x7f0e0252;

  public static final int ic_mirror_close = 0x7f0e0253;

  public static final int ic_mirror_connect = 0x7f0e0254;

  public static final int ic_mirror_not_connect = 0x7f0e0255;

  public static final int ic_mirror_pause = 0x7f0e0256;

  public static final int ic_mirror_reset_guide = 0x7f0e0257;

  public static final int ic_mirror_start = 0x7f0e0258;

  public static final int ic_model_running = 0x7f0e0259;

  public static final int ic_model_running_btn = 0x7f0e025a;

  public static final int ic_model_scence_blank = 0x7f0e025b;

  public static final int ic_month_record_packup = 0x7f0e025c;

  public static final int ic_monthly = 0x7f0e025d;

  public static final int ic_monthly_access = 0x7f0e025e;

  public static final int ic_monthly_rotate = 0x7f0e025f;

  public static final int ic_more = 0x7f0e0260;

  public static final int ic_more_black = 0x7f0e0261;

  public static final int ic_more_white = 0x7f0e0262;

  public static final int ic_my_fragment_shape_no_vip = 0x7f0e0263;

  public static final int ic_my_fragment_shape_vip = 0x7f0e0264;

  public static final int ic_my_no_vip = 0x7f0e0265;

  public static final int ic_my_vip = 0x7f0e0266;

  public static final int ic_network_error = 0x7f0e0267;

  public static final int ic_new_pay = 0x7f0e0268;

  public static final int ic_new_tag = 0x7f0e0269;

  /**
   * Both arrow pairs put clickable before unclickable, so unclickable = clickable + 1: next arrows
   * at 0x026a/0x026b and prior arrows at 0x02e5/0x02e6.
   */
  public static final int ic_next_arrow_clickable = 0x7f0e026a;

  public static final int ic_next_arrow_unclickable = 0x7f0e026b;

  public static final int ic_next_plan = 0x7f0e026c;

  public static final int ic_no_records = 0x7f0e026d;

  public static final int ic_open_status = 0x7f0e026e;

  public static final int ic_pack_up = 0x7f0e026f;

  /**
   * The three second-style pay tips are consecutive, 0x0270 to 0x0272, so tipN = tip1 + N − 1.
   */
  public static final int ic_pay2_tip1 = 0x7f0e0270;

  public static final int ic_pay2_tip2 = 0x7f0e0271;

  public static final int ic_pay2_tip3 = 0x7f0e0272;

  public static final int ic_percent = 0x7f0e0273;

  public static final int ic_personal_plan_line1 = 0x7f0e0274;

  public static final int ic_personal_plan_line2 = 0x7f0e0275;

  /**
   * Thirty-six entries sharing one name prefix fill 0x0276 to 0x0299, and most of them end in
   * _scan. Variants sort after their base. The rhythmic _scan (0x0285) is followed by _scan2,
   * _scan3 and then _scan_big at 0x0288, because '2' and '3' sort before '_'.
   */
  public static final int ic_philips_ab_crunch_scan = 0x7f0e0276;

  public static final int ic_philips_ab_wheel_scan = 0x7f0e0277;

  public static final int ic_philips_bike_heishi_scan = 0x7f0e0278;

  public static final int ic_philips_bike_scan = 0x7f0e0279;

  public static final int ic_philips_cross_trainer_fit3101s_scan = 0x7f0e027a;

  public static final int ic_philips_cycling_fit3102b_scan = 0x7f0e027b;

  public static final int ic_philips_cycling_fit3103b_scan = 0x7f0e027c;

  public static final int ic_philips_cycling_fit5102b_scan = 0x7f0e027d;

  public static final int ic_philips_dumbbells_scan = 0x7f0e027e;

  public static final int ic_philips_dumbbells_scan_big = 0x7f0e027f;

  public static final int ic_philips_jr_qipin_scan = 0x7f0e0280;

  public static final int ic_philips_jr_scan = 0x7f0e0281;

  public static final int ic_philips_jr_student_scan = 0x7f0e0282;

  public static final int ic_philips_kettlebell_leather_scan = 0x7f0e0283;

  public static final int ic_philips_kettlebell_mini_scan = 0x7f0e0284;

  public static final int ic_philips_rhythmic_scan = 0x7f0e0285;

  public static final int ic_philips_rhythmic_scan2 = 0x7f0e0286;

  public static final int ic_philips_rhythmic_scan3 = 0x7f0e0287;

  public static final int ic_philips_rhythmic_scan_big = 0x7f0e0288;

  public static final int ic_philips_rowing_fit3102r_scan = 0x7f0e0289;

  public static final int ic_philips_rowing_scan = 0x7f0e028a;

  /**
   * These four sport statistic icons (average count, heart rate, kcal, time, 0x028b to 0x028e) and
   * the target-complete icon (0x0291) share the prefix of the scan run and sit inside it by name
   * order. They do not end in _scan.
   */
  public static final int ic_philips_sport_avg_count = 0x7f0e028b;

  public static final int ic_philips_sport_heart_rate = 0x7f0e028c;

  public static final int ic_philips_sport_kcal = 0x7f0e028d;

  public static final int ic_philips_sport_time = 0x7f0e028e;

  public static final int ic_philips_squat_rack_scan = 0x7f0e028f;

  public static final int ic_philips_stepper_scan = 0x7f0e0290;

  public static final int ic_philips_target_complete = 0x7f0e0291;

  public static final int ic_philips_treadmill_fit3102t_scan = 0x7f0e0292;

  public static final int ic_philips_treadmill_fit3105t_scan = 0x7f0e0293;

  public static final int ic_philips_treadmill_fit3106t_scan = 0x7f0e0294;

  public static final int ic_philips_treadmill_fit3107t_scan = 0x7f0e0295;

  public static final int ic_philips_treadmill_fit5102t_scan = 0x7f0e0296;

  public static final int ic_philips_treadmill_fit5103t_scan = 0x7f0e0297;

  public static final int ic_philips_twist2_scan = 0x7f0e0298;

  public static final int ic_philips_twist_scan = 0x7f0e0299;

  public static final int ic_plan_calendar_green = 0x7f0e029a;

  public static final int ic_plan_calendar_purple = 0x7f0e029b;

  public static final int ic_plan_calendar_red = 0x7f0e029c;

  public static final int ic_plan_course_finish = 0x7f0e029d;

  /**
   * The _4_ and _5_ plan overview families do not line up. _4_ also has _1, _no and _right, while
   * _5_ has an extra entry, so the offsets differ. For example, ab_wheel and yoga_mat differ by 11
   * (0x029f→0x02aa, 0x02a9→0x02b4), but rowing differs by 10 (0x02a7→0x02b1).
   */
  public static final int ic_plan_overview_4_1 = 0x7f0e029e;

  public static final int ic_plan_overview_4_ab_wheel = 0x7f0e029f;

  public static final int ic_plan_overview_4_cycle = 0x7f0e02a0;

  public static final int ic_plan_overview_4_dumbbells = 0x7f0e02a1;

  public static final int ic_plan_overview_4_elliptical = 0x7f0e02a2;

  public static final int ic_plan_overview_4_jump_rope = 0x7f0e02a3;

  public static final int ic_plan_overview_4_kettlebells = 0x7f0e02a4;

  public static final int ic_plan_overview_4_no = 0x7f0e02a5;

  public static final int ic_plan_overview_4_right = 0x7f0e02a6;

  public static final int ic_plan_overview_4_rowing = 0x7f0e02a7;

  public static final int ic_plan_overview_4_treadmill = 0x7f0e02a8;

  public static final int ic_plan_overview_4_yoga_mat = 0x7f0e02a9;

  public static final int ic_plan_overview_5_ab_wheel = 0x7f0e02aa;

  public static final int ic_plan_overview_5_cycle = 0x7f0e02ab;

  public static final int ic_plan_overview_5_dumbbells = 0x7f0e02ac;

  public static final int ic_plan_overview_5_elliptical = 0x7f0e02ad;

  public static final int ic_plan_overview_5_jump_rope = 0x7f0e02ae;

  public static final int ic_plan_overview_5_kettlebells = 0x7f0e02af;

  public static final int ic_plan_overview_5_no = 0x7f0e02b0;

  public static final int ic_plan_overview_5_rowing = 0x7f0e02b1;

  public static final int ic_plan_overview_5_treadmill = 0x7f0e02b2;

  public static final int ic_plan_overview_5_xiaoqixie = 0x7f0e02b3;

  public static final int ic_plan_overview_5_yoga_mat = 0x7f0e02b4;

  /**
   * _6 and _7 are single entries at 0x02b5 and 0x02b6, directly after the _5_ family, because the
   * digits follow "5_" in character order.
   */
  public static final int ic_plan_overview_6 = 0x7f0e02b5;

  public static final int ic_plan_overview_7 = 0x7f0e02b6;

  public static final int ic_plan_record_weight_add = 0x7f0e02b7;

  /**
   * Days, kcal, more and the two _more_title sides run from 0x02b8 to 0x02bc. Left comes before
   * right, and both follow the plain _more entry.
   */
  public static final int ic_plan_training_days = 0x7f0e02b8;

  public static final int ic_plan_training_kcal = 0x7f0e02b9;

  public static final int ic_plan_training_more = 0x7f0e02ba;

  public static final int ic_plan_training_more_title_left = 0x7f0e02bb;

  public static final int ic_plan_training_more_title_right = 0x7f0e02bc;

  public static final int ic_plan_unlock = 0x7f0e02bd;

  public static final int ic_play_ground_back = 0x7f0e02be;

  public static final int ic_play_ground_bluetooth1 = 0x7f0e02bf;

  public static final int ic_play_ground_bluetooth2 = 0x7f0e02c0;

  public static final int ic_play_ground_chat_clap = 0x7f0e02c1;

  public static final int ic_play_ground_chat_follow = 0x7f0e02c2;

  public static final int ic_play_ground_chat_vip = 0x7f0e02c3;

  public static final int ic_play_ground_chat_vvip = 0x7f0e02c4;

  public static final int ic_play_ground_chat_vvip2 = 0x7f0e02c5;

  public static final int ic_play_ground_chat_vvip_star = 0x7f0e02c6;

  public static final int ic_play_ground_heart_rate1 = 0x7f0e02c7;

  public static final int ic_play_ground_heart_rate2 = 0x7f0e02c8;

  public static final int ic_play_ground_me_point = 0x7f0e02c9;

  /**
   * ic_play_ground_num_0 to 9 run from 0x02ca to 0x02d3, so digit d maps to num_0 + d. For d = 7,
   * 0x02ca + 7 = 0x02d1. This works only for a single digit 0 to 9; larger numbers must be split
   * into digits first.
   */
  public static final int ic_play_ground_num_0 = 0x7f0e02ca;

  public static final int ic_play_ground_num_1 = 0x7f0e02cb;

  public static final int ic_play_ground_num_2 = 0x7f0e02cc;

  public static final int ic_play_ground_num_3 = 0x7f0e02cd;

  public static final int ic_play_ground_num_4 = 0x7f0e02ce;

  public static final int ic_play_ground_num_5 = 0x7f0e02cf;

  public static final int ic_play_ground_num_6 = 0x7f0e02d0;

  public static final int ic_play_ground_num_7 = 0x7f0e02d1;

  public static final int ic_play_ground_num_8 = 0x7f0e02d2;

  public static final int ic_play_ground_num_9 = 0x7f0e02d3;

  public static final int ic_play_ground_quest = 0x7f0e02d4;

  /**
   * The three quest icons (0x02d5 to 0x02d7) come right after the plain quest entry at 0x02d4, so
   * iconN = 0x02d4 + N.
   */
  public static final int ic_play_ground_quest_icon1 = 0x7f0e02d5;

  public static final int ic_play_ground_quest_icon2 = 0x7f0e02d6;

  public static final int ic_play_ground_quest_icon3 = 0x7f0e02d7;

  public static final int ic_play_ground_speed_down = 0x7f0e02d8;

  public static final int ic_play_ground_speed_up = 0x7f0e02d9;

  public static final int ic_play_ground_star = 0x7f0e02da;

  public static final int ic_play_ground_user_conner = 0x7f0e02db;

  public static final int ic_play_ground_user_info_dialog_clap = 0x7f0e02dc;

  public static final int ic_play_ground_user_info_dialog_clap2 = 0x7f0e02dd;

  public static final int ic_play_ground_user_info_loac = 0x7f0e02de;

  public static final int ic_play_ground_user_info_man = 0x7f0e02df;

  public static final int ic_play_ground_user_info_womam = 0x7f0e02e0;

  public static final int ic_plus_red = 0x7f0e02e1;

  public static final int ic_poor_member = 0x7f0e02e2;

  public static final int ic_post_detail_edit = 0x7f0e02e3;

  public static final int ic_preivous_discount = 0x7f0e02e4;

  public static final int ic_prior_arrow_clickable = 0x7f0e02e5;

  public static final int ic_prior_arrow_unclickable = 0x7f0e02e6;

  public static final int ic_publish_add_image = 0x7f0e02e7;

  public static final int ic_publish_focus = 0x7f0e02e8;

  public static final int ic_publish_image = 0x7f0e02e9;

  public static final int ic_publish_location_big = 0x7f0e02ea;

  public static final int ic_publish_location_more = 0x7f0e02eb;

  public static final int ic_publish_location_small = 0x7f0e02ec;

  public static final int ic_queation_hint_header = 0x7f0e02ed;

  /**
   * The four question icon blocks share ten suffixes in the same order (ab_wheel, cycle,
   * dumbbells, elliptical, jump_rope, kettlebells, no, rowing, treadmill, yoga_mat). The ID is
   * therefore 0x02ee + 20·(q−1) + 10·(male) + position. Question 2, male, rowing (position 7)
   * gives 0x02ee + 37 = 0x0313.
   */
  public static final int ic_question1_female_ab_wheel = 0x7f0e02ee;

  public static final int ic_question1_female_cycle = 0x7f0e02ef;

  public static final int ic_question1_female_dumbbells = 0x7f0e02f0;

  public static final int ic_question1_female_elliptical = 0x7f0e02f1;

  public static final int ic_question1_female_jump_rope = 0x7f0e02f2;

  public static final int ic_question1_female_kettlebells = 0x7f0e02f3;

  public static final int ic_question1_female_no = 0x7f0e02f4;

  public static final int ic_question1_female_rowing = 0x7f0e02f5;

  public static final int ic_question1_female_treadmill = 0x7f0e02f6;

  public static final int ic_question1_female_yoga_mat = 0x7f0e02f7;

  public static final int ic_question1_male_ab_wheel = 0x7f0e02f8;

  public static final int ic_question1_male_cycle = 0x7f0e02f9;

  public static final int ic_question1_male_dumbbells = 0x7f0e02fa;

  public static final int ic_question1_male_elliptical = 0x7f0e02fb;

  public static final int ic_question1_male_jump_rope = 0x7f0e02fc;

  public static final int ic_question1_male_kettlebells = 0x7f0e02fd;

  public static final int ic_question1_male_no = 0x7f0e02fe;

  public static final int ic_question1_male_rowing = 0x7f0e02ff;

  public static final int ic_question1_male_treadmill = 0x7f0e0300;

  public static final int ic_question1_male_yoga_mat = 0x7f0e0301;

  public static final int ic_question2_female_ab_wheel = 0x7f0e0302;

  public static final int ic_question2_female_cycle = 0x7f0e0303;

  public static final int ic_question2_female_dumbbells = 0x7f0e0304;

  public static final int ic_question2_female_elliptical = 0x7f0e0305;

  public static final int ic_question2_female_jump_rope = 0x7f0e0306;

  public static final int ic_question2_female_kettlebells = 0x7f0e0307;

  public static final int ic_question2_female_no = 0x7f0e0308;

  public static final int ic_question2_female_rowing = 0x7f0e0309;

  public static final int ic_question2_female_treadmill = 0x7f0e030a;

  public static final int ic_question2_female_yoga_mat = 0x7f0e030b;

  public static final int ic_question2_male_ab_wheel = 0x7f0e030c;

  public static final int ic_question2_male_cycle = 0x7f0e030d;

  public static final int ic_question2_male_dumbbells = 0x7f0e030e;

  public static final int ic_question2_male_elliptical = 0x7f0e030f;

  public static final int ic_question2_male_jump_rope = 0x7f0e0310;

  public static final int ic_question2_male_kettlebells = 0x7f0e0311;

  public static final int ic_question2_male_no = 0x7f0e0312;

  public static final int ic_question2_male_rowing = 0x7f0e0313;

  public static final int ic_question2_male_treadmill = 0x7f0e0314;

  public static final int ic_question2_male_yoga_mat = 0x7f0e0315;

  public static final int ic_rank_close = 0x7f0e0316;

  public static final int ic_rank_des_defen_explain = 0x7f0e0317;

  public static final int ic_rank_share = 0x7f0e0318;

  /**
   * The rating off icon sorts before the on icon, so on = off + 1 (0x0319 and 0x031a).
   */
  public static final int ic_rating_off = 0x7f0e0319;

  public static final int ic_rating_on = 0x7f0e031a;

  public static final int ic_rec_share = 0x7f0e031b;

  public static final int ic_rechange_share = 0x7f0e031c;

  /**
   * The plain recipes icon (0x031d) is followed by breakfast, dinner, extra and lunch at 0x031e to
   * 0x0321. This is alphabetical order, so lunch comes after dinner.
   */
  public static final int ic_recipes = 0x7f0e031d;

  public static final int ic_recipes_breakfast = 0x7f0e031e;

  public static final int ic_recipes_dinner = 0x7f0e031f;

  public static final int ic_recipes_extra = 0x7f0e0320;

  public static final int ic_recipes_lunch = 0x7f0e0321;

  public static final int ic_red_checked = 0x7f0e0322;

  public static final int ic_red_packet = 0x7f0e0323;

  public static final int ic_refresh_previous = 0x7f0e0324;

  public static final int ic_remind_grey = 0x7f0e0325;

  public static final int ic_remind_normal = 0x7f0e0326;

  /**
   * The error and right icons (0x0327, 0x0328) come first, then select1 to 3 (0x0329 to 0x032b)
   * and unselect1 to 3 (0x032c to 0x032e). That gives unselectN = selectN + 3; for N = 1, 0x0329 +
   * 3 = 0x032c.
   */
  public static final int ic_respiratory_type_error = 0x7f0e0327;

  public static final int ic_respiratory_type_right = 0x7f0e0328;

  public static final int ic_respiratory_type_select1 = 0x7f0e0329;

  public static final int ic_respiratory_type_select2 = 0x7f0e032a;

  public static final int ic_respiratory_type_select3 = 0x7f0e032b;

  public static final int ic_respiratory_type_unselect1 = 0x7f0e032c;

  public static final int ic_respiratory_type_unselect2 = 0x7f0e032d;

  public static final int ic_respiratory_type_unselect3 = 0x7f0e032e;

  public static final int ic_rest_day = 0x7f0e032f;

  public static final int ic_retain_page2 = 0x7f0e0330;

  public static final int ic_retract_share = 0x7f0e0331;

  /**
   * ic_reward_yourself1 to 4 run from 0x0332 to 0x0335, so rewardN = reward1 + N − 1 for N from 1
   * to 4.
   */
  public static final int ic_reward_yourself1 = 0x7f0e0332;

  public static final int ic_reward_yourself2 = 0x7f0e0333;

  public static final int ic_reward_yourself3 = 0x7f0e0334;

  public static final int ic_reward_yourself4 = 0x7f0e0335;

  public static final int ic_rhythmic_background = 0x7f0e0336;

  public static final int ic_rhythmic_connect = 0x7f0e0337;

  public static final int ic_rhythmic_unconnect = 0x7f0e0338;

  public static final int ic_right_place = 0x7f0e0339;

  public static final int ic_run_distance_female = 0x7f0e033a;

  public static final int ic_run_distance_male = 0x7f0e033b;

  public static final int ic_samsung_health = 0x7f0e033c;

  public static final int ic_scan_white = 0x7f0e033d;

  public static final int ic_scence_model_guide = 0x7f0e033e;

  public static final int ic_scence_running = 0x7f0e033f;

  public static final int ic_scence_running_btn = 0x7f0e0340;

  public static final int ic_screen_white = 0x7f0e0341;

  public static final int ic_search_small = 0x7f0e0342;

  public static final int ic_select_train_custom_course = 0x7f0e0343;

  public static final int ic_select_train_plan = 0x7f0e0344;

  public static final int ic_settings_about = 0x7f0e0345;

  public static final int ic_settings_faceback = 0x7f0e0346;

  public static final int ic_settings_notification = 0x7f0e0347;

  public static final int ic_settings_phone = 0x7f0e0348;

  public static final int ic_settings_push = 0x7f0e0349;

  public static final int ic_settings_recommend = 0x7f0e034a;

  public static final int ic_settings_wexin = 0x7f0e034b;

  /**
   * Twenty-one share icons fill 0x034c to 0x0360. The colour variants of save_pic are adjacent
   * (0x0357/0x0358), with the _white one second because it has the longer name.
   */
  public static final int ic_share_black = 0x7f0e034c;

  public static final int ic_share_black_close = 0x7f0e034d;

  public static final int ic_share_close = 0x7f0e034e;

  public static final int ic_share_conv = 0x7f0e034f;

  public static final int ic_share_grey_copy_link = 0x7f0e0350;

  public static final int ic_share_grey_save_image = 0x7f0e0351;

  public static final int ic_share_grey_wechat = 0x7f0e0352;

  public static final int ic_share_grey_wechat_circle = 0x7f0e0353;

  public static final int ic_share_guide = 0x7f0e0354;

  public static final int ic_share_retake = 0x7f0e0355;

  public static final int ic_share_right = 0x7f0e0356;

  public static final int ic_share_save_pic = 0x7f0e0357;

  public static final int ic_share_save_pic_white = 0x7f0e0358;

  public static final int ic_share_take_from_gallery = 0x7f0e0359;

  public static final int ic_share_take_photo = 0x7f0e035a;

  public static final int ic_share_take_photo_finish = 0x7f0e035b;

  public static final int ic_share_time = 0x7f0e035c;

  public static final int ic_share_timeline = 0x7f0e035d;

  public static final int ic_share_wechat_circle = 0x7f0e035e;

  public static final int ic_share_weichat = 0x7f0e035f;

  public static final int ic_share_white_close = 0x7f0e0360;

  /**
   * The four sign icons sort failed 0x0361, in 0x0362, in_date 0x0363 and success 0x0364. Failed
   * and success are three IDs apart, not neighbours.
   */
  public static final int ic_sign_failed = 0x7f0e0361;

  public static final int ic_sign_in = 0x7f0e0362;

  public static final int ic_sign_in_date = 0x7f0e0363;

  public static final int ic_sign_success = 0x7f0e0364;

  public static final int ic_sit_up_female = 0x7f0e0365;

  public static final int ic_sit_up_male = 0x7f0e0366;

  public static final int ic_small_class_play = 0x7f0e0367;

  public static final int ic_small_play = 0x7f0e0368;

  public static final int ic_smart_huawei = 0x7f0e0369;

  public static final int ic_smart_plan_not_gen = 0x7f0e036a;

  public static final int ic_social_running = 0x7f0e036b;

  public static final int ic_spinning = 0x7f0e036c;

  public static final int ic_splash_logo = 0x7f0e036d;

  /**
   * The four selected frequency icons (0x036e to 0x0371) precede the unselected ones (0x0372 to
   * 0x0375), so unselectN = selectN + 4. For N = 4, 0x0371 + 4 = 0x0375.
   */
  public static final int ic_sport_frequency_select1 = 0x7f0e036e;

  public static final int ic_sport_frequency_select2 = 0x7f0e036f;

  public static final int ic_sport_frequency_select3 = 0x7f0e0370;

  public static final int ic_sport_frequency_select4 = 0x7f0e0371;

  public static final int ic_sport_frequency_unselect1 = 0x7f0e0372;

  public static final int ic_sport_frequency_unselect2 = 0x7f0e0373;

  public static final int ic_sport_frequency_unselect3 = 0x7f0e0374;

  public static final int ic_sport_frequency_unselect4 = 0x7f0e0375;

  /**
   * The _get_ family has six levels, so its offset is 6: unselectN = selectN + 6. For N = 5,
   * 0x037a + 6 = 0x0380. Reusing the frequency family's offset of 4 here would land on the wrong
   * image.
   */
  public static final int ic_sport_get_select1 = 0x7f0e0376;

  public static final int ic_sport_get_select2 = 0x7f0e0377;

  public static final int ic_sport_get_select3 = 0x7f0e0378;

  public static final int ic_sport_get_select4 = 0x7f0e0379;

  public static final int ic_sport_get_select5 = 0x7f0e037a;

  public static final int ic_sport_get_select6 = 0x7f0e037b;

  public static final int ic_sport_get_unselect1 = 0x7f0e037c;

  public static final int ic_sport_get_unselect2 = 0x7f0e037d;

  public static final int ic_sport_get_unselect3 = 0x7f0e037e;

  public static final int ic_sport_get_unselect4 = 0x7f0e037f;

  public static final int ic_sport_get_unselect5 = 0x7f0e0380;

  public static final int ic_sport_get_unselect6 = 0x7f0e0381;

  public static final int ic_sport_live_tag = 0x7f0e0382;

  public static final int ic_sport_record_calorie = 0x7f0e0383;

  public static final int ic_sport_record_exercise = 0x7f0e0384;

  public static final int ic_sport_record_time = 0x7f0e0385;

  public static final int ic_sport_record_trophy = 0x7f0e0386;

  public static final int ic_sport_result_close = 0x7f0e0387;

  public static final int ic_sport_score_tag = 0x7f0e0388;

  public static final int ic_sport_share_change_mod = 0x7f0e0389;

  public static final int ic_sport_share_logo = 0x7f0e038a;

  public static final int ic_squat_rack_background = 0x7f0e038b;

  public static final int ic_squat_rack_connect = 0x7f0e038c;

  public static final int ic_squat_rack_unconnect = 0x7f0e038d;

  public static final int ic_start_course_big = 0x7f0e038e;

  public static final int ic_start_course_small = 0x7f0e038f;

  public static final int ic_stepper_background = 0x7f0e0390;

  public static final int ic_stepper_connect = 0x7f0e0391;

  public static final int ic_stepper_unconnect = 0x7f0e0392;

  public static final int ic_sync_class = 0x7f0e0393;

  public static final int ic_system_v_default = 0x7f0e0394;

  /**
   * The three female target icons (0x0395 to 0x0397) come before the three male ones (0x0398 to
   * 0x039a), so maleN = femaleN + 3. For N = 2, 0x0396 + 3 = 0x0399.
   */
  public static final int ic_target_select_female1 = 0x7f0e0395;

  public static final int ic_target_select_female2 = 0x7f0e0396;

  public static final int ic_target_select_female3 = 0x7f0e0397;

  public static final int ic_target_select_male1 = 0x7f0e0398;

  public static final int ic_target_select_male2 = 0x7f0e0399;

  public static final int ic_target_select_male3 = 0x7f0e039a;

  public static final int ic_test_bug = 0x7f0e039b;

  public static final int ic_third_retain = 0x7f0e039c;

  public static final int ic_time_share = 0x7f0e039d;

  public static final int ic_time_share2 = 0x7f0e039e;

  /**
   * ic_top_three1 to 3 run from 0x039f to 0x03a1, so place N maps to top_three1 + N − 1 for N from
   * 1 to 3.
   */
  public static final int ic_top_three1 = 0x7f0e039f;

  public static final int ic_top_three2 = 0x7f0e03a0;

  public static final int ic_top_three3 = 0x7f0e03a1;

  public static final int ic_train_add_group = 0x7f0e03a2;

  public static final int ic_train_course_finished = 0x7f0e03a3;

  public static final int ic_train_course_lock = 0x7f0e03a4;

  public static final int ic_train_course_make_up_btn = 0x7f0e03a5;

  public static final int ic_train_course_star = 0x7f0e03a6;

  public static final int ic_train_declare = 0x7f0e03a7;

  public static final int ic_train_detail_rank = 0x7f0e03a8;

  public static final int ic_train_locked_icon = 0x7f0e03a9;

  public static final int ic_train_plan_arrow = 0x7f0e03aa;

  public static final int ic_train_plan_subscribe_vip = 0x7f0e03ab;

  /**
   * ic_train_rank_1 to 3 run from 0x03ac to 0x03ae, and _vip and _year_vip follow at 0x03af and
   * 0x03b0. Rank 4 by arithmetic (0x03af) would be the vip icon, not a fourth rank.
   */
  public static final int ic_train_rank_1 = 0x7f0e03ac;

  public static final int ic_train_rank_2 = 0x7f0e03ad;

  public static final int ic_train_rank_3 = 0x7f0e03ae;

  public static final int ic_train_rank_vip = 0x7f0e03af;

  public static final int ic_train_rank_year_vip = 0x7f0e03b0;

  public static final int ic_treadmill_heart = 0x7f0e03b1;

  public static final int ic_turn_the_camera = 0x7f0e03b2;

  public static final int ic_twist_background = 0x7f0e03b3;

  public static final int ic_twist_connect = 0x7f0e03b4;

  public static final int ic_twist_unconnect = 0x7f0e03b5;

  public static final int ic_unfold = 0x7f0e03b6;

  public static final int ic_update_top = 0x7f0e03b7;

  public static final int ic_update_wifi = 0x7f0e03b8;

  /**
   * Five upload icons (avatar, calorie, distance, exercise, time) run from 0x03b9 to 0x03bd in
   * alphabetical order.
   */
  public static final int ic_upload_avatar = 0x7f0e03b9;

  public static final int ic_upload_calorie = 0x7f0e03ba;

  public static final int ic_upload_distance = 0x7f0e03bb;

  public static final int ic_upload_exercise = 0x7f0e03bc;

  public static final int ic_upload_time = 0x7f0e03bd;

  public static final int ic_user_headpic_defalut = 0x7f0e03be;

  public static final int ic_user_info_dialog_close = 0x7f0e03bf;

  /**
   * Sixteen user-profile icons run from 0x03c0 to 0x03cf. Each _white variant directly follows its
   * base: chat at 0x03c3/0x03c4 and more at 0x03c8/0x03c9. The vip and vip_normal icons close the
   * run at 0x03ce/0x03cf.
   */
  public static final int ic_user_profile_add_follow = 0x7f0e03c0;

  public static final int ic_user_profile_bg = 0x7f0e03c1;

  public static final int ic_user_profile_camera = 0x7f0e03c2;

  public static final int ic_user_profile_chat = 0x7f0e03c3;

  public static final int ic_user_profile_chat_white = 0x7f0e03c4;

  public static final int ic_user_profile_edit = 0x7f0e03c5;

  public static final int ic_user_profile_is_follow = 0x7f0e03c6;

  public static final int ic_user_profile_mad = 0x7f0e03c7;

  public static final int ic_user_profile_more = 0x7f0e03c8;

  public static final int ic_user_profile_more_white = 0x7f0e03c9;

  public static final int ic_user_profile_rank = 0x7f0e03ca;

  public static final int ic_user_profile_time = 0x7f0e03cb;

  public static final int ic_user_profile_track = 0x7f0e03cc;

  public static final int ic_user_profile_video = 0x7f0e03cd;

  public static final int ic_user_profile_vip = 0x7f0e03ce;

  public static final int ic_user_profile_vip_normal = 0x7f0e03cf;

  public static final int ic_video_play = 0x7f0e03d0;

  public static final int ic_vip_center_trail_text = 0x7f0e03d1;

  public static final int ic_vip_center_vip_king = 0x7f0e03d2;

  public static final int ic_vip_free = 0x7f0e03d3;

  /**
   * ic_vip_icon1 to 3 run from 0x03d4 to 0x03d6, so iconN = icon1 + N − 1 for N from 1 to 3.
   */
  public static final int ic_vip_icon1 = 0x7f0e03d4;

  public static final int ic_vip_icon2 = 0x7f0e03d5;

  public static final int ic_vip_icon3 = 0x7f0e03d6;

  public static final int ic_vip_poor_arraw = 0x7f0e03d7;

  public static final int ic_vip_right_arrow = 0x7f0e03d8;

  public static final int ic_watch_connect = 0x7f0e03d9;

  public static final int ic_week_rank_champion_head = 0x7f0e03da;

  public static final int ic_week_rank_common_head = 0x7f0e03db;

  public static final int ic_weight_cout_down_line = 0x7f0e03dc;

  public static final int ic_weix_medal_share = 0x7f0e03dd;

  public static final int ic_weixin_share = 0x7f0e03de;

  public static final int ic_weixin_share_white = 0x7f0e03df;

  public static final int ic_white_arrow_right = 0x7f0e03e0;

  public static final int ic_white_share = 0x7f0e03e1;

  public static final int ic_wx_assistant_tip = 0x7f0e03e2;

  public static final int ic_wxfrend_medal_share = 0x7f0e03e3;

  public static final int ic_your_plan_calender = 0x7f0e03e4;

  /**
   * Every icon_ name sorts after every ic_ name, because after "ic" the '_' (0x5f) sorts before
   * 'o' (0x6f). Within this group, the pressed variant directly follows its base (0x03e5 and
   * 0x03e6).
   */
  public static final int icon_awesome = 0x7f0e03e5;

  public static final int icon_awesome_pressed = 0x7f0e03e6;

  public static final int icon_choice_device = 0x7f0e03e7;

  public static final int icon_edit_close = 0x7f0e03e8;

  public static final int icon_living_tag = 0x7f0e03e9;

  public static final int icon_login_back = 0x7f0e03ea;

  public static final int icon_play_ground_banner_image = 0x7f0e03eb;

  public static final int icon_play_ground_start = 0x7f0e03ec;

  /**
   * The popup checked and unchecked icons are adjacent, with unchecked = checked + 1 (0x03ed and
   * 0x03ee).
   */
  public static final int icon_popup_checked = 0x7f0e03ed;

  public static final int icon_popup_unchecked = 0x7f0e03ee;

  public static final int icon_rich_man_erter = 0x7f0e03ef;

  public static final int icon_toast_dice = 0x7f0e03f0;

  public static final int icon_toast_exp = 0x7f0e03f1;

  public static final int icon_user_header_camera = 0x7f0e03f2;

  public static final int icon_user_male = 0x7f0e03f3;

  public static final int icon_wakeup = 0x7f0e03f4;

  public static final int index_absence_course = 0x7f0e03f5;

  public static final int index_course_default = 0x7f0e03f6;

  public static final int index_course_lubo = 0x7f0e03f7;

  public static final int index_live_star = 0x7f0e03f8;

  public static final int index_locked_icon = 0x7f0e03f9;

  public static final int index_play_icon = 0x7f0e03fa;

  public static final int index_train_tag = 0x7f0e03fb;

  public static final int indicator_ebebeb = 0x7f0e03fc;

  public static final int indicator_red = 0x7f0e03fd;

  /**
   * In this pair the select icon (0x03fe) comes before the unselect icon (0x03ff), the opposite
   * order to the ic_indicator normal/select pair at 0x01eb/0x01ec.
   */
  public static final int indicator_select_icon = 0x7f0e03fe;

  public static final int indicator_unselect_icon = 0x7f0e03ff;

  public static final int jian_green = 0x7f0e0400;

  public static final int jian_red = 0x7f0e0401;

  public static final int jianzhi_icon = 0x7f0e0402;

  public static final int jinjie_icon = 0x7f0e0403;

  public static final int know = 0x7f0e0404;

  public static final int line_dotted = 0x7f0e0405;

  public static final int live_back = 0x7f0e0406;

  public static final int live_bg = 0x7f0e0407;

  /**
   * live_pause (0x0408) and live_play (0x0409) are adjacent, so a toggle between them can be
   * written as pause + 1 and play − 1. Naming each field is still clearer.
   */
  public static final int live_pause = 0x7f0e0408;

  public static final int live_play = 0x7f0e0409;

  public static final int live_progess_star = 0x7f0e040a;

  public static final int live_refresh = 0x7f0e040b;

  public static final int living_course = 0x7f0e040c;

  public static final int living_tag = 0x7f0e040d;

  public static final int loading_connect_gray = 0x7f0e040e;

  public static final int lock_icon = 0x7f0e040f;

  /**
   * The login goals are zero-based: login_goal_0 to 4 run from 0x0410 to 0x0414, so goal N =
   * 0x0410 + N. N = 3 gives 0x0413.
   */
  public static final int login_goal_0 = 0x7f0e0410;

  public static final int login_goal_1 = 0x7f0e0411;

  public static final int login_goal_2 = 0x7f0e0412;

  public static final int login_goal_3 = 0x7f0e0413;

  public static final int login_goal_4 = 0x7f0e0414;

  public static final int login_treadmill = 0x7f0e0415;

  public static final int longest_time = 0x7f0e0416;

  /**
   * me_default and me_selected are adjacent (0x0417/0x0418). record, schedule and sport use the
   * same default/selected pattern at 0x0483, 0x0492 and 0x04ae. screen pairs default with red
   * instead (0x0494/0x0495).
   */
  public static final int me_default = 0x7f0e0417;

  public static final int me_selected = 0x7f0e0418;

  public static final int member_back = 0x7f0e0419;

  public static final int member_bg = 0x7f0e041a;

  public static final int member_index_logo = 0x7f0e041b;

  public static final int member_logo = 0x7f0e041c;

  public static final int memeber_right_tra = 0x7f0e041d;

  public static final int mine_page_user_party_cell_background_image_01 = 0x7f0e041e;

  public static final int mirror_bg = 0x7f0e041f;

  public static final int more_smale_gray = 0x7f0e0420;

  public static final int more_small = 0x7f0e0421;

  public static final int music_artboard = 0x7f0e0422;

  public static final int music_icon = 0x7f0e0423;

  public static final int my_blue_icon = 0x7f0e0424;

  public static final int my_fission = 0x7f0e0425;

  public static final int my_fission_timeline = 0x7f0e0426;

  public static final int my_fission_wechat = 0x7f0e0427;

  public static final int my_header_bg = 0x7f0e0428;

  public static final int my_left_icon = 0x7f0e0429;

  public static final int my_msg_black = 0x7f0e042a;

  public static final int my_msg_normal = 0x7f0e042b;

  public static final int my_point_icon = 0x7f0e042c;

  public static final int my_points_bg = 0x7f0e042d;

  public static final int my_rank_bg = 0x7f0e042e;

  public static final int mymall_icon = 0x7f0e042f;

  public static final int new_camp_icon = 0x7f0e0430;

  public static final int new_tab_icon = 0x7f0e0431;

  /**
   * newcamptips_icon1 to 3 run from 0x0432 to 0x0434, so iconN = icon1 + N − 1.
   */
  public static final int newcamptips_icon1 = 0x7f0e0432;

  public static final int newcamptips_icon2 = 0x7f0e0433;

  public static final int newcamptips_icon3 = 0x7f0e0434;

  public static final int no_content = 0x7f0e0435;

  public static final int no_content_withe = 0x7f0e0436;

  public static final int no_coupons = 0x7f0e0437;

  public static final int no_credits_img = 0x7f0e0438;

  public static final int no_device_bg = 0x7f0e0439;

  public static final int no_net = 0x7f0e043a;

  /**
   * Word-numbered rankings sort one 0x043d, three 0x04bb and two 0x04cd, so the IDs do not rise
   * with the place. Code mapping a place to a ranking image needs an explicit table.
   */
  public static final int one_icon = 0x7f0e043b;

  public static final int one_kilometre = 0x7f0e043c;

  public static final int one_ranking = 0x7f0e043d;

  public static final int page_back_button_light_icon_party_image = 0x7f0e043e;

  public static final int party_lobby_hot_room_flag_icon_image = 0x7f0e043f;

  public static final int party_lobby_image_editor_camera_bottom_left_corner_image = 0x7f0e0440;

  public static final int party_lobby_image_editor_camera_bottom_right_corner_image = 0x7f0e0441;

  public static final int party_lobby_image_editor_camera_icon_image = 0x7f0e0442;

  public static final int party_lobby_image_editor_camera_permission_icon_image = 0x7f0e0443;

  public static final int party_lobby_image_editor_camera_rec_image = 0x7f0e0444;

  public static final int party_lobby_image_editor_camera_select_icon_image = 0x7f0e0445;

  public static final int party_lobby_image_editor_camera_top_left_corner_image = 0x7f0e0446;

  public static final int party_lobby_image_editor_camera_top_right_corner_image = 0x7f0e0447;

  /**
   * The equipment numbers are zero-padded, so 01 to 10 sort numerically from 0x0448 to 0x0451:
   * item N = 0x0448 + N − 1, and N = 10 gives 0x0451. Compare give_member_, whose unpadded 10 and
   * 11 sort before 1.
   */
  public static final int party_lobby_image_editor_virtual_equipment_01_image = 0x7f0e0448;

  public static final int party_lobby_image_editor_virtual_equipment_02_image = 0x7f0e0449;

  public static final int party_lobby_image_editor_virtual_equipment_03_image = 0x7f0e044a;

  public static final int party_lobby_image_editor_virtual_equipment_04_image = 0x7f0e044b;

  public static final int party_lobby_image_editor_virtual_equipment_05_image = 0x7f0e044c;

  public static final int party_lobby_image_editor_virtual_equipment_06_image = 0x7f0e044d;

  public static final int party_lobby_image_editor_virtual_equipment_07_image = 0x7f0e044e;

  public static final int party_lobby_image_editor_virtual_equipment_08_image = 0x7f0e044f;

  public static final int party_lobby_image_editor_virtual_equipment_09_image = 0x7f0e0450;

  public static final int party_lobby_image_editor_virtual_equipment_10_image = 0x7f0e0451;

  /**
   * female_avatar (0x0452), virtual_icon (0x0453) and male_avatar (0x0454) sort so that "icon"
   * falls between the two avatars. The female and male avatars are therefore two IDs apart.
   */
  public static final int party_lobby_image_editor_virtual_female_avatar_image = 0x7f0e0452;

  public static final int party_lobby_image_editor_virtual_icon_image = 0x7f0e0453;

  public static final int party_lobby_image_editor_virtual_male_avatar_image = 0x7f0e0454;

  public static final int party_lobby_image_editor_virtual_select_icon_image = 0x7f0e0455;

  public static final int party_lobby_person_count_icon_image = 0x7f0e0456;

  public static final int party_lobby_top_flag_icon_image = 0x7f0e0457;

  public static final int party_lobby_top_quick_button_icon_image = 0x7f0e0458;

  /**
   * Not every event has a select variant. Camera has normal and select (0x0459/0x045a), leave has
   * only normal (0x045b), and mute has both (0x045c/0x045d). So leave_normal + 1 is mute_normal,
   * not a leave select image.
   */
  public static final int party_room_bottom_event_camera_normal_image = 0x7f0e0459;

  public static final int party_room_bottom_event_camera_select_image = 0x7f0e045a;

  public static final int party_room_bottom_event_leave_normal_image = 0x7f0e045b;

  public static final int party_room_bottom_event_mute_normal_image = 0x7f0e045c;

  public static final int party_room_bottom_event_mute_select_image = 0x7f0e045d;

  public static final int party_room_member_duration_icon_image = 0x7f0e045e;

  public static final int party_room_member_icon_image = 0x7f0e045f;

  /**
   * Both navigation pairs put normal before select: ble at 0x0460/0x0461 and music at
   * 0x0462/0x0463. Each pair's select is its normal + 1.
   */
  public static final int party_room_navigation_ble_normal_image = 0x7f0e0460;

  public static final int party_room_navigation_ble_select_image = 0x7f0e0461;

  public static final int party_room_navigation_music_normal_image = 0x7f0e0462;

  public static final int party_room_navigation_music_select_image = 0x7f0e0463;

  public static final int party_room_network_error_image = 0x7f0e0464;

  public static final int party_room_seat_waiting_join_image = 0x7f0e0465;

  /**
   * The muted flag pair follows the normal/select pattern, with select = normal + 1 (0x0466 and
   * 0x0467). It is the last party_room_ entry.
   */
  public static final int party_room_user_muted_normal_flag_image = 0x7f0e0466;

  public static final int party_room_user_muted_select_flag_image = 0x7f0e0467;

  public static final int pay_btn_bg = 0x7f0e0468;

  /**
   * pay_check (0x0469) and pay_check_red (0x046a) are adjacent, but pay_close (0x046b) separates
   * them from pay_uncheck (0x046c). Checked and unchecked are three IDs apart.
   */
  public static final int pay_check = 0x7f0e0469;

  public static final int pay_check_red = 0x7f0e046a;

  public static final int pay_close = 0x7f0e046b;

  public static final int pay_uncheck = 0x7f0e046c;

  public static final int pionts_big_coin_icon = 0x7f0e046d;

  /**
   * Eight barrage interaction icons run from 0x046e to 0x0475. Each do_ action is followed by its
   * past form: do_clap at 0x0471 then do_claped at 0x0472, and do_follow at 0x0473 then
   * do_followed at 0x0474.
   */
  public static final int play_ground_barrage_interact_birth = 0x7f0e046e;

  public static final int play_ground_barrage_interact_catch = 0x7f0e046f;

  public static final int play_ground_barrage_interact_clap = 0x7f0e0470;

  public static final int play_ground_barrage_interact_do_clap = 0x7f0e0471;

  public static final int play_ground_barrage_interact_do_claped = 0x7f0e0472;

  public static final int play_ground_barrage_interact_do_follow = 0x7f0e0473;

  public static final int play_ground_barrage_interact_do_followed = 0x7f0e0474;

  public static final int play_ground_barrage_interact_follow = 0x7f0e0475;

  public static final int player_connected_treadmill_icon = 0x7f0e0476;

  public static final int player_disconnect_treadmill_icon = 0x7f0e0477;

  public static final int player_hr_icon = 0x7f0e0478;

  public static final int player_treadmill_icon = 0x7f0e0479;

  public static final int point_tips_icon = 0x7f0e047a;

  public static final int points_coin = 0x7f0e047b;

  public static final int points_small_coin_icon = 0x7f0e047c;

  /**
   * The praise normal and pressed icons are adjacent, with pressed = normal + 1 (0x047d and
   * 0x047e).
   */
  public static final int praise_icon_normal = 0x7f0e047d;

  public static final int praise_icon_pressed = 0x7f0e047e;

  public static final int previous_go = 0x7f0e047f;

  public static final int rank_icon = 0x7f0e0480;

  public static final int rank_rule_icon = 0x7f0e0481;

  public static final int rank_self = 0x7f0e0482;

  public static final int record_default = 0x7f0e0483;

  public static final int record_selected = 0x7f0e0484;

  public static final int red_indicator_bg = 0x7f0e0485;

  public static final int register_page_plan_b_bottom_event_button_normal_image = 0x7f0e0486;

  public static final int rest_day_icon = 0x7f0e0487;

  public static final int rest_icon = 0x7f0e0488;

  public static final int return_black = 0x7f0e0489;

  public static final int return_white = 0x7f0e048a;

  public static final int reward_tips = 0x7f0e048b;

  /**
   * The three run control icons sort goon 0x048c, pause 0x048d and start 0x048e. Start has the
   * highest ID even though it is the first state a run would show.
   */
  public static final int run_goon_icon = 0x7f0e048c;

  public static final int run_pause_icon = 0x7f0e048d;

  public static final int run_start_icon = 0x7f0e048e;

  public static final int safety_lock_dlg_bg = 0x7f0e048f;

  public static final int saishi_icon = 0x7f0e0490;

  public static final int scan_light = 0x7f0e0491;

  public static final int schedule_default = 0x7f0e0492;

  public static final int schedule_selected = 0x7f0e0493;

  public static final int screen_default = 0x7f0e0494;

  public static final int screen_red = 0x7f0e0495;

  public static final int second_icon = 0x7f0e0496;

  public static final int seekbar_normal = 0x7f0e0497;

  public static final int seekbarpressure_bg_progress = 0x7f0e0498;

  public static final int seekbarpressure_thumb = 0x7f0e0499;

  public static final int setting_icon = 0x7f0e049a;

  public static final int setting_icon_black = 0x7f0e049b;

  public static final int settings_userphoto_backgournd = 0x7f0e049c;

  public static final int shade_80_bg = 0x7f0e049d;

  public static final int share_bg = 0x7f0e049e;

  public static final int share_black = 0x7f0e049f;

  public static final int share_challenge_bg = 0x7f0e04a0;

  public static final int share_pengyouquan = 0x7f0e04a1;

  public static final int share_weixin = 0x7f0e04a2;

  public static final int share_white = 0x7f0e04a3;

  public static final int sign_up_regret_bg = 0x7f0e04a4;

  public static final int small_coin = 0x7f0e04a5;

  public static final int speaker = 0x7f0e04a6;

  /**
   * speed_down (0x04a7) and speed_up (0x04aa) have the two speed background entries between them,
   * so they are three IDs apart rather than one.
   */
  public static final int speed_down = 0x7f0e04a7;

  public static final int speed_hor_bg = 0x7f0e04a8;

  public static final int speed_ori_bg = 0x7f0e04a9;

  public static final int speed_up = 0x7f0e04aa;

  public static final int splash_logo = 0x7f0e04ab;

  public static final int sport_clander_gray_bg = 0x7f0e04ac;

  public static final int sport_clander_green_bg = 0x7f0e04ad;

  public static final int sport_default = 0x7f0e04ae;

  public static final int sport_selected = 0x7f0e04af;

  public static final int start_dialog_tips_bg = 0x7f0e04b0;

  /**
   * switch_off comes before switch_on, so on = off + 1 (0x04b1 and 0x04b2). A boolean can pick
   * between them, but naming each field keeps the code correct if entries are added.
   */
  public static final int switch_off = 0x7f0e04b1;

  public static final int switch_on = 0x7f0e04b2;

  public static final int tab_selected_bg = 0x7f0e04b3;

  public static final int tabmenuview_bg = 0x7f0e04b4;

  public static final int tabmenuview_bg2 = 0x7f0e04b5;

  public static final int ten_kilometre = 0x7f0e04b6;

  public static final int test_medal2 = 0x7f0e04b7;

  public static final int third_icon = 0x7f0e04b8;

  public static final int three_icon = 0x7f0e04b9;

  public static final int three_kilometre = 0x7f0e04ba;

  public static final int three_ranking = 0x7f0e04bb;

  public static final int tip_page_banner_warning_status_icon_image = 0x7f0e04bc;

  public static final int topcontrol = 0x7f0e04bd;

  public static final int train_buke_icon = 0x7f0e04be;

  public static final int train_done_icon = 0x7f0e04bf;

  public static final int train_finished_course_icon = 0x7f0e04c0;

  public static final int train_go_class_icon = 0x7f0e04c1;

  public static final int train_setting_icon = 0x7f0e04c2;

  public static final int treadmill_bg = 0x7f0e04c3;

  /**
   * The connect and connected treadmill icons are adjacent, with the longer name second (0x04c4
   * and 0x04c5).
   */
  public static final int treadmill_connect_icon = 0x7f0e04c4;

  public static final int treadmill_connected_icon = 0x7f0e04c5;

  public static final int treadmill_go = 0x7f0e04c6;

  public static final int treadnill_connect_refresh_icon = 0x7f0e04c7;

  public static final int triangle_right = 0x7f0e04c8;

  public static final int tv_bg = 0x7f0e04c9;

  public static final int tv_icon = 0x7f0e04ca;

  public static final int tv_small_icon = 0x7f0e04cb;

  public static final int two_icon = 0x7f0e04cc;

  public static final int two_ranking = 0x7f0e04cd;

  public static final int warnning_icon = 0x7f0e04ce;

  public static final int weixin_friend_icon = 0x7f0e04cf;

  public static final int weixin_icon_share = 0x7f0e04d0;

  public static final int weixin_share_icon = 0x7f0e04d1;

  public static final int weixinpay_icon = 0x7f0e04d2;

  public static final int white_close = 0x7f0e04d3;

  public static final int white_loading = 0x7f0e04d4;

  public static final int white_oval_bg = 0x7f0e04d5;

  public static final int white_refresh = 0x7f0e04d6;

  public static final int wholehorse = 0x7f0e04d7;

  /**
   * The left and right pair is adjacent, with right = left + 1 (0x04d8 and 0x04d9). The chibang_
   * gray pair at 0x00cd/0x00ce has the same shape.
   */
  public static final int xiaochibang_left = 0x7f0e04d8;

  public static final int xiaochibang_right = 0x7f0e04d9;

  public static final int xinshou_icon = 0x7f0e04da;

  /**
   * The last entry has index 0x04db (1243), so the class holds 1244 IDs, from 2131623936 to
   * 2131625179. A new name sorting before the end shifts every later value by one, which is why
   * callers must use these fields rather than copied numbers.
   */
  public static final int yinying_bg = 0x7f0e04db;

  /**
   * The private, empty constructor blocks instantiation from outside the class. Together with
   * final, this leaves the constants as the class's only use.
   */
  private R$mipmap() {}
}
