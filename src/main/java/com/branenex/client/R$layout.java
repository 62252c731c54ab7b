/*
 * Gives each of 1142 layout names a fixed int identifier, so other code can refer to a layout by a
 * named constant instead of a bare number. All values share the upper half 0x7f0c, and the lower
 * 16 bits count up from 0x0000 to 0x0475 in steps of one. The order follows the names sorted by
 * character code, so '_' (0x5F) sorts after digits and before lowercase letters. No state is kept
 * and no call order applies: every member is a compile-time constant that can be read with no
 * setup. Adding or removing a name while keeping this order renumbers every constant that follows
 * it.
 */
package com.branenex.client;

/**
 * Declared final with only a private constructor, so it cannot be subclassed or instantiated and
 * serves only as a namespace. Any access is a static read such as R$layout.activity_main, which
 * yields 0x7f0c006c, or 2131492972 in decimal.
 */
public final class R$layout {
  /**
   * Index 0 and the base of the whole run: 0x7f0c0000 is 127·16777216 + 12·65536 = 2131492864.
   * Names starting with '_' come before every name starting with a letter, because '_' is 0x5F and
   * 'a' is 0x61. Every value here is a positive int, since the largest, 0x7f0c0475, is still below
   * 2^31.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Index 1. This name has the previous one as an exact prefix and is longer, so it sorts right
   * after it. The same rule orders every pair below where one name extends another.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  /**
   * Index 6. "_xpopup_bubble" sorts after "_xpopup_bottom" because 'u' (0x75) beats 'o' (0x6F) at
   * the ninth character. At the eighth character both names have 'b', so the tie is broken only at
   * the ninth.
   */
  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  /**
   * Index 16 (0x10), the last of the 17 names that begin with an underscore. Seventeen values,
   * 0x00 through 0x10, are used before the first name that starts with a letter.
   */
  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * Index 17 (0x11), the first name that starts with a letter. Each constant equals 0x7f0c0000
   * plus the number of names that sort before it. Here 17 names precede this one, so the value is
   * 0x7f0c0011.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  /**
   * Index 26 (0x1a). It sits between the names ending "button_bar_material" (0x19) and
   * "title_material" (0x1b), because at the first differing character 'b' < 'm' < 't'.
   */
  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  /**
   * Index 41 (0x29). The digit in "icons_2line" only matters against names sharing the prefix
   * "abc_search_dropdown_item_icons_", and there are none here. The ordering is decided earlier,
   * at "abc_search_d" versus "abc_search_v", so this name precedes abc_search_view at 0x2a.
   */
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * Index 45 (0x2d). "action_bar" follows every "abc_" name because the second characters compare
   * as 'b' (0x62) < 'c' (0x63). That holds even though "abc_tooltip" looks alphabetically later by
   * its tail.
   */
  public static final int action_bar = 0x7f0c002d;

  /**
   * Index 46 (0x2e). "action_bar" is a prefix of "action_bar_with_close", so the shorter name
   * takes 0x2d and this one 0x2e.
   */
  public static final int action_bar_with_close = 0x7f0c002e;

  /**
   * Index 47 (0x2f), the first of the names beginning "activity_". It follows
   * action_bar_with_close because "acti" beats "acti" only at the fifth character: 'o' (0x6F) <
   * 'v' (0x76).
   */
  public static final int activity_about = 0x7f0c002f;

  public static final int activity_achievement_details = 0x7f0c0030;

  public static final int activity_album = 0x7f0c0031;

  public static final int activity_base = 0x7f0c0032;

  public static final int activity_base_tab = 0x7f0c0033;

  public static final int activity_best_result = 0x7f0c0034;

  public static final int activity_bike_line_con = 0x7f0c0035;

  public static final int activity_ble_auth_list = 0x7f0c0036;

  public static final int activity_ble_pay = 0x7f0c0037;

  public static final int activity_blue_screen = 0x7f0c0038;

  public static final int activity_camps_list = 0x7f0c0039;

  public static final int activity_card_detail = 0x7f0c003a;

  public static final int activity_challenge = 0x7f0c003b;

  /**
   * Index 60 (0x3c). It comes before activity_citylist (0x3d) even though "city_list" and
   * "citylist" read alike. At the fourteenth character the characters are '_' (0x5F) and 'l'
   * (0x6C), and the underscore is smaller.
   */
  public static final int activity_city_list_select = 0x7f0c003c;

  /**
   * Index 61 (0x3d), one above the "city_list_select" entry for the reason given there. If both
   * names were ever merged into one, every later constant would drop by one, from 0x3e upward.
   */
  public static final int activity_citylist = 0x7f0c003d;

  public static final int activity_coach_details = 0x7f0c003e;

  public static final int activity_content = 0x7f0c003f;

  public static final int activity_course_detail = 0x7f0c0040;

  public static final int activity_course_evaluation = 0x7f0c0041;

  public static final int activity_course_filter = 0x7f0c0042;

  /**
   * Index 67 (0x43). The next constant, 0x44, extends this name with "_red_packet", and a name
   * always sorts right before any longer name it prefixes. So this pair stays adjacent.
   */
  public static final int activity_course_finish = 0x7f0c0043;

  public static final int activity_course_finish_red_packet = 0x7f0c0044;

  /**
   * Index 69 (0x45). "activity_cu" follows "activity_co" because 'u' (0x75) > 'o' (0x6F). That
   * places "current_discount" after every "course_" name above it.
   */
  public static final int activity_current_discount = 0x7f0c0045;

  public static final int activity_custom_train = 0x7f0c0046;

  public static final int activity_custom_train_before = 0x7f0c0047;

  public static final int activity_custom_train_change_course = 0x7f0c0048;

  public static final int activity_custom_train_free_commit_before = 0x7f0c0049;

  public static final int activity_custom_train_preview = 0x7f0c004a;

  public static final int activity_custom_train_preview_free = 0x7f0c004b;

  public static final int activity_custom_train_switch_course = 0x7f0c004c;

  public static final int activity_data_usage = 0x7f0c004d;

  /**
   * Index 78 (0x4e). The names "activity_debug", "activity_debug_test" and "activity_debug_test2"
   * each prefix the next one. They therefore take 0x4e, 0x4f and 0x50 in that order, a worked case
   * of the prefix-first rule.
   */
  public static final int activity_debug = 0x7f0c004e;

  public static final int activity_debug_test = 0x7f0c004f;

  /**
   * Index 80 (0x50). The trailing digit '2' (0x32) makes this name one character longer than the
   * 0x4f name, so it sorts immediately after that name rather than anywhere else.
   */
  public static final int activity_debug_test2 = 0x7f0c0050;

  public static final int activity_elective_assistant = 0x7f0c0051;

  public static final int activity_empower_layout = 0x7f0c0052;

  public static final int activity_endisable_service = 0x7f0c0053;

  public static final int activity_experience_cards_layout = 0x7f0c0054;

  public static final int activity_experience_records_layout = 0x7f0c0055;

  public static final int activity_filter_course_results = 0x7f0c0056;

  public static final int activity_free_sport = 0x7f0c0057;

  public static final int activity_global_payment = 0x7f0c0058;

  public static final int activity_goal_setting = 0x7f0c0059;

  public static final int activity_guide = 0x7f0c005a;

  public static final int activity_history_camp = 0x7f0c005b;

  public static final int activity_huawei_router = 0x7f0c005c;

  public static final int activity_huawei_watch = 0x7f0c005d;

  public static final int activity_image_crop = 0x7f0c005e;

  public static final int activity_image_grid = 0x7f0c005f;

  public static final int activity_image_preview = 0x7f0c0060;

  public static final int activity_intro_free_sport = 0x7f0c0061;

  public static final int activity_little_devices = 0x7f0c0062;

  public static final int activity_live_detail = 0x7f0c0063;

  public static final int activity_living_room = 0x7f0c0064;

  public static final int activity_living_table = 0x7f0c0065;

  public static final int activity_location = 0x7f0c0066;

  public static final int activity_login = 0x7f0c0067;

  public static final int activity_lottery_detail = 0x7f0c0068;

  public static final int activity_lottery_history = 0x7f0c0069;

  public static final int activity_lottery_home = 0x7f0c006a;

  public static final int activity_lottery_rule = 0x7f0c006b;

  /**
   * Index 108 (0x6c), so this field is 2131492864 + 108 = 2131492972 in decimal. Code holding that
   * int refers to the same entry as code holding R$layout.activity_main.
   */
  public static final int activity_main = 0x7f0c006c;

  public static final int activity_makeup = 0x7f0c006d;

  public static final int activity_medal_share = 0x7f0c006e;

  public static final int activity_medals = 0x7f0c006f;

  public static final int activity_medals_detail = 0x7f0c0070;

  public static final int activity_medals_preview = 0x7f0c0071;

  public static final int activity_mirror_blue_screen = 0x7f0c0072;

  public static final int activity_mirror_control = 0x7f0c0073;

  public static final int activity_model_detail = 0x7f0c0074;

  public static final int activity_model_list = 0x7f0c0075;

  public static final int activity_motion_record = 0x7f0c0076;

  public static final int activity_music_sheet = 0x7f0c0077;

  public static final int activity_my_equipment = 0x7f0c0078;

  public static final int activity_my_points = 0x7f0c0079;

  public static final int activity_new_debug = 0x7f0c007a;

  public static final int activity_new_message_center = 0x7f0c007b;

  public static final int activity_new_sport_result_share = 0x7f0c007c;

  public static final int activity_new_user_edit = 0x7f0c007d;

  public static final int activity_notice = 0x7f0c007e;

  public static final int activity_oppo_router = 0x7f0c007f;

  /**
   * Index 128 (0x80), where the low byte first sets its top bit. It is still a small positive
   * offset, because the full int's sign comes from the 0x7f byte and not from the low byte.
   */
  public static final int activity_overview_plan = 0x7f0c0080;

  /**
   * Index 129 (0x81). It extends the 0x80 name with "_promotion", so the two stay next to each
   * other.
   */
  public static final int activity_overview_plan_promotion = 0x7f0c0081;

  public static final int activity_party_lobby = 0x7f0c0082;

  public static final int activity_party_room = 0x7f0c0083;

  public static final int activity_pay = 0x7f0c0084;

  public static final int activity_philips_factory_ble = 0x7f0c0085;

  public static final int activity_philips_mode_choice = 0x7f0c0086;

  public static final int activity_philips_mode_list = 0x7f0c0087;

  public static final int activity_philips_rhythmic_auto_mode_list = 0x7f0c0088;

  public static final int activity_philips_rhythmic_mode_list = 0x7f0c0089;

  public static final int activity_philips_scan = 0x7f0c008a;

  public static final int activity_philips_set_target = 0x7f0c008b;

  public static final int activity_philips_splash_once = 0x7f0c008c;

  public static final int activity_philips_sport = 0x7f0c008d;

