/*
 * Bridges application code to the native document engine held in Native: nearly every method
 * writes an entry log line, forwards its arguments to Native and logs again on the way out.
 * Setters often copy their arguments into a parameter structure taken from the Ev holder before
 * the native call. Getters usually hand an Ev structure to Native to fill and then return the
 * structure fetched from Ev again, so callers share those objects with later calls of the same
 * getter. A HandlerTask drives the engine timer by calling ITimer over and over while the timer is
 * on and the interface is not suspended, and OnTimerStop runs one queued follow-up action. The
 * static mEvLock guards thumbnails, properties, slide checks and pivoting, while the Native
 * monitor guards the timer tick and slide-show calls; opened files are tracked in InterfaceVector.
 */
package com.privenex.office.evengine;

import android.content.Context;
import com.privenex.office.evengine.EV.*;
import android.os.Handler;
import android.os.Message;
import app.config.Flags;
import app.config.StoragePaths;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import java.util.Arrays;
import android.graphics.Color;
import com.privenex.porting.CopyableFile;
import com.privenex.util.Utils;
import java.io.File;
import android.graphics.Rect;
import java.util.Observable;
import com.privenex.sdk.InterfaceManager;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import com.privenex.polarisoffice.BuildConfig;
import android.annotation.TargetApi;
import android.text.TextUtils;
import app.prefs.AppPreferences;

class EvCompInterfaceMsg extends EvInterface
{
	/**
	 * Static, so this one lock object is shared by every instance of the class. IGetPageThumbnail,
	 * IGetPageThumbnailPDF, IGetProperties, ISetProperties, IIsLastSlideShow and IPivotScreen hold
	 * it around their native calls, and IGetAnimationInfo briefly takes it just to wait until
	 * whichever of those is running has finished.
	 */
	private static Object mEvLock = new Object();
	/**
	 * Context given to the constructor. IInitialize uses it, when it is non-null, to read
	 * available memory and the display density; ISetGuides and ISetTrackChangesMode pass it on to
	 * helper calls.
	 */
	private Context mContext = null;

	//////////////////////////////////////////////////////////////////////////
	// for looper
	protected class HandlerTask extends Handler
	{
		private static final int RUNTIMER = 0;
		/**
		 * Written only by setOperationTimer. While it is false, a RUNTIMER message that is still
		 * delivered neither calls ITimer nor re-posts itself, which is what ends the tick loop.
		 */
		private boolean mbAlive = false;

		/**
		 * Runs on the looper this handler was bound to. Each RUNTIMER delivery performs one engine
		 * tick and then queues the next with no delay, so ticks repeat back to back until mbAlive
		 * turns false or mbSuspend becomes non-zero. Once the loop stops because of suspension
		 * nothing here restarts it; only another setOperationTimer(true) posts a new tick.
		 */
		@Override
		public void handleMessage(Message msg)
		{
			// Drops every other queued tick before handling this one, so at most one RUNTIMER is
			// pending even when setOperationTimer(true) was called several times before this
			// delivery arrived.
			removeMessages(RUNTIMER);

			switch(msg.what)
			{
			case RUNTIMER:

				// The tick runs inside the Native monitor, the same lock held by IIsNoneEffect,
				// IIsWaitingStatus and the slide-show calls, so the timer never enters the engine
				// while one of those methods is inside it, and they wait for a tick in progress.
				if (mbAlive && EvCompInterfaceMsg.this.mbSuspend == 0)
				{
					synchronized (Native)
					{
						ITimer();

					}
				}

				// Both flags are read again after the tick, so a stop or suspend that happened
				// while ITimer was running ends the loop here instead of one tick later. Posting
				// with no delay keeps the engine ticking as often as the looper can deliver
				// messages.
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
			// Starting posts a tick at once; stopping also removes any queued tick, and a tick
			// that is already being handled sees mbAlive false afterwards and does not re-post, so
			// the loop ends within one delivery.
			mbAlive = bStart;

			if (bStart)
				sendEmptyMessage(RUNTIMER);
			else
				removeMessages(RUNTIMER);
		}
	}

	/**
	 * Built with Handler's no-argument constructor during field initialisation, so it is bound to
	 * the Looper of the thread that constructs this object. OnTimerStart, OnTimerStop and IClose
	 * control it through setOperationTimer.
	 */
	protected final HandlerTask mHandler = new HandlerTask();

	/**
	 * Holds at most one action at a time: setNextRunOnTimerStop overwrites any earlier one, and
	 * OnTimerStop runs it once on the thread that stops the timer, then clears it.
	 */
	protected Runnable mNextRunOnTimerStop = null;		// next async run

	//////////////////////////////////////////////////////////////////////////
	// construct
	protected EvCompInterfaceMsg(final Context context)
	{
		super(context);
		// Stored even when null. IInitialize then keeps its 256 MB memory estimate and the
		// caller's DPI instead of asking the system.
		this.mContext = context;
		CMLog.d("[Engine]", "[Engine]");
	}

