/*
 * Holds named int constants only, with no methods and no mutable state. Every field is a public
 * compile-time constant grouped loosely by feature, so callers compile its value directly into
 * their own code.
 */
package com.bradarex.mobile.common;

public final class ResourceIds {
    /**
     * Because these are static final ints initialised with literals, Java inlines them at each use
     * site. Changing a value here has no effect on already compiled callers until they are
     * rebuilt.
     */
    public static final int NoteNameInvalidCharsMsg = 2131820618;
    public static final int FolderNameInvalidCharsMsg = 2131820550;
    public static final int FileNameInvalidCharsMsg = 2131820548;
    public static final int ConnectorNameInvalidCharsMsg = 2131820546;
    public static final int InvalidCharactersShareFile = 2131820606;
    public static final int InvalidCharactersSharePoint = 2131820607;

    /**
     * Names in this group mix an mdx_ prefix with one camel-case name. Callers refer to the field
     * names directly, so renaming any of them breaks every reference.
     */
    public static final int mdx_please_wait = 2131821942;
    public static final int mdx_no_network_available = 2131821941;
    public static final int mdx_quit_offline_message = 2131821943;
    public static final int mdx_quit_offline_title = 2131821944;
    public static final int mdx_user_not_logged = 2131821946;
    public static final int mdx_no_files_selected = 2131821939;
    public static final int mdx_no_folder_selected = 2131821940;
    public static final int mdx_generating_links = 2131821938;
    public static final int mdxActivityTimedOut = 2131821933;

    /**
     * The modifier order "final static" used from here on is equivalent to "static final", and
     * both declare the same kind of constant.
     */
    public final static int pleaseUseSFToAddAccount = 2131822072;
    public final static int pleaseUseSFToAddAnotherAccount = 2131822073;
    public final static int pleaseChooseDestination = 2131822071;
    public final static int successfulNoteCreation = 2131823880;
    public final static int addAccount = 2131820675;
    public final static int app_name = 2131820678;
    public final static int strErrSettingOrien = 2131823248;

    public final static int strErrStartRec = 2131823249;

    public final static int strJPEGFormatNotSupport = 2131823346;

    public final static int strCopyCompleted = 2131823160;
    public final static int strSuccessOfTotalCopyCompleted = 2131823671;
    public final static int strCopyFailed = 2131823162;
    public final static int strMoveCompleted = 2131823398;
    public final static int strSuccessOfTotalMoveCompleted = 2131823672;
    public final static int strMoveFailed = 2131823400;
    /**
     * Singular and plural variants are separate constants here and in several later groups. This
     * class never chooses between them, so each caller must pick the form matching its count, for
     * example 1 item versus 3 items.
     */
    public final static int strNumberSingleItemDeleteSuccess = 2131823454;
    public final static int strNumberMultipleItemsDeleteSuccess = 2131823452;
    public final static int strNumberSingleItemArchiveSuccess = 2131823453;
    public final static int strNumberMultipleItemsArchiveSuccess = 2131823451;

    public static final int strValidationErrorTitle = 2131823726;
    public static final int strValueRequired = 2131823727;
    public static final int strMaxLengthError = 2131823381;
    public static final int strMinValueError = 2131823394;
    public static final int strMaxValueError = 2131823382;
    public static final int strInvalidEmailAddr = 2131823333;
    public static final int strSubLengthExceedLimitation = 2131823668;
    /**
     * strOneMinute and strMinutes, like strOneAttempt and strAttempts below, are another singular
     * and plural pair left for callers to choose between.
     */
    public static final int strMinutes = 2131823395;
    public static final int strOneMinute = 2131823464;
    public static final int strSeconds = 2131823576;
    public static final int strAttempts = 2131823102;
    public static final int strOneAttempt = 2131823460;