  public static final int activity_philips_sport_result = 0x7f0c008e;

  public static final int activity_philips_tab_target = 0x7f0c008f;

  public static final int activity_photo_view = 0x7f0c0090;

  public static final int activity_plan_guide = 0x7f0c0091;

  public static final int activity_plan_landing = 0x7f0c0092;

  public static final int activity_plan_list = 0x7f0c0093;

  public static final int activity_portrait_living_room = 0x7f0c0094;

  public static final int activity_post_detail = 0x7f0c0095;

  public static final int activity_previous_courses = 0x7f0c0096;

  public static final int activity_previous_discount = 0x7f0c0097;

  public static final int activity_profile = 0x7f0c0098;

  public static final int activity_promotion_video_intro = 0x7f0c0099;

  public static final int activity_publisher = 0x7f0c009a;

  public static final int activity_qrscanner = 0x7f0c009b;

  public static final int activity_question = 0x7f0c009c;

  public static final int activity_rank = 0x7f0c009d;

  public static final int activity_recipes = 0x7f0c009e;

  public static final int activity_record = 0x7f0c009f;

  public static final int activity_record_details = 0x7f0c00a0;

  public static final int activity_record_share = 0x7f0c00a1;

  public static final int activity_router = 0x7f0c00a2;

  public static final int activity_scene_detail = 0x7f0c00a3;

  public static final int activity_scene_running = 0x7f0c00a4;

  public static final int activity_search = 0x7f0c00a5;

  /**
   * Index 166 (0xa6). The name is used exactly as spelled. Its position depends only on its
   * characters: "set_b" sorts before "set_h" (0x67), "set_n" (0x68) and "set_w" (0x69).
   */
  public static final int activity_set_birthdat = 0x7f0c00a6;

  public static final int activity_set_height = 0x7f0c00a7;

  public static final int activity_set_nick_name = 0x7f0c00a8;

  public static final int activity_set_weight = 0x7f0c00a9;

  public static final int activity_settings = 0x7f0c00aa;

  public static final int activity_share_medal = 0x7f0c00ab;

  public static final int activity_share_preview = 0x7f0c00ac;

  public static final int activity_slide_base = 0x7f0c00ad;

  public static final int activity_smart_plan_detail = 0x7f0c00ae;

  public static final int activity_splash = 0x7f0c00af;

  public static final int activity_splash_ad = 0x7f0c00b0;

  public static final int activity_sport_group_list = 0x7f0c00b1;

  public static final int activity_sport_result = 0x7f0c00b2;

  public static final int activity_sport_result_camera = 0x7f0c00b3;

  public static final int activity_sport_result_share = 0x7f0c00b4;

  public static final int activity_temp = 0x7f0c00b5;

  public static final int activity_test = 0x7f0c00b6;

  public static final int activity_test2 = 0x7f0c00b7;

  public static final int activity_train_plan = 0x7f0c00b8;

  public static final int activity_train_plan_add_course = 0x7f0c00b9;

  public static final int activity_train_plan_detail = 0x7f0c00ba;

  public static final int activity_train_plan_extra_list = 0x7f0c00bb;

  public static final int activity_train_plan_set_date = 0x7f0c00bc;

  public static final int activity_train_plan_setting = 0x7f0c00bd;

  /**
   * Index 190 (0xbe). "activity_training_d" precedes "activity_training_p" since 'd' < 'p', so
   * this name sorts ahead of both "training_plan_detail" names that follow.
   */
  public static final int activity_training_details_share = 0x7f0c00be;

  /**
   * Index 191 (0xbf). "detail" is a prefix of "details", so "activity_training_plan_detail" takes
   * 0xbf and the "details" form takes 0xc0.
   */
  public static final int activity_training_plan_detail = 0x7f0c00bf;

  public static final int activity_training_plan_details = 0x7f0c00c0;

  /**
   * Index 193 (0xc1). "activity_training_pu" follows "activity_training_pl" because 'u' > 'l'. It
   * still comes before "training_rank" at 0xc2, since 'p' < 'r' one character earlier.
   */
  public static final int activity_training_push_share = 0x7f0c00c1;

  public static final int activity_training_rank = 0x7f0c00c2;

  public static final int activity_training_share = 0x7f0c00c3;

  public static final int activity_unregister_reason = 0x7f0c00c4;

  public static final int activity_unregister_request = 0x7f0c00c5;

  public static final int activity_upload_record = 0x7f0c00c6;

  public static final int activity_user_profile = 0x7f0c00c7;

  public static final int activity_user_wallpaper = 0x7f0c00c8;

  public static final int activity_vip_center = 0x7f0c00c9;

  public static final int activity_web = 0x7f0c00ca;

  public static final int activity_web_router = 0x7f0c00cb;

  public static final int activity_wechat = 0x7f0c00cc;

  /**
   * Index 205 (0xcd), the last name that begins "activity_".
   */
  public static final int activity_week_rank = 0x7f0c00cd;

  /**
   * Index 206 (0xce). Names beginning "activiy" sort after all "activity_" names: at the eighth
   * character 'y' (0x79) is greater than 't' (0x74). The spelling is kept as it stands, and
   * changing it would move the entry and renumber the constants around it.
   */
  public static final int activiy_samsung_debug = 0x7f0c00ce;

  /**
   * Index 207 (0xcf). This name extends the 0xce name by the digit '1', so it immediately follows
   * that name.
   */
  public static final int activiy_samsung_debug1 = 0x7f0c00cf;

  /**
   * Index 208 (0xd0). "ad" follows "ac" because 'd' > 'c', so "adapter_" names come after the
   * whole "activ" group.
   */
  public static final int adapter_camera_item = 0x7f0c00d0;

  public static final int adapter_folder_list_item = 0x7f0c00d1;

  public static final int adapter_image_list_item = 0x7f0c00d2;

  /**
   * Index 211 (0xd3). "al" follows "ad", and "alert_dialog_layout" is the only name starting with
   * "al".
   */
  public static final int alert_dialog_layout = 0x7f0c00d3;

  public static final int auth_code_pop_window_layout = 0x7f0c00d4;

  public static final int authsdk_dialog_layout = 0x7f0c00d5;

  public static final int authsdk_loading_dialog_layout = 0x7f0c00d6;

  /**
   * Index 215 (0xd7). This name has no underscore. It falls between the "authsdk_" names and
   * "condition_layout" purely by its first letters: 'c' after 'a', then "ca" before "co".
   */
  public static final int camera = 0x7f0c00d7;

  public static final int condition_layout = 0x7f0c00d8;

  public static final int consum_coupon_layout = 0x7f0c00d9;

  public static final int custom_dialog = 0x7f0c00da;

  public static final int custom_port_dialog_action_bar = 0x7f0c00db;

  public static final int custom_port_dialog_agree = 0x7f0c00dc;

  public static final int custom_toast_layout = 0x7f0c00dd;

  /**
   * Index 222 (0xde). It follows "custom_toast_layout" at 0xdd even though it has no underscores.
   * At the seventh character the underscore (0x5F) is smaller than 'p' (0x70).
   */
  public static final int customprogressdialog = 0x7f0c00de;

  public static final int default_item_city = 0x7f0c00df;

  /**
   * Index 224 (0xe0). Like every entry here, it shares the 0x7f0c prefix. The lower 16 bits give
   * its place among the 1142 names, so up to 65536 entries fit before the upper half would have to
   * change.
   */
  public static final int design_bottom_navigation_item = 0x7f0c00e0;

  public static final int design_bottom_sheet_dialog = 0x7f0c00e1;

  public static final int design_layout_snackbar = 0x7f0c00e2;

  public static final int design_layout_snackbar_include = 0x7f0c00e3;

  public static final int design_layout_tab_icon = 0x7f0c00e4;

  public static final int design_layout_tab_text = 0x7f0c00e5;

  public static final int design_menu_item_action_area = 0x7f0c00e6;

  public static final int design_navigation_item = 0x7f0c00e7;

  public static final int design_navigation_item_header = 0x7f0c00e8;

  public static final int design_navigation_item_separator = 0x7f0c00e9;

  public static final int design_navigation_item_subheader = 0x7f0c00ea;

  public static final int design_navigation_menu = 0x7f0c00eb;

  public static final int design_navigation_menu_item = 0x7f0c00ec;

  public static final int design_text_input_end_icon = 0x7f0c00ed;

  public static final int design_text_input_start_icon = 0x7f0c00ee;

  public static final int dialog_add_wechat = 0x7f0c00ef;

  /**
   * Index 240 (0xf0). "dialog_add_" precedes "dialog_addi" because '_' (0x5F) < 'i' (0x69). So the
   * shorter "add_" name takes 0xef and this one 0xf0.
   */
  public static final int dialog_additive_group_layout = 0x7f0c00f0;

  public static final int dialog_alarm_ui = 0x7f0c00f1;

  public static final int dialog_audio_permisssion_tip = 0x7f0c00f2;

  public static final int dialog_auto_contorl = 0x7f0c00f3;

  public static final int dialog_aw_taget = 0x7f0c00f4;

  public static final int dialog_birthday_picker = 0x7f0c00f5;

  public static final int dialog_ble_auth = 0x7f0c00f6;

  public static final int dialog_bmi_show = 0x7f0c00f7;

  public static final int dialog_bottom_layout = 0x7f0c00f8;

  public static final int dialog_camp_absent_course_layout = 0x7f0c00f9;

  public static final int dialog_camp_signup_fail_layout = 0x7f0c00fa;

  public static final int dialog_camp_signup_success_layout = 0x7f0c00fb;

  public static final int dialog_camp_upline_layout = 0x7f0c00fc;

  public static final int dialog_challenge_detail = 0x7f0c00fd;

  public static final int dialog_commit = 0x7f0c00fe;

  /**
   * Index 255 (0xff), the largest index whose low byte alone can hold it. The next constant
   * carries into the next hex digit.
   */
  public static final int dialog_commit_round = 0x7f0c00ff;

  /**
   * Index 256 (0x100). It is 0x7f0c00ff + 1, so the low byte wraps to 00 and the third hex digit
   * becomes 1. The decimal value is 2131493120. "dialog_commo" follows "dialog_commi" because 'o'
   * > 'i'.
   */
  public static final int dialog_common = 0x7f0c0100;

  public static final int dialog_common_tip = 0x7f0c0101;

  public static final int dialog_connectfail_layout = 0x7f0c0102;

  public static final int dialog_coupons = 0x7f0c0103;

  public static final int dialog_credits_tip_layout = 0x7f0c0104;

  public static final int dialog_custom_distance_time_layout = 0x7f0c0105;

  public static final int dialog_custom_download_plan = 0x7f0c0106;

  public static final int dialog_custom_pay = 0x7f0c0107;

  public static final int dialog_custom_pop = 0x7f0c0108;

  public static final int dialog_custom_pop_icon = 0x7f0c0109;

