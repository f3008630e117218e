/*
 * Shape property implementation that sends most setters and getters to a PropertyDelegate. Style,
 * texture, gradient, replace-shape and three-argument line-style calls instead work directly on
 * selector-keyed Hashtables from EvShapeInterfaceUtil.getShapeInfo. Each of these follows the same
 * read-modify-commit order: fetch the table, change the engine structure inside it in place, then
 * pass the table back through setShapeInfo(..., true). A change is not committed until that last
 * call. The document type and the compatibility version reported by mEvInterface decide whether
 * theme or legacy presets are used, and whether a gradient is written in direction-code form or
 * angle form.
 */
package com.privenex.engine.api.property;

import android.graphics.Bitmap;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvShapeInterfaceUtil;

import java.util.Hashtable;

class ShapeImpl extends ShapeAPI implements E, E.EV_SHAPE_FORMAT_SELECTOR, E.EV_SHAPE_GRADIENT_DIRECTION {

	/**
	 * Lazily created GradientInfo that getGradientInfo reuses and overwrites on each call; it is
	 * never reset here.
	 */
	private ShapeAPI.GradientInfo mGradientInfo;
	
	//*/////////////////////////////////////////////////////////////////////////
	// Private Method
	//*/////////////////////////////////////////////////////////////////////////
	private PropertyDelegate mPropertyDelegate = new PropertyDelegate();
	/**
	 * For document type 1, true only when mEvInterface exists and its compatibility mode version
	 * is 14 or higher. Every other document type returns true. Example: type 1 with version 12
	 * gives false, so getStyle and setStyle(int) use the legacy nShapePreset.
	 */
	private boolean isThemeShapeStyle(){
		int DocType = getDocType();
		if(DocType == 1)
			return (mEvInterface != null) ? mEvInterface.IGetCompatibilityModeVersion() >= 14 : false;
		else
			return true;
	}
	
	/**
	 * Mirrors isThemeShapeStyle for document type 1: true when the version is below 14. It is
	 * false for every other document type. With a null mEvInterface both checks return false for
	 * type 1.
	 */
	private boolean isVMLCheck(){
		int DocType = getDocType();
		if(DocType == 1)
			return (mEvInterface != null) ? mEvInterface.IGetCompatibilityModeVersion() < 14 : false;
		else
			return false;
	}
	
	@Override
	public void setReflectionPreset(ObjectAPI.ObjectReflection nPos) 
	{ 
		mPropertyDelegate.setReflectionPreset(nPos); 
	}

	@Override
	public ObjectAPI.ObjectReflection getReflectionPreset() 
	{
		return mPropertyDelegate.getReflectionPreset();
	}
		
	@Override
	public void setLineStyle(int nWidth, int nDashType) 
	{
		mPropertyDelegate.setLineStyle(nWidth, nDashType);
	}
	
	@Override
	public void setLineColor(long nColorRGB)
	{
		mPropertyDelegate.setLineColor(nColorRGB);					
	}
	
	@Override
	public void setFillColor(long nColorRGB) 
	{
		mPropertyDelegate.setFillColor(nColorRGB);
	}
	
	@Override
	public void setShadowPreset(ObjectAPI.ObjectShadow nShadowInx) 
	{	
		mPropertyDelegate.setShapePreset(nShadowInx);
	}
	
	@Override
	public void setOpacity(int nValue) 
	{
		mPropertyDelegate.setOpacity(nValue);
	}
	
	@Override
	public int getOpaticy()
	{
		return mPropertyDelegate.getOpaticy();
	}
	
	@Override
	public void setLineOpacity(int nValue) 
	{
		mPropertyDelegate.setLineOpacity(nValue);
	}
	
	@Override
	public void setLineDash(int nType)
	{
		mPropertyDelegate.setLineDash(nType);
	}
	
	@Override
	public void setLineWidth(int nValue) 
	{
		mPropertyDelegate.setLineWidth(nValue);
	}
	
	@Override
	public void set3dFormat(ObjectAPI.Object3dFormat n3dFormat) 
	{
		mPropertyDelegate.set3dFormat(n3dFormat);
	}

	@Override
	public ObjectAPI.Object3dFormat get3dFormatPreset() 
	{
		return mPropertyDelegate.get3dFormatPreset();
	}
	
	@Override
	public void set3dFormatDepth(int nValue) 
	{		
		mPropertyDelegate.set3dFormatDepth(nValue);
	}

