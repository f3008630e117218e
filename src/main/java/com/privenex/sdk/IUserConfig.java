/*
 * Plain holder of public option fields with their defaults and no behaviour. An instance is
 * created for each SdkInterface and reached through its mIUserConfig field.
 */
package com.privenex.sdk;

import android.net.Uri;

import androidx.annotation.Keep;

/**
 * Each field is set directly by the caller, with no validation. Most flags default to true, and
 * the defaults below hold until a caller overwrites them.
 */
public class IUserConfig {
    /**
     * Memory Open Setting Value
     */
    // Memory에서 Open한 경우에만 동영상을 메모리에서 플레이 유무 ( PPT 동영상, 그림 동영상 )
    public boolean bVideoPlayInMemory = false;
    /**
     * 설정 값
     */
    public boolean bOverFlowMenuScreenCapture = true;

    // Readonly Open 설정
    public boolean bReadOnly = false;
    // Edit Open 설정
    public boolean bOpenEditMode = false;
    // DeleteClipboardData 설정
    public boolean bDeleteClipboardData = true;

    /**
     * Defaults to false, so hyperlinks are not disabled unless this is set.
     */
    public boolean bIsDisableHyperlink = false;
    // 인치 단위사용 설정
    public boolean bUseInchUnit = true;
    public boolean bUseSendDocument = true;
    public boolean bUseShowPdfAnnotation = true;
    /**
     * The path and author strings below all default to null, meaning no value is supplied.
     */
    public String strUserSaveRootFolderPath = null;
    public String strUserThumbnailFolderPath = null;
    public String strUserClipboardPath = null;
    public String strDocumentAuthor = null;
    public String strMemoAuthor = null;
    public boolean bUseAnnotationList = true;
    public boolean bUseThumbnailDB = true;
    public boolean bUseGoogleTranslate = true;
    public String strUserPrintPath = null;
    public boolean bExport = true;
    /**
     * Unlike the neighbouring export and save flags, bPrint defaults to false.
     */
    public boolean bPrint = false;
    public boolean bSaveAs = true;
    public boolean bSave = true;
    public boolean bUseDrawing = true;
    public boolean bUseEditPassWordDoc = true;
    public boolean bUseGallery = true;
    public boolean bUseCamera = true;
    public boolean bUseCalculator = true;
    public boolean bUseODTEditor = true;
    public boolean bUseMemo = true;
    public boolean bUseTrackChange = true;
    // Pdf Editor 사용 설정
    public boolean bUsePdfAnnotation = true;
    public boolean bUsePDFWidget = true;
    public boolean bUsePdfBookMark = true;
    /**
     * Deprecated and left null by default.
     */
    @Deprecated
    public String strUserOfficeRootPath = null;
    public String strUserBrowserRootPath = null;
    /**
     * Defaults to true, alongside aExtraFontPathList below.
     */
    public boolean bExtraFontOrderFirst = true;
    public boolean bUseOnlineVideo = true;
    @Keep
    public String[] aExtraFontPathList = null;
    // 디바이스의 라이센스 키
    public String strLicenseKey = null;
    /**
     * PDF Thumbnail 보기 사용자 설정 값 추가
     */
    public boolean bUsePdfThumbnailView = true;
    public boolean bUseWaterMarkTab = true;
    public boolean bNativeScreenCapture = true;
    public boolean bUseTemplateNewDocument = true;
    // Assist 메뉴 확장 Inline
    public boolean bAssistMenuInline = true;
    public boolean bShareMenuInline = true;
    /**
     * This and the following flags default to false, unlike most flags in this class.
     */
    public boolean bUseStartShowPdfAnnotation = false;
    public boolean bDisableGoogleVoice = false;
    public boolean bUseMemoryClipImage = false;
    public boolean bUseReCalculationInSheet = false;
    /**
     * Deprecated; despite the str prefix it holds a Uri, and it defaults to null.
     */
    @Deprecated
    public Uri strUserBrowserRootUri = null;
    public boolean bUseTTS = true;
    public String strUserFileProviderPath = null;
    public boolean bUseDocumentInformation = true;
    public boolean bLogDisplay = false;
    // Show Ink 사용유무 추가
    public boolean bUseShowInk = true;
    /**
     * Defaults to false.
     */
    public boolean bUseOnlySaveInBackKey = false;
    // Media 사용 유무에 따라 오디오와비디오 모두 사용 안함
    public boolean bUseMedia = true;
    /**
     * Defaults to false, while the drawing, annotation and dark-mode flags after it default to
     * true.
     */
    public boolean bUseMacro = false;
    public boolean bUseViewModeDrawing = true;
    public boolean bUsePresentationAnnotation = true;
    public boolean bUseDarkMode = true;
    /**
     * The three copy and paste flags are independent booleans, each defaulting to true.
     */
    public boolean bCopyPasteToExternal = true;
    public boolean bCopyPasteToInternal = true;
    public boolean bCopyCutPaste = true;
    public boolean bUseSaveAsFolderSelect = true;

    public boolean bUseMediaGallery = true;

    @Keep
    public String strUserScreenCapturePath = null;
    public boolean bWebSearch = true;

}