  /**
   * Index 266 (0x10a). The names ending "4items", "5items" and "6items" are ordered by their
   * digits, 0x34 < 0x35 < 0x36. They end up at 0x10a, 0x10b and 0x10c.
   */
  public static final int dialog_custom_set_4items = 0x7f0c010a;

  public static final int dialog_custom_set_5items = 0x7f0c010b;

  public static final int dialog_custom_set_6items = 0x7f0c010c;

  /**
   * Index 269 (0x10d). "set_m" follows "set_6" because every lowercase letter (0x61 and up) is
   * above every digit (0x30–0x39).
   */
  public static final int dialog_custom_set_mode = 0x7f0c010d;

  public static final int dialog_custom_train_des_layout = 0x7f0c010e;

  public static final int dialog_custom_train_rule_height_layout = 0x7f0c010f;

  public static final int dialog_custom_train_rule_weight_layout = 0x7f0c0110;

  public static final int dialog_custom_train_rule_width_layout = 0x7f0c0111;

  public static final int dialog_echo_upload = 0x7f0c0112;

  public static final int dialog_edit_body_info = 0x7f0c0113;

  public static final int dialog_flow_status_tips = 0x7f0c0114;

  /**
   * Index 277 (0x115). The name is used as spelled. It sorts after "dialog_flow" since 'u' > 'l'
   * at the eighth character.
   */
  public static final int dialog_full_profile_coutdown = 0x7f0c0115;

  public static final int dialog_give_me_five_5_star = 0x7f0c0116;

  public static final int dialog_give_member_layout = 0x7f0c0117;

  public static final int dialog_guide_edit_name = 0x7f0c0118;

  public static final int dialog_hw_control = 0x7f0c0119;

  public static final int dialog_hw_unlock = 0x7f0c011a;

  public static final int dialog_illegal_device = 0x7f0c011b;

  public static final int dialog_index_operate_layout = 0x7f0c011c;

  public static final int dialog_index_pic = 0x7f0c011d;

  public static final int dialog_intro_challenge = 0x7f0c011e;

  public static final int dialog_loading = 0x7f0c011f;

  public static final int dialog_logout = 0x7f0c0120;

  public static final int dialog_lottery_begin = 0x7f0c0121;

  public static final int dialog_lottery_draw = 0x7f0c0122;

  public static final int dialog_member_tip_layout = 0x7f0c0123;

  public static final int dialog_mirror_config_wifi = 0x7f0c0124;

  public static final int dialog_mirror_wifi_connect = 0x7f0c0125;

  public static final int dialog_model_run_warn = 0x7f0c0126;

  public static final int dialog_modify_mirror_name = 0x7f0c0127;

  public static final int dialog_new_user_alert = 0x7f0c0128;

  public static final int dialog_new_user_join_wechat = 0x7f0c0129;

  public static final int dialog_new_version = 0x7f0c012a;

  public static final int dialog_party_join_image_editor = 0x7f0c012b;

  public static final int dialog_party_leave_confirm = 0x7f0c012c;

  public static final int dialog_party_member = 0x7f0c012d;

  public static final int dialog_party_network_reconnect = 0x7f0c012e;

  public static final int dialog_pay_order_failed = 0x7f0c012f;

  public static final int dialog_pay_order_query = 0x7f0c0130;

  public static final int dialog_pay_read = 0x7f0c0131;

  public static final int dialog_pay_sub_tips = 0x7f0c0132;

  public static final int dialog_pay_wait_timeout = 0x7f0c0133;

  public static final int dialog_philips_exit = 0x7f0c0134;

  public static final int dialog_philips_jump = 0x7f0c0135;

  public static final int dialog_philips_pause = 0x7f0c0136;

  public static final int dialog_privacy_layout = 0x7f0c0137;

  /**
   * Index 312 (0x138). "dialog_pro" sorts after "dialog_pri" because 'o' > 'i'.
   */
  public static final int dialog_profile_coutdown = 0x7f0c0138;

  public static final int dialog_qrcode_scanner = 0x7f0c0139;

  public static final int dialog_questionnaire = 0x7f0c013a;

  public static final int dialog_receive_prize = 0x7f0c013b;

  public static final int dialog_received_train_plan = 0x7f0c013c;

  public static final int dialog_recommend_plan = 0x7f0c013d;

  public static final int dialog_register_gift = 0x7f0c013e;

  public static final int dialog_report_danmu = 0x7f0c013f;

  public static final int dialog_reset_mirror = 0x7f0c0140;

  public static final int dialog_samsung_jump = 0x7f0c0141;

  public static final int dialog_scene_flow_status_tips = 0x7f0c0142;

  public static final int dialog_select_challenge = 0x7f0c0143;

  public static final int dialog_select_train_type = 0x7f0c0144;

  public static final int dialog_share = 0x7f0c0145;

  public static final int dialog_sport_share_template_select = 0x7f0c0146;

  public static final int dialog_startup_layout = 0x7f0c0147;

  public static final int dialog_train_add_group = 0x7f0c0148;

  public static final int dialog_train_plan_subscribe_vip = 0x7f0c0149;

  public static final int dialog_train_rank_rule = 0x7f0c014a;

  public static final int dialog_unregister_tips = 0x7f0c014b;

  public static final int dialog_update = 0x7f0c014c;

  public static final int dialog_update_net = 0x7f0c014d;

  public static final int dialog_update_progress = 0x7f0c014e;

  public static final int dialog_upload_data = 0x7f0c014f;

  public static final int dialog_web_view = 0x7f0c0150;

  public static final int dialog_wx_assistant = 0x7f0c0151;

  public static final int dialog_wx_author = 0x7f0c0152;

  public static final int dot_root = 0x7f0c0153;

  public static final int empty_control_video = 0x7f0c0154;

  public static final int exchange_pop_window_layout = 0x7f0c0155;

  public static final int feedback_dialog = 0x7f0c0156;

  public static final int feedback_free_sport_dialog = 0x7f0c0157;

  public static final int feedback_scene_dialog = 0x7f0c0158;

  /**
   * Index 345 (0x159), the first "fragment_" name. The previous name, "feedback_scene_dialog",
   * differs at the second character, where 'e' < 'r'.
   */
  public static final int fragment_age = 0x7f0c0159;

  public static final int fragment_aw_target = 0x7f0c015a;

  public static final int fragment_base = 0x7f0c015b;

  public static final int fragment_base_web = 0x7f0c015c;

  public static final int fragment_bg_question1 = 0x7f0c015d;

  public static final int fragment_blue_screen_bottom = 0x7f0c015e;

  public static final int fragment_blue_tooth = 0x7f0c015f;

  public static final int fragment_bluetooth_tips = 0x7f0c0160;

  public static final int fragment_body_focus = 0x7f0c0161;

  public static final int fragment_body_summary = 0x7f0c0162;

  public static final int fragment_bottom_sheet_list = 0x7f0c0163;

  public static final int fragment_capture = 0x7f0c0164;

  public static final int fragment_choice_day = 0x7f0c0165;

  public static final int fragment_choice_device_type = 0x7f0c0166;

  public static final int fragment_cling_choice_devices = 0x7f0c0167;

  public static final int fragment_cling_choice_devices_new = 0x7f0c0168;

  public static final int fragment_coach_bottom = 0x7f0c0169;

  public static final int fragment_comment = 0x7f0c016a;

  public static final int fragment_control_top = 0x7f0c016b;

  public static final int fragment_course_filter = 0x7f0c016c;

  public static final int fragment_course_index = 0x7f0c016d;

  /**
   * Index 366 (0x16e). The next name extends this one with "_ctegory", spelled as it stands, so it
   * takes 0x16f.
   */
  public static final int fragment_course_record = 0x7f0c016e;

  /**
   * Index 367 (0x16f). It follows "fragment_course_record" at 0x16e by the prefix rule. It
   * precedes "fragment_course_share" because "record" < "share" at the first letter.
   */
  public static final int fragment_course_record_ctegory = 0x7f0c016f;

  public static final int fragment_course_share = 0x7f0c0170;

  public static final int fragment_custom_train_base = 0x7f0c0171;

  public static final int fragment_custom_train_day = 0x7f0c0172;

  public static final int fragment_custom_train_equipment = 0x7f0c0173;

  public static final int fragment_custom_train_equipment_des = 0x7f0c0174;

  public static final int fragment_custom_train_info = 0x7f0c0175;

  public static final int fragment_custom_train_pain = 0x7f0c0176;

  public static final int fragment_custom_train_part = 0x7f0c0177;

  public static final int fragment_custom_train_plan = 0x7f0c0178;

  public static final int fragment_custom_train_time = 0x7f0c0179;

  public static final int fragment_custom_train_weight = 0x7f0c017a;

  public static final int fragment_device_anim = 0x7f0c017b;

  public static final int fragment_device_question1 = 0x7f0c017c;

  public static final int fragment_dis = 0x7f0c017d;

  public static final int fragment_face_change = 0x7f0c017e;

  public static final int fragment_focus_list = 0x7f0c017f;

  public static final int fragment_follow_user_list = 0x7f0c0180;

  public static final int fragment_gen_plan_anim = 0x7f0c0181;

  public static final int fragment_gender = 0x7f0c0182;

  public static final int fragment_good_start = 0x7f0c0183;

  public static final int fragment_height = 0x7f0c0184;

  public static final int fragment_home = 0x7f0c0185;

  public static final int fragment_home_index = 0x7f0c0186;

  public static final int fragment_hr_bottom = 0x7f0c0187;

  public static final int fragment_ijk_player = 0x7f0c0188;

  public static final int fragment_index = 0x7f0c0189;

  public static final int fragment_index_banner = 0x7f0c018a;

  public static final int fragment_injuries_part = 0x7f0c018b;

  public static final int fragment_input_vcode = 0x7f0c018c;

  public static final int fragment_live = 0x7f0c018d;

  public static final int fragment_livelist = 0x7f0c018e;

  public static final int fragment_living_rank = 0x7f0c018f;

  public static final int fragment_living_room_point_des = 0x7f0c0190;

  public static final int fragment_living_room_rank_parent = 0x7f0c0191;

  public static final int fragment_login_phone = 0x7f0c0192;

  public static final int fragment_login_user_target = 0x7f0c0193;

  public static final int fragment_login_web = 0x7f0c0194;

  public static final int fragment_login_wechat = 0x7f0c0195;

  public static final int fragment_lottery = 0x7f0c0196;

  public static final int fragment_main = 0x7f0c0197;

  public static final int fragment_medal_list = 0x7f0c0198;

  public static final int fragment_medals = 0x7f0c0199;

  public static final int fragment_mine = 0x7f0c019a;

  public static final int fragment_model_image_fragment = 0x7f0c019b;

  public static final int fragment_model_list = 0x7f0c019c;

  public static final int fragment_money_back1 = 0x7f0c019d;

  public static final int fragment_motion_record = 0x7f0c019e;

