package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;

import app.prefs.AppPreferences;
import app.config.StoragePaths;

/**
* <p>
* <b> EvNative </b>는 Evenglib의 Java Native method를 위한 wapper class이다. 주요기능은 다음과 같다.
* <ol>
* <li> Evenglib의 Java native method 적용 및 관리. </li>
* <li> Listener class를 관리하여 Evenglib의 콜백 event에 대한 동작을 구현 </li>
* </ol>
* </p>
*/
public class EvNative
{
    /**
     * Any listener may be null. Most callbacks check their listener, and when it is missing they
     * do nothing or return null, an empty string or 0.
     */
    private EvListener.EngineBaseListener mBaseListener;
    private EvListener.EngineViewListener mViewListener;
    private EvListener.EngineEditListener mEditListener;
    private EvListener.EngineWordListener mWordListener;
    private EvListener.EngineSheetListener mSheetListener;
    private EvObjectPointsObservable mObjectPointsObservable = new EvObjectPointsObservable();


    private EvListener.PptEditorListener mEvPptListener                 = null;
    private EvListener.PdfViewerListener mEvPdfViewerListener           = null;
    private EvListener.PdfAnnotListener  mEvPdfAnnotListener            = null;
    private EvListener.PdfWidgetListener mEvPdfWidgetListener           = null;
    private EvListener.PreviewListener   mPvListener             = null;
    private EvListener.ThumbnailListener mEVThumbListener               = null;
    private EvListener.StyleThumbnailListener mEvStyleThumbListener           = null;
    private EvListener.WordWatermarkPreviewThumbnailListener mEvWordWatermarkPreviewThumbnailListener          = null;
    private EvListener.EngineSearchResultListener mEvSearchListener               = null;

    protected  EV Ev;
    /**
     * These fields are static, so they are shared by every EvNative instance. All callbacks use
     * whichever values were set last.
     */
    private static EvInterface mInterface;
    private static Context    mContext;

    private String LOG_CAT = "EvNative";


    //*****************************************************************************
    // [Callback] Engine 에서 호출되는 Callback Function 진입점
    //*****************************************************************************

    /**
     * Engine error
     * @param ec                     Error code
     * @param type                  Error type
     */
    private void OnErrorResult(int ec, int type) {
    }

    /**
     * Load complete
     * @param a_bookmarkExist        bookmark exist
     */
    private void OnLoadComplete(int a_bookmarkExist)
    {
        CMLog.d("[In]", "[OnLoadComplete] a_bookmarkExist : " + a_bookmarkExist);

        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.onLoadComplete();

        CMLog.i("[Out]", "[OnLoadComplete]");
    }

    /**
     * Engine Initialize 가 완료 시 점
     * @param errType                 1 : 성공
     */
    private void OnInitComplete(int errType)
    {
        CMLog.d("[In]", "[OnInitComplete] code : " + errType);

        // The interface is told first, whatever the result. The sheet listener hears only of
        // success (1).
        mInterface.OnInitComplete(errType);
        if(errType == 1 )
        {
            if(mSheetListener != null)
                mSheetListener.OnSheetInitComplete(errType);
        }
        else
        {
            CMLog.e("[In]", "[OnInitComplete] code : " + errType);
            return;
        }
    }

    /**
     * Engine Finalize 가 완료시점
     */
    private void OnFinalizeComplete() {
        mInterface.OnFinalizeComplete();
    }

    /**
     * Document 를 열었을때
     */
    private void OnOpenComplete()
    {
        CMLog.d("[In]", "[OnOpenComplete]");

        // Config is read from the engine before the view listener is told, so the listener runs
        // after the refresh.
        IGetConfig( mInterface.EV().getConfigInfo() );

        if( mViewListener != null )
            mViewListener.onOpenComplete();

        CMLog.i("[Out]", "[OnOpenComplete]");
    }

    /**
     * 파일 열기(로딩) 실패
     * @param ec
     */
    private void OnLoadFail(int ec) {
        if( mViewListener != null )
            mViewListener.onLoadFail(ec);
    }

