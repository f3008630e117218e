/*
 * Turns touches and pinch gestures on a page surface into calls on the document engine singleton,
 * the shape editor and the view's gesture callback. One press runs onDown2, then onDrag calls,
 * then onUp, tracked through the inherited gestureState. The press goes either to the shape editor
 * or to the engine as action 0. Drags become action 1 and the release becomes action 2, with
 * coordinates shifted by 3000 once a drag is judged a pan. Pinches run onScaleBegin, onScale and
 * onScaleEnd and set the zoom on the engine. setDocController must be called before touches
 * arrive, since the touch and scale handlers dereference docController without a check.
 */
package app.editor.touch;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.porting.FeatureConfig;
import com.privenex.porting.PageThumbnailActivity;
import com.privenex.util.FileUtils;
import com.privenex.util.ImmManager;
import com.privenex.util.Utils;

import command.EditorMode;
import app.docview.widget.PageSurfaceView;
import app.editor.shape.ShapeEditor;
import app.input.PressStateHandler;

import java.util.GregorianCalendar;

public abstract class PageTouchHandler extends TouchHandler {

	protected PageSurfaceView 		editorView;
	protected ShapeEditor			docController;
	protected Activity				activity;
	protected MainInlineMenuInterface inlineMenu;

	protected EvInterface			evInterface;
	protected int 					scrollOffset = 0;
	protected boolean				scaleEnabled = true;	
	/**
	 * Shared by all instances and computed once from 14 dp on the first onPageScroll; zero means
	 * not yet computed.
	 */
	private static	int sThresholdPx;
	/**
	 * Set in onDown2 for a two-button press in edit mode 2. Cleared in onUp and by any drag
	 * outside multi-select mode, so multi-select is only requested for a press released without
	 * leaving that state.
	 */
	private boolean multiSelectPending = false;
	/**
	 * Passed with message 73 in onDelayedTap; defaults to 1 until setDocType changes it.
	 */
	protected int docType = 1;
		
	public PageTouchHandler(PageSurfaceView editorView) {
		super(editorView.getContext(), editorView);
		this.activity = (Activity)editorView.getContext();
		this.editorView = editorView;
		
		evInterface = EvInterface.getInterface();
	}
	
	/**
	 * Either setter may run first: whichever runs second links the menu to the current controller.
	 */
	public void setInlineMenu(MainInlineMenuInterface inlineMenu) {
		this.inlineMenu = inlineMenu;
		if( inlineMenu != null)
			this.inlineMenu.setBaseObject(docController);
	}

	public void setDocController(ShapeEditor docController) {
		this.docController = docController;
		if( this.inlineMenu != null)
			this.inlineMenu.setBaseObject(docController);
		this.docController.setEditMode(editorView.getDocInfo().getDocType());
	}
	
	/**
	 * Acts only when no gesture is in progress; a second down during a gesture only triggers
	 * message 3 and resets the pan and scroll flags.
	 */
	@Override
	public boolean onDown2(MotionEvent e) {
		if( evInterface == null)
			evInterface = EvInterface.getInterface();
		if (activity != null && editorView.getActionMode() == EditorMode.FIND){
			ImmManager.hideDisposableIme(activity);
		}

		editorView.getGestureCallback().onActivityMsgProc(3, 0, 0, 0, 0, null);
		
		panning = false;
		scrollEnabled = false;
		
		startPoint.set(0, 0);
		if (gestureState == GestureState.NONE) {
			gestureState = GestureState.DOWN;
			int x = (int)e.getX();
			int y = (int)e.getY();
			
			if (docController.getEditMode() == 2 && isTwoFingerGesture(e)) {
				editorView.getActionMode();
				multiSelectPending = true;
			}
			startPoint.set(x,y);
			// When the shape editor consumes the touch, no press is sent to the engine and
			// scrolling stays disabled.
			if (!docController.onTouchAt(x, y, true)) {
				sendHidAction(0, x, y, 0, (int)e.getEventTime(), Utils.getPressure(e, -1));
				// decide whether a following drag may start scrolling
				int controlType = docController.getEditMode();
				if (controlType == 0 || 
						controlType == 1 || 
						controlType == 3 
						|| (docController.getObjectType() == 5 && EvInterface.getInterface().IGetCroppingMode())) {
					scrollEnabled = false;
				} else {
					// Scrolling is allowed only when the press lands inside the selected object.
					// lastEventTime is recorded so onDrag can turn the first drag velocity into a
					// rate.
					if (docController.isInsideObject(x, y)) {
						scrollEnabled = true;
						lastEventTime = new GregorianCalendar().getTimeInMillis();
					}
				}
				if( !scrollEnabled && editorView.getActionMode() == EditorMode.EDIT_PANNING )
					scrollEnabled = true;
			}
		}
		return true;
	}

