/*
 * Maps each drawable resource name to an int constant laid out as an Android resource ID
 * 0xPPTTEEEE. The top byte 0x7f is the package, the next byte 0x07 is the type shared by every
 * field in the class, and the low 16 bits are the entry index. The 1561 fields appear in ascending
 * code-point order of their names, and their values climb with that order one step at a time, from
 * 0x7f07001f for the first name to 0x7f070637 for the last. No field is computed at run time and
 * nothing changes: each field is a constant variable whose value Java writes into the classes that
 * read it. Any code that derives one ID from another by arithmetic depends on the ordering rules
 * noted on the fields below.
 */
package com.branenex.client;

/**
 * Declared final and given only a private constructor, so it serves as a namespace of static int
 * fields: nothing can extend it and no outside code can create one. The package byte 0x7f is below
 * 0x80, so the int sign bit is clear and every value here is positive. An int left at 0, the
 * default for an unset int field, matches none of these constants, since the smallest is
 * 0x7f07001f.
 */
public final class R$drawable {
  /**
   * The underscore is code point 0x5F, below every lowercase letter (0x61 to 0x7A), so this name
   * sorts ahead of anything starting with "a" and takes the lowest value. Its entry index is the
   * low 16 bits, 0x001f = 31. The full value is 0x7f070000 + 31 = 2131165184 + 31 = 2131165215,
   * which is what this int shows when printed in decimal.
   */
  public static final int _xpopup_shadow = 0x7f07001f;

  /**
   * Index 0x0020 = 32, one above the previous field. Throughout the class, neighbouring names in
   * sort order hold neighbouring values, so the difference between two IDs equals how many sorted
   * positions separate their names: 0x7f070020 − 0x7f07001f = 1 means no name falls between them.
   * The "abc_" names run from this value to 0x7f07006e, which makes 0x6e − 0x20 + 1 = 79 of them.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070020;

  public static final int abc_action_bar_item_background_material = 0x7f070021;

  public static final int abc_btn_borderless_material = 0x7f070022;

  /**
   * A name that is a prefix of another sorts first, so this field (0x23) precedes
   * abc_btn_check_material_anim (0x24). Both precede abc_btn_check_to_on_mtrl_000 (0x25) because
   * at the first differing character "m" (0x6D) is below "t" (0x74). The shared start
   * "abc_btn_check_" decides nothing.
   */
  public static final int abc_btn_check_material = 0x7f070023;

  public static final int abc_btn_check_material_anim = 0x7f070024;

  /**
   * Order here is decided character by character, not by number. The suffixes "000" and "015" fall
   * in numeric order only because both have three digits: the first digits tie at "0", then "0" <
   * "1" at the second. The next pair, the _015 name at 0x26 and abc_btn_colored_material at 0x27,
   * splits on the character after "abc_btn_c": "h" < "o".
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070025;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070026;

  public static final int abc_btn_colored_material = 0x7f070027;

  public static final int abc_btn_default_mtrl_shape = 0x7f070028;

  public static final int abc_btn_radio_material = 0x7f070029;

  public static final int abc_btn_radio_material_anim = 0x7f07002a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07002b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07002c;

  /**
   * The five-digit suffixes "00001" and "00012" again agree with numeric order only because they
   * have the same width. The first difference is at the fourth digit, "0" < "1", which gives 0x2d
   * here and 0x2e for the _00012 name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07002d;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07002e;

  public static final int abc_cab_background_internal_bg = 0x7f07002f;

  public static final int abc_cab_background_top_material = 0x7f070030;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070031;

  public static final int abc_control_background_material = 0x7f070032;

  public static final int abc_dialog_material_background = 0x7f070033;

  public static final int abc_edit_text_material = 0x7f070034;

  public static final int abc_ic_ab_back_material = 0x7f070035;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070036;

  public static final int abc_ic_clear_material = 0x7f070037;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070038;

  public static final int abc_ic_go_search_api_material = 0x7f070039;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07003a;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07003b;

  public static final int abc_ic_menu_overflow_material = 0x7f07003c;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07003d;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07003e;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07003f;

  public static final int abc_ic_search_api_material = 0x7f070040;

  public static final int abc_ic_voice_search_api_material = 0x7f070041;

  public static final int abc_item_background_holo_dark = 0x7f070042;

  public static final int abc_item_background_holo_light = 0x7f070043;

  /**
   * abc_list_divider_material (0x44) sorts before abc_list_divider_mtrl_alpha (0x45) on the
   * character after "divider_m": "a" < "t". Variants of one stem are not guaranteed to sit next to
   * each other. These two are adjacent only because no other name begins "abc_list_divider_m".
   */
  public static final int abc_list_divider_material = 0x7f070044;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070045;

  public static final int abc_list_focused_holo = 0x7f070046;

  public static final int abc_list_longpressed_holo = 0x7f070047;

  public static final int abc_list_pressed_holo_dark = 0x7f070048;

  public static final int abc_list_pressed_holo_light = 0x7f070049;

  /**
   * The six selector entries from 0x4a to 0x4f group first by the word after "selector_":
   * "background_transition" < "disabled" < "holo". Within each word, "_dark" precedes "_light". So
   * each dark and light twin differs by exactly one (0x4a and 0x4b, 0x4c and 0x4d, 0x4e and 0x4f),
   * and in this run the dark one holds the even value.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07004a;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f07004b;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f07004c;

  public static final int abc_list_selector_disabled_holo_light = 0x7f07004d;

  public static final int abc_list_selector_holo_dark = 0x7f07004e;

  public static final int abc_list_selector_holo_light = 0x7f07004f;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070050;

  public static final int abc_popup_background_mtrl_mult = 0x7f070051;

  public static final int abc_ratingbar_indicator_material = 0x7f070052;

  public static final int abc_ratingbar_material = 0x7f070053;

  public static final int abc_ratingbar_small_material = 0x7f070054;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070055;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070056;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070057;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070058;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070059;

  public static final int abc_seekbar_thumb_material = 0x7f07005a;

  public static final int abc_seekbar_tick_mark_material = 0x7f07005b;

  public static final int abc_seekbar_track_material = 0x7f07005c;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f07005d;

  public static final int abc_spinner_textfield_background_material = 0x7f07005e;

  public static final int abc_star_black_48dp = 0x7f07005f;

  public static final int abc_star_half_black_48dp = 0x7f070060;

  public static final int abc_switch_thumb_material = 0x7f070061;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070062;

  public static final int abc_tab_indicator_material = 0x7f070063;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070064;

  public static final int abc_text_cursor_material = 0x7f070065;

  public static final int abc_text_select_handle_left_mtrl = 0x7f070066;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f070067;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070068;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070069;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f07006a;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07006b;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07006c;

  public static final int abc_textfield_search_material = 0x7f07006d;

  /**
   * This is the last of the "abc_" names, at index 0x006e = 110. The next field, appbar_elevation
   * at 0x6f, follows because "abc" and "app" differ at the second character, "b" < "p". No name in
   * the class sorts between these two strings, so the step is one.
   */
  public static final int abc_vector_test = 0x7f07006e;

  public static final int appbar_elevation = 0x7f07006f;

  /**
   * The four arrow names run from 0x70 to 0x73. arrow_left_s_line_1 precedes arrow_left_selector
   * because after "arrow_left_s" the next characters are "_" (0x5F) and "e" (0x65). Underscore
   * ranks below every lowercase letter, so a word boundary sorts ahead of a longer word with the
   * same start.
   */
  public static final int arrow_left_s_line_1 = 0x7f070070;

  public static final int arrow_left_selector = 0x7f070071;

  public static final int arrow_right_selector = 0x7f070072;

  public static final int arrow_up_down_selector = 0x7f070073;

  /**
   * The "authsdk_" names occupy 0x74 through 0x7f, which is 0x7f − 0x74 + 1 = 12 values.
   * authsdk_privacy_btn, _normal and _press sit at 0x7a, 0x7b and 0x7c: the bare name comes first
   * by the prefix rule, then "n" < "p".
   */
  public static final int authsdk_bg_loading_dialog = 0x7f070074;

  public static final int authsdk_checkbox_checked_bg = 0x7f070075;

  public static final int authsdk_checkbox_uncheck_bg = 0x7f070076;

  public static final int authsdk_dialog_login_btn_bg = 0x7f070077;

  public static final int authsdk_dialog_shape_corner = 0x7f070078;

  public static final int authsdk_load_dot_white = 0x7f070079;

  public static final int authsdk_privacy_btn = 0x7f07007a;

  public static final int authsdk_privacy_btn_normal = 0x7f07007b;

  public static final int authsdk_privacy_btn_press = 0x7f07007c;

  public static final int authsdk_privacyclose_bg = 0x7f07007d;

  public static final int authsdk_return_bg = 0x7f07007e;

  public static final int authsdk_waiting_icon = 0x7f07007f;

  /**
   * avd_hide_password (0x80) and avd_show_password (0x81) are ordered by their first differing
   * letters, "h" < "s". Index 0x0080 = 128 means 128 − 31 = 97 fields sort ahead of this one.
   */
  public static final int avd_hide_password = 0x7f070080;

  public static final int avd_show_password = 0x7f070081;

  /**
   * back_black (0x82) precedes background_circle (0x83) even though both begin with "back". After
   * "back" the next characters are "_" and "g", and 0x5F < 0x67. bar_back at 0x86 comes after all
   * three "background_" names because "bac" < "bar".
   */
  public static final int back_black = 0x7f070082;

  public static final int background_circle = 0x7f070083;

  public static final int background_launcher = 0x7f070084;

  public static final int background_tab = 0x7f070085;

  public static final int bar_back = 0x7f070086;

  /**
   * This is the first of the "bg_" names. Digits (0x30 to 0x39) rank below both "_" and letters,
   * so every "bg_" name whose next character is a digit comes before bg_aadf3b and the other
   * letter-led names. The block reaches bg_yes_white at 0x7f0702bf, so it holds 0x2bf − 0x87 + 1 =
   * 703 − 135 + 1 = 569 fields, more than the 405 "ic_" names.
   */
  public static final int bg_000000_4dp = 0x7f070087;

  /**
   * bg_000000_top_16dp (0x88) comes before bg_000000_top_8dp (0x89) because comparison stops at
   * the first differing character, "1" against "8". The numbers 16 and 8 are never compared as
   * values. Any code that walks these IDs expecting the numbers in the names to rise would meet 16
   * first.
   */
  public static final int bg_000000_top_16dp = 0x7f070088;

  public static final int bg_000000_top_8dp = 0x7f070089;

  public static final int bg_000_979797_borde_15dp = 0x7f07008a;

  public static final int bg_00bb7d_100 = 0x7f07008b;

  public static final int bg_00cafe = 0x7f07008c;

  public static final int bg_08ffffff_100 = 0x7f07008d;

  public static final int bg_0a0a0a_bottom_18 = 0x7f07008e;

  public static final int bg_0c4c1a_12 = 0x7f07008f;

  public static final int bg_0dff3f5c_round_1px_1aff3f5c = 0x7f070090;

  public static final int bg_121212 = 0x7f070091;

  public static final int bg_12fff_border_19dp = 0x7f070092;

  public static final int bg_14000000_8dp = 0x7f070093;

  public static final int bg_17ffffff_100 = 0x7f070094;

  public static final int bg_17ffffff_corner = 0x7f070095;

  public static final int bg_1a000_4dp = 0x7f070096;

  public static final int bg_1a1a1a_10 = 0x7f070097;

  public static final int bg_1a5f5093_round_4dp = 0x7f070098;

  public static final int bg_1c1c1c_to_0a0a0a = 0x7f070099;

  public static final int bg_1c1c1c_top_13dp = 0x7f07009a;

  public static final int bg_1fffffff_50 = 0x7f07009b;

  public static final int bg_242540_10 = 0x7f07009c;

  public static final int bg_24fff_10dp = 0x7f07009d;

  public static final int bg_252525_circular_45 = 0x7f07009e;

  public static final int bg_26ffffff_radius_9 = 0x7f07009f;

  public static final int bg_282729_4dp = 0x7f0700a0;

  public static final int bg_2d2c31_8 = 0x7f0700a1;

  public static final int bg_2e20c46a_6 = 0x7f0700a2;

  public static final int bg_2e333d_right_15dp = 0x7f0700a3;

  public static final int bg_30353d_6dp = 0x7f0700a4;

  public static final int bg_313131_16dp = 0x7f0700a5;

  public static final int bg_33000000_8 = 0x7f0700a6;

  public static final int bg_33000000_border_2dp = 0x7f0700a7;

  public static final int bg_333_100dp_live = 0x7f0700a8;

  public static final int bg_333_border_15dp = 0x7f0700a9;

  public static final int bg_333_stroke = 0x7f0700aa;

  public static final int bg_34_000_20 = 0x7f0700ab;

  public static final int bg_353251_16 = 0x7f0700ac;

  public static final int bg_353d65_to_252b48 = 0x7f0700ad;

  public static final int bg_3d3b45_8 = 0x7f0700ae;

  public static final int bg_484f57_to_15161a = 0x7f0700af;

  public static final int bg_49464d_25dp = 0x7f0700b0;

  public static final int bg_4d000000_100 = 0x7f0700b1;

  public static final int bg_4d000000_13_content = 0x7f0700b2;

  public static final int bg_4d000000_20dp = 0x7f0700b3;

  public static final int bg_4d000000_8dp = 0x7f0700b4;

  public static final int bg_4d000000_round = 0x7f0700b5;

  public static final int bg_4fffffff_stroke_1dp = 0x7f0700b6;

  public static final int bg_57ad6e_45_bg = 0x7f0700b7;

  public static final int bg_59000000_c = 0x7f0700b8;

  public static final int bg_59ffffff_24dp_border_1px = 0x7f0700b9;

  public static final int bg_61000_left_50 = 0x7f0700ba;

  public static final int bg_61f1f0f8_round_12dp = 0x7f0700bb;

  public static final int bg_66000000_left_cricle = 0x7f0700bc;

  /**
   * bg_66000000_left_cricle (0xbc) precedes bg_6600000_4 (0xbd) because the first name has one
   * more "0". At the eleventh character it still has "0" where the other has "_", and "0" (0x30)
   * is below "_" (0x5F). Counting characters, rather than reading the numbers, is the reliable way
   * to predict where names like these land.
   */
  public static final int bg_6600000_4 = 0x7f0700bd;

  public static final int bg_66ffffff_y8 = 0x7f0700be;

  public static final int bg_6b000000_100 = 0x7f0700bf;

  public static final int bg_73000000_7dp = 0x7f0700c0;

  public static final int bg_7573a0_100 = 0x7f0700c1;

  public static final int bg_7a000000_4dp = 0x7f0700c2;

  /**
   * bg_80000 (0xc3) comes before bg_80ff3f5c_50 (0xc4). The two share "bg_80", and then "0" meets
   * "f". The shorter name is not a prefix of the longer one, so the digit-before-letter rule
   * decides here, not the prefix rule.
   */
  public static final int bg_80000 = 0x7f0700c3;

  public static final int bg_80ff3f5c_50 = 0x7f0700c4;

  public static final int bg_85000000_100_fff_1px = 0x7f0700c5;

  public static final int bg_8c8c8c_border_100dp = 0x7f0700c6;

  public static final int bg_96fffffff_17dp = 0x7f0700c7;

  public static final int bg_979797_border_15dp = 0x7f0700c8;

  public static final int bg_99000000_20dp = 0x7f0700c9;

  public static final int bg_99000000_4 = 0x7f0700ca;

  public static final int bg_99000000_45 = 0x7f0700cb;

  public static final int bg_9d783d_to_674b23_17dp = 0x7f0700cc;

  public static final int bg_9ea4b3 = 0x7f0700cd;

  public static final int bg_a1000_2 = 0x7f0700ce;

  public static final int bg_a1fff_stroke = 0x7f0700cf;

  public static final int bg_aadf3b = 0x7f0700d0;

  public static final int bg_ab293150_bottom_round_8dp = 0x7f0700d1;

  public static final int bg_add_wechat = 0x7f0700d2;

