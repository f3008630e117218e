/*
 * Holds view ids as int constants for layout lookups and fragment transactions. ZipViewer reads
 * zip_root, zip_title, image_close and image_back through findViewById, and uses
 * zip_fragment_placeholder as the container that showZipFragment fills. Each field is a
 * compile-time constant, so javac copies its number into the classes that read it, and a changed
 * value reaches them only when they are recompiled. The values do not form one continuous range.
 */
package com.bradarex.zipviewer;

public final class ViewIds {
	/**
	 * Opens the accessibility run at 2131296475; the custom actions after it take the next 32
	 * values without a gap.
	 */
	public static final int accessibility_action_clickable_span = 2131296475;

	public static final int accessibility_custom_action_0 = 2131296476;

	public static final int accessibility_custom_action_1 = 2131296477;

	/**
	 * Suffixes follow text order, so _10 through _19 sit between _1 and _2: _1 is 2131296477, _10
	 * is 2131296478 and _2 is 2131296488. Do not compute an action's id by adding its number to
	 * _0's value.
	 */
	public static final int accessibility_custom_action_10 = 2131296478;

	public static final int accessibility_custom_action_11 = 2131296479;

	public static final int accessibility_custom_action_12 = 2131296480;

	public static final int accessibility_custom_action_13 = 2131296481;

	public static final int accessibility_custom_action_14 = 2131296482;

	public static final int accessibility_custom_action_15 = 2131296483;

	public static final int accessibility_custom_action_16 = 2131296484;

	public static final int accessibility_custom_action_17 = 2131296485;

	public static final int accessibility_custom_action_18 = 2131296486;

	public static final int accessibility_custom_action_19 = 2131296487;

	public static final int accessibility_custom_action_2 = 2131296488;

	public static final int accessibility_custom_action_20 = 2131296489;

	public static final int accessibility_custom_action_21 = 2131296490;

	public static final int accessibility_custom_action_22 = 2131296491;

	public static final int accessibility_custom_action_23 = 2131296492;

	public static final int accessibility_custom_action_24 = 2131296493;

	public static final int accessibility_custom_action_25 = 2131296494;

	public static final int accessibility_custom_action_26 = 2131296495;

	public static final int accessibility_custom_action_27 = 2131296496;

	public static final int accessibility_custom_action_28 = 2131296497;

	public static final int accessibility_custom_action_29 = 2131296498;

	public static final int accessibility_custom_action_3 = 2131296499;

	public static final int accessibility_custom_action_30 = 2131296500;

	public static final int accessibility_custom_action_31 = 2131296501;

	public static final int accessibility_custom_action_4 = 2131296502;

	public static final int accessibility_custom_action_5 = 2131296503;

	public static final int accessibility_custom_action_6 = 2131296504;

	public static final int accessibility_custom_action_7 = 2131296505;

	public static final int accessibility_custom_action_8 = 2131296506;

	/**
	 * Last of the run: 2131296507 minus _0's 2131296476 is 31, covering the 32 actions _0 to _31.
	 */
	public static final int accessibility_custom_action_9 = 2131296507;

	/**
	 * Jumps from 2131296507 to 2131296516, so the values leave gaps and the next id in the class
	 * is not always the previous one plus one.
	 */
	public static final int action_bar = 2131296516;

	public static final int action_bar_activity_content = 2131296517;

	public static final int action_bar_container = 2131296518;

	public static final int action_bar_root = 2131296519;

	public static final int action_bar_spinner = 2131296520;

	public static final int action_bar_subtitle = 2131296521;

	public static final int action_bar_title = 2131296522;

	public static final int action_container = 2131296525;

	public static final int action_context_bar = 2131296526;

	public static final int action_divider = 2131296531;

	public static final int action_image = 2131296535;

	public static final int action_menu_divider = 2131296536;

	public static final int action_menu_presenter = 2131296537;

	public static final int action_mode_bar = 2131296538;

	public static final int action_mode_bar_stub = 2131296539;

	public static final int action_mode_close_button = 2131296540;

	public static final int action_text = 2131296548;

	public static final int actions = 2131296551;

	public static final int activity_chooser_view_content = 2131296553;

	public static final int add = 2131296554;

	public static final int alertTitle = 2131296560;

	public static final int async = 2131296595;

	public static final int blocking = 2131296613;

	public static final int buttonPanel = 2131296675;

	public static final int cancel = 2131296730;

	public static final int checkbox = 2131296765;

	public static final int checked = 2131296766;

	public static final int chronometer = 2131296777;

	public static final int content = 2131296819;

	public static final int contentPanel = 2131296821;

	public static final int custom = 2131296836;

	public static final int customPanel = 2131296837;

	public static final int decor_content_parent = 2131296852;

	public static final int default_activity_button = 2131296853;

	public static final int dialog_button = 2131296863;

	public static final int edit_query = 2131296910;

	public static final int enter_password_label = 2131296935;

	public static final int enter_password_summary = 2131296936;

	public static final int expand_activities_button = 2131296971;

	public static final int expanded_menu = 2131296973;

	public static final int explorer_list_view = 2131296975;

	public static final int file_password = 2131297031;

	public static final int forever = 2131297075;

	public static final int group_divider = 2131297114;

	public static final int home = 2131297124;

	public static final int icon = 2131297155;

	public static final int icon_group = 2131297156;

	public static final int image = 2131297161;

