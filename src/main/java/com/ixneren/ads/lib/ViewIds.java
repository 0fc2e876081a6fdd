/*
 * Re-exports view ids from this package's R.id as public static final ints under the same names,
 * so code such as BannerController and OfferWallAdapter refers to ViewIds rather than R. Some
 * fields are blank finals filled in static blocks, and others are set inline. All of them are
 * static initializers that run once, in source order, when ViewIds is first initialized; none
 * reads another, so that order does not matter.
 */
package com.ixneren.ads.lib;

/**
 * R has no import, so it resolves to the R class of com.ixneren.ads.lib; every constant here
 * depends on that class defining the same-named id.
 */
public final class ViewIds {

	/**
	 * These are blank finals: each must be assigned exactly once in a static block below, or the
	 * class does not compile.
	 */
	public static final int fsImage;
	public static final int notNow;
	public static final int product_text;
	static {
		fsImage = R.id.fsImage;		
		notNow = R.id.notNow;
		product_text = R.id.product_text;
	}
	
	

	/**
	 * appTitle, appDesc, free and appImage are looked up in each offer-wall row, so the row layout
	 * inflated by OfferWallAdapter must contain them, or the adapter dereferences null.
	 */
	public static final int free;
	public static final int appImage;
	public static final int appTitle;
	public static final int appDesc;
	public static final int appButton;
	public static final int backButton;
	public static final int show;
	public static final int download;
	static {
		// Any assignment order inside this block compiles, as long as each blank final is set
		// exactly once.
		free = R.id.free;
		appImage = R.id.appImage;
		appTitle = R.id.appTitle;
		appDesc = R.id.appDesc;
		appButton = R.id.appButton;
		backButton = R.id.backButton;
		show = R.id.show;
		download = R.id.download;
	}


	
	
	/**
	 * From here on, most ids are assigned at declaration, which acts like a static-block
	 * assignment at the same position.
	 */
	public static final int showFullScreen = R.id.showFullScreen;
	public static final int showOfferWallBtn = R.id.showOfferWallBtn;
	public static final int showIncentivizedDownload = R.id.showIncentivizedDownload;
	public static final int createTestJson = R.id.createTestJson;
	
	public static final int maybeShowOfferWallBtn = R.id.maybeShowOfferWallBtn;
	public static final int maybeShowFSBtn = R.id.maybeShowFSBtn;
	public static final int wasIncentivizedDownloadInstalled = R.id.wasIncentivizedDownloadInstalled;

	
	public static final int textView1 = R.id.textView1;
	public static final int textView2 = R.id.textView2;
	public static final int stars = R.id.stars;
	
	/**
	 * BannerController uses these two: the parent of banner_marker receives the BannerView and
	 * must exist when banners are enabled, while banner_marker_wrapper may be absent from a
	 * layout.
	 */
	public static final int banner_marker;
	public static final int banner_marker_wrapper;
	static {
		banner_marker = R.id.banner_marker;
		banner_marker_wrapper = R.id.banner_marker_wrapper;
	}
	

	/**
	 * These are declared blank here and assigned in the static block after ad_cta, image_view and
	 * more, which are initialized inline in between; neither group reads the other.
	 */
	public static final int ad_layout;
	public static final int ad_icon;
	public static final int ad_title;
	public static final int ad_description;
	public static final int ad_call_to_action_button;
	public static final int ad_cover_image;
	
	public static final int ad_cta = R.id.ad_cta;
	public static final int image_view = R.id.image_view;
	public static final int more = R.id.more;
	
	
	static {
		ad_layout = R.id.ad_layout;
		ad_icon = R.id.ad_icon;
		ad_title = R.id.ad_title;
		ad_description = R.id.ad_description;
		ad_call_to_action_button = R.id.ad_call_to_action_button;
		ad_cover_image = R.id.ad_cover_image;
	}


	/**
	 * Renaming or removing one of these ids in the resources breaks compilation here rather than
	 * at a view lookup.
	 */
	public static final int img_rate_us_bad = R.id.img_rate_us_bad;
	public static final int layout_rate_bad = R.id.layout_rate_bad;
	public static final int layout_rate_good = R.id.layout_rate_good;
	public static final int layout_rate_neutral = R.id.layout_rate_neutral;
	public static final int text_how_happy_with_app = R.id.text_how_happy_with_app;
	public static final int messenger_send_button = R.id.messenger_send_button;