  public static final int bg_adffffff_round_4dp = 0x7f0700d3;

  /**
   * The four bg_age_ names from 0xd4 to 0xd7 show how the rules stack. "msg" < "total" picks the
   * pair, then "select" < "unselect" picks the member, so each select form is one below its
   * unselect form. The same one-step spacing appears for other pairs, such as bg_badge_select at
   * 0xdd and bg_badge_unselect at 0xde.
   */
  public static final int bg_age_msg_select = 0x7f0700d4;

  public static final int bg_age_msg_unselect = 0x7f0700d5;

  public static final int bg_age_total_select = 0x7f0700d6;

  public static final int bg_age_total_unselect = 0x7f0700d7;

  public static final int bg_auto_control_no = 0x7f0700d8;

  public static final int bg_auto_set_off = 0x7f0700d9;

  public static final int bg_auto_set_on = 0x7f0700da;

  public static final int bg_b3000_stroke = 0x7f0700db;

  public static final int bg_b3000_stroke_2dp = 0x7f0700dc;

  public static final int bg_badge_select = 0x7f0700dd;

  public static final int bg_badge_unselect = 0x7f0700de;

  public static final int bg_bd000000_50 = 0x7f0700df;

  public static final int bg_ble_pay_item = 0x7f0700e0;

  public static final int bg_body_summary = 0x7f0700e1;

  /**
   * bg_body_summary (0xe1) sits just below bg_body_summary_bmi_hint1 to _hint5 (0xe2 to 0xe6).
   * Because the suffixes are single digits, each hintN equals 0x7f0700e1 + N; for example, hint3
   * is 0xe1 + 3 = 0xe4. That arithmetic would stop holding if a hint10 were added, since it would
   * sort between hint1 and hint2.
   */
  public static final int bg_body_summary_bmi_hint1 = 0x7f0700e2;

  public static final int bg_body_summary_bmi_hint2 = 0x7f0700e3;

  public static final int bg_body_summary_bmi_hint3 = 0x7f0700e4;

  public static final int bg_body_summary_bmi_hint4 = 0x7f0700e5;

  public static final int bg_body_summary_bmi_hint5 = 0x7f0700e6;

  public static final int bg_body_summary_front_tips = 0x7f0700e7;

  public static final int bg_body_summary_tips = 0x7f0700e8;

  public static final int bg_btn_index_home_plan = 0x7f0700e9;

  public static final int bg_calender_bg = 0x7f0700ea;

  public static final int bg_calender_container = 0x7f0700eb;

  /**
   * The eleven bg_calender_ names from 0xea to 0xf4 interleave base and "_small" forms: end 0xec
   * and end_small 0xed, rest_day 0xef and rest_day_small 0xf0, start 0xf1 and start_small 0xf2,
   * trainning_day 0xf3 and trainning_day_small 0xf4. Each "_small" value is its base plus one,
   * because the base is a prefix of it and no other name shares that prefix.
   */
  public static final int bg_calender_end = 0x7f0700ec;

  public static final int bg_calender_end_small = 0x7f0700ed;

  public static final int bg_calender_front = 0x7f0700ee;

  public static final int bg_calender_rest_day = 0x7f0700ef;

  public static final int bg_calender_rest_day_small = 0x7f0700f0;

  public static final int bg_calender_start = 0x7f0700f1;

  public static final int bg_calender_start_small = 0x7f0700f2;

  public static final int bg_calender_trainning_day = 0x7f0700f3;

  public static final int bg_calender_trainning_day_small = 0x7f0700f4;

  public static final int bg_cash_back_rules = 0x7f0700f5;

  public static final int bg_cc000000_border_4dp = 0x7f0700f6;

  public static final int bg_ccc_15_stroke = 0x7f0700f7;

  public static final int bg_cccccc_stroke = 0x7f0700f8;

  public static final int bg_ccff3f5c_bottom_round_8dp = 0x7f0700f9;

  public static final int bg_checked = 0x7f0700fa;

  public static final int bg_circle_100_white = 0x7f0700fb;

  /**
   * bg_circle_12 (0xfc) and bg_circle_19 (0xfe) differ by two, not one, because
   * bg_circle_12_margin (0xfd) falls between them. The shared "bg_circle_12" puts the bare name
   * and its _margin extension ahead of "19", since "2" < "9". Between those two, the bare name
   * wins by the prefix rule.
   */
  public static final int bg_circle_12 = 0x7f0700fc;

  public static final int bg_circle_12_margin = 0x7f0700fd;

  public static final int bg_circle_19 = 0x7f0700fe;

  public static final int bg_circle_1a2011 = 0x7f0700ff;

  /**
   * Index 0x0100 = 256, directly after bg_circle_1a2011 at 0xff = 255. The step from 0xff to 0x100
   * is ordinary addition inside the 16-bit entry field and leaves the 0x07 type byte alone; a
   * carry would reach that byte only after 0xffff. bg_circle_1a2011 sits between "19" and "28"
   * because the "a" after "1" outranks the digit "9".
   */
  public static final int bg_circle_28 = 0x7f070100;

  /**
   * bg_circle_4 (0x101) lands after bg_circle_28 (0x100) and before bg_circle_50 (0x102), because
   * only the first character after "bg_circle_" decides: "2" < "4" < "5". Sorted by number, the
   * names would read 4, 12, 19, 28, 50. In this class they read 12, 12_margin, 19, 1a2011, 28, 4,
   * 50.
   */
  public static final int bg_circle_4 = 0x7f070101;

  public static final int bg_circle_50 = 0x7f070102;

  public static final int bg_circle_50_border = 0x7f070103;

  public static final int bg_circle_50_margin = 0x7f070104;

  public static final int bg_circle_d9d9d9 = 0x7f070105;

  public static final int bg_circle_ff3f5c = 0x7f070106;

  public static final int bg_circle_select_in_aw = 0x7f070107;

  public static final int bg_circle_select_in_model = 0x7f070108;

  public static final int bg_coach_name = 0x7f070109;

  public static final int bg_connect_white = 0x7f07010a;

  public static final int bg_corner_black_12 = 0x7f07010b;

  public static final int bg_corner_black_4 = 0x7f07010c;

  /**
   * bg_corner_dark (0x10d) and its three state forms _disable, _normal and _press (0x10e to 0x110)
   * are consecutive, ordered "d" < "n" < "p" after the shared stem. The bare name comes first, so
   * the state forms are the bare value plus 1, 2 and 3.
   */
  public static final int bg_corner_dark = 0x7f07010d;

  public static final int bg_corner_dark_disable = 0x7f07010e;

  public static final int bg_corner_dark_normal = 0x7f07010f;

  public static final int bg_corner_dark_press = 0x7f070110;

  public static final int bg_corner_gray_4 = 0x7f070111;

  public static final int bg_corner_white = 0x7f070112;

  public static final int bg_corner_white_8 = 0x7f070113;

  public static final int bg_course_evaluation = 0x7f070114;

  public static final int bg_custom_pay_price = 0x7f070115;

  public static final int bg_custom_pay_product_select = 0x7f070116;

  public static final int bg_custom_pay_product_unselect = 0x7f070117;

  public static final int bg_d7dbdb_100 = 0x7f070118;

  public static final int bg_d8d8d8_border_13dp = 0x7f070119;

  public static final int bg_danmu = 0x7f07011a;

  public static final int bg_day_setting_select = 0x7f07011b;

  public static final int bg_day_setting_unselect = 0x7f07011c;

  public static final int bg_dbdbdb_border_100dp = 0x7f07011d;

  public static final int bg_dc1f75_to_f0ce8b = 0x7f07011e;

  public static final int bg_dc1f75_to_f0ce8b_100 = 0x7f07011f;

  public static final int bg_dc1f75_to_f0ce8b_2 = 0x7f070120;

  public static final int bg_dcb87c_to_f5d9a0 = 0x7f070121;

  public static final int bg_dedede_border_100dp = 0x7f070122;

  public static final int bg_dfb77e_to_e9c88f_100dp = 0x7f070123;

  public static final int bg_dfc297_100_stroke = 0x7f070124;

  public static final int bg_divider = 0x7f070125;

  public static final int bg_dlg_hw_control = 0x7f070126;

  public static final int bg_dot_line = 0x7f070127;

  /**
   * bg_draw1 (0x128), bg_draw13 (0x129) and bg_draw15 (0x12a) sit together because "1" is a prefix
   * of "13" and "15"; a bg_draw2 would follow all three. The numbers in the names therefore give
   * no direct offset: bg_draw13 is bg_draw1 + 1, not + 12.
   */
  public static final int bg_draw1 = 0x7f070128;

  public static final int bg_draw13 = 0x7f070129;

  public static final int bg_draw15 = 0x7f07012a;

  public static final int bg_e1e1e1_round_8dp = 0x7f07012b;

  public static final int bg_e6191a1e_right_15dp = 0x7f07012c;

  public static final int bg_e7e7e7_1 = 0x7f07012d;

  public static final int bg_e85b4d_19dp = 0x7f07012e;

  public static final int bg_e9e9e9_100dp = 0x7f07012f;

  public static final int bg_e9ebf0_round_12dp = 0x7f070130;

  public static final int bg_eac37f_to_f3b257_100dp = 0x7f070131;

  public static final int bg_eaeaea_stroke_13dp = 0x7f070132;

  public static final int bg_ebd095_stroke_1dp = 0x7f070133;

  public static final int bg_ececec_2 = 0x7f070134;

  public static final int bg_ececec_45 = 0x7f070135;

  public static final int bg_edf2fe_4 = 0x7f070136;

  public static final int bg_edit_line_d8d8d8 = 0x7f070137;

  public static final int bg_eee_14dp = 0x7f070138;

  public static final int bg_eee_8dp = 0x7f070139;

  public static final int bg_efe9f1_round_24dp = 0x7f07013a;

  public static final int bg_efefef = 0x7f07013b;

  public static final int bg_efefef_border_12dp = 0x7f07013c;

  public static final int bg_efefef_border_2dp = 0x7f07013d;

  public static final int bg_efefef_border_4dp = 0x7f07013e;

  public static final int bg_efefef_border_white_100dp = 0x7f07013f;

  public static final int bg_efefff_round_12dp = 0x7f070140;

  public static final int bg_eff7ff_to_c4d2e5 = 0x7f070141;

  public static final int bg_eff7ff_top_12dp = 0x7f070142;

  public static final int bg_efffd1_12dp = 0x7f070143;

  public static final int bg_f0f0f0_30 = 0x7f070144;

  public static final int bg_f1f1f1_50 = 0x7f070145;

  /**
   * bg_f20e0e10 (0x146) precedes bg_f2f2f3_stroke_1dp_round_40dp (0x147). Both begin "bg_f2", and
   * the next characters, "0" and "f", are ordered digit before letter, whatever the segments of
   * either name mean.
   */
  public static final int bg_f20e0e10 = 0x7f070146;

  public static final int bg_f2f2f3_stroke_1dp_round_40dp = 0x7f070147;

  public static final int bg_f3debd_4dp = 0x7f070148;

  public static final int bg_f3f3f3_10dp = 0x7f070149;

  public static final int bg_f4f4f4_16 = 0x7f07014a;

  public static final int bg_f5974a_to_f3a94b_4dp = 0x7f07014b;

  public static final int bg_f5f5f5_100_bg = 0x7f07014c;

  public static final int bg_f5f5f5_22dp = 0x7f07014d;

  public static final int bg_f5f6f9_100 = 0x7f07014e;

  public static final int bg_f5f6f9_18 = 0x7f07014f;

  public static final int bg_f6f6f6_2 = 0x7f070150;

  public static final int bg_f6f6f6_8dp = 0x7f070151;

  public static final int bg_f6f7fa_12dp = 0x7f070152;

  public static final int bg_f6f7fa_round = 0x7f070153;

  public static final int bg_f6f7fa_top_12dp = 0x7f070154;

  public static final int bg_f6f7fa_white_round_8dp = 0x7f070155;

  public static final int bg_f7f8fa_4dp = 0x7f070156;

  public static final int bg_f7f9fc_3dp = 0x7f070157;

  public static final int bg_f8c475_ffe5bc_50dp = 0x7f070158;

  public static final int bg_f8f8f8_100dp_border_e9e9e9 = 0x7f070159;

  public static final int bg_f8f8f8_10dp = 0x7f07015a;

  public static final int bg_f8f8f8_2 = 0x7f07015b;

  public static final int bg_f8f8f8_29dp = 0x7f07015c;

  public static final int bg_f8f8f8_4dp = 0x7f07015d;

  public static final int bg_f9f9f9_top_10 = 0x7f07015e;

  public static final int bg_fafafa_28dp = 0x7f07015f;

  public static final int bg_fat_level_lable = 0x7f070160;

  public static final int bg_fat_level_lable_now = 0x7f070161;

  public static final int bg_fdedd1_top_circle = 0x7f070162;

  public static final int bg_feed_item = 0x7f070163;

  public static final int bg_fef6ea_4 = 0x7f070164;

  public static final int bg_ff272a31_20dp = 0x7f070165;

  public static final int bg_ff3f50_radius_100 = 0x7f070166;

  public static final int bg_ff3f5c = 0x7f070167;

  public static final int bg_ff3f5c_100_border_100dp = 0x7f070168;

  public static final int bg_ff3f5c_1dp = 0x7f070169;

  public static final int bg_ff3f5c_2 = 0x7f07016a;

  public static final int bg_ff3f5c_2dp = 0x7f07016b;

  public static final int bg_ff3f5c_8dp = 0x7f07016c;

  public static final int bg_ff3f5c_border_100dp = 0x7f07016d;

  public static final int bg_ff3f5c_border_10dp = 0x7f07016e;

  public static final int bg_ff3f5c_border_2dp = 0x7f07016f;

  public static final int bg_ff3f5c_corner = 0x7f070170;

  public static final int bg_ff3f5c_stroke_15 = 0x7f070171;

  public static final int bg_ff3f5c_stroke_corners = 0x7f070172;

  public static final int bg_ff4081_57 = 0x7f070173;

  public static final int bg_ff4081_stroke = 0x7f070174;

  public static final int bg_ff5362_100 = 0x7f070175;

  public static final int bg_ff5362_100_stock_100 = 0x7f070176;

  public static final int bg_ff5362_100_stock_100_width2 = 0x7f070177;

  public static final int bg_ff8237_border_100dp = 0x7f070178;

  public static final int bg_ff9fad_45 = 0x7f070179;

  public static final int bg_ffa921 = 0x7f07017a;

  public static final int bg_ffcc44_c = 0x7f07017b;

  public static final int bg_ffe8c0_bottom_circle = 0x7f07017c;

  public static final int bg_ffe9f1_50dp = 0x7f07017d;

  public static final int bg_ffecee_4 = 0x7f07017e;

  public static final int bg_fff2f3f5_50 = 0x7f07017f;

  public static final int bg_fff_100dp = 0x7f070180;

  public static final int bg_fff_4dp = 0x7f070181;

  public static final int bg_fff_8dp = 0x7f070182;

  public static final int bg_fff_border_100dp = 0x7f070183;

  public static final int bg_fff_cricle_12dp = 0x7f070184;

  public static final int bg_fff_cricle_9dp = 0x7f070185;

  public static final int bg_fff_efefef_border_20dp = 0x7f070186;

  public static final int bg_fff_left_bottom = 0x7f070187;

  public static final int bg_fff_radius_4 = 0x7f070188;

  public static final int bg_fff_rignt_bottom = 0x7f070189;

  public static final int bg_fff_top_circle_12 = 0x7f07018a;

  public static final int bg_fff_top_circle_16 = 0x7f07018b;

  public static final int bg_fffbf4_3 = 0x7f07018c;

  public static final int bg_ffff3f5c_50 = 0x7f07018d;

  public static final int bg_ffff3f5c_border_50 = 0x7f07018e;

  public static final int bg_ffffff_32 = 0x7f07018f;

  public static final int bg_folder_item = 0x7f070190;

  public static final int bg_free_sport = 0x7f070191;

  public static final int bg_free_sport_setting_devices = 0x7f070192;

  public static final int bg_get_login = 0x7f070193;