    /**
     * MemoResult 변경
     * @param uiAns                         결과값
     * @param uiMemoIndex               memo Index
     */
    private void OnMemoResult(int uiAns, int uiMemoIndex)
    {
        CMLog.i(LOG_CAT, "[OnMemoResult] action : " + uiAns + ", memoId : " + uiMemoIndex);

        // The word listener takes priority. The PPT listener gets the memo result only when no
        // word listener is set.
        if( mWordListener != null )
            mWordListener.OnMemoResult(uiAns, uiMemoIndex);
        else if( mEvPptListener != null )
            mEvPptListener.OnMemoResult(uiAns, uiMemoIndex);
    }


    /**
     * OLE format 정보
     * @param nFormat                    format value
     * @param strInfo                    format information
     */
    private void OnOLEFormatInfo(int nFormat, String strInfo)
    {
        if( mEditListener != null )
            mEditListener.OnOLEFormatInfo(nFormat, strInfo);
    }

    /**
     * 차트 삽입 Mode 설정 되었을때
     * @param value
     */
    private void OnInsertChartMode(int value)
    {
        if( mEditListener != null )
            mEditListener.onInsertChartMode(value);
    }

    private void OnInsertFreeformShapes() {
        if(mEditListener != null)
            mEditListener.onInsertFreeformShapes();
    }


    /**
     * 테이블 삽입 Mode 설정 되었을때
     */
    @Deprecated
    private void OnInsertTableMode()    {}


    /**
     * thread comment 내용 가져옴
     * @return
     */
    private String OnGetThreadedReplyCommentText()        {
        String result = "";

        return result;
    }

    /**
     * thread comment 답글 내용 가져옴
     * @return
     */
    private String OnGetThreadedReplyRelyText()            { return ""; }

    /**
     * thread comment 알림 메시지
     * @return
     */
    private String OnGetThreadedReplyWarningText()        { return ""; }

    /**
     * Hid Action
     * @param uiAction
     */
    @Deprecated
    private void OnHidAction(int uiAction)    {}

    @Deprecated
    private void OnIMEInsertMode()        {}

    /**
     * [공통] 메모리 상황(LEVEL)에 대한 CallBack
     * @param uiInfo
     */
    private void OnMemoryWarningInfo(int uiInfo)
    {}

    /**
     * [공통] 모드 설정 되었을때
     *
     * @param uiState
     * @param uiSubState
     */
    private void OnModeChange(int uiState, int uiSubState, int subMode, int modeTypeValue)
    {}

    @Deprecated
    private void OnEditOrViewMode(int subMode, int modeTypeValue)    {}

    private void OnEditWarningCode(int code){}

    private void OnNewDoc(int value)
    {
        // As on open, config is read before the edit listener learns of the new document.
        IGetConfig( mInterface.EV().getConfigInfo() );

        if( mEditListener != null )
            mEditListener.onNewDoc(value);
    }

    private void OnModifiedDoc()  {
    }


    /**
     * [ENG] Setting font default font name list
     */
    private EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList() {
        return null;
    }

    /**
     * [공통] INFO
     */
    private String OnGetDeviceInfo()
    {
        return Build.MODEL;
    }

    /**
     * [공통] MEMORY 상태를 알려줌.
     * @return
     */
    private long OnGetAvailSysMem() {
        // Stays 0 when no context is set, so the engine then sees no free memory. The value is in
        // bytes, taken from ActivityManager.MemoryInfo.availMem.
        long availableSize = 0;

        CMLog.d("[Engine]", "[In]OnGetAvailSysMem()");

        if(mContext != null) {
            ActivityManager am   = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            availableSize = mi.availMem;    // byte
        }

        CMLog.i("[Engine]", "[Out] Result:" + availableSize);

        return availableSize;
    }

    private String OnGetCID() {
        String CID = AppPreferences.getInstance().getEncryptedString(mContext, "key_license_user", null);
        // An unset user license becomes an empty string, so this callback never returns null.
        if(CID == null){
            CID = "";
        }
        return CID;
    }

    private String OnGetLicense() {
        // The stored server license is returned only for the special company, or when the SDK user
        // config carries a license key. Otherwise the literal "dummy" is sent.
        return (FeatureConfig.isSpecialCompany() || InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strLicenseKey != null)?
         AppPreferences.getInstance().getEncryptedString(mContext, "key_license_server", null): "dummy";
    }

    private String OnGetProductName() {
        return "Example Docs Suite";
    }

    /**
     * a_nType is not used. Without a base listener the engine gets an empty string.
     */
    private String OnGetResStringID(int a_stringId, int a_nType) {
        if( mBaseListener != null ) {
            String str = mBaseListener.onGetResId(a_stringId);
            CMLog.d(LOG_CAT, "[OnGetResStringID] a_stringId : " + a_stringId + ", str : " + str);
            return str;
        }
        return "";
    }

