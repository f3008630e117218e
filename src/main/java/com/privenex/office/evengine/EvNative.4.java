package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.ISecureFile;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Bridge between the native engine and Java. The private On* methods have no Java callers; per the
 * comment on OnTerminate, the engine calls them, so their names and parameter lists must stay
 * unchanged. Each forwards to a listener only when that listener is set; the empty ones ignore the
 * event.
 */
public class EvNative {

	private static EvNative	m_oInstance;
	private static EvInterface		mInterface 		= null;
	private static EvInterfacePrev 	mInterfacePrev 	= null;
	private static Context			mContext		= null;

	private EvListener.EngineViewListener		mViewListener;
	private EvListener.EngineSheetListener 		mSheetListener;
	private EvListener.EngineWordListener		mWordListener;
	private EvListener.EngineEditListener		mEditListener;

	private String[] mSystemFontFilePaths = null;

	private EvListener.PrintListener mPrintListener = null;
	private EvListener.WordEditorListener mEvWordListener = null;
	private EvListener.PptEditorListener mEvPptListener = null;
	private EvListener.PdfViewerListener mEvPdfViewerListener = null;
	private EvListener.PdfAnnotListener mEvPdfAnnotListener = null;

	/**
	 * The handler is built with this instance and receives the message posted by CloseBufferFile.
	 */
	protected WeakRefSecureOpenHandler	mSecureOpenHanlder 	= new WeakRefSecureOpenHandler(this);

	/**
	 * Lazily created singleton. Only the first call stores the Context and passes ev to the
	 * constructor. Later calls only replace mInterface, and their con and ev are ignored.
	 */
	static EvNative getInstance(EvInterface iface, Context con, EV ev)	{
		if (m_oInstance == null){
			mContext = con;
			m_oInstance = new EvNative(iface, null, ev);
		}
		else{
			mInterface = iface;
		}
		return m_oInstance;
	}

	/**
	 * Does not touch mContext, so OpenUriPath depends on mContext being set by the other overload.
	 * Later calls only replace mInterfacePrev.
	 */
	static EvNative getInstance(EvInterfacePrev iface, EV ev)	{
		if (m_oInstance == null){
			m_oInstance = new EvNative(null, iface, ev);
		}
		else{
			mInterfacePrev = iface;
		}
			return m_oInstance;
	}

	/** Engine이 event를 받을 때 호출하는 함수 (java단으로 전달) - 상속받은 listener 객체에서 event를 처리한다. */
	private void OnTerminate()
	{
		if(null != mViewListener) {
			mViewListener.onTerminate();
		}
	}

	/**
	 * nLength is not forwarded. Both the word and PDF viewer listeners receive the text when both
	 * are set.
	 */
	private void OnTextToSpeachString( String strText, int nLength )
	{
		if(null != mWordListener) {
			mWordListener.onTextToSpeechString(strText);
		}

		if(null != mEvPdfViewerListener) {
			mEvPdfViewerListener.onTextToSpeechString(strText);
		}
	}

