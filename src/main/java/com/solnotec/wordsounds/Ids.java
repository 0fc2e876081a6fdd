/*
 * Gathers int constants under short names so other classes can refer to them by name. Most are
 * fixed literals, while a few copy their values from the R.id class in this same package, so those
 * follow whatever R.id holds. No method here reads them; the class only exposes the values.
 */
package com.solnotec.wordsounds;

/**
 * Final with only static fields and no declared constructor, so it holds no per-instance state and
 * cannot be extended, though Java still supplies an implicit public constructor.
 */
public final class Ids {
    /**
     * A literal-initialized static final int is a compile-time constant, so code that reads it
     * gets the number copied in at compile time and must be recompiled to see a change made here.
     */
    public static final int action0 = 2131558623;
    public static final int action_bar = 2131558509;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558508;
    public static final int action_bar_root = 2131558504;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558478;
    public static final int action_bar_title = 2131558477;
    public static final int action_context_bar = 2131558510;
    public static final int action_divider = 2131558627;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558506;

    /**
     * Fields are ordered by name, not by value: this field's value is one below the previous
     * field's, so nothing may rely on values rising down the list.
     */
    public static final int action_mode_bar_stub = 2131558505;
    public static final int action_mode_close_button = 2131558479;
    public static final int activity_chooser_view_content = 2131558480;
    public static final int ad_call_to_action_button = 2131558557;
    public static final int ad_cover_image = 2131558555;
    public static final int ad_cta = 2131558608;
    public static final int ad_description = 2131558556;
    public static final int ad_icon = 2131558553;
    public static final int ad_layout = 2131558552;
    public static final int ad_title = 2131558554;
    public static final int adjust_height = 2131558451;
    public static final int adjust_width = 2131558452;
    public static final int alertTitle = 2131558492;
    public static final int always = 2131558453;
    public static final int annotation_image = 2131558609;
    public static final int annotation_text = 2131558610;
    public static final int appButton = 2131558571;
    public static final int appDesc = 2131558568;
    public static final int appIcon = 2131558594;
    public static final int appImage = 2131558566;
    public static final int appLabel = 2131558595;
    public static final int appTitle = 2131558567;
    public static final int auto = 2131558461;
    public static final int automatic = 2131558472;
    public static final int backButton = 2131558559;
    public static final int background = 2131558611;
    public static final int banner_marker = 2131558579;
    public static final int banner_marker_wrapper = 2131558580;
    public static final int beginning = 2131558449;
    public static final int bottom = 2131558429;
    public static final int bottomsheet_content = 2131558584;
    public static final int bottomsheet_dialog = 2131558581;
    public static final int bottomsheet_icon = 2131558582;
    public static final int bottomsheet_title = 2131558583;
    public static final int box_count = 2131558469;
    public static final int button = 2131558470;
    public static final int button_bar = 2131558545;
    public static final int buttonPanel = 2131558487;
    public static final int cancel_action = 2131558624;
    public static final int center = 2131558430;
    public static final int center_horizontal = 2131558431;
    public static final int center_vertical = 2131558432;
    public static final int checkbox = 2131558501;
    public static final int chronometer = 2131558630;
    public static final int clip_horizontal = 2131558444;
    public static final int clip_vertical = 2131558445;
    public static final int collapseActionView = 2131558454;
    /**
     * The prefixed block that follows is ordered only by name like the rest; the prefix is just
     * part of each identifier and groups nothing in Java.
     */
    public static final int com_facebook_body_frame = 2131558587;
    public static final int com_facebook_button_xout = 2131558589;
    public static final int com_facebook_fragment_container = 2131558585;
    public static final int com_facebook_login_activity_progress_bar = 2131558586;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558591;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131558590;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558588;
    /**
     * Unqualified R resolves to R in this same package because the file has no imports. This field
     * takes R.id.contact's value at compile time if that field is itself a constant, and otherwise
     * when Ids is initialized.
     */
    public static final int contact = R.id.contact;
    public static final int contentPanel = 2131558493;
    /**
     * Like contact, the value is whatever R.id.cow holds, whereas the literal fields around it
     * keep their written numbers whatever R contains.
     */
    public static final int cow = R.id.cow;