    // ********************************************************************************
    // Object Point changed
    // ********************************************************************************

    /**
     * checked object points
     * @param eObjPoint                an output parameter of object point
     */
    private void OnObjectPoints(int[] eObjPoint) {
        if (mViewListener != null) {
            EV.EDITOR_OBJECT_POINTARRAY arr;
            arr = mInterface.Ev.getEditorObjectPointArray();

            // With a null array the points are parsed from the editor object point array. With a
            // non-null array the given values are set into that array first.
            mViewListener.onObjectPoints(eObjPoint == null ? arr.parseObjectPoint() : arr.setValue(eObjPoint));
        }

        if (mObjectPointsObservable != null ) {
            // The point array is fetched from Ev again rather than reusing arr, so this step also
            // runs when no view listener is set.
            mObjectPointsObservable.notifyObjectPoints(eObjPoint == null ? mInterface.Ev.getEditorObjectPointArray().parseObjectPoint() : mInterface.Ev.getEditorObjectPointArray().setValue(eObjPoint));
        }
    }

    private int[] OnGetSheetScrollIInfo() { return null; }

    private String OnGetShortDateFormatString(){
        // Returns null when no sheet listener is set, as do the formula field and author callbacks
        // below.
        return mSheetListener != null ? mSheetListener.OnGetShortDateFormatString() : null;
    }

    private String OnGetLongDateFormatString(){
        return null;
    }

    private String OnGetTimeFormatString(){ return null; }

    private String OnGetSystemDate(int a_nYear, int a_nMonth, int a_nDay) { return null; }

    private String OnGetSystemTime(int a_nFormat, int a_nOption, double a_dTime) { return null; }


        private void OnPDFMoveAnnotation(long annotationSerial, float x, float y, float outerRectX, float outerRectY) {
            if (mEvPdfViewerListener != null)
                mEvPdfViewerListener.OnPDFMoveAnnotation(annotationSerial, x, y, outerRectX, outerRectY);
        }

        /**
         * This overload with an annotation id does nothing. Only the five-argument form reaches
         * the listener.
         */
        private void OnPDFMoveAnnotation(long annotationSerial, float x, float y, float outerRectX, float outerRectY, int nAnnotId) {}


    /**
     * PreviewBitmap 을 생성한다.
     * @param bmpWidth
     * @param bmpHeight
     * @return
     */
    private Bitmap OnGetPreviewBitmap(int bmpWidth, int bmpHeight) {
        // Returns a null bitmap when no preview listener is set.
        return ((mPvListener!=null)?(mPvListener.OnGetPreviewBitmap(bmpWidth, bmpHeight)):(null));
    }

    private void OnExitPreviewMode(int value) {
        if( mPvListener != null )
            mPvListener.OnExitPreviewMode(value);
    }

    /**
     * index를 이용하여 Text 관련 Thumbnail Text 를 생성한다.
     * @param nThumbnailIndex
     */
    private String OnGetCellStyleText(int nThumbnailIndex) {
        return mEvStyleThumbListener != null ? mEvStyleThumbListener.OnGetCellStyleText(nThumbnailIndex) : null;
    }

    /**
     * index 를 이용하여 Thumbnail Preview Bitmap 을 생성한다.
     * @param nEventType
     * @param nThumbnailIndex
     * @param nWidth
     * @param nHeight
     */
    private Bitmap OnGetThumbnailPreviewBitmap(int nEventType, int nThumbnailIndex, int nWidth, int nHeight, int eConfig, int nExceptColor)
    {
        CMLog.d(LOG_CAT, "[OnGetThumbnailPreviewBitmap] nEventType : " + nEventType + ", nThumbnailIdx : " + nThumbnailIndex +
                         ", nWidth : " + nWidth + ", nHeight : " + nHeight);

        // Event types 1, 2, 4 and 15 go to the style thumbnail listener and type 25 to the
        // watermark listener. Any other type, or a missing listener, yields null.
        switch (nEventType) {
            // style thumbnails
            case 1:
            case 2:
            case 4:
            case 15:
            {
                if(mEvStyleThumbListener != null)
                    return mEvStyleThumbListener.OnGetThumbnailPreviewBitmap(nEventType, nThumbnailIndex, nWidth, nHeight);
            }
            // Without this break, a missing style listener would fall through into the watermark
            // case.
            break;

            // watermark preview
            case 25:
            {
                if(mEvWordWatermarkPreviewThumbnailListener != null)
                    return mEvWordWatermarkPreviewThumbnailListener.OnGetThumbnailPreviewBitmap(nEventType, nThumbnailIndex, nWidth, nHeight);
            }
        }

        return null;
    }