	/**
	 * Every path counts as allowed while the secure-file feature is on; otherwise the path must
	 * begin with the base, cache, temp or external directory from StoragePaths, tested as a plain
	 * string prefix. A null path throws unless the first condition already answered true.
	 * ISaveDocument, IExportPDF and ISetPrintEx consult this to decide whether output must be
	 * redirected into the engine temp folder.
	 */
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
		// Registers a newly opened file so the same path is tracked only once: when
		// CheckOpenedFileList finds the path already present, nothing is added and false is
		// returned.
		CMLog.d("[Engine]", "[AddOpendFileList] Path : "+filePath + ", TempPath : " + tempPath);
		if (!CheckOpenedFileList(filePath))
			return false;
		// Each entry pairs the path and temp path with the result of Ev.clone() and the handle
		// value Native reports at this moment, so the entry carries its own Ev object and the
		// handle in use when the file was registered.
		InterfaceVector.add(new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), filePath, tempPath));
		return true;
	}

	@Override
	public boolean CheckOpenedFileList(String path)
	{
		// Answers true when no tracked entry matches the path, meaning it may be registered, and
		// false when SearchInterfaceVectorbyArg finds one; the found entry itself is not used
		// further.
		CMLog.d("[Engine]", "[CheckOpenedFileList] path : "+ path);
		InterfaceBundle checkIfb;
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

		// The lookup result goes straight into remove, so the return value tells whether a
		// matching entry was taken out of InterfaceVector.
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
		// Besides informing the engine, this sets the process-wide Flags.testMode to the same
		// value, so any other code reading that flag follows the annotation toggle.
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

		// The bookmark structure comes from Ev, is filled in place by Native, and that very object
		// is returned, so a later call of this method hands the same object to Native again if Ev
		// returns one instance.
		EV.BOOKMARK_INFO bookmark = Ev.getBookmarkInfo();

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
		// Only a flag of exactly 1 reaches the engine as true; 0, 2 or any other value is passed
		// as false.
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
		// The native call has a third parameter that this method fixes at 0, so callers cannot set
		// it from here.
		Native.ICaretMove(nEEV_CARET_MOVE, nFunctionKey, 0);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ICellEdit(final int nEDIT_MODE, final int nEDIT_TYPE)
	{
		CMLog.d("[Engine]", "[In]ICellEdit() - EDIT_MODE:" + nEDIT_MODE + "|EDIT_TYPE:" + nEDIT_TYPE);
		// Like ICaretMove, this fills a trailing native parameter with a fixed 0.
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
		// This form passes 0 for all five trailing native arguments, unlike the four-argument
		// overload, which sets the last two from the enterprise setting.
		Native.IChangeScreen(bLandScape, a_nWidth, a_nHeight, 0, 0, 0, 0,0);
		CMLog.i("[Engine]", "[Out]IChangeScreen()");
	}

	@Override
	public void IChangeScreen(final int bLandScape, final int a_nWidth, final int a_nHeight, final int a_bFocusActiveCell)
	{
		CMLog.d("[Engine]", "[In]IChangeScreen() - bLandScape:" + bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight + "|a_bFocusActiveCell" + a_bFocusActiveCell);
		// In an enterprise deployment the last two native arguments become 1 and 0; in any other
		// deployment they become 0 and 1.
		boolean bEnterprise = FeatureConfig.isEnterpriseDeployment();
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
		// Forwards with an empty string and false for the two extra native parameters, so only the
		// input kind, code, repeat count and meta state come from the caller.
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
		// The two char arrays are logged one element per line as numbers, because appending a char
		// array to a string would not show its values.
		for (char aTemp : a_bExistAxes)
		{
			CMLog.d( "[Engine]", "[In]IChartAxesModify() - a_bExistAxes : ["+(int) aTemp+"]");
		}
		for (char aTemp : a_bScaleInfo)
		{
			CMLog.d( "[Engine]", "[In]IChartAxesModify() - a_bScaleInfo : ["+(int) aTemp+"]");
		}
		// The caller's arrays are stored by reference in the Ev chart-axes structure, so after
		// this call that structure shares them with the caller; the chart type is narrowed to
		// short, so a value above 32767 wraps, for example 40000 arrives as -25536.
		EV.CHART_AXES aData = Ev.getChartAxes();
		aData.nChart = (short)a_nChartType;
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

		// The modify mask goes on the outer structure while the chart fields are written into its
		// nested chartData. Numeric inputs are narrowed to short and the series flag to char, so
		// values outside those ranges wrap before reaching the engine.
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
		// Unlike the other overload, this one places the caller's CHART_DATA object itself into
		// the shared structure instead of copying fields, so Ev keeps referring to the caller's
		// object after the call returns.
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
		// The braces only group the field copies. Every value is narrowed to short except
		// bEnableNumFmt, which becomes a char.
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

		// Name and ratio are written into the shared Ev font structure, and that structure is what
		// Native receives.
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
		// Sets both the style and the effect and passes true as the first native argument;
		// ISetPPTChartEffect sends the same shared structure with false instead.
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
		// Only the style field is written, so the effect sent along is whatever the shared Ev
		// chart-style structure last held, for example an effect set earlier by IChartStyleInfo or
		// ISetPPTChartEffect.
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
		// Copies the mask and the three title strings from the caller into the shared Ev title
		// structure and sends that one, so the caller's object is never handed to Native itself.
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
		// A temporary engine is built when either no handle exists or the interface is not
		// initialised; IGetEncryptedData uses the same pattern but checks only for a zero handle.
		if( getNativeInterfaceHandle() == 0L || !isInit() )
		{
			bTmpInitial = true;
			setNativeInterfaceHandle(IInitInterfaceHandleAddress());
			SetInterfaceHandleAddress(getNativeInterfaceHandle());
			ISetHeapSize( 0 );
			// ISetHeapSize(0) is followed by IInitialize, which computes its own heap size from
			// available memory and calls ISetHeapSize again, and which replaces the DPI of 200
			// with the device density whenever mContext is non-null; only the 10 by 10 size passes
			// through unchanged.
			IInitialize( 10, 10, 200);
		}

		int nFlag = Native.ICheckLicense( szLicense );
		if( bTmpInitial )
		{
			// Teardown mirrors setup: the temporary handle is deleted, the stored handle is reset
			// to the value Native reports, and IFinalize runs. The license result was read before
			// any of this, so the teardown cannot change what is returned.
			Native.IDeleteInterfaceHandle( getNativeInterfaceHandle() );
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
		// Clears formatting with fixed arguments, 0 and four false flags, so none of the native
		// call's options can be chosen from here.
		Native.IClearAllFormat(0,false,false,false,false);
	}
	
	//----------------------------------------------------------------------------------------
// Engine Interface 구현
	@Override
	public void IClearFrameSet() 
	{
		CMLog.d("[Engine]", "[In]IClearFrameSet()");
		Native.IClearFrameSet();
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void IClose()
	{
		CMLog.d("[Engine]", "[In]IClose()");
		Native.IClose();
		CMLog.i("[Engine]", "[Out]IClose()");
		
		// Order after the native close: the timer stops first so no later tick calls ITimer on the
		// closed engine, then the word, slide and PDF listeners and the print and annotation
		// listeners are set to null so engine callbacks stop reaching them, and finally Ev.clear()
		// drops the cached parameter structures.
		mHandler.setOperationTimer(false);

		// 리스너 해제
		Native.SetListener(null, null, null);
		Native.SetPrintListener(null);
		Native.SetPdfAnnotListener(null);
		
		//Engine 인터페이스에서 사용하는 리소스들 제거
		Ev.clear();
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void ICloseMFile(long dwHandle)
	{
		Native.ICloseMFile(dwHandle);
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void ICreatePDFAnnotation(int style, int recolor){
		CMLog.d("[Engine]", "[In]ICreatePDFAnnotation() - style : [" + style + ", a_Color : ["+recolor+"]");
		// 0xAARRGGBB -> 0xAABBGGRR
		int color = 0x00000000;
		int red = (recolor >> 16) & 0xff;
		color = color | red;
		int alpha = (recolor >> 24) & 0xff;
		// Alpha was masked with 0xff before being shifted back by 24, so a negative input color,
		// which has its top bit set, does not spread sign bits over the other channels.
		color = color | (alpha << 24);
		int green = (recolor >> 8) & 0xff;
		color = color | (green << 8);
		int blue = recolor & 0xff;
		color = color | (blue << 16);
		Native.ICreatePDFAnnotation(style, color);
		CMLog.i("[Engine]", "[Out]");
	}
    //----------------------------------------------------------------------------------------
	@Override
	public void ICreatePDFStickyNote(int posX, int posY)
	{
		CMLog.d("[Engine]", "[In]ICreatePDFStickyNote() - posX:"+posX+"|posY:"+posY);
		Native.ICreatePDFStickyNote(posX, posY);
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void ICreateTable(int nRow, int nCol, int nColor, int nStyleNum, boolean bPlaceHolder)
	{
		CMLog.d("[Engine]", "[In]ICreateTable() - a_nRow : [" + nRow + "], a_nCol : ["+nCol+"], "
				+ "a_nColor : ["+nColor+"], a_nStyleNum : ["+nStyleNum+"], bPlaceHolder : ["+bPlaceHolder+"]");
		Native.ICreateTable(nRow, nCol, nColor, nStyleNum, bPlaceHolder, false);
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int ICryptoSaveAs(String srcFileName, String dstFileName, String pSrcPassword, String pDstPassword)
	{
		CMLog.d("[Engine]", "[In]ICryptoSaveAs()");
		int nFileType = Native.ICryptoSaveAs(srcFileName, dstFileName, pSrcPassword, pDstPassword);
		CMLog.i("[Engine]", "[Out] Result:"+nFileType);
		return nFileType;
	}
	//----------------------------------------------------------------------------------------
	// a_nType : 적용 대상, a_nColor : 적용 컬러
	@Override
	public void IDefineSheetColorSet(int type, int color)
	{
		CMLog.d("[Engine]", "[In] IDefineSheetColorSet() a_nType : " + type
				+ ", a_nColor : " + color
				+ ", R : " + Color.red(color)
				+ ", G : " + Color.green(color)
				+ ", B : " + Color.blue(color)
				+ ", A : " + Color.alpha(color));
		// Components are split with android.graphics.Color and sent as separate 0 to 255 values in
		// red, green, blue, alpha order; for 0x80102030 that is 16, 32, 48 and 128.
		Native.IDefineSheetColorSet(type, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
		CMLog.i("[Engine]", "[Out] IDefineSheetColorSet()");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IDeletePenDataForSlideShow() 
	{
		CMLog.d("[Engine]", "[In]IDeletePenDataForSlideShow()");
		Native.IDeletePenDataForSlideShow();
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IDeleteTableRowCol(int nType, int nInfo)
	{
		Native.IDeleteTableRowCol(nType, nInfo);
	}
	//----------------------------------------------------------------------------------------
	@Override
	public boolean IDocumentModified_Editor()
	{
		CMLog.d("[Engine]", "[In]IDocumentModified_Editor()");
		boolean bRet = Native.IDocumentModified();
		CMLog.i("[Engine]", "[Out] Result:"+bRet);
		return bRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IDrawExtBitmap(int bitmap_index_x, int bitmao_index_y, int bitmap_index)
	{
		Native.IDrawExtBitmap(bitmap_index_x, bitmao_index_y, bitmap_index);
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IEditDocument(int nEV_EDIT_DOCUMENT, int nDataType, String data, int nNative)
	{
		CMLog.d("[Engine]", "[In]IEditDocument() - EEV_EDIT_DOCUMENT" + nEV_EDIT_DOCUMENT + "|nDataType:"+nDataType+"|data:"+data+"|nNative:"+nNative);
		// The clipboard-image switch becomes an int flag, 1 or 0, in the last native argument; the
		// other fixed arguments are a short 0 and two false flags, and nNative is narrowed to
		// short.
		boolean isClipboardImageUseOnStorage =  FeatureConfig.useMemoryClipImage();

		Native.IEditDocument(nEV_EDIT_DOCUMENT, nDataType, data, (short)0, false, false, (short)nNative, isClipboardImageUseOnStorage?1:0);
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IEditPageRedrawBitmap() 
	{
		CMLog.d("[Engine]", "[In]IEditPageRedrawBitmap()");
		Native.IEditPageRedrawBitmap();
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
    public int IExistPenData(int a_nPage, boolean a_bAll)
	{
		CMLog.d("[Engine]", "[In]IExistPenData() - nPage : [" + a_nPage + "], bAll : [" + a_bAll + "]");
		int nRet = Native.IExistPenData(a_nPage, a_bAll);
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public boolean IExistPenDataForViewTogether()
	{
		int nPenCount = Native.IExistPenDataForViewTogether();

		// Any positive pen count counts as present; 0 or a negative count gives false.
		return (nPenCount > 0) ? true : false;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IExportPDF(String szFilePath, int nCount, int[] nPageArray, int nPageAreaMode, int nPenSaveOption)
	{
		// Builds the shared save event for a PDF export: resets it, chooses the output path,
		// copies the chosen pages, sets fixed options, decodes the option bits and hands the event
		// to Native together with a fixed second argument.
		CMLog.d("[Engine]", "[In]IExportPDF() - a_pszFilePath:"+szFilePath+"|a_nCount:"+nCount+"|a_nPageArray:"+Arrays.toString(nPageArray)+"|a_nPageAreaMode:"+nPageAreaMode+"|a_nPenSaveOption:"+nPenSaveOption);
		SAVE_EVENT objSaveEvent = EV().getSaveEvent();
		// clear() runs before any field is set, so nothing from an earlier save or export carries
		// into this one, including a page array that this call does not replace.
		objSaveEvent.clear();
		// When Utils.isAboveQWithNonStorageLegacy() is true and the target is outside the allowed
		// folders, only the file name is kept and placed in the engine temp folder; for example
		// /sdcard/Docs/out.pdf outside those folders becomes the temp engine path plus /out.pdf.
		if(Utils.isAboveQWithNonStorageLegacy() && !isAllowedPath(szFilePath)){
			File engineFile = new CopyableFile(szFilePath);
			szFilePath = StoragePaths.FolderPaths.getTempEnginePath() + "/" + engineFile.getName();
		}
		objSaveEvent.szFilePath 		= szFilePath;
		// Pages are copied only when nCount is positive and the array is non-empty, and nPageArray
		// must then be non-null. Non-positive entries are skipped and the rest packed to the front
		// of an array of the same length, so [3, 0, 5] becomes [3, 5, 0].
		if(nCount > 0 && nPageArray.length > 0)
		{
			objSaveEvent.pPageArray			= new int[nPageArray.length];
			int nPage = 0;
			for(int nArr : nPageArray)
			{
				if(nArr > 0)
					objSaveEvent.pPageArray[nPage++] = nArr;
			}
		}
		// Backup and temporary save are requested on every export and drawing is switched off;
		// unlike ISaveDocument, bit 1 of nPenSaveOption plays no part here.
		objSaveEvent.bBackUp			= true;
		objSaveEvent.nPageAreaMode		= nPageAreaMode;
		objSaveEvent.bNeedDraw			= false;
		objSaveEvent.bTempSave			= true;

		// Each bit is tested on its own, so bits combine: an option of 6 turns on pen drawing and
		// bookmark/TOC saving, and 14 adds zip encryption as well.
		if( (nPenSaveOption&2) == 2 )			// pen drawing save 여부
			objSaveEvent.bInfraPenDrawSave	= true;

		if( (nPenSaveOption&4) == 4 )			// bookmark, toc save 여부
			objSaveEvent.bBookMarkTOCSave	= true;

		if( (nPenSaveOption&8) == 8 )			// pdf zip encryption save 여부
			objSaveEvent.bZipEncryptionSave	= true;

		objSaveEvent.bSavePdfForPrint = false;
		Native.IExportPDF(objSaveEvent, 200);
		CMLog.i("[Engine]", "[Out]IExportPDF()");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IFinalize()
	{
		CMLog.d("[Engine]", "[In]IFinalize()");
		// When isInit() reports false only the two log lines are written and the engine is not
		// asked to finalise.
		if(isInit())
	        Native.IFinalize();
        CMLog.i("[Engine]", "[Out]IFinalize()");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IFlick(int velocityX, int velocityY)
	{	
		CMLog.d("[Engine]", "[In]IFlick() - a_nVelocityX:"+velocityX+"|a_nVelocityY:"+velocityY);
		Native.IFlick(velocityX, velocityY);
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public String IFrameToImageFile(String path, String filename)
	{
		return Native.IFrameToImageFile(path, filename);
	}
	//----------------------------------------------------------------------------------------
	@Override
	public ANIMATION_INFO IGetAnimationExtInfo(int type)
	{
		CMLog.d("[Engine]", "[In]IGetAnimationExtInfo()");
		// Passes 0 as the first argument and lets Native fill the shared animation info, which is
		// then fetched from Ev again and returned.
		Native.IGetSlideAnimation(0, type, Ev.getAnimationInfo());
		return Ev.getAnimationInfo();
	}
	//----------------------------------------------------------------------------------------
	@Override
	public SLIDE_ANIMATION_INFO IGetAnimationInfo(int nIndex) 
	{
		CMLog.d("[Engine]", "[In]IGetAnimationInfo() - nIndex");
		// 다른 스레드가 잠금을 해제할 때까지 대기
		synchronized (mEvLock)
		{
		}
		// No lock is held while the info is read and no native call is made: the result is
		// whatever the Ev slide-animation structure last received, and nIndex is not used to
		// select anything.
		SLIDE_ANIMATION_INFO slideAnimationInfo = Ev.getSlideAnimationInfo();
		CMLog.i("[Engine]", "[Out] Result:"+slideAnimationInfo);
		return slideAnimationInfo;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public ANIMATION_INFO[] IGetAnimationList(int a_nSeqIndex)
	{
		CMLog.d("[Engine]", "[In]IGetAnimationList() - a_nSeqIndex: " + a_nSeqIndex);
		return Native.IGetAnimationList(a_nSeqIndex);
	}

	//----------------------------------------------------------------------------------------
	@Override
	public int IGetAnimationSeqCount()
	{
		CMLog.d("[Engine]", "[In]IGetAnimationSeqCount()");
		return Native.IGetAnimationSeqCount();
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetAnimationSeqTotalCount()
	{
		CMLog.d("[Engine]", "[In]IGetAnimationSeqTotalCount()");
		// Asks the engine for the total with a fixed argument of 0.
		return Native.IGetAnimationTotalCount(0);
	}
	//----------------------------------------------------------------------------------------
	@Override
    public int IGetApplyCellCount()
	{
		CMLog.d("[Engine]", "[In]IGetApplyCellCount()");
		int nRet = Native.IGetApplyCellCount();

		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetBWPCellStatusInfo()
	{
		CMLog.d("[Engine]", "[In]IGetBWPCellStatusInfo()");
		int nRet = Native.IGetBWPCellStatusInfo();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetBWPChartStyle()
	{
		CMLog.d("[Engine]", "[In]IGetBWPChartStyle()");
		// Goes through the same native style query as IGetChartStyleInfo, so both methods report
		// the same value.
		int nRet = Native.IGetChartStyleInfo();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
    public BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBWPGrapAttrInfo_Editor()");
		// The usual getter shape: Native fills the structure Ev hands out, and the value returned
		// is fetched from Ev again. If Ev hands out one instance per type, a later call of this
		// getter refills the object an earlier caller still holds.
		Native.IGetBWPGrapAttrInfo(Ev.getBwpGrapAttrInfo());
		BWP_GRAP_ATTR_INFO bwpGrapAttrInfo = Ev.getBwpGrapAttrInfo();
		CMLog.i("[Engine]", "[Out] Result:"+bwpGrapAttrInfo);
		return bwpGrapAttrInfo;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public BWP_OP_INFO IGetBWPOpInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBWPOpInfo_Editor()");
		// The exit log shows nStatusOP and nStatusOPEx read from the structure Native has just
		// filled.
		Native.IGetBWPOpInfo(Ev.getBwpOpInfo());
		BWP_OP_INFO bwpOpInfo = Ev.getBwpOpInfo();
		CMLog.i("[Engine]", "[Out] IGetBWPOpInfo_Editor() - Result:[nStatusOP : " + bwpOpInfo.nStatusOP + ", nStatusOPEx : " + bwpOpInfo.nStatusOPEx + "]");
		return bwpOpInfo;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetBWPProtectStatusInfo()
	{
		CMLog.d("[Engine]", "[In]IGetBWPProtectStatusInfo()");
		int nRet = Native.IGetBWPProtectStatusInfo();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetBookmarkCount_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBookmarkCount_Editor()");
		int nRet = Native.IGetBookmarkCount_Editor();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public String IGetBookmarkInfo_Editor(int a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetBookmarkInfo_Editor() - a_nIndex:"+a_nIndex);
		String szBookmarkInfo = Native.IGetBookmarkInfo_Editor(a_nIndex);
		CMLog.i("[Engine]", "[Out] Result:"+szBookmarkInfo);
		return szBookmarkInfo;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public GUI_BORDER_EVENT IGetBorderProperty()
	{
		CMLog.d("[Engine]", "[In]IGetBorderProperty()");
		// Passes false as the second fill flag, while IGetFontAttInfo_Editor and IGetFormatInfo
		// pass true to their own fill calls.
		Native.IGetBorderProperty(Ev.getGuiBorderEvent(), false);
	
		GUI_BORDER_EVENT borderEvent = Ev.getGuiBorderEvent();
		
		CMLog.i("[Engine]", "[Out] Result:"+borderEvent);
		return borderEvent;
	}
	//----------------------------------------------------------------------------------------
    @Override
    public BULLET_TYPE IGetBulletType_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBulletType_Editor()");
		BULLET_TYPE bulletType = Ev.getBulletType();
		// The shared bullet structure is cleared before the fill, so fields the engine does not
		// set read as cleared values instead of results from an earlier query.
		bulletType.clear();
		Native.IGetBulletType(bulletType);
		CMLog.i("[Engine]", "[Out] Result:"+bulletType);
		return bulletType;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public String IGetCaretAfterString(int a_length)
	{
		CMLog.d("[Engine]", "[In]IGetCaretAfterString() - a_length:"+a_length);
		String szAfterCaretString = Native.IGetCaretAfterString(a_length);
		CMLog.i("[Engine]", "[Out]IGetCaretAfterString() - Result:"+szAfterCaretString);
		return szAfterCaretString;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public String IGetCaretBeforeString(int a_length)
	{
		CMLog.d("[Engine]", "[In]IGetCaretBeforeString() - a_length:"+a_length);
		String szBeforeCaretString = Native.IGetCaretBeforeString(a_length);
		CMLog.i("[Engine]", "[Out]IGetCaretBeforeString() - Result:"+szBeforeCaretString);
		return szBeforeCaretString;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CARET_INFO IGetCaretInfo_Editor() 
	{
		// Unlike most getters, this one writes no log lines; the caret structure comes from EV()
		// and is returned after Native fills it.
		CARET_INFO tCInfo = EV().getCaretInfoEvent();
		Native.IGetCaretInfo(tCInfo);
		return tCInfo;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IGetCaretMarkingInfo(CARET_MARKING_INFO caretInfo)
	{
		CMLog.d("[Engine]", "[In]IGetCaretMarkingInfo()");
		Native.IGetCaretMarkingInfo(caretInfo);
		CMLog.i("[Engine]", "[Out]");
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CARET_POS IGetCaretPos() 
	{
		CMLog.d("[Engine]", "IGetCaretPos");
		Native.IGetCaretPos(Ev.getCaretPos());
		CARET_POS pos = Ev.getCaretPos();
		CMLog.i("[Engine]", "[Out] Result:"+pos);
		return pos;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetCellAlign()
	{
		CMLog.d("[Engine]", "[In]IGetCellAlign()");
		int iRet = Native.IGetCellAlign();
		CMLog.i("[Engine]", "[Out]IGetCellAlign() Result:"+iRet);
		return iRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public SHEET_CELL_INFO IGetCellInfo()
	{
		CMLog.d("[Engine]", "[In]IGetCellInfo()");
		Native.IGetCellInfo(Ev.getSheetCellInfo());
		SHEET_CELL_INFO sheetCellInfo = Ev.getSheetCellInfo();
		CMLog.i("[Engine]", "[Out] Result:"+sheetCellInfo);
		return sheetCellInfo;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetCellMarkRectInfo(final short[] a_pRectInfo, int a_nCount)
	{
		CMLog.d("[Engine]", "[In]IGetCellMarkRectInfo()");
		int iRet = Native.IGetCellMarkRectInfo(a_pRectInfo, a_nCount);
		CMLog.i("[Engine]", "[Out] Result:"+iRet);
		return iRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CELL_PROPERTY IGetCellProperty_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetCellProperty_Editor()");
		Native.IGetCellProperty(Ev.getCellProperty());
		CELL_PROPERTY cellProperty = Ev.getCellProperty();
		CMLog.i("[Engine]", "[Out] Result:"+cellProperty);
		return cellProperty;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetCellStyleInfo(SHEET_CELL_STYLE cellStyle)
	{
		return Native.IGetCellStyleInfo(cellStyle);
	}
	//----------------------------------------------------------------------------------------
	@Override
    public int IGetCellType()
	{
		CMLog.d("[Engine]", "[In]IGetCellType()");
		int nRet = Native.IGetCellType();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public WORD_CHANGES_DATA IGetChangesContentInfo(int bOnlyCheck)
	{
		CMLog.d("[Engine]", "[In]IGetChangesContentInfo() - bOnlyCheck : [" + bOnlyCheck + "]");
		boolean bRet = Native.IGetChangesContentInfo(Ev.getWordChangesData(), bOnlyCheck);
		CMLog.i("[Engine]", "[Out] Result:"+bRet);
		// Null signals that the native query failed; on success the shared word-changes structure,
		// fetched again from Ev, carries the result.
		return (bRet) ? Ev.getWordChangesData() : null;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_AXES IGetChartAxesInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartAxesInfo()");
		CHART_AXES chartAxes = Ev.getChartAxes();
        Native.IGetChartAxesInfo(chartAxes);
		CMLog.i("[Engine]", "[Out] Result:"+chartAxes);
		return chartAxes;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public boolean IGetChartBorder(int nType)
	{
		CMLog.d("[Engine]", "[In]IGetPPTChartBorder() - nType : [" + nType + "]");
		CHART_DATA pChartData = Ev.getChartData();

		// Refreshes the whole chart data with the state flag true, then reads one flag: type 0
		// maps to the frame border and 1 to the plot border, each counting as set only when its
		// char equals 1. Any other type leaves the result false.
		Native.IGetChartDataInfo(pChartData, true);
		boolean bRet = false;
		switch(nType)
		{
			case 0: if(pChartData.bFrameBorder == 1) bRet = true; break;
			case 1: if(pChartData.bPlotBorder == 1) bRet = true; break;
		}

		CMLog.i("[Engine]", "[Out] Result:"+bRet);
		return bRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_DATALABEL IGetChartDataLabelInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartDataLabelInfo()");
		CHART_DATALABEL chartDataLabel = Ev.getChartDataLabel();
        Native.IGetChartDataLabelnfo(chartDataLabel);
		CMLog.i("[Engine]", "[Out] Result:"+chartDataLabel);
		return chartDataLabel;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetChartEffect()
	{
		CMLog.d("[Engine]", "[In]IGetChartEffect()");
		int nRet = Native.IGetChartEffectInfo();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_FONT IGetChartFontData() {
		CMLog.d("[Engine]", "[In]IGetChartFontData()");
		CHART_FONT chartFont = Ev.getChartFont();
		Native.IGetChartFontInfo(chartFont);
		CMLog.i("[Engine]", "[Out] Result:"+chartFont);
		return chartFont;
	}
	
	public CHART_FONT IGetChartFontInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartFontInfo()");
		CHART_FONT chartFont = Ev.getChartFont();
		Native.IGetChartFontInfo(chartFont);
		CMLog.i("[Engine]", "[Out]");
		return chartFont;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_DATA IGetChartInfo(boolean bSendState)
	{
		CMLog.d("[Engine]", "[In]IGetChartInfo()");
		CHART_DATA chartData = Ev.getChartData();
		// bSendState goes to the native fill unchanged; IGetChartBorder passes true for the same
		// query.
		Native.IGetChartDataInfo(chartData, bSendState);
		CMLog.i("[Engine]", "[Out] Result:"+chartData);
		return chartData;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_RAW_DATA IGetChartRawData(int a_nSerise, int a_nPoint) {
		CMLog.d("[Engine]", "[In]IGetChartRawData()");
		CHART_RAW_DATA chartRawData = Ev.getChartRawData();
		Native.IGetChartRawData(a_nSerise, a_nPoint, chartRawData);
		CMLog.i("[Engine]", "[Out] Result:"+chartRawData);
		return chartRawData;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_RAW_DATA_SIZE IGetChartRawDataSize() {
		CMLog.d("[Engine]", "[In]IGetChartRawDataSize()");
		CHART_RAW_DATA_SIZE rawDataSize = Ev.getChartRawDataSize();
		Native.IGetChartRawDataSize(rawDataSize);
		CMLog.i("[Engine]", "[Out] Result:"+rawDataSize);
		return rawDataSize;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public int IGetChartStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleInfo()");
		int nRet = Native.IGetChartStyleInfo();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public CHART_STYLE_LIST_INFO IGetChartStyleListInfo()
	{
		CMLog.d("[Engine]", "[In]IGetChartStyleListInfo()");
		// The style list is filled and then fetched from Ev again for the return value.
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getChartStyleList();
	}
    @Override
    public EV.CHART_TITLE IGetChartTitleInfo() {
        CMLog.d("[Engine]", "[In]IGetChartTitleInfo()");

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

        // Makes no native call: the configuration returned is whatever the shared Ev config
        // structure already holds, so its values are only as fresh as whatever last filled it.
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
        // Returns the engine's notification Observable directly, so observers are registered on
        // the Native side.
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

        boolean retValue = Native.IGetCurrentTableMaxRowColInfo_Editor(a_pnInfo);

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;
    }

    @Override
    public boolean IGetDataValidationListButtonRange(Rect rect) {
        CMLog.d("[Engine]", "[In]IGetDataValidationListButtonRange()");

        // The caller's Rect is filled by the native call; the exit log shows only its top edge, or
        // an empty string when rect is null.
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

        // Returns 0 without touching the engine while the native handle is 0.
        if (mNativeInterfaceHandle != 0) {
            retValue = Native.IGetDocType();
        }

        CMLog.i("[Engine]", "[Out] Result:" + retValue);

        return retValue;

    }

    @Override
    public String IGetDocumentPassword(boolean a_bOpenDocPW) {
        String retValue = "";
        // The password arrives as raw bytes and is decoded with the platform default charset,
        // matching ISetDocumentPassword, which encodes with getBytes(); a null or empty array
        // gives an empty string.
        byte[] pwData = Native.IGetDocumentPassword(a_bOpenDocPW);
        if (pwData != null && pwData.length > 0) {
            retValue = new String(pwData);
        }

        return retValue;

    }

    @Override
    public EV.DRAW_CELLLINE IGetDrawCellLineProperty() {
        CMLog.d("[Engine]", "[In]IGetDrawCellLineProperty()");

        Native.IGetDrawCellLineProperty(Ev.getDrawCellLine());

        EV.DRAW_CELLLINE retValue = Ev.getDrawCellLine();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos) {
        CMLog.d("[Engine]", "[In]IGetDualViewPosForSlideShow()" + " - a_nXPos:" + a_nXPos + "|a_nYPos:" + a_nYPos);

        Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());

        EV.DUALVIEW_POS retValue = Ev.getDualViewPos();

        CMLog.i("[Engine]", "[Out] Result:" + retValue);
        return retValue;

    }

    @Override
    public long IGetEditStauts_Editor() {
        CMLog.d("[Engine]", "[In]IGetEditStauts_Editor()");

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
        // Same temporary-engine pattern as ICheckLicense, but the temporary handle is created only
        // when the handle is 0, not when the interface is merely uninitialised. The data is read
        // before the temporary handle is deleted and IFinalize runs, and inside IInitialize the 0
        // heap size and 200 DPI are replaced as described there.
        boolean bOpenHandle = false;

        // Open a temporary engine handle when none exists yet
        if (getNativeInterfaceHandle() == 0) {
            bOpenHandle = true;

            setNativeInterfaceHandle(IInitInterfaceHandleAddress());
            SetInterfaceHandleAddress(getNativeInterfaceHandle());

            ISetHeapSize(0);
            IInitialize(10, 10, 200);
        }

        String retValue = Native.IGetEncryptedData();

        if (bOpenHandle) {
            Native.IDeleteInterfaceHandle(getNativeInterfaceHandle());
            // Reset to global value
            setNativeInterfaceHandle(Native.IGetInterfaceHandleValue());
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

        // Requests the font attributes with the setting flag on; the filled structure is then
        // fetched from Ev for the return value.
        boolean bSetting = true;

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

        // Fills and returns the caller's own structure rather than one from Ev, so this result is
        // not shared with other calls.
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

        // Page 0 and the requested type are written into the shared template before the fill;
        // ISetHeaderFooterTemplate writes its type fields into the same Ev template structure.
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

        // When the native lookup fails the method returns null at once, skipping the exit log; on
        // success the shared hyperlink structure is returned.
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

        EV.COMMENT_MOVE_EVENT info = Ev.getCommentMoveEvent();

        // The find mode is narrowed to short and stored in the shared comment-move event;
        // IGetPrevCommentText fills the same event the same way before its own call.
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
        int retValue = Native.IGetPDFAnnotCountForSlide(nPage);

        return retValue;
    }

    @Override
    public void IGetPDFAnnotationCount() {
        CMLog.d("[Engine]", "[In]IGetPDFAnnotationCount()");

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

    /*
     ***********************************************************
     * JNI communication functions ( Java to JNI )
     ***********************************************************
     */
    
	@Override
	public String IGetPDFTitle()
	{
		CMLog.d("[Engine]", "[In]IGetPDFTitle()");		
		String sParam = Native.IGetPDFTitle();				
		CMLog.i("[Engine]", "[Out] Result:" + sParam);				
		return sParam;
	}
    
	@Override
	public boolean IGetPPTChartBorder(int nType)
	{
		CMLog.d("[Engine]", "[In]IGetPPTChartBorder() - nType : [" + nType + "]");
		EV.CHART_DATA m_chartData = Ev.getChartData();
		boolean bResult = false;
		Native.IGetChartDataInfo(m_chartData, true);
		CMLog.i("[Engine]", "[Out] Result:" + bResult);
		return bResult;	
	}
	
	@Override
	public int IGetPPTLayoutCount(int nMasterIndex)
	{
		CMLog.d("[Engine]", "[In]IGetPPTLayoutCount() - nMasterIndex : [" + nMasterIndex + "]");
		int nCount = Native.IGetPPTLayoutCount(nMasterIndex);
		CMLog.i("[Engine]", "[Out] Result:" + nCount);
		return nCount;
	}
	
	@Override
	public int IGetPPTLayoutPageInfo(int nMasterIndex, int nLayoutPageNum, int nWidth, int nHeight)
	{
		CMLog.d("[Engine]", "[In]IGetPPTLayoutPageInfo() - nMasterIndex : [" + nMasterIndex + "]" + ", nLayoutPageNum : [" + nLayoutPageNum +
				"]" + ", nWidth : [" + nWidth + "]" + ", nHeight : [" + nHeight +"]");
		int nResult = Native.IGetPPTLayoutPageInfo(nMasterIndex, nLayoutPageNum, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;
	}
	
	@Override
	public int IGetPPTMasterCount()
	{
		CMLog.d("[Engine]", "[In]IGetPPTMasterCount()");		
		int nCount = Native.IGetPPTMasterCount();
		CMLog.i("[Engine]", "[Out] IGetPPTMasterCount() Result:" + nCount);
		return nCount;
	}
	
	@Override
	public int IGetPPTMasterPageElement()
	{
		return Native.IGetPPTMasterPageElement();
	}
	
	@Override
	public int IGetPPTMasterPageInfo(int nMasterIndex, int nWidth, int nHeight)
	{
		CMLog.d("[Engine]", "[In]IGetPPTMasterPageInfo() - nMasterIndex : [" + nMasterIndex + "]" + ", nWidth : [" + nWidth +
				"]" + ", nHeight : [" + nHeight +"]");
		int nResult = Native.IGetPPTMasterPageInfo(nMasterIndex, nWidth, nHeight);
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;
	}
	
	@Override
	public EV.PAPER_INFO IGetPPTPaperInfo()
	{
		CMLog.d("[Engine]", "[In]IGetPPTPaperInfo()");		
		Native.IGetPPTPaperInfo(Ev.getPaperInfo());
		CMLog.i("[Engine]", "[Out]");		
		return Ev.getPaperInfo();
	}

	@Override
	public void IGetPPTScrollInfo_Editor(EV.PPT_SCROLLINFO_EDITOR scrollInfo)
	{
		Native.IGetPPTScrollInfo_Editor(scrollInfo);
		CMLog.i("[Engine]", "[Out]IGetPPTScrollInfo_Editor() - nLeft : " + scrollInfo.nLeft + ", nRight : " + scrollInfo.nRight +
				", nTop : " + scrollInfo.nTop + ", nBottom : " + scrollInfo.nBottom + ", nWidth : " + scrollInfo.nWidth +
				", nHeight : " + scrollInfo.nHeight + ", nCurPosX : " + scrollInfo.nCurPosX + ", nCurPosY : " + scrollInfo.nCurPosY);
	}
	
	@Override
	public EV.SHAPE_FILL IGetPageColor()
	{
		// A picture-correction structure is also handed to the native call, but only the fill
		// structure is returned; the correction values stay in Ev.
		EV.SHAPE_FILL sShapeFillInfo = Ev.getShapeFillInfo();
		EV.SHAPE_PICTURE_CORRECTION sPictCorrectionInfo = Ev.getShapePictureCorrectionInfo();
		Native.IGetPageColor(sShapeFillInfo, sPictCorrectionInfo);
		
		return sShapeFillInfo;
		
	}  
	
	@Override
	public EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo()
	{
		CMLog.d("[Engine]", "[In]IGetPageDisplayInfo()");
		// Returns null before initialisation. Otherwise every entry of the shared page array is
		// cleared first, so entries the engine does not report read as cleared instead of keeping
		// an earlier query's values.
		if( !isInit() )
			return null;
			
		EV.PAGE_DISPLAY_INFO[] pageDisplayInfo = Ev.getPageDisplayInfo();
		for (EV.PAGE_DISPLAY_INFO info : pageDisplayInfo)
			info.clear();
		
		// The array returned is the same array that was cleared and filled above.
		Native.IGetPageDisplayInfo(pageDisplayInfo);
		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(pageDisplayInfo));		
		return pageDisplayInfo;
	}
	
	@Override
	public boolean IGetPageInfo(int nPageNum, EV.PAGE_INFO pageInfo)
	{
		CMLog.d("[Engine]","[In]IGetPageInfo() nPageNum :"+nPageNum);
		Native.IGetPageInfo(nPageNum, pageInfo); 
		CMLog.d("[Engine]","[Out]IGetPageInfo()");
		return true;
	}
	
	@Override
	public void IGetPageThumbnail(int nSaveMode, int nPageNum, int nWidth, int nHeight, String sOutputPath)
	{
		CMLog.d("[Engine]", "[In]IGetPageThumbnail() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + nPageNum + "|a_nWidth:" + nWidth + "|a_nHeight:" + nHeight + "|a_sOutputPath:" + sOutputPath);		
		// The thumbnail is rendered while holding mEvLock, so the property, slide-check, pivot and
		// PDF-thumbnail calls wait for it, and IGetAnimationInfo waits until it finishes.
		synchronized(mEvLock)
		{
			Native.IGetPageThumbnail(nSaveMode, nPageNum, nWidth, nHeight, sOutputPath, true);
		}
		CMLog.i("[Engine]", "[Out]");		
	}
	
	@Override
	public void IGetPageThumbnailPDF(int nSaveMode, int nPageNum, int nWidth, int nHeight, String sOutputPath, int option)
	{
		CMLog.d("[Engine]", "[In]IGetPageThumbnailPDF() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + nPageNum + "|a_nWidth:" + nWidth + "|a_nHeight:" + nHeight + "|a_sOutputPath:" + sOutputPath + "|a_option:" + option);		
		synchronized(mEvLock)
		{
			// Same lock as IGetPageThumbnail; this variant passes false where the other passes
			// true and adds the caller's option value at the end.
			Native.IGetPageThumbnailPDF(nSaveMode, nPageNum, nWidth, nHeight, sOutputPath, false, option);
		}
		CMLog.i("[Engine]", "[Out]");		
	}
	
	@Override
	public void IGetPaperInfo(EV.PAPER_INFO paperInfo)
	{
		CMLog.d("[Engine]", "[In]IGetPaperInfo()");		
		Native.IGetPaperInfo(paperInfo);		
		CMLog.i("[Engine]", "[Out]IGetPaperInfo()");		
	}
	
	@Override
	public EV.PARAATT_INFO IGetParaAttInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetParaAttInfo_Editor()");
		Native.IGetParaAttInfo(Ev.getParaAttInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getParaAttInfo();
	}
	
	@Override
	public int IGetPenType()
	{
		// Returns 0 without asking the engine while the native handle is 0.
		if(mNativeInterfaceHandle != 0)
			return Native.IGetPenType();
		else
			return 0;
	}
	
	@Override
	public int IGetPolygonAnnotInfo(short [] a_nPoints, int a_nCount)
	{
		return Native.IGetPolygonAnnotInfo(a_nPoints, a_nCount);
	}
	
	@Override
	public void IGetPrevCommentText(int nFindMode)
	{
		CMLog.d("[Engine]", "[In]IGetPrevCommentText() - nFindMode : " + nFindMode);		
		EV.COMMENT_MOVE_EVENT commentMoveEvent = Ev.getCommentMoveEvent();
		commentMoveEvent.nFindMode = (short)nFindMode;
		Native.IGetPrevCommentText(commentMoveEvent);
		CMLog.i("[Engine]", "[Out]");		
	}
	
	@Override
	public int IGetPreviewStyle(int nWidth, int nHeight, int nTotalStyleNum, boolean bDoubleFontSize)
	{
		CMLog.d("[Engine]", "[In]IGetPreviewStyle() nWidth : " + nWidth + ", nHeight : " + nHeight + ", nTotalStyleNum : " +
				nTotalStyleNum + ", bDoubleFontSize : " + bDoubleFontSize);
		int nResult = Native.IGetPreviewStyle(nWidth, nHeight, nTotalStyleNum, bDoubleFontSize);
		CMLog.d("[Engine]", "[Out]IGetPreviewStyle() result :" + nResult);
		return nResult;
	}
	
	@Override
	public EV.PROPERTIES IGetProperties()
	{
		CMLog.d("[Engine]", "[In]IGetProperties()");
		// The native fill and the read-back both happen inside mEvLock, so ISetProperties, which
		// takes the same lock, cannot run between them.
		synchronized(mEvLock)
		{
			Native.IGetProperties(Ev.getProperties());
			EV.PROPERTIES sParam = Ev.getProperties();
			CMLog.i("[Engine]", "[Out] Result:" + sParam);
			return sParam;
		}
	}
	
	@Override
	public int IGetRefNoteStatus()
	{
		CMLog.d("[Engine]", "[In]IGetRefNoteStatus()");		
		int nParam = Native.IGetRefNoteStatus();
		CMLog.i("[Engine]", "[Out] Result:" + nParam);				
		return nParam;
	}
	
	@Override
	public boolean IGetReviewerInfo(int nReviewerInfo, EV.WORD_REVIEWER_INFO reviewerInfo)
	{
		return Native.IGetReviewerInfo(nReviewerInfo, reviewerInfo);		
	}	    
	
	@Override
	public void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO rulerbarPageInfo)
	{
		CMLog.d("[Engine]", "[In]IGetRulerbarPgInfo()");		
		Native.IGetRulerbarPgInfo(rulerbarPageInfo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public EV.SCREEN_INFO IGetScreenPos()
	{
		CMLog.d("[Engine]", "IGetScreenPos()");
		// Makes no native call; returns the screen info Ev currently holds.
		return Ev.getScreenInfo();
	}
	
	@Override
	public EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor()
	{
		CMLog.d("[Engine]", "IGetScrollInfo_Editor()");
		// Like IGetScreenPos, returns the Ev structure as it stands without asking the engine.
		return Ev.getScrollInfoEditor();
	}
	
	@Override
	public byte[] IGetSecretKey(int a_nLen)
	{
		return Native.IGetSecretKey(a_nLen);
	}
	
	@Override
	public int IGetSectionDocumentInfo()
	{
		return Native.IGetSectionDocumentInfo();
	}
	
	@Override
	public EV.SECTION_INFO IGetSectionInfo()
	{
		CMLog.d("[Engine]", "[In]IGetSectionInfo()");		
		Native.IGetSectionInfo(Ev.getSectionInfo());
		EV.SECTION_INFO sectionInfo =  Ev.getSectionInfo();
		CMLog.i("[Engine]", "[Out] Result:" + sectionInfo);
		return sectionInfo;
	}
	
	@Override
	public EV.SECTION_INFO IGetSectionInfo(int nTargetPageNum)
	{
		CMLog.d("[Engine]", "[In]IGetSectionInfo() - nPageNum : [" + nTargetPageNum + "]");		
		EV.SECTION_INFO sectionInfo =  Ev.getSectionInfo();
		// Sets the target page on the shared section structure before the fill. The no-argument
		// IGetSectionInfo fills the same structure without touching that field, so it uses
		// whatever page was last set here.
		sectionInfo.nTargetPageNum = nTargetPageNum;
		Native.IGetSectionInfo(sectionInfo);
		CMLog.i("[Engine]", "[Out] Result:" + sectionInfo);
		return sectionInfo;
	}
	
	@Override
	public String IGetSelectionRange()
	{
		CMLog.d("[Engine]", "[In]IGetSelectionRange");		
		String strRange = Native.IGetSelectionRange();
		CMLog.i("[Engine]", "[Out] Result:IGetSelectionRange()");				
		return strRange;
	}
	
	@Override
	public EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShape3DFormatInfo()");		
		Native.IGetShape3DFormatInfo(Ev.getShape3DFormatInfo());
		EV.SHAPE_3D_FORMAT shape3DFormatInfo =  Ev.getShape3DFormatInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shape3DFormatInfo);
		return shape3DFormatInfo;
	}

	@Override
	public EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShape3DRotationInfo()");		
		Native.IGetShape3DRotationInfo(Ev.getShape3DRotationInfo());
		EV.SHAPE_3D_ROTATION shape3DRotationInfo =  Ev.getShape3DRotationInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shape3DRotationInfo);
		return shape3DRotationInfo;
	}

	@Override
	public EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeArtisticEffectInfo()");		
		Native.IGetShapeArtisticEffectInfo(Ev.getShapeArtisticEffectInfo());
		EV.SHAPE_ARTISTIC_EFFECT artisticEffectInfo =  Ev.getShapeArtisticEffectInfo();
		CMLog.i("[Engine]", "[Out] Result:" + artisticEffectInfo);
		return artisticEffectInfo;
	}

	@Override
	public EV.SHAPE_FILL IGetShapeFillInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeFillInfo()");		
		Native.IGetShapeFillInfo(Ev.getShapeFillInfo());
		EV.SHAPE_FILL shapeFillInfo =  Ev.getShapeFillInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeFillInfo);
		return shapeFillInfo;
	}

	@Override
	public EV.SHAPE_GLOW IGetShapeGlowInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeGlowInfo()");		
		Native.IGetShapeGlowInfo(Ev.getShapeGlowInfo());
		EV.SHAPE_GLOW shapeGlowInfo =  Ev.getShapeGlowInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeGlowInfo);
		return shapeGlowInfo;
	}

	@Override
	public EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeLineColorInfo()");		
		Native.IGetShapeLineColorInfo(Ev.getShapeLineColorInfo());
		EV.SHAPE_LINE_COLOR shapeLineColorInfo =  Ev.getShapeLineColorInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeLineColorInfo);
		return shapeLineColorInfo;
	}
	@Override
	public EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeLineStyleInfo()");		
		Native.IGetShapeLineStyleInfo(Ev.getShapeLineStyleInfo());
		EV.SHAPE_LINE_STYLE shapeLineStyleInfo =  Ev.getShapeLineStyleInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeLineStyleInfo);
		return shapeLineStyleInfo;
	}
	@Override
	public EV.SHAPE_LOCATION IGetShapeLocationInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeLocationInfo()");		
		// Fixed coordinates 0 and 0 are passed along with the location structure.
		Native.IGetShapeLocationInfo(0, 0, Ev.getShapeLocationInfo());
		EV.SHAPE_LOCATION shapeLocationInfo =  Ev.getShapeLocationInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeLocationInfo);
		return shapeLocationInfo;
	}
	
	@Override
	public EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapePictureColorInfo()");		
		Native.IGetShapePictureColorInfo(Ev.getShapePictureColorInfo());
		EV.SHAPE_PICTURE_COLOR shapePictureColorInfo =  Ev.getShapePictureColorInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapePictureColorInfo);
		return shapePictureColorInfo;		
	}

	@Override
	public EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapePictureCorrectionInfo()");		
		Native.IGetShapePictureCorrectionInfo(Ev.getShapePictureCorrectionInfo());
		EV.SHAPE_PICTURE_CORRECTION shapePictCorrectInfo =  Ev.getShapePictureCorrectionInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapePictCorrectInfo);
		return shapePictCorrectInfo;		
	}	

	@Override
	public EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo(int nPresetValue)
	{
		CMLog.d("[Engine]", "[In]IGetShapeQuickStyleInfo()");		
		Native.IGetShapeQuickStyleInfo(nPresetValue, Ev.getShapeQuickStyleInfo());
		CMLog.i("[Engine]", "[Out]");		
		return Ev.getShapeQuickStyleInfo();
	}
	
	@Override
	public EV.SHAPE_REFLECTION IGetShapeReflectionInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeReflectionInfo()");		
		Native.IGetShapeReflectionInfo(Ev.getShapeReflectionInfo());
		EV.SHAPE_REFLECTION shapeReflectionInfo =  Ev.getShapeReflectionInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeReflectionInfo);
		return shapeReflectionInfo;
	}
	
	@Override
	public EV.SHAPE_SHADOW IGetShapeShadowInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeShadowInfo()");		
		Native.IGetShapeShadowInfo(Ev.getShapeShadowInfo());
		EV.SHAPE_SHADOW shapeShadowInfo =  Ev.getShapeShadowInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeShadowInfo);
		return shapeShadowInfo;
	}
	
	@Override
	public EV.SHAPE_SIZE IGetShapeSizeInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeSizeInfo()");		
		Native.IGetShapeSizeInfo(Ev.getShapeSizeInfo());
		EV.SHAPE_SIZE shapeSizeInfo =  Ev.getShapeSizeInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeSizeInfo);
		return shapeSizeInfo;
	}

	@Override
	public EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeSoftEdgeInfo()");		
		Native.IGetShapeSoftEdgeInfo(Ev.getShapeSoftEdgeInfo());
		EV.SHAPE_SOFTEDGE shapeSoftEdgeInfo =  Ev.getShapeSoftEdgeInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeSoftEdgeInfo);
		return shapeSoftEdgeInfo;
	}

	@Override
	public EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo()
	{
		CMLog.d("[Engine]", "[In]IGetShapeTextBoxInfo()");		
		Native.IGetShapeTextBoxInfo(Ev.getShapeTextboxInfo());
		EV.SHAPE_TEXTBOX shapeTextBoxInfo =  Ev.getShapeTextboxInfo();
		CMLog.i("[Engine]", "[Out] Result:" + shapeTextBoxInfo);
		return shapeTextBoxInfo;
	}
	
	@Override
	public int IGetSheetCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetCount()");		
		int nResult = Native.IGetSheetCount();
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;	
	}
	
	@Override
	public int IGetSheetDateFormatCodeCount(int nSheetIndex, int nLangIdx)
	{
		return Native.IGetSheetDateFormatCodeCount(nSheetIndex, nLangIdx);
	}

	@Override
	public String[] IGetSheetDateFormatCodeList(int nSheetIndex, int nLangIdx)
	{
		return Native.IGetSheetDateFormatCodeList(nSheetIndex, nLangIdx);
	}	

	@Override
	public EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF() {
		// Defaults to rule info for the current range rather than for the whole sheet.
		return IGetSheetEditCF(false);
	}
	
	@Override
	public EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF(boolean bDisplayRuleInfoByWholeSheet) {
		CMLog.d("[Engine]", "[In]IGetSheetEditCF()");
		EV.SHEET_EDIT_CFS_INFO cfInfo = Ev.getSheetEditCFSInfo();
		// The shared CF structure is cleared before a new list is attached, so no entries from an
		// earlier query remain.
		cfInfo.clear();
		
		// The list size is asked for first through IBrGetFlag, with 0x0106 for range rules or
		// 0x0107 for the whole sheet, then exactly that many entries are allocated for Native to
		// fill. For example a whole-sheet request whose flag query answers 3 yields three entries,
		// an answer of 0 gives an empty list, and a negative answer makes the allocation throw.
		final int NOTI_GETRULEINFOBYRANGE 	= 0x0106;
		final int NOTI_GETRULEINFOBYRANGE_W = 0x0107;
		int notiNum	= bDisplayRuleInfoByWholeSheet ? NOTI_GETRULEINFOBYRANGE_W : NOTI_GETRULEINFOBYRANGE;
		int cfSize	= IBrGetFlag( notiNum );
		cfInfo.bDisplayRuleInfoByWholeSheet = bDisplayRuleInfoByWholeSheet;
		cfInfo.nCfListSize 	= cfSize;
		// Each slot gets a fresh object from Ev.getNewSheetCF before the native call, so Native
		// writes into existing objects instead of finding null entries.
		cfInfo.pCFList 		= new EV.SHEET_EDIT_C_F[cfSize];
		for (int i = 0; i < cfSize; i++)
			cfInfo.pCFList[i] = Ev.getNewSheetCF();
		Native.IGetSheetEditCF(cfInfo);
		CMLog.i("[Engine]", "[Out]");
		
		return cfInfo;
	}

	@Override
	public Rect IGetSheetEditingCellRect()
	{
		return Native.IGetSheetEditingCellRect();
	}
	
	@Override
	public int  IGetSheetEditorMode()
	{
		CMLog.d("[Engine]", "[In]IGetSheetEditorMode()");		
		// Shares IGetEditorMode's native call; only the log text differs.
		int nResult = Native.IGetEditorMode();
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;
	}	
	/**
	 * sheet link URL & cell info
	 */
	@Override
	public EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo()
	{ 
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfo()");
		EV.HYPER_LINK_EDITOR hyperLink = Ev.getHyperLinkEditor();
		Native.IGetSheetHyperLinkInfo(hyperLink);	
		CMLog.i("[Engine]", "[Out]");
		return hyperLink;
	}
	
	@Override 
	public void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex)
	{
		CMLog.d("[Engine]", "[In]IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "], a_nIndex : [" + a_nIndex + "]");
		Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public int IGetSheetMultiSelectionCount()
	{
		CMLog.d("[Engine]", "[In]IGetSheetMultiSelectionCount()");
		int count = Native.IGetSheetMultiSelectionCount();
		CMLog.i("[Engine]", "[Out] Result:" + count);
		return count;
	}
	
	@Override
	public String[] IGetSheetNameList() 
	{
		CMLog.d("[Engine]", "IGetSheetNameList()");
		// The two native flags are fixed at true and false.
		return Native.IGetSheetNameList(true, false);
	}
	
	@Override
	public EV.SHEET_PROTECT_OPTION IGetSheetProtection() 
	{
		CMLog.d("[Engine]", "[In]IGetSheetProtection()");
		Native.IGetSheetProtection(Ev.getSheetProtectOption());
		EV.SHEET_PROTECT_OPTION protection = Ev.getSheetProtectOption();
		CMLog.i("[Engine]", "[Out] Result:" + protection);
		return protection;
	}
	
	@Override
	public void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_ppScrollInfo) 
	{
		// Once InterfaceManager reports that finish was called, the method returns without
		// touching the caller's scroll structure, so it keeps whatever values it already had.
		if(InterfaceManager.getInstance().isFinishCalled())
		{
			return;
		}
		
		Native.IGetSheetScrollInfo_Editor(a_ppScrollInfo);
	}
	
	@Override
	public String IGetSheetSheetRangeInputInitialValue(int a_eType)
	{
		return Native.IGetSheetSheetRangeInputInitialValue(a_eType);
	}
	
	@Override
	public int IGetSheetTextboxRectInfo(int[] a_rect)
	{
		CMLog.d("[Engine]", "[In]IGetSheetTextboxRectInfo() - a_rect : [" + (a_rect != null? Arrays.toString(a_rect): null) + "]");
		int nResult = Native.IGetSheetTextboxRectInfo(a_rect);
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;
	}
	
	@Override
	public int IGetSheetTimeFormatCodeCount(int a_nCellIndex)
	{
		return Native.IGetSheetTimeFormatCodeCount(a_nCellIndex);
	}
	
	@Override
	public String[] IGetSheetTimeFormatCodeList(int a_nCellIndex)
	{
		return Native.IGetSheetTimeFormatCodeList(a_nCellIndex);
	}
	
	@Override
	public int IGetSlideAnimationList_Count()
	{
		CMLog.d("[Engine]", "[In]IGetSlideAnimationList_Count()");
		int count = Native.IGetSlideAnimationList_Count();
		CMLog.i("[Engine]", "[Out] Result:" + count);
		return count;
	}
	
	@Override
	public void IGetSlideAreaForSlideShow( Rect a_info ) 
	{
		CMLog.d("[Engine]", "[In]IGetSlideAreaForSlideShow() - a_info:" + a_info);
		Native.IGetSlideAreaForSlideShow(a_info);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public EV.SHAPE_FILL IGetSlideBackgroundColor(int a_ePageNum) 
	{
		CMLog.d("[Engine]", "[In]IGetSlideBackgroundColor() - nPage : [" + a_ePageNum + "]");
		EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
		EV.SHAPE_PICTURE_CORRECTION pictureInfo = Ev.getShapePictureCorrectionInfo();
		
		// Reads the background through the same native page-color query as IGetPageColor, filling
		// the shared fill and picture-correction structures, and returns the fill structure.
		Native.IGetPageColor(fillInfo, pictureInfo);	
		long nColor = fillInfo.nSolidColor.nColor;
		
		CMLog.i("[Engine]", "[Out] Result:" + "IGetSlideBackgroundColor() - nFillSelector : " + fillInfo.nFillSelector + " color : " + fillInfo.nSolidColor.nColor);
		return fillInfo;
	}
	
	@Override
	public int IGetSlideFrameAnimation_Count()
	{
		return Native.IGetSlideFrameAnimation_Count();
	}
	
	@Override
	public int IGetSlideFrameAnimation_Index(int a_nSlideFrameAnimationIndex)
	{
		return Native.IGetSlideFrameAnimation_Index(a_nSlideFrameAnimationIndex);
	}
	
	@Override
	public int IGetSlideLayout(int a_nPage)
	{
		CMLog.d("[Engine]", "[In]IGetSlideLayout() - nPage : [" + a_nPage + "]");
		int result = Native.IGetSlideLayout(a_nPage);
		CMLog.i("[Engine]", "[Out] Result:" + result);
		return result;
	}
	
	@Override
	public String IGetSlideNoteString_Editor(int a_nPageNum)
	{
		CMLog.d("[Engine]", "[In]IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);
		String strSummary = Native.IGetSlideNoteString(a_nPageNum);
		CMLog.i("[Engine]", "[Out] Result:" + strSummary);
		return strSummary;
	}
	
	@Override
	public EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nPage) 
	{
		CMLog.d("[Engine]", "[In]IGetSlideShowEffect() - nPage : [" + a_nPage + "]");
		Native.IGetSlideShowEffect(a_nPage, Ev.getTransitionInfo());
		EV.SLIDE_TRANSITION_INFO info = Ev.getTransitionInfo(); 
		CMLog.i("[Engine]", "[Out] Result: bAdvClick : " + info.bAdvClick + ", bAdvTime : " + info.bAdvTime + ", nAdvTime : " + info.nAdvTime + ", nDuration : " + info.nDuration);
		return info;
	}
	
	@Override
	public EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() 
	{
		CMLog.d("[Engine]", "[In]IGetSlideShowSetting()");
		EV.SLIDE_SHOW_SETTING ret = Ev.getSlideShowSetting();
		
		Native.IGetSlideShowSetting(ret);
		return ret;
	}
	
	@Override
	public EV.MEDIA_INFO IGetSlideShowVideoInfo() 
	{
		// Makes no native call; returns the media info last placed in Ev, for example by the
		// four-argument overload or by IGetMediaInfo.
		return Ev.getMediaInfo();
	}
	
	@Override
	public String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean bMemoryPlay) 
	{
		CMLog.d("[Engine]", "[In]IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");
		
		EV.MEDIA_INFO info = Ev.getMediaInfo();
		// The shared media info is handed to the native call together with the caller's rectangle,
		// and the string result is returned.
		String ret = Native.IGetSlideShowVideoInfo(a_nX, a_nY, rcVideo, info, bMemoryPlay);
		
		CMLog.i("[Engine]", "[Out] Result:" + ret);
		
		return ret;
	}
	
	@Override
	public int IGetSortKeyInfoCount()
	{
		CMLog.d("[Engine]", "[In]IGetSortKeyInfoCount()");
		int nCount = Native.IGetSortKeyInfoCount();
		CMLog.i("[Engine]", "[Out]");
		return nCount;
	}
	
	@Override
	public int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange)
	{
		CMLog.d("[Engine]", "[In]IGetSortRange() - a_ppRange : [" + a_ppRange + "], a_bExtendRange : [" + a_bExtendRange + "]");
		int nRet = Native.IGetSortRange(a_ppRange, a_bExtendRange);
		CMLog.i("[Engine]", "[Out] Result:" + nRet);
		return nRet;
	}
	
	@Override
	public int IGetStyleTypeIndex()
	{
		CMLog.d("[Engine]", "[In]IGetStyleTypeIndex()");
		int nRet = Native.IGetStyleTypeIndex();
		CMLog.i("[Engine]", "[Out] Result:" + nRet);
		return nRet;
	}

	@Override
	public EV.SUMMARY_DATA IGetSummaryData() 
	{
		CMLog.d("[Engine]", "[In]IGetSummaryData()");
		Native.IGetSummaryData(Ev.getSummaryData());
		EV.SUMMARY_DATA info = Ev.getSummaryData();
		
		CMLog.i("[Engine]", "[Out] Result:" + info);
		return info;
	}
	
	@Override
	public EV.FONT_LIST[] IGetSystemFontNames() 
	{
		CMLog.d("[Engine]", "[In]IGetSystemFontNames()");
		EV.FONT_LIST[] results = Native.IGetSystemFontNames();	
		
		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(results));
		return results;
	}
	
	@Override
	public EV.TABLE_ATT IGetTableAtt() 
	{
		CMLog.d("[Engine]", "[In]IGetTableAtt()");
		// The native success flag is only logged; the shared table-attribute structure is returned
		// either way.
		boolean cResult = Native.IGetTableAtt(Ev.getTableAtt());	
		EV.TABLE_ATT info = Ev.getTableAtt();
		
		CMLog.i("[Engine]", "[Out] Result:" + cResult);
		return info;
	}
	
	@Override
	public int IGetTableCntInSelection()
	{
		return Native.IGetTableCntInSelection();
	}
	
	@Override
	public EV.TABLE_GUIDES IGetTableGuides() 
	{
		CMLog.d("[Engine]", "[In]IGetTableGuides()");
		Native.IGetTableGuides(Ev.getTableGuides());
		EV.TABLE_GUIDES sTableGuides = Ev.getTableGuides();
		
		CMLog.i("[Engine]", "[Out] Result:" + sTableGuides);
		return sTableGuides;
	}
	
	@Override
	public boolean IGetTableInfo(EV.TABLE_INFO a_pInfo)
	{
		return Native.IGetTableInfo(a_pInfo);
	}
	
	@Override
	public EV.TABLE_STYLE_INFO IGetTableStyleInfo() 
	{
		CMLog.d("[Engine]", "[In]IGetTableStyleInfo()");
		Native.IGetTableStyleInfo(Ev.getTableStyleInfo());
		EV.TABLE_STYLE_INFO info = Ev.getTableStyleInfo();
		
		CMLog.i("[Engine]", "[Out] Result:" + info);
		return info;
	}
	
	@Override
	public EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int nSelector) 
	{
		CMLog.d("[Engine]", "[In]IGetTextEffectInfo() - nSelector : [" + nSelector + "]");
		Native.IGetTextEffectInfo(nSelector, Ev.getTextEffectData());
		CMLog.i("[Engine]", "[Out]");
		
		return Ev.getTextEffectData();
	}
	
	@Override
	public EV.TEXT_FLOW IGetTextFlowInfo()
	{
		CMLog.d("[Engine]", "[In]IGetTextFlowInfo()");
		Native.IGetTextFlowInfo(Ev.getTextFlow());
		
		return Ev.getTextFlow();
	}
	
	@Override
	public boolean IGetTextFlowInfo(EV.TEXT_FLOW textFlow)
	{
		CMLog.d("[Engine]", "[In] IGetTextFlowInfo(), bUndo : " + textFlow.bUndo + ", nTextFlow : " + textFlow.nTextFlow + ", nApplyTo : " + textFlow.nApplyTo);
		return Native.IGetTextFlowInfo(textFlow);
	}
	
	
	@Override
	public int IGetTextMarkRectInfo(short[] a_nData, int a_nSaveLimitSize)
	{
		CMLog.d("[Engine]", "[In]IGetTextMarkRectInfo()");
		int nCount = Native.IGetTextMarkRectInfo(a_nData, a_nSaveLimitSize);	
		CMLog.i("[Engine]", "[Out] Result:" + nCount);
		return nCount;
	}
	
	@Override
	public void IGetTextToSpeachString(int a_nCurrentPage)
	{
		CMLog.d("[Engine]", "[In]IGetTextToSpeachString() - nMode:" + a_nCurrentPage);
		Native.IGetTextToSpeachString(a_nCurrentPage);	
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public int IGetTextWrapType()
	{
		CMLog.d("[Engine]", "[In]IGetTextWrapType()");
		int nType = Native.IGetTextWrapType();	
		CMLog.i("[Engine]", "[Out] Result:" + nType);
		return nType;
	}
	
	@Override
	public int IGetThemeFormat()
	{
		CMLog.d("[Engine]", "[In]IGetThemeFormat()");
		return Native.IGetThemeFormat();
	}	

	@Override
	public int IGetThreadedCommentCellCountInSheet(int a_nSheetIndex)
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentCellCountInSheet() a_nSheetIndex : " +  a_nSheetIndex );
		int nCount = Native.IGetThreadedCommentCellCountInSheet( a_nSheetIndex );
		CMLog.i("[Engine]", "[Out]IGetThreadedCommentCellCountInSheet() result : " +nCount );
		return nCount;
	}

	@Override
	public boolean IGetThreadedCommentCellInfo( int a_nSheetIndex, int a_nCommentIndex, EV.THREADED_COMMENT_CELL a_pThreadedCommentCell)
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentCellInfo() a_nSheetIndex : " +  a_nSheetIndex + " a_nCommentIndex : " + a_nCommentIndex );
		boolean bIsSuccess = Native.IGetThreadedCommentCellInfo( a_nSheetIndex, a_nCommentIndex, a_pThreadedCommentCell );
		CMLog.d("[Engine]", "[Out]IGetThreadedCommentCellInfo() result : " +bIsSuccess );
		return bIsSuccess;
	}

	@Override
	public boolean IGetThreadedCommentCellInfoByRC(int a_nSheetIndex,  int nRow, int nCol )
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentCellInfoByRC() a_nSheetIndex : " +  a_nSheetIndex + " nRow : " + nRow +  " nCol : "  + nCol);
		// Fills the shared threaded-comment cell in Ev and returns only the success flag, so
		// callers read the data from Ev afterwards.
		EV.THREADED_COMMENT_CELL stThreadedCommentCell = Ev.getThreadedCommentCell();
		boolean bIsSuccess = Native.IGetThreadedCommentCellInfoByRC( a_nSheetIndex,  nRow, nCol, stThreadedCommentCell );
		CMLog.d("[Engine]", "[In]IGetThreadedCommentCellInfoByRC() result : " + bIsSuccess);
		return bIsSuccess;
	}

	@Override
	public boolean IGetThreadedCommentInfo( int a_nSheetIndex,  int a_nRow, int a_nCol, int a_nReplyIndex)
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentInfo() a_nSheetIndex : " +  a_nSheetIndex + " nRow : " +  a_nRow+  " nCol : " + a_nCol + " nReplyIndex : " + a_nReplyIndex );
		// As with the by-row-and-column lookup, the comment lands in a shared Ev structure and
		// only the success flag comes back.
		EV.THREADED_COMMENT stThreadedComment = Ev.getThreadedComment();
		boolean bIsSuccess = Native.IGetThreadedCommentInfo( a_nSheetIndex,  a_nRow, a_nCol, a_nReplyIndex, stThreadedComment );
		CMLog.d("[Engine]", "[Out]IGetThreadedCommentInfo() result : " + bIsSuccess);
		return bIsSuccess;
	}

	@Override
	public boolean IGetThreadedCommentInfoByID(int a_nSheetIndex, int a_nRow, int a_nCol)
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentInfoByID() a_SheetIndex : " +  a_nSheetIndex + " nRow : " +  a_nRow+  " nCol : " + a_nCol );
		// Both the GUID and the comment structures come from Ev and are filled there; the caller
		// gets only the success flag.
		EV.GUID stGuid = Ev.getGuid();
		EV.THREADED_COMMENT stThreadedComment = Ev.getThreadedComment();
		boolean bIsSuccess = Native.IGetThreadedCommentInfoByID( a_nSheetIndex, a_nRow, a_nCol, stGuid, stThreadedComment );
		CMLog.d("[Engine]", "[Out]IGetThreadedCommentInfoByID() result : " + bIsSuccess);
		return bIsSuccess;
	}
	
	@Override
	public int IGetTopRedoDataInfo()
	{
		return Native.IGetTopRedoDataInfo();
	}

	@Override
	public int IGetTopUndoDataInfo()
	{
		return Native.IGetTopUndoDataInfo();
	}
	
	@Override
	public int IGetTotalReviewerNameCount()
	{
		return Native.IGetTotalReviewerNameCount();
	}
	
	@Override
	public int IGetTrackChangeInfoFromDoc()
	{
		CMLog.d("[Engine]", "[In]IGetTrackChangeInfoFromDoc()");
		int nRet = Native.IGetTrackChangeInfoFromDoc();		
		CMLog.i("[Engine]", "[Out]IGetTrackChangeInfoFromDoc() result : " +nRet );
		return nRet;
	}
	
	@Override
	public EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo() 
	{
		CMLog.d("[Engine]", "[In]IGetTrackChangesModeInfo()");
		Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getWordChangesTracMode();
	}
	
	@Override
	public int IGetTrackMarkupShowState(int a_nMarkupType)
	{
		CMLog.d("[Engine]", "[In]IGetTrackMarkupShowState() - a_nMarkupType : [" + a_nMarkupType + "]");
		int returnValue = Native.IGetTrackMarkupShowState(a_nMarkupType);
		CMLog.i("[Engine]", "[Out] Result:" + returnValue);
		
		return returnValue;
	}
	
	@Override
	public int IGetUseFontCount() 
	{
		CMLog.d("[Engine]", "[In]IGetUseFontCount()");	
		int nCount = Native.IGetUseFontCount();
		CMLog.i("[Engine]", "[Out] Result:" + nCount);
		return nCount;
	}
	
	@Override
	public String[] IGetUseFontNames() 
	{
		CMLog.d("[Engine]", "[In]IGetUseFontNames()");
		
		String[] strFontNames = Native.IGetUseFontNames();	
		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(strFontNames));
		return strFontNames;
	}
	
	@Override
	public String IGetVideoPath(boolean bMemoryPlay)
	{
		CMLog.d("[Engine]", "[In]IGetVideoPath() bMemoryPlay : " +  bMemoryPlay);
		String strPath = Native.IGetVideoPath( bMemoryPlay );
		CMLog.i("[Engine]", "[Out]IGetVideoPath() Result:" + strPath);
		return strPath;
	}
	
	@Override
	public void IGetVideoRect( Rect rcVideo)
	{
		CMLog.d("[Engine]", "[In]IGetVideoRect() - rcVideo" + rcVideo);
		Native.IGetVideoRect( rcVideo );
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public int IGetViewOption() 
	{
		CMLog.d("[Engine]", "[In]IGetViewOption()");	
		int nResult = Native.IGetViewOption( );
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;
	}
	
	@Override
	public boolean IGetViewTogetherMode() 
	{
		// Any positive native value counts as view-together mode being on.
		return (Native.IGetViewTogetherMode() > 0);
	}
	
	@Override
	public EV.WATERMARK IGetWatermark()
	{
		Native.IGetWatermark(Ev.getWatermark());
		return Ev.getWatermark();
	}

	@Override
	public EV.WORDBORDER IGetWordBorder(int a_nSelector)
	{
		CMLog.d("[Engine]", "[In]IGetWordBorder() - nSelector : " + a_nSelector);
		EV.WORDBORDER stWordBorder = Ev.getwordBorderInfo();
		// Cleared before the fill, so fields the engine does not set for this selector read as
		// cleared values.
		stWordBorder.clear();
		Native.IGetWordBorder(a_nSelector, stWordBorder);
		
		CMLog.i("[Engine]", "[Out] Result:" + ", IGetWordBorder() - nBorderType : " + stWordBorder.nBorderType + ", stTopBorder.nLineStyle : " + stWordBorder.stTopBorder.nLineStyle 
				+ ", stTopBorder.nWidthPrefix : " + stWordBorder.stTopBorder.nWidthPrefix + ", stTopBorder.nColor : " + stWordBorder.stTopBorder.nColor + ", stTopBorder.nSpace : " + stWordBorder.stTopBorder.nSpace);
		return stWordBorder;
	}

	@Override
	public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame) 
	{
		CMLog.d("[Engine]", "[In]IGetWordCountStatistics() - a_bCountFrame : [" + a_bCountFrame + "]");
		EV.WORD_COUNT_STATISTICS stCount = Ev.getWordCountStatistics();
		Native.IGetWordCountStatistics(a_bCountFrame, stCount);
		CMLog.i("[Engine]", "[Out] Result:" + stCount);
		return stCount;
	}
	
	@Override
	public EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo) 
	{
		CMLog.d("[Engine]", "[In]IGetWordShadingInfo() - cApplyTo : ["+  cApplyTo + "]" );
		Native.IGetWordShadingInfo(cApplyTo, Ev.getWordShadingInfo());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getWordShadingInfo();
	}

	@Override
	public String IGetWrongSpell(int nPageNum, int nStringIdx)
	{
		CMLog.d("[Engine]", "[In]IGetWrongSpell()");	
		String strWrongSpell = Native.IGetWrongSpell( nPageNum, nStringIdx);
		CMLog.i("[Engine]", "[Out] Result:" + strWrongSpell);
		return strWrongSpell;
	}

	@Override
	public void IGotoAnnotation(int a_eAction, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_fLeft, float a_fTop, float a_fRight, float a_fBottom, boolean a_bAnnotDelete)
	{
		CMLog.d("[Engine]", "[In]IGotoAnnotation()"
				+ " - nAction:" + a_eAction
				+ "|nAnnotType:" + a_nAnnotType
				+ "|nPageNum:" + a_nPageNum
				+ "|nAnnotIndex:" + a_nAnnotIndex
				+ "|left:" + a_fLeft
				+ "|top:" + a_fTop
				+ "|right:" + a_fRight
				+ "|bottom:" + a_fBottom
				+ "|bClicked:" + a_bAnnotDelete
				);
		Native.IGotoAnnotation( a_eAction, a_nAnnotType, a_nPageNum, a_nAnnotIndex, a_fLeft, a_fTop, a_fRight, a_fBottom, a_bAnnotDelete );
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public void IGotoPDFBookmark(long a_item)
	{
		CMLog.d("[Engine]", "[In]IGotoPDFBookmark() - a_item:" + a_item);
		Native.IGotoPDFBookmark(a_item);
		CMLog.i("[Engine]", "[Out]");
	}

    @Override
    public void IHIDAction(int a__nHIDAction, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure) {
        CMLog.d("[Engine]", "[In]IHIDAction() - EEV_HID_ACTION:" + a__nHIDAction + "|a_nXPos:" + a_nXPos + "|a_nYPos"
                + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
        // This overload passes true for touch detection; the seven-argument form lets the caller
        // choose.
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
        // Adds two fixed trailing arguments, false and null, to the native insert.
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
        // The native erase receives a fixed 0 first and the caller's all flag second.
        Native.IInfraPenAllErase(0, a_bAll);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi) {
        // Works out the native heap size from available memory, takes the DPI from the device when
        // a context exists, and starts the engine with a bit depth that matches the build's bitmap
        // format.
        CMLog.d("[Engine]", "[In]IInitialize() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_nDpi:"
                + a_nDpi);
        // Native Heap Size
        long totalMemory = 256;
        // Available memory is read in bytes and converted to megabytes by two integer divisions;
        // without a context the 256 MB default stays.
        if (null != mContext) {
            ActivityManager actManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(mInfo);
            totalMemory = mInfo.availMem / 1024 / 1024;
        }
        CMLog.e("[Engine]", "[IInitialize] memory : " + totalMemory);
        // 가용 메모리(MB)를 256 단위로 내림, 최소 256, 최대 2048
        int heapSize = 256 * (int) (totalMemory / 256);

        // For example 1000 MB of free memory gives 256 * 3 = 768; 3600 MB gives 3584, which is
        // then capped at 2048; and 200 MB gives 0, which becomes 256.
        if (heapSize <= 0) {
            heapSize = 256;
        }

        if (heapSize > 2048) {
            heapSize = 2048;
        }

        // The computed size replaces whatever an earlier ISetHeapSize call set, such as the 0 used
        // by ICheckLicense and IGetEncryptedData.
        ISetHeapSize(heapSize);

        if (null != mContext) {
            // The caller's DPI is overwritten by the display density whenever a context exists, so
            // the argument only matters when mContext is null.
            a_nDpi = mContext.getResources().getDisplayMetrics().densityDpi;
        }

        int dpi = a_nDpi;
        // Phones get three quarters of the DPI, truncated by the int cast: 480 becomes 360 and 420
        // becomes 315.
        if (Utils.isPhone(mContext))
            dpi = (int) (a_nDpi * 0.75);

        CMLog.e("[Engine]", "[IInitialize] a_nDpi : " + dpi);

        // Bitmap 설정이 ARGB_8888이면 32비트, 아니면 16비트
        int bitPerPixel = BuildConfig.PO_ENGINE_BITMAP_CONFIG == Bitmap.Config.ARGB_8888 ? 32 : 16;

        // The native arguments 8, 1, 1 and 0 are fixed here; only the size, bit depth and DPI vary
        // between calls.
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
        // Passes straight through without logging.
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
        // Holds mEvLock for the native check, so it waits for a thumbnail render or property call
        // that is in progress.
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
    public boolean IIsMasterLayoutPageModified(int nMaster, int nLayout) {
        return Native.IIsMasterLayoutPageModified(nMaster, nLayout);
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
        // The log lines and the native check all run inside the Native monitor, so this waits for
        // a timer tick or slide-show call that holds it.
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
        // Delegates with page 0, so both the entry and the exit log appear twice, once from each
        // overload.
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
    public boolean IIsUsedLayoutPage(int nMaster, int nLayout) {
        return Native.IIsUsedLayoutPage(nMaster, nLayout);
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
        // Reads the waiting status inside the Native monitor, unlike IIsWaiting, which asks
        // without taking the lock.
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
        // Memory-file calls such as this one pass straight to Native without logging.
        Native.ILoadMFileData(pData);
    }

    @Override
    public int ILoadThumbnailPreview(EV.THUMBNAIL_DATA pData) {
        CMLog.d("[Engine]", "[In]ILoadThumbnailPreview() - " + pData.toString());
        // Overwrites the caller's nCategory with 6 before the call, so any category the caller set
        // is replaced; the structure is logged before and after to show what the engine changed.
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
        // Rebuilds the shared annotation item from the arguments after clearing it: opacity is set
        // to 1.0, and the text goes into both pText and szContents.
        EV.PDF_ANNOT_ITEM modifyAnnotItem = Ev.getPdfAnnotationListItem();
        modifyAnnotItem.clear();
        modifyAnnotItem.pAnnot = AnnotItem;
        modifyAnnotItem.pText = text;
        modifyAnnotItem.opacity = 1.0f;
        // The stroke color gets a fully opaque alpha byte on top of the caller's value, so
        // 0x00FF00 becomes 0xFF00FF00; the fill color is narrowed to int without that alpha.
        modifyAnnotItem.color = 255 << 24 | (int) color;
        modifyAnnotItem.fillColor = (int) fillcolor;
        modifyAnnotItem.szContents = text;
        modifyAnnotItem.szAuthor = szAuthor;

        Native.IModifyPDFAnnotation(modifyAnnotItem);
        CMLog.i("[Engine]", "[Out]");
    }

    // PDF_ANNOT_ITEM을 그대로 받아 전달한다.
    @Override
    public void IModifyPDFAnnotation(EV.PDF_ANNOT_ITEM item) {

        // Sends the caller's item as it is, with no clearing and no opacity or alpha forced as in
        // the other overload.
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
        // With the secure-file feature, bits 1 and 2 are OR-ed into the load type, so a load type
        // of 0 becomes 3 and 4 becomes 7; memory use during save is enabled only when
        // FeatureConfig.enabled is also true.
        if (FeatureConfig.hasSecureFile()) {
            a_eLoadType = a_eLoadType | 1 | 2;

            if (FeatureConfig.enabled == true) {
                bByMemory = true;
            }
        }

        // The request is the shared structure from EV(); the paper type is fixed at 0, the load
        // type is narrowed to short, and the favourite temp path is set to null.
        EV.NEW_DOC doc = EV().getNewDoc();
        doc.szFilePath = a_sFilePath;
        doc.nScreenWidth = a_nWidth;
        doc.nScreenHeight = a_nHeight;
        doc.nLoadType = (short) a_eLoadType;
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
	
	@Override
	public void IOpen(final String a_pFilePath, final int a_nWidth, final int a_nHeight, final int EEV_FILE_LOAD_TYPE, final int a_nLocale, final int a_nZoomLevel, final String a_pTempPath, final String a_nZipEncryption, final boolean useByteBuffer, final int bookmarkType ) {
		CMLog.d( "[Engine]", "[In]IOpen() - a_sFilePath:" + a_pFilePath + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|EEV_FILE_LOAD_TYPE:" + EEV_FILE_LOAD_TYPE + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_nZoomLevel + "|a_sTempPath:" + a_pTempPath + "|a_sBookMarkPath:" + a_nZipEncryption );
		
		// Adds the path and temp path to the tracked list before the open request is prepared.
		AddOpendFileList(a_pFilePath, a_pTempPath);
		EV.OPEN open = Ev.getOpen();
		// .txt 파일은 -1, 그 외에는 0
		int nCodePage;
		// The test is case-sensitive, so notes.txt gets -1 but NOTES.TXT gets 0.
		if ( a_pFilePath.endsWith(".txt") )
			nCodePage = -1;
		else
			nCodePage = 0;

		// In byte-buffer mode the open request is prepared with load type 3, or 7 when bit 4 of
		// the caller's load type is set, and this branch makes no Native.IOpen call.
		if( useByteBuffer ) {
			boolean useAutoOpenMFile  = FeatureConfig.enabled;
			int nLoadType = 3;
			if( ( EEV_FILE_LOAD_TYPE & 4 ) != 0 ) {
				nLoadType = 7;
			}
			// When FeatureConfig's build check here is true, bookmark type 2 replaces the caller's
			// value; the other branch applies the same rule.
			int nBookmarkType = FeatureConfig.isAirwatchBuild() ? 2 : bookmarkType;
			open.SetOpenByteBuffer(a_pFilePath, null, nLoadType, a_nLocale, a_nZoomLevel, a_pTempPath, a_nZipEncryption, FeatureConfig.getDefaultIndex(), useAutoOpenMFile, nCodePage, nBookmarkType);
			
			// The memory file is freed and reloaded from the path on a new thread, so this method
			// returns before that load has finished.
			Thread thread = new Thread() {
				@Override
				public void run() {
					Native.IFreeMemoryFile();
					Native.IAllocMemoryFile(a_pFilePath);
				}
			};
			thread.start();
			
		} else {
			int nBookmarkType = FeatureConfig.isAirwatchBuild() ? 2 : bookmarkType;
			// When FeatureConfig.company matches the constant compared here, 8192 goes into the
			// eighth SetOpen argument where other builds pass 0; every other argument is the same.
			if ( FeatureConfig.company == FeatureConfig.Company.KB_VIEWER ) {
				open.SetOpen(a_pFilePath, a_nWidth, a_nHeight, EEV_FILE_LOAD_TYPE, 0, 0, 0, 8192, 0, 0, 0, a_nLocale, a_nZoomLevel, a_pTempPath, a_nZipEncryption, FeatureConfig.getDefaultIndex() , nCodePage, nBookmarkType);
			} else
				open.SetOpen(a_pFilePath, a_nWidth, a_nHeight, EEV_FILE_LOAD_TYPE, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_nZoomLevel, a_pTempPath, a_nZipEncryption, FeatureConfig.getDefaultIndex(), nCodePage, nBookmarkType);
			// Only this branch calls Native.IOpen with the prepared structure.
			Native.IOpen(open);
		}
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void IOpenEx(final String a_sFilePath, final String a_sPassword, final String a_sWritePassword, final int a_nProtectReadMode, final String a_sTempPath, final boolean a_bRemoveFont, final boolean a_bReadOnlyOpen, final boolean useByteBuffer ) {
		CMLog.d( "[Engine]", "[In]IOpenEx() - a_sFilePath:" + a_sFilePath + " |a_sPassword:" + (a_sPassword != null ? "****" : "null") + " |a_sWritePassword:" + (a_sWritePassword != null ? "****" : "null") + " |a_nProtectReadMode:" + a_nProtectReadMode + "|a_sTempPath:" + a_sTempPath + "|a_bRemoveFont: " + a_bRemoveFont + "|a_bReadOnlyOpen: " + a_bReadOnlyOpen);

		// Passwords become bytes in the platform default charset and stay null when not given; the
		// entry log shows only asterisks for them.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		EV.OPEN_EX open_ex = Ev.getOpenEx();
		byte[] mPassword = null;
		byte[] mWritePassword = null;

		if(a_sPassword != null) mPassword = a_sPassword.getBytes();
		if(a_sWritePassword != null) mWritePassword = a_sWritePassword.getBytes();

		// The byte-buffer variant additionally passes null and the FeatureConfig.enabled switch,
		// but both variants end in the same Native.IOpenEx call.
		if ( useByteBuffer ) {
			boolean useAutoOpenMFile  = FeatureConfig.enabled;
			open_ex.SetOpenExByteBuffer(a_sFilePath, mPassword, mWritePassword, a_nProtectReadMode, null, FeatureConfig.getDefaultIndex(), useAutoOpenMFile, a_bRemoveFont, a_bReadOnlyOpen);
		} else {
			open_ex.SetOpenEx(a_sFilePath, mPassword, mWritePassword, a_nProtectReadMode, FeatureConfig.getDefaultIndex(), a_bRemoveFont, a_bReadOnlyOpen);
		}
		
		Native.IOpenEx(open_ex);
		CMLog.i( "[Engine]", "[Out]" );
	}

	@Override
	public long IOpenMFile(final String filePath, final String password) {
		// Returns the handle value the native memory-file open reports; the other memory-file
		// calls take such a value as their first argument.
		return Native.IOpenMFile(filePath, password);
	}
	
	@Override
	public void IPDFApplySlideAnnot() {
		Native.IPDFApplySlideAnnot();
	}

	@Override
	public long IPDFBmkCmd(int eCmd, final long lPara1, EV.PDF_BOOKMARK_LIST_ITEM a_stItem, final long lPara2) {
		return Native.IPDFBmkCmd(eCmd, lPara1, a_stItem, lPara2);
	}
	
	@Override
	public boolean IPDFGetExtBitmap(EV.TOUCH_INFO a_stTouchInfo) {
		// The external-bitmap flag is set to true for the duration of the native call and then
		// replaced by its result, which is also what the method returns.
		mInterface.setUseExtBitmap(true);
		mInterface.setUseExtBitmap(Native.IPDFGetExtBitmap(a_stTouchInfo));
		return mInterface.getUseExtBitmap();
	}

	@Override
	public void IPDFMapRectToView(final int nPageNum, final int a_nPageRectLeft, final int a_nPageRectTop, final int a_nPageRectRight, final int a_nPageRectBottom, final int a_eEV_PDF_FORM_FIELD_STYLE, final int a_stEV_PDF_ANNOT_ITEM[]) {
		CMLog.d("[Engine]", "[In]IPDFMapRectToView() - pageNum:" + nPageNum + "|pageRectLeft:" + a_nPageRectLeft + "|pageRectTop:" + a_nPageRectTop + "|pageRectRight:" + a_nPageRectRight + "|pageRectBottom:" + a_nPageRectBottom + "|style:" + a_eEV_PDF_FORM_FIELD_STYLE + "|tempobj:" + Arrays.toString(a_stEV_PDF_ANNOT_ITEM));
		
		Native.IPDFMapRectToView(nPageNum, a_nPageRectLeft, a_nPageRectTop, a_nPageRectRight, a_nPageRectBottom, a_eEV_PDF_FORM_FIELD_STYLE, a_stEV_PDF_ANNOT_ITEM);
		
		CMLog.i("[Engine]", "[Out]");
		
	}
	
	@Override
	public void IPDFMapRectToViewEX(final long AnnotItem, final int a_stEV_PDF_ANNOT_ITEM[]) {
		CMLog.d( "[Engine]", "[In]IPDFMapRectToViewEX() - AnnotItem:" + AnnotItem + "|tempobj:" + Arrays.toString(a_stEV_PDF_ANNOT_ITEM) );
		
		Native.IPDFMapRectToViewEX(AnnotItem, a_stEV_PDF_ANNOT_ITEM);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public boolean IPDFUpdated() {
		CMLog.d( "[Engine]", "[In]IPDFUpdated()" );
		boolean result = false;
		// Reports false without asking the engine while the interface is not initialised.
		if(isInit())
			result = Native.IPDFUpdated();
		CMLog.i( "[Engine]", "[Out] Result:" + result);
		return result;
	}
	
	@Override
	public boolean IPageModified_Editor(int nPageNum) {
		CMLog.d( "[Engine]", "[In]IPageModified_Editor()" );
		boolean result = Native.IPageModified(nPageNum);
		CMLog.i( "[Engine]", "[Out] Result:" + result);
		return result;
	}
	
	@Override
	public void IParagraphAlign(int EEV_PARAGRAPH_ALIGN) {
		CMLog.d( "[Engine]", "[In]IParagraphAlign() - EEV_PARAGRAPH_ALIGN:" + EEV_PARAGRAPH_ALIGN );
		
		Native.IParagraphAlign(EEV_PARAGRAPH_ALIGN);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public synchronized void IPivotScreen(final int nPivotType, final int nWidth, final int nHeight) {
		// The method is synchronized on this object and also takes the static mEvLock, so pivoting
		// waits for thumbnail and property calls made through any instance.
		synchronized (mEvLock) {
			
			Native.IPivotScreen(nPivotType, nWidth, nHeight);
		
		}
	}
	
	@Override
	public void IRangeInputStart(boolean a_bIsIncludeSheet) {
		CMLog.d( "[Engine]", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + a_bIsIncludeSheet + "]" );
		
		// The boolean goes to the engine as a short, 1 or 0.
		short a_nIsIncludeSheet = 0;
		if(a_bIsIncludeSheet) {
			a_nIsIncludeSheet = 1;
		}
		
		Native.IRangeInputStart(a_nIsIncludeSheet);
		
		CMLog.i( "[Engine]", "[Out] Result:IRangeInputStart()" );
	}
	
	@Override
	public void IRangeInputStartSetRange(boolean a_bIsIncludeSheet, final String a_szRange) {
		CMLog.d( "[Engine]", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + a_bIsIncludeSheet + "], a_szRange : [" + a_szRange + "]" );

		short a_nIsIncludeSheet = 0;
		if(a_bIsIncludeSheet) {
			a_nIsIncludeSheet = 1;
		}
		
		Native.IRangeInputStartSetRange(a_nIsIncludeSheet, a_szRange);
		
		CMLog.i( "[Engine]", "[Out] Result:IRangeInputStart()" );
	}
	
	@Override
	public void IRangeInputStop() {
		CMLog.d( "[Engine]", "[In]IRangeInputStop()" );

		Native.IRangeInputStop();
		
		CMLog.i( "[Engine]", "[Out] Result:IRangeInputStop()" );
	}
	
	@Override
	public void IReDraw() {
		CMLog.d( "[Engine]", "[In]IReDraw()" );
		
		Native.IReDraw();
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public int IReadMFile(long engineSession, byte[] a_szBuf) {
		// Passes the caller's buffer to the native read and returns the native count unchanged.
		return Native.IReadMFile(engineSession, a_szBuf);
	}
	
	@Override
	public void IRedoUndo(int nType) {
		CMLog.d( "[Engine]", "[In]IRedoUndo() : " + nType);
		Native.IRedoUndo(nType);
		CMLog.i( "[Engine]", "[Out]" );
	}

	@Override
	public void IReleaseMFileManager() {
		Native.IReleaseMFileManager();
	}
	
	@Override
	public void IRemoveAllPDFAnnotation() {
		CMLog.d( "[Engine]", "[In]IRemoveAllPDFAnnotation()" );
		
		Native.IRemoveAllPDFAnnotation();
		
		CMLog.i( "[Engine]", "[Out]" );
	}

	@Override
	public void IRemoveAllPDFAnnotationForSlide(final int a_nPageNum){
		Native.IRemoveAllPDFAnnotationForSlide(a_nPageNum);
	}
	
	@Override
	public void IRemoveMFile(String a_szDocPath) {
		Native.IRemoveMFile(a_szDocPath);
	}

	@Override
	public void IRemovePDFAnnotation(final long AnnotItem) {
		CMLog.d("[Engine]", "[In]IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		
		Native.IRemovePDFAnnotation(AnnotItem);
		
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void IRemovePDFAnnotations(final long[] AnnotItems, int nCount)
	{
		CMLog.d("[Engine]", "[In]IRemovePDFAnnotations() - AnnotItem size:" + nCount);
		
		Native.IRemovePDFAnnotations(AnnotItems , nCount);
		
		CMLog.i("[Engine]", "[Out]");
		
	}
	
	@Override
	public void IRemovePgnumField() {
		CMLog.d( "[Engine]", "IRemovePgnumField()]" );
		Native.IRemovePgnumField();
	}
	
	@Override
	public boolean IReplaceDRMfile(final String a_orgFilePath, final String a_enPkgPath,
			final String a_primaryPath, final String a_strReplaceFile) {
		CMLog.d( "[Engine]", "[In]IReplaceDRMfile() - a_orgFilePath : " + a_orgFilePath+ ", a_enPkgPath : " + a_enPkgPath+ ", a_primaryPath : " + a_primaryPath+ ", a_strReplaceFile : " + a_strReplaceFile);
		
		boolean result = Native.IReplaceDRMfile(a_orgFilePath, a_enPkgPath, a_primaryPath, a_strReplaceFile);
		
		CMLog.i( "[Engine]", "[Out]ISetUriPath()" );
		return result;
	}
	
	@Override
	public void IReplaceWrongSpell(final String sWrongSpell, final String sReplaceSpell) {
		CMLog.d( "[Engine]", "[In]IReplaceWrongSpell() - wrongSpell:" + sWrongSpell +"|ReplaceSpell:" + sReplaceSpell );
		
		Native.IReplaceWrongSpell(sWrongSpell, sReplaceSpell);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void IResizeTable(int a_nTableID, final String a_szTableRange) {
		CMLog.d( "[Engine]", "[In]IResizeTable() - a_nTableID : [" + a_nTableID + "], a_szTableRange : [" + a_szTableRange + "]" );

		Native.IResizeTable(a_nTableID, a_szTableRange);
		
		CMLog.i( "[Engine]", "[Out] Result:IResizeTable()" );
		
	}
	
	@Override
	public void IRotateFrame(int dAngle){
		CMLog.d("[Engine]", "[In]IRotateFrame() - a_nAngle:"+ dAngle);

		Native.IRotateFrame(dAngle);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	@TargetApi(29)
	public void ISaveDocument(final String szFilePath, int nSaveOption) {
		CMLog.d( "[Engine]", "[In]ISaveDocument() - a_pszFilePath:" + szFilePath + "|nSaveOption:" + nSaveOption );
		EV.SAVE_EVENT seBackSave = EV().getSaveEvent();
		seBackSave.clear();
		// 65001 is the code page number for UTF-8; as in IOpen, the extension test is
		// case-sensitive.
		if(szFilePath.endsWith(".txt"))	// txt 파일에 대해 항상 유니코드로 저장할 수 있게 
			seBackSave.nCodePage = 65001;
		
		String saveFilePath = szFilePath;
		// Same rule as IExportPDF: outside the allowed folders only the file name is kept and
		// placed in the engine temp folder, so /sdcard/Docs/a.docx becomes the temp engine path
		// plus /a.docx. Only the path given to the engine changes; szFilePath itself is not
		// modified.
		if (Utils.isAboveQWithNonStorageLegacy() && !isAllowedPath(szFilePath)) {
			// 허용되지 않은 경로는 엔진 임시 폴더로 변경
			File file = new CopyableFile(szFilePath);
			String reDirDir = StoragePaths.FolderPaths.getTempEnginePath();
			saveFilePath = reDirDir + "/" + file.getName();
		}
		
		seBackSave.szFilePath = saveFilePath;
		seBackSave.bBackUp = true;
		seBackSave.bNeedDraw = false;
		// Bit 1 asks for a temporary save, bit 2 for pen drawings, bit 4 for bookmark and TOC data
		// and bit 8 for zip encryption, so an option of 3 requests a temporary save that includes
		// pen drawings.
		if ((nSaveOption & 1) == 1) {
			seBackSave.bTempSave = true;
		}
		if ((nSaveOption & 2) == 2) {
			seBackSave.bInfraPenDrawSave = true;
		}
		if ((nSaveOption & 4) == 4) {
			seBackSave.bBookMarkTOCSave = true;
		}
		if ((nSaveOption & 8) == 8) {
			seBackSave.bZipEncryptionSave = true;
		}		
		seBackSave.bSavePdfForPrint = false;
		
		Native.ISaveDocument(seBackSave);
		CMLog.i("[Engine]", "[Out]ISaveDocument()");
	}
	
	@Override
	public void ISaveMFile(String a_szDocPath, boolean a_bKeepMFile) {
		Native.ISaveMFile(a_szDocPath, a_bKeepMFile);
	}

	@Override
	public void IScroll(int a_eEV_SCROLL_COMMAND_TYPE, int a_eEV_SCROLL_FACTOR_TYPE, int a_nOffsetX, int a_nOffsetY, int a_eEV_KEY_TYPE) {
		CMLog.d( "[Engine]", "[In]IScroll() - EEV_SCROLL_COMMAND_TYPE:" + a_eEV_SCROLL_COMMAND_TYPE + "|EEV_SCROLL_FACTOR_TYPE:" + a_eEV_SCROLL_FACTOR_TYPE + "|a_nOffsetX:" + a_nOffsetX + "|a_nOffsetY:" + a_nOffsetY + "|EEV_KEY_TYPE:" + a_eEV_KEY_TYPE);
		
		Native.IScroll(a_eEV_SCROLL_COMMAND_TYPE, a_eEV_SCROLL_FACTOR_TYPE, a_nOffsetX, a_nOffsetY, a_eEV_KEY_TYPE);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bParaMatch, boolean a_bSkipLF, boolean a_bChInpKor, int a_nFindIn, int a_nDirection, int a_nExtraMode) {	
		CMLog.d( "[Engine]", "[In]ISearchStart() - a_sFind:" + a_sFind + "|a_bCase:" + a_bCase + "|a_bMatchWord:" + a_bMatchWord + "|a_bIgnoreSpace:" + a_bParaMatch + "|a_bIgnorePunc:" + a_bSkipLF + "|a_bHalfFullWidth:" + a_bChInpKor + "|a_nFindIn:" + a_nFindIn + "|a_nDirection:" +a_nDirection+",a_nExtraMode:"+a_nExtraMode);		
		
		Native.ISearchStart(a_sFind, a_bCase, a_bMatchWord, a_bParaMatch, a_bSkipLF, a_bChInpKor, a_nFindIn, a_nDirection, a_nExtraMode);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISearchStop() {
		CMLog.d( "[Engine]", "[In]ISearchStop()" );
		
		Native.ISearchStop();
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public int ISeekMFile(long engineSession, int a_nOffset, int a_nOrigin) {
		return Native.ISeekMFile(engineSession, a_nOffset, a_nOrigin);
	}
	
	@Override
	public void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, final String a_sFindKey, 
			int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, 
			int a_nMarkingColor, int a_bFindIn) {
		CMLog.d( "[Engine]", "[In]ISeekStart() - a_nCommand : [" + a_nCommand + "], a_nIndex : [" 
											+ a_nIndex + "], a_nMatchCase : ["+ a_nMatchCase + "], a_sFindKey : ["
											+ a_sFindKey + "], a_nWholeWord : [" + a_nWholeWord
											+ "], a_bHalfFullWidth : [" + a_bHalfFullWidth + "], a_bIgnoreSpace : [" 
											+ a_bIgnoreSpace + "], a_bIgnorePunc : [" + a_bIgnorePunc
											+ "], a_nMarkingColor : [" + a_nMarkingColor 
											+ "], a_bFindIn : [" + a_bFindIn + "]");
		
		Native.ISeekStart(a_nCommand, a_nIndex, a_nMatchCase, a_sFindKey, a_nWholeWord, 
				a_bHalfFullWidth, a_bIgnoreSpace, a_bIgnorePunc, a_nMarkingColor, a_bFindIn);
		
		CMLog.i( "[Engine]", "[Out]" );
		
	}
	
	@Override
	public void ISelectAll() {
		CMLog.d( "[Engine]", "[In]ISelectAll()" );
		
		Native.ISelectAll();
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISelectAnimationMode(boolean show) {
		CMLog.d( "[Engine]", "[In] ISelectAnimationMode() show : " + show );
		Native.ISelectAnimationMode(show);
		CMLog.i( "[Engine]", "[Out] ISelectAnimationMode()" );
	}
	
	@Override
	public void ISetAppInfo(final Context a_pContext, boolean a_bLongPressSupport, int a_nReferenceDPI, int detectKBHWPasteOption) {
		Native.ISetAppInfo(a_pContext, a_bLongPressSupport, a_nReferenceDPI , detectKBHWPasteOption);
	}
	
	@Override
	public void ISetAutofilterButtonConfigurationEx(String[] value) {
		CMLog.d("[Engine]", "[In]ISetAutofilterButtonConfigurationEx()");

		Native.ISetAutofilterButtonConfigurationEx(value);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetCellProperty(int nMask, int nBorderStyle, int nBorderThickness, long nBorderColor, int nFillColor, boolean a_bUndo) {
		CMLog.d( "[Engine]", "[In]ISetCellProperty() - nMask:" + nMask + "|nBorderStyle:" + nBorderStyle + "|nBorderThickness:" + nBorderThickness + "|nBorderColor:" + nBorderColor + "|nFillColor:" + nFillColor + "|a_bUndo:" + a_bUndo);
			
		// The shared cell-property structure is cleared first, so the mask, border and fill values
		// set here are the only ones sent, and the table pen is fixed at 0; ISetTableProperty
		// fills the same kind of structure without clearing it.
		EV.CELL_PROPERTY_EX p = Ev.getCellPropertyEx();
		p.clear();
		p.nMask = nMask;
		p.nBorderStyle = nBorderStyle;
		p.nBorderWidth = nBorderThickness;
		p.nBorderColor.nColor = nBorderColor;
		p.nFillColor.nColor = nFillColor;
		p.nTablePen = 0;
		p.bUndo = a_bUndo;
		
		Native.ISetCellProperty(p);
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISetChartBorder(int nType, boolean bBorder, boolean bRedrawByMsg) {
		CMLog.d( "[Engine]", "[In]ISetPPTChartBorder() - nType:" + nType + "|b:" + bBorder );
		
		final EV.CHART_CREATE_MODIFY param = Ev.getChartCreateModify();
		param.clear();
		// The border type selects both the mask and the flag: 0 writes mask 4096 with the frame
		// border, 1 writes mask 512 with the plot border. Any other type sends the just-cleared
		// structure unchanged.
		switch(nType) {
		case 0:	// frame border
			param.nModifyMask = 4096;
			param.chartData.bFrameBorder = (char)(bBorder?1:0);
			break;
		case 1:	// plot border
			param.nModifyMask = 512;
			param.chartData.bPlotBorder = (char)(bBorder?1:0);
			break;
		}

		// bRedrawByMsg goes into the change-flag position of the chart modify call, and the
		// color-change flag is false.
		Native.IChartCreateModify(param, bRedrawByMsg, false);
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISetChartStyleThumbnailListener(EvListener.ChartStyleThumbnailListener a_pListener) {
		Native.SetChartStyleThumbnailListener(a_pListener);
	}

	@Override
	public void ISetCommentDrawingMode(int a_nMode) {
		CMLog.d( "[Engine]", "[In]ISetCommentDrawingMode() - nMode : ["+ a_nMode + "]");
		
		Native.ISetCommentDrawingMode(a_nMode);
		
		CMLog.i( "[Engine]", "[Out]ISetCommentDrawingMode()" );	
	}
	
	@Override
	public synchronized void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2,int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex) {
		synchronized (this) {
			CMLog.d( "[Engine]", "[In]ISetCompBackColor() - a_nStart1:" + a_nStart1 + "|a_nEnd1:" + a_nEnd1 + "|a_nStart2:" + a_nStart2 + "|a_nEnd2:" + a_nEnd2 + "|a_dwColor1:" + a_dwColor1 + "|a_dwColor2:" + a_dwColor2 + "|a_bApplyFlag:" + a_bApplyFlag + "|a_bDirectDraw:"+a_bDirectDraw+"|a_nFakeCaretIndex:"+a_nFakeCaretIndex);
			
			Native.ISetCompBackColor(a_nStart1, a_nEnd1, a_nStart2, a_nEnd2, a_dwColor1, a_dwColor2, a_bApplyFlag, a_bDirectDraw, a_nFakeCaretIndex);
			
			CMLog.i( "[Engine]", "[Out]" );
		}
	}

	@Override
	public void ISetCroppingMode(int a_bCrop, int a_bApply) {
		CMLog.d( "[Engine]", "[In]ISetCroppingMode() - bCrop:" + a_bCrop + "|bApply:" + a_bApply);
		
		Native.ISetCroppingMode(a_bCrop, a_bApply, true);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	// 문서 Author를 설정하는 함수
	@Override
	public boolean ISetDocAuthor(String szAuthor) {
		CMLog.d( "[Engine]", "[In]ISetDocAuthor() - " + szAuthor );
		boolean result = Native.ISetDocAuthor(szAuthor);
		CMLog.d( "[Engine]", "[Out]ISetDocAuthor() - " + result );
		return result;
	}

	// 문서 패스워드 지정 메소드
	@Override
	public void ISetDocumentPassword(String szLastFile, String szPassword) {
		// Both strings become bytes in the platform default charset, matching the decoding in
		// IGetDocumentPassword; a null string stays null, and the third native argument is fixed
		// at false.
		byte[] openPasswordBytes = null, encryptPasswordBytes = null;

		if (szLastFile != null) 
			openPasswordBytes = szLastFile.getBytes();
		
		if (szPassword != null)
			encryptPasswordBytes = szPassword.getBytes();

		Native.ISetDocumentPassword(openPasswordBytes, encryptPasswordBytes, false);
	}

	@Override
	public void ISetDrawListener(EvListener.EngineDrawListener listener) {
		Native.setDrawListener(listener);
	}
	
	@Override
	public void ISetEngineListener(EvListener.EngineBaseListener baseListener, EvListener.EngineDrawListener drawListener, EvListener.EngineViewListener viewListener) {
		Native.setViewListener(baseListener, drawListener, viewListener);
	}
	
	@Override
	public void ISetEnvText(int blank, int prev, int next, int suffix) {
		Native.ISetEnvText(blank, prev, next, suffix);
	}
	
	@Override
	public void ISetFillColor(int nColor) {
		CMLog.d( "[Engine]", "[In]ISetFillColor() - nColor:" + nColor );
		
		Native.ISetFillColor(nColor);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISetFindModeChange(int bFlag) {
		CMLog.d( "[Engine]", "[In]ISetFindModeChange() - bFlag:" + bFlag );
		
		Native.ISetFindModeChange(bFlag);
		
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISetFontAttribute(final EV.FONT_INFO fontInfo) {
		CMLog.d("[Engine]","[In]ISetFontAttribute() - fontInfo.stFColor.nColor : ["+fontInfo.fontAtt.stFColor.nColor+"]"
				+ ", fontInfo.stBColor.nColor : ["+fontInfo.fontAtt.stBColor.nColor+"]"  
				+ ", fontInfo.nMaskFontAtt : ["+fontInfo.fontAtt.nMaskFontAtt+"]" 
				+ ", fontInfo.nMaskFontAttEx : ["+fontInfo.fontAtt.nMaskFontAttEx+"]");
		
		// The second native argument is fixed at true.
		Native.ISetFontAttribute(fontInfo, true);
	}
	
	@Override
	public void ISetFontStyle(int nStyleID) {
		CMLog.d( "[Engine]", "[In]ISetFontStyle() - nStyleID:" + nStyleID );
		
		Native.ISetFontStyle(nStyleID, true, false);
		
		CMLog.i( "[Engine]", "[Out]" );
	}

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

        // One switch turns every guide option on or off together; no single option can be set
        // through this method.
        EV.GUIDES_INFO guides = Ev.getGuides();
        guides.bShow = bShow;
        guides.bSides = bShow;
        guides.bCenter = bShow;
        guides.bGap = bShow;
        guides.bPage = bShow;
        guides.bMargin = bShow;
        guides.bPara = bShow;
        guides.bSnap2Other = bShow;
        // The snap distance is 5 dp converted to pixels for mContext and narrowed to short.
        guides.nSnapUnitPixel = (short) Utils.dipToPx(mContext, 5.0F);
        Native.ISetGuides(guides);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction) {
        CMLog.d("[Engine]", "[In]ISetHeaderFooterEdit() - nPageNum : [" + nTargetPageNum + "], nType : [" + eHeaderFooterType + "], nAction : ["
                + eFrameHeaderFooterAction + "]");

        // Page, type and action are written into the object Ev.getHeaderFooterEdit() returns
        // before it is sent; ISetHeaderFooterTemplate passes that same getter's result alongside
        // its template.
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

        // The edit structure is sent as it currently stands, carrying whatever page, type and
        // action were last written into it.
        EV.HEADER_FOOTER_EDIT headerFooterEdit = Ev.getHeaderFooterEdit();
        Native.ISetHeaderFooterTemplate(headerFooterTemplate, headerFooterEdit);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHeapSize(int nHeapSize) {
        CMLog.d("[Engine]", "[In]ISetHeapSize() - a_nHeapSize : " + nHeapSize);
        // IInitialize calls this with its computed size, and ICheckLicense and IGetEncryptedData
        // call it with 0 before initialising.
        Native.ISetHeapSize(nHeapSize);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR hyperLink) {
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
        // Maps the boolean to show 1 or 0 and passes 0 for undo in both cases.
        if (bShow) {
            Native.ISetInfraPenShow(1, 0);
        } else {
            Native.ISetInfraPenShow(0, 0);
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetInsertPlaceHolderType(int nType, int nFirst, int nSecond, int nThird, int nFourth) {
        Native.ISetInsertPlaceHolderType(nType, nFirst, nSecond, nThird, nFourth);

    }

    @Override
    public void ISetListener(EvListener.WordEditorListener wordListner, EvListener.PptEditorListener pptListner,
            EvListener.PdfViewerListener pdfListner) {
        // IClose calls this with three nulls to drop the listeners.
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
        Native.ISetMasterLayoutFunc(nSubType, nFlag, null, false, false);
        CMLog.i("[Engine]", "[Out] ISetMasterLayoutFunc()");

    }

    @Override
    public void ISetMasterLayoutMode() {
        Native.ISetMasterLayoutMode();

    }

    @Override
    public void ISetMediaInfo(EV.MEDIA_INFO mediaInfo) {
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
        // The trailing native flag is fixed at false.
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
        int nRet = Native.ISetPDFListWidgetAnnotation(item, idx);
        CMLog.i("[Engine]", "[Out]");
        return nRet;
    }

    @Override
    public int ISetPDFPassWord(String openPwd, String modifyPwd, int nFilePswdOption, int nModifyPswdOptions, int bLimitedEdit) {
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

        // Changes only the effect field of the shared chart style and sends it with false as the
        // first argument, whereas IChartStyleInfo and IChartStyleModify pass true.
        EV.CHART_STYLE style = Ev.getChartStyle();
        style.nChartEffect = (short)nEffect;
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
        Native.ISetPathAnimationHide(bHide, nIndex);

    }

    @Override
    public void ISetPdfAnnotListener(EvListener.PdfAnnotListener pdfAnnotListener) {
        Native.SetPdfAnnotListener(pdfAnnotListener);
    }

    @Override
    public void ISetPdfWidgetListener(EvListener.PdfWidgetListener pdfWidgetListener) {
        Native.SetPdfWidgetListener(pdfWidgetListener);
    }

    @Override
    public void ISetPenColor(int nColor) {
        CMLog.d("[Engine]", "[In]" + "" + "nColor:" + nColor);
        // Theme color and transparency are sent as 0; the three-argument overload lets the caller
        // set them.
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
        Native.ISetPictureRestore(eRestoreType, true);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetPrintEx(EV.PRINT_INFO info) {
        CMLog.d("[Engine]", "[In]" + "ISetPrintEx() - a_PaperSize:" + info.nPaperSize
                + "|a_StartPage" + info.nStartPage
                + "|a_EndPage:" + info.nEndPage
                + "|a_szFilePath:" + info.szFilePath
                + "|a_nPrintOptions:" + info.nPrintOptions
                + "|a_nMargin:" + info.nMargin
                + "|a_szPageBoundary:" + info.szPageBoundary

                + "|a_szOutputPath:" + info.szOutputPath);

        // The output folder is checked with a trailing slash added, but only the check uses that
        // copy, so an allowed folder stays in info exactly as given. An empty folder gets no slash
        // and, unless the secure-file feature is on, fails the check and is replaced by the engine
        // temp path.
        if (Utils.isAboveQWithNonStorageLegacy()) {
            String outputPath = info.szOutputPath;
            if (TextUtils.isEmpty(outputPath) == false && !outputPath.endsWith("/")) {
                outputPath = outputPath + "/"; //directory
            }

            if (!isAllowedPath(outputPath)) {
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
        // Holds mEvLock while writing, so it cannot run between IGetProperties' fill and read.
        synchronized (mEvLock) {
            Native.ISetProperties(propertles);
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISetReadingHighlight(String sFind, int bSet, int nMarkingColor, boolean bMatchWord, boolean bCase, boolean bHalfFullWidth) {
        CMLog.d("[Engine]", "[In]" + " ISetReadingHighlight() - a_sFind:" + sFind + "|a_bSet:" + bSet + "|a_nMarkingColor" + nMarkingColor + "|a_bMatchWord" + bMatchWord + "|a_bCase" + bCase
                + "|a_bHalfFullWidth" + bHalfFullWidth);

        // The shared seek list is cleared and refilled from the arguments before it is sent.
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
        // Passes -1 twice and a short 0 after the mode and form type.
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
        int nResult = Native.ISetResetUndoData();
        CMLog.i("[Engine]", "[Out]");
        return nResult;
    }

    @Override
    public boolean ISetReviewerShowState(int[] nUserIndex, int state) {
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
	@Override
	public void ISetSeekSearcjListener(EvListener.EngineSearchResultListener aSearchListener) {
		Native.setSearchListener(aSearchListener);
	}
	@Override
	public boolean ISetSelectedIndexAnimation(int a_nPageNum, int a_nAniNum) {
		CMLog.d("[Engine]", "[In]"
				+ "ISetSelectedIndexAnimation()"
				+ " - a_nPageNum: " + a_nPageNum
				+ " a_nAniIndex: " + a_nAniNum);
		// 애니메이션 번호는 1부터 시작하므로 0 기준 인덱스로 변환
		EV.PPTSELECTED_INDEX aPPTSELECTED_INDEX = Ev.getPptselectedIndex();
		// Exactly one animation is selected: the total is set to 1 and only slot 0 of the index
		// array is written; the structure is not cleared, so later slots keep their earlier
		// values.
		aPPTSELECTED_INDEX.nPageNum = a_nPageNum;
		aPPTSELECTED_INDEX.nTotalSelected = 1;
		aPPTSELECTED_INDEX.nIndexArray[0] = (a_nAniNum-1);	
		return Native.ISetSelectedIndexAnimation(aPPTSELECTED_INDEX);
	}	
	@Override
	public void ISetShadowStyle(int a_nStyle) {
		CMLog.d("[Engine]", "[In]ISetShadowStyle()"
				+ " - aStyle:" + a_nStyle);
		// The second native argument is fixed at false.
		Native.ISetShadowStyle(a_nStyle, false);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override 
    public void ISetShapeProperty(int a_nMask, boolean a_bRedraw, EV.SHAPE_PROPERTY a_pPropertyData){
		CMLog.d("[Engine]", "[In]ISetShapeProperty()");
		Native.ISetShapeProperty(a_nMask, a_bRedraw, a_pPropertyData);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetSheetAllCommentDisplay() {
		CMLog.d("[Engine]", "[In]ISetSheetAllCommentDisplay()");
		Native.ISetSheetAllCommentDisplay();
		CMLog.i("[Engine]", "[Out]");		
	}
	@Override
	public void ISetSheetCFListener(EvListener.SheetCFListener aSheetViewListener, EvListener.EngineDrawListener aDrawListener, EvListener.EngineViewListener aViewListener) {
		Native.setSheetCFListener(aSheetViewListener, aDrawListener, aViewListener);
	}
	@Override
	public void ISetSheetCommentDisplay() {
		CMLog.d("[Engine]", "[In]ISetSheetCommentDisplay()");
		Native.ISetSheetCommentDisplay();
		CMLog.i("[Engine]", "[Out]");		
	}
	@Override
	public void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF) {
		CMLog.d("[Engine]", "[In]ISetSheetEditCF() - a_sheetEditCF : ["+a_sheetEditCF+"]");		
		Native.ISetSheetEditCF(a_sheetEditCF);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSheetHeaderResizeSelectRange(int a_nLeft, int a_nRight, int a_nTop, int a_nBottom) {
		
		CMLog.d("[Engine]", "[In]"+" ISetSheetHeaderResizeSelectRange(), left : " + a_nLeft + ", right : " + a_nRight + ", top : " + a_nTop + ", bottom : " + a_nBottom);
		Native.ISetSheetHeaderResizeSelectRange(a_nLeft, a_nRight, a_nTop, a_nBottom);
		CMLog.i("[Engine]", "[Out] ISetSheetHeaderResizeSelectRange()");
	

	}
	@Override
	public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info) {
		CMLog.d("[Engine]", "[In]ISetSheetHyperLinkInfo() - a_Info : ["+a_Info+"]");				
		Native.ISetSheetHyperLinkInfo(a_Info);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSheetIndicatorDraw(boolean a_bShow) {
		CMLog.d("[Engine]", "[In] ISetSheetIndicatorDraw() a_bShow : " + a_bShow);
		
		Native.ISetSheetIndicatorDraw(a_bShow);
		CMLog.i("[Engine]", "[Out] ISetSheetIndicatorDraw()");
	}
	@Override
	public void ISetSheetListener(EvListener.EngineSheetListener aSheetViewListener,EvListener.EngineDrawListener aDrawListener,EvListener.EngineViewListener aViewListener) {
		Native.setSheetListener(aSheetViewListener, aDrawListener, aViewListener);
	}
	@Override
	public void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_sheetSecurity) {
		CMLog.d("[Engine]", "[In]ISetSheetProtection()");
		Native.ISetSheetProtection(a_sheetSecurity);
		CMLog.i("[Engine]", "[Out]");		
	}
	@Override
	public void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace, boolean a_bCR, boolean a_bTap, boolean a_bAnchor, boolean a_bBreakCode, boolean a_bHiddenText) {
		CMLog.d("[Engine]", "[In]ISetShowEditSymbolState()"
				+" - a_bShowEditSymbol : ["+a_bShowEditSymbol+"]"
				+", bSpace : ["+a_bSpace+"]"
				+", bCR : ["+a_bCR+"]"
				+", bTap : ["+a_bTap+"]"
				+", bAnchor : ["+a_bAnchor+"]"
				+", bBreakCode : ["+a_bBreakCode+"]"
				+", bHiddenText : ["+a_bHiddenText+"]"
				);
		EV.SHOW_EDIT_SYMBOL_INFO aSHOW_EDIT_SYMBOL_INFO = Ev.getShowEditSymbolInfo();
		aSHOW_EDIT_SYMBOL_INFO.bSpace = a_bSpace; 
		aSHOW_EDIT_SYMBOL_INFO.bCR  = a_bCR;
		aSHOW_EDIT_SYMBOL_INFO.bTab  = a_bTap;
		aSHOW_EDIT_SYMBOL_INFO.bAnchor  = a_bAnchor;
		aSHOW_EDIT_SYMBOL_INFO.bBreakCode  = a_bBreakCode; 
		aSHOW_EDIT_SYMBOL_INFO.bHiddenText  = a_bHiddenText;
		Native.ISetShowEditSymbolState(a_bShowEditSymbol, aSHOW_EDIT_SYMBOL_INFO);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSlideAnimation(int nIndex, int nPresetClass, int nPresetID, int nSubType,
			int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency,
			int nScaleX, int nScaleY, int nAngle) {
		CMLog.d("[Engine]", "[In]ISetSlideAnimation()");
		// The shared animation info is cleared and refilled field by field, with the theme palette
		// index set to 0.
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();	
		aANIMATION_INFO.clear();
		aANIMATION_INFO.nIndex = nIndex;
		aANIMATION_INFO.nPresetClass = nPresetClass;
		aANIMATION_INFO.nPresetID = nPresetID;
		aANIMATION_INFO.nSubType= nSubType;
		aANIMATION_INFO.nTimingType = nTimingType;
		aANIMATION_INFO.nDuration = nDuration;			
		aANIMATION_INFO.nDelay	= nDelay;
		aANIMATION_INFO.nColorinfo.nColor = nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= nTransparency;
		aANIMATION_INFO.nScaleX = nScaleX;
		aANIMATION_INFO.nScaleY = nScaleY;
		aANIMATION_INFO.nAngle = nAngle;
		Native.ISetSlideAnimation(aANIMATION_INFO);
	}	 
	@Override
	public void ISetSlideAnimation(int a_nIndex, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, 
								   int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle){
		CMLog.d("[Engine]", "[In]ISetSlideAnimation() - nIndex:"+a_nIndex +"|nAnimationType:"+a_nAnimationType
													+"|nDirectionType:"+a_nDirectionType
													+"|nShapesType:"+a_nShapesType
													+"|nSpokesType:"+a_nSpokesType
													+"|nVanishingPointType:"+ a_nVanishingPointType
													+"|nPresetType:"+a_nPresetType
													+"|nTriggerType:"+a_nTriggerType
														);
		// This overload does not clear the shared animation info, so fields it does not assign,
		// such as the preset class and ID, keep whatever the previous animation call left there.
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();				
		aANIMATION_INFO.nDuration = a_nDuration;			
		aANIMATION_INFO.nDelay	= a_nDelay;
		aANIMATION_INFO.nColorinfo.nColor = a_nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= a_nTransparency;
		aANIMATION_INFO.nScaleX = a_nScaleX;
		aANIMATION_INFO.nScaleY = a_nScaleY;
		aANIMATION_INFO.nAngle = a_nAngle;
		aANIMATION_INFO.nIndex = a_nIndex;
		
		Native.ISetSlideAnimation(aANIMATION_INFO);
		CMLog.i("[Engine]", "[Out]");
	}	
	@Override
    public void ISetSlideAnimationAdd(int nPageNum, int nPresetClass, int nPresetID, int nSubType,
            int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency,
            int nScaleX, int nScaleY, int nAngle) {
	    CMLog.d("[Engine]", "[In]ISetSlideAnimationAdd()");
        EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();
        aANIMATION_INFO.clear();
        aANIMATION_INFO.nPageNum = nPageNum;        
        aANIMATION_INFO.nPresetClass =  nPresetClass;
        aANIMATION_INFO.nPresetID = nPresetID;
        aANIMATION_INFO.nSubType= nSubType;
        aANIMATION_INFO.nTimingType = nTimingType;
        aANIMATION_INFO.nDuration = nDuration;          
        aANIMATION_INFO.nDelay  = nDelay;
        aANIMATION_INFO.nColorinfo.nColor = nColor;
        aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;  
        aANIMATION_INFO.nTransparency= nTransparency;
        aANIMATION_INFO.nScaleX = nScaleX;
        aANIMATION_INFO.nScaleY = nScaleY;
        aANIMATION_INFO.nAngle = nAngle;        
        Native.ISetSlideAnimation(aANIMATION_INFO);
    }
	@Override
	public void ISetSlideAnimationAdd(int a_nPageNum, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, 
									  int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle){
		CMLog.d("[Engine]", "[In]ISetSlideAnimationAdd() - nPageNum:"+a_nPageNum +"|nAnimationType:"+a_nAnimationType
															+"|nDirectionType:"+a_nDirectionType
															+"|nShapesType:"+a_nShapesType
															+"|nSpokesType:"+a_nSpokesType
															+"|nVanishingPointType:"+ a_nVanishingPointType
															+"|nPresetType:"+a_nPresetType
															+"|nTriggerType:"+a_nTriggerType
															 );
	
		// Clears the shared info, sets the index to 0 and the page number, and sends it through
		// Native.ISetSlideAnimationAdd; the twelve-argument overload above sends its structure
		// through Native.ISetSlideAnimation instead.
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();
		aANIMATION_INFO.clear();
		aANIMATION_INFO.nIndex = 0;
		aANIMATION_INFO.nDuration = a_nDuration;			
		aANIMATION_INFO.nDelay	= a_nDelay;
		aANIMATION_INFO.nColorinfo.nColor = a_nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= a_nTransparency;
		aANIMATION_INFO.nScaleX = a_nScaleX;
		aANIMATION_INFO.nScaleY = a_nScaleY;
		aANIMATION_INFO.nAngle = a_nAngle;	
		aANIMATION_INFO.nPageNum = a_nPageNum;
		
		// Unlike the twelve-argument add, preset class, ID, subtype and timing type are left at
		// their cleared values here.
		Native.ISetSlideAnimationAdd(aANIMATION_INFO);			
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetSlideAnimationDelete(int nIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideAnimationDelete() - nIndex:"+nIndex);
		Native.ISetAnimationDelete(nIndex);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetSlideAnimationFrameSelect(int aFrameIndex) {
		Native.ISetSlideAnimationFrameSelect(aFrameIndex, true, false);
			
	}
	@Override
	public void ISetSlideAnimationMove(int nIndex, int nMoveIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideAnimationMove() - nIndex:"+nIndex + "|nMIndex:"+nMoveIndex);
		Native.ISetAnimationMove(nIndex, nMoveIndex);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSlideAnimationPreview(int nPageNum, int nIndex,	int nMoveIndex, int nPresetClass, int nPresetID,
			int nSubType, int nTimingType, int nDuration, int nDelay,int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
	
		CMLog.d("[Engine]", "[In]"+"ISetAnimation()"
				+" nPageNum : "+ nPageNum
				+" nIndex : "+ nIndex
				+" nMoveIndex : "+ nMoveIndex
				+" nPresetClass : "+ nPresetClass
				+" nPresetID : "+ nPresetID
				+" nSubType : "+ nSubType
				+" nTimingType : "+ nTimingType
				+" nDuration : "+ nDuration
				+" nDelay : "+ nDelay
				+" nColor : "+ nColor
				+" nThemePaletteIndex : 0"
				+" nTransparency : "+ nTransparency
				+" nScaleX : "+ nScaleX
				+" nScaleY : "+ nScaleY
				+" nAngle : "+ nAngle);

		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();
		aANIMATION_INFO.clear();
		aANIMATION_INFO.nPageNum = nPageNum;
		aANIMATION_INFO.nIndex = nIndex;
		aANIMATION_INFO.nMoveIndex = nMoveIndex;
		aANIMATION_INFO.nPresetClass = nPresetClass;
		aANIMATION_INFO.nPresetID = nPresetID;
		aANIMATION_INFO.nSubType= nSubType;
		aANIMATION_INFO.nTimingType = nTimingType;
		aANIMATION_INFO.nDuration = nDuration;			
		aANIMATION_INFO.nDelay	= nDelay;
		aANIMATION_INFO.nColorinfo.nColor = nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= nTransparency;
		aANIMATION_INFO.nScaleX = nScaleX;
		aANIMATION_INFO.nScaleY = nScaleY;
		aANIMATION_INFO.nAngle = nAngle;
		Native.ISetSlideAnimationPreview(aANIMATION_INFO);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public void ISetSlideAnimationPreview(int nPageNum, int nIndex,	int nMoveIndex, int nPresetClass, int nPresetID,
										  int nSubType, int nTimingType, int nDuration, int nDelay, int nTransparency, 
										  int nScaleX, int nScaleY, int nAngle, long nColor) {
		// Nothing is cleared here, so page, index, preset and timing fields come from whatever
		// last filled the shared animation info; only duration, delay, transparency, scale, angle
		// and color are taken from the arguments.
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();				
		aANIMATION_INFO.nDuration = nDuration;			
		aANIMATION_INFO.nDelay	= nDelay;
		aANIMATION_INFO.nTransparency= nTransparency;
		aANIMATION_INFO.nScaleX = nScaleX;
		aANIMATION_INFO.nScaleY = nScaleY;
		aANIMATION_INFO.nAngle = nAngle;	
		aANIMATION_INFO.nColorinfo.nColor = nColor;
		
		Native.ISetSlideAnimationPreview(aANIMATION_INFO);
	}
	@Override
	public void ISetSlideBackgroundColor(EV.SHAPE_FILL a_backgroundcolor) {
		CMLog.d("[Engine]", "[In]ISetSlideBackgroundColor() - nFillSelector : ["+a_backgroundcolor.nFillSelector+" color : ["+a_backgroundcolor.nSolidColor.nColor+"]");
		
		// Only the solid color and fill selector come from the caller; auto color and theme
		// palette index are set to 0.
		EV.SHAPE_FILL aSHAPE_FILL = Ev.getShapeFillInfo();
		aSHAPE_FILL.nSolidColor.nColor	= a_backgroundcolor.nSolidColor.nColor;
		aSHAPE_FILL.nSolidColor.bAutoColor = 0;
		aSHAPE_FILL.nSolidColor.nThemePaletteIndex = 0;
		aSHAPE_FILL.nFillSelector = a_backgroundcolor.nFillSelector;
		
		EV.SHAPE_PICTURE_CORRECTION aSHAPE_PICTURE_CORRECTION = Ev.getShapePictureCorrectionInfo();
		// The shared picture-correction structure is passed along unchanged with a final false,
		// while ISetWordBackgroundColor passes null for the correction and true.
		Native.ISetPageColor(aSHAPE_FILL,aSHAPE_PICTURE_CORRECTION, false);

		
		CMLog.i("[Engine]", "[Out]");
	
	}
	@Override
	public void ISetSlideHide(int a_nPageNum, boolean a_bEnableHide) {
		CMLog.d("[Engine]", "[In]ISetSlideHide() - nPage:"+a_nPageNum+"|bHide:"+a_bEnableHide);
		Native.ISetSlideHide(a_nPageNum, a_bEnableHide);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSlideLayoutThumbnailListener(EvListener.SlideLayoutThumbnailListener aLayoutThumbnailListener, boolean aFirstPageOnly) {
		Native.SetSlideLayoutThumbnailListener(aLayoutThumbnailListener, aFirstPageOnly);
	}
	@Override
	public void ISetSlidePageMoveNoAnimation(boolean a_bNoAnimation) {
		Native.ISetSlidePageMoveNoAnimation(a_bNoAnimation);
	}
	@Override
	public void ISetSlideShowEffect(int nPage,int nEffectType, int nOptionType, int nDuration, int bAdvClick, int bAdvTime, int nAdvTime) {
		CMLog.d("[Engine]", "[In]ISetSlideShowEffect() - nPage:"+nPage+
								 "|nEffectType:"+nEffectType+
								 "|nOptionType:"+nOptionType+
								 "|nDuration:"+nDuration+
								 "|bAdvClick:"+bAdvClick+
								 "|bAdvTime:"+bAdvTime+
								 "|nAdvTime:"+nAdvTime
								 );
		EV.SLIDE_TRANSITION_INFO aSLIDE_TRANSITION_INFO = Ev.getTransitionInfo();
		aSLIDE_TRANSITION_INFO.nEffectType = nEffectType;
		aSLIDE_TRANSITION_INFO.nOptionType = nOptionType;
		aSLIDE_TRANSITION_INFO.nDuration = nDuration;
		aSLIDE_TRANSITION_INFO.bAdvClick = bAdvClick;
		aSLIDE_TRANSITION_INFO.bAdvTime = bAdvTime;
		aSLIDE_TRANSITION_INFO.nAdvTime = nAdvTime;
		Native.ISetSlideShowEffect(nPage, aSLIDE_TRANSITION_INFO);
		CMLog.i("[Engine]", "[Out]");
		
	}	
	@Override
	public void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting) {
		CMLog.d("[Engine]", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : ["+a_pSlideShowSetting+"]");
		Native.ISetSlideShowSetting(a_pSlideShowSetting);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetStyleThumbnailListener(EvListener.StyleThumbnailListener aStyleThumbnailListener) {
		Native.SetStyleThumbnailListener(aStyleThumbnailListener);
	}
	@Override
	public void ISetSummaryData(int a_mask, String a_Title, String a_Creator, String a_ModifiedBy) {
		CMLog.d("[Engine]", "[In]ISetSummaryData() - mask:" + a_mask
								   +"|aTitle:" + a_Title
								   +"|aAuthor:" + a_Creator
								   +"|aModifieBy:" + a_ModifiedBy);

		Native.ISetSummaryData(a_mask,a_Title,a_Creator, a_ModifiedBy, false);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public boolean ISetTableAtt(EV.TABLE_ATT a_pTableAtt) {
		CMLog.d("[Engine]", "[In]ISetTableAtt()");
		boolean aResult =Native.ISetTableAtt(a_pTableAtt);
		CMLog.i("[Engine]", "[Out] Result:"+aResult);
		return aResult;
	}
	@Override
	public void ISetTableInfo(int nTableIndex, String sTableName, int nRowCount, int nColCount) {
		Native.ISetTableInfo(nTableIndex, sTableName, nRowCount, nColCount);
		
	}
	@Override
	public int ISetTablePenColor(int a_nTablePenColor) {
		CMLog.d("[Engine]", "[In]ISetTablePenColor()");
		return Native.ISetTablePenColor(a_nTablePenColor);
	}
	@Override
	public int ISetTablePenType(int a_nTablePenType) {
		CMLog.d("[Engine]", "[In]ISetTablePenType()");
		 return Native.ISetTablePenType(a_nTablePenType);
		
	}
	@Override
	public int ISetTablePenWidth(int a_nTablePenWidth) {
		CMLog.d("[Engine]", "[In]ISetTablePenWidth()");
		return Native.ISetTablePenWidth(a_nTablePenWidth);
	}
	@Override
	public void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, long nBorderColor,
			long nFillColor, int nTablePen, boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISetTableProperty()"
								  +" - nMask:" +nMask
								  +"|nBorderMask:"+nBorderMask
								  +"|nBorderStyle:"+nBorderStyle
								  +"|nBorderWidth:"+nBorderWidth
								  +"|nBorderColor:"+nBorderColor
								  +"|nFillColor:"+nFillColor
								  +"|nTablePen:"+nTablePen
								  +"|a_bUndo:"+a_bUndo);
		
		EV.CELL_PROPERTY_EX cellPropertyEx = EV().getCellPropertyEx();
		cellPropertyEx.nMask = nMask;
		cellPropertyEx.nBorderMask = nBorderMask;
		cellPropertyEx.nBorderStyle = nBorderStyle;
		cellPropertyEx.nBorderWidth = nBorderWidth;
        cellPropertyEx.nBorderColor.nColor = nBorderColor;
		cellPropertyEx.nFillColor.nColor = nFillColor;
		cellPropertyEx.nTablePen = nTablePen;
		cellPropertyEx.bUndo = a_bUndo;
		Native.ISetTableProperty(cellPropertyEx);	
		
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetTableSelection(int a_nCellStart, int a_nCellEnd) {
		Native.ISetTableSelection(a_nCellStart, a_nCellEnd);
		
	}
	@Override
	public void ISetTableStyleInfo(int a_mask, int a_nStyleNum, int a_nOption) {
		CMLog.d("[Engine]", "[In]ISetTableStyleInfo() - mask:" + a_mask
				+"|a_nStyleNum:" + a_nStyleNum
				+"|Option:" + a_nOption);
		Native.ISetTableStyleInfo(a_mask,a_nStyleNum,a_nOption);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetTdeskFlag(boolean bSupportOnlyGotoPage, boolean bUseTdeskUI, boolean bHorizontalFlickMovePage, boolean bUsePDFCompleteBitmap, boolean bPDFNotScrollMotion) {
		CMLog.d("[Engine]", "[In]ISetTdeskFlag()"
				+ " bSupportOnlyGotoPage : " + bSupportOnlyGotoPage 
				+ ", bUseTdeskUI : " + bUseTdeskUI 
				+ ", bHorizontalFlickMovePage : " + bHorizontalFlickMovePage 
				+ ", bUsePDFCompleteBitmap : " + bUsePDFCompleteBitmap 
				+ ", bPDFNotScrollMotion : " + bPDFNotScrollMotion);
		Native.ISetTdeskFlag(bSupportOnlyGotoPage, bUseTdeskUI, bHorizontalFlickMovePage, bUsePDFCompleteBitmap, bPDFNotScrollMotion);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetTempPath(String a_sTempPath, long a_TempFlag) {
		CMLog.d("[Engine]", "[In]ISetTempPath()" + " - tempPath:" + a_sTempPath);
		// Forwards the path and flag to setTempFolder unchanged.
		Native.setTempFolder(a_sTempPath,a_TempFlag);
		CMLog.i("[Engine]", "[Out]");
		
	}

	@Override
	public void ISetTextFlow(int bUndo, int nTextFlow, int nApplyTo) {
		CMLog.d("[Engine]", "[In]" + "ISetTextFlow() - bUndo:" + bUndo + "|" + "nTextFlow:" + nTextFlow + "|" + "nApplyTo:" + nApplyTo);
		Native.ISetTextFlow( bUndo, nTextFlow, nApplyTo );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetTextWrapType(int a_Type) {
		CMLog.d("[Engine]", "[In]" + "ISetTextWrapType() - aType:" + a_Type);
		Native.ISetTextWrapType(a_Type);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetThumbnailListener(EvListener.ThumbnailListener a_pThumbnailListener) {
		Native.setThumbnailListener(a_pThumbnailListener);
	}


	@Override
	public void ISetTrackChangesMode(boolean a_bEnable, int a_nMode) {
		CMLog.d("[Engine]", "[In]" + "ISetTrackChangesMode() - a_bEnable : ["+ a_bEnable +"], a_nMode : ["+ a_nMode +"]");
		// The engine is told first; the preference write that follows uses mContext with the key
		// key_word_track_change_mode.
		Native.ISetTrackChangesMode(a_bEnable, a_nMode);
		CMLog.i("[Engine]", "[Out]");

		// Only modes 0 and 2 are remembered in the preferences
		if(a_nMode == 0 || a_nMode ==2)
			AppPreferences.getInstance().putInt(mContext, "key_word_track_change_mode", a_nMode);
	}

	@Override
	public void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType) {
		CMLog.d("[Engine]", "[In]" + "ISetTrackMarkupShowState() - a_bEnable : ["+ a_bEnable +"], a_nMarkupType : ["+ a_nMarkupType +"]");
		Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetUriPath(String a_strPath, String a_strUri) {
		CMLog.d("[Engine]", "[In]" + "ISetUriPath() - " + a_strPath + ", strUri : " + a_strUri );
		Native.ISetUriPath(a_strPath, a_strUri);
		CMLog.i("[Engine]", "[Out]" + "ISetUriPath()");
	}

	@Override
	public void ISetViewMode(int a_nEEV_VIEWMODE_TYPE) {
		CMLog.d("[Engine]", "[In]" + "ISetViewMode() - EEV_VIEWMODE_TYPE:" + a_nEEV_VIEWMODE_TYPE);
		Native.ISetViewMode(a_nEEV_VIEWMODE_TYPE);
		CMLog.i("[Engine]", "[Out]");

	}

	@Override
	public void ISetViewTogether(boolean a_bVertical, boolean a_bLock) {
		// Both booleans become 1 or 0 for the native call.
		Native.ISetViewTogether(a_bVertical ? 1 : 0, a_bLock ? 1 : 0);
	}

	@Override
	public boolean ISetWatermark(EV.WATERMARK a_WaterMark) {
		CMLog.d("[Engine]", "[In]" + "ISetWatermark() - strText : [" + a_WaterMark.strText + "], nSelector : [" + a_WaterMark.nSelector + "], " +
										"nTextSize : [" + a_WaterMark.nTextSize + "], nScale : [" + a_WaterMark.nScale + "], " +
										"bLayoutDiagonal : [" + a_WaterMark.bLayoutDiagonal + "], bSemitransparent : [" + a_WaterMark.bSemitransparent + "], " +
										"bWashout : [" + a_WaterMark.bWashout + "], strImagePath : [" + a_WaterMark.strImagePath + "]");
		return Native.ISetWatermark(a_WaterMark);
	}

	@Override
	public void ISetWebMode() {
		CMLog.d("[Engine]", "[In]" + "ISetWebMode()");
		Native.ISetWebMode();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetWordBackgroundColor(EV.SHAPE_FILL a_stInfo) {
		// Sends the fill with no picture-correction structure and true as the last flag.
		Native.ISetPageColor(a_stInfo, null, true);
	}

	@Override
	public boolean ISetWordBorder(EV.WORDBORDER a_Border) {
		CMLog.d("[Engine]", "[In]" + "ISetWordBorder() - nBorderType : " + a_Border.nBorderType + ", nSelector : " + a_Border.nSelector +
							", stTopBorder.nLineStyle : " + a_Border.stTopBorder.nLineStyle +
							", stTopBorder.nWidthPrefix : " + a_Border.stTopBorder.nWidthPrefix + 
							", stTopBorder.nColor : " + a_Border.stTopBorder.nColor + 
							", stTopBorder.nSpace : " + a_Border.stTopBorder.nSpace);
		
		boolean result = Native.ISetWordBorder(a_Border);
		CMLog.i("[Engine]", "[Out]" + " Result:" + result + ", ISetWordBorder()");
		return result;
	}

	@Override
	public void ISetWordHeaderFooterEditable(boolean a_bIsEditable) {
		CMLog.d("[Engine]", "[In]" + "ISetWordHeaderFooterEditable() - bIsEditable : " + a_bIsEditable);
		Native.ISetWordHeaderFooterEditable(a_bIsEditable);
		CMLog.i("[Engine]", "[Out]" + "ISetWordHeaderFooterEditable()");
	}

	@Override
	public void ISetWordHeaderFooterLabel(EV.WORD_HDR_FTR_LABEL a_LabelInfo, EV.WORD_HDR_FTR_LABEL a_LabelDraw) {
		CMLog.d("[Engine]", "[In]" + "ISetWordHeaderFooterLabel()");
		Native.ISetWordHeaderFooterLabel(a_LabelInfo, a_LabelDraw);
		CMLog.i("[Engine]", "[Out]" + "ISetWordHeaderFooterLabel()");
	}

	@Override
	public void ISetWordListener(EvListener.EngineWordListener a_pWordListener, EvListener.EngineDrawListener a_pDrawListener, EvListener.EngineViewListener a_pViewListener) {
		Native.setWordListener(a_pWordListener, a_pDrawListener, a_pViewListener);
	}

	@Override
	public void ISetWordShadingInfo(EV.WORD_SHADING_INFO wordShadingInfo) {
		CMLog.d("[Engine]", "[In]" + "ISetWordShadingInfo() - wordShadingInfo : [" + wordShadingInfo + "]");
		Native.ISetWordShadingInfo(wordShadingInfo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetWordTextStyleThumbnailListener(EvListener.WordTextStyleThumbnailListener a_pListener){
		Native.SetWordTextStyleThumbnailListener(a_pListener);
	}

	@Override
	public void ISetWordWatermarkPreviewThumbnailListener(EvListener.WordWatermarkPreviewThumbnailListener listener) {
		Native.SetWordWatermarkPreviewThumbnailListener(listener);
	}

	@Override
	public void ISetZipPassword(String a_szSrcPassword, String a_szDstPassword) {
		CMLog.d("[Engine]", "[In]" + "ISetZipPassword()");
		Native.ISetZipPassword(a_szSrcPassword, a_szDstPassword);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetZoom(int a_nEEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy,
			int a_nEx, int a_nEy, int a_nEEV_KEY_TYPE, int a_bStep,
			int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
		CMLog.d("[Engine]", "[In]" + "ISetZoom() - EEV_ZOOM_TYPE:" + a_nEEV_ZOOM_TYPE + "|" + "a_nScale:" + a_nScale + "|" + "a_nSx:" + a_nSx + "|" + "a_nSy:" + a_nSy + "|" +
				"a_nEx:" + a_nEx + "|" + "a_nEy:" + a_nEy + "|" + "EEV_KEY_TYPE:" + a_nEEV_KEY_TYPE + "|" + "a_bStep:" + a_bStep + "|" +
				"a_bHaveZoomCenter:" + a_bHaveZoomCenter + "|" + "a_nZoomCenterX:" + a_nZoomCenterX + "|" + "a_nZoomCenterY:" + a_nZoomCenterY);
		// Resets the shared zoom structure, so fields this overload does not set, such as the
		// release offset, are cleared before the request is sent.
		EV.SET_ZOOM stZoom = EV().getSetZoom();
		stZoom.clear();
		stZoom.nScale	 				= a_nScale;
		stZoom.nReleaseKeyMode 			= a_nEEV_KEY_TYPE;
		stZoom.nSx 						= a_nSx;
		stZoom.nSy 						= a_nSy;
		stZoom.nEx						= a_nEx;
		stZoom.nEy						= a_nEy;
		stZoom.bHaveZoomCenter			= a_bHaveZoomCenter;
		stZoom.bStepByStep				= a_bStep;
		stZoom.nZoomCenterX				= a_nZoomCenterX;
		stZoom.nZoomCenterY				= a_nZoomCenterY;
		
		Native.ISetZoom(a_nEEV_ZOOM_TYPE, stZoom);
		
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetZoom(int a_nEEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nEEV_KEY_TYPE, int a_bStep,
							int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY, boolean a_bUseReleaseOffset, int a_nOffsetX, int a_nOffsetY) {
		CMLog.d("[Engine]", "[In]" + "ISetZoom() - EEV_ZOOM_TYPE:" + a_nEEV_ZOOM_TYPE + "|a_nScale:" + a_nScale + "|a_nSx:" + a_nSx + "|a_nSy:" + a_nSy +
				"|a_nEx:" + a_nEx + "|a_nEy:" + a_nEy + "|EEV_KEY_TYPE:" + a_nEEV_KEY_TYPE + "|a_bStep:" + a_bStep +
				"|a_bHaveZoomCenter:" + a_bHaveZoomCenter + "|a_nZoomCenterX:" + a_nZoomCenterX + "|a_nZoomCenterY:" + a_nZoomCenterY +
				"|a_bUseReleaseOffset:" + a_bUseReleaseOffset + "|a_nOffsetX:" + a_nOffsetX + "|a_nOffsetY:" + a_nOffsetY);

		EV.SET_ZOOM stZoom 			= EV().getSetZoom();
		stZoom.clear();
		stZoom.nScale	 			= a_nScale;
		stZoom.nReleaseKeyMode 		= a_nEEV_KEY_TYPE;
		stZoom.nSx 					= a_nSx;
		stZoom.nSy 					= a_nSy;
		stZoom.nEx 					= a_nEx;
		stZoom.nEy 					= a_nEy;
		stZoom.bHaveZoomCenter		= a_bHaveZoomCenter;
		stZoom.bStepByStep 			= a_bStep;
		stZoom.nZoomCenterX 		= a_nZoomCenterX;
		stZoom.nZoomCenterY 		= a_nZoomCenterY;
		// The release-offset flag is stored as a short 1 or 0 alongside both offsets.
		stZoom.bUseReleaseOffset 	= (a_bUseReleaseOffset)? (short)1 : 0;
		stZoom.nOffsetX 			= a_nOffsetX;
		stZoom.nOffsetY 			= a_nOffsetY;

		Native.ISetZoom(a_nEEV_ZOOM_TYPE, stZoom);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo) {
		CMLog.d("[Engine]", "[In]" + "ISheetBorder() - a_pInfo:" + a_pInfo);
		Native.ISheetBorder(a_pInfo, false);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetCalculateNow() {
		CMLog.d("[Engine]", "[In]" + "ISheetRecalculate()");
		// The native recalculation flag is fixed at true.
		Native.ISheetCalculateNow(true);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetCaretMove(int a_nStartCaret, int a_nEndCaret, boolean a_bEndMovePosX) {
		CMLog.d("DEBUG", "[In]" + " ISheetCaretMove() a_nStartCaret : " + a_nStartCaret + " a_nEndCaret : " + a_nEndCaret);
		Native.ISheetCaretMove(a_nStartCaret, a_nEndCaret, a_bEndMovePosX);
	}

	@Override
	public int ISheetCellFocus( boolean a_bFormulaBar ) {
		CMLog.d("[Engine]", "[In]" + "ISheetCellFocus() - a_bFormulaBar : " + a_bFormulaBar);
		int result = Native.ISheetCellFocus(a_bFormulaBar);
		CMLog.i("[Engine]", "[Out]ISheetCellFocus() result : " + result);
		return result;
	}

	@Override
	public void ISheetClear(int a_nEEV_SHEET_CLEAR) {
		CMLog.d("[Engine]", "[In]" + "ISheetClear() - EEV_SHEET_CLEAR : ["+ a_nEEV_SHEET_CLEAR +"]");
		Native.ISheetClear(a_nEEV_SHEET_CLEAR);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetDataValidationAnswerError(short aAnswer) {
		CMLog.d("[Engine]", "[In]" + "ISheetDataValidationAnswerError()");
		Native.ISheetDataValidationAnswerError(aAnswer);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetDataValidationDropDownInput(String aPszInput) {
		CMLog.d("[Engine]", "[In]" + "ISheetDataValidationDropDownInput()");
		Native.ISheetDataValidationDropDownInput(aPszInput);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetDeleteCommentText() {
		CMLog.d("[Engine]", "[In]" + "ISheetDeleteCommentText()");
		Native.ISheetDeleteCommentText();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetDeleteThreadedCommentReply(EV.DELETE_THREADED_COMMENT_REPLY a_pThreadedCommentReply) {
		CMLog.d("[Engine]", "[In]" + "ISheetDeleteThreadedCommentReply()");
		Native.ISheetDeleteThreadedCommentReply(a_pThreadedCommentReply);
	}

	@Override
	public void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon) {
		CMLog.d("[Engine]", "[In]" + "ISheetDrawFormulaRange() - a_bSelectRect:" + a_bSelectRect + "|" + "a_bSelectIcon:" + a_bSelectIcon);
		Native.ISheetDrawFormulaRange(a_bSelectRect, a_bSelectIcon);
		CMLog.i("[Engine]", "[Out]");
	}


	@Override
	public void ISheetEdit(		int a_nEEV_SHEET_EDIT, String a_szSheetName, int a_nSheetIndex,
								int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_TabColor) {
		CMLog.d("[Engine]", "[In]" + "ISheetEdit() - EEV_SHEET_EDIT" +a_nEEV_SHEET_EDIT+ "|" + "a_szSheetName:" + a_szSheetName + "|" + "a_nSheetIndex:" + a_nSheetIndex + "|" +
				"a_nSheets:" + a_nSheets + "|" + "a_nMoveIndex:" + a_nMoveIndex + "|" + "a_bCopy:" + a_bCopy );
		// The shared sheet-edit structure is cleared and filled, with mode, index, count and move
		// index narrowed to short.
		EV.SHEET_EDIT stEdit = Ev.getSheetEdit();
		stEdit.clear();
		stEdit.nMode = (short) a_nEEV_SHEET_EDIT;
		stEdit.szSheetName = a_szSheetName;
		stEdit.nSheetIndex = (short) a_nSheetIndex;
		stEdit.nSheets = (short) a_nSheets;
		stEdit.nMoveIndex = (short) a_nMoveIndex;
		stEdit.bCopy = a_bCopy;
		// The tab color argument is stored in the nScale field of the structure.
		stEdit.nScale = a_TabColor;

		Native.ISheetEdit(stEdit);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetEditThreadedComment(EV.EDIT_THREADED_COMMENT a_pThreadedComment) {
		CMLog.d("[Engine]", "[In]" + "ISheetEditThreadedComment()");
		Native.ISheetEditThreadedComment(a_pThreadedComment);
	}

	@Override
	public void ISheetFilter() {
		CMLog.d("[Engine]", "[In]" + "ISheetFilter()");
		Native.ISheetFilter();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount) {
		CMLog.d("[Engine]", "[In]" + "ISheetFilterCommand() - a_nHandleId : [" + a_nHandleId +
															"], a_nIndexOfIndexCell : [" + a_nIndexOfIndexCell +
															"], a_nFixedItem : [" + a_nFixedItem +
															"], a_szCommandStrings : [" + Arrays.toString(a_szCommandStrings)+
															"], a_nCommandCount : [" + a_nCommandCount + "]");
		Native.ISheetFilterCommand(a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public boolean ISheetFilterIsRunning() {
		CMLog.d("[Engine]", "[In]" + "ISheetFilterIsRunning()");
		boolean result = Native.ISheetFilterIsRunning();
		CMLog.i("[Engine]", "[Out]" + " Result:" + result );
		return result;
	}

	@Override
	public boolean ISheetFilterStateIsChangedByCommand() {

		return Native.ISheetFilterStateIsChangedByCommand();
	}

	@Override
	public void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, int a_nFlag) {
		CMLog.d("[Engine]", "[In]" + "ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|" + "a_pszReplaceText:" + a_pszReplaceText + "|" + "a_nFlag:" + a_nFlag + "" );
		EV.SHEET_REPLACE_FORMAT_INFO stInfo = Ev.getSheetReplaceFormatInfo();
		// wFormat is set to -1 and the same structure goes into both format positions of the
		// native call.
		stInfo.wFormat = -1;
		Native.ISheetFindReplace( a_pszFindText, a_pszReplaceText, stInfo, stInfo, a_nFlag );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetFixFrame() {
		CMLog.d("[Engine]", "[In]" + "ISheetFixFrame");
		// Passes a fixed 0; ISheetMerge does the same for its native call.
		Native.ISheetFixFrame(0);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetFocus() {
		CMLog.d("[Engine]", "[In]" + "ISheetFocus()");
		Native.ISheetFocus();
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetFormat(EV.SHEET_FORMAT a_pInfo) {
		CMLog.d("[Engine]", "[In]" + "ISheetFormat() - a_nFormat:" + a_pInfo.nFormat+ "|" + "a_nDecimalPlaces:" + a_pInfo.nDecimalPlaces + "|" + "a_bSeparate:" + a_pInfo.bSeparate + "|" +
				"a_nCurrency:" + a_pInfo.nCurrency + "|" + "a_nNegative:" + a_pInfo.nNegative + "|" +
				"a_nAccounting:" + a_pInfo.nAccounting + "|" + "a_nDate:" + a_pInfo.nDate + "|" +
				"a_nTime:" + a_pInfo.nTime + "|" + "a_nFraction:" + a_pInfo.nFraction );
		CMLog.d("[Engine]", "[In]|" + "a_bUndo:" + a_pInfo.bUndo + "|" + "nLanguage:" + a_pInfo.nLanguage + "|" + "nDateTerm:" + a_pInfo.nDateTerm + "|" +
				"nEtc:" + a_pInfo.nEtc + "|" + "nUserCustom:" + a_pInfo.nUserCustom + "|" + "szFormatCode:" + a_pInfo.szFormatCode);
		Native.ISheetFormat(a_pInfo);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetFunction(int a_nFunctionIndex) {
		CMLog.d("[Engine]", "[In]" + "ISheetFunction() - a_nFunctionIndex:" + a_nFunctionIndex);
		Native.ISheetFunction( a_nFunctionIndex );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public int ISheetGetColumnDefaultWidth() {
		return Native.ISheetGetColumnDefaultWidth();
	}

	@Override
	public int ISheetGetPrintTotalPage( int a_nTypeofPage ) {
		return Native.ISheetGetPrintTotalPage( a_nTypeofPage );
	}

	@Override
	public boolean ISheetGetSortKeyInfoExtend( EV.SORTING_INFO a_pstInfo ) {
		return Native.ISheetGetSortKeyInfoExtend( a_pstInfo );
	}

	@Override
	public String ISheetGetTextBoxText() {
		CMLog.d("[Engine]", "[In]" + "ISheetGetTextBoxText()");
		String result = Native.ISheetGetTextBoxText();
		CMLog.i("[Engine]", "[Out]" + " Result:" + result);
		return result;
	}

	@Override
	public void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList) {
		CMLog.d("[Engine]", "[In]" + "ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText + "] a_bUseList:" + a_bUseList );
		Native.ISheetGoToCell( a_pszGoToCellText, a_bUseList );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetHideShowOutlineGroup(int a_nOGType, int a_nSheetNo, int a_nRCID, boolean a_bHide, boolean a_bShow){
		CMLog.d("[Engine]", "[In]" + "ISheetHideShowOutlineGroup()" );
		Native.ISheetHideShowOutlineGroup(a_nOGType, a_nSheetNo, a_nRCID, a_bHide, a_bShow);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetHyperLinkRun() {
		Native.ISheetHyperLinkRun();

	}

	@Override
	public void ISheetInputField(int a_bCancel) {
		CMLog.d("[Engine]", "[In]" + "ISheetInputField() - a_bCancel:" + a_bCancel );
		// The second native argument is fixed at 0.
		Native.ISheetInputField( a_bCancel, 0);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetInputFuncStr( String a_szText ) {
		CMLog.d("[Engine]", "[In]" + "ISheetInputFuncStr() - a_szText : " + a_szText);
		Native.ISheetInputFuncStr( a_szText );
		CMLog.i("[Engine]", "[Out]" );
	}

	@Override
	public void ISheetInsertCell(int a_bInsert, int a_nEEV_SHEET_ISERT_CELL) {
		CMLog.d("[Engine]", "[In]" + "ISheetInsertCell() - a_bInsert:" + a_bInsert + "|" +
				"EEV_SHEET_ISERT_CELL:" + a_nEEV_SHEET_ISERT_CELL);
		Native.ISheetInsertCell(a_bInsert, a_nEEV_SHEET_ISERT_CELL);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit) {
		CMLog.d("[Engine]", "[In]" + "ISheetInsertColumns() - a_bInsert" + a_bInsert + "|" +
				"a_nCount:" + a_nCount + "|" + "a_bAutoFit:" + a_bAutoFit);
		Native.ISheetInsertColumns(a_bInsert, a_nCount, a_bAutoFit);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetInsertCommentText(String a_szComment) {
		CMLog.d("[Engine]", "[In]" + "ISheetInsertCommentText() - comment:" + a_szComment);
		Native.ISheetInsertCommentText(a_szComment);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit) {
		CMLog.d("[Engine]", "[In]" + "ISheetInsertRows() - a_bInsert:" + a_bInsert + "|" +
				"a_nCount:" + a_nCount + "|" + "a_bAutoFit:" + a_bAutoFit);
		Native.ISheetInsertRows(a_bInsert, a_nCount, a_bAutoFit);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetInsertThreadedCommentReply(EV.INSERT_THREADED_COMMENT_REPLY a_pThreadedCommentReply) {
		CMLog.d("[Engine]", "[In]" + "ISheetInsertThreadedCommentReply()");
		Native.ISheetInsertThreadedCommentReply(a_pThreadedCommentReply);
	}

    /**
     * Two numeric codes for image export targets, 0 for a temp file and 1 for base64 in memory,
     * grouped in a nested non-static class.
     */
    public class ImageExportTypes {
        public static final int TEMPFILE = 0;
        public static final int BASE64MEMORY = 1;
    };

    @Override
    void OnTimerStart(){
        CMLog.d("[Engine]", "OnTimerStart");
        // Posts the first tick at once on the handler's looper.
        mHandler.setOperationTimer(true);
    }

    @Override
    void OnTimerStop(){
        CMLog.d("[Engine]", "OnTimerStop");
        // The timer is stopped before the queued action runs, so that action never overlaps a tick
        // posted by this handler.
        mHandler.setOperationTimer(false);

        // run the task queued for after the timer stops.
        if(mNextRunOnTimerStop != null){
            mNextRunOnTimerStop.run();
            // Cleared only after run returns, so an action queued from inside run is lost here,
            // and if run throws, the field keeps the action and it runs again at the next stop.
            mNextRunOnTimerStop = null;
        }
    }

    @Override
    public void setNextRunOnTimerStop(Runnable action){
        // Replaces any earlier queued action without running it; passing null cancels it.
        mNextRunOnTimerStop = action;
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Engine Interface Msg.
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public int ISheetIsEnableClearAdvancedFilter(int nIndex) {
        CMLog.d("[Engine]", "[In]ISheetIsEnableClearAdvancedFilter() - nIndex : [" + nIndex + "]");
        int nRet = Native.ISheetIsEnableClearAdvancedFilter(nIndex);
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public boolean ISheetIsExistFilterState() {
        return Native.ISheetIsExistFilterState();
    }

    @Override
    public boolean ISheetIsObjClicked() {
        CMLog.d("[Engine]", "[In]ISheetIsObjClicked()");
        boolean bRet = Native.ISheetIsObjClicked();
        CMLog.i("[Engine]", "[Out] Result:" + bRet);
        return bRet;
    }

    @Override
    public boolean ISheetIsTextBox() {
        CMLog.d("[Engine]", "[In]ISheetIsTextBox()");
        boolean bRet = Native.ISheetIsTextBox();
        CMLog.i("[Engine]", "[Out] Result:" + bRet );
        return bRet;
    }

    @Override
    public boolean ISheetIsWholeCols() {
        CMLog.d("[Engine]", "[In]ISheetIsWholeCols()");
        boolean bRet = Native.ISheetIsWholeCols();
        CMLog.i("[Engine]", "[Out] Result:" + bRet );
        return bRet;
    }

    @Override
    public boolean ISheetIsWholeRows() {
        CMLog.d("[Engine]", "[In]ISheetIsWholeRows()");
        boolean bRet = Native.ISheetIsWholeRows();
        CMLog.i("[Engine]", "[Out] Result:" + bRet );
        return bRet;
    }

    @Override
    public void ISheetMerge() {
        CMLog.d("[Engine]", "[In]ISheetMerge()");
        Native.ISheetMerge(0);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetPivotItemFilterCommand(int nCellIdx, boolean[] bShowDetails) {
        Native.ISheetPivotItemFilterCommand( nCellIdx, bShowDetails );
    }

    @Override
    public void ISheetRemoveHyperlink(short a_nRemoveType) {
        CMLog.d("[Engine]", "[In]ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]");
        Native.ISheetRemoveHyperlink( a_nRemoveType );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetAlignment(int a_nHAlignment, int a_nVAlignment, int a_nIndentSize, boolean a_bUndo) {
        CMLog.d("[Engine]", "[In]ISheetSetAlignment() - a_nHAlignment : [" + a_nHAlignment + "], a_nVAlignment : [" + a_nVAlignment + "], a_nIndentSize : [" + a_nIndentSize + "], a_bUndo : [" + a_bUndo +"]");
        // The undo flag is sent as 1 or 0.
        Native.ISheetSetAlignment( a_nHAlignment, a_nVAlignment, a_nIndentSize, a_bUndo ? 1 : 0);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT a_SheetAlignment, boolean a_bPropertyChange){
        CMLog.d("[Engine]", "[In]ISheetSetAlignmentEx()");
        Native.ISheetSetAlignmentEx(a_SheetAlignment, a_bPropertyChange);
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetAutoFormula(int nFunciton) {
        CMLog.d("[Engine]", "[In]ISheetSetAutoFormula() - nFunction:" + nFunciton);
        Native.ISheetSetAutoFormula( nFunciton );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetColor(long a_lColor, boolean a_bUndo) {
        CMLog.d("[Engine]", "[In]ISheetSetColor() - a_lColor:" + a_lColor + "|a_bUndo:" + a_bUndo);
        // The shared sheet color is cleared, then only the color value and undo flag are set.
        EV.SHEET_COLOR sc = Ev.getSheetColor();
        sc.clear();
        sc.nColorInfo.nColor = a_lColor;
        sc.bUndo = a_bUndo;
        Native.ISheetSetColor( sc );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetColumnDefaultWidth(int nWidth) {
        Native.ISheetSetColumnDefaultWidth( nWidth );
    }

    @Override
    public boolean ISheetSetEditorFocus(boolean a_bForcused) {
        return Native.ISheetSetEditorFocus(a_bForcused);
    }

    @Override
    public void ISheetSetFormulaRangeColor(int[] a_nFormulaRangeColors) {
        CMLog.d("[Engine]", "[In]ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString(a_nFormulaRangeColors));
        Native.ISheetSetFormulaRangeColor( a_nFormulaRangeColors );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetRowColSize( int EV_GUI_EVENT, int a_nValue, int a_bAutoFit ) {
        CMLog.d("[Engine]", "[In]ISheetSetRowColSize() - EV_GUI_EVENT:" + EV_GUI_EVENT + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);
        Native.ISheetSetRowColSize( EV_GUI_EVENT, a_nValue, a_bAutoFit );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetTextboxEditMode(int bTextEdit) {
        CMLog.d("[Engine]", "[In]ISheetSetTextboxEditMode() - bTextEdit:" + bTextEdit);
        Native.ISheetSetTextboxEditMode( bTextEdit );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSetTextboxText(String strText, int nLength) {
        CMLog.d("[Engine]", "[In]ISheetSetTextboxText() - strText:" + strText + "|nLength:" + nLength);
        Native.ISheetSetTextboxText( strText, nLength );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetShowHideRowCol( int EEV_SHEET_SHOW_ROWCOL, int a_nValue, int a_bAutoFit ) {
        CMLog.d("[Engine]", "[In]ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:" + EEV_SHEET_SHOW_ROWCOL + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);
        Native.ISheetShowHideRowCol( EEV_SHEET_SHOW_ROWCOL, a_nValue, a_bAutoFit );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISheetSortExtend(EV.SORTING_INFO a_stSortingInfo) {
        Native.ISheetSortExtend( a_stSortingInfo );
    }

    @Override
    public void ISheetTableTotalsRow(int a_TotalFunc) {
        Native.ISheetTableTotalsRow( a_TotalFunc );
    }

    @Override
    public void ISheetTextEditThreadedCommentReply(EV.TEXT_EDIT_THREADED_COMMENT_REPLY a_TextEditThreadedCommentReply) {
        CMLog.d("[Engine]", "[In]ISheetTextEditThreadedCommentReply()");
        Native.ISheetTextEditThreadedCommentReply(a_TextEditThreadedCommentReply);
    }

    @Override
    public void ISheetWrap(boolean a_bUndo) {
        CMLog.d("[Engine]", "[In]ISheetWrap() - a_bUndo:" + a_bUndo);
        Native.ISheetWrap( a_bUndo ? 1 : 0 );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISlideManage(int EV_SLIDE_MANAGE_TYPE, int a_nCurrentPageNumber,
                             int EEV_SLIDE_TEMPLATE_TYPE, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST a_stSlideInfo) {
        CMLog.d("[Engine]", "[In]ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + EV_SLIDE_MANAGE_TYPE
                + "|a_nCurrentPageNumber:" + a_nCurrentPageNumber + "|EEV_SLIDE_TEMPLATE_TYPE:" + EEV_SLIDE_TEMPLATE_TYPE
                + "a_eMasterIndex : [" + a_eMasterIndex + "], a_eLayoutPageNum : [" + a_eLayoutPageNum + "]");
        // Page, layout type, master index and layout page are written into the shared
        // insert/delete structure, which is not cleared first.
        EV.PPTSLIDE_INSDEL si = Ev.getPptslideInsdel();
        si.nSlidePage = a_nCurrentPageNumber;
        si.eLayoutType = EEV_SLIDE_TEMPLATE_TYPE;
        si.nMasterIndex = a_eMasterIndex;
        si.nLayoutPage = a_eLayoutPageNum;
        Native.ISlideManage( EV_SLIDE_MANAGE_TYPE, si );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISlideNoteInput(int a_nSlidePage, String a_pszSlideNote, int a_nLen) {
        CMLog.d("[Engine]", "[In]ISlideNoteInput() - a_nSlidePage:" + a_nSlidePage + "|a_pszSlideNote:" + a_pszSlideNote + "|a_nLen:" + a_nLen);
        Native.ISlideNoteInput( a_nSlidePage, a_pszSlideNote, a_nLen );
        CMLog.i("[Engine]", "[Out]");
    }

    /**
     * Synchronized on this object and, inside, on Native, so it also waits for a timer tick; the
     * shared page-image structure is cleared and refilled before the native call.
     */
    @Override
    public synchronized int ISlideObjStartEx( int a_Width, int a_Height, float thumbnail, int a_PageNum )
    {
        int nRet = 0;
        CMLog.d("[Engine]", "[In]ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + thumbnail + "|a_PageNum:" + a_PageNum);
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE pi = Ev.getPptslidePageImage();
            pi.clear();
            pi.nWidth = a_Width;
            pi.nHeight = a_Height;
            pi.fQuality = thumbnail;
            pi.nPageNum = a_PageNum;
            nRet = Native.ISlideObjStartEx( pi );
        }
        CMLog.i("[Engine]", "[Out]");
        return nRet;
    }

    @Override
    public void ISlideShowContinue() {
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]ISlideShowContinue()");
            Native.ISlideShowContinue();
            CMLog.i("[Engine]", "[Out]");
        }
    }

    @Override
    public void ISlideShowEnd( int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean isExtenelGL )
    {
        CMLog.d("[Engine]", "[In]ISlideShowEnd() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_StartPage:" + a_StartPage
                + "|a_DualViewWidth:" + a_DualViewWidth + "|a_DualViewHeight:" + a_DualViewHeight + "|a_PreViewType:" + a_PreViewType);
        synchronized (Native) {
            // The end request reuses the shared page-image structure: cleared, then given sizes,
            // start page, preview mode, the external GL flag, skip-effect false and custom show 0.
            EV.PPTSLIDE_PAGE_IMAGE pi = Ev.getPptslidePageImage();
            pi.clear();
            pi.nWidth = a_Width;
            pi.nHeight = a_Height;
            pi.nPageNum = a_StartPage;
            pi.nDualViewWidth = a_DualViewWidth;
            pi.nDualViewHeight = a_DualViewHeight;
            pi.ePreviewMode = a_PreViewType;
            pi.bIsSkipEffect = false;
            pi.bIsExtenelGL = isExtenelGL;
            pi.nCustomShowIndex = 0;
            Native.ISlideShowEnd( pi );
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISlideShowPlay( int a_PlayType ) {
        CMLog.d("[Engine]", "[In]ISlideShow() - a_PlayType : [" + a_PlayType + "]");
        synchronized (Native) {
            // Delegates with page 1, animation index -1 and no skip; the nested overload takes the
            // Native monitor again, which is allowed because Java monitors are reentrant.
            ISlideShowPlay(a_PlayType, 1, -1, false);
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISlideShowPlay(int a_PlayType, int nPage, int nAnimationIndex, boolean isSkipEffect) {
        CMLog.d("[Engine]", "[In]ISlideShowPlay() - a_PlayType:" + a_PlayType + "|nPage:" + nPage
                + "|nAnimationIndex:" + nAnimationIndex + "|isSkipEffect:" + isSkipEffect);
        synchronized (Native) {
            Native.ISlideShowPlay(a_PlayType, nPage, nAnimationIndex, false);
        }
        CMLog.i("[Engine]", "[Out]ISlideShowPlay()");
    }

    @Override
    public void ISlideShowPlayAsync(int a_PlayType, int nPage, int nAnimationIndex, boolean isSkipEffect) {
        CMLog.d("[Engine]", "[In]ISlideShowPlayAsync() - a_PlayType:" + a_PlayType + "|nPage:" + nPage
                + "|nAnimationIndex:" + nAnimationIndex + "|isSkipEffect:" + isSkipEffect);
        // Same native call as ISlideShowPlay but without the Native monitor, so it does not wait
        // for a tick in progress.
        Native.ISlideShowPlay(a_PlayType, nPage, nAnimationIndex, false);
        CMLog.i("[Engine]", "[Out]ISlideShowPlayAsync()");
    }

    @Override
    public void ISlideShowStart( int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean isExtenelGL )
    {
        CMLog.d("[Engine]", "[In]ISlideShowStart() - a_Width:" + a_Width + "|a_Height:" + a_Height
                + "|a_StartPage:" + a_StartPage + "|a_DualViewWidth:" + a_DualViewWidth + "|a_DualViewHeight:" + a_DualViewHeight + "|a_PreViewType:" + a_PreViewType);
        synchronized (Native) {
            EV.PPTSLIDE_PAGE_IMAGE pi = Ev.getPptslidePageImage();
            // setSlideShow fills the shared page image in one call; after the preview type it
            // receives false, the external GL flag, 0 and true.
            pi.setSlideShow(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, false, isExtenelGL, 0, true);
            Native.ISlideShowStart( pi );
        }
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ISpellCheckScreen(boolean a_bMode)
    {
        CMLog.d("[Engine]", "[In]ISpellCheckScreen() - bMode:" + a_bMode);
        Native.ISpellCheckScreen( a_bMode );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public int ISpellCheckWrongList
            (
                    String[] a_pWordStr,
                    int[] a_nLen,
                    int[] a_bClass,
                    int[] a_nPageNum,
                    int[] a_nObjectID,
                    int[] a_nNoteNum,
                    int[] a_nParaIndex,
                    int[] a_nColIndex,
                    int a_nFlag,
                    int a_nNum
            )
    {

        // Logs one line per entry for the first a_nNum elements, so every array must hold at least
        // a_nNum items or the loop throws before the native call is made.
        for (int i = 0; i < a_nNum; ++i)
        {
            CMLog.d("[Engine]", "[In]ISpellCheckWrongList() - pWordStr : [" + a_pWordStr[i] + "], nLen : [" + a_nLen[i] + "], bClass : [" + a_bClass[i] + "], nPageNum : [" + a_nPageNum[i] + "], nObjectID : [" + a_nObjectID[i] + "], nNoteNum : [" + a_nNoteNum[i] + "], nParaIndex : [" + a_nParaIndex[i] + "], nColIndex : [" + a_nColIndex[i] + "]");
        }

        int nRet = Native.ISpellCheckWrongList
                (
                        a_pWordStr, a_nLen, a_bClass, a_nPageNum, a_nObjectID,
                        a_nNoteNum, a_nParaIndex, a_nColIndex, a_nFlag, a_nNum
                );

        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public void IStopFlicking()
    {
        Native.IStopFlicking();
    }

    @Override
    public void IStopSlideEffect()
    {
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IStopSlideEffect() - END_WAITING");
            // Sends stop type -3 inside the Native monitor; the one-argument overload sends the
            // caller's type under the same lock.
            Native.IStopSlideEffect(-3);
            CMLog.i("[Engine]", "[Out]");
        }
    }

    @Override
    public void IStopSlideEffect(int a_nStopType)
    {
        synchronized (Native) {
            CMLog.d("[Engine]", "[In]IStopSlideEffect() - a_nStopType : [" + a_nStopType + "]");
            Native.IStopSlideEffect( a_nStopType );
            CMLog.i("[Engine]", "[Out]");
        }
    }

    @Override
    public void ITableAlign( int a_nAlign )
    {
        CMLog.d("[Engine]", "ITableAlign() - a_nAlign : [" + a_nAlign + "]");
        Native.ITableAlign( a_nAlign );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public void ITablePenCmd( int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask )
    {
        CMLog.d("[Engine]", "ITablePenCmd() - a_Cmd : [" + a_Cmd + "], a_isPenMode : [" + a_isPenMode + "], " +
                "a_PenType : [" + a_PenType + "], " +
                "a_Width : [" + a_Width + "], " +
                "a_ThemePaletteIdx : [" + a_ThemePaletteIdx + "], " +
                "a_Color : [" + a_Color + "], " +
                "a_Preset : [" + a_Preset + "], " +
                "a_Mask: [" + a_Mask + "]" );
        Native.ITablePenCmd( a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Preset, a_Mask );
        CMLog.i("[Engine]", "[Out]");
    }

    @Override
    public int ITellMFile(long a_pMemID)
    {
        // Memory-file position queries pass straight through, returning the native value
        // unchanged.
        return Native.ITellMFile( a_pMemID );
    }


    @Override
    public void ITimer()
    {
        // HandlerTask calls this on every tick while holding the Native monitor; a direct call
        // from elsewhere does not take that lock.
        Native.ITimer();
    }

    @Override
    public void ITransferFromMFile( long a_pMemId, long pszContentType, int a_nSrcLen, int a_nDstMaxLen )
    {
        Native.ITransferFromMFile( a_pMemId, pszContentType, a_nSrcLen, a_nDstMaxLen );
    }

    @Override
    public void ITransferToMFile( long a_pMemId, int a_nNextOffset, int a_nNextLen, long a_pDstLen )
    {
        // Forwards all four values unchanged and logs nothing.
        Native.ITransferToMFile( a_pMemId, a_nNextOffset, a_nNextLen, a_pDstLen );
    }

    @Override
    public void ITruncateMFile( long a_pMemId, int a_nSize )
    {
        Native.ITruncateMFile( a_pMemId, a_nSize );
    }

    @Override
    public int IVerifyTableRange( String a_str )
    {
        CMLog.d("[Engine]", "[In]IVerifyTableRange()");
        int nRet = Native.IVerifyTableRange( a_str );
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public int IWriteMFile(long a_pMemID, byte[] a_pBuf, int a_nLen)
    {
        return Native.IWriteMFile( a_pMemID, a_pBuf, a_nLen );
    }

    @Override
    public boolean IsLassoViewMode_Editor()
    {
        CMLog.d("[Engine]", "[In]IsLassoViewMode_Editor()");
        boolean bRet = Native.IsLassoViewMode_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + bRet );
        return bRet;
    }

    @Override
    public boolean IsNoMarginView() {
        CMLog.d("[Engine]", "[In]IIsNoMarginView()");
        // No-margin view is detected as view option 4 from IGetViewOption, which adds its own log
        // lines.
        boolean bRet = (4 == IGetViewOption()) ? true : false;
        CMLog.i("[Engine]", "[Out] Result:" + bRet );
        return bRet;
    }

    @Override
    public boolean IsPenDrawFrameShow() {
        CMLog.d("[Engine]", "IsPenDrawFrameShow()");
        // Only a native value of exactly 1 counts as shown.
        return 1 == Native.IsPenDrawFrameShow();
    }

    @Override
    public int IsStartOfSentence_Editor() {
        CMLog.d("[Engine]", "[In]IsStartOfSentence_Editor()");
        int nRet = Native.IIsStartOfSentence_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public int IsWebMode() {
        CMLog.d("[Engine]", "[In]IsWebMode()");
        int nRet = Native.IsWebMode();
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }
}
