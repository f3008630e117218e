/*
 * Central constants and storage-path helpers for the app, holding plain values only. It groups
 * numeric codes (preference ids, sort, media and content types, locale indices, command types) and
 * string keys (bundle and intent extras, locale tags) into nested classes. Three mutable static
 * roots, InternalPath, ExternalPath and ProviderPath, start null and must be assigned before
 * OfficeDefaultPath is used. OfficeDefaultPath builds working folders from those roots,
 * FeatureConfig flags and the SDK user configuration. MimeInfo is a small mutable record seeded
 * from a file name.
 */
package com.privenex.define;

import android.net.Uri;
import android.os.Environment;

import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;

public class CMDefine
{
    /**
     * Process-wide roots that start null and are public and writable by any code.
     * OfficeDefaultPath reads InternalPath only once, when its static initializer runs, but reads
     * ExternalPath and ProviderPath again on every call, so later changes affect only those two.
     */
    public static String InternalPath = null;
    public static String ExternalPath = null;
    public static String ProviderPath = null;

    /**
     * Equals the count of SPLDefines indices, 0 through 7, so an array of this length has one slot
     * per SPLDefines constant.
     */
    public static final int SPLBLOCK_NUM    = 8;
    /**
     * Equals the count of SPLExtDefines indices, 0 through 2, so an array of this length has one
     * slot per SPLExtDefines constant.
     */
    public static final int EXTBITMAP_NUM   = 3;

    public class AppInfo
    {
        public static final String ENGINE_REVISION  = "rev.51655";
        public static final String GD_SDK_VERSION   = "3.4.1.78";
        public static final String UI_VERSION       = "3.0.13";
    };

    public class IMAGE_SHARE_TYPE
    {
        public static final String JPG = "jpg";
        public static final String PNG = "png";
    };

    public class PO_RunningType
    {
        public static final int INTERNAL = 0;
        public static final int EXTERNAL = 1;
    };

    public class MultiOpen_handler
    {
        public static final int SAVE_SUCCESS	= 1;
    	public static final int START_DOCUMENT	= 2;
    };
    
    /**
     * Indices 0 to 2, each below EXTBITMAP_NUM; a new entry would need that count raised to stay
     * in range.
     */
    public class SPLExtDefines
    {
        public static final int EXTBITMAP_BASE  = 0;
        public static final int EXTBITMAP_HH    = 1;
        public static final int EXTBITMAP_VH    = 2;
    };

    /**
     * Indices 0 to 7 with no gaps, each below SPLBLOCK_NUM; adding an index means raising that
     * count as well.
     */
    public class SPLDefines
    {
        public static final int RIGHTSIDE = 0;
        public static final int MIDDLESIDE = 1;
        public static final int LEFTSIDE = 2;
        public static final int FIXHD = 3;
        
        public static final int PHHD = 4;
        public static final int HHD = 5;
        public static final int NHHD = 6;
        
        public static final int VHD = 7;
    };

