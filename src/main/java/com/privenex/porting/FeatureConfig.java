/*
 * Answers the office app's feature questions. Each public static method returns a switch, a path
 * or whether a callback is present, drawn from three sources: the company fixed at build time in
 * company, the host SDK's user configuration and callback objects reached through
 * InterfaceManager, and values stored by AppPreferences. Company-based answers are switch
 * statements on company, and their default branch covers every constant not listed. For the builds
 * isBlackBerry matches, several answers come from LegacyHelper's numbered checks instead of the
 * host configuration. Class initialisation fixes company, MODE and edition in that textual order,
 * while enabled and externalSecurityState are shared mutable state. getDocumentAuthor and
 * usesInchUnit may overwrite a stored preference with the host's value.
 */
package com.privenex.porting;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.config.Flags;
import app.config.StoragePaths;
import app.prefs.AppPreferences;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.sdk.INotification;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserResponse;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SClipData;
import com.privenex.util.Utils;

import java.util.Locale;
import java.util.Objects;

/**
 * Feature switches derived from the target company of the build and the SDK user configuration.
 */
public class FeatureConfig extends LegacyHelper {

	/**
	 * The three modes getDocumentMode can return. NONE is the result for any company that neither
	 * isDefaultOrTrial nor isViewerCompany matches.
	 */
	public enum DocumentMode {
		NONE,
		VIEWER,
		EDITOR;
	}

    /**
     * A process-wide switch read by several answers. While it is true they follow the host
     * configuration. Once set to false, isPrintEnabled, useViewModeDrawing and useTts fall back to
     * true, useMacro and useDeleteClipboardData fall back to false, and getOpenMode and
     * usesInchUnit take their other branch.
     */
    public static boolean enabled = true;
	/**
	 * Fixed for the whole process at class initialisation. MODE, edition and every company switch
	 * below read it, so it must stay declared above MODE for getCompanyBuildFlag to see it already
	 * assigned.
	 */
	public static final Company company = BuildConfig.TARGET_COMPANY;


	/**
	 * The private form of the build's view mode, computed once into MODE. isViewerMode and the
	 * methods built on it read only this value, never the host configuration.
	 */
	private static enum ViewMode
	{
		EDITOR,
		VIEWER
	}

	/**
	 * The set of build targets that company can hold. END_OF_LIST appears in no case label here,
	 * so a build set to it takes each switch's default branch: for example false from isBlackBerry
	 * and true from isNotRestrictedCompany.
	 */
	public enum Company {
		DEFAULT,
		DEFAULT_SDK,
		POLARIS_Office_TRIAL,
		ACRONIS,
		ACOSTA,
		AIRWATCH_OFFICE,
		BLACKBERRY_EDITOR,
		BLACKBERRY_VIEWER,
		CHECKPOINT,
		CITRIX,
		CITRIX_SDK,
		DELL,
		DOORAY,
		E_JAN,
		EBF,
		FASOO,
		FUJI,
		GIGATRUST,
		GOLDMANSACHS,
		IBM,
		IBM_MAAS360_OFFICE,
		IONIC_OFFICE,
		JISU,
		KB_VIEWER,
		MARKANY,
		MOBILEIRON,
		MOBILEIRON_DT,
		MOBILEIRON_SDK,
		MOBILITYLAB_OFFICE,
		NTT,
		SOFTCAMP,
		SOPHOS,
		SYNCPLICITY,
		VERADOCS,
		VIRTUALSOLUTION,
		END_OF_LIST;
	}

	/**
	 * The result of getOpenMode. NONE is never returned there: the method starts at VIEWER and can
	 * only move to EDITOR.
	 */
	public enum OpenMode {
		NONE,
		VIEWER,
		EDITOR;
	}

	/**
	 * Static initialisers run in textual order, so this runs after company is assigned. If it were
	 * moved above company, the method would read null, match neither constant and settle on
	 * EDITOR.
	 */
	private static final ViewMode MODE = getCompanyBuildFlag();
	private static ViewMode getCompanyBuildFlag()
	{
		Company executeWay 	= FeatureConfig.company;
		ViewMode company	= ViewMode.EDITOR;
		// Only the two viewer constants tested here give VIEWER; every other company, including
		// DEFAULT, gives EDITOR.
		if(executeWay == Company.BLACKBERRY_VIEWER || executeWay == Company.KB_VIEWER)
			company	= ViewMode.VIEWER;

		return company;
	}


	/**
	 * Reads the stored backup switch. It is false when the preference has never been written.
	 */
	public static boolean isBackupEnabled(Context context) {
		String optionKey = "key_setting_backup";
		return AppPreferences.getInstance().getBoolean3(context, optionKey, false);
	}

	/**
	 * Three company constants force recovery off and ignore the stored preference. Every other
	 * company reads it, and an unset preference means recovery is on.
	 */
	public static boolean isRecoveryEnabled(Context context) {
		switch (company) {
			case DOORAY:
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return false;
			default:
				return AppPreferences.getInstance().getBoolean3(context, "key_setting_recovery", true);
		}
	}

	public static boolean isSmartGuideEnabled(Context context) {
		return AppPreferences.getInstance().getBoolean3(context, "key_slide_smart_guide", true);
	}

	public static boolean isRulerShown(Context context) {
		return AppPreferences.getInstance().getBoolean3(context, "key_word_show_ruler", false);
	}

	/**
	 * The default folder is fetched from StoragePaths on every call, but it applies only when no
	 * startup folder has been stored.
	 */
	public static String getStartupFolder(Context context) {
		String DEFAULT_STARTUP_FOLDER = StoragePaths.FolderPaths.getDocumentPath();
		return AppPreferences.getInstance().getString4(context, "key_setting_startup_folder", DEFAULT_STARTUP_FOLDER);
	}

	public static boolean isPhone(Context context) {
		return !Utils.isTablet(context);
	}

