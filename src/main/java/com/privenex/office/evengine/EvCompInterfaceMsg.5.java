package com.privenex.office.evengine;

import android.graphics.Rect;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import java.util.Arrays;

/**
 * Each method forwards to the matching Native call, mostly with an [In]/[Out] CMLog pair around
 * it. Struct results are filled in place in objects obtained from Ev.
 */
class EvCompInterfaceMsg extends EvInterface
{	
	/**
	 * sheet link URL & cell info
	 */
	@Override
	public EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo()
	{ 
		CMLog.d("[Engine]", "[In]IGetSheetHyperLinkInfo()");
		// The link object comes from Ev, is filled in place by Native, and the same object is
		// returned.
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
		// The two flags are fixed for every caller; only the resulting name array is returned,
		// without an exit log.
		return Native.IGetSheetNameList(true, false);
	}
	
	@Override
	public EV.SHEET_PROTECT_OPTION IGetSheetProtection() 
	{
		CMLog.d("[Engine]", "[In]IGetSheetProtection()");
		// The object passed to Native and the one returned come from two separate
		// Ev.getSheetProtectOption() calls. The caller gets the filled data only if both calls
		// yield the same instance.
		Native.IGetSheetProtection(Ev.getSheetProtectOption());
		EV.SHEET_PROTECT_OPTION protection = Ev.getSheetProtectOption();
		CMLog.i("[Engine]", "[Out] Result:" + protection);
		return protection;
	}
	