    public class CF
    {
        public static final String SHEET_CF_DATA = "key_sheet_cf_data";
    }
	/**
	 * Integer ids for stored settings. The values are not in declaration order and have gaps, but
	 * as listed each one is distinct, so a new setting must take an unused number or it would
	 * share storage with an existing one.
	 */
	public class Preference
	{
		public static final int LAST_PATH					= 3;
		public static final int LAST_STORAGE				= 4;
		public static final int LAST_TAB					= 1;		// 탭 선택
		public static final int LAST_TYPE					= 2;
		public static final int DEFAULT_FORMAT				= 11;		// 기본 저장 포맷
		public static final int CREATE_BACKUP				= 12;		// 백업 파일 생성
		public static final int SHOW_EXT					= 13;		// 파일 목록의 확장자 표시
		public static final int START_FOLDER				= 15;		// 시작 폴더
		public static final int RECOVERY_USE				= 16;		// 복구 기능 사용 유무
		public static final int RECOVERY_CYCLE				= 17;		// 복구 기능 시간 주기
		public static final int USE_NETWORK					= 18;		// 네트워크 연결 사용 유무
		public static final int TEXT_FONT_SIZE				= 21;		// 텍스트 뷰어 서체 크기
		public static final int TEXT_ENCODING				= 23;		// 텍스트 뷰어 문자 셋
		public static final int TEXT_FONT_TYPE				= 24;		// 텍스트 뷰어 글꼴 타입
		public static final int LICENSE_SHOWED				= 84;		// 라이센스 보여주기
		public static final int LICENSE_AGREE				= 85;		// 라이센스 동의 했는지 여부
		public static final int RECENT_SYMBOL				= 200;
		public static final int RECENT_SHAPE				= 212;		// 최근 사용 도형
		public static final int SORT_NAME_BROWSER			= 41;		// 브라우저 이름순 정렬
		public static final int SORT_DATE_BROWSER			= 42;		// 브라우저 날짜순 정렬
		public static final int SORT_SIZE_BROWSER			= 43;		// 브라우저 용량순 정렬
		public static final int SORT_TYPE_BROWSER			= 44;		// 브라우저 종류순 정렬
		/**
		 * The four SORT_FIELD_ ids, 31 to 34, give one direction setting per list: browser, all
		 * types, document types and favorites.
		 */
		public static final int SORT_FIELD_BROWSER			= 31;		// 브라우저 정렬 방법(ASC/DESC)
		public static final int SORT_NAME_ALLTYPES			= 51;		// 전체 목록 이름순 정렬
		public static final int SORT_DATE_ALLTYPES			= 52;		// 전체 목록 날짜순 정렬
		public static final int SORT_SIZE_ALLTYPES			= 53;		// 전체 목록 용량순 정렬
		/**
		 * Within a group the tens digit picks the list and the units digit the key, but the order
		 * varies: here TYPE is 55 and PATH is 54, and the document-type list follows the same
		 * pattern with 65 and 64.
		 */
		public static final int SORT_TYPE_ALLTYPES			= 55;		// 전체 목록 형식순 정렬
		public static final int SORT_FIELD_ALLTYPES			= 32;		// 전체 목록 정렬 방법(ASC/DESC)
		public static final int SORT_PATH_ALLTYPES			= 54;
		public static final int SORT_NAME_TYPES				= 61;		// 문서 목록 이름순 정렬
		public static final int SORT_DATE_TYPES				= 62;		// 문서 목록 날짜순 정렬
		public static final int SORT_SIZE_TYPES				= 63;		// 문서 목록 용량순 정렬
		public static final int SORT_TYPE_TYPES				= 65;		// 문서 목록 형식순 정렬
		public static final int SORT_FIELD_TYPES			= 33;		// 문서 목록 정렬 방법(ASC/DESC)
		public static final int SORT_PATH_TYPES				= 64;
		/**
		 * Favorites use 71 to 76 and, unlike the other groups, also have a RECENT key.
		 */
		public static final int SORT_RECENT_FAVORITE		= 71;
		public static final int SORT_NAME_FAVORITE			= 72;
		public static final int SORT_DATE_FAVORITE			= 73;
		public static final int SORT_SIZE_FAVORITE			= 74;
		public static final int SORT_PATH_FAVORITE			= 75;
		public static final int SORT_TYPE_FAVORITE			= 76;
		public static final int SORT_FIELD_FAVORITE			= 34;
		public static final int SYNC_USE					= 80;
		public static final int SYNC_PERIOD					= 81;
		public static final int SYNC_WIFI_ONLY				= 82;
		public static final int SYNC_MAX_SIZE				= 83;
		public static final int USER_NAME					= 217;
		public static final int NOTIFY_PERMISSIONS			= 218;		// 사용자 권한
		public static final int SKIP_USER_GUIDE				= 216;
		public static final int TEMP_SAVE_PATH				= 215;		// 임시 저장 경로
		public static final int AUTO_SAVE_STATE				= 214;
		public static final int RECENT_SHAPE_PPT			= 210;
		public static final int RECENT_SHAPE_2003_PPT		= 211;
		public static final int RECENT_SHAPE_2003			= 213;
		public static final int DICTIONARY_KO				= 90;		// 한국어 사전
		public static final int DICTIONARY_EN				= 91;		// 영어 사전
		public static final int DICTIONARY_ZH				= 92;		// 중국어 사전
		public static final int DICTIONARY_JA				= 93;		// 일본어 사전
		public static final int NAVIGATION_OVERLAY			= 94;		// 프레젠터 모드 Overlay
		public static final int HAND_ANIMATION				= 95;		// 프레젠터 모드 Hand Tool Animation
		public static final int TEXT_THEME					= 22;		// 텍스트 뷰어 테마
		public static final int LENGTH_UNIT					= 136;		// 단위 변경:cm,inch
		public static final int SAMPLE_DOCUMENT				= 130;		// 샘플 문서 복사 여부
		public static final int SAMPLE_SLIDE				= 131;		// 샘플 문서 복사 여부
		public static final int SAMPLE_SHEET				= 132;		// 샘플 문서 복사 여부
		/**
		 * Twenty-five consecutive ids from 100 to 124, so STORAGE_INDEX_nn equals 100 plus nn; for
		 * example STORAGE_INDEX_07 is 107 and STORAGE_INDEX_24 is 124.
		 */
		public static final int STORAGE_INDEX_00			= 100;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_01			= 101;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_02			= 102;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_03			= 103;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_04			= 104;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_05			= 105;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_06			= 106;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_07			= 107;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_08			= 108;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_09			= 109;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_10			= 110;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_11			= 111;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_12			= 112;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_13			= 113;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_14			= 114;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_15			= 115;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_16			= 116;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_17			= 117;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_18			= 118;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_19			= 119;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_20			= 120;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_21			= 121;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_22			= 122;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_23			= 123;		// 개발자 스토리지 전용
		public static final int STORAGE_INDEX_24			= 124;		// 개발자 스토리지 전용
		public static final int VIEW_MODE					= 135;		// Edit View Mode 구분용
	};

