/*
 * Maps small integer ids to string keys in one app-wide SharedPreferences file, then reads and
 * writes boolean, int and string values through those keys. Callers get the shared instance from
 * getInstance, whose constructor fills m_oIntKeyMap once. Each id-based getter and setter looks
 * its id up in that table. When the id is not registered, a getter returns the caller's default
 * and a setter does nothing. Document-type update flags and sort directions use their own numeric
 * codes, which switch statements turn into keys or ids. String-keyed overloads skip the table but
 * use the same file, and every write goes through apply.
 */
package com.privenex.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

/**
 * Keeps no per-context state: each call opens the preferences file through the Context passed in,
 * so the instance carries only the id-to-key table.
 */
public class RuntimeConfig
{
	/**
	 * These ids are lookup handles into m_oIntKeyMap, not stored values. Each one must be unique
	 * among registered ids, because SparseArray.put on a repeated id replaces the key registered
	 * earlier.
	 */
	public static final int VIEW_MODE = 135;
	public static final int LAST_TAB = 1;
	public static final int LAST_PATH = 3;
	public static final int LAST_TYPE = 2;
	public static final int LAST_STORAGE = 4;
	
	public static final int DEFAULT_FORMAT = 11;
	public static final int IS_BACKUP = 12;
	public static final int SHOW_EXT = 13;
	/**
	 * MONITOR_FOLDER is persisted under key_start_folder, so the value on disk carries that name
	 * rather than a monitor-named key.
	 */
	public static final int MONITOR_FOLDER = 15;
	public static final int LENGTH_UNIT = 136;
	public static final int NOTIFY_PERMISSIONS = 218;
	
	/**
	 * The autosave ids are persisted under the recovery keys key_recovery_use and
	 * key_recovery_cycle.
	 */
	public static final int USE_AUTOSAVE = 16;
	public static final int AUTOSAVE_CYCLE = 17;
	
	public static final int USE_NETWORK = 18;
	
	public static final int SYNC_USE = 80;
	public static final int SYNC_PERIOD = 81;
	public static final int SYNC_WIFIONLY = 82;
	public static final int SYNC_MAXSIZE = 83;
	
	public static final int TEXT_FONT_SIZE = 21;
	public static final int TEXT_THEME = 22;
	public static final int TEXT_ENCODING = 23;
	public static final int TEXT_FONT_TYPE = 24;
	
	/**
	 * Sort field ids name a list and are passed as the field argument of isAscending and
	 * setAscending. They are also registered in the map, so each can hold its own stored value
	 * under key_sort_browser and the similar keys.
	 */
	public static final int SORT_FIELD_BROWSER = 31;
	public static final int SORT_FIELD_ALLTYPES = 32;
	public static final int SORT_FIELD_TYPES = 33;
	public static final int SORT_FIELD_FAVORITE = 34;
	
	/**
	 * The browser list has direction ids only for name, date, size and type. Sort types 4 (path)
	 * and 6 (recent) therefore resolve to no id for this list.
	 */
	public static final int SORT_NAME_BROWSER = 41;
	public static final int SORT_DATE_BROWSER = 42;
	public static final int SORT_SIZE_BROWSER = 43;
	public static final int SORT_TYPE_BROWSER = 44;
	
	/**
	 * The all-types list, like the types list below, has direction ids for sort types 1 to 5 and
	 * none for type 6.
	 */
	public static final int SORT_NAME_ALLTYPES = 51;
	public static final int SORT_DATE_ALLTYPES = 52;
	public static final int SORT_SIZE_ALLTYPES = 53;
	public static final int SORT_PATH_ALLTYPES = 54;
	public static final int SORT_TYPE_ALLTYPES = 55;
	
	public static final int SORT_NAME_TYPES = 61;
	public static final int SORT_DATE_TYPES = 62;
	public static final int SORT_SIZE_TYPES = 63;
	public static final int SORT_PATH_TYPES = 64;
	public static final int SORT_TYPE_TYPES = 65;
	
	/**
	 * Only the favorite list has a recent-order id, which isAscending and setAscending reach with
	 * sort type 6.
	 */
	public static final int SORT_RECENT_FAVORITE = 71;
	public static final int SORT_NAME_FAVORITE = 72;
	public static final int SORT_DATE_FAVORITE = 73;
	public static final int SORT_SIZE_FAVORITE = 74;
	public static final int SORT_PATH_FAVORITE = 75;
	public static final int SORT_TYPE_FAVORITE = 76;
	
	/**
	 * License flags are ordinary registered ids, so they are read and written through the generic
	 * boolean accessors like any other setting.
	 */
	public static final int LICENSE_SHOWED = 84;
	public static final int LICENSE_AGREE = 85;
	
	public static final int DICTIONARY_KOREAN = 90;
	public static final int DICTIONARY_ENGLISH = 91;
	public static final int DICTIONARY_CHINESE = 92;
	public static final int DICTIONARY_JAPANESE = 93;
	
	public static final int NAVIGATION_OVERLAY = 94;
	public static final int DOCUMENT_HAND_ANIMATION = 95;
	