    public static final int strGoogleDrive = 2131823323;
    public static final int strDropbox = 2131823223;
    public static final int strOneDriveBusiness = 2131823462;
    public static final int strOneDrive = 2131823461;
    public static final int strShareConnect = 2131823615;
    public static final int strSharepoint = 2131823630;
    public static final int strNetworkShare = 2131823417;
    public static final int strSharePointOnline = 2131823623;
    public static final int strCreateConnector = 2131823173;
    public static final int strDocumentumConnector = 2131823214;

    /**
     * The SF and SP checkout groups hold three constants each with parallel names. A message added
     * to one side has no counterpart on the other unless it is added there too.
     */
    public final static int strSFCheckOutAlready = 2131823567;
    public final static int strYourSFCheckOutExpire = 2131823744;
    public final static int strSFCheckOutExpire = 2131823568;
    public final static int strSPCheckOut = 2131823569;
    public final static int strYourSPCheckOut = 2131823745;
    public final static int strSPCheckOutAlready = 2131823570;

    public static final int strFavorites = 2131823278;
    public static final int strAddFavoriteFail = 2131823081;
    public static final int strRemoveFavoriteFail = 2131823539;
    public static final int strAddFavoriteSuccess = 2131823082;
    public static final int strRemoveFavoriteSuccess = 2131823540;

    public static final int strProvideMessageSubject = 2131823526;

    public static final int strFileShare = 2131823291;
    public static final int strEmailWhenUpload = 2131823231;

    public static final int strFilePathEmpty = 2131823289;

    /**
     * The no-network and general unlink messages are distinct constants. A caller needs its own
     * network check to decide which one applies.
     */
    public static final int strCannotUnlinkNoNet = 2131823124;
    public static final int strCannotUnlink = 2131823123;

    public final static int coauthcheckoutmsg = 2131820761;

    public static final int strShare = 2131823604;
    public static final int strDownloadAddToQueue = 2131823220;
    public static final int strMAODownload = 2131823369;
    public static final int strMAOAddToQueue = 2131823365;
    public static final int strMAOFilesConfirmation = 2131823370;
    public static final int strMAOFolderConfirmation = 2131823371;
    public static final int strMAOItemsConfirmation = 2131823373;
    public static final int strMAOItemConfirmation = 2131823372;

    /**
     * Separate constants exist for no network and for no Wi-Fi. The caller must decide which
     * condition holds; nothing here does.
     */
    public static final int strMAONoNetworkWillQueue = 2131823375;
    public static final int strMAONoWIFIWillQueue = 2131823376;
    public static final int strBrowserViewingMessage = 2131823112;
    public static final int strBKDataOff = 2131823106;
    public static final int strErrDelFile = 2131823243;

    public static final int strRequestForFileSentSucc = 2131823552;
    public final static int strNotifyAfterFilesAccessed = 2131823449;

    public final static int strErrGenPreviewVideo = 2131823245;

    public final static int strFileNotDownloadedCantOpen = 2131823288;

    public static final int strSharePointNote = 2131823622;


    public static final int strCreateFolder = 2131823177;
    public static final int strItemsMayNotAppear = 2131823345;
    public static final int strMoveDelay = 2131823399;
    public static final int strCopyDelay = 2131823161;

    public final static int strRefreshTokenError = 2131823535;

    public static final int strCancel = 2131823119;
    public static final int strOpenShareMessageTitle = 2131823469;
    public static final int strOpenShareItemsEmpty = 2131823468;
    /**
     * The link, notification and widget groups each hold the same four busy cases: other action,
     * recording audio, uploading file and editing file. Values within a group are not in
     * declaration order, so never derive one constant from another by arithmetic.
     */
    public static final int errCantOpenLinkBusyWithOtherAction = 2131821015;
    public static final int errCantOpenLinkBusyRecordingAudio = 2131821013;
    public static final int errCantOpenLinkBusyUploadingFile = 2131821014;
    public static final int errCantOpenLinkBusyEditingFile = 2131821012;