	/**
	 * The values run 0 to 6 with no gaps, although TYPE (5) is declared after RECENT (6); any code
	 * that walks the range must go by value, not by declaration order.
	 */
	public class Sort
	{
		public static final int NONE	= 0;	// 초기값
        public static final int NAME	= 1;
        public static final int DATE	= 2;
        public static final int SIZE	= 3;
        public static final int PATH	= 4;
        public static final int RECENT	= 6;
        public static final int TYPE    = 5;
    };

	public class Format
	{
		public static final int OFFICE_2003 = 0;
		public static final int OFFICE_2007 = 1;
	};
	
    /**
     * Mutable description of one file that starts with only its name filled in. The other fields
     * are public and can be assigned directly after construction.
     */
    public static class MimeInfo
    {
        public int      id;
        public String   fileName;
        public int      mediaType;
        public Uri      fileUri;
        public Uri      mediaUri;
        public Uri      contentUri;
        public String   mimeType;
        
        public MimeInfo( String _filename )
        {
            // -1 is outside the non-negative range used by the codes in this file and marks the id
            // as not yet assigned.
            id          = -1;
            fileName    = _filename;
            // Starts as OTHER (0) until a real media type is known.
            mediaType   = MediaType.OTHER;
            // Wraps the name in a CopyableFile, which Uri.fromFile must accept as a java.io.File,
            // so fileUri is always a file-scheme Uri built from the given name.
            fileUri     = Uri.fromFile( new CopyableFile( _filename ) );
            // mediaUri and contentUri are left null by this constructor, so readers must check for
            // null before using them.
            mediaUri    = null;
            contentUri  = null;
            // Starts as an empty string rather than null, so string methods called on it before it
            // is filled do not throw.
            mimeType    = "";
            
        }
    };
	
	/**
	 * Codes 0 to 4, with OTHER as the default that MimeInfo assigns.
	 */
	public class MediaType
	{
        public static final int OTHER   = 0;
        public static final int IMAGE   = 1;
        public static final int AUDIO   = 2;
        public static final int VIDEO   = 3;
        public static final int DOCUMENTS    = 4;
	}
    /**
     * Codes 0 to 19 with no gaps. ALL (11) sits in the middle, and the formats added later take 12
     * to 19, so range checks cannot treat ALL as the upper bound.
     */
    public class ContentType
    {
        public static final int NONE    = 0;
        public static final int DOC     = 1;
        public static final int PPT     = 2;
        public static final int XLS     = 3;
        public static final int DOCX    = 4;
        public static final int PPTX    = 5;
        public static final int XLSX    = 6;
        public static final int PDF     = 7;
        public static final int TXT     = 8;
        public static final int HWP     = 9;
        public static final int IMG     = 10;
        public static final int ALL     = 11;
        
        public static final int PPS     = 12;
        public static final int PPSX    = 13;
        public static final int RTF     = 14;
        public static final int CSV     = 15;
        public static final int ODT     = 16;
        public static final int XLSM    = 17;
        public static final int PPTM    = 18;
        public static final int DOCM    = 19;
    };   

    /**
     * Values are spaced 0x100 apart: CM is 256, FM 512 and DM 768, so an offset below 0x100 added
     * to CM stays below FM. PO at 0x1000 (4096) lies well above all three.
     */
    public class BaseResult
    {
        public static final int CM = 0x100;
        public static final int FM = 0x200;
        public static final int DM = 0x300;
        public static final int PO = 0x1000;
    };
    
    /**
     * Holds the same four values as BaseResult, so a request code and a result code built from the
     * same base and offset are numerically equal.
     */
    public class BaseRequest
    {
        public static final int CM = 0x100;
        public static final int FM = 0x200;
        public static final int DM = 0x300;
        public static final int PO = 0x1000;
        
    };
    