	/**
	 * Twenty-five consecutive storage slot ids, 100 through 124. Each maps to a key ending in the
	 * same two digits as its constant name, and the constructor registers all of them.
	 */
	public static final int STORAGE_INDEX_00 = 100;
	public static final int STORAGE_INDEX_01 = 101;
	public static final int STORAGE_INDEX_02 = 102;
	public static final int STORAGE_INDEX_03 = 103;
	public static final int STORAGE_INDEX_04 = 104;
	public static final int STORAGE_INDEX_05 = 105;
	public static final int STORAGE_INDEX_06 = 106;
	public static final int STORAGE_INDEX_07 = 107;
	public static final int STORAGE_INDEX_08 = 108;
	public static final int STORAGE_INDEX_09 = 109;
	public static final int STORAGE_INDEX_10 = 110;
	public static final int STORAGE_INDEX_11 = 111;
	public static final int STORAGE_INDEX_12 = 112;
	public static final int STORAGE_INDEX_13 = 113;
	public static final int STORAGE_INDEX_14 = 114;
	public static final int STORAGE_INDEX_15 = 115;
	public static final int STORAGE_INDEX_16 = 116;
	public static final int STORAGE_INDEX_17 = 117;
	public static final int STORAGE_INDEX_18 = 118;
	public static final int STORAGE_INDEX_19 = 119;
	public static final int STORAGE_INDEX_20 = 120;
	public static final int STORAGE_INDEX_21 = 121;
	public static final int STORAGE_INDEX_22 = 122;
	public static final int STORAGE_INDEX_23 = 123;
	public static final int STORAGE_INDEX_24 = 124;
	
	/**
	 * These are document-type codes for getTypeUpdate and setTypeUpdate, which switch on them
	 * directly; they are never put into m_oIntKeyMap. Several share values with registered ids (1
	 * LAST_TAB, 2 LAST_TYPE, 3 LAST_PATH, 11 DEFAULT_FORMAT). Passing one to an id-based getter
	 * therefore reads that unrelated key instead of an update flag.
	 */
	public static final int TYPE_UPDATE_ALL = 11;
	public static final int TYPE_UPDATE_DOC = 1;
	public static final int TYPE_UPDATE_XLS = 3;
	public static final int TYPE_UPDATE_PPT = 2;
	public static final int TYPE_UPDATE_PDF = 7;
	public static final int TYPE_UPDATE_TXT = 8;
	
	/**
	 * Recent shape and symbol ids are registered like the others. Which value type is stored under
	 * them depends only on which typed accessor the caller uses.
	 */
	public static final int RECENT_SHAPE = 212;
	public static final int RECENT_SHAPE_2003 = 213;
	public static final int RECENT_SHAPE_PPT = 210;
	public static final int RECENT_SHAPE_2003_PPT = 211;
	public static final int RECENT_SYMBOL = 200;
	
	public static final int SAMPLE_DOCUMENT = 130;
	public static final int SAMPLE_SLIDE = 131;
	public static final int SAMPLE_SHEET = 132;
	
	/**
	 * These four ids, together with NOTIFY_PERMISSIONS at 218, are the highest values in the
	 * table, so a new id above 218 will not collide with an existing one.
	 */
	public static final int AUTO_SAVE_STATE = 214;
	public static final int TEMP_SAVE_PATH = 215;
	public static final int SKIP_USER_GUIDE = 216;
	public static final int USER_NAME = 217;

	/**
	 * Every method opens this one file name, so id-based and string-keyed accessors share a single
	 * key namespace. A raw key passed to the string overloads can read or overwrite a value that
	 * an id also reaches.
	 */
	private static final String PREFERENCE_FILE_NAME = "polaris:preferences";
	
	/**
	 * These strings are the names persisted on disk. Changing one leaves any value already saved
	 * under the old name unreachable.
	 */
	private static final String PREFERENCE_LAST_TAB = "key_last_tab";
	private static final String PREFERENCE_LAST_TYPE = "key_last_type";
	private static final String PREFERENCE_LAST_PATH = "key_last_path";
	private static final String PREFERENCE_LAST_STORAGE = "key_last_storage";

	private static final String PREFERENCE_VIEW_MODE = "key_view_mode";
	private static final String PREFERENCE_DEFAULT_FORMAT = "key_default_format";
	private static final String PREFERENCE_IS_BACKUP = "key_is_backup";
	private static final String PREFERENCE_SHOW_EXT = "key_show_ext";
	private static final String PREFERENCE_START_FOLDER = "key_start_folder";
	private static final String PREFERENCE_LENGTH_UNIT = "key_length_unit";
	private static final String PREFERENCE_NOTIFY_PERMISSIONS = "key_notify_permissions";
	
	private static final String PREFERENCE_RECOVERY_USE = "key_recovery_use";
	private static final String PREFERENCE_RECOVERY_CYCLE = "key_recovery_cycle";
	private static final String PREFERENCE_USE_NETWORK = "key_use_network";
	
	private static final String PREFERENCE_SYNC_USE = "key_sync_use";
	private static final String PREFERENCE_SYNC_PERIOD = "key_sync_period";
	private static final String PREFERENCE_SYNC_WIFI_ONLY = "key_sync_wifi_only";
	private static final String PREFERENCE_SYNC_MAX_SIZE = "key_sync_max_size";
	
	private static final String PREFERENCE_TEXT_FONT_SIZE = "key_text_font_size";
	private static final String PREFERENCE_TEXT_THEME = "key_text_theme";
	private static final String PREFERENCE_TEXT_ENCODING = "key_text_encoding";
	private static final String PREFERENCE_TEXT_FONT_TYPE = "key_text_font_type";
	
