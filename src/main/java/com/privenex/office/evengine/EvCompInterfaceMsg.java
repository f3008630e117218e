package com.privenex.office.evengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import app.config.Flags;
import app.config.StoragePaths;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import java.util.Arrays;

/**
 * Forwards each EvInterface call to the native engine, mostly with entry and exit logging. It also
 * keeps the opened-file list and runs the engine timer on a Handler.
 */
class EvCompInterfaceMsg extends EvInterface
{
	private static Object mEvLock = new Object();
	private Context mContext = null;

	//////////////////////////////////////////////////////////////////////////
	// for looper
	protected class HandlerTask extends Handler
	{
		private static final int RUNTIMER = 0;
		private boolean mbAlive = false;

		@Override
		public void handleMessage(Message msg)
		{
			// Drops any tick still queued, so at most one RUNTIMER is ever pending even if
			// setOperationTimer(true) was called more than once.
			removeMessages(RUNTIMER);

			switch(msg.what)
			{
			case RUNTIMER:

				// Both checks are needed. The first keeps ITimer from running once the timer is
				// stopped or the engine is suspended. The second runs after ITimer and stops the
				// loop if ITimer or another thread changed either state during the tick.
				if (mbAlive && EvCompInterfaceMsg.this.mbSuspend == 0)
				{
					// Locks on Native so a timer tick never runs in the middle of another engine
					// call that holds the same lock.
					synchronized (Native)
					{
						ITimer();

					}
				}

				if (mbAlive && EvCompInterfaceMsg.this.mbSuspend == 0)
					sendEmptyMessage(RUNTIMER);

				break;
			}

		}

		/**
		 * start or stop timer in handler thread
		 */
		void setOperationTimer(boolean bStart)
		{
			CMLog.d("[Engine]", "setOperationTimer");
			// mbAlive must be set before posting, because the first tick checks it; setting it
			// false alone still lets one queued tick run, so the stop branch also removes it.
			mbAlive = bStart;

			if (bStart)
				sendEmptyMessage(RUNTIMER);
			else
				removeMessages(RUNTIMER);
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * timer ticks run on that thread, and building it on a thread without a Looper throws.
	 */
	protected final HandlerTask mHandler = new HandlerTask();

	protected Runnable mNextRunOnTimerStop = null;		// next async run

	//////////////////////////////////////////////////////////////////////////
	// construct
	protected EvCompInterfaceMsg(final Context context)
	{
		super(context);
		this.mContext = context;
		CMLog.d("[Engine]", "[Engine]");
	}

	private boolean isAllowedPath(String path) {
		return FeatureConfig.hasSecureFile()
				|| path.startsWith(StoragePaths.baseDir)
				|| path.startsWith(StoragePaths.cacheDir)
				|| path.startsWith(StoragePaths.tempDir)
				|| path.startsWith(StoragePaths.externalDir);
	}

	////////////////////////////////////////////////////////////////////////
	@Override
	public boolean AddOpendFileList(String filePath, String tempPath) {
		CMLog.d("[Engine]", "[AddOpendFileList] Path : "+filePath + ", TempPath : " + tempPath);
		// Duplicate paths are rejected, so a path has at most one entry and nothing is added when
		// it is already open.
		if (!CheckOpenedFileList(filePath))
			return false;
		// Each entry keeps a clone of Ev together with the native handle current at the moment the
		// file is added.
		InterfaceVector.add(new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), filePath, tempPath));
		return true;
	}