    /**
     * Back to literals: each value stands alone, with no computation tying it to nearby fields.
     */
    public static final int createTestJson = 2131558578;
    public static final int custom = 2131558499;
    public static final int customPanel = 2131558498;
    public static final int dark = 2131558462;
    public static final int decor_content_parent = 2131558507;
    public static final int default_activity_button = 2131558483;
    public static final int description = 2131558616;
    public static final int design_bottom_sheet = 2131558597;
    public static final int design_menu_item_action_area = 2131558604;
    public static final int design_menu_item_action_area_stub = 2131558603;
    public static final int design_menu_item_text = 2131558602;
    public static final int design_navigation_view = 2131558601;
    public static final int disableHome = 2131558414;
    public static final int dismiss = 2131558537;
    public static final int display_always = 2131558473;
    public static final int download = 2131558561;
    public static final int edit_query = 2131558511;
    public static final int end = 2131558433;
    public static final int end_padder = 2131558634;
    public static final int enterAlways = 2131558421;
    public static final int enterAlwaysCollapsed = 2131558422;
    public static final int exitUntilCollapsed = 2131558423;
    public static final int expand_activities_button = 2131558481;
    public static final int expanded_menu = 2131558500;
    public static final int fill = 2131558446;
    public static final int fill_horizontal = 2131558447;
    public static final int fill_vertical = 2131558434;
    public static final int fixed = 2131558464;
    public static final int free = 2131558569;
    public static final int fsImage = 2131558558;
    /**
     * Another value taken from R.id; if game_container is renamed or removed there, this field
     * stops compiling, which a literal field would not do.
     */
    public static final int game_container = R.id.game_container;
    public static final int grid_container = 2131558538;
    public static final int home = 2131558404;
    public static final int homeAsUp = 2131558415;
    public static final int icon = 2131558485;
    public static final int icon_only = 2131558458;
    public static final int ifRoom = 2131558455;
    public static final int image = 2131558482;
    public static final int image_view = 2131558607;
    public static final int img_rate_us_bad = 2131558619;
    public static final int info = 2131558633;
    public static final int inline = 2131558471;
    public static final int input = 2131558605;
    public static final int item_touch_helper_previous_elevation = 2131558405;
    public static final int large = 2131558475;
    public static final int laterButton = 2131558535;
    public static final int layout_onboard = 2131558524;
    public static final int layout_rate_bad = 2131558618;
    public static final int layout_rate_good = 2131558621;
    public static final int layout_rate_neutral = 2131558620;
    public static final int layout_upgrade_or_ads = 2131558549;
    public static final int left = 2131558435;
    public static final int light = 2131558463;
    public static final int line1 = 2131558628;
    public static final int line3 = 2131558632;
    /**
     * Names such as listMode, normal and tabMode are plain identifiers here; the class gives them
     * no behavior beyond holding their numbers.
     */
    public static final int listMode = 2131558411;
    public static final int list_item = 2131558484;
    public static final int maybeShowFSBtn = 2131558574;
    public static final int maybeShowOfferWallBtn = 2131558573;
    public static final int media_actions = 2131558626;
    public static final int message_text = 2131558532;
    public static final int messenger_send_button = 2131558622;
    public static final int middle = 2131558450;
    public static final int mini = 2131558448;
    public static final int more = 2131558606;
    public static final int multiply = 2131558439;
    public static final int name = 2131558615;
    public static final int navigation_header_container = 2131558600;
    public static final int never = 2131558456;
    public static final int never_display = 2131558474;
    public static final int noButton = 2131558534;
    public static final int none = 2131558416;
    public static final int normal = 2131558412;
    public static final int notNow = 2131558562;
    public static final int onboard_continue = 2131558548;
    public static final int open_graph = 2131558466;
    public static final int overlay = 2131558613;
    public static final int overlay_tip_close = 2131558635;
    public static final int overlay_upgrade = 2131558550;
    public static final int page = 2131558467;
    public static final int parallax = 2131558427;
    public static final int parentPanel = 2131558489;
    public static final int pin = 2131558428;
    public static final int plus_one_button = 2131558533;
    public static final int product_text = 2131558560;
    public static final int progress_circular = 2131558406;
    public static final int progress_horizontal = 2131558407;
    /**
     * Three consecutive fields read from R.id, so each of these names must exist in R.id for this
     * class to compile.
     */
    public static final int promo_animal_sounds = R.id.promo_animal_sounds;
    public static final int promo_cannon_shooter = R.id.promo_cannon_shooter;
    public static final int promo_learn_words = R.id.promo_learn_words;

