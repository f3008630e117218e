/*
 * Draws a coloured pointer image for a slide show at positions fed in through onPointerEvent,
 * because the view does not take touches itself. tapState is 0 when hidden, 1 after a tap and 2
 * while dragging, and onDraw draws only when it is not 0. A tap shows the pointer, and a handler
 * message 300 ms later hides it. A drag moves the pointer, and lifting the finger hides it.
 * setColor swaps the image by colour value.
 */
package com.privenex.office.docview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

public class PointerDrawView extends ImageView {

	private Paint					paint = null;
	private Point					pointerPosition = null;
	private Drawable				pointerDrawable; 
	
	/**
	 * Pointer images keyed by the resolved colour integer; setColor looks them up with the exact
	 * colour value.
	 */
	private final SparseArray<Drawable> drawables = new SparseArray<Drawable>();
	
	private int tapState = 0;			// 0 : 없음, 1 : 탭, 2 : 이동
	private boolean pressed;
	
	private Object lock = new Object();
	
	/**
	 * Message 2 (the timed end of a tap) and message 3 (resetTapState) both hide the pointer by
	 * setting tapState to 0 and repainting.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 3:
			case 2:
				tapState = 0;
				invalidate();
				break;
			default:
				break;
			}
		}
	};
	
	public PointerDrawView(Context context) {
		this(context, null);
	}

	public PointerDrawView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PointerDrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initialize();
	}

	private void initialize() {
		
		paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3);
        
		pointerPosition = new Point(0, 0);
		
		drawables.append(getContext().getResources().getColor(R.color.pointer_red), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_red));
		drawables.append(getContext().getResources().getColor(R.color.pointer_yellow), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_yellow));
		drawables.append(getContext().getResources().getColor(R.color.pointer_green), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_green));
		drawables.append(getContext().getResources().getColor(R.color.pointer_blue), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_blue));
		drawables.append(getContext().getResources().getColor(R.color.pointer_purple), getResources().getDrawable(R.drawable.p7_ed_slide_show_pointer_purple));
		
		// Red is the starting pointer.
		pointerDrawable = drawables.get(getContext().getResources().getColor(R.color.pointer_red));
	}
	
	/**
	 * 포인터의 위치를 정한다.
	 */
	public void updatePointerBounds() {
		
		try {
			synchronized (lock) {
			    // Shows the pressed look while a finger is down.
			    pointerDrawable.setState(  pressed ? PRESSED_ENABLED_STATE_SET : EMPTY_STATE_SET );
			    // The bounds are centred on pointerPosition using half the intrinsic size; a 40x40
			    // image at (100, 200) gets (80, 180, 120, 220).
			    final int w = pointerDrawable.getIntrinsicWidth() / 2;
			    final int h = pointerDrawable.getIntrinsicHeight() / 2;
			    pointerDrawable.setBounds(pointerPosition.x-w, pointerPosition.y-h, pointerPosition.x+w, pointerPosition.y+h);
		    	
			    // postInvalidate can be called from a non-UI thread, unlike invalidate.
			    postInvalidate();
			}
		} catch (Exception e) {
			CMLog.trace(e.getStackTrace());
		}
	}

	/**
	 * 포인터 이벤트를 전달한다.
	 * 
	 * @param e
	 */
	public void onPointerEvent(MotionEvent e) {
		
		final float x = e.getX();			
		final float y = e.getY(); 
		
    	switch (e.getAction()) {

	        case MotionEvent.ACTION_DOWN:
	        	// A new press hides the pointer; the break leads on to updatePointerBounds, which
	        	// repaints without drawing.
	        	tapState = 0;
	            pressed = true;
	        	break;
	        case MotionEvent.ACTION_UP:
	        	
	        	// A release with no matching press is ignored.
	        	if (!pressed) return;
	        	
	        	pressed = false;
	        	
	        	switch (tapState) {
	        	
	        	// A release with no move in between is a tap: the pointer appears at the release
	        	// point, and message 2 hides it 300 ms later. Bounds are already updated here, so
	        	// the method returns.
	        	case 0:
        			tapState = 1;
            		pointerPosition.set((int) x, (int) y);
            		
            		updatePointerBounds();
            		handler.sendEmptyMessageDelayed(2, 300);
	        		return;
	        		
	        	// The end of a drag stores the final point and hides the pointer.
	        	case 2:
	            	pointerPosition.set((int) x, (int) y);
	            	tapState = 0;
	        		break;
	        	default:
	        		return;
	        	}
	        	break;
	        case MotionEvent.ACTION_MOVE:	// MOVE
				// Every move reports user interaction, even when no press is active.
				FeatureConfig.notifyUserInteraction();
	        	if (!pressed) return;
	        	
	        	tapState = 2;
	        	pointerPosition.set((int) x, (int) y);
	        	break;
	        default:
	        	return;
	    }
    	
    	updatePointerBounds();
    }
	
	public void resetTapState(){
		// Goes through the handler, so the reset runs on the looper thread the view was built on.
		handler.sendEmptyMessage(3);
	}
	
	/**
	 * 터치 포인터의 드로잉을 처리한다.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(tapState!=0)
			pointerDrawable.draw(canvas);
	}
	
	/**
	 * 터치 이벤트는 처리하지 않는다.
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets touches reach the views underneath.
		return false;
	}
	
	public void setColor(int nColor)
	{
		paint.setColor(nColor);
		// The image is looked up by the exact colour value registered in initialize.
		pointerDrawable = drawables.get(nColor);
	}
}