	private void OnSheetProtection( int nProtectID )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetProtection(nProtectID);
		}
	}

	private void OnSheetPartialLoad( int lLoadID )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPartialLoad(lLoadID);
		}
	}

	/**
	 * Entry and exit are logged around the listener call even when no view listener is set.
	 */
	private void OnTotalLoadComplete()
	{
		CMLog.d("[In]", "[OnTotalLoadComplete]");
		if(null != mViewListener) {
			mViewListener.onTotalLoadComplete();
		}
		CMLog.i("[Out]", "[OnTotalLoadComplete]");
	}

	private void OnTrackReviewModeInfo( int lState )
	{
		if(null != mWordListener) {
			mWordListener.onTrackReviewModeInfo(lState);
		}
	}

	/**
	 * A null lIds reports 0 for both the first and last id. A non-null lIds must have at least one
	 * element. Only the first and last entries reach the listener.
	 */
	private void OnUndoOrRedo( boolean bUndo, int lState, int[] lIds )
	{
		if(null != mEditListener) {
			int nFirstIdx = 0;
			int nLastIdx = 0;

			if( lIds != null )
			{
				nFirstIdx = lIds[0];
				nLastIdx = lIds[lIds.length-1];
			}

			mEditListener.onUndoOrRedo(bUndo, lState, nFirstIdx, nLastIdx);
		}
	}

	private void OnTableCellSeparate( int nMaxColCount, int nCurrentMergeColCount )
	{
		if(null != mWordListener) {
			mWordListener.onTableCellSeparate( nMaxColCount, nCurrentMergeColCount);
		}
	}

	/**
	 * The one-argument overload ignores the event; only the two-argument overload reaches the
	 * listeners.
	 */
	private void OnTableCellEqual( boolean bEqualHeight )
	{
	}

	/**
	 * Both the word and PPT listeners are notified when both are set.
	 */
	private void OnTableCellEqual( boolean bEqualHeight, int nEqualCellType )
	{
		if(null != mWordListener) {
			mWordListener.onTableCellEqual(bEqualHeight, nEqualCellType);
		}

		if(null != mEvPptListener) {
			mEvPptListener.OnTableCellEqual(bEqualHeight, nEqualCellType);
		}
	}

	private void OnSheetSort( int lState )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetSort( lState );
		}
	}

	private void OnSheetMemoNavigate( int invalidcell )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetMemoNavigate(invalidcell);
		}
	}

	private void OnSheetProtectionSheetCannotEdit( int errCode )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetProtectionSheetCannotEdit(errCode);
		}
	}

	private void OnSheetPrevCommentSearchFinish()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPrevCommentSearchFinish();
		}
	}

	private void OnSheetNextCommentSearchFinish()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetNextCommentSearchFinish();
		}
	}

	private void OnSheetTabChanged()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetTabChanged();
		}
	}

	private void OnSheetPivotTableInDocument( boolean isExistenceOfPivotTable, boolean isSelPivotTable )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPivotTableInDocument( isExistenceOfPivotTable, isSelPivotTable );
		}
	}

	private void OnSheetPivotTableInDocumentPossible()
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetPivotTableInDocumentPossible();
		}
	}

	private void OnSheetPivotFilterMenu( int pivotFilter, String strMenuName, int nCategoryCount, String[] strCategory, boolean[] checkItem , boolean[] selectAll, int nSelectCount, int[] selectedCategory)
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetPivotFilterMenu( pivotFilter, strMenuName, nCategoryCount, strCategory, checkItem, selectAll, nSelectCount, selectedCategory );
		}
	}

	private void OnSheetTableTotalsRowMenu( Rect rt, int Clickedcolumn )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetTableTotalsRowMenu(rt,Clickedcolumn);
		}
	}

	private void OnSheetTableTotalsRow( int field )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetTableTotalsRow(field);
		}
	}


	/**
	 * Always returns 0 to the engine, whatever the notification type.
	 */
	private int OnSheetPivotNotification( int pivotNotificationType )
	{
		return 0;
	}

	private void OnSheetInsertDeleteCellResult( int nResultCode )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetInsertDeleteCellResult( nResultCode );
		}
	}

	private void OnSheetResizeTable( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetResizeTable( result );
		}
	}

	private void OnSheetSetHyperLinkResult( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetSetHyperLinkResult(result);
		}
	}

	private void OnSheetInsertTable( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.onSheetInsertTable(result);
		}
	}

	private void OnSheetInsertTableRowCol( int result )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetInsertTableRowCol(result);
		}
	}

	private void OnSheetStatusBarFuncData( String result, int calType, int nSubTotal, String szCountA, String szCount, String szSum )
	{
		if(null != mSheetListener) {
			mSheetListener.OnSheetStatusBarFuncData(result, calType,nSubTotal,szCountA,szCount,szSum);
		}
	}

	private void OnShowKeypad()
	{
	}

	private void OnSheetOperationState( int nSelRow, int nSelCol ) {}
	@Deprecated
	private void OnSheetNewDefinedName( int lResult ) {}
	@Deprecated
	private void OnSheetPasteDefinedName( int lResult ) {}
	@Deprecated
	private void OnSheetMakeSelectionDefinedName( int lResult ) {}
	@Deprecated
	private void OnSheetSetTableInfo( int nInfo ) {}
	@Deprecated
	private void OnSheetPrintArea( int nPrintArea ) {}
	@Deprecated
	private void OnWordCellInsertMode() {}
	@Deprecated
	private void OnWordCellDeleteMode() {}
	@Deprecated
	private void OnWordMultiSelectCellMode() {}
	@Deprecated
	private void OnWordOneSelectCellMode() {}
	@Deprecated
	private void OnWordMemoViewMode( String result, int infoIndex ) {}

	private void OnSheetWorkbookProtection(int type) {}
	private void OnSheetSparkLineResult(int lResult) {}

	private void OnSheetSetAlignmentEx(int alignmentIndex) {}
	private void OnSheetSetCellFormat() {}


	private void OnSheetPivotRCFilterSelected(Rect rt, EV.SHEET_PIVOT_R_C_FILTER_BUTTON raw_col)
	{

	}

	private void OnSheetPivotPageFilterSelected(Rect rt, int index, EV.PIVOT_PAGE_FILTER select)
	{

	}

	private void OnSheetPressAutoFilterButton(int result) {}
	private void OnWidgetChoiseAnnotationClicked(int lItemType, long lItemIndex, int lListCount, boolean bCheck) {}

	private void OnWidgetTextAnnotationClicked(String annotationText, long annotationKey) {}
	private void OnSyncCollaborationCmdListComplete(int nListCount, int nErrorCount) {}
	private void OnSheetPivotSelected(boolean possibility, boolean findResult) {}
	private void OnSheetPivotFieldListInfoChanged() {}

	private void OnThemeLoadStart() {}
	private void OnThemeLoadComplete() {}
	private void OnSlideCustromShow() {}	/** 사용자 설정 슬라이드 쇼 작업후 알림 */

	private void OnSlidePageUpdate( EV.PPTSLIDE_PAGE_LIST pageList) {}

	private void OnSpuitColor( int isApply, long lSpuitColor ) {
		if(null != mEvPptListener) {
			mEvPptListener.OnSpuitColor(isApply, lSpuitColor);
		}
	}
	/**
	 * Both the word and PPT listeners receive the same range when both are set.
	 */
	private void OnSpellCheck( String strChangeWord, int lUndoStart, int lUndoEnd, int lStartPos, int lStartRun, int lStartLine, int lEndPos, int lEndRun, int lEndLine ) {
		if(null != mWordListener) {
			mWordListener.onSpellCheck( strChangeWord, lUndoStart, lUndoEnd, lStartPos, lStartRun, lStartLine, lEndPos, lEndRun, lEndLine);
		}

		if(null != mEvPptListener) {
			mEvPptListener.OnSpellCheck ( strChangeWord, lUndoStart, lUndoEnd, lStartPos, lStartRun, lStartLine, lEndPos, lEndRun, lEndLine);
		}
	}

	private void OnUpdateAnnotation(int position, EV.PDF_ANNOT_ITEM annot_item){}

	private void OnTableTTSInfo(int lConxtType, int lColIdx, int[] lRowsIdx) {}

	private void OnUrlImageRequest( EV.URL_IMAGE urlImage) {}

	/**
	 * Uses the static mInterface, so the timer request goes to the interface given by the most
	 * recent getInstance call.
	 */
	private void	OnTimerStart() {
		if(null != mInterface) mInterface.OnTimerStart();
	}
	private void	OnTimerStop() {
		if(null != mInterface) mInterface.OnTimerStop();
	}


	@Deprecated
	native void IApplyBookMark();
	@Deprecated
	native void IChangeListLevel(int nLevel);
	native void IApplyBookClip(EV.BOOK_CLIP clip);
	@Deprecated
	native void IConvertToRangeFromTable(int nTable);
	@Deprecated
	native void ICaretShow( int lState );
	native void IChartBWPSetValue( int nColumn, int nRow, String strValue );
	@Deprecated
	native void IApplySpuitColor(int ShapeAnchor, long lColor, boolean bLose, boolean Show);
	@Deprecated
	native void IBookMarkOnOff( int b );
	@Deprecated
	native void IChartSetAxesLayoutInfo(boolean canChange, EV.CHART_AXES_LAYOUT_INFO info);
	@Deprecated
	native void IChartGetAxesLayoutInfo(boolean canLoad, EV.CHART_AXES_LAYOUT_INFO info);

	@Deprecated
	native void IChartDatatableInfo(char[] datatable);
	@Deprecated
	native void IChartStyleInfo(int index,int _styles);
	native void IChartErrorBarModify(int seriesSelect, int errorBarType);
	native void IChartErrorBarInfoModify(EV.CHART_ERRORBAR_DETAIL_INFO eBDI, boolean isCustomData);
	native void IChartSeriesFilterModify(int showType, boolean isRowSelection, int selection);
	native void IChartCategoryFilterModify(int showType, int[] selection);
	native void IChartDropLineModify( int selectedDropLine );
	native void IChartElementSelection(EV.CHART_ELEMENT_SELECTION chartElemnet);
	native int ICharInsert(int startCharCode, int endCharCode, int noFont, int nOption, String strFontName, boolean bInsertUnicode);
	native void IChartModifyDataRange(String strDataRange);
	native void ICLBCheckDummyContent();
	native boolean IChartHasDataRange_Sheet();
	native String IChartGetDataRegion();
	native boolean IChartReadEmbededSheet();
	native int	ICryptoSaveAs(String sDrive, String sPassword, String sPwdHint, String sEncPath);



	/**
	 * Opens the content URI in the mode matching the engine's fopen-style mode
	 * and returns its /proc/self/fd path, or an empty string on failure.
	 */
	private String OpenUriPath(String strUriString, String strOrgMode)
	{
		CMLog.d("[Engine]", "[In][OpenUriPath] strUriString : " + strUriString + ", strOrgMode : " + strOrgMode);

		String strMode = strOrgMode;

		if( strOrgMode.compareTo("rb") == 0 )
			strMode = "r";
		if( strOrgMode.compareTo("rw") == 0 || strOrgMode.compareTo("wb") == 0 || strOrgMode.compareTo("wb+") == 0 )
			strMode = "rwt";
		if( strOrgMode.compareTo("ab+") == 0 )
			strMode = "w";

		Uri uri = Uri.parse(strUriString);
		String fileDisc= "";
		ParcelFileDescriptor parcelFD;
		try
		{
			parcelFD = mContext.getContentResolver().openFileDescriptor(uri, strMode);
			if(parcelFD != null)
			{
				// The ParcelFileDescriptor is not closed here, so the returned path refers to a
				// descriptor that stays open. For example, fd 42 gives "/proc/self/fd/42".
				int fd = parcelFD.getFd();
				fileDisc = "/proc/self/fd/"+fd;
			}
		}
		catch (FileNotFoundException e )
		{
			CMLog.trace(e.getStackTrace() );
		}

		// The empty string means failure, either because no descriptor was returned or because
		// FileNotFoundException was caught. Other exceptions from the resolver are not caught
		// here.
		return fileDisc;
	}

	private void ReleaseExtBitmap()
	{
	}

	private void ReleaseScreenBitBlock()
	{
	}

	/**
	 * Always returns false, and no offset or block copy is performed here.
	 */
	private boolean UpdateOffsetScreenBitBlock(int nLeft, int nTop, int nRight, int nBottom, int nOffsetX, int nOffsetY, int nWidth, int nHeight, int nSrcX, int nSrcY, int nDstX, int nDstY, int nFlag)
	{
		return false;
	}

	/** Returns whether the CPU info mentions NEON support. */
	static boolean getInfo()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("abi: ");
		sb.append(Build.CPU_ABI);
		sb.append("\n");

		if( new CopyableFile("/proc/cpuinfo").exists() )
		{
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(new CopyableFile("/proc/cpuinfo")));
				String line;
				while( (line = br.readLine()) != null )
				{
					sb.append(line);
					sb.append("\n");
				}
				br.close();
			}
			catch (IOException e)
			{
				CMLog.trace(e.getStackTrace());
			}
		}

		return sb.toString().contains("neon");
	}

	public void CloseBufferFile( String strFileUri, boolean bWrite )
	{
		CMLog.d("[Engine]", "[In][CloseBufferFile] fileName : " + strFileUri + ", isOpen : " + bWrite);

		ISecureFile secureFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		if(secureFile != null )
		{
			// bWrite true ends a READ transfer and posts an empty message (what 0) to
			// mSecureOpenHanlder. bWrite false ends a SAVE transfer without posting. Nothing
			// happens when no ISecureFile is registered.
			if(bWrite)
			{
				secureFile.endFileTransfer(ISecureFile.IFT_MODE.READ, strFileUri);
				mSecureOpenHanlder.sendEmptyMessage(0);
			}
			else
			{
				secureFile.endFileTransfer(ISecureFile.IFT_MODE.SAVE, strFileUri);
			}
		}

		CMLog.i("[Engine]", "[Out][CloseBufferFile] fileName : " + strFileUri);
	}

	/**
	 * lSize is only logged. The export-PDF flag is set on the ISecureFile before the SAVE transfer
	 * is prepared. Nothing happens when no ISecureFile is registered.
	 */
	public void CreateBufferFile( String strFileName, int lSize, boolean bIsExportPdf )
	{
		CMLog.d("[Engine]", "[In][CreateBufferFile] fileName : " + strFileName + ", size : " + lSize + ", isPdfExported : " + bIsExportPdf);

		ISecureFile secureFile = InterfaceManager.getInstance().getSdkInterface().mISecureFile;

		if(secureFile != null)
		{
			secureFile.IsExportPdf(bIsExportPdf);
			secureFile.prepareFileTransfer(ISecureFile.IFT_MODE.SAVE, strFileName);
		}

		CMLog.i("[Engine]", "[Out][CreateBufferFile] fileName : " + strFileName);
	}

	String GetDefaultFontName()
	{
		// Returns a font name written as Unicode escapes for the JISU edition and "Arial" for
		// every other edition.
		return FeatureConfig.edition == FeatureConfig.Edition.JISU ? "\u5b8b\u4f53" : "Arial";
	}

	int GetDefaultFontSize()
	{
		// The size is fixed at 11 and does not depend on the edition.
		return 11;
	}

	EvListener.PdfViewerListener GetEvPDFListener()
	{
		return mEvPdfViewerListener;
	}

	EvListener.PptEditorListener GetEvPListener()
	{
		return mEvPptListener;
	}

	EvListener.PdfAnnotListener GetEvPdfAnnotListener()
	{
		return mEvPdfAnnotListener;
	}

	EvListener.PrintListener GetEvPrintListener()
	{
		return mPrintListener;
	}

	EvListener.WordEditorListener GetEvWListener()
	{
		return mEvWordListener;
	}

	String[] GetFontFileList()
	{
		// The names are rebuilt on every call before the field is returned.
		MakeSystemFontFileNames();
		return mSystemFontFilePaths;
	}

	/**
	 * @brief local filename에서 metafile형식의 file open
	 */
    native void IAllocMemoryFile(String strLocalFileName);

    native void IClearFrameSet();

    /**
     * @brief 로컬 파일 이름으로 MFile 생성한 후 메모리를 디스크로 전환하는 함수.
     */
    native boolean IConvertMemoryToFile(String strLocalFileName);

    /**
     * @brief metafile을 close
     */
    native void ICloseMFile(long lMFile);

    /**
     * @brief Native Handle을 삭제한다.
     */
    native void IDeleteInterfaceHandle(long lObj);

    native void IBulletNumbering(int nCharSet, int nCharWidth, boolean bCheckJISfont, int nFontStyle, int lColor, long nInvertLine, int nAlgorithm);

    native void			IDeletePenDataForSlideShow();
    native void			IDeletePenDataForFreeDraw();

    native int IAddGuideLineVertical();
    native int IAddGuideLineHorizontal();

	native int 		IAddPDFFileMerge( String strFirstFile, String strSecondFile, boolean bOneFile );

	native void 	IAnnotationShow( boolean isShow );

	native int ICanExtendSortRange();

	native boolean ICanCellDelete();

	native void ICLBInsertHorizontalLine();

	native void ICancel();

	native void ICellStyle( int style );


	native void IChangeScreen(int dLeft, int dTop, int dRight, int dBottom, int sWid, int sHei, int sDPI, int nSetBounds);

	native void ICaretMove( int lCol, int lRow, int nSelMode );

	native void ICaretMark( int lCol, int lRow );

	native void IChartPlotVisModify(boolean btrue);
	native void IChartDataLabelModify(EV.CHART_DATALABEL chartDATALABEL);
	native void IChartDataBorderModify();
	native void IChartLegendModify(int nSelect);
	native void IChartAxesModify(EV.CHART_AXES chartAxes);
	native void IChartTitleModify(EV.CHART_TITLE eChartTitle);
	native void IChartStyleModify(boolean bAutoThemeColor, EV.CHART_STYLE eChartStyle);
	native void IChartThemeColorModify(int nThemeColor);
	native void IChartAxisLayoutModify(boolean bXaxis, EV.CHART_AXISLAYOUT eChartAxisLayout);
	native void IChartRowColChange();
	native void IChartCreateModify(EV.CHART_CREATE_MODIFY eChartCreateModify, boolean isCreate, boolean bDataRangeChange);
	native void IChartLayoutTypeModify(int nType);
	native void IChartResetStyle();
	native void IChartSetDataRange(boolean bCategory, boolean bSeries);

	native void ICellInsertDelete( int lCol, int lRow );
	native void ICellMergeSeparate( int lCol, int lRow, int lValue );

	native void IChartDataRangeEnd( );


	@Deprecated
	native void IBreakTextboxLink( );


	native boolean ICheckNativeApi(String strApiName,boolean bDeviceSupport);

	native void ICreatePDFAnnotation(int nX, int nY);

	native void ICreatePDFStickyNote(int nX, int nY);

	native void ICreatePDFPendraw();

	native void IBookmarkInfo(EV.BOOKMARK_INFO bookinfo);

	native void IBookmarkEditor(int nCommand, String szName);

	native void ICharInput( );

	@Deprecated
	native int IDeleteCustomizeColorSet(int colorindex);

	native int ICheckLicense(String strLicense);

	@Deprecated
	native void IAddThemeColorSet(EV.THEMECOLOR_SCHEME colorScheme);

	native boolean IAutoCorrectionOptionSetting(EV.AUTO_CORRECTION_OPTION option, boolean bEnable);

	native int IBrGetFlag(int nFlag);

	native Integer ICanMergeTable_Editor();

	native int ICanSeparateTable_Editor();

	native void ICancelDrawObjectMode();

	native void ICellEdit(int nType, int nValue, int nOption);

	native void ICellEqualWidthHeight(int nType);

	native void IChangeCase(int nCaseType);

	@Deprecated
	native void IChangeDisplay(int nDisplay);

	@Deprecated
	native void IChangeSelectionRangeById(int nStartId, int nEndId);

	native void IChangeViewMode(int nViewMode, int nScreenWidth, int nScreenHeight, int nZoom, int nOption, int nFlag);

	native void IChartBWPSetValueEx(EV.CHART_BWP_SET_VALUE bwpValue);

	native void IChartDataRangeModify(boolean bModify);

	native void IChartDataTableModify(char[] datatable);

	native void IChartFontModify(EV.CHART_FONT chartFont);

	native void IChartThumbnail(int nWidth, int nHeight);

	native int ICheckNewPivotTableRange(String strSourceRange, String strTargetRange, boolean bNewSheet);

	native int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET preset);

	native int ICheckSelectionBeforeDataValidation();

	native void IClearAllFormat(int nTarget, boolean bClearFont, boolean bClearParagraph, boolean bClearStyle, boolean bClearLink);

	native void IClose();

	native void ICombinationKey(int nKeyCode, boolean bShift, boolean bCtrl, boolean bAlt, int nKeyAction);

	@Deprecated
	native void ICreateStyle(String strStyleName, String strBaseStyleName, int nStyleType, int nFontSize, int nBold, int nItalic, int nUnderline, int nColor, double dLineSpacing, int nAlignment, int nIndent);

	native void ICreateTable(int nRowCount, int nColCount, int nStyleIndex, int nColor, boolean bFitWidth, boolean bHeader);

	native void IDefineSheetColorSet(int nColorSetIndex, int nBackColor, int nTextColor, int nBorderColor, int nHeaderColor);

	native void IDeleteBookClip(EV.BOOK_CLIP clip);

	@Deprecated
	native void IDeleteDuplicatedTableRow(int nColCount, int nSelCount, int[] selectedCols);

	@Deprecated
	native boolean IDeleteStyleItem(int nStyleIndex);

	native void IDeleteTableRowCol(int nRowCol, int nDeleteType);

	native int IDeleteTableStyle(int nStyleIndex);

}
