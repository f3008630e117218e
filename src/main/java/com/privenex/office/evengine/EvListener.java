/*
 * Groups the listener interfaces of this package; the file holds only declarations, so all
 * behavior lives in the implementing classes. Several interfaces extend others.
 * EngineSheetListener, EngineWordListener and EngineMobileViewListener extend EngineBaseListener,
 * EngineSPLDrawListener extends EngineDrawListener, and EngineEditListener and
 * EngineViewExtListener extend EngineViewListener, so implementers must also supply the parent
 * methods. Many interfaces pair a method that returns a Bitmap for given dimensions with a void
 * method that signals drawing. Some method names differ only by case between interfaces, and Java
 * treats those as distinct methods.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public interface EvListener {
	/**
	 * Chart thumbnails come in two shapes: getChartThumbnailBitmap returns a Bitmap for a page and
	 * size, while OnDrawChartThumbnail hands over raw bytes with their Bitmap.Config; the print
	 * callbacks carry a count and a file path.
	 */
	public interface EngineBaseListener{
		void OnDrawChartThumbnail(int page, int width, int height, Bitmap.Config format, byte[] buffer );
		Bitmap getChartThumbnailBitmap(int page, int width, int height);		
		String onGetResId(int nID);
		
		// Print 시 발생하는 리스너
		void onPrintedCount( int nMax );
		void onPrintMode( String filePath );
	}
	
	/**
	 * The draw callback passes an explicit byte count nLength beside the array, unlike
	 * ChartStyleThumbnailListener, whose array has no separate length.
	 */
	public interface StyleThumbnailListener {
		void OnDrawPreviewThumbnail( int type, int id, int width, int height, Bitmap.Config format, int nLength, byte[] abARGB );
		String OnGetCellStyleText(int type);
		Bitmap OnGetThumbnailPreviewBitmap( int nPageType, int nStyleType, int nStyleID, int flag);
		
	}

	public interface ChartStyleThumbnailListener {
		void OnDrawPreviewThumbnail( int type, int width, int height, Bitmap.Config format, byte[] abARGB );
		Bitmap OnGetThumbnailPreviewBitmap( int type, int nID, int flags );
	}

	/**
	 * Receives the buffers in a single call as an array.
	 */
	public interface WordTextStyleThumbnailListener {
		void OnDrawPreviewStyleEnd( EV.STYLE_TYPE_PREVIEW_BUFFER[] buffers );
	}
	
	/**
	 * Like StyleThumbnailListener, the draw callback passes a length with the ARGB bytes, and it
	 * adds an int unitSides before the format.
	 */
	public interface WordWatermarkPreviewThumbnailListener {
		Bitmap OnGetThumbnailPreviewBitmap(int flag, int width, int heigth, int index);
		void OnDrawPreviewThumbnail(int type, int width, int heigth, int unitSides, Bitmap.Config format, int nLength, byte[] abARGB);
	}
	
	/**
	 * OnDrawThumbnailBitmap and GetThumbnailBitmap have the same signatures as in
	 * PdfViewerListener, so a class implementing both supplies each once for both interfaces.
	 */
	public interface ThumbnailListener {
		void OnDrawThumbnailBitmap(int flag);
		Bitmap GetThumbnailBitmap(int top, int nWidth, int nHeight );
		void OnDrawGetPageThumbnail(int _nPageId);
	
	}

	/**
	 * onSheetDateRangeInputRect returns boolean here but void in EngineSheetListener, so no class
	 * can implement both interfaces; the other two methods match EngineSheetListener exactly.
	 */
	public interface SheetCFListener {
		boolean onSheetDateRangeInputRect( int nType, int[] aL, int[] aT );
		void onSetRangeInputFieldText(String text);
		void onSetFormulaSelectionEnabled(int nEnable);

	}
	
	/**
	 * OnPptDrawMasterLayoutBitmap(int, int) matches PptEditorListener's signature, so one method
	 * would serve both, while the two OnPptGetMasterLayoutBitmap methods take different parameters
	 * and are separate overloads.
	 */
	public interface SlideLayoutThumbnailListener {
		void OnPptDrawMasterLayoutBitmap(int width, int height);
		Bitmap OnPptGetMasterLayoutBitmap(boolean isFromSidebar, int width, int height, int layoutType, int slideNo, int color, boolean isPreview, String szGUID);

	}
	
	/**
	 * Implementers also supply the five EngineBaseListener methods; screen positions come as
	 * parallel x and y int arrays, and many outcomes come as bare int codes.
	 */
	public interface EngineSheetListener extends EngineBaseListener{
		String OnGetAuthor();
		void OnSheetCellStartEdit();
		void OnSheetCellEndEdit();
		String OnGetShortDateFormatString();
		void onSheetFunction( int nRow, int nCol, int nWhere );
		void OnSheetDeleteTableRowCol( int nType );
		void OnSheetInitComplete(int errType);
		void OnSheetInsertTableRowCol( int result );
		void onSheetSort( int lState );
		void OnSheetPivotFilterMenu( int pivotFilter, String strMenuName, int nCategoryCount, String[] strCategory, boolean[] checkItem, boolean[] selectAll, int nSelectCount, int[] selectedCategory);
		void OnSheetInsertDeleteCellResult( int nResultCode );
		void onSheetProtection( int nProtectID );
		void OnSheetCellCannotEdit( int nRowVal, boolean bRowProtect );
		void onSheetEdit( int nLocationType, int nCellType );
		void onSheetGoToCell( int nResult );
		void onSetFormulaFieldSelection(int nStartPos, int nEndPos);
		void onSetFormulaFieldText(String strText);
		void onSetFormulaSelectionEnabled(int nEnable);
		int[] onGetFormulaFieldSelection();
		String onGetFormulaFieldText();
		void onSheetAutoFilterContext( int[] pnAutoFilterRowHeight, int[] pnAutoFilterRowHeader, int[] pnAutoFilterColumnWidth, int[] pnAutoFilterColumnHeader );
		void onSheetAutoFilterStartStateCallBack( int status );
		void onSheetCircularReferenceWarning();
		void onSheetEditBlock();
		void onSheetAutoFilterStatusChanged( int status );
		void onSheetAutoFilterMenu( int nWhere, int nFilterCol, String[] ppszItems, boolean[] pbItemChecked, boolean[] pbSelected, int nItemCount, int[] pnCellRect );
		void onSheetDateRangeInputRect( int nType, int[] x, int[] y );
		void onSheetFilterCommandResult( int nLocation );
		void onSheetFormulaRangeRect(  int nType, int[] x, int[] y );
		void onSheetFormulaErrorPopupMenuPositionInfo( EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION position );
		void onSheetResizeTable( int result );
		void OnSheetTableTotalsRow( int field );
		void OnSheetTableTotalsRowMenu( Rect rect, int clickedColumn);
		void onSheetNextCommentSearchFinish();
		void onSheetPrevCommentSearchFinish();
		void onSheetSetHyperLinkResult( int result );
		void OnSheetDataValidationError( short type, String title, String message );
		void OnSheetDataValidationMenu( String[] aszDropDownList, int[] aSelectedInfo, int nItemCount );
		void onSetNameBoxText( String strText );
		void onSheetInputField( int a,  int b );
		void onSheetDynamicLoading( int nLoadingState );
		void onSetRangeInputFieldText(String text);
		void onSetDataRange(String cell);
		void OnSheetDataValidationDropDownInput( int state );
		void OnSheetDataValidationAnswerError( int type);
		void onSheetInsertTable( int result);
		void onSheetPartialLoad( int lLoadID);
		void onSheetMemoInserted();
		void onSheetMemoNavigate( int invalidCell );
		void onSheetTabChanged();
		void onSheetIncludeCustomXml();
		void onSheetPivotTableInDocument( boolean isExistenceOfPivotTable, boolean isSelPivotTable );
		void onSheetPivotTableInDocumentPossible();
		void onSheetProtectionSheetCannotEdit( int errCode );
		/**
		 * Passes four strings, a label and three messages, plus two int values in one call.
		 */
		void OnSheetStatusBarFuncData(
				String sLabelValue,
				int nSumValue,
				int nCountA,
				String msg_count,
				String msg_min,
				String msg_max);
		void onSheetFocus();
	}
	
	/**
	 * onRefNote(int) and OnMemoResult(int, int) match WordEditorListener's signatures, while
	 * onTextToSpeechString, onPaperLayoutMode and onTableCellEqual differ from their
	 * WordEditorListener and PptEditorListener look-alikes in spelling or case and are separate
	 * methods.
	 */
	public interface EngineWordListener extends EngineBaseListener{
		void OnMemoResult( int uiAns, int uiMemoIndex );
		void onTrackReviewModeInfo( int lState );
		void onTextToSpeechString( String strText );
		void onPaperLayoutMode();
		void onTableCellEqual( boolean bEqualHeight, int nEqualCellType);
		void onSpellCheck( String strChangeWord, int lUndoStart, int lUndoEnd, int lStartPos, int lStartRun, int lStartLine, int lEndPos, int lEndRun, int lEndLine);
		void onRefNote( int nType);
		void onTableCellSeparate( int nMaxColCount, int nCurrentMergeColCount );
		String onGetCalcDateTime(String type);
		Bitmap onGetRulerBarBitmap(int bmpWidth, int bmpHeight);
	}
	
	/**
	 * Implementers must also supply getBitmap and onDrawBitmap; updateBlockBitmap is the one
	 * method here that returns boolean.
	 */
	public interface EngineSPLDrawListener extends EngineDrawListener{
		Bitmap getBlockBitmap( int a, int b, int c);
		void onDrawBlockBitmap( int a );
		Bitmap getExtBitmap( int a, int b ,int c);
		void releaseExtBitmap();
		void onDrawExtBitmap( int a, boolean b, Rect c, Rect d, int e );
		void onDrawRectBitmap( int a, boolean b, Rect c, Rect d );
		void releaseScreenBitBlock();
		boolean updateBlockBitmap( int a, Point b, Point c, Rect d, Rect e );
	}
	
	/**
	 * getBitmap asks for a Bitmap of a given size and Config with a placeHolder flag; onDrawBitmap
	 * reports four int values and an int array named rectArray.
	 */
	public interface EngineDrawListener {
		Bitmap getBitmap ( int w,  int h, Bitmap.Config config, boolean placeHolder);
		void onDrawBitmap( int callId, int isShowAutomap, int updateActionType, int rectFlag, int[] rectArray);
	}
	
	/**
	 * Adds six editing callbacks to the twelve of EngineViewListener, and an implementer must
	 * provide all of them.
	 */
	public interface EngineEditListener extends EngineViewListener{
		void onNewDoc( int value );
		void onUndoOrRedo( boolean bUndo, int lState, int nFirstIdx, int nLastIdx );
		void onPptInsertChart( int nIndex  );
		void onInsertFreeformShapes();
		void onInsertChartMode( int value );
		void OnOLEFormatInfo( int nFormat, String strInfo );
	}
	
	/**
	 * onDrawGetPageThumbnail differs in case from ThumbnailListener's OnDrawGetPageThumbnail, so
	 * they are separate methods.
	 */
	public interface EngineViewExtListener extends EngineViewListener{
		void onDrawGetPageThumbnail(int a);
	}
	
	/**
	 * Pairs a sized Bitmap getter with a draw notice, alongside the EngineBaseListener methods.
	 */
	public interface EngineMobileViewListener extends EngineBaseListener {
		Bitmap getBitmapForMobileViewMode(int w, int h);
		void OnDrawBitmapForMobileViewMode();
	}
	
	/**
	 * OnMemoResult(int, int) matches the word listeners' signature, whereas OnTableCellEqual and
	 * OnSpellCheck differ in case from EngineWordListener's, and OnSpellCheck also takes different
	 * parameters.
	 */
	public interface PptEditorListener{
		void OnPptOnDrawSlidenote(int nSlideNoteSheetID);
		void OnPptDrawSlidesBitmap(int _nSlideFirst, int _nSlideLast);
		Bitmap OnPptGetSlidesBitmap(int _lNum, int _nWidth, int _nHeight, int _nPixelsPerInch, boolean _bScale, String path);
		void OnPptDrawMasterLayoutBitmap(int _nSlideFirst, int _nSlideLast);
		void OnPptSlideAnimationPreview();
		Bitmap OnPptSlideShowGetBitmap(int _nWidth, int _nHeight); 

		Bitmap OnPptGetSlidenoteBitmap(int _nSlideIndex, int lStep);

		void OnMemoResult(int _nResultType, int nNote);


	    void OnPPTPreviewTimerStop();

		void OnPPTSlideHideCheck(boolean _nHidden);

		void OnTableCellEqual(boolean _bSame, int _nLevel);   // 셀 병합 혹은 분리 가동 가능 여부
	    void OnSpellCheck( String strWord, int startCell, int startTextLength, int startCellType, int endCell, int endTextLength, int endCellType, int nStart, int nEnd);

		int[] GetPageList();
		int GetPageListCount();

		void OnPptSlideDelete();
		void OnPptSlideMoveNext();
		void OnPptSlideMovePrev();
		void OnPptInsertchart( int type );
		void OnPptSlideexInsert();
		void OnPPTMasterFuncEvent(int type, boolean exist);
	    void OnSpuitColor(int type, long color);   // 스포이드 색상 이벤트
	    void OnPptSlidenoteStart();   // 슬라이드 노트 이벤트함수
		void OnPptSlideShowEffectEnd(int effect);

		void OnPptSlideShowDrawBitmap ();

		Bitmap OnPptGetMasterLayoutBitmap(boolean isBmp, int _nMasterIndex, int _nlayout, int _lEffectIndex, int _nWidth, int _nHeight, boolean _nPixelsPerInch, String dir);

	}
	
	/**
	 * OnGetRulerbarBitmap differs in case from EngineWordListener's onGetRulerBarBitmap and is a
	 * separate method; OnWordMemoViewMode passes a string and an int.
	 */
	public interface WordEditorListener{
		void OnWordCellInsertMode ();
		void OnWordCellDeleteMode ();

		void OnWordOneSelectCellMode ();
		void OnWordMultiSelectCellMode ();

		void OnMemoResult(int _nResultType, int nNote);
		void OnTrackReviewModeInfo(int _nCancelMode) ;
		void OnTextToSpeachString(String _str);
		void OnPaperLayoutMode() ;
		
		void onRefNote(int nNote);
		void OnWordMemoViewMode(String str, int i);

	    Bitmap OnGetRulerbarBitmap(int nWidth, int nHeight);

	}
	
	/**
	 * OnSaveDoc here takes a ByteBuffer and a path, and it differs in case and parameters from
	 * EngineViewListener's onSaveDoc(int).
	 */
	public interface PrintListener{
		void OnSaveDoc( int nEditorID, ByteBuffer lpDSByteBuffer, String lpFilepath );
	}
	
	/**
	 * This is the type EvInterfacePrev.ISetPreviewListener passes to the native layer; it pairs a
	 * sized Bitmap getter with a draw notice and an exit callback.
	 */
	public interface PreviewListener{
		void OnDrawPreviewBitmap();
		Bitmap OnGetPreviewBitmap(int nWidth, int nHeight);
		void OnExitPreviewMode( int nEditorID );
	}
	
	/**
	 * onEditCopyCut matches EngineViewListener's signature and onTextToSpeechString matches
	 * EngineWordListener's, so a class implementing both shares one method for each.
	 */
	public interface PdfViewerListener{
		void OnSelectAnnotation(int nIndex, int nPageIndex, int nLeft, int nTop, boolean isShared, float thickness, boolean isAllow, int nploygah, boolean isFillcolor, int nTransparency, boolean isAttached, float fAttachAngle);
		void OnPDFHyperLink (String bstrHyperlink, int nPageIndex, int nLeft, int nTop, int linktype);
		void OnSetAnnotation( EV.PDF_ANNOT_ITEM item );
		void OnPDFCreateAnnotation( EV.PDF_ANNOT_ITEM item );
		void OnPDFUndoRedoResult(int bResult, int[] param);

		void OnChangeScreenEnd();
		void OnPDFMoveAnnotation(long dwObject, float xPos, float yPos, float width,
				float height);
		void OnPDFRemoveAnnotations(boolean bResult, int[] param);
		void OnPDFRemoveAnnotation(boolean bResult);
		void OnSingleTap(int _x, int _y);
		void onLoadComplete();

		void OnDrawThumbnailBitmap(int nPageIndex);
		Bitmap GetThumbnailBitmap(int top, int nWidth, int nHeight );
		void OnPDFCantThumbnail();
		void onTextToSpeechString( String _str);
		void OnPDFIdleStatus();
		void onEditCopyCut(int nTo, int start, int end, String txt, String file, int cutOK);
	}
	/**
	 * Both callbacks carry an EV.PDF_ANNOT_ITEM; the choice variant adds a page index, a selected
	 * count and an editable flag.
	 */
	public interface PdfWidgetListener {
		void OnPDFWidgetTxtAnnotation( EV.PDF_ANNOT_ITEM item );
		void OnPDFWidgetChoiceAnnotation( int nPageIndex, EV.PDF_ANNOT_ITEM item, int nSelectedCount, boolean bEditable );
	}
	
	public interface PdfAnnotListener {
		int OnPDFAnnotationCount(int nPageIndex);
	}
	
	/**
	 * onObjectPoints takes the same EV type that EvObjectPointsObservable forwards, and
	 * onCoreNotify takes an int, like EvCoreNotifyObservable's codes.
	 */
	public interface EngineViewListener{
		void GiveWarning(int w);
		void onSaveDoc(int nEditorID);
		void onCoreNotify(int _nCommand);
		void onTerminate();
		void onEditCopyCut( int nTo, int start, int end, String txt, String file, int cutOK );
		void onCloseDoc();
		void onOpenComplete();
		void onLoadFail( int nError );
		void onTotalLoadComplete();
		void onSearchMode( int nEditorID, int start, int end, int nMatch );
		void onObjectPoints( EV.EDITOR_OBJECT_POINTARRAY lpObjectPoints );
		void onPageMove( int nPage, int x, int y );
	}
	
	/**
	 * OnSeekListResult reports a page, context text, a level and a distance;
	 * OnGetHighlightListCount reports a count.
	 */
	public interface EngineSearchResultListener{
		void OnSeekListResult(int nPageNum, String lpContext, int nLevel, int nDistanceFromBM );
		void OnGetHighlightListCount( int nHighlight );
	}

}
