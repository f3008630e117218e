/*
 * Holds string resource ids as int constants; ZipViewer passes zv__filePathMissing to
 * Toast.makeText, whose int overload looks the text up as a resource.
 */
package com.bradarex.zipviewer;

public final class StringIds {
	/**
	 * The 27 abc_ constants are contiguous, rising by one from 2131820647 here to 2131820673 at
	 * abc_toolbar_collapse_description, in the same order as their names.
	 */
	public static final int abc_action_bar_home_description = 2131820647;

	public static final int abc_action_bar_up_description = 2131820648;

	public static final int abc_action_menu_overflow_description = 2131820649;

	public static final int abc_action_mode_done = 2131820650;

	public static final int abc_activity_chooser_view_see_all = 2131820651;

	public static final int abc_activitychooserview_choose_application = 2131820652;

	public static final int abc_capital_off = 2131820653;

	public static final int abc_capital_on = 2131820654;

	public static final int abc_menu_alt_shortcut_label = 2131820655;

	public static final int abc_menu_ctrl_shortcut_label = 2131820656;

	public static final int abc_menu_delete_shortcut_label = 2131820657;

	public static final int abc_menu_enter_shortcut_label = 2131820658;

	public static final int abc_menu_function_shortcut_label = 2131820659;

	public static final int abc_menu_meta_shortcut_label = 2131820660;

	public static final int abc_menu_shift_shortcut_label = 2131820661;

	public static final int abc_menu_space_shortcut_label = 2131820662;

	public static final int abc_menu_sym_shortcut_label = 2131820663;

	public static final int abc_prepend_shortcut_label = 2131820664;

	public static final int abc_search_hint = 2131820665;

	public static final int abc_searchview_description_clear = 2131820666;

	public static final int abc_searchview_description_query = 2131820667;

	public static final int abc_searchview_description_search = 2131820668;

	public static final int abc_searchview_description_submit = 2131820669;

	public static final int abc_searchview_description_voice = 2131820670;

	public static final int abc_shareactionprovider_share_with = 2131820671;

	public static final int abc_shareactionprovider_share_with_application = 2131820672;

	public static final int abc_toolbar_collapse_description = 2131820673;

	/**
	 * This value and the next jump well past the abc_ run, so no arithmetic on neighbouring
	 * constants yields them; refer to each one by name.
	 */
	public static final int search_menu_title = 2131822698;

	public static final int status_bar_notification_info_overflow = 2131823055;

	/**
	 * The 14 zv__ constants again run one apart, from 2131823944 here to 2131823957 at
	 * zv__zip_warning.
	 */
	public static final int zv__enter_password = 2131823944;

	public static final int zv__errorZipException = 2131823945;

	public static final int zv__filePathMissing = 2131823946;

	/**
	 * Sits one after zv__filePathMissing, matching character-code order, where uppercase P comes
	 * before the underscore.
	 */
	public static final int zv__file_icon = 2131823947;

	/**
	 * Same name as ViewIds.zv__file_lock but a different number; this one is a string id, not a
	 * view id.
	 */
	public static final int zv__file_lock = 2131823948;

	public static final int zv__gb = 2131823949;

	public static final int zv__incorrectPassword = 2131823950;

	public static final int zv__kb = 2131823951;

	public static final int zv__mb = 2131823952;

	public static final int zv__password_hint_text = 2131823953;

	public static final int zv__please_wait = 2131823954;

	public static final int zv__unsupported_compression = 2131823955;

	public static final int zv__unzip_failed = 2131823956;

	public static final int zv__zip_warning = 2131823957;
}