	private static final String PREFERENCE_SORT_FIELD_BROWSER = "key_sort_browser";
	private static final String PREFERENCE_SORT_FIELD_ALLTYPES = "key_sort_alltypes";
	private static final String PREFERENCE_SORT_FIELD_TYPES = "key_sort_types";
	private static final String PREFERENCE_SORT_FIELD_FAVORITE = "key_sort_favorite";
	
	private static final String PREFERENCE_SORT_NAME_BROWSER = "key_sort_name_browser";
	private static final String PREFERENCE_SORT_DATE_BROWSER = "key_sort_date_browser";
	private static final String PREFERENCE_SORT_SIZE_BROWSER = "key_sort_size_browser";
	private static final String PREFERENCE_SORT_TYPE_BROWSER = "key_sort_type_browser";
	
	private static final String PREFERENCE_SORT_NAME_ALLTYPES = "key_sort_name_alltypes";
	private static final String PREFERENCE_SORT_DATE_ALLTYPES = "key_sort_date_alltypes";
	private static final String PREFERENCE_SORT_SIZE_ALLTYPES = "key_sort_size_alltypes";
	private static final String PREFERENCE_SORT_PATH_ALLTYPES = "key_sort_path_alltypes";
	private static final String PREFERENCE_SORT_TYPE_ALLTYPES = "key_sort_type_alltypes";
	
	private static final String PREFERENCE_SORT_NAME_TYPES = "key_sort_name_types";
	private static final String PREFERENCE_SORT_DATE_TYPES = "key_sort_date_types";
	private static final String PREFERENCE_SORT_SIZE_TYPES = "key_sort_size_types";
	private static final String PREFERENCE_SORT_PATH_TYPES = "key_sort_path_types";
	private static final String PREFERENCE_SORT_TYPE_TYPES = "key_sort_type_types";
	
	private static final String PREFERENCE_SORT_RECENT_FAVORITE = "key_sort_recent_favorite";
	private static final String PREFERENCE_SORT_NAME_FAVORITE = "key_sort_name_favorite";
	private static final String PREFERENCE_SORT_DATE_FAVORITE = "key_sort_date_favorite";
	private static final String PREFERENCE_SORT_SIZE_FAVORITE = "key_sort_size_favorite";
	private static final String PREFERENCE_SORT_PATH_FAVORITE = "key_sort_path_favorite";
	private static final String PREFERENCE_SORT_TYPE_FAVORITE = "key_sort_type_favorite";
	
	private static final String PREFERENCE_LICENSE_SHOWED = "key_license_showed";
	private static final String PREFERENCE_LICENSE_AGREE = "key_license_agree";
	
	/**
	 * Dictionary flags are stored under exactly these spellings, and reads must use the same
	 * strings to find values already saved.
	 */
	private static final String PREFERENCE_DICTIONARY_KO = "key_dictionay_ko";
	private static final String PREFERENCE_DICTIONARY_EN = "key_dictionay_en";
	private static final String PREFERENCE_DICTIONARY_ZH = "key_dictionay_zh";
	private static final String PREFERENCE_DICTIONARY_JA = "key_dictionay_ja";
	
	private static final String PREFERENCE_NAVIGATION_OVERLAY = "key_navigation_overlay";
	private static final String PREFERENCE_HAND_ANIMATION = "key_hand_animation";
	
	private static final String PREFERENCE_STORAGE_INDEX_00 = "key_storage_index_00";
	private static final String PREFERENCE_STORAGE_INDEX_01 = "key_storage_index_01";
	private static final String PREFERENCE_STORAGE_INDEX_02 = "key_storage_index_02";
	private static final String PREFERENCE_STORAGE_INDEX_03 = "key_storage_index_03";
	private static final String PREFERENCE_STORAGE_INDEX_04 = "key_storage_index_04";
	private static final String PREFERENCE_STORAGE_INDEX_05 = "key_storage_index_05";
	private static final String PREFERENCE_STORAGE_INDEX_06 = "key_storage_index_06";
	private static final String PREFERENCE_STORAGE_INDEX_07 = "key_storage_index_07";
	private static final String PREFERENCE_STORAGE_INDEX_08 = "key_storage_index_08";
	private static final String PREFERENCE_STORAGE_INDEX_09 = "key_storage_index_09";
	private static final String PREFERENCE_STORAGE_INDEX_10 = "key_storage_index_10";
	private static final String PREFERENCE_STORAGE_INDEX_11 = "key_storage_index_11";
	private static final String PREFERENCE_STORAGE_INDEX_12 = "key_storage_index_12";
	private static final String PREFERENCE_STORAGE_INDEX_13 = "key_storage_index_13";
	private static final String PREFERENCE_STORAGE_INDEX_14 = "key_storage_index_14";
	private static final String PREFERENCE_STORAGE_INDEX_15 = "key_storage_index_15";
	private static final String PREFERENCE_STORAGE_INDEX_16 = "key_storage_index_16";
	private static final String PREFERENCE_STORAGE_INDEX_17 = "key_storage_index_17";
	private static final String PREFERENCE_STORAGE_INDEX_18 = "key_storage_index_18";
	private static final String PREFERENCE_STORAGE_INDEX_19 = "key_storage_index_19";
	private static final String PREFERENCE_STORAGE_INDEX_20 = "key_storage_index_20";
	private static final String PREFERENCE_STORAGE_INDEX_21 = "key_storage_index_21";
	private static final String PREFERENCE_STORAGE_INDEX_22 = "key_storage_index_22";
	private static final String PREFERENCE_STORAGE_INDEX_23 = "key_storage_index_23";
	private static final String PREFERENCE_STORAGE_INDEX_24 = "key_storage_index_24";
	
