package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * Callback interfaces the engine calls. A class implementing a derived interface must also
 * implement every method of its base interface.
 */
public interface EvListener {
	public interface EngineBaseListener{
		void OnDrawChartThumbnail(int page, int width, int height, Bitmap.Config format, byte[] buffer );
		Bitmap getChartThumbnailBitmap(int page, int width, int height);		
		String onGetResId(int nID);
		
		// Print 시 발생하는 리스너
		void onPrintedCount( int nMax );
		void onPrintMode( String filePath );
	}
	
	public interface StyleThumbnailListener {
		void OnDrawPreviewThumbnail( int type, int id, int width, int height, Bitmap.Config format, int nLength, byte[] abARGB );
		String OnGetCellStyleText(int type);
		Bitmap OnGetThumbnailPreviewBitmap( int nPageType, int nStyleType, int nStyleID, int flag);
		
	}

	public interface ChartStyleThumbnailListener {
		void OnDrawPreviewThumbnail( int type, int width, int height, Bitmap.Config format, byte[] abARGB );
		Bitmap OnGetThumbnailPreviewBitmap( int type, int nID, int flags );
	}

	public interface WordTextStyleThumbnailListener {
		void OnDrawPreviewStyleEnd( EV.STYLE_TYPE_PREVIEW_BUFFER[] buffers );
	}
	
	public interface WordWatermarkPreviewThumbnailListener {
		/**
		 * OnGetThumbnailPreviewBitmap(int, int, int, int) has the same signature as in
		 * StyleThumbnailListener, so one method serves both interfaces.
		 */
		Bitmap OnGetThumbnailPreviewBitmap(int flag, int width, int heigth, int index);
		void OnDrawPreviewThumbnail(int type, int width, int heigth, int unitSides, Bitmap.Config format, int nLength, byte[] abARGB);
	}
	
	public interface ThumbnailListener {
		void OnDrawThumbnailBitmap(int flag);
		/**
		 * Has the same signature as PdfViewerListener.GetThumbnailBitmap, so a class implementing
		 * both provides a single method for the two.
		 */
		Bitmap GetThumbnailBitmap(int top, int nWidth, int nHeight );
		void OnDrawGetPageThumbnail(int _nPageId);
	
	}

	public interface SheetCFListener {
		/**
		 * onSheetDateRangeInputRect returns boolean here but void in EngineSheetListener. With the
		 * same parameter types, Java does not let one class implement both interfaces.
		 */
		boolean onSheetDateRangeInputRect( int a, int[] aL, int[] aT );
		void onSetRangeInputFieldText(String text);
		/**
		 * The same signature also appears in EngineSheetListener, so a class implementing both
		 * interfaces needs only one method for it.
		 */
		void onSetFormulaSelectionEnabled(int a);

	}
	
	public interface SlideLayoutThumbnailListener {
		void OnPptDrawMasterLayoutBitmap(int a, int b);
		/**
		 * Has the same signature as PptEditorListener.OnPptGetMasterLayoutBitmap, as does
		 * OnPptDrawMasterLayoutBitmap, so a class implementing both shares these methods.
		 */
		Bitmap OnPptGetMasterLayoutBitmap(boolean a, int b, int c, int d, int e, int f, boolean g, String hName);

	}
	
	/**
	 * Extends EngineBaseListener, so sheet implementers must also handle the chart thumbnail,
	 * resource id and print callbacks.
	 */
	public interface EngineSheetListener extends EngineBaseListener{
		String OnGetAuthor();
		void OnSheetCellStartEdit();
		void OnSheetCellEndEdit();
		String OnGetShortDateFormatString();
		void onSheetFunction( int a, int b, int c );
		void OnSheetDeleteTableRowCol( int a );
		void OnSheetInitComplete(int a);
		void OnSheetInsertTableRowCol( int a );
		void onSheetSort( int a );
		void OnSheetPivotFilterMenu( int a, String b, int c, String[] d, boolean[] e, boolean[] f, int g, int[] h);
		void OnSheetInsertDeleteCellResult( int a );
		void onSheetProtection( int a );
		void OnSheetCellCannotEdit( int a, boolean b );
		void onSheetEdit( int a, int b );
		void onSheetGoToCell( int a );
		void onSetFormulaFieldSelection(int a, int b);
		void onSetFormulaFieldText(String a);
		void onSetFormulaSelectionEnabled(int a);
		int[] onGetFormulaFieldSelection();
		String onGetFormulaFieldText();
		void onSheetAutoFilterContext( int[] a, int[] b, int[] c, int[] d );
		void onSheetAutoFilterStartStateCallBack( int a );
		void onSheetCircularReferenceWarning();
		void onSheetEditBlock();
		void onSheetAutoFilterStatusChanged( int a );
		void onSheetAutoFilterMenu( int a, int b, String[] c, boolean[] d, boolean[] e, int f, int[] g );
		void onSheetDateRangeInputRect( int a, int[] x, int[] y );
		void onSheetFilterCommandResult( int a );
		void onSheetFormulaRangeRect(  int a, int[] x, int[] y );
		void onSheetFormulaErrorPopupMenuPositionInfo( EV.SHEET_FORMULA_ERROR_POPUP_MENU_POSITION a );
		void onSheetResizeTable( int a );
		void OnSheetTableTotalsRow( int a );
		void OnSheetTableTotalsRowMenu( Rect a, int b);
		void onSheetNextCommentSearchFinish();
		void onSheetPrevCommentSearchFinish();
		void onSheetSetHyperLinkResult( int a );
		void OnSheetDataValidationError( short a, String b, String c );
		void OnSheetDataValidationMenu( String[] a, int[] b, int c );
		void onSetNameBoxText( String a );
		void onSheetInputField( int a,  int b );
		void onSheetDynamicLoading( int a );
		/**
		 * The same signature appears in SheetCFListener, so a single method serves both
		 * interfaces.
		 */
		void onSetRangeInputFieldText(String text);
		void onSetDataRange(String cell);
		void OnSheetDataValidationDropDownInput( int a );
		void OnSheetDataValidationAnswerError( int a);
		void onSheetInsertTable( int a);
		void onSheetPartialLoad( int a);
		void onSheetMemoInserted();
		void onSheetMemoNavigate( int a );
		void onSheetTabChanged();
		void onSheetIncludeCustomXml();
		void onSheetPivotTableInDocument( boolean a, boolean b );
		void onSheetPivotTableInDocumentPossible();
		void onSheetProtectionSheetCannotEdit( int a );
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
	 * Extends EngineBaseListener as well, so the base callbacks must be implemented here too.
	 */
	public interface EngineWordListener extends EngineBaseListener{
		void OnMemoResult( int a, int b );
		void onTrackReviewModeInfo( int a );
		void onTextToSpeechString( String a );
		void onPaperLayoutMode();
		void onTableCellEqual( boolean a, int b);
		void onSpellCheck( String a, int b, int c, int d, int e, int f, int g, int h, int i);
		void onRefNote( int a);
		void onTableCellSeparate( int a, int b );
		String onGetCalcDateTime(String type);
		Bitmap onGetRulerBarBitmap(int a, int b);
	}
	
