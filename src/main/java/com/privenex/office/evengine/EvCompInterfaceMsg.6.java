package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.privenex.polarisoffice.BuildConfig;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

/**
 * Each method forwards to Native and brackets the call with [In]/[Out] log lines. Only the few
 * methods that lock explicitly are serialized, and all others reach the engine unsynchronized.
 */
class EvCompInterfaceMsg extends EvInterface {

    /** 다중 스레드의 엔진 접근차단을 위한 락 */
    private static Object mEvLock = new Object();

    /** Context */
    private Context mContext = null;

    @Override
    public void IHIDAction(int a__nHIDAction, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure) {
        CMLog.d("[Engine]", "[In]IHIDAction() - EEV_HID_ACTION:" + a__nHIDAction + "|a_nXPos:" + a_nXPos + "|a_nYPos"
                + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
        // This overload always passes true for touch detection. Use the seven-argument form to
        // turn it off.
        Native.IHIDAction(a__nHIDAction, a_nXPos, a_nYPos, a_wModifiers, a_nTime, a_nPressure, true);
        CMLog.i("[Engine]", "[Out] IHIDAction() : " + a__nHIDAction);
    }

    @Override
    public void IHIDAction(int a__nHIDAction, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure,
            boolean a_bDetectTouch) {
        CMLog.d("[Engine]", "[In]IHIDAction() - EEV_HID_ACTION:" + a__nHIDAction + "|a_nXPos:" + a_nXPos + "|a_nYPos"
                + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure
                + "|a_bDetectTouch:" + a_bDetectTouch);
        Native.IHIDAction(a__nHIDAction, a_nXPos, a_nYPos, a_wModifiers, a_nTime, a_nPressure, a_bDetectTouch);
        CMLog.i("[Engine]", "[Out] IHIDAction() : " + a__nHIDAction);
    }

    // [PDF] PDF 전용 인터페이스
    @Override
    public boolean IHasPDFAnnots() {
        CMLog.d("[Engine]", "[In]IHasPDFAnnots()");
        boolean ret = Native.IHasPDFAnnots();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    // [PDF] PDF 전용 인터페이스
    @Override
    public boolean IHasPDFAnnotsForPage(int a_nPage) {
        CMLog.d("[Engine]", "[In]IHasPDFAnnotsForPage()");
        boolean ret = Native.IHasPDFAnnotsForPage(a_nPage);
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IHasWordFooterLabel() {
        CMLog.d("[Engine]", "[In]IHasWordFooterLabel()");
        boolean ret = Native.IHasWordFooterLabel();
        CMLog.i("[Engine]", "[Out]IHasWordFooterLabel() ret : " + ret);
        return ret;
    }

    @Override
    public boolean IHasWordHeaderLabel() {
        CMLog.d("[Engine]", "[In]IHasWordHeaderLabel()");
        boolean ret = Native.IHasWordHeaderLabel();
        CMLog.i("[Engine]", "[Out]IHasWordHeaderLabel() ret : " + ret);
        return ret;
    }

    @Override
    public void IImageInsert(String a_pImgPath, Bitmap a_pBmp, int a_nWidth, int a_nHeight, boolean a_bReplace,
            boolean a_bPosUse, int a_nX, int a_nY) {
        CMLog.d("[Engine]", "[In]IImageInsert() - a_pImgPath:" + a_pImgPath + "|a_nWidth:" + a_nWidth + "|a_nHeight:"
                + a_nHeight + "|a_bReplace:" + a_bReplace + "|a_bPosUse:" + a_bPosUse + "|a_nX:" + a_nX + "|a_nY:"
                + a_nY);
        // This overload always passes false and null for the last two engine arguments.
        Native.IImageInsert(a_pImgPath, a_pBmp, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, false, null);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IIndentation(int a_nIndent) {
        CMLog.d("[Engine]", "[In]EEV_IDENTATION:" + a_nIndent);
        Native.IIndentation(a_nIndent);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInfraPenAllErase(boolean a_bAll) {
        CMLog.d("[Engine]", "[In]IInfraPenAllErase()");
        // The first engine argument is always 0 here, and only the all-or-not flag comes from the
        // caller.
        Native.IInfraPenAllErase(0, a_bAll);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi) {
        CMLog.d("[Engine]", "[In]IInitialize() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_nDpi:"
                + a_nDpi);
        // Native Heap Size
        long totalMemory = 256;
        // Without a Context, the heap calculation uses the 256 MB default and the caller's dpi is
        // kept. With a Context, the current available memory is read instead.
        if (null != mContext) {
            ActivityManager actManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(mInfo);
            // availMem is in bytes, so it is divided twice by 1024 to get whole MB. Any fraction
            // is dropped.
            totalMemory = mInfo.availMem / 1024 / 1024;
        }
        CMLog.e("[Engine]", "[IInitialize] memory : " + totalMemory);
        // 가용 메모리(MB)를 256 단위로 내림, 최소 256, 최대 2048
        int heapSize = 256 * (int) (totalMemory / 256);

        if (heapSize <= 0) {
            heapSize = 256;
        }

        if (heapSize > 2048) {
            heapSize = 2048;
        }

        // The heap size is handed to the engine before Native.IInitialize, so it is already set
        // when the engine initializes.
        ISetHeapSize(heapSize);

        if (null != mContext) {
            // Whenever a Context is set, the device density replaces the caller's a_nDpi. The
            // argument only matters when there is no Context.
            a_nDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        }

        int dpi = a_nDpi;
        // On phones the density is scaled by 0.75 and truncated, for example 480 becomes 360 and
        // 420 becomes 315.
        if (Utils.isPhone(mContext))
            dpi = (int) ((double) a_nDpi * (double) 0.75);

        CMLog.e("[Engine]", "[IInitialize] a_nDpi : " + dpi);

        // Bitmap 설정이 ARGB_8888이면 32비트, 아니면 16비트
        int bitPerPixel = BuildConfig.PO_ENGINE_BITMAP_CONFIG == Bitmap.Config.ARGB_8888 ? 32 : 16;

        Native.IInitialize(a_nWidth, a_nHeight, 8, 1, 1, bitPerPixel, 0, dpi);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInputChar(int a_wCode) {
        CMLog.d("[Engine]", "[In]IInputChar() - a_wCode:" + a_wCode);
        Native.IInputChar(a_wCode);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInsertShapeStyle(int a_nShape, int a_nStyleNum) {
        CMLog.d("[Engine]", "[In]IInsertShapeStyle() - a_nShape:" + a_nShape + "|a_nStyleNum:" + a_nStyleNum);
        // The extra engine arguments are always an empty string and 0.
        Native.IInsertShapeStyle(a_nShape, a_nStyleNum, "", 0);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInsertString(String a_pString, int a_nCompositionMode, int a_nInputPos) {
        CMLog.d("[Engine]", "[In]IInsertString() - inputString:" + a_pString + "|compositionMode:"
                + a_nCompositionMode + "|inputPos:" + a_nInputPos);
        Native.IInsertString(a_pString, a_nCompositionMode, a_nInputPos);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInsertTable(String data, boolean withStyle, int heightCtrl) {
        Native.IInsertTable(data, withStyle, heightCtrl);
    }

    @Override
    public void IInsertTableRowCol(int a_nRow, int a_nCol) {
        Native.IInsertTableRowCol(a_nRow, a_nCol);
    }

    @Override
    public void IInsertTextBox(boolean aVert, boolean bPreset) {
        CMLog.d("[Engine]", "[In]IInsertTextBox() - aVert:" + aVert + "bPreset : [" + bPreset + "]");
        Native.IInsertTextBox(aVert, bPreset);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public boolean IIsAllCommentsDisplayed() {
        CMLog.d("[Engine]", "[In]IIsAllCommentsDisplayed()");
        boolean ret = Native.IIsAllCommentsDisplayed();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsChartsheet() {
        CMLog.d("[Engine]", "[In]IIsChartsheet()");
        boolean ret = Native.IIsChartsheet();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    // Word Continue PageView 별도 처리를 위한 API
    @Override
    public int IIsContinuePageView_Editor() {
        CMLog.d("[Engine]", "[In]IIsContinuePageView_Editor()");
        int ret = Native.IIsContinuePageView_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsExistComment() {
        CMLog.d("[Engine]", "[In]IIsExistComment()");
        boolean ret = Native.IIsExistComment();
        CMLog.i("[Engine]", "[Out]");
        return ret;
    }

    // [PDF] PDF 전용 인터페이스
    @Override
    public boolean IIsExtractPDFEmbeddedFiles(String a_szDir) {
        CMLog.d("[Engine]", "[In]IIsExtractPDFEmbeddedFiles()");
        boolean ret = Native.IIsExtractPDFEmbeddedFiles(a_szDir);
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public int IIsItalicAttr() {
        return Native.IIsItalicAttr();
    }

    // (* 프리젠테이션 전용 인터페이스) 슬라이드 쇼의 마지막 페이지인지 체크한다
    @Override
    public int IIsLastSlideShow(boolean bInPage) {
        CMLog.d("[Engine]", "[In]IIsLastSlideShow() - bInPage : [" + bInPage + "]");
        int ret = 0;
        // mEvLock is static, so this call is serialized across all instances. IIsNoneEffect and
        // IIsWaitingStatus lock on Native instead. Those are different monitors and do not exclude
        // this call.
        synchronized (mEvLock) {
            ret = Native.IIsLastSlideShow(bInPage);
        }
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsLockTrackChanges() {
        CMLog.d("[Engine]", "[In]IIsLockTrackChanges()");
        boolean ret = Native.IIsLockTrackChanges();
        CMLog.i("[Engine]", "[Out]IIsLockTrackChanges() result : " + ret);
        return ret;
    }

    @Override
    public boolean IIsMasterLayoutPageModified(int a, int b) {
        return Native.IIsMasterLayoutPageModified(a, b);
    }

    @Override
    public boolean IIsNeedToEndEditAtChangeSheet() {
        boolean bRet = Native.IIsNeedToEndEditAtChangeSheet();
        CMLog.d("DEBUG", "[In] IIsNeedToEndEditAtChangeSheet() result : " + bRet);
        return bRet;
    }

    @Override
    public boolean IIsNextEffect() {
        CMLog.d("[Engine]", "[In]IIsNextEffect()");
        boolean ret = Native.IIsNextEffect();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsNoneEffect(int a_PlayType, int a_nPage) {
        // The logging is inside the Native lock too, so the [In]/[Out] lines of concurrent callers
        // stay paired.
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage
                    + "]");
            boolean ret = Native.IIsNoneEffect(a_PlayType, a_nPage);
            CMLog.i("[Engine]", "[Out] Result:" + ret);
            return ret;
        }
    }

    // [PDF]
    @Override
    public boolean IIsPDFAddnoteAble() {
        return Native.IIsPDFAddnoteAble();
    }

    // [PDF]
    @Override
    public boolean IIsPDFPrintAble() {
        return Native.IIsPDFPrintAble();
    }

    // [PDF]
    @Override
    public boolean IIsPDFSaveAble() {
        CMLog.d("[Engine]", "[In]IIsPDFSaveAble()");
        boolean ret = Native.IIsPDFSaveAble();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsPPTMasterMode() {
        return Native.IIsPPTMasterMode();
    }

    @Override
    public int IIsPenDataForFreeDraw() {
        CMLog.d("[Engine]", "[In]IIsPenDataForFreeDraw()");
        int ret = Native.IIsPenDataForFreeDraw();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public int IIsPenDataForSlideShow() {
        CMLog.d("[Engine]", "[In]IIsPenDataForSlideShow()");
        // The no-argument form queries page 0. The [In]/[Out] lines are logged twice, once here
        // and once by the paged overload.
        int ret = IIsPenDataForSlideShow(0);
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public int IIsPenDataForSlideShow(int nPage) {
        CMLog.d("[Engine]", "[In]IIsPenDataForSlideShow() - nPage:" + nPage);
        int ret = Native.IIsPenDataForSlideShow(nPage);
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsPossibleToDeleteRow() {
        return Native.IIsPossibleToDeleteRow();
    }

    @Override
    public boolean IIsSheetEditingCell() {
        boolean bRet = Native.IIsSheetEditingCell();
        CMLog.d("DEBUG", "[In] IIsSheetEditingCell() result : " + bRet);
        return bRet;
    }

    @Override
    public boolean IIsSheetEditingObject() {
        boolean bRet = Native.IIsSheetEditingObject();
        CMLog.d("DEBUG", "[In] IIsSheetEditingObject() result : " + bRet);
        return bRet;
    }

    @Override
    public boolean IIsSheetPivotHasIntersectionWithSelection() {
        CMLog.d("[Engine]", "[In]IIsSheetPivotHasIntersectionWithSelection()");
        boolean ret = Native.IIsSheetPivotHasIntersectionWithSelection();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public int IIsSlideAnimation(int nPageNum) {
        CMLog.d("[Engine]", "[In]IIsSlideAnimation() - nPageNum:" + nPageNum);
        return Native.IIsSlideAnimation(nPageNum);
    }

    @Override
    public boolean IIsSlidePageMoveNoAnimation() {
        // This always answers false without asking the engine.
        return false;
    }

    @Override
    public boolean IIsSlideShow() {
        CMLog.d("[Engine]", "[In]IIsSlideShow()");
        boolean ret = Native.IIsSlideShow();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsSlideShowing() {
        CMLog.d("[Engine]", "[In]IIsSlideShowing()");
        boolean ret = Native.IIsSlideShowing();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsTextEditableSmartArt() {
        return Native.IIsTextEditableSmartArt();
    }

    @Override
    public boolean IIsUsedLayoutPage(int a, int b) {
        return Native.IIsUsedLayoutPage(a, b);
    }

    @Override
    public boolean IIsWaiting() {
        CMLog.d("[Engine]", "[In]IIsWaitingFlag()");
        boolean ret = Native.IIsWaiting();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsWaitingStatus() {
        CMLog.d("[Engine]", "[In]IIsWaitingStatus()");
        boolean ret = false;
        // Holding the Native lock makes this status read wait for any other block synchronized on
        // Native.
        synchronized (Native) {
            ret = Native.IIsWaitingStatus();
        }
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsWholeSheetSelected() {
        CMLog.d("[Engine]", "[In]IIsWholeSheetSelected()");
        boolean ret = Native.IIsWholeSheetSelected();
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    @Override
    public boolean IIsWholeTextMarked() {
        CMLog.d("[Engine]", "[In]IIsWholeTextMarked()");
        boolean ret = Native.IIsWholeTextMarked();
        CMLog.i("[Engine]", "[Out]IIsWholeTextMarked() result : " + ret);
        return ret;
    }

    @Override
    public boolean IIsWordHeaderFooterEditable() {
        CMLog.d("[Engine]", "[In]IIsWordHeaderFooterEditable()");
        boolean ret = Native.IIsWordHeaderFooterEditable();
        CMLog.i("[Engine]", "[Out]IIsWordHeaderFooterEditable() ret : " + ret);
        return ret;
    }

    @Override
    public void ILoadMFileData(String pData) {
        Native.ILoadMFileData(pData);
    }

    @Override
    public int ILoadThumbnailPreview(EV.THUMBNAIL_DATA pData) {
        // pData must not be null, since toString is called before the engine is reached.
        CMLog.d("[Engine]", "[In]ILoadThumbnailPreview() - " + pData.toString());
        // The caller's nCategory is always overwritten with 6. pData is logged again after the
        // call, so both states show in the log.
        pData.nCategory = 6;
        int size = Native.ILoadThumbnailPreview(pData);
        CMLog.d("[Engine]", "[Out]ILoadThumbnailPreview() - " + pData.toString());
        return size;
    }

    @Override
    public void IMediaInsert(String a_pImgPath, Bitmap a_pBmp, int a_nWidth, int a_nHeight, boolean a_bReplace,
            String a_pMediaPath, boolean a_bPosUse, boolean a_bLinkCheck) {
        CMLog.d("[Engine]", "[In]IMediaInsert() - a_pImgPath:" + a_pImgPath + "|bReplaceImage:" + a_bReplace
                + "|a_pMediaPath:" + a_pMediaPath);
        Native.IMediaInsert(a_pImgPath, a_pBmp, a_nWidth, a_nHeight, a_bReplace, a_pMediaPath, a_bPosUse, a_bLinkCheck);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public boolean IMemoCommand(int command_type, EV.MEMO_CMD_DATA data) {
        // data must not be null, because its fields are read for the log before the call.
        CMLog.d("[Engine]", "[In]IMemoCommand() - command_type : " + command_type + " nXPos: " + data.nXPos
                + " nYPos : " + data.nYPos + " nMemoId : " + data.nMemoId);
        boolean ret = Native.IMemoCommand(command_type, data);
        CMLog.i("[Engine]", "[Out] Result:" + ret);
        return ret;
    }

    // [PDF] PDF 전용 인터페이스
    @Override
    public void IModifyPDFAnnotation(long AnnotItem, String text, String szAuthor, long color, long fillcolor) {
        CMLog.d("[Engine]", "[In]IModifyPDFAnnotation() - AnnotItem:" + AnnotItem + "|text:" + text + "|color:"
                + color + "|fillcolor:" + fillcolor);
        EV.PDF_ANNOT_ITEM modifyAnnotItem = Ev.getPdfAnnotationListItem();
        // The item from getPdfAnnotationListItem is cleared first, so fields set by an earlier use
        // do not leak into this modification.
        modifyAnnotItem.clear();
        modifyAnnotItem.pAnnot = AnnotItem;
        modifyAnnotItem.pText = text;
        modifyAnnotItem.opacity = 1.0f;
        // The top byte is forced to 0xFF (fully opaque) and the low bits come from color truncated
        // to int. For example, 0x00FF0000 becomes 0xFFFF0000. fillColor below is only truncated,
        // and its top byte is not forced.
        modifyAnnotItem.color = ((int) 255.0f) << 24 | (int) color;
        modifyAnnotItem.fillColor = (int) fillcolor;
        // The same text goes into both pText and szContents.
        modifyAnnotItem.szContents = text;
        modifyAnnotItem.szAuthor = szAuthor;

        Native.IModifyPDFAnnotation(modifyAnnotItem);
        CMLog.i("[Engine]", "[Out]");
    }

    // PDF_ANNOT_ITEM을 그대로 받아 전달한다.
    @Override
    public void IModifyPDFAnnotation(EV.PDF_ANNOT_ITEM item) {

        // The item goes to the engine as-is, with none of the clearing or alpha forcing the other
        // overload applies.
        Native.IModifyPDFAnnotation(item);
    }

    // [PDF] PDF 전용 인터페이스
    @Override
    public void IModifyPDFTextWidgetAnnotation(String pText, int idx) {
        CMLog.d("[Engine]", "[In]IModifyPDFTextWidgetAnnotation() - text:" + pText + "|idx:" + idx);
        Native.IModifyPDFTextWidgetAnnotation(pText, idx);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IMovePage(int a_eMove, int a_nPage) {
        CMLog.d("[Engine]", "[In]IMovePage() - EEV_MOVE_TYPE:" + a_eMove + "|a_nPage:" + a_nPage);
        Native.IMovePage(a_eMove, a_nPage);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void INewDocument(String a_sFilePath, int a_nWidth, int a_nHeight, int a_eLoadType, int a_eNewTemplatePPT,
            int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMoveToLeftTop,
            int a_nScale, int a_nPaperWidth, int a_nPaperHeight) {
        CMLog.d("[Engine]", "[In]INewDocument() - a_sFilePath:" + a_sFilePath + "|a_nWidth:" + a_nWidth + "|a_nHeight:"
                + a_nHeight + "|a_eLoadType:" + a_eLoadType + "|a_eNewTemplatePPT:" + a_eNewTemplatePPT
                + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_bLandScape + "|a_sTempPath:" + a_sTempPath
                + "|a_sBookMarkPath:" + a_sBookMarkPath + "|a_bMoveToLeftTop:" + a_bMoveToLeftTop + "|a_nScale:"
                + a_nScale);

        // 암호 파일을 메모리에서 직접 열지 여부.
        boolean bByMemory = false;
        if (FeatureConfig.hasSecureFile()) {
            // With secure files enabled, bits 1 and 2 are ORed into the caller's load type. Bits
            // the caller already set are kept, and setting one twice changes nothing.
            a_eLoadType = a_eLoadType | 1 | 2;

            // Loading by memory needs both the secure-file feature and FeatureConfig.enabled.
            // Otherwise it stays false.
            if (FeatureConfig.enabled == true) {
                bByMemory = true;
            }
        }

        EV.NEW_DOC doc = EV().getNewDoc();
        doc.szFilePath = a_sFilePath;
        doc.nScreenWidth = a_nWidth;
        doc.nScreenHeight = a_nHeight;
        // nLoadType is a short, so any load-type bits above 16 are dropped here.
        doc.nLoadType = (short) a_eLoadType;
        // The paper type is always 0 and szFavoriteTempPath is always null, whatever the caller
        // passes.
        doc.ePPTPaperType = 0;
        doc.eNewTemplatePPT = a_eNewTemplatePPT;
        doc.nLocale = a_nLocale;
        doc.bLandScape = a_bLandScape;
        doc.szTempPath = a_sTempPath;
        doc.szBookMarkPath = a_sBookMarkPath;
        doc.bMoveToLeftTop = a_bMoveToLeftTop;
        doc.iScale = a_nScale;
        doc.bEditSymbolMask = FeatureConfig.getDefaultIndex();
        doc.nPaperWidth = a_nPaperWidth;
        doc.nPaperHeight = a_nPaperHeight;

        doc.bByMemoryInSaveFunctionOnly = bByMemory;
        doc.szFavoriteTempPath = null;

        Native.INewDocument(doc);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void INoMarginView() {
        CMLog.d("[Engine]", "INoMarginView");
        Native.INoMarginView();
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_nStartNum) {
        CMLog.d("[Engine]", "[In]a_bRestartNum:" + a_bRestartNum + "|a_bContinuos:" + a_bContinuos
                + "|a_bChangeValue:" + a_bChangeValue + "|a_nStartNum:" + a_nStartNum);
        Native.INumberingSetValue(a_bRestartNum, a_bContinuos, a_bChangeValue, a_nStartNum);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IOpen(EV.OPEN pData) {
        Native.IOpen(pData);
    }


}