  public static final int bg_get_started = 0x7f070194;

  public static final int bg_gradient_ff3f5c_ff3f9b = 0x7f070195;

  public static final int bg_heart_rate_tips = 0x7f070196;

  public static final int bg_home2_content = 0x7f070197;

  public static final int bg_home2_plan = 0x7f070198;

  public static final int bg_home2_top_line = 0x7f070199;

  public static final int bg_home_index_camp_plan_badge = 0x7f07019a;

  public static final int bg_home_tab_transparent_view = 0x7f07019b;

  public static final int bg_home_top = 0x7f07019c;

  public static final int bg_hot_word = 0x7f07019d;

  public static final int bg_image_folder = 0x7f07019e;

  public static final int bg_in_progress = 0x7f07019f;

  public static final int bg_index_home_plan = 0x7f0701a0;

  public static final int bg_index_mirror_connect = 0x7f0701a1;

  /**
   * bg_index_top_1, _2 and _3 run from 0x1a2 to 0x1a4, so bg_index_top_N = 0x7f0701a1 + N for N
   * from 1 to 3. The base 0x7f0701a1 is bg_index_mirror_connect, which sorts just below because
   * "m" < "t".
   */
  public static final int bg_index_top_1 = 0x7f0701a2;

  public static final int bg_index_top_2 = 0x7f0701a3;

  public static final int bg_index_top_3 = 0x7f0701a4;

  public static final int bg_intro_challenge_dialog = 0x7f0701a5;

  public static final int bg_jd_picker = 0x7f0701a6;

  public static final int bg_labels_default = 0x7f0701a7;

  public static final int bg_line = 0x7f0701a8;

  public static final int bg_line_b2ffffff = 0x7f0701a9;

  /**
   * bg_live_card_1 through _4 sit at 0x1aa to 0x1ad, giving bg_live_card_N = 0x7f0701a9 + N; for N
   * = 4 that is 0x1a9 + 4 = 0x1ad. bg_live_card_label at 0x1ae follows the numbered names because
   * "l" outranks every digit.
   */
  public static final int bg_live_card_1 = 0x7f0701aa;

  public static final int bg_live_card_2 = 0x7f0701ab;

  public static final int bg_live_card_3 = 0x7f0701ac;

  public static final int bg_live_card_4 = 0x7f0701ad;

  public static final int bg_live_card_label = 0x7f0701ae;

  public static final int bg_live_subscribe_btn = 0x7f0701af;

  /**
   * bg_live_tomorrow_tag (0x1b0) is the last "bg_live_" name and bg_living_feedback_bottom (0x1b1)
   * is the first "bg_living_" one. After "bg_liv" the stems continue with "e" and "i", and "e" <
   * "i", so the two families never interleave.
   */
  public static final int bg_live_tomorrow_tag = 0x7f0701b0;

  public static final int bg_living_feedback_bottom = 0x7f0701b1;

  public static final int bg_living_finished_plan_course = 0x7f0701b2;

  public static final int bg_living_room_bottom_shape = 0x7f0701b3;

  public static final int bg_living_room_pb = 0x7f0701b4;

  public static final int bg_living_table_bottom = 0x7f0701b5;

  public static final int bg_login_payment_selected = 0x7f0701b6;

  public static final int bg_login_payment_top_selected = 0x7f0701b7;

  public static final int bg_login_payment_top_unselected = 0x7f0701b8;

  public static final int bg_login_payment_unselected = 0x7f0701b9;

  public static final int bg_login_video = 0x7f0701ba;

  public static final int bg_long_edittext = 0x7f0701bb;

  public static final int bg_lottery_cancel = 0x7f0701bc;

  public static final int bg_lottery_conditions = 0x7f0701bd;

  public static final int bg_lottery_course_header = 0x7f0701be;

  public static final int bg_lottery_current_join = 0x7f0701bf;

  public static final int bg_lottery_detail = 0x7f0701c0;

  public static final int bg_lottery_indicator = 0x7f0701c1;

  public static final int bg_lottery_nameplage_non = 0x7f0701c2;

  public static final int bg_lottery_need_vip_btn = 0x7f0701c3;

  public static final int bg_lottery_number = 0x7f0701c4;

  public static final int bg_lottery_old_label = 0x7f0701c5;

  public static final int bg_lottery_participation = 0x7f0701c6;

  public static final int bg_lottery_prize = 0x7f0701c7;

  public static final int bg_lottery_rule = 0x7f0701c8;

  public static final int bg_lottery_sure = 0x7f0701c9;

  public static final int bg_make_up = 0x7f0701ca;

  public static final int bg_model_data = 0x7f0701cb;

  public static final int bg_model_gradient = 0x7f0701cc;

  public static final int bg_model_gradient_top = 0x7f0701cd;

  public static final int bg_model_list_free_badge = 0x7f0701ce;

  public static final int bg_model_list_get_already_badge = 0x7f0701cf;

  public static final int bg_model_list_vip_badge = 0x7f0701d0;

  public static final int bg_model_score = 0x7f0701d1;

  public static final int bg_my_fission = 0x7f0701d2;

  public static final int bg_my_gradient_center = 0x7f0701d3;

  public static final int bg_my_gradient_circle_no_vip = 0x7f0701d4;

  public static final int bg_my_gradient_circle_vip = 0x7f0701d5;

  public static final int bg_my_gradient_no_vip = 0x7f0701d6;

  public static final int bg_my_gradient_vip = 0x7f0701d7;

  public static final int bg_new_training_plan_over_view_course_container = 0x7f0701d8;

  public static final int bg_new_training_plan_over_view_course_date = 0x7f0701d9;

  public static final int bg_new_training_plan_over_view_course_trail = 0x7f0701da;

  public static final int bg_new_training_plan_over_view_course_vip = 0x7f0701db;

  public static final int bg_new_training_plan_preview = 0x7f0701dc;

  public static final int bg_new_training_plan_preview_course = 0x7f0701dd;

  public static final int bg_no_white = 0x7f0701de;

  public static final int bg_one_week_plan = 0x7f0701df;

  public static final int bg_open_video_intro = 0x7f0701e0;

  public static final int bg_operation_profile_coutdown_action = 0x7f0701e1;

  public static final int bg_outline_tips = 0x7f0701e2;

  public static final int bg_oval_80000 = 0x7f0701e3;

  public static final int bg_oval_radius = 0x7f0701e4;

  /**
   * The "bg_party_" names run from bg_party_avatar_option at 0x1e5 to bg_party_section at 0x21e,
   * which is 0x21e − 0x1e5 + 1 = 542 − 485 + 1 = 58 fields. Inside this run, each "_selected" form
   * directly follows its base, so bg_party_avatar_option_selected is 0x1e6.
   */
  public static final int bg_party_avatar_option = 0x7f0701e5;

  public static final int bg_party_avatar_option_selected = 0x7f0701e6;

  public static final int bg_party_equipment_option = 0x7f0701e7;

  public static final int bg_party_equipment_option_selected = 0x7f0701e8;

  public static final int bg_party_header = 0x7f0701e9;

  public static final int bg_party_join_button = 0x7f0701ea;

  public static final int bg_party_join_camera_authorized = 0x7f0701eb;

  public static final int bg_party_join_camera_preview = 0x7f0701ec;

  public static final int bg_party_join_confirm_button = 0x7f0701ed;

  public static final int bg_party_join_dialog = 0x7f0701ee;

  public static final int bg_party_join_dot_normal = 0x7f0701ef;

  public static final int bg_party_join_dot_selected = 0x7f0701f0;

  public static final int bg_party_join_drag_handle = 0x7f0701f1;

  public static final int bg_party_join_online_point = 0x7f0701f2;

  public static final int bg_party_join_preview = 0x7f0701f3;

  public static final int bg_party_join_privacy = 0x7f0701f4;

  public static final int bg_party_join_secondary_button = 0x7f0701f5;

  public static final int bg_party_join_tab = 0x7f0701f6;

  public static final int bg_party_join_tab_selected = 0x7f0701f7;

  public static final int bg_party_leave_confirm_button = 0x7f0701f8;

  public static final int bg_party_leave_confirm_dialog = 0x7f0701f9;

  public static final int bg_party_leave_continue_button = 0x7f0701fa;

  public static final int bg_party_loading_block = 0x7f0701fb;

  public static final int bg_party_lobby_error_banner = 0x7f0701fc;

  public static final int bg_party_lobby_root = 0x7f0701fd;

  public static final int bg_party_member_close_button = 0x7f0701fe;

  public static final int bg_party_member_dialog = 0x7f0701ff;

  /**
   * Index 0x0200 = 512. This value marks no boundary; the round number comes only from 512 − 31 =
   * 481 names sorting ahead of this one.
   */
  public static final int bg_party_member_item = 0x7f070200;

  public static final int bg_party_mine_entry_button = 0x7f070201;

  public static final int bg_party_mine_entry_card = 0x7f070202;

  public static final int bg_party_mine_entry_default = 0x7f070203;

  public static final int bg_party_quick_button = 0x7f070204;

  public static final int bg_party_retry_button = 0x7f070205;

  public static final int bg_party_room_avatar = 0x7f070206;

  public static final int bg_party_room_bottom = 0x7f070207;

  public static final int bg_party_room_calorie = 0x7f070208;

  public static final int bg_party_room_camera_tag = 0x7f070209;

  public static final int bg_party_room_card = 0x7f07020a;

  public static final int bg_party_room_control = 0x7f07020b;

  public static final int bg_party_room_cover_placeholder = 0x7f07020c;

  public static final int bg_party_room_emoji = 0x7f07020d;

  public static final int bg_party_room_emoji_content = 0x7f07020e;

  public static final int bg_party_room_leave = 0x7f07020f;

  public static final int bg_party_room_online_pill = 0x7f070210;

  public static final int bg_party_room_page_dot_active = 0x7f070211;

  public static final int bg_party_room_page_dot_normal = 0x7f070212;

  /**
   * bg_party_room_progress_fill (0x213), _fill_full (0x214) and _track (0x215) show the prefix
   * rule feeding into a letter comparison. "fill" is a prefix of "fill_full", and both come before
   * "track" because "f" < "t".
   */
  public static final int bg_party_room_progress_fill = 0x7f070213;

  public static final int bg_party_room_progress_fill_full = 0x7f070214;

  public static final int bg_party_room_progress_track = 0x7f070215;

  public static final int bg_party_room_root = 0x7f070216;

  /**
   * bg_party_room_seat (0x217), _seat_empty (0x218) and _seat_self (0x219): the bare stem comes
   * first, then "e" < "s". The next name, bg_party_room_status_full at 0x21a, follows because
   * "sea" and "sta" split at "e" < "t".
   */
  public static final int bg_party_room_seat = 0x7f070217;

  public static final int bg_party_room_seat_empty = 0x7f070218;

  public static final int bg_party_room_seat_self = 0x7f070219;

  public static final int bg_party_room_status_full = 0x7f07021a;

  public static final int bg_party_room_status_point = 0x7f07021b;

  public static final int bg_party_room_status_running = 0x7f07021c;

  public static final int bg_party_room_top_pill = 0x7f07021d;

  public static final int bg_party_section = 0x7f07021e;

  public static final int bg_paste_popup = 0x7f07021f;

  public static final int bg_pay2_tips = 0x7f070220;

  public static final int bg_pay2_tips2 = 0x7f070221;

  public static final int bg_pay_production_badge_select = 0x7f070222;

  public static final int bg_pay_production_badge_unselect = 0x7f070223;

  public static final int bg_pay_production_select = 0x7f070224;

  public static final int bg_pay_scuu = 0x7f070225;

  public static final int bg_pay_spax_select = 0x7f070226;

  public static final int bg_personal_buy = 0x7f070227;

  public static final int bg_personal_plan_comment = 0x7f070228;

  public static final int bg_personal_plan_gen_text = 0x7f070229;

  public static final int bg_personal_plan_overview = 0x7f07022a;

  public static final int bg_personal_plan_week_tablayout = 0x7f07022b;

  public static final int bg_personal_plan_week_tablayout_f = 0x7f07022c;

  public static final int bg_personal_production1 = 0x7f07022d;

  public static final int bg_personal_production2 = 0x7f07022e;

  public static final int bg_philips_btn = 0x7f07022f;

  public static final int bg_philips_btn_click = 0x7f070230;

  public static final int bg_philips_btn_click_disable = 0x7f070231;

  public static final int bg_philips_contorl = 0x7f070232;

  public static final int bg_philips_courses = 0x7f070233;

  public static final int bg_philips_device_connect = 0x7f070234;

  public static final int bg_philips_device_disconnect = 0x7f070235;

  public static final int bg_philips_device_warning = 0x7f070236;

  public static final int bg_philips_dialog = 0x7f070237;

  public static final int bg_philips_f5f3f3_10 = 0x7f070238;

  public static final int bg_philips_f5f3f3_18 = 0x7f070239;

  public static final int bg_philips_f5f3f3_25 = 0x7f07023a;

  public static final int bg_philips_f5f3f3_c = 0x7f07023b;

  public static final int bg_philips_ffa40d_c = 0x7f07023c;

  public static final int bg_philips_item_sport = 0x7f07023d;

  public static final int bg_philips_mode = 0x7f07023e;

  public static final int bg_philips_mode_dialog = 0x7f07023f;

  public static final int bg_philips_mode_title = 0x7f070240;

  public static final int bg_philips_white_25 = 0x7f070241;

  public static final int bg_plan_detail_free_badge = 0x7f070242;

  public static final int bg_plan_detail_vip_badge = 0x7f070243;

  public static final int bg_plan_detail_vip_buy_badge = 0x7f070244;

  /**
   * bg_plan_index_live_not_start_state (0x245) precedes bg_plan_index_living_state (0x246) because
   * after "bg_plan_index_liv" the characters are "e" and "i". The same split separates the
   * bg_live_ and bg_living_ families.
   */
  public static final int bg_plan_index_live_not_start_state = 0x7f070245;

  public static final int bg_plan_index_living_state = 0x7f070246;

  public static final int bg_plan_labels = 0x7f070247;

  public static final int bg_plan_list_free_badge = 0x7f070248;

  public static final int bg_plan_list_vip_buy_badge = 0x7f070249;

  /**
   * bg_plan_overview_1 (0x24a), bg_plan_overview_1_tips (0x24b) and bg_plan_overview_2 (0x24c).
   * The "_tips" extension of the first name sits between the two numbered names, so the second is
   * the first plus 2, not plus 1.
   */
  public static final int bg_plan_overview_1 = 0x7f07024a;

  public static final int bg_plan_overview_1_tips = 0x7f07024b;

  public static final int bg_plan_overview_2 = 0x7f07024c;

  public static final int bg_plan_training_days = 0x7f07024d;

  public static final int bg_plan_training_fat_level = 0x7f07024e;

  public static final int bg_plan_training_more = 0x7f07024f;

  public static final int bg_play_btn = 0x7f070250;

  public static final int bg_player_bottom = 0x7f070251;

  public static final int bg_production_select = 0x7f070252;

  public static final int bg_production_unselect = 0x7f070253;

  public static final int bg_profile_countdown_header = 0x7f070254;

  public static final int bg_profile_coutdown = 0x7f070255;

  public static final int bg_program_text = 0x7f070256;

  public static final int bg_progress_ver = 0x7f070257;

  /**
   * The five bg_question_ names from 0x258 to 0x25c run "hint_in_title" < "hint_small" < "select"
   * < "unselect" < "unselect_black". The two "hint_" forms split at "i" < "s", and "_black"
   * follows plain "unselect" by the prefix rule.
   */
  public static final int bg_question_hint_in_title = 0x7f070258;

  public static final int bg_question_hint_small = 0x7f070259;

  public static final int bg_question_select = 0x7f07025a;

  public static final int bg_question_unselect = 0x7f07025b;

  public static final int bg_question_unselect_black = 0x7f07025c;

  public static final int bg_record_complete_plan = 0x7f07025d;

  public static final int bg_red_countdown = 0x7f07025e;

  public static final int bg_retain_cout_bg = 0x7f07025f;

  public static final int bg_retain_pay = 0x7f070260;

