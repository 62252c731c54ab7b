/*
 * Holds the int handles that Android code passes to layout-inflating calls such as
 * Activity.setContentView or LayoutInflater.inflate to pick an XML layout. The class keeps no
 * state beyond these static final fields and has no methods, so callers read a field by name and
 * hand its value onward rather than writing the number itself. Entries fall into families by
 * prefix: abc_, design_, mtrl_ and select_dialog_ follow the naming of AndroidX AppCompat and
 * Material Components layouts, notification_ names follow the notification templates, and the
 * remaining names cover screens, dialogs, pull-to-refresh headers and the video player views.
 */
package com.branenex.live;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated
 * and works purely as a namespace of constants.
 */
public final class R$layout {
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it when that class is compiled; if a number here changes, callers built earlier keep the old
     * value until they are rebuilt.
     */
    public static final int abc_action_bar_title_item = 2131492881;
    public static final int abc_action_bar_up_container = 2131492882;
    public static final int abc_action_menu_item_layout = 2131492883;
    public static final int abc_action_menu_layout = 2131492884;
    public static final int abc_action_mode_bar = 2131492885;
    public static final int abc_action_mode_close_item_material = 2131492886;
    public static final int abc_activity_chooser_view = 2131492887;
    public static final int abc_activity_chooser_view_list_item = 2131492888;
    public static final int abc_alert_dialog_button_bar_material = 2131492889;
    public static final int abc_alert_dialog_material = 2131492890;
    public static final int abc_alert_dialog_title_material = 2131492891;
    public static final int abc_cascading_menu_item_layout = 2131492892;
    public static final int abc_dialog_title_material = 2131492893;
    public static final int abc_expanded_menu_layout = 2131492894;
    public static final int abc_list_menu_item_checkbox = 2131492895;
    public static final int abc_list_menu_item_icon = 2131492896;
    public static final int abc_list_menu_item_layout = 2131492897;
    public static final int abc_list_menu_item_radio = 2131492898;
    public static final int abc_popup_menu_header_item_layout = 2131492899;
    public static final int abc_popup_menu_item_layout = 2131492900;
    public static final int abc_screen_content_include = 2131492901;
    public static final int abc_screen_simple = 2131492902;
    public static final int abc_screen_simple_overlay_action_mode = 2131492903;
    public static final int abc_screen_toolbar = 2131492904;
    public static final int abc_search_dropdown_item_icons_2line = 2131492905;
    public static final int abc_search_view = 2131492906;
    public static final int abc_select_dialog_material = 2131492907;
    public static final int abc_tooltip = 2131492908;
    /**
     * Values rise with each declaration but are not contiguous: abc_tooltip is 2131492908 and
     * activity_base is 2131492914, a step of six. Every field in this class has a distinct value,
     * so one int identifies one layout, and two layouts can never be confused by their number.
     */
    public static final int activity_base = 2131492914;
    public static final int activity_base_tab = 2131492915;
    public static final int activity_slide_base = 2131493037;
    public static final int alert_dialog_layout = 2131493075;
    public static final int custom_dialog = 2131493082;
    public static final int customprogressdialog = 2131493086;
    public static final int design_bottom_navigation_item = 2131493088;
    public static final int design_bottom_sheet_dialog = 2131493089;
    public static final int design_layout_snackbar = 2131493090;
    public static final int design_layout_snackbar_include = 2131493091;
    public static final int design_layout_tab_icon = 2131493092;
    public static final int design_layout_tab_text = 2131493093;
    public static final int design_menu_item_action_area = 2131493094;
    public static final int design_navigation_item = 2131493095;
    public static final int design_navigation_item_header = 2131493096;
    public static final int design_navigation_item_separator = 2131493097;
    public static final int design_navigation_item_subheader = 2131493098;
    public static final int design_navigation_menu = 2131493099;
    public static final int design_navigation_menu_item = 2131493100;
    public static final int fragment_base = 2131493211;
    /**
     * layout_adjustpanel at 2131493709 follows fragment_base at 2131493211, a jump of 498, so the
     * gap between neighbours says nothing about how the two layouts relate.
     */
    public static final int layout_adjustpanel = 2131493709;
    public static final int layout_change_stream = 2131493714;
    public static final int mtrl_layout_snackbar = 2131493821;
    public static final int mtrl_layout_snackbar_include = 2131493822;
    public static final int notification_action = 2131493837;
    public static final int notification_action_tombstone = 2131493838;
    public static final int notification_media_action = 2131493839;
    public static final int notification_media_cancel_action = 2131493840;
    public static final int notification_template_big_media = 2131493841;
    public static final int notification_template_big_media_custom = 2131493842;
    public static final int notification_template_big_media_narrow = 2131493843;
    public static final int notification_template_big_media_narrow_custom = 2131493844;
    public static final int notification_template_custom_big = 2131493845;
    public static final int notification_template_icon_group = 2131493846;
    public static final int notification_template_lines_media = 2131493847;
    public static final int notification_template_media = 2131493848;
    public static final int notification_template_media_custom = 2131493849;
    public static final int notification_template_part_chronometer = 2131493850;
    public static final int notification_template_part_time = 2131493851;
    /**
     * The player_ entries are named for a "more" popup and a quality popup with its item row; the
     * names suggest the item row is inflated separately from the popup that holds it.
     */
    public static final int player_more_popup_view = 2131493860;
    public static final int player_quality_item_view = 2131493861;
    public static final int player_quality_popup_view = 2131493862;
    public static final int sample_video_land = 2131493876;
    public static final int sample_video_normal = 2131493877;
    public static final int select_dialog_item_material = 2131493878;
    public static final int select_dialog_multichoice_material = 2131493879;
    public static final int select_dialog_singlechoice_material = 2131493880;
    public static final int simple_player_controlbar = 2131493885;
    public static final int simple_player_list_item = 2131493886;
    public static final int simple_player_touch_gestures = 2131493887;
    public static final int simple_player_view_player = 2131493888;
    public static final int spax_player = 2131493890;
    public static final int srl_classics_footer = 2131493892;
    public static final int srl_classics_header = 2131493893;
    public static final int super_vod_player_view = 2131493895;
    public static final int support_simple_spinner_dropdown_item = 2131493896;
    public static final int toast_layout = 2131493913;
    public static final int video_brightness = 2131493915;
    public static final int video_layout_ad = 2131493916;
    public static final int video_layout_custom = 2131493917;
    public static final int video_layout_normal = 2131493918;
    public static final int video_layout_sample_ad = 2131493919;
    public static final int video_layout_standard = 2131493920;
    public static final int video_player_layout = 2131493921;
    public static final int video_progress_dialog = 2131493922;
    public static final int video_progress_layout = 2131493923;
    public static final int video_volume_brightness_progress_layout = 2131493924;
    public static final int video_volume_dialog = 2131493925;
    /**
     * vod_controller_fullscreen and vod_controller_window are consecutive (2131493999 and
     * 2131494000), the last pair in the ascending order kept throughout this class.
     */
    public static final int vod_controller_fullscreen = 2131493999;
    public static final int vod_controller_window = 2131494000;
    
    /**
     * An empty private constructor stops anyone from writing new R$layout(), since only the static
     * fields are meant to be read.
     */
    private R$layout() {
    }
}
