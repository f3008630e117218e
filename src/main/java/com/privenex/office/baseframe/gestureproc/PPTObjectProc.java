/*
 * Draws the on-canvas overlays for a selected slide object: numbered boxes showing its animation
 * order and, for video objects, a tinted frame, corner and edge handles or smart guides, and a
 * play button. drawVideo is the entry point for video frames and calls drawBaseRectAngleVideo,
 * which draws fill, outline, handles and then the button, so later layers sit on top. All geometry
 * comes from the inherited mRectInfo.ptControls, where points 1 to 4 form the outline and points 5
 * to 8 carry the edge handles. drawVideoBtn stores the button bounds in rcVideoPlayBtn, and
 * initVideoInfo stops playback and clears that rect only when it is set.
 */
package com.privenex.office.baseframe.gestureproc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.slide.ExSlideInterface;
import com.privenex.document.slide.PPTMainFunction;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

/**
 * Specializes the shared object-drawing base for slide documents; mBaseFragment is cast to
 * EvBaseEditorFragment in getVideoStatus and to PPTMainFunction in isDrawSmartGuides and
 * initVideoInfo, so the fragment must be both.
 */
public class PPTObjectProc extends BaseObjectProc {

	public PPTObjectProc(DocumentFragment documentFragment) {
		super(documentFragment.getActivity(), documentFragment, documentFragment.getSurfaceView());
	}

	@Override
	public void drawAnimationOrderView(Canvas canvas) {
		// Nothing is drawn until an object rectangle exists and it reports at least one animation.
		if (mRectInfo == null) {
			return;
		}
		int nAnimationCount = mRectInfo.nAnimationCount;
		if (nAnimationCount < 1) {
			return;
		}

		// find the animation info of the selected frame
		EV.ANIMATION_OBJECT animationObject = EvInterface.getInterface().EV().getAnimationObject();
		int nOrderCount = 0;
		// The engine refills the one shared animationObject for each index, and the scan stops at
		// the first frame id matching the selected frame; if none matches, nOrderCount stays 0 and
		// the method returns, so leftover contents are never used.
		for (int nIndex = 0; nIndex < nAnimationCount; nIndex++) {
			EvInterface.getInterface().IGetFrameAnimationInfo(nIndex, animationObject);
			if (animationObject.nFrameId == mRectInfo.nFrameID) {
				nOrderCount = animationObject.nAnimationOrderCnt;
				break;
			}
		}
		if (nOrderCount == 0) {
			return;
		}

		Resources resources = mContext.getResources();
		Bitmap boxBitmap = BitmapFactory.decodeResource(resources, R.drawable.box_number_n);
		Bitmap lastBoxBitmap = BitmapFactory.decodeResource(resources, R.drawable.box_number_last);

		// The range points may come in either order, so both axes are swapped into left<=right and
		// top<=bottom before the box column is placed from nLeft and nTop.
		Rect m_rcDraw = new Rect();
		PhObjectDefine.OBJECT_INFO objectInfo = getObjectInfo();
		int nLeft = objectInfo.startRangePoint.x;
		int nRight = objectInfo.endRangePoint.x;
		if (nLeft > nRight) {
			int nTemp = nRight;
			nRight = nLeft;
			nLeft = nTemp;
		}
		int nTop = objectInfo.startRangePoint.y;
		int nBottom = objectInfo.endRangePoint.y;
		if (nTop > nBottom) {
			int nTemp = nTop;
			nTop = nBottom;
			nBottom = nTemp;
		}
		m_rcDraw.set(nLeft, nTop, nRight, nBottom);

		// Loads the order list of the matched frame; getAnimationOrder, isAnimationMultibox and
		// getAnimationMultibox below index into it.
		ExSlideInterface slideInterface = new ExSlideInterface();
		slideInterface.loadAnimationInfo(animationObject.ptAnimationOrder);

		// number of boxes that fit next to the object
		int nFitCount = (nBottom - nTop) / Utils.dipToPixel(mContext, 25);
		int nDrawCount = 1;
		boolean bMarkLast;
		// More than 100 rows caps drawing at 100 unmarked boxes; more orders than rows draws
		// nFitCount boxes with the last in the "last" style (7 orders, 5 rows: 5 boxes, the fifth
		// marked); with no room one box is still drawn, marked unless there is a single order;
		// otherwise nFitCount rows are allowed and the loop ends early by itself.
		if (nFitCount > 100) {
			bMarkLast = false;
			nDrawCount = 100;
		} else if (nOrderCount > nFitCount && nOrderCount - nFitCount > 0) {
			if (nFitCount != 0) {
				bMarkLast = true;
				nDrawCount = nFitCount;
			} else if (nOrderCount != 1) {
				bMarkLast = true;
			} else {
				bMarkLast = false;
			}
		} else {
			nDrawCount = nFitCount;
			bMarkLast = false;
		}

		// The loop also stops when the order list runs out (-1) or when the index plus the current
		// multibox count reaches nOrderCount.
		for (int nIndex = 0; nIndex < nDrawCount; nIndex++) {
			if (boxBitmap != null && lastBoxBitmap != null) {
				// Boxes sit 6dp left of the object's left edge and step down 25dp per index from
				// its top.
				int nBoxLeft = nLeft - Utils.dipToPixel(mContext, 6) - boxBitmap.getWidth();
				int nBoxTop = Utils.dipToPixel(mContext, 25) * nIndex + nTop;
				int nOrder = slideInterface.getAnimationOrder(nIndex);
				if (nOrder == -1) {
					break;
				}
				boolean bMultibox = slideInterface.isAnimationMultibox(nIndex);
				int nMultiboxCount = slideInterface.getAnimationMultibox(nIndex);

				// The last-box image is used for the final row when bMarkLast is set and for any
				// entry the slide interface flags as multibox.
				Bitmap drawBitmap = (nDrawCount == nIndex + 1 && bMarkLast || bMultibox) ? lastBoxBitmap : boxBitmap;
				if (!drawBitmap.isRecycled()) {
					Paint textPaint = new Paint();
					textPaint.setTextSize(Utils.dipToPx(mContext, 12.0f));
					int nTextWidth = (int) textPaint.measureText(Integer.toString(nOrder));
					canvas.drawBitmap(drawBitmap, nBoxLeft, nBoxTop, null);
					String strOrder = Integer.toString(nOrder);
					// Text is centred horizontally on the box; the baseline sits below the box
					// centre by half the text width, which only approximates vertical centring.
					int nCenterX = nBoxLeft + boxBitmap.getWidth() / 2;
					int nHalfText = nTextWidth / 2;
					canvas.drawText(strOrder, nCenterX - nHalfText, nBoxTop + boxBitmap.getHeight() / 2 + nHalfText, textPaint);
				}
				if (nOrderCount <= nIndex + nMultiboxCount) {
					break;
				}
			}
		}
		// Both bitmaps are decoded on every call, so they are recycled once drawing ends.
		boxBitmap.recycle();
		lastBoxBitmap.recycle();
	}