  public static final int bg_round_dark = 0x7f070261;

  public static final int bg_routines_select = 0x7f070262;

  public static final int bg_routines_unselect = 0x7f070263;

  public static final int bg_search_recommend_course = 0x7f070264;

  public static final int bg_search_recommend_course_default = 0x7f070265;

  public static final int bg_search_recommend_course_one = 0x7f070266;

  public static final int bg_search_recommend_course_three = 0x7f070267;

  public static final int bg_search_recommend_course_two = 0x7f070268;

  public static final int bg_search_recommend_plan = 0x7f070269;

  public static final int bg_shape_8e8c95_border = 0x7f07026a;

  public static final int bg_shape_999_border = 0x7f07026b;

  public static final int bg_shape_cut_line_fast = 0x7f07026c;

  public static final int bg_shape_cut_line_normal = 0x7f07026d;

  public static final int bg_shape_cut_line_slow = 0x7f07026e;

  public static final int bg_shape_eaeaea_100 = 0x7f07026f;

  public static final int bg_shape_fff_8 = 0x7f070270;

  public static final int bg_shape_gen_plan = 0x7f070271;

  public static final int bg_shape_get_start = 0x7f070272;

  public static final int bg_shape_model_run_pb_first = 0x7f070273;

  public static final int bg_shape_model_run_pb_second = 0x7f070274;

  public static final int bg_shape_pb_474463 = 0x7f070275;

  public static final int bg_shape_pb_474463_new = 0x7f070276;

  public static final int bg_share_train_date = 0x7f070277;

  public static final int bg_sharpness_switch = 0x7f070278;

  public static final int bg_sign_up_item = 0x7f070279;

  public static final int bg_skip_video = 0x7f07027a;

  public static final int bg_small_window_video_close = 0x7f07027b;

  public static final int bg_spax_blue_6268ff = 0x7f07027c;

  public static final int bg_spax_comment_bottom = 0x7f07027d;

  /**
   * bg_spax_next (0x27e) heads eight names ending with bg_spax_next_white_9 (0x285). The suffixes
   * sort "_c" < "_disable" < "_press" < "_red" < "_select" < "_white" < "_white_9", so the last
   * one is the bare value plus 7.
   */
  public static final int bg_spax_next = 0x7f07027e;

  public static final int bg_spax_next_c = 0x7f07027f;

  public static final int bg_spax_next_disable = 0x7f070280;

  public static final int bg_spax_next_press = 0x7f070281;

  public static final int bg_spax_next_red = 0x7f070282;

  public static final int bg_spax_next_select = 0x7f070283;

  public static final int bg_spax_next_white = 0x7f070284;

  public static final int bg_spax_next_white_9 = 0x7f070285;

  public static final int bg_spax_qing_corner = 0x7f070286;

  public static final int bg_spax_qing_corner_stroke = 0x7f070287;

  public static final int bg_spax_yellow = 0x7f070288;

  public static final int bg_splash = 0x7f070289;

  public static final int bg_splash_open = 0x7f07028a;

  public static final int bg_sport_action = 0x7f07028b;

  public static final int bg_sport_result_header_gra = 0x7f07028c;

  public static final int bg_sport_result_heart_rate = 0x7f07028d;

  /**
   * bg_tab_day (0x28e), bg_tab_selected (0x28f) and bg_tab_week (0x290) are ordered only by their
   * last word, "d" < "s" < "w".
   */
  public static final int bg_tab_day = 0x7f07028e;

  public static final int bg_tab_selected = 0x7f07028f;

  public static final int bg_tab_week = 0x7f070290;

  public static final int bg_target_ideal = 0x7f070291;

  public static final int bg_target_select = 0x7f070292;

  public static final int bg_target_select_container = 0x7f070293;

  public static final int bg_text_tag = 0x7f070294;

  public static final int bg_themered_8dp = 0x7f070295;

  /**
   * The themered corner names form a chain of prefixes: bg_themered_corner (0x296) < _corner_light
   * (0x297) < _corner_light_stroke (0x298) < _corner_stroke (0x299) < _corner_white_stroke
   * (0x29a). So a "_stroke" form is one above its base only for "light". The plain corner's stroke
   * form is three above it, because both light names come in between.
   */
  public static final int bg_themered_corner = 0x7f070296;

  public static final int bg_themered_corner_light = 0x7f070297;

  public static final int bg_themered_corner_light_stroke = 0x7f070298;

  public static final int bg_themered_corner_stroke = 0x7f070299;

  public static final int bg_themered_corner_white_stroke = 0x7f07029a;

  public static final int bg_toast_dialog = 0x7f07029b;

  public static final int bg_toast_dialog_12dp = 0x7f07029c;

  public static final int bg_top_circle_20 = 0x7f07029d;

  public static final int bg_train_mine_rank = 0x7f07029e;

  public static final int bg_train_plan_finished = 0x7f07029f;

  public static final int bg_train_plan_not_finish = 0x7f0702a0;

  public static final int bg_train_plan_subscribe_vip = 0x7f0702a1;

  public static final int bg_un_progress = 0x7f0702a2;

  public static final int bg_unchecked = 0x7f0702a3;

  public static final int bg_user_follow_icon = 0x7f0702a4;

  public static final int bg_vip = 0x7f0702a5;

  public static final int bg_vip_center_add_wechat = 0x7f0702a6;

  public static final int bg_vip_center_banner_title_normal = 0x7f0702a7;

  public static final int bg_vip_center_banner_title_select = 0x7f0702a8;

  public static final int bg_vip_center_conpons_juan = 0x7f0702a9;

  public static final int bg_vip_center_info_pre = 0x7f0702aa;

  public static final int bg_vip_center_product_barge = 0x7f0702ab;

  public static final int bg_vip_center_product_normal = 0x7f0702ac;

  public static final int bg_vip_center_product_select = 0x7f0702ad;

  public static final int bg_vip_center_trail_select = 0x7f0702ae;

  public static final int bg_vip_center_vip_type = 0x7f0702af;

  public static final int bg_vip_center_weight_change = 0x7f0702b0;

  public static final int bg_vip_corner = 0x7f0702b1;

  public static final int bg_vip_stroke = 0x7f0702b2;

  /**
   * bg_white_12dp through bg_white_8dp (0x2b3 to 0x2b8) follow the first digit only: 12, 23, 24,
   * 45, 6, 8. So bg_white_6dp at 0x2b7 sits after bg_white_45dp. bg_white_corners at 0x2b9 comes
   * after all six, since every digit ranks below "c".
   */
  public static final int bg_white_12dp = 0x7f0702b3;

  public static final int bg_white_23dp = 0x7f0702b4;

  public static final int bg_white_24dp = 0x7f0702b5;

  public static final int bg_white_45dp = 0x7f0702b6;

  public static final int bg_white_6dp = 0x7f0702b7;

  public static final int bg_white_8dp = 0x7f0702b8;

  public static final int bg_white_corners = 0x7f0702b9;

  public static final int bg_white_f6f7fa = 0x7f0702ba;

  public static final int bg_white_gradient_8dp = 0x7f0702bb;

  public static final int bg_white_linear_gradient = 0x7f0702bc;

  public static final int bg_white_round_stroke = 0x7f0702bd;

  public static final int bg_white_top_6dp = 0x7f0702be;

  /**
   * This is the last "bg_" name, at index 0x02bf = 703. biz_video_progressbar follows at 0x2c0
   * because "bg" and "bi" split at "g" < "i". The border_ names come next from 0x2c1, since "bi" <
   * "bo".
   */
  public static final int bg_yes_white = 0x7f0702bf;

  public static final int biz_video_progressbar = 0x7f0702c0;

  public static final int border_2effffff_50 = 0x7f0702c1;

  public static final int border_66ffffff_1px_4dp = 0x7f0702c2;

  public static final int border_66ffffff_left_8 = 0x7f0702c3;

  public static final int btn_back_play = 0x7f0702c4;

  public static final int btn_change_next = 0x7f0702c5;

  public static final int btn_checkbox_checked_mtrl = 0x7f0702c6;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0702c7;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0702c8;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0702c9;

  public static final int btn_huawei_author = 0x7f0702ca;

  public static final int btn_huawei_author_new = 0x7f0702cb;

  public static final int btn_radio_off_mtrl = 0x7f0702cc;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0702cd;

  public static final int btn_radio_on_mtrl = 0x7f0702ce;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0702cf;

  /**
   * button (0x2d0, index 720) is a bare word and a prefix of the fifteen "button_" names that
   * follow, up to button_text at 0x2df. It therefore precedes all of them, and the family spans
   * 0x2df − 0x2d0 + 1 = 16 values.
   */
  public static final int button = 0x7f0702d0;

  /**
   * button_capcha_disabled (0x2d1) and button_capcha_normal (0x2d2) come before button_captcha
   * (0x2d3), because the stems split at "c" against "t" after "button_cap". Similar-looking stems
   * therefore do not pair with their near twins; button_captcha_text at 0x2d4 sits next to
   * button_captcha instead.
   */
  public static final int button_capcha_disabled = 0x7f0702d1;

  public static final int button_capcha_normal = 0x7f0702d2;

  public static final int button_captcha = 0x7f0702d3;

  public static final int button_captcha_text = 0x7f0702d4;

  public static final int button_course_gradient = 0x7f0702d5;

  public static final int button_course_stroke = 0x7f0702d6;

  public static final int button_gray = 0x7f0702d7;

  public static final int button_normal = 0x7f0702d8;

  public static final int button_pressed = 0x7f0702d9;

  public static final int button_round = 0x7f0702da;

  public static final int button_round_333 = 0x7f0702db;

  public static final int button_round_gray = 0x7f0702dc;

  public static final int button_round_normal = 0x7f0702dd;

  public static final int button_round_pressed = 0x7f0702de;

  public static final int button_text = 0x7f0702df;

  public static final int challenge_progress = 0x7f0702e0;

  public static final int circle_text = 0x7f0702e1;

  public static final int city_bg_l = 0x7f0702e2;

  public static final int cityitem_click = 0x7f0702e3;

  public static final int coachdivider = 0x7f0702e4;

  public static final int content_bg = 0x7f0702e5;

  public static final int course_tag_bg = 0x7f0702e6;

  public static final int course_time_bg = 0x7f0702e7;

  public static final int create_account = 0x7f0702e8;

  /**
   * criccle_33000000_bg (0x2e9) follows create_account (0x2e8) because "cre" < "cri" at "e" < "i".
   * Index 0x2e9 = 745.
   */
  public static final int criccle_33000000_bg = 0x7f0702e9;

  public static final int cursor_bg = 0x7f0702ea;

  public static final int custom_enlarge = 0x7f0702eb;

  public static final int custom_shrink = 0x7f0702ec;

  public static final int design_fab_background = 0x7f0702ed;

  public static final int design_ic_visibility = 0x7f0702ee;

  public static final int design_ic_visibility_off = 0x7f0702ef;

  public static final int design_password_eye = 0x7f0702f0;

  public static final int design_snackbar_background = 0x7f0702f1;

  public static final int dialog_background = 0x7f0702f2;

  public static final int dialog_bg = 0x7f0702f3;

  public static final int dialog_receive_prize_top = 0x7f0702f4;

  public static final int divider = 0x7f0702f5;

  public static final int divider_lottery_conditions = 0x7f0702f6;

  public static final int dot_fe5578_9 = 0x7f0702f7;

  public static final int dot_theme_red = 0x7f0702f8;

  /**
   * ededed_45_bg (0x2f9) sorts just before edit_error (0x2fa). Both start with "ed", and the third
   * characters, "e" and "i", decide. Names led by letter runs like "ededed" are compared like any
   * other word.
   */
  public static final int ededed_45_bg = 0x7f0702f9;

  public static final int edit_error = 0x7f0702fa;

  public static final int edit_normal = 0x7f0702fb;

  public static final int edittext_bg = 0x7f0702fc;

  public static final int edittext_focused = 0x7f0702fd;

  public static final int edittext_normal = 0x7f0702fe;

  public static final int efefef_10_bg = 0x7f0702ff;

  /**
   * efefef_10_bg sits at 0x2ff = 767, and this next value reaches 0x300 = 768. Between 0x7f0702ff
   * and 0x7f070300 only the 16-bit entry changes; the type byte stays 0x07.
   */
  public static final int efefef_20_bg = 0x7f070300;

  public static final int efefef_45_bg = 0x7f070301;

  /**
   * efefef_8_bg (0x302) comes after efefef_10_bg, efefef_20_bg and efefef_45_bg because only the
   * first digit counts: "1" < "2" < "4" < "8". efefef_cricle_bg and the names after it, from 0x303
   * on, start with a letter after "efefef_", so they follow every digit-led one.
   */
  public static final int efefef_8_bg = 0x7f070302;

  public static final int efefef_cricle_bg = 0x7f070303;

  public static final int efefef_defult_bg = 0x7f070304;

  public static final int efefef_divider_bg = 0x7f070305;

  public static final int efefef_white_bg = 0x7f070306;

  public static final int emoji_01_angry = 0x7f070307;

  public static final int emoji_delete_drawable = 0x7f070308;

  public static final int empty_drawable = 0x7f070309;

  public static final int et_input_code_bg = 0x7f07030a;

  public static final int et_input_code_cursor = 0x7f07030b;

  public static final int exchangecode_bg = 0x7f07030c;

  public static final int exchangecode_cancle_bg = 0x7f07030d;

  public static final int exchangecode_commit_bg = 0x7f07030e;

  public static final int exit_cancle = 0x7f07030f;

  public static final int exit_dialog_bg = 0x7f070310;

  public static final int exit_sure = 0x7f070311;

  public static final int f333_left_cricle_bg = 0x7f070312;

  public static final int fafafa_bg = 0x7f070313;

  public static final int fafafa_bg_17_stroke = 0x7f070314;

  public static final int fafafa_bg_22_stroke = 0x7f070315;

  public static final int fafafa_bg_ef_line = 0x7f070316;

  public static final int fafafa_top_cricle_bg = 0x7f070317;

  public static final int feedback_bg = 0x7f070318;

  public static final int feedback_bottom = 0x7f070319;

  public static final int feedback_divider = 0x7f07031a;

  public static final int feedback_title = 0x7f07031b;

  /**
   * ff3f5c_2_stroke (0x31c) precedes the four ff3f5c_45_ names (0x31d to 0x320) since "2" < "4".
   * Among those four the order is "bg" < "stroke" < "stroke_fff" < "trans50_bg", with the extended
   * stroke name placed right after its prefix.
   */
  public static final int ff3f5c_2_stroke = 0x7f07031c;

  public static final int ff3f5c_45_bg = 0x7f07031d;

  public static final int ff3f5c_45_stroke = 0x7f07031e;

  public static final int ff3f5c_45_stroke_fff = 0x7f07031f;

  public static final int ff3f5c_45_trans50_bg = 0x7f070320;

  public static final int ff3f5c_bg = 0x7f070321;

  public static final int ff3f5c_cricle = 0x7f070322;

  public static final int ff3f5c_left_cricle_bg = 0x7f070323;

  public static final int ff3f5c_right_bottom_bg_6 = 0x7f070324;

  public static final int ff3f5c_right_cricle_bg = 0x7f070325;

  public static final int ff3f5c_stroke_bg = 0x7f070326;

  public static final int ff3f5c_tr_bl_4 = 0x7f070327;

  public static final int ff7a7e9e_tr_bl_4 = 0x7f070328;

  public static final int ffaf5c_oval_stroke_bg = 0x7f070329;

  public static final int ffaf5c_oval_stroke_bg_2 = 0x7f07032a;

  public static final int ffc6cf_45_bg = 0x7f07032b;

  public static final int fff_45_bg = 0x7f07032c;

  public static final int fff_bottom_cricle_6_bg = 0x7f07032d;

  public static final int fff_bottom_cricle_bg = 0x7f07032e;

  public static final int fff_circle_12_bg = 0x7f07032f;

  public static final int fff_circle_8_bg = 0x7f070330;

  public static final int fff_cricle_4_bg = 0x7f070331;

  public static final int fff_left_bottom_bg_6 = 0x7f070332;

