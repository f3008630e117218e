/*
 * Routes touch gestures on the presentation overlay to either the pointer drawing view or the
 * document engine, depending on the current show mode, and opens the hyperlink popup on a
 * confirmed single tap. The constructor attaches a SlideShowGestureDetector to the overlay, so the
 * detector calls the methods here. The mode comes from setPdfShowMode and starts at 0, where every
 * touch goes to the engine.
 */
package com.privenex.document.pdf;

import android.view.MotionEvent;
import android.view.View;

import com.privenex.document.slide.SlideShowGestureDetector;
import com.privenex.office.docview.view.PointerDrawView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.Utils;

public class PdfPresentationGestureProc implements SlideShowGestureDetector.SlideShowGestureDetectorListener, E.EV_HID_ACTION, E.EV_KEY_TYPE
{
	/**
	 * Mode 2 sends down, move and up events to mPointerDraw instead of the engine. Mode 7 also
	 * makes every touch-down call onChangeMode(1) on the activity.
	 */
	private int 						mPdfShowMode 	= 0;	// Pdf ShowMode
	private PointerDrawView 			mPointerDraw 	= null;
	private PdfPresentationPopupMenuWindow 	mPopup 		= null;
	private PdfPresentationActivity 	mActivity 		= null;
	
	/** Constructor **/
	public PdfPresentationGestureProc( PdfPresentationActivity activity, View overlay, PointerDrawView pointerDraw)
	{
		// interface에 등록한다.
		SlideShowGestureDetector gestureDetector = new SlideShowGestureDetector( activity, this, false);
		mPointerDraw = pointerDraw;
		
		overlay.setOnTouchListener( gestureDetector);
		mActivity = activity;
		
		mPopup = new PdfPresentationPopupMenuWindow(activity, overlay);
	}
	
	interface GestureMode
	{
		public static final int GESTURE_NONE			= 0;
		public static final int GESTURE_DOWN 			= 1;
		public static final int GESTURE_DRAG			= 2;
		public static final int GESTURE_PINCH_ZOOM 		= 3;
		public static final int GESTURE_FLING			= 4;
		public static final int GESTURE_LATE_DRAG 		= 5;
		public static final int GESTURE_DOUBLE_TAP 		= 6;
		public static final int GESTURE_LONG_PRESS 		= 7;
		public static final int GESTURE_CHANGE_SCALE_DOWN	= 8;
		public static final int GESTURE_MULTI_TOUCH_MOVE = 9;
		
		public static final int GESTURE_PEN_PANNING		= 10;
		public static final int GESTURE_PEN_SCALE		= 11;
		public static final int GESTURE_CHANGE_SCALE 	= 12;
		public static final int GESTURE_CHANGE_SCALE_END= 13;
	}
	
	@Override
	public boolean onTouchDown( MotionEvent e)
	{
		/* 펜 타입에 관계없이 pointer Draw는 처리한다. */
		if( mPdfShowMode == 2)
		{
			mPointerDraw.onTouch( e);
		}
		else
		{
			// Each engine call passes the position truncated to int, the event time narrowed to
			// int, and the pressure from Utils.getPressure with -1 as its second argument.
			EvInterface.getInterface().IHIDAction( 0, (int)e.getX(), (int)e.getY(), 1, (int)e.getEventTime(), Utils.getPressure( e, -1));
			
			// 펜 타입이 지우개 하나 인경우, 포인터 모드를 교차 사용해야 한다.
			if( mPdfShowMode == 7)
				mActivity.onChangeMode( 1);
 		}
		
		return true;
	}

	@Override
	public boolean onTouchMove( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if( mPdfShowMode == 2)
			mPointerDraw.onTouch( e2);		

		// Unlike down and up, a move is forwarded to the engine in every mode, including mode 2,
		// where it also reaches mPointerDraw.
		EvInterface.getInterface().IHIDAction( 1
				, (int)e2.getX(), (int)e2.getY(), 1, (int)e2.getEventTime(), Utils.getPressure( e2, -1));
		
		return false;
	}

	@Override
	public boolean onTouchUp( MotionEvent e)
	{
		if( mPdfShowMode == 2)
			mPointerDraw.onTouch( e);
		else
			EvInterface.getInterface().IHIDAction( 2, (int)e.getX(), (int)e.getY(), 2, (int)e.getEventTime(), Utils.getPressure( e, -1));
		
		// 이전에 페이지 전환이 발생했다면 PointBuffer를 화면에 그리기 위해 모드를 다시 전환하다.
		mActivity.setEnableEraser();
		
		return true;
	}

	@Override
	public boolean onDoubleTap( MotionEvent e)
	{
		// PDF Presentation에서는 double tap mode가 없다.
		return false;
	}

	@Override
	public boolean onDoubleTapConfirmed( MotionEvent e)
	{
		// PDF Presentation에서는 double tap mode가 없다.
		return false;
	}

	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
	
	@Override
	public boolean onSingleTapConfirmed( MotionEvent e)
	{
		// The activity raises the hyperlink flag, and it is cleared once the popup has the link
		// and tap point. A later tap with no new link opens nothing.
		if( mActivity.getIsHyperLink())
		{
			mPopup.setPosition((int)e.getX(), (int)e.getY());
			mPopup.setHyperlink( mActivity.getHyperLink());
			mPopup.show();
			
			mActivity.setIsHyperLink( false);
		}
		return false;
	}
	
	public void setPdfShowMode( int mode)
	{
		// The new mode applies from the next touch event. A gesture already in progress can split
		// across handlers: a down sent to the engine can be followed by an up sent to
		// mPointerDraw.
		mPdfShowMode = mode;
	}

	
}
