/*
 * Moves shape formatting between the engine and a Hashtable keyed by single-bit values (1, 2, 4 …
 * 131072), where each key equals the selector bit for one kind of format struct. getShapeInfo
 * reads each struct whose bit is set through EvInterface.getInterface() and stores it under that
 * bit. setShapeInfo works the other way: it rebuilds the bitmask from the keys that are present
 * and sends every struct to the engine in one ISetShapeProperty call, so a map from getShapeInfo
 * can be edited and passed back. The three preset helpers overwrite fields of a struct the caller
 * supplies and return that same object. TraceLog writes the contents of such a map to the log.
 */
package com.privenex.office.evengine;

import com.privenex.util.CMLog;

import java.util.Hashtable;

public class EvShapeInterfaceUtil
{
    /**
     * Tag for TraceLog's output; getDefault3DRotation logs under its own literal tag instead.
     */
    private final static String LOG_TAG = "SHAPE";
    private final static boolean LOG_TRACE = false;
    
    /**
     * Logs each entry found under a known bit key, between START and END markers; a null map
     * returns before anything is logged. Every cast assumes the value stored under that key has
     * the matching struct type, otherwise a ClassCastException is thrown. Keys 4096, 8192, 32768
     * and 65536 log only a label, and key 131072 is not looked at.
     */
    private static void TraceLog(Hashtable<Integer, Object> shapeInfo) {
		
		if(shapeInfo == null)
			return;
		
		CMLog.i(LOG_TAG, "---------- [ShapeInfo] START ----------");
		
		if(shapeInfo.get(1) != null) {
			// Key 1 is the quick-style bit, the same key getShapeInfo and setShapeInfo use.
			EV.SHAPE_QUICK_STYLE quickStyleInfo = (EV.SHAPE_QUICK_STYLE)shapeInfo.get(1);		
			CMLog.d(LOG_TAG, "QuickStyleInfo " +
					 "[nQuickStyleFrameType : " + quickStyleInfo.nQuickStyleFrameType + 
					" , nShapePreset : " + quickStyleInfo.nShapePreset + 
					" , nLinePreset : " + quickStyleInfo.nLinePreset + 
					" , nPicturePreset : " + quickStyleInfo.nPicturePreset + "]");
		}
		
		if(shapeInfo.get(2) != null) {		
			EV.SHAPE_FILL fillInfo = (EV.SHAPE_FILL)shapeInfo.get(2);
		}
		
		if(shapeInfo.get(4) != null) {
			EV.SHAPE_LINE_COLOR lineColorInfo = (EV.SHAPE_LINE_COLOR)shapeInfo.get(4);
		}
		
		if(shapeInfo.get(8) != null) {
			EV.SHAPE_LINE_STYLE lineStyleInfo = (EV.SHAPE_LINE_STYLE)shapeInfo.get(8);		
			CMLog.d(LOG_TAG, "LineStyleInfo " +
					"[nWidth : " + lineStyleInfo.nWidth + 
					" , nCompoundType : " + lineStyleInfo.nCompoundType + 
					" , nDashType : " + lineStyleInfo.nDashType + 
					" , nCapType : " + lineStyleInfo.nCapType + 
					" , nJoinType : " + lineStyleInfo.nJoinType + "]");
			// Reads through the nested stArrow object, so a line style whose stArrow is null
			// throws a NullPointerException here.
			CMLog.d(LOG_TAG, "LineStyleInfo " + "ArrowInfo " +
					"[nBeginType : " + lineStyleInfo.stArrow.nBeginType + 
					" , nEndType : " + lineStyleInfo.stArrow.nEndType + 
					" , nBeginSize : " + lineStyleInfo.stArrow.nBeginSize + 
					" , nEndSize : " + lineStyleInfo.stArrow.nEndSize + "]");
		}
		
		if(shapeInfo.get(16) != null) {		
			EV.SHAPE_SHADOW shadowInfo = (EV.SHAPE_SHADOW)shapeInfo.get(16);
			// Long.toHexString prints the color as unsigned hex, so a negative long shows as
			// sixteen hex digits rather than with a minus sign.
			CMLog.d(LOG_TAG, "ShadowInfo " +
					"[nPreset : " + shadowInfo.nPreset + 
					" , nColor : " + Long.toHexString(shadowInfo.nColor.nColor) + 
					" , nTransparency : " + shadowInfo.nTransparency + 
					" , nSize : " + shadowInfo.nSize + 
					" , nBlur : " + shadowInfo.nBlur + 
					" , nAngle : " + shadowInfo.nAngle + 
					" , nDistance : " + shadowInfo.nDistance + "]");
		}
		
		if(shapeInfo.get(32) != null) {
			EV.SHAPE_REFLECTION reflectionInfo = (EV.SHAPE_REFLECTION)shapeInfo.get(32);
			CMLog.d(LOG_TAG, "ReflectionInfo " +
					"[nPreset : " + reflectionInfo.nPreset + 
					" , nTransparency : " + reflectionInfo.nTransparency + 
					" , nSize : " + reflectionInfo.nSize + 
					" , nDistance : " + reflectionInfo.nDistance + 
					" , nBlur : " + reflectionInfo.nBlur + "]");
		}
		
		if(shapeInfo.get(64) != null) {
			EV.SHAPE_GLOW glowInfo = (EV.SHAPE_GLOW)shapeInfo.get(64);
			// The label nTransparency is printed next to the value of the float field
			// fTransparency.
			CMLog.d(LOG_TAG, "GlowInfo " +
					"[nPreset : " + glowInfo.nPreset + 
					" , nColor : " + Long.toHexString(glowInfo.nColor.nColor) + 
					" , nSize : " + glowInfo.nSize + 
					" , nTransparency : " + glowInfo.fTransparency + "]");
		}
		
		if(shapeInfo.get(128) != null) {
			EV.SHAPE_SOFTEDGE softEdgeInfo = (EV.SHAPE_SOFTEDGE)shapeInfo.get(128);
			CMLog.d(LOG_TAG, "SoftEdgeInfo " +
					"[nPreset : " + softEdgeInfo.nPreset + 
					" , nSize : " + softEdgeInfo.nSize + "]");
		}
		
		if(shapeInfo.get(256) != null) {
			EV.SHAPE_3D_FORMAT format3DInfo = (EV.SHAPE_3D_FORMAT)shapeInfo.get(256);		
			// Depth and contour colors are nested objects read through .nColor, so each must be
			// non-null for this line to run.
			CMLog.d(LOG_TAG, "3DFormatInfo " +
					"[nBevelTopType : " + format3DInfo.nBevelTopType + 
					" , nBevelTopWidth : " + format3DInfo.nBevelTopWidth + 
					" , nBevelTopHeight : " + format3DInfo.nBevelTopHeight + 
					" , nBevelBottomType : " + format3DInfo.nBevelBottomType + 
					" , nBevelBottomWidth : " + format3DInfo.nBevelBottomWidth +
					" , nBevelBottomHeight : " + format3DInfo.nBevelBottomHeight +
				 	" , nDepthColor : " + Long.toHexString(format3DInfo.nDepthColor.nColor) +
				 	" , nBackDepth : " + format3DInfo.nBackDepth +
				 	" , nContourColor : " + Long.toHexString(format3DInfo.nContourColor.nColor) + 
				 	" , nContourSize : " + format3DInfo.nContourSize +
				 	" , nSurfaceMaterial : " + format3DInfo.nSurfaceMaterial +
				 	" , nSurfaceLight : " + format3DInfo.nSurfaceLight +
				 	" , nSurfaceAngle : " + format3DInfo.nSurfaceAngle + "]");
		}
		if(shapeInfo.get(512) != null) {
			EV.SHAPE_3D_ROTATION rotation3DInfo = (EV.SHAPE_3D_ROTATION)shapeInfo.get(512);		
			CMLog.d(LOG_TAG, "3DRotationInfo " +
					"[nPreset : " + rotation3DInfo.nPreset + 
					" , n3DCameraType : " + rotation3DInfo.n3DCameraType +
					" , nXRotation : " + rotation3DInfo.nXRotation + 
					" , nYRotation : " + rotation3DInfo.nYRotation + 
					" , nZRotation : " + rotation3DInfo.nZRotation +
					" , nPerspectiveAngle : " + rotation3DInfo.nPerspectiveAngle +
					" , nObjectPos : " + rotation3DInfo.nObjectPos + "]");
		}
		
		if(shapeInfo.get(1024) != null) {
			EV.SHAPE_PICTURE_CORRECTION pictureCorrectionInfo = (EV.SHAPE_PICTURE_CORRECTION)shapeInfo.get(1024);
			CMLog.d(LOG_TAG, "PictureCorrectionInfo " +
					"[nSoftenSharpen : " + pictureCorrectionInfo.nSoftenSharpen + 
					" , nBrightness : " + pictureCorrectionInfo.nBrightness + 
					" , nContrast : " + pictureCorrectionInfo.nContrast + "]");
		}
		
		if(shapeInfo.get(2048) != null) {
			EV.SHAPE_PICTURE_COLOR pictureColorInfo = (EV.SHAPE_PICTURE_COLOR)shapeInfo.get(2048);
			CMLog.d(LOG_TAG, "PictureColorInfo " +
					"[nSaturationPreset : " + pictureColorInfo.nSaturationPreset + 
					" , nColorScalePreset : " + pictureColorInfo.nColorScalePreset + 
					" , nRecolorPreset : " + pictureColorInfo.nRecolorPreset + 
					" , nSaturation : " + pictureColorInfo.nSaturation + 
					" , nColorScale : " + pictureColorInfo.nColorScale + 
					" , nRecolorInfo : " + Long.toHexString(pictureColorInfo.nRecolorInfo.nColor) + "]");
		}
		
		// Artistic effect and cropping are only announced; none of their fields are printed.
		if(shapeInfo.get(4096) != null) {
			CMLog.d(LOG_TAG, "ArtisticEffectInfo ");
		}
				
		if(shapeInfo.get(8192) != null) {
			CMLog.d(LOG_TAG, "CroppingInfo ");
		}
		// Key 16384 is bit 0x4000, the size struct.
		if(shapeInfo.get(16384) != null) {
			EV.SHAPE_SIZE sizeInfo = (EV.SHAPE_SIZE)shapeInfo.get(16384);
			CMLog.d(LOG_TAG, "SizeInfo " +
					"[nWidth : " + sizeInfo.nWidth + 
					" , nHeight : " + sizeInfo.nHeight + 
					" , bFlip : " + sizeInfo.bFlip +
					" , bMirror : " + sizeInfo.bMirror + 
					" , nRotation : " + sizeInfo.nRotation + "]");
		}
		
		if(shapeInfo.get(32768) != null) {
			CMLog.d(LOG_TAG, "LocationInfo ");
		}
				
		if(shapeInfo.get(65536) != null) {
			CMLog.d(LOG_TAG, "TextboxInfo ");
		}
		
		CMLog.i(LOG_TAG, "---------- [ShapeInfo] END ----------");
		
	}
    