	private static final String PREFERENCE_UPDATE_ALL = "key_update_all";
	private static final String PREFERENCE_UPDATE_DOC = "key_update_doc";
	private static final String PREFERENCE_UPDATE_XLS = "key_update_xls";
	private static final String PREFERENCE_UPDATE_PPT = "key_update_ppt";
	private static final String PREFERENCE_UPDATE_PDF = "key_update_pdf";
	private static final String PREFERENCE_UPDATE_TXT = "key_update_txt";
	
	private static final String PREFERENCE_RECENT_SHAPE = "key_recent_shape";
	private static final String PREFERENCE_RECENT_SHAPE_2003 = "key_recent_shape_2003";
	private static final String PREFERENCE_RECENT_SHAPE_PPT = "key_recent_shape_ppt";
	private static final String PREFERENCE_RECENT_SHAPE_2003_PPT = "key_recent_shape_2003_ppt";
	private static final String PREFERENCE_RECENT_SYMBOL = "key_recent_symbol";
	
	private static final String PREFERENCE_SAMPLE_DOCUMENT = "key_sample_document";
	private static final String PREFERENCE_SAMPLE_SLIDE = "key_sample_slide";
	private static final String PREFERENCE_SAMPLE_SHEET = "key_sample_sheet";
	
	private static final String PREFERENCE_AUTO_SAVE_STATE = "key_auto_save_state";
	private static final String PREFERENCE_TEMP_SAVE_PATH = "key_temp_save_path";
	private static final String PREFERENCE_SKIP_USER_GUIDE = "key_skip_user_guide";
	private static final String PREFERENCE_USER_NAME = "key_user_name";
	
	/**
	 * Default sort directions per sort type: name, path and type ascending; date, size and recent
	 * descending. isAscending picks its fallback with a switch on the sort type whose results
	 * agree with these values.
	 */
	private static final boolean DEFAULT_ASCENDING_NAME = true;
	private static final boolean DEFAULT_ASCENDING_DATE = false;
	private static final boolean DEFAULT_ASCENDING_SIZE = false;
	private static final boolean DEFAULT_ASCENDING_PATH = true;
	private static final boolean DEFAULT_ASCENDING_TYPE = true;
	private static final boolean DEFAULT_ASCENDING_RECENT = false;
	
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static RuntimeConfig instance = null;
	/**
	 * Id-to-key table, filled once in the constructor and only read afterwards. A lookup for an id
	 * it lacks returns null, which the id-based methods treat as unknown.
	 */
	private SparseArray<String> m_oIntKeyMap = null;
	
