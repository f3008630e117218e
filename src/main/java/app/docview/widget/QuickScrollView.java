/*
 * Shows a draggable thumb that scrolls the engine's editor vertically and hides itself when idle.
 * thumbY runs from 0 to trackHeight, which is the view height less the thumb height and twice the
 * margin. Dragging maps thumbY to an editor position through scrollToRatio, and setTrackHeight
 * maps the editor's position back to thumbY through updateThumbPosition. Two handlers share the
 * visibility: one shows the view 200 ms after a successful update, the other hides it 1700 ms
 * after the last activity, waiting while a drag lasts.
 */
package app.docview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

public class QuickScrollView extends View {
	private int thumbWidth;
	private int thumbHeight;
	private Bitmap thumb;
	private int trackHeight;
	/**
	 * Finger distance below the thumb top at touch down, so a drag does not jump the thumb to the
	 * finger.
	 */
	private int touchOffset = 0;
	private int thumbY = 0;
	private Paint thumbPaint;
	private boolean dragging = false;
	private EvInterface engine;
	private Handler hideHandler = null;
	private Runnable hideTask = null;
	private Handler fadeHandler = null;
	private Runnable fadeTask = null;
	/**
	 * Twice the margin dimension; taken off the track and used as the snap zone at each end.
	 */
	private int totalMargin;


	public QuickScrollView(Context context) {
		this(context, null);
	}