    // Default Setting
    public static EV.SHAPE_3D_FORMAT getDefault3DFormat(EV.SHAPE_3D_FORMAT shape3DFormatInfo, int nPreset) {
        // Every nonzero preset ends up with nBevelTopType equal to the preset itself: cases 1–12
        // assign their own number and default assigns nPreset, so preset 3 gives type 3 and preset
        // 20 gives type 20. Preset 0 leaves the type as the caller had it. The struct passed in is
        // changed in place and then returned; a null struct throws a NullPointerException for any
        // nonzero preset.
        switch(nPreset) {
        case 0:
            break;
        case 1:
            shape3DFormatInfo.nBevelTopType = 1;
            break;
        case 2:
            shape3DFormatInfo.nBevelTopType = 2;
            break;
        case 3:
            shape3DFormatInfo.nBevelTopType = 3;
            break;
        case 4:
            shape3DFormatInfo.nBevelTopType = 4;
            break;
        case 5:
            shape3DFormatInfo.nBevelTopType = 5;
            break;
        case 6:
            shape3DFormatInfo.nBevelTopType = 6;
            break;
        case 7:
            shape3DFormatInfo.nBevelTopType = 7;
            break;
        case 8:
            shape3DFormatInfo.nBevelTopType = 8;
            break;
        case 9:
            shape3DFormatInfo.nBevelTopType = 9;
            break;
        case 10:
            shape3DFormatInfo.nBevelTopType = 10;
            break;
        case 11:
            shape3DFormatInfo.nBevelTopType = 11;
            break;
        case 12:
            shape3DFormatInfo.nBevelTopType = 12;
            break;
        default:
            shape3DFormatInfo.nBevelTopType = nPreset;
            break;
        }
        
       // Both bevel dimensions are set to 10 only for nonzero presets, so preset 3 yields type 3,
       // width 10, height 10. Preset 0 leaves the existing width and height untouched.
       if(nPreset != 0) {
           shape3DFormatInfo.nBevelTopWidth = 10f;
           shape3DFormatInfo.nBevelTopHeight = 10f;
       }
        
        return shape3DFormatInfo;
    }
    