  public static final int fff_top_circle_25_bg = 0x7f070333;

  public static final int fff_top_circle_4_bg = 0x7f070334;

  public static final int fff_top_cricle_10_bg = 0x7f070335;

  /**
   * ffffff_cricle (0x336) precedes ffffffff_bg (0x337) even though the second name has more "f"s.
   * At the seventh character one has "_" and the other "f", and 0x5F < 0x66. So a longer run of
   * one letter can sort after a shorter run followed by an underscore.
   */
  public static final int ffffff_cricle = 0x7f070336;

  public static final int ffffffff_bg = 0x7f070337;

  public static final int focf8d_right_cricle_bg = 0x7f070338;

  public static final int fragmentation_ic_stack = 0x7f070339;

  public static final int free_sport_close = 0x7f07033a;

  public static final int front_coach = 0x7f07033b;

  public static final int global_little_devices = 0x7f07033c;

  public static final int global_payment_bg = 0x7f07033d;

  public static final int gray_strip = 0x7f07033e;

  public static final int gray_thumb = 0x7f07033f;

  public static final int gray_track = 0x7f070340;

  /**
   * green_add_default through green_white_bg fill 0x341 to 0x348, eight values, with
   * green_add_default and green_down_default two apart. In the red_ family, red_add_default is
   * 0x580 and red_down_default is 0x584, four apart, because red_circular and red_circular_rec
   * fall between. Offsets learned in one family therefore do not carry over to the other.
   */
  public static final int green_add_default = 0x7f070341;

  public static final int green_add_selected = 0x7f070342;

  public static final int green_down_default = 0x7f070343;

  public static final int green_down_selected = 0x7f070344;

  public static final int green_thumb = 0x7f070345;

  public static final int green_time_bg = 0x7f070346;

  public static final int green_track = 0x7f070347;

  public static final int green_white_bg = 0x7f070348;

  public static final int guide_progress_bar = 0x7f070349;

  /**
   * This is the first "ic_" name. The block ends at ic_yes, 0x7f0704de, so it spans 0x4de − 0x34a
   * + 1 = 1246 − 842 + 1 = 405 fields. ic_ab_crunch (0x34a) precedes ic_ab_wheel (0x34b) because
   * "c" < "w".
   */
  public static final int ic_ab_crunch = 0x7f07034a;

  public static final int ic_ab_wheel = 0x7f07034b;

  public static final int ic_arrow2 = 0x7f07034c;

  public static final int ic_arrow_back = 0x7f07034d;

  public static final int ic_arrow_drop_down_black_24dp = 0x7f07034e;

  public static final int ic_back_white = 0x7f07034f;

  public static final int ic_black_search = 0x7f070350;

  public static final int ic_ble_auth_failed = 0x7f070351;

  public static final int ic_ble_pay_autoset = 0x7f070352;

  public static final int ic_ble_pay_bottom_center = 0x7f070353;

  public static final int ic_ble_pay_bottom_end = 0x7f070354;

  public static final int ic_ble_pay_bottom_start = 0x7f070355;

  public static final int ic_ble_pay_clound = 0x7f070356;

  public static final int ic_ble_pay_heart_rate = 0x7f070357;

  /**
   * ic_bmi_arrow1 to ic_bmi_arrow5 run 0x358 to 0x35c, and ic_bmi_indicate1 to _indicate4 run
   * 0x35d to 0x360. In both runs, value = first member + (N − 1); for example, ic_bmi_indicate3 is
   * 0x35d + 2 = 0x35f. The two runs touch because "arrow" < "indicate" and no other ic_bmi_ name
   * exists.
   */
  public static final int ic_bmi_arrow1 = 0x7f070358;

  public static final int ic_bmi_arrow2 = 0x7f070359;

  public static final int ic_bmi_arrow3 = 0x7f07035a;

  public static final int ic_bmi_arrow4 = 0x7f07035b;

  public static final int ic_bmi_arrow5 = 0x7f07035c;

  public static final int ic_bmi_indicate1 = 0x7f07035d;

  public static final int ic_bmi_indicate2 = 0x7f07035e;

  public static final int ic_bmi_indicate3 = 0x7f07035f;

  public static final int ic_bmi_indicate4 = 0x7f070360;

  /**
   * Sixteen body-focus icons fill 0x361 to 0x370. They are ordered by gender ("female" < "male"),
   * then body part ("arms" < "chest" < "legs" < "waist"), then "select" < "unselect". So a value
   * is 0x7f070361 + 8g + 2p + s, with g, p and s as zero-based positions in those lists. Male
   * chest unselect is 0x361 + 8 + 2 + 1 = 0x36c.
   */
  public static final int ic_body_focus_female_arms_select = 0x7f070361;

  public static final int ic_body_focus_female_arms_unselect = 0x7f070362;

  public static final int ic_body_focus_female_chest_select = 0x7f070363;

  public static final int ic_body_focus_female_chest_unselect = 0x7f070364;

  public static final int ic_body_focus_female_legs_select = 0x7f070365;

  public static final int ic_body_focus_female_legs_unselect = 0x7f070366;

  public static final int ic_body_focus_female_waist_select = 0x7f070367;

  public static final int ic_body_focus_female_waist_unselect = 0x7f070368;

  public static final int ic_body_focus_male_arms_select = 0x7f070369;

  public static final int ic_body_focus_male_arms_unselect = 0x7f07036a;

  public static final int ic_body_focus_male_chest_select = 0x7f07036b;

  public static final int ic_body_focus_male_chest_unselect = 0x7f07036c;

  public static final int ic_body_focus_male_legs_select = 0x7f07036d;

  public static final int ic_body_focus_male_legs_unselect = 0x7f07036e;

  public static final int ic_body_focus_male_waist_select = 0x7f07036f;

  public static final int ic_body_focus_male_waist_unselect = 0x7f070370;

  public static final int ic_bottom_banner_close = 0x7f070371;

  public static final int ic_card_badge_1 = 0x7f070372;

  public static final int ic_card_badge_2 = 0x7f070373;

  public static final int ic_card_badge_3 = 0x7f070374;

  public static final int ic_cash_back_rule_close = 0x7f070375;

  /**
   * ic_check (0x376) comes before ic_check_white_48dp (0x377) because the bare name is a prefix of
   * the longer one. ic_citypicker_bar_back at 0x378 follows both because "ch" < "ci".
   */
  public static final int ic_check = 0x7f070376;

  public static final int ic_check_white_48dp = 0x7f070377;

  public static final int ic_citypicker_bar_back = 0x7f070378;

  public static final int ic_citypicker_custome = 0x7f070379;

  public static final int ic_citypicker_ios = 0x7f07037a;

  public static final int ic_citypicker_jingdong = 0x7f07037b;

  public static final int ic_citypicker_onecity = 0x7f07037c;

  public static final int ic_citypicker_three_city = 0x7f07037d;

  public static final int ic_clear_white_48dp = 0x7f07037e;

  public static final int ic_clock_black_24dp = 0x7f07037f;

  public static final int ic_close = 0x7f070380;

  public static final int ic_close_black = 0x7f070381;

  public static final int ic_close_black_c = 0x7f070382;

  public static final int ic_close_gray = 0x7f070383;

  public static final int ic_close_white = 0x7f070384;

  public static final int ic_cocah_gif_check = 0x7f070385;

  public static final int ic_cocah_gif_injury = 0x7f070386;

  public static final int ic_complete_question = 0x7f070387;

  public static final int ic_complete_question_white = 0x7f070388;

  public static final int ic_complete_step_ico = 0x7f070389;

  public static final int ic_countdown_tips_close = 0x7f07038a;

  public static final int ic_coupon_close = 0x7f07038b;

  public static final int ic_course_detail_living = 0x7f07038c;

  public static final int ic_cover_shade = 0x7f07038d;

  public static final int ic_cross_trainer = 0x7f07038e;

  public static final int ic_cycling = 0x7f07038f;

  public static final int ic_danmuku_off = 0x7f070390;

  public static final int ic_danmuku_on = 0x7f070391;

  public static final int ic_darkmode_no_net = 0x7f070392;

  public static final int ic_default_image = 0x7f070393;

  public static final int ic_dumbbells = 0x7f070394;

  public static final int ic_emoji_thumbs_up = 0x7f070395;

  public static final int ic_end_flag = 0x7f070396;

  public static final int ic_equipment_treadmill_red = 0x7f070397;

  public static final int ic_error_outline_white_48dp = 0x7f070398;

  public static final int ic_exit_pay_close = 0x7f070399;

  public static final int ic_float_close = 0x7f07039a;

  public static final int ic_free_running_hr_connect = 0x7f07039b;

  public static final int ic_free_running_hr_normal = 0x7f07039c;

  public static final int ic_free_sport_exit = 0x7f07039d;

  public static final int ic_free_sport_pause = 0x7f07039e;

  public static final int ic_free_sport_running_way1 = 0x7f07039f;

  public static final int ic_free_sport_running_way2 = 0x7f0703a0;

  public static final int ic_free_sport_start = 0x7f0703a1;

  public static final int ic_free_sport_start_disable = 0x7f0703a2;

  public static final int ic_full_star = 0x7f0703a3;

  public static final int ic_fullscreen_white_24dp = 0x7f0703a4;

  public static final int ic_goto_top = 0x7f0703a5;

  public static final int ic_group_gif = 0x7f0703a6;

  public static final int ic_half_star = 0x7f0703a7;

  public static final int ic_half_star_white = 0x7f0703a8;

  public static final int ic_heart_rate_gradient_center = 0x7f0703a9;

  public static final int ic_heart_rate_gradient_end = 0x7f0703aa;

  public static final int ic_heart_rate_gradient_free = 0x7f0703ab;

  /**
   * The heart-rate step icons pair "_line" and "_text" for steps 1 to 4 at 0x3ac to 0x3b3, so the
   * step N line is 0x3ac + 2(N − 1) and its text form is one above. The pattern breaks at step 5:
   * 0x3ac + 8 = 0x3b4 is ic_heart_rate_step5 itself, with no suffix. The step 5 _line and _text
   * forms move up to 0x3b5 and 0x3b6.
   */
  public static final int ic_heart_rate_step1_line = 0x7f0703ac;

  public static final int ic_heart_rate_step1_text = 0x7f0703ad;

  public static final int ic_heart_rate_step2_line = 0x7f0703ae;

  public static final int ic_heart_rate_step2_text = 0x7f0703af;

  public static final int ic_heart_rate_step3_line = 0x7f0703b0;

  public static final int ic_heart_rate_step3_text = 0x7f0703b1;

  public static final int ic_heart_rate_step4_line = 0x7f0703b2;

  public static final int ic_heart_rate_step4_text = 0x7f0703b3;

  public static final int ic_heart_rate_step5 = 0x7f0703b4;

  public static final int ic_heart_rate_step5_line = 0x7f0703b5;

  public static final int ic_heart_rate_step5_text = 0x7f0703b6;

  /**
   * ic_heart_rate_step_line_gray (0x3b7) comes after every numbered step, because after "step" the
   * digits "1" to "5" rank below "_". ic_heart_rate_unfill_line at 0x3b8 follows because "s" <
   * "u".
   */
  public static final int ic_heart_rate_step_line_gray = 0x7f0703b7;

  public static final int ic_heart_rate_unfill_line = 0x7f0703b8;

  public static final int ic_home_index_course_play = 0x7f0703b9;

  public static final int ic_info_outline_white_48dp = 0x7f0703ba;

  public static final int ic_kcal = 0x7f0703bb;

  public static final int ic_kettlebell = 0x7f0703bc;

  public static final int ic_keyboard_black_24dp = 0x7f0703bd;

  public static final int ic_last_month = 0x7f0703be;

  public static final int ic_light_max = 0x7f0703bf;

  public static final int ic_light_min = 0x7f0703c0;

  public static final int ic_live = 0x7f0703c1;

  public static final int ic_live_bri_icon = 0x7f0703c2;

  public static final int ic_live_map = 0x7f0703c3;

  public static final int ic_live_time = 0x7f0703c4;

  public static final int ic_live_volume_icon = 0x7f0703c5;

  public static final int ic_living_no_vip_finish = 0x7f0703c6;

  public static final int ic_living_plan_congratulation = 0x7f0703c7;

  public static final int ic_living_room_hot_word_normal = 0x7f0703c8;

  public static final int ic_living_room_hot_word_select = 0x7f0703c9;

  public static final int ic_loading_rotate = 0x7f0703ca;

  public static final int ic_local_config_ab_crunch_action1 = 0x7f0703cb;

  public static final int ic_local_config_ab_crunch_action2 = 0x7f0703cc;

  public static final int ic_local_config_ab_wheel_action0 = 0x7f0703cd;

  public static final int ic_local_config_ab_wheel_action1 = 0x7f0703ce;

  public static final int ic_local_config_cross_trainer_fit3101s_set_target = 0x7f0703cf;

  /**
   * action0 and action1 take 0x3d0 and 0x3d1. The seven names action10 to action16 then take 0x3d2
   * to 0x3d8, and action2 to action9 follow at 0x3d9 to 0x3e0. Adding N to action0 gives the right
   * constant only for N = 0 and 1: action0 + 2 = 0x7f0703d2, which is action10.
   */
  public static final int ic_local_config_dumbbells_action0 = 0x7f0703d0;

  public static final int ic_local_config_dumbbells_action1 = 0x7f0703d1;

  public static final int ic_local_config_dumbbells_action10 = 0x7f0703d2;

  public static final int ic_local_config_dumbbells_action11 = 0x7f0703d3;

  public static final int ic_local_config_dumbbells_action12 = 0x7f0703d4;

  public static final int ic_local_config_dumbbells_action13 = 0x7f0703d5;

  public static final int ic_local_config_dumbbells_action14 = 0x7f0703d6;

  public static final int ic_local_config_dumbbells_action15 = 0x7f0703d7;

  public static final int ic_local_config_dumbbells_action16 = 0x7f0703d8;

  /**
   * action2 lands at 0x3d9 = 0x3d0 + 9, because nine names sort ahead of it: action0, action1 and
   * the seven two-digit names from action10 to action16. For N from 2 to 9 the value is 0x3d0 + 7
   * + N, so action9 is 0x3d0 + 16 = 0x3e0.
   */
  public static final int ic_local_config_dumbbells_action2 = 0x7f0703d9;

  public static final int ic_local_config_dumbbells_action3 = 0x7f0703da;

  public static final int ic_local_config_dumbbells_action4 = 0x7f0703db;

  public static final int ic_local_config_dumbbells_action5 = 0x7f0703dc;

  public static final int ic_local_config_dumbbells_action6 = 0x7f0703dd;

  public static final int ic_local_config_dumbbells_action7 = 0x7f0703de;

  public static final int ic_local_config_dumbbells_action8 = 0x7f0703df;

  public static final int ic_local_config_dumbbells_action9 = 0x7f0703e0;

  public static final int ic_local_config_jr_mode_count = 0x7f0703e1;

  public static final int ic_local_config_jr_mode_time = 0x7f0703e2;

  public static final int ic_local_config_jr_qipin_mode_time = 0x7f0703e3;

  public static final int ic_local_config_jr_student_mode_time = 0x7f0703e4;

  /**
   * The leather and mini kettlebell action sets each run from action0 to action7 with single
   * digits, so within a set the value is action0 + N. The leather set (0x3e5 to 0x3ec) precedes
   * the mini set (0x3ed to 0x3f4) because "l" < "m", which makes mini action0 equal to leather
   * action0 + 8.
   */
  public static final int ic_local_config_kettlebell_leather_action0 = 0x7f0703e5;

  public static final int ic_local_config_kettlebell_leather_action1 = 0x7f0703e6;

  public static final int ic_local_config_kettlebell_leather_action2 = 0x7f0703e7;

  public static final int ic_local_config_kettlebell_leather_action3 = 0x7f0703e8;

  public static final int ic_local_config_kettlebell_leather_action4 = 0x7f0703e9;

  public static final int ic_local_config_kettlebell_leather_action5 = 0x7f0703ea;

  public static final int ic_local_config_kettlebell_leather_action6 = 0x7f0703eb;