	/**
	 * Draws translucent fill, then outline; view mode stops there, editing mode adds smart guides
	 * when getObjectEditingInfo() is 1 or the handles otherwise, and the play button comes last
	 * unless several objects are selected.
	 */
	protected void drawBaseRectAngleVideo(Canvas canvas) {

		Resources resources = mContext.getResources();

		// Rotation Rect
		Point[] ptControls = mRectInfo.ptControls;

		// Blue Fill
		drawTransBlueFillRect(canvas, ptControls);

		// A true result means view mode in a document type other than 5, where the outline and any
		// play button are all that is shown.
		if (drawTransBlueEdgeLine(canvas, resources, ptControls)) {
			return;
		}

		if (!isViewMode()) {
			if (getObjectEditingInfo() == 1) {
				// smart guides
				drawSmartGuides(canvas);
			} else {
				// Video
				drawVideoCircleIndicator(canvas, resources, ptControls);

				// mid indicators
				Bitmap mid_normal_image01;
				Bitmap mid_normal_image02;
				Bitmap mid_press_image01;
				Bitmap mid_press_image02;
				mid_normal_image01 = mRectInfo.getMidImageNormalBitmap01(resources);
				mid_normal_image02 = mRectInfo.getMidImageNormalBitmap02(resources);
				mid_press_image01 = mRectInfo.getMidImagePressBitmap01(resources);
				mid_press_image02 = mRectInfo.getMidImagePressBitmap02(resources);

				int nSelected = mObjectInfo.mSelectedImage;
				// Edge handles switch to pressed images when the selected image index is 5 to 8 or
				// the object is being moved.
				if ((nSelected >= 5 && nSelected <= 8) || mRectInfo.mIsMove) {
					drawResizeVideoMidRcIndicator(canvas, mid_press_image01, mid_press_image02, resources, ptControls);
				} else {
					drawResizeVideoMidRcIndicator(canvas, mid_normal_image01, mid_normal_image02, resources, ptControls);
				}
			}
		}

		// no play button while several objects are selected
		if (getActionMode() != PhBaseDefine.PhActionMode.MULTI_SELECT) {
			drawVideoBtn(canvas, resources, ptControls);
		}
	}