    /**
     * Full action strings; a sender and a receiver only match when they compare the identical
     * string, so both should use these constants.
     */
    public class Action
    {
        public static final String ADD_ACCOUNT  = "com.privenex.polarisoffice7.ADD_ACCOUNT";
        public static final String CLOSE        = "com.privenex.polarisoffice7.CLOSE";
        public static final String DEACTIVE     = "com.privenex.polarisoffice7.DEACTIVE";
        
    };
    
    /**
     * Upper limits for four input fields, given as plain counts.
     */
    public class MaxLength
    {
        public static final int NICKNAME = 50;
        public static final int EMAIL    = 128;
        public static final int PASSWORD = 50;
        public static final int NAME     = 30;
    };    
    
    /**
     * Note that SAVE_AS is 1 here but 0 in ContentMode, so the two classes' values are not
     * interchangeable even where the names match.
     */
    public class TextSaveMode
    {
        public static final int SAVE    = 0;
        public static final int SAVE_AS = 1;
    };

    /**
     * Read together with the CONTENT_MODE extra key, while TextSaveMode pairs with TXT_SAVE_MODE.
     */
    public class ContentMode
    {
        public static final int SAVE_AS             = 0;
        public static final int SAVE_AS_NEW         = 1;
    }
	/**
	 * Command codes 0 to 4 plus -1, which sits outside that range as a separate marker;
	 * DM_CMD_KEYSTR is the string key these codes are stored under.
	 */
	public class InternalCmdType
	{
		public static final int DM_INTCMD_NONE      = 0;
		public static final int DM_INTCMD_NEWDOC    = 1;
		public static final int DM_INTCMD_TEMPLATE  = 2;
		public static final int DM_INTCMD_MANUAL	= 3;
		public static final int DM_INTCMD_AUTO_TEST	= 4;
		public static final int DM_INTCMD_NO_POLARIS= -1;
		public static final String DM_CMD_KEYSTR	= "INTCMD";
	};
    /**
     *
     * option wheel button
     *
     */
    public class common_wheelButton
    {
        /**
         * Bundle keys for passing a wheel selector's type, value, title resource and bounds.
         */
        public static final String DATA_TYPE = "key_data_type";
        public static final String VALUE = "key_value";
        public static final String WHEEL_TYPE = "key_wheel_type";
        public static final String TITLE_ID = "key_title_id";
        public static final String MIN = "key_min";
        public static final String MAX = "key_max";
    }

    /**
     * Keys for passing an input field's hint, type, values and texts; the values are spelled as
     * shown, so callers must use the constants rather than retype the literals.
     */
    public class common_inputKey {
        public static final String INPUT_FIELDHINT      = "key_input_filedhint";
        public static final String FILED_TYPE           = "key_filed_type";
        public static final String FILED_SET_VALUE      = "key_filed_set_value";
        public static final String FILED_GET_VALUE      = "key_filed_get_value";
        public static final String FILED_GET_LISTVALUE  = "key_filed_get_listvalue";
        public static final String DESCRIPTION_TEXT     = "key_description_text";
        public static final String TITLE_TEXT           = "key_title_text";
    }

    /**
     * Bundle keys for command type, file path, SDK interface id and viewer-mode flag.
     */
    public class bundle_key
    {
        public static final String CMD_TYPE             = "bundle_key_cmdtype";
        public static final String FILE_PATH            = "bundle_key_filename";
        public static final String SDK_INTERFACE_ID     = "bundle_key_Isdk_id";
        public static final String IS_VIEWER_MODE       = "bundle_key_isviewermode";
    }

    /**
     * Intent 데이터 전달용 Key
     *
     */
    public class ExtraKey
    {
        /**
         * A Bundle keeps one value per key, so two extras sharing a string would overwrite each
         * other. Most values use the key_ prefix, but this one, SEARCH_KEY, PRINT_ACCOUNT and
         * ZERO_BYTE_PPT_DOCUMENT do not, so the prefix alone does not prevent clashes.
         */
        public static final String FROM_KB_APP          = "kboffice";       // App to App
    	public static final String SAVE_BACK            = "key_save_back";
        public static final String SYNC_CURRENT_FILE    = "key_sync_current_file";
        public static final String OPEN_FILE            = "key_filename";
        public static final String OPEN_URI             = "key_fileURI";
        public static final String CURRENT_FILE         = "key_current_file";
        public static final String SEARCH_KEY           = "search-key";
        public static final String EXPORT_CURRENT_PAGE  = "key_export_current_page";        
        public static final String DOCUMENT_OPEN_INFO   = "key_doc_open_info";
        public static final String WRITE_ENCRYPTED_DOC  = "key_write_encrypted_doc";
        public static final String CONTENT_NAME			= "key_content_name";
        public static final String CONTENT_TYPE			= "key_content_type";
        /**
         * The stored literal differs in spelling from the constant name; sender and receiver only
         * match if both go through this constant.
         */
        public static final String INTERNAL_MODE		= "key_interanl_mode";

