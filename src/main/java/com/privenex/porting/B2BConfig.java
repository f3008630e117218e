/*
 * Answers feature questions for the rest of the app from two sources: the COMPANY constant fixed
 * at build time from BuildConfig, and the SdkInterface held by the InterfaceManager singleton,
 * whose IUserConfig flags and optional callback objects come from the host. setConfig installs a
 * fresh IUserConfig (plus, for two company constants, a secure-file object) and reports the
 * company ordinal to the engine. setLibraryMode sets the shared isLibraryMode flag, which many
 * answers read, so both calls should run before the USE_ queries. Most queries switch on COMPANY,
 * then either hard-code a result or defer to a config flag or to whether a callback is non-null.
 * The notify methods forward events to the INotification callback when one is set, and a few
 * getters go through key-based helpers inherited from EnterpriseConfig.
 */
package com.privenex.porting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice6.R;
import com.privenex.sdk.INotification;
import com.privenex.sdk.ISecureFileImpl;
import com.privenex.sdk.IUserConfig;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserCustomView;
import com.privenex.sdk.IUserResponse;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SClipData;
import com.privenex.sdk.SdkInterface;

import java.util.Locale;

/**
 * 특정고객사 App을 위한 config 처리 Utile
 */
public class B2BConfig extends EnterpriseConfig {

    /**
     * Shared mutable flag read by many queries below. It starts true and only setLibraryMode
     * changes it in this class, so any query run before that call answers as if in library mode.
     */
    public static boolean isLibraryMode = true;

    /**
     * Chosen at build time and never reassigned. Every company switch in this class keys off it,
     * and setConfig sends its ordinal to the engine.
     */
    public static final B2BConfig.COMPANY_LIST COMPANY = BuildConfig.TARGET_COMPANY;

    /**
     * Static initializers run in textual order, so this must stay below COMPANY. setAppType reads
     * COMPANY; placed earlier it would see null, match nothing and fall back to EDITOR.
     */
    private static final APP_TYPE_LIST APP_TYPE = setAppType();

    /**
     * Integer keys passed to the inherited get, set, count and event helpers. Values 1 to 5 form
     * one block and 51 to 63 another. Each value must stay unique because the helpers receive only
     * the number.
     */
    public class CONFIG_TYPE {
        final static int ENT_GALLERY = 1;
        final static int ENT_CAMERA = 2;
        final static int ENT_HYPERLINK = 3;
        final static int ENT_PRINT = 4;
        /**
         * Read by both copy-direction checks for builds not matched by isBlackBerryApp, so this
         * one key governs copying in both directions for them.
         */
        final static int ENT_COPY_PASTE = 5;

        final static int GOOD_GALLERY = 51;
        final static int GOOD_CAMERA = 52;
        final static int GOOD_HYPERLINK = 53;
        final static int GOOD_PRINT = 54;
        /**
         * In this class it is only ever written, always as false, by setICCEvent.
         */
        final static int GOOD_ICC_EVENT = 55;
        final static int GOOD_SAVEBACK = 56;
        final static int GOOD_FILE_INFO = 57;
        final static int GOOD_EDIT_SERVICE_ID = 58;
        final static int GOOD_TRANSFER_SERVICE_ID = 59;
        final static int GOOD_SEND_FILE = 60;
        final static int GOOD_COPY_PASTE_IN_TO_OUT = 61;
        final static int GOOD_COPY_PASTE_OUT_TO_IN = 62;
        /**
         * Used as a count key through getServieListCount rather than read as a boolean.
         */
        final static int GOOD_SERVICE_COUNT = 63;
    }

    /**
     * Order matters: setConfig sends each constant's ordinal together with END_OF_LIST's ordinal,
     * so inserting or reordering entries changes the numbers sent. As listed, DEFAULT is 0 and
     * END_OF_LIST is 34.
     */
    public static enum COMPANY_LIST {
        DEFAULT,
        DEFAULT_SDK,
        POLARIS_Office_TRIAL,
        ACRONIS,
        ACOSTA,
        AIRWATCH_OFFICE,
        BLACKBERRY,
        BLACKBERRY_VIEWER,
        CHECKPOINT,
        CITRIX,
        CITRIX_SDK,
        DELL,
        DOORAY,
        E_JAN,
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
        /**
         * Keep last, so its ordinal keeps equalling the number of real entries ahead of it (34
         * here).
         */
        END_OF_LIST,
    }

    /**
     * Only two kinds exist; setAppType maps two company constants to VIEWER and every other
     * constant to EDITOR.
     */
    private static enum APP_TYPE_LIST{
        EDITOR,
        VIEWER,
    }

    /**************************************************************************
    *
    *   Start App Config
    *
    **************************************************************************/

    public static void setConfig(Context context) {

        // Lib.IN -> SDK Config Setting
        IUserConfig config = new IUserConfig();
        // The current SdkInterface is fetched, its fields are set below, and it is then stored
        // back into the singleton.
        SdkInterface sdkInterface = InterfaceManager.getInstance().getSdkInterface();

        // Only the two constants matched by isBlackBerryApp get a secure-file object here. For
        // every other company mISecureFile is left untouched, and USE_MemoryOpen and
        // USE_ProtectedDocCallback later test it for null.
        switch( COMPANY )
        {
        case BLACKBERRY :
        case BLACKBERRY_VIEWER:
            //bb용 secureFileManager 개체 생성
            sdkInterface.mISecureFile = new ISecureFileImpl();
            break;
        default:
            break;
        }

        // Replaces any earlier config with the new one, so flags set on a previous IUserConfig do
        // not survive a second call to setConfig.
        sdkInterface.mIUserConfig = config;
        // Stores the interface back; every later query reads mIUserConfig and the callbacks from
        // this stored instance.
        InterfaceManager.getInstance().setSdkInterface(sdkInterface);

        // The engine interface is obtained with the context before the no-argument form is used on
        // the next line.
        EvInterface.getInterface(context);
        // Sends the company ordinal and the END_OF_LIST ordinal; for a DEFAULT build that is 0 and
        // 34.
        EvInterface.getInterface().ISetAppInfo(context, true, COMPANY.ordinal(), COMPANY_LIST.END_OF_LIST.ordinal());

    }

    /**
     * Ten company constants in the case list run outside library mode and every other constant
     * runs inside it. Call this before queries that read isLibraryMode, such as USE_OLE,
     * USE_SendDocument, USE_ShareMenu and USE_RecentFileDB, since they otherwise see the initial
     * true.
     */
    public static void setLibraryMode()
    {
        switch( COMPANY )
        {
        case BLACKBERRY :
        case BLACKBERRY_VIEWER:
        case CITRIX:
        case DOORAY:
        case ACOSTA:
        case DEFAULT:
        case POLARIS_Office_TRIAL:
        case KB_VIEWER:
        case MOBILEIRON:
        case MOBILEIRON_DT:
            isLibraryMode = false;
            break;
        default:
            isLibraryMode = true;
            break;
        }
    }

    /**************************************************************************
    *
    *   Common Method
    *
    **************************************************************************/

    //실행 App이 BlackBerry App인지 검사
    public static boolean isBlackBerryApp()
    {
        return ( COMPANY == COMPANY_LIST.BLACKBERRY || COMPANY == COMPANY_LIST.BLACKBERRY_VIEWER );
    }

    /**
     * Reads the value fixed once at class load by setAppType, so the answer cannot change during a
     * run.
     */
    public static boolean isViewerApp()
    {
        return ( APP_TYPE == APP_TYPE_LIST.VIEWER );
    }

    /**
     * Defaults to EDITOR and switches to VIEWER for two company constants. It runs once, during
     * static initialization, and nothing else assigns APP_TYPE.
     */
    private static APP_TYPE_LIST setAppType()
    {
        APP_TYPE_LIST type = APP_TYPE_LIST.EDITOR;

        if( COMPANY == COMPANY_LIST.BLACKBERRY_VIEWER ||
            COMPANY == COMPANY_LIST.KB_VIEWER )
        {
            type = APP_TYPE_LIST.VIEWER;
        }

        return type;
    }