	public QuickScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuickScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		trackHeight = 0;
		init();
	}

	private void scrollToRatio(int position, int editorHeight) {
		// Moves under 10 px are skipped, except at either end, where only an exact match is
		// skipped, so 0 and editorHeight stay reachable.
		if (position != 0 && position != editorHeight) {
			if (Math.abs(thumbY - position) < 10) return;
		} else {
			if (thumbY == position) return;
		}
		EV.SCROLLINFO_EDITOR si = engine.IGetScrollInfo_Editor();
		// Maps position linearly onto the scrollable height: nHeight 5000, trackHeight 900 and
		// thumbHeight 100 give aHeight 4000, so position 450 of 900 targets 2000 and IScroll gets
		// 2000 minus nCurPosY.
		int scrollPixels = (trackHeight + thumbHeight);
		// available area
		int aHeight = (si.nHeight - scrollPixels);
		// impossible, so ignore
		if (aHeight <= 0) {
			return;
		}
		// move by ratio
		int pos = (int)(aHeight/ (double)editorHeight * position);
		engine.IScroll(6, -1, 0, pos-si.nCurPosY, 0);
		scheduleHide();
		thumbY = position;
		invalidate();
	}

	private void init() {
		// The thumb size comes from the drawable, the paint with alpha 76 is used while dragging,
		// and the view starts GONE.
		thumb = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_quick_scroll);
		thumbPaint = new Paint();
		thumbPaint.setAlpha(76);
		thumbWidth = thumb.getWidth();
		thumbHeight = thumb.getHeight();
		totalMargin = ((int)getResources().getDimension(R.dimen.common_quick_scroll_margin) * 2);
		engine = EvInterface.getInterface();
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int x = (int)event.getX();
				final int y = (int)event.getY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only a press inside the thumb, drawn at x 0 and thumbY, starts a drag and is
					// consumed.
					if (new Rect(0, thumbY, thumbWidth, thumbY + thumbHeight).contains(x, y)) {
						touchOffset = y - thumbY;
						dragging = true;
						return true;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (dragging) {
						// Keeps the finger's offset from the thumb top and clamps to
						// 0..trackHeight.
						int thumbPosition = y - touchOffset;
						thumbPosition = thumbPosition >= 0 ? (
								thumbPosition > trackHeight ? trackHeight : thumbPosition
								) : 0;
						scrollToRatio(thumbPosition, trackHeight);
						return true;
					}
					dragging = false;
					return false;
				case MotionEvent.ACTION_UP:
					// Hiding then showing cancels the pending tasks, makes the view visible and
					// restarts the hide delay; the event is consumed even without a drag.
					hide();
					dragging = false;
					show();
					return  true;
				default:
					dragging = false;
					return false;
				}
				return false;
			}
		});
		setVisibility(GONE);
	}

	public boolean isScrollVisible() {
		return getVisibility() == View.VISIBLE;
	}

	private void show() {
	    // The first call builds the hide task, which reposts itself every 1700 ms while dragging
	    // and otherwise hides the view; later calls only restart that delay.
	    setVisibility(VISIBLE);
	    if (hideHandler == null) {
            hideHandler = new Handler();
            hideTask = new Runnable() {
                @Override
                public void run() {
                    if (dragging) {
                        hideHandler.removeCallbacks(this);
                        hideHandler.postDelayed(this, 1700);
                    } else {
                        hide();
                    }
                }
            };
            hideHandler.postDelayed(hideTask, 1700);
            return;
        }
        scheduleHide();
	}

	private boolean updateThumbPosition() {
		// Inverse of scrollToRatio. While dragging it only extends the hide delay. It returns
		// false when the editor fits within the track plus thumb, or when nCurPosY is past the
		// scrollable range. nHeight 5000, needSize 1000, nCurPosY 2000 and trackHeight 900 give
		// thumbY 450, and results within totalMargin of an end snap to 0 or trackHeight.
		if (dragging) {
			scheduleHide();
			return false;
		}

		// available area
		int needSize = trackHeight + thumbHeight;
		EV.SCROLLINFO_EDITOR si =  engine.IGetScrollInfo_Editor();
		// didn't need scroll actually
        if (si.nHeight <= needSize) {
            return false;
        }
        // available area
        int scrollSize = (si.nHeight - needSize);
        // didn't need scroll actually
        if (si.nCurPosY > scrollSize) {
            return false;
        }
        thumbY = (int) ((trackHeight / (double)scrollSize) * si.nCurPosY);
        if (thumbY < totalMargin) {
            thumbY = 0;
        } else if (thumbY >= trackHeight - totalMargin) {
            thumbY = trackHeight;
        }
		invalidate();
		return true;
	}

	private void scheduleHide() {
		// Restarts the 1700 ms hide delay; does nothing before show has created the handler.
		if (hideHandler != null) {
			hideHandler.removeCallbacks(hideTask);
			hideHandler.postDelayed(hideTask, 1700);
		}
	}

	private void scheduleFade() {
		// Restarts the 200 ms delayed show.
		if (fadeHandler != null) {
			fadeHandler.removeCallbacks(fadeTask);
			fadeHandler.postDelayed(fadeTask, 200);
		}
	}

	public void hide() {
		// Cancels both the pending show and the pending hide before going GONE.
		if (fadeHandler != null) {
			fadeHandler.removeCallbacks(fadeTask);
		}
		if (hideHandler != null) {
			hideHandler.removeCallbacks(hideTask);
		}
		if (isScrollVisible()) {
			setVisibility(GONE);
		}
	}

	public void setTrackHeight(int height) {
		// Unlike onSizeChanged, a negative track height is kept. The view is hidden unless a drag
		// is in progress, and if the thumb could be placed it is shown again after 200 ms, with
		// the show handler created on first use.
		trackHeight = (height - thumbHeight) - totalMargin;
		if (!dragging && isScrollVisible()) {
			hide();
		}
		if (updateThumbPosition()) {
			if (fadeHandler == null) {
				fadeHandler = new Handler();
				fadeTask = new Runnable() {
					@Override
					public void run() {
						show();
					}
				};
				fadeHandler.postDelayed(fadeTask, 200);
			}
			else {
				scheduleFade();
			}
		}
	}

	// clean them
	public void reset() {
		// Drops both handlers and tasks, which show and setTrackHeight recreate on demand, and
		// clears the engine reference.
		if (hideHandler != null) {
			hideHandler.removeCallbacks(hideTask);
			hideHandler = null;
			hideTask = null;
		}

		if (fadeHandler != null) {
			fadeHandler.removeCallbacks(fadeTask);
			fadeHandler = null;
			fadeTask = null;
		}
		engine = null;
	}

	public int getScrollWidth() {
		return thumbWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Thumb is translucent while dragging and opaque otherwise.
		canvas.drawBitmap(thumb, 0, thumbY, dragging ? thumbPaint : null);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// use centre area only
		trackHeight = h - thumbHeight - totalMargin;
		// Clamped so a view shorter than thumb plus margins gets an empty track.
		if( trackHeight < 0 ) trackHeight = 0;
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
