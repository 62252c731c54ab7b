/*
 * Holds the int handles that Android text calls such as Context.getString or TextView.setText use
 * to look up string resources, with the resource system picking the text for the device's locale
 * at lookup time. Like the other constant classes, it has only static final int fields and a
 * private constructor, so nothing here holds text itself. Names group by prefix: abc_ strings
 * follow AppCompat's action bar, menu and search view labels, srl_ strings follow a
 * pull-to-refresh header and footer, and the rest cover player messages, network tips and loading
 * text.
 */
package com.branenex.live;

public final class R$string {
    /**
     * Values rise line by line and no two fields share one, so each int selects exactly one
     * string; because they are compile-time constants, callers compiled against an older number
     * keep it until recompiled.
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
     * androidx_startup, app_name and appbar_scrolling_view_behavior sit close together at
     * 2131820606, 2131820609 and 2131820610, but nearby values show nothing about how the strings
     * relate.
     */
    public static final int androidx_startup = 2131820606;
    public static final int app_name = 2131820609;
    public static final int appbar_scrolling_view_behavior = 2131820610;
    public static final int bottom_sheet_behavior = 2131820646;
    public static final int can_not_play = 2131820652;
    public static final int character_counter_content_description = 2131820658;
    public static final int character_counter_pattern = 2131820660;
    public static final int fab_transformation_scrim_behavior = 2131820727;
    public static final int fab_transformation_sheet_behavior = 2131820728;
    /**
     * Several entries (giraffe_player_url_empty, no_url, can_not_play, not_support, no_net) are
     * named for player failure cases, letting each case pick its own message.
     */
    public static final int giraffe_player_url_empty = 2131820752;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820768;
    public static final int ijkplayer_dummy = 2131820796;
    public static final int jump_ad = 2131820823;
    public static final int loading = 2131820840;
    public static final int mtrl_chip_close_icon_content_description = 2131820951;
    public static final int no_net = 2131821009;
    public static final int no_url = 2131821011;
    public static final int not_support = 2131821017;
    public static final int password_toggle_content_description = 2131821031;
    public static final int path_password_eye = 2131821032;
    public static final int path_password_eye_mask_strike_through = 2131821033;
    public static final int path_password_eye_mask_visible = 2131821034;
    public static final int path_password_strike_through = 2131821035;
    public static final int search_menu_title = 2131821173;
    public static final int small_problem = 2131821287;
    /**
     * The srl_ strings form parallel sets for the footer and the header, each with failed, finish,
     * loading, pulling, refreshing and release states; the header alone adds secondary and update,
     * so code that sets text for every header state has two more cases than for the footer.
     */
    public static final int srl_component_falsify = 2131821303;
    public static final int srl_content_empty = 2131821304;
    public static final int srl_footer_failed = 2131821305;
    public static final int srl_footer_finish = 2131821306;
    public static final int srl_footer_loading = 2131821307;
    public static final int srl_footer_nothing = 2131821308;
    public static final int srl_footer_pulling = 2131821309;
    public static final int srl_footer_refreshing = 2131821310;
    public static final int srl_footer_release = 2131821311;
    public static final int srl_header_failed = 2131821312;
    public static final int srl_header_finish = 2131821313;
    public static final int srl_header_loading = 2131821314;
    public static final int srl_header_pulling = 2131821315;
    public static final int srl_header_refreshing = 2131821316;
    public static final int srl_header_release = 2131821317;
    public static final int srl_header_secondary = 2131821318;
    public static final int srl_header_update = 2131821319;
    public static final int status_bar_notification_info_overflow = 2131821322;
    /**
     * tips_not_wifi is followed by tips_not_wifi_cancel and tips_not_wifi_confirm, a message plus
     * two answer labels kept under one prefix.
     */
    public static final int tips_not_wifi = 2131821347;
    public static final int tips_not_wifi_cancel = 2131821348;
    public static final int tips_not_wifi_confirm = 2131821349;
    public static final int toast_message = 2131821384;
    
    /**
     * The private constructor means the fields are read only statically; no instance ever exists.
     */
    private R$string() {
    }
}
