package com.privenex.office.evengine;
import com.privenex.util.CMLog;

/*
 * Forwards engine setter calls (search, selection, shadow, shape, sheet, slide,
 * animation, table and temp-path settings) to Native, logging each call on the way in and out.
 */
class EvCompInterfaceMsg extends EvInterface{
	/**
	 * Listener setters hand their listeners straight to Native with no logging, unlike the value
	 * setters.
	 */
	@Override
	public void ISetSeekSearcjListener(EvListener.EngineSearchResultListener aSearchListener) {
		Native.setSearchListener(aSearchListener);
	}
	/**
	 * Selects a single animation on page a_nPageNum and returns the native result.
	 */
	@Override
	public boolean ISetSelectedIndexAnimation(int a_nPageNum, int a_nAniNum) {
		CMLog.d("[Engine]", "[In]"
				+ "ISetSelectedIndexAnimation()"
				+ " - a_nPageNum: " + a_nPageNum
				+ " a_nAniIndex: " + a_nAniNum);
		// 애니메이션 번호는 1부터 시작하므로 0 기준 인덱스로 변환
		EV.PPTSELECTED_INDEX aPPTSELECTED_INDEX = Ev.getPptselectedIndex();
		aPPTSELECTED_INDEX.nPageNum = a_nPageNum;
		// Exactly one animation is selected: the count is 1 and only slot 0 of nIndexArray is
		// written. Later slots are left as found.
		aPPTSELECTED_INDEX.nTotalSelected = 1;
		// Example: a_nAniNum 3 stores 2. A value of 0 stores -1, which is passed on without a
		// check.
		aPPTSELECTED_INDEX.nIndexArray[0] = (a_nAniNum-1);	
		return Native.ISetSelectedIndexAnimation(aPPTSELECTED_INDEX);
	}	
	@Override
	public void ISetShadowStyle(int a_nStyle) {
		CMLog.d("[Engine]", "[In]ISetShadowStyle()"
				+ " - aStyle:" + a_nStyle);
		Native.ISetShadowStyle(a_nStyle, false);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override 
    public void ISetShapeProperty(int a_nMask, boolean a_bRedraw, EV.SHAPE_PROPERTY a_pPropertyData){
		CMLog.d("[Engine]", "[In]ISetShapeProperty()");
		Native.ISetShapeProperty(a_nMask, a_bRedraw, a_pPropertyData);
		CMLog.i("[Engine]", "[Out]");
	}

	@Override
	public void ISetSheetAllCommentDisplay() {
		CMLog.d("[Engine]", "[In]ISetSheetAllCommentDisplay()");
		Native.ISetSheetAllCommentDisplay();
		CMLog.i("[Engine]", "[Out]");		
	}
	@Override
	public void ISetSheetCFListener(EvListener.SheetCFListener aSheetViewListener, EvListener.EngineDrawListener aDrawListener, EvListener.EngineViewListener aViewListener) {
		Native.setSheetCFListener(aSheetViewListener, aDrawListener, aViewListener);
	}
	@Override
	public void ISetSheetCommentDisplay() {
		CMLog.d("[Engine]", "[In]ISetSheetCommentDisplay()");
		Native.ISetSheetCommentDisplay();
		CMLog.i("[Engine]", "[Out]");		
	}
	@Override
	public void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF) {
		// A null a_sheetEditCF is logged as "null" by string concatenation and is still forwarded
		// to Native. The same holds for the object arguments of the hyperlink and slide show
		// setters.
		CMLog.d("[Engine]", "[In]ISetSheetEditCF() - a_sheetEditCF : ["+a_sheetEditCF+"]");		
		Native.ISetSheetEditCF(a_sheetEditCF);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSheetHeaderResizeSelectRange(int a_nLeft, int a_nRight, int a_nTop, int a_nBottom) {
		
		CMLog.d("[Engine]", "[In]"+" ISetSheetHeaderResizeSelectRange(), left : " + a_nLeft + ", right : " + a_nRight + ", top : " + a_nTop + ", bottom : " + a_nBottom);
		Native.ISetSheetHeaderResizeSelectRange(a_nLeft, a_nRight, a_nTop, a_nBottom);
		CMLog.i("[Engine]", "[Out] ISetSheetHeaderResizeSelectRange()");
	

	}
	@Override
	public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info) {
		CMLog.d("[Engine]", "[In]ISetSheetHyperLinkInfo() - a_Info : ["+a_Info+"]");				
		Native.ISetSheetHyperLinkInfo(a_Info);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSheetIndicatorDraw(boolean a_bShow) {
		CMLog.d("[Engine]", "[In] ISetSheetIndicatorDraw() a_bShow : " + a_bShow);
		
		Native.ISetSheetIndicatorDraw(a_bShow);
		CMLog.i("[Engine]", "[Out] ISetSheetIndicatorDraw()");
	}
	@Override
	public void ISetSheetListener(EvListener.EngineSheetListener aSheetViewListener,EvListener.EngineDrawListener aDrawListener,EvListener.EngineViewListener aViewListener) {
		Native.setSheetListener(aSheetViewListener, aDrawListener, aViewListener);
	}
	@Override
	public void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_sheetSecurity) {
		CMLog.d("[Engine]", "[In]ISetSheetProtection()");
		Native.ISetSheetProtection(a_sheetSecurity);
		CMLog.i("[Engine]", "[Out]");		
	}
	@Override
	public void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace, boolean a_bCR, boolean a_bTap, boolean a_bAnchor, boolean a_bBreakCode, boolean a_bHiddenText) {
		CMLog.d("[Engine]", "[In]ISetShowEditSymbolState()"
				+" - a_bShowEditSymbol : ["+a_bShowEditSymbol+"]"
				+", bSpace : ["+a_bSpace+"]"
				+", bCR : ["+a_bCR+"]"
				+", bTap : ["+a_bTap+"]"
				+", bAnchor : ["+a_bAnchor+"]"
				+", bBreakCode : ["+a_bBreakCode+"]"
				+", bHiddenText : ["+a_bHiddenText+"]"
				);
		// All six symbol flags are overwritten on every call, so none of the returned object's
		// earlier flag values reaches Native.
		EV.SHOW_EDIT_SYMBOL_INFO aSHOW_EDIT_SYMBOL_INFO = Ev.getShowEditSymbolInfo();
		aSHOW_EDIT_SYMBOL_INFO.bSpace = a_bSpace; 
		aSHOW_EDIT_SYMBOL_INFO.bCR  = a_bCR;
		// a_bTap fills bTab. a_bShowEditSymbol is not part of the info object and is passed to
		// Native beside it.
		aSHOW_EDIT_SYMBOL_INFO.bTab  = a_bTap;
		aSHOW_EDIT_SYMBOL_INFO.bAnchor  = a_bAnchor;
		aSHOW_EDIT_SYMBOL_INFO.bBreakCode  = a_bBreakCode; 
		aSHOW_EDIT_SYMBOL_INFO.bHiddenText  = a_bHiddenText;
		Native.ISetShowEditSymbolState(a_bShowEditSymbol, aSHOW_EDIT_SYMBOL_INFO);
		CMLog.i("[Engine]", "[Out]");
		
	}
	/**
	 * Clears the animation info, fills every field from the arguments, and hands it to
	 * Native.ISetSlideAnimation.
	 */
	@Override
	public void ISetSlideAnimation(int nIndex, int nPresetClass, int nPresetID, int nSubType,
			int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency,
			int nScaleX, int nScaleY, int nAngle) {
		CMLog.d("[Engine]", "[In]ISetSlideAnimation()");
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();	
		aANIMATION_INFO.clear();
		aANIMATION_INFO.nIndex = nIndex;
		aANIMATION_INFO.nPresetClass = nPresetClass;
		aANIMATION_INFO.nPresetID = nPresetID;
		aANIMATION_INFO.nSubType= nSubType;
		aANIMATION_INFO.nTimingType = nTimingType;
		aANIMATION_INFO.nDuration = nDuration;			
		aANIMATION_INFO.nDelay	= nDelay;
		aANIMATION_INFO.nColorinfo.nColor = nColor;
		// The palette index is zeroed on every call, so no palette index already in the returned
		// object travels with the explicit nColor.
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= nTransparency;
		aANIMATION_INFO.nScaleX = nScaleX;
		aANIMATION_INFO.nScaleY = nScaleY;
		aANIMATION_INFO.nAngle = nAngle;
		Native.ISetSlideAnimation(aANIMATION_INFO);
	}	 
	@Override
	public void ISetSlideAnimation(int a_nIndex, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, 
								   int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle){
		CMLog.d("[Engine]", "[In]ISetSlideAnimation() - nIndex:"+a_nIndex +"|nAnimationType:"+a_nAnimationType
													+"|nDirectionType:"+a_nDirectionType
													+"|nShapesType:"+a_nShapesType
													+"|nSpokesType:"+a_nSpokesType
													+"|nVanishingPointType:"+ a_nVanishingPointType
													+"|nPresetType:"+a_nPresetType
													+"|nTriggerType:"+a_nTriggerType
														);
		// No clear() here either. Preset class, preset ID, subtype, timing type and page number
		// keep the values already in the returned object. Only duration, delay, color,
		// transparency, scale, angle and index are overwritten.
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();				
		aANIMATION_INFO.nDuration = a_nDuration;			
		aANIMATION_INFO.nDelay	= a_nDelay;
		aANIMATION_INFO.nColorinfo.nColor = a_nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= a_nTransparency;
		aANIMATION_INFO.nScaleX = a_nScaleX;
		aANIMATION_INFO.nScaleY = a_nScaleY;
		aANIMATION_INFO.nAngle = a_nAngle;
		aANIMATION_INFO.nIndex = a_nIndex;
		
		Native.ISetSlideAnimation(aANIMATION_INFO);
		CMLog.i("[Engine]", "[Out]");
	}	
	@Override
    public void ISetSlideAnimationAdd(int nPageNum, int nPresetClass, int nPresetID, int nSubType,
            int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency,
            int nScaleX, int nScaleY, int nAngle) {
	    CMLog.d("[Engine]", "[In]ISetSlideAnimationAdd()");
        EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();
        // clear() runs first, so fields this overload does not assign (index, move index) go out
        // as clear() leaves them rather than with earlier values.
        aANIMATION_INFO.clear();
        aANIMATION_INFO.nPageNum = nPageNum;        
        aANIMATION_INFO.nPresetClass =  nPresetClass;
        aANIMATION_INFO.nPresetID = nPresetID;
        aANIMATION_INFO.nSubType= nSubType;
        aANIMATION_INFO.nTimingType = nTimingType;
        aANIMATION_INFO.nDuration = nDuration;          
        aANIMATION_INFO.nDelay  = nDelay;
        aANIMATION_INFO.nColorinfo.nColor = nColor;
        aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;  
        aANIMATION_INFO.nTransparency= nTransparency;
        aANIMATION_INFO.nScaleX = nScaleX;
        aANIMATION_INFO.nScaleY = nScaleY;
        aANIMATION_INFO.nAngle = nAngle;        
        Native.ISetSlideAnimation(aANIMATION_INFO);
    }
	@Override
	public void ISetSlideAnimationAdd(int a_nPageNum, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, 
									  int a_nDuration, int a_nDelay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle){
		CMLog.d("[Engine]", "[In]ISetSlideAnimationAdd() - nPageNum:"+a_nPageNum +"|nAnimationType:"+a_nAnimationType
															+"|nDirectionType:"+a_nDirectionType
															+"|nShapesType:"+a_nShapesType
															+"|nSpokesType:"+a_nSpokesType
															+"|nVanishingPointType:"+ a_nVanishingPointType
															+"|nPresetType:"+a_nPresetType
															+"|nTriggerType:"+a_nTriggerType
															 );
	
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();
		aANIMATION_INFO.clear();
		// An added animation is built from a cleared object with index 0. The slide it goes to
		// comes from nPageNum, which is set last.
		aANIMATION_INFO.nIndex = 0;
		aANIMATION_INFO.nDuration = a_nDuration;			
		aANIMATION_INFO.nDelay	= a_nDelay;
		aANIMATION_INFO.nColorinfo.nColor = a_nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= a_nTransparency;
		aANIMATION_INFO.nScaleX = a_nScaleX;
		aANIMATION_INFO.nScaleY = a_nScaleY;
		aANIMATION_INFO.nAngle = a_nAngle;	
		aANIMATION_INFO.nPageNum = a_nPageNum;
		
		Native.ISetSlideAnimationAdd(aANIMATION_INFO);			
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetSlideAnimationDelete(int nIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideAnimationDelete() - nIndex:"+nIndex);
		Native.ISetAnimationDelete(nIndex);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetSlideAnimationFrameSelect(int aFrameIndex) {
		Native.ISetSlideAnimationFrameSelect(aFrameIndex, true, false);
			
	}
	@Override
	public void ISetSlideAnimationMove(int nIndex, int nMoveIndex) {
		CMLog.d("[Engine]", "[In]ISetSlideAnimationMove() - nIndex:"+nIndex + "|nMIndex:"+nMoveIndex);
		Native.ISetAnimationMove(nIndex, nMoveIndex);
		CMLog.i("[Engine]", "[Out]");
		
	}
	/**
	 * Clears the info first and sets page, indices, preset, timing and color, so nothing already
	 * in the object is carried into the preview.
	 */
	@Override
	public void ISetSlideAnimationPreview(int nPageNum, int nIndex,	int nMoveIndex, int nPresetClass, int nPresetID,
			int nSubType, int nTimingType, int nDuration, int nDelay,int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
	
		CMLog.d("[Engine]", "[In]"+"ISetAnimation()"
				+" nPageNum : "+ nPageNum
				+" nIndex : "+ nIndex
				+" nMoveIndex : "+ nMoveIndex
				+" nPresetClass : "+ nPresetClass
				+" nPresetID : "+ nPresetID
				+" nSubType : "+ nSubType
				+" nTimingType : "+ nTimingType
				+" nDuration : "+ nDuration
				+" nDelay : "+ nDelay
				+" nColor : "+ nColor
				+" nThemePaletteIndex : 0"
				+" nTransparency : "+ nTransparency
				+" nScaleX : "+ nScaleX
				+" nScaleY : "+ nScaleY
				+" nAngle : "+ nAngle);

		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();
		aANIMATION_INFO.clear();
		aANIMATION_INFO.nPageNum = nPageNum;
		aANIMATION_INFO.nIndex = nIndex;
		aANIMATION_INFO.nMoveIndex = nMoveIndex;
		aANIMATION_INFO.nPresetClass = nPresetClass;
		aANIMATION_INFO.nPresetID = nPresetID;
		aANIMATION_INFO.nSubType= nSubType;
		aANIMATION_INFO.nTimingType = nTimingType;
		aANIMATION_INFO.nDuration = nDuration;			
		aANIMATION_INFO.nDelay	= nDelay;
		aANIMATION_INFO.nColorinfo.nColor = nColor;
		aANIMATION_INFO.nColorinfo.nThemePaletteIndex = 0;	
		aANIMATION_INFO.nTransparency= nTransparency;
		aANIMATION_INFO.nScaleX = nScaleX;
		aANIMATION_INFO.nScaleY = nScaleY;
		aANIMATION_INFO.nAngle = nAngle;
		Native.ISetSlideAnimationPreview(aANIMATION_INFO);
		CMLog.i("[Engine]", "[Out]");
	}
	
	@Override
	public void ISetSlideAnimationPreview(int nPageNum, int nIndex,	int nMoveIndex, int nPresetClass, int nPresetID,
										  int nSubType, int nTimingType, int nDuration, int nDelay, int nTransparency, 
										  int nScaleX, int nScaleY, int nAngle, long nColor) {
		// No clear() here, unlike the other preview overload. Every field not assigned below keeps
		// whatever the returned object already holds when it reaches Native. That includes page
		// number, indices, preset, subtype, timing type and palette index.
		EV.ANIMATION_INFO aANIMATION_INFO = Ev.getAnimationInfo();				
		aANIMATION_INFO.nDuration = nDuration;			
		aANIMATION_INFO.nDelay	= nDelay;
		aANIMATION_INFO.nTransparency= nTransparency;
		aANIMATION_INFO.nScaleX = nScaleX;
		aANIMATION_INFO.nScaleY = nScaleY;
		aANIMATION_INFO.nAngle = nAngle;	
		// The color arrives as a long. nThemePaletteIndex is not reset here, unlike in the other
		// animation setters.
		aANIMATION_INFO.nColorinfo.nColor = nColor;
		
		Native.ISetSlideAnimationPreview(aANIMATION_INFO);
	}
	@Override
	public void ISetSlideBackgroundColor(EV.SHAPE_FILL a_backgroundcolor) {
		// a_backgroundcolor and its nSolidColor must be non-null, because this log line reads
		// their fields before anything is forwarded.
		CMLog.d("[Engine]", "[In]ISetSlideBackgroundColor() - nFillSelector : ["+a_backgroundcolor.nFillSelector+" color : ["+a_backgroundcolor.nSolidColor.nColor+"]");
		
		// Only the fill selector and the solid color value are read from the argument. The
		// returned fill object, not the argument, is what goes to Native.
		EV.SHAPE_FILL aSHAPE_FILL = Ev.getShapeFillInfo();
		aSHAPE_FILL.nSolidColor.nColor	= a_backgroundcolor.nSolidColor.nColor;
		// Auto color and palette index are forced to 0 on every call, so neither keeps whatever
		// the returned object held before.
		aSHAPE_FILL.nSolidColor.bAutoColor = 0;
		aSHAPE_FILL.nSolidColor.nThemePaletteIndex = 0;
		aSHAPE_FILL.nFillSelector = a_backgroundcolor.nFillSelector;
		
		// The picture correction object goes to Native as returned; nothing here sets its fields.
		EV.SHAPE_PICTURE_CORRECTION aSHAPE_PICTURE_CORRECTION = Ev.getShapePictureCorrectionInfo();
		Native.ISetPageColor(aSHAPE_FILL,aSHAPE_PICTURE_CORRECTION, false);

		
		CMLog.i("[Engine]", "[Out]");
	
	}
	@Override
	public void ISetSlideHide(int a_nPageNum, boolean a_bEnableHide) {
		CMLog.d("[Engine]", "[In]ISetSlideHide() - nPage:"+a_nPageNum+"|bHide:"+a_bEnableHide);
		Native.ISetSlideHide(a_nPageNum, a_bEnableHide);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public void ISetSlideLayoutThumbnailListener(EvListener.SlideLayoutThumbnailListener aLayoutThumbnailListener, boolean aFirstPageOnly) {
		Native.SetSlideLayoutThumbnailListener(aLayoutThumbnailListener, aFirstPageOnly);
	}
	@Override
	public void ISetSlidePageMoveNoAnimation(boolean a_bNoAnimation) {
		Native.ISetSlidePageMoveNoAnimation(a_bNoAnimation);
	}
	@Override
	public void ISetSlideShowEffect(int nPage,int nEffectType, int nOptionType, int nDuration, int bAdvClick, int bAdvTime, int nAdvTime) {
		CMLog.d("[Engine]", "[In]ISetSlideShowEffect() - nPage:"+nPage+
								 "|nEffectType:"+nEffectType+
								 "|nOptionType:"+nOptionType+
								 "|nDuration:"+nDuration+
								 "|bAdvClick:"+bAdvClick+
								 "|bAdvTime:"+bAdvTime+
								 "|nAdvTime:"+nAdvTime
								 );
		EV.SLIDE_TRANSITION_INFO aSLIDE_TRANSITION_INFO = Ev.getTransitionInfo();
		aSLIDE_TRANSITION_INFO.nEffectType = nEffectType;
		aSLIDE_TRANSITION_INFO.nOptionType = nOptionType;
		aSLIDE_TRANSITION_INFO.nDuration = nDuration;
		aSLIDE_TRANSITION_INFO.bAdvClick = bAdvClick;
		aSLIDE_TRANSITION_INFO.bAdvTime = bAdvTime;
		aSLIDE_TRANSITION_INFO.nAdvTime = nAdvTime;
		// The page number goes to Native separately; the transition object carries only effect and
		// timing. bAdvClick and bAdvTime are ints and are passed as received.
		Native.ISetSlideShowEffect(nPage, aSLIDE_TRANSITION_INFO);
		CMLog.i("[Engine]", "[Out]");
		
	}	
	@Override
	public void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting) {
		CMLog.d("[Engine]", "[In]ISetSlideShowSetting() - a_pSlideShowSetting : ["+a_pSlideShowSetting+"]");
		Native.ISetSlideShowSetting(a_pSlideShowSetting);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetStyleThumbnailListener(EvListener.StyleThumbnailListener aStyleThumbnailListener) {
		Native.SetStyleThumbnailListener(aStyleThumbnailListener);
	}
	@Override
	public void ISetSummaryData(int a_mask, String a_Title, String a_Creator, String a_ModifiedBy) {
		CMLog.d("[Engine]", "[In]ISetSummaryData() - mask:" + a_mask
								   +"|aTitle:" + a_Title
								   +"|aAuthor:" + a_Creator
								   +"|aModifieBy:" + a_ModifiedBy);

		// The strings go to Native as received; a null one shows as "null" in the log.
		Native.ISetSummaryData(a_mask,a_Title,a_Creator, a_ModifiedBy, false);
		CMLog.i("[Engine]", "[Out]");
		
	}
	@Override
	public boolean ISetTableAtt(EV.TABLE_ATT a_pTableAtt) {
		CMLog.d("[Engine]", "[In]ISetTableAtt()");
		// The native result is logged and returned unchanged; false is not turned into an
		// exception.
		boolean aResult =Native.ISetTableAtt(a_pTableAtt);
		CMLog.i("[Engine]", "[Out] Result:"+aResult);
		return aResult;
	}
	@Override
	public void ISetTableInfo(int nTableIndex, String sTableName, int nRowCount, int nColCount) {
		Native.ISetTableInfo(nTableIndex, sTableName, nRowCount, nColCount);
		
	}
	@Override
	public int ISetTablePenColor(int a_nTablePenColor) {
		CMLog.d("[Engine]", "[In]ISetTablePenColor()");
		// Returns the native value as is, with an [In] log and no [Out] line. The pen type and
		// width setters behave the same way.
		return Native.ISetTablePenColor(a_nTablePenColor);
	}
	@Override
	public int ISetTablePenType(int a_nTablePenType) {
		CMLog.d("[Engine]", "[In]ISetTablePenType()");
		 return Native.ISetTablePenType(a_nTablePenType);
		
	}
	@Override
	public int ISetTablePenWidth(int a_nTablePenWidth) {
		CMLog.d("[Engine]", "[In]ISetTablePenWidth()");
		return Native.ISetTablePenWidth(a_nTablePenWidth);
	}
	@Override
	public void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, long nBorderColor,
			long nFillColor, int nTablePen, boolean a_bUndo) {
		CMLog.d("[Engine]", "[In]ISetTableProperty()"
								  +" - nMask:" +nMask
								  +"|nBorderMask:"+nBorderMask
								  +"|nBorderStyle:"+nBorderStyle
								  +"|nBorderWidth:"+nBorderWidth
								  +"|nBorderColor:"+nBorderColor
								  +"|nFillColor:"+nFillColor
								  +"|nTablePen:"+nTablePen
								  +"|a_bUndo:"+a_bUndo);
		
		// Every listed field is overwritten before the call. Both colors are stored as long values
		// in their nColor members.
		EV.CELL_PROPERTY_EX cellPropertyEx = EV().getCellPropertyEx();
		cellPropertyEx.nMask = nMask;
		cellPropertyEx.nBorderMask = nBorderMask;
		cellPropertyEx.nBorderStyle = nBorderStyle;
		cellPropertyEx.nBorderWidth = nBorderWidth;
        cellPropertyEx.nBorderColor.nColor = nBorderColor;
		cellPropertyEx.nFillColor.nColor = nFillColor;
		cellPropertyEx.nTablePen = nTablePen;
		cellPropertyEx.bUndo = a_bUndo;
		Native.ISetTableProperty(cellPropertyEx);	
		
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetTableSelection(int a_nCellStart, int a_nCellEnd) {
		Native.ISetTableSelection(a_nCellStart, a_nCellEnd);
		
	}
	@Override
	public void ISetTableStyleInfo(int a_mask, int a_nStyleNum, int a_nOption) {
		CMLog.d("[Engine]", "[In]ISetTableStyleInfo() - mask:" + a_mask
				+"|a_nStyleNum:" + a_nStyleNum
				+"|Option:" + a_nOption);
		Native.ISetTableStyleInfo(a_mask,a_nStyleNum,a_nOption);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetTdeskFlag(boolean bSupportOnlyGotoPage, boolean bUseTdeskUI, boolean bHorizontalFlickMovePage, boolean bUsePDFCompleteBitmap, boolean bPDFNotScrollMotion) {
		CMLog.d("[Engine]", "[In]ISetTdeskFlag()"
				+ " bSupportOnlyGotoPage : " + bSupportOnlyGotoPage 
				+ ", bUseTdeskUI : " + bUseTdeskUI 
				+ ", bHorizontalFlickMovePage : " + bHorizontalFlickMovePage 
				+ ", bUsePDFCompleteBitmap : " + bUsePDFCompleteBitmap 
				+ ", bPDFNotScrollMotion : " + bPDFNotScrollMotion);
		Native.ISetTdeskFlag(bSupportOnlyGotoPage, bUseTdeskUI, bHorizontalFlickMovePage, bUsePDFCompleteBitmap, bPDFNotScrollMotion);
		CMLog.i("[Engine]", "[Out]");
	}
	@Override
	public void ISetTempPath(String a_sTempPath, long a_TempFlag) {
		// Only the path is logged; a_TempFlag is passed to Native without being logged.
		CMLog.d("[Engine]", "[In]ISetTempPath()" + " - tempPath:" + a_sTempPath);
		Native.setTempFolder(a_sTempPath,a_TempFlag);
		CMLog.i("[Engine]", "[Out]");
		
	}
	

}