    /**
     * Maps a preset index from 0 to 10 to a stored nPreset plus X, Y and Z rotations. The mapping
     * is not the identity: index 1 stores nPreset 9 with X 26, Y 18, Z 0, and index 3 stores
     * nPreset 2 with X 45, Y 35. An index outside 0–10 matches no case, so the struct comes back
     * unchanged. n3DCameraType, nPerspectiveAngle and nObjectPos are never written here, so they
     * keep whatever the caller set.
     */
    public static EV.SHAPE_3D_ROTATION getDefault3DRotation(EV.SHAPE_3D_ROTATION shape3DRotationInfo, int nPreset) {
        
        // This log call runs on every call, whatever the value of LOG_TRACE.
        CMLog.d("EvShapeInterfaceUtil", "3DRoatation nPreset " + nPreset); 
        
        switch(nPreset) {
        // Index 0 clears the preset and all three rotations to zero.
        case 0:
            shape3DRotationInfo.nPreset = 0;
            shape3DRotationInfo.nXRotation = 0f;
            shape3DRotationInfo.nYRotation = 0f;
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 1:
            // Cases 1 and 2 differ only in X, 26 versus 334 (360 − 26), and cases 3 and 4 do the
            // same with 45 and 315.
            shape3DRotationInfo.nPreset = 9;
            shape3DRotationInfo.nXRotation = 26f;
            shape3DRotationInfo.nYRotation = 18f;
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 2:
            shape3DRotationInfo.nPreset = 7;
            shape3DRotationInfo.nXRotation = 334f;
            shape3DRotationInfo.nYRotation = 18f;
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 3:
            shape3DRotationInfo.nPreset = 2;
            shape3DRotationInfo.nXRotation = 45f;
            shape3DRotationInfo.nYRotation = 35f;
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 4:
            shape3DRotationInfo.nPreset = 3;
            shape3DRotationInfo.nXRotation = 315f;
            shape3DRotationInfo.nYRotation = 35f;
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 5:
            shape3DRotationInfo.nPreset = 6;
            shape3DRotationInfo.nXRotation = 64f;
            shape3DRotationInfo.nYRotation = 18f;            
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 6:
            shape3DRotationInfo.nPreset = 10;
            shape3DRotationInfo.nXRotation = 296f;
            shape3DRotationInfo.nYRotation = 18f;
            shape3DRotationInfo.nZRotation = 0f;
            break;
        case 7:
            // Cases 7 to 10 are the only ones that set a nonzero Z rotation.
            shape3DRotationInfo.nPreset = 4;
            shape3DRotationInfo.nXRotation = 314f;
            shape3DRotationInfo.nYRotation = 324f;
            shape3DRotationInfo.nZRotation = 60f;
            break;
        case 8:
            shape3DRotationInfo.nPreset = 5;
            shape3DRotationInfo.nXRotation = 314f;
            shape3DRotationInfo.nYRotation = 35f;
            shape3DRotationInfo.nZRotation = 299f;
            break;
        case 9:
            shape3DRotationInfo.nPreset = 11;
            shape3DRotationInfo.nXRotation = 53f;
            shape3DRotationInfo.nYRotation = 301f;
            shape3DRotationInfo.nZRotation = 302f;            
            break;
        case 10:
            shape3DRotationInfo.nPreset = 8;
            shape3DRotationInfo.nXRotation = 306f;
            shape3DRotationInfo.nYRotation = 301f;
            shape3DRotationInfo.nZRotation = 57f;
            break;
        }
        return shape3DRotationInfo;
    }
    