  public static final int ic_local_config_kettlebell_leather_action7 = 0x7f0703ec;

  public static final int ic_local_config_kettlebell_mini_action0 = 0x7f0703ed;

  public static final int ic_local_config_kettlebell_mini_action1 = 0x7f0703ee;

  public static final int ic_local_config_kettlebell_mini_action2 = 0x7f0703ef;

  public static final int ic_local_config_kettlebell_mini_action3 = 0x7f0703f0;

  public static final int ic_local_config_kettlebell_mini_action4 = 0x7f0703f1;

  public static final int ic_local_config_kettlebell_mini_action5 = 0x7f0703f2;

  public static final int ic_local_config_kettlebell_mini_action6 = 0x7f0703f3;

  public static final int ic_local_config_kettlebell_mini_action7 = 0x7f0703f4;

  public static final int ic_local_config_mode_ab_crunch_set_target = 0x7f0703f5;

  public static final int ic_local_config_mode_ab_wheel_set_target = 0x7f0703f6;

  public static final int ic_local_config_mode_cycle_set_target = 0x7f0703f7;

  public static final int ic_local_config_mode_cycling_fit3102b_set_target = 0x7f0703f8;

  public static final int ic_local_config_mode_cycling_fit3103b_set_target = 0x7f0703f9;

  public static final int ic_local_config_mode_cycling_fit5102b_set_target = 0x7f0703fa;

  public static final int ic_local_config_mode_dumbbells_set_target = 0x7f0703fb;

  public static final int ic_local_config_mode_heishi_cycle_set_target = 0x7f0703fc;

  public static final int ic_local_config_mode_kettlebell_leather_set_target = 0x7f0703fd;

  public static final int ic_local_config_mode_kettlebell_mini_set_target = 0x7f0703fe;

  public static final int ic_local_config_mode_list_cycle = 0x7f0703ff;

  /**
   * Index 0x0400 = 1024. The "ic_local_config_" names around it share a long prefix, so their
   * order is decided late in the string. "mode_list_rhythmic" is followed by "mode_list_rhythmic2"
   * (0x401) by the prefix rule, then by "mode_rhythmic2_set_target" (0x402) because "l" < "r"
   * after "mode_". "mode_rhythmic_set_target" comes at 0x403, since "2" < "_".
   */
  public static final int ic_local_config_mode_list_rhythmic = 0x7f070400;

  public static final int ic_local_config_mode_list_rhythmic2 = 0x7f070401;

  public static final int ic_local_config_mode_rhythmic2_set_target = 0x7f070402;

  public static final int ic_local_config_mode_rhythmic_set_target = 0x7f070403;

  public static final int ic_local_config_mode_rhythmic_set_target2 = 0x7f070404;

  public static final int ic_local_config_mode_rhythmic_set_target3 = 0x7f070405;

  public static final int ic_local_config_mode_stepper_set_target = 0x7f070406;

  public static final int ic_local_config_mode_treadmill_fit3102t_set_target = 0x7f070407;

  public static final int ic_local_config_mode_treadmill_fit3105t_set_target = 0x7f070408;

  public static final int ic_local_config_mode_treadmill_fit3106t_set_target = 0x7f070409;

  public static final int ic_local_config_mode_treadmill_fit3107t_set_target = 0x7f07040a;

  public static final int ic_local_config_mode_treadmill_fit5102t_set_target = 0x7f07040b;

  public static final int ic_local_config_mode_treadmill_fit5103t_set_target = 0x7f07040c;

  public static final int ic_local_config_mode_twist2_set_target = 0x7f07040d;

  public static final int ic_local_config_mode_twist_set_target = 0x7f07040e;

  /**
   * The device icons pair each device name with an "_init" form directly above it, thirteen pairs
   * from 0x40f to 0x428. In alphabetical order, the n-th device (counting from zero) sits at 0x40f
   * + 2n and its init form at 0x40f + 2n + 1. The third device, bike, is 0x40f + 4 = 0x413.
   */
  public static final int ic_local_config_philips_device_ab_crunch = 0x7f07040f;

  public static final int ic_local_config_philips_device_ab_crunch_init = 0x7f070410;

  public static final int ic_local_config_philips_device_ab_wheel = 0x7f070411;

  public static final int ic_local_config_philips_device_ab_wheel_init = 0x7f070412;

  public static final int ic_local_config_philips_device_bike = 0x7f070413;

  public static final int ic_local_config_philips_device_bike_init = 0x7f070414;

  public static final int ic_local_config_philips_device_cross_trainer = 0x7f070415;

  public static final int ic_local_config_philips_device_cross_trainer_init = 0x7f070416;

  public static final int ic_local_config_philips_device_dumbbells = 0x7f070417;

  public static final int ic_local_config_philips_device_dumbbells_init = 0x7f070418;

  public static final int ic_local_config_philips_device_jr = 0x7f070419;

  public static final int ic_local_config_philips_device_jr_init = 0x7f07041a;

  public static final int ic_local_config_philips_device_kettlebell = 0x7f07041b;

  public static final int ic_local_config_philips_device_kettlebell_init = 0x7f07041c;

  public static final int ic_local_config_philips_device_rhythmic = 0x7f07041d;

  public static final int ic_local_config_philips_device_rhythmic_init = 0x7f07041e;

  public static final int ic_local_config_philips_device_rowing = 0x7f07041f;

  public static final int ic_local_config_philips_device_rowing_init = 0x7f070420;

  public static final int ic_local_config_philips_device_squat_rack = 0x7f070421;

  public static final int ic_local_config_philips_device_squat_rack_init = 0x7f070422;

  public static final int ic_local_config_philips_device_stepper = 0x7f070423;

  public static final int ic_local_config_philips_device_stepper_init = 0x7f070424;

  public static final int ic_local_config_philips_device_treadmill = 0x7f070425;

  public static final int ic_local_config_philips_device_treadmill_init = 0x7f070426;

  public static final int ic_local_config_philips_device_twist = 0x7f070427;

  public static final int ic_local_config_philips_device_twist_init = 0x7f070428;

  public static final int ic_local_config_philips_mode_ab_crunch_free = 0x7f070429;

  public static final int ic_local_config_philips_mode_ab_wheel_free = 0x7f07042a;

  public static final int ic_local_config_philips_mode_count = 0x7f07042b;

  public static final int ic_local_config_philips_mode_cross_trainer_free = 0x7f07042c;

  public static final int ic_local_config_philips_mode_cycling_city = 0x7f07042d;

  public static final int ic_local_config_philips_mode_cycling_free = 0x7f07042e;

  public static final int ic_local_config_philips_mode_cycling_mountion = 0x7f07042f;

  public static final int ic_local_config_philips_mode_cycling_road = 0x7f070430;

  public static final int ic_local_config_philips_mode_dumbbells_free = 0x7f070431;

  public static final int ic_local_config_philips_mode_jr_free = 0x7f070432;

  public static final int ic_local_config_philips_mode_kettlebell_free = 0x7f070433;

  public static final int ic_local_config_philips_mode_mode = 0x7f070434;

  public static final int ic_local_config_philips_mode_rhythmic_free = 0x7f070435;

  public static final int ic_local_config_philips_mode_rowing_free = 0x7f070436;

  public static final int ic_local_config_philips_mode_self_have = 0x7f070437;

  public static final int ic_local_config_philips_mode_squat_rack_free = 0x7f070438;

  public static final int ic_local_config_philips_mode_stepper_auto = 0x7f070439;

  public static final int ic_local_config_philips_mode_stepper_free = 0x7f07043a;

  public static final int ic_local_config_philips_mode_stepper_resistance = 0x7f07043b;

  public static final int ic_local_config_philips_mode_time = 0x7f07043c;

  public static final int ic_local_config_philips_mode_treadmill_free = 0x7f07043d;

  public static final int ic_local_config_philips_mode_twist_free = 0x7f07043e;

  /**
   * The seventeen result icons take 0x43f to 0x44f (0x44f − 0x43f + 1 = 17).
   * ic_local_config_result_500m_pace comes first because its first character after "result_" is a
   * digit. All the "avg_" names share that start and so stay together.
   */
  public static final int ic_local_config_result_500m_pace = 0x7f07043f;

  public static final int ic_local_config_result_avg_cadence = 0x7f070440;

  public static final int ic_local_config_result_avg_count = 0x7f070441;

  public static final int ic_local_config_result_avg_heart_rate = 0x7f070442;

  public static final int ic_local_config_result_avg_resistance = 0x7f070443;

  public static final int ic_local_config_result_avg_slope = 0x7f070444;

  public static final int ic_local_config_result_avg_speed = 0x7f070445;

  public static final int ic_local_config_result_count_stroke = 0x7f070446;

  public static final int ic_local_config_result_interrupt = 0x7f070447;

  public static final int ic_local_config_result_kcal = 0x7f070448;

  public static final int ic_local_config_result_max_count = 0x7f070449;

  public static final int ic_local_config_result_max_heart_rate = 0x7f07044a;

  public static final int ic_local_config_result_max_onetime = 0x7f07044b;

  public static final int ic_local_config_result_max_power = 0x7f07044c;

  public static final int ic_local_config_result_spm = 0x7f07044d;

  public static final int ic_local_config_result_swipe_distance = 0x7f07044e;

  public static final int ic_local_config_result_time = 0x7f07044f;

  /**
   * The three "auto_shake_action" names (0x450 to 0x452) come before the seven "shake_action"
   * names (0x453 to 0x459) because "a" < "s". The three "shake_mode" names close the run at 0x45a
   * to 0x45c, since "action" < "mode". Within each run, the single-digit suffix N gives first
   * member + (N − 1).
   */
  public static final int ic_local_config_rhythmic_auto_shake_action1 = 0x7f070450;

  public static final int ic_local_config_rhythmic_auto_shake_action2 = 0x7f070451;

  public static final int ic_local_config_rhythmic_auto_shake_action3 = 0x7f070452;

  public static final int ic_local_config_rhythmic_shake_action1 = 0x7f070453;

  public static final int ic_local_config_rhythmic_shake_action2 = 0x7f070454;

  public static final int ic_local_config_rhythmic_shake_action3 = 0x7f070455;

  public static final int ic_local_config_rhythmic_shake_action4 = 0x7f070456;

  public static final int ic_local_config_rhythmic_shake_action5 = 0x7f070457;

  public static final int ic_local_config_rhythmic_shake_action6 = 0x7f070458;

  public static final int ic_local_config_rhythmic_shake_action7 = 0x7f070459;

  public static final int ic_local_config_rhythmic_shake_mode1 = 0x7f07045a;

  public static final int ic_local_config_rhythmic_shake_mode2 = 0x7f07045b;

  public static final int ic_local_config_rhythmic_shake_mode3 = 0x7f07045c;

  public static final int ic_local_config_rowing_fit3102r_set_target = 0x7f07045d;

  public static final int ic_local_config_rowing_set_target = 0x7f07045e;

  public static final int ic_local_config_sport_data = 0x7f07045f;

  public static final int ic_local_config_squat_rack_action1 = 0x7f070460;

  public static final int ic_local_config_squat_rack_action2 = 0x7f070461;

  public static final int ic_local_config_squat_rack_action3 = 0x7f070462;

  public static final int ic_local_config_stepper_action1 = 0x7f070463;

  public static final int ic_local_config_stepper_action2 = 0x7f070464;

  public static final int ic_local_config_swipe_distance = 0x7f070465;

  public static final int ic_local_config_twist2_action1 = 0x7f070466;

  public static final int ic_local_config_twist2_action2 = 0x7f070467;

  public static final int ic_local_config_twist2_action3 = 0x7f070468;

  public static final int ic_local_config_twist_action1 = 0x7f070469;

  public static final int ic_local_config_twist_action2 = 0x7f07046a;

  /**
   * This field sorts after every ic_local_config_ name because "donfig" and "config" differ at the
   * first letter, and "d" > "c". So it lands at 0x46b, far from the similarly worded device init
   * field at 0x412, and no small offset from that pair reaches it.
   */
  public static final int ic_local_donfig_philips_device_ab_wheel_init = 0x7f07046b;

  public static final int ic_lock = 0x7f07046c;

  /**
   * ic_login_check_checked (0x46d) and ic_login_check_normal (0x46e) come before
   * ic_login_circular_bottom (0x46f) because "ch" < "ci". ic_login_phone (0x470) follows because
   * "c" < "p".
   */
  public static final int ic_login_check_checked = 0x7f07046d;

  public static final int ic_login_check_normal = 0x7f07046e;

  public static final int ic_login_circular_bottom = 0x7f07046f;

  public static final int ic_login_phone = 0x7f070470;

  public static final int ic_medals_btn_selector = 0x7f070471;

  public static final int ic_mirror_not_connect = 0x7f070472;

  public static final int ic_mirror_time = 0x7f070473;

  public static final int ic_mirror_wifi_error = 0x7f070474;

  public static final int ic_model_progress_time_tips = 0x7f070475;

  public static final int ic_model_run_detail_line = 0x7f070476;

  public static final int ic_model_run_detail_line_resistance = 0x7f070477;

  public static final int ic_model_run_detail_num = 0x7f070478;

  public static final int ic_model_run_detail_num_resistance = 0x7f070479;

  public static final int ic_model_run_detail_run_tip = 0x7f07047a;

  public static final int ic_model_run_detail_tips_icon = 0x7f07047b;

  public static final int ic_mtrl_checked_circle = 0x7f07047c;

  public static final int ic_mtrl_chip_checked_black = 0x7f07047d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07047e;

  public static final int ic_mtrl_chip_close_circle = 0x7f07047f;

  public static final int ic_new_training_plan_view_course_lock = 0x7f070480;

  public static final int ic_none_star = 0x7f070481;

  public static final int ic_none_star_white = 0x7f070482;

  public static final int ic_party_lobby_back = 0x7f070483;

  public static final int ic_pay_tips = 0x7f070484;

  public static final int ic_philips_all_course = 0x7f070485;

  public static final int ic_philips_back_logo = 0x7f070486;

  public static final int ic_philips_back_white = 0x7f070487;

  public static final int ic_philips_close = 0x7f070488;

  public static final int ic_philips_device_warning = 0x7f070489;

  public static final int ic_philips_mode_select = 0x7f07048a;

  public static final int ic_philips_mode_unselect = 0x7f07048b;

  public static final int ic_philips_more = 0x7f07048c;

  public static final int ic_philips_record_auto_set = 0x7f07048d;

  public static final int ic_philips_record_count_count = 0x7f07048e;

  public static final int ic_philips_record_course = 0x7f07048f;

  public static final int ic_philips_record_jr_free = 0x7f070490;

  public static final int ic_philips_record_time_count = 0x7f070491;

  public static final int ic_philips_set_add = 0x7f070492;

  public static final int ic_philips_set_sub = 0x7f070493;

  public static final int ic_philips_sport_500m_pace = 0x7f070494;

  public static final int ic_philips_sport_finish = 0x7f070495;

  public static final int ic_philips_sport_pause = 0x7f070496;

  public static final int ic_philips_sport_start = 0x7f070497;

  public static final int ic_philips_sport_target_count = 0x7f070498;

  public static final int ic_philips_sport_target_jr_free = 0x7f070499;

  public static final int ic_phlilips_sport_target_time = 0x7f07049a;

  /**
   * ic_play (0x49b), ic_play_arrow_white_24dp (0x49c) and ic_play_circle_outline_white_36dp
   * (0x49d) come before ic_player_lock (0x49e). After "ic_play" the next character is "_" or "e",
   * and 0x5F < 0x65, so all "ic_play_" names precede all "ic_player_" names.
   */
  public static final int ic_play = 0x7f07049b;

  public static final int ic_play_arrow_white_24dp = 0x7f07049c;

  public static final int ic_play_circle_outline_white_36dp = 0x7f07049d;

  public static final int ic_player_lock = 0x7f07049e;

  public static final int ic_player_pause = 0x7f07049f;

  public static final int ic_player_play = 0x7f0704a0;

  public static final int ic_player_unlock = 0x7f0704a1;

  public static final int ic_pulltorefresh_arrow = 0x7f0704a2;