	/**
	 * Draws the corner handles centred on points 1 to 4, alternating the two images so opposite
	 * corners match, each rotated by the object's angle about its own point; pressed images apply
	 * for selection 1 to 4 or while moving.
	 */
	private void drawVideoCircleIndicator(Canvas canvas, Resources resources, Point[] ptControls) {
		Bitmap edge_normal_image01 = mRectInfo.getEdgeImageNormalBitmap01(resources);
		Bitmap edge_normal_image02 = mRectInfo.getEdgeImageNormalBitmap02(resources);
		Bitmap edge_press_image01 = mRectInfo.getEdgeImagePressBitmap01(resources);
		Bitmap edge_press_image02 = mRectInfo.getEdgeImagePressBitmap02(resources);

		Point iconSize = mRectInfo.iconSize;
		int nOtherImageWidth = iconSize.x / 2;
		int nOtherImageHeight = iconSize.y / 2;

		int selected = mObjectInfo.mSelectedImage;
		if (selected >= 1 && selected <= 4 || mRectInfo.mIsMove) {
			drawBitmapRotate(canvas, edge_press_image02, ptControls[1].x - nOtherImageWidth, ptControls[1].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[1].x, ptControls[1].y);
			drawBitmapRotate(canvas, edge_press_image01, ptControls[2].x - nOtherImageWidth, ptControls[2].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[2].x, ptControls[2].y);
			drawBitmapRotate(canvas, edge_press_image02, ptControls[3].x - nOtherImageWidth, ptControls[3].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[3].x, ptControls[3].y);
			drawBitmapRotate(canvas, edge_press_image01, ptControls[4].x - nOtherImageWidth, ptControls[4].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[4].x, ptControls[4].y);
		} else {
			drawBitmapRotate(canvas, edge_normal_image02, ptControls[1].x - nOtherImageWidth, ptControls[1].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[1].x, ptControls[1].y);
			drawBitmapRotate(canvas, edge_normal_image01, ptControls[2].x - nOtherImageWidth, ptControls[2].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[2].x, ptControls[2].y);
			drawBitmapRotate(canvas, edge_normal_image02, ptControls[3].x - nOtherImageWidth, ptControls[3].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[3].x, ptControls[3].y);
			drawBitmapRotate(canvas, edge_normal_image01, ptControls[4].x - nOtherImageWidth, ptControls[4].y - nOtherImageHeight, null, mRectInfo.rotateAngle, ptControls[4].x, ptControls[4].y);
		}
	}

    /**
     * video 사이즈변경 Indicator
     */
	private void drawResizeVideoMidRcIndicator(Canvas canvas, Bitmap mid_press_image01, Bitmap mid_press_image02, Resources resources, Point[] ptControls ) {
		// Width and height come from corners 1 and 3 and are compared with the sum of one corner
		// image and one edge image, so edge handles appear only where a side is long enough for
		// both.
		Rect m_rcDraw = new Rect();
		m_rcDraw.set(ptControls[1].x, ptControls[1].y, ptControls[3].x, ptControls[3].y);
		int nImageWidth = m_rcDraw.width(); //가로 길이
		int nImageHeight = m_rcDraw.height(); //세로 길이

		Bitmap mid_img_st = mRectInfo.getEdgeImageNormalBitmap01(resources);
		Bitmap mid_img_ed = mRectInfo.getMidImageNormalBitmap01(resources);
		int nSumHeight = mid_img_st.getHeight() + mid_img_ed.getHeight();
		int nSumWidth = mid_img_st.getWidth() + mid_img_ed.getWidth();
		// The image parameters hold pressed or normal images depending on the caller; their size
		// gives the half offsets that centre each handle on its point.
		int nHalfHeight = mid_press_image01.getHeight() / 2;
		int nHalfWidth = mid_press_image01.getWidth() / 2;

		// If both sides are at or below that sum no edge handles are drawn; a short width leaves
		// only the handles at 6 and 8, a short height only 5 and 7; with a 30px corner and 20px
		// edge image a 40x200 box gets just 6 and 8.
		if (nImageWidth > nSumWidth || nImageHeight > nSumHeight) {
			if (nImageWidth <= nSumWidth) { //가로 합보다 가로 길이가 작은 경우 -> 선 가운데 세로 타원형
				// 가로
				drawBitmapRotate(canvas, mid_press_image02, ptControls[6].x - nHalfWidth, ptControls[6].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[6].x, ptControls[6].y);
				drawBitmapRotate(canvas, mid_press_image02, ptControls[8].x - nHalfWidth, ptControls[8].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[8].x, ptControls[8].y);
			} else if (nImageHeight <= nSumHeight) { //세로 합보다 세로 길이가 작은 경우 -> 선 가운데 가로 타원형
				// 세로
				drawBitmapRotate(canvas, mid_press_image01, ptControls[5].x - nHalfWidth, ptControls[5].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[5].x, ptControls[5].y);
				drawBitmapRotate(canvas, mid_press_image01, ptControls[7].x - nHalfWidth, ptControls[7].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[7].x, ptControls[7].y);
			} else { //합보다 큰 경우 -> 평소와 같은 기호
				drawBitmapRotate(canvas, mid_press_image01, ptControls[5].x - nHalfWidth, ptControls[5].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[5].x, ptControls[5].y);
				drawBitmapRotate(canvas, mid_press_image02, ptControls[6].x - nHalfWidth, ptControls[6].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[6].x, ptControls[6].y);
				drawBitmapRotate(canvas, mid_press_image01, ptControls[7].x - nHalfWidth, ptControls[7].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[7].x, ptControls[7].y);
				drawBitmapRotate(canvas, mid_press_image02, ptControls[8].x - nHalfWidth, ptControls[8].y - nHalfHeight, null, mRectInfo.rotateAngle, ptControls[8].x, ptControls[8].y);
			}
		}
	}