	@Override
	public float get3dFormatDepth()
	{
		return mPropertyDelegate.get3dFormatDepth();
	}

	@Override
	public void setReflectionOpacity(int nOpacity) 
	{
		mPropertyDelegate.setReflectionOpacity(nOpacity);
	}
	
	@Override
	public void setReflectionSize(int nSize) 
	{
		mPropertyDelegate.setReflectionSize(nSize);
	}
	
	@Override
	public void set3dRotation(ObjectAPI.Object3dRotation n3dRotation) 
	{
		mPropertyDelegate.set3dRotation(n3dRotation);
	}

	@Override
	public ObjectAPI.Object3dRotation get3dRotationPreset() 
	{
		return mPropertyDelegate.get3dRotationPreset();
	}
	
	@Override
	public void setNeonColor(int nColorRGB) 
	{	
		mPropertyDelegate.setNeonColor(nColorRGB);
	}
	
	@Override
	public void setNeonSize(int nSize)
	{
		mPropertyDelegate.setNeonSize(nSize);
	}
	
	@Override
	public void setOrder(ObjectAPI.ObjectOrder nOrder) 
	{
		mPropertyDelegate.setOrder(nOrder);
	}
	
	@Override
	public void setAlign(ObjectAPI.ObjectAlign nAlign)
	{
		mPropertyDelegate.setAlign(nAlign);
	}
	
	@Override
	public void setRotation(int nAngle, int nOption)
	{
		mPropertyDelegate.setRotation(nAngle, nOption);
	}
	
	@Override
	public ObjectAPI.ObjectFillSelector getFillSelector()
	{
		return mPropertyDelegate.getFillSelector();
	}
	
	/**
	 * Reports true whenever a texture detail object is attached to the picture fill, whatever
	 * nFillSelector currently holds. It assumes key 2 is present in the table.
	 */
	@Override
	public boolean isTexture()
	{
		EV.SHAPE_FILL obj = (EV.SHAPE_FILL) EvShapeInterfaceUtil.getShapeInfo( 2 ).get( 2 ); 
		if( obj.stPictureFill.stPictureTextureDetail != null )
			return true;
		return false ;
	}
	
	/**
	 * True when the quick-style frame type is 4, which is the value that setStyle writes for frame
	 * and theme styles. It requires mEvInterface to be non-null.
	 */
	public boolean isDmlFormat()
	{
		if(mEvInterface.IGetShapeQuickStyleInfo().nQuickStyleFrameType == 4)
			return true;
		else
			return false;
	}
	
	@Override
	public long getFillColor()
	{
		return mPropertyDelegate.getFillColor();
	}
	
	/**
	 * Reads back the presets that setFrameStyle writes: type 4 returns the shape theme preset and
	 * type 5 the line theme preset. Any other code returns 0 without reading the table.
	 */
	@Override
	public int getFrameStyle(int style){
		Hashtable<Integer, Object> hash = EvShapeInterfaceUtil.getShapeInfo(1);
		EV.SHAPE_QUICK_STYLE obj = (EV.SHAPE_QUICK_STYLE) hash.get(1);
		if(style == 4)
			return obj.nShapeThemePreset;
		else if(style == 5)
			return obj.nLineThemePreset;
		else
			return 0;
	}

	/**
	 * Chooses the preset field with the same isThemeShapeStyle test that setStyle(int) uses, so a
	 * value set there reads back here.
	 */
	@Override
	public int getStyle() {
		Hashtable<Integer, Object> hash = EvShapeInterfaceUtil.getShapeInfo(1);
		EV.SHAPE_QUICK_STYLE obj = (EV.SHAPE_QUICK_STYLE) hash.get(1);
		int StyleIdx = 0;
		if(isThemeShapeStyle())
			StyleIdx = obj.nShapeThemePreset;
		else
			StyleIdx = obj.nShapePreset;
		return StyleIdx;
	}
	
	/**
	 * Switches the fill to selector 3, then fills in the texture only if a texture detail object
	 * already exists. In that case it tiles at 100 percent scale with zero offsets and alignment
	 * and rotates with the shape. When the detail is null, only the selector change is committed.
	 */
	@Override
	public void setTexture(Bitmap bitmap) {
		EV.SHAPE_PICTURE fillPictureInfo;
		Hashtable<Integer, Object> shapeFillImpl = EvShapeInterfaceUtil.getShapeInfo(2);

        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL) shapeFillImpl.get(2);
		shapeFill.nFillSelector = 3;
		