	/**
	 * Registers every id constant declared above except the TYPE_UPDATE_* codes. An id constant
	 * added without a matching put here is treated as unknown by every id-based accessor, so its
	 * reads always return the default and its writes are dropped.
	 */
	private RuntimeConfig() {
		
		m_oIntKeyMap = new SparseArray<String>();
		m_oIntKeyMap.put(LAST_TAB, PREFERENCE_LAST_TAB);
		m_oIntKeyMap.put(LAST_TYPE, PREFERENCE_LAST_TYPE);
		m_oIntKeyMap.put(LAST_PATH, PREFERENCE_LAST_PATH);
		m_oIntKeyMap.put(LAST_STORAGE, PREFERENCE_LAST_STORAGE);
		
		m_oIntKeyMap.put(DEFAULT_FORMAT, PREFERENCE_DEFAULT_FORMAT);
		m_oIntKeyMap.put(IS_BACKUP, PREFERENCE_IS_BACKUP);
		m_oIntKeyMap.put(SHOW_EXT, PREFERENCE_SHOW_EXT);
		
		m_oIntKeyMap.put(MONITOR_FOLDER, PREFERENCE_START_FOLDER);
		m_oIntKeyMap.put(VIEW_MODE, PREFERENCE_VIEW_MODE);
		m_oIntKeyMap.put(LENGTH_UNIT, PREFERENCE_LENGTH_UNIT);
		m_oIntKeyMap.put(NOTIFY_PERMISSIONS, PREFERENCE_NOTIFY_PERMISSIONS);
		
		m_oIntKeyMap.put(USE_AUTOSAVE, PREFERENCE_RECOVERY_USE);
		m_oIntKeyMap.put(AUTOSAVE_CYCLE, PREFERENCE_RECOVERY_CYCLE);
		
		m_oIntKeyMap.put(USE_NETWORK, PREFERENCE_USE_NETWORK);
		
		m_oIntKeyMap.put(SYNC_USE, PREFERENCE_SYNC_USE);
		m_oIntKeyMap.put(SYNC_PERIOD, PREFERENCE_SYNC_PERIOD);
		m_oIntKeyMap.put(SYNC_WIFIONLY, PREFERENCE_SYNC_WIFI_ONLY);
		m_oIntKeyMap.put(SYNC_MAXSIZE, PREFERENCE_SYNC_MAX_SIZE);
		
		m_oIntKeyMap.put(TEXT_FONT_SIZE, PREFERENCE_TEXT_FONT_SIZE);
		m_oIntKeyMap.put(TEXT_THEME, PREFERENCE_TEXT_THEME);
		m_oIntKeyMap.put(TEXT_ENCODING, PREFERENCE_TEXT_ENCODING);
		m_oIntKeyMap.put(TEXT_FONT_TYPE, PREFERENCE_TEXT_FONT_TYPE);
		
		m_oIntKeyMap.put(SORT_FIELD_BROWSER, PREFERENCE_SORT_FIELD_BROWSER);
		m_oIntKeyMap.put(SORT_FIELD_ALLTYPES, PREFERENCE_SORT_FIELD_ALLTYPES);
		m_oIntKeyMap.put(SORT_FIELD_TYPES, PREFERENCE_SORT_FIELD_TYPES);
		m_oIntKeyMap.put(SORT_FIELD_FAVORITE, PREFERENCE_SORT_FIELD_FAVORITE);
		
		m_oIntKeyMap.put(SORT_NAME_BROWSER, PREFERENCE_SORT_NAME_BROWSER);
		m_oIntKeyMap.put(SORT_DATE_BROWSER, PREFERENCE_SORT_DATE_BROWSER);
		m_oIntKeyMap.put(SORT_SIZE_BROWSER, PREFERENCE_SORT_SIZE_BROWSER);
		m_oIntKeyMap.put(SORT_TYPE_BROWSER, PREFERENCE_SORT_TYPE_BROWSER);
		
		m_oIntKeyMap.put(SORT_NAME_ALLTYPES, PREFERENCE_SORT_NAME_ALLTYPES);
		m_oIntKeyMap.put(SORT_DATE_ALLTYPES, PREFERENCE_SORT_DATE_ALLTYPES);
		m_oIntKeyMap.put(SORT_SIZE_ALLTYPES, PREFERENCE_SORT_SIZE_ALLTYPES);
		m_oIntKeyMap.put(SORT_PATH_ALLTYPES, PREFERENCE_SORT_PATH_ALLTYPES);
		m_oIntKeyMap.put(SORT_TYPE_ALLTYPES, PREFERENCE_SORT_TYPE_ALLTYPES);
		
		m_oIntKeyMap.put(SORT_NAME_TYPES, PREFERENCE_SORT_NAME_TYPES);
		m_oIntKeyMap.put(SORT_DATE_TYPES, PREFERENCE_SORT_DATE_TYPES);
		m_oIntKeyMap.put(SORT_SIZE_TYPES, PREFERENCE_SORT_SIZE_TYPES);
		m_oIntKeyMap.put(SORT_PATH_TYPES, PREFERENCE_SORT_PATH_TYPES);
		m_oIntKeyMap.put(SORT_TYPE_TYPES, PREFERENCE_SORT_TYPE_TYPES);
		
		m_oIntKeyMap.put(SORT_RECENT_FAVORITE, PREFERENCE_SORT_RECENT_FAVORITE);
		m_oIntKeyMap.put(SORT_NAME_FAVORITE, PREFERENCE_SORT_NAME_FAVORITE);
		m_oIntKeyMap.put(SORT_DATE_FAVORITE, PREFERENCE_SORT_DATE_FAVORITE);
		m_oIntKeyMap.put(SORT_SIZE_FAVORITE, PREFERENCE_SORT_SIZE_FAVORITE);
		m_oIntKeyMap.put(SORT_PATH_FAVORITE, PREFERENCE_SORT_PATH_FAVORITE);
		m_oIntKeyMap.put(SORT_TYPE_FAVORITE, PREFERENCE_SORT_TYPE_FAVORITE);
		
		m_oIntKeyMap.put(LICENSE_SHOWED, PREFERENCE_LICENSE_SHOWED);
		m_oIntKeyMap.put(LICENSE_AGREE, PREFERENCE_LICENSE_AGREE);
		
		m_oIntKeyMap.put(DICTIONARY_KOREAN, PREFERENCE_DICTIONARY_KO);
		m_oIntKeyMap.put(DICTIONARY_ENGLISH, PREFERENCE_DICTIONARY_EN);
		m_oIntKeyMap.put(DICTIONARY_CHINESE, PREFERENCE_DICTIONARY_ZH);
		m_oIntKeyMap.put(DICTIONARY_JAPANESE, PREFERENCE_DICTIONARY_JA);
		
		m_oIntKeyMap.put(NAVIGATION_OVERLAY, PREFERENCE_NAVIGATION_OVERLAY);
		m_oIntKeyMap.put(DOCUMENT_HAND_ANIMATION, PREFERENCE_HAND_ANIMATION);
		
		m_oIntKeyMap.put(STORAGE_INDEX_00, PREFERENCE_STORAGE_INDEX_00);
		m_oIntKeyMap.put(STORAGE_INDEX_01, PREFERENCE_STORAGE_INDEX_01);
		m_oIntKeyMap.put(STORAGE_INDEX_02, PREFERENCE_STORAGE_INDEX_02);
		m_oIntKeyMap.put(STORAGE_INDEX_03, PREFERENCE_STORAGE_INDEX_03);
		m_oIntKeyMap.put(STORAGE_INDEX_04, PREFERENCE_STORAGE_INDEX_04);
		m_oIntKeyMap.put(STORAGE_INDEX_05, PREFERENCE_STORAGE_INDEX_05);
		m_oIntKeyMap.put(STORAGE_INDEX_06, PREFERENCE_STORAGE_INDEX_06);
		m_oIntKeyMap.put(STORAGE_INDEX_07, PREFERENCE_STORAGE_INDEX_07);
		m_oIntKeyMap.put(STORAGE_INDEX_08, PREFERENCE_STORAGE_INDEX_08);
		m_oIntKeyMap.put(STORAGE_INDEX_09, PREFERENCE_STORAGE_INDEX_09);
		m_oIntKeyMap.put(STORAGE_INDEX_10, PREFERENCE_STORAGE_INDEX_10);
		m_oIntKeyMap.put(STORAGE_INDEX_11, PREFERENCE_STORAGE_INDEX_11);
		m_oIntKeyMap.put(STORAGE_INDEX_12, PREFERENCE_STORAGE_INDEX_12);
		m_oIntKeyMap.put(STORAGE_INDEX_13, PREFERENCE_STORAGE_INDEX_13);
		m_oIntKeyMap.put(STORAGE_INDEX_14, PREFERENCE_STORAGE_INDEX_14);
		m_oIntKeyMap.put(STORAGE_INDEX_15, PREFERENCE_STORAGE_INDEX_15);
		m_oIntKeyMap.put(STORAGE_INDEX_16, PREFERENCE_STORAGE_INDEX_16);
		m_oIntKeyMap.put(STORAGE_INDEX_17, PREFERENCE_STORAGE_INDEX_17);
		m_oIntKeyMap.put(STORAGE_INDEX_18, PREFERENCE_STORAGE_INDEX_18);
		m_oIntKeyMap.put(STORAGE_INDEX_19, PREFERENCE_STORAGE_INDEX_19);
		m_oIntKeyMap.put(STORAGE_INDEX_20, PREFERENCE_STORAGE_INDEX_20);
		m_oIntKeyMap.put(STORAGE_INDEX_21, PREFERENCE_STORAGE_INDEX_21);
		m_oIntKeyMap.put(STORAGE_INDEX_22, PREFERENCE_STORAGE_INDEX_22);
		m_oIntKeyMap.put(STORAGE_INDEX_23, PREFERENCE_STORAGE_INDEX_23);
		m_oIntKeyMap.put(STORAGE_INDEX_24, PREFERENCE_STORAGE_INDEX_24);
		
		m_oIntKeyMap.put(RECENT_SYMBOL, PREFERENCE_RECENT_SYMBOL);
		m_oIntKeyMap.put(RECENT_SHAPE_PPT, PREFERENCE_RECENT_SHAPE_PPT);
		m_oIntKeyMap.put(RECENT_SHAPE_2003_PPT, PREFERENCE_RECENT_SHAPE_2003_PPT);
		m_oIntKeyMap.put(RECENT_SHAPE, PREFERENCE_RECENT_SHAPE);
		m_oIntKeyMap.put(RECENT_SHAPE_2003, PREFERENCE_RECENT_SHAPE_2003);
		
		m_oIntKeyMap.put(SAMPLE_DOCUMENT, PREFERENCE_SAMPLE_DOCUMENT);
		m_oIntKeyMap.put(SAMPLE_SLIDE, PREFERENCE_SAMPLE_SLIDE);
		m_oIntKeyMap.put(SAMPLE_SHEET, PREFERENCE_SAMPLE_SHEET);
		
		m_oIntKeyMap.put(AUTO_SAVE_STATE, PREFERENCE_AUTO_SAVE_STATE);
		m_oIntKeyMap.put(TEMP_SAVE_PATH, PREFERENCE_TEMP_SAVE_PATH);
		m_oIntKeyMap.put(SKIP_USER_GUIDE, PREFERENCE_SKIP_USER_GUIDE);
		m_oIntKeyMap.put(USER_NAME, PREFERENCE_USER_NAME);
	}
	
