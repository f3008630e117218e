package com.privenex.office.evengine;

import android.os.Handler;
import android.os.Message;
import com.privenex.sdk.ISecureFile;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import java.lang.ref.WeakReference;
import java.util.Observable;

public class EvNative {

	/**
	 * One observable of each kind per instance. The getters below always return these same
	 * objects, so observers added once stay attached for the instance's lifetime.
	 */
	private EvObjectPointsObservable mObjectPointsObservable = new EvObjectPointsObservable();
	private EvCoreNotifyObservable mCoreNotifyObservable = new EvCoreNotifyObservable();

	/**
	 * The word listener is stored both as the word listener and as the base listener.
	 * mSheetListener and the editor-specific listeners keep whatever values they had.
	 */
	public void setWordListener(EvListener.EngineWordListener listener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		mWordListener = listener;
		mBaseListener = listener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		// The edit listener is derived, not passed in. It is set only when the view listener also
		// implements EngineEditListener. Otherwise it is cleared, so an edit listener from an
		// earlier registration is not kept.
		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	/**
	 * Mirror of setWordListener for sheets: the same object becomes both the sheet and the base
	 * listener, and mWordListener is left unchanged.
	 */
	public void setSheetListener(EvListener.EngineSheetListener listener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		mSheetListener = listener;
		mBaseListener = listener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	/**
	 * Clears the listeners tied to a document view. Print, preview, thumbnail, style, chart,
	 * watermark, text-style, slide-layout, PDF annotation, search and sheet CF listeners keep
	 * their values and must be reset through their own setters.
	 */
	public void setClearListener() {
		mBaseListener = null ;
		mDrawListener = null;
		mViewListener = null;
		mEditListener = null ;
		mMobileViewListener = null;

		mEvWordListener = null;
		mEvPptListener = null;
		mEvPdfViewerListener = null;
		mEvPdfWidgetListener = null;
		mWordListener = null ;
		mSheetListener = null ;		
	}

	public void setDrawListener(EvListener.EngineDrawListener listener) {
		mDrawListener = listener;
	}

	public void setMobileViewListener(EvListener.EngineMobileViewListener listener) {
		mMobileViewListener = listener;
	}

	/**
	 * Replaces the base, draw and view listeners only. The word and sheet listeners are not
	 * touched.
	 */
	public void setViewListener(EvListener.EngineBaseListener baseListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		mBaseListener = baseListener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	
	/**
	 * Overload for the extended view listener. The argument is stored in mViewListener, so the
	 * same EngineEditListener check applies.
	 */
	public void setViewListener(EvListener.EngineBaseListener baseListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewExtListener viewListener) {
		
		mBaseListener = baseListener;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}
	
	/**
	 * mBaseListener may be the same object as mWordListener, mSheetListener or mSheetCFListener,
	 * depending on which setter ran last.
	 */
	private EvListener.EngineBaseListener		mBaseListener;
	private EvListener.EngineDrawListener		mDrawListener;
	private EvListener.EngineViewListener		mViewListener;
	/**
	 * Always either null or the same object as mViewListener.
	 */
	private EvListener.EngineEditListener		mEditListener; //mViewlistener+ editmodelistener
	private EvListener.EngineSheetListener		mSheetListener;
	private EvListener.EngineWordListener		mWordListener;
	private EvListener.EngineMobileViewListener	mMobileViewListener;

	private EvListener.PrintListener mPrintListener = null;

	private EvListener.WordEditorListener mEvWordListener = null;
	private EvListener.PptEditorListener mEvPptListener = null;
	private EvListener.PdfViewerListener mEvPdfViewerListener = null;
	private EvListener.PdfAnnotListener mEvPdfAnnotListener = null;
	private EvListener.PdfWidgetListener mEvPdfWidgetListener = null;
	private EvListener.PreviewListener mPvListener = null;
	private EvListener.ThumbnailListener mEVThumbListener=null;
	private EvListener.StyleThumbnailListener mEvStyleThumbListener = null;
	private EvListener.ChartStyleThumbnailListener mEvChartThumbListener = null;
	private EvListener.WordWatermarkPreviewThumbnailListener mEvWordWatermarkPreviewThumbnailListener = null;
	private EvListener.WordTextStyleThumbnailListener mEvWordTextStyleThumbnailListener = null;
	private EvListener.SheetCFListener mSheetCFListener = null;
	private EvListener.SlideLayoutThumbnailListener mEvSlideLayoutThumbnailListener = null;
	private EvListener.EngineSearchResultListener mEvSearchListener = null;

	/**
	 * Static, so every EvNative instance shares one EvInterface.
	 */
	static private EvInterface mInterface = null;


	@Deprecated
	native int		ISheetGetPosition(String strCellName);
	native String	ISheetGetFormulaPreview(EV.SHEET_FORMAT info);
	native String	ISheetGetTextBoxText();
	native boolean	ISheetIsValidRangeInput(String strRange);
	native boolean	ISheetIsTextBox();
	native void		ISheetInputFuncStr(String strFuncInfo);

	@Deprecated
	native void		ISheetShrinkFit(int nMode);
	@Deprecated
	native boolean	ISheetSetSortFindList(int nListIndex);


	native int		ISheetUpdatePrintGuideLine();
	native int		ISheetSelectAllComment();
	native int		ISheetInsertAllChart2(EV.CHART_CREATE_MODIFY insertchart);
	native void		ISheetInsertCommentText(String commentText);
	native String   ISheetGetPrintTitlesRange(boolean isRow, int nTabIdx);
	native void		ISheetSetPrintTitles(boolean isRow, String range);
	native int		ISheetGetPrintTotalPage(int nTab);
	native boolean  ISheetIsPossiblePageBreak_A();
	native boolean  ISheetIsPossiblePageBreak_IR();
	native boolean  ISheetIsPossiblePageBreakEditing();
 	native void ISheetSetSelectionRange(String range);
	native int		ISheetSetPageBreakEvent(int movetype);
	native int		ISheetShowFormula(boolean isShow);

	@Deprecated
	native void		ISheetGoToCell(String strCellPos, boolean bCellSize);
	@Deprecated
	native void		ISheetPivotFilterFixedItemCommand(int nFieldNum, String strItem);
	@Deprecated
	native void		ISheetGoToCellOption(int pos, boolean cellCursorMove, boolean mark, boolean cursorMoveOnScreen, boolean bTop, boolean defPos, boolean forward);
	native void 	ISheetSetFitUserScale(int nScale);
	native int		ISheetSetFitPageScale(int nWidth, int nHeight);


	native void		ISheetSetViewMode(int nMode);
	
	native String	ISheetGetFileNameBySelection(boolean bSheetOnly);
	native void		ISheetHyperLinkRun();
	native void		ISheetRemoveHyperlink(short nType);
	native boolean  ISheetIsClipboardData();
	native void     ISheetSetFormulaRangeColor(int[] info);	
	  

	@Deprecated
	native int		ISheetGetPrintOption();
	@Deprecated
	native void		ISheetSetPrintOption(int nOption);
	@Deprecated
	native void		ISheetPageBreak();
	@Deprecated
	native String   ISheetGetDefaultFont() ;
	@Deprecated
	native void ISheetSetDefaultFont(String fontName, int nSize, boolean chBold);

	native boolean	ISheetIsWholeCols();
	native boolean	ISheetIsWholeRows();
	native void ISheetOpenViewModeChange(int panelRow, int panelCol, int activeRow, int activeCol, int printStart, int printEnd);

	native void setTempFolder(String strCacheFolderPath , long engineMode);


	// Forwards messages to the EvNative without keeping it alive.
	protected static class WeakRefSecureOpenHandler extends Handler {
		private final WeakReference<EvNative> ref;
		/**
		 * Private, so only EvNative can create one.
		 */
		private WeakRefSecureOpenHandler(EvNative evnative) {
			ref = new WeakReference<EvNative>(evnative);
		}
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the EvNative has been collected are dropped without any
			// call.
			EvNative evnative = ref.get();
			if(evnative != null) {
				evnative.evNativeHandleMessage(msg);
			}
		}
	}

	/**
	 * The message's what, arg and obj are never read. Any message delivered here triggers IOpen.
	 * The static mInterface must already be set, or this throws.
	 */
	public void evNativeHandleMessage(Message msg) {
		// The check reads the open field directly, but the value passed on comes from getOpen().
		// If neither has been set, nothing happens.
		if(mInterface.Ev.open != null) {
			IOpen(mInterface.Ev.getOpen());
		}
	}

	/**
	 * The return value is always src.length, whether or not a secure-file handler is registered. A
	 * caller cannot tell from it whether the data was stored.
	 */
	public int WriteBufferFile(String strFileName, byte[] src, boolean isFinish) {
		CMLog.d("[Engine]", "[In][WriteBufferFile] fileName : "+strFileName+", buffer : "+((src!=null)?src.length:"null")+", isFinish : " +isFinish);
		ISecureFile iFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		// With no ISecureFile registered, the buffer is silently not written.
		if(iFile!=null)
			iFile.saveFileData(strFileName,src, isFinish);
		// Unlike the entry log above, this line and the return read src.length without a null
		// guard.
		CMLog.i("[Engine]", "[Out][WriteBufferFile] fileName : "+strFileName+", buffer.length : "+src.length);
		return src.length;
	}

	/**
	 * Returns 0 when no ISecureFile is registered, so a size of 0 also covers "no handler".
	 */
	public int OpenBufferFile(String strFileName) {
		CMLog.d("[Engine]", "[In][OpenBufferFile] fileName : "+strFileName);
		ISecureFile iFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		int size = 0;
		if(iFile!=null)
			size = iFile.prepareFileTransfer(ISecureFile.IFT_MODE.READ,strFileName);

	    CMLog.i("[Engine]", "[Out][OpenBufferFile] fileName : "+strFileName + ", size : " + size);
		return size;
	}

	/**
	 * Returns null when no ISecureFile is registered, or when readFileData itself returns null.
	 */
	public byte[] ReadBufferFile(String strFileName) {
		CMLog.d("[Engine]", "[In][ReadBufferFile] fileName : "+strFileName);
		ISecureFile iFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;
		byte[] buffer = null;
		if(iFile!=null)
			buffer = iFile.readFileData(strFileName);

	    CMLog.i("[Engine]", "[Out][ReadBufferFile] fileName : "+strFileName + ", bytes : " + ((buffer!=null)?buffer.length:"null"));
		return buffer;

	}

	public Observable getObjectPointsObservable() {
		return mObjectPointsObservable;
	}	
	public Observable getCoreNotifyObservable() {
		return mCoreNotifyObservable;
	}
	void setThumbnailListener( EvListener.ThumbnailListener listener ) {
		mEVThumbListener=listener;
	}
	void SetPreViewListener( EvListener.PreviewListener listener ) {
		mPvListener=listener;
	}
	void SetPrintListener( EvListener.PrintListener listener ) {
		mPrintListener = listener;
	}
	/**
	 * Sets all three editor listeners together; passing null clears that one.
	 */
	void SetListener( EvListener.WordEditorListener wordListener, EvListener.PptEditorListener pptListener, EvListener.PdfViewerListener pdfViewerListener)
	{
		mEvWordListener = wordListener;
		mEvPptListener = pptListener;
		mEvPdfViewerListener = pdfViewerListener;
	}

	void SetPdfAnnotListener(EvListener.PdfAnnotListener annotListener) {
		mEvPdfAnnotListener = annotListener;
	}

	void SetPdfWidgetListener(EvListener.PdfWidgetListener widgetListener) {
		mEvPdfWidgetListener = widgetListener;
	}

	void SetStyleThumbnailListener( EvListener.StyleThumbnailListener listener ) {
		mEvStyleThumbListener = listener;
	}

	void SetChartStyleThumbnailListener( EvListener.ChartStyleThumbnailListener listener ) {
		mEvChartThumbListener = listener;
	}

	void SetWordWatermarkPreviewThumbnailListener( EvListener.WordWatermarkPreviewThumbnailListener listener ) {
		mEvWordWatermarkPreviewThumbnailListener = listener;
	}

	void SetWordTextStyleThumbnailListener( EvListener.WordTextStyleThumbnailListener listener ) {
		mEvWordTextStyleThumbnailListener = listener;
	}

	/**
	 * When useEv is false, the listener argument is ignored and any earlier listener is cleared.
	 */
	void SetSlideLayoutThumbnailListener( EvListener.SlideLayoutThumbnailListener listener, boolean useEv ) {
		mEvSlideLayoutThumbnailListener = (useEv) ? listener : null;
	}

	void setSearchListener( EvListener.EngineSearchResultListener listener ) {
		mEvSearchListener = listener;
	}

	/**
	 * Only one CF listener is held; a second call replaces the first. Unlike setSheetCFListener,
	 * no other listener is changed.
	 */
	public void addSheetCFListener( EvListener.SheetCFListener listener ) {
		mSheetCFListener = listener;
	}

	/**
	 * Makes the CF listener the active sheet-side listener. mSheetListener is cleared, and the
	 * base listener is set only if the CF listener also implements EngineBaseListener, otherwise
	 * null.
	 */
	public void setSheetCFListener( EvListener.SheetCFListener listener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener ) {
		mSheetListener = null;
		mSheetCFListener = listener;
		mBaseListener = (listener instanceof EvListener.EngineBaseListener ) ? (EvListener.EngineBaseListener) listener : null;
		mDrawListener = drawListener;
		mViewListener = viewListener;

		// Same derivation as the other setters: the edit listener follows the view listener.
		if(mViewListener instanceof EvListener.EngineEditListener ) {
			mEditListener = (EvListener.EngineEditListener) mViewListener;
		} else {
			mEditListener = null;
		}
	}

	@Deprecated
	native void		ISheetSetFitAuto(boolean bAuto);
	@Deprecated
	native void		ISheetSetPivotTableAtts(int nCellX, String strCellY, int nTab, String mark, String value);
	@Deprecated
	native String[] ISheetGetPivotFieldNames(int nCellX);
	@Deprecated
	native int		ISheetGetPivotFieldCount(int startColumn, int Type);
	@Deprecated
	native void		ISheetSetPivotFieldCount(int startColumn, int nCellY, int nValue);
	@Deprecated
	native int[]	ISheetGetTabColorList();
	@Deprecated
	native void ISheetSetTabColor(EV.SHEET_COLOR color);
	@Deprecated
	native void ISheetGetTabColor(EV.COLOR_INFO tabColor);
	@Deprecated
	native void ISheetMakePivotTable(int tab);
	@Deprecated
	native void ISheetMakePivotFieldItems(int startColumn);
	@Deprecated
	 native void ISheetMakeSelectionDefinedName(boolean give_name_to_cell,boolean top_row, boolean left_column, boolean bottom_row);

	@Deprecated
	native void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO fillcell);
	native void	ISheetInputField(int nRowIndex, int nType);
	native void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT TempFormat);