  public static final int ic_radio_select = 0x7f0704a3;

  public static final int ic_radio_unselect = 0x7f0704a4;

  public static final int ic_replay = 0x7f0704a5;

  public static final int ic_rhythmic = 0x7f0704a6;

  public static final int ic_rowing = 0x7f0704a7;

  public static final int ic_scan_code = 0x7f0704a8;

  public static final int ic_scorller = 0x7f0704a9;

  public static final int ic_search_del = 0x7f0704aa;

  public static final int ic_search_recommend_course = 0x7f0704ab;

  public static final int ic_search_recommend_plan = 0x7f0704ac;

  public static final int ic_select_icon_theme_red = 0x7f0704ad;

  public static final int ic_set_target_more = 0x7f0704ae;

  public static final int ic_set_time_more = 0x7f0704af;

  public static final int ic_share2 = 0x7f0704b0;

  public static final int ic_spax_connect_samsung = 0x7f0704b1;

  public static final int ic_spax_gray_back = 0x7f0704b2;

  public static final int ic_spax_intro_plan = 0x7f0704b3;

  public static final int ic_sport_add_pic = 0x7f0704b4;

  public static final int ic_sport_ble_disconnect = 0x7f0704b5;

  public static final int ic_sport_ble_scaning = 0x7f0704b6;

  public static final int ic_sport_result_count = 0x7f0704b7;

  public static final int ic_sport_result_share_squrt = 0x7f0704b8;

  public static final int ic_sport_result_share_squrt1 = 0x7f0704b9;

  public static final int ic_sport_result_sport0time = 0x7f0704ba;

  public static final int ic_sport_result_sport1time = 0x7f0704bb;

  public static final int ic_sport_result_sport2time = 0x7f0704bc;

  public static final int ic_sport_result_sport3time = 0x7f0704bd;

  public static final int ic_sport_result_step1_icon = 0x7f0704be;

  public static final int ic_squat_rack = 0x7f0704bf;

  public static final int ic_star = 0x7f0704c0;

  public static final int ic_stepper = 0x7f0704c1;

  public static final int ic_stop_white_24dp = 0x7f0704c2;

  public static final int ic_target_close = 0x7f0704c3;

  public static final int ic_target_weight_right = 0x7f0704c4;

  public static final int ic_test_weight_plan = 0x7f0704c5;

  public static final int ic_theme_red_more = 0x7f0704c6;

  public static final int ic_time_target = 0x7f0704c7;

  public static final int ic_training_day_select = 0x7f0704c8;

  public static final int ic_training_day_unselect = 0x7f0704c9;

  public static final int ic_treadmill = 0x7f0704ca;

  public static final int ic_twist = 0x7f0704cb;

  public static final int ic_uncomplete_question = 0x7f0704cc;

  public static final int ic_uncomplete_question_gray = 0x7f0704cd;

  public static final int ic_user_id_copy = 0x7f0704ce;

  public static final int ic_vector_check = 0x7f0704cf;

  public static final int ic_vector_delete = 0x7f0704d0;

  public static final int ic_vip_back_black = 0x7f0704d1;

  public static final int ic_vod_fullscreen = 0x7f0704d2;

  public static final int ic_vod_more_normal = 0x7f0704d3;

  public static final int ic_vod_pause_normal = 0x7f0704d4;

  public static final int ic_vod_play_normal = 0x7f0704d5;

  public static final int ic_vod_player_cover_top = 0x7f0704d6;

  public static final int ic_vod_snapshot_normal = 0x7f0704d7;

  public static final int ic_vod_thumb = 0x7f0704d8;

  public static final int ic_volume_max = 0x7f0704d9;

  public static final int ic_volume_min = 0x7f0704da;

  public static final int ic_warning_outline_white = 0x7f0704db;

  public static final int ic_warning_white_48dp = 0x7f0704dc;

  public static final int ic_wx_assistant_vip_left = 0x7f0704dd;

  /**
   * This is the last "ic_" name. icon_00cafe follows at 0x4df because "ic_" and "ico" split at the
   * third character, "_" against "o". So no "icon_" name can sit among the "ic_" ones, however the
   * rest of the name compares.
   */
  public static final int ic_yes = 0x7f0704de;

  public static final int icon_00cafe = 0x7f0704df;

  public static final int icon_2b2b2b = 0x7f0704e0;

  public static final int icon_ff3f5c = 0x7f0704e1;

  public static final int icon_ffa921 = 0x7f0704e2;

  public static final int icon_vip_bg = 0x7f0704e3;

  public static final int imageview_defult_bg = 0x7f0704e4;

  /**
   * indicator_normal (0x4e5), indicator_selected (0x4e6) and indicator_vip_center (0x4e7) are
   * ordered by "n" < "s" < "v" after the shared stem.
   */
  public static final int indicator_normal = 0x7f0704e5;

  public static final int indicator_selected = 0x7f0704e6;

  public static final int indicator_vip_center = 0x7f0704e7;

  public static final int input_close = 0x7f0704e8;

  public static final int input_keyboard_drawable = 0x7f0704e9;

  public static final int input_smile_drawable = 0x7f0704ea;

  public static final int inset_train_course_list_divider = 0x7f0704eb;

  public static final int item_birthday_bg = 0x7f0704ec;

  public static final int item_default = 0x7f0704ed;

  public static final int item_selected = 0x7f0704ee;

  public static final int item_selector = 0x7f0704ef;

  public static final int item_small_birthday_bg = 0x7f0704f0;

  public static final int jpush_btn_blue_bg = 0x7f0704f1;

  public static final int jpush_btn_grey_bg = 0x7f0704f2;

  public static final int jpush_cancel_btn_bg = 0x7f0704f3;

  public static final int jpush_close = 0x7f0704f4;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f0704f5;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f0704f6;

  public static final int jpush_interstitial_bg = 0x7f0704f7;

  public static final int jpush_richpush_btn_selector = 0x7f0704f8;

  public static final int jpush_richpush_progressbar = 0x7f0704f9;

  /**
   * layer_list_progress_bar (0x4fa) comes before laylist_super_vod_video_progress (0x4fb) because
   * after "lay" the characters are "e" and "l". Shared opening letters can put unrelated names
   * side by side, so adjacent values say nothing about how two drawables relate.
   */
  public static final int layer_list_progress_bar = 0x7f0704fa;

  public static final int laylist_super_vod_video_progress = 0x7f0704fb;

  public static final int line_stroke = 0x7f0704fc;

  public static final int line_vertical = 0x7f0704fd;

  public static final int live_player_loading_white = 0x7f0704fe;

  public static final int live_point = 0x7f0704ff;

  /**
   * Index 0x0500 = 1280, reached after 1280 − 31 = 1249 earlier fields.
   */
  public static final int live_progress_bar = 0x7f070500;

  public static final int live_state = 0x7f070501;

  /**
   * loading (0x502) precedes its twelve numbered frames, loading_01 to loading_12 (0x503 to
   * 0x50e), by the prefix rule. The two-digit zero padding makes text order match numeric order,
   * so loading_NN = 0x7f070502 + NN; for NN = 12 that is 0x502 + 12 = 0x50e. loading_bg at 0x50f
   * comes after every numbered name because digits rank below "b".
   */
  public static final int loading = 0x7f070502;

  public static final int loading_01 = 0x7f070503;

  public static final int loading_02 = 0x7f070504;

  public static final int loading_03 = 0x7f070505;

  public static final int loading_04 = 0x7f070506;

  public static final int loading_05 = 0x7f070507;

  public static final int loading_06 = 0x7f070508;

  public static final int loading_07 = 0x7f070509;

  public static final int loading_08 = 0x7f07050a;

  public static final int loading_09 = 0x7f07050b;

  public static final int loading_10 = 0x7f07050c;

  public static final int loading_11 = 0x7f07050d;

  public static final int loading_12 = 0x7f07050e;

  public static final int loading_bg = 0x7f07050f;

  public static final int loading_white = 0x7f070510;

  /**
   * lock (0x511) precedes login_input (0x512) because "loc" < "log". The fifteen "login_" names
   * run to 0x520, and lololo at 0x521 follows all of them because "log" < "lol".
   */
  public static final int lock = 0x7f070511;

  public static final int login_input = 0x7f070512;

  public static final int login_input_captcha = 0x7f070513;

  public static final int login_input_captcha_icon = 0x7f070514;

  public static final int login_input_phone = 0x7f070515;

  public static final int login_input_phone_icon = 0x7f070516;

  public static final int login_logo = 0x7f070517;

  public static final int login_mask_bottom = 0x7f070518;

  public static final int login_mask_left = 0x7f070519;

  public static final int login_mask_right = 0x7f07051a;

  public static final int login_mask_top = 0x7f07051b;

  public static final int login_out = 0x7f07051c;

  public static final int login_phone_button = 0x7f07051d;

  public static final int login_phone_button_normal = 0x7f07051e;

  public static final int login_wechat_button = 0x7f07051f;

  public static final int login_wechat_button_normal = 0x7f070520;

  public static final int lololo = 0x7f070521;

  public static final int material_cursor_drawable = 0x7f070522;

  public static final int material_ic_calendar_black_24dp = 0x7f070523;

  public static final int material_ic_clear_black_24dp = 0x7f070524;

  public static final int material_ic_edit_black_24dp = 0x7f070525;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070526;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070527;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070528;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070529;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f07052a;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f07052b;

  /**
   * medal_count_backgournd (0x52c) precedes medal_count_backgournd2 (0x52d). The shorter name is a
   * prefix of the longer one, and a trailing digit only extends it.
   */
  public static final int medal_count_backgournd = 0x7f07052c;

  public static final int medal_count_backgournd2 = 0x7f07052d;

  public static final int message_bg = 0x7f07052e;

  /**
   * month_selected (0x52f) precedes mtrl_dialog_background (0x530) because "o" < "t". The "mtrl_"
   * names then run to mtrl_tabs_default_indicator at 0x539, ten in all.
   */
  public static final int month_selected = 0x7f07052f;

  public static final int mtrl_dialog_background = 0x7f070530;

  public static final int mtrl_dropdown_arrow = 0x7f070531;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070532;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070533;

  public static final int mtrl_ic_cancel = 0x7f070534;

  public static final int mtrl_ic_error = 0x7f070535;

  public static final int mtrl_navigation_bar_item_background = 0x7f070536;

  public static final int mtrl_popupmenu_background = 0x7f070537;

  public static final int mtrl_popupmenu_background_dark = 0x7f070538;

  public static final int mtrl_tabs_default_indicator = 0x7f070539;

  public static final int my_pay_member_bg = 0x7f07053a;

  public static final int navigation_empty_icon = 0x7f07053b;

  /**
   * The twelve names from notification_action_background (0x53c) to
   * notify_panel_notification_icon_bg (0x547) split on a long shared stem. "notification" and
   * "notify" share "notif", then "i" < "y", so every "notification_" name comes first.
   */
  public static final int notification_action_background = 0x7f07053c;

  public static final int notification_bg = 0x7f07053d;

  public static final int notification_bg_low = 0x7f07053e;

  public static final int notification_bg_low_normal = 0x7f07053f;

  public static final int notification_bg_low_pressed = 0x7f070540;

  public static final int notification_bg_normal = 0x7f070541;

  public static final int notification_bg_normal_pressed = 0x7f070542;

  public static final int notification_icon_background = 0x7f070543;

  public static final int notification_template_icon_bg = 0x7f070544;

  public static final int notification_template_icon_low_bg = 0x7f070545;

  public static final int notification_tile_bg = 0x7f070546;

  public static final int notify_panel_notification_icon_bg = 0x7f070547;

  public static final int original_bk_logo = 0x7f070548;

  public static final int oval_000_bg = 0x7f070549;

  /**
   * The twenty avatar names fill 0x54a to 0x55d. Zero-padded two-digit equipment numbers keep text
   * order equal to numeric order, and "virtual_1" sorts before "virtual_2". So for virtual v and
   * equipment e, value = 0x7f07054a + 10(v − 1) + (e − 1). For v = 2 and e = 7: 0x54a + 10 + 6 =
   * 0x55a, the constant named with virtual_2 and equipment_07.
   */
  public static final int party_lobby_image_editor_virtual_1_equipment_01_avatar_gif =
      0x7f07054a;

  public static final int party_lobby_image_editor_virtual_1_equipment_02_avatar_gif =
      0x7f07054b;

  public static final int party_lobby_image_editor_virtual_1_equipment_03_avatar_gif =
      0x7f07054c;

  public static final int party_lobby_image_editor_virtual_1_equipment_04_avatar_gif =
      0x7f07054d;

  public static final int party_lobby_image_editor_virtual_1_equipment_05_avatar_gif =
      0x7f07054e;

  public static final int party_lobby_image_editor_virtual_1_equipment_06_avatar_gif =
      0x7f07054f;

  public static final int party_lobby_image_editor_virtual_1_equipment_07_avatar_gif =
      0x7f070550;

  public static final int party_lobby_image_editor_virtual_1_equipment_08_avatar_gif =
      0x7f070551;

  public static final int party_lobby_image_editor_virtual_1_equipment_09_avatar_gif =
      0x7f070552;

  /**
   * The virtual_1 equipment_10 name at 0x553 is the last of its ten because "10" comes after "09"
   * at the first digit, "1" > "0". Without the padding, "10" would sort right after "1", and the
   * formula on the first avatar name would fail for e from 2 to 9.
   */
  public static final int party_lobby_image_editor_virtual_1_equipment_10_avatar_gif =
      0x7f070553;

  public static final int party_lobby_image_editor_virtual_2_equipment_01_avatar_gif =
      0x7f070554;

  public static final int party_lobby_image_editor_virtual_2_equipment_02_avatar_gif =
      0x7f070555;

  public static final int party_lobby_image_editor_virtual_2_equipment_03_avatar_gif =
      0x7f070556;

  public static final int party_lobby_image_editor_virtual_2_equipment_04_avatar_gif =
      0x7f070557;

  public static final int party_lobby_image_editor_virtual_2_equipment_05_avatar_gif =
      0x7f070558;

  public static final int party_lobby_image_editor_virtual_2_equipment_06_avatar_gif =
      0x7f070559;

  public static final int party_lobby_image_editor_virtual_2_equipment_07_avatar_gif =
      0x7f07055a;

  public static final int party_lobby_image_editor_virtual_2_equipment_08_avatar_gif =
      0x7f07055b;

  public static final int party_lobby_image_editor_virtual_2_equipment_09_avatar_gif =
      0x7f07055c;

  public static final int party_lobby_image_editor_virtual_2_equipment_10_avatar_gif =
      0x7f07055d;

  /**
   * party_room_seat_avatar_mask_image (0x55e) follows every "party_lobby_" name because "l" < "r"
   * after "party_". pay_selector at 0x55f comes next, since "par" < "pay".
   */
  public static final int party_room_seat_avatar_mask_image = 0x7f07055e;

  public static final int pay_selector = 0x7f07055f;

  public static final int payment_final_price_bg = 0x7f070560;

  public static final int payment_installment_bg = 0x7f070561;

  public static final int payment_installment_select_bg = 0x7f070562;

  public static final int plan_label_selector = 0x7f070563;

  public static final int player_bottom_shadow = 0x7f070564;

  public static final int player_top_shadow = 0x7f070565;

  public static final int player_treadmill_selector = 0x7f070566;

  public static final int point_red = 0x7f070567;

  public static final int points_tag_bg = 0x7f070568;

  public static final int points_time_bg = 0x7f070569;

  public static final int pop = 0x7f07056a;

  public static final int privacy_alert_btn_color = 0x7f07056b;

  public static final int progress_medium = 0x7f07056c;

  public static final int progress_upload_record_bar = 0x7f07056d;

  public static final int progress_vertical = 0x7f07056e;

  public static final int progressbar = 0x7f07056f;

  public static final int progressloading = 0x7f070570;

  public static final int push = 0x7f070571;

  public static final int push_small = 0x7f070572;

  public static final int qcloud_player_icon_audio_vol = 0x7f070573;

  public static final int qcloud_player_icon_audio_vol_mute = 0x7f070574;