    private void OnDrawPreviewThumbnail(int nEventType, int nThumbnailIndex, int nWidth, int nHeight, int eConfig, int nExceptColor, byte[] byteData)
    {
        CMLog.d(LOG_CAT, "[OnGetThumbnailPreviewBitmap] nEventType : " + nEventType + ", nThumbnailIdx : " + nThumbnailIndex +
        ", nWidth : " + nWidth + ", nHeight : " + nHeight);

        switch (nEventType) {
            // style thumbnails
            case 1:
            case 2:
            case 4:
            case 15:
            {
                if (mEvStyleThumbListener != null)
                    mEvStyleThumbListener.OnDrawPreviewThumbnail(nEventType, nThumbnailIndex, nWidth, nHeight, EV.getBitmapConfig(eConfig), nExceptColor ,byteData);
            }
            // Without this break, style events would also be drawn by the watermark listener.
            break;

            // watermark preview
            case 25:
            {
                if (mEvWordWatermarkPreviewThumbnailListener != null)
                    mEvWordWatermarkPreviewThumbnailListener.OnDrawPreviewThumbnail(nEventType, nThumbnailIndex, nWidth, nHeight, EV.getBitmapConfig(eConfig), nExceptColor , byteData);
            }
        }

    }

    /**
     * Ruler Bitmap 콜백
     * @param bmpWidth
     * @return
     */
    private Bitmap OnGetRulerbarBitmap(int bmpWidth, int bmpHeight, int setting)
    {
        // The setting argument is not passed on, and the result is null without a word listener.
        return mWordListener != null ? mWordListener.onGetRulerBarBitmap(bmpWidth, bmpHeight) : null;
    }

    /**
     * a_nType 이 0 이면 clipboard 경로를 돌려준다.
     * @param a_nType
     * @return
     */
    private String OnGetString(int a_nType)
    {
        CMLog.d("[In]", "[OnGetString] a_type : " + a_nType);

        // Only type 0 is answered; every other type returns null.
        if( a_nType == 0 )
        {
            String defPath = StoragePaths.FolderPaths.getClipboardPath();

            CMLog.e("[In]", "[OnGetString] clipboard path : " + defPath);

            return defPath;
        }

        return null;
    }

    private void OnPDFIdleStatus()
    {
        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.OnPDFIdleStatus();
    }

    // PDF Wrapping definition
    /**
     * [PDF 전용] Link 를 클릭 했을때
     * @param szLink
     * @param nActionType
     * @param nPageIndex
     * @param nXPos
     * @param nYPos
     */
    private void OnPDFHyperLink(String szLink, int nActionType, int nPageIndex, int nXPos, int nYPos)
    {
        mEvPdfViewerListener.OnPDFHyperLink(szLink, nActionType, nPageIndex, nXPos, nYPos);
    }

    /**
     * [PPT 전용] 프레젠터 모드 끝났을때
     */
    private void OnPPTPreviewTimerStop()
    {
        if( mEvPptListener != null )
            mEvPptListener.OnPPTPreviewTimerStop();
    }

    private void OnFlick(int value)
    {}

    /**
     * Flick이 끝났을때
     */
    private void OnFlickingEnd()
    {
        // The redraw is skipped while no interface is set.
        if( mInterface != null )
            mInterface.IReDraw();
    }

    private void OnFontPreview()    {}

    private void OnPDFUndoRedoResult(int ei_Result, int[] ei_Page)    {
        if( mEvPdfViewerListener != null )
            mEvPdfViewerListener.OnPDFUndoRedoResult(ei_Result, ei_Page);
    }

    @Deprecated
    private void OnGetMouseHoveringType(int nType, EV.MOUSE_HOVERING_RESULT result_info, EV.SHEET_TOOLTIP tooltip_info)    {}