	/**
	 * Extends EngineDrawListener, so getBitmap and onDrawBitmap are also required.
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
	
	public interface EngineDrawListener {
		Bitmap getBitmap ( int a,  int b, Bitmap.Config c, boolean d);
		void onDrawBitmap( int a, int b, int c, int d, int[] e);
	}
	
	/**
	 * Extends EngineViewListener, so every view callback must be implemented as well.
	 */
	public interface EngineEditListener extends EngineViewListener{
		void onNewDoc( int a );
		void onUndoOrRedo( boolean a, int b, int c, int d );
		void onPptInsertChart( int a  );
		void onInsertFreeformShapes();
		void onInsertChartMode( int a );
		void OnOLEFormatInfo( int a, String b );
	}
	
	/**
	 * Also extends EngineViewListener. onDrawGetPageThumbnail differs only in case from
	 * ThumbnailListener.OnDrawGetPageThumbnail and is a separate method.
	 */
	public interface EngineViewExtListener extends EngineViewListener{
		void onDrawGetPageThumbnail(int a);
	}
	
	/**
	 * Extends EngineBaseListener, not EngineViewListener, so the view callbacks are not part of
	 * this interface.
	 */
	public interface EngineMobileViewListener extends EngineBaseListener {
		Bitmap getBitmapForMobileViewMode(int a, int b);
		void OnDrawBitmapForMobileViewMode();
	}
	
	public interface PptEditorListener{
		void OnPptOnDrawSlidenote(int nSlideNoteSheetID);
		void OnPptDrawSlidesBitmap(int _nSlideFirst, int _nSlideLast);
		Bitmap OnPptGetSlidesBitmap(int _lNum, int _nWidth, int _nHeight, int _nPixelsPerInch, boolean _bScale, String path);
		void OnPptDrawMasterLayoutBitmap(int _nSlideFirst, int _nSlideLast);
		void OnPptSlideAnimationPreview();
		Bitmap OnPptSlideShowGetBitmap(int _nWidth, int _nHeight); 

		Bitmap OnPptGetSlidenoteBitmap(int _nSlideIndex, int lStep);

		/**
		 * OnMemoResult(int, int) also appears in WordEditorListener and EngineWordListener, so one
		 * method serves any mix of them.
		 */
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
	
	public interface PrintListener{
		void OnSaveDoc( int nEditorID, ByteBuffer lpDSByteBuffer, String lpFilepath );
	}
	
	public interface PreviewListener{
		void OnDrawPreviewBitmap();
		Bitmap OnGetPreviewBitmap(int nWidth, int nHeight);
		void OnExitPreviewMode( int nEditorID );
	}
	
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
		/**
		 * Has the same signature as EngineViewListener.onEditCopyCut, so a class implementing both
		 * provides one method for the two.
		 */
		void onEditCopyCut(int nTo, int start, int end, String txt, String file, int cutOK);
	}
	public interface PdfWidgetListener {
		void OnPDFWidgetTxtAnnotation( EV.PDF_ANNOT_ITEM item );
		void OnPDFWidgetChoiceAnnotation( int nPageIndex, EV.PDF_ANNOT_ITEM item, int nSelectedCount, boolean bEditable );
	}
	
	public interface PdfAnnotListener {
		int OnPDFAnnotationCount(int nPageIndex);
	}
	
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
	
	public interface EngineSearchResultListener{
		void OnSeekListResult(int nPageNum, String lpContext, int nLevel, int nDistanceFromBM );
		void OnGetHighlightListCount( int nHighlight );
	}

}
