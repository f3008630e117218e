package com.privenex.office.evengine;
import android.content.Context;
import android.text.TextUtils;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;
import java.util.Arrays;

import app.config.StoragePaths;

/**
 * Thin bridge from the editor interface to the native engine. Most methods log an [In] line, make
 * one Native call and log an [Out] line. Some first fill a structure obtained from Ev and then
 * pass it to the engine.
 */
class EvCompInterfaceMsg extends EvInterface {
    /**
     * Static, so one lock is shared by every instance of this class. In this class only
     * ISetProperties takes it, so it serialises property updates across instances, not engine
     * calls in general.
     */
    private static Object mEvLock = new Object();

    /**
     * Read by ISetGuides to convert the snap distance from dp to pixels.
     */
    private Context mContext = null;

    @Override
    public void ISetForceDocumentModified(boolean bFlag) {
        CMLog.d("[Engine]", "[In]ISetForceDocumentModified() - flagType:" + bFlag);
        Native.ISetForceDocumentModified(bFlag);
        CMLog.i("[Engine]", "[Out]");

    }

    @Override
    public void ISetFormCopyPaste(int nMode, int nMaskOption) {
        CMLog.d("[Engine]", "[In]" + "ISetFormCopyPaste() - nMode:" + nMode + " a_nMaskOption : " + nMaskOption);
        Native.ISetFormCopyPaste(nMode, nMaskOption);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA frameDetectionArea) {
        CMLog.d("[Engine]", "[In]ISetFrameDetectionArea() - frameDetectionArea : [" + frameDetectionArea + "]");
        Native.ISetFrameDetectionArea(frameDetectionArea);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetFrameGroup(int nGroupType) {
        CMLog.d("[Engine]", "[In]ISetFrameGroup() - nGroupType" + nGroupType);
        Native.ISetFrameGroup(nGroupType);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetGestureEvent(EV.GESTURE_EVENT gestureEvent) {
        CMLog.d("[Engine]", "[In]ISetGestureEvent()");
        Native.ISetGestureEvent(gestureEvent);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetGuides(boolean bShow) {
        CMLog.d("[Engine]", "[In]ISetGuides() - bValue:" + bShow);

        // Every guide flag follows the single bShow value, so guides cannot be partly enabled
        // through this method. The structure comes from Ev, and all the fields written here
        // overwrite what it held before.
        EV.GUIDES_INFO guides = Ev.getGuides();
        guides.bShow = bShow;
        guides.bSides = bShow;
        guides.bCenter = bShow;
        guides.bGap = bShow;
        guides.bPage = bShow;
        guides.bMargin = bShow;
        guides.bPara = bShow;
        guides.bSnap2Other = bShow;
        // 5 dp scaled to screen density and cast to short; for example, at density 3.0 the engine
        // snaps within 15 px.
        guides.nSnapUnitPixel = (short) Utils.dipToPx(mContext, 5.0F);
        Native.ISetGuides(guides);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction) {
        CMLog.d("[Engine]", "[In]ISetHeaderFooterEdit() - nPageNum : [" + nTargetPageNum + "], nType : [" + eHeaderFooterType + "], nAction : ["
                + eFrameHeaderFooterAction + "]");

        // The page, type and action set here stay on this object. ISetHeaderFooterTemplate later
        // passes that same getter's result to the engine.
        EV.HEADER_FOOTER_EDIT headerFooterInfo = Ev.getHeaderFooterEdit();
        headerFooterInfo.nTargetPageNum = nTargetPageNum;
        headerFooterInfo.eHeaderFooterType = eHeaderFooterType;
        headerFooterInfo.eFrameHeaderFooterAction = eFrameHeaderFooterAction;

        Native.ISetHeaderFooterEdit(headerFooterInfo);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeaderFooterNavigation(int eHeaderFooterNavigation) {
        CMLog.d("[Engine]", "[In]ISetHeaderFooterNavigation() - a_toFrame : [" + eHeaderFooterNavigation + "]");

        EV.HEADER_FOOTER_NAVIGATION headerFooterNavigation = Ev.getHeaderFooterNavigation();
        headerFooterNavigation.eHeaderFooterNavigation = eHeaderFooterNavigation;
        Native.ISetHeaderFooterNavigation(headerFooterNavigation);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION headerFooterOption) {
        // The log line reads fields of headerFooterOption, so a null argument throws
        // NullPointerException before the engine is called.
        CMLog.d("[Engine]", "[In]ISetHeaderFooterOption() - bHeaderLinkedToPreviousSection : [" + headerFooterOption.bHeaderLinkedToPreviousSection + "], bFooterLinkedToPreviousSection : ["
                + headerFooterOption.bFooterLinkedToPreviousSection + "], bOptionDifferentFirstPage : ["
                + headerFooterOption.bOptionDifferentFirstPage + "], bOptionDifferentOddEvenPage : ["
                + headerFooterOption.bOptionDifferentOddEvenPage + "]");

        Native.ISetHeaderFooterOption(headerFooterOption);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeaderFooterTemplate(int eHeaderFooterType, int nActionType, int eHeaderFooterTemplateType) {
        CMLog.d("[Engine]", "[In]ISetHeaderFooterTemplate() - a_HeaderFooterType : [" + eHeaderFooterType + "], a_ActionType : [" + nActionType + "], a_TemplateType : ["
                + eHeaderFooterTemplateType + "]");

        EV.HEADER_FOOTER_TEMPLATE headerFooterTemplate = Ev.getHeaderFooterTemplate();
        headerFooterTemplate.eHeaderFooterType = eHeaderFooterType;
        headerFooterTemplate.eHeaderFooterTemplateType = eHeaderFooterTemplateType;

        // None of this object's fields are set here. The engine receives whatever
        // Ev.getHeaderFooterEdit() currently holds, normally the values from the last
        // ISetHeaderFooterEdit call.
        EV.HEADER_FOOTER_EDIT headerFooterEdit = Ev.getHeaderFooterEdit();
        Native.ISetHeaderFooterTemplate(headerFooterTemplate, headerFooterEdit);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeapSize(int nHeapSize) {
        CMLog.d("[Engine]", "[In]ISetHeapSize() - a_nHeapSize : " + nHeapSize);
        Native.ISetHeapSize(nHeapSize);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR hyperLink) {
        // Reads hyperLink fields while logging; hyperLink must not be null.
        CMLog.d("[Engine]", "[In]ISetHyperLinkInfo() - szHyperText : " + hyperLink.szHyperText + ", szHyperLink : " + hyperLink.szHyperLink);
        Native.ISetHyperLinkInfo(hyperLink);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetInfraPenDrawMode(int bFlag) {
        CMLog.d("[Engine]", "[In]ISetInfraPenDrawMode() - bFlag = " + bFlag);
        Native.ISetInfraPenDrawMode(bFlag);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetInfraPenShow(int bShow, int bUndo) {
        CMLog.d("[Engine]", "[In]" + "ISetInfraPenShow() - bShow:" + bShow + "bUndo: " + bUndo);
        Native.ISetInfraPenShow(bShow, bUndo);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetInfraPenShow(boolean bShow) {
        CMLog.d("[Engine]", "[In]ISetInfraPenShow() - bShow:" + bShow);
        // The boolean form maps true to 1 and false to 0. It always passes 0 as the undo argument,
        // so it never requests the undo variant.
        if (bShow) {
            Native.ISetInfraPenShow(1, 0);
        } else {
            Native.ISetInfraPenShow(0, 0);
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetInsertPlaceHolderType(int nType, int nFirst, int nSecond, int nThird, int nFourth) {
        // The four position values are forwarded in the order received, with no logging or
        // validation.
        Native.ISetInsertPlaceHolderType(nType, nFirst, nSecond, nThird, nFourth);

    }

    @Override
    public void ISetListener(EvListener.WordEditorListener wordListner, EvListener.PptEditorListener pptListner,
            EvListener.PdfViewerListener pdfListner) {
        // All three listeners go to the engine in one call. Passing null for one of them is
        // forwarded unchanged.
        Native.SetListener(wordListner, pptListner, pdfListner);

    }

    @Override
    public void ISetLocale(int locale) {
        CMLog.d("[Engine]", "[In]ISetLocale() - EV_LOCALE_TYPE : " + locale);
        Native.ISetLocale(locale);
        CMLog.i("[Engine]", "[Out]");

    }

    @Override
    public void ISetMarginForMarkingIndicator(int nWidth, int nHeight) {
        CMLog.d("[Engine]", "[In] ISetMarginForMarkingIndicator() - width : " + nWidth + ", height : " + nHeight);
        Native.ISetMarginForMarkingIndicator(nWidth, nHeight);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetMasterLayoutFunc(int nSubType, int nFlag) {
        CMLog.d("[Engine]", "[In] ISetMasterLayoutFunc() - nSubType:" + nSubType + "|nFlag:" + nFlag);
        // Only the sub type and flag are variable. The remaining engine arguments are fixed at
        // null, false and false.
        Native.ISetMasterLayoutFunc(nSubType, nFlag, null, false, false);
        CMLog.i("[Engine]", "[Out] ISetMasterLayoutFunc()");

    }

    @Override
    public void ISetMasterLayoutMode() {
        // Forwarded with no arguments and no logging.
        Native.ISetMasterLayoutMode();

    }

    @Override
    public void ISetMediaInfo(EV.MEDIA_INFO mediaInfo) {
        // mediaInfo is passed as is; no field of it is read here, so null is not dereferenced in
        // this method.
        Native.ISetMediaInfo(mediaInfo);

    }

    @Override
    public void ISetMemoIconSize(int nMemoSize) {
        CMLog.d("[Engine]", "[In]" + "ISetMemoIconSize() - nMemoSize:" + nMemoSize);
        Native.ISetMemoIconSize(nMemoSize);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetMemoViewMode(int nMode) {
        CMLog.d("[Engine]", "[In]ISetMemoViewMode() - nMode : [" + nMode + "]");
        Native.ISetMemoViewMode(nMode);
        CMLog.i("[Engine]", "[Out]ISetMemoViewMode()");
    }

    @Override
    public void ISetMultiObjectAlign(int nAlign, int nSubAlign) {
        CMLog.d("[Engine]", "[In]ISetMultiObjectAlign() - a_Align : [" + nAlign + "], aSubAlign : [" + nSubAlign + "]");
        Native.ISetMultiObjectAlign(nAlign, nSubAlign);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetMultiSelect(int bMulti) {
        CMLog.d("[Engine]", "[In]ISetMultiSelect() - bMulti:" + bMulti);
        Native.ISetMultiSelect(bMulti);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetNightModeInPdf(boolean bNightMode) {
        // Forwarded with no logging.
        Native.ISetNightModeInPdf(bNightMode);

    }

    @Override
    public void ISetObjDelete() {
        CMLog.d("[Engine]", "[In]ISetObjDelete()");
        Native.ISetObjDelete();
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetObjPos(int nSendToType) {
        CMLog.d("[Engine]", "[In]ISetObjPos() - a_nSendToType:" + nSendToType);
        Native.ISetObjPos(nSendToType);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetObjResize(int nSizeX, int nSizeY) {
        CMLog.d("[Engine]", "[In]ISetObjResize() - a_nSizeX:" + nSizeX + "|a_nSizeY:" + nSizeY);
        // The third engine argument is always false from this entry point.
        Native.ISetObjResize(nSizeX, nSizeY, false);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPDFAnnotationMoveable(boolean bMoveable) {
        CMLog.d("[Engine]", "[In]ISetPDFAnnotationMoveable() - bMoveable : " + bMoveable);
        Native.ISetPDFAnnotationMoveable(bMoveable);
        CMLog.i("[Engine]", "[Out]ISetPDFAnnotationMoveable() Result:");
    }

    @Override
    public void ISetPDFAnnotationPenMode(int nType) {
        CMLog.d("[Engine]", "[In]ISetPDFAnnotationPenMode() - a_nType : [" + nType + "]");
        Native.ISetPDFAnnotationPenMode(nType);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public int ISetPDFListWidgetAnnotation(long item, int idx) {
        CMLog.d("[Engine]", "[In]ISetPDFListWidgetAnnotation() - item:" + item + "|idx:" + idx);
        // The engine's int result is returned unchanged; this method neither interprets nor logs
        // it.
        int bRet = Native.ISetPDFListWidgetAnnotation(item, idx);
        CMLog.i("[Engine]", "[Out]");
        return bRet;
    }

    @Override
    public int ISetPDFPassWord(String openPwd, String modifyPwd, int nFilePswdOption, int nModifyPswdOptions, int bLimitedEdit) {
        // Both password strings go straight to the engine. Unlike most methods here, no [In]/[Out]
        // lines are written.
        return Native.ISetPDFPassWord(openPwd, modifyPwd, nFilePswdOption, nModifyPswdOptions, bLimitedEdit);

    }

    @Override
    public void ISetPDFWidgetOnOff(boolean bOn) {
        CMLog.d("[Engine]", "[In]ISetPDFWidgetOnOff()");
        Native.ISetPDFWidgetOnOff(bOn);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPPTChartEffect(int nEffect) {
        CMLog.d("[Engine]", "[In]ISetPPTChartEffect() - nEffect:" + nEffect);

        EV.CHART_STYLE style = Ev.getChartStyle();
        Native.IChartStyleModify(false, style);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPPTSlideGLSync(boolean bSync) {
        CMLog.d("[Engine]", "[In]ISetPPTSlideGLSync() - a_bInt : [" + bSync + "]");
        Native.ISetPPTSlideGLSync(bSync);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPageBreakEvent(int nPageNum) {
        // The page number goes to the engine without range checks.
        Native.ISetPageBreakEvent(nPageNum);

    }

    @Override
    public void ISetPageMode(int bOnePageMode) {
        CMLog.d("[Engine]", "[In]ISetPageMode() - bOnePageMode:" + bOnePageMode);
        Native.ISetPageMode(bOnePageMode);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPaperInfo(int nMask, EV.PAPER_INFO paperInfo) {
        // Reads paperInfo fields while logging; paperInfo must not be null.
        CMLog.d("[Engine]", "[In]ISetPaperInfo() - mask: " + nMask + ", eColumnLineStyle : " + paperInfo.eColumnLineStyle + ", eColumnType : " + paperInfo.eColumnType + ", eMenuType : "
                + paperInfo.eMenuType + ", ePaperApply : " + paperInfo.ePaperApply + ", nPageDirection : " + paperInfo.nPageDirection + ", nColNum : " + paperInfo.nColNum);

        Native.ISetPaperInfo(nMask, paperInfo);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetParaAttribute(EV.PARAATT_INFO info) {
        CMLog.d("[Engine]", "[In]" + "ISetParaAttribute()");
        Native.ISetParaAttribute(info);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPathAnimationHide(boolean bHide, int nIndex) {
        // bHide and nIndex go to the engine unchanged, without logging.
        Native.ISetPathAnimationHide(bHide, nIndex);

    }

    @Override
    public void ISetPdfAnnotListener(EvListener.PdfAnnotListener pdfAnnotListener) {
        // Registered directly with no logging, unlike most setters in this class.
        Native.SetPdfAnnotListener(pdfAnnotListener);
    }

    @Override
    public void ISetPdfWidgetListener(EvListener.PdfWidgetListener pdfWidgetListener) {
        Native.SetPdfWidgetListener(pdfWidgetListener);
    }

    @Override
    public void ISetPenColor(int nColor) {
        CMLog.d("[Engine]", "[In]" + "" + "nColor:" + nColor);
        // The single-colour form passes 0 for both theme colour and transparency. Use the
        // three-argument overload to set those.
        Native.ISetPenColor(nColor, 0, 0);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPenColor(int nColor, int nThemeColor, int nTransparency) {
        CMLog.d("[Engine]", "[In]" + "ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + nTransparency);
        Native.ISetPenColor(nColor, nThemeColor, nTransparency);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPenMode(int nMode, boolean bPenDraw) {
        CMLog.d("[Engine]", "[In]ISetPenMode() - nMode: " + nMode + " - bPenDraw: " + bPenDraw);
        Native.ISetPenMode(nMode, bPenDraw);
        CMLog.i("[Engine]", "[Out]");

    }

    @Override
    public void ISetPenPosition(int[] pX, int[] pY, int[] pTime, int[] pPressure, int nCnt) {
        // Arrays.toString prints "null" for a null array, so logging alone does not throw when an
        // array is missing.
        CMLog.d("[Engine]", "[In]ISetPenPosition() - a_pX:" + Arrays.toString(pX) + "|a_pY:" + Arrays.toString(pY) + "|a_pTime:" + Arrays.toString(pTime) + "|a_pPressure:"
                + Arrays.toString(pPressure) + "|nCnt:" + nCnt);
        Native.ISetPenPosition(pX, pY, pTime, pPressure, nCnt);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPenSize(int nSize) {
        CMLog.d("[Engine]", "[In]" + "ISetPenSize() - nSize:" + nSize);
        Native.ISetPenSize(nSize);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPenTransparency(int nTransparency) {
        CMLog.d("[Engine]", "[In]" + "ISetPenTransparency() - nTransparency:" + nTransparency);
        Native.ISetPenTransparency(nTransparency);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPictureRestore(short eRestoreType) {
        CMLog.d("[Engine]", "[In]ISetPictureRestore()");
        // The engine's second argument is always true from this entry point.
        Native.ISetPictureRestore(eRestoreType, true);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPrintEx(EV.PRINT_INFO info) {
        // Reads several info fields while logging; info must not be null.
        CMLog.d("[Engine]", "[In]" + "ISetPrintEx() - a_PaperSize:" + info.nPaperSize
                + "|a_StartPage" + info.nStartPage
                + "|a_EndPage:" + info.nEndPage
                + "|a_szFilePath:" + info.szFilePath
                + "|a_nPrintOptions:" + info.nPrintOptions
                + "|a_nMargin:" + info.nMargin
                + "|a_szPageBoundary:" + info.szPageBoundary

                + "|a_szOutputPath:" + info.szOutputPath);

        // The path is rewritten only on Android Q and above when legacy storage is not in use.
        // Otherwise info.szOutputPath reaches the engine exactly as the caller set it.
        if (Utils.isAboveQWithNonStorageLegacy()) {
            // The trailing slash is added only to this local copy, so that isAllowedPath sees the
            // value in directory form. If the path passes the check, the engine still receives the
            // caller's original string, with or without a slash.
            String outputPath = info.szOutputPath;
            // A null or empty path gets no slash appended and goes to isAllowedPath as it is.
            if (TextUtils.isEmpty(outputPath) == false && !outputPath.endsWith("/")) {
                outputPath = outputPath + "/"; //directory
            }

            if (!isAllowedPath(outputPath)) {
                // When the check fails, output is redirected to the engine temp folder instead of
                // aborting the print. Callers must read results from info.szOutputPath, not from
                // the path they passed in.
                info.szOutputPath = StoragePaths.FolderPaths.getTempEnginePath();
            }
        }
        Native.ISetPrintEx(info);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPrintMode() {
        CMLog.d("[Engine]", "[In]ISetPrintMode()");
        Native.ISetPrintMode();
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetProperties(EV.PROPERTIES propertles) {
        CMLog.d("[Engine]", "[In]ISetProperties() - a_Properties:" + propertles);
        synchronized (mEvLock) {
            // Holding mEvLock means two threads cannot send property sets through this class at
            // the same time. The properties object itself is not copied here.
            Native.ISetProperties(propertles);
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetReadingHighlight(String sFind, int bSet, int nMarkingColor, boolean bMatchWord, boolean bCase, boolean bHalfFullWidth) {
        CMLog.d("[Engine]", "[In]" + " ISetReadingHighlight() - a_sFind:" + sFind + "|a_bSet:" + bSet + "|a_nMarkingColor" + nMarkingColor + "|a_bMatchWord" + bMatchWord + "|a_bCase" + bCase
                + "|a_bHalfFullWidth" + bHalfFullWidth);

        // clear() runs before the fields are assigned, so no value from an earlier search stays in
        // the shared seek list. Only the key, colour and the three match options are set
        // afterwards; every other field keeps its cleared value.
        EV.SEEK_LIST SeekList = EV().getSeekList();
        SeekList.clear();
        SeekList.pFindKey = sFind;
        SeekList.nMarkingColor = nMarkingColor;
        SeekList.bWholeWord = bMatchWord;
        SeekList.bMatchCase = bCase;
        SeekList.bHalfFull = bHalfFullWidth;

        Native.ISetReadingHighlight(SeekList);
        CMLog.i("[Engine]", "[Out] ISetReadingHighlight()");
    }

    @Override
    public void ISetRefNote(int nMode, int nFormType) {
        CMLog.d("[Engine]", "[In]ISetRefNote() - nMode : [" + nMode + "], nFormType : [" + nFormType + "]");
        // The two extra indices are fixed at -1 and the last argument at 0. Only mode and form
        // type reach the engine from the caller.
        Native.ISetRefNote(nMode, nFormType, -1, -1, (short) 0);
        CMLog.i("[Engine]", "[Out] ISetRefNote()");
    }

    @Override
    public void ISetReplace(String sFind, int bMathchWord, int bCase, int bDirUp, String sReplace, int bReplaceMode, int nOption1, int nOption2, int nOption3) {
        CMLog.d("[Engine]", "[In]ISetReplace() - a_sFind:" + sFind + "|a_bMathchWord:" + bMathchWord + "|a_bCase:" + bCase + "|a_bDirUp:" + bDirUp
                + "|a_sReplace:" + sReplace + "|bReplaceMode:" + bReplaceMode);
        Native.ISetReplace(sFind, bMathchWord, bCase, bDirUp, sReplace, bReplaceMode, nOption1, nOption2, nOption3);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public int ISetResetUndoData() {
        CMLog.d("[Engine]", "[In]ISetResetUndoData()");
        // The engine result is passed back as is, with no mapping to a boolean.
        int nResult = Native.ISetResetUndoData();
        CMLog.i("[Engine]", "[Out]");
        return nResult;
    }

    @Override
    public boolean ISetReviewerShowState(int[] nUserIndex, int state) {
        // The engine result is returned directly. Nothing is logged, and the index array is passed
        // through untouched.
        return Native.ISetReviewerShowState(nUserIndex, state);
    }

    @Override
    public void ISetRevisionState(int nApplyMode, int nMove) {
        CMLog.d("[Engine]", "[In]ISetRevisionState() - a_nApplyMode : [" + nApplyMode + "], a_nMove : [" + nMove + "]");
        Native.ISetRevisionState(nApplyMode, nMove);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetScreenMode(int nScreanMode) {
        CMLog.d("[Engine]", "[In]ISetScreenMode() - EV_SCREENMODE_TYPE:" + nScreanMode);
        Native.ISetScreenMode(nScreanMode);
        CMLog.i("[Engine]", "[Out]");
    }

}
