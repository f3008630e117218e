package com.privenex.office.evengine;

import android.graphics.Rect;
import com.privenex.util.CMLog;
import java.util.Arrays;

/**
 * Java-side wrapper over the native engine calls. Most getters here fill an object held by Ev and
 * return that same instance, so the next call of the same getter overwrites what an earlier caller
 * received; copy the fields if they must outlive that call.
 */
class EvCompInterfaceMsg extends EvInterface{

    /**
     * Static, so it is shared by every instance of this class. Thumbnail rendering and the
     * property read hold it, so none of those calls overlap on different threads.
     */
    private static Object mEvLock = new Object();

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
		// The native call writes into Ev's shared chart data object, not into a new one. The
		// method returns the local flag, which nothing here changes.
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
		EV.SHAPE_FILL sShapeFillInfo = Ev.getShapeFillInfo();
		EV.SHAPE_PICTURE_CORRECTION sPictCorrectionInfo = Ev.getShapePictureCorrectionInfo();
		// Both shared objects are passed and may be overwritten, but only the fill object is
		// returned. Any earlier result from IGetShapePictureCorrectionInfo is also changed by this
		// call.
		Native.IGetPageColor(sShapeFillInfo, sPictCorrectionInfo);
		
		return sShapeFillInfo;
		
	}  
	
	@Override
	public EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo()
	{
		CMLog.d("[Engine]", "[In]IGetPageDisplayInfo()");
		// Before init this returns null, not an empty array, so callers must check for null.
		if( !isInit() )
			return null;
			
		EV.PAGE_DISPLAY_INFO[] pageDisplayInfo = Ev.getPageDisplayInfo();
		// Every entry of the reused array is reset first. An entry the native side does not write
		// therefore reads as cleared instead of keeping data from the previous call.
		for (EV.PAGE_DISPLAY_INFO info : pageDisplayInfo)
			info.clear();
		
		Native.IGetPageDisplayInfo(pageDisplayInfo);
		CMLog.i("[Engine]", "[Out] Result:" + Arrays.toString(pageDisplayInfo));		
		return pageDisplayInfo;
	}
	
	@Override
	public boolean IGetPageInfo(int nPageNum, EV.PAGE_INFO pageInfo)
	{
		CMLog.d("[Engine]","[In]IGetPageInfo() nPageNum :"+nPageNum);
		// The result is always true; the native call's outcome does not reach the caller.
		Native.IGetPageInfo(nPageNum, pageInfo); 
		CMLog.d("[Engine]","[Out]IGetPageInfo()");
		return true;
	}
	
	@Override
	public void IGetPageThumbnail(int nSaveMode, int nPageNum, int nWidth, int nHeight, String sOutputPath)
	{
		CMLog.d("[Engine]", "[In]IGetPageThumbnail() - a_nSaveMode:" + nSaveMode + "|a_nPageNum:" + nPageNum + "|a_nWidth:" + nWidth + "|a_nHeight:" + nHeight + "|a_sOutputPath:" + sOutputPath);		
		// Shares the lock with the PDF thumbnail call and IGetProperties, so a thumbnail is never
		// rendered while one of those is running.
		synchronized(mEvLock)
		{
			// The last argument is true here and false in the PDF variant below. Keep the two
			// calls distinct when editing either one.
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
		// A zero handle means there is no native instance, and 0 is returned without calling into
		// native code.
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
		// Narrowed to short; a value outside -32768..32767 wraps, for example 65537 becomes 1.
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
		// The fill and the read are done under one lock, so another locked call cannot interleave.
		// The returned object is still shared and can change after the lock is released.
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
		// No native call; this returns the shared screen info as last filled by other code.
		return Ev.getScreenInfo();
	}
	
	@Override
	public EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor()
	{
		CMLog.d("[Engine]", "IGetScrollInfo_Editor()");
		// No native call; this returns the shared scroll info as last filled by other code.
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
		// nTargetPageNum is not reset here, so the shared object keeps whatever value the overload
		// below last set.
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
		// Set before the native call so the native side reads the target page from the same object
		// it fills.
		sectionInfo.nTargetPageNum = nTargetPageNum;
		Native.IGetSectionInfo(sectionInfo);
		CMLog.i("[Engine]", "[Out] Result:" + sectionInfo);
		return sectionInfo;
	}
	
	@Override
	public String IGetSelectionRange()
	{
		CMLog.d("[Engine]", "[In]IGetSelectionRange");		
		String nParam = Native.IGetSelectionRange();
		CMLog.i("[Engine]", "[Out] Result:IGetSelectionRange()");				
		return nParam;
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
		// Always passes 0 and 0 for the first two arguments.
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
		// Defaults to the per-range rule list, not the whole-sheet list.
		return IGetSheetEditCF(false);
	}
	
	@Override
	public EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF(boolean bDisplayRuleInfoByWholeSheet) {
		CMLog.d("[Engine]", "[In]IGetSheetEditCF()");
		EV.SHEET_EDIT_CFS_INFO cfInfo = Ev.getSheetEditCFSInfo();
		// Cleared first because the object is shared and would otherwise keep the previous list
		// and flag.
		cfInfo.clear();
		
		final int NOTI_GETRULEINFOBYRANGE 	= 0x0106;
		final int NOTI_GETRULEINFOBYRANGE_W = 0x0107;
		// The flag query returns how many rules exist, so the list can be sized before the native
		// call fills it.
		int notiNum	= bDisplayRuleInfoByWholeSheet ? NOTI_GETRULEINFOBYRANGE_W : NOTI_GETRULEINFOBYRANGE;
		// Zero gives an empty list. A negative count makes the array allocation below throw
		// NegativeArraySizeException.
		int cfSize	= IBrGetFlag( notiNum );
		cfInfo.bDisplayRuleInfoByWholeSheet = bDisplayRuleInfoByWholeSheet;
		cfInfo.nCfListSize 	= cfSize;
		// The native side fills the entries in place and does not allocate them. Every slot must
		// hold an object before the call, and nCfListSize must equal the array length.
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
		// Uses the general editor-mode call; there is no sheet-specific native query.
		int nResult = Native.IGetEditorMode();
		CMLog.i("[Engine]", "[Out] Result:" + nResult);
		return nResult;
	}
	
	
	
}
