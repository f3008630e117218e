package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Java side of the engine's JNI binding. Every engine entry point is declared without an access
 * modifier, so only classes in com.privenex.office.evengine can call them, and calling any of
 * them before the native library is loaded throws UnsatisfiedLinkError.
 */
public class EvNative {

    /**
     * Static, so every EvNative instance shares one interface and replacing it affects all of
     * them. IDrawExtBitmap dereferences it without a null check, so it must be set before any draw
     * request arrives.
     */
    private static EvInterface mInterface;

    /**
     * A null draw listener is allowed and means IDrawExtBitmap returns without drawing. Both
     * listeners are only read here, never assigned.
     */
    private EvListener.EngineDrawListener mDrawListener;
    /**
     * Non-null only when editing. It gates the editor-mode call in IDrawExtBitmap, not the draw
     * itself.
     */
    private EvListener.EngineEditListener mEditListener;

    /**
     * @deprecated Engine Bitmap 관련.
     */
    @Deprecated
    public void IDrawExtBitmap(int nMode, int restoreOption, int nScaleFactor) {
        // Get Engine Info.
        IGetConfig(mInterface.EV().getConfigInfo());
        // These reads, and IGetConfig above, run before any listener check or early return. Each
        // draw request therefore refreshes the EV() info objects, even when nothing is drawn.
        // Anything reading those objects during onDrawBitmap sees the current values, so keep this
        // block ahead of the callback.
        IGetScreenPos(mInterface.EV().getScreenInfo());
        IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
        IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
        // The editor-mode step depends only on an edit listener being present. It happens before
        // the draw-listener and nMode checks, so it still runs when the draw is skipped.
        if(mEditListener != null) {
            // nScaleFactor is forwarded as the sole argument of ISetEditorMode_Editor. The name
            // and the call are left exactly as they stand.
            mInterface.ISetEditorMode_Editor(nScaleFactor);
        }

        // Without a draw listener the engine info above is still refreshed. Only the callback is
        // skipped.
        if(mDrawListener == null)
            return;

        // nMode 65535 (0xFFFF, the largest unsigned 16-bit value) suppresses only the callback.
        // The refresh and editor-mode steps have already run by this point.
        if(nMode == 65535)
            return;
        // The extra arguments are always zero, and the four-int array is new on every call. A
        // listener that writes into it cannot affect later draws.
        mDrawListener.onDrawBitmap(nMode, restoreOption, 0, 0, new int[]{0, 0, 0, 0});
    }


    native boolean IDocumentModified();
    native void IEditDocument(int nEvent, int nPara, String wszOption, short sOneByteFontSize, boolean bBold, boolean bItalic, short nType, int nSize);
    native void IEditPageRedrawBitmap();
    native int IExistPenData(int nPageIndex, boolean bAllPage);
    native int IExistPenDataForSlideShow(int nPageIndex);
    native int IExistPenDataForViewTogether();
    native void IExitPreview();
    /**
     * Deprecated natives are still declared because the symbol must exist for anything still
     * calling it. Removing a declaration turns such a call into a compile error, not a silent
     * no-op.
     */
    @Deprecated
    native void IFieldFormulaCmdData(EV.FIELD_FORMULA_CMD nEvent);
    native void IExportPDF(EV.SAVE_EVENT sEvent, int nQualityPercentage);
    native void IFinalize();
    @Deprecated
    native void IFindWordNext(int byDirection);
    @Deprecated
    native void IFindWordNextByPos(int x, int y);
    @Deprecated
    native void IFindWordStart(int x, int y);
    @Deprecated
    native void IFindWordStop();
    native void IFlick(int nX, int nY);
    native void IFlushCollaborationTextBuffer();
    native int IFormatPaste(boolean bAllowResize);
    native String IFrameToImageFile(String wszFrameData, String wszPath);
    native void IFreeMemoryFile();
    @Deprecated
    native void IGet3DRotationValueInfo(boolean bClear, int nTarget, EV.ROTATION3D_VALUE_INFO sInfo);
    native String IGetActiveCellText();
    native int IGetAllCommentCount();
    @Deprecated
    native boolean IGetAllfindListValue(EV.SHEET_ALLFINDLIST_VALUE sAllFind, int index);
    native int	IGetAllocatedMemorySize();
    @Deprecated
    native String IGetAltTextDescr();
    @Deprecated
    native String IGetAltTextTitle();
    native EV.ANIMATION_INFO[] IGetAnimationList(int item);
    native int IGetAnimationSeqCount();
    native int IGetAnimationTotalCount(int nPage);
    native int IGetApplyCellCount();
    @Deprecated
    native String IGetAudioPath(boolean bStart);
    @Deprecated
    native String[] IGetAutoText();