	private boolean drawTransBlueEdgeLine(Canvas canvas, Resources resources, Point[] ptControls) {
        // Blue Line
        Paint fillPaint = new Paint();
		fillPaint.setColor(mContext.getResources().getColor(R.color.officeview_ppt_object_blue_edge_color));

		// Edges 1-2 and 3-4 use one stroke width and edges 2-3 and 4-1 the other, so the two pairs
		// of opposite sides can differ at the current rotation angle.
		int strokeWidth = getOnePixelStrokeWidth(mRectInfo.rotateAngle, false);
		int lineWidth = getOnePixelStrokeWidth(mRectInfo.rotateAngle, true);
		fillPaint.setStrokeWidth(strokeWidth);

		canvas.drawLine(ptControls[1].x, ptControls[1].y, ptControls[2].x, ptControls[2].y, fillPaint);
		canvas.drawLine(ptControls[3].x, ptControls[3].y, ptControls[4].x, ptControls[4].y, fillPaint);
		fillPaint.setStrokeWidth(lineWidth);
		canvas.drawLine(ptControls[2].x, ptControls[2].y, ptControls[3].x, ptControls[3].y, fillPaint);
		canvas.drawLine(ptControls[4].x, ptControls[4].y, ptControls[1].x, ptControls[1].y, fillPaint);

		// view mode: only the outline and, for videos, the play button
		if (isViewMode() == true && mDocType != 5) {
			// Object type 16 still gets its play button in view mode.
			if (mObjectInfo.mObjectType == 16) {
				drawVideoBtn(canvas, resources, ptControls);
			}
			return true;
		}

        return false;
    }

	private void drawVideoBtn(Canvas canvas, Resources resources, Point[] ptControls) {
		// the play button is shown only while the video is not playing
		Bitmap mPlayBitmap = null;
		// Any status other than 0 leaves the bitmap null, so no button is drawn and rcVideoPlayBtn
		// keeps its previous value.
		int nVideoStatus = getVideoStatus();
		if (nVideoStatus == 0) {
			mPlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.btn_play_n );
			// The icon is scaled to a 27dp square, and all size checks below use the scaled size.
			mPlayBitmap = Bitmap.createScaledBitmap(mPlayBitmap, Utils.dipToPixel( mContext, 27 ), Utils.dipToPixel( mContext, 27 ),true);
		}

		if( mPlayBitmap == null )
			return;

		Rect m_rcDraw = new Rect();
		int nLeft=0, nTop=0, nRight=0, nBottom=0;
		// The button is centred in the bounding box of corners 1 and 3, sorted on each axis.
		if(ptControls[1].x >ptControls[3].x ) {
			nLeft = ptControls[3].x;
			nRight = ptControls[1].x;
		}else {
			nLeft = ptControls[1].x;
			nRight = ptControls[3].x;
		}

		if(ptControls[1].y >ptControls[3].y ) {
			nTop = ptControls[3].y;
			nBottom = ptControls[1].y;
		}else {
			nTop = ptControls[1].y;
			nBottom = ptControls[3].y;
		}
		m_rcDraw.set(nLeft, nTop, nRight, nBottom);

