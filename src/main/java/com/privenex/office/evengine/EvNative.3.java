package com.privenex.office.evengine;

import android.graphics.Bitmap;

import com.privenex.document.pdf.CurrentAnnotation;
import com.privenex.porting.CopyableFile;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import java.nio.ByteBuffer;

/**
 * Each private On* method relays one engine event to the matching registered listener. When that
 * listener is null, the event is silently dropped, and bitmap requests return null.
 */
public class EvNative {

	// Engine Base Listener
	private EvListener.EngineBaseListener	    mBaseListener;
	// Engine View Listener
	private EvListener.EngineViewListener	    mViewListener;
	// Engine Word Listener
	private EvListener.EngineWordListener	    mWordListener;
	// Engine Edit Listener
	private EvListener.EngineEditListener	    mEditListener;
	// Engine Sheet Listener
	private EvListener.EngineSheetListener	    mSheetListener;
	/**
	 * Optional listeners start null, and each callback skips a listener that is still null.
	 */
	private EvListener.PrintListener			mPrintListener = null;
	private EvListener.PptEditorListener       mEvPptListener = null;
	private EvListener.PdfViewerListener       mEvPdfViewerListener = null;
	private EvListener.SheetCFListener         mSheetCFListener = null;
	private EvListener.SlideLayoutThumbnailListener mEvSlideLayoutThumbnailListener = null; 
	private EvListener.EngineSearchResultListener  mEvSearchListener = null;

	/**
	 * Static, so it is shared by every EvNative instance. OnPageMove dereferences it without a
	 * null check.
	 */
	private static EvInterface	        mInterface;
	/**
	 * Static and shared. The preview timer callbacks do nothing while it is null.
	 */
	private static EvInterfacePrev		mInterfacePrev;
	
	//////////////////////////////////////////////////////////////////////////////
	//
	// Call Back Function
	//
	//////////////////////////////////////////////////////////////////////////////
	
	private void OnSaveDoc(int nSavingMode, ByteBuffer pBuf, byte[] btTempBuffer, String strFullName) {
		// Both listeners are notified, view first. Only the print listener receives the buffer and
		// file name. btTempBuffer goes to neither.
		if ( mViewListener != null )
			mViewListener.onSaveDoc(nSavingMode);
		if ( mPrintListener != null ) {
			mPrintListener.OnSaveDoc(nSavingMode, pBuf, strFullName);
		}
	}
	
	private void OnRefNote(int nType) {
		if ( mWordListener != null )
			mWordListener.onRefNote(nType);
	}
	
	private void OnPageMove(int nCurrPageNum, int xOffset, int yOffset) {
		// Config info is pulled from the engine before the view listener runs, so the listener
		// reads the state after the move. This runs even when no view listener is registered, and
		// it requires the static mInterface to be set already.
		IGetConfig(mInterface.EV().getConfigInfo());
		if ( mViewListener != null ) {
			mViewListener.onPageMove(nCurrPageNum, xOffset, yOffset);
		}
	}
	
	@Deprecated
	private void OnRenewBookmarkList() {
	}
	
	private void OnPaperLayoutMode() {
		if ( mWordListener != null )
			mWordListener.onPaperLayoutMode();
	}
	
	/**
	 * Unlike the data-range rect, both the sheet and the conditional-formatting listeners are
	 * always notified here.
	 */
	private void OnSetFormulaSelectionEnabled(int nEnable) {
		if ( mSheetListener != null )
			mSheetListener.onSetFormulaSelectionEnabled(nEnable);
		if ( mSheetCFListener != null )
			mSheetCFListener.onSetFormulaSelectionEnabled(nEnable);
	}
	
	/**
	 * Both listeners receive the same text, sheet listener first.
	 */
	private void OnSetRangeInputFieldText(String strText) {
		if ( mSheetListener != null )
			mSheetListener.onSetRangeInputFieldText(strText);
		if (mSheetCFListener != null) {
			mSheetCFListener.onSetRangeInputFieldText(strText);
		}
	}
	
	private void OnSetFormulaFieldSelection(int nStartPos, int nEndPos) {
		if ( mSheetListener != null )
			mSheetListener.onSetFormulaFieldSelection(nStartPos, nEndPos);
	}
	
	/**
	 * bArrayFormula is not forwarded, so the listener cannot tell array formulas apart.
	 */
	private void OnSetFormulaFieldText(String strText, boolean bArrayFormula) {
		if ( mSheetListener != null )
			mSheetListener.onSetFormulaFieldText(strText);
	}
	