  public static final int fragment_my = 0x7f0c019f;

  public static final int fragment_my_his_camp = 0x7f0c01a0;

  public static final int fragment_my_his_train = 0x7f0c01a1;

  public static final int fragment_no_vip = 0x7f0c01a2;

  public static final int fragment_normal_list = 0x7f0c01a3;

  public static final int fragment_outline = 0x7f0c01a4;

  public static final int fragment_pay_scuu = 0x7f0c01a5;

  public static final int fragment_payv3 = 0x7f0c01a6;

  public static final int fragment_personal_plan = 0x7f0c01a7;

  public static final int fragment_personal_target = 0x7f0c01a8;

  public static final int fragment_philips_ab_crunch_sport = 0x7f0c01a9;

  public static final int fragment_philips_ab_wheel_sport = 0x7f0c01aa;

  public static final int fragment_philips_cross_training_sport = 0x7f0c01ab;

  public static final int fragment_philips_cycle_sport = 0x7f0c01ac;

  public static final int fragment_philips_dumbbells_sport = 0x7f0c01ad;

  public static final int fragment_philips_jr_sport = 0x7f0c01ae;

  public static final int fragment_philips_kettlebells_sport = 0x7f0c01af;

  public static final int fragment_philips_rhythmic_sport = 0x7f0c01b0;

  public static final int fragment_philips_rowing_sport = 0x7f0c01b1;

  public static final int fragment_philips_squat_rack_sport = 0x7f0c01b2;

  public static final int fragment_philips_stepper_sport = 0x7f0c01b3;

  public static final int fragment_philips_treadmill_sport = 0x7f0c01b4;

  public static final int fragment_philips_twist_sport = 0x7f0c01b5;

  public static final int fragment_phone_number = 0x7f0c01b6;

  public static final int fragment_physique = 0x7f0c01b7;

  public static final int fragment_physique_ba = 0x7f0c01b8;

  public static final int fragment_plan = 0x7f0c01b9;

  public static final int fragment_plan_calendar = 0x7f0c01ba;

  public static final int fragment_plan_courses = 0x7f0c01bb;

  public static final int fragment_plan_loading = 0x7f0c01bc;

  public static final int fragment_plan_overview = 0x7f0c01bd;

  public static final int fragment_play_ground = 0x7f0c01be;

  public static final int fragment_play_ground_chat_rank = 0x7f0c01bf;

  public static final int fragment_play_ground_new = 0x7f0c01c0;

  public static final int fragment_play_ground_rank = 0x7f0c01c1;

  public static final int fragment_potential = 0x7f0c01c2;

  public static final int fragment_previous_coach = 0x7f0c01c3;

  public static final int fragment_previous_courses = 0x7f0c01c4;

  public static final int fragment_profile_list = 0x7f0c01c5;

  public static final int fragment_qrscanner = 0x7f0c01c6;

  public static final int fragment_recordlist = 0x7f0c01c7;

  public static final int fragment_recore_content = 0x7f0c01c8;

  public static final int fragment_research = 0x7f0c01c9;

  public static final int fragment_restore_play = 0x7f0c01ca;

  /**
   * Index 459 (0x1cb). "page2" and "page3" differ only in their last digit, so they take 0x1cb and
   * 0x1cc in digit order.
   */
  public static final int fragment_retain_page2 = 0x7f0c01cb;

  public static final int fragment_retain_page3 = 0x7f0c01cc;

  public static final int fragment_reward_anim = 0x7f0c01cd;

  /**
   * Index 462 (0x1ce). "fragment_right_eat" precedes "fragment_rigth_place" because the fourth
   * characters of "right" and "rigth" compare 'h' (0x68) < 't' (0x74).
   */
  public static final int fragment_right_eat = 0x7f0c01ce;

  /**
   * Index 463 (0x1cf). The name is kept as "rigth". Under the ordering its "rigth_" names sort
   * after "right_eat" and before "robot", because 'i' < 'o' at the second letter.
   */
  public static final int fragment_rigth_place = 0x7f0c01cf;

  public static final int fragment_rigth_respiratory = 0x7f0c01d0;

  public static final int fragment_robot = 0x7f0c01d1;

  public static final int fragment_run_distance = 0x7f0c01d2;

  public static final int fragment_search_bluetooth = 0x7f0c01d3;

  public static final int fragment_search_result = 0x7f0c01d4;

  public static final int fragment_sit_up_count = 0x7f0c01d5;

  public static final int fragment_splash = 0x7f0c01d6;

  public static final int fragment_sport_schedule = 0x7f0c01d7;

  public static final int fragment_sport_share = 0x7f0c01d8;

  public static final int fragment_sport_share_freerun = 0x7f0c01d9;

  public static final int fragment_statistics_details = 0x7f0c01da;

  public static final int fragment_sub_course_share = 0x7f0c01db;

  public static final int fragment_suggest = 0x7f0c01dc;

  public static final int fragment_target_physique = 0x7f0c01dd;

  public static final int fragment_target_select = 0x7f0c01de;

  public static final int fragment_target_weight = 0x7f0c01df;

  public static final int fragment_tips = 0x7f0c01e0;

  public static final int fragment_train_layout = 0x7f0c01e1;

  public static final int fragment_train_plan_week = 0x7f0c01e2;

  public static final int fragment_user_avatar_loop = 0x7f0c01e3;

  public static final int fragment_user_header = 0x7f0c01e4;

  public static final int fragment_user_profile = 0x7f0c01e5;

  public static final int fragment_vip_center_punch_card = 0x7f0c01e6;

  public static final int fragment_vip_center_user_card = 0x7f0c01e7;

  public static final int fragment_vip_order = 0x7f0c01e8;

  public static final int fragment_wecome = 0x7f0c01e9;

  /**
   * Index 490 (0x1ea), the last of the "fragment_" names.
   */
  public static final int fragment_weight = 0x7f0c01ea;

  public static final int gesture_view_layout = 0x7f0c01eb;

  public static final int header_camp_rank = 0x7f0c01ec;

  public static final int header_lottery_course = 0x7f0c01ed;

  public static final int header_lottery_current = 0x7f0c01ee;

  public static final int header_lottery_rule = 0x7f0c01ef;

  /**
   * Index 496 (0x1f0). The name is used as it stands. "hw" sorts after "he" because 'w' > 'e'.
   */
  public static final int hwpush_trans_activity = 0x7f0c01f0;

  /**
   * Index 497 (0x1f1). "in" follows "hw" because 'i' > 'h'. The "include_" names take 0x1f1
   * through 0x1f9.
   */
  public static final int include_common_pay = 0x7f0c01f1;

  public static final int include_free_heart_rate_view = 0x7f0c01f2;

  public static final int include_heart_rate_tips = 0x7f0c01f3;

  public static final int include_heart_rate_view = 0x7f0c01f4;

  public static final int include_living_room_data = 0x7f0c01f5;

  public static final int include_pay_new_user_alert = 0x7f0c01f6;

  public static final int include_pickerview_topbar = 0x7f0c01f7;

  public static final int include_question_header = 0x7f0c01f8;

  public static final int include_share_image_guide = 0x7f0c01f9;

  /**
   * Index 506 (0x1fa), the first "item_" name.
   */
  public static final int item_adapter_hotwords = 0x7f0c01fa;

  /**
   * Index 507 (0x1fb). The odd spelling "adpter" is kept as it stands. It sorts after "adapter"
   * because at the third character 'p' (0x70) > 'a' (0x61).
   */
  public static final int item_adpter_drawer_select = 0x7f0c01fb;

  public static final int item_album_layout = 0x7f0c01fc;

  public static final int item_all_training_camp_layout = 0x7f0c01fd;

  public static final int item_assistant_columns_one_layout = 0x7f0c01fe;

  public static final int item_assistant_columns_two_layout = 0x7f0c01ff;

  public static final int item_assistant_layout = 0x7f0c0200;

  public static final int item_banner_image = 0x7f0c0201;

  public static final int item_binder_model_running_imag = 0x7f0c0202;

  public static final int item_ble_cache = 0x7f0c0203;

  public static final int item_bmi_result_text = 0x7f0c0204;

  public static final int item_body_type = 0x7f0c0205;

  /**
   * Index 518 (0x206). "item_calendar_" precedes the "item_calender_" names because their eighth
   * characters compare 'a' < 'e'. So this single "calendar" name sits before the whole "calender"
   * group.
   */
  public static final int item_calendar_date = 0x7f0c0206;

  public static final int item_calender_current_month = 0x7f0c0207;

  public static final int item_calender_end_day = 0x7f0c0208;

  /**
   * Index 521 (0x209). It extends the "end_day" name at 0x208 by "_small", so the pair stays
   * adjacent. The same holds for the "start_day" and "training_day" pairs that follow.
   */
  public static final int item_calender_end_day_small = 0x7f0c0209;

  public static final int item_calender_last_month = 0x7f0c020a;

  public static final int item_calender_start_day = 0x7f0c020b;

  public static final int item_calender_start_day_small = 0x7f0c020c;

  public static final int item_calender_title = 0x7f0c020d;

  public static final int item_calender_training_day = 0x7f0c020e;

  public static final int item_calender_training_day_small = 0x7f0c020f;

  public static final int item_calender_week_day = 0x7f0c0210;

  public static final int item_calender_week_day_small = 0x7f0c0211;

  public static final int item_camps_layout = 0x7f0c0212;

  public static final int item_challenge_layout = 0x7f0c0213;

  public static final int item_challenge_record_layout = 0x7f0c0214;

  public static final int item_citylist = 0x7f0c0215;

  public static final int item_cling_change_devices_layout = 0x7f0c0216;

  public static final int item_cling_change_devices_layout_new = 0x7f0c0217;

  public static final int item_coach_album_layout = 0x7f0c0218;

  public static final int item_coach_course_layout = 0x7f0c0219;

  public static final int item_coach_course_nodata_layout = 0x7f0c021a;

  public static final int item_coach_feed_header = 0x7f0c021b;

  public static final int item_coach_music_layout = 0x7f0c021c;

  public static final int item_coach_tag_layout = 0x7f0c021d;

  public static final int item_comment = 0x7f0c021e;

  public static final int item_condition_coach_layout = 0x7f0c021f;

  public static final int item_condition_content_layout = 0x7f0c0220;

  public static final int item_condition_layout = 0x7f0c0221;

  public static final int item_condition_type_layout = 0x7f0c0222;

  public static final int item_coupon_layout = 0x7f0c0223;

  public static final int item_course_evaluation_select_face_layout = 0x7f0c0224;

  public static final int item_course_evaluation_select_normal_layout = 0x7f0c0225;

  public static final int item_course_level = 0x7f0c0226;

  public static final int item_course_music = 0x7f0c0227;

  public static final int item_course_music_layout = 0x7f0c0228;

  public static final int item_course_plan = 0x7f0c0229;