    /**
     * Writes all seven shadow fields from a fixed table chosen by nPreset, changing the passed
     * struct in place and returning it. Unlike the rotation helper, nPreset is stored exactly as
     * given, even when no case matches. Presets 0 and 47 give an all-zero shadow with color
     * 0xff000000. Any unlisted preset, for example 99 or a negative value, reaches default: every
     * field becomes zero and the color becomes 0.
     */
    public static EV.SHAPE_SHADOW getShadowInfo(EV.SHAPE_SHADOW shadowInfo, int nPreset) {
        
        // These starting values never reach the struct: every branch of the switch, including
        // default, assigns all six variables.
        float angle = 0;
        int transparency = 0;
        float size = 0;
        float blur = 0;
        float distance = 0;
        long color = 0x000000ff;
        
        
        // Presets 3 to 10 share transparency 60, size 100, blur 4 and distance 3, and differ only
        // in angle: 180, 0, 270, 90, 45, 135, 315, 225. Presets 12 to 19 repeat that angle
        // sequence with transparency 50, size 0, blur 5 and distance 4.
        switch(nPreset) {
        case 0:
        case 47:
            angle = 0f;
            transparency = 0;
            // 0xff000000 is an int literal, so assigning it to the long sign-extends it to
            // 0xffffffffff000000L. That widened value is what nColor.nColor receives, and
            // Long.toHexString prints it as ffffffffff000000.
            color = 0xff000000;
            size = 0f;
            blur = 0f;
            distance = 0f;
            break;
        case 1:
            angle = 90f;
            transparency = 57;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 4f;
            break;
        case 2:
            angle = 0f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 9f;
            distance = 9f;
            break;
        case 3:
            angle = 180f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break;
        case 4:        
            angle = 0f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;       
            break;
        case 5:
            angle = 270f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break;
        case 6:
            angle = 90f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break;
        case 7:
            angle = 45f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break;
        case 8:
            angle = 135f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break;
        case 9:
            angle = 315f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break; 
        case 10:
            angle = 225f;
            transparency = 60;
            color = 0xff000000;
            size = 100f;
            blur = 4f;
            distance = 3f;
            break;
        // Preset 11 is the only preset with size 102, and its distance is 0.
        case 11:
            angle = 0f;
            transparency = 60;
            color = 0xff000000;
            size = 102f;
            blur = 5f;
            distance = 0f;
            break;
        case 12:
            angle = 180f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        case 13:
            angle = 0f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        case 14:
            angle = 270f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        case 15:
            angle = 90f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        case 16:
            angle = 45f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        case 17:
            angle = 135f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        case 18:
            angle = 315f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break; 
        case 19:
            angle = 225f;
            transparency = 50;
            color = 0xff000000;
            size = 0f;
            blur = 5f;
            distance = 4f;
            break;
        // Preset 20 keeps transparency 0 with blur 9, and its angle, size and distance are all
        // zero.
        case 20:
            angle = 0f;
            transparency = 0;
            color = 0xff000000;
            size = 0f;
            blur = 9f;
            distance = 0f;
            break;
        case 21:
            angle = 225f;
            transparency = 80;
            color = 0xff000000;
            size = 100f;
            blur = 6f;
            distance = 0f;
            break;
        case 22:
            angle = 315f;
            transparency = 80;
            color = 0xff000000;
            size = 100f;
            blur = 6f;
            distance = 0f;
            break;
        // Preset 23 differs most from its neighbours: transparency 85, size 90, blur 12 and
        // distance 25, against 80, 100, 6 and 0 or 1 for presets 21, 22, 24 and 25.
        case 23:
            angle = 90f;
            transparency = 85;
            color = 0xff000000;
            size = 90f;
            blur = 12f;
            distance = 25f;
            break;
        case 24:
            angle = 135f;
            transparency = 80;
            color = 0xff000000;
            size = 100f;
            blur = 6f;
            distance = 1f;
            break;
        case 25:
            angle = 45f;
            transparency = 80;
            color = 0xff000000;
            size = 100f;
            blur = 6f;
            distance = 1f;
            break;
        // The unlisted-preset case differs from presets 0 and 47 only in the color, which is 0
        // here.
        default:
            angle = 0f;
            transparency = 0;
            color = 0x00000000;
            size = 0f;
            blur = 0f;
            distance = 0f;
            break;
        }
                
        // The color is written into the struct's existing nested color object, so
        // shadowInfo.nColor must be non-null or a NullPointerException is thrown.
        shadowInfo.nPreset = nPreset;
        shadowInfo.nColor.nColor = color;
        shadowInfo.nTransparency = transparency;            
        shadowInfo.nSize = size;
        shadowInfo.nBlur = blur;
        shadowInfo.nAngle = angle;                                
        shadowInfo.nDistance = distance;
        
        return shadowInfo;
    }
 