	protected abstract void applyTouchUi(boolean showAlicon, boolean showZoom);

	@Override
	public boolean onUp(MotionEvent e) {
		// Multi-select is requested at release only if the same single-button pattern is still
		// pressed.
		if (multiSelectPending && editorView.getActionMode() != EditorMode.MULTI_SELECT) {
			if (isTwoFingerGesture(e))
			{
				EvInterface.getInterface().ISetMultiSelect(1);
			}
		}
		multiSelectPending = false;
		int x = (int)e.getX();
		int y = (int)e.getY();
		
		// With a visible caret on object 1, the release is replaced by a synthetic tap at the
		// caret and the menu is flagged to show.
		if( docController.isCaretVisible() && docController.getObject().objectId == 1) {
			docController.updateCaret((EV.CARET_INFO)null);		// Update caret.
			sendHidTap(x, y);
			inlineMenu.setTouchUpShowFlag(true);
		} else {
			if (gestureState == GestureState.DOWN) {
				if (enabled) {
					int dx = Math.abs(startPoint.x - x);
					int dy = Math.abs(startPoint.y - y);
					int fingerCount = e.getPointerCount();
					
					// A one-finger release farther than the touch slop from the start point is a
					// flick, and the engine scrolls by the start-minus-end delta. For example,
					// start (100,400) and end (100,250) send IFlick(0,150). It returns early,
					// skipping the menu and focus handling below.
					if(fingerCount==1 && ( dx > touchListener.getTouchSlop() || dy > touchListener.getTouchSlop()) )
					{
						docController.onTouchAt(x, y, false);
						EvInterface.getInterface().IFlick(startPoint.x - x, startPoint.y - y);
						
						gestureState = GestureState.NONE;
						return true;
					}
				}
				// Any other release from DOWN is handled as a drag so that the release action
				// below is still sent.
				gestureState = GestureState.DRAG;
			}
		
			//------------------------------------------------------------------------------------------
			// Logic process in each gesture state. Send hid action when state is up.
			if (gestureState == GestureState.DRAG || gestureState == GestureState.LATE_DRAG) {
				
				// panning touches are sent with shifted coordinates
				if (panning) {
					sendHidAction(2, x - 3000, y - 3000, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));
				} else
					sendHidAction(2, x, y, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));

				switch (editorView.getActionMode()) {
				case CROP:
					docController.onTouchAt(x, y, false);
					break;
				case MULTI_SELECT:
				case NORMAL:
					if (docController.hitTest(x, y)) {
						inlineMenu.setTouchUpShowFlag(true);
					}
					break;
				default:
					break;
				}
			} else if (gestureState == GestureState.DOUBLE_TAP) {
				panning = false;
				sendHidAction(2, x, y, 0, (int) e.getEventTime(), Utils.getPressure(e, -1));
			}
		}
		panning = false;
				
		EditorMode emode = editorView.getActionMode();
		if(emode != EditorMode.EDIT_PANNING)
		{
			// After a fling the touch UI is not refreshed, and on document type 3 the pending menu
			// show is cancelled.
			if( GestureState.FLING != gestureState ){
				if (activity.getCurrentFocus() != editorView)
					editorView.requestFocus();
				applyTouchUi(true, true);
			}
			else if( editorView.getDocInfo().getDocType() == 3 ){
				inlineMenu.setTouchUpShowFlag(false);
			}
			
			switch (editorView.getActionMode()) {
			case NORMAL:
			case MULTI_SELECT:
				if (editorView.getDocInfo().getDocType() == 2) {
					if( inlineMenu.isTouchUpShowFlag() ) {
						inlineMenu.show();
						inlineMenu.setTouchUpShowFlag(false);
					}
				} else {
					if( docController.getObjectType() != 16){
						if (inlineMenu.isTouchUpShowFlag() )
						{
							
							boolean isTableLongPress = false;
							if (docController.getObjectType() == 2)
							{
								 isTableLongPress = (gestureState == GestureState.LONG_PRESS);
							}
																											
							// The menu appears unless this was a long press on a table (object
							// type 2) or crop mode is on. For word and slide documents in
							// multi-select mode, it also needs at least two selected objects.
							if (!isTableLongPress && editorView.getActionMode() != EditorMode.CROP
									&& (!(editorView.getDocInfo().isWordDoc() || editorView.getDocInfo().isSlideDoc())
									|| (editorView.getActionMode() != EditorMode.MULTI_SELECT)
									|| (docController.getMultiObjectCount() >= 2)))
							{
								inlineMenu.show();
								inlineMenu.setTouchUpShowFlag(false);
							}
						}
					}
					else
						inlineMenu.setTouchUpShowFlag(false);
				}
				break;
			default:
				break;
			}
			
		}
		// Every release ends the gesture, whatever path was taken.
		gestureState = GestureState.NONE;
		return true;
	}

	@Override
	public boolean onDrag(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {


		if( editorView.getActionMode() != EditorMode.MULTI_SELECT ){
			multiSelectPending = false;
		}


		if (gestureState == GestureState.DOWN)
			gestureState = GestureState.DRAG;
		
		int x = (int)end.getX();
		int y = (int)end.getY();
		
		// A late drag sends its own press, with 27 in the fourth argument, before following moves
		// are sent.
		if (gestureState == GestureState.LATE_DRAG) {
			gestureState = GestureState.DRAG;
			if (!docController.onTouchAt(x, y, true))
				sendHidAction(0, x, y, 27, (int) end.getEventTime(), Utils.getPressure(end, -1));
		} else if (gestureState == GestureState.DRAG || gestureState == GestureState.DOUBLE_TAP) {
			
			boolean penMode = (editorView.getActionMode() == EditorMode.PEN_DRAW  
					|| editorView.getActionMode() == EditorMode.PEN_LASSO
					|| editorView.getActionMode() == EditorMode.PEN_ERASE
					|| editorView.getActionMode() == EditorMode.PEN_HIGHLIGHT 
					|| editorView.getActionMode() == EditorMode.PEN_RULER  );
			// The pan decision is made only once per press: scrollEnabled is cleared right after,
			// so later drags keep the first result.
			if (((editorView.getDocInfo().getDocType() != 2) || !penMode) && scrollEnabled) {
				double diff = new GregorianCalendar().getTimeInMillis() - lastEventTime;
				int speedThreshold = 5;
				// A velocity at or below 5 counts as zero, otherwise its absolute value is divided
				// by the milliseconds since the press. For example, velocityX 30 after 20 ms gives
				// 1.5, which is above 0.6 and starts a pan.
				double vx = (Math.abs(velocityX) > speedThreshold) ? ((velocityX < 0) ? -velocityX : velocityX) / diff : 0;
				double vy = (Math.abs(velocityY) > speedThreshold) ? ((velocityY < 0) ? -velocityY : velocityY) / diff : 0;
				
				double errorParam = 0.6;
				if (vx > errorParam || vy > errorParam) {
					panning = true;
					// Starting a pan releases the press at its start point and presses again at
					// the shifted start point, so that later moves and the final release use the
					// same shifted coordinates.
					docController.resetEditing();
					sendHidAction(2, startPoint.x, startPoint.y, 0, (int) end.getEventTime(), Utils.getPressure(end, -1));
					sendHidAction(0, startPoint.x - 3000, startPoint.y - 3000, 0, (int) end.getEventTime(), Utils.getPressure(end, -1));
				} else
					panning = false;
				if (!panning && (editorView.getActionMode() == EditorMode.EDIT_PANNING)) {
					panning = true;
					docController.resetEditing();
					sendHidAction(2, startPoint.x, startPoint.y, 0, (int) end.getEventTime(), Utils.getPressure(end, -1));
					sendHidAction(0, startPoint.x - 3000, startPoint.y - 3000, 0, (int) end.getEventTime(), Utils.getPressure(end, -1));
				}
				scrollEnabled = false;
			}
			if( docController.isCaretVisible() && docController.getObject().objectId == 1 ) {
				sendHidTap(x, y);
			} else{
				// Move actions are sent only while the engine reports pen type 0.
				if( EvInterface.getInterface().IGetPenType() == 0  )
				{
					if (panning)
						sendHidAction(1, x - 3000, y - 3000, 0, (int) end.getEventTime(), Utils.getPressure(end, -1));
					else
						sendHidAction(1, x, y, 0, (int) end.getEventTime(), Utils.getPressure(end, -1));
				}
			}
		}
		// A drag after a pinch resets the state left by onScaleEnd, so the next press starts from
		// NONE.
		if( gestureState == GestureState.CHANGE_SCALE_END )
			gestureState = GestureState.NONE;
		
		return true;
	}
	
	private void sendHidTap(int x, int y) {
		EvInterface ei = EvInterface.getInterface(); 
		// Sends a press with pressure 1000 and an immediate release, both 60 pixels above the
		// given point.
		ei.IHIDAction(0, x, y - 60, 1000, 0, 0);
		EvInterface.getInterface().IHIDAction(2, x, y - 60, 0, 0, 0);
	}
	
	@Override
	public boolean onDelayedTap(MotionEvent event){
		
		// Only stylus taps are consumed, by sending message 73 with docType; other tool types
		// return false.
		if( event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS  ){
			editorView.getGestureCallback().onActivityMsgProc(73, 0, docType, 0, 0, null);
			return true;
		}
		
		return false;
	}
	
	public abstract boolean isEditingMode();
	
	public void onPageScroll(int direction, int positionOffsetPixels, int dx, int dy) {
		
		boolean isLandscape = false;
		if( activity.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE )
		{
			isLandscape = true;
		}
		
		if(sThresholdPx == 0)
		{		
			sThresholdPx = Utils.dipToPixel(activity, 14.0F);
		}	

		// Needs more than 1 pixel of vertical change. For document type 2 outside editing mode, it
		// also needs dy above the threshold or direction differing from dx. Otherwise only message
		// 5 below is sent.
		if( dy > 1 && ( editorView.getDocInfo().getDocType() != 2 || isEditingMode()
             || dy > sThresholdPx || direction != dx ) ) {
			if( editorView.getDocInfo().getDocType() == 2 && editorView.getFirstDocDrawForSheet() )
			{
				editorView.getGestureCallback().onActivityMsgProc(70, isLandscape ? 1 : 0, dx, dy , 0, null);
			}
			else
			{
				boolean bIsLand = isLandscape;
				// In TTS mode the orientation flag follows the change sizes instead: landscape
				// with dx smaller than dy becomes portrait, and portrait with dx larger than dy
				// becomes landscape.
				if( editorView.getActionMode() == EditorMode.TTS )
				{
					if( bIsLand && dx < dy )
						bIsLand = false;
					if( !bIsLand && dx > dy )
						bIsLand = true;
				}
				
				editorView.getGestureCallback().onActivityMsgProc(12, direction, positionOffsetPixels, dx , dy , null);
				EvInterface.getInterface().setUseExtBitmap(false);
				changeScreen(bIsLand ? 1:0, dx, dy);
			}
			if((inlineMenu != null) && inlineMenu.isShowing()){
				inlineMenu.refresh();
			}
		}	
		
		// Sent after every page scroll, whether or not the screen was changed.
		editorView.getGestureCallback().onActivityMsgProc(5, direction, positionOffsetPixels, dx , dy , null);
	}

	@Override
	public boolean onCancel(MotionEvent event) {
		editorView.getGestureCallback().onActivityMsgProc(74, 0, 0, 0, 0, null);
		pageDirection =  PageDirection.NONE;
		gestureState = GestureState.NONE;
		return true;
	}
	
	/**
	 * Only the pen modes are affected. It stores the event time and current span for later
	 * comparison, and on document type 2 also sends a press at the focus point with pressure 255.
	 */
	protected void onPenScaleStart(ScaleGestureDetector detector) {
		if (editorView.getActionMode() == EditorMode.PEN_DRAW
				|| editorView.getActionMode() == EditorMode.PEN_HIGHLIGHT
				|| editorView.getActionMode() == EditorMode.PEN_RULER
				|| editorView.getActionMode() == EditorMode.PEN_LASSO
				|| editorView.getActionMode() == EditorMode.PEN_ERASE) {
			gestureState = GestureState.CHANGE_SCALE;
			downTime = detector.getEventTime();
			lastPressure = detector.getCurrentSpan();
			if (editorView.getDocInfo().getDocType() == 2) {
				sendHidAction(0, (int) detector.getFocusX(), (int) detector.getFocusY(), 0, (int) downTime, 255);
			}
		}
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if(editorView.getActionMode() == EditorMode.TTS)
			return true;	
		
		if(!scaleEnabled)
			return true;
		
		// Pinches are ignored while an object is selected, as in onScale and onScaleEnd.
		if(docController.getObject().objectId != 0)
			return true;
		
		if (gestureState == GestureState.DOWN || gestureState == GestureState.NONE)
			gestureState = GestureState.DRAG;
		// States other than NONE, DOWN or DRAG, such as one already scaling, make it return false.
		if (gestureState == GestureState.DRAG) {
			lastPoint.set(detector.getFocusX(), detector.getFocusY());
			scale = detector.getCurrentSpan();
			// activePointer holds the zoom ratio at pinch start, and scale holds the span, as the
			// base for onScale.
			activePointer = configInfo.nZoomRatio;
			gestureState = GestureState.CHANGE_SCALE;
			onPenScaleStart(detector);
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {

		if(editorView.getActionMode() == EditorMode.TTS)
			return false;

		if(!scaleEnabled)
			return false;
		
		if(docController.getObject().objectId != 0)
			return true;

		switch (gestureState) {
		case CHANGE_SCALE_DOWN:
			// After 200 ms, the ratio of the stored span to the current one decides the mode. For
			// example, 210 / 205 ≈ 1.024 lies inside (0.99789, 1.0464) and becomes pen panning; a
			// larger change goes back to scaling.
			double term = detector.getEventTime() - downTime;
			if(term > 200)
			{
				double ratio = lastPressure / detector.getCurrentSpan();
				if(ratio < 1.0464 && ratio > 0.99789)
				{
					gestureState = GestureState.PEN_PANNING;
				}
				else
					gestureState = GestureState.CHANGE_SCALE;
			}
			return true;
		case PEN_PANNING:
			PointF fp = new PointF(detector.getFocusX(), detector.getFocusY());
			sendHidAction(1, (int) fp.x, (int) fp.y, 0, (int) detector.getEventTime(), 0);
			return true;
		case CHANGE_SCALE:
			float newScale = detector.getCurrentSpan();
			if (newScale > 10) {
				PointF fp2 = new PointF(detector.getFocusX(), detector.getFocusY());
				// Zoom scales in proportion to the span. For example, start ratio 100, start span
				// 200 and current span 300 give 150, then clamped to the min and max zoom. Spans
				// of 10 or less are ignored, and ISetZoom runs only when the ratio changes.
				int scaled = (int)(activePointer * (newScale / scale));
				int zoomScale = clamp(scaled, getMinZoom(), configInfo.nMaxZoom); 
				
				if (configInfo.nZoomRatio != zoomScale)
				{
					EvInterface.getInterface().ISetZoom(0, zoomScale, 0, 0, 0, 0, 1,0 ,1,(int)fp2.x, (int)fp2.y);
				}
			}
			return true;	
		default:
			break;
		}

		return false;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

		if(docController.getObject().objectId != 0)
			return ;

		
		scale = 1.0f;
		activePointer = configInfo.nZoomRatio;
		lastPressure = 0;
		// Only an active scale commits the zoom, using mode 2 in the seventh argument.
		if (gestureState == GestureState.CHANGE_SCALE) {
			gestureState = GestureState.DRAG;
			
			EvInterface.getInterface().ISetZoom(0, configInfo.nZoomRatio, 0, 0, 0, 0, 2,0 ,0,0,0);
			
			// Reaching the minimum zoom on document types 1, 6 or 10 opens the page thumbnail
			// screen, unless the document state is 1.
			if(FeatureConfig.isPageThumbnailEnabled()) {
				int docType = editorView.getDocInfo().getDocType(); 
				 if(docType == 1 || docType == 6 || docType == 10) {
					if(configInfo.nZoomRatio == configInfo.nMinZoom && editorView.getDocInfo().getState() != 1) {
						Intent pageThumbnailIntent = new Intent(activity, PageThumbnailActivity.class);
						pageThumbnailIntent.putExtra("filename", FileUtils.getFileName(editorView.getDocInfo().getPath()));
						activity.startActivity(pageThumbnailIntent);
					}
				} 
			}
		}
		
		// Set even when no scale was active; the next onDrag clears it.
		gestureState = GestureState.CHANGE_SCALE_END ;
	}	
	
	public void setDocType(int docType){
		if(this.docType != docType){
			this.docType = docType;
		}
	}
	
	public void sendTouchEvent(MotionEvent e){
		 editorView.getGestureCallback().onActivityMsgProc(71, 0, 0, 0, 0, e);
	}
	
	protected void changeScreen(int landscape, int dx, int dy ) {
		// A press that is still active during a drag is released at the last pointer position and
		// its pending tap cancelled before the screen change, so the engine does not keep an open
		// press.
		if (gestureState == GestureState.DRAG && touchListener.isPressActive()) {			
			EvInterface ei = EvInterface.getInterface(); 
			ei.IHIDAction( 2, 
				(int) touchListener.getLastX(), 
				(int) touchListener.getLastY(), 
				0, 
				1, 
				1);
			gestureState = GestureState.NONE;
			touchListener.cancelPendingTap();
		}
		EvInterface.getInterface().IChangeScreen( 
				landscape,
				dx, 
				dy, 
				0);
	}
	
	protected int getMinZoom()
	{
		return this.configInfo.nMinZoom;
	}
	
	/**
	 * 2개의  pointer action 검출.
	 */
	public boolean isTwoFingerGesture(MotionEvent e)
	{
		boolean result = false;
		// True when only the primary or only the secondary press state is set, each with the
		// tertiary state clear; any other combination, including all three clear, gives false.
		if(
				(
						(PressStateHandler.isPrimaryPressed(e) && !PressStateHandler.isTertiaryPressed(e) && !PressStateHandler.isSecondaryPressed(e)) ||
						( !PressStateHandler.isPrimaryPressed(e) && !PressStateHandler.isTertiaryPressed(e) && PressStateHandler.isSecondaryPressed(e))
				))	// 2 fingers
		{
			result = true;
		}
		return result;
	}

	@Override
	public void release() {
		// The activity is cleared before the base release.
		activity = null;
		super.release();
	}
}
