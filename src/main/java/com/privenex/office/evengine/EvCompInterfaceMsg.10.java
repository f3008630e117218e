package com.privenex.office.evengine;

import android.content.Context;
import com.privenex.util.CMLog;
import java.util.Arrays;
import app.prefs.AppPreferences;

// Engine message overrides for text flow, track changes, zoom, sheet editing and sheet filtering.
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * This is the context handed to AppPreferences when a track-change mode is stored.
	 */
	private Context mContext = null;

	/**
	 * Most wrappers here follow one pattern: log [In] with the arguments at debug level, call
	 * Native, then log [Out] at info level.
	 */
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
		// The listener is handed to Native with no logging.
		Native.setThumbnailListener(a_pThumbnailListener);
	}


	@Override
	public void ISetTrackChangesMode(boolean a_bEnable, int a_nMode) {
		CMLog.d("[Engine]", "[In]" + "ISetTrackChangesMode() - a_bEnable : ["+ a_bEnable +"], a_nMode : ["+ a_nMode +"]");
		// The engine is switched before the preference is written. Whether the mode is stored
		// depends only on a_nMode, never on a_bEnable.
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
		// The engine takes these flags as ints: true is sent as 1 and false as 0.
		Native.ISetViewTogether(a_bVertical ? 1 : 0, a_bLock ? 1 : 0);
	}

	@Override
	public boolean ISetWatermark(EV.WATERMARK a_WaterMark) {
		// The log reads fields of a_WaterMark, so a null watermark throws NullPointerException
		// here, before the engine is called. The engine's result is returned unchanged, with no
		// [Out] line.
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
		// The Word background colour goes through the page-colour call with a null second argument
		// and true as the third.
		Native.ISetPageColor(a_stInfo, null, true);
	}

	@Override
	public boolean ISetWordBorder(EV.WORDBORDER a_Border) {
		// Both a_Border and its stTopBorder are dereferenced for the log, so either one being null
		// throws before the engine call.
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
		// All three listeners are passed together in a single Native call.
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
		// The log names the call but not the passwords.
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
		// clear() runs first so no value left from an earlier use of this struct reaches the
		// engine. This overload never sets bUseReleaseOffset, nOffsetX or nOffsetY, so they keep
		// whatever clear() leaves in them.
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

	/**
	 * Same as the overload above, plus the release-offset fields. Keep the two field lists in step
	 * when the struct changes.
	 */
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
		// The struct holds this flag as a short, so the boolean is passed as 1 for true and 0 for
		// false.
		stZoom.bUseReleaseOffset 	= (a_bUseReleaseOffset)? (short)1 : 0;
		stZoom.nOffsetX 			= a_nOffsetX;
		stZoom.nOffsetY 			= a_nOffsetY;

		Native.ISetZoom(a_nEEV_ZOOM_TYPE, stZoom);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo) {
		CMLog.d("[Engine]", "[In]" + "ISheetBorder() - a_pInfo:" + a_pInfo);
		// This wrapper always passes false as the second argument.
		Native.ISheetBorder(a_pInfo, false);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetCalculateNow() {
		CMLog.d("[Engine]", "[In]" + "ISheetRecalculate()");
		// This wrapper always passes true. The log tag names ISheetRecalculate rather than this
		// method.
		Native.ISheetCalculateNow(true);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetCaretMove(int a_nStartCaret, int a_nEndCaret, boolean a_bEndMovePosX) {
		// This wrapper logs under the "DEBUG" tag, leaves a_bEndMovePosX out of the log, and
		// writes no [Out] line.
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
		// No [Out] line is logged after this call.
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
		// clear() below resets the struct before any field is set, so fields this method does not
		// assign carry no value from an earlier edit.
		EV.SHEET_EDIT stEdit = Ev.getSheetEdit();
		stEdit.clear();
		// The mode, index, count and move index are narrowed to short. Values outside
		// -32768..32767 wrap silently; for example, a sheet index of 40000 arrives as 40000 -
		// 65536 = -25536.
		stEdit.nMode = (short) a_nEEV_SHEET_EDIT;
		stEdit.szSheetName = a_szSheetName;
		stEdit.nSheetIndex = (short) a_nSheetIndex;
		stEdit.nSheets = (short) a_nSheets;
		stEdit.nMoveIndex = (short) a_nMoveIndex;
		stEdit.bCopy = a_bCopy;
		// The tab colour reaches the engine in the nScale field of the sheet-edit struct. It is
		// not written anywhere else, and the log line above leaves it out.
		stEdit.nScale = a_TabColor;

		Native.ISheetEdit(stEdit);

		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetEditThreadedComment(EV.EDIT_THREADED_COMMENT a_pThreadedComment) {
		CMLog.d("[Engine]", "[In]" + "ISheetEditThreadedComment()");
		// No [Out] line is logged after this call.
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

		// This is passed straight to the engine with no logging.
		return Native.ISheetFilterStateIsChangedByCommand();
	}

	@Override
	public void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, int a_nFlag) {
		CMLog.d("[Engine]", "[In]" + "ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|" + "a_pszReplaceText:" + a_pszReplaceText + "|" + "a_nFlag:" + a_nFlag + "" );
		EV.SHEET_REPLACE_FORMAT_INFO stInfo = Ev.getSheetReplaceFormatInfo();
		// Only wFormat is assigned, to -1. The same object then goes to the engine as both the
		// find-format and replace-format argument.
		stInfo.wFormat = -1;
		Native.ISheetFindReplace( a_pszFindText, a_pszReplaceText, stInfo, stInfo, a_nFlag );
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISheetFixFrame() {
		CMLog.d("[Engine]", "[In]" + "ISheetFixFrame");
		// The engine call always receives 0 from this wrapper.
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
		// a_pInfo is dereferenced for logging, so a null argument throws before the engine call.
		// The fields are split over two log lines.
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
		// The returned text is logged in full, including when it is null.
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
		// This is passed straight to the engine with no logging.
		Native.ISheetHyperLinkRun();

	}

	@Override
	public void ISheetInputField(int a_bCancel) {
		CMLog.d("[Engine]", "[In]" + "ISheetInputField() - a_bCancel:" + a_bCancel );
		// Only a_bCancel is taken from the caller; the second argument is always 0.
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
		// No [Out] line is logged after this call.
		Native.ISheetInsertThreadedCommentReply(a_pThreadedCommentReply);
	}
}