  public static final int item_course_plan_layout = 0x7f0c022a;

  public static final int item_course_progress = 0x7f0c022b;

  public static final int item_custom_pay_product = 0x7f0c022c;

  public static final int item_custom_train_body_plan = 0x7f0c022d;

  public static final int item_custom_train_change_course = 0x7f0c022e;

  public static final int item_custom_train_colorful_fat = 0x7f0c022f;

  public static final int item_custom_train_colorful_hard = 0x7f0c0230;

  public static final int item_custom_train_course_plan_feed = 0x7f0c0231;

  public static final int item_custom_train_course_plan_title = 0x7f0c0232;

  public static final int item_custom_train_fat_plan = 0x7f0c0233;

  public static final int item_custom_train_image = 0x7f0c0234;

  public static final int item_custom_train_info = 0x7f0c0235;

  public static final int item_custom_train_plan_des = 0x7f0c0236;

  public static final int item_custom_train_switch_course = 0x7f0c0237;

  public static final int item_custom_train_switch_course_day = 0x7f0c0238;

  public static final int item_details = 0x7f0c0239;

  public static final int item_device_type = 0x7f0c023a;

  public static final int item_device_type_block = 0x7f0c023b;

  public static final int item_dialog = 0x7f0c023c;

  public static final int item_dialog_absent_course_layout = 0x7f0c023d;

  public static final int item_drop_down_menu_layout = 0x7f0c023e;

  public static final int item_empty_layout = 0x7f0c023f;

  public static final int item_exercise_position_layout = 0x7f0c0240;

  public static final int item_experience_cards_layout = 0x7f0c0241;

  public static final int item_experience_records_layout = 0x7f0c0242;

  public static final int item_fans_notice = 0x7f0c0243;

  public static final int item_fat_level = 0x7f0c0244;

  public static final int item_favorite_feed = 0x7f0c0245;

  public static final int item_feed_focus = 0x7f0c0246;

  public static final int item_filter_content_layout = 0x7f0c0247;

  public static final int item_filter_type_layout = 0x7f0c0248;

  public static final int item_follow_user = 0x7f0c0249;

  public static final int item_footer = 0x7f0c024a;

  public static final int item_free_sport_big = 0x7f0c024b;

  public static final int item_free_sport_bottom = 0x7f0c024c;

  public static final int item_free_sport_small = 0x7f0c024d;

  public static final int item_his_camp_layout = 0x7f0c024e;

  public static final int item_his_point_content_layout = 0x7f0c024f;

  public static final int item_his_point_time_layout = 0x7f0c0250;

  public static final int item_his_train_layout = 0x7f0c0251;

  public static final int item_home_device = 0x7f0c0252;

  public static final int item_home_index_banner_layout = 0x7f0c0253;

  public static final int item_home_index_camp_plan = 0x7f0c0254;

  public static final int item_home_index_coach = 0x7f0c0255;

  public static final int item_home_index_coach_layout = 0x7f0c0256;

  public static final int item_home_index_course_one = 0x7f0c0257;

  public static final int item_home_index_course_one_layout = 0x7f0c0258;

  /**
   * Index 601 (0x259). The names "course_one", "course_one_layout" and "course_two" take 0x257,
   * 0x258 and 0x259. The prefix rule orders the first two, and 'o' < 't' orders the third.
   */
  public static final int item_home_index_course_two = 0x7f0c0259;

  public static final int item_home_index_course_type = 0x7f0c025a;

  public static final int item_home_index_course_type_layout = 0x7f0c025b;

  public static final int item_home_index_fitness_body_part = 0x7f0c025c;

  public static final int item_home_index_fitness_target = 0x7f0c025d;

  public static final int item_home_index_fitness_target_layout = 0x7f0c025e;

  public static final int item_home_index_kingkong = 0x7f0c025f;

  public static final int item_home_index_kingkong_layout = 0x7f0c0260;

  public static final int item_home_index_live_table_layout = 0x7f0c0261;

  public static final int item_home_index_living_course = 0x7f0c0262;

  public static final int item_home_index_model_scene = 0x7f0c0263;

  public static final int item_home_index_new_training_plan_preview = 0x7f0c0264;

  public static final int item_home_index_new_training_plan_preview_course = 0x7f0c0265;

  public static final int item_home_index_philips_all_course = 0x7f0c0266;

  public static final int item_home_index_philips_banner_layout = 0x7f0c0267;

  public static final int item_home_index_philips_course = 0x7f0c0268;

  public static final int item_home_index_philips_device_banner = 0x7f0c0269;

  public static final int item_home_index_philips_logo = 0x7f0c026a;

  public static final int item_home_index_philips_multiple_course_1 = 0x7f0c026b;

  public static final int item_home_index_photo_card_layout = 0x7f0c026c;

  public static final int item_home_index_plan_list = 0x7f0c026d;

  public static final int item_home_index_plan_list_course = 0x7f0c026e;

  public static final int item_home_index_plan_question_layout = 0x7f0c026f;

  public static final int item_home_index_playground = 0x7f0c0270;

  public static final int item_home_index_promotion_planification = 0x7f0c0271;

  public static final int item_home_index_recommend_plan = 0x7f0c0272;

  public static final int item_home_index_recommend_plan_course = 0x7f0c0273;

  public static final int item_home_index_single_plan_layout = 0x7f0c0274;

  public static final int item_home_index_top_course_layout = 0x7f0c0275;

  public static final int item_home_index_top_layout = 0x7f0c0276;

  public static final int item_home_index_top_list_layout = 0x7f0c0277;

  public static final int item_home_index_training_plan_question_new_user_layout = 0x7f0c0278;

  public static final int item_home_index_user_photo = 0x7f0c0279;

  public static final int item_home_index_user_photo_layout = 0x7f0c027a;

  public static final int item_home_index_vip_deadline = 0x7f0c027b;

  public static final int item_home_tab_menu = 0x7f0c027c;

  /**
   * Index 637 (0x27d). "item_ho" precedes "item_hr" because 'o' (0x6F) < 'r' (0x72), so this name
   * sits before "item_hr_type" at 0x27e.
   */
  public static final int item_hotword = 0x7f0c027d;

  public static final int item_hr_type = 0x7f0c027e;

  public static final int item_images = 0x7f0c027f;

  public static final int item_index_all_train_course_layout = 0x7f0c0280;

  public static final int item_index_all_train_layout = 0x7f0c0281;

  public static final int item_index_banner_layout = 0x7f0c0282;

  public static final int item_index_banner_parent_layout = 0x7f0c0283;

  public static final int item_index_coach_layout = 0x7f0c0284;

  public static final int item_index_culling_plan_layout = 0x7f0c0285;

  public static final int item_index_default_layout = 0x7f0c0286;

  public static final int item_index_filter_tag_adapter = 0x7f0c0287;

  public static final int item_index_hot_layout = 0x7f0c0288;

  public static final int item_index_live = 0x7f0c0289;

  public static final int item_index_living_course = 0x7f0c028a;

  public static final int item_index_mirror_connect_layout = 0x7f0c028b;

  public static final int item_index_plan = 0x7f0c028c;

  public static final int item_index_plan_week = 0x7f0c028d;

  public static final int item_index_two_course_layout = 0x7f0c028e;

  public static final int item_index_week = 0x7f0c028f;

  public static final int item_injuries_part = 0x7f0c0290;

  public static final int item_leaderboard = 0x7f0c0291;

  public static final int item_like_comment_notice = 0x7f0c0292;

  public static final int item_list_drop_coach = 0x7f0c0293;

  public static final int item_list_drop_down = 0x7f0c0294;

  public static final int item_live_time_table = 0x7f0c0295;

  public static final int item_living_plan_layout = 0x7f0c0296;

  public static final int item_living_rank_header_layout = 0x7f0c0297;

  public static final int item_living_rank_layout = 0x7f0c0298;

  public static final int item_living_room_rank_block_layout = 0x7f0c0299;

  public static final int item_location = 0x7f0c029a;

  public static final int item_location_search = 0x7f0c029b;

  public static final int item_login_payment = 0x7f0c029c;

  public static final int item_lose_change = 0x7f0c029d;

  public static final int item_lottery_course = 0x7f0c029e;

  public static final int item_lottery_detail_banner = 0x7f0c029f;

  public static final int item_lottery_history = 0x7f0c02a0;

  public static final int item_lottery_nameplage_detail = 0x7f0c02a1;

  public static final int item_lottery_old_activity = 0x7f0c02a2;

  public static final int item_lottery_old_owner = 0x7f0c02a3;

  public static final int item_lottery_old_owner_more = 0x7f0c02a4;

  public static final int item_main_info = 0x7f0c02a5;

  public static final int item_make_up = 0x7f0c02a6;

  public static final int item_medal = 0x7f0c02a7;

  public static final int item_medal_banner = 0x7f0c02a8;

  public static final int item_model = 0x7f0c02a9;

  /**
   * Index 682 (0x2aa). The digits in "200" come after "more_", so they affect order only against
   * names that share that prefix, and there are none.
   */
  public static final int item_more_200 = 0x7f0c02aa;

  public static final int item_music_layout = 0x7f0c02ab;

  public static final int item_nearly_camp_layout = 0x7f0c02ac;

  public static final int item_new_training_plan_view_course = 0x7f0c02ad;

  public static final int item_notice_layout = 0x7f0c02ae;

  public static final int item_only_text = 0x7f0c02af;

  public static final int item_party_lobby_room = 0x7f0c02b0;

  public static final int item_party_lobby_room_loading = 0x7f0c02b1;

  public static final int item_party_member = 0x7f0c02b2;

  public static final int item_party_room_seat = 0x7f0c02b3;

  public static final int item_party_virtual_avatar = 0x7f0c02b4;

  public static final int item_pay_method = 0x7f0c02b5;

  public static final int item_pay_production = 0x7f0c02b6;

  public static final int item_payment_installment = 0x7f0c02b7;

  public static final int item_personal_plan_course = 0x7f0c02b8;

  public static final int item_philips_device_with_status = 0x7f0c02b9;

  public static final int item_philips_mode = 0x7f0c02ba;

  public static final int item_philips_mode_black = 0x7f0c02bb;

  public static final int item_philips_mode_check = 0x7f0c02bc;

  public static final int item_philips_mode_check_small = 0x7f0c02bd;

  public static final int item_philips_mode_group = 0x7f0c02be;

  public static final int item_philips_mode_other = 0x7f0c02bf;

  public static final int item_philips_mode_text_icon = 0x7f0c02c0;

  public static final int item_philips_mode_title = 0x7f0c02c1;

  public static final int item_philips_sport = 0x7f0c02c2;

  public static final int item_philips_sport_result_data = 0x7f0c02c3;

  public static final int item_pilelayout_index_coach = 0x7f0c02c4;

  public static final int item_pilelayout_index_sport = 0x7f0c02c5;

  public static final int item_plan_calendar = 0x7f0c02c6;

