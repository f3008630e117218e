package com.privenex.office.evengine;

import android.graphics.Color;

import com.privenex.porting.FeatureConfig;
import com.privenex.porting.CopyableFile;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;
import java.util.Arrays;

import app.config.StoragePaths;

/**
 * Engine commands that forward straight to Native. Most queries hand Native a result object taken
 * from Ev, let Native fill it in place, and return that same object instead of a fresh copy.
 */
class EvCompInterfaceMsg extends EvInterface // 메시지큐를 사용하는 Engine 명령 구현.
{	//----------------------------------------------------------------------------------------
	/**
	 * Static, so every instance shares this one lock. IGetAnimationInfo only waits on it and never
	 * holds it while doing work.
	 */
	private static Object mEvLock = new Object();				//	ev interface use... lock ( 동기화에 사용한다. 사용자가 아닌 engine Handler Thread가 동작 중인 경우, Evinterface를 이 객체로 롹을 방어구문을 가지고 있는 경우 )
	/**
	 * Its operation timer is switched off in IClose.
	 */
	protected final HandlerTask mHandler = new HandlerTask();
	
	//----------------------------------------------------------------------------------------
// Engine Interface 구현
	@Override
	public void IClearFrameSet() 
	{
		CMLog.d("[Engine]", "[In]IClearFrameSet()");
		Native.IClearFrameSet();
		CMLog.i("[Engine]", "[Out]");
	}
	/**
	 * Order matters: the native document is closed first, then the timer is stopped and every
	 * native listener is detached. Only after that are Ev's cached result objects released, so no
	 * listener is still registered when Ev.clear() runs.
	 */
	@Override
	public void IClose()
	{
		CMLog.d("[Engine]", "[In]IClose()");
		Native.IClose();
		CMLog.i("[Engine]", "[Out]IClose()");
		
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
		// Reorders 0xAARRGGBB into 0xAABBGGRR: red moves to the low byte, blue moves to bits
		// 16-23, and alpha and green stay in place. For example, 0xFF112233 becomes 0xFF332211.
		// Masking with 0xff after each shift drops the sign bits that >> copies in when alpha is
		// 0x80 or more.
		int red = (recolor >> 16) & 0xff;
		color = color | red;
		int alpha = (recolor >> 24) & 0xff;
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
		// The last argument is always false from this entry point.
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
		// Splits the packed ARGB int into separate channels, each 0-255, and passes them in R, G,
		// B, A order.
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
		boolean isClipboardImageUseOnStorage =  FeatureConfig.useMemoryClipImage();

		// The cast to short keeps only the low 16 bits of nNative. The FeatureConfig flag is
		// passed as 1 or 0. The (short)0 and both false arguments are fixed for this entry point.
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

		// Only a positive count means pen data exists; zero or a negative value gives false.
		return (nPenCount > 0) ? true : false;
	}
	//----------------------------------------------------------------------------------------
	@Override
	public void IExportPDF(String szFilePath, int nCount, int[] nPageArray, int nPageAreaMode, int nPenSaveOption)
	{
		CMLog.d("[Engine]", "[In]IExportPDF() - a_pszFilePath:"+szFilePath+"|a_nCount:"+nCount+"|a_nPageArray:"+Arrays.toString(nPageArray)+"|a_nPageAreaMode:"+nPageAreaMode+"|a_nPenSaveOption:"+nPenSaveOption);
		// The save event is reused, so clear() resets it first. The flags below are only ever set
		// to true, and pPageArray is only assigned for a non-empty selection.
		SAVE_EVENT objSaveEvent = EV().getSaveEvent();
		objSaveEvent.clear();
		// When Utils.isAboveQWithNonStorageLegacy() holds and the path is not allowed, the file
		// name is kept but moved into the temp engine folder. The engine then writes there, not to
		// the requested path.
		if(Utils.isAboveQWithNonStorageLegacy() && !isAllowedPath(szFilePath)){
			File engineFile = new CopyableFile(szFilePath);
			szFilePath = StoragePaths.FolderPaths.getTempEnginePath() + "/" + engineFile.getName();
		}
		objSaveEvent.szFilePath 		= szFilePath;
		// nCount is only checked for being positive and is not used as a length. A null nPageArray
		// is dereferenced only when nCount > 0.
		if(nCount > 0 && nPageArray.length > 0)
		{
			// Positive page numbers are packed to the front and the remaining slots stay 0, so the
			// array keeps the input length. For example, [3, 0, 5] becomes [3, 5, 0].
			objSaveEvent.pPageArray			= new int[nPageArray.length];
			int nPage = 0;
			for(int nArr : nPageArray)
			{
				if(nArr > 0)
					objSaveEvent.pPageArray[nPage++] = nArr;
			}
		}
		objSaveEvent.bBackUp			= true;
		objSaveEvent.nPageAreaMode		= nPageAreaMode;
		objSaveEvent.bNeedDraw			= false;
		objSaveEvent.bTempSave			= true;

		// Bits of nPenSaveOption: 2 saves pen drawing, 4 saves bookmarks and TOC, 8 turns on zip
		// encryption. Bit 1 is not read here.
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
		// Native finalize runs only after initialisation; before that, this call only logs.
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
		// Always queries index 0. Native fills Ev's animation info, and that same object is
		// returned.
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
		// The empty synchronized block above only waits until a thread holding mEvLock releases
		// it. This read then runs outside the lock.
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
		// The total count is always requested with 0 as the argument.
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
		int nRet = Native.IGetChartStyleInfo();
		CMLog.i("[Engine]", "[Out] Result:"+nRet);
		return nRet;
	}
	//----------------------------------------------------------------------------------------
	@Override
    public BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor()
	{
		CMLog.d("[Engine]", "[In]IGetBWPGrapAttrInfo_Editor()");
		// Native fills the object from Ev, and then Ev is asked again for the object to return.
		// This relies on Ev handing out the same instance both times.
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
		// The border query always passes false as its second argument.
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
		// Cleared first so that fields Native leaves unset do not keep values from an earlier
		// call.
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
		// No logging here. The caret object comes from EV() and is filled in place.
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
		// Same fill-then-fetch pattern as IGetBWPGrapAttrInfo_Editor.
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
		// Returns null when Native reports false; otherwise returns Ev's filled object. bOnlyCheck
		// is passed through unchanged as an int.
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

		// Always passes true for the state argument. nType 0 reads the frame border and 1 reads
		// the plot border; any other value returns false. A border flag counts only when it is
		// exactly 1.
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
	
	/**
	 * Same native call and the same Ev object as IGetChartFontData, but without logging the
	 * result.
	 */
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
		// Native fills Ev's style list, which is then fetched from Ev again for the return value.
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		CMLog.i("[Engine]", "[Out]");
		return Ev.getChartStyleList();
	}
}