	@Deprecated
	native void ISheetSetPivotFields(int startColumn, int nCellY, int Type, int nValue);
	@Deprecated
	native void ISheetHideShow(int nType, int nValue );
	native void ISheetHideShowOutlineGroup(int nType, int nLevel, int nIndex, boolean bRow, boolean bShow);
	native void ISheetHideShowRowColList(boolean bRow, EV.SHEET_ROW_COL_HIDDEN_STATE hiddenState);
	native void ISheetGetHiddenRowColList(boolean bRow);
	native void ISheetShowHideRowCol(int nType, int nStart, int nEnd);
	@Deprecated
	native void ISheetNewDefinedName(String strName, String strScope, String strRefersTo, String strComment, boolean bExecute);
	@Deprecated
	native void ISheetPasteDefinedName(String strName, boolean bExecute);
	@Deprecated
	native void ISheetPrintArea(boolean usePrinter, boolean whole_sheet, boolean new_range, String range, boolean bExecute);
	@Deprecated
	native void ISheetGetRangeCopyState(EV.RANGE_COPY_STATE   range_copy_state);
	
	@Deprecated
	native void ISlideDeleteAllObject();
	@Deprecated
	native void ISlideFromOutline(String strText);	
	@Deprecated
	native void IThumbnail(int nID, int nFType, int width, int height, int pageNum);
	@Deprecated
	native void IShowDocContent(boolean bShow, boolean bStyle);
	@Deprecated
	native boolean ISheetGetSortKeyInfo(short[] dwarry);
	@Deprecated
	native boolean IWordDropCap(EV.DROPCAPINFO stDropCap, int nState);
	@Deprecated
	native void ISlideReplaceFont(String toFont, String fromFont);
	@Deprecated
	native void IWordGoTo(int nPage, int nLine, String szDocPath);
	@Deprecated
	native boolean IWordConCurrent(EV.ConCurInfo stConCur, int nState);
	native boolean  ISheetIsObjClicked();
	native boolean  ISheetIsSameObjSelected();
	@Deprecated
	native void IZoomInOut(int x, int y);
	@Deprecated
	native void	IThreadSuspend(int state);
	@Deprecated
	native boolean IsFragmentMemoyPageFlag();
	@Deprecated
	native void	ISheetSetBorderDirectDrawStyle(long style);
	@Deprecated
	native void	ISheetSetBorderDirectDrawColor(EV.COLOR_INFO color);
	@Deprecated
	native void ISheetSetCalculationMode(EV.SHEET_CALCULATION_MODE mode);
	@Deprecated
	native void ISheetSetPageOrder(short type);
	@Deprecated
	native int[] ISheetSetCellSize(int first_row_col, int nRow, int nCol, int second_cell_pos, boolean is_autofit);
	@Deprecated
	native String[] ISheetGetPivotFields(int nMode, int nTab);
	@Deprecated
	native String ISheetGetPivotTableAtts(int nCellX, String strCellY, int nCellNum, String mark);
	@Deprecated
	native void ISheetPressAutoFilterButton(int nCol, int nRow);
	@Deprecated
	native void ISheetShowGrid(boolean bShow);
	@Deprecated
	native void ISheetShowHeader(boolean bShow);
	@Deprecated
	native void ISheetSort(int nFirstKey, int nSecondKey, int nThirdKey, int nOrder);