    /**
     *  [PDF 전용] PDF annot 개수
     * @param nPageIndex           [int] [about page number]
     */
    private int OnPDFAnnotationCount(int nPageIndex) {
        // Reports 0 annotations when no annotation listener is set.
        return ((mEvPdfAnnotListener != null) ? (mEvPdfAnnotListener.OnPDFAnnotationCount(nPageIndex)) : (0));
    }

    private void OnGetHighlightListCount( int a_nCount ) {
        if(mEvSearchListener != null)
            mEvSearchListener.OnGetHighlightListCount(a_nCount);
    }


    private boolean OnGetPDFOutputWithAnnotation() { return FeatureConfig.isRuntimeAvailable();  }

    private void OnFlicking() {
    }

    private void OnEventProcess( int event) {
        CMLog.v("[Engine]", "[OnEventProcess] EVENT TYPE [" + event + "]");

        switch( event )
        {
            case 798:
            {
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_SHEET_INSERT_COMMENT");

                if(mSheetListener != null)
                    mSheetListener.onSheetMemoInserted();
            }
            break;

            case 1108:
            {
                // PPT slideshow 화면 종료 처리
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_PPT_SLIDESHOW_PRESENTER_MODE");
                OnPPTPreviewTimerStop();
            }
            break;

            case 1554:
            {
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_PDF_WIDGET_TXT_ANNOTATION result[" + Ev.pdfwidgetAnnotResult.nResult + "]");
                // The text widget annotation is forwarded only when the stored result is 1. The
                // choice annotation below is forwarded whatever its state.
                if (Ev.pdfwidgetAnnotResult.nResult == 1)
                    OnPDFWidgetTxtAnnotation(Ev.pdfwidgetAnnotResult.sAnnot);
            }
            break;

            case 1555:
            {
                CMLog.v("[Engine]", "[OnEventProcess] eEV_BORA_PDF_WIDGET_CHOISE_ANNOTATION nCurIdx[" + Ev.pdflistWidgetAnnotResult.nCurIdx + "]");
                OnPDFWidgetChoiceAnnotation(Ev.pdflistWidgetAnnotResult.nCurIdx, Ev.pdflistWidgetAnnotResult.sAnnot, Ev.pdflistWidgetAnnotResult.nCount, Ev.pdflistWidgetAnnotResult.bDropDown );
            }
            break;

            // Any other event code is only logged.
            default:
                break;
        }
    }

    private int OnEventMacroRunEvent(int eEvent, String strEventPara) { return 0; }

    private String[] OnGetHanjaFontName() {
        return new String[]{ "DroidSansFallback", "MotoyaLMaru", "DroidSansFallback", "DroidSansFallback" };
    }

    private void OnPDFGotoLocation(int iNumType){
    }

    private void OnPDFCreateImageSign(int iPage){
    }

    private void OnPDFCreateAnnotation(int iAnnotType, EV.PDF_ANNOT_ITEM ePdfAnnotItem)
    {
        // A null item is dropped before reaching the listener. The annotation type is never passed
        // on.
        if( ePdfAnnotItem == null )
            return;

        if( mEvPdfViewerListener != null ) {
            mEvPdfViewerListener.OnPDFCreateAnnotation(ePdfAnnotItem);
        }
    }

    // int flags are passed on to the listener as booleans (non-zero = true)
    private void OnPDFSelectAnnots(int iAnnotSerial, int iAnnotType, int iPageIndex, int iColor, int iFirstFlag, float fFirstValue, int iSecondFlag, int iSecondValue, int iThirdFlag, int iThirdValue, int iFourthFlag, float dTransparent)
    {
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnSelectAnnotation(iAnnotSerial, iAnnotType, iPageIndex, iColor, iFirstFlag != 0, fFirstValue, iSecondFlag != 0, iSecondValue, iThirdFlag != 0, iThirdValue, iFourthFlag != 0, dTransparent);
    }

    private void OnPDFSingleTap(int iPageIndex, int iSingerType) {
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnSingleTap(iPageIndex, iSingerType);
    }

    private void OnPDFCantThumbnail(){
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnPDFCantThumbnail();
    }

    private void OnDrawThumbnailBitmap(int index)
    {
        // Both listeners are notified when set; they are not alternatives.
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnDrawThumbnailBitmap( index );

        if( mEVThumbListener != null )
            mEVThumbListener.OnDrawThumbnailBitmap(index);
    }

    private void OnDrawRectBitmap(int nPageIndex, int[] pRect, int[] pBitmapData)
    {
    }