    /**************************************************************************
     *
     *   New B2B Lib 전용
     *
     **************************************************************************/
    public static boolean USE_BackKey_Notification()
    {
        // For one company constant the answer is whether an INotification callback is set; every
        // other company gets false even when a callback exists.
        switch( COMPANY )
        {
            case IBM:
            {
                if( InterfaceManager.getInstance().getSdkInterface().mINotification != null )
                    return true;

                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Five company constants report clipboard events, and only when an INotification is present.
     * notifyClipboardStatus does the sending but checks only for the callback, not the company, so
     * callers gate on this first.
     */
    public static boolean USE_Clipboard_Notification()
    {
        switch( COMPANY )
        {
            case IBM:
            case GIGATRUST:
            case FASOO:
            case CHECKPOINT:
            case IBM_MAAS360_OFFICE:
            {
                if( InterfaceManager.getInstance().getSdkInterface().mINotification != null )
                    return true;

                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Edit-state notices apply to one company constant and only with an INotification set;
     * notifyDocEditStatus does the sending.
     */
    public static boolean USE_EditCheck_Notification()
    {
        switch( COMPANY )
        {
        case MOBILEIRON_SDK:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mINotification != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * Forwards a clipboard event to the INotification callback and returns its answer, or false
     * when no callback is set. Every company but one uses the NOTI_TYPE.CLIPBOARD overload and
     * ignores copyType and beforePaste; for that one company an SClipData is built and sent
     * through the two-argument overload.
     */
    public static boolean notifyClipboardStatus( boolean bStart, int copyType, boolean beforePaste, Object obj )
    {

        INotification iNotification = InterfaceManager.getInstance().getSdkInterface().mINotification;

        if( iNotification != null ) {

            if( COMPANY != COMPANY_LIST.FASOO ) {
                return iNotification.onNotificationChange( INotification.NOTI_TYPE.CLIPBOARD, bStart, obj );
            }

            SClipData data = new SClipData();
            // beforePaste picks BEFORE or AFTER. A non-String obj, including null, is sent as a
            // blank text field instead of being cast.
            data.time = beforePaste ? INotification.CLIP_TIME.BEFORE : INotification.CLIP_TIME.AFTER;
            data.data = obj instanceof String ? (String) obj : "";

            // copyType 0, 1 만 notify
            if( copyType != 0 && copyType != 1 ) {
                data = null;
            }

            if( data != null ) {
                return iNotification.onNotificationChange( bStart, data );
            }
        }

        return false;
    }

    /**
     * Sends a BACKKEY notice with state true and no payload, returning the callback's answer or
     * false without a callback. It does not check the company, so gating is left to
     * USE_BackKey_Notification.
     */
    public static boolean notifyBackKeyStatus()
    {
        INotification iNotification = InterfaceManager.getInstance().getSdkInterface().mINotification;

        if( iNotification != null )
            return iNotification.onNotificationChange( INotification.NOTI_TYPE.BACKKEY, true, null );

        return false;
    }

    /**
     * Reports the edited flag as an EDIT_CHECK notice and discards the callback's return value;
     * without a callback nothing happens.
     */
    public static void notifyDocEditStatus( boolean isEdited )
    {
        INotification iNotification = InterfaceManager.getInstance().getSdkInterface().mINotification;

        if( iNotification != null ) {
            iNotification.onNotificationChange( INotification.NOTI_TYPE.EDIT_CHECK, isEdited,null );
        }
    }

    /**************************************************************************
    *
    *   ThumbViewer & thumbnail DB
    *
    **************************************************************************/
    public static boolean USE_CloudFileType()
    {
        // Constant false for every company.
        return false;
    }

    public static boolean USE_BookMarklistMenu()
    {
        // Reads the flag straight from the installed IUserConfig, so it relies on setConfig having
        // stored one.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseBookMarklist;
    }

    /**
     * Custom save-as is on for one company constant only, with no callback check.
     */
    public static boolean USE_CustomSaveAs(){
        {
            switch( COMPANY )
            {
            case DELL :
            {
                return true;
            }
            default:
                return false;
            }
        }
    }

    /**
     * Inverted default: every company gets true except one constant.
     */
    public static boolean USE_CustomRangePrecheck() {
        switch (COMPANY) {
            case SYNCPLICITY:
                return false;
            default:
                return true;
        }
    }

    /**
     * Needs both a matching company (two constants) and a non-null mIPermissionCheck.
     */
    public static boolean USE_CustomPermission()
    {
        switch( COMPANY )
        {
        case CITRIX_SDK :
        case AIRWATCH_OFFICE:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mIPermissionCheck != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * True for one company constant, and only when mIUserCustomValue is set.
     */
    public static boolean USE_KeyInputTypeInEditText(){
        {
            switch( COMPANY )
            {
                case GOLDMANSACHS :
                {
                    if( InterfaceManager.getInstance().getSdkInterface().mIUserCustomValue != null )
                        return true;

                    return false;
                }
                default:
                    return false;
            }
        }
    }

    /**
     * Paste enabling is tied to the secure-clipboard callback for two company constants.
     * USE_SecureClipboard covers those two plus two more with the same null check.
     */
    public static boolean USE_UserPasteEnable()
    {

        switch( COMPANY )
        {
        case E_JAN:
        case VIRTUALSOLUTION:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mISecureClipboard != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * Four company constants, each requiring mISecureClipboard. The two it shares with
     * USE_UserPasteEnable and USE_SecureClipboardForEditText get the same answer from all three
     * methods.
     */
    public static boolean USE_SecureClipboard()
    {

        switch( COMPANY )
        {
        case E_JAN:
        case VIRTUALSOLUTION:
        case GOLDMANSACHS:
        case IONIC_OFFICE:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mISecureClipboard != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * Same two constants and the same null check as USE_UserPasteEnable, so the two methods always
     * return the same value.
     */
    public static boolean USE_SecureClipboardForEditText()
    {

        switch( COMPANY )
        {
        case E_JAN:
        case VIRTUALSOLUTION:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mISecureClipboard != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * Two company constants, gated on mIUserStoreData being set.
     */
    public static boolean USE_UserStoreData()
    {

        switch( COMPANY )
        {
        case VIRTUALSOLUTION:
        case GOLDMANSACHS:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mIUserStoreData != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * One company constant with a non-null mICopyPaste.
     */
    public static boolean USE_ClipboardCallBack()
    {
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mICopyPaste != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /**
     * One company constant with a non-null mISecureCallBack.
     */
    public static boolean USE_ISecureCallBack()
    {
        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
            {
                if( InterfaceManager.getInstance().getSdkInterface().mISecureCallBack != null )
                    return true;

                return false;
            }
            default:
                return false;
        }
    }

    /**
     * One company constant, with no callback check.
     */
    public static boolean USE_CustomSaveMenu()
    {
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
        {
            return true;
        }
        default:
            return false;
        }
    }

    /**
     * True for every company except one constant.
     */
    public static boolean USE_CheckSaveAsPath() {

        switch( COMPANY )
        {
            case CHECKPOINT:
                return false;
            default:
                return true;
        }
    }

    /**************************************************************************
     *
     *  Use case handling
     *
     **************************************************************************/

    // 1. 특정 apk 용 처리  : isWrappedByMI

    /**
     * MobileIron app
     */
    public static boolean isWrappedByMI()
    {
        // Two company constants; the switch has no default, so every other value falls out of it
        // to false.
        switch( B2BConfig.COMPANY )
        {
            case MOBILEIRON:
            case MOBILEIRON_DT:
                return true;
        }
        return false;
    }

    // 2. 특수한 기능 처리 : xxxxNoti, xxxxBR, xxxxTR 등

    /**
     * print 선택 notification
     */
    public static void notifyPrintSelected()
    {
        // Sends a PRINT notice with no payload, ignoring the callback's result; without a callback
        // this does nothing.
        INotification iNotification = InterfaceManager.getInstance().getSdkInterface().mINotification;

        if( iNotification != null )
            iNotification.onNotificationChange( INotification.NOTI_TYPE.PRINT, true, null );
    }

    /**
     * The interface is looked up twice; the null test on the first lookup guards the call made
     * through the second.
     */
    public static void notifyUserInteraction()
    {
        if( InterfaceManager.getInstance().getSdkInterface().mIUserInteraction != null )
            InterfaceManager.getInstance().getSdkInterface().mIUserInteraction.onUserInteraction();
    }

    public static boolean USE_ChangeModeInTotalLoadComplete()
    {
        // One company constant; every other value falls out of the switch to false.
        switch( B2BConfig.COMPANY )
        {
        case VERADOCS:
            return true;
        }
        return false;
    }

    public static boolean USE_UserSaveRootFolderPath()
    {
        // True for any non-null save root path, for every company, with no check of the path
        // itself.
        return ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath != null )? true : false;
    }

    /**
     * Finder > Save As Dialog Support
     */
    public static boolean USE_SaveAsFolderSelect()
    {
        boolean result = false;
        // Four company constants are refused outright; every other company takes
        // bUseSaveAsFolderSelect from the config.
        switch( COMPANY )
        {
        case SYNCPLICITY:
        case CHECKPOINT:
        case MOBILEIRON_SDK:
        case GOLDMANSACHS:
            return false;
        default :
            result = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSaveAsFolderSelect;
            break;
        }
        return result;
    }

    public static boolean USE_OLE()
    {
        // The switch holds only a default, so the company plays no part: the result is true
        // exactly when isLibraryMode is false, which after setLibraryMode means one of the ten
        // constants that method lists.
        switch( B2BConfig.COMPANY )
        {
        default:
        {
            if( B2BConfig.isLibraryMode == false )
                return true;
        }
        }

        return false;
    }


    /** 2. OEM via DataDirectory */
    public static boolean USE_DataDirectory(){
        // Two company constants; all others false.
        switch( COMPANY )
        {
        case MOBILEIRON_SDK:
        case SYNCPLICITY:
            return true;
        default:
            return false;
        }
    }

    /** 임시 슬라이드 삭제하지 않음 */
    public static boolean USE_NotDeleteTmpSlide()
    {
        // Two company constants; every other value falls out of the switch to false.
        switch( B2BConfig.COMPANY )
        {
        case MOBILEIRON:
        case MOBILEIRON_DT:
            return true;
            
        }
        return false;
    }

    /** Thumbnail DB 사용 */
    public static boolean USE_ThumbnailDB()
    {
        // Three company constants follow bUseThumbnailDB, one constant is always off, and every
        // other company is on whatever the config says.
        switch( COMPANY )
        {
        case GOLDMANSACHS:
        case VIRTUALSOLUTION:
        case IONIC_OFFICE:
            if( !InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseThumbnailDB )
                return false;
            return true;
        case JISU:
            return false;
        default:
            return true;
        }
    }

    /** save back 사용여부 */
    public static boolean isSaveBack()
    {
        // Only builds matched by isBlackBerryApp read key 56 through the inherited helper; others
        // get false even after setSaveBack stores a value.
        return ( isBlackBerryApp() ) ? getBooleanConfigData( CONFIG_TYPE.GOOD_SAVEBACK ) :
                false;
    }
    public static void setSaveBack( boolean bSaveBack )
    {
        // Writes key 56 for any company, but only builds matched by isBlackBerryApp read it back
        // through isSaveBack.
        setConfigData( CONFIG_TYPE.GOOD_SAVEBACK, bSaveBack );
    }

    public static void setICCEvent()
    {
        // Stores false under key 55; there is no argument, so this method cannot store true.
        setConfigData( CONFIG_TYPE.GOOD_ICC_EVENT, false );
    }

    public static void setSendFileInfo( String fileInfo1, String fileInfo2 )
    {
        // Packs both strings, in order, into a two-element array stored under key 57.
        setConfigData( CONFIG_TYPE.GOOD_FILE_INFO, new String[]{ fileInfo1, fileInfo2 } );
    }

    public static int getServiceListCount( Context context )
    {
        // Delegates to the inherited helper with key 63 and the caller's context.
        return getServieListCount( CONFIG_TYPE.GOOD_SERVICE_COUNT, context );
    }

    /** Gallery 사용여부 */
    public static boolean useGallery()
    {
        // Builds matched by isBlackBerryApp read key 51 from the inherited store; all others read
        // bUseGallery through USE_Gallery.
        switch( COMPANY )
        {
        case BLACKBERRY_VIEWER:
        case BLACKBERRY:
            return getBooleanConfigData( CONFIG_TYPE.GOOD_GALLERY );
        default:
            return USE_Gallery();
        }
    }
    /*	*/
    public static boolean USE_Gallery(){
        // Reads bUseGallery for any company; useGallery is the variant that consults key 51 first.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseGallery;
    }

    public static boolean USE_GalleryInWorkProfile(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseWorkProfile;
    }

    /** 카메라 사용여부 */
    public static boolean useCamera()
    {
        // Builds matched by isBlackBerryApp read key 52; all others read bUseCamera through
        // USE_Camera.
        switch( COMPANY )
        {
        case BLACKBERRY_VIEWER:
        case BLACKBERRY:
            return getBooleanConfigData( CONFIG_TYPE.GOOD_CAMERA );
        default:
            return USE_Camera();
        }
    }
    /*	*/
    public static boolean USE_Camera(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseCamera;
    }

    /** media 사용여부 */
    public static boolean useMedia()
    {
        // Other companies go to USE_Media, which adds its own company exception.
        switch( COMPANY )
        {
        case BLACKBERRY_VIEWER:
        case BLACKBERRY:
            return getBooleanConfigData( CONFIG_TYPE.GOOD_CAMERA );
        default:
            return USE_Media();
        }
    }
    /*	*/
    public static boolean USE_Media(){
        // One company constant is forced off; every other company follows bUseMedia.
        switch( COMPANY )
        {
        case IBM:
            return false;
        default:
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMedia;
        }
    }

    /** hyperlink  사용여부 */
    public static boolean useHyperlink()
    {
        // Builds matched by isBlackBerryApp read key 53; all others use USE_RunHyperlink, which is
        // true for every company but one.
        return (isBlackBerryApp()) ? getBooleanConfigData( CONFIG_TYPE.GOOD_HYPERLINK ) :
                USE_RunHyperlink();
    }
    /*	*/
    public static boolean USE_RunHyperlink()
    {
        switch( COMPANY )
        {
        case KB_VIEWER://false
            return false;
        default:
            return true;
        }
    }

    /** sendDocument 사용여부 (email) */
    public static boolean USE_SendDocument(){
        // Two company constants never send. For the rest, library mode defers to bUseEmail and
        // non-library mode is true.
        switch( COMPANY )
        {
        case KB_VIEWER://false
        case DOORAY:
            return false;
        default:
            return (B2BConfig.isLibraryMode)?useSendDocument():true;
        }
    }
    private static boolean useSendDocument() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseEmail;
    }
    /** sendDocumentCallBack 사용여부 */
    public static boolean USE_SendDocumentCallBack()
    {
        // true if call back configured
        switch( COMPANY )
        {
        // Two company constants report whether mISendDocument is set; any other company gets false
        // even with that callback installed.
        case JISU:
        case AIRWATCH_OFFICE:
            return InterfaceManager.getInstance().getSdkInterface().mISendDocument != null ? true : false;
        default:
            return false;
        }
    }

    /** print 사용여부  */
    public static boolean usePrint()
    {
        // Builds matched by isBlackBerryApp read key 54; all others go through USE_PrintSDK.
        return (isBlackBerryApp())?getBooleanConfigData( CONFIG_TYPE.GOOD_PRINT ):USE_PrintSDK();
    }
    /*	*/
    public static boolean USE_PrintSDK(){
        // Two company constants never print. Otherwise library mode follows bPrint and non-library
        // mode is true.
        switch( COMPANY )
        {
        case KB_VIEWER://false
        case DOORAY://false
            return false;
        default:
            return (B2BConfig.isLibraryMode)?usePrintSDK():true;
        }
    }

    private static boolean usePrintSDK() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bPrint;
    }

    // memo 작성자
    public static String USE_SetMemoAuthor() {
        // Returns strMemoAuthor exactly as stored, for every company.
        return useSetMemoAuthor();
    }
    private static String useSetMemoAuthor() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strMemoAuthor;
    }

    // edit service id
    public static String getEditServiceId() {
        // Reads key 58 through the inherited string helper.
        return getStringConfigData( CONFIG_TYPE.GOOD_EDIT_SERVICE_ID );
    }

    // transfer service id
    public static String getTransferServiceId() {
        return getStringConfigData( CONFIG_TYPE.GOOD_TRANSFER_SERVICE_ID );
    }

    public static void sendFile( Context context )
    {
        // Fires key 60 through the inherited sendEvent with the caller's context.
        sendEvent( CONFIG_TYPE.GOOD_SEND_FILE, context );
    }

    // viewmode drawing option
    public static boolean USE_ViewModeDrawing()
    {
        // Library mode follows bUseViewModeDrawing; outside it the answer is true without reading
        // the config.
        if( B2BConfig.isLibraryMode )
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseViewModeDrawing;
        else
            return true;
    }

    // view / edit mode popup
    public static boolean USE_ViewEditModePopup()
    {
        // Default-only switch, so true for every company.
        switch( COMPANY )
        {
        default:
            return true;
        }
    }

    public static boolean USE_ViewModeOnly()
    {
        // Default-only switch, so false for every company.
        switch( COMPANY )
        {
        default:
            return false;
        }
    }

    public static boolean USE_UserOptionMenu()
    {
        // Only DEFAULT can get a user option menu, and only when mIUserOptionMemu is set.
        switch( COMPANY )
        {
        case DEFAULT:
            return ( InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu != null )? true : false;
        default:
            return false;
        }
    }

    public static void setUserTitleImage( View v )
    {
        // Sets the view's background to the callback's icon resource; without the callback the
        // view is left unchanged. Unlike USE_UserOptionMenu this checks only the callback, not the
        // company.
        if( InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu != null )
            v.setBackgroundResource( InterfaceManager.getInstance().getSdkInterface().mIUserOptionMemu.getIconResId() );
    }

    // application name
    public static int getAppLabelRes()
    {
        // Default-only switch: the same label resource for every company.
        switch( COMPANY )
        {
        default:
            return R.string.app_name;
        }
    }

    // info menu
    public static boolean USE_InfoMenu()
    {
        // The two constants matched by isBlackBerryApp always show the info menu; every other
        // company follows bUseInfo.
        switch( COMPANY )
        {
        case BLACKBERRY:
        case BLACKBERRY_VIEWER:
            return true;
        default:
            return useInfoMenu() ;
        }
    }


    // 3. 자잘한 설정 차이 처리  ( UseXXXXX, ShowXXXX, NotXXXX, IsXXXX 등 )

    public static boolean USE_CustomClipboard()
    {
        // Two company constants, with mICustomService set.
        switch( COMPANY )
        {
        case IBM_MAAS360_OFFICE:
        case IBM:
        {
            if( InterfaceManager.getInstance().getSdkInterface().mICustomService != null )
                return true;

            return false;
        }
        default:
            return false;
        }
    }

    /** Memory open */
    public static boolean USE_MemoryOpen()
    {
        // Depends only on whether a secure-file object is installed, not on the company; setConfig
        // installs one for two constants.
        return (InterfaceManager.getInstance().getSdkInterface().mISecureFile != null);
    }

    public static boolean USE_ProgressCallback()
    {
        //입력 UI를 막거나 해제시키는 Lock callback 사용유무
        return InterfaceManager.getInstance().getSdkInterface().mIProgressCallback != null ? true : false;
    }
    /*	*/
    public static boolean USE_UserInteraction_Notification()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserInteraction != null;
    }

    /** security doc use */
    public static boolean USE_ReadOnly()
    {
        // Wraps bReadOnly, which several read-mode queries below also consult.
        return useReadOnly();
    }

    public static boolean USE_ShowTxtSetting()
    {
        // Default-only switch, so true for every company.
        switch( COMPANY )
        {
        default:
            return true;
        }
    }

    public static boolean USE_ShowTxtMenu()
    {
        // One company constant hides the text menu; every other company shows it.
        switch( COMPANY )
        {
        case FASOO:
            return false;
        default:
            return true;
        }
    }

    public static boolean USE_SystemStrExternalCopy()
    {
        // False for one company constant, true for every other.
        switch( COMPANY )
        {
        case FASOO:
            return false;
        default:
            return true;
        }
    }

    /** UserBrowserRootPath / UserOfficeRootPath 사용 여부  */
    public static boolean USE_UserBrowserRootPath(){
        // Each of these four path checks is true for any non-null value in its IUserConfig field,
        // for every company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserBrowserRootPath != null ? true : false;
    }
    public static boolean USE_UserOfficeRootPath(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserOfficeRootPath != null ? true : false;
    }
    public static boolean USE_UserClipboardPath(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserClipboardPath != null ? true : false;
    }
    public static boolean USE_UserThumbnailFolderPath(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserThumbnailFolderPath != null ? true : false;
    }

    /**
     * Returns the config's array reference as it is; no copy is made here.
     */
    public static String[] GET_ExtFontPath(){
        return getExtFontPath();
    }
    private static String[] getExtFontPath() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.aExtFontPath;
    }

    /**
     * Returns strUserFileProviderPath as stored, for every company.
     */
    public static String GET_UserFileProviderPath(){
        return getUserFileProviderPath();
    }
    private static String getUserFileProviderPath() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserFileProviderPath;
    }

    public static boolean USE_ReadModeFreedraw()
    {
        // For one company constant this is off when bReadOnly is set; every other company keeps it
        // on.
        switch( COMPANY )
        {
        case FASOO:
                return useReadOnly() ? false : true;
            default:
            return true;
        }
    }

    public static boolean USE_ReadModeSwitcher()
    {
        // Same rule as USE_ReadModeFreedraw: off for one constant in read-only use, on otherwise.
        switch( COMPANY )
        {
        case FASOO:
                return useReadOnly() ? false : true;
            default:
            return true;
        }
    }

    public static boolean USE_ReadModeGuideHand()
    {
        // One constant ties it to bReadOnly, another turns it off, and every other company follows
        // bUseSwitcher through USE_Switcher.
        switch( COMPANY )
        {
        case FASOO:
            return useReadOnly() ? false : true;
        case JISU:
            return false;
        default:
            return USE_Switcher();
        }
    }

    public static boolean USE_SaveCallBack()
    {
        // True when a save callback is installed, for any company.
        return InterfaceManager.getInstance().getSdkInterface().mISaveCallBack != null;
    }

    /** DELL - RootPath 설정 */
    @Deprecated
    public static boolean USE_UserCustomGallery(){
        // One company constant only.
        switch( COMPANY )
        {
        case DELL:
            return true;
        default:
            return false;
        }
    }
    @Deprecated
    public static String USE_UserRootFolderPath(){
        // For one constant this returns strUserSaveRootFolderPath; every other company gets null.
        switch( COMPANY )
        {
        case DELL:
            return useUserRootFolderPath();
        default:
            return null;
        }
    }
    @Deprecated
    private static String useUserRootFolderPath() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveRootFolderPath;
    }
    public static boolean USE_UserCustomSaveAs(){
        // Requires a custom-activity provider that returns a non-null activity for SAVEAS. The &&
        // short-circuits, so getCustomActivity is never called on a null provider; the three
        // methods below follow the same rule for BACK, PDFEXPORT and SAVE.
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity( IUserCustomActivity.CUSTOM_TYPE.SAVEAS ) != null ? true : false;
    }
    public static boolean USE_UserCustomBackActivity(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity( IUserCustomActivity.CUSTOM_TYPE.BACK ) != null ? true : false;
    }
    public static boolean USE_UserCustomExportPDF(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity( IUserCustomActivity.CUSTOM_TYPE.PDFEXPORT ) != null ? true : false;
    }
    public static boolean USE_UserCustomSave(){
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity != null && InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity( IUserCustomActivity.CUSTOM_TYPE.SAVE ) != null ? true : false;
    }
    public static boolean USE_ReadOnlyPopup()
    {
        // For one company constant the popup is hidden when bReadOnly is set; every other company
        // shows it.
        switch( COMPANY )
        {
        case FUJI:
            return useReadOnly() ? false : true;
            default:
            return true;
        }
    }

    public static boolean USE_OfficeResume(){
        // True when an office-resume callback is installed, for any company.
        return InterfaceManager.getInstance().getSdkInterface().mIOfficeResume != null;
    }
    public static boolean USE_OnlySaveInBackKey()
    {
        // For one company constant, asks mIUserResponse for ONLY_SAVE_IN_CLOSE on every call and
        // returns false without that callback; every other company gets false.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
                return InterfaceManager.getInstance().getSdkInterface().mIUserResponse != null ?
                            InterfaceManager.getInstance().getSdkInterface().mIUserResponse.getUserResponse( IUserResponse.RESPONSE_TYPE.ONLY_SAVE_IN_CLOSE ) : false;

        default:
            return false;
        }
    }

    public static boolean USE_OneClickRunHyperlink()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
                return true;
            default:
            return false;
        }
    }
    public static boolean USE_AlwaysShowSaveAsPopup()
    {
        // Same pattern as USE_OnlySaveInBackKey, asking for ALWAYS_SHOW_SAVEAS_POPUP instead.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
                return InterfaceManager.getInstance().getSdkInterface().mIUserResponse != null ?
                            InterfaceManager.getInstance().getSdkInterface().mIUserResponse.getUserResponse( IUserResponse.RESPONSE_TYPE.ALWAYS_SHOW_SAVEAS_POPUP ) : false;
        default:
            return false;
        }
    }

    /** HWP 지원 */
    private static boolean USE_HWPViewer()
    {
        // Four company constants get the viewer, a superset of the two in USE_HWPEditor.
        switch( COMPANY )
        {
        case CITRIX:
        case KB_VIEWER:
        case DEFAULT:
        case POLARIS_Office_TRIAL:
            return true;
        default:
            return false;
        }
    }
    private static boolean USE_HWPEditor()
    {
        // Two company constants, both also present in USE_HWPViewer.
        switch( COMPANY )
        {
        case DEFAULT:
        case POLARIS_Office_TRIAL:
            return true;
        default:
            return false;
        }
    }
    /**
     * 0 : not supported
     * 1 : viewer only
     * 2 : editor
     */
    public static int USE_HWP_Support()
    {
        // The editor check wins over the viewer check: DEFAULT returns 2, a constant listed only
        // by USE_HWPViewer returns 1, and any other company returns 0.
        return USE_HWPEditor() ? 2 : ( USE_HWPViewer() ? 1 : 0 );
    }
    /** ThumbnailPageListView */
    public static boolean USE_ThumbnailPageListView()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case FASOO:
                    return true;
        default:
            return false;
        }
    }
    public static int USE_TxtSizeLimit()
    {
        // One company constant takes nTxtSizeLimit from the config; every other company gets -1 as
        // the no-value result.
        switch( COMPANY )
        {
        case SYNCPLICITY:
                return getTxtSizeLimit();
        default:
            return -1;
        }
    }

    private static int getTxtSizeLimit() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.nTxtSizeLimit;
    }

    /** KoreanParagraph관련  */
    public static boolean USE_KoreanParagragh()
    {
        // Starts as the inverse of library mode. Trace: a non-library DEFAULT build keeps true;
        // three constants force false in any mode; any other company in library mode takes
        // USE_KoreanParagraghSDK, which is true for one constant only.
        boolean result=!isLibraryMode;

        switch( COMPANY )
        {
        case BLACKBERRY:
        case BLACKBERRY_VIEWER:
        case JISU:
            result = false;
            break;
        default:
            if(isLibraryMode) result = USE_KoreanParagraghSDK();
            break;
        }

        return result;
    }

    public static boolean USE_KoreanParagraghSDK()
    {
        // One company constant; USE_KoreanParagragh consults this only in library mode.
        switch( COMPANY )
        {
            case SOFTCAMP:
                return true;
            default:
                return false;
        }
    }

    public static boolean USE_NoReFlowText()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case KB_VIEWER:
            return true;
        default:
            return false;
        }
    }