    @Deprecated
    native int[] IGetAvailableTextBorderLineWidth(int nIndex);
    native int IGetBWPCellStatusInfo();
    @Deprecated
    native int IGetBWPChartStyle();
    native void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO sInfo);
    native void IGetBookClipName(int index, EV.BOOK_CLIP sClip);

    native void IGetBWPOpInfo(EV.BWP_OP_INFO sInfo);

    native int IGetBWPProtectStatusInfo();

    native void IGetBWPSplitCellMaxNum(EV.BWP_SPLITCELL_MAXNUM sInfo);

    native int IGetBookClipCount(EV.BOOK_CLIP sClip);
    native int IGetBookmarkCntWithHidden(boolean bWithHidden);
    native int IGetBookmarkCount_Editor();
    @Deprecated
    native String[] IGetBookmarkInfo();
    native String IGetBookmarkInfo_Editor(int index);
    @Deprecated
    native void IGetBookmarkLabel(int nCursorXPos, EV.BOOKMARK_LABEL sLabel);
    native String IGetBookmarkString_Editor(int index);
    native void IGetBorderProperty(EV.GUI_BORDER_EVENT nEvent, boolean bCellBorderInside);
    native void IGetBulletType(EV.BULLET_TYPE nEvent);
    @Deprecated
    native boolean IGetBwpChart(EV.BWP_CHART nEvent);
    native int IGetCanSetRowHeading();
    native String	IGetCaretAfterString(int nSize);
    native String	IGetCaretBeforeString(int nSize);
    native Rect IGetCaretFrameObjPoint();				//	Editor. 해당 프레임 object의 x, y좌표를 리턴하는 함수.
    native void IGetCaretInfo(EV.CARET_INFO nEvent);
    native void IGetCaretMarkingInfo(EV.CARET_MARKING_INFO	nEvent);
    native void IGetCaretPos(EV.CARET_POS nEvent);
    native int IGetCellAlign();
    native void IGetCellInfo(EV.SHEET_CELL_INFO sInfo);
    native int IGetCellMarkRectInfo(short[] pRect, int nArrayCount);
    native int IGetCellMarkingCount();
    native void IGetCellProperty(EV.CELL_PROPERTY nEvent);
    @Deprecated
    native int[] IGetCellSizeRibbon();
    native int IGetCellStyleAtIndex(EV.SHEET_CELL_STYLE sInfo);
    native int IGetCellStyleCountByCategory(int mode);
    native int IGetCellStyleInfo(EV.SHEET_CELL_STYLE sInfo);
    native int IGetCellType();
    native boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA sChangesData, int nIndex);
    native boolean IGetChartAxesInfo(EV.CHART_AXES sAxes);
    native boolean IGetChartAxisLayoutInfo(boolean bVertical, EV.CHART_AXISLAYOUT sAxis);
    @Deprecated
    native int IGetChartCategoryCount();
    /**
     * Deprecated twin of IGetChartCategoryFilterInfo, which has the same signature. New callers
     * should use the non-deprecated name.
     */
    @Deprecated
    native boolean IGetChartCategoryFilter(int type, EV.CHART_CATEGORY_FILTER_INFO[] filter);
    native boolean IGetChartCategoryFilterInfo(int type, EV.CHART_CATEGORY_FILTER_INFO[] filter);
    native int IGetChartColorThemeID();
    native boolean IGetChartDataInfo(EV.CHART_DATA pSRCDATA, boolean nType);
    native boolean IGetChartDataLabelnfo(EV.CHART_DATALABEL pLabel);
    native boolean IGetChartDataTableInfo(EV.CHART_TABLE sTable);
    @Deprecated
    native void IGetChartDatatableInfo(EV.GUI_SHEET_CHART_DATATABLEINFO_EVENT nEvent);
    native int IGetChartEffectInfo();
    @Deprecated
    native int IGetChartErrorBar();
    @Deprecated
    native boolean IGetChartErrorBarInfo(int seriesIdx, int axis, EV.CHART_ERRORBAR_DETAIL_INFO sInfoErrorBar);
    native int IGetChartErrorBarTypeInfo();
    native void IGetChartFontInfo(EV.CHART_FONT sFont);
    @Deprecated
    native void IGetChartInfo(EV.GUI_SHEET_CHART_EVENT nEvent);
    native boolean IGetChartRawData(int nChartType, int nDataType2, EV.CHART_RAW_DATA pInfo);
    native boolean IGetChartRawDataSize(EV.CHART_RAW_DATA_SIZE sSize);
    @Deprecated
    native int IGetChartSelectionElementListCount();
    /**
     * Deprecated form that takes a caller-allocated array. The overload below returns the array
     * instead, so the caller no longer has to size it up front.
     */
    @Deprecated
    native void IGetChartSelectionElementListInfo(EV.CHART_SELECT[] sElementsList);
    native EV.CHART_SELECT[] IGetChartSelectionElementListInfo();
    @Deprecated
    native int IGetChartSeriesCount();
    native boolean IGetChartSeriesCountInfo(EV.CHART_SERIES_COUNT sSeries);
    /**
     * Deprecated twin of IGetChartSeriesFilterInfo, which has the same signature.
     */
    @Deprecated
    native boolean IGetChartSeriesFilter(int type, EV.CHART_SERIES_FILTER_INFO[] filter);
    native boolean IGetChartSeriesFilterInfo(int type, EV.CHART_SERIES_FILTER_INFO[] filter);
    native int IGetChartStyleInfo();
    native int IGetChartStyleListCount();
    native boolean IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO sList);
    native boolean IGetChartTitleInfo(EV.CHART_TITLE sTitle);
    @Deprecated
    native int IGetClipBoardDataType();
    native EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo();
    native EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo();
    native int IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] sSelection);
    native int IGetCollaborationMode();
    native int IGetColumn();
    @Deprecated
    native void IGetColumnInfo(EV.PAPER_INFO sInfo);
    native int IGetCommentCount();
    native int IGetCommentDrawingMode();
    native EV.OBJECT_LISTS[] IGetCommentList(int index);
    native String IGetCommentText();
    native String IGetCommentTextAtPos(int x, int y);
    native int IGetCompatibilityModeVersion();
    native void IGetConfig(EV.CONFIG_INFO sInfo);
    native boolean IGetCroppingMode();
    native int IGetCurFrameCaptionFormatType(String szCaptionLabel);
    @Deprecated
    native String IGetCurFrameCaptionNumber(String szCaptionLabel, int nFormatType);
    native boolean IGetCurrentPosInfo(EV.CURRENT_CHAR_POS_INFO sInfo);
    native int IGetCurrentSelectedCommentCount();
    native int[] IGetCurrentSelectedCommentIndex(int type);
    /**
     * Deprecated along with IGetCurrentSelectedObjectIndex. The count and the index array were
     * meant to be used together, so neither should be reintroduced alone.
     */
    @Deprecated
    native int IGetCurrentSelectedObjectCount();
    @Deprecated
    native void IGetCurrentSelectedObjectIndex(int[] nIndexArray);
    native int IGetCurrentSheetIndex();
    native boolean IGetCurrentTableMaxRowColInfo_Editor(int[] maxRowCol);
    @Deprecated
    native int IGetCustomizeColorCount();
    native int IGetDataValidationFormulaCheck(String pFormula1, String pFormula2, short sStyle, short sAllowType);
    native void IGetDataValidationInfo(EV.SHEET_DATAVALIDATION_INFO sDataValidationInfo, boolean InitialInfo);
    native boolean IGetDataValidationListButtonRange(Rect pRect);
    @Deprecated
    native String IGetDateTimeString(int nDateFormat, int nTimeFormat);
    @Deprecated
    native int IGetDefinedNameCount(short nType);
    @Deprecated
    native EV.SHEET_DEFINED_NAMES[] IGetDefinedNameInfo(short nType);
    native double IGetDistanceFromRelative_Editor(int axisType, boolean isNeedCache);
    @Deprecated
    native int IGetDocFontNameCount();
    @Deprecated
    native String[] IGetDocFontNameList();
    native int IGetDocType();
    native int IGetDocumentOpenMode();
    native byte[] IGetDocumentPassword(boolean bCheckPassword);
    native void	IGetDrawCellLineProperty(EV.DRAW_CELLLINE sEvent);
    native void IGetDualViewPosForSlideShow(int nSubWindowIndex,int nDualViewIndex, EV.DUALVIEW_POS sDualViewPos);
    @Deprecated
    native boolean IGetEditProhibit();
    native long IGetEditStauts();
    native boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO sOptions);
    native int IGetEditorMode();
    @Deprecated
    native int IGetEnabledDefinedNameFunc();
    @Deprecated
    native void IGetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO sInfo);
    native String IGetEncryptedData();
    native int IGetFilterByColorTypeInfo(int index, int type, EV.SHEET_FILTER_TYPE_COLOR sColor);
    native int IGetFilterByColorTypeItemCount(int index,int type);
    native void	IGetFilterCancelInfo(EV.SHEET_FILTER_CANCEL sCancel);
    native int IGetFilterMainColorInfo(int index, int type, EV.SHEET_MAIN_FILTER_COLOR sColor);
    native int IGetFilterMainCustomInfo(int index, int type, EV.SHEET_MAIN_FILTER_CUSTOM sCustom);
    native int IGetFilterMainDynamicInfo(int index, int type, EV.SHEET_MAIN_FILTER_DYNAMIC sDynamic);
    native int IGetFilterMainIconInfo(int index, int type, EV.SHEET_MAIN_FILTER_ICON sIcon);
    native int IGetFilterMainTop10Info(int index, int type, EV.SHEET_MAIN_FILTER_TOP10 sTop10);
    native void IGetFirstCommentText();
    @Deprecated
    native boolean IGetFitText(EV.FIT_TEXT_DATA sData);
    native void IGetFontAttInfo(EV.FONT_INFO nEvent, boolean bSelected);
    native int IGetFontStyle();
    native void IGetFormatInfo(EV.SHEET_FORMAT_INFO nEvent, boolean bAutoFillOption);
    native int IGetFormulaArgumentType(String formula);
    native int IGetFormulaParameterResult(String wszFormula, int byType, EV.SHEET_GETFORMULARESULT pGetFormulaResult);
    native int IGetFormulaResult(String pFormula, EV.SHEET_GETFORMULARESULT pFormulaData);
    native void IGetFrameAnimationInfo(int index, EV.ANIMATION_OBJECT sInfo);
    native int IGetFrameAnimation_Count();
    native int IGetFrameAnimation_Index(int nAnimationIDX, int nFrameIndex, int nVariation);
    @Deprecated
    native int IGetFrameBwMode();
    native void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA sInfo);
    native Rect[] IGetFramePosition(int index);
    @Deprecated
    native String[] IGetGotocellList();
    native void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO sGradientInfo);
    @Deprecated
    native int IGetGrayMode();
    native int IGetGridGuides(EV.BWPGRID nEvent);
    native int IGetGuideLineColor();
    native void IGetGuides(EV.GUIDES_INFO sInfo);
    native int IGetHWPHeaderFooterTypeMask();
    native EV.LOCALE_FONTMAP_LIST[]	IGetHangulFontMappingTable();
    @Deprecated
    native void IGetHeaderFooter(EV.HEADER_FOOTER sInfo);
    @Deprecated
    native void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT sInfo);
    @Deprecated
    native void IGetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION sInfo);
    native void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION sInfo);
    @Deprecated
    native void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION sInfo);
    native void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE sInfo);
    @Deprecated
    native int IGetHeadingCount();
    @Deprecated
    native String IGetHeadingList(int nIndex);
    @Deprecated
    native int IGetHiddenSheetCount();
    native boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR pHyperLinkInfo, int x, int y, boolean bOverLink);
    @Deprecated
    native void IGetImgToPDF(String[] wszImgList, String wszPath);
    native int IGetIndentAvailable();
    native int IGetInfraPenDrawMode();
    /**
     * The handle is a long, and IGetLengthMFile, IGetPDFBookmarkCount, IGetPDFBookmarkList,
     * IGetPDFTOCCount and IGetPDFTOCList take it as a long too. Narrowing it to int anywhere along
     * the way would change the value passed back.
     */
    native long IGetInterfaceHandleValue();
    native void IGetInvalidRect(EV.INVALID_DRAW_INFO nEvent);
    native boolean IGetIsSlideHide(int index);
    native boolean IGetIsValidateScreenSlides();
    native void IGetLastCommentText();
    @Deprecated
    native int IGetLastOpenPageNumInfo();
    native int IGetLengthMFile(long nHandle);
    @Deprecated
    native void IGetLineNumber(EV.PAPER_INFO sInfo);
    @Deprecated
    native int IGetLineSpaceUnitChange(int value);
    native String IGetListWidgetString(long nPageCount, int nIndex);
    native void IGetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO nEvent);
    native int IGetLowVisionPageFrameIndex();
    native int	IGetLowVisionPageFrameTotalCount();
    native byte[] IGetMFileData(String path);
    @Deprecated
    native boolean[] IGetMakeSelectionDefinedNameCheck();
    native String IGetMarkString();
    native int IGetMarkStringLength();
    native void	IGetMasterSlideImage(int index, int size);
    native void IGetMediaInfo(EV.MEDIA_INFO sInfo);
    @Deprecated
    native int IGetMemoAuthorCount();
    @Deprecated
    native String IGetMemoAuthorList(int nIndex);
    native Rect IGetMemoFrameRect(boolean bIsClick);
    native int[] IGetMemoIDArray();
    native Rect[] IGetMemoTextRectInfo(boolean bIsClick);
    native int IGetMemoViewMode();
    /**
     * Caller-array form with an explicit count. IGetMultiSelectPointInfoEx below returns its own
     * array instead.
     */
    native void IGetMultiSelectPointInfo(int byCount, int[] pOutMulti);
    native EV.POINT_INFO[] IGetMultiSelectPointInfoEx();
    native void IGetNextBitmapForMobileView(int nEvent);
    native Bitmap IGetNextBitmapForReflow(int index); 	//	List의 다음 Bitmap을 주는 함수.
    native void IGetNextCommentText(EV.COMMENT_MOVE_EVENT nEvent);
    native int IGetNumberOfVideosInCurrentPage();
    @Deprecated
    native String IGetOLEFramePath(int startX, int startY);
    native int IGetObjectCount();
    /**
     * Deprecated caller-array form. IGetObjectCount is the non-deprecated way to size a selection.
     */
    @Deprecated
    native void IGetObjectList(EV.OBJECT_LISTS[] pObjectLists);
    native void IGetObjectMarkRectInfo(short[] pRect, int nArrayCount);			// 개체 객체 선택 영역 정보 얻어오기
    @Deprecated
    native boolean IGetObjectPointInfo(int nScreenIndex, int byCount, int[] pOutMulti);
    native boolean IGetObjectSelectionMode();
    native int IGetObjectType(int x, int y);
    @Deprecated
    native boolean IGetOultineLayoutInfo(EV.OUTLINEMODE_LAYOUT_INFO sInfo);
    native void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE GroupStartLineV, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE GroupEndLineV, EV.SHEET_OUTLINE_GRP_RENDERING_DOT GroupStartLineH, EV.SHEET_OUTLINE_GRP_RENDERING_DOT GroupEndLineH);
    native int	IGetPDFAnnotCountForSlide(int pageNum);
    native EV.PDF_ANNOT_ITEM IGetPDFAnnotListItemWithNumID(int nNum);
    native void IGetPDFAnnotationCount();
    native void	IGetPDFAnnotationListItem(int nNumberID, EV.PDF_ANNOT_ITEM sAnnotItem);
    native boolean IGetPDFAnnotationShow();
    native String IGetPDFAuthor();
    native int IGetPDFBookmarkCount(long nhandle);
    /**
     * nMaxCount goes alongside the caller's array. IGetPDFBookmarkCount on the same handle gives
     * the number to allocate.
     */
    native void IGetPDFBookmarkList(long nhandle, int nMaxCount, EV.PDF_BOOKMARK_LIST_ITEM[] pList);
    native String IGetPDFListWidgetString(long nPageCount, int nIndex);
    native int IGetPDFPenMode();
    native int IGetPDFTOCCount(long nhandle);
    native EV.PDF_BOOKMARK_LIST_ITEM IGetPDFTOCList(long nhandle, int nIndex);
    native String IGetPDFText(int nPageNum);
    native String IGetPDFTitle();
    @Deprecated
    native boolean IGetPPTChartBorder(int nChartIndex);
    @Deprecated
    native boolean IGetPPTCurrentLayoutPageBGHide();
    @Deprecated
    native int IGetPPTFooter(boolean bIsfooter, boolean bIsChanged, EV.SLIDE_FOOTER footer);
    @Deprecated
    native int IGetPPTHandoutInfo(int nMode);
    native int[] IGetPPTInfoCurrentPageOfMasterPage(int index);
    native int IGetPPTLayoutCount(int index);
    @Deprecated
    native int IGetPPTLayoutPageElement();
    native int IGetPPTLayoutPageInfo(int index, int layoutIndex, int key, int offset);
    @Deprecated
    native boolean IGetPPTManagerScreenSize(int index, int index2, EV.MANAGER_PPT_SIZE sSize);
    native int IGetPPTMasterCount();
    native String IGetPPTMasterLayoutName(int masterIndex, int layoutIndex);
    native int IGetPPTMasterPageElement();
    native int IGetPPTMasterPageInfo(int masterIndex, int layoutIndex, int key);
    native boolean IGetPPTNoteEvent(int index);
    native void IGetPPTPaperInfo(EV.PAPER_INFO sInfo);
    native boolean IGetPPTScrollInfo_Editor(EV.PPT_SCROLLINFO_EDITOR sInfo);
    native void IGetPageColor(EV.SHAPE_FILL sFill, EV.SHAPE_PICTURE_CORRECTION sCorrection);
    @Deprecated
    native int IGetPageDisplayCount();
    native void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] pPageDisplayInfoOptions);
    native boolean IGetPageInfo(int nCurrentPage, EV.PAGE_INFO sPageInfo);
    native void IGetPageThumbnail(int nIndex, int width, int height, int byType, String filePath, boolean bIsRenderingThemeViewer);
    native void IGetPageThumbnailPDF(int nPageIndex, int width, int height, int byType, String filePath, boolean bThemeViewer, int nVisionMode);
    @Deprecated
    native void IGetPageToBitmap(int width, int height, int option);
    native void IGetPagelayoutThumbnail(EV.PAPER_LAYOUT_THUMBNAIL sThumbnail);
    native void IGetPaperColumnWidth(EV.COLUMN_WIDTH sWidth);
    native void IGetPaperInfo(EV.PAPER_INFO sInfo);
    native int[] IGetPaperLayoutApplyTo(int width, int heigth);
    native void IGetPaperSize(int pageRatio, EV.PAPER_LAYOUT_PRESET sPreset);
    @Deprecated
    native boolean IGetParaAsianInfo(EV.PARAASIAN_INFO sAsianInfo);			//	현재 Paragraph의 다국어 지원 문서 정보 얻어오기.
    native boolean IGetParaAttInfo(EV.PARAATT_INFO sPara);					//	Editor. 문단 속성 가져오기.
    native void IGetParaString(int paraNum);
    @Deprecated
    native boolean IGetParaTabInfo(EV.PARATAB_INFO sInfo);
    native int IGetPathAnimationTargetFrameID(int nObjectID);
    native int IGetPenType();
    @Deprecated
    native void IGetPgnumFormat(EV.PGNUM_FORMAT_INFO sInfo);
    @Deprecated
    native void IGetPictureCompressionInfo(EV.SHAPE_PICTURE_COMPRESSION sCompression);
    native int IGetPolygonAnnotInfo(short[] pInfo, int nAnnotationID);
    @Deprecated
    native boolean IGetPossibleAddToPrintArea();
    @Deprecated
    native int IGetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN pPPTTEXT_BOX_COLUMN);
    native void IGetPrevCommentText(EV.COMMENT_MOVE_EVENT nEvent);
    native int IGetPreviewStyle(int byMode, int nppi, int nPageCount, boolean bUseNotesPage);
    native String[] IGetPreviewTextWizard(String path);
    native int IGetPreviewTextWizardCodePage(String path);
    native int IGetPrintCellComments(int nPrintCellValue);
    native void IGetProperties(EV.PROPERTIES nEvent);
    native String IGetReadingString();
    @Deprecated
    native void IGetRefNote(int nIndex, EV.REF_NOTE pRefNote);
    native String IGetRefNoteNum(int nIndex, int byFootnote);
    native int IGetRefNoteStatus();
    native boolean IGetRelativeEnable();
    native boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO sInfo);
    @Deprecated
    native int IGetRulerFlag();
    native void IGetRulerbarImage(int nRulerbarWidth, int nHeight);
    native boolean IGetRulerbarPageVertical(EV.RULERBAR_VERTICAL sVertical);	//	문서 정보.
    native void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO sRulerPgInfo);
    native void IGetScreenPos(EV.SCREEN_INFO sInfo);
    native void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR sEditor);
    native byte[] IGetSecretKey(int byKeySize);
    native int IGetSectionDocumentInfo();
    native void IGetSectionInfo(EV.SECTION_INFO sInfo);
    native Bitmap IGetSelectedFrameBitmap();

}