    private void OnPDFRemoveAnnotation(boolean bIsUpdate){
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnPDFRemoveAnnotation(bIsUpdate);
    }

    /**
     * This overload with an annotation id does nothing. Only the one-argument form reaches the
     * listener.
     */
    private void OnPDFRemoveAnnotation(boolean bIsUpdate, int nAnnotId){
    }

    private void OnPDFRemoveAnnotations(boolean bIsUpdate, int[] pAnnotList){
        if(mEvPdfViewerListener != null)
            mEvPdfViewerListener.OnPDFRemoveAnnotations(bIsUpdate, pAnnotList);
    }


    private void OnGetThumbnailPreview() {
    }

    private void OnGetPagelayoutThumbnailPreview(){
    }

    private void OnGetCellLineThumbnailPreview(){
    }

    /**
     * Works out the clipboard type that is handed to the listener. Later checks override earlier
     * ones, so their order matters. A non-empty HTML string sets type 1, clipboard 2 then forces
     * type 2, and clipboard 5 may set type 1 again.
     */
    private void OnEditCopyCut(EV.EDIT editInfo) {
        short eType = editInfo.nDataType;
        String editString = editInfo.pText;
        String strHTML = editInfo.pHTML;

        if (!TextUtils.isEmpty(strHTML)) {
            eType = 1;
        }

        if( editInfo.nClipBoard == 2 )
        {
            eType = 2;
            // For clipboard 2 the image path travels in the HTML slot, replacing any HTML text
            // read above.
            strHTML = editInfo.pImagePath;
        }
        else if( editInfo.nClipBoard == 5 )
        {
            // chart copy is passed on as the "CHART" marker
            if(FeatureConfig.hasSecureFile() && editInfo.nResultType == 1)
                if (editInfo.nRetMode == 0 || editInfo.nRetMode == 1) {
                    strHTML = "CHART";
                    eType = 1;
                }
        }

        // Only one listener is told. The PDF viewer listener wins whenever it is set, and the view
        // listener is used only when it is not.
        if (mEvPdfViewerListener != null)
            mEvPdfViewerListener.onEditCopyCut(editInfo.nPrimaryKey, eType, editInfo.nResultType, editString,
                                               strHTML, editInfo.nRetMode);
        else if(mViewListener != null)
            mViewListener.onEditCopyCut( editInfo.nPrimaryKey, eType, editInfo.nResultType, editString,
                                         strHTML, editInfo.nRetMode);
    }

    private void OnPDFWidgetChoiceAnnotation(int Serial, EV.PDF_ANNOT_ITEM eListWidgetAnnot, int Count, boolean bDropDown) {
        if( mEvPdfWidgetListener != null )
            mEvPdfWidgetListener.OnPDFWidgetChoiceAnnotation(Serial, eListWidgetAnnot, Count, bDropDown);
    }

    private void OnPDFWidgetTxtAnnotation(EV.PDF_ANNOT_ITEM eTxtWidgetAnnot) {
        if( mEvPdfWidgetListener != null )
            mEvPdfWidgetListener.OnPDFWidgetTxtAnnotation(eTxtWidgetAnnot);
    }

    private void OnPDFPenComplete() {
        ICreatePDFPendraw();
    }

    /**
     * TextEditor Formula Field Text get
     */
    private String OnGetFormulaFieldText() {
        if(mSheetListener != null)
            return mSheetListener .onGetFormulaFieldText();

        return null;
    }

    /**
     * TextEditor Formula Field Selection index get
     */
    private int[] OnGetFormulaFieldSelection() {
        if(mSheetListener != null)
            return mSheetListener .onGetFormulaFieldSelection();

        return null;
    }

    private void OnPPTMasterFuncEvent( int evEvent, boolean bShow)    {
        if (mEvPptListener != null) {
            mEvPptListener.OnPPTMasterFuncEvent(evEvent, bShow);
        }
    }

    private String OnGetAuthor() {
        String strAuthor = null;

        if( mSheetListener != null ) {
            strAuthor = mSheetListener.OnGetAuthor();
        }

        return strAuthor;
    }

    private EV.LOCALE OnGetLocaleInfo() {
        return null;
    }

    private boolean OnIsJISUApp(){
        CMLog.d("[Engine]", "[In]OnIsJISUApp()");
        return (FeatureConfig.company == FeatureConfig.Company.JISU);
    }
}