        public static final String SYNC_TARGET_ID       = "key_sync_target_id";
        public static final String SYNC_CONTENTSRC      = "key_contentsrc";
        public static final String SYNC_SAVEAS          = "key_saveas";
        public static final String SYNC_FILE_ID         = "key_sync_file_id";
        public static final String SYNC_FILE_PATH       = "key_sync_file_path";
        public static final String SYNC_STORAGE_ID      = "key_sync_storage_id";
        public static final String SYNC_UPDATETIME      = "key_sync_updatetime";
        public static final String SYNC_SIZE            = "key_sync_size";
        public static final String SYNC_SERVIER_TYPE    = "key_sync_service_type";
        public static final String PRINT_ACCOUNT		= "print_account";
        public static final String NEW_PPT_TEMPLATE		= "key_ppt_template";

        public static final String ENCRYPTED_DOC_OPEN_PASSWORD = "key_open_password";
        public static final String ENCRYPTED_DOC_WRITE_PASSWORD = "key_write_password";
        public static final String AUTO_SAVE_TEST = "key_auto_save_test";

        /**
         * This group of CURRENT_FILE_DOC_ keys carries document statistics, such as page, line,
         * character and word counts, between screens.
         */
        public static final String CURRENT_FILE_DOC_TYPE = "key_current_file_doc_type";
        public static final String CURRENT_FILE_DOC_PAGE = "key_current_file_doc_page";
        public static final String CURRENT_FILE_DOC_LINE = "key_current_file_doc_line";
        public static final String CURRENT_FILE_DOC_CHAR_SPACE = "key_current_file_doc_char_space";
        public static final String CURRENT_FILE_DOC_CHAR_NO_SPACE = "key_current_file_doc_char_no_space";
        public static final String CURRENT_FILE_DOC_SELECT_WORD = "key_current_file_doc_select_word";
        public static final String CURRENT_FILE_DOC_WORDS = "key_current_file_doc_words";
        public static final String CURRENT_FILE_DOC_SHORT = "key_current_file_doc_short";

        public static final String TEMPLATE_FILE = "key_template_file";
        public static final String NEW_FILE = "key_new_file";

        public static final String ENCRYPTED_DOC_AUTH_FAIL = "key_auth_fail";
        public static final String ZERO_BYTE_PPT_DOCUMENT = "zero_byte_ppt_document";
        public static final String NAVI_ACTION = "key_navi_action";

        public static final String OLE_DOCUMENT = "key_is_ole";
        public static final String SAVE_PENDRAW = "key_save_include_pendraw";

        public static final String OPEN_START_TIME = "key_open_start_time";

        public static final String TXT_SAVE_MODE = "key_save_mode";
        public static final String CONTENT_MODE = "key_content_mode";

        public static final String SAVE_MENU_TYPE = "key_save_menu";

        public static final String HOME_RECENT_FILE = "key_home_recent_file";

        public static final String PPS_FILE = "key_pps_file";
        public static final String PPS_FILE_PATH = "key_pps_file_path";
        public static final String VERSION_NO = "key_version";
    }