	@Override
	public void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_ppScrollInfo) 
	{
		// Once InterfaceManager reports that finish was called, the native query is skipped and
		// a_ppScrollInfo keeps whatever it held on entry.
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
		// A null a_rect is logged as null rather than passed to Arrays.toString, and is handed to
		// Native unchanged.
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
		
		// IGetPageColor fills both fillInfo and pictureInfo, but only fillInfo is returned.
		// a_ePageNum is used for logging only.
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
		// As with the other Ev getters here, the returned info is the one filled only if
		// Ev.getTransitionInfo() yields the same instance on both calls.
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
		
		// Native fills ret in place; unlike its neighbours this method logs no exit line.
		Native.IGetSlideShowSetting(ret);
		return ret;
	}
	
	@Override
	public EV.MEDIA_INFO IGetSlideShowVideoInfo() 
	{
		// No native query is made here. The result is whatever Ev currently holds, which the
		// four-argument overload passes to Native to be filled.
		return Ev.getMediaInfo();
	}
	
	@Override
	public String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean bMemoryPlay) 
	{
		CMLog.d("[Engine]", "[In]IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");
		
		EV.MEDIA_INFO info = Ev.getMediaInfo();
		// The media info from Ev is filled by this call as a side effect, alongside the returned
		// string.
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
		// Native fills the object from Ev, which is fetched again and returned.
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
		// The native boolean is only logged. The table attributes are returned even when it is
		// false, so callers cannot tell a failed fill from a successful one.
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
		// The guides object is filled in place and then fetched again from Ev for the return
		// value.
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
		// The text effect data is filled in place for nSelector and then read back from Ev.
		Native.IGetTextEffectInfo(nSelector, Ev.getTextEffectData());
		CMLog.i("[Engine]", "[Out]");
		
		return Ev.getTextEffectData();
	}
	
	@Override
	public EV.TEXT_FLOW IGetTextFlowInfo()
	{
		CMLog.d("[Engine]", "[In]IGetTextFlowInfo()");
		// The text flow object from Ev is filled, then fetched again and returned.
		Native.IGetTextFlowInfo(Ev.getTextFlow());
		
		return Ev.getTextFlow();
	}
	
	@Override
	public boolean IGetTextFlowInfo(EV.TEXT_FLOW textFlow)
	{
		// textFlow is dereferenced for logging before the native call, so a null argument throws
		// NullPointerException here.
		CMLog.d("[Engine]", "[In] IGetTextFlowInfo(), bUndo : " + textFlow.bUndo + ", nTextFlow : " + textFlow.nTextFlow + ", nApplyTo : " + textFlow.nApplyTo);
		return Native.IGetTextFlowInfo(textFlow);
	}
	
	
	@Override
	public int IGetTextMarkRectInfo(short[] a_nData, int a_nSaveLimitSize)
	{
		CMLog.d("[Engine]", "[In]IGetTextMarkRectInfo()");
		// a_nSaveLimitSize is forwarded as the write limit for a_nData. The returned count comes
		// straight from Native.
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
		EV.THREADED_COMMENT_CELL stThreadedCommentCell = Ev.getThreadedCommentCell();
		// The native call fills Ev's threaded comment cell in place and only the success flag is
		// returned. Callers read the cell data from Ev afterwards.
		boolean bIsSuccess = Native.IGetThreadedCommentCellInfoByRC( a_nSheetIndex,  nRow, nCol, stThreadedCommentCell );
		CMLog.d("[Engine]", "[In]IGetThreadedCommentCellInfoByRC() result : " + bIsSuccess);
		return bIsSuccess;
	}

	@Override
	public boolean IGetThreadedCommentInfo( int a_nSheetIndex,  int a_nRow, int a_nCol, int a_nReplyIndex)
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentInfo() a_nSheetIndex : " +  a_nSheetIndex + " nRow : " +  a_nRow+  " nCol : " + a_nCol + " nReplyIndex : " + a_nReplyIndex );
		// The comment is written into Ev's shared threaded comment object; the boolean reports
		// whether that succeeded.
		EV.THREADED_COMMENT stThreadedComment = Ev.getThreadedComment();
		boolean bIsSuccess = Native.IGetThreadedCommentInfo( a_nSheetIndex,  a_nRow, a_nCol, a_nReplyIndex, stThreadedComment );
		CMLog.d("[Engine]", "[Out]IGetThreadedCommentInfo() result : " + bIsSuccess);
		return bIsSuccess;
	}

	@Override
	public boolean IGetThreadedCommentInfoByID(int a_nSheetIndex, int a_nRow, int a_nCol)
	{
		CMLog.d("[Engine]", "[In]IGetThreadedCommentInfoByID() a_SheetIndex : " +  a_nSheetIndex + " nRow : " +  a_nRow+  " nCol : " + a_nCol );
		EV.GUID stGuid = Ev.getGuid();
		EV.THREADED_COMMENT stThreadedComment = Ev.getThreadedComment();
		// Besides the comment, Native also receives Ev's GUID object. Both are left in Ev rather
		// than returned.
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
		// The mode object is filled in place and the object from a second Ev call is returned.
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
		// Any positive native value means true; zero or a negative value means false.
		return (Native.IGetViewTogetherMode() > 0);
	}
	
	@Override
	public EV.WATERMARK IGetWatermark()
	{
		// Native fills the watermark held by Ev and the object from a second Ev call is returned.
		Native.IGetWatermark(Ev.getWatermark());
		return Ev.getWatermark();
	}

	@Override
	public EV.WORDBORDER IGetWordBorder(int a_nSelector)
	{
		CMLog.d("[Engine]", "[In]IGetWordBorder() - nSelector : " + a_nSelector);
		EV.WORDBORDER stWordBorder = Ev.getwordBorderInfo();
		// Clearing first means any field the native call does not write reads as cleared, not as
		// the contents of an earlier query on the same object.
		stWordBorder.clear();
		Native.IGetWordBorder(a_nSelector, stWordBorder);
		
		// The exit log dereferences stTopBorder, so it must be non-null after the native call.
		CMLog.i("[Engine]", "[Out] Result:" + ", IGetWordBorder() - nBorderType : " + stWordBorder.nBorderType + ", stTopBorder.nLineStyle : " + stWordBorder.stTopBorder.nLineStyle 
				+ ", stTopBorder.nWidthPrefix : " + stWordBorder.stTopBorder.nWidthPrefix + ", stTopBorder.nColor : " + stWordBorder.stTopBorder.nColor + ", stTopBorder.nSpace : " + stWordBorder.stTopBorder.nSpace);
		return stWordBorder;
	}

	@Override
	public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame) 
	{
		CMLog.d("[Engine]", "[In]IGetWordCountStatistics() - a_bCountFrame : [" + a_bCountFrame + "]");
		EV.WORD_COUNT_STATISTICS stCount = Ev.getWordCountStatistics();
		// stCount is filled in place. a_bCountFrame is forwarded unchanged and decides whether
		// frames are counted.
		Native.IGetWordCountStatistics(a_bCountFrame, stCount);
		CMLog.i("[Engine]", "[Out] Result:" + stCount);
		return stCount;
	}
	
	@Override
	public EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo) 
	{
		CMLog.d("[Engine]", "[In]IGetWordShadingInfo() - cApplyTo : ["+  cApplyTo + "]" );
		// Shading for cApplyTo is written into Ev's object, which is fetched again for the return
		// value.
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
	
	
}
