/*
 * Defines reusable holders for the state of a document view's object selection, plus two callback
 * contracts that implementers fill in. The holders cover a single object, a multi-selection and
 * its items, lines, rectangles, text selections, cell ranges, the caret and graphic attribute
 * flags. Each holder allocates its Points, Rects and arrays once, and its SetInit clears them in
 * place, so one instance can be reused from one selection to the next. Counts default to -1 or 0
 * and tell readers how many of the preallocated slots hold data. Rectangle handle bitmaps come
 * from the DocViewTheme singleton, and grouping is decided from each multi-selection item's type
 * and group flag.
 */
package com.privenex.office.docview.object;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.privenex.base.CMLog;
import com.privenex.office.docview.theme.DocViewTheme;
import com.privenex.office.docview.theme.RectangleControlSet;
import com.privenex.office.docview.theme.TextSelectionSet;
import com.privenex.office.evengine.EV;

import java.util.Arrays;

/**
 * Nested classes and interfaces declared here are implicitly public and static, so callers create
 * them as new PhObjectDefine.OBJECT_INFO() without an enclosing instance.
 */
public interface PhObjectDefine {
	
	/**
	 * Integer codes 0 through 6 for kinds of blank object; NONE is 0, which is also the default
	 * value of an unassigned int field.
	 */
	public interface BlankObject {
		public static final int NONE = 0;
		public static final int IMAGE = 1;
		public static final int CAMERA = 2;
		public static final int MOVIE = 3;
		public static final int VIDEO = 4;
		public static final int TABLE = 5;
		public static final int CHART = 6;
	}
	
	/**
	 * Contract for a holder of the current selection: the point array comes in through
	 * onObjectPoints, and the getters expose the single-object and multi-object snapshots along
	 * with type, rotation angle and size.
	 */
	public interface PhObjectInfo {

		void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY objectPoints);

		OBJECT_MULTI_INFO getMultiInfo();
		
		OBJECT_INFO getObjectInfo();
		
		int getObjectType();

		int getRotateAngle();