    /**
     * Indices 0 to 56 with no gaps; each is one more than the previous line, so the highest value
     * is 56 (DM_SPANISH_SA).
     */
    public class LocaleType
    {
    	public static final int DM_UK_ENGLISH			= 0;
    	public static final int DM_KOREAN				= 1;
    	public static final int DM_BULGARIAN			= 2;
    	public static final int DM_CROATIAN				= 3;
    	public static final int DM_CZECH				= 4;
    	public static final int DM_DANISH				= 5;
    	public static final int DM_DUTCH				= 6;
    	public static final int DM_FINNISH				= 7;
    	public static final int DM_FRENCH				= 8;
    	public static final int DM_GERMAN				= 9;
    	public static final int DM_GREEK				= 10;
    	public static final int DM_HUNGARIAN			= 11;
    	public static final int DM_ICELANDIC			= 12;
    	public static final int DM_ITALIAN				= 13;
    	public static final int DM_MACEDONIAN_FYROM		= 14;
    	public static final int DM_NORWEGIAN			= 15;
    	public static final int DM_POLISH				= 16;
    	public static final int DM_PORTUGUESE			= 17;
    	public static final int DM_ROMANIAN				= 18;
    	public static final int DM_SERBIAN				= 19;
    	public static final int DM_SLOVAK				= 20;
    	public static final int DM_SLOVENIAN			= 21;
    	public static final int DM_SPANISH				= 22;
    	public static final int DM_SWEDISH				= 23;
    	public static final int DM_TURKISH				= 24;
    	public static final int DM_RUSSIAN				= 25;
    	public static final int DM_ARABIC				= 26;
    	public static final int DM_HEBREW				= 27;
    	public static final int DM_S_CHINESE			= 28;
    	public static final int DM_T_CHINESE_TW			= 29;
    	public static final int DM_T_CHINESE_HK			= 30;
    	public static final int DM_BRAZILIAN_PORTUGUESE	= 31;
    	public static final int DM_SPANISH_MEXICO		= 32;
    	public static final int DM_CANADIAN_FRENCH		= 33;
    	public static final int DM_US_ENGLISH			= 34;
    	public static final int DM_DUTCH_BELGIUM		= 35;
    	public static final int DM_ENGLISH_AUSTRAILIA	= 36;
    	public static final int DM_ENGLISH_CANADA		= 37;
    	public static final int DM_ENGLISH_IRELAND		= 38;
    	public static final int DM_FRENCH_SWITZERLAND	= 39;
    	public static final int DM_FRENCH_BELGIUM		= 40;
    	public static final int DM_GERMAN_SWITZERLAND	= 41;
    	public static final int DM_ITALIAN_SWITZERLAND	= 42;
    	public static final int DM_RUSSIAN_ISRAEL		= 43;
    	public static final int DM_JAPANESE				= 44;
    	public static final int DM_KAZAKHSTAN			= 45;
    	public static final int DM_LITHUANIAN			= 46;
    	public static final int DM_LATVIAN				= 47;
    	public static final int DM_ESTONIAN				= 48;
    	public static final int DM_VIETNAMESE			= 49;
    	public static final int DM_HEBREW2				= 50;
    	public static final int DM_THAI					= 51;
    	public static final int DM_INDONESIA			= 52;
    	public static final int DM_MALAY				= 53;
    	public static final int DM_FARSI				= 54;
    	public static final int DM_UKRAINIAN			= 55;
    	public static final int DM_SPANISH_SA			= 56;
    };