  public static final int item_plan_calendar_date = 0x7f0c02c7;

  public static final int item_plan_calendar_header_data = 0x7f0c02c8;

  public static final int item_plan_camp_layout = 0x7f0c02c9;

  public static final int item_plan_culling_layout = 0x7f0c02ca;

  public static final int item_plan_index_course = 0x7f0c02cb;

  public static final int item_plan_index_course_empty = 0x7f0c02cc;

  public static final int item_plan_label_layout = 0x7f0c02cd;

  public static final int item_plan_summray = 0x7f0c02ce;

  public static final int item_plan_week_content = 0x7f0c02cf;

  public static final int item_play_ground_chat_clap = 0x7f0c02d0;

  public static final int item_play_ground_chat_follow = 0x7f0c02d1;

  public static final int item_play_ground_chat_get_in = 0x7f0c02d2;

  public static final int item_play_ground_chat_talk = 0x7f0c02d3;

  public static final int item_play_ground_new_rank = 0x7f0c02d4;

  public static final int item_play_ground_rank_block_layout = 0x7f0c02d5;

  public static final int item_play_ground_rank_header_layout = 0x7f0c02d6;

  public static final int item_play_ground_rank_layout = 0x7f0c02d7;

  public static final int item_player_bluetooth_his_layout = 0x7f0c02d8;

  public static final int item_post = 0x7f0c02d9;

  public static final int item_praise = 0x7f0c02da;

  public static final int item_previous_banner_layout = 0x7f0c02db;

  public static final int item_previous_coach_course_layout = 0x7f0c02dc;

  public static final int item_previous_coach_layout = 0x7f0c02dd;

  public static final int item_previous_course_layout = 0x7f0c02de;

  public static final int item_previous_course_select_child_layout = 0x7f0c02df;

  public static final int item_previous_course_select_item_layout = 0x7f0c02e0;

  public static final int item_previous_course_tabs_layout = 0x7f0c02e1;

  public static final int item_previous_exclusive_course = 0x7f0c02e2;

  public static final int item_previous_first_course_layout = 0x7f0c02e3;

  public static final int item_previous_home_course_layout = 0x7f0c02e4;

  public static final int item_previous_home_layout = 0x7f0c02e5;

  public static final int item_previous_machine_course_layout = 0x7f0c02e6;

  public static final int item_previous_machine_layout = 0x7f0c02e7;

  public static final int item_previous_recommend_course_layout = 0x7f0c02e8;

  public static final int item_previous_tabs_course_layout = 0x7f0c02e9;

  public static final int item_previous_young_course_items = 0x7f0c02ea;

  public static final int item_previous_young_course_layout = 0x7f0c02eb;

  public static final int item_production_new = 0x7f0c02ec;

  public static final int item_publish_add_image = 0x7f0c02ed;

  public static final int item_publish_focus = 0x7f0c02ee;

  public static final int item_publish_focus_select = 0x7f0c02ef;

  public static final int item_publish_images = 0x7f0c02f0;

  public static final int item_question_daily_eat = 0x7f0c02f1;

  public static final int item_question_device_type = 0x7f0c02f2;

  public static final int item_question_progress = 0x7f0c02f3;

  public static final int item_questionnaire_assess = 0x7f0c02f4;

  public static final int item_radio_target = 0x7f0c02f5;

  public static final int item_rank_entry_layout = 0x7f0c02f6;

  public static final int item_rank_header_layout = 0x7f0c02f7;

  public static final int item_rank_myself = 0x7f0c02f8;

  public static final int item_rank_user = 0x7f0c02f9;

  public static final int item_recipes = 0x7f0c02fa;

  public static final int item_recipes_meals = 0x7f0c02fb;

  public static final int item_recipes_week = 0x7f0c02fc;

  public static final int item_record_course = 0x7f0c02fd;

  public static final int item_record_evaluate_layout = 0x7f0c02fe;

  public static final int item_record_medal_layout = 0x7f0c02ff;

  public static final int item_record_train_layout = 0x7f0c0300;

  public static final int item_record_upload_layout = 0x7f0c0301;

  public static final int item_recycler_emoji = 0x7f0c0302;

  public static final int item_report_reason = 0x7f0c0303;

  public static final int item_result_layout = 0x7f0c0304;

  public static final int item_rv_devices = 0x7f0c0305;

  public static final int item_scene = 0x7f0c0306;

  public static final int item_search_course = 0x7f0c0307;

  public static final int item_search_recommend_course = 0x7f0c0308;

  public static final int item_select_challenge = 0x7f0c0309;

  public static final int item_share_camp_layout = 0x7f0c030a;

  public static final int item_share_sport_data = 0x7f0c030b;

  /**
   * Index 780 (0x30c). "comment1" and "comment2" differ only in the final digit and take 0x30c and
   * 0x30d.
   */
  public static final int item_spax_comment1 = 0x7f0c030c;

  public static final int item_spax_comment2 = 0x7f0c030d;

  public static final int item_sport_clander_header_layout = 0x7f0c030e;

  public static final int item_sport_get = 0x7f0c030f;

  public static final int item_sport_group_list = 0x7f0c0310;

  public static final int item_sport_result_heart_rate_section = 0x7f0c0311;

  public static final int item_sport_result_sport_data = 0x7f0c0312;

  public static final int item_sport_result_sport_times = 0x7f0c0313;

  public static final int item_sport_results_layout = 0x7f0c0314;

  public static final int item_sport_share_template = 0x7f0c0315;

  public static final int item_sub_course_layout = 0x7f0c0316;

  public static final int item_system_notice = 0x7f0c0317;

  public static final int item_target = 0x7f0c0318;

  public static final int item_target_duration_in_model = 0x7f0c0319;

  public static final int item_today_task_layout = 0x7f0c031a;

  public static final int item_train_course_plan = 0x7f0c031b;

  public static final int item_train_plan_add = 0x7f0c031c;

  public static final int item_train_plan_bottom_add_train = 0x7f0c031d;

  public static final int item_train_plan_desc = 0x7f0c031e;

  public static final int item_train_plan_extra_course_list = 0x7f0c031f;

  public static final int item_train_plan_hor_course_layout = 0x7f0c0320;

  public static final int item_train_plan_index = 0x7f0c0321;

  public static final int item_train_plan_recommend_list = 0x7f0c0322;

  public static final int item_train_plan_subscribe_vip_qa = 0x7f0c0323;

  public static final int item_train_plan_unsignup_layout = 0x7f0c0324;

  public static final int item_train_plan_web = 0x7f0c0325;

  public static final int item_train_plan_wer_course_footer = 0x7f0c0326;

  public static final int item_train_plan_wer_course_header = 0x7f0c0327;

  public static final int item_train_plan_wer_course_layout = 0x7f0c0328;

  public static final int item_training_day = 0x7f0c0329;

  public static final int item_treadmill_layout = 0x7f0c032a;

  public static final int item_treadmill_layout_with_status = 0x7f0c032b;

  public static final int item_treadmill_product_layout = 0x7f0c032c;

  public static final int item_treadmill_type_layout = 0x7f0c032d;

  /**
   * Index 814 (0x32e). The name is kept as "trian". It follows every "item_treadmill_" name
   * because 'i' > 'e' at the third character of the word.
   */
  public static final int item_trian_plan_coach_layout = 0x7f0c032e;

  public static final int item_user_feed_header = 0x7f0c032f;

  public static final int item_user_info = 0x7f0c0330;

  public static final int item_user_profile_relation = 0x7f0c0331;

  public static final int item_user_profile_relation_block = 0x7f0c0332;

  public static final int item_user_profile_sport_detail_date = 0x7f0c0333;

  public static final int item_user_profile_sport_detail_info = 0x7f0c0334;

  public static final int item_user_profile_sport_detail_month = 0x7f0c0335;

  public static final int item_user_profile_sport_detail_month_child = 0x7f0c0336;

  public static final int item_user_profile_sport_result = 0x7f0c0337;

  public static final int item_user_profile_sport_result_little = 0x7f0c0338;

  public static final int item_user_wallpaper = 0x7f0c0339;

  public static final int item_vertical_pb = 0x7f0c033a;

  public static final int item_vip_center_banner = 0x7f0c033b;

  public static final int item_vip_center_banner_title = 0x7f0c033c;

  public static final int item_vip_center_coupons = 0x7f0c033d;

  public static final int item_vip_center_danmu = 0x7f0c033e;

  public static final int item_vip_center_image_binder = 0x7f0c033f;

  public static final int item_vip_center_vip_trail = 0x7f0c0340;

  public static final int item_vip_center_wechat = 0x7f0c0341;

  public static final int item_vip_center_weight_change_binder = 0x7f0c0342;

  public static final int item_week_rank_common = 0x7f0c0343;

  public static final int item_week_rank_top_three = 0x7f0c0344;

  public static final int item_week_tab = 0x7f0c0345;

  public static final int item_wx_assistant_vip_hint = 0x7f0c0346;

  /**
   * Index 839 (0x347), the last "item_" name. The "item_" block covers indexes 506 through 839,
   * which is 334 entries.
   */
  public static final int item_yellow_bar = 0x7f0c0347;

  public static final int jpush_banner = 0x7f0c0348;

  public static final int jpush_full = 0x7f0c0349;

  public static final int jpush_interstitial = 0x7f0c034a;

  public static final int jpush_popwin_layout = 0x7f0c034b;

  public static final int jpush_webview_layout = 0x7f0c034c;

  public static final int layout_adjustpanel = 0x7f0c034d;

  public static final int layout_basepickerview = 0x7f0c034e;

  public static final int layout_bmi_progress = 0x7f0c034f;

  public static final int layout_cash_back_countdown = 0x7f0c0350;

  public static final int layout_cash_back_rules = 0x7f0c0351;

  public static final int layout_change_stream = 0x7f0c0352;

  public static final int layout_city_picker_item_city = 0x7f0c0353;

  public static final int layout_complete_schedule = 0x7f0c0354;

  public static final int layout_course_detail_alert_dialog = 0x7f0c0355;

  public static final int layout_course_plan = 0x7f0c0356;

  public static final int layout_custom_recycler_view_alert_dialog = 0x7f0c0357;

  public static final int layout_custom_train_colorful = 0x7f0c0358;

  /**
   * Index 857 (0x359). It sits between "colorful" (0x358) and "colorful3" (0x35a). The bare name
   * is a prefix of both, and '2' < '3'.
   */
  public static final int layout_custom_train_colorful2 = 0x7f0c0359;

  public static final int layout_custom_train_colorful3 = 0x7f0c035a;

  public static final int layout_empty = 0x7f0c035b;

  public static final int layout_error = 0x7f0c035c;

  public static final int layout_free_sport_full_screen_speed = 0x7f0c035d;

  public static final int layout_free_sport_info_detail = 0x7f0c035e;

  public static final int layout_free_sport_speed = 0x7f0c035f;

