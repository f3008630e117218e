package com.privenex.office.evengine;

import android.annotation.TargetApi;
import android.content.Context;
import com.privenex.porting.CopyableFile;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.io.File;
import java.util.Arrays;

import app.config.StoragePaths;

/**
 * This forwards engine calls to Native, mostly wrapping each one in entry and exit log lines. The
 * open, save and property setters build the engine's parameter objects first.
 */
class EvCompInterfaceMsg extends EvInterface {
	/**
	 * This lock is static, so it serializes IPivotScreen across every instance of this class, not
	 * just this one.
	 */
	private static Object mEvLock = new Object();
	
	@Override
	public void IOpen(final String a_pFilePath, final int a_nWidth, final int a_nHeight, final int EEV_FILE_LOAD_TYPE, final int a_nLocale, final int a_nZoomLevel, final String a_pTempPath, final String a_nZipEncryption, final boolean useByteBuffer, final int bookmarkType ) {
		CMLog.d( "[Engine]", "[In]IOpen() - a_sFilePath:" + a_pFilePath + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|EEV_FILE_LOAD_TYPE:" + EEV_FILE_LOAD_TYPE + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_nZoomLevel + "|a_sTempPath:" + a_pTempPath + "|a_sBookMarkPath:" + a_nZipEncryption );
		
		// The file and its temp path are recorded before the engine is asked to open it.
		AddOpendFileList(a_pFilePath, a_pTempPath);
		EV.OPEN open = Ev.getOpen();
		// .txt 파일은 -1, 그 외에는 0
		int nCodePage;
		// The suffix check is case-sensitive, so "a.TXT" gets code page 0, not -1.
		if ( a_pFilePath.endsWith(".txt") )
			nCodePage = -1;
		else
			nCodePage = 0;

		if( useByteBuffer ) {
			boolean useAutoOpenMFile  = FeatureConfig.enabled;
			int nLoadType = 3;
			// Only bit 4 of the caller's load type is honoured on this path. 3 becomes 3|4 = 7,
			// and all other caller bits are dropped.
			if( ( EEV_FILE_LOAD_TYPE & 4 ) != 0 ) {
				nLoadType = 7;
			}
			// Airwatch builds always force bookmark type 2, whatever the caller passes.
			int nBookmarkType = FeatureConfig.isAirwatchBuild() ? 2 : bookmarkType;
			open.SetOpenByteBuffer(a_pFilePath, null, nLoadType, a_nLocale, a_nZoomLevel, a_pTempPath, a_nZipEncryption, FeatureConfig.getDefaultIndex(), useAutoOpenMFile, nCodePage, nBookmarkType);
			
			// The memory file is freed, then allocated for this path, on a new thread, so IOpen
			// returns before the load finishes. This path never calls Native.IOpen directly. Keep
			// free before alloc so any earlier memory file is released before the new one is
			// created.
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
			if ( FeatureConfig.company == FeatureConfig.Company.KB_VIEWER ) {
				// The two SetOpen calls differ only in the eighth argument, which is 8192 for
				// KB_VIEWER and 0 otherwise.
				open.SetOpen(a_pFilePath, a_nWidth, a_nHeight, EEV_FILE_LOAD_TYPE, 0, 0, 0, 8192, 0, 0, 0, a_nLocale, a_nZoomLevel, a_pTempPath, a_nZipEncryption, FeatureConfig.getDefaultIndex() , nCodePage, nBookmarkType);
			} else
				open.SetOpen(a_pFilePath, a_nWidth, a_nHeight, EEV_FILE_LOAD_TYPE, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_nZoomLevel, a_pTempPath, a_nZipEncryption, FeatureConfig.getDefaultIndex(), nCodePage, nBookmarkType);
			// Only the non-byte-buffer path opens through Native.IOpen here. The byte-buffer path
			// relies on the background memory-file load.
			Native.IOpen(open);
		}
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void IOpenEx(final String a_sFilePath, final String a_sPassword, final String a_sWritePassword, final int a_nProtectReadMode, final String a_sTempPath, final boolean a_bRemoveFont, final boolean a_bReadOnlyOpen, final boolean useByteBuffer ) {
		// Passwords are masked in the log. Only whether each one is null is recorded.
		CMLog.d( "[Engine]", "[In]IOpenEx() - a_sFilePath:" + a_sFilePath + " |a_sPassword:" + (a_sPassword != null ? "****" : "null") + " |a_sWritePassword:" + (a_sWritePassword != null ? "****" : "null") + " |a_nProtectReadMode:" + a_nProtectReadMode + "|a_sTempPath:" + a_sTempPath + "|a_bRemoveFont: " + a_bRemoveFont + "|a_bReadOnlyOpen: " + a_bReadOnlyOpen);

		AddOpendFileList(a_sFilePath, a_sTempPath);
		EV.OPEN_EX open_ex = Ev.getOpenEx();
		byte[] mPassword = null;
		byte[] mWritePassword = null;

		// String.getBytes() uses the platform default charset. A null password stays null and is
		// passed on as null.
		if(a_sPassword != null) mPassword = a_sPassword.getBytes();
		if(a_sWritePassword != null) mWritePassword = a_sWritePassword.getBytes();

		if ( useByteBuffer ) {
			boolean useAutoOpenMFile  = FeatureConfig.enabled;
			open_ex.SetOpenExByteBuffer(a_sFilePath, mPassword, mWritePassword, a_nProtectReadMode, null, FeatureConfig.getDefaultIndex(), useAutoOpenMFile, a_bRemoveFont, a_bReadOnlyOpen);
		} else {
			open_ex.SetOpenEx(a_sFilePath, mPassword, mWritePassword, a_nProtectReadMode, FeatureConfig.getDefaultIndex(), a_bRemoveFont, a_bReadOnlyOpen);
		}
		
		// Both the byte-buffer and file paths end in the same native call. Only how open_ex is
		// filled differs.
		Native.IOpenEx(open_ex);
		CMLog.i( "[Engine]", "[Out]" );
	}

	@Override
	public long IOpenMFile(final String filePath, final String password) {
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
		// The flag is set to true while the native call runs, then replaced by the native result,
		// so the return value is always what the engine reported.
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
		// If the engine is not initialized, this returns false without touching native code.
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
		synchronized (mEvLock) {
			
			Native.IPivotScreen(nPivotType, nWidth, nHeight);
		
		}
	}
	
	@Override
	public void IRangeInputStart(boolean a_bIsIncludeSheet) {
		CMLog.d( "[Engine]", "[In]IRangeInputStart() - a_bIsIncludeSheet : [" + a_bIsIncludeSheet + "]" );
		
		// The engine takes the flag as a short, 1 for true and 0 for false.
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

		// The boolean is converted to 0 or 1 the same way as in IRangeInputStart.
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
		// The save event is a shared object that gets reused, so clear() must run first or
		// settings from the previous save would leak into this one.
		EV.SAVE_EVENT seBackSave = EV().getSaveEvent();
		seBackSave.clear();
		if(szFilePath.endsWith(".txt"))	// txt 파일에 대해 항상 유니코드로 저장할 수 있게 
			seBackSave.nCodePage = 65001;
		
		String saveFilePath = szFilePath;
		// On Android Q and above without legacy storage, a path outside the allowed set is saved
		// under the engine temp folder with only its file name kept. For example,
		// "/a/b/report.docx" becomes tempEnginePath + "/report.docx". The caller's path is then
		// not where the file is written.
		if (Utils.isAboveQWithNonStorageLegacy() && !isAllowedPath(szFilePath)) {
			// 허용되지 않은 경로는 엔진 임시 폴더로 변경
			File file = new CopyableFile(szFilePath);
			String reDirDir = StoragePaths.FolderPaths.getTempEnginePath();
			saveFilePath = reDirDir + "/" + file.getName();
		}
		
		seBackSave.szFilePath = saveFilePath;
		// Every save made here asks for a backup and no redraw. Printing-PDF output is always
		// switched off further down.
		seBackSave.bBackUp = true;
		seBackSave.bNeedDraw = false;
		// nSaveOption is a bit set: 1 is temp save, 2 is pen drawing, 4 is bookmark TOC and 8 is
		// zip encryption. For example, 5 turns on temp save and bookmark TOC. Bits can only turn
		// flags on; anything unset keeps its value from clear().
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
			
		EV.CELL_PROPERTY_EX p = Ev.getCellPropertyEx();
		// The cell property object is shared, so it is cleared before the fields are filled in.
		p.clear();
		p.nMask = nMask;
		p.nBorderStyle = nBorderStyle;
		p.nBorderColor.nColor = nBorderColor;
		p.nFillColor.nColor = nFillColor;
		// The table pen is always reset to 0, whatever the caller had before.
		p.nTablePen = 0;
		p.bUndo = a_bUndo;
		
		Native.ISetCellProperty(p);
		CMLog.i( "[Engine]", "[Out]" );
	}
	
	@Override
	public void ISetChartBorder(int nType, boolean b, boolean bRedrawByMsg) {
		CMLog.d( "[Engine]", "[In]ISetPPTChartBorder() - nType:" + nType + "|b:" + b );
		
		final EV.CHART_CREATE_MODIFY param = Ev.getChartCreateModify();
		param.clear();
		// Any nType other than 0 or 1 leaves the cleared parameter with no modify mask set, and it
		// is still sent to the engine.
		switch(nType) {
		case 0:	// frame border
			param.nModifyMask = 4096;
			// The engine takes the flag as a char, 1 for on and 0 for off.
			param.chartData.bFrameBorder = (char)(b?1:0);
			break;
		case 1:	// plot border
			param.nModifyMask = 512;
			param.chartData.bPlotBorder = (char)(b?1:0);
			break;
		}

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
		// The instance monitor is already held through the synchronized modifier. This call is
		// therefore serialized with IPivotScreen and any other synchronized method on the same
		// instance.
		synchronized (this) {
			CMLog.d( "[Engine]", "[In]ISetCompBackColor() - a_nStart1:" + a_nStart1 + "|a_nEnd1:" + a_nEnd1 + "|a_nStart2:" + a_nStart2 + "|a_nEnd2:" + a_nEnd2 + "|a_dwColor1:" + a_dwColor1 + "|a_dwColor2:" + a_dwColor2 + "|a_bApplyFlag:" + a_bApplyFlag + "|a_bDirectDraw:"+a_bDirectDraw+"|a_nFakeCaretIndex:"+a_nFakeCaretIndex);
			
			Native.ISetCompBackColor(a_nStart1, a_nEnd1, a_nStart2, a_nEnd2, a_dwColor1, a_dwColor2, a_bApplyFlag, a_bDirectDraw, a_nFakeCaretIndex);
			
			CMLog.i( "[Engine]", "[Out]" );
		}
	}

	@Override
	public void ISetCroppingMode(int a_bCrop, int a_bApply) {
		CMLog.d( "[Engine]", "[In]ISetCroppingMode() - bCrop:" + a_bCrop + "|bApply:" + a_bApply);
		
		// The third argument is always true here. Callers cannot change it.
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
		// The bytes of szLastFile go in as the first password argument and szPassword as the
		// second. Either one may be null, and null is passed through as is.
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
		
		// The second argument is always true for calls made through this method.
		Native.ISetFontAttribute(fontInfo, true);
	}
	
	@Override
	public void ISetFontStyle(int nStyleID) {
		CMLog.d( "[Engine]", "[In]ISetFontStyle() - nStyleID:" + nStyleID );
		
		// The two flag arguments are fixed at true and false for every call made through this
		// method.
		Native.ISetFontStyle(nStyleID, true, false);
		
		CMLog.i( "[Engine]", "[Out]" );
	}

}