    public class LocaleStr
    {
    	/**
    	 * Locale tags matched to LocaleType by name. The trailing numbers repeat the LocaleType
    	 * index where present, and some entries, such as DML_STR_INDONESIA_1, have no LocaleType
    	 * counterpart.
    	 */
    	public static final String DML_STR_UK_ENGLISH = "en";              //  0
    	public static final String DML_STR_ENGLISH_CANADA = "en_CA";
    	public static final String DML_STR_ENGLISH_AUSTRAILIA = "en_AU";
    	public static final String DML_STR_ENGLISH_IRELAND = "en_IE";
    	public static final String DML_STR_KOREAN = "ko";              //  1
    	public static final String DML_STR_BULGARIAN = "bg";     	     //  2
    	public static final String DML_STR_CROATIAN	= "hr";			 //  3
    	public static final String DML_STR_CZECH = "cs"; 				 //  4
    	public static final String DML_STR_DANISH = "da"; 				 //  5
    	public static final String DML_STR_DUTCH = "nl";      	     //  6
    	public static final String DML_STR_FINNISH= "fi"; 				 //  7
    	public static final String DML_STR_FRENCH = "fr";         	     //  8
    	public static final String DML_STR_GERMAN = "de"; 				 //  9
    	public static final String DML_STR_GREEK = "el_GR"; 				 //  10
    	public static final String DML_STR_HUNGARIAN = "hu"; 			 //  11
    	public static final String DML_STR_ICELANDIC = "is"; 		     //  12
    	public static final String DML_STR_ITALIAN = "it"; 				 //  13
    	public static final String DML_STR_MACEDONIAN_FYROM = "mk";		 //  14
    	public static final String DML_STR_NORWEGIAN = "no"; 			 //  15
    	public static final String DML_STR_POLISH = "pl"; 			 //  16
    	public static final String DML_STR_PORTUGUESE = "pt";		     //  17
    	public static final String DML_STR_ROMANIAN = "ro";  	     //  18
    	public static final String DML_STR_SERBIAN = "sr"; 			 //  19
    	public static final String DML_STR_SLOVAK = "sk";             	 //  20
    	public static final String DML_STR_SLOVENIAN = "sl";             //  21
    	public static final String DML_STR_SPANISH = "es";             	 //  22
    	public static final String DML_STR_SWEDISH = "sv";             	 //  23
    	public static final String DML_STR_TURKISH = "tr";             	 //  24
    	public static final String DML_STR_RUSSIAN = "ru";         	     //  25
    	public static final String DML_STR_ARABIC = "ar";                //  26
    	/**
    	 * Java's Locale has long reported Hebrew with the legacy code "iw" and Indonesian with
    	 * "in"; the newer forms "he" and "id" are kept too, so a match works with either spelling.
    	 */
    	public static final String DML_STR_HEBREW = "iw";                //  27
    	public static final String DML_STR_S_CHINESE = "zh_CN";          //  28
    	public static final String DML_STR_T_CHINESE_TW = "zh_TW";       //  29
    	public static final String DML_STR_T_CHINESE_HK = "zh_HK";       //  30
    	public static final String DML_STR_BRAZILIAN_PORTUGUESE = "pt_BR";       //  31
    	public static final String DML_STR_SPANISH_MEXICO = "es_MX";     //  32
    	public static final String DML_STR_SPANISH_SA = "es_SA";                                //  56
    	/**
    	 * Unlike most entries, this one and the French Switzerland and French Belgium entries are
    	 * two uppercase letters with no lowercase part, so a comparison against a full tag will
    	 * not match them.
    	 */
    	public static final String DML_STR_CANADIAN_FRENCH = "CA";
    	public static final String DML_STR_US_ENGLISH = "en_US";         //  34
    	public static final String DML_STR_DUTCH_BELGIUM = "nl_BE";
    	public static final String DML_STR_FRENCH_SWITZERLAND = "CH";
    	public static final String DML_STR_FRENCH_BELGIUM = "BE";
    	public static final String DML_STR_GERMAN_SWITZERLAND = "de_CH";
    	public static final String DML_STR_ITALIAN_SWITZERLAND = "it_CH";
    	public static final String DML_STR_RUSSIAN_ISRAEL = "ru_IL";
    	public static final String DML_STR_JAPANESE = "ja";              //  44
    	public static final String DML_STR_KAZAKHSTAN = "kk";
    	public static final String DML_STR_LITHUANIAN = "lt";
    	public static final String DML_STR_LATVIAN = "lv";
    	public static final String DML_STR_ESTONIAN = "et";
    	public static final String DML_STR_VIETNAMESE = "vi";
    	public static final String DML_STR_HEBREW2 = "he";               //  50
    	public static final String DML_STR_THAI = "th";                  //  51
    	public static final String DML_STR_INDONESIA  = "in";            //  52
    	public static final String DML_STR_INDONESIA_1  = "id";
    	public static final String DML_STR_MALAY = "ms";
    	public static final String DML_STR_FARSI = "fa";                 //  54
    	public static final String DML_STR_UKRAINIAN = "uk";
    };


    /**
     * Compile-time constant booleans, so the compiler can drop any branch that tests them.
     */
    public class ConfigEnv
    {
    	public static final boolean	DM_DEF_LOCALE_UKENG		= true;
    	public static final boolean DM_LOCALE_GLOVAL		= true;
    };

    public class ConfigString
    {
        public static final String SO_LIB_OFFICE            = "polarisoffice8";
    	public static final String SO_LIB_CRYPTO			= "crypto";
    }

	/**
	 * Builds every working folder from OFFICE_ROOT_PATH, ExternalPath or SDK user settings. Each
	 * getter reads FeatureConfig first, and when a flag is set it reads InterfaceManager's SDK
	 * interface, which must already be available at that point.
	 */
	public static class OfficeDefaultPath
	{
	    /**
	     * Computed once, by getOfficeRootPath, when this class is first initialized, so
	     * InternalPath and any SDK root setting must be ready before the first use of
	     * OfficeDefaultPath. The field is not final and can be reassigned later.
	     */
	    public static String OFFICE_ROOT_PATH = getOfficeRootPath();

		/**
		 * Final, so it is concatenated once from the initial OFFICE_ROOT_PATH and does not follow
		 * later reassignments; a null root at that moment yields the text "null.temp_web/".
		 */
		@Deprecated
		public static final String CLOUD_TEMP_PATH     = OFFICE_ROOT_PATH + ".temp_web/";
            
	    /**
	     * When FeatureConfig reports a configured save root, the SDK user value is returned with a
	     * trailing slash ensured; otherwise the result is whatever getBrowserRootPath produces,
	     * including its own fallbacks.
	     */
	    public static String getSaveRootPath()
	    {
	        if( FeatureConfig.hasSaveRootFolderPath() )
            {
                String strUserSaveRootFolderPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath;

                // Ensures exactly one trailing separator is present, for example "/sdcard/Docs"
                // becomes "/sdcard/Docs/" while "/sdcard/Docs/" stays unchanged. A null configured
                // value would throw NullPointerException here.
                if( !strUserSaveRootFolderPath.endsWith( "/" ) )
                    strUserSaveRootFolderPath += "/";

                return strUserSaveRootFolderPath;
            }
	        else
	            return getBrowserRootPath();
	    }
	    