  public static final int layout_hot_word = 0x7f0c0360;

  public static final int layout_identifying_code = 0x7f0c0361;

  /**
   * Index 866 (0x362). The names using "liveing", kept as spelled, sort before the "living" ones
   * because the fifth characters compare 'e' < 'i'.
   */
  public static final int layout_liveing_room_bug_free_card = 0x7f0c0362;

  public static final int layout_liveing_room_disconnect_suggest = 0x7f0c0363;

  public static final int layout_liveing_room_full_screen_speed = 0x7f0c0364;

  public static final int layout_liveing_room_heart = 0x7f0c0365;

  public static final int layout_liveing_room_info_detail = 0x7f0c0366;

  public static final int layout_liveing_room_interact = 0x7f0c0367;

  public static final int layout_liveing_room_point_des = 0x7f0c0368;

  public static final int layout_liveing_room_rank_tips = 0x7f0c0369;

  public static final int layout_liveing_room_speed = 0x7f0c036a;

  public static final int layout_liveing_room_suggest_speed = 0x7f0c036b;

  /**
   * Index 876 (0x36c). After the "liveing" group ends at 0x36b, the "living" names resume here.
   * "living_e" precedes "living_f", "living_r" and "living_t".
   */
  public static final int layout_living_error_view = 0x7f0c036c;

  public static final int layout_living_free_card = 0x7f0c036d;

  public static final int layout_living_rank_parent = 0x7f0c036e;

  public static final int layout_living_rank_stick1 = 0x7f0c036f;

  public static final int layout_living_rank_stick2 = 0x7f0c0370;

  public static final int layout_living_room_finished_plan_course = 0x7f0c0371;

  public static final int layout_living_room_light_nameplate = 0x7f0c0372;

  public static final int layout_living_room_nameplate = 0x7f0c0373;

  public static final int layout_living_room_suggest_resistance = 0x7f0c0374;

  public static final int layout_living_trial_card = 0x7f0c0375;

  public static final int layout_loading = 0x7f0c0376;

  public static final int layout_mine_clap_dialog = 0x7f0c0377;

  public static final int layout_notice = 0x7f0c0378;

  public static final int layout_play_ground_banner_home = 0x7f0c0379;

  public static final int layout_play_ground_banner_my = 0x7f0c037a;

  public static final int layout_play_ground_been_run_avatar = 0x7f0c037b;

  public static final int layout_play_ground_been_run_big = 0x7f0c037c;

  public static final int layout_play_ground_been_run_small = 0x7f0c037d;

  public static final int layout_play_ground_des = 0x7f0c037e;

  public static final int layout_play_ground_quest = 0x7f0c037f;

  public static final int layout_play_ground_rank_stick1 = 0x7f0c0380;

  public static final int layout_play_ground_rank_stick2 = 0x7f0c0381;

  public static final int layout_play_ground_speed = 0x7f0c0382;

  public static final int layout_play_ground_speed_slope = 0x7f0c0383;

  public static final int layout_play_ground_user_info_dialog = 0x7f0c0384;

  public static final int layout_spax_player = 0x7f0c0385;

  public static final int layout_tab = 0x7f0c0386;

  public static final int layout_tab_bottom = 0x7f0c0387;

  public static final int layout_tab_left = 0x7f0c0388;

  public static final int layout_tab_right = 0x7f0c0389;

  public static final int layout_tab_segment = 0x7f0c038a;

  public static final int layout_tab_top = 0x7f0c038b;

  public static final int layout_tost_dialog = 0x7f0c038c;

  /**
   * Index 909 (0x38d). "li" follows "la" because 'i' > 'a'. So the "listview_" names begin after
   * every "layout_" name.
   */
  public static final int listview_footer = 0x7f0c038d;

  public static final int listview_header = 0x7f0c038e;

  public static final int listview_item_live = 0x7f0c038f;

  public static final int listview_item_medals = 0x7f0c0390;

  public static final int listview_item_medals_horizontal = 0x7f0c0391;

  public static final int listview_item_month = 0x7f0c0392;

  public static final int listview_item_setting = 0x7f0c0393;

  public static final int listview_item_setting_arrow = 0x7f0c0394;

  public static final int listview_item_setting_header = 0x7f0c0395;

  public static final int listview_item_setting_number = 0x7f0c0396;

  public static final int listview_item_setting_photo = 0x7f0c0397;

  public static final int listview_item_subscribed = 0x7f0c0398;

  public static final int listview_item_subscribed_notitle = 0x7f0c0399;

  public static final int listview_item_week = 0x7f0c039a;

  public static final int live_view_empty = 0x7f0c039b;

  /**
   * Index 924 (0x39c). "ma" precedes "mo" and "mt", so the "material_" names come before
   * "monitor_" and "mtrl_".
   */
  public static final int material_chip_input_combo = 0x7f0c039c;

  public static final int material_clock_display = 0x7f0c039d;

  public static final int material_clock_display_divider = 0x7f0c039e;

  public static final int material_clock_period_toggle = 0x7f0c039f;

  public static final int material_clock_period_toggle_land = 0x7f0c03a0;

  public static final int material_clockface_textview = 0x7f0c03a1;

  public static final int material_clockface_view = 0x7f0c03a2;

  public static final int material_radial_view_group = 0x7f0c03a3;

  public static final int material_textinput_timepicker = 0x7f0c03a4;

  public static final int material_time_chip = 0x7f0c03a5;

  public static final int material_time_input = 0x7f0c03a6;

  public static final int material_timepicker = 0x7f0c03a7;

  public static final int material_timepicker_dialog = 0x7f0c03a8;

  public static final int material_timepicker_textinput_display = 0x7f0c03a9;

  public static final int monitor_dialog = 0x7f0c03aa;

  public static final int monitor_free_sport_dialog = 0x7f0c03ab;

  public static final int monitor_scene_dialog = 0x7f0c03ac;

  public static final int mtrl_alert_dialog = 0x7f0c03ad;

  public static final int mtrl_alert_dialog_actions = 0x7f0c03ae;

  public static final int mtrl_alert_dialog_title = 0x7f0c03af;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c03b0;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c03b1;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c03b2;

  /**
   * Index 947 (0x3b3). The names "day", "day_of_week" and "days_of_week" take 0x3b3, 0x3b4 and
   * 0x3b5. The first is a prefix of the second, and at the next character '_' (0x5F) < 's' (0x73)
   * places "day_of_week" before "days_of_week".
   */
  public static final int mtrl_calendar_day = 0x7f0c03b3;

  public static final int mtrl_calendar_day_of_week = 0x7f0c03b4;

  public static final int mtrl_calendar_days_of_week = 0x7f0c03b5;

  public static final int mtrl_calendar_horizontal = 0x7f0c03b6;

  public static final int mtrl_calendar_month = 0x7f0c03b7;

  public static final int mtrl_calendar_month_labeled = 0x7f0c03b8;

  public static final int mtrl_calendar_month_navigation = 0x7f0c03b9;

  public static final int mtrl_calendar_months = 0x7f0c03ba;

  public static final int mtrl_calendar_vertical = 0x7f0c03bb;

  public static final int mtrl_calendar_year = 0x7f0c03bc;

  public static final int mtrl_layout_snackbar = 0x7f0c03bd;

  public static final int mtrl_layout_snackbar_include = 0x7f0c03be;

  public static final int mtrl_navigation_rail_item = 0x7f0c03bf;

  public static final int mtrl_picker_actions = 0x7f0c03c0;

  public static final int mtrl_picker_dialog = 0x7f0c03c1;

  public static final int mtrl_picker_fullscreen = 0x7f0c03c2;

  public static final int mtrl_picker_header_dialog = 0x7f0c03c3;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c03c4;

  public static final int mtrl_picker_header_selection_text = 0x7f0c03c5;

  public static final int mtrl_picker_header_title_text = 0x7f0c03c6;

  public static final int mtrl_picker_header_toggle = 0x7f0c03c7;

  public static final int mtrl_picker_text_input_date = 0x7f0c03c8;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c03c9;

  /**
   * Index 970 (0x3ca). "mz" follows "mt" because 'z' > 't'. The "banner_effect" name sorts before
   * "banner_normal" since 'e' < 'n'.
   */
  public static final int mz_banner_effect_layout = 0x7f0c03ca;

  public static final int mz_banner_normal_layout = 0x7f0c03cb;

  public static final int no_credits_layout = 0x7f0c03cc;

  public static final int notification_action = 0x7f0c03cd;

  public static final int notification_action_tombstone = 0x7f0c03ce;

  public static final int notification_media_action = 0x7f0c03cf;

  public static final int notification_media_cancel_action = 0x7f0c03d0;

  public static final int notification_template_big_media = 0x7f0c03d1;

  public static final int notification_template_big_media_custom = 0x7f0c03d2;

  public static final int notification_template_big_media_narrow = 0x7f0c03d3;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c03d4;

  public static final int notification_template_custom_big = 0x7f0c03d5;

  public static final int notification_template_icon_group = 0x7f0c03d6;

  public static final int notification_template_lines_media = 0x7f0c03d7;

  public static final int notification_template_media = 0x7f0c03d8;

  public static final int notification_template_media_custom = 0x7f0c03d9;

  public static final int notification_template_part_chronometer = 0x7f0c03da;

  public static final int notification_template_part_time = 0x7f0c03db;

  /**
   * Index 988 (0x3dc). "pa" precedes "ph", "pi" and "po", so this name opens the names starting
   * with 'p'.
   */
  public static final int pay_result = 0x7f0c03dc;

  public static final int pay_success_window_layout = 0x7f0c03dd;

  public static final int phone_code = 0x7f0c03de;

  public static final int pickerview_age = 0x7f0c03df;

  public static final int pickerview_birthday_time = 0x7f0c03e0;

  public static final int pickerview_options = 0x7f0c03e1;

  public static final int pickerview_small_birthday_time = 0x7f0c03e2;

  public static final int pickerview_time = 0x7f0c03e3;

  public static final int player_more_popup_view = 0x7f0c03e4;

  public static final int player_quality_item_view = 0x7f0c03e5;

  public static final int player_quality_popup_view = 0x7f0c03e6;

  public static final int pop_camp_left_layout = 0x7f0c03e7;

  public static final int pop_camp_playback_layout = 0x7f0c03e8;

  public static final int pop_citypicker = 0x7f0c03e9;

  public static final int pop_condition_layout = 0x7f0c03ea;

  public static final int pop_folder = 0x7f0c03eb;

  public static final int pop_jdcitypicker = 0x7f0c03ec;

  public static final int pop_jdcitypicker_item = 0x7f0c03ed;

  public static final int pop_pay_layout = 0x7f0c03ee;

  public static final int popup_home_tab_menu = 0x7f0c03ef;

