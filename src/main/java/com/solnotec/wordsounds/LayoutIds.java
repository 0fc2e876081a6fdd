/*
 * Holds int constants named for layouts, all sharing the high half 0x7f03 and differing only in
 * the low 16 bits, which rise from 0x0000 to 0x0061 in declaration order. Nothing is computed
 * here; each value is written out as a literal. Two slots, 0x001e and 0x004d, are skipped, so 96
 * fields cover 98 slot numbers.
 */
package com.solnotec.wordsounds;

/**
 * Every field is a static final int set from a literal, so it is a compile-time constant that Java
 * copies into each class reading it; a changed value reaches that class only when it is
 * recompiled.
 */
public final class LayoutIds {
    /**
     * Lowest value here, 0x7f030000 or 2130903040 in decimal; every other field is this plus its
     * low index, e.g. activity_about at 0x19 is 2130903040 + 25 = 2130903065.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_dialog_title_material = 0x7f03000b;
    public static final int abc_expanded_menu_layout = 0x7f03000c;
    public static final int abc_list_menu_item_checkbox = 0x7f03000d;
    public static final int abc_list_menu_item_icon = 0x7f03000e;
    public static final int abc_list_menu_item_layout = 0x7f03000f;
    public static final int abc_list_menu_item_radio = 0x7f030010;
    public static final int abc_popup_menu_item_layout = 0x7f030011;
    public static final int abc_screen_content_include = 0x7f030012;
    public static final int abc_screen_simple = 0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
    public static final int abc_screen_toolbar = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    public static final int abc_select_dialog_material = 0x7f030018;
    /**
     * The 25 fields above fill 0x00 to 0x18 without a break, and this one continues the count at
     * 0x19.
     */
    public static final int activity_about = 0x7f030019;
    public static final int activity_common_code_rate_app_dialog = 0x7f03001a;
    public static final int activity_common_code_ixneren_share_activity = 0x7f03001b;
    public static final int activity_download_content_package = 0x7f03001c;
    /**
     * The index jumps from 0x1d to 0x1f below, so an id cannot be worked out by adding one to its
     * neighbour.
     */
    public static final int activity_game = 0x7f03001d;
    public static final int activity_main_onboard = 0x7f03001f;
    public static final int activity_main_upgrade_or_ads = 0x7f030020;
    /**
     * The eight adslib_ fields take 0x21 to 0x28 in a row.
     */
    public static final int adslib_activity_app_of_the_day = 0x7f030021;
    public static final int adslib_full_screen_offer_activity = 0x7f030022;
    public static final int adslib_incentivized_download_activity = 0x7f030023;
    public static final int adslib_offer_dialog_activity = 0x7f030024;
    public static final int adslib_offer_wall_activity = 0x7f030025;
    public static final int adslib_offer_wall_list_item = 0x7f030026;
    public static final int adslib_progress_dialog = 0x7f030027;
    public static final int adslib_test_activity = 0x7f030028;
    /**
     * Each value must stay distinct: if two fields shared one, a switch that used both as case
     * labels would fail to compile.
     */
    public static final int banner = 0x7f030029;
    public static final int banner_with_min_height = 0x7f03002a;
    public static final int bottom_sheet = 0x7f03002b;
    public static final int com_facebook_activity_layout = 0x7f03002c;
    public static final int com_facebook_login_fragment = 0x7f03002d;
    public static final int com_facebook_tooltip_bubble = 0x7f03002e;
    public static final int common_code_item_save_to_gallery = 0x7f03002f;
    public static final int common_code_item_ixneren_share = 0x7f030030;
    /**
     * The twelve design_ fields run 0x31 to 0x3c with no gap.
     */
    public static final int design_bottom_sheet_dialog = 0x7f030031;
    public static final int design_layout_snackbar = 0x7f030032;
    public static final int design_layout_snackbar_include = 0x7f030033;
    public static final int design_layout_tab_icon = 0x7f030034;
    public static final int design_layout_tab_text = 0x7f030035;
    public static final int design_menu_item_action_area = 0x7f030036;
    public static final int design_navigation_item = 0x7f030037;
    public static final int design_navigation_item_header = 0x7f030038;
    public static final int design_navigation_item_separator = 0x7f030039;
    public static final int design_navigation_item_subheader = 0x7f03003a;
    public static final int design_navigation_menu = 0x7f03003b;
    public static final int design_navigation_menu_item = 0x7f03003c;
    /**
     * The sixteen gallery_ fields fill 0x3d through 0x4c without a break.
     */
    public static final int gallery_contentgrid = 0x7f03003d;
    public static final int gallery_dialog_feedback = 0x7f03003e;
    public static final int gallery_dialog_rate_app = 0x7f03003f;
    public static final int gallery_row_empty = 0x7f030040;
    public static final int gallery_row_generic_layout = 0x7f030041;
    public static final int gallery_row_header = 0x7f030042;
    public static final int gallery_row_items = 0x7f030043;
    public static final int gallery_row_items_ad = 0x7f030044;
    public static final int gallery_row_items_annotated_image = 0x7f030045;
    public static final int gallery_row_items_button = 0x7f030046;
    public static final int gallery_row_items_extension = 0x7f030047;
    public static final int gallery_row_items_image = 0x7f030048;
    public static final int gallery_row_items_selectable_image = 0x7f030049;
    public static final int gallery_row_promoted_app = 0x7f03004a;
    public static final int gallery_row_rate = 0x7f03004b;
    public static final int gallery_row_remove_ads_promotion = 0x7f03004c;
    /**
     * Follows 0x4c with 0x4e, leaving 0x4d as the second skipped slot; from here on a field's
     * position from the top, counted from zero, is two less than its low index, e.g. this is the
     * 77th field, position 76, at 0x4e = 78.
     */
    public static final int locked_overlay = 0x7f03004e;
    /**
     * The six messenger_ fields run 0x4f to 0x54.
     */
    public static final int messenger_button_send_blue_large = 0x7f03004f;
    public static final int messenger_button_send_blue_round = 0x7f030050;
    public static final int messenger_button_send_blue_small = 0x7f030051;
    public static final int messenger_button_send_white_large = 0x7f030052;
    public static final int messenger_button_send_white_round = 0x7f030053;
    public static final int messenger_button_send_white_small = 0x7f030054;
    /**
     * The eight notification_ fields run 0x55 to 0x5c in a row.
     */
    public static final int notification_media_action = 0x7f030055;
    public static final int notification_media_cancel_action = 0x7f030056;
    public static final int notification_template_big_media = 0x7f030057;
    public static final int notification_template_big_media_narrow = 0x7f030058;
    public static final int notification_template_lines = 0x7f030059;
    public static final int notification_template_media = 0x7f03005a;
    public static final int notification_template_part_chronometer = 0x7f03005b;
    public static final int notification_template_part_time = 0x7f03005c;
    public static final int overlay_tip_button_ok = 0x7f03005d;
    public static final int select_dialog_item_material = 0x7f03005e;
    public static final int select_dialog_multichoice_material = 0x7f03005f;
    public static final int select_dialog_singlechoice_material = 0x7f030060;
    /**
     * Highest value here, 0x7f030061, which is 2130903040 + 97 = 2130903137; it is the 96th field
     * in 98 slot numbers.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f030061;
}