	/**
	 * Builds the instance on the first call only. Later calls get the same object with its table
	 * already filled.
	 */
	public static RuntimeConfig getInstance() {
		
		if(null == instance)
			instance = new RuntimeConfig();
		
		return instance;
	}
	
	/**
	 * Returns defaultValue when nId is unregistered or context is null, and also when the key is
	 * absent from the file. The other id-based accessors have no null-context check and call
	 * context directly once the id resolves.
	 */
	public boolean getBooleanPreference(Context context , int nId ,boolean defaultValue) {
		
		String key = m_oIntKeyMap.get(nId);
		if (null == key || null == context) {
			return defaultValue;
		}
		
		// Boolean and string reads open the file with MODE_MULTI_PROCESS, while int reads and all
		// writes use MODE_PRIVATE; both modes refer to the same file name.
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		
		boolean value = preferences.getBoolean(key, defaultValue);
		return value;
	}
	
	/**
	 * Same lookup-then-read steps for ints, so context must be non-null once the id resolves. If
	 * the key holds a non-int value, SharedPreferences.getInt throws ClassCastException instead of
	 * returning the default.
	 */
	public int getIntPreference(Context context , int nId ,int defaultValue) {

		String key = m_oIntKeyMap.get(nId);
		if (null == key)
			return defaultValue;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		int value = preferences.getInt(key, defaultValue);
		
		return value;
	}
	
	/**
	 * An unregistered id or an absent key returns defaultValue unchanged, which may itself be
	 * null.
	 */
	public String getStringPreference(Context context, int nId, String defaultValue) {
		
		String key = m_oIntKeyMap.get(nId);
		if (null == key)
			return defaultValue;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		
		String value = preferences.getString(key, defaultValue);
		return value;
	}
	
