package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import java.util.Observable;
import java.util.Vector;
import com.privenex.office.evengine.EV.*;

/**
 * The engine contract the document code calls (EvInterface.getInterface().IXxx(...)). One
 * process-wide instance, made by the first getInterface(Context) call; EvCompInterfaceMsg
 * implements the I* calls on the native engine (EvNative). This class keeps the engine handle,
 * the init flag, the opened-file list and the shared EV data.
 */
public abstract class EvInterface {

	protected static EvInterface mInterface = null;

	protected EV				Ev;
	protected EvNative			Native;

	protected long	mNativeInterfaceHandle = 0;
	protected int 	mbSuspend			= 0;

	private boolean mbInit = false;
	private boolean mbUseExtBitmap = false;
	private int mEditorMode = 0;
	/** IChangeScreen(…, a_bFocusActiveCell) hands this on to the engine: 1 keeps the active cell in view. */
	protected int focusActiveCell = 0;

	/** One entry per opened file: a copy of the engine data and the native handle it was opened with. */
	protected Vector<InterfaceBundle> InterfaceVector = new Vector<InterfaceBundle>();

	protected class InterfaceBundle {
		public EV Ev;
		public long lHandle;
		public String strPath;
		public String strTempPath;

		public InterfaceBundle(EV ev, long handle, String path, String tempPath) {
			Ev = ev;
			lHandle = handle;
			strPath = path;
			strTempPath = tempPath;
		}
	}

	protected EvInterface(Context context) {
		Ev = new EV();
		Native = EvNative.getInstance(this, context, Ev);
	}

	/**
	 * The engine interface made by getInterface(Context), or null before that.
	 */
	public static EvInterface getInterface() {
		return mInterface;
	}

	public static EvInterface getInterface(Context context) {
		if (mInterface == null)
			mInterface = new EvCompInterfaceMsg(context);
		return mInterface;
	}

	protected InterfaceBundle SearchInterfaceVectorbyArg(String path) {
		for (InterfaceBundle bundle : InterfaceVector) {
			if (bundle.strPath != null && bundle.strPath.equals(path))
				return bundle;
		}
		return null;
	}

	public EV EV() {
		return Ev;
	}

	public boolean isInit() {
		return mbInit;
	}

	/** Called by the engine (EvNative.OnInitComplete) when IInitialize is done. */
	public void OnInitComplete(int errType) {
		mbInit = errType == 1;
	}

	/** Called by the engine (EvNative.OnFinalizeComplete) when IFinalize is done. */
	public void OnFinalizeComplete() {
		mbInit = false;
	}

	public long getNativeInterfaceHandle() {
		return mNativeInterfaceHandle;
	}

	public void setNativeInterfaceHandle(long handle) {
		mNativeInterfaceHandle = handle;
	}

	public long IInitInterfaceHandleAddress() {
		return Native.IInitInterfaceHandle();
	}

	public void SetInterfaceHandleAddress(long lAddress) {
		Native.ISetInterfaceHandle(lAddress);
	}

	public void deleteInterfaceHandle(long lAddress) {
		Native.IDeleteInterfaceHandle(lAddress);
	}

	public long getJNIInterfaceHandleValue() {
		return Native.IGetInterfaceHandleValue();
	}

	public void setUseExtBitmap(boolean bUse) {
		mbUseExtBitmap = bUse;
	}

	public boolean getUseExtBitmap() {
		return mbUseExtBitmap;
	}

	public EV.MEMO_CMD_DATA getMemoCmdData() {
		return Ev.getMemoCmdData();
	}

	public EV.THREADED_COMMENT_CELL getThreadedCommentCell() {
		return Ev.getThreadedCommentCell();
	}

	public void setFocusActiveCell(boolean bFocus) {
		focusActiveCell = bFocus ? 1 : 0;
	}

	/** The editor mode the engine last reported with a drawn frame (0 = viewer). */
	public int IGetEditorMode_Editor() {
		return mEditorMode;
	}

	public void ISetEditorMode_Editor(int nEditorMode) {
		mEditorMode = nEditorMode;
	}