    /**
     * Returns null when the selector is 0. For any other selector it returns a new Hashtable
     * holding one engine-supplied struct per recognised set bit, stored under that bit's value.
     * For example, 0x12 makes two engine calls and yields keys 2 and 16. A selector that sets only
     * unrecognised bits, such as 0x1000, yields an empty map, not null.
     */
    public static Hashtable<Integer, Object> getShapeInfo(int nFormatSelector) {
    	
    	if(nFormatSelector == 0) {
    		return null;
    	}
    	
    	// Hashtable rejects null values, so if any engine getter below returns null, put throws a
    	// NullPointerException.
    	Hashtable<Integer, Object> shapeInfo = new Hashtable<Integer, Object>();
        
        if((nFormatSelector & 1) > 0) {
        	// Each bit test is independent, so any combination of bits may be requested in a
        	// single call.
        	EV.SHAPE_QUICK_STYLE quickStyleInfo = EvInterface.getInterface().IGetShapeQuickStyleInfo(0);
            shapeInfo.put(1, quickStyleInfo);
        }
        
        if((nFormatSelector & 2) > 0) {
        	EV.SHAPE_FILL fillInfo = EvInterface.getInterface().IGetShapeFillInfo();
            shapeInfo.put(2, fillInfo);
        }
        
        if((nFormatSelector & 4) > 0) {
        	EV.SHAPE_LINE_COLOR lineColorInfo = EvInterface.getInterface().IGetShapeLineColorInfo();
            shapeInfo.put(4, lineColorInfo);
        }
        
        if((nFormatSelector & 8) > 0) {
        	EV.SHAPE_LINE_STYLE lineStyleInfo = EvInterface.getInterface().IGetShapeLineStyleInfo();
            shapeInfo.put(8, lineStyleInfo);
        }
        
        if((nFormatSelector & 0x10) > 0) {
        	EV.SHAPE_SHADOW shadowInfo = EvInterface.getInterface().IGetShapeShadowInfo();
            shapeInfo.put(16, shadowInfo);
        }
        
        if((nFormatSelector & 0x20) > 0) {
        	EV.SHAPE_REFLECTION reflectionInfo = EvInterface.getInterface().IGetShapeReflectionInfo();            
            shapeInfo.put(32, reflectionInfo);
        }
        
        if((nFormatSelector & 0x40) > 0) {
        	EV.SHAPE_GLOW glowInfo = EvInterface.getInterface().IGetShapeGlowInfo();
            shapeInfo.put(64, glowInfo);
        }
        
        if((nFormatSelector & 0x80) > 0) {
        	EV.SHAPE_SOFTEDGE softEdgeInfo = EvInterface.getInterface().IGetShapeSoftEdgeInfo();
            shapeInfo.put(128, softEdgeInfo);
        }
        
        if((nFormatSelector & 0x100) > 0) {
        	EV.SHAPE_3D_FORMAT format3DInfo = EvInterface.getInterface().IGetShape3DFormatInfo();
            shapeInfo.put(256, format3DInfo);
        }
        
        if((nFormatSelector & 0x200) > 0) {
        	EV.SHAPE_3D_ROTATION rotation3DInfo = EvInterface.getInterface().IGetShape3DRotationInfo();
            shapeInfo.put(512, rotation3DInfo);
        }
        
        if((nFormatSelector & 0x400) > 0) {
        	EV.SHAPE_PICTURE_CORRECTION pictureCorrectionInfo = EvInterface.getInterface().IGetShapePictureCorrectionInfo();
            shapeInfo.put(1024, pictureCorrectionInfo);
        }

        if((nFormatSelector & 0x800) > 0) {
        	EV.SHAPE_PICTURE_COLOR pictureColorInfo = EvInterface.getInterface().IGetShapePictureColorInfo();
            shapeInfo.put(2048, pictureColorInfo);
        }
        
        // Bits 0x1000, 0x2000 and 0x8000 are not read here, so keys 4096, 8192 and 32768 never
        // appear in the result, although setShapeInfo and TraceLog handle them.
        if((nFormatSelector & 0x4000) > 0) {
        	EV.SHAPE_SIZE sizeInfo = EvInterface.getInterface().IGetShapeSizeInfo();
            shapeInfo.put(16384, sizeInfo);
        }
        
        if((nFormatSelector & 0x10000) > 0) {
        	EV.SHAPE_TEXTBOX textboxInfo = EvInterface.getInterface().IGetShapeTextBoxInfo();
            shapeInfo.put(65536, textboxInfo);
        }
        
        if((nFormatSelector & 0x20000) > 0) {
        	// The edit struct comes from Ev.getShapeEdit() rather than an IGet method. It is
        	// stored under 131072, which is bit 0x20000.
        	EV.SHAPE_EDIT editInfo = EvInterface.getInterface().Ev.getShapeEdit();
            shapeInfo.put(131072, editInfo);
        }
        
        return shapeInfo;
    }
    
