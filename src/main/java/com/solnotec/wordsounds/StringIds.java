/*
 * Holds int constants named for strings, with values from 2131165184 to 2131165334, which is
 * 0x7f070000 to 0x7f070096. Going down the declarations, values do not rise steadily: they form
 * several runs that each climb by one while interleaving with the others. A field's neighbours
 * therefore say nothing reliable about its own value, which has to be read from its own line.
 */
package com.solnotec.wordsounds;

/**
 * Every field is a static final int set from a literal, so it is a compile-time constant copied
 * into any class that reads it; a changed value takes effect there only after that class is
 * recompiled.
 */
public final class StringIds {
    /**
     * Starts an unbroken run: the 19 abc_ fields take 2131165184 to 2131165202, and accept
     * continues it at 2131165203.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165185;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
    public static final int abc_action_bar_up_description = 2131165187;
    public static final int abc_action_menu_overflow_description = 2131165188;
    public static final int abc_action_mode_done = 2131165189;
    public static final int abc_activity_chooser_view_see_all = 2131165190;
    public static final int abc_activitychooserview_choose_application = 2131165191;
    public static final int abc_capital_off = 2131165192;
    public static final int abc_capital_on = 2131165193;
    public static final int abc_search_hint = 2131165194;
    public static final int abc_searchview_description_clear = 2131165195;
    public static final int abc_searchview_description_query = 2131165196;
    public static final int abc_searchview_description_search = 2131165197;
    public static final int abc_searchview_description_submit = 2131165198;
    public static final int abc_searchview_description_voice = 2131165199;
    public static final int abc_shareactionprovider_share_with = 2131165200;
    public static final int abc_shareactionprovider_share_with_application = 2131165201;
    public static final int abc_toolbar_collapse_description = 2131165202;
    public static final int accept = 2131165203;
    /**
     * Jumps from accept's 2131165203 to 2131165312, then drops to 2131165258 on the next line;
     * action_settings opens a short run that app_name, appbar_scrolling_view_behavior,
     * bottom_sheet_behavior and character_counter_pattern carry on to 2131165316.
     */
    public static final int action_settings = 2131165312;
    /**
     * The four adslib_ fields hold 2131165258 to 2131165261 in a row.
     */
    public static final int adslib_like_this_app = 2131165258;
    public static final int adslib_please_plus_one = 2131165259;
    public static final int adslib_please_support_our_team = 2131165260;
    public static final int adslib_plus_one_us = 2131165261;
    public static final int app_name = 2131165313;
    public static final int appbar_scrolling_view_behavior = 2131165314;
    /**
     * Opens a run at 2131165262 that later fields such as feedback, rate and send continue one by
     * one, ending at yes_ with 2131165311.
     */
    public static final int back = 2131165262;
    public static final int bottom_sheet_behavior = 2131165315;
    public static final int character_counter_pattern = 2131165316;
    public static final int click_to_download_from_google_play_market = 2131165263;
    /**
     * The sixteen com_facebook_ fields fill 2131165204 to 2131165219, picking up straight after
     * accept.
     */
    public static final int com_facebook_image_download_unknown_error = 2131165204;
    public static final int com_facebook_internet_permission_error_message = 2131165205;
    public static final int com_facebook_internet_permission_error_title = 2131165206;
    public static final int com_facebook_like_button_liked = 2131165207;
    public static final int com_facebook_like_button_not_liked = 2131165208;
    public static final int com_facebook_loading = 2131165209;
    public static final int com_facebook_loginview_cancel_action = 2131165210;
    public static final int com_facebook_loginview_log_in_button = 2131165211;
    public static final int com_facebook_loginview_log_in_button_long = 2131165212;
    public static final int com_facebook_loginview_log_out_action = 2131165213;
    public static final int com_facebook_loginview_log_out_button = 2131165214;
    public static final int com_facebook_loginview_logged_in_as = 2131165215;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131165216;
    public static final int com_facebook_send_button_text = 2131165217;
    public static final int com_facebook_share_button_text = 2131165218;
    public static final int com_facebook_tooltip_default = 2131165219;
    /**
     * Sits between the com_facebook_ and common_google_ blocks, yet 2131165264 belongs to the run
     * that back started at 2131165262.
     */
    public static final int common_code_share = 2131165264;
    /**
     * The 28 common_google_play_services_ fields run 2131165220 to 2131165247 without a gap,
     * carrying on from com_facebook_tooltip_default at 2131165219.
     */
    public static final int common_google_play_services_api_unavailable_text = 2131165220;
    public static final int common_google_play_services_enable_button = 2131165221;
    public static final int common_google_play_services_enable_text = 2131165222;
    public static final int common_google_play_services_enable_title = 2131165223;
    public static final int common_google_play_services_install_button = 2131165224;
    public static final int common_google_play_services_install_text_phone = 2131165225;
    public static final int common_google_play_services_install_text_tablet = 2131165226;
    public static final int common_google_play_services_install_title = 2131165227;
    public static final int common_google_play_services_invalid_account_text = 2131165228;
    public static final int common_google_play_services_invalid_account_title = 2131165229;
    public static final int common_google_play_services_network_error_text = 2131165230;
    public static final int common_google_play_services_network_error_title = 2131165231;
    public static final int common_google_play_services_notification_ticker = 2131165232;
    public static final int common_google_play_services_resolution_required_text = 2131165233;
    public static final int common_google_play_services_resolution_required_title = 2131165234;
    public static final int common_google_play_services_restricted_profile_text = 2131165235;
    public static final int common_google_play_services_restricted_profile_title = 2131165236;
    public static final int common_google_play_services_sign_in_failed_text = 2131165237;
    public static final int common_google_play_services_sign_in_failed_title = 2131165238;
    public static final int common_google_play_services_unknown_issue = 2131165239;
    public static final int common_google_play_services_unsupported_text = 2131165240;
    public static final int common_google_play_services_unsupported_title = 2131165241;
    public static final int common_google_play_services_update_button = 2131165242;
    public static final int common_google_play_services_update_text = 2131165243;
    public static final int common_google_play_services_update_title = 2131165244;
    public static final int common_google_play_services_updating_text = 2131165245;
    public static final int common_google_play_services_updating_title = 2131165246;
    public static final int common_google_play_services_wear_update_text = 2131165247;
    /**
     * Carries that run on at 2131165248; it goes through the two sign-in fields at 249 and 250,
     * create_calendar_ at 251 and 252, decline at 253 and messenger_send_button_text at 254, down
     * to store_picture_title at 2131165257.
     */
    public static final int common_open_on_phone = 2131165248;
    public static final int common_signin_button_text = 2131165249;
    public static final int common_signin_button_text_long = 2131165250;
    public static final int create_calendar_message = 2131165251;
    public static final int create_calendar_title = 2131165252;
    public static final int decline = 2131165253;
    public static final int dont_want_to_buy = 2131165265;
    public static final int download = 2131165266;
    public static final int download_free_app_to_get_goods = 2131165267;
    public static final int enter_your_feedback_here = 2131165268;
    public static final int facebook_error = 2131165269;
    public static final int feedback = 2131165270;
    public static final int feedback_bug = 2131165271;
    public static final int feedback_idea = 2131165272;
    public static final int feedback_love = 2131165273;
    public static final int feedback_please_rate = 2131165274;
    public static final int feedback_sent = 2131165275;
    public static final int free = 2131165276;
    public static final int get_it_free = 2131165277;
    public static final int give_feedback = 2131165278;
    /**
     * Opens the last run at 2131165319; no field here holds 2131165317 or 2131165318, and
     * lock_not_working_with_ads continues at 320.
     */
    public static final int give_full_version = 2131165319;
    public static final int got_it = 2131165279;
    public static final int include_my_email = 2131165280;
    public static final int install = 2131165281;
    public static final int later = 2131165282;
    public static final int like_this_app = 2131165283;
    public static final int lock_not_working_with_ads = 2131165320;
    public static final int messenger_send_button_text = 2131165254;
    public static final int more = 2131165284;
    public static final int more_apps_list = 2131165285;
    public static final int no = 2131165286;
    public static final int no_thanks = 2131165287;
    public static final int not_now = 2131165288;
    public static final int please_rate = 2131165289;
    public static final int please_rate_app = 2131165290;
    /**
     * No field here holds 2131165321 to 2131165325, so this value comes straight after 2131165320.
     */
    public static final int please_support_by_upgrade = 2131165326;
    public static final int rate = 2131165291;
    public static final int rate_bad = 2131165292;
    public static final int rate_dialog_title = 2131165293;
    public static final int rate_good = 2131165294;
    public static final int rate_neutral = 2131165295;
    public static final int rate_us = 2131165296;
    public static final int remove_ads = 2131165297;
    public static final int remove_ads_message = 2131165298;
    public static final int save_to_gallery = 2131165299;
    public static final int send = 2131165300;
    public static final int send_feedback = 2131165301;
    public static final int sponsored = 2131165302;
    public static final int status_bar_notification_info_overflow = 2131165255;
    public static final int store_picture_message = 2131165256;
    public static final int store_picture_title = 2131165257;
    public static final int sure = 2131165303;
    public static final int thank_you = 2131165304;
    /**
     * No field holds 2131165327 to 2131165329; the run resumes at 2131165330 and climbs through
     * to_unlock_drag_key_to_lock, we_need_to_earn and we_work_hard.
     */
    public static final int thank_you_for_support = 2131165330;
    public static final int thank_you_for_using_our_app_ = 2131165305;
    public static final int title_feedback = 2131165306;
    public static final int to_unlock_drag_key_to_lock = 2131165331;
    public static final int we_need_to_earn = 2131165332;
    public static final int we_work_hard = 2131165333;
    public static final int what_is_wrong = 2131165307;
    public static final int what_is_your_idea = 2131165308;
    /**
     * Holds the highest value, 2131165334, so the span covers 151 numbers; 141 fields fill it, and
     * the ten numbers left over are the three gaps of two, five and three noted above.
     */
    public static final int will_ask_for_upgrade = 2131165334;
    public static final int will_you_rate_us_on_google_play = 2131165309;
    public static final int would_you_like_more_of_our_apps_ = 2131165310;
    /**
     * Last by declaration but not by value: its 2131165311 closes the run that back began, while
     * 2131165312 and above belong to the later runs.
     */
    public static final int yes_ = 2131165311;
}
