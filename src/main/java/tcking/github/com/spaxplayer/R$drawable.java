/*
 * Maps drawable resource names to fixed int identifiers, with one public static final constant per
 * entry. The class is final and has a private constructor, so it serves only as a namespace. Every
 * value shares the prefix 0x7f07, and the values rise in the same order as the alphabetically
 * sorted names, with gaps between some of them. Because each field is a compile-time constant, any
 * code that reads one has the number copied into it when that code is compiled, so changing a
 * value here only takes effect in callers that are recompiled.
 */
package tcking.github.com.spaxplayer;

/**
 * The dollar sign is an ordinary Java identifier character here, so the type's name is R$drawable
 * exactly as written, and callers must spell it that way.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the class. Logs and debuggers often print these ids in decimal:
   * 0x7f070020 is 2130706432 + 458752 + 32 = 2131165216.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070020;

  public static final int abc_action_bar_item_background_material = 0x7f070021;

  public static final int abc_btn_borderless_material = 0x7f070022;

  public static final int abc_btn_check_material = 0x7f070023;

  /**
   * A name that is a prefix of another sorts first, so abc_btn_check_material (0x7f070023) sits
   * directly before abc_btn_check_material_anim (0x7f070024), and then
   * abc_btn_check_to_on_mtrl_000 (0x7f070025) follows because 'm' precedes 't'.
   */
  public static final int abc_btn_check_material_anim = 0x7f070024;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070025;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070026;

  public static final int abc_btn_colored_material = 0x7f070027;

  public static final int abc_btn_default_mtrl_shape = 0x7f070028;

  public static final int abc_btn_radio_material = 0x7f070029;

  public static final int abc_btn_radio_material_anim = 0x7f07002a;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07002b;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07002c;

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

  public static final int abc_list_divider_material = 0x7f070044;

  /**
   * Sorting compares character by character: "material" comes before "mtrl" because 'a' precedes
   * 't', which gives abc_list_divider_material 0x7f070044 and this entry 0x7f070045.
   */
  public static final int abc_list_divider_mtrl_alpha = 0x7f070045;

  public static final int abc_list_focused_holo = 0x7f070046;

  public static final int abc_list_longpressed_holo = 0x7f070047;

  public static final int abc_list_pressed_holo_dark = 0x7f070048;

  public static final int abc_list_pressed_holo_light = 0x7f070049;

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
   * This is the last abc_ entry. The next value jumps from 0x7f07006e to 0x7f070080, so the ids
   * are not contiguous, and no id may be computed from a neighbour's id by adding an offset.
   */
  public static final int abc_vector_test = 0x7f07006e;

  public static final int avd_hide_password = 0x7f070080;

  public static final int avd_show_password = 0x7f070081;

  public static final int back_black = 0x7f070082;

  /**
   * Another gap: back_black is 0x7f070082 and this entry is 0x7f070250, a difference of 0x1ce
   * (462) with no constant in this class between them.
   */
  public static final int bg_play_btn = 0x7f070250;

  public static final int bg_player_bottom = 0x7f070251;

  /**
   * The four checkbox entries run 0x7f0702c6 to 0x7f0702c9; in decimal, 0x7f0702c6 is 2131165184 +
   * 710 = 2131165894. The radio entries then start at 0x7f0702cc, which skips 0x2ca and 0x2cb.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0702c6;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0702c7;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0702c8;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0702c9;

  public static final int btn_radio_off_mtrl = 0x7f0702cc;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0702cd;

  public static final int btn_radio_on_mtrl = 0x7f0702ce;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0702cf;

  public static final int custom_enlarge = 0x7f0702eb;

  public static final int custom_shrink = 0x7f0702ec;

  public static final int design_fab_background = 0x7f0702ed;

  public static final int design_ic_visibility = 0x7f0702ee;

  public static final int design_ic_visibility_off = 0x7f0702ef;

  public static final int design_password_eye = 0x7f0702f0;

  public static final int design_snackbar_background = 0x7f0702f1;

  /**
   * Like every field here, this is a constant expression, so a switch statement may use it
   * directly as a case label, and the compiler rejects two labels that hold the same value.
   */
  public static final int empty_drawable = 0x7f070309;

  public static final int fragmentation_ic_stack = 0x7f070339;

  public static final int ic_arrow_drop_down_black_24dp = 0x7f07034e;

  public static final int ic_check_white_48dp = 0x7f070377;

  public static final int ic_clear_white_48dp = 0x7f07037e;

  public static final int ic_error_outline_white_48dp = 0x7f070398;

  public static final int ic_fullscreen_white_24dp = 0x7f0703a4;

  public static final int ic_info_outline_white_48dp = 0x7f0703ba;

  public static final int ic_live_bri_icon = 0x7f0703c2;

  public static final int ic_live_volume_icon = 0x7f0703c5;

  public static final int ic_mtrl_chip_checked_black = 0x7f07047d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f07047e;

  public static final int ic_mtrl_chip_close_circle = 0x7f07047f;

  public static final int ic_play = 0x7f07049b;

  public static final int ic_play_arrow_white_24dp = 0x7f07049c;

  public static final int ic_play_circle_outline_white_36dp = 0x7f07049d;

  public static final int ic_stop_white_24dp = 0x7f0704c2;

  public static final int ic_warning_outline_white = 0x7f0704db;

  public static final int ic_warning_white_48dp = 0x7f0704dc;

  public static final int loading = 0x7f070502;

  public static final int lock = 0x7f070511;

  /**
   * Order still follows the names: lock (0x7f070511) precedes lololo (0x7f070521) because 'c'
   * precedes 'l' at the third character, and the gap of 16 between them holds no constant in this
   * class.
   */
  public static final int lololo = 0x7f070521;

  public static final int mtrl_tabs_default_indicator = 0x7f070539;

  public static final int navigation_empty_icon = 0x7f07053b;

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

  /**
   * The values between notify_panel_notification_icon_bg (0x7f070547) and this entry (0x7f07056a)
   * are not declared here, so a lookup of any value in that range finds no field in this class.
   */
  public static final int pop = 0x7f07056a;

  public static final int progress_medium = 0x7f07056c;

  public static final int seekbar_thumb_share = 0x7f070590;

  public static final int test_level_drawable = 0x7f0705ef;

  public static final int toast_frame = 0x7f0705f4;

  public static final int tooltip_frame_dark = 0x7f0705f6;

  public static final int tooltip_frame_light = 0x7f0705f7;

  public static final int unlock = 0x7f070601;

  /**
   * The video_ entries form one unbroken run from 0x7f07060a to 0x7f070626: 0x1c + 1 = 29 values
   * for the 29 fields below, so adding one more name inside this run would shift every later
   * value.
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

  /**
   * Within the run, video_seek_progress (0x7f07061e) precedes video_seek_thumb (0x7f07061f)
   * because 'p' precedes 't', and the _normal and _pressed variants follow the shorter name they
   * extend.
   */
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
   * This is the highest value in the class: 0x62e is 1582, so in decimal the id is 2131165184 +
   * 1582 = 2131166766.
   */
  public static final int white_shape = 0x7f07062e;

  /**
   * The private constructor blocks instantiation, so the class is reachable only through its
   * static fields; together with final, this leaves no way to create or extend it.
   */
  private R$drawable() {}
}