	/**
	 * Turns a document-type code into its update-flag key and reads that flag. Codes 4, 6 and 5
	 * are aliases sharing the doc, xls and ppt flags with 1, 3 and 2. For example,
	 * getTypeUpdate(ctx, 5) reads key_update_ppt and getTypeUpdate(ctx, 9) returns true without
	 * reading any key.
	 */
	public boolean getTypeUpdate(Context context , int doctype){
		
		// The file is opened before the switch, so even the default branch needs a non-null
		// context.
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		
		String key;
		
		switch(doctype)
		{
		case TYPE_UPDATE_ALL:
			key = PREFERENCE_UPDATE_ALL;
			break;
		case TYPE_UPDATE_DOC:
		case 4:
			key = PREFERENCE_UPDATE_DOC;
			break;
		case TYPE_UPDATE_XLS:
		case 6:
			key = PREFERENCE_UPDATE_XLS;
			break;
		case TYPE_UPDATE_PPT:
		case 5:
			key = PREFERENCE_UPDATE_PPT;
			break;
		case TYPE_UPDATE_PDF:
			key = PREFERENCE_UPDATE_PDF;
			break;
		case TYPE_UPDATE_TXT:
			key = PREFERENCE_UPDATE_TXT;
			break;
		default:
			// unknown document types are always updated
			return true;
		}
		
		// A flag that was never written counts as enabled, which matches what initializeSetting
		// stores.
		return preferences.getBoolean(key, true);
	}

	/**
	 * Writes true to all six update flags in one edit, giving the same answers getTypeUpdate
	 * already gives for a fresh file. Other keys, including sort and storage settings, are left as
	 * they are.
	 */
	public void initializeSetting(Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit(); 
		
		editor.putBoolean(PREFERENCE_UPDATE_ALL, true);
		editor.putBoolean(PREFERENCE_UPDATE_DOC, true);
		editor.putBoolean(PREFERENCE_UPDATE_XLS, true);
		editor.putBoolean(PREFERENCE_UPDATE_PPT, true);
		editor.putBoolean(PREFERENCE_UPDATE_PDF, true);
		editor.putBoolean(PREFERENCE_UPDATE_TXT, true);				
		// apply updates the in-memory copy at once and writes to disk in the background, so a
		// getTypeUpdate right after this already sees true.
		editor.apply();
	}
	
	// sort types: 1 name, 2 date, 3 size, 4 path, 5 type, 6 recent
	public boolean isAscending(Context context , int field , int type){
		// Stays -1 when the field and sort type pair has no direction id; every registered
		// direction id is positive, so -1 cannot be mistaken for one.
		int mode = -1;
		
		// First the list is chosen by field, then the direction id by sort type within that list.
		// For example, field SORT_FIELD_FAVORITE with type 6 gives id 71, whose key is
		// key_sort_recent_favorite.
		switch(field){
		
		case SORT_FIELD_BROWSER:{
			switch(type){
			case 1:
				mode = SORT_NAME_BROWSER;
				break;
			case 2:
				mode = SORT_DATE_BROWSER;
				break;
			case 3:
				mode = SORT_SIZE_BROWSER;
				break;
			// This is the last inner case with no break, so it simply leaves the inner switch; the
			// outer break below ends the browser branch.
			case 5:
				mode = SORT_TYPE_BROWSER;
			}
			break;
		}
		
		case SORT_FIELD_ALLTYPES:{
			switch(type){
			case 1:
				mode = SORT_NAME_ALLTYPES;
				break;
			case 2:
				mode = SORT_DATE_ALLTYPES;
				break;
			case 3:
				mode = SORT_SIZE_ALLTYPES;
				break;
			case 4:
				mode = SORT_PATH_ALLTYPES;
				break;
			case 5:
				mode = SORT_TYPE_ALLTYPES;
			}
			break;
		}
		case SORT_FIELD_TYPES:{
			switch(type){
			case 1:
				mode = SORT_NAME_TYPES;
				break;
			case 2:
				mode = SORT_DATE_TYPES;
				break;
			case 3:
				mode = SORT_SIZE_TYPES;
				break;
			case 4:
				mode = SORT_PATH_TYPES;
				break;
			case 5:
				mode = SORT_TYPE_TYPES;
			}
			break;
		}
		case SORT_FIELD_FAVORITE:{
			switch(type){
			case 1:
				mode = SORT_NAME_FAVORITE;
				break;
			case 2:
				mode = SORT_DATE_FAVORITE;
				break;
			case 3:
				mode = SORT_SIZE_FAVORITE;
				break;
			case 4:
				mode = SORT_PATH_FAVORITE;
				break;
			case 5:
				mode = SORT_TYPE_FAVORITE;
				break;
			case 6:
				mode = SORT_RECENT_FAVORITE;
				break;
			}
			break;
		}}
		
		// Unknown fields and unsupported sort types, such as the browser list with type 4, report
		// ascending without touching the file.
		if(mode == -1){
			return true;
		}
		
		boolean defValue;
		
		// The fallback depends only on the sort type, not on the list. For example, type 3 (size)
		// gives false for all four lists when nothing has been stored.
		switch(type){
		case 2:
		case 3:
		case 6:
			defValue = false;
			break;
		default:
			defValue = true;
		}
		
		// Every direction id is registered, so this returns either the stored flag or defValue; a
		// null context here also yields defValue.
		return getBooleanPreference(context, mode, defValue);
	}
	