	public abstract boolean AddOpendFileList(String filePath, String tempPath);
	public abstract boolean CheckOpenedFileList(String path);
	public abstract boolean DeleteOpenedFileList(String path);
	public abstract void IAddSheetCFListener(EvListener.SheetCFListener listener);
	public abstract void IAnnotationShow(boolean bEnable);
	public abstract void IBookmarkEditor(int nEEV_BOOKMARK_EDITOR_MODE, String a_pszBookmark);
	public abstract EV.BOOKMARK_INFO IBookmarkInfo();
	public abstract int IBrGetFlag( int brFlag );
	public abstract void IBulletNumbering(int nEEV_BULLET_NUMBERIG, int nEEV_BULLETNUMBER_TYPE, int nBulletFlag, int nBulletListLevel, int nBulletNumMask, long nBulletStartSeq, int nBulletNumformatMask);
	public abstract int ICanExtendSortRange();
	public abstract void ICancel();
	public abstract void ICaretMark(int nEEV_CARET_MARK, int nSelectMode);
	public abstract void ICaretMove(int nEEV_CARET_MOVE, int nFunctionKey);
	public abstract void ICellEdit(int nEDIT_MODE, int nEDIT_TYPE);
	public abstract void ICellEqualWidthHeight(int nEEV_WORD_CELL_WIDTH_HEIGHT);
	public abstract void ICellInsertDelete(int nEEV_CELL_ISERT_DELETE, int a_nCellType);
	public abstract void ICellMergeSeparate(int a_nEEV_WORD_CELL_MERGE_SEP, int a_nRow, int a_nCol);
	public abstract void ICellStyle(int nStyle);
	public abstract void IChangeCase(int a_aType);
	public abstract void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight);
	public abstract void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight, int a_bFocusActiveCell);
	public abstract void IChangeViewMode(int a_eViewMode, int a_nWidth, int a_nHeight, int a_bCanSelection, int a_bFixedHeader, int a_bDraw);
	public abstract void ICharInput();
	public abstract void ICharInsert(int nEEV_CHAR_IPUT, int a_wCode, int a_nRepeat, int a_nMeta);
	public abstract void IChartAxesModify(int a_nChartType, char a_bExistAxes[], int a_bAxesInfo[], int a_nAlignment[], char a_bScaleInfo[], double a_dLogBase[], int a_nUnitIndex[], char a_nHasMinusValue);
	public abstract void IChartBWPSetValue(int nRow, int nCol , String szValue);
	public abstract void IChartBWPSetValueEx(EV.CHART_BWP_SET_VALUE ChartBWPSetValue);
	public abstract void IChartCreateModify( int a_nMainType, int a_nSubType, EV.RANGE a_tRange, int a_nSeriesIn, String a_szTitle, String a_szXAxis, String a_szYAxis, int a_nLegend, int a_nChartStyle, int a_bExternData, char a_bPlotVisOnly, int a_nModifyMask, boolean a_bChangeFlag , boolean a_bColorChange);
	public abstract void IChartCreateModify( int a_nModifyMask, EV.CHART_DATA chartRequestData, boolean a_bChangeFlag , boolean a_bColorChange);
	public abstract void IChartDataBorderModify();
	public abstract void IChartDataLabelModify( int nFlag, int nLabelPos, int bEnableNumFmt, int nDecPlaces, int nNegativeType, int nShowOption, int nSeperatePos );
	public abstract void IChartDataRangeEnd();
	public abstract void IChartDataRangeModify( boolean isDataTap );
	public abstract void IChartFontModify(String a_fName, float a_fRatio);
	public abstract String IChartGetDataRegion( );
	public abstract void IChartLegendModify(int a_nAlign);
	public abstract void IChartModifyDataRange( String szRange );
	public abstract void IChartPlotVisModify(boolean a_bVisible);
	public abstract boolean IChartReadEmbededSheet();
	public abstract void IChartRowColChange();
	public abstract void IChartSetDataRange(boolean a_bDataTap , boolean a_bRemoveSeries);
	public abstract void IChartStyleInfo(int a_nChartStyle, int a_nCharteffect);
	public abstract void IChartStyleModify(int a_nChartStyle);
	public abstract void IChartThumbnail(int a_nTotalStyleNum, int a_nWidth, int a_nHeight);
	public abstract void IChartTitleModify(EV.CHART_TITLE a_sCHART_TITLE);
	public abstract int ICheckLicense( String szLicense );
	public abstract int ICheckSelectionBeforeDataValidation();
	public abstract void IClearAllFormat();
	public abstract void IClearFrameSet();
	public abstract void IClose();
	public abstract void ICloseMFile(long dwHandle);
	public abstract void ICreatePDFAnnotation(int style, int recolor);
	public abstract void ICreatePDFStickyNote(int posX, int posY);
	public abstract void ICreateTable(int nRow, int nCol, int nColor, int nStyleNum, boolean bPlaceHolder);
	public abstract int ICryptoSaveAs(String srcFileName, String dstFileName, String pSrcPassword, String pDstPassword);
	public abstract void IDefineSheetColorSet(int type, int color);
	public abstract void IDeletePenDataForSlideShow();
	public abstract void IDeleteTableRowCol(int nType, int nInfo);
	public abstract boolean IDocumentModified_Editor();
	public abstract void IDrawExtBitmap(int bitmap_index_x, int bitmao_index_y, int bitmap_index);
	public abstract void IEditDocument(int nEV_EDIT_DOCUMENT, int nDataType, String data, int nNative);
	public abstract void IEditPageRedrawBitmap();
	public abstract int IExistPenData(int a_nPage, boolean a_bAll);
	public abstract boolean IExistPenDataForViewTogether();
	public abstract void IExportPDF(String szFilePath, int nCount, int[] nPageArray, int nPageAreaMode, int nPenSaveOption);
	public abstract void IFinalize();
	public abstract void IFlick(int velocityX, int velocityY);
	public abstract String IFrameToImageFile(String path, String filename);
	public abstract ANIMATION_INFO IGetAnimationExtInfo(int type);
	public abstract SLIDE_ANIMATION_INFO IGetAnimationInfo(int nIndex);
	public abstract ANIMATION_INFO[] IGetAnimationList(int a_nSeqIndex);
	public abstract int IGetAnimationSeqCount();
	public abstract int IGetAnimationSeqTotalCount();
	public abstract int IGetApplyCellCount();
	public abstract int IGetBWPCellStatusInfo();
	public abstract int IGetBWPChartStyle();
	public abstract BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor();
	public abstract BWP_OP_INFO IGetBWPOpInfo_Editor();
	public abstract int IGetBWPProtectStatusInfo();
	public abstract int IGetBookmarkCount_Editor();
	public abstract String IGetBookmarkInfo_Editor(int a_nIndex);
	public abstract GUI_BORDER_EVENT IGetBorderProperty();
	public abstract BULLET_TYPE IGetBulletType_Editor();
	public abstract String IGetCaretAfterString(int a_length);
	public abstract String IGetCaretBeforeString(int a_length);
	public abstract CARET_INFO IGetCaretInfo_Editor();
	public abstract void IGetCaretMarkingInfo(CARET_MARKING_INFO caretInfo);
	public abstract CARET_POS IGetCaretPos();
	public abstract int IGetCellAlign();
	public abstract SHEET_CELL_INFO IGetCellInfo();
	public abstract int IGetCellMarkRectInfo(short[] a_pRectInfo, int a_nCount);
	public abstract CELL_PROPERTY IGetCellProperty_Editor();
	public abstract int IGetCellStyleInfo(SHEET_CELL_STYLE cellStyle);
	public abstract int IGetCellType();
	public abstract WORD_CHANGES_DATA IGetChangesContentInfo(int bOnlyCheck);
	public abstract CHART_AXES IGetChartAxesInfo();
	public abstract boolean IGetChartBorder(int nType);
	public abstract CHART_DATALABEL IGetChartDataLabelInfo();
	public abstract int IGetChartEffect();
	public abstract CHART_FONT IGetChartFontData();
	public abstract CHART_DATA IGetChartInfo(boolean bSendState);
	public abstract CHART_RAW_DATA IGetChartRawData(int a_nSerise, int a_nPoint);
	public abstract CHART_RAW_DATA_SIZE IGetChartRawDataSize();
	public abstract int IGetChartStyleInfo();
	public abstract CHART_STYLE_LIST_INFO IGetChartStyleListInfo();
	public abstract EV.CHART_TITLE IGetChartTitleInfo();
	public abstract int IGetCommentDrawingMode();
	public abstract String IGetCommentText();
	public abstract int IGetCompatibilityModeVersion();
	public abstract EV.CONFIG_INFO IGetConfig();
	public abstract Observable IGetCoreNotifyObservable();
	public abstract boolean IGetCroppingMode();
	public abstract int IGetCurrentSheetIndex();
	public abstract boolean IGetCurrentTableMaxRowColInfo_Editor( int[] a_pnInfo);
	public abstract boolean IGetDataValidationListButtonRange(Rect rect);
	public abstract int IGetDocType();
	public abstract String IGetDocumentPassword(boolean a_bOpenDocPW);
	public abstract EV.DRAW_CELLLINE IGetDrawCellLineProperty();
	public abstract EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos);
	public abstract long IGetEditStauts_Editor();
	public abstract boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO symbolInfo);
	public abstract int IGetEditorMode();
	public abstract String IGetEncryptedData();
	public abstract void IGetFirstCommentText();
	public abstract EV.FONT_INFO IGetFontAttInfo_Editor();
	public abstract int IGetFontStyle();
	public abstract EV.SHEET_FORMAT_INFO IGetFormatInfo();
	public abstract void IGetFrameAnimationInfo(int animation_index, EV.ANIMATION_OBJECT object);
	public abstract int IGetFrameAnimation_Count();
	public abstract int IGetFrameAnimation_Index(int a_nSlide, int a_nGroup, int a_nIndex);
	public abstract EV.FRAME_DETECTION_AREA IGetFrameDetectionArea();
	public abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO pInfo);
	public abstract EV.GUIDES_INFO IGetGuides();
	public abstract EV.HEADER_FOOTER_EDIT IGetHeaderFooterEdit();
	public abstract EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int a_nPageNum);
	public abstract EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(int a_nType);
	public abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY);
	public abstract int IGetIndentAvailable();
	public abstract int IGetInfraPenDrawMode();
	public abstract boolean IGetIsSlideHide(int nPage);
	public abstract void IGetLastCommentText();
	public abstract int IGetLengthMFile(long a_hFile);
	public abstract String IGetMarkString();
	public abstract EV.MEDIA_INFO IGetMediaInfo();
	public abstract Rect IGetMemoFrameRect(boolean a_bCurMemo);
	public abstract int[] IGetMemoIDArray();
	public abstract Rect[] IGetMemoTextRectInfo(boolean a_bCurMemo);
	public abstract int IGetMemoViewMode();
	public abstract void IGetMultiSelectPointInfo(int nCnt, int[] pnInfo);
	public abstract EV.POINT_INFO[] IGetMultiSelectPointInfoEx();
	public abstract void IGetNextCommentText(int nFindMode);
	public abstract int IGetObjectCount();
	public abstract void IGetObjectMarkRectInfo(short[] pnLTRB, int nIndex);
	public abstract Observable IGetObjectPointsObservable();
	public abstract void IGetOutlineGroupInfo( EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_stGrpRowRendering, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_stGrpColRendering, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_stGrpRowDotRendering, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_stGrpColDotRendering);
	public abstract int IGetPDFAnnotCountForSlide(int nPage);
	public abstract void IGetPDFAnnotationCount();
	public abstract void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM annot_item);
	public abstract boolean IGetPDFAnnotationShow();
	public abstract String IGetPDFAuthor();
	public abstract int IGetPDFBookmarkCount(long a_item);
	public abstract void IGetPDFBookmarkList(long a_item, int a_index, EV.PDF_BOOKMARK_LIST_ITEM[] a_markItem);
	public abstract String IGetPDFListWidgetString(long item, int idx);
	public abstract int IGetPDFPenMode();
	public abstract int IGetPDFTOCCount(long a_item);
	public abstract EV.PDF_BOOKMARK_LIST_ITEM IGetPDFTOCList(long a_item, int nIndex);
	public abstract String IGetPDFTitle();
	public abstract boolean IGetPPTChartBorder(int nType);
	public abstract int IGetPPTLayoutCount(int nMasterIndex);
	public abstract int IGetPPTLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight);
	public abstract int IGetPPTMasterCount();
	public abstract int IGetPPTMasterPageElement();
	public abstract int IGetPPTMasterPageInfo(int nMasterIndex, int nWidth, int nHeight);
	public abstract EV.PAPER_INFO IGetPPTPaperInfo();
	public abstract void IGetPPTScrollInfo_Editor(EV.PPT_SCROLLINFO_EDITOR scrollInfo);
	public abstract EV.SHAPE_FILL IGetPageColor();
	public abstract EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo();
	public abstract boolean IGetPageInfo(int nPageNum, EV.PAGE_INFO pageInfo);
	public abstract void IGetPageThumbnail(int nSaveMode, int nPageNum, int nWidth, int nHeight, String sOutputPath);
	public abstract void IGetPageThumbnailPDF(int nSaveMode, int nPageNum, int nWidth, int nHeight, String sOutputPath, int option);
	public abstract void IGetPaperInfo(EV.PAPER_INFO paperInfo);
	public abstract EV.PARAATT_INFO IGetParaAttInfo_Editor();
	public abstract int IGetPenType();
	public abstract int IGetPolygonAnnotInfo(short [] a_nPoints, int a_nCount);
	public abstract void IGetPrevCommentText(int nFindMode);
	public abstract int IGetPreviewStyle(int nWidth, int nHeight, int nTotalStyleNum, boolean bDoubleFontSize);
	public abstract EV.PROPERTIES IGetProperties();
	public abstract int IGetRefNoteStatus();
	public abstract boolean IGetReviewerInfo(int nReviewerInfo, EV.WORD_REVIEWER_INFO reviewerInfo);
	public abstract void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO rulerbarPageInfo);
	public abstract EV.SCREEN_INFO IGetScreenPos();
	public abstract EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor();
	public abstract byte[] IGetSecretKey(int a_nLen);
	public abstract int IGetSectionDocumentInfo();
	public abstract EV.SECTION_INFO IGetSectionInfo();
	public abstract EV.SECTION_INFO IGetSectionInfo(int nTargetPageNum);
	public abstract String IGetSelectionRange();
	public abstract EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo();
	public abstract EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo();
	public abstract EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo();
	public abstract EV.SHAPE_FILL IGetShapeFillInfo();
	public abstract EV.SHAPE_GLOW IGetShapeGlowInfo();
	public abstract EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo();
	public abstract EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo();
	public abstract EV.SHAPE_LOCATION IGetShapeLocationInfo();
	public abstract EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo();
	public abstract EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo();
	public abstract EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo(int nPresetValue);
	public abstract EV.SHAPE_REFLECTION IGetShapeReflectionInfo();
	public abstract EV.SHAPE_SHADOW IGetShapeShadowInfo();
	public abstract EV.SHAPE_SIZE IGetShapeSizeInfo();
	public abstract EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo();
	public abstract EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo();
	public abstract int IGetSheetCount();
	public abstract int IGetSheetDateFormatCodeCount(int nSheetIndex, int nLangIdx);
	public abstract String[] IGetSheetDateFormatCodeList(int nSheetIndex, int nLangIdx);
	public abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF();
	public abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF(boolean bDisplayRuleInfoByWholeSheet);
	public abstract Rect IGetSheetEditingCellRect();
	public abstract int IGetSheetEditorMode();
	public abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo();
	public abstract void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex);
	public abstract int IGetSheetMultiSelectionCount();
	public abstract String[] IGetSheetNameList();
	public abstract EV.SHEET_PROTECT_OPTION IGetSheetProtection();
	public abstract void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_ppScrollInfo);
	public abstract String IGetSheetSheetRangeInputInitialValue(int a_eType);
	public abstract int IGetSheetTextboxRectInfo(int[] a_rect);
	public abstract int IGetSheetTimeFormatCodeCount(int a_nCellIndex);
	public abstract String[] IGetSheetTimeFormatCodeList(int a_nCellIndex);
	public abstract int IGetSlideAnimationList_Count();
	public abstract void IGetSlideAreaForSlideShow( Rect a_info );
	public abstract EV.SHAPE_FILL IGetSlideBackgroundColor(int a_ePageNum);
	public abstract int IGetSlideFrameAnimation_Count();
	public abstract int IGetSlideFrameAnimation_Index(int a_nSlideFrameAnimationIndex);
	public abstract int IGetSlideLayout(int a_nPage);
	public abstract String IGetSlideNoteString_Editor(int a_nPageNum);
	public abstract EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nPage);
	public abstract EV.SLIDE_SHOW_SETTING IGetSlideShowSetting();
	public abstract EV.MEDIA_INFO IGetSlideShowVideoInfo();
	public abstract String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean bMemoryPlay);
	public abstract int IGetSortKeyInfoCount();
	public abstract int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange);
	public abstract int IGetStyleTypeIndex();
	public abstract EV.SUMMARY_DATA IGetSummaryData();
	public abstract EV.FONT_LIST[] IGetSystemFontNames();
	public abstract EV.TABLE_ATT IGetTableAtt();
	public abstract int IGetTableCntInSelection();
	public abstract EV.TABLE_GUIDES IGetTableGuides();
	public abstract boolean IGetTableInfo(EV.TABLE_INFO a_pInfo);
	public abstract EV.TABLE_STYLE_INFO IGetTableStyleInfo();
	public abstract EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int nSelector);
	public abstract EV.TEXT_FLOW IGetTextFlowInfo();
	public abstract boolean IGetTextFlowInfo(EV.TEXT_FLOW textFlow);
	public abstract int IGetTextMarkRectInfo(short[] a_nData, int a_nSaveLimitSize);
	public abstract void IGetTextToSpeachString(int a_nCurrentPage);
	public abstract int IGetTextWrapType();
	public abstract int IGetThemeFormat();
	public abstract int IGetThreadedCommentCellCountInSheet(int a_nSheetIndex);
	public abstract boolean IGetThreadedCommentCellInfo( int a_nSheetIndex, int a_nCommentIndex, EV.THREADED_COMMENT_CELL a_pThreadedCommentCell);
	public abstract boolean IGetThreadedCommentCellInfoByRC(int a_nSheetIndex, int nRow, int nCol );
	public abstract boolean IGetThreadedCommentInfo( int a_nSheetIndex, int a_nRow, int a_nCol, int a_nReplyIndex);
	public abstract boolean IGetThreadedCommentInfoByID(int a_nSheetIndex, int a_nRow, int a_nCol);
	public abstract int IGetTopRedoDataInfo();
	public abstract int IGetTopUndoDataInfo();
	public abstract int IGetTotalReviewerNameCount();
	public abstract int IGetTrackChangeInfoFromDoc();
	public abstract EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo();
	public abstract int IGetTrackMarkupShowState(int a_nMarkupType);
	public abstract int IGetUseFontCount();
	public abstract String[] IGetUseFontNames();
	public abstract String IGetVideoPath(boolean bMemoryPlay);
	public abstract void IGetVideoRect( Rect rcVideo);
	public abstract int IGetViewOption();
	public abstract boolean IGetViewTogetherMode();
	public abstract EV.WATERMARK IGetWatermark();
	public abstract EV.WORDBORDER IGetWordBorder(int a_nSelector);
	public abstract EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame);
	public abstract EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo);
	public abstract String IGetWrongSpell(int nPageNum, int nStringIdx);
	public abstract void IGotoAnnotation(int a_eAction, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_fLeft, float a_fTop, float a_fRight, float a_fBottom, boolean a_bAnnotDelete);
	public abstract void IGotoPDFBookmark(long a_item);
	public abstract void IHIDAction(int a__nHIDAction, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure);
	public abstract void IHIDAction(int a__nHIDAction, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure, boolean a_bDetectTouch);
	public abstract boolean IHasPDFAnnots();
	public abstract boolean IHasPDFAnnotsForPage(int a_nPage);
	public abstract boolean IHasWordFooterLabel();
	public abstract boolean IHasWordHeaderLabel();
	public abstract void IImageInsert(String a_pImgPath, Bitmap a_pBmp, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY);
	public abstract void IIndentation(int a_nIndent);
	public abstract void IInfraPenAllErase(boolean a_bAll);
	public abstract void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi);
	public abstract void IInputChar(int a_wCode);
	public abstract void IInsertShapeStyle(int a_nShape, int a_nStyleNum);
	public abstract void IInsertString(String a_pString, int a_nCompositionMode, int a_nInputPos);
	public abstract void IInsertTable(String data, boolean withStyle, int heightCtrl);
	public abstract void IInsertTableRowCol(int a_nRow, int a_nCol);
	public abstract void IInsertTextBox(boolean aVert, boolean bPreset);
	public abstract boolean IIsAllCommentsDisplayed();
	public abstract boolean IIsChartsheet();
	public abstract int IIsContinuePageView_Editor();
	public abstract boolean IIsExistComment();
	public abstract boolean IIsExtractPDFEmbeddedFiles(String a_szDir);
	public abstract int IIsItalicAttr();
	public abstract int IIsLastSlideShow(boolean bInPage);
	public abstract boolean IIsLockTrackChanges();
	public abstract boolean IIsMasterLayoutPageModified(int nMaster, int nLayout);
	public abstract boolean IIsNeedToEndEditAtChangeSheet();
	public abstract boolean IIsNextEffect();
	public abstract boolean IIsNoneEffect(int a_PlayType, int a_nPage);
	public abstract boolean IIsPDFAddnoteAble();
	public abstract boolean IIsPDFPrintAble();
	public abstract boolean IIsPDFSaveAble();
	public abstract boolean IIsPPTMasterMode();
	public abstract int IIsPenDataForFreeDraw();
	public abstract int IIsPenDataForSlideShow();
	public abstract int IIsPenDataForSlideShow(int nPage);
	public abstract boolean IIsPossibleToDeleteRow();
	public abstract boolean IIsSheetEditingCell();
	public abstract boolean IIsSheetEditingObject();
	public abstract boolean IIsSheetPivotHasIntersectionWithSelection();
	public abstract int IIsSlideAnimation(int nPageNum);
	public abstract boolean IIsSlidePageMoveNoAnimation();
	public abstract boolean IIsSlideShow();
	public abstract boolean IIsSlideShowing();
	public abstract boolean IIsTextEditableSmartArt();
	public abstract boolean IIsUsedLayoutPage(int nMaster, int nLayout);
	public abstract boolean IIsWaiting();
	public abstract boolean IIsWaitingStatus();
	public abstract boolean IIsWholeSheetSelected();
	public abstract boolean IIsWholeTextMarked();
	public abstract boolean IIsWordHeaderFooterEditable();
	public abstract void ILoadMFileData(String pData);
	public abstract int ILoadThumbnailPreview(EV.THUMBNAIL_DATA pData);
	public abstract void IMediaInsert(String a_pImgPath, Bitmap a_pBmp, int a_nWidth, int a_nHeight, boolean a_bReplace, String a_pMediaPath, boolean a_bPosUse, boolean a_bLinkCheck);
	public abstract boolean IMemoCommand(int command_type, EV.MEMO_CMD_DATA data);
	public abstract void IModifyPDFAnnotation(long AnnotItem, String text, String szAuthor, long color, long fillcolor);
	public abstract void IModifyPDFAnnotation(EV.PDF_ANNOT_ITEM item);
	public abstract void IModifyPDFTextWidgetAnnotation(String pText, int idx);
	public abstract void IMovePage(int a_eMove, int a_nPage);
	public abstract void INewDocument(String a_sFilePath, int a_nWidth, int a_nHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nPaperWidth, int a_nPaperHeight);
	public abstract void INoMarginView();
	public abstract void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_nStartNum);
	public abstract void IOpen(EV.OPEN pData);
	public abstract void IOpen(String a_pFilePath, int a_nWidth, int a_nHeight, int EEV_FILE_LOAD_TYPE, int a_nLocale, int a_nZoomLevel, String a_pTempPath, String a_nZipEncryption, boolean useByteBuffer, int bookmarkType );
	public abstract void IOpenEx(String a_sFilePath, String a_sPassword, String a_sWritePassword, int a_nProtectReadMode, String a_sTempPath, boolean a_bRemoveFont, boolean a_bReadOnlyOpen, boolean useByteBuffer );
	public abstract long IOpenMFile(String filePath, String password);
	public abstract void IPDFApplySlideAnnot();
	public abstract long IPDFBmkCmd(int eCmd, long lPara1, EV.PDF_BOOKMARK_LIST_ITEM a_stItem, long lPara2);
	public abstract boolean IPDFGetExtBitmap(EV.TOUCH_INFO a_stTouchInfo);
	public abstract void IPDFMapRectToView(int nPageNum, int a_nPageRectLeft, int a_nPageRectTop, int a_nPageRectRight, int a_nPageRectBottom, int a_eEV_PDF_FORM_FIELD_STYLE, int a_stEV_PDF_ANNOT_ITEM[]);
	public abstract void IPDFMapRectToViewEX(long AnnotItem, int a_stEV_PDF_ANNOT_ITEM[]);
	public abstract boolean IPDFUpdated();
	public abstract boolean IPageModified_Editor(int nPageNum);
	public abstract void IParagraphAlign(int EEV_PARAGRAPH_ALIGN);
	public abstract void IPivotScreen(int nPivotType, int nWidth, int nHeight);
	public abstract void IRangeInputStart(boolean a_bIsIncludeSheet);
	public abstract void IRangeInputStartSetRange(boolean a_bIsIncludeSheet, String a_szRange);
	public abstract void IRangeInputStop();
	public abstract void IReDraw();
	public abstract int IReadMFile(long engineSession, byte[] a_szBuf);
	public abstract void IRedoUndo(int nType);
	public abstract void IReleaseMFileManager();
	public abstract void IRemoveAllPDFAnnotation();
	public abstract void IRemoveAllPDFAnnotationForSlide(int a_nPageNum);
	public abstract void IRemoveMFile(String a_szDocPath);
	public abstract void IRemovePDFAnnotation(long AnnotItem);
	public abstract void IRemovePDFAnnotations(long[] AnnotItems, int nCount);
	public abstract void IRemovePgnumField();
	public abstract boolean IReplaceDRMfile(String a_orgFilePath, String a_enPkgPath, String a_primaryPath, String a_strReplaceFile);
	public abstract void IReplaceWrongSpell(String sWrongSpell, String sReplaceSpell);
	public abstract void IResizeTable(int a_nTableID, String a_szTableRange);
	public abstract void IRotateFrame(int dAngle);
	public abstract void ISaveDocument(String szFilePath, int nSaveOption);
	public abstract void ISaveMFile(String a_szDocPath, boolean a_bKeepMFile);
	public abstract void IScroll(int a_eEV_SCROLL_COMMAND_TYPE, int a_eEV_SCROLL_FACTOR_TYPE, int a_nOffsetX, int a_nOffsetY, int a_eEV_KEY_TYPE);
	public abstract void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bParaMatch, boolean a_bSkipLF, boolean a_bChInpKor, int a_nFindIn, int a_nDirection, int a_nExtraMode);
	public abstract void ISearchStop();
	public abstract int ISeekMFile(long engineSession, int a_nOffset, int a_nOrigin);
	public abstract void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn);
	public abstract void ISelectAll();
	public abstract void ISelectAnimationMode(boolean show);
	public abstract void ISetAppInfo(Context a_pContext, boolean a_bLongPressSupport, int a_nReferenceDPI, int detectKBHWPasteOption);
	public abstract void ISetAutofilterButtonConfigurationEx(String[] value);
	public abstract void ISetCellProperty(int nMask, int nBorderStyle, int nBorderThickness, long nBorderColor, int nFillColor, boolean a_bUndo);
	public abstract void ISetChartBorder(int nType, boolean bBorder, boolean bRedrawByMsg);
	public abstract void ISetChartStyleThumbnailListener(EvListener.ChartStyleThumbnailListener a_pListener);
	public abstract void ISetCommentDrawingMode(int a_nMode);
	public abstract void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2,int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex);
	public abstract void ISetCroppingMode(int a_bCrop, int a_bApply);
	public abstract boolean ISetDocAuthor(String szAuthor);
	public abstract void ISetDocumentPassword(String szLastFile, String szPassword);
	public abstract void ISetDrawListener(EvListener.EngineDrawListener listener);
	public abstract void ISetEngineListener(EvListener.EngineBaseListener baseListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener);
	public abstract void ISetEnvText(int blank, int prev, int next, int suffix);
	public abstract void ISetFillColor(int nColor);
	public abstract void ISetFindModeChange(int bFlag);
	public abstract void ISetFontAttribute(EV.FONT_INFO fontInfo);
	public abstract void ISetFontStyle(int nStyleID);
	public abstract void ISetForceDocumentModified(boolean bFlag);
	public abstract void ISetFormCopyPaste(int nMode, int nMaskOption);
	public abstract void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA frameDetectionArea);
	public abstract void ISetFrameGroup(int nGroupType);
	public abstract void ISetGestureEvent(EV.GESTURE_EVENT gestureEvent);
	public abstract void ISetGuides(boolean bShow);
	public abstract void ISetHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction);
	public abstract void ISetHeaderFooterNavigation(int eHeaderFooterNavigation);
	public abstract void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION headerFooterOption);
	public abstract void ISetHeaderFooterTemplate(int eHeaderFooterType, int nActionType, int eHeaderFooterTemplateType);
	public abstract void ISetHeapSize(int nHeapSize);
	public abstract void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR hyperLink);
	public abstract void ISetInfraPenDrawMode(int bFlag);
	public abstract void ISetInfraPenShow(int bShow, int bUndo);
	public abstract void ISetInfraPenShow(boolean bShow);
	public abstract void ISetInsertPlaceHolderType(int nType, int nFirst, int nSecond, int nThird, int nFourth);
	public abstract void ISetListener(EvListener.WordEditorListener wordListner, EvListener.PptEditorListener pptListner, EvListener.PdfViewerListener pdfListner);
	public abstract void ISetLocale(int locale);
	public abstract void ISetMarginForMarkingIndicator(int nWidth, int nHeight);
	public abstract void ISetMasterLayoutFunc(int nSubType, int nFlag);
	public abstract void ISetMasterLayoutMode();
	public abstract void ISetMediaInfo(EV.MEDIA_INFO mediaInfo);
	public abstract void ISetMemoIconSize(int nMemoSize);
	public abstract void ISetMemoViewMode(int nMode);
	public abstract void ISetMultiObjectAlign(int nAlign, int nSubAlign);
	public abstract void ISetMultiSelect(int bMulti);
	public abstract void ISetNightModeInPdf(boolean bNightMode);
	public abstract void ISetObjDelete();
	public abstract void ISetObjPos(int nSendToType);
	public abstract void ISetObjResize(int nSizeX, int nSizeY);
	public abstract void ISetPDFAnnotationMoveable(boolean bMoveable);
	public abstract void ISetPDFAnnotationPenMode(int nType);
	public abstract int ISetPDFListWidgetAnnotation(long item, int idx);
	public abstract int ISetPDFPassWord(String openPwd, String modifyPwd, int nFilePswdOption, int nModifyPswdOptions, int bLimitedEdit);
	public abstract void ISetPDFWidgetOnOff(boolean bOn);
	public abstract void ISetPPTChartEffect(int nEffect);
	public abstract void ISetPPTSlideGLSync(boolean bSync);
	public abstract void ISetPageBreakEvent(int nPageNum);
	public abstract void ISetPageMode(int bOnePageMode);
	public abstract void ISetPaperInfo(int nMask, EV.PAPER_INFO paperInfo);
	public abstract void ISetParaAttribute(EV.PARAATT_INFO info);
	public abstract void ISetPathAnimationHide(boolean bHide, int nIndex);
	public abstract void ISetPdfAnnotListener(EvListener.PdfAnnotListener pdfAnnotListener);
	public abstract void ISetPdfWidgetListener(EvListener.PdfWidgetListener pdfWidgetListener);
	public abstract void ISetPenColor(int nColor);
	public abstract void ISetPenColor(int nColor, int nThemeColor, int nTransparency);
	public abstract void ISetPenMode(int nMode, boolean bPenDraw);
	public abstract void ISetPenPosition(int[] pX, int[] pY, int[] pTime, int[] pPressure, int nCnt);
	public abstract void ISetPenSize(int nSize);
	public abstract void ISetPenTransparency(int nTransparency);
	public abstract void ISetPictureRestore(short eRestoreType);
	public abstract void ISetPrintEx(EV.PRINT_INFO info);
	public abstract void ISetPrintMode();
	public abstract void ISetProperties(EV.PROPERTIES propertles);
	public abstract void ISetReadingHighlight(String sFind, int bSet, int nMarkingColor, boolean bMatchWord, boolean bCase, boolean bHalfFullWidth);
	public abstract void ISetRefNote(int nMode, int nFormType);
	public abstract void ISetReplace(String sFind, int bMathchWord, int bCase, int bDirUp, String sReplace, int bReplaceMode, int nOption1, int nOption2, int nOption3);
	public abstract int ISetResetUndoData();
	public abstract boolean ISetReviewerShowState(int[] nUserIndex, int state);
	public abstract void ISetRevisionState(int nApplyMode, int nMove);
	public abstract void ISetScreenMode(int nScreanMode);
	public abstract void ISetSeekSearcjListener(EvListener.EngineSearchResultListener aSearchListener);
	public abstract boolean ISetSelectedIndexAnimation(int a_nPageNum, int a_nAniNum);
	public abstract void ISetShadowStyle(int a_nStyle);
	public abstract void ISetShapeProperty(int a_nMask, boolean a_bRedraw, EV.SHAPE_PROPERTY a_pPropertyData);
	public abstract void ISetSheetAllCommentDisplay();
	public abstract void ISetSheetCFListener(EvListener.SheetCFListener aSheetViewListener, EvListener.EngineDrawListener aDrawListener, EvListener.EngineViewListener aViewListener);
	public abstract void ISetSheetCommentDisplay();
	public abstract void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF);
	public abstract void ISetSheetHeaderResizeSelectRange(int a_nLeft, int a_nRight, int a_nTop, int a_nBottom);
	public abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info);
	public abstract void ISetSheetIndicatorDraw(boolean a_bShow);
	public abstract void ISetSheetListener(EvListener.EngineSheetListener aSheetViewListener,EvListener.EngineDrawListener aDrawListener,EvListener.EngineViewListener aViewListener);
	public abstract void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_sheetSecurity);
	public abstract void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace, boolean a_bCR, boolean a_bTap, boolean a_bAnchor, boolean a_bBreakCode, boolean a_bHiddenText);
	public abstract void ISetSlideAnimation(int nIndex, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISetSlideAnimation(int a_nIndex, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle);
	public abstract void ISetSlideAnimationAdd(int nPageNum, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISetSlideAnimationAdd(int a_nPageNum, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle);
	public abstract void ISetSlideAnimationDelete(int nIndex);
	public abstract void ISetSlideAnimationFrameSelect(int aFrameIndex);
	public abstract void ISetSlideAnimationMove(int nIndex, int nMoveIndex);
	public abstract void ISetSlideAnimationPreview(int nPageNum, int nIndex, int nMoveIndex, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay,int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISetSlideAnimationPreview(int nPageNum, int nIndex, int nMoveIndex, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nTransparency, int nScaleX, int nScaleY, int nAngle, long nColor);
	public abstract void ISetSlideBackgroundColor(EV.SHAPE_FILL a_backgroundcolor);
	public abstract void ISetSlideHide(int a_nPageNum, boolean a_bEnableHide);
	public abstract void ISetSlideLayoutThumbnailListener(EvListener.SlideLayoutThumbnailListener aLayoutThumbnailListener, boolean aFirstPageOnly);
	public abstract void ISetSlidePageMoveNoAnimation(boolean a_bNoAnimation);
	public abstract void ISetSlideShowEffect(int nPage,int nEffectType, int nOptionType, int nDuration, int bAdvClick, int bAdvTime, int nAdvTime);
	public abstract void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting);
	public abstract void ISetStyleThumbnailListener(EvListener.StyleThumbnailListener aStyleThumbnailListener);
	public abstract void ISetSummaryData(int a_mask, String a_Title, String a_Creator, String a_ModifiedBy);
	public abstract boolean ISetTableAtt(EV.TABLE_ATT a_pTableAtt);
	public abstract void ISetTableInfo(int nTableIndex, String sTableName, int nRowCount, int nColCount);
	public abstract int ISetTablePenColor(int a_nTablePenColor);
	public abstract int ISetTablePenType(int a_nTablePenType);
	public abstract int ISetTablePenWidth(int a_nTablePenWidth);
	public abstract void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, long nBorderColor, long nFillColor, int nTablePen, boolean a_bUndo);
	public abstract void ISetTableSelection(int a_nCellStart, int a_nCellEnd);
	public abstract void ISetTableStyleInfo(int a_mask, int a_nStyleNum, int a_nOption);
	public abstract void ISetTdeskFlag(boolean bSupportOnlyGotoPage, boolean bUseTdeskUI, boolean bHorizontalFlickMovePage, boolean bUsePDFCompleteBitmap, boolean bPDFNotScrollMotion);
	public abstract void ISetTempPath(String a_sTempPath, long a_TempFlag);
	public abstract void ISetTextFlow(int bUndo, int nTextFlow, int nApplyTo);
	public abstract void ISetTextWrapType(int a_Type);
	public abstract void ISetThumbnailListener(EvListener.ThumbnailListener a_pThumbnailListener);
	public abstract void ISetTrackChangesMode(boolean a_bEnable, int a_nMode);
	public abstract void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType);
	public abstract void ISetUriPath(String a_strPath, String a_strUri);
	public abstract void ISetViewMode(int a_nEEV_VIEWMODE_TYPE);
	public abstract void ISetViewTogether(boolean a_bVertical, boolean a_bLock);
	public abstract boolean ISetWatermark(EV.WATERMARK a_WaterMark);
	public abstract void ISetWebMode();
	public abstract void ISetWordBackgroundColor(EV.SHAPE_FILL a_stInfo);
	public abstract boolean ISetWordBorder(EV.WORDBORDER a_Border);
	public abstract void ISetWordHeaderFooterEditable(boolean a_bIsEditable);
	public abstract void ISetWordHeaderFooterLabel(EV.WORD_HDR_FTR_LABEL a_LabelInfo, EV.WORD_HDR_FTR_LABEL a_LabelDraw);
	public abstract void ISetWordListener(EvListener.EngineWordListener a_pWordListener, EvListener.EngineDrawListener a_pDrawListener, EvListener.EngineViewListener a_pViewListener);
	public abstract void ISetWordShadingInfo(EV.WORD_SHADING_INFO wordShadingInfo);
	public abstract void ISetWordTextStyleThumbnailListener(EvListener.WordTextStyleThumbnailListener a_pListener);
	public abstract void ISetWordWatermarkPreviewThumbnailListener(EvListener.WordWatermarkPreviewThumbnailListener listener);
	public abstract void ISetZipPassword(String a_szSrcPassword, String a_szDstPassword);
	public abstract void ISetZoom(int a_nEEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nEEV_KEY_TYPE, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY);
	public abstract void ISetZoom(int a_nEEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nEEV_KEY_TYPE, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY, boolean a_bUseReleaseOffset, int a_nOffsetX, int a_nOffsetY);
	public abstract void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo);
	public abstract void ISheetCalculateNow();
	public abstract void ISheetCaretMove(int a_nStartCaret, int a_nEndCaret, boolean a_bEndMovePosX);
	public abstract int ISheetCellFocus( boolean a_bFormulaBar );
	public abstract void ISheetClear(int a_nEEV_SHEET_CLEAR);
	public abstract void ISheetDataValidationAnswerError(short aAnswer);
	public abstract void ISheetDataValidationDropDownInput(String aPszInput);
	public abstract void ISheetDeleteCommentText();
	public abstract void ISheetDeleteThreadedCommentReply(EV.DELETE_THREADED_COMMENT_REPLY a_pThreadedCommentReply);
	public abstract void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon);
	public abstract void ISheetEdit( int a_nEEV_SHEET_EDIT, String a_szSheetName, int a_nSheetIndex, int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_TabColor);
	public abstract void ISheetEditThreadedComment(EV.EDIT_THREADED_COMMENT a_pThreadedComment);
	public abstract void ISheetFilter();
	public abstract void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount);
	public abstract boolean ISheetFilterIsRunning();
	public abstract boolean ISheetFilterStateIsChangedByCommand();
	public abstract void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, int a_nFlag);
	public abstract void ISheetFixFrame();
	public abstract void ISheetFocus();
	public abstract void ISheetFormat(EV.SHEET_FORMAT a_pInfo);
	public abstract void ISheetFunction(int a_nFunctionIndex);
	public abstract int ISheetGetColumnDefaultWidth();
	public abstract int ISheetGetPrintTotalPage( int a_nTypeofPage );
	public abstract boolean ISheetGetSortKeyInfoExtend( EV.SORTING_INFO a_pstInfo );
	public abstract String ISheetGetTextBoxText();
	public abstract void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList);
	public abstract void ISheetHideShowOutlineGroup(int a_nOGType, int a_nSheetNo, int a_nRCID, boolean a_bHide, boolean a_bShow);
	public abstract void ISheetHyperLinkRun();
	public abstract void ISheetInputField(int a_bCancel);
	public abstract void ISheetInputFuncStr( String a_szText );
	public abstract void ISheetInsertCell(int a_bInsert, int a_nEEV_SHEET_ISERT_CELL);
	public abstract void ISheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit);
	public abstract void ISheetInsertCommentText(String a_szComment);
	public abstract void ISheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit);
	public abstract void ISheetInsertThreadedCommentReply(EV.INSERT_THREADED_COMMENT_REPLY a_pThreadedCommentReply);
	abstract void OnTimerStart();
	abstract void OnTimerStop();
	public abstract void setNextRunOnTimerStop(Runnable action);
	public abstract int ISheetIsEnableClearAdvancedFilter(int nIndex);
	public abstract boolean ISheetIsExistFilterState();
	public abstract boolean ISheetIsObjClicked();
	public abstract boolean ISheetIsTextBox();
	public abstract boolean ISheetIsWholeCols();
	public abstract boolean ISheetIsWholeRows();
	public abstract void ISheetMerge();
	public abstract void ISheetPivotItemFilterCommand(int nCellIdx, boolean[] bShowDetails);
	public abstract void ISheetRemoveHyperlink(short a_nRemoveType);
	public abstract void ISheetSetAlignment(int a_nHAlignment, int a_nVAlignment, int a_nIndentSize, boolean a_bUndo);
	public abstract void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT a_SheetAlignment, boolean a_bPropertyChange);
	public abstract void ISheetSetAutoFormula(int nFunciton);
	public abstract void ISheetSetColor(long a_lColor, boolean a_bUndo);
	public abstract void ISheetSetColumnDefaultWidth(int nWidth);
	public abstract boolean ISheetSetEditorFocus(boolean a_bForcused);
	public abstract void ISheetSetFormulaRangeColor(int[] a_nFormulaRangeColors);
	public abstract void ISheetSetRowColSize( int EV_GUI_EVENT, int a_nValue, int a_bAutoFit );
	public abstract void ISheetSetTextboxEditMode(int bTextEdit);
	public abstract void ISheetSetTextboxText(String strText, int nLength);
	public abstract void ISheetShowHideRowCol( int EEV_SHEET_SHOW_ROWCOL, int a_nValue, int a_bAutoFit );
	public abstract void ISheetSortExtend(EV.SORTING_INFO a_stSortingInfo);
	public abstract void ISheetTableTotalsRow(int a_TotalFunc);
	public abstract void ISheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY a_TextEditThreadedCommentReply);
	public abstract void ISheetWrap(boolean a_bUndo);
	public abstract void ISlideManage(int EV_SLIDE_MANAGE_TYPE, int a_nCurrentPageNumber, int EEV_SLIDE_TEMPLATE_TYPE, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST a_stSlideInfo);
	public abstract void ISlideNoteInput(int a_nSlidePage, String a_pszSlideNote, int a_nLen);
	public abstract int ISlideObjStartEx( int a_Width, int a_Height, float thumbnail, int a_PageNum );
	public abstract void ISlideShowContinue();
	public abstract void ISlideShowEnd( int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean isExtenelGL );
	public abstract void ISlideShowPlay( int a_PlayType );
	public abstract void ISlideShowPlay(int a_PlayType, int nPage, int nAnimationIndex, boolean isSkipEffect);
	public abstract void ISlideShowPlayAsync(int a_PlayType, int nPage, int nAnimationIndex, boolean isSkipEffect);
	public abstract void ISlideShowStart( int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean isExtenelGL );
	public abstract void ISpellCheckScreen(boolean a_bMode);
	public abstract int ISpellCheckWrongList ( String[] a_pWordStr, int[] a_nLen, int[] a_bClass, int[] a_nPageNum, int[] a_nObjectID, int[] a_nNoteNum, int[] a_nParaIndex, int[] a_nColIndex, int a_nFlag, int a_nNum );
	public abstract void IStopFlicking();
	public abstract void IStopSlideEffect();
	public abstract void IStopSlideEffect(int a_nStopType);
	public abstract void ITableAlign( int a_nAlign );
	public abstract void ITablePenCmd( int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask );
	public abstract int ITellMFile(long a_pMemID);
	public abstract void ITimer();
	public abstract void ITransferFromMFile( long a_pMemId, long pszContentType, int a_nSrcLen, int a_nDstMaxLen );
	public abstract void ITransferToMFile( long a_pMemId, int a_nNextOffset, int a_nNextLen, long a_pDstLen );
	public abstract void ITruncateMFile( long a_pMemId, int a_nSize );
	public abstract int IVerifyTableRange( String a_str );
	public abstract int IWriteMFile(long a_pMemID, byte[] a_pBuf, int a_nLen);
	public abstract boolean IsLassoViewMode_Editor();
	public abstract boolean IsNoMarginView();
	public abstract boolean IsPenDrawFrameShow();
	public abstract int IsStartOfSentence_Editor();
	public abstract int IsWebMode();

}