    public static final int errCantOpenNotificationBusyWithOtherAction = 2131821019;
    public static final int errCantOpenNotificationBusyRecordingAudio = 2131821017;
    public static final int errCantOpenNotificationBusyUploadingFile = 2131821018;
    public static final int errCantOpenNotificationBusyEditingFile = 2131821016;

    public static final int errCantOpenWidgetBusyWithOtherAction = 2131821023;
    public static final int errCantOpenWidgetBusyRecordingAudio = 2131821021;
    public static final int errCantOpenWidgetBusyUploadingFile = 2131821022;
    public static final int errCantOpenWidgetBusyEditingFile = 2131821020;

    public static final int strZoneWithColon = 2131823748;

    public static final int strLoading = 2131823359;

    /**
     * This LinkSentSucc group lines up one to one with the Send...Link group below, one entry per
     * item kind: file, folder, multiple items, note and link.
     */
    public static final int strFileLinkSentSucc = 2131823285;
    public static final int strFolderLinkSentSucc = 2131823304;
    public static final int strMultipleItemsLinkSentSucc = 2131823408;
    public static final int strNoteLinkSentSucc = 2131823443;
    public static final int strLinkLinkSentSucc = 2131823353;

    public static final int strSendFileLink = 2131823592;
    public static final int strSendFolderLink = 2131823594;
    public static final int strSendMultipleItemsLink = 2131823597;
    public static final int strSendNoteLink = 2131823598;
    public static final int strSendLinkLink = 2131823595;

    public static final int strDashboard = 2131823184;

    public static final int strDashOpenItemErrorMessage = 2131823183;
    public static final int strDate = 2131823189;

    public static final int strName = 2131823411;
    public static final int strType = 2131823686;
    public static final int strTypeWithColon = 2131823687;
    public static final int strFolder = 2131823297;

    public static final int strSize = 2131823640;

    public static final int strCopyFromDevice = 2131823163;
    public static final int strPrepareOpenFile = 2131823518;

    public static final int strPlsReviseFolderDetail = 2131823512;
    public static final int strPlsReviseSPNote = 2131823515;

    public static final int strNoteUppercase = 2131823446;
    public static final int strLinkUppercase = 2131823358;

    public static final int strFolderUnavailable = 2131823308;
    public static final int strItemNameConflict = 2131823344;


    public static final int strBrowserViewingOnly = 2131823113;
    public static final int strBrowser = 2131823111;

    public static final int strSearch = 2131823575;

    public static final int strPlsProvideUserFullName = 2131823509;

    public static final int strPlsReviseNameForNote = 2131823514;
    public static final int strPlsReviseDetailForNote = 2131823510;

    public static final int strPlsEnterPath = 2131823507;
    public static final int strPlsEnterUsername = 2131823508;
    public static final int strPlsEnterPasswd = 2131823506;

    public static final int strParseError = 2131823479;

    public static final int strConnectionErrorMessage = 2131823152;

    public static final int strExStorageRemoved = 2131823264;

    public static final int strAcctRemoved = 2131823073;
    public static final int strAcctLocked = 2131823072;
    public static final int strAcctsRemotelyWiped = 2131823074;

    public static final int strSyncNotificationChannelName = 2131823674;
    public static final int strSyncNotificationChannelDescription = 2131823673;
    public static final int strGeneralNotificationChannelName = 2131823313;

    public static final int strPlsReviseDetails = 2131823511;

    public static final int strPlsReviseFolderName = 2131823513;
    public static final int strPlsSelectZone = 2131823517;

    public static final int strOK = 2131823455;
    public static final int strCopyInProgress = 2131823164;

    public static final int strMigrationAdmin = 2131823387;
    public static final int strMigrationTitle = 2131823392;
    public static final int strStartMigration = 2131823656;
    public static final int strMigrationFooter = 2131823390;
    public static final int strMigrationDownloadGooglePlay = 2131823389;
    public static final int strMigrationUninstall = 2131823393;
    public static final int strMigrationGooglePlayMessage = 2131823391;