	/**
	 * Uses the same field-to-list and type-to-id table as isAscending. The two switches must stay
	 * identical, or a direction written under one id would be read back under another. Pairs that
	 * resolve to no id are dropped without writing.
	 */
	public void setAscending(Context context , int field , int type , boolean bAsc){
		int mode = -1;
		
		switch(field){
		
		case SORT_FIELD_BROWSER:{
			switch(type){
			case 1:
				mode = SORT_NAME_BROWSER;
				break;
			case 2:
				mode = SORT_DATE_BROWSER;
				break;
			case 3:
				mode = SORT_SIZE_BROWSER;
				break;
			case 5:
				mode = SORT_TYPE_BROWSER;
			}
			break;
		}
		case SORT_FIELD_ALLTYPES:{
			switch(type){
			case 1:
				mode = SORT_NAME_ALLTYPES;
				break;
			case 2:
				mode = SORT_DATE_ALLTYPES;
				break;
			case 3:
				mode = SORT_SIZE_ALLTYPES;
				break;
			case 4:
				mode = SORT_PATH_ALLTYPES;
				break;
			case 5:
				mode = SORT_TYPE_ALLTYPES;
			}
			break;
		}
		case SORT_FIELD_TYPES:{
			switch(type){
			case 1:
				mode = SORT_NAME_TYPES;
				break;
			case 2:
				mode = SORT_DATE_TYPES;
				break;
			case 3:
				mode = SORT_SIZE_TYPES;
				break;
			case 4:
				mode = SORT_PATH_TYPES;
				break;
			case 5:
				mode = SORT_TYPE_TYPES;
			}
			break;
		}
		case SORT_FIELD_FAVORITE:{
			switch(type){
			case 1:
				mode = SORT_NAME_FAVORITE;
				break;
			case 2:
				mode = SORT_DATE_FAVORITE;
				break;
			case 3:
				mode = SORT_SIZE_FAVORITE;
				break;
			case 4:
				mode = SORT_PATH_FAVORITE;
				break;
			case 5:
				mode = SORT_TYPE_FAVORITE;
				break;
			case 6:
				mode = SORT_RECENT_FAVORITE;
				break;
			}
			break;
		}}
		
		if(mode == -1){
			return;
		}
		
		// Goes through the id table; unlike the getter, this path has no null-context check.
		setBooleanPreference(context, mode, bAsc);
	}

	/**
	 * Unregistered ids are ignored with no write. A registered id is written through apply, and a
	 * later read returns the new value at once.
	 */
	public void setBooleanPreference(Context context , int nId, boolean value) {
		
		String key = m_oIntKeyMap.get(nId);
		if (null == key)
			return;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
	
	/**
	 * Writing an int over a key that held another type replaces it. A later boolean or string read
	 * of the same id would then throw ClassCastException.
	 */
	public void setIntPreference(Context context, int nId, int value) {

		String key = m_oIntKeyMap.get(nId);
		if (null == key)
			return;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	/**
	 * In SharedPreferences, putString with a null value removes the key, so the next
	 * getStringPreference for this id returns the caller's default.
	 */
	public void setStringPreference(Context context, int nId, String value) {
		
		String key = m_oIntKeyMap.get(nId);
		if (null == key)
			return;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}
	
	/**
	 * Uses the same code-to-key aliasing as getTypeUpdate (4, 6 and 5 share flags with 1, 3 and
	 * 2). Setting TYPE_UPDATE_ALL writes only key_update_all and leaves the per-type flags
	 * unchanged. An unknown code writes nothing, though apply still runs on the empty edit.
	 */
	public void setTypeUpdate(Context context , int doctype ,boolean value){
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		switch(doctype)
		{
		case TYPE_UPDATE_ALL:
			editor.putBoolean(PREFERENCE_UPDATE_ALL, value);
			break;
		case TYPE_UPDATE_DOC:
		case 4:
			editor.putBoolean(PREFERENCE_UPDATE_DOC, value);
			break;
		case TYPE_UPDATE_XLS:
		case 6:
			editor.putBoolean(PREFERENCE_UPDATE_XLS, value);
			break;
		case TYPE_UPDATE_PPT:
		case 5:
			editor.putBoolean(PREFERENCE_UPDATE_PPT, value);
			break;
		case TYPE_UPDATE_PDF:
			editor.putBoolean(PREFERENCE_UPDATE_PDF, value);
			break;
		case TYPE_UPDATE_TXT:
			editor.putBoolean(PREFERENCE_UPDATE_TXT, value);
			break;
		}
		editor.apply();
	}
	
	/**
	 * Reads a raw key from the same file without going through m_oIntKeyMap, and a null key
	 * returns defaultValue. A caller passing the literal key_last_tab reaches the same value as
	 * LAST_TAB through the id-based overload.
	 */
	public int getIntPreference(Context context, String key, int defaultValue) {

		if (null == key)
			return defaultValue;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		int value = preferences.getInt(key, defaultValue);
		
		return value;
	}
	
	/**
	 * Raw-key string read using MODE_MULTI_PROCESS like its id-based twin. A null key or an absent
	 * key returns defaultValue.
	 */
	public String getStringPreference(Context context, String key, String defaultValue) {
		
		if (null == key)
			return defaultValue;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_MULTI_PROCESS);
		
		String value = preferences.getString(key, defaultValue);
		return value;
	}
	
	/**
	 * Raw-key int write. A null key is ignored, and any other string creates or overwrites that
	 * key in the shared file.
	 */
	public void setIntPreference (Context context, String key, int value) {

		if (null == key)
			return;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	/**
	 * Raw-key string write. A null key is ignored, and a null value removes the key as in the
	 * id-based version.
	 */
	public void setStringPreference(Context context, String key, String value) {

		if (null == key)
			return;
		
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
