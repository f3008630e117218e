package com.privenex.office.evengine;
import android.os.Handler;
import android.os.Message;
import com.privenex.util.CMLog;
import java.util.Arrays;

/**
 * Forwards engine interface calls to Native, mostly wrapped in [In] and [Out] log lines, and runs
 * the engine timer through HandlerTask. Calls that lock Native are serialized with timer ticks.
 */
class EvCompInterfaceMsg extends EvInterface {

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this object. Every tick, and so every ITimer call, runs on that thread.
     */
    protected final HandlerTask mHandler = new HandlerTask();

    /**
     * Holds at most one pending action; null means nothing runs when the timer stops.
     */
    protected Runnable mNextRunOnTimerStop = null;

    public class ImageExportTypes {
        public static final int TEMPFILE = 0;
        public static final int BASE64MEMORY = 1;
    }

    /**
     * Drives the engine timer loop. Each RUNTIMER message calls ITimer once and posts the next
     * tick while the timer is alive and not suspended.
     */
    protected class HandlerTask extends Handler {
        private static final int RUNTIMER = 0;

        private boolean mbAlive = false;

        @Override
        public void handleMessage(Message msg) {
            // RUNTIMER is 0, so this drops every queued tick before handling the current one. At
            // most one tick is ever pending, even when setOperationTimer(true) is called several
            // times in a row.
            removeMessages(0);

            switch (msg.what) {
            case RUNTIMER:
                if (mbAlive && 0 == mbSuspend) {
                    // ITimer runs while holding the Native lock, so a tick never overlaps the
                    // slide show and slide image calls that also lock Native.
                    synchronized (Native) {
                        ITimer();
                    }
                }

                // Checked again after ITimer so that a stop or suspend made while ITimer ran
                // prevents the next tick. The tick is re-sent with no delay, so ITimer repeats as
                // fast as the looper drains messages until mbAlive goes false or mbSuspend becomes
                // nonzero.
                if (mbAlive && 0 == mbSuspend)
                    sendEmptyMessage(RUNTIMER);
                break;
            }
        }

        void setOperationTimer(boolean a_bAlive) {
            CMLog.d("[Engine]", "setOperationTimer");
            mbAlive = a_bAlive;

            // Setting mbAlive before sending or removing matters. A false value also ends a tick
            // already being handled, through the re-check after ITimer; removeMessages only clears
            // ticks that are still queued.
            if (mbAlive)
                sendEmptyMessage(RUNTIMER);
            else
                removeMessages(RUNTIMER);
        }
    };

    @Override
    void OnTimerStart(){
        CMLog.d("[Engine]", "OnTimerStart");
        mHandler.setOperationTimer(true);
    }

    @Override
    void OnTimerStop(){
        CMLog.d("[Engine]", "OnTimerStop");
        mHandler.setOperationTimer(false);

        // run the task queued for after the timer stops.
        if(mNextRunOnTimerStop != null){
            // The action runs on whichever thread calls OnTimerStop, and only after the timer flag
            // is cleared and pending ticks are removed.
            mNextRunOnTimerStop.run();
            // Cleared after run(), so each stored action runs at most once. An action stored from
            // inside run() is cleared as well, and an exception from run() skips the clearing.
            mNextRunOnTimerStop = null;
        }
    }

    @Override
    public void setNextRunOnTimerStop(Runnable action){
        // Replaces any action not yet run, so only the last one set before the stop is executed.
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
        // A boolean result despite the n prefix; the same holds for the other boolean wrappers.
        boolean nRet = Native.ISheetIsObjClicked();
        CMLog.i("[Engine]", "[Out] Result:" + nRet);
        return nRet;
    }

    @Override
    public boolean ISheetIsTextBox() {
        CMLog.d("[Engine]", "[In]ISheetIsTextBox()");
        boolean nRet = Native.ISheetIsTextBox();
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public boolean ISheetIsWholeCols() {
        CMLog.d("[Engine]", "[In]ISheetIsWholeCols()");
        boolean nRet = Native.ISheetIsWholeCols();
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public boolean ISheetIsWholeRows() {
        CMLog.d("[Engine]", "[In]ISheetIsWholeRows()");
        boolean nRet = Native.ISheetIsWholeRows();
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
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
        // The native side takes an int flag, so true becomes 1 and false becomes 0. ISheetWrap
        // converts the same way.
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
        EV.SHEET_COLOR sc = Ev.getSheetColor();
        // The struct comes from Ev and is reused between calls. Clearing it first keeps fields
        // from an earlier use from reaching the native call; only the color and undo flag are set
        // afterwards.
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
        // Arrays.toString prints "null" for a null array, so logging does not throw; the array is
        // then passed to Native as is.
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
        // This struct is not cleared before use, so any field not assigned here keeps its value
        // from the previous use.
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

    @Override
    public synchronized int ISlideObjStartEx( int a_Width, int a_Height, float thumbnail, int a_PageNum )
    {
        int nRet = 0;
        CMLog.d("[Engine]", "[In]ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + thumbnail + "|a_PageNum:" + a_PageNum);
        // Page image requests share the struct from Ev.getPptslidePageImage() with ISlideShowStart
        // and ISlideShowEnd. Filling it under the Native lock keeps another caller from
        // overwriting its fields before the native call reads them.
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
            // Cleared before filling, so any field not set below reverts to its cleared value. The
            // skip-effect flag is always false and the custom show index always 0 here.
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
            // This call nests the same Native lock taken inside the four-argument overload. Java
            // monitors are reentrant, so it does not block itself.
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
        // Unlike ISlideShowPlay, this does not take the Native lock, so it does not wait for a
        // running timer tick or other locked calls.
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

        // Every array is indexed from 0 to a_nNum - 1, so each must hold at least a_nNum elements
        // or logging throws ArrayIndexOutOfBoundsException. When a_nNum is 0 or negative, nothing
        // is logged.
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
            // Uses the fixed stop type -3, the one logged as END_WAITING; the overload below
            // passes the caller's type instead.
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
        return Native.ITellMFile( a_pMemID );
    }


    @Override
    public void ITimer()
    {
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
        boolean nRet = Native.IsLassoViewMode_Editor();
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public boolean IsNoMarginView() {
        CMLog.d("[Engine]", "[In]IIsNoMarginView()");
        // True only when the view option is exactly 4; every other value reports false.
        boolean nRet = (4 == IGetViewOption()) ? true : false;
        CMLog.i("[Engine]", "[Out] Result:" + nRet );
        return nRet;
    }

    @Override
    public boolean IsPenDrawFrameShow() {
        CMLog.d("[Engine]", "IsPenDrawFrameShow()");
        // The native call returns an int, and only 1 counts as shown; 0 and any other value give
        // false.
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