  /**
   * Index 1008 (0x3f0). "pu" follows "po" because 'u' > 'o', so this name comes after every "pop_"
   * and "popup_" name.
   */
  public static final int pull_to_refresh_head = 0x7f0c03f0;

  public static final int quick_view_load_more = 0x7f0c03f1;

  public static final int record_view_empty = 0x7f0c03f2;

  public static final int row_detail = 0x7f0c03f3;

  public static final int sample_video_land = 0x7f0c03f4;

  public static final int sample_video_normal = 0x7f0c03f5;

  public static final int select_dialog_item_material = 0x7f0c03f6;

  public static final int select_dialog_multichoice_material = 0x7f0c03f7;

  public static final int select_dialog_singlechoice_material = 0x7f0c03f8;

  public static final int sensors_analytics_debug_mode_dialog_content = 0x7f0c03f9;

  public static final int sensors_analytics_dialog_loading = 0x7f0c03fa;

  public static final int sensors_analytics_verification_code = 0x7f0c03fb;

  public static final int settings_data = 0x7f0c03fc;

  public static final int simple_player_controlbar = 0x7f0c03fd;

  public static final int simple_player_list_item = 0x7f0c03fe;

  public static final int simple_player_touch_gestures = 0x7f0c03ff;

  public static final int simple_player_view_player = 0x7f0c0400;

  public static final int sortlistview_item = 0x7f0c0401;

  /**
   * Index 1026 (0x402). "spax_player" precedes "spax_video_normal" (0x403) because 'p' < 'v'. Both
   * follow "sortlistview_item", since "sp" > "so".
   */
  public static final int spax_player = 0x7f0c0402;

  public static final int spax_video_normal = 0x7f0c0403;

  public static final int srl_classics_footer = 0x7f0c0404;

  public static final int srl_classics_header = 0x7f0c0405;

  public static final int subscribed_view_empty = 0x7f0c0406;

  public static final int super_vod_player_view = 0x7f0c0407;

  /**
   * Index 1032 (0x408). "su" follows "sr" and "st" because 'u' is larger, so this name comes after
   * "subscribed_view_empty" and "super_vod_player_view".
   */
  public static final int support_simple_spinner_dropdown_item = 0x7f0c0408;

  public static final int tab_vip_center = 0x7f0c0409;

  public static final int test_action_chip = 0x7f0c040a;

  public static final int test_chip_zero_corner_radius = 0x7f0c040b;

  public static final int test_design_checkbox = 0x7f0c040c;

  public static final int test_design_radiobutton = 0x7f0c040d;

  public static final int test_navigation_bar_item_layout = 0x7f0c040e;

  public static final int test_reflow_chipgroup = 0x7f0c040f;

  public static final int test_toolbar = 0x7f0c0410;

  public static final int test_toolbar_custom_background = 0x7f0c0411;

  public static final int test_toolbar_elevation = 0x7f0c0412;

  public static final int test_toolbar_surface = 0x7f0c0413;

  /**
   * Index 1044 (0x414). The four "text_view_with_" names take 0x414 to 0x417, ordered by the next
   * word: "line" < "theme". Within the "line_height_from_" names, "appearance" < "layout" <
   * "style".
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0c0414;

  public static final int text_view_with_line_height_from_layout = 0x7f0c0415;

  public static final int text_view_with_line_height_from_style = 0x7f0c0416;

  public static final int text_view_with_theme_line_height = 0x7f0c0417;

  /**
   * Index 1048 (0x418). "text_view_without" follows all four "text_view_with_" names because after
   * "with" the characters compare '_' (0x5F) < 'o' (0x6F).
   */
  public static final int text_view_without_line_height = 0x7f0c0418;

  public static final int toast_layout = 0x7f0c0419;

  /**
   * Index 1050 (0x41a). "toast_layout" precedes "toast_party_top_warning" because 'l' < 'p'.
   */
  public static final int toast_party_top_warning = 0x7f0c041a;

  public static final int video_brightness = 0x7f0c041b;

  public static final int video_layout_ad = 0x7f0c041c;

  public static final int video_layout_custom = 0x7f0c041d;

  public static final int video_layout_normal = 0x7f0c041e;

  public static final int video_layout_sample_ad = 0x7f0c041f;

  public static final int video_layout_standard = 0x7f0c0420;

  public static final int video_player_layout = 0x7f0c0421;

  public static final int video_progress_dialog = 0x7f0c0422;

  public static final int video_progress_layout = 0x7f0c0423;

  public static final int video_volume_brightness_progress_layout = 0x7f0c0424;

  public static final int video_volume_dialog = 0x7f0c0425;

  /**
   * Index 1062 (0x426). The name is kept as "coures". It sorts before
   * "view_course_introduce_layout" (0x427) because the fifth characters of "coures" and "course"
   * compare 'e' < 's'.
   */
  public static final int view_coures_evaluation_card_select = 0x7f0c0426;

  public static final int view_course_introduce_layout = 0x7f0c0427;

  public static final int view_empty = 0x7f0c0428;

  public static final int view_empty_living_course = 0x7f0c0429;

  public static final int view_empty_living_course_center = 0x7f0c042a;

  public static final int view_error = 0x7f0c042b;

  public static final int view_floating = 0x7f0c042c;

  public static final int view_guide_free_sport = 0x7f0c042d;

  public static final int view_guide_index_course_layout = 0x7f0c042e;

  public static final int view_guide_index_live_layout = 0x7f0c042f;

  public static final int view_guide_index_richman_layout = 0x7f0c0430;

  public static final int view_guide_index_scan_layout = 0x7f0c0431;

  public static final int view_guide_index_yujia_layout = 0x7f0c0432;

  public static final int view_guide_my_bluetooth_layout = 0x7f0c0433;

  public static final int view_guide_scence_model = 0x7f0c0434;

  public static final int view_including_appbar = 0x7f0c0435;

  public static final int view_including_appbar_long = 0x7f0c0436;

  public static final int view_index_all_train_plan_layout = 0x7f0c0437;

  public static final int view_index_body_manager_layout = 0x7f0c0438;

  public static final int view_index_camp_plan_layout = 0x7f0c0439;

  public static final int view_index_culling_plan_layout = 0x7f0c043a;

  public static final int view_index_empty_plan_layout = 0x7f0c043b;

  public static final int view_index_filter_tags_tabs_layout = 0x7f0c043c;

  public static final int view_index_my_train_plan_layout = 0x7f0c043d;

  public static final int view_index_nearly_camp_layout = 0x7f0c043e;

  public static final int view_index_new_user_training = 0x7f0c043f;

  public static final int view_index_plan_clander_layout = 0x7f0c0440;

  public static final int view_index_plan_data_layout = 0x7f0c0441;

  public static final int view_index_play_ground_banner_layout = 0x7f0c0442;

  public static final int view_index_run_allcamp_layout = 0x7f0c0443;

  public static final int view_index_run_course_layout = 0x7f0c0444;

  public static final int view_index_run_course_tabs_layout = 0x7f0c0445;

  public static final int view_index_sport_course_layout = 0x7f0c0446;

  public static final int view_index_sport_data_layout = 0x7f0c0447;

  public static final int view_index_sport_points_layout = 0x7f0c0448;

  public static final int view_index_sport_training_layout = 0x7f0c0449;

  public static final int view_living_course_header = 0x7f0c044a;

  public static final int view_loading_empty = 0x7f0c044b;

  public static final int view_loading_layout = 0x7f0c044c;

  /**
   * Index 1101 (0x44d). "view_loop_avatar" precedes "view_loop_local_avatar" (0x44e) because after
   * "loop_" the characters compare 'a' < 'l'.
   */
  public static final int view_loop_avatar = 0x7f0c044d;

  public static final int view_loop_local_avatar = 0x7f0c044e;

  public static final int view_medals_mask = 0x7f0c044f;

  public static final int view_novice_tasks = 0x7f0c0450;

  public static final int view_party_lobby_header = 0x7f0c0451;

  public static final int view_party_lobby_hot_header = 0x7f0c0452;

  public static final int view_party_mine_entry = 0x7f0c0453;

  public static final int view_picker_custom_layout = 0x7f0c0454;

  public static final int view_picker_year_month = 0x7f0c0455;

  public static final int view_play_ground_achieve = 0x7f0c0456;

  public static final int view_play_ground_interact = 0x7f0c0457;

  public static final int view_play_ground_user = 0x7f0c0458;

  public static final int view_play_ground_vip_get_in = 0x7f0c0459;

  public static final int view_popup_paste = 0x7f0c045a;

  public static final int view_post_image = 0x7f0c045b;

  public static final int view_record_header = 0x7f0c045c;

  public static final int view_record_share_background = 0x7f0c045d;

  public static final int view_record_statistics = 0x7f0c045e;

  public static final int view_recycler_list = 0x7f0c045f;

  public static final int view_refresh_lottie = 0x7f0c0460;

  public static final int view_share_medal = 0x7f0c0461;

  public static final int view_share_medal_new = 0x7f0c0462;

  public static final int view_share_menu = 0x7f0c0463;

  public static final int view_speed_select = 0x7f0c0464;

  public static final int view_sport_data_share = 0x7f0c0465;

  public static final int view_sport_record_cards_layout = 0x7f0c0466;

  public static final int view_sport_record_empty_layout = 0x7f0c0467;

  public static final int view_sport_record_header_layout = 0x7f0c0468;

  public static final int view_states = 0x7f0c0469;

  public static final int view_title = 0x7f0c046a;

  public static final int view_toast_custom = 0x7f0c046b;

  public static final int view_train_camp_detail_layout = 0x7f0c046c;

  public static final int view_train_camp_rank_layout = 0x7f0c046d;

  public static final int view_verify_phone_code = 0x7f0c046e;

  /**
   * Index 1135 (0x46f). "vo" follows "vi" because 'o' > 'i', so the "vod_controller_" names come
   * after every "view_" name.
   */
  public static final int vod_controller_fullscreen = 0x7f0c046f;

  public static final int vod_controller_window = 0x7f0c0470;

  /**
   * Index 1137 (0x471). "w" is the largest first letter in the set, so the "widget_" names close
   * the list. "common_dialog_list" precedes "common_top_dialog" because 'd' < 't'.
   */
  public static final int widget_common_dialog_list = 0x7f0c0471;

  public static final int widget_common_top_dialog = 0x7f0c0472;

  public static final int widget_pns_action_bar = 0x7f0c0473;

  public static final int widget_pns_optional_viewgroup = 0x7f0c0474;

  /**
   * Index 1141 (0x475), the last constant, equal to 2131492864 + 1141 = 2131494005. With indexes 0
   * through 1141 all used, the class holds 1142 constants with no gaps and no repeats.
   */
  public static final int widget_pns_protocol = 0x7f0c0475;

  /**
   * The only constructor is private and empty, so no instance can be created outside the class.
   * The class also cannot be subclassed, because it is final and a subclass would have no
   * constructor it could call.
   */
  private R$layout() {}
}
