/*
 * Gathers static configuration values for the app, grouped into nested classes by return type:
 * strings, integer limits, and boolean or mode switches. Most switches return a fixed value or
 * defer to B2BConfig, so the build's company setting decides them. A few read live state instead:
 * the document engine's protect status, a stored runtime preference, or static fields callers may
 * set. The outer class adds extension lookups for extra MIME types and extra supported document
 * formats.
 */
package com.privenex.define;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

import java.util.Locale;

public abstract class CMModelDefine {

	public static final String PACKAGE_NAME = "com.privenex.polarisoffice7";

	public static class S {
		public static String DEFAULT_CHAR_SET() {
			return "UTF-8";
		}
	}

	public static class I {
		public static int DIALOG_THEME() {
			return 4;
		}

		public static int MAX_RECENT_COUNT() {
			return 20;
		}
		
		public static int MAX_FILE_LENGTH() {
			return 60;
		}
	}

	public static class B {

		/**
		 * Mutable switch that USE_FRAGMENT reads only for the DEFAULT and DEFAULT_SDK companies.
		 */
		public static boolean UseFragment;

		public static boolean USE_FRAGMENT() {

			boolean isFragment = true;

			// AIRWATCH_OFFICE and DELL always get fragments; every company without its own case
			// gets false.
			switch (B2BConfig.COMPANY) {
			case DEFAULT:
			case DEFAULT_SDK:
				isFragment = B.UseFragment;
				break;

            case AIRWATCH_OFFICE:
            case DELL:
                isFragment = true;
                break;

            default:
                isFragment = false;
                break;
			}

			return isFragment;
		}

		public static boolean USE_Gallery() {
			return B2BConfig.useGallery();
		}

		public static boolean USE_Camera() {
			return B2BConfig.useCamera();
		}

		public static boolean USE_Media() {
			return B2BConfig.useMedia();
		}

		/**
		 * HWP and ODT modes share numeric values (0 is both none and ODT view), so compare each
		 * mode only with its own constants.
		 */
		public static final int HWP_SUPPORT_NONE = 0;
		public static final int HWP_VIEW_SUPPORT = 1;
		public static final int HWP_EDIT_SUPPORT = 2;
		public static final int ODT_VIEW_SUPPORT = 0;
		public static final int ODT_EDIT_SUPPORT = 1;

		public static int HWP_SUPPORT_MODE() {
			return B2BConfig.USE_HWP_Support();
		}

		public static int ODT_SUPPORT_MODE() {
			return B2BConfig.USE_ODT_Support();
		}

		public static boolean USE_FILE_MANAGER_CLOUD() {
			// USE_FILE_MANAGER is always true here, so the result depends only on the cloud-folder
			// config.
			return (USE_FILE_MANAGER() && B2BConfig.USE_CloudFolder());
		}

		public static boolean HIDE_INDICATOR_BAR() {
			
			boolean isIndicatorBar = false;

			return isIndicatorBar;
		}

		public static boolean SHOW_USE_NETWORK_POPUP() {

               return true;

		}

		public static boolean SHOW_RESUME_KEYPAD() {
			return false;
		}

		public static boolean SHOW_LAND_INDICATOR() {
			return true;
		}

		public static boolean USE_AUTO_SAVE_TEST() {

			return true;

		}

		public static boolean USE_CHECK_MEMORYLEAK() {

                      return true;
		}

		public static boolean USE_CHECK_MULTI_INSTANCE() {

			return false;
		}

		public static boolean USE_TEXTMARK_REVERSE() {

			return false;
		}

		public static boolean USE_HYPERLINK() {

			return true;
		}

		public static boolean USE_SPELL_CHECK() {

			return true;
		}

		public static boolean USE_SLIDE_ANIMATION() {

			return true;
		}

		public static boolean USE_CUSTOM_DIALOG() {

			return true;
		}

		public static boolean USE_ANDROID_KEYPAD() {
			return false;
		}
		
		public static boolean USE_TAB_VIEW_LIST() {
			return true;
		}
		
		public static boolean USE_SLIDE_MASTER() {
			return true;
		}
		
		public static boolean USE_SPL() {
			return true;
		}
				
		public static boolean USE_FUNCTION_POPUP() {
			return true;
		}
		
		public static boolean USE_ANIMATION_COMPONENT() {
			return true;
		}
		
		public static boolean USE_EDITOR_FOR_ENCRYPTED_DOC( String fileExt ) {
			// Short-circuit order means the engine protect status is queried only for non-binary
			// extensions.
			return !isBinaryDoc(fileExt) && !isProtectedDoc() && B2BConfig.USE_EditPassWordDoc();
		}
		