		fillPictureInfo = shapeFill.stPictureFill;
		if(fillPictureInfo.stPictureTextureDetail != null)
		{
			fillPictureInfo.stPictureTextureDetail.nPictureTextureSelector = 2;
			fillPictureInfo.stPictureTextureDetail.nPictureTextureType = 0;
			fillPictureInfo.stPictureTextureDetail.pBitmapData = null;
			fillPictureInfo.bPictureAsTile = true;
			fillPictureInfo.stPictureTiling.nAlignment = 0;
			fillPictureInfo.stPictureTiling.nMirrorType = 0;
			fillPictureInfo.stPictureTiling.nOffsetX = 0;
			fillPictureInfo.stPictureTiling.nOffsetY = 0;
			fillPictureInfo.stPictureTiling.nScaleX = 100;
			fillPictureInfo.stPictureTiling.nScaleY = 100;
		
			fillPictureInfo.bPictureRotateWithShape = true;
			fillPictureInfo.stPictureTextureDetail.pBitmapData = bitmap;		
		}

		// The commit runs on both paths, so nFillSelector 3 is written even when no bitmap was
		// attached.
		EvShapeInterfaceUtil.setShapeInfo(shapeFillImpl, true);
	}
	
	@Override
	public void setResize(int lineHeight, int horzPadding, boolean isLineHeight)
	{
		mPropertyDelegate.setResize(lineHeight, horzPadding, isLineHeight);
	}
	
	/**
	 * The engine takes 1 to group the frame and 2 to ungroup it.
	 */
	@Override
	public void setObjectGroup(boolean bGroup)
	{
		if(bGroup)
			mEvInterface.ISetFrameGroup(1);
		else
			mEvInterface.ISetFrameGroup(2);
	}
	
	@Override
	public void setTextWrap(ObjectAPI.ObjectTextWrap nType)
	{
		mPropertyDelegate.setTextWrap(nType);
	}
	
	@Override
	public ObjectAPI.ObjectShadow getShadowStyle(){
		return mPropertyDelegate.getShadowStyle();
	}

	/**
	 * Passes a fresh ReflectionInfo on each call, so callers do not share the result, unlike
	 * getGradientInfo.
	 */
	@Override
	public ObjectAPI.ReflectionInfo getReflectionInfo() {
		return mPropertyDelegate.getReflectionInfo(new ObjectAPI.ReflectionInfo());
	}

	@Override
	public ObjectAPI.NeonInfo getNeonInfo() {
		return mPropertyDelegate.getNeonInfo(new ObjectAPI.NeonInfo());
	}
	
	/**
	 * Selector 131072 fetches the shape-edit entry under the same key. Edit selector 1 combined
	 * with the new nShapeID asks the engine to replace the current shape on commit.
	 */
	@Override
	public void setReplaceShape(int nShapeID) {
		Hashtable<Integer, Object> shapeInfo = EvShapeInterfaceUtil.getShapeInfo(131072);
		EV.SHAPE_EDIT shapeEditInfo = (EV.SHAPE_EDIT) shapeInfo.get(131072);
		// This method fails fast with the selector in the message, rather than failing later on a
		// field access.
		if(shapeEditInfo == null)
			throw new NullPointerException("shapeEdit Info is NULL, request Selector = " + 131072);
		shapeEditInfo.nEditShapeSelector = 1;
		shapeEditInfo.nShapeID = nShapeID;
		shapeInfo.put(131072, shapeEditInfo);
		EvShapeInterfaceUtil.setShapeInfo(shapeInfo, true);
	}

	@Override
	public boolean isClickedSheetObject() {
		return mEvInterface.ISheetIsObjClicked();
	}

	/**
	 * The engine takes 1 for multi-selection on and 0 for off.
	 */
	@Override
	public void setMultiSelection(boolean on) {
		if (on)
			mEvInterface.ISetMultiSelect(1);
		else
			mEvInterface.ISetMultiSelect(0);
	}

	/**
	 * The caller chooses the style kind. Example: setStyle(7, true) sets frame type 4 and
	 * nShapeThemePreset to 7, and leaves nShapePreset untouched. setStyle(7, false) sets frame
	 * type 0 and nShapePreset to 7.
	 */
	@Override
	public void setStyle(int style, boolean isFrameStyle) {
		Hashtable<Integer, Object> hash = EvShapeInterfaceUtil.getShapeInfo(1);
		EV.SHAPE_QUICK_STYLE obj = (EV.SHAPE_QUICK_STYLE) hash.get(1);
		if(obj == null)
			throw new NullPointerException("QuickStyle Info is NULL, request Selector = " + 1);
		if(isFrameStyle){
			obj.nQuickStyleFrameType = 4;
			obj.nShapeThemePreset = style;		
		} else {
			obj.nQuickStyleFrameType = 0;
			obj.nShapePreset = style;
		}
		hash.put(1, obj);
		EvShapeInterfaceUtil.setShapeInfo(hash, true);
	}
	
	/**
	 * Same write as the two-argument overload, but the kind comes from isThemeShapeStyle. Type 1
	 * documents below version 14 therefore get frame type 0 and the legacy preset.
	 */
	@Override
	public void setStyle(int style) {
		Hashtable<Integer, Object> hash = EvShapeInterfaceUtil.getShapeInfo(1);
		EV.SHAPE_QUICK_STYLE obj = (EV.SHAPE_QUICK_STYLE) hash.get(1);
		if(obj == null)
			throw new NullPointerException("QuickStyle Info is NULL, request Selector = " + 1);
		if(isThemeShapeStyle()){
			obj.nQuickStyleFrameType = 4;
			obj.nShapeThemePreset = style;		
		} else {
			obj.nQuickStyleFrameType = 0;
			obj.nShapePreset = style;	
		}
		hash.put(1, obj);
		EvShapeInterfaceUtil.setShapeInfo(hash, true);
	}
	
	/**
	 * The type is stored as given. A preset is written only for type 4 (shape theme) or type 5
	 * (line theme), so any other type changes only nQuickStyleFrameType.
	 */
	@Override
	public void setFrameStyle(int type, int style) {
		Hashtable<Integer, Object> hash = EvShapeInterfaceUtil.getShapeInfo(1);
		EV.SHAPE_QUICK_STYLE obj = (EV.SHAPE_QUICK_STYLE) hash.get(1);
		if(obj == null)
			throw new NullPointerException("QuickStyle Info is NULL, request Selector = " + 1);
		obj.nQuickStyleFrameType = type;
		if(type == 4){
			obj.nShapeThemePreset = style;
		} else if(type == 5){
			obj.nLineThemePreset = style;
		}
		hash.put(1, obj);
		EvShapeInterfaceUtil.setShapeInfo(hash, true);	
	}
	
	/**
	 * Always builds a two-stop gradient (type 1, preset 0) with stops at 0 and 100. Only the
	 * direction, angle, offsets and the two stop colors vary with the input.
	 */
	@Override
	public void setGradientInfo(GradientInfo gradient) {
		Hashtable<Integer, Object> shapeFillImpl = EvShapeInterfaceUtil.getShapeInfo(2);
        EV.SHAPE_FILL shapeFill = (EV.SHAPE_FILL) shapeFillImpl.get(2);
		shapeFill.nFillSelector = 2;
		EV.SHAPE_GRADIENT stGradientFill = shapeFill.stGradientFill;
		stGradientFill.nGradientType = 1;
		stGradientFill.nGradientStopNumbers = 2;
		stGradientFill.nPreset = 0;
		EV.SHAPE_GRADIENT_STOP[] stGradientStop = stGradientFill.stGradientStop;
		stGradientStop[0].nGradientStopLocation = 0;
		stGradientStop[1].nGradientStopLocation = 100;
		int nDirection = 0;
		// The first switch maps the direction to codes 1 through 8, for example LEFT to 3 and
		// TOP_LEFT_TO_BOTTOM_RIGHT to 5. FROM_CENTER keeps 0 here and is handled separately below.
		switch (gradient.oDirection)
		{
		case LEFT:
			nDirection = 3;
			break;
		case RIGHT:
			nDirection = 4;
			break;
		case UP:
			nDirection = 2;
			break;
		case DOWN:
			nDirection = 1;
			break;
		case BOTTOM_RIGHT_TO_TOP_LEFT:
			nDirection = 8;
			break;
		case BOTTOM_LEFT_TO_TOP_RIGHT:
			nDirection = 7;
			break;
		case TOP_LEFT_TO_BOTTOM_RIGHT:
			nDirection = 5;
			break;
		case TOP_RIGHT_TO_BOTTOM_LEFT:
			nDirection = 6;
			break;
		case FROM_CENTER:
			break;
		default:
			nDirection = 0;
			break;
		}
		// Direction-code path for type 1 documents below version 14. FROM_CENTER becomes gradient
		// type 2 with direction 9, and each other direction writes only its code. The angle and
		// theme palette indexes are left unchanged.
		if(isVMLCheck()){
			if (gradient.oDirection.equals(GradientDirection.FROM_CENTER)){
				stGradientFill.nGradientType = 2;
				stGradientFill.nGradientDirection = 9;
			} else {
				stGradientFill.nGradientDirection = nDirection;
			}
			EV.SHAPE_GRADIENT_STOP[] sstGradientStop = stGradientFill.stGradientStop;
			sstGradientStop[0].nGradientStopColor.nColor = gradient.nStartColor;
			sstGradientStop[1].nGradientStopColor.nColor = gradient.nEndColor;
			EvShapeInterfaceUtil.setShapeInfo(shapeFillImpl, true);
		} else {
			// Angle path, taken in every case where isVMLCheck is false.
			int AngleValue = 0;
			// Document type 6 also sets blur and blur center, and encodes each direction as an
			// angle plus x/y offsets in percent. Example: TOP_LEFT_TO_BOTTOM_RIGHT gives angle 135
			// with offsets 100,100, and FROM_CENTER gives offsets 50,50.
			if(getDocType() == 6){
				stGradientFill.nGBlur = 0xFF;
				stGradientFill.nGBlurCenter = 50;
				switch(gradient.oDirection)
				{
					case LEFT:
						AngleValue = 90;
						stGradientFill.nXOffset = 100;
						stGradientFill.nYOffset = 0;
						break;
					case RIGHT:
						AngleValue = 90;
						stGradientFill.nXOffset = 0;
						stGradientFill.nYOffset = 0;
						break;
					case UP:
						AngleValue = 0;
						stGradientFill.nXOffset = 0;
						stGradientFill.nYOffset = 100;
						break;
					case DOWN:
						AngleValue = 0;
						stGradientFill.nXOffset = 0;
						stGradientFill.nYOffset = 0;
						break;
					case BOTTOM_RIGHT_TO_TOP_LEFT:
						AngleValue = 135;
						stGradientFill.nXOffset = 0;
						stGradientFill.nYOffset = 0;
						break;
					case BOTTOM_LEFT_TO_TOP_RIGHT:
						AngleValue = 45;
						stGradientFill.nXOffset = 100;
						stGradientFill.nYOffset = 0;
						break;
					case TOP_LEFT_TO_BOTTOM_RIGHT:
						AngleValue = 135;
						stGradientFill.nXOffset = 100;
						stGradientFill.nYOffset = 100;
						break;
					case TOP_RIGHT_TO_BOTTOM_LEFT:
						AngleValue = 45;
						stGradientFill.nXOffset = 0;
						stGradientFill.nYOffset = 100;
						break;
					case FROM_CENTER:
						AngleValue = 0;
						stGradientFill.nXOffset = 50;
						stGradientFill.nYOffset = 50;
						break;
					default:
						AngleValue = 0;
						break;
				}
			} else {
				// Other document types use a clockwise angle in degrees starting from RIGHT = 0.
				// For example DOWN is 90, UP is 270 and TOP_LEFT_TO_BOTTOM_RIGHT is 45. Offsets
				// are not touched.
				switch(gradient.oDirection)
				{
					case LEFT:
						AngleValue = 180;
						break;
					case RIGHT:
						AngleValue = 0;
						break;
					case UP:
						AngleValue = 270;
						break;
					case DOWN:
						AngleValue = 90;
						break;
					case BOTTOM_RIGHT_TO_TOP_LEFT:
						AngleValue = 225;
						break;
					case BOTTOM_LEFT_TO_TOP_RIGHT:
						AngleValue = 315;
						break;
					case TOP_LEFT_TO_BOTTOM_RIGHT:
						AngleValue = 45;
						break;
					case TOP_RIGHT_TO_BOTTOM_LEFT:
						AngleValue = 135;
						break;
					default:
						AngleValue = 0;
						break;
				}
			}
			// FROM_CENTER becomes gradient type 3 with direction 9. fGradientAngle is not written
			// in that case, so it keeps its previous value.
			if (gradient.oDirection.equals(GradientDirection.FROM_CENTER)){
				stGradientFill.nGradientType = 3;
				stGradientFill.nGradientDirection = 9;
			} else {
				stGradientFill.fGradientAngle = AngleValue;
				stGradientFill.nGradientDirection = nDirection;
			}
	
			EV.SHAPE_GRADIENT_STOP[] sstGradientStop = stGradientFill.stGradientStop;
			sstGradientStop[0].nGradientStopColor.nColor = gradient.nStartColor;
			sstGradientStop[1].nGradientStopColor.nColor = gradient.nEndColor;
	
			// Theme palette indexes are reset to 0, as setLineStyle does for the solid line color.
			sstGradientStop[0].nGradientStopColor.nThemePaletteIndex = 0;
			sstGradientStop[1].nGradientStopColor.nThemePaletteIndex = 0;
			
			EvShapeInterfaceUtil.setShapeInfo(shapeFillImpl, true);
		}
	}

	@Override
	public GradientInfo getGradientInfo() {
		// One cached instance is returned and refreshed on each call, so callers share it.
		// oDirection is set only when the direction code equals 9, and otherwise keeps the cached value.
		if(mGradientInfo == null) {
			mGradientInfo = new GradientInfo();	
		}
		
		Hashtable<Integer, Object> hash = EvShapeInterfaceUtil.getShapeInfo(2);
		EV.SHAPE_FILL obj = (EV.SHAPE_FILL) hash.get(2);
		
		// The float angle is truncated to an int, so 135.7 reads back as 135.
		mGradientInfo.nAngle = (int) obj.stGradientFill.fGradientAngle;
		mGradientInfo.nType = obj.stGradientFill.nGradientType;
		if(obj.stGradientFill.nGradientDirection == 9)
			mGradientInfo.oDirection = GradientDirection.FROM_CENTER;
		
		return mGradientInfo;
	}

	/**
	 * A null argument returns a fresh default object without calling the engine. Otherwise the
	 * engine parameter from EV() is filled from info, the engine result is copied back into the
	 * same info object, and that object is returned. The caller's object is therefore changed in
	 * place.
	 */
	@Override
	public GradientDrawColorInfo getGradientDrawInfo(GradientDrawColorInfo info) {
		if(info == null)
			return new GradientDrawColorInfo();
		
		EV.DRAW_GRADIENTCOLOR_INFO result = null;
		EV.DRAW_GRADIENTCOLOR_INFO param = mEvInterface.EV().getGradientDrawInfo();
		param.bBright = info.bBright;
		param.bSupport = info.bSupport;
		param.lColor1 = info.nColor1;
		param.lColor2 = info.nColor2;
		param.lColor3 = info.nColor3;
		param.lSelectedColor = info.nSelectedColor;
		
		result = mEvInterface.IGetGradientDrawColorInfo(param);
		info.bBright = result.bBright;
		info.bSupport = result.bSupport;
		info.nColor1 = result.lColor1;
		info.nColor2 = result.lColor2;
		info.nColor3 = result.lColor3;
		info.nSelectedColor = result.lSelectedColor;
		
		return info;
	}

	/**
	 * One fetch with selector 12 returns both the line-color entry (key 4) and the line-style
	 * entry (key 8). Both are committed together in a single setShapeInfo call. Unlike the
	 * two-argument overload, this one does not go through the delegate.
	 */
	@Override
	public void setLineStyle(int nColorRgb, int nWidth, int nDashType) {
		Hashtable<Integer, Object> shapeFormatImpl = EvShapeInterfaceUtil.getShapeInfo(12);
        EV.SHAPE_LINE_COLOR shapeLineColor = (EV.SHAPE_LINE_COLOR) shapeFormatImpl.get(4);
        EV.SHAPE_LINE_STYLE shapeLineStyle = (EV.SHAPE_LINE_STYLE) shapeFormatImpl.get(8);
        
        // Line color selector 1 with an explicit RGB value sets a solid line color.
        shapeLineColor.nLineColorSelector = 1;
        shapeLineColor.nSolidColor.nColor = nColorRgb;
        shapeLineColor.nSolidColor.nThemePaletteIndex = 0;

        shapeLineStyle.nWidth = nWidth;
        shapeLineStyle.nDashType = nDashType;

        EvShapeInterfaceUtil.setShapeInfo(shapeFormatImpl, true);
	}
}