  public static final int qcloud_player_icon_brightness = 0x7f070575;

  public static final int rank_vote_selector = 0x7f070576;

  public static final int rank_white_bg = 0x7f070577;

  public static final int ratingbar_full = 0x7f070578;

  public static final int record_share_background = 0x7f070579;

  public static final int record_view_avg_step = 0x7f07057a;

  public static final int record_view_climb = 0x7f07057b;

  public static final int record_view_kcal = 0x7f07057c;

  public static final int record_view_min = 0x7f07057d;

  public static final int record_view_step = 0x7f07057e;

  /**
   * rectangle_cutoff_bg (0x57f) and red_add_default (0x580) split at the third character, "c" <
   * "d". Inside the red_ family, the "add" pair (0x580, 0x581), the "circular" pair (0x582, 0x583)
   * and the "down" pair (0x584, 0x585) follow "a" < "c" < "d".
   */
  public static final int rectangle_cutoff_bg = 0x7f07057f;

  public static final int red_add_default = 0x7f070580;

  public static final int red_add_selected = 0x7f070581;

  public static final int red_circular = 0x7f070582;

  public static final int red_circular_rec = 0x7f070583;

  public static final int red_down_default = 0x7f070584;

  public static final int red_down_selected = 0x7f070585;

  public static final int refresh_bg = 0x7f070586;

  public static final int reset_bg = 0x7f070587;

  public static final int sample_footer_loading = 0x7f070588;

  public static final int sample_footer_loading_progress = 0x7f070589;

  public static final int scan_light = 0x7f07058a;

  public static final int search_bar_icon_normal = 0x7f07058b;

  /**
   * The five seekbar_ names from 0x58c to 0x590 run progress, shadow, style, thumb, thumb_share.
   * "shadow" and "style" split at "h" < "t", and thumb_share sits right after thumb by the prefix
   * rule.
   */
  public static final int seekbar_progress = 0x7f07058c;

  public static final int seekbar_shadow = 0x7f07058d;

  public static final int seekbar_style = 0x7f07058e;

  public static final int seekbar_thumb = 0x7f07058f;

  public static final int seekbar_thumb_share = 0x7f070590;

  /**
   * select_free_sport_start (0x591) precedes every "selector_" name from 0x592 on, because after
   * "select" it continues with "_" (0x5F), which is below the "o" (0x6F) of "selector".
   */
  public static final int select_free_sport_start = 0x7f070591;

  public static final int selector_back_press = 0x7f070592;

  public static final int selector_btn_wx_meida_share = 0x7f070593;

  public static final int selector_checkbox = 0x7f070594;

  public static final int selector_current_date_indicator = 0x7f070595;

  public static final int selector_date_indicator = 0x7f070596;

  public static final int selector_f6f7fa_ff3f5c = 0x7f070597;

  public static final int selector_ffffff_dddbff = 0x7f070598;

  public static final int selector_free_sport_device = 0x7f070599;

  public static final int selector_free_sport_start = 0x7f07059a;

  public static final int selector_grid_camera_bg = 0x7f07059b;

  public static final int selector_guide_gender_bg = 0x7f07059c;

  public static final int selector_ic_boy = 0x7f07059d;

  public static final int selector_ic_girl = 0x7f07059e;

  public static final int selector_item_checked = 0x7f07059f;

  public static final int selector_lottery_indicator = 0x7f0705a0;

  public static final int selector_media_share_bgr = 0x7f0705a1;

  public static final int selector_mirror_play_or_pause = 0x7f0705a2;

  /**
   * The four selector_party_room_ names run ble, camera, music, mute at 0x5a3 to 0x5a6. "music"
   * and "mute" share "mu" and split at "s" < "t".
   */
  public static final int selector_party_room_ble = 0x7f0705a3;

  public static final int selector_party_room_camera = 0x7f0705a4;

  public static final int selector_party_room_music = 0x7f0705a5;

  public static final int selector_party_room_mute = 0x7f0705a6;

  public static final int selector_pickerview_btn = 0x7f0705a7;

  public static final int selector_popup_check = 0x7f0705a8;

  public static final int selector_register_spline = 0x7f0705a9;

  public static final int selector_register_verfcode_btn = 0x7f0705aa;

  public static final int selector_sex_index = 0x7f0705ab;

  public static final int selector_target_sure = 0x7f0705ac;

  public static final int selector_white_ff3f5c_stroke = 0x7f0705ad;

  public static final int send_bg = 0x7f0705ae;

  public static final int send_default_bg = 0x7f0705af;

  public static final int shadow_index_living = 0x7f0705b0;

  public static final int shape_btn_medal_share = 0x7f0705b1;

  public static final int shape_divider_identifying = 0x7f0705b2;

  public static final int shape_icv_et_bg_focus = 0x7f0705b3;

  public static final int shape_icv_et_bg_normal = 0x7f0705b4;

  public static final int shape_live_rank_bg = 0x7f0705b5;

  public static final int shape_live_rank_data_divide = 0x7f0705b6;

  public static final int shape_live_rank_divide = 0x7f0705b7;

  public static final int shape_live_rank_drawer = 0x7f0705b8;

  public static final int shape_login_out_normal = 0x7f0705b9;

  public static final int shape_media_share_bgr = 0x7f0705ba;

  public static final int shape_philips_cursor_color = 0x7f0705bb;

  public static final int shape_rank_header = 0x7f0705bc;

  public static final int shape_round_bg = 0x7f0705bd;

  public static final int shape_toast_layout = 0x7f0705be;

  public static final int shape_vcode_btn_enable = 0x7f0705bf;

  public static final int shape_vcode_btn_normal = 0x7f0705c0;

  public static final int shape_vcode_btn_pressed = 0x7f0705c1;

  public static final int shape_vtt_text_bg = 0x7f0705c2;

  public static final int shape_wifi_tips = 0x7f0705c3;

  public static final int share_code_bg = 0x7f0705c4;

  public static final int share_hint_shadow = 0x7f0705c5;

  public static final int sidebar_background = 0x7f0705c6;

  /**
   * The 27 "simple_player_" names fill 0x5c7 to 0x5e1 (0x5e1 − 0x5c7 + 1 = 27). The four
   * "control_*_holo" states run disabled, focused, normal, pressed at 0x5d1 to 0x5d4.
   * control_selector_holo_dark follows at 0x5d5 because "p" < "s".
   */
  public static final int simple_player_arrow_white_24dp = 0x7f0705c7;

  public static final int simple_player_bg_normal = 0x7f0705c8;

  public static final int simple_player_bg_pressed = 0x7f0705c9;

  public static final int simple_player_brightness_6_white_36dp = 0x7f0705ca;

  public static final int simple_player_btn = 0x7f0705cb;

  public static final int simple_player_center_bg = 0x7f0705cc;

  public static final int simple_player_center_pause = 0x7f0705cd;

  public static final int simple_player_center_play = 0x7f0705ce;

  public static final int simple_player_chevron_left_white_36dp = 0x7f0705cf;

  public static final int simple_player_circle_outline_white_36dp = 0x7f0705d0;

  public static final int simple_player_control_disabled_holo = 0x7f0705d1;

  public static final int simple_player_control_focused_holo = 0x7f0705d2;

  public static final int simple_player_control_normal_holo = 0x7f0705d3;

  public static final int simple_player_control_pressed_holo = 0x7f0705d4;

  public static final int simple_player_control_selector_holo_dark = 0x7f0705d5;

  public static final int simple_player_icon_fullscreen_shrink = 0x7f0705d6;

  public static final int simple_player_icon_fullscreen_stretch = 0x7f0705d7;

  public static final int simple_player_icon_media_pause = 0x7f0705d8;

  public static final int simple_player_iv_rotation = 0x7f0705d9;

  public static final int simple_player_menu = 0x7f0705da;

  public static final int simple_player_primary_holo = 0x7f0705db;

  public static final int simple_player_progress_horizontal_holo_dark = 0x7f0705dc;

  public static final int simple_player_secondary_holo = 0x7f0705dd;

  public static final int simple_player_stop_white_24dp = 0x7f0705de;

  public static final int simple_player_track_holo_dark = 0x7f0705df;

  public static final int simple_player_volume_off_white_36dp = 0x7f0705e0;

  public static final int simple_player_volume_up_white_36dp = 0x7f0705e1;

  public static final int sl_wifi_icon_theme_red = 0x7f0705e2;

  public static final int sn_shape_bg = 0x7f0705e3;

  public static final int spax_course_progress = 0x7f0705e4;

  public static final int spax_video_progress = 0x7f0705e5;

  public static final int suggest_resistance = 0x7f0705e6;

  public static final int suggest_speed = 0x7f0705e7;

  public static final int sure_bg = 0x7f0705e8;

  public static final int switch_ios_thumb = 0x7f0705e9;

  public static final int switch_ios_track_selector = 0x7f0705ea;

  /**
   * tab_selected (0x5eb) precedes tab_selector (0x5ec): both begin "tab_select", then "e" < "o".
   * taget_bg at 0x5ed follows both because "tab" < "tag".
   */
  public static final int tab_selected = 0x7f0705eb;

  public static final int tab_selector = 0x7f0705ec;

  public static final int taget_bg = 0x7f0705ed;

  public static final int test_custom_background = 0x7f0705ee;

  public static final int test_level_drawable = 0x7f0705ef;

  public static final int test_wheel_bg = 0x7f0705f0;

  public static final int this_record_bg = 0x7f0705f1;

  /**
   * thumb (0x5f2) precedes timing_bord_bg (0x5f3) because "h" < "i". Single-word names are ordered
   * the same way as compound ones; length matters only when one name is a prefix of another.
   */
  public static final int thumb = 0x7f0705f2;

  public static final int timing_bord_bg = 0x7f0705f3;

  public static final int toast_frame = 0x7f0705f4;

  public static final int today_tag_bg = 0x7f0705f5;

  public static final int tooltip_frame_dark = 0x7f0705f6;

  public static final int tooltip_frame_light = 0x7f0705f7;

  /**
   * track (0x5f8) comes before train_set_start_day_selector (0x5f9) because "trac" and "trai"
   * split at "c" < "i". The three "train_" names run from 0x5f9 to 0x5fb.
   * training_push_shape_gradient follows at 0x5fc, since "train_" and "traini" split at "_" < "i".
   */
  public static final int track = 0x7f0705f8;

  public static final int train_set_start_day_selector = 0x7f0705f9;

  public static final int train_tab_week_selector = 0x7f0705fa;

  public static final int train_week_selector = 0x7f0705fb;

  public static final int training_push_shape_gradient = 0x7f0705fc;

  public static final int training_share_bg = 0x7f0705fd;

  public static final int trans_15_ffffff_bg = 0x7f0705fe;

  public static final int trans_16_bg = 0x7f0705ff;

  /**
   * Index 0x0600 = 1536. trans_15_ffffff_bg (0x5fe) and trans_16_bg (0x5ff) precede this field
   * because their first character after "trans_" is a digit, while this one's is "b".
   */
  public static final int trans_bg_1c = 0x7f070600;

  public static final int unlock = 0x7f070601;

  public static final int up_cricle_white_bg = 0x7f070602;

  public static final int uploading_item_bar_bg = 0x7f070603;

  /**
   * vector_drawable_wifi_icon_2_ (0x604) precedes vector_drawable_wifi_icon_theme_red (0x605)
   * because after "icon_" the digit "2" ranks below "t". The trailing underscore plays no part,
   * since the names already differ earlier.
   */
  public static final int vector_drawable_wifi_icon_2_ = 0x7f070604;

  public static final int vector_drawable_wifi_icon_theme_red = 0x7f070605;

  public static final int vertical_pb_blue = 0x7f070606;

  public static final int vertical_pb_bottom_bg = 0x7f070607;

  public static final int vertical_pb_red = 0x7f070608;

  public static final int vertical_pb_yellow = 0x7f070609;

  /**
   * The 29 "video_" names fill 0x60a to 0x626. The normal and pressed pairs for pause (0x619,
   * 0x61a) and play (0x61b, 0x61c) sit back to back, because "pau" < "pla" and "n" < "p". So
   * pressed = normal + 1 for both.
   */
  public static final int video_back = 0x7f07060a;

  public static final int video_backward_icon = 0x7f07060b;

  public static final int video_brightness_6_white_36dp = 0x7f07060c;

  public static final int video_click_error_selector = 0x7f07060d;

  public static final int video_click_pause_selector = 0x7f07060e;

  public static final int video_click_play_selector = 0x7f07060f;

  public static final int video_dialog_progress = 0x7f070610;

  public static final int video_dialog_progress_bg = 0x7f070611;

  public static final int video_enlarge = 0x7f070612;

  public static final int video_error_normal = 0x7f070613;

  public static final int video_error_pressed = 0x7f070614;

  public static final int video_forward_icon = 0x7f070615;

  public static final int video_jump_btn_bg = 0x7f070616;

  public static final int video_loading = 0x7f070617;

  public static final int video_loading_bg = 0x7f070618;

  public static final int video_pause_normal = 0x7f070619;

  public static final int video_pause_pressed = 0x7f07061a;

  public static final int video_play_normal = 0x7f07061b;

  public static final int video_play_pressed = 0x7f07061c;

  public static final int video_progress = 0x7f07061d;

  public static final int video_seek_progress = 0x7f07061e;

  public static final int video_seek_thumb = 0x7f07061f;

  public static final int video_seek_thumb_normal = 0x7f070620;

  public static final int video_seek_thumb_pressed = 0x7f070621;

  public static final int video_shrink = 0x7f070622;

  public static final int video_small_close = 0x7f070623;

  public static final int video_title_bg = 0x7f070624;

  public static final int video_volume_icon = 0x7f070625;

  public static final int video_volume_progress_bg = 0x7f070626;

  /**
   * wheel_bg (0x627) and wheel_val (0x628) precede white_bg_ef_line (0x629) because after "wh" the
   * letters "e" and "i" decide. So every "wheel_" name comes before every "white_" one.
   */
  public static final int wheel_bg = 0x7f070627;

  public static final int wheel_val = 0x7f070628;

  public static final int white_bg_ef_line = 0x7f070629;

  public static final int white_bottom_cricle_bg = 0x7f07062a;

  public static final int white_bottom_shape = 0x7f07062b;

  public static final int white_radius_100dp = 0x7f07062c;

  public static final int white_rect_bg = 0x7f07062d;

  /**
   * white_shape (0x62e) comes first, then white_shape12_bg, white_shape12_bg_top,
   * white_shape14_bg_top, white_shape16_bg, white_shape4_bg and white_shape8_bg (0x62f to 0x634),
   * and finally white_shape_bg at 0x635. Digits rank below "_", so every "white_shapeN" name
   * precedes "white_shape_bg". Among them, "1" < "4" < "8" at the first digit puts 12, 14 and 16
   * ahead of 4.
   */
  public static final int white_shape = 0x7f07062e;

  public static final int white_shape12_bg = 0x7f07062f;

  public static final int white_shape12_bg_top = 0x7f070630;

  public static final int white_shape14_bg_top = 0x7f070631;

  public static final int white_shape16_bg = 0x7f070632;

  public static final int white_shape4_bg = 0x7f070633;

  public static final int white_shape8_bg = 0x7f070634;

  public static final int white_shape_bg = 0x7f070635;

  public static final int white_stroke_bg = 0x7f070636;

  /**
   * This is the highest value: index 0x0637 = 1591, or 2131165184 + 1591 = 2131166775 in decimal.
   * With the lowest at index 31, the class holds 1591 − 31 + 1 = 1561 distinct values, one per
   * field, so no two constants are equal. The 16-bit entry field has room up to 0xffff. One more
   * than that, 0x7f07ffff + 1 = 0x7f080000, would carry into the type byte and lose the 0x07
   * shared here.
   */
  public static final int white_top_cricle_bg = 0x7f070637;

  /**
   * The constructor is empty and is never called inside the class. Because every field is a
   * constant variable, reading one needs no instance and does not trigger initialization of this
   * class. The fields are also valid as switch case labels, where no two would clash because all
   * values differ.
   */
  private R$drawable() {}
}