    /**
     * Literal again, so it can appear as a switch case label; the R.id-based fields qualify for
     * that only when their R.id source is itself a compile-time constant.
     */
    public static final int radio = 2131558503;
    /**
     * rate comes from R.id while rateButton, the next field, is a literal; the two names differ
     * and nothing in this class relates their values.
     */
    public static final int rate = R.id.rate;
    public static final int rateButton = 2131558536;
    public static final int rate_dialog_title = 2131558531;
    public static final int right = 2131558436;
    public static final int save_to_gallery_button = 2131558592;
    public static final int save_to_gallery_label = 2131558593;
    public static final int screen = 2131558440;
    public static final int scroll = 2131558424;
    public static final int scrollIndicatorDown = 2131558497;
    public static final int scrollIndicatorUp = 2131558494;
    public static final int scrollView = 2131558495;
    public static final int scrollable = 2131558465;
    public static final int search_badge = 2131558513;
    public static final int search_bar = 2131558512;
    public static final int search_button = 2131558514;
    public static final int search_close_btn = 2131558519;
    public static final int search_edit_frame = 2131558515;
    public static final int search_go_btn = 2131558521;
    public static final int search_mag_icon = 2131558516;
    public static final int search_plate = 2131558517;
    public static final int search_src_text = 2131558518;
    public static final int search_voice_btn = 2131558522;
    public static final int select_dialog_listview = 2131558523;
    public static final int selected = 2131558614;
    public static final int shortcut = 2131558502;
    public static final int show = 2131558564;
    public static final int showCustom = 2131558417;
    public static final int showFullScreen = 2131558575;
    public static final int showHome = 2131558418;
    public static final int showIncentivizedDownload = 2131558576;
    public static final int showOfferWallBtn = 2131558572;
    public static final int showTitle = 2131558419;
    public static final int show_ads = 2131558551;
    public static final int small = 2131558476;
    public static final int snackbar_action = 2131558599;
    public static final int snackbar_text = 2131558598;
    public static final int snap = 2131558425;
    public static final int spacer = 2131558488;
    public static final int split_action_bar = 2131558408;
    public static final int src_atop = 2131558441;
    public static final int src_in = 2131558442;
    public static final int src_over = 2131558443;
    public static final int standard = 2131558459;
    public static final int stars = 2131558570;
    public static final int start = 2131558437;
    public static final int status_bar_latest_event_content = 2131558625;
    public static final int submit_area = 2131558520;
    public static final int tabMode = 2131558413;
    public static final int text = 2131558612;
    public static final int text2 = 2131558631;
    public static final int textSpacerNoButtons = 2131558496;
    public static final int textView1 = 2131558563;
    public static final int textView2 = 2131558565;
    public static final int text_how_happy_with_app = 2131558617;
    public static final int time = 2131558629;
    public static final int title = 2131558486;
    public static final int title_template = 2131558491;
    public static final int top = 2131558438;
    public static final int topPanel = 2131558490;
    public static final int touch_outside = 2131558596;
    public static final int unknown = 2131558468;
    /**
     * As primitives, these compare by value with ==; there is no Integer boxing, so equality
     * checks never depend on object identity.
     */
    public static final int up = 2131558409;
    public static final int useLogo = 2131558420;
    public static final int view_offset_helper = 2131558410;
    public static final int wasIncentivizedDownloadInstalled = 2131558577;
    public static final int wide = 2131558460;
    public static final int withText = 2131558457;
    /**
     * The last field; the class declares no methods, so it serves only as a table of names for
     * other code.
     */
    public static final int wrap_content = 2131558426;
}