		public static boolean USE_SHEET_FOUR_LINE_EDIT() {
			return true;
		}

		// Printing is only offered on Android 4.4 (KitKat) and above
		public static boolean USE_GOOGLE_PRINT() {

			if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.KITKAT)
				return true;
			else
				return false;
		}

		public static boolean USE_PRINT(){
			// Printing needs both the config switch and the API level check below.
			return B2BConfig.usePrint() && USE_GOOGLE_PRINT();
		}

		public static boolean USE_FILE_MANAGER() {
			return true;
		}
		
		/**
		 * Static toggle set by callers; thumbnails include annotations only while it is true.
		 */
		public static boolean mIsAnnotationShow = false;
		public static boolean USE_THUMBNAIL_WITH_ANNOTATION() {
			return (mIsAnnotationShow);
		}
		
		public static boolean BLOCK_RUN_HYPERLINK() {
			return !B2BConfig.useHyperlink();
		}
		
		// Preference 136 holds the inch-unit setting; defaults to true for US locale
		public static boolean USE_INCH_UNIT(Context ctx) {
			// Compares country codes only, so en_US and es_US both default to inch units, while
			// en_GB does not.
			boolean isInchUnit = ctx.getResources().getConfiguration().locale.getCountry().equals(Locale.US.getCountry());
			
			// In library mode, except for JISU, the SDK user setting overwrites the stored
			// preference on every call, so the locale default below applies only when nothing is
			// stored.
			if (B2BConfig.isLibraryMode && B2BConfig.COMPANY != B2BConfig.COMPANY_LIST.JISU) {
			    RuntimeConfig.getInstance().setBooleanPreference(ctx, 136, InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit);
            }
			
            return RuntimeConfig.getInstance().getBooleanPreference(ctx, 136, isInchUnit);
		}
		
		public static boolean HAS_EDITOR() {
		    return !B2BConfig.isViewerApp();
		}

        public static boolean isBinaryDoc(String supportFormat)
        {
            // Matching is case-sensitive, so "DOC" is not treated as binary; a null extension
            // gives false.
            if( TextUtils.equals( supportFormat, "doc" )  || TextUtils.equals( supportFormat, "xls" )  || TextUtils.equals( supportFormat, "ppt" )  )
                return true;

            return false;
        }
        
        public static boolean isProtectedDoc()
        {
            int status = EvInterface.getInterface().IGetBWPProtectStatusInfo();
            
            // Either bit marks the document as protected: status 0x24 or 0x04 returns true, 0x10
            // returns false.
            if( ( status & 4 ) == 4)
                return true;
            if( ( status & 0x20 ) == 0x20)
                return true;
            
            return false;
        }
        
	}

	public static Uri getDocumentURI() {
	    // Content URI for the MediaStore files table on the external volume.
	    return MediaStore.Files.getContentUri("external");
	}

	public static String getExtraMimeType(String ext) {

		String[] exts = { "mp2", "aac", "mkv", "flv", "snb", "3gp" };
		String[] mime = { "audio/mpeg", "audio/x-aac", "video/mkv", "video/flv", "application/snb", "video/3gp" };
		// The arrays are parallel by index, so "MKV" maps to "video/mkv"; taking the shorter
		// length keeps lookups in bounds; unmatched extensions give null.
		int len = exts.length < mime.length ? exts.length : mime.length;
		for (int i = 0; i < len; ++i) {
			if (ext.equalsIgnoreCase(exts[i]))
				return mime[i];
		}
		return null;
	}
		
	public static boolean isSupportDocument(String ext) {
		// Matched case-insensitively; these are only the extra formats this check covers.
		String[] supportFormat = { "dot", "dotx", "xlt", "xltx", "pot", "potx", "pps", "ppsx", "csv" , "rtf" , "asc" ,"xlsm" ,"pptm" ,"docm"};
		for( int i = 0; i < supportFormat.length; i++ )
			if( ext.equalsIgnoreCase(supportFormat[i]) )
				return true;
		
		// "hwp" counts as supported only when the configured HWP mode is view or edit.
		if(B2BConfig.USE_HWP_Support() > B.HWP_SUPPORT_NONE && ext.equalsIgnoreCase("hwp")) {
			return true;
		}
		
		return false;
	}
	
	public static int getSymbolMark() {
		// Returns 0 when the CR mark option is enabled, otherwise 8.
		return B2BConfig.USE_CRMark() ? 0 : 8;
	}

}