	public static final int rate_dialog_title = R.id.rate_dialog_title;
	public static final int rateButton = R.id.rateButton;
	public static final int laterButton = R.id.laterButton;
	public static final int noButton = R.id.noButton;


	/**
	 * The rest of the class continues the one-to-one copy with inline initializers; a new id is
	 * added by declaring it under the resource's exact name.
	 */
	public static final int action0 = R.id.action0;
	public static final int action_bar = R.id.action_bar;
	public static final int action_bar_activity_content = R.id.action_bar_activity_content;
	public static final int action_bar_container = R.id.action_bar_container;
	public static final int action_bar_root = R.id.action_bar_root;
	public static final int action_bar_spinner = R.id.action_bar_spinner;
	public static final int action_bar_subtitle = R.id.action_bar_subtitle;
	public static final int action_bar_title = R.id.action_bar_title;
	public static final int action_context_bar = R.id.action_context_bar;
	public static final int action_divider = R.id.action_divider;
	public static final int action_menu_divider = R.id.action_menu_divider;
	public static final int action_menu_presenter = R.id.action_menu_presenter;
	public static final int action_mode_bar = R.id.action_mode_bar;
	public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
	public static final int action_mode_close_button = R.id.action_mode_close_button;
	public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
	public static final int adjust_height = R.id.adjust_height;
	public static final int adjust_width = R.id.adjust_width;
	public static final int alertTitle = R.id.alertTitle;
	public static final int always = R.id.always;
	public static final int annotation_image = R.id.annotation_image;
	public static final int annotation_text = R.id.annotation_text;
	public static final int appIcon = R.id.appIcon;
	public static final int appLabel = R.id.appLabel;
	public static final int auto = R.id.auto;
	public static final int automatic = R.id.automatic;
	public static final int background = R.id.background;
	public static final int beginning = R.id.beginning;
	public static final int bottom = R.id.bottom;
	public static final int bottomsheet_content = R.id.bottomsheet_content;
	public static final int bottomsheet_dialog = R.id.bottomsheet_dialog;
	public static final int bottomsheet_icon = R.id.bottomsheet_icon;
	public static final int bottomsheet_title = R.id.bottomsheet_title;
	public static final int box_count = R.id.box_count;
	public static final int button = R.id.button;
	public static final int buttonPanel = R.id.buttonPanel;
	public static final int cancel_action = R.id.cancel_action;
	public static final int center = R.id.center;
	public static final int center_horizontal = R.id.center_horizontal;
	public static final int center_vertical = R.id.center_vertical;
	public static final int checkbox = R.id.checkbox;
	public static final int chronometer = R.id.chronometer;
	public static final int clip_horizontal = R.id.clip_horizontal;
	public static final int clip_vertical = R.id.clip_vertical;
	public static final int collapseActionView = R.id.collapseActionView;
	public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;
	public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;
	public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;
	public static final int com_facebook_login_activity_progress_bar = R.id.com_facebook_login_activity_progress_bar;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
	public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;
	public static final int contentPanel = R.id.contentPanel;
	public static final int custom = R.id.custom;
	public static final int customPanel = R.id.customPanel;
	public static final int dark = R.id.dark;
	public static final int decor_content_parent = R.id.decor_content_parent;
	public static final int default_activity_button = R.id.default_activity_button;
	public static final int description = R.id.description;
	public static final int design_bottom_sheet = R.id.design_bottom_sheet;
	public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
	public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
	public static final int design_menu_item_text = R.id.design_menu_item_text;
	public static final int design_navigation_view = R.id.design_navigation_view;
	public static final int disableHome = R.id.disableHome;
	public static final int dismiss = R.id.dismiss;
	public static final int display_always = R.id.display_always;
	public static final int edit_query = R.id.edit_query;
	public static final int end = R.id.end;
	public static final int end_padder = R.id.end_padder;
	public static final int enterAlways = R.id.enterAlways;
	public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
	public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
	public static final int expand_activities_button = R.id.expand_activities_button;
	public static final int expanded_menu = R.id.expanded_menu;
	public static final int fill = R.id.fill;
	public static final int fill_horizontal = R.id.fill_horizontal;
	public static final int fill_vertical = R.id.fill_vertical;
	public static final int fixed = R.id.fixed;
	public static final int grid_container = R.id.grid_container;
	public static final int home = R.id.home;
	public static final int homeAsUp = R.id.homeAsUp;
	public static final int icon = R.id.icon;
	public static final int icon_only = R.id.icon_only;
	public static final int ifRoom = R.id.ifRoom;
	public static final int image = R.id.image;
	public static final int info = R.id.info;
	public static final int inline = R.id.inline;
	public static final int input = R.id.input;
	public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
	/**
	 * Id values are whatever the resource build assigns, so code should compare against these
	 * constants, never against literal numbers.
	 */
	public static final int large = R.id.large;
	public static final int left = R.id.left;
	public static final int light = R.id.light;
	public static final int line1 = R.id.line1;
	public static final int line3 = R.id.line3;
	public static final int listMode = R.id.listMode;
	public static final int list_item = R.id.list_item;
	public static final int media_actions = R.id.media_actions;
	public static final int mini = R.id.mini;
	public static final int message_text = R.id.message_text;
	public static final int middle = R.id.middle;
	public static final int multiply = R.id.multiply;
	public static final int name = R.id.name;
	public static final int navigation_header_container = R.id.navigation_header_container;
	public static final int never = R.id.never;
	public static final int never_display = R.id.never_display;
	public static final int none = R.id.none;
	public static final int normal = R.id.normal;
	public static final int open_graph = R.id.open_graph;
	public static final int overlay = R.id.overlay;
	public static final int overlay_tip_close = R.id.overlay_tip_close;
	public static final int page = R.id.page;
	public static final int parallax = R.id.parallax;
	public static final int parentPanel = R.id.parentPanel;
	public static final int pin = R.id.pin;
	public static final int plus_one_button = R.id.plus_one_button;
	public static final int progress_circular = R.id.progress_circular;
	public static final int progress_horizontal = R.id.progress_horizontal;
	public static final int radio = R.id.radio;
	public static final int right = R.id.right;
	public static final int save_to_gallery_button = R.id.save_to_gallery_button;
	public static final int save_to_gallery_label = R.id.save_to_gallery_label;
	public static final int screen = R.id.screen;
	public static final int scroll = R.id.scroll;
	public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
	public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
	public static final int scrollView = R.id.scrollView;
	public static final int scrollable = R.id.scrollable;
	public static final int search_badge = R.id.search_badge;
	public static final int search_bar = R.id.search_bar;
	public static final int search_button = R.id.search_button;
	public static final int search_close_btn = R.id.search_close_btn;
	public static final int search_edit_frame = R.id.search_edit_frame;
	public static final int search_go_btn = R.id.search_go_btn;
	public static final int search_mag_icon = R.id.search_mag_icon;
	public static final int search_plate = R.id.search_plate;
	public static final int search_src_text = R.id.search_src_text;
	public static final int search_voice_btn = R.id.search_voice_btn;
	public static final int select_dialog_listview = R.id.select_dialog_listview;
	public static final int selected = R.id.selected;
	public static final int shortcut = R.id.shortcut;
	public static final int showCustom = R.id.showCustom;
	public static final int showHome = R.id.showHome;
	public static final int showTitle = R.id.showTitle;
	public static final int small = R.id.small;
	public static final int snackbar_action = R.id.snackbar_action;
	public static final int snackbar_text = R.id.snackbar_text;
	public static final int snap = R.id.snap;
	public static final int spacer = R.id.spacer;
	public static final int split_action_bar = R.id.split_action_bar;
	public static final int src_atop = R.id.src_atop;
	public static final int src_in = R.id.src_in;
	public static final int src_over = R.id.src_over;
	public static final int standard = R.id.standard;
	public static final int start = R.id.start;
	public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
	public static final int submit_area = R.id.submit_area;
	public static final int tabMode = R.id.tabMode;
	public static final int text = R.id.text;
	public static final int text2 = R.id.text2;
	public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
	public static final int time = R.id.time;
	public static final int title = R.id.title;
	public static final int title_template = R.id.title_template;
	public static final int top = R.id.top;
	public static final int topPanel = R.id.topPanel;
	public static final int touch_outside = R.id.touch_outside;
	public static final int unknown = R.id.unknown;
	public static final int up = R.id.up;
	public static final int useLogo = R.id.useLogo;
	public static final int view_offset_helper = R.id.view_offset_helper;
	public static final int wide = R.id.wide;
	public static final int withText = R.id.withText;
	public static final int wrap_content = R.id.wrap_content;

}