	private void OnSetNameBoxText(String strText) {
		if ( mSheetListener != null )
			mSheetListener.onSetNameBoxText(strText);
	}
	
	private void OnSetDataRange(String strText) {
		if ( mSheetListener != null )
			mSheetListener.onSetDataRange(strText);
	}
	
	private void OnParaString(String strBuffer, int nLength) {

	}
	
	private void OnSearchMode(int nStartPage, int nIsBeforeCurPos, int nStartOfLine, int nEndOfLine) {
		if ( mViewListener != null ) 
			mViewListener.onSearchMode(nStartPage, nIsBeforeCurPos, nStartOfLine, nEndOfLine);
	}
	
	private void OnSheetFunction(int nRow, int nCol, int nWhere) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFunction(nRow, nCol, nWhere);
	}
	
	private void OnSheetCommonErrors(String strImgName) {
		
	}
	/**
	 * Only nPage, szText, Count and PageCount reach the search listener. nNowPage and TotalCount
	 * are dropped.
	 */
	private void OnSeekListResultEx(int nNowPage, int nPage, String szText, int Count, int TotalCount, int PageCount) {
		if ( mEvSearchListener != null )
			mEvSearchListener.OnSeekListResult(nPage, szText, Count, PageCount);
	}
	@Deprecated
	private void OnSeekListResult(int nNowPage, int nPage, String szText, int Count, int TotalCount) {
		 
	}
	
	
	private void OnSheetCircularReferenceWarning() {
		if ( mSheetListener != null )
			mSheetListener.onSheetCircularReferenceWarning();
	}
	
	private void OnSheetFormulaRangeRect(int nType, int[] pnRowHeader, int[] pnColHeader) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFormulaRangeRect(nType, pnRowHeader, pnColHeader);
	}
	
	/**
	 * The conditional-formatting listener gets first refusal. If it returns true, the sheet
	 * listener is not called. With no CF listener, bResult stays false and the sheet listener
	 * always gets the rect.
	 */
	private void OnSheetDataRangeInputRect(int nType, int[] pnRowHeader, int[] pnColHeader) {
		boolean	bResult = false;
		if ( mSheetCFListener != null )
			bResult = mSheetCFListener.onSheetDateRangeInputRect(nType, pnRowHeader, pnColHeader);
		if ( mSheetListener != null && bResult == false)
			mSheetListener.onSheetDateRangeInputRect(nType, pnRowHeader, pnColHeader);
	}
	
	private void OnSheetAutoFilterStartStateCallBack(int status) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterStartStateCallBack(status);
	}
	
	@Deprecated
	private void OnSheetAutoFilterIndexCellRect(int[] pnRowHeader) {
		
	}
	
	private void OnSheetAutoFilterContext(int[] pnAutoFilterRowHeight,
			int[] pnAutoFilterRowHeader, int[] pnAutoFilterColumnWidth,
			int[] pnAutoFilterColumnHeader) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterContext(pnAutoFilterRowHeight, pnAutoFilterRowHeader, pnAutoFilterColumnWidth, pnAutoFilterColumnHeader);
	}
	
	private void OnSheetAutoFilterMenu(int nWhere, int nFilterCol, String[] ppszItems, boolean[] pbItemChecked, boolean[] pbSelected, int nItemCount, int[] pnCellRect) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterMenu(nWhere, nFilterCol, ppszItems, pbItemChecked, pbSelected, nItemCount, pnCellRect);
	}
	/**
	 * Routes the struct form to the same listener method as OnSheetAutoFilterMenu. nHandleId fills
	 * nWhere, nFocusIndex fills nFilterCol, and aIsFixedInfo and aIsCheckedInfo fill the checked
	 * and selected arrays. info must not be null when a sheet listener is set.
	 */
	private void OnSheetAutoFilterMenuEx(EV.SHEET_AUTOFILTER_MENU_INFO info) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterMenu(info.nHandleId, info.nFocusIndex, info.aItemTitle, info.aIsFixedInfo, info.aIsCheckedInfo, info.nItemCount, info.aCellPositionInfo);
	}
	
	private void OnSheetCellCannotEdit(int nRowVal, boolean bRowProtect) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetCellCannotEdit(nRowVal, bRowProtect);
	}
	
	/**
	 * Always returns null regardless of lId.
	 */
	private String OnSheetGetResImagePath(int lId) {
		
		return null;
	
	}
	
	private void OnSheetAutoFilterStatusChanged(int status) {
		if ( mSheetListener != null )
			mSheetListener.onSheetAutoFilterStatusChanged(status);
	}
	
	private void OnSheetInputField(int id, int Bar) {
		if ( mSheetListener != null )
			mSheetListener.onSheetInputField(id, Bar);
	}
	
	private void OnSheetIncludeCustomXml() {
		if ( mSheetListener != null )
			mSheetListener.onSheetIncludeCustomXml();
	}
	
	private void OnSheetFilterCommandResult(int nLocation) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFilterCommandResult(nLocation);
	}
	
	private void OnSheetDataValidationMenu(String[] aszDropDownList, int[] aSelectedInfo, int nItemCount) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationMenu(aszDropDownList, aSelectedInfo, nItemCount);
	}
	
	private void OnSheetDataValidationAnswerError(int type) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationAnswerError(type);
	}
	
	private void OnSheetGoToCell(int nResult) {
		if ( mSheetListener != null )
			mSheetListener.onSheetGoToCell(nResult);
	}
	
	private void OnSheetCellEndEdit() {
		if ( mSheetListener != null )
			mSheetListener.OnSheetCellEndEdit();
	}
	
	private void OnSheetEdit(int nLocationType, int nCellType) {
		if ( mSheetListener != null )
			mSheetListener.onSheetEdit(nLocationType, nCellType);
	}
	
	private void OnSheetFocus() {
		if ( mSheetListener != null )
			mSheetListener.onSheetFocus();
	}
	
	private void OnSheetCellStartEdit() {
		if ( mSheetListener != null )
			mSheetListener.OnSheetCellStartEdit();
	}
	
	@Deprecated
	private void OnSheetDeleteDuplicatedTableRow(int nDeletedCount) {
		
	}
	
	private void OnSheetEditBlock() {
		if ( mSheetListener != null )
			mSheetListener.onSheetEditBlock();
	}
	
	private void OnSheetDeleteTableRowCol(int nType) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDeleteTableRowCol(nType);
	}
	
	private void OnSheetHyperlinkTooltip(int[] pRect, String pTooltip) {
		
	}
	
	private void OnSetSheetScrollIInfo(int nScrollrow, int nScrollCol, int max_Row, int max_Column, int nScale) 	{
	}
	
	private void OnSheetDeleteContent(int state) {
		
	}
	
	private void OnSheetDeleteFormat(int state) {
		
	}
	
	private void OnSheetDeleteAll(int state) {
		
	}
	
	private void OnSheetFormulaErrorPopupMenuPositionInfo(EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION Position) {
		if ( mSheetListener != null )
			mSheetListener.onSheetFormulaErrorPopupMenuPositionInfo(Position);
	}
	
	private void OnSheetCommentDisplay(int state) {
		
	}
	
	private void OnSheetAllCommentDisplay(int state) {
		
	}
			
	private void OnSheetClipboardClearResult(int state) {
		
	}
	
	private void OnSheetDataValidationDropDownInput(int state) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationDropDownInput(state);
	}
	
	private void OnSheetDataValidationError(short type, String title, String message) {
		if ( mSheetListener != null )
			mSheetListener.OnSheetDataValidationError(type, title, message);
	}
	
	@Deprecated
	private void OnSheetApplyDefinedName(int nDefinedNameIndex) {
		
	}
	
	@Deprecated
	private void OnSheetDeleteDefinedName(int nDefinedNameIndex) {
		
	}
	
	@Deprecated
	private void OnSheetEditDefinedName(int nDefinedNameIndex) {
		
	}
	
	private void OnSheetDynamicLoading(int nLoadingState) {
		if ( mSheetListener != null )
			mSheetListener.onSheetDynamicLoading(nLoadingState);
	}
	
	@Deprecated
	private void OnSheetAllFindStart(int arg) {
		
	}
	
	@Deprecated
	private void OnSheetErrorCheck(int nOption, int nCount, int nNowIndex, int nNowSheet, int nTotalSheet, String szText) {
		
	}
	
	@Deprecated
	private void OnSetSparkGroupEnable(boolean bEnabled, boolean bSelectedCells) {
		
	}
	
	@Deprecated
	private void OnSheetCellMoveCommandResult(int nMoveCommandResult) {
		
	}
	
	private void OnPrintMode(String strPrinterVal) {
		if ( mBaseListener != null )
			mBaseListener.onPrintMode(strPrinterVal);
	}
	
	private void OnPrintedCount(int nPage) {
		if ( mBaseListener != null )
			mBaseListener.onPrintedCount(nPage);
	}
	
	@Deprecated
	private void OnPrintCompleted(int state) {
		
	}
	
	@Deprecated
	private void OnProgress(int curr, int total) {		
		
	}
	
	@Deprecated
	private void OnProgressStart(int msgId) {
		
	}
	
	private void OnShapeDrawModeEnd(int state) {
		
	}
	
	private void OnSheetGetHiddenRowColList(EV.SHEET_ROW_COL_HIDDEN_STATE stRowColList) {
		
	}
	
	private void OnSheetGetPivotFieldListInfo(EV.PIVOT_TABLE_FIELD_LIST pPivotFieldList) {
		
	}
	
	private void OnSetAnnotation(int nCount, EV.PDF_ANNOT_ITEM item, boolean bEditable) {
		// A null item is neither stored nor forwarded. CurrentAnnotation is updated before the
		// listener runs, so the listener can read the new annotation from it. nCount and bEditable
		// are not passed on.
		if( mEvPdfViewerListener != null && item !=null ) {
			CurrentAnnotation.getInstance().setAnnot(item);
			mEvPdfViewerListener.OnSetAnnotation(item);
		}

	}
	
	
	private void OnPreviewTimerStart() {
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStart();
	}
	
	private void OnPreviewTimerStop() {
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStop();
	}
	
	private void OnReceiveCollaborationCmd(String szTopic, int nAction, int nPage, String szMessage, int nMode) {
		
	}
	
	private void OnResultCollaborationCmd(String szTopic, int nAction, int nPage, int nMode, boolean bResult) {
		
	}
	
	private void OnSendCollaborationCurCaretInfo(boolean bUpdate) {
		
	}
	
	private void OnPermission(String pFullPath, int nAuthority, int nOption)
	{
		// nAuthority is only logged. The requested permissions come from the fixed flags below,
		// and only nOption selects the last flag.
		CMLog.d("[In]", "[OnPermission] path : " + pFullPath + ", nMode : " + nAuthority + ", bRecursive : "  + nOption);
		CopyableFile file = new CopyableFile(pFullPath);
		try 
		{
			// Any nonzero nOption sets the last flag, matching the "bRecursive" label in the log.
			FileUtils.changePermissions( file, true, true, true, nOption != 0 );
		} 
		catch (Exception e) 
		{
			// Failures are logged and swallowed, so the engine call always returns normally.
			CMLog.trace(e.getStackTrace());
		}
		finally
		{
			// Runs whether or not changePermissions threw, logging the permissions the file
			// actually ended up with.
			CMLog.d("[In]", "[OnPermission] path : " + pFullPath + ", canRead : " + file.canRead() + ", canWrite : "  + file.canWrite() + ", canExecute : " + file.canExecute());
		}
	}
		
	private void OnReadEmbedChart(int nType, int nIndex, int nCount, boolean bEmbededChart)
	{
		
	}
	
	private void OnSheetDataValidationSetPaint(boolean bCanPaint) {
		
	}
	
	/**
	 * nIndex is not passed on. Returns null when no PPT listener is registered.
	 */
	private Bitmap OnPptSlideShowGetBitmap(int nWidth, int nHeight, int nIndex)
	{
		if(mEvPptListener != null)
			return mEvPptListener.OnPptSlideShowGetBitmap(nWidth, nHeight);
		return null;
	}
	
	private void OnPptSlideVideoThumbnail(int nWidth, int nHeight) 
	{
	}
	
	private void OnPptSlideMovePrev()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideMovePrev();	
	}
	private void OnPptSlideMoveNext()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideMoveNext();	
	}
	
	private void OnPptSlideShowDrawBitmap()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideShowDrawBitmap();
	}
	
	/**
	 * Chart insertion goes to the edit listener, not the PPT listener.
	 */
	private void OnPptInsertchart(int nIndex)
	{
		if (mEditListener != null) 
			mEditListener.onPptInsertChart(nIndex);
	}
	private void OnPPTSlideSection( int position, int curPos)
	{
	}
	private void OnPptSlidenoteStart()
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlidenoteStart();
	}
	
	// the fourth argument is not passed on to the listeners
	private Bitmap OnPptGetMasterLayoutBitmap(boolean is_from_sidebar, int width, int height, int nIndex, int layout_type, int slide_no, int color, boolean is_preview, String szGUID )
	{
		
		// A registered slide-layout thumbnail listener takes precedence, and the PPT listener is
		// asked only when it is null. Null is returned when neither is set.
		if (mEvSlideLayoutThumbnailListener!=null) 
			return mEvSlideLayoutThumbnailListener.OnPptGetMasterLayoutBitmap(is_from_sidebar, width, height, layout_type, slide_no, color, is_preview, szGUID);
		else if (mEvPptListener != null)
			return mEvPptListener.OnPptGetMasterLayoutBitmap(is_from_sidebar, width, height, layout_type, slide_no, color, is_preview, szGUID);
		return null;
	}
	
	private Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight)
	{
		if(mEvPptListener != null)
			return mEvPptListener.OnPptGetSlidenoteBitmap(nWidth, nHeight);
		return null;
	}
	
	private void OnPptOnDrawSlidenote(int notemode)
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptOnDrawSlidenote(notemode);
	}
	
	private void OnPptDrawSlidesBitmap(int width, int height){
		if(mEvPptListener != null)
			mEvPptListener.OnPptDrawSlidesBitmap(width, height);
	}
	
	private void OnPptDrawMasterLayoutBitmap(int width, int height)
	{
		// Same precedence as OnPptGetMasterLayoutBitmap. Only one of the two listeners is ever
		// told to draw.
		if (mEvSlideLayoutThumbnailListener!= null)
			mEvSlideLayoutThumbnailListener.OnPptDrawMasterLayoutBitmap(width,height);
		else if (mEvPptListener != null)
			mEvPptListener.OnPptDrawMasterLayoutBitmap(width,height);
	}
	
	/**
	 * The deleted indices are not forwarded. The listener only learns that a delete happened.
	 */
	private void OnPptSlideDelete(int[] nIndex)
	{
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideDelete();
	}

	private void OnPptSlideSectionInsert( int position) { ; }	
	private void OnPptSlideSectionDelete( int position) { ; }
	private void OnPptSlideSectionAllDelete() { ;}
	private void OnPptSlideDeleteSectionAndPage() { ; }
	private void OnPptSlideAnimationPreview(){
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideAnimationPreview();
	}
	
	
	private void OnPptSlideShowEffectEnd(int dir){
		if(mEvPptListener!= null)
			mEvPptListener.OnPptSlideShowEffectEnd(dir);		
	}
	
	/**
	 * Always returns null. No listener is consulted.
	 */
	private Bitmap OnPptSlideGetVideoThumbnailBitmap(int width, int height, int mode){
		return null;
	}
	
	
	private void OnPPTSlideVideoInfo(int zoom_rate, int width, int height, int nType, String szOLEObject, int nVideoIndex) {
		
	}
	
	private void OnPPTSlideHideCheck(boolean isHidden)
	{
		if(mEvPptListener!= null)
			mEvPptListener.OnPPTSlideHideCheck(isHidden);
	}
	
	
	/**
	 * npos is dropped, and the remaining arguments are forwarded in the same order.
	 */
	private Bitmap OnPptGetSlidesBitmap(int nWidth, int nHeight, int nMasterHeight, int nMasterWidth, int npos, boolean bIsHidden, String szxGUID ){
		if(mEvPptListener != null)
			return mEvPptListener.OnPptGetSlidesBitmap(nWidth, nHeight, nMasterHeight, nMasterWidth, bIsHidden, szxGUID);
		return null;
	}
	
	//===============================
	//	PPT Collaboration COMMAND
	//===============================
	
	private void OnPptCollaborationPageCopy(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageDelete(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageInsert(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageMoveEx(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageMoveNext(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}
	
	private void OnPptCollaborationPageMovePrev(EV.COLLABORATION_CHANGE_PAGEINFO stChangePageInfo){
		
	}

	private void OnPPTUndoRedoMode(int nUndoMode,int[] nValue) {
		
	}
	
	/**
	 * nValue is not forwarded to the listener.
	 */
	private void OnPptSlideexInsert(int[] nValue) {
		if(mEvPptListener != null)
			mEvPptListener.OnPptSlideexInsert();
	}

}