	@Override
	public boolean CheckOpenedFileList(String path)
	{
		CMLog.d("[Engine]", "[CheckOpenedFileList] path : "+ path);
		InterfaceBundle checkIfb;
		// The result is inverted from the name: true means the path is not in the list yet, false
		// means it already is.
		if((checkIfb = SearchInterfaceVectorbyArg(path)) != null )
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean DeleteOpenedFileList(String path)
	{
		CMLog.d("[Engine]", "[DeleteOpenedFileList] path : "+ path);

		// When no entry matches, the search gives null and remove is asked for null, which returns
		// false while the list holds no null entries.
		return InterfaceVector.remove(SearchInterfaceVectorbyArg(path));
	}

	//////////////////////////////////////////////////////////////////////////
	// interface
	@Override
	public void IAddSheetCFListener(EvListener.SheetCFListener listener)
	{
		Native.addSheetCFListener(listener);
	}

	@Override
	public void IAnnotationShow(boolean bEnable)
	{
		CMLog.d("[Engine]", "[In]IAnnotationShow() - bEnable:" + bEnable);
		// The global test-mode flag is tied to the annotation setting and changes before the
		// native call is made.
		Flags.testMode = bEnable;
		Native.IAnnotationShow(bEnable);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IBookmarkEditor(final int nEEV_BOOKMARK_EDITOR_MODE, final String a_pszBookmark)
	{
		CMLog.d("[Engine]", "[In]IBookmarkEditor() - EEV_BOOKMARK_EDITOR_MODE:" + nEEV_BOOKMARK_EDITOR_MODE + "|a_pszBookmark:" + a_pszBookmark);
		Native.IBookmarkEditor(nEEV_BOOKMARK_EDITOR_MODE, a_pszBookmark);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public EV.BOOKMARK_INFO IBookmarkInfo()
	{
		CMLog.d("[Engine]", "[In]IBookmarkInfo()");

		EV.BOOKMARK_INFO bookmark = Ev.getBookmarkInfo();

		// Native fills the bookmark struct from Ev in place, and that same object is returned to
		// the caller.
		Native.IBookmarkInfo(bookmark);
		CMLog.i("[Engine]", "[Out]");
		return bookmark;
	}

	@Override
	public int IBrGetFlag( int brFlag )
	{
		CMLog.d("[Engine]", "IBrGetFlag() - type : ["+brFlag+"]");
		return Native.IBrGetFlag(brFlag);
	}


	@Override
	public void IBulletNumbering(final int nEEV_BULLET_NUMBERIG, final int nEEV_BULLETNUMBER_TYPE, final int nBulletFlag,
								 final int nBulletListLevel, final int nBulletNumMask, long nBulletStartSeq,
								 int nBulletNumformatMask)
	{
		CMLog.d("[Engine]", "[In]IBulletNumbering() - EEV_BULLET_NUMBERIG:" + nEEV_BULLET_NUMBERIG + "|EEV_BULLETNUMBER_TYPE:" + nEEV_BULLETNUMBER_TYPE+"|a_nBulletNumMask:"+nBulletNumMask);
		// Only a flag equal to 1 becomes true. Any other value, including 2 or -1, is passed as
		// false.
		Native.IBulletNumbering(nEEV_BULLET_NUMBERIG, nEEV_BULLETNUMBER_TYPE, (nBulletFlag==1), nBulletListLevel,
				nBulletNumMask, nBulletStartSeq, nBulletNumformatMask);
		CMLog.i("[Engine]", "[Out]");
	}

	/////////////////////////////////////////////////////////////////////////
	@Override
	public int ICanExtendSortRange()
	{
		CMLog.d("[Engine]", "[In]ICanExtendSortRange()");
		int aResult = Native.ICanExtendSortRange();
		CMLog.i("[Engine]", "[Out]");

		return aResult;
	}

	@Override
	public void ICancel()
	{
		CMLog.d("[Engine]", "[In]ICancel()");
		Native.ICancel();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICaretMark(final int nEEV_CARET_MARK, final int nSelectMode)
	{
		CMLog.d("[Engine]", "[In]ICaretMark() - EEV_CARET_MARK:" + nEEV_CARET_MARK + "|nSelectMode:" + nSelectMode);
		Native.ICaretMark(nEEV_CARET_MARK, nSelectMode);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICaretMove(final int nEEV_CARET_MOVE, final int nFunctionKey)
	{
		CMLog.d("[Engine]", "[In]ICaretMove() - EEV_CARET_MOVE:" + nEEV_CARET_MOVE + "|a_eFunctionKey:" + nFunctionKey);
		Native.ICaretMove(nEEV_CARET_MOVE, nFunctionKey, 0);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICellEdit(final int nEDIT_MODE, final int nEDIT_TYPE)
	{
		CMLog.d("[Engine]", "[In]ICellEdit() - EDIT_MODE:" + nEDIT_MODE + "|EDIT_TYPE:" + nEDIT_TYPE);
		Native.ICellEdit(nEDIT_MODE, nEDIT_TYPE, 0);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICellEqualWidthHeight(final int nEEV_WORD_CELL_WIDTH_HEIGHT)
	{
		CMLog.d("[Engine]", "[In]ICellEqualWidthHeight() - EEV_WORD_CELL_WIDTH_HEIGHT:" + nEEV_WORD_CELL_WIDTH_HEIGHT);
		Native.ICellEqualWidthHeight(nEEV_WORD_CELL_WIDTH_HEIGHT);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICellInsertDelete(final int nEEV_CELL_ISERT_DELETE, final int a_nCellType)
	{
		CMLog.d("[Engine]", "[In]ICellInsertDelete() - EEV_CELL_ISERT_DELETE:" + nEEV_CELL_ISERT_DELETE + "|a_nCellType:" + a_nCellType);
		Native.ICellInsertDelete(nEEV_CELL_ISERT_DELETE, a_nCellType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICellMergeSeparate(final int a_nEEV_WORD_CELL_MERGE_SEP, final int a_nRow, final int a_nCol)
	{
		CMLog.d("[Engine]", "[In]ICellMergeSeparate() - EEV_WORD_CELL_MERGE_SEP:" + a_nEEV_WORD_CELL_MERGE_SEP + "|a_nRow:" + a_nRow + "|a_nCol:" + a_nCol);
		Native.ICellMergeSeparate(a_nEEV_WORD_CELL_MERGE_SEP, a_nRow, a_nCol);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICellStyle(int nStyle)
	{
		Native.ICellStyle(nStyle);
	}

	@Override
	public void IChangeCase(int a_aType)
	{
		CMLog.d("[Engine]", "[In]IChangeCase() - aType:" + a_aType);
		Native.IChangeCase(a_aType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChangeScreen(final int bLandScape, final int a_nWidth, final int a_nHeight)
	{
		CMLog.d("[Engine]", "[In]IChangeScreen() - bLandScape:" + bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight);
		Native.IChangeScreen(bLandScape, a_nWidth, a_nHeight, 0, 0, 0, 0,0);
		CMLog.i("[Engine]", "[Out]IChangeScreen()");
	}

	@Override
	public void IChangeScreen(final int bLandScape, final int a_nWidth, final int a_nHeight, final int a_bFocusActiveCell)
	{
		CMLog.d("[Engine]", "[In]IChangeScreen() - bLandScape:" + bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight + "|a_bFocusActiveCell" + a_bFocusActiveCell);
		boolean bEnterprise = FeatureConfig.isEnterpriseDeployment();
		// The last two arguments always take opposite values: 1 and 0 for an enterprise
		// deployment, 0 and 1 otherwise.
		Native.IChangeScreen(bLandScape, a_nWidth, a_nHeight, 0, 0, focusActiveCell, bEnterprise ? 1: 0, bEnterprise ? 0: 1);
		CMLog.i("[Engine]", "[Out]IChangeScreen()");
	}

	@Override
	public void IChangeViewMode(final int a_eViewMode, final int a_nWidth, final int a_nHeight, final int a_bCanSelection, final int a_bFixedHeader, final int a_bDraw)
	{
		CMLog.d("[Engine]", "[In]IChangeViewMode() - EEV_VIEW_MODE:" + a_eViewMode + "|nWidth:" + a_nWidth + "|nHeight:" + a_nHeight + "|bCanSelection:" + a_bCanSelection + "|bFixedHeader:" + a_bFixedHeader + "|bDraw:" + a_bDraw);
		Native.IChangeViewMode(a_eViewMode, a_nWidth, a_nHeight, a_bCanSelection, a_bFixedHeader, a_bDraw);
		CMLog.i("[Engine]", "[Out]");
	}


	/////////////////////////////////////////////////////////////////////////
	@Override
	public void ICharInput()
	{
		CMLog.d("[Engine]", "[In]ICharInput()");
		Native.ICharInput();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICharInsert(final int nEEV_CHAR_IPUT, final int a_wCode, final int a_nRepeat, final int a_nMeta)
	{
		CMLog.d("[Engine]", "[In]EEV_CHAR_IPUT:" + nEEV_CHAR_IPUT + "|a_wCode:" + a_wCode + "|a_nRepeat:" + a_nRepeat +", a_nMeta : ["+a_nMeta+"]");
		Native.ICharInsert(nEEV_CHAR_IPUT, a_wCode, a_nRepeat, a_nMeta, "", false);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartAxesModify(final int a_nChartType, char a_bExistAxes[], final int a_bAxesInfo[],
								 final int a_nAlignment[], final char a_bScaleInfo[], final double a_dLogBase[],
								 final int a_nUnitIndex[], char a_nHasMinusValue)
	{
		CMLog.d("[Engine]", "[In]IChartAxesModify() - a_nChartType : ["+a_nChartType+"]"
				+", a_bAxesInfo : ["+Arrays.toString(a_bAxesInfo)+"]"
				+", a_nAlignment : ["+Arrays.toString(a_nAlignment)+"]"
				+", a_dLogBase : ["+Arrays.toString(a_dLogBase)+"]"
				+", a_nUnitIndex : ["+Arrays.toString(a_nUnitIndex)+"]"
				+", a_nHasMinusValue : [" + (int) a_nHasMinusValue + "]");
		// The char arrays are logged one element at a time as ints, because the chars are flags
		// and printing them as characters would show nothing readable. A null array throws here,
		// before anything reaches Native.
		for (char aTemp : a_bExistAxes)
		{
			CMLog.d( "[Engine]", "[In]IChartAxesModify() - a_bExistAxes : ["+(int) aTemp+"]");
		}
		for (char aTemp : a_bScaleInfo)
		{
			CMLog.d( "[Engine]", "[In]IChartAxesModify() - a_bScaleInfo : ["+(int) aTemp+"]");
		}
		EV.CHART_AXES aData = Ev.getChartAxes();
		// The cast to short keeps only the low 16 bits. For example, 40000 becomes -25536. The
		// same applies to every short field filled below.
		aData.nChart = (short)a_nChartType;
		// The caller's arrays are stored by reference, so Native reads exactly the arrays the
		// caller passed in.
		aData.bExistAxes = a_bExistAxes;
		aData.bAxesInfo = a_bAxesInfo;
		aData.nAlignment = a_nAlignment;
		aData.bScaleInfo = a_bScaleInfo;
		aData.dLogBase = a_dLogBase;
		aData.nUnitIndex = a_nUnitIndex;
		aData.bHasMinusValue = a_nHasMinusValue;
		Native.IChartAxesModify( aData );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartBWPSetValue(int nRow, int nCol , String szValue)
	{
		CMLog.d("[Engine]", "[In]IChartBWPSetValue() a_nRow : " + nRow + " a_nCol : " + nCol + " a_szValue : " + szValue);

		Native.IChartBWPSetValue(nRow, nCol, szValue);
	}

	@Override
	public void IChartBWPSetValueEx(EV.CHART_BWP_SET_VALUE ChartBWPSetValue)
	{
		CMLog.d("[Engine]", "[In]IChartBWPSetValueEx()");

		Native.IChartBWPSetValueEx(ChartBWPSetValue);
	}

	@Override
	public void IChartCreateModify( final int a_nMainType, final int a_nSubType, final EV.RANGE a_tRange,
									final int a_nSeriesIn, final String a_szTitle, final String a_szXAxis,
									final String a_szYAxis, final int a_nLegend,
									final int a_nChartStyle, final int a_bExternData,
									char a_bPlotVisOnly, final int a_nModifyMask,
									boolean a_bChangeFlag , boolean a_bColorChange)
	{
		CMLog.d("[Engine]", "[In]IChartCreateModify()"
				+" - a_nMainType:"+a_nMainType
				+"|a_nSubType:"+a_nSubType
				+"|a_tRange:"+a_tRange
				+"|a_nSeriesIn:"+a_nSeriesIn
				+"|a_szTitle:"+a_szTitle
				+"|a_szXAxis:"+a_szXAxis
				+"|a_szYAxis:"+a_szYAxis
				+"|a_nLegend:"+a_nLegend
				+"|a_nChartStyle:"+a_nChartStyle
				+"|a_bExternData:"+a_bExternData
				+"|a_bPlotVisOnly:"+a_bPlotVisOnly);

		EV.CHART_CREATE_MODIFY	chartCreateModify = Ev.getChartCreateModify();
		chartCreateModify.nModifyMask = a_nModifyMask;
		EV.CHART_DATA chartData = chartCreateModify.chartData;

		chartData.nMainType = (short)a_nMainType;
		chartData.nSubType = (short)a_nSubType;		// 차트 종류 선택
		chartData.tRange = a_tRange;
		chartData.bSeriesInRows = (char)a_nSeriesIn;
		chartData.szTitle = a_szTitle;		// 차트에 표시할 타이틀
		chartData.szXAxisTitle = a_szXAxis;	// X축 타이틀
		chartData.szYAxisTitle = a_szYAxis;	// Y축 타이틀
		chartData.nLegend = (short)a_nLegend;				// Legend
		chartData.nStyleID = (short)a_nChartStyle;		// 차트 스타일
		chartData.bExternData = a_bExternData;
		chartData.bPlotVisOnly = a_bPlotVisOnly;	// 보임/숨김셀

		Native.IChartCreateModify( chartCreateModify , a_bChangeFlag , a_bColorChange);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartCreateModify( final int a_nModifyMask, final EV.CHART_DATA chartRequestData,
									boolean a_bChangeFlag , boolean a_bColorChange)
	{
		CMLog.d("[Engine]", "[In]IChartCreateModify()");

		EV.CHART_CREATE_MODIFY	chartCreateModify = Ev.getChartCreateModify();
		// This overload replaces the whole chartData object with the caller's, instead of filling
		// in the one Ev provides.
		chartCreateModify.chartData = chartRequestData;
		chartCreateModify.nModifyMask = a_nModifyMask;

		Native.IChartCreateModify( chartCreateModify , a_bChangeFlag , a_bColorChange);

		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void IChartDataBorderModify()
	{
		CMLog.d("[Engine]", "[In]IChartDataBorderModify()");
		Native.IChartDataBorderModify();
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void IChartDataLabelModify( int nFlag, final int nLabelPos, final int bEnableNumFmt, final int nDecPlaces, final int nNegativeType, final int nShowOption, final int nSeperatePos )
	{
		CMLog.d("[Engine]", "[In]IChartDataLabelInfo() "
				+"- a_nFlag : ["+nFlag+"]"
				+", a_nLabelPos : ["+nLabelPos+"]"
				+", a_bEnableNumFmt : ["+bEnableNumFmt+"]"
				+", a_nDecPlaces : ["+nDecPlaces+"]"
				+", a_nNegativeType : ["+nNegativeType+"]"
				+", a_nShowOption : ["+nShowOption+"]"
				+", a_nSeperatePos : ["+nSeperatePos+"]"	);
		EV.CHART_DATALABEL aDataLabel = Ev.getChartDataLabel();
		{
			aDataLabel.nFlag = (short)nFlag;
			aDataLabel.nLabelPos = (short)nLabelPos;
			aDataLabel.bEnableNumFmt = (char)bEnableNumFmt;
			aDataLabel.nDecPlaces = (short)nDecPlaces;
			aDataLabel.nNegativeType = (short)nNegativeType;
			aDataLabel.nShowOption = (short)nShowOption;
			aDataLabel.nSeperatePos = (short)nSeperatePos;
		}
		Native.IChartDataLabelModify( aDataLabel );
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void IChartDataRangeEnd()
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeEnd()");
		Native.IChartDataRangeEnd();
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void IChartDataRangeModify( boolean isDataTap )
	{
		CMLog.d("[Engine]", "[In]IChartDataRangeModify()");
		Native.IChartDataRangeModify(isDataTap);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartFontModify(final String a_fName, final float a_fRatio)
	{
		CMLog.d("[Engine]", "[In]IChartFontModify()"
				+" - a_fName:"+a_fName
				+"|a_fRatio:"+a_fRatio);

		EV.CHART_FONT aFont = Ev.getChartFont();
		{
			aFont.fName = a_fName;
			aFont.fRatio = a_fRatio;
		}
		Native.IChartFontModify( aFont );
		CMLog.i("[Engine]", "[Out]");

	}

	@Override
	public String IChartGetDataRegion( ) {
		CMLog.d("[Engine]", "[In]IChartGetDataRegion()");
		return Native.IChartGetDataRegion();
	}

	@Override
	public void IChartLegendModify(final int a_nAlign)
	{
		CMLog.d("[Engine]", "[In]IChartLegendModify() - a_nAlign : ["+a_nAlign+"]" );

		Native.IChartLegendModify( a_nAlign );

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartModifyDataRange( String szRange )
	{
		CMLog.d("[Engine]" , "[In]IChartModifyDataRange() a_szRange : " + szRange);
		//실제 작업 처리
		Native.IChartModifyDataRange(szRange);
	}

	@Override
	public void IChartPlotVisModify(boolean a_bVisible)
	{
		CMLog.d("[Engine]", "[In]IChartPlotVisModify() - a_bVisible : "+a_bVisible);

		Native.IChartPlotVisModify( a_bVisible );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public boolean IChartReadEmbededSheet()
	{
		CMLog.d("[Engine]", "[In]IChartReadEmbededSheet()");
		return Native.IChartReadEmbededSheet();
	}

	@Override
	public void IChartRowColChange()
	{
		CMLog.d("[Engine]", "[In]IChartRowColChange()");
		Native.IChartRowColChange();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartSetDataRange(boolean a_bDataTap , boolean a_bRemoveSeries)
	{
		CMLog.d("[Engine]", "[In]IChartSetDataRange()");
		Native.IChartSetDataRange(a_bDataTap , a_bRemoveSeries);
	}

	@Override
	public void IChartStyleInfo(final int a_nChartStyle, final int a_nCharteffect)
	{
		CMLog.d("[Engine]", "[In]IChartStyleInfo() - a_nChartStyle:"+a_nChartStyle+"|a_nCharteffect:"+a_nCharteffect);
		EV.CHART_STYLE chartStyle = Ev.getChartStyle();
		{
			chartStyle.nChartStyle = (short)a_nChartStyle;
			chartStyle.nChartEffect = (short)a_nCharteffect;
		}
		Native.IChartStyleModify( true , chartStyle);
		CMLog.i("[Engine]", "[Out]");

	}

	@Override
	public void IChartStyleModify(final int a_nChartStyle)
	{
		CMLog.d("[Engine]", "[In]IChartStyleModify() - aStyleID:" + a_nChartStyle);
		// Only the style is set here. nChartEffect keeps whatever value the struct from Ev already
		// holds, whereas IChartStyleInfo sets both.
		EV.CHART_STYLE chartStyle = Ev.getChartStyle();
		chartStyle.nChartStyle = (short)a_nChartStyle;
		Native.IChartStyleModify( true , chartStyle);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartThumbnail(final int a_nTotalStyleNum, final int a_nWidth, final int a_nHeight)
	{
		CMLog.d("[Engine]", "[In]IChartThumbnail() - a_nTotalStyleNum:"+a_nTotalStyleNum+"|a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight);
		Native.IChartThumbnail(a_nWidth, a_nHeight);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IChartTitleModify(EV.CHART_TITLE a_sCHART_TITLE)
	{
		// Copies only the mask and the three titles into Ev's struct. A null argument throws
		// before any logging.
		EV.CHART_TITLE chartTitle = Ev.getChartTitle();
		chartTitle.nModifyMask = a_sCHART_TITLE.nModifyMask;
		chartTitle.szTitle = a_sCHART_TITLE.szTitle;
		chartTitle.szXTitle = a_sCHART_TITLE.szXTitle;
		chartTitle.szYTitle = a_sCHART_TITLE.szYTitle;
		CMLog.d("[Engine]", "[In]IChartTitleModify() - nModifyMask : ["+chartTitle.nModifyMask+"] , szTitle : ["+chartTitle.szTitle+"], szXTitle : ["+chartTitle.szXTitle+"], szYTitle : ["+chartTitle.szYTitle+"]");
		Native.IChartTitleModify( chartTitle );
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public int ICheckLicense( String szLicense )
	{
		// initialize a temporary engine handle when none is ready, and release it afterwards
		boolean bTmpInitial = false;
		// A temporary engine is built when there is no handle yet or when initialization is not
		// done, so ICheckLicense works before any document is opened.
		if( getNativeInterfaceHandle() == 0L || !isInit() )
		{
			bTmpInitial = true;
			// The Java handle is stored before SetInterfaceHandleAddress so both sides refer to
			// the same fresh address before the heap and initialization calls.
			setNativeInterfaceHandle(IInitInterfaceHandleAddress());
			SetInterfaceHandleAddress(getNativeInterfaceHandle());
			ISetHeapSize( 0 );
			IInitialize( 10, 10, 200);
		}

		int nFlag = Native.ICheckLicense( szLicense );
		if( bTmpInitial )
		{
			// Teardown mirrors the setup only when this call created the handle; an engine that
			// already existed is left as it was.
			Native.IDeleteInterfaceHandle( getNativeInterfaceHandle() );
			// Re-reads the handle from Native after the delete so the Java field no longer holds
			// the freed address; IFinalize then runs last.
			setNativeInterfaceHandle(Native.IGetInterfaceHandleValue());
			IFinalize();
		}
		return nFlag;
	}

	@Override
	public int ICheckSelectionBeforeDataValidation()
	{
		CMLog.d("[Engine]", "[In]ICheckSelectionBeforeDataValidation()");
		int nResult =  Native.ICheckSelectionBeforeDataValidation();
		CMLog.i("[Engine]", "[Out]");
		return nResult;
	}

	@Override
	public void IClearAllFormat()
	{
		Native.IClearAllFormat(0,false,false,false,false);
	}
}