	/**
	 * ImageButton whose click calls onBackPressed; onTitleChanged makes it INVISIBLE, keeping its
	 * layout space, when the shown level is the archive root.
	 */
	public static final int image_back = 2131297168;

	/**
	 * ImageButton whose click calls finish, closing the viewer whatever fragment depth is shown.
	 */
	public static final int image_close = 2131297169;

	public static final int info = 2131297175;

	public static final int italic = 2131297206;

	/**
	 * line1 and line3 hold consecutive values, 2131297256 and 2131297257, with no line2 between
	 * them, so a numeric suffix in a name says nothing about the value.
	 */
	public static final int line1 = 2131297256;

	public static final int line3 = 2131297257;

	public static final int listMode = 2131297260;

	public static final int list_item = 2131297263;

	public static final int message = 2131297363;

	public static final int multiply = 2131297407;

	public static final int none = 2131297428;

	public static final int normal = 2131297429;

	public static final int notification_background = 2131297434;

	public static final int notification_main_column = 2131297435;

	public static final int notification_main_column_container = 2131297436;

	public static final int off = 2131297439;

	public static final int ok = 2131297441;

	public static final int on = 2131297443;

	public static final int parentPanel = 2131297458;

	public static final int progress_circular = 2131297537;

	public static final int progress_horizontal = 2131297538;

	public static final int radio = 2131297562;

	public static final int right_icon = 2131297706;

	public static final int right_side = 2131297707;

	public static final int screen = 2131297751;

	public static final int scrollIndicatorDown = 2131297754;

	public static final int scrollIndicatorUp = 2131297755;

	public static final int scrollView = 2131297756;

	public static final int search_badge = 2131297762;

	public static final int search_bar = 2131297763;

	public static final int search_button = 2131297764;

	public static final int search_close_btn = 2131297765;

	public static final int search_edit_frame = 2131297766;

	public static final int search_go_btn = 2131297767;

	public static final int search_mag_icon = 2131297768;

	public static final int search_plate = 2131297769;

	public static final int search_src_text = 2131297770;

	public static final int search_voice_btn = 2131297771;

	public static final int select_dialog_listview = 2131297775;

	public static final int shortcut = 2131297855;

	public static final int spacer = 2131297957;

	public static final int split_action_bar = 2131297960;

	public static final int src_atop = 2131297969;

	public static final int src_in = 2131297970;

	public static final int src_over = 2131297971;

	public static final int submenuarrow = 2131297986;

	public static final int submit_area = 2131297987;

	public static final int tabMode = 2131298000;

	public static final int tag_accessibility_actions = 2131298006;

	public static final int tag_accessibility_clickable_spans = 2131298007;

	public static final int tag_accessibility_heading = 2131298008;

	public static final int tag_accessibility_pane_title = 2131298009;

	public static final int tag_screen_reader_focusable = 2131298013;

	public static final int tag_transition_group = 2131298015;

	public static final int tag_unhandled_key_event_manager = 2131298016;

	public static final int tag_unhandled_key_listeners = 2131298017;

	/**
	 * text2 follows text at 2131298028, while textSpacerNoButtons comes three later at 2131298031,
	 * so a shared prefix does not mean adjacent values.
	 */
	public static final int text = 2131298027;

	public static final int text2 = 2131298028;

	public static final int textSpacerNoButtons = 2131298031;

	public static final int textSpacerNoTitle = 2131298032;

	public static final int time = 2131298092;

	public static final int title = 2131298093;

	public static final int titleDividerNoCustom = 2131298096;

	public static final int title_template = 2131298100;

	public static final int topPanel = 2131298108;

	public static final int unchecked = 2131298135;

	public static final int uniform = 2131298136;

	public static final int up = 2131298140;

	public static final int wrap_content = 2131298184;

	/**
	 * Container that showZipFragment replaces on each call; a view with this id must be in the
	 * layout set in onCreate, or the fragment transaction throws when it runs.
	 */
	public static final int zip_fragment_placeholder = 2131298191;

	public static final int zip_header = 2131298192;

	/**
	 * Cast to RelativeLayout into rootLayout; a view of another type with this id makes the cast
	 * throw ClassCastException, and an absent one makes findViewById return null.
	 */
	public static final int zip_root = 2131298193;

	/**
	 * TextView that onTitleChanged writes the current fragment's title into.
	 */
	public static final int zip_title = 2131298194;

	public static final int zip_warning = 2131298195;

	/**
	 * Listed after the zip_ names yet valued 2131298190, one below zip_fragment_placeholder's
	 * 2131298191, since uppercase W precedes the underscore by character code; sorting by value
	 * puts it first.
	 */
	public static final int zipWarningMessage = 2131298190;

	/**
	 * The zv__ view ids run without a gap from 2131298201 here to 2131298207 at zv__okText, seven
	 * values in name order.
	 */
	public static final int zv__cancelText = 2131298201;

	/**
	 * Shares its name with StringIds.zv__file_lock but holds 2131298202, not 2131823948; pass this
	 * one to view lookups and the other to string lookups.
	 */
	public static final int zv__file_lock = 2131298202;

	public static final int zv__filedate = 2131298203;

	public static final int zv__filename = 2131298204;

	public static final int zv__filesize = 2131298205;

	public static final int zv__icon = 2131298206;

	public static final int zv__okText = 2131298207;
}