    public static final int strDefault = 2131823192;
    public static final int strUsername = 2131823724;
    public static final int strPassword = 2131823487;

    public static final int strShareChannelTitle = 2131823613;
    public static final int strShareChannelDescription = 2131823612;

    public static final int strUploadFiles = 2131823712;
    public static final int strUploadFrom = 2131823713;
    public static final int strNoComputerConfiguredHeading = 2131823428;
    public static final int strNoComputerConfiguredText = 2131823429;
    public static final int strRequestFiles = 2131823551;

    public static final int strUnknownErrorWithPeriod = 2131823695;

    public static final int strShareMultipleMessage = 2131823620;

    public static final int strNoValidRecepients = 2131823439;

    public static final int strPCCName = 2131823477;

    public static final int strUnexpectedEditError = 2131823692;

    public static final int strRecordAudioDenyPermissionTitle = 2131823530;
    public static final int strRecordAudioDenyPermissionMessage = 2131823529;

    public static final int strRecordingNotificationChannelName = 2131823532;
    public static final int strMetadataUploadError = 2131823386;

    public static final int strBox = 2131823110;
    public static final int strFileBox = 2131823281;

    public static final int strErrorGettingStorageCenter = 2131823257;

    public static final int strEmptyZone = 2131823235;

    public static final int strNotAuthorizedToAccessShare = 2131823442;
    public static final int strErrorInRename = 2131823258;

    public static final int strPhotoStoreFailWithPara = 2131823494;
    public static final int strErrWithPara = 2131823251;


    public static final int strUnlinkSuccess = 2131823700;
    public static final int strUnlink = 2131823698;

    public static final int strOpenSyncService = 2131823470;

    public static final int strSyncOffPauseDownload = 2131823675;

    public static final int strOnline = 2131823465;
    public static final int strOffline = 2131823457;
    public static final int strContinue = 2131823156;

    /**
     * From here on the constants are listed alphabetically by name rather than by feature. Keep
     * that order when adding to this block so entries stay easy to find.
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
    public static final int appbar_scrolling_view_behavior = 2131820679;
    public static final int bottom_sheet_behavior = 2131820685;
    public static final int character_counter_content_description = 2131820695;
    public static final int character_counter_pattern = 2131820697;
    public static final int citrixAppPackageIdSecureMail = 2131820701;
    public static final int fab_transformation_scrim_behavior = 2131821061;
    public static final int fab_transformation_sheet_behavior = 2131821062;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821844;
    public static final int mtrl_chip_close_icon_content_description = 2131821953;
    public static final int password_toggle_content_description = 2131822021;
    public static final int path_password_eye = 2131822023;
    public static final int path_password_eye_mask_strike_through = 2131822024;
    public static final int path_password_eye_mask_visible = 2131822025;
    public static final int path_password_strike_through = 2131822026;
    public static final int poisonPillTriggeredMessage = 2131822095;
    public static final int search_menu_title = 2131822698;
    public static final int status_bar_notification_info_overflow = 2131823055;
    public static final int strErrDownloadingFileWithPara = 2131823244;
    public static final int strErrPorcessQueue = 2131823247;
    public static final int strErrUploadWithPara = 2131823250;
    public static final int strMDXActRetNull = 2131823379;
    public static final int strNoBrowser = 2131823425;
    public static final int strOffice365Name = 2131823456;
    public static final int strUninstall = 2131823693;
    public static final int worxedit_bookmarks = 2131823935;
    public static final int worxedit_extract_zip_here = 2131823937;
    public static final int worxedit_extracting_zip = 2131823938;
    public static final int worxedit_internal_storage = 2131823939;
    public static final int worxedit_local_files = 2131823940;
    /**
     * Each literal in this class is a ten-digit value beginning 2131, which is below
     * Integer.MAX_VALUE of 2147483647, so it fits an int without an L suffix. A literal above that
     * limit would fail to compile.
     */
    public static final int worxedit_unsaved_files = 2131823941;
}
