package com.privenex.office.evengine;

import android.graphics.Rect;
import com.privenex.util.CMLog;
import java.util.Arrays;
import java.util.Observable;

/**
 * Engine query methods that forward requests to the native layer and log their inputs and results.
 */
class EvCompInterfaceMsg extends EvInterface{
    @Override
    public EV.CHART_TITLE IGetChartTitleInfo() {
        CMLog.d("[Engine]", "[In]IGetChartTitleInfo()");

        // The structure is taken from Ev and passed to the native layer, and that same reference
        // is returned.
        EV.CHART_TITLE retValue = Ev.getChartTitle();

        Native.IGetChartTitleInfo(retValue);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public int IGetCommentDrawingMode() {
        CMLog.d("[Engine]", "[In]IGetCommentDrawingMode()");

        int retValue = Native.IGetCommentDrawingMode();

        return retValue;

    }

    @Override
    public String IGetCommentText() {
        CMLog.d("[Engine]", "[In]IGetCommentText()");

        String retValue = Native.IGetCommentText();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public int IGetCompatibilityModeVersion() {
        CMLog.d("[Engine]", "[In]IGetCompatibilityModeVersion()");

        int retValue = Native.IGetCompatibilityModeVersion();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public EV.CONFIG_INFO IGetConfig() {

        // There is no native call; the configuration is returned as Ev currently holds it. It must
        // not be null, since the log reads its fields directly.
        EV.CONFIG_INFO retValue = Ev.getConfigInfo();

        CMLog.i("[Engine]",
                "[Out]IGetConfig()" +
                        " nCurCenterPage : " + retValue.nCurCenterPage +

                        ", nCurPage : " + retValue.nCurPage +
                        ", nTotalPages : " + retValue.nTotalPages +
                        ", nMinZoom : " + retValue.nMinZoom +
                        ", nMaxZoom : " + retValue.nMaxZoom +
                        ", nFitToHeightZoomValue : " + retValue.nFitToHeightZoomValue +
                        ", nFitToWidthZoomValue : " + retValue.nFitToWidthZoomValue +
                        ", nZoomRatio : " + retValue.nZoomRatio
        );

        return retValue;

    }

    @Override
    public Observable IGetCoreNotifyObservable() {
        // The native-side observable is returned directly, with no logging.
        return Native.getCoreNotifyObservable();
    }

    @Override
    public boolean IGetCroppingMode() {
        CMLog.d("[Engine]", "[In]IGetCroppingMode()");

        boolean retValue = Native.IGetCroppingMode();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public int IGetCurrentSheetIndex() {
        CMLog.d("[Engine]", "[In]IGetCurrentSheetIndex()");

        int retValue = Native.IGetCurrentSheetIndex();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public boolean IGetCurrentTableMaxRowColInfo_Editor(
            int[] a_pnInfo) {
        CMLog.d("[Engine]", "[In]IGetCurrentTableMaxRowColInfo_Editor()");

        // a_pnInfo is passed to the native layer as is; only the boolean result is logged.
        boolean retValue = Native.IGetCurrentTableMaxRowColInfo_Editor(a_pnInfo);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public boolean IGetDataValidationListButtonRange(Rect rect) {
        CMLog.d("[Engine]", "[In]IGetDataValidationListButtonRange()");

        boolean result = Native.IGetDataValidationListButtonRange(rect);

        CMLog.i("[Engine]",
                "[Out]IGetDataValidationListButtonRange()" +
                        " result : " + result +
                        ", rect : " + (rect != null ? rect.top : "")
        );
        return result;
    }

    @Override
    public int IGetDocType() {
        CMLog.d("[Engine]", "[In]IGetDocType()");

        int retValue = 0;

        // With no native handle (value 0) the engine is not queried, and 0 is both logged and
        // returned as the document type.
        if (mNativeInterfaceHandle != 0) {
            retValue = Native.IGetDocType();
        }

        CMLog.i("[Engine]", "[Out] Result:" + retValue);

        return retValue;

    }

    @Override
    public String IGetDocumentPassword(boolean a_bOpenDocPW) {
        String retValue = "";
        byte[] pwData = Native.IGetDocumentPassword(a_bOpenDocPW);
        // A null or empty byte array yields an empty string, never null. Bytes are decoded with
        // the platform default charset, and nothing in this method is logged.
        if (pwData != null && pwData.length > 0) {
            retValue = new String(pwData);
        }

        return retValue;

    }

    @Override
    public EV.DRAW_CELLLINE IGetDrawCellLineProperty() {
        CMLog.d("[Engine]", "[In]IGetDrawCellLineProperty()");

        // The native call receives the structure from Ev.getDrawCellLine(). The result is read
        // from Ev only after this call.
        Native.IGetDrawCellLineProperty(Ev.getDrawCellLine());

        EV.DRAW_CELLLINE retValue = Ev.getDrawCellLine();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos) {
        CMLog.d("[Engine]", "[In]IGetDualViewPosForSlideShow()" + " - a_nXPos:" + a_nXPos + "|a_nYPos:" + a_nYPos);

        // The coordinates go to the native layer together with the position structure from Ev. The
        // result is read back from Ev only after the call.
        Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());

        EV.DUALVIEW_POS retValue = Ev.getDualViewPos();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public long IGetEditStauts_Editor() {
        CMLog.d("[Engine]", "[In]IGetEditStauts_Editor()");

        // This delegates to Native.IGetEditStauts, and the long status is returned unchanged.
        long retValue = Native.IGetEditStauts();

        CMLog.i("[Engine]", "[Out] IGetEditStauts_Editor() Result:" + retValue);
        return retValue;
    }

    @Override
    public boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO symbolInfo) {
        CMLog.d("[Engine]", "[In]IGetEditSymbolShowStateInfo()");

        boolean retValue = Native.IGetEditSymbolShowStateInfo(symbolInfo);
        CMLog.d("[Engine]", "[In]IGetEditSymbolShowStateInfo()" +
                        " -  bSpace : [" + symbolInfo.bSpace + "]" +
                        ", bCR : [" + symbolInfo.bCR + "]" +
                        ", bTap : [" + symbolInfo.bTab + "]" +
                        ", bAnchor : [" + symbolInfo.bAnchor + "]" +
                        ", bBreakCode : [" + symbolInfo.bBreakCode + "]" +
                        ", bHiddenText : [" + symbolInfo.bHiddenText + "]"
        );

        return retValue;
    }

    @Override
    public int IGetEditorMode() {
        CMLog.d("[Engine]", "[In]IGetEditorMode()");

        int retValue = Native.IGetEditorMode();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public String IGetEncryptedData() {
        // Records whether this call opened the handle itself, so only a handle opened here is
        // deleted and finalized afterwards. An existing handle is used as is and left open.
        boolean bOpenHandle = false;

        // Open a temporary engine handle when none exists yet
        if (getNativeInterfaceHandle() == 0) {
            bOpenHandle = true;

            setNativeInterfaceHandle(IInitInterfaceHandleAddress());
            SetInterfaceHandleAddress(getNativeInterfaceHandle());

            // Heap size and initialization are applied only on the path that opened a temporary
            // handle, after it is stored and registered.
            ISetHeapSize(0);
            IInitialize(10, 10, 200);
        }

        String retValue = Native.IGetEncryptedData();

        if (bOpenHandle) {
            // The temporary handle is deleted while it is still the stored value. Resetting the
            // field first would pass the global value to IDeleteInterfaceHandle instead.
            Native.IDeleteInterfaceHandle(getNativeInterfaceHandle());
            // Reset to global value
            setNativeInterfaceHandle(Native.IGetInterfaceHandleValue());
            // IFinalize runs last, after the field again holds the global handle value.
            IFinalize();
        }

        return retValue;
    }

    @Override
    public void IGetFirstCommentText() {

        Native.IGetFirstCommentText();

    }

    @Override
    public EV.FONT_INFO IGetFontAttInfo_Editor() {
        CMLog.d("[Engine]", "[In]IGetFontAttInfo_Editor()");

        boolean bSetting = true;

        // bSetting is always true here and is passed as the second argument of the native font
        // query.
        Native.IGetFontAttInfo(Ev.getGuiFontEvent(), bSetting);

        EV.FONT_INFO retValue = Ev.getGuiFontEvent();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public int IGetFontStyle() {
        CMLog.d("[Engine]", "[In]IGetFontStyle()");

        int retValue = Native.IGetFontStyle();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }


    @Override
    public EV.SHEET_FORMAT_INFO IGetFormatInfo() {
        CMLog.d("[Engine]", "[In]IGetFormatInfo()");

        // The second argument of this native call is always true.
        Native.IGetFormatInfo(Ev.getSheetFormatInfo(),true);

        EV.SHEET_FORMAT_INFO retValue = Ev.getSheetFormatInfo();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public void IGetFrameAnimationInfo(int animation_index, EV.ANIMATION_OBJECT object) {
        CMLog.d("[Engine]", "[In] IGetFrameAnimationInfo() index : " + animation_index);

        Native.IGetFrameAnimationInfo(animation_index, object);

        CMLog.i("[Engine]", "[Out] IGetFrameAnimationInfo()");
    }


    @Override
    public int IGetFrameAnimation_Count() {
        CMLog.d("[Engine]", "[In]IGetFrameAnimation_Count()");

        int retValue = Native.IGetFrameAnimation_Count();

        return retValue;
    }

    @Override
    public int IGetFrameAnimation_Index(int a_nSlide, int a_nGroup, int a_nIndex) {
        CMLog.d("[Engine]", "[In]IGetFrameAnimation_Index()");

        int retValue = Native.IGetFrameAnimation_Index(a_nSlide, a_nGroup, a_nIndex);

        return retValue;
    }

    @Override
    public EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
        CMLog.d("[Engine]", "[In]IGetFrameDetectionArea()");

        Native.IGetFrameDetectionArea(Ev.getFrameDetectionArea());

        EV.FRAME_DETECTION_AREA retValue = Ev.getFrameDetectionArea();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO pInfo) {
        CMLog.d("[Engine]", "[In]IGetGradientDrawColorInfo()");

        // The caller's pInfo goes to the native layer, and the same reference is returned; no new
        // instance is made.
        Native.IGetGradientDrawColorInfo(pInfo);

        CMLog.i("[Engine]", "[Out] Result:" + pInfo);
        return pInfo;

    }

    @Override
    public EV.GUIDES_INFO IGetGuides() {
        CMLog.d("[Engine]", "[In]IGetGuides()");

        Native.IGetGuides(Ev.getGuides());

        EV.GUIDES_INFO retValue = Ev.getGuides();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public EV.HEADER_FOOTER_EDIT IGetHeaderFooterEdit() {
        CMLog.d("[Engine]", "[In] IGetHeaderFooterEdit()");

        EV.HEADER_FOOTER_EDIT retValue = EV().getHeaderFooterEdit();

        Native.IGetHeaderFooterEdit(retValue);

        CMLog.i("[Engine]", "[Out]");
        return retValue;
    }

    @Override
    public EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int a_nPageNum) {
        CMLog.d("[Engine]",
                "[In]IGetHeaderFooterOption()" + " - nPageNum : [" + a_nPageNum + "]"
        );

        EV.HEADER_FOOTER_OPTION retValue = Ev.getHeaderFooterOption();

        Native.IGetHeaderFooterOption(retValue);

        CMLog.i("[Engine]", "[Out]");
        return retValue;

    }

    @Override
    public EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(int a_nType) {
        CMLog.d("[Engine]",
                "[In]IGetHeaderFooterTemplate()" + " - nType : [" + a_nType + "]"
        );

        EV.HEADER_FOOTER_TEMPLATE retValue = Ev.getHeaderFooterTemplate();

        // These are input fields for the native call. The target page is always 0 here, and the
        // type always comes from a_nType, replacing whatever the structure held before.
        retValue.nTargetPageNum = 0;
        retValue.eHeaderFooterType = a_nType;

        Native.IGetHeaderFooterTemplate(retValue);

        CMLog.i("[Engine]", "[Out]");
        return retValue;
    }

    @Override
    public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY) {
        CMLog.d("[Engine]", "[In]IGetHyperLinkInfo()" + " - a_bPosition:" + a_bPosition + "|a_nPosX:" + a_nPosX + "|a_nPosY:" + a_nPosY);

        EV.HYPER_LINK_EDITOR retValue = Ev.getHyperLinkEditor();

        // If the lookup fails, null is returned and the Out log is skipped, so callers must check
        // for null before reading hyperlink fields.
        if (!Native.IGetHyperLinkInfo(retValue, a_nPosX, a_nPosY, a_bPosition)) {
            return null;
        }

        CMLog.i("[Engine]", "[Out]");
        return retValue;

    }

    @Override
    public int IGetIndentAvailable() {
        CMLog.d("[Engine]", "[In]IGetIndentAvailable()");

        int retValue = Native.IGetIndentAvailable();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public int IGetInfraPenDrawMode() {
        CMLog.d("[Engine]", "[In]IGetInfraPenDrawMode()");

        int retValue = Native.IGetInfraPenDrawMode();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public boolean IGetIsSlideHide(int nPage) {
        CMLog.d("[Engine]", "[In]IGetIsSlideHide()" + " - nPage : [" + nPage + "]");

        boolean retValue = Native.IGetIsSlideHide(nPage);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public void IGetLastCommentText() {

        Native.IGetLastCommentText();

    }

    @Override
    public int IGetLengthMFile(long a_hFile) {

        // There is no logging here, and the native length is returned unchanged.
        int retValue = Native.IGetLengthMFile(a_hFile);

        return retValue;
    }

    @Override
    public String IGetMarkString() {
        CMLog.d("[Engine]", "[In]IGetMarkString()");

        String retValue = Native.IGetMarkString();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public EV.MEDIA_INFO IGetMediaInfo() {

        Native.IGetMediaInfo(Ev.getMediaInfo());

        return Ev.getMediaInfo();
    }

    @Override
    public Rect IGetMemoFrameRect(boolean a_bCurMemo) {
        CMLog.d("[Engine]", "[In] IGetMemoFrameRect() a_bCurMemo : " + a_bCurMemo);

        // A null result is passed through unchanged and logged as "null".
        Rect rect = Native.IGetMemoFrameRect(a_bCurMemo);

        CMLog.i("[Engine]",
                "[Out] IGetMemoFrameRect()" +
                        " rect : " + (rect != null ? rect.toShortString() : "null")
        );

        return rect;
    }

    @Override
    public int[] IGetMemoIDArray() {
        CMLog.d("[Engine]", "[In]IGetMemoIDArray()");

        // A null array is passed through unchanged and logged as null.
        int[] array = Native.IGetMemoIDArray();

        CMLog.i("[Engine]", "[Out]IGetMemoIDArray()" +
                        " result : " + (array != null ? Arrays.toString(array) : null)
        );

        return array;
    }

    @Override
    public Rect[] IGetMemoTextRectInfo(boolean a_bCurMemo) {
        CMLog.d("[Engine]", "[In] IGetMemoTextRectInfo() a_bCurMemo : " + a_bCurMemo);

        Rect[] rect = Native.IGetMemoTextRectInfo(a_bCurMemo);

        CMLog.i("[Engine]",
                "[Out] IGetMemoFrameRect()" +
                        " rect : " + (rect != null ? rect.toString() : "null")
        );

        return rect;
    }

    @Override
    public int IGetMemoViewMode() {
        CMLog.d("[Engine]", "[In]IGetMemoViewMode()");

        int retValue = Native.IGetMemoViewMode();

        return retValue;

    }

    @Override
    public void IGetMultiSelectPointInfo(int nCnt, int[] pnInfo) {
        // The array is logged before the native call. Arrays.toString prints a null pnInfo as
        // "null" rather than throwing.
        CMLog.d("[Engine]", "[In]IGetMultiSelectPointInfo()" +
                        " - index:" + nCnt + "|infoArray:" + Arrays.toString(pnInfo)
        );

        Native.IGetMultiSelectPointInfo(nCnt, pnInfo);

        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public EV.POINT_INFO[] IGetMultiSelectPointInfoEx() {
        CMLog.d("[Engine]", "[In]IGetMultiSelectPointInfoEx()");


        EV.POINT_INFO[] retValue = Native.IGetMultiSelectPointInfoEx();


        return retValue;
    }

    @Override
    public void IGetNextCommentText(int nFindMode) {
        CMLog.d("[Engine]", "[In]IGetNextCommentText() - nFindMode : " + nFindMode);

        // The comment move event from Ev is modified in place before it is passed to the native
        // layer.
        EV.COMMENT_MOVE_EVENT info = Ev.getCommentMoveEvent();

        // The mode is narrowed to short, so values outside -32768..32767 wrap; for example 70000
        // becomes 4464.
        info.nFindMode = (short) nFindMode;

        Native.IGetNextCommentText(info);

        CMLog.i("[Engine]", "[Out]");

    }

    @Override
    public int IGetObjectCount() {
        CMLog.d("[Engine]", "[In]IGetObjectCount()");

        int retValue = Native.IGetObjectCount();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public void IGetObjectMarkRectInfo(short[] pnLTRB, int nIndex) {
        CMLog.d("[Engine]", "[In]IGetObjectMarkRectInfo()");

        Native.IGetObjectMarkRectInfo(pnLTRB, nIndex);

        CMLog.i("[Engine]", "[Out] Result:" );

    }

    @Override
    public Observable IGetObjectPointsObservable() {
        return Native.getObjectPointsObservable();
    }

    @Override
    public void IGetOutlineGroupInfo(
            EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_stGrpRowRendering,
            EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_stGrpColRendering,
            EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_stGrpRowDotRendering,
            EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_stGrpColDotRendering) {
        CMLog.d("[Engine]", "[In]IGetOutlineGroupInfo()");

        Native.IGetOutlineGroupInfo(a_stGrpRowRendering, a_stGrpColRendering, a_stGrpRowDotRendering, a_stGrpColDotRendering);

        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public int IGetPDFAnnotCountForSlide(int nPage) {
        // There is no logging here, and the count is returned unchanged.
        int retValue = Native.IGetPDFAnnotCountForSlide(nPage);

        return retValue;
    }

    @Override
    public void IGetPDFAnnotationCount() {
        CMLog.d("[Engine]", "[In]IGetPDFAnnotationCount()");

        // The result of the count query, if any, is not returned from this method.
        Native.IGetPDFAnnotationCount();

        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM annot_item) {
        CMLog.d("[Engine]", "[In]IGetPDFAnnotationListItem()" + " - nIndex:" + nIndex);

        Native.IGetPDFAnnotationListItem(nIndex, annot_item);

        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public boolean IGetPDFAnnotationShow() {

        boolean retValue = Native.IGetPDFAnnotationShow();

        return retValue;
    }

    @Override
    public String IGetPDFAuthor() {
        CMLog.d("[Engine]", "[In]IGetPDFAuthor()");

        String retValue = Native.IGetPDFAuthor();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public int IGetPDFBookmarkCount(long a_item) {
        CMLog.d("[Engine]", "[In]IGetPDFBookmarkCount()" + " - a_item : [" + a_item + "]");

        int retValue = Native.IGetPDFBookmarkCount(a_item);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public void IGetPDFBookmarkList(long a_item, int a_index, EV.PDF_BOOKMARK_LIST_ITEM[] a_markItem) {
        CMLog.d("[Engine]", "[In]IGetPDFBookmarkList()" + " - a_item:" + a_item + "nIndex:" + a_index);

        Native.IGetPDFBookmarkList(a_item, a_index, a_markItem);

        CMLog.i("[Engine]", "[Out]");

    }

    @Override
    public String IGetPDFListWidgetString(long item, int idx) {
        CMLog.d("[Engine]", "[In]IGetPDFListWidgetString()" + " - item:" + item + "|idx:" + idx);

        String retValue = Native.IGetPDFListWidgetString(item, idx);

        CMLog.i("[Engine]", "[Out]");
        return retValue;
    }

    @Override
    public int IGetPDFPenMode() {
        CMLog.d("[Engine]", "[In]IGetPDFPenMode()");

        int retValue = Native.IGetPDFPenMode();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public int IGetPDFTOCCount(long a_item) {
        CMLog.d("[Engine]", "[In]IGetPDFTOCCount()" + " - item:" + a_item);

        int retValue = Native.IGetPDFTOCCount(a_item);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public EV.PDF_BOOKMARK_LIST_ITEM IGetPDFTOCList(long a_item, int nIndex) {
        CMLog.d("[Engine]", "[In]IGetPDFTOCList()" + " - a_item:" + a_item + "nIndex:" + nIndex);

        EV.PDF_BOOKMARK_LIST_ITEM retValue = Native.IGetPDFTOCList(a_item, nIndex);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

}
