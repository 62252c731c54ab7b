/*
 * Holds one public static final int per drawable name, so other code can refer to each entry by
 * field name instead of by a raw number. Most fields get their value in the declaration and are
 * compile-time constants, which callers copy into their own code when they are compiled. Eleven
 * fields are blank finals that get their value in the static initializer, so callers read those at
 * run time, and the first such read triggers class initialization. Values rise strictly in
 * declaration order, all begin with 0x7f07, and some neighbours have gaps between them. The class
 * holds no other state and cannot be instantiated.
 */
package com.branenex.live;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is reached statically, as in R$drawable.video_back.
 */
public final class R$drawable {
  /**
   * Each field with an initializer is a constant expression, so a class compiled against it stores
   * 0x7f070020 itself instead of reading this field; changing the value here has no effect on such
   * a class until that class is recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070020;
  /**
   * From abc_ab_share_pack_mtrl_alpha at 0x7f070020 to abc_vector_test at 0x7f07006e, the value
   * grows by exactly one per line, giving 79 consecutive entries.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070021;
  public static final int abc_btn_borderless_material = 0x7f070022;
  public static final int abc_btn_check_material = 0x7f070023;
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
  public static final int abc_vector_test = 0x7f07006e;
  /**
   * The sequence jumps here from 0x7f07006e to 0x7f070080, so values are not contiguous across the
   * class; adding an offset to one identifier, for example abc_vector_test + 1, does not produce
   * avd_hide_password.
   */
  public static final int avd_hide_password = 0x7f070080;
  public static final int avd_show_password = 0x7f070081;
  public static final int back_black = 0x7f070082;
  /**
   * 0x7f07009f follows back_black's 0x7f070082, and gaps of this kind recur below, so each field
   * is only guaranteed to hold the literal written for it.
   */
  public static final int bg_26ffffff_radius_9 = 0x7f07009f;
  public static final int bg_333_100dp_live = 0x7f0700a8;
  /**
   * A blank final with no initializer, so it is not a constant expression, and its value,
   * 0x7f0700b3, comes from the static block below. Reading it from another class first initializes
   * this class, and it cannot serve as a switch case label, whereas bg_333_100dp_live above can.
   */
  public static final int bg_4d000000_20dp;
  /**
   * Also a blank final, set to 0x7f0700b5 in the static block; sitting between bg_4d000000_20dp at
   * 0x7f0700b3 and bg_danmu at 0x7f07011a, it keeps the declarations in ascending order.
   */
  public static final int bg_4d000000_round;
  public static final int bg_danmu = 0x7f07011a;
  public static final int bg_ff3f50_radius_100 = 0x7f070166;
  public static final int bg_fff_4dp = 0x7f070181;
  public static final int bg_fff_left_bottom = 0x7f070187;
  public static final int bg_fff_radius_4 = 0x7f070188;
  public static final int bg_fff_rignt_bottom = 0x7f070189;
  public static final int bg_living_room_bottom_shape = 0x7f0701b3;
  public static final int bg_play_btn = 0x7f070250;
  public static final int bg_player_bottom = 0x7f070251;
  public static final int biz_video_progressbar = 0x7f0702c0;
  public static final int btn_back_play = 0x7f0702c4;
  /**
   * The four btn_checkbox entries occupy 0x7f0702c6 to 0x7f0702c9 and the four btn_radio entries
   * occupy 0x7f0702cc to 0x7f0702cf, and no field in this class holds 0x7f0702ca or 0x7f0702cb.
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
  public static final int empty_drawable = 0x7f070309;
  public static final int fragmentation_ic_stack = 0x7f070339;
  public static final int gray_thumb = 0x7f07033f;
  public static final int gray_track = 0x7f070340;
  public static final int green_thumb = 0x7f070345;
  public static final int green_track = 0x7f070347;
  public static final int ic_arrow_drop_down_black_24dp = 0x7f07034e;
  public static final int ic_check_white_48dp = 0x7f070377;
  public static final int ic_clear_white_48dp = 0x7f07037e;
  public static final int ic_danmuku_off = 0x7f070390;
  public static final int ic_danmuku_on = 0x7f070391;
  public static final int ic_error_outline_white_48dp = 0x7f070398;
  public static final int ic_float_close = 0x7f07039a;
  public static final int ic_fullscreen_white_24dp = 0x7f0703a4;
  public static final int ic_info_outline_white_48dp = 0x7f0703ba;
  /**
   * Blank final given 0x7f0703bf in the static block, which places it between
   * ic_info_outline_white_48dp at 0x7f0703ba and ic_light_min at 0x7f0703c0; as a result, `case
   * R$drawable.ic_light_min:` compiles but `case R$drawable.ic_light_max:` does not.
   */
  public static final int ic_light_max;
  public static final int ic_light_min = 0x7f0703c0;
  public static final int ic_live_bri_icon = 0x7f0703c2;
  public static final int ic_live_volume_icon = 0x7f0703c5;
  public static final int ic_living_room_hot_word_normal = 0x7f0703c8;
  public static final int ic_living_room_hot_word_select = 0x7f0703c9;
  public static final int ic_mtrl_chip_checked_black = 0x7f07047d;
  public static final int ic_mtrl_chip_checked_circle = 0x7f07047e;
  public static final int ic_mtrl_chip_close_circle = 0x7f07047f;
  public static final int ic_play = 0x7f07049b;
  public static final int ic_play_arrow_white_24dp = 0x7f07049c;
  public static final int ic_play_circle_outline_white_36dp = 0x7f07049d;
  public static final int ic_player_lock = 0x7f07049e;
  public static final int ic_player_unlock = 0x7f0704a1;
  public static final int ic_replay = 0x7f0704a5;
  public static final int ic_stop_white_24dp = 0x7f0704c2;
  public static final int ic_vod_fullscreen = 0x7f0704d2;
  public static final int ic_vod_more_normal = 0x7f0704d3;
  /**
   * ic_vod_pause_normal and ic_vod_play_normal are blank finals that take 0x7f0704d4 and
   * 0x7f0704d5, the two values between ic_vod_more_normal at 0x7f0704d3 and
   * ic_vod_player_cover_top at 0x7f0704d6, so the ic_vod run stays consecutive even though two of
   * its members are set later.
   */
  public static final int ic_vod_pause_normal;
  public static final int ic_vod_play_normal;
  public static final int ic_vod_player_cover_top = 0x7f0704d6;
  public static final int ic_vod_snapshot_normal = 0x7f0704d7;
  public static final int ic_vod_thumb = 0x7f0704d8;
  /**
   * Blank final set to 0x7f0704d9 in the static block; its neighbours ic_vod_thumb and
   * ic_volume_min hold 0x7f0704d8 and 0x7f0704da.
   */
  public static final int ic_volume_max;
  public static final int ic_volume_min = 0x7f0704da;
  public static final int ic_warning_outline_white = 0x7f0704db;
  public static final int ic_warning_white_48dp = 0x7f0704dc;
  public static final int layer_list_progress_bar = 0x7f0704fa;
  public static final int laylist_super_vod_video_progress = 0x7f0704fb;
  public static final int live_player_loading_white = 0x7f0704fe;
  public static final int loading = 0x7f070502;
  public static final int lock = 0x7f070511;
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
  public static final int player_bottom_shadow = 0x7f070564;
  public static final int player_top_shadow = 0x7f070565;
  public static final int pop = 0x7f07056a;
  public static final int progress_medium = 0x7f07056c;
  public static final int qcloud_player_icon_audio_vol = 0x7f070573;
  public static final int qcloud_player_icon_audio_vol_mute = 0x7f070574;
  public static final int qcloud_player_icon_brightness = 0x7f070575;
  public static final int seekbar_thumb_share = 0x7f070590;
  public static final int shape_round_bg = 0x7f0705bd;
  public static final int shape_vtt_text_bg = 0x7f0705c2;
  /**
   * Blank final set to 0x7f0705c7 in the static block, one below simple_player_bg_normal. The
   * simple_player run from here to simple_player_volume_up_white_36dp covers 0x7f0705c7 to
   * 0x7f0705e1 without a gap, 27 entries that mix initialized fields and blank finals.
   */
  public static final int simple_player_arrow_white_24dp;
  public static final int simple_player_bg_normal = 0x7f0705c8;
  public static final int simple_player_bg_pressed = 0x7f0705c9;
  public static final int simple_player_brightness_6_white_36dp = 0x7f0705ca;
  public static final int simple_player_btn = 0x7f0705cb;
  public static final int simple_player_center_bg = 0x7f0705cc;
  /**
   * simple_player_center_pause and simple_player_center_play get 0x7f0705cd and 0x7f0705ce in the
   * static block. A read from another class triggers class initialization first, so the static
   * block has run before such a read returns.
   */
  public static final int simple_player_center_pause;
  public static final int simple_player_center_play;
  public static final int simple_player_chevron_left_white_36dp = 0x7f0705cf;
  public static final int simple_player_circle_outline_white_36dp = 0x7f0705d0;
  public static final int simple_player_control_disabled_holo = 0x7f0705d1;
  public static final int simple_player_control_focused_holo = 0x7f0705d2;
  public static final int simple_player_control_normal_holo = 0x7f0705d3;
  public static final int simple_player_control_pressed_holo = 0x7f0705d4;
  public static final int simple_player_control_selector_holo_dark = 0x7f0705d5;
  public static final int simple_player_icon_fullscreen_shrink = 0x7f0705d6;
  public static final int simple_player_icon_fullscreen_stretch = 0x7f0705d7;
  /**
   * Blank final set to 0x7f0705d8, the value between simple_player_icon_fullscreen_stretch and
   * simple_player_iv_rotation.
   */
  public static final int simple_player_icon_media_pause;
  public static final int simple_player_iv_rotation = 0x7f0705d9;
  public static final int simple_player_menu = 0x7f0705da;
  public static final int simple_player_primary_holo = 0x7f0705db;
  public static final int simple_player_progress_horizontal_holo_dark = 0x7f0705dc;
  public static final int simple_player_secondary_holo = 0x7f0705dd;
  /**
   * Blank final set to 0x7f0705de. Like every blank final here, it must be assigned exactly once
   * in the static block, so removing or duplicating its line there is a compile error.
   */
  public static final int simple_player_stop_white_24dp;
  public static final int simple_player_track_holo_dark = 0x7f0705df;
  public static final int simple_player_volume_off_white_36dp = 0x7f0705e0;
  public static final int simple_player_volume_up_white_36dp = 0x7f0705e1;
  /**
   * After simple_player_volume_up_white_36dp at 0x7f0705e1 the values jump to 0x7f0705ef, and from
   * there to white_shape they keep rising with small gaps.
   */
  public static final int test_level_drawable = 0x7f0705ef;
  public static final int thumb = 0x7f0705f2;
  public static final int toast_frame = 0x7f0705f4;
  public static final int tooltip_frame_dark = 0x7f0705f6;
  public static final int tooltip_frame_light = 0x7f0705f7;
  public static final int track = 0x7f0705f8;
  public static final int unlock = 0x7f070601;
  /**
   * The video_ entries from video_back to video_volume_progress_bg occupy 0x7f07060a through
   * 0x7f070626, one value per line with no gap, 29 entries in all.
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
   * Highest value in the class, 0x7f07062e. Java itself enforces neither the ascending order nor
   * the uniqueness of these values, so a new field only keeps both if its literal is chosen to.
   */
  public static final int white_shape = 0x7f07062e;

  static {
    // Assigns the eleven blank finals declared above, once each, when the class is initialized.
    // Each value fits the ascending sequence around its declaration; for example, 0x7f0700b3 falls
    // between 0x7f0700a8 and 0x7f07011a.
    bg_4d000000_20dp = 0x7f0700b3;
    bg_4d000000_round = 0x7f0700b5;
    ic_light_max = 0x7f0703bf;
    ic_vod_pause_normal = 0x7f0704d4;
    ic_vod_play_normal = 0x7f0704d5;
    ic_volume_max = 0x7f0704d9;
    simple_player_arrow_white_24dp = 0x7f0705c7;
    simple_player_center_pause = 0x7f0705cd;
    simple_player_center_play = 0x7f0705ce;
    simple_player_icon_media_pause = 0x7f0705d8;
    simple_player_stop_white_24dp = 0x7f0705de;
  }

  /**
   * Private and empty, so no code outside this class can create an instance; every member is
   * static.
   */
  private R$drawable() {
  }
}