	/**
	 * Resolves the author name by letting the host's configured author override the stored
	 * preference. A null context skips the preferences entirely, and a null or empty host author
	 * then gives "".
	 */
	public static String getDocumentAuthor(Context context) {
		String development_default_author = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strDocumentAuthor;

		String default_author;
		if( context == null ) {
			return TextUtils.isEmpty(development_default_author) ? "" : development_default_author;
		} else {
			// A null host author falls back to the app's string resource. An empty but non-null
			// host author is kept as it is.
			default_author = development_default_author==null? context.getString(R.string.app_default_author) : development_default_author;
		}

		String saved_author = AppPreferences.getInstance().getString4(context, "key_setting_user_name", default_author);

		// When the stored name differs from the default, the host value wins if the host set one.
		// Example: host author "A", stored "B": the preference is rewritten to "A" and "A" is
		// returned. With no host author and a stored "B", "B" is returned.
		if(!default_author.equals(saved_author)) {
			// The host field is read again here instead of reusing the local variable. The outcome
			// is the same because default_author equals it whenever it is non-null.
			if (InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strDocumentAuthor != null)
				AppPreferences.getInstance().putString(context, "key_setting_user_name", default_author);
			else
				default_author = saved_author;
		}
		return default_author;
	}

	public static boolean isGoogleVoiceDisabled() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bDisableGoogleVoice;
	}

	/**
	 * True for four constants only, DEFAULT among them; DEFAULT_SDK is not one of them and returns
	 * false.
	 */
	public static boolean isSpecialCompany() {
		switch(company) {
			case DEFAULT :
			case CITRIX:
			case KB_VIEWER:
			case MOBILEIRON:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchBuild() {
		switch(company) {
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}


	public static boolean isNtt() {
		switch(company) {
			case NTT:
				return true;
			default :
				return false;
		}
	}

	public static boolean isSoftCamp() {
		switch(company) {
			case SOFTCAMP:
				return true;
			default :
				return false;
		}
	}

	public static boolean isFasooBuild() {
		switch(company) {
			case FASOO:
				return true;
			default :
				return false;
		}
	}

	@Deprecated
	public static boolean isSyncplicityOnly() {
		switch(company) {
			case SYNCPLICITY:
				return true;
			default :
				return false;
		}
	}

	@Deprecated
	public static boolean isKbViewer() {
		switch (company) {
			case KB_VIEWER:
				return true;
			default :
				return false;
		}
	}

	public static boolean isMobileIron() {
		switch (company) {
			case MOBILEIRON:
				return true;
			default :
				return false;
		}
	}

	/**
	 * The builds isBlackBerry matches answer from a LegacyHelper type check. Every other company
	 * uses the host's bUseGallery flag.
	 */
	public static boolean useGallery() {
		switch (company) {
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return LegacyHelper.isValidType( 51 );
			default :
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseGallery;
		}
	}

	/**
	 * The match is exact and case-sensitive: "doc" matches, "DOC" and "docx" do not.
	 * TextUtils.equals returns false for a null ext.
	 */
	public static boolean isLegacyOfficeExtension(String ext) {
		return TextUtils.equals(ext, "doc") ? true : TextUtils.equals(ext, "xls") ? true : TextUtils.equals(ext, "ppt");
	}

	/**
	 * Matches ext against the listed extensions, ignoring case, so "DOTX" is convertible. ext must
	 * not be null, because equalsIgnoreCase is called on it.
	 */
	public static boolean isConvertibleExtension(String ext) {
		String[] types = { "dot", "dotx", "xlt", "xltx", "pot", "potx", "pps", "ppsx", "csv", "rtf", "asc", "xlsm", "pptm", "docm"};

		// The first match returns at once. If none matches, the HWP rule below decides.
		for(String legacyExt : types) {
			if(ext.equalsIgnoreCase(legacyExt))
				return true;
		}

		// HWP is convertible only when the build has a document mode
		return (getDocumentMode() != DocumentMode.NONE && ext.equalsIgnoreCase("hwp"));
	}

	/**
	 * The ext argument reaches only the legacy-extension check. The other two conditions are
	 * global: the engine's protect status and the host's password-document switch. The engine is
	 * queried only when ext is not "doc", "xls" or "ppt".
	 */
	public static boolean isEditableExtension(String ext) {
		return !isLegacyOfficeExtension(ext) && !isBwpProtected() && useEditPasswordDoc();
	}

	/**
	 * Tests two bits of the engine's protect status word. Example: a status of 0x24 has bit 0x4
	 * set and gives true; 0x10 has neither bit and gives false.
	 */
	private static boolean isBwpProtected() {
		// requireNonNull throws NullPointerException when EvInterface.getInterface() returns null,
		// so callers need the engine interface available.
		int IEncryptInfo =  Objects.requireNonNull(EvInterface.getInterface()).IGetBWPProtectStatusInfo();

		// Either bit alone is enough. This first test returns early, so 0x20 is checked only when
		// 0x4 is clear.
		if( (IEncryptInfo & 0x4) == 0x4)
			return true;

		return (IEncryptInfo & 0x20) == 0x20;
	}

	/**
	 * DEFAULT and the trial constant are also matched by isViewerCompany. The EDITOR test
	 * therefore has to come first, so only the two remaining viewer constants end up as VIEWER.
	 */
	public static DocumentMode getDocumentMode() {
		DocumentMode fileExt = DocumentMode.NONE;

		// Example: for DEFAULT the first test passes and gives EDITOR. For a company that neither
		// helper matches, the result stays NONE.
		if (isDefaultOrTrial())
			fileExt = DocumentMode.EDITOR;
		else if(isViewerCompany())
			fileExt = DocumentMode.VIEWER;

		return fileExt;
	}

	public static String getScreenCapturePath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserScreenCapturePath;
	}

	public static String getFileProviderPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserFileProviderPath;
	}

	public static String getPrintPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserPrintPath;
	}

	/**
	 * The null check short-circuits, so getCustomActivity is called only when the host registered
	 * a custom-activity provider. The three methods below follow the same pattern for their own
	 * activity type.
	 */
	public static boolean hasPdfExportActivity() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT) != null;
	}

	public static boolean hasSaveActivity() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVE) != null;
	}

	public static boolean hasSaveAsActivity() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS) != null;
	}

	public static boolean hasBackActivity() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.BACK) != null;
	}

	public static boolean hasOfficeResume() {
		return InterfaceManager.getInstance().getSdkInterface().mIOfficeResume != null;
	}

	public static boolean hasLicenseKey() {
		return !TextUtils.isEmpty(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey);
	}

	public static boolean hasSaveRootFolderPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath != null;
	}

	public static boolean hasThumbnailFolderPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserThumbnailFolderPath != null;
	}

	public static boolean hasBrowserRootPath() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootPath != null;
	}

	public static boolean hasOfficeRootPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserOfficeRootPath != null;
	}

	public static boolean hasClipboardPath() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserClipboardPath != null;
	}

	public static boolean hasLogger() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserLogger != null;
	}

	/**
	 * Only one company constant can report a custom service. For every other build it is false
	 * even when the host supplied the object.
	 */
	public static boolean hasCustomService() {
		switch (company) {
			case IBM_MAAS360_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mICustomService != null;
			default :
				return false;
		}
	}

	public static boolean hasCustomDialog() {
		switch (company) {
			case IBM_MAAS360_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mIUserCustomDialog != null;
			default :
				return false;
		}
	}

	public static boolean hasCustomMenu() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu != null;
	}

	public static boolean hasCustomValue() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserCustomValue != null;
	}

	public static boolean hasProgressCallback() {
		return InterfaceManager.getInstance().getSdkInterface().mIProgressCallback != null;
	}


	public static boolean hasStoreData() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserStoreData != null;
	}


	public static boolean hasSecureClipboard() {
		return InterfaceManager.getInstance().getSdkInterface().mISecureClipboard != null;
	}

	public static boolean hasSecureFile() {
		return InterfaceManager.getInstance().getSdkInterface().mISecureFile != null;
	}

	public static boolean hasAirwatchSecureCallback() {
		// Both the company and a non-null callback are required. For any other build the callback
		// field is never read.
		return company== Company.AIRWATCH_OFFICE && InterfaceManager.getInstance().getSdkInterface().mISecureCallBack != null;
	}

	public static boolean hasHyperLinkCallback() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink != null;
	}

	public static boolean hasLoadFailCallback() {
		return InterfaceManager.getInstance().getSdkInterface().mILoadFail != null;
	}

	public static boolean hasSendDocumentCallback() {
		switch(company) {
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mISendDocument != null;
			default :
				return false;
		}
	}

	public static boolean hasNotificationCallback() {
		return InterfaceManager.getInstance().getSdkInterface().mINotification != null;
	}

	public static boolean hasSaveCallBack() {
		return InterfaceManager.getInstance().getSdkInterface().mISaveCallBack != null;
	}

	public static boolean hasCustomOnlineStrings() {
		return true;
	}

	public static boolean hasCopyPaste() {
		switch(company) {
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mICopyPaste != null;
			default :
				return false;
		}
	}

	/**
	 * The host's response object is consulted only for its one company constant. The null check
	 * comes first, so getUserResponse is never called on a missing object.
	 */
	public static boolean isOnlySaveInClose() {
		switch(company) {
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mIUserResponse != null && InterfaceManager.getInstance().getSdkInterface().mIUserResponse.getUserResponse( IUserResponse.RESPONSE_TYPE.ONLY_SAVE_IN_CLOSE );
			default :
				return false;
		}
	}

	public static String getSecondaryStringValue() {
		return LegacyHelper.getLegacyName(59);
	}

	public static String getStringValue() {
		return LegacyHelper.getLegacyName(58);
	}

	public static int getIntSetting(Context context) {
		return LegacyHelper.getLegacyValue(63, context);
	}

	/**
	 * Wraps the pair in a two-element array, first then second, before handing it to LegacyHelper.
	 * notifyStringPair and releaseOpenedFile come through here.
	 */
	public static void setStringValues(String first, String second) {
		LegacyHelper.applyLegacy(57, new String[]{first, second});
	}

	public static void setSaveSupported(boolean supported) {
		LegacyHelper.applyLegacy(56, Boolean.valueOf(supported));
	}

	public static void clearLegacyFlag() {
		LegacyHelper.applyLegacy(55, Boolean.FALSE);
	}

	public static void applyLegacySetting(Context context) {
		LegacyHelper.setLegacy(60, context);
	}

	/**
	 * A missing preference defaults to "viewer" and so gives true. Any other stored string gives
	 * false.
	 */
	public static boolean isViewerSetting(Context context) {
		String optionKey = "key_setting_view_mode";
		String mode = AppPreferences.getInstance().getString4(context, optionKey, "viewer");
		return "viewer".equals(mode);
	}

	public static boolean isUseExtraFontFirst() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bExtraFontOrderFirst;
	}

	public static boolean isAirwatchOrGoldman() {
		switch(company){
			case AIRWATCH_OFFICE:
			case GOLDMANSACHS:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchVersion() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchDevice() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}


	public static boolean isAirwatchCompany() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchProduct() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchPlatform() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchSuite() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}

	public static boolean isAirwatchOffice() {
		switch(company){
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}

	public static boolean isViewerMode() {
		return MODE == ViewMode.VIEWER;
	}

	public static boolean isDesMode() {
		return false;
	}

	/**
	 * Inches need a device whose first locale's country is the US, and the unit the host chooses.
	 * Example: a US device with bUseInchUnit true and a stored "centimeter" has its preference
	 * rewritten to "inch" and returns true while enabled is true.
	 */
	public static boolean usesInchUnit(Context context) {
		// An empty locale list returns false before get(0), which avoids indexing an empty list.
		if(context.getResources().getConfiguration().getLocales().isEmpty()){
			return false;
		} else if( !context.getResources().getConfiguration().getLocales().get(0).getCountry().equals(Locale.US.getCountry()) ) {
			return false;
		}
		String development_default_unit = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInchUnit ? "inch" : "centimeter";
		String saved_unit = AppPreferences.getInstance().getString4(context, "key_setting_unit", development_default_unit);

		// A stored value different from the host default is overwritten while enabled is true.
		// Otherwise the stored unit decides the result.
		if(!development_default_unit.equals(saved_unit)) {
			// This write is a side effect of a getter: each call can reset a unit the user chose
			// back to the host default.
			if(enabled)
				AppPreferences.getInstance().putString(context, "key_setting_unit", development_default_unit);
			else
				development_default_unit = saved_unit;

		}
		return "inch".equals(development_default_unit);
	}

	/**
	 * Starts from VIEWER and can only move to EDITOR, so NONE is never returned.
	 */
	public static OpenMode getOpenMode() {
		OpenMode mode = OpenMode.VIEWER;

		// While enabled is true, only the host's bUseODTEditor flag decides. While it is false,
		// only DEFAULT and the trial constant get EDITOR.
		if(enabled) {
			if(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseODTEditor)
				mode = OpenMode.EDITOR;
		} else if(FeatureConfig.company == FeatureConfig.Company.DEFAULT || FeatureConfig.company == FeatureConfig.Company.POLARIS_Office_TRIAL) {
			mode = OpenMode.EDITOR;
		}
		return mode;
	}

	/**
	 * The builds isBlackBerry matches answer from a LegacyHelper type check. Every other build
	 * uses isPrintEnabled.
	 */
	public static boolean canPrint() {
		return isBlackBerry() ? LegacyHelper.isValidType(54) : isPrintEnabled();
	}

	public static boolean isExportEnabled() {
		switch (company) {
			case DOORAY:
				return false;
			default :
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bExport;
		}
	}

	/**
	 * Printing is on whenever enabled is false, whatever bPrint holds.
	 */
	private static boolean isPrintEnabled() {
		return enabled ? InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bPrint : true;
	}
	
	public static boolean canCopyPasteToInternal() {
		return isBlackBerry() ? LegacyHelper.isValidType(62) : InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToInternal;
	}

	public static boolean canCopyPasteToExternal() {
		return isBlackBerry() ? LegacyHelper.isValidType(61) : InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal;
	}
	
	/**
	 * False for every build isBlackBerry does not match, with no host setting involved.
	 */
	public static boolean isSaveSupported() {
		return isBlackBerry() ? LegacyHelper.isValidType(56) : false;
	}
	
	/**
	 * The polarity differs by branch. For the builds isBlackBerry matches, the legacy check says
	 * links are allowed and is negated; for the others, the host flag already says links are
	 * disabled and is returned as it is.
	 */
	public static boolean isHyperlinkDisabled() {
		return isBlackBerry() ? !LegacyHelper.isValidType(53) : InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableHyperlink;
	}
	
	public static boolean isOpenEditMode() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bOpenEditMode;
	}
	
	public static boolean isReadOnly() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly;
	}

	/**
	 * Drawing in view mode is on whenever enabled is false.
	 */
	public static boolean useViewModeDrawing() {
		return enabled ? InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseViewModeDrawing : true;
	}

	public static boolean useCopyCutPaste() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyCutPaste;
	}

	public static boolean useSave() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSave;
	}

	public static boolean useSaveAs() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSaveAs;
	}

	/**
	 * False whenever enabled is false, whatever bDeleteClipboardData holds.
	 */
	public static boolean useDeleteClipboardData() {
		if(enabled)
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bDeleteClipboardData;

		return false;
	}

	public static boolean usePresentationAnnotation() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePresentationAnnotation;
	}

	/**
	 * Does nothing when the host registered no interaction callback.
	 */
	public static void notifyUserInteraction() {
		if( InterfaceManager.getInstance().getSdkInterface().mIUserInteraction != null)
			InterfaceManager.getInstance().getSdkInterface().mIUserInteraction.onUserInteraction();
	}

	public static void notifyViewModeChange(boolean mode) {
		INotification listener = InterfaceManager.getInstance().getSdkInterface().mINotification;
		if(listener != null)
			listener.onNotificationChange( INotification.NOTIFICATION_TYPE.VIEW_MODE_CHANGE, mode, null);
	}

	public static void notifyEditCheck(boolean mode) {
		INotification listener = InterfaceManager.getInstance().getSdkInterface().mINotification;
		if(listener != null)
			listener.onNotificationChange( INotification.NOTIFICATION_TYPE.EDIT_CHECK, mode, null);
	}

	public static void notifyPrint() {
		INotification listener = InterfaceManager.getInstance().getSdkInterface().mINotification;
		if(listener != null)
			listener.onNotificationChange( INotification.NOTIFICATION_TYPE.PRINT, true, null);
	}

	/**
	 * Returns the listener's own answer, which tells the caller whether the host took the back
	 * key. With no listener the result is false.
	 */
	public static boolean notifyBackKey() {
		INotification listener = InterfaceManager.getInstance().getSdkInterface().mINotification;
		return listener != null && listener.onNotificationChange( INotification.NOTIFICATION_TYPE.BACK_KEY, true, null);
	}

	/**
	 * Forwards a clipboard event to the host listener and returns its answer, or false when there
	 * is no listener. One company gets an SClipData object and a copy flag; every other build gets
	 * the generic CLIPBOARD notification with data unchanged.
	 */
	public static boolean notifyClipboardChange(boolean isCopy, int from, boolean isTextClip, Object data) {

		INotification listener = InterfaceManager.getInstance().getSdkInterface().mINotification;
		if(listener != null) {
			// For this company, isTextClip picks the clip time: BEFORE when true, AFTER when
			// false.
			if( FeatureConfig.company == FeatureConfig.Company.FASOO ) {
				SClipData clip = new SClipData();
				clip.time = isTextClip ? INotification.CLIP_TIME.BEFORE : INotification.CLIP_TIME.AFTER;
				// Any data that is not a String, null included, is sent as "".
				if( data instanceof String )
					clip.data = (String)data;
				else
					clip.data = "";

				// only clips from source 0 or 1 are reported
				switch(from) {
					// A source other than 0 or 1 drops the clip. The method then falls through to
					// return false without telling the listener.
					case 0:
					case 1:
						break;
					default :
						clip = null;
						break;
				}

				if(clip != null)
					return listener.onNotificationChange( isCopy, clip );
			} else
				return listener.onNotificationChange( INotification.NOTIFICATION_TYPE.CLIPBOARD, isCopy, data);
		}
		// Reached with no listener, or when the clip was dropped.
		return false;
	}

	public static boolean usePdfThumbnailView() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfThumbnailView;
	}

	public static boolean useWaterMarkTab() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseWaterMarkTab;
	}

	/**
	 * One company never reads aloud. The others follow bUseTTS while enabled is true and are on
	 * whenever it is false.
	 */
	public static boolean useTts() {

		switch(company) {
			case KB_VIEWER:
				return false;
			default :
				return enabled ? InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTTS : true;
		}
	}

	public static boolean useMacro() {
		if(enabled)
			return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMacro;

		return false;
	}

	public static boolean useMemo() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMemo;
	}

	public static boolean useSendDocument() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSendDocument;
	}

	public static boolean isDisabled() {
		return !enabled;
	}

	public static boolean isStandardDisabled() {
		return !enabled;
	}
	
	public static boolean isAlwaysSupported() {
		return true;
	}
	
	public static boolean isAlwaysEnabled() {
		return true;
	}
	public static boolean isAlwaysOn() {
		return true;
	}
    
	public static boolean isFeatureAvailable() {
		return true;
	}
	
	public static boolean isNotAvailable() {
		return false;
	}
	
	public static boolean isAlwaysAllowed() {
		return true;
	}
	
	public static boolean isAlwaysDisabled() {
		return false;
	}
	
	public static boolean isNeverEnabled() {
		return false;
	}

	public static boolean isRuntimeAvailable() {
		return Flags.testMode;
	}

	/**
	 * DEFAULT and DEFAULT_SDK follow Flags.debugEnabled, one other company is always true, and
	 * every remaining company is false.
	 */
	public static boolean isRuntimeEnabled() {
		switch (company) {
			case DEFAULT:
			case DEFAULT_SDK:
				return Flags.debugEnabled;
			case AIRWATCH_OFFICE:
				return true;
			default :
				return false;
		}
	}
	
	/**
	 * Matches DEFAULT and the trial constant, so getDocumentMode reports EDITOR for them.
	 */
	private static boolean isDefaultOrTrial() {
		switch(company) {
			case DEFAULT:
			case POLARIS_Office_TRIAL:
				return true;
			default :
				return false;
		}
	}

	/**
	 * DEFAULT and the trial constant appear here too. getDocumentMode tests isDefaultOrTrial
	 * first, so in practice they never reach VIEWER there.
	 */
	private static boolean isViewerCompany() {
		switch(company) {
			case CITRIX:
			case KB_VIEWER:
			case POLARIS_Office_TRIAL:
			case DEFAULT:
				return true;
			default :
				return false;
		}
	}

    public static boolean isKbViewerBuild() {
        switch(company)
        {
            case KB_VIEWER:
                return true;
            default :
                return false;
        }
    }

	public static boolean isVeradocs() {
		switch (company) {
			case VERADOCS:
				return true;
			default :
				return false;
		}
	}

	/**
	 * Fifteen constants return false. Every other constant, DEFAULT_SDK and END_OF_LIST included,
	 * returns true. isAllowAnySchemeLink depends on this list.
	 */
	public static boolean isNotRestrictedCompany() {
		switch(company){
			case ACRONIS:
			case CHECKPOINT:
			case FASOO:
			case SYNCPLICITY:
			case MOBILITYLAB_OFFICE:
			case GOLDMANSACHS:
			case CITRIX_SDK:
			case DOORAY:
			case AIRWATCH_OFFICE:
			case BLACKBERRY_EDITOR :
			case BLACKBERRY_VIEWER :
			case DEFAULT:
			case POLARIS_Office_TRIAL:
			case E_JAN:
			case FUJI:
				return false;
			default :
				return true;
		}
	}

	/**
	 * False only for the two constants listed here.
	 */
	public static boolean isNotMdmCompany() {
		switch(company){
			case AIRWATCH_OFFICE:
			case IBM_MAAS360_OFFICE:
				return false;
			default :
				return true;
		}
	}

	public static boolean isNotMobileIronDevice() {
		switch(company){
			case MOBILEIRON:
				return false;
			default :
				return true;
		}
	}

	public static boolean isNotMobilityLab() {
		switch(company){
			case MOBILITYLAB_OFFICE:
				return false;
			default :
				return true;
		}
	}

	public static boolean isNotSyncOrMobileIron() {
		switch(company){
			case SYNCPLICITY:
			case MOBILEIRON:
				return false;
			default :
				return true;
		}
	}

	public static boolean isNotViewer() {
		return !isViewerMode();
	}
	
	public static boolean isNotFasooMode() {
		switch(company)
		{
			case FASOO:
				return false;
			default :
				return true;
		}
	}
	
	public static boolean isNotFasoo() {
		switch(company)
		{
			case FASOO:
				return false;
			default :
				return true;
		}
	}
	
	public static boolean isBlackBerry() {
		switch(company)
		{
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return true;
			default :
				return false;
		}
	}
	
	/**
	 * For its one company this is the inverse of the host's bReadOnly flag. Every other build
	 * returns true.
	 */
	public static boolean isNotReadOnlyFuji() {
		switch(company)
		{
			case FUJI:
				return !InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly;
			default :
				return true;
		}
	}

	public static boolean isSecureFileAvailable() {
		switch(company)
		{
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mISecureFile != null;
			default :
				return false;
		}
	}

	/**
	 * For the builds isBlackBerry matches, useMedia makes the same legacy type check, so camera
	 * and media are always allowed or refused together there.
	 */
	public static boolean useCamera() {
		switch(company)
		{
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return LegacyHelper.isValidType( 52 );
			default :
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera;
		}
	}
	
	public static boolean useMedia() {
		switch(company)
		{
			case BLACKBERRY_EDITOR:
			case BLACKBERRY_VIEWER:
				return LegacyHelper.isValidType( 52 );
			default :
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMedia;
		}
	}
	
	public static boolean useOnlineVideo() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo;
	}

	public static boolean useVideoPlayInMemory() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bVideoPlayInMemory;
	}

	public static boolean useNativeScreenCapture() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bNativeScreenCapture;
	}

	public static boolean isOverflowMenuScreenCapture() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bOverFlowMenuScreenCapture;
	}

	public static boolean useMediaGallery() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMediaGallery;
	}

	/**
	 * Follows the host's response only for its one company constant, and only when the response
	 * object exists. Every other build returns false.
	 */
	public static boolean getAlwaysShowSaveAsPopup() {
		switch(company)
		{
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mIUserResponse != null && InterfaceManager.getInstance().getSdkInterface().mIUserResponse.getUserResponse(IUserResponse.RESPONSE_TYPE.ALWAYS_SHOW_SAVEAS_POPUP);
			default :
				return false;
		}
	}

	/**
	 * One company always starts with PDF annotations shown. The others follow the host flag.
	 */
	public static boolean useStartShowPdfAnnotation() {
		switch(company)
		{
			case AIRWATCH_OFFICE:
				return true;
			default :
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseStartShowPdfAnnotation;
		}
	}

	public static boolean isDarkMode() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDarkMode;
	}
	public static boolean useGoogleTranslate() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseGoogleTranslate;
	}
	public static boolean useAnnotationList() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseAnnotationList;
	}

	public static boolean usePdfAnnotation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfAnnotation;
	}
	public static boolean useShowPdfAnnotation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseShowPdfAnnotation;
	}
	public static boolean usePdfBookmark() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfBookMark;
	}
	public static boolean useDocumentInformation() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDocumentInformation;
	}
	public static boolean usePdfWidget() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePDFWidget;
	}
	public static boolean useShowInk() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseShowInk;
	}

	public static boolean useWebSearch() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bWebSearch;
	}

	public static boolean useCalculator() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCalculator;
	}

	public static boolean useTrackChange() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTrackChange;
	}
	public static boolean useTemplateNewDocument() {

		switch(company)
		{
			case AIRWATCH_OFFICE:
			case SYNCPLICITY:
				return false;
			default :
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTemplateNewDocument;
		}
	}
	public static boolean useShareMenuInline() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bShareMenuInline;
	}
	public static boolean useAssistMenuInline() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bAssistMenuInline;
	}
	public static boolean useThumbnailDB() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseThumbnailDB;
	}
	public static boolean useSaveAsFolderSelect() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSaveAsFolderSelect;
	}
	public static boolean useDrawing() {

		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDrawing;
	}

	public static boolean useMemoryClipImage() {


		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMemoryClipImage;
	}
	
	/**
	 * Sheet recalculation follows the host only for its one company constant. Every other build
	 * returns false.
	 */
	public static boolean useSheetRecalculation() {
		switch(company)
		{
			case AIRWATCH_OFFICE:
				return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseReCalculationInSheet;
			default :
				return false;
		}
	}

	private static boolean useEditPasswordDoc() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseEditPassWordDoc;
	}

	/**
	 * The host's memo author takes priority. Only a null value falls back to getDocumentAuthor,
	 * which may also rewrite the stored user name. An empty string is returned as it is.
	 */
	public static String getMemoAuthor(Context context) {
		String memo_default_author = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor;
		if(memo_default_author == null) {
			return getDocumentAuthor(context);
		}
		return memo_default_author ;
	}

	public static int getDefaultIndex() {
		return 0;
	}

	public static String[] getExtraFontPaths() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.aExtraFontPathList;
	}

	public static boolean isSyncplicityCompany() {
		switch(company)
		{
			case SYNCPLICITY:
				return true;
			default :
				return false;
		}
	}

	public static boolean isExternalStorageSupported() {
		return true;
	}

	/**
	 * Uses the "external" volume when Utils.isAboveQ reports true and "internal" otherwise.
	 */
	public static Uri getMediaFilesUri() {
		return MediaStore.Files.getContentUri(Utils.isAboveQ() ? "external" : "internal");
	}

	/**
	 * Looks up one of a few extra MIME types by extension, ignoring case. Example: "MKV" gives
	 * "video/mkv".
	 */
	public static String getMimeType(String fileExt) {
		String[] externalExt = {"mp2", "aac", "mkv", "flv", "snb", "3gp"};
		String[] mimeType = {"audio/mpeg", "audio/x-aac", "video/mkv", "video/flv", "application/snb", "video/3gp"};

		// Bounds the loop by the shorter of the two parallel arrays, so a missing entry in either
		// array cannot index out of range.
		int nLen = Math.min(externalExt.length, mimeType.length);
		for(int i=0; i<nLen; i++) {
			if(fileExt.equalsIgnoreCase(externalExt[i])) {
				return mimeType[i];
			}
		}
		// An unlisted extension gives null, so callers must handle a null MIME type. A null
		// fileExt throws before this point, because equalsIgnoreCase is called on it.
		return null;
	}

    public static boolean isDBSupported() { return true; }


	/**
	 * The two editions edition can take. Only the JISU company constant maps to JISU; every other
	 * company maps to STANDARD.
	 */
	public enum Edition {
		STANDARD,
		JISU;
	}

	/** The product edition, fixed by the build's company. */
	public static final Edition edition = company == Company.JISU ? Edition.JISU : Edition.STANDARD;

	/** The host's extra fonts go ahead of the system fonts. */
	public static boolean prefersExtraFonts() {
		// Returns bExtraFontOrderFirst from the host configuration, unchanged.
		return isUseExtraFontFirst();
	}

	/** The builds that also load the fonts kept in the app's own font folder. */
	public static boolean usesAppFontFolder() {
		switch (company) {
			case KB_VIEWER:
			case MOBILEIRON_DT:
				return true;
			default:
				return false;
		}
	}

	/** A build made for one enterprise customer rather than the general product. */
	public static boolean isEnterpriseDeployment() {
		// True for every constant except DEFAULT, DEFAULT_SDK and the trial constant. END_OF_LIST
		// therefore counts as enterprise, and isSupportCustomXmlEdit is false for it.
		return company != Company.DEFAULT && company != Company.DEFAULT_SDK && company != Company.POLARIS_Office_TRIAL;
	}

	/**
	 * Without a network the licence can't be checked; no build opens a document past that check.
	 */
	public static boolean allowsOfflineOpen() {
		return false;
	}

	/** The launcher's form of allowsOfflineOpen. */
	public static boolean isOfflineLaunchAllowed() {
		return allowsOfflineOpen();
	}

	/** Doc type 16 is saved as a copy only where the build edits documents. */
	public static boolean canSaveAsDocType16() {
		return !isViewerMode();
	}

	/** Doc types 18, 20 and 22 (opened read-only by the engine) are saved as a copy only in editor builds. */
	public static boolean canSaveAsViewerDocTypes() {
		return !isViewerMode();
	}

	/** A password-protected document is saved only where the host allows editing such documents. */
	public static boolean canSaveProtectedDocument() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseEditPassWordDoc;
	}

	/** The BlackBerry builds hand the host back its state when a slide show closes. */
	public static boolean needsCleanup() {
		return isBlackBerry();
	}

	/**
	 * cleanup, resetFlag and clearExternalSecurity all make the same LegacyHelper call with
	 * Boolean.FALSE.
	 */
	public static void cleanup() {
		clearLegacyFlag();
	}

	/** The BlackBerry builds clear the host's flag when the document screen pauses. */
	public static void resetFlag() {
		clearLegacyFlag();
	}

	/**
	 * The result type of getHwpSupportType, which never returns NONE.
	 */
	public enum HwpSupportType {
		NONE,
		VIEWER,
		EDITOR;
	}

	/** HWP documents open in every build; they are edited only where the build edits documents. */
	public static HwpSupportType getHwpSupportType() {
		// Depends only on MODE, so for a given build the answer is fixed for the whole process.
		return isViewerMode() ? HwpSupportType.VIEWER : HwpSupportType.EDITOR;
	}

	/** The host's switch for the on-screen log information. */
	public static boolean getLogInfoShow() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay;
	}

	/** The host's save folder, ending in a separator; null when the host sets none. */
	public static String getSaveDirectory(Context context) {
		// Returns the host's save root with a trailing slash.
		String path = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath;
		// A null or empty path gives null.
		if (TextUtils.isEmpty(path))
			return null;
		// Example: "/data/docs" becomes "/data/docs/". A path that already ends in "/" is returned
		// unchanged.
		return path.endsWith("/") ? path : path + "/";
	}

	/** How many apps on the device take a shared document. */
	public static int getSendTargetCount(Context context) {
		android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
		intent.setType("*/*");
		// Flags 0 passes no extra filter to queryIntentActivities. The result is the size of the
		// list it returns.
		return context.getPackageManager().queryIntentActivities(intent, 0).size();
	}

	/**
	 * Starts false; clearPendingSaveRequest resets it.
	 */
	private static boolean pendingSaveRequest = false;

	/** A save the host asked for while the save screen was open. */
	public static boolean hasPendingSaveRequest() {
		return pendingSaveRequest;
	}

	public static void clearPendingSaveRequest() {
		pendingSaveRequest = false;
	}

	/** Hands the host's settings to the secure container (BlackBerry builds) before a save or send. */
	public static void initialize(androidx.fragment.app.FragmentActivity activity) {
		// Passes the activity as the Context that applyLegacySetting forwards to LegacyHelper.
		applyLegacySetting(activity);
	}

	/** Links of any scheme run only where the host allows hyperlinks and the build is not restricted. */
	public static boolean isAllowAnySchemeLink() {
		// Both conditions must hold. Example: a build isNotRestrictedCompany rejects, such as
		// DEFAULT, returns false even when the host enables hyperlinks.
		return isNotRestrictedCompany() && !InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableHyperlink;
	}

	/** The host's switch to save when the back key leaves a modified document. */
	public static boolean isAutoSaveOnBack() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlySaveInBackKey;
	}

	/** Spell-check suggestions use the engine's default font; every build has it. */
	public static boolean isDefaultFontEnabled() {
		return true;
	}

	/** The DRM builds treat the office extensions as DRM-wrapped files. */
	public static boolean isDrmExtension(String ext) {
		// The builds isFasooBuild or isSoftCamp match are the only ones that get past the first
		// test. A null ext returns false before isEditableExtension, so the engine is never
		// queried in those cases.
		return (isFasooBuild() || isSoftCamp()) && ext != null && isEditableExtension(ext);
	}

	/** The viewer builds keep reading aloud off until the document is changed. */
	public static boolean isEditLockedUntilModified() {
		return isViewerMode();
	}

	/** Closing a printable sheet is allowed in every build but the BlackBerry ones. */
	public static boolean isEnabledByDefault() {
		return !isBlackBerry();
	}

	/**
	 * Shared state set by setExternalSecurityState and read by isForceModified. It starts false.
	 */
	private static boolean externalSecurityState = false;

	/** The builds whose documents are opened through an external security (DRM) module. */
	public static boolean isExternalSecurityEnabled() {
		return isFasooBuild() || isSoftCamp();
	}

	/**
	 * True only when the build check and isDrmExtension both pass for ext.
	 */
	public static boolean isExternalSecurityExtension(String ext) {
		return isExternalSecurityEnabled() && isDrmExtension(ext);
	}

	/**
	 * The value set here is what isForceModified returns until it is set again.
	 */
	public static void setExternalSecurityState(boolean state) {
		externalSecurityState = state;
	}

	/** Clears what the security module kept for the last request. */
	public static void clearExternalSecurity() {
		clearLegacyFlag();
	}

	/** Dialling a phone number from the text is offered only on phones with the host's links on. */
	public static boolean isHostHyperlinkEnabled() {
		return !InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableHyperlink;
	}

	/** The DRM builds treat a document as modified while the security module holds it. */
	public static boolean isForceModified() {
		// Returns the stored flag as it was last set, or false if it was never set.
		return externalSecurityState;
	}

	/** The document is sent out (text share) only where the host allows sending. */
	public static boolean isOnlineShareEnabled() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSendDocument;
	}

	/** A pinch out past the minimum zoom opens the page thumbnails where the host shows thumbnails. */
	public static boolean isPageThumbnailEnabled() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfThumbnailView;
	}

	/** The pen viewer build (KB viewer) saves ink without asking. */
	public static boolean isPenViewer() {
		return isKbViewerBuild();
	}

	/** The MDM builds tell the host when the opened file is let go. */
	public static boolean isReleaseOnFinish() {
		return isMobileIron();
	}

	/**
	 * String.valueOf turns a null fileId into the string "null". The second value sent is always
	 * null.
	 */
	public static void releaseOpenedFile(Object fileId) {
		notifyStringPair(String.valueOf(fileId), null);
	}

	/** The viewer builds save a changed document as a copy on exit. */
	public static boolean isSaveAsOnExit() {
		// True only in viewer builds whose host also enables Save As.
		return isViewerMode() && useSaveAs();
	}

	/** The builds whose documents live in a secure container (BlackBerry). */
	public static boolean isSecureContainer() {
		return isBlackBerry();
	}

	/**
	 * True for the constant isMobileIron matches or the one isAirwatchBuild matches.
	 */
	public static boolean isMdmVersion() {
		return isMobileIron() || isAirwatchBuild();
	}

	/** The host is told the share path through the secure container. */
	public static boolean needsSaveNotification() {
		return isSecureContainer();
	}

	/**
	 * Passes both strings on to setStringValues in the same order.
	 */
	public static void notifyStringPair(String first, String second) {
		setStringValues(first, second);
	}

	/** A protected document says so when it opens, unless the host opens it read-only anyway. */
	public static boolean isShowReadOnlyDialog() {
		// Depends only on the host's bReadOnly flag, not on the document.
		return !isReadOnly();
	}

	public static boolean isSlidePageMoveNoAnimation() {
		return isBlackBerry();
	}

	/** Sheets with custom XML are edited only in the builds without a host of their own. */
	public static boolean isSupportCustomXmlEdit() {
		return !isEnterpriseDeployment();
	}

	/** The reader mode copies to the system clipboard where the host allows copying out. */
	public static boolean isSupportReaderClipboard() {
		return canCopyPasteToExternal();
	}

	/** The tablets running slides refresh the surface background when they resume. */
	public static boolean needsSurfaceRefreshOnResume() {
		return !isViewerMode();
	}

	/**
	 * Does nothing without a listener. Otherwise it sends an ETC notification with the value true
	 * and no data.
	 */
	public static void notifyDrawBitmap() {
		INotification listener = InterfaceManager.getInstance().getSdkInterface().mINotification;
		if(listener != null)
			listener.onNotificationChange( INotification.NOTIFICATION_TYPE.ETC, true, null);
	}

	/** The save prompt after a slide show's ink is skipped in the viewer builds. */
	public static boolean skipSaveConfirm() {
		return isViewerMode();
	}

	/** The slide show moves pages on a background task in the BlackBerry builds. */
	public static boolean useAsyncPageMove() {
		return isBlackBerry();
	}

	public static boolean useChameleon() {
		return isKbViewerBuild();
	}

	/** Documents are opened through the host's secure file route. */
	public static boolean useCrypto() {
		// True exactly when the host registered a secure-file object, for any company.
		return hasSecureFile();
	}

	/**
	 * useCustomPrintDialog and useCustomSaveDialog both reduce to hasCustomDialog, so they are
	 * false for every build except its one company constant.
	 */
	public static boolean useCustomPrintDialog() {
		return hasCustomDialog();
	}

	public static boolean useCustomSaveDialog() {
		return hasCustomDialog();
	}

	/** The toolbar's web search item follows the host's switch. */
	public static boolean useExtraToolbarItem() {
		return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bWebSearch;
	}

	/**
	 * True only when the host supplies a custom activity for the BACK type.
	 */
	public static boolean useFinishResult() {
		return hasBackActivity();
	}

	public static boolean useLargeMemoIcon() {
		return !isViewerMode();
	}

	/** The older page-move release of the Word gesture handler; no current build uses it. */
	public static boolean isNotSupported() {
		return isNotAvailable();
	}

	/** The marker in the slide show follows the host's switch for presentation annotations. */
	public static boolean useMarker() {
		return usePresentationAnnotation();
	}

	/** The slide show's temporary files are deleted when it ends, unless the host keeps them. */
	public static boolean useTempFileCleanup() {
		// True for every build isBlackBerry does not match.
		return !isBlackBerry();
	}

	/** The file name is kept across a restart of the document screen. */
	public static final boolean USE_SAVED_FILE_NAME = true;

	/** The slide show runs in its own task and keeps no engine holder in the application. */
	public static boolean refactor = false;
}