	    /**
	     * Checked in order: the FeatureConfig device check returns a fixed absolute path, then a
	     * configured browser root has a slash ensured, and otherwise ExternalPath is joined
	     * directly to Environment.DIRECTORY_DOCUMENTS. With ExternalPath "/storage/x/" that last
	     * case gives "/storage/x/Documents/", so ExternalPath must already end in a separator.
	     */
	    public static String getBrowserRootPath()
	    {
            if( FeatureConfig.isBlackBerry() )
                return "/PolarisOfficeDocument/";

	        if( FeatureConfig.hasBrowserRootPath() )
            {
                String strUserBrowserRootPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootPath;

                if( !strUserBrowserRootPath.endsWith( "/" ) )
                    strUserBrowserRootPath += "/";

                return strUserBrowserRootPath;
            }
	        else
	            return ExternalPath + Environment.DIRECTORY_DOCUMENTS + "/";
	    }
	    
	    /**
	     * Appends the folder name with no trailing slash, so the result is only a proper path when
	     * OFFICE_ROOT_PATH ends in a separator; the same holds for the bookmark, clipboard, temp
	     * and print defaults.
	     */
	    public static String getRecoveryPath()
	    {
	        return OFFICE_ROOT_PATH + "recovery";
	    }
	    
	    public static String getBookmarkPath()
	    {
	        return OFFICE_ROOT_PATH + "bookmark";
	    }
	    
	    /**
	     * A configured clipboard path is returned as given, with no trailing slash added, unlike
	     * the root getters.
	     */
	    public static String getClipboardPath()
        {
            if( FeatureConfig.hasClipboardPath() )
                return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserClipboardPath;

            return OFFICE_ROOT_PATH + "clipboard";
        }
	    
	    /**
	     * getTempPath and getUITempPath give two sibling folders under the same root,
	     * "temp_engine" and "temp_ui".
	     */
	    public static String getTempPath()
        {
            return OFFICE_ROOT_PATH + "temp_engine";
        }
	    
	    public static String getUITempPath()
        {
            return OFFICE_ROOT_PATH + "temp_ui";
        }
	    
	    /**
	     * As with the clipboard path, a configured thumbnail folder is returned unchanged, with no
	     * slash normalization.
	     */
	    public static String getThumbnailRootPath()
        {
            if( FeatureConfig.hasThumbnailFolderPath() )
                return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserThumbnailFolderPath;
            
            return OFFICE_ROOT_PATH + "thumbnail";
        }
	    
	    public static String getExtraFontsFolderName()
        {
            return "fonts";
        }
	    
	    /**
	     * Reads ExternalPath at call time and appends "fonts" directly, so ExternalPath needs a
	     * trailing separator; if it is still null the result begins with the text "null".
	     */
	    public static String getExtraFontsPath()
	    {
	        return ExternalPath + getExtraFontsFolderName();
	    }
	    
	    /**
	     * Only tests whether FeatureConfig.getPrintPath() is non-null, then returns the separate
	     * print path from the SDK user configuration, not the value it tested.
	     */
	    public static String getPrintPath()
        {
           if( FeatureConfig.getPrintPath() != null )
                return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserPrintPath;
            
            return OFFICE_ROOT_PATH + "print";
        }

        /**
         * Returns the current ProviderPath at call time, so it reflects later assignments and is
         * null until one is made.
         */
        public static String getProviderPath() { return ProviderPath; }
	    
	    /**
	     * Checked in order: the device check returns a fixed path, then a configured office root
	     * has a trailing slash ensured, and otherwise InternalPath is used. Its result is stored
	     * once in OFFICE_ROOT_PATH.
	     */
	    private static String getOfficeRootPath()
	    {
            if( FeatureConfig.isBlackBerry() )
            return "/.PolarisOffice/";
            
	        if( FeatureConfig.hasOfficeRootPath() )
	        {
	            String strUserOfficeRootPath = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserOfficeRootPath;
	            
	            if( !strUserOfficeRootPath.endsWith( "/" ) )
                    strUserOfficeRootPath += "/";
	            
                return strUserOfficeRootPath;
	        }
	        
	        // Returned unchanged, with no slash added, so for the derived folders to resolve
	        // correctly InternalPath must already end in a separator; for example
	        // "/data/app/files/" leads to "/data/app/files/recovery".
	        return InternalPath;
	    }
	};
};