		Point getObjectSize();
		
	}
	
	/**
	 * Callbacks that pass sheet selection geometry out: autofilter cell info as an int array, a
	 * formula error rectangle for a cell index, and the first and last cells of a formula range
	 * for a selection index.
	 */
	public interface ObjSheetCallback {

		void setSheetAutoFilterIndexCellRect(int[] selectInfo);
		void setFormulaErrInfoRect(int lastcell, Rect lastrect);
		void setSheetFormulaRangeRect(int nSelect, int[] firstcell, int[] lastcell);
	}
	
	/**
	 * Snapshot of one selected object; SetInit sets type, edit info, base type, selected image,
	 * range, size and edit points back to zero.
	 */
	public class OBJECT_INFO{
		public int			mObjectType			= 0;
		public int			mObjectEditInfo		= 0;
		public int          mBaseType           = 0;
		public int          mSelectedImage      = 0;
		public Point 		startRangePoint  	= new Point(	0,0);
		public Point 		endRangePoint  		= new Point(	0,0);
		public Point  		sObjectSize 		= new Point(	0,0);
		public Point 		editStartPoint		= new Point();
		public Point 		editEndPoint 		= new Point();
		public Point 		clipStartPoint		= new Point();
		public Point 		clipEndPoint		= new Point();
		public boolean		bClipEnable			= false;
		
     	/**
     	 * Stored as an int: zero means disabled and any other value means enabled.
     	 */
     	public int  		bGroupEnabled 		= 0;	//true or false 
     	public int			eEditing			= 0;
		
		public static final int		mSelectedImageAdjustHandle0 = 10;
		
		/**
		 * Uses Point.set instead of allocating new Points, so any reference already held to these
		 * Points stays attached to this instance after a reset.
		 */
		public void	SetInit() {
			this.mObjectType 		= 0;
			this.mObjectEditInfo 	= 0;
			this.mBaseType    		= 0;
			this.mSelectedImage   	= 0;
			
			this.startRangePoint.set(0, 0);
			this.endRangePoint.set(0, 0);
			this.sObjectSize.set(0, 0);
			this.editStartPoint.set(0, 0);
			this.editEndPoint.set(0, 0);
			
			this.eEditing			= 0;
			this.bGroupEnabled 		= 0;
		}
	};
	
	/**
	 * Multi-selection snapshot; nObjectCount is the number of leading entries of mMultiItems that
	 * are valid, and it must not exceed the array length or the loops below throw.
	 */
	public class OBJECT_MULTI_INFO{
		public int	nObjectCount		= 0;
		public int  eEditing       		= 0;
		public EV.POINT_INFO[]	mMultiItems;
		
		/**
		 * Nulls the item array and zeroes the count together, so the loops in the group checks run
		 * zero times and never dereference the null array.
		 */
		public void	SetInit() {
			this.nObjectCount 			= 0;
			this.eEditing 				= 0;
			
			this.mMultiItems			= null;
		}
		
		/**
		 * Returns false at the first item whose type is not 16 or whose group flag is zero; for
		 * example, three enabled items of types 16, 16 and 5 stop at the third item and give
		 * false.
		 */
		public boolean isGroupAllVideo() {
			
			for( int nIdx = 0; nIdx < nObjectCount; nIdx++) {
				if(mMultiItems[nIdx].nObjectType != 16 || mMultiItems[nIdx].bGroupEnabled == 0)
					return false;
			}
			return true;
		}
		
		public boolean isGroupEnable() {
			
			// video object만 선택된 경우 Group 가능
			if(isGroupAllVideo()) {
				return true;
			}
			
			// If not every item is type 16 with grouping on, each item must have a nonzero group
			// flag and a type other than 4 or 16, and one failing item rejects the whole
			// selection.
			for(int nIdx = 0; nIdx < nObjectCount						; nIdx++) {
				if( mMultiItems[nIdx].bGroupEnabled == 0				)	return false;
				
				if( mMultiItems[nIdx].nObjectType == 4					)	return false;		// video
				if( mMultiItems[nIdx].nObjectType == 16					)	return false;
			}
			
			// One qualifying item is not enough: three enabled items of types 1, 2 and 3 pass the
			// loop and give true because 3 > 1, but a single such item gives false.
			return nObjectCount > 1;
		}
	}

	/**
	 * One entry of a multi-selection, filled from a flat int array by setData and cleared in place
	 * by SetInit.
	 */
	public class OBJECT_MULTIITEM_INFO {
		// 멀티 아이템 관려 variable and struct
		public int			mObjectType				= 0;
		public int			mObjectEditInfo			= 0;
		public Point 		startRangePoint			= new Point(0,0);
		public Point 		endRangePoint			= new Point(0,0);
		public Point 		editStartPoint			= new Point(0,0);
		public Point 		editEndPoint			= new Point(0,0);
		public int 			rotateAngle				= 0;
		public int			editRotateAngle			= 0;
     	public int  		bRotationEnabled 		= 0;		//true or false
     	public int  		bGroupEnabled 			= 0;		//true or false 
		
		public void SetInit() {
			//Object Info.
			this.mObjectType 		= 0;
			this.mObjectEditInfo 	= 0;
			this.startRangePoint.set(0, 0);
			this.endRangePoint.set(0, 0);
			this.editStartPoint.set(0, 0);
			this.editEndPoint.set(0, 0);
			this.rotateAngle 		= 0;
			this.editRotateAngle 	= 0;
	     	this.bRotationEnabled 	= 0;		//true or false
	     	this.bGroupEnabled 		= 0;		//true or false 
		}
		
		/**
		 * Expects 13 ints in a fixed order: type, range start x and y, range end x and y, edit
		 * start x and y, edit end x and y, rotation, edit rotation, rotation flag and group flag.
		 */
		public void setData( int[] Data) {
			// A wrong length only logs a stack trace and then continues. An array shorter than 13
			// throws ArrayIndexOutOfBoundsException partway through, after the earlier fields are
			// already overwritten, and extra trailing ints are ignored.
			if( Data.length != 13) {
				CMLog.trace(new Throwable("OBJECT_MULTIITEM_INFO length error").getStackTrace());
			}			
			
			// mObjectEditInfo has no slot in the array, so it keeps whatever value it already had.
			this.mObjectType = Data[0];
			this.startRangePoint.set(Data[1], Data[2]);
			this.endRangePoint.set(Data[3], Data[4]);
			this.editStartPoint.set(Data[5], Data[6]);
			this.editEndPoint.set(Data[7], Data[8]);
			this.rotateAngle 		= Data[9];
			this.editRotateAngle 	= Data[10];
	     	this.bRotationEnabled 	= Data[11];		//true or false
	     	this.bGroupEnabled 		= Data[12];		//true or false 
 
		}
		
		
	}

	/**
	 * Line selection geometry: start and end points, their editing positions, rotation, and fixed
	 * arrays of ten adjustment and ten connection points.
	 */
	public class OBJECT_LINE_INFO {
		
		public final static int MAX_ADJUSTHANDLE_ARRSIZE = 10;
		
		public Point 		startPoint				= new Point(0,0);
		public Point 		endPoint				= new Point(0,0);
		public Point 		startEditingPoint		= new Point(0,0);
		public Point 		endEditingPoint			= new Point(0,0);
		public int 			rotateAngle				= 0;
		/**
		 * Defaults to 35, and SetInit leaves it unchanged.
		 */
		public int			pointImageSize			= 35;
		
		/**
		 * -1 means no data has been supplied; the two lock fields use the same -1 default, and
		 * SetInit restores -1 for all five.
		 */
		public int			nAdjustHandleCnt			= -1;	
		public int			nSmartGuidesCnt				= -1;	
		public int			nConnectionPointCnt			= -1;	
		public int			nIsLineStartPointLock		= -1;	
		public int			nIsLineEndPointLock			= -1;	
		/**
		 * Starts at 0, unlike the counters above, and SetInit does not touch it.
		 */
		public int			nOldLockCount				= 0;
		
		/**
		 * Both arrays have ten slots, the same as MAX_ADJUSTHANDLE_ARRSIZE, so any count used to
		 * index them must stay at 10 or below.
		 */
		public	Point []	ptAdjustControls	= new Point[10];
		public	Point []	ptConnectionPoint	= new Point[10];
		
		/**
		 * Gives every slot its own Point, so later code can call set on any entry without a null
		 * check.
		 */
		public OBJECT_LINE_INFO() {
			for(int i = 0; i < MAX_ADJUSTHANDLE_ARRSIZE ; i++ )
				ptAdjustControls[i] 	= new Point( 0,0);	
			for(int i = 0; i < MAX_ADJUSTHANDLE_ARRSIZE ; i++ )
				ptConnectionPoint[i] = new Point( 0,0);
		}
		
		/**
		 * Resets endpoints, rotation and counts; the point arrays keep their coordinates, so
		 * readers depend on the counts to know which slots mean anything.
		 */
		public void	SetInit() {
			this.startPoint.set(0, 0);
			this.endPoint.set(0, 0);
			this.startEditingPoint.set(0, 0);
			this.endEditingPoint.set(0, 0);
			this.rotateAngle 		= 0;

			this.nAdjustHandleCnt =-1;
			this.nSmartGuidesCnt =-1;
			this.nConnectionPointCnt =-1;
			this.nIsLineStartPointLock =-1;
			this.nIsLineEndPointLock =-1;
			
		}	
	}

	/**
	 * Rectangle selection geometry: range, rotation, ten control and ten adjust points, up to 20
	 * smart guides, animation order numbers, and the themed bitmaps for each handle.
	 */
	public class OBJECT_RECT_INFO {
		
		public final static int MAX_ADJUSTHANDLE_ARRSIZE = 10;
		public final static int MAX_SMART_GUIDES = 20;
		
		public Point			startRangePoint	 		= new Point(0,0);
		public Point 			endRangePoint			= new Point(0,0);
		public int 				rotateAngle				= 0;
		public Point 			ptControls[]			= new Point[10];
		public int				nSmartGuidesCnt			= -1;	
		/**
		 * The guide type, start and end arrays each have MAX_SMART_GUIDES entries, which is twice
		 * the size of the handle arrays.
		 */
		public int				ptSmartGuidesType[]		= new int[MAX_SMART_GUIDES];
		public Point            ptSmartGuidesStart[]	= new Point[MAX_SMART_GUIDES];
		public Point            ptSmartGuidesEnd[]		= new Point[MAX_SMART_GUIDES];
		
		/**
		 * -1 until a value is assigned; SetInit sets it back to -1 along with the animation,
		 * adjust handle and smart guide counts.
		 */
		public int				nFrameID				= -1;	
		public int				nAdjustHandleCnt		= -1;		
		
		public int				nAnimationOrderCnt		= -1;
		public int              nAnimationCount         = -1;

		public Point 			ptAdjustControls[]		= new Point[10];
		public int [] 			ptAnimationOrder		= new int[10];
		
		/**
		 * Handle identifiers 1 to 9, for four corners, four sides and rotation. They are final
		 * instance fields rather than static ones, so reading them requires an OBJECT_RECT_INFO
		 * instance.
		 */
		public final int PT_LeftTop = 1;
		public final int PT_RightTop = 2;
		public final int PT_RightBottom = 3;
		public final int PT_LeftBottom = 4;
		public final int PT_TopSide = 5;
		public final int PT_RightSide = 6;
		public final int PT_BottomSide = 7;
		public final int PT_LeftSide = 8;
		public final int PT_Rotate = 9;
		
		public int         bPureImage		 		= 0;
     	public int  		bRotationEnabled 		= 0;			//true or false
     	
     	/**
     	 * Cleared to false by SetInit along with the rotation and pure image flags.
     	 */
     	public boolean		mIsMove					= false;
     	
		public Point        iconSize                = new Point(0, 0);
		
		/**
		 * Each private theme key below names the image for one handle in one state, and the
		 * matching getter passes it to getImage.
		 */
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME   			edgeImageNormal01 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_UP_DIAGONAL_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME  				edgeImagePress01 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_UP_DIAGONAL_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME  				edgeImageNormal02 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_DOWN_DIAGONAL_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME  				edgeImagePress02 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_DOWN_DIAGONAL_PRESSED;

		private final RectangleControlSet.RECTANGLE_CONTROL_THEME   			midImageNormal01 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_VERTICAL_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME   			midImagePress01 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_VERTICAL_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME   			midImageNormal02 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_HORIZONTAL_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME   			midImagePress02 				= RectangleControlSet.RECTANGLE_CONTROL_THEME.SCALE_HORIZONTAL_PRESSED;
		
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				rotateImageNormal				= RectangleControlSet.RECTANGLE_CONTROL_THEME.ROTATION_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				rotateImagePress				= RectangleControlSet.RECTANGLE_CONTROL_THEME.ROTATION_PRESSED;

		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				adjustImageNormal				= RectangleControlSet.RECTANGLE_CONTROL_THEME.TRANSFORM_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				adjustImagePress				= RectangleControlSet.RECTANGLE_CONTROL_THEME.TRANSFORM_PRESSED;

		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				AnimtionOrderNomal				= RectangleControlSet.RECTANGLE_CONTROL_THEME.ANIMATION_ORDER_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				AnimtionOrderAdd				= RectangleControlSet.RECTANGLE_CONTROL_THEME.ANIMATION_ORDER_ADD;
		
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				connectionImageGuide			= RectangleControlSet.RECTANGLE_CONTROL_THEME.GUIDE_MAGNETIC_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				connectionPressedImageGuide		= RectangleControlSet.RECTANGLE_CONTROL_THEME.GUIDE_MAGNETIC_PRESSED;
		
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop1_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_LEFT_TOP_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop1_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_LEFT_TOP_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop2_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_RIGHT_TOP_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop2_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_RIGHT_TOP_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop3_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_RIGHT_BOTTOM_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop3_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_RIGHT_BOTTOM_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop4_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_LEFT_BOTTOM_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop4_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_LEFT_BOTTOM_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop5_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_MIDDLE_TOP_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop5_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_MIDDLE_TOP_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop6_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_RIGHT_MIDDLE_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop6_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_RIGHT_MIDDLE_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop7_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_MIDDLE_BOTTOM_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop7_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_MIDDLE_BOTTOM_PRESSED;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop8_n							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_LEFT_MIDDLE_NORMAL;
		private final RectangleControlSet.RECTANGLE_CONTROL_THEME				crop8_p							= RectangleControlSet.RECTANGLE_CONTROL_THEME.CROP_LEFT_MIDDLE_PRESSED;
		
		/**
		 * Delegates to the DocViewTheme singleton, so every getter below returns whatever bitmap
		 * the theme supplies for its key and Resources.
		 */
		public Bitmap getImage(Resources res, RectangleControlSet.RECTANGLE_CONTROL_THEME imageId){
			return DocViewTheme.getInstance().getImage(res ,imageId );
		}
		
		
		public Bitmap getEdgeImageNormalBitmap01(Resources res){
			return getImage(res, edgeImageNormal01);
		}
		
		public Bitmap getEdgeImagePressBitmap01(Resources res){
			return getImage(res, edgeImagePress01);
		}
		
		public Bitmap getEdgeImageNormalBitmap02(Resources res){
			return getImage(res, edgeImageNormal02);
		}
		
		public Bitmap getEdgeImagePressBitmap02(Resources res){
			return getImage(res, edgeImagePress02);
		}
		
		public Bitmap getMidImageNormalBitmap01(Resources res){
			return getImage(res, midImageNormal01);
		}
		
		public Bitmap getMidImagePressBitmap01(Resources res){
			return getImage(res, midImagePress01);
		}
		
		public Bitmap getMidImageNormalBitmap02(Resources res){
			return getImage(res, midImageNormal02);
		}
		
		public Bitmap getMidImagePressBitmap02(Resources res){
			return getImage(res, midImagePress02);
		}
		
		public Bitmap getRotateImageNormalBitmap(Resources res){
			return getImage(res, rotateImageNormal);
		}
		
		public Bitmap getRotateImagePressBitmap(Resources res){
			return getImage(res, rotateImagePress);
		}
		
		public Bitmap getAdjustImageNormalBitmap(Resources res){
			return getImage(res, adjustImageNormal);
		}
		
		public Bitmap getAdjustImagePressBitmap(Resources res){
			return getImage(res, adjustImagePress);
		}
		
		public Bitmap getAnimtionOrderNomalBitmap(Resources res){
			return getImage(res, AnimtionOrderNomal);
		}
		
		public Bitmap getAnimtionOrderAddBitmap(Resources res){
			return getImage(res, AnimtionOrderAdd);
		}
		

		public Bitmap getConnectionImageGuideBitmap(Resources res){
			return getImage(res, connectionImageGuide);
		}
		
		public Bitmap getConnectionPressedImageGuideBitmap(Resources res){
			return getImage(res, connectionPressedImageGuide);
		}
		
		/**
		 * The crop handles run clockwise in two rounds: 1 to 4 are the corners from left top, and
		 * 5 to 8 are the side midpoints from the top. Each has a normal image and a pressed image.
		 */
		public Bitmap getCrop1_nBitmap(Resources res){
			return getImage(res, crop1_n);
		}
		
		public Bitmap getCrop1_pBitmap(Resources res){
			return getImage(res, crop1_p);
		}
		
		public Bitmap getCrop2_nBitmap(Resources res){
			return getImage(res, crop2_n);
		}
		
		public Bitmap getCrop2_pBitmap(Resources res){
			return getImage(res, crop2_p);
		}
		
		public Bitmap getCrop3_nBitmap(Resources res){
			return getImage(res, crop3_n);
		}
		
		public Bitmap getCrop3_pBitmap(Resources res){
			return getImage(res, crop3_p);
		}
		
		public Bitmap getCrop4_nBitmap(Resources res){
			return getImage(res, crop4_n);
		}
		
		public Bitmap getCrop4_pBitmap(Resources res){
			return getImage(res, crop4_p);
		}
		
		public Bitmap getCrop5_nBitmap(Resources res){
			return getImage(res, crop5_n);
		}
		
		public Bitmap getCrop5_pBitmap(Resources res){
			return getImage(res, crop5_p);
		}
		
		public Bitmap getCrop6_nBitmap(Resources res){
			return getImage(res, crop6_n);
		}
		
		public Bitmap getCrop6_pBitmap(Resources res){
			return getImage(res, crop6_p);
		}
		
		public Bitmap getCrop7_nBitmap(Resources res){
			return getImage(res, crop7_n);
		}
		
		public Bitmap getCrop7_pBitmap(Resources res){
			return getImage(res, crop7_p);
		}

		public Bitmap getCrop8_nBitmap(Resources res){
			return getImage(res, crop8_n);
		}
		
		public Bitmap getCrop8_pBitmap(Resources res){
			return getImage(res, crop8_p);
		}
		
		/**
		 * Allocates a Point for every slot of the control, adjust and smart guide arrays;
		 * ptSmartGuidesType and ptAnimationOrder are int arrays, which Java already fills with
		 * zero.
		 */
		public OBJECT_RECT_INFO() {
			for(int i = 0; i < 10; i++)
				this.ptControls[i] = new Point( 0,0);
			
			for(int i = 0; i < MAX_ADJUSTHANDLE_ARRSIZE ; i++ )
				this.ptAdjustControls[i] = new Point( 0,0);	
			
			for(int i = 0; i < MAX_SMART_GUIDES; i++) {
				this.ptSmartGuidesStart[i] = new Point( 0,0);
				this.ptSmartGuidesEnd[i] = new Point( 0,0);
			}
			
		}
		/**
		 * Zeroes range, rotation, flags, the move flag and ptControls, and sets every count and
		 * nFrameID back to -1; adjust points, guide points, guide types and animation order values
		 * keep their contents.
		 */
		public void	SetInit() {
			this.startRangePoint.set(0, 0);
			this.endRangePoint.set(0, 0);
			
			this.rotateAngle 		= 0;
			this.bPureImage 		= 0;
			this.bRotationEnabled 	= 0;
			this.mIsMove = false;

			for(int i = 0; i < 10; i++)
				this.ptControls[i].set(0, 0);
			
			this.nAnimationOrderCnt = -1;
			this.nAnimationCount = -1;
			this.nAdjustHandleCnt =-1;
			this.nSmartGuidesCnt =-1;
			this.nFrameID =-1;
			
		}
	
	}

	/**
	 * Text selection state: start and end handle rectangles, a packed list of text rectangles, bar
	 * settings, and the theme keys for the handle images.
	 */
	public class OBJECT_TEXT_INFO {
		/**
		 * An instance field rather than a static one, so the capacity is read from an instance.
		 */
		public final int 			MAX_OBJECT_TEXTRECT_COUNT = 300;
		public Rect			startImageRect		= new Rect(0,0,0,0);
		public Rect  		endImageRect		= new Rect(0,0,0,0);
		public int 			nTextRectCount      = 0;
		/**
		 * Four shorts per rectangle, 1200 in all; rectangle k uses indexes 4k to 4k+3, so the
		 * third rectangle (k = 2) sits at 8 to 11, and nTextRectCount tells how many leading
		 * groups are valid.
		 */
		public short [] 	mTextRectInfos 		= new short[MAX_OBJECT_TEXTRECT_COUNT * 4];
		public boolean		mIsDrawBar			= true;
		public int			barWidth			= 0;
		
		public Point        iconSize            = new Point(0, 0);
		public TextSelectionSet.TEXT_SELECTION_THEME startNormalId    = TextSelectionSet.TEXT_SELECTION_THEME.START_TOP_NORMAL;
		public TextSelectionSet.TEXT_SELECTION_THEME startPressedId   = TextSelectionSet.TEXT_SELECTION_THEME.START_TOP_PRESSED;
		public TextSelectionSet.TEXT_SELECTION_THEME endNormalId    	 = TextSelectionSet.TEXT_SELECTION_THEME.END_BOTTOM_NORMAL;
		public TextSelectionSet.TEXT_SELECTION_THEME endPressedId     = TextSelectionSet.TEXT_SELECTION_THEME.END_BOTTOM_PRESSED;
		
		public void	SetInit() {
			this.startImageRect.set(0, 0, 0, 0);
			this.endImageRect.set(0, 0, 0, 0);
			this.nTextRectCount = 0;
			
			// Clears all 1200 entries, not only the nTextRectCount groups in use.
			Arrays.fill(mTextRectInfos, (short) 0);
			
			this.mIsDrawBar = true;
			
			// These keys are public and can be changed between resets, so SetInit restores the
			// default top start and bottom end handle images; barWidth and iconSize keep their
			// values.
			this.startNormalId    = TextSelectionSet.TEXT_SELECTION_THEME.START_TOP_NORMAL;
			this.startPressedId   = TextSelectionSet.TEXT_SELECTION_THEME.START_TOP_PRESSED;
			this.endNormalId      = TextSelectionSet.TEXT_SELECTION_THEME.END_BOTTOM_NORMAL;
			this.endPressedId     = TextSelectionSet.TEXT_SELECTION_THEME.END_BOTTOM_PRESSED;
		}
	}
	
	/**
	 * Cell-range selection state: selection corners, handle points for the bottom, right,
	 * right-bottom and left-top regions with their change and autofill flags, and a packed list of
	 * cell rectangles.
	 */
	public class OBJECT_CELL_INFO {
		public Point 		startSelectPoint		= new Point(0,0);
		public Point		endSelectPoint			= new Point(0,0);
		public Point		BottomPoint 			= new Point(0,0);										
		public Point		RightPoint 				= new Point(0,0);	
		public Point		RBRegionPoint	 		= new Point(0,0);		// 가장 오른쪽 아래 영역의 핸들 좌표
		public boolean		bRBChangeSelection 		= false;	
		public boolean		bLTAutoFill				= false;		
		public Point		LTRegionPoint 			= new Point(0,0);		// 가장 왼쪽Top 영역의 핸들 좌표
		public boolean		bLTChangeSelection		= false;	
		public boolean      bRBAutoFill				= false;
		public int        	halfIconSize            = 0;
		public int        	halfSheetIconSize            = 0;

		public final int 		MAX_OBJECT_CELLRECT_COUNT =  600;
		public int 			nCellRectCount      = 0;
		/**
		 * Allocated in the constructor with four shorts for each of 600 rectangles, 2400 in all,
		 * and nCellRectCount gives the number of valid groups.
		 */
		public short [] 		mCellRectInfos;
		
		public OBJECT_CELL_INFO() {
			this.mCellRectInfos = new short[MAX_OBJECT_CELLRECT_COUNT * 4];
		}
		
		/**
		 * Clears every point, flag and the whole 2400-entry array; the two half icon sizes keep
		 * their values.
		 */
		public void	SetInit() {
			this.startSelectPoint.set(0, 0);
			this.endSelectPoint.set(0, 0);
			this.BottomPoint.set(0, 0);
			this.RightPoint.set(0, 0);
			this.RBRegionPoint.set(0, 0);
			this.bRBChangeSelection = false;
			this.bLTAutoFill  = false;
			this.LTRegionPoint.set(0, 0);
			this.bLTChangeSelection  = false;
			this.bRBAutoFill = false;
			this.nCellRectCount = 0;
			
			Arrays.fill(mCellRectInfos, (short) 0);
		}
	
	}
	
	/**
	 * Caret state: bar and indicator rectangles, an icon size, and the theme keys for the caret
	 * handle in its normal and pressed states.
	 */
	public class OBJECT_CARET_INFO {
		public Point iconSize          = new Point(0, 0);
		public Rect barRect            = new Rect(0, 0, 0, 0);
		public Rect indicatorRect      = new Rect(0, 0, 0, 0);
		
		public TextSelectionSet.TEXT_SELECTION_THEME normalId      = TextSelectionSet.TEXT_SELECTION_THEME.CENTER_BOTTOM_NORMAL;
		public TextSelectionSet.TEXT_SELECTION_THEME pressedId     = TextSelectionSet.TEXT_SELECTION_THEME.CENTER_BOTTOM_PRESSED;
		
		/**
		 * iconSize is left as it is; only the two rectangles and the two theme keys go back to
		 * their defaults.
		 */
		public void	SetInit() {
			this.barRect.set(0, 0, 0, 0);
			this.indicatorRect.set(0, 0, 0, 0);
			
			this.normalId      = TextSelectionSet.TEXT_SELECTION_THEME.CENTER_BOTTOM_NORMAL;
			this.pressedId     = TextSelectionSet.TEXT_SELECTION_THEME.CENTER_BOTTOM_PRESSED;
		}
		
	}
	
	/**
	 * Eleven boolean attribute flags with plain getters and setters; no method here derives one
	 * flag from another.
	 */
	public class OBJECT_GRAPATT_INFO {
		public boolean		b2007DocxVML;
		public boolean		b3D;
		public boolean		b3DBevel;
		public boolean		bDML;
		public boolean		bODTFrame;
		public boolean		bSupport3D;
		public boolean		bSupport3DBevel;
		public boolean		bSupportArtisticEffects;
		public boolean		bSupportBgFillStyle;
		public boolean		bSupportPerspectiveShadowForPPT;
		public boolean		bSupportTxt3DRotate;
		
		/**
		 * Sets all eleven flags to false, the same state a new instance has, since Java boolean
		 * fields start as false.
		 */
		public void	SetInit() {
			this.bDML 								= false;
			this.b2007DocxVML 						= false;
			this.bSupport3D 						= false;
			this.bSupport3DBevel 					= false;
			this.b3D 								= false;
			this.b3DBevel 							= false;
			this.bSupportBgFillStyle 				= false;
			this.bSupportArtisticEffects 			= false;
			this.bSupportPerspectiveShadowForPPT 	= false;
			this.bSupportTxt3DRotate 				= false;
			this.bODTFrame 							= false;
		}
		
		/**
		 * Each is and set method reads or writes its own field directly, with no checks and no
		 * effect on the other flags.
		 */
		public boolean is2007DocxVML() {
			return this.b2007DocxVML;
		}
		
		public boolean is3D() {
			return this.b3D;
		}
		
		public boolean is3DBevel() {
			return this.b3DBevel;
		}
		
		public boolean isDML() {
			return this.bDML;
		}
		
		public boolean isODTFrame() {
			return this.bODTFrame;
		}
		
		public boolean isSupport3D() {
			return this.bSupport3D;
		}
		
		public boolean isSupport3DBevel() {
			return this.bSupport3DBevel;
		}
		
		public boolean isSupportArtisticEffects() {
			return this.bSupportArtisticEffects;
		}
		
		public boolean isSupportBgFillStyle() {
			return this.bSupportBgFillStyle;
		}
		
		public boolean isSupportPerspectiveShadowForPPT() {
			return this.bSupportPerspectiveShadowForPPT;
		}
		
		public boolean isSupportTxt3DRotate() {
			return this.bSupportTxt3DRotate;
		}
		
		public void set2007DocxVML(boolean b2007DocxVML) {
			this.b2007DocxVML = b2007DocxVML;
		}
		
		public void set3D(boolean b3D) {
			this.b3D = b3D;
		}
		
		public void set3DBevel(boolean b3DBevel) {
			this.b3DBevel = b3DBevel;
		}
		
		public void setDML(boolean bDML) {
			this.bDML = bDML;
		}
		
		public void setODTFrame(boolean bODTFrame) {
			this.bODTFrame = bODTFrame;
		}
		
		public void setSupport3D(boolean bSupport3D) {
			this.bSupport3D = bSupport3D;
		}
		
		public void setSupport3DBevel(boolean bSupport3DBevel) {
			this.bSupport3DBevel = bSupport3DBevel;
		}
		
		public void setSupportArtisticEffects(boolean bSupportArtisticEffects) {
			this.bSupportArtisticEffects = bSupportArtisticEffects;
		}
		
		public void setSupportBgFillStyle(boolean bSupportBgFillStyle) {
			this.bSupportBgFillStyle = bSupportBgFillStyle;
		}
		
		public void setSupportPerspectiveShadowForPPT(boolean bSupportPerspectiveShadowForPPT) {
			this.bSupportPerspectiveShadowForPPT = bSupportPerspectiveShadowForPPT;
		}
		
		public void setSupportTxt3DRotate(boolean bSupportTxt3DRotate) {
			this.bSupportTxt3DRotate = bSupportTxt3DRotate;
		}
	}
	
}