		double firstLength = 0.0;
		double secondLength = 0.0;
		double minFirstLength = 0.0;
		double minSecondLength = 0.0;

		// In the normal path both spans, 5 to 7 and 6 to 8, must reach the icon's diagonal; a
		// 27x27px icon needs about 38.2px each.
		try {
			// integer division; a vertical edge throws ArithmeticException
			if (Math.abs(ptControls[9].y - ptControls[5].y) / Math.abs(ptControls[9].x - ptControls[5].x) > 1) {
				firstLength = Math.sqrt(Math.pow(Math.abs(ptControls[5].x - ptControls[7].x), 2) + Math.pow(Math.abs(ptControls[5].y - ptControls[7].y), 2));
				secondLength = Math.sqrt(Math.pow(Math.abs(ptControls[8].x - ptControls[6].x), 2) + Math.pow(Math.abs(ptControls[8].y - ptControls[6].y), 2));
			} else {
				secondLength = Math.sqrt(Math.pow(Math.abs(ptControls[5].x - ptControls[7].x), 2) + Math.pow(Math.abs(ptControls[5].y - ptControls[7].y), 2));
				firstLength = Math.sqrt(Math.pow(Math.abs(ptControls[8].x - ptControls[6].x), 2) + Math.pow(Math.abs(ptControls[8].y - ptControls[6].y), 2));
			}
			minFirstLength = Math.sqrt(Math.pow(mPlayBitmap.getWidth(), 2) + Math.pow(mPlayBitmap.getHeight(), 2));
			minSecondLength = minFirstLength;
		}
		catch(ArithmeticException e) {
			// When points 9 and 5 share an x the division throws, and span 5 to 7 is checked
			// against the icon width and span 6 to 8 against its height instead.
			firstLength = Math.sqrt(Math.pow(Math.abs(ptControls[5].x - ptControls[7].x), 2) + Math.pow(Math.abs(ptControls[5].y - ptControls[7].y), 2));
			secondLength = Math.sqrt(Math.pow(Math.abs(ptControls[8].x - ptControls[6].x), 2) + Math.pow(Math.abs(ptControls[8].y - ptControls[6].y), 2));
			minFirstLength = mPlayBitmap.getWidth();
			minSecondLength = mPlayBitmap.getHeight();
		}
		// If the object is too small for the icon, the stored bounds are cleared so readers of
		// rcVideoPlayBtn see no button.
		if(firstLength < minFirstLength) {
			rcVideoPlayBtn =null;
			return;
		}
		else if(secondLength < minSecondLength) {
			rcVideoPlayBtn = null;
			return;
		}
		if(mPlayBitmap != null)
		{
			// The drawn rectangle is stored in rcVideoPlayBtn, reusing the existing Rect when
			// there is one.
			int left = nLeft + ((nRight-nLeft)/2) - (mPlayBitmap.getWidth()/2);
			int top = nTop + ((nBottom-nTop)/2) - (mPlayBitmap.getHeight()/2);
			canvas.drawBitmap(mPlayBitmap, left , top, null);

			if(rcVideoPlayBtn ==null)
				rcVideoPlayBtn = new Rect();
			rcVideoPlayBtn.set(left,top,left + mPlayBitmap.getWidth(),top + mPlayBitmap.getHeight());
			mPlayBitmap.recycle();
		}

	}

	/**
	 * Returns 0 when the fragment has no video manager, which is the status for which drawVideoBtn
	 * shows the button.
	 */
	public int getVideoStatus() {
		if (((EvBaseEditorFragment) mBaseFragment).getVideoManager() != null) {
			return ((EvBaseEditorFragment) mBaseFragment).getVideoManager().getVideoStatus();
		}
		return 0;
	}
	
    /** @return 스마트가이드를 그릴지 여부 */
	@Override
	protected boolean isDrawSmartGuides() {
		return ((PPTMainFunction)mBaseFragment).isDrawSmartGuides();
	}
	
	@Override
	public void drawVideo( Canvas canvas ) {
		// Only objects with base type 2 get the video frame; others draw nothing here.
		if (mObjectInfo.mBaseType == 2) {
			drawBaseRectAngleVideo(canvas);
		}
	}
	@Override
	public void initVideoInfo(int mPageNumber) {
		// Playback stops only for page 0 and only if a play button was last drawn; the rect is
		// then emptied and dropped so the next draw starts fresh.
		if(mPageNumber == 0 && rcVideoPlayBtn != null) {
	    	((PPTMainFunction)mBaseFragment).onStopVideo();
	    	rcVideoPlayBtn.setEmpty();
            rcVideoPlayBtn = null;
	    }
	}

}