    /**
     * Rebuilds the selector by OR-ing in the bit for each recognised key in the map. All eighteen
     * keys from 1 to 131072 count here, including the three that getShapeInfo never fills. For
     * example, a map holding keys 2 and 16 gives selector 0x12, with only the fill and shadow
     * slots non-null. A null or empty map returns without calling the engine.
     */
    public static void setShapeInfo(Hashtable<Integer, Object> shapeInfo, boolean isUpdate) {
    	
    	int nFormatSelector = 0;
    	
    	if(shapeInfo != null && !shapeInfo.isEmpty()) {
			EV.SHAPE_QUICK_STYLE quickStyleInfo = null;
			EV.SHAPE_FILL fillInfo = null;
			EV.SHAPE_LINE_COLOR lineColorInfo = null;
			EV.SHAPE_LINE_STYLE lineStyleInfo = null;
			EV.SHAPE_SHADOW shadowInfo = null;
			EV.SHAPE_REFLECTION reflectionInfo = null;
			EV.SHAPE_GLOW glowInfo = null;
			EV.SHAPE_SOFTEDGE softEdgeInfo = null;
			EV.SHAPE_LOCATION locationInfo = null;
			EV.SHAPE_SIZE sizeInfo = null;
			EV.SHAPE_3D_FORMAT format3DInfo = null;
			EV.SHAPE_3D_ROTATION rotation3DInfo = null;
			EV.SHAPE_PICTURE_CORRECTION pictureCorrectionInfo = null;
			EV.SHAPE_PICTURE_COLOR pictureColorInfo = null;
			EV.SHAPE_ARTISTIC_EFFECT artisticEffectInfo = null;
			EV.SHAPE_CROPPING croppingInfo = null;
			EV.SHAPE_TEXTBOX textboxInfo = null;
			EV.SHAPE_EDIT editInfo = null;
    		
			// A Hashtable cannot hold null values, so each get() != null test works as a
			// containsKey test. Keys outside the eighteen bit values are ignored, and a value of
			// the wrong type throws a ClassCastException.
			if(shapeInfo.get(1) != null) {
				quickStyleInfo = (EV.SHAPE_QUICK_STYLE)shapeInfo.get(1);	
				nFormatSelector |= 1;
			} 
			
			if(shapeInfo.get(2) != null) {
				nFormatSelector |= 2;
				fillInfo = (EV.SHAPE_FILL)shapeInfo.get(2);		
			} 
			
			if(shapeInfo.get(4) != null) {
				nFormatSelector |= 4;
				lineColorInfo = (EV.SHAPE_LINE_COLOR)shapeInfo.get(4);
			}
			
			if(shapeInfo.get(8) != null) {
				nFormatSelector |= 8;
				lineStyleInfo = (EV.SHAPE_LINE_STYLE)shapeInfo.get(8);	
			}
		
			if(shapeInfo.get(16) != null) {
				nFormatSelector |= 0x10;	
				shadowInfo = (EV.SHAPE_SHADOW)shapeInfo.get(16);
			}
			
			if(shapeInfo.get(32) != null) {
				nFormatSelector |= 0x20;
				reflectionInfo = (EV.SHAPE_REFLECTION)shapeInfo.get(32);
			}
			
			if(shapeInfo.get(64) != null) {
				nFormatSelector |= 0x40;
				glowInfo = (EV.SHAPE_GLOW)shapeInfo.get(64);
			}
			
			if(shapeInfo.get(128) != null) {
				nFormatSelector |= 0x80;
				softEdgeInfo = (EV.SHAPE_SOFTEDGE)shapeInfo.get(128);				
			}
			
			if(shapeInfo.get(256) != null) {
				nFormatSelector |= 0x100;
				format3DInfo = (EV.SHAPE_3D_FORMAT)shapeInfo.get(256);
			}
			
			if(shapeInfo.get(512) != null) {
				nFormatSelector |= 0x200;
				rotation3DInfo = (EV.SHAPE_3D_ROTATION)shapeInfo.get(512);
			}
			
			if(shapeInfo.get(1024) != null) {
				nFormatSelector |= 0x400;
				pictureCorrectionInfo = (EV.SHAPE_PICTURE_CORRECTION)shapeInfo.get(1024);
			}
			
			if(shapeInfo.get(2048) != null) {
				nFormatSelector |= 0x800;
				pictureColorInfo = (EV.SHAPE_PICTURE_COLOR)shapeInfo.get(2048);
			}
			
			if(shapeInfo.get(4096) != null) {
				nFormatSelector |= 0x1000;
				artisticEffectInfo = (EV.SHAPE_ARTISTIC_EFFECT)shapeInfo.get(4096);
			}
			
			if(shapeInfo.get(8192) != null) {
				nFormatSelector |= 0x2000;
				croppingInfo = (EV.SHAPE_CROPPING)shapeInfo.get(8192);
			}
			
			if(shapeInfo.get(16384) != null) {
				nFormatSelector |= 0x4000;
				sizeInfo = (EV.SHAPE_SIZE)shapeInfo.get(16384);
			}
			
			if(shapeInfo.get(32768) != null) {
				nFormatSelector |= 0x8000;
				locationInfo = (EV.SHAPE_LOCATION)shapeInfo.get(32768);
			}
			
			if(shapeInfo.get(65536) != null) {
				nFormatSelector |= 0x10000;
				textboxInfo = (EV.SHAPE_TEXTBOX)shapeInfo.get(65536);
			}
			
			if(shapeInfo.get(131072) != null) {
				nFormatSelector |= 0x20000;
				editInfo = (EV.SHAPE_EDIT)shapeInfo.get(131072);
			}
			
			// The map is known to be non-empty at this point, so the selector is 0 only when none
			// of its keys is a recognised bit value. In that case the engine is not called.
			if(nFormatSelector == 0)
				return;
			
			// Every slot of the property object is assigned, absent kinds receiving null, so no
			// value set on these fields before this call survives it.
			EV.SHAPE_PROPERTY shapeProperty = EvInterface.getInterface().Ev.getShapeProperty();
			shapeProperty.nFormatSelector = nFormatSelector;
			shapeProperty.shapeQuickStyleInfo = quickStyleInfo;
			shapeProperty.shapeFillInfo = fillInfo;
			shapeProperty.shapeLineColorInfo = lineColorInfo; 
			shapeProperty.shapeLineStyleInfo = lineStyleInfo; 
			shapeProperty.shapeShadowInfo = shadowInfo;
			shapeProperty.shapeReflectionInfo = reflectionInfo;
			shapeProperty.shapeGlowInfo = glowInfo;
			shapeProperty.shapeSoftEdgeInfo = softEdgeInfo;
			shapeProperty.shape3DFormatInfo = format3DInfo;
			shapeProperty.shape3DRotationInfo = rotation3DInfo;
			shapeProperty.shapePictureCorrectionInfo = pictureCorrectionInfo;
			shapeProperty.shapePictureColorInfo = pictureColorInfo;
			shapeProperty.shapeArtisticEffectInfo = artisticEffectInfo;
			shapeProperty.shapeCroppingInfo = croppingInfo;
			shapeProperty.shapeSizeInfo = sizeInfo; 
			shapeProperty.shapeLocationInfo = locationInfo; 		
			shapeProperty.shapeTextboxInfo = textboxInfo; 
			shapeProperty.shapeEditInfo = editInfo; 
			
			// The same selector goes to the engine both as an argument and in
			// shapeProperty.nFormatSelector. isUpdate is forwarded unchanged.
			EvInterface.getInterface().ISetShapeProperty(nFormatSelector, isUpdate, shapeProperty);
    	}
	}
    
}