    public static boolean USE_EditModeSize() {
        // Three company constants; the switch has no default, so every other value falls out to
        // false.
        switch( COMPANY )
        {
            case IBM:
            case GOLDMANSACHS:
            case AIRWATCH_OFFICE:
                return true;
        }

        return false;
    }

    public static boolean USE_NotNetworkLicense()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case SOFTCAMP:
            return true;
        default:
            return false;
        }
    }

    public static boolean USE_MediaGallery()
    {
        // Reads bUseMediaGallery for every company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMediaGallery;

    }

    public static boolean USE_MediaDBBroadCast()
    {
        // Four company constants return false; every other company returns true.
        switch( COMPANY ) {
            case MOBILEIRON:
            case MOBILEIRON_DT:
            case IBM:
            case SYNCPLICITY:
                return false;
            default:
                return true;
        }
    }

    // MemoMenu
    public static boolean USE_MemoMenu()
    {
        // One constant hides memos, one follows bUseMemo, and every other company shows them.
        switch( COMPANY )
        {
        case KB_VIEWER:
            return false;
        case SYNCPLICITY:
            return useMemoMenu();
        default:
            return true;
        }
    }


    // slide memo icon size
    public static boolean USE_SlideMemoIconSize()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case SYNCPLICITY:
                return true;
            default:
            return false;
        }
    }

    // slide show progress
    public static boolean USE_SlideShowProgress()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case SYNCPLICITY:
            return true;
        default:
            return false;
        }
    }

    // drawing
    public static boolean USE_DrawingInfraPen()
    {
        // One company constant follows bUseDrawing and every other company gets true; the next
        // four methods use the same shape, each with its own config flag.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
                return useDrawingInfraPen();
        default:
            return true;
        }
    }

    // 암호 문서 편집
    public static boolean USE_EditPassWordDoc()
    {
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
            return useEditPassWordDoc();
        default:
            return true;
        }
    }
    // pdf widget
    public static boolean USE_PDFWidget()
    {
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
            return usePDFWidget();
        default:
            return true;
        }
    }

    // pdf thumbnail View
    public static boolean USE_PdfThumbnailView()
    {
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
            return usePdfThumbnailView();
        default:
            return true;
        }
    }

    // watermark tab
    public static boolean USE_WaterMarkTab()
    {
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
            return useWaterMarkTab();
        default:
            return true;
        }
    }

    public static boolean USE_SaveAsDialogInDisable()
    {
        // True for every company except one constant.
        switch( COMPANY )
        {
    case MOBILITYLAB_OFFICE:
        return false;
    default:
        return true;
    }
    }

    // sheet highlight in touch
    public static boolean USE_SheetHighlight()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case JISU:
            return true;
        default:
            return false;
        }
    }

    // sheet outline in sheet
    public static boolean USE_SheetOutLine()
    {
        switch( COMPANY )
        {
        // One company constant; others false.
        case AIRWATCH_OFFICE:
            return true;
        default:
            return false;
        }
    }

    public static boolean USE_ReCalculationOptionInSheet()
    {
        // One company constant reads bUseReCalculationInSheet; every other company gets false.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE: //실시간계산 옵션 사용유무
                return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseReCalculationInSheet;
        default:
            return false;
        }
    }

    /**
     * One company constant; others false.
     */
    public static boolean USE_HighlightAllSearchResult()
    {
        switch( COMPANY )
        {
        case JISU:
            return true;
        default:
            return false;
        }
    }

    // ODTEdit or ODTViewer
    private static boolean USE_ODTEditor()
    {
        // Library mode starts from bUseODTEditor and non-library mode starts from false; DEFAULT
        // and the trial constant then override to true whatever the mode or flag. The flag is read
        // before the mode check, so mIUserConfig must be installed even outside library mode.
        boolean result=false;
        boolean bUseODTEditor = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseODTEditor;

        if(isLibraryMode) result = bUseODTEditor;

        switch( COMPANY )
        {
        case DEFAULT:
        case POLARIS_Office_TRIAL:
            result = true;
            break;
        }


        return result;
    }

    // ODTEditor Enable / Disable
    public static int USE_ODT_Support()
    {
        // 1 when the ODT editor applies, else 0.
        return USE_ODTEditor() ? 1 : 0;
    }

    public static boolean USE_LoadFail()
    {
        // Two company constants; every other value falls out of the switch to false.
        switch( COMPANY )
        {
            case FASOO:
            case CITRIX_SDK:
                return true;
        }

        return false;
    }

    // PDF book mark
    public static boolean USE_PdfBookMark()
    {
        // This and the plain getters below it return their IUserConfig flag for every company,
        // with no company switch.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfBookMark;
    }
    // PDF book mark
    public static boolean USE_PdfBookMarklistMenu()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfBookMarklist;
    }

    // 입력 막기
    public static boolean USE_DisableGoogleVoice()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bDisableGoogleVoice;
    }

    // 하이퍼링크 비활성화
    public static boolean USE_DisableHyperLinkMenu()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bIsDisableHyperlink;
    }

    // screen capture
    public static boolean USE_ScreenCapture()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bScreenCapture;
    }

    // online video
    public static boolean USE_OnlineVideo()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseOnlineVideo;
    }

    public static boolean USE_Annotation()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseAnnotation;
    }
    public static boolean USE_AnnotationlistMenu()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseAnnotationlist;
    }
    public static boolean USE_TrackChange()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTrackChange;
    }
    public static boolean USE_StartShowAnnotation()
    {
        // One company constant starts with annotations shown; every other company follows
        // bUseStartShowAnnotation.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
            return true;
        default:
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseStartShowAnnotation;
        }
    }
    public static boolean USE_ShowAnnotation()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseShowAnnotation;
    }
    public static boolean USE_AssistMenu()
    {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bAssist;
    }

    // memory open 시 video 재생
    public static boolean USE_VideoPlayInMemoryOpen()
    {
        // Two company constants follow bMemoryPlay; every other company gets false.
        switch ( COMPANY )
        {
            case IBM_MAAS360_OFFICE :
            case AIRWATCH_OFFICE:
                return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bMemoryPlay;
            default:
                break;
        }
        return false;
    }

    // memory clipboard image
    public static boolean USE_MemoryClipboardImage()
    {
        // Two company constants, and only when bUseMemoryClipImage is true; the break sends every
        // other path to false.
        switch ( COMPANY )
        {
            case GOLDMANSACHS:
            case VIRTUALSOLUTION:
                if( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMemoryClipImage == true)
                    return true;
                break;
            default:
                break;
        }
        return false;
    }

    // memory save
    public static boolean USE_MemorySave()
    {
        // One company constant, and only when mISaveFile is set.
        switch ( COMPANY )
        {
            case CHECKPOINT:
                if( InterfaceManager.getInstance().getSdkInterface().mISaveFile != null )
                    return true;
                break;
            default:
                break;
        }
        return false;
    }

    public static boolean USE_ZoomOption() {

        // One company constant; others false.
        switch ( COMPANY ) {
            case IBM:
                return true;
            default:
                break;
        }

        return false;
    }

    public static boolean USE_SmartArtCopyCut()
    {
        // Constant false for every company.
        return false;
    }

    public static boolean USE_EditModeInCustomXml()
    {
    	// Constant true for every company.
    	return true;
    }

    public static boolean USE_TemplateDocument()
    {
        // Three company constants lose templates; the switch has no default, so every other value
        // reaches true.
        switch ( COMPANY )
        {
            case IBM:
            case AIRWATCH_OFFICE:
    		case SYNCPLICITY:
                return false;
        }
        return true;
    }

    public static boolean USE_ModeChange_Notification()
    {
        // One company constant, and only with an INotification set.
        switch( COMPANY )
        {
            case MOBILEIRON_SDK:
            {
                if( InterfaceManager.getInstance().getSdkInterface().mINotification != null )
                    return true;

                return false;
            }
            default:
                return false;
        }
    }

    public static void notifyModeChange( boolean isEditMode )
    {
        // Sends VIEWMODE_CHANGE carrying the edit flag and ignores the result; it does no company
        // check and does nothing without a callback.
        INotification iNotification = InterfaceManager.getInstance().getSdkInterface().mINotification;


        if( iNotification != null )
            iNotification.onNotificationChange( INotification.NOTI_TYPE.VIEWMODE_CHANGE, isEditMode, null );
    }

    public static boolean USE_CRMark() {
        // Three company constants hide this mark; USE_CropMark excludes only two of them, so the
        // two answers differ for the third.
        switch( COMPANY )
        {
            case SYNCPLICITY:
            case IONIC_OFFICE:
            case IBM_MAAS360_OFFICE:
                return false;
        }
        return true;
    }

    public static boolean USE_CropMark() {
        switch( COMPANY )
        {
            case SYNCPLICITY:
            case IONIC_OFFICE:
                return false;
        }
        return true;
    }

    public static boolean USE_DeleteClipboard()
    {
        // One company constant never deletes; the rest delete only in library mode and only when
        // bDeleteClipboardData is set.
        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
                return false;

            default:
                return isLibraryMode ? InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bDeleteClipboardData : false;
        }
    }

    /** 동일 image사용 action bar의 handling case  */
    public static boolean USE_ViewModeChangeOnActionBarButton()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
            case JISU:
                return true;

            default:
                return false;
        }
    }

    public static boolean USE_NotifyPermissions(){
        // Relies on fall-through. For the six listed constants, a default locale whose country
        // matches Locale.KOREA breaks out with true; any other country falls into default and sets
        // false. Every other company gets false, so one of the six with a US locale also returns
        // false.
        boolean result = true;

        switch( COMPANY ) {
            case BLACKBERRY_VIEWER:
            case BLACKBERRY:
            case DOORAY:
            case MOBILEIRON:
            case MOBILEIRON_DT:
            case CITRIX:
                if (TextUtils.equals(Locale.getDefault().getCountry(), Locale.KOREA.getCountry()))
                    break;
            default:
                result = false;
        }

        return result;
    }

    public static boolean USE_DocmViewSupport() {
        // Only library mode can enable it, and then for three company constants; the cases share
        // one assignment, so no break is needed.
        boolean result = false;

        if (B2BConfig.isLibraryMode) {
            switch( COMPANY )
            {
                case AIRWATCH_OFFICE:
                case SYNCPLICITY:
                case IONIC_OFFICE:
                    result = true;
            }
        }

        return result;
    }

    public static boolean USE_PptmViewSupport() {

        // Same rule as USE_DocmViewSupport: library mode and the same three company constants.
        boolean result = false;

        if (B2BConfig.isLibraryMode) {
            switch( COMPANY ) {
                case AIRWATCH_OFFICE:
                case SYNCPLICITY:
                case IONIC_OFFICE:
                    result = true;
            }
        }

        return result;
    }

    public static boolean USE_Drawing2003Format()
    {
        // One company constant returns false; every other value falls out to true.
        switch( COMPANY ) {
            case AIRWATCH_OFFICE:
                return false;
        }
        return true;
    }

    public static boolean USE_XlsmViewSupport()
    {

        // Outside library mode this is true for every company; in library mode only the eight
        // listed constants keep true.
        boolean result = true;

        if( B2BConfig.isLibraryMode )
        {
            switch( B2BConfig.COMPANY )
            {
                case SYNCPLICITY:
                case GOLDMANSACHS:
                case AIRWATCH_OFFICE:
                case MOBILEIRON_SDK:
                case MARKANY:
                case IONIC_OFFICE:
                case IBM_MAAS360_OFFICE:
                case SOPHOS:
                    result = true;
                    break;
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    public static boolean USE_ExternalBrowser()
    {
        // True when a hyperlink callback is installed, for any company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink != null;
    }


    // Config Values Of Enterprise App
    private static boolean isAllowCopyFromInToOut()
    {
        // Builds matched by isBlackBerryApp use the direction-specific keys 61 and 62; others
        // share key 5 for both directions. In this class both helpers are only reached from builds
        // matched by isBlackBerryApp.
        return getBooleanConfigData( isBlackBerryApp() ? CONFIG_TYPE.GOOD_COPY_PASTE_IN_TO_OUT : CONFIG_TYPE.ENT_COPY_PASTE );
    }
    private static boolean isAllowCopyFromOutToIn()
    {
        return getBooleanConfigData(  isBlackBerryApp() ? CONFIG_TYPE.GOOD_COPY_PASTE_OUT_TO_IN : CONFIG_TYPE.ENT_COPY_PASTE );
    }

    public static boolean USE_ViewCopyCutPaste()
    {
        // One company constant returns false; every other company true.
        switch( COMPANY )
        {
        case FASOO:
            return false;
        default:
            return true;
        }
    }

    public static boolean USE_CopyCutPaste()
    {
        // One constant follows bCopyCutPaste, three are off, and every other company is on.
        switch( COMPANY )
        {
        case KB_VIEWER:
            return false;
        case GIGATRUST:
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyCutPaste;
        case VIRTUALSOLUTION:
        case SOFTCAMP:
            return false;
        default:
            return true;
        }
    }

    public static boolean USE_ExternalCopyPaste()
    {
        // Builds matched by isBlackBerryApp answer from key 61; all others follow
        // bCopyPasteToExternal.
        return isBlackBerryApp() ? isAllowCopyFromInToOut() : InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToExternal;
    }
    public static boolean USE_LeftMenuAsExit(){
        // One company constant; others false.
        switch( COMPANY )
        {
        case JISU:
            return true;
        }

        return false;
    }
    public static boolean USE_InternalCopyPaste()
    {
        // Builds matched by isBlackBerryApp answer from key 62; all others follow
        // bCopyPasteToInternal.
        return isBlackBerryApp() ? isAllowCopyFromOutToIn() : InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bCopyPasteToInternal;
    }

    public static boolean USE_CustomScheme()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
                return true;
        }

        return false;
    }
    public static boolean USE_CustomMoreMenu(){
        // True when a custom menu callback is installed, for any company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenu != null;
    }

    //xlsm
    public static boolean USE_SaveMacroDocument()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
                return true;
        }

        return false;
    }

    public static boolean USE_CustomMoreMenuLeft(){
        // True when the left custom menu callback is installed, for any company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomMenuLeft != null;
    }
    //csv
    public static boolean USE_SaveCSV()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
                return true;
        }

        return false;
    }

    //rtf
    public static boolean USE_SaveRTF()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
                return true;
        }

        return false;
    }
    public static boolean USE_CID() {
        // True when strCID is neither null nor empty, by TextUtils.isEmpty.
        return ( TextUtils.isEmpty( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strCID ) ) ? false : true;
    }

    public static boolean USE_ChangeDocAuthor()
    {
        // Needs library mode and a non-null strDocAuthor.
        return    isLibraryMode && InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strDocAuthor != null;
    }

    public static boolean USE_AllMarkUpInTrackChange() {
        // One company constant; others false.
        switch( COMPANY ) {
            case AIRWATCH_OFFICE:
                return true;
            default:
                return false;
        }
    }
    /////////////////////////////////////////////////////////////////////

    // TTS
    public static boolean USE_TTSMenu() {

        // One company constant is off. Every other company is on outside library mode and follows
        // bUseTTS inside it.
        boolean result = true;

        switch (COMPANY) {
            case KB_VIEWER:
                result = false;
                break;

            default:
            if(isLibraryMode)
                result = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseTTS;
        }

        return result;
    }
    //////////////////////////////////////////////////////////////////////

    public static boolean USE_BackKey_UserCustomSave() {
        // Constant false for every company.
        return false;
    }

    public static boolean USE_MIServerLicenseKey()
    {
        // Two company constants; others false.
        switch( B2BConfig.COMPANY )
        {
            case MOBILEIRON:
            case MOBILEIRON_DT:
                return true;

        }
        return false;
    }

    public static boolean USE_HardLicenseKey()
    {
        // Three company constants; others false.
        switch( B2BConfig.COMPANY )
        {
            case CITRIX:
            case ACOSTA:
            case KB_VIEWER:
                return true;
        }
        return false;
    }

    public static boolean USE_PasswordTypeForLicenseKey() {
        // Two company constants; others false.
        switch( B2BConfig.COMPANY )
        {
            case MOBILEIRON_DT:
            case ACOSTA:
                return true;
        }
        return false;
    }

    public static boolean USE_LicenseCheckActivty() {
        // Five company constants; others false.
        switch( B2BConfig.COMPANY )
        {
            case MOBILEIRON:
            case MOBILEIRON_DT:
            case ACOSTA:
            case CITRIX:
            case KB_VIEWER:
                return true;
        }
        return false;
    }

    public static boolean USE_LicenseCheck()
    {
        // 라이센스 체크 미사용
        switch( B2BConfig.COMPANY )
        {
            // The eighteen cases listed here return false; any company not listed falls out of the
            // switch to true.
            case BLACKBERRY:
            case BLACKBERRY_VIEWER:
            case DEFAULT:
            case POLARIS_Office_TRIAL:
            case DOORAY:
            case FUJI:
            case IBM:
            case FASOO:
            case MOBILITYLAB_OFFICE:
            case E_JAN:
            case CITRIX_SDK:
            case SYNCPLICITY:
            case DELL:
            case CHECKPOINT:
            case GOLDMANSACHS:
            case AIRWATCH_OFFICE:
            case JISU:
            case ACRONIS:
            {
                return false;
            }
        }
        return true;
    }

    public static boolean USE_PackageNameForLicense() {

        boolean result = false;

        // Six company constants set true; every other company keeps false.
        switch ( COMPANY )
        {
            case E_JAN:
            case FUJI:
            case FASOO:
            case IBM:
            case MOBILITYLAB_OFFICE:
            case CITRIX_SDK:
            result = true;
            break;
        }

        return result;
    }

    ///
    public static boolean USE_CheckTxtFontSize() {

        boolean result = false;

        // One company constant; others false.
        switch( COMPANY )
        {
            case CHECKPOINT:
                result = true;
                break;
        }

        return result;
    }

    ///
    public static boolean USE_LeftMenu()
    {

        boolean result = true;

        // One company constant turns the left menu off; every other company keeps it.
        switch( COMPANY )
        {
            case IBM:
                result = false;
                break;
        }

        return result;
    }

    ///
    public static boolean USE_RightMenu()
    {
        // Constant true for every company.
        return true;
    }

    public static boolean USE_CloudFolder()
    {
        boolean result = false;

        // Only DEFAULT gets true.
        switch( COMPANY )
        {
            case DEFAULT:
                result = true;
                break;
        }

        return result;
    }

    ///
    public static boolean USE_Switcher()
    {
        // Also the fallback answer for USE_ReadModeGuideHand.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseSwitcher;
    }
    ///
    public static boolean USE_UserPrintDialog(){
        // One company constant, and only when mIUserCustomDialog is set.
        switch( COMPANY )
        {
        case IBM_MAAS360_OFFICE:
                return (InterfaceManager.getInstance().getSdkInterface().mIUserCustomDialog != null)?true:false;

        default:
            return false;
        }
    }

    ///
    public static boolean USE_SystemFontList(){
        // One company constant; others false.
        switch( COMPANY )
        {
        case JISU:
            return true;
        }
        return false;
    }

    ///
    public static boolean USE_ExtraFont(){
        // Two company constants; others false.
        switch( COMPANY )
        {
        case KB_VIEWER:
        case MOBILEIRON_DT:
            return true;
        }
        return false;
    }

    ///
    public static boolean USE_CustomizingUI(){
        // True when a customizing callback is installed, for any company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomizingAPI != null;
    }

    ///
    public static View USE_CustomLayout(){
        // Returns the LAYOUT view from the custom-view callback, or null when none is installed,
        // so callers must handle null.
        return InterfaceManager.getInstance().getSdkInterface().mIUserCustomView != null ? InterfaceManager.getInstance().getSdkInterface().mIUserCustomView.getCustomView( IUserCustomView.CUSTOM_VIEW_TYPE.LAYOUT ) : null;
    }

    ///
    public static String USE_UserPrintPath(){
        // One company constant returns strUserPrintPath; every other company gets null.
        switch( COMPANY )
        {
        case IBM_MAAS360_OFFICE:
                return useUserPrintPath();
        default:
            return null;
        }
    }

    private static String useUserPrintPath() {

        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserPrintPath;
    }

    ///
    public static boolean USE_OpenEditMode() {
        // Reads bOpenEditMode for every company.
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bOpenEditMode;
    }

    /** 1 click zoom 사용여부 */
    public static boolean USE_1ClickZoom()
    {
        // One company constant; the case is the last statement in the switch, so no break is
        // needed.
        boolean result = false;

        switch( COMPANY )
        {
            case JISU:
                result = true;
        }

        return result;
    }

    public static boolean USE_AutoSaveInExit()
    {
        // One company constant; others false.
        switch( COMPANY )
        {
        case NTT:
                return true;
        default:
            return false;
        }
    }

    public static String USE_ExtLibPath() {

        // Two company constants return strLoadLibPath; every other company gets null.
        String result = null;

        switch( COMPANY ) {
            case AIRWATCH_OFFICE:
            case CHECKPOINT:
                result = useLoadLibPath();
                break;
        }
        return result;
    }

    public static boolean USE_SaveMenu()
    {
        // The two constants matched by isBlackBerryApp always save; every other company follows
        // bSave.
        boolean result = true;

        switch (COMPANY) {
            case BLACKBERRY:
            case BLACKBERRY_VIEWER:
                result = true;
                break;

            default:
                result = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSave;
        }
        return result;
    }

    public static boolean USE_SaveAsMenu()
    {
        // One company constant never offers save-as; every other company follows bSaveAs.
        boolean result = true;

        switch( COMPANY )
        {
            case DOORAY:
                result = false;
                break;

            default:
                result = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSaveAs;
        }
        return result;
    }

    public static boolean USE_ExportPdfMenu()
    {
        // The two constants matched by isBlackBerryApp break out and keep the initial true, one
        // constant is off, and every other company follows bExportToPdf.
        boolean result = true;

        switch( COMPANY )
        {
            case BLACKBERRY:
            case BLACKBERRY_VIEWER:
                break;

            case DOORAY:
                result = false;
                break;

            default:
                result = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bExportToPdf;
        }
        return result;
    }

    public static boolean USE_RecentFileDB() {

        // Depends only on the mode: true outside library mode, false inside it.
        boolean result = false;

        result = !isLibraryMode;

        return result;
    }

    public static boolean USE_UserLog()
    {
        // Only DEFAULT can log, and only when mIUserLogger is set.
        boolean result = false;

        switch( COMPANY )
        {
        case DEFAULT:
                result = InterfaceManager.getInstance().getSdkInterface().mIUserLogger != null;
                break;
        }

        return result;
    }

    public static boolean USE_ViewerFreedraw()
    {
        // One company constant turns it off; every other company keeps it.
        boolean result = true;

        switch( COMPANY )
        {
            case MOBILEIRON_SDK:
                result = false;
                break;

            default:
                result = true;
        }

        return result;
    }

    public static boolean USE_SaveProgress()
    {
        // One company constant turns it off; every other value keeps the initial true.
        boolean result = true;

        switch( COMPANY )
        {
        case IBM:
                result = false;
                break;
        }
        return result;
    }

    public static boolean USE_PolarisAuthorOfMemo() {
        // One company constant turns it off; the case is last, so no break is needed.
        boolean result = true;

        switch( COMPANY ){
            case IBM:
                result = false;
        }

        return result;
    }

    public static boolean USE_UndoRedoAfterSave() {

        // One company constant turns it on; the case is last, so no break is needed.
        boolean result = false;

        switch( COMPANY )
        {
        case IBM:
            result = true;
        }

        return result;
    }

    public static boolean Delete_TempFolder()
    {
        // Two company constants return false; every other value keeps the initial true.
        boolean result = true;

        switch( COMPANY )
        {
            case AIRWATCH_OFFICE:
            case IBM_MAAS360_OFFICE:
                result = false;
                break;
        }
        return result;
    }

    public static boolean USE_ShareMenu(){
        // Library mode answers from bShare for every company and skips the switch; outside it,
        // three company constants hide sharing.
        if( isLibraryMode )
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bShare;

        boolean result = true;

        switch( COMPANY )
        {
            case BLACKBERRY_VIEWER:
            case BLACKBERRY:
            case KB_VIEWER:
                result = false;
                break;

            default:
                result = true;
                break;
        }

        return result;
    }

    public static boolean USE_WebSearchMenu()
    {
        // Same shape as USE_ShareMenu: library mode follows bWebSearch, otherwise three company
        // constants are off.
        if( isLibraryMode )
            return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bWebSearch;

        boolean result = true;

        switch( COMPANY )
        {
            case BLACKBERRY_VIEWER:
            case BLACKBERRY:
            case KB_VIEWER:
                result = false;
                break;

            default:
                result = true;
                break;
        }

        return result;
    }

    public static boolean USE_ProtectedDocCallback(){
        // One company constant, and only when mISecureFile is set.
        switch( COMPANY )
        {
        case AIRWATCH_OFFICE:
            return InterfaceManager.getInstance().getSdkInterface().mISecureFile != null ? true : false;
        default:
            return false;
        }
    }

    /**
     * Each private reader below returns one IUserConfig field for the public queries above, and
     * each relies on setConfig having installed a config.
     */
    private static boolean useReadOnly() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bReadOnly;
    }

    private static boolean useDrawingInfraPen() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseDrawing;
    }

    private static boolean useEditPassWordDoc() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseEditPassWordDoc;
    }

    private static boolean usePDFWidget() {

        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePDFWidget;
    }

    private static boolean usePdfThumbnailView() {

        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUsePdfThumbnailView;
    }

    private static boolean useWaterMarkTab() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseWaterMarkTab;
    }

    private static String useLoadLibPath() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLoadLibPath;
    }

    private static boolean useInfoMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseInfo;
    }

    private static boolean useMemoMenu() {
        return InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bUseMemo;
    }

    public static boolean useAutoRecovery() {
        // Three company constants return false; every other value falls out of the switch to true.
        switch( COMPANY )
        {
            case BLACKBERRY_VIEWER:
            case BLACKBERRY:
            case DOORAY:
                return false;
        }
        return true;
    }

}