	native void ISheetTableTotalsRow(int table_index);

	native void ISyncCollaborationCmdList( String[] arrStrCmd );
	native void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] contents);
	native int 	 ISheetGetColumnDefaultWidth();
	native void ISheetSetColumnDefaultWidth(int width);
	native void ISheetInsertRows(int first_row, int nCnt, int Tab);
	native void ISheetInsertColumns(int first_column, int nCnt, int Tab);
	native void ISheetInsertCell(int nDirection, int nCount);
	native int 	 ISheetGetStatusForDivideText();
	native void ISheetSetRowColSize(int first_row_col, int IR_cell_pos, int is_autofit);
	native void ISheetSetAutoFormula(int first_cell_pos);
	native void ISheetMerge(int nMode);
	native void ISheetWrap(int first_cell);
	native void ISheetSetColor(EV.SHEET_COLOR color);
	native void ISheetSetMoveActiveCell(int nDirection);
	native void ISheetSetTextboxText(String strText, int nLength);
	native void ISheetPivotItemFilterCommand(int nFieldNum, boolean[] checkedList);
	native int  IVerifyTableRange(String strRangeInfo);
	@Deprecated
	native void ISheetInsertProtectedRange(EV.PROTECTED_RANGES[] RangeInfo);
	@Deprecated
	native int ISheetGetProtectedRangeCount();
	@Deprecated
	native void ISheetGetProtectedRangeInfo(EV.PROTECTED_RANGES[] RangeInfo);		
		
	native void ITimer();
	native void IStopFlicking();
	native void IStopSlideEffect(int nSlideNum);
	native void ISpecialKey(int nKey, int nCtrl, int nShift);
	native void ISpellCheckReset();
	native void ISpellCheckScreen(boolean bCheck);
	native int  ISpellCheckWrong(String strWord, int nStartX, int nStartY, int nEndX, int nEndY, int nPageNum, int nObjectId, int nParaIndex, int nCharIndex);
	native int  ISpellCheckWrongList(String[] words, int[] startXs, int[] startYs, int[] endXs, int[] endYs, int[] pageNums, int[] objectIds, int[] paraIndexes,
			int nCount, int nMaxCount);

	
	native int  ITellMFile(long size);

	native int IWriteMFile(long size,byte[] buffer,int outBufferSize);

	native void ITransferToMFile(long toMFile, int headSize, int srcBufferSize, long srcMFile);

	native void ITransferFromMFile(long toMFile,long frMFile, int headSize, int srcBufferSize);

	native void ITruncateMFile(long mFileLength,int length);
	
	native int ISheetGetViewMode();

	native int  IsWebMode();
	native boolean	IsLassoViewMode_Editor();
	native int  IsPenDrawFrameShow();
	
	
	native boolean	ISheetSetEditorFocus(boolean bFocus);

	native void ISheetSetTextboxEditMode( int editMode );	
	native int  ISheetSetBorder(EV.SHEET_BORDER_INFO_EVENT BorderInfo);
	native void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT nVal, boolean bAuto);
	native void ISheetSetAlignment( int horizonAlign, int verticalAlign, int textDirection, int textAttr);

	native void	ISheetSelectedRowColHighlight( boolean bRowColSelected);
	native void	ISheetRowColumnSelect( boolean bRowSelected);

	@Deprecated
	native void	ISheetGetCellMultiFormatList( EV.SHEET_CELL_MULTIFORMAT[] nVal);

	native void ISheetSortExtend(EV.SORTING_INFO nVal);

	native boolean	ISheetGetSortKeyInfoExtend(EV.SORTING_INFO sortInfo);

	native boolean	ISheetGetSparkLineColorInfo(EV.SHEET_SPARKLINE_COLOR_INFO colorInfo);
	@Deprecated
	native boolean	ISheetGetSparkLineInfo(EV.SHEET_SPARKLINE_INFO sparkLineInfo);

	native int	ISheetSetClearAdvancedFilter( int nTab);
	native int	ISheetIsEnableClearAdvancedFilter( int nTab);
	native int	ISheetSetAdvancedFilterEvent( EV.SHEET_ADVANCED_FILTER nVal);
	native boolean	ISheetIsExistFilterState();

	native int ISheetTextImportWizardEvent( EV.TEXT_IMPORT_WIZARD nVal);

	native int  ISheetPivotTableMoveFieldEvent(boolean bDefer, int nFromArea, int nFromIndex, int nToArea, int nToIndex);
	native int 	ISheetPivotDeferFieldEditEvent(int outlineInputFlagPtr);
	native int 	ISheetPivotTableCheckFieldEvent(int sheetNumber, boolean sortOrder);
	native int  ISheetPivotTableRemoveFieldEvent( int nTab, int nFieldNum);

	
	/*	--------------------------------------------------------------------------------
		iPen(Table)
		--------------------------------------------------------------------------------	*/
	@Deprecated
	native void ITablePenCmdSet(EV.TABLE_PEN_CMD info);
	@Deprecated
	native void ITablePenCmdGet(int info, EV.TABLE_PEN_CMD style);
	
	native void ITablePenCmd(int nCmd, boolean bSet, int nLineStyle, int nLineWidth, int nLineColor, int nFillColor, int nPosX, int nPosY);
	native void ITableAlign(int nAlignType);

	/*	--------------------------------------------------------------------------------
		Slide
		--------------------------------------------------------------------------------	*/
    native void		ISlideManage(int nCmd, EV.PPTSLIDE_INSDEL slideInsDel);
    native void		ISlideNote(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideNoteInput(int pageID, String strText, int nNoteSize);
    native void		ISlideObjInsert(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideObjStart(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native int		ISlideObjStartEx(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideShowContinue();
    native void		ISlideShowEnd(EV.PPTSLIDE_PAGE_IMAGE pageImage);
    native void		ISlideShowHideCheck();
    native void		ISlideShowNoneGL(boolean bStart, int nWidth, int nHeight, boolean bContinue);
    native void		ISlideShowPlay(int nPage, int nWidth, int nHeight, boolean bContinue);
    native void		ISlideShowStart(EV.PPTSLIDE_PAGE_IMAGE pageImage);

    @Deprecated
    native void		ISheetTextDirection(int lastCol, int nPos);

    native void ISheetInsertThreadedCommentReply(EV.INSERT_THREADED_COMMENT_REPLY insertThreadedCommentReply);
    native void ISheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY textEditThreadedCommentReply);

}
