/*
 * Draws a blinking caret by copying the pixels under the caret rectangle from the page view's
 * bitmap and redrawing them through a color-inverting paint, either straight or slanted for italic
 * text. The engine's caret info drives everything: updateCaret starts or stops the blink timer
 * from its bCaret flag, and each timer tick flips visible and asks the editor to redraw the
 * cursor. visible is shared between the tick callback and drawCaret, so the caret appears only on
 * alternating ticks. release must be the last call, since it drops the timer.
 */
package app.editor.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import app.docview.widget.PageSurfaceView;
import command.ActivityEvent;
import command.ActivityEventListener;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.util.CMLog;

public class CaretRenderer {
    private boolean visible = false;
    private boolean enabled = true;
    private Paint paint;
    private BlinkTimer blinkTimer = new BlinkTimer();
    private CaretListener listener;
    private ActivityEventListener editor;

    public CaretRenderer(ActivityEventListener listener) {
        super();
        this.editor = listener;

        // for caret
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // inverts the colors of the pixels under the caret
        float[] colorMatrix_Negative = {
                -1.0f,     0,     0,    0, 255, //R
                0, -1.0f,     0,    0, 255, //G
                0,     0, -1.0f,    0, 255, //B
                0,     0,     0, 1.0f, 0  //A
        };
        
        ColorMatrix colorMatrix = new ColorMatrix(colorMatrix_Negative);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        // Starts the blink timer at once when the engine already reports a shown caret.
        this.updateCaret();
    }

    public void stopBlink() {
        this.blinkTimer.cancel();
    }

    public void drawCaret(Canvas canvas, PageSurfaceView view) {
        // The hidden half of a blink and a disabled renderer both draw nothing, which leaves the
        // page pixels as they are.
        if (this.visible == false || this.enabled == false) {
            return;
        }

        // If it fails, draw nothing.
        if (updateCaret() == false) {
            return;
        }

        EV.CARET_INFO caret = EvInterface.getInterface().IGetCaretInfo_Editor();

        try {
            int isItalic = 0;
            isItalic = EvInterface.getInterface().IIsItalicAttr();
            if (isItalic == 0) {
                synchronized (view.lock) {
                    Bitmap bitmap = (view).getPrivateBitmap();

                    if (bitmap != null) {
                        // Clipping the caret rectangle to the bitmap bounds keeps createBitmap
                        // inside the source, and a caret wholly off the bitmap is skipped.
                        Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                        if (bitmapRect.intersect(caret.nX, caret.nY, caret.nX + caret.nWidth, caret.nY + caret.nHeight) && bitmapRect.width() > 0 && bitmapRect.height() > 0) {
                            // If the copy runs out of memory, the caret is simply not drawn this
                            // time.
                            try {
                                Bitmap targetBitmap = Bitmap.createBitmap(bitmap, bitmapRect.left, bitmapRect.top, bitmapRect.width(), bitmapRect.height());
                                // createBitmap can hand back the source itself when the region
                                // covers the whole bitmap, so recycling is skipped then to keep
                                // the view's bitmap alive.
                                boolean isSame = (targetBitmap == bitmap);
                                if (targetBitmap != null) {
                                    canvas.drawBitmap(targetBitmap, bitmapRect.left, bitmapRect.top, this.paint);
                                    if (!isSame) {
                                        targetBitmap.recycle();
                                    }
                                }
                            } catch (OutOfMemoryError e) { }
                        }
                    }
                }
            } else {
                // italic caret: slanted quad drawn as a bitmap mesh
                final float _angle = 75;
                final int _width = caret.nWidth;
                final int _height = caret.nHeight;
                final int _x = caret.nX;
                final int _y = caret.nY;
                // The top edge is shifted right by height / tan(75°); for a caret 20 px high,
                // tan(75°) ≈ 3.73, so the top starts about 5.4 px to the right of the bottom.
                final double shift = _height / Math.tan(Math.toRadians(_angle));
                final float left = (float) (_x + shift);
                float[] verts = {left, _y,
                        left + _width, _y,
                        _x+_width, _y+_height,
                        _x, _y + _height};
                synchronized (view.lock) {
                    Bitmap bitmap = (view).getPrivateBitmap();

                    if (bitmap != null) {
                        Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                        // verts[2] - verts[6] equals width plus shift, so the copied region is
                        // wide enough to cover the slanted top edge.
                        if (bitmapRect.intersect(caret.nX, caret.nY, caret.nX + (int) (verts[2] - verts[6]), caret.nY + caret.nHeight) && bitmapRect.width() > 0 && bitmapRect.height() > 0) {
                            try {
                                Bitmap targetBitmap = Bitmap.createBitmap(bitmap, bitmapRect.left, bitmapRect.top, bitmapRect.width(), bitmapRect.height());
                                boolean isSame = (targetBitmap == bitmap);
                                if (targetBitmap != null) {
                                    canvas.drawBitmapMesh(targetBitmap, 1, 1, verts, 0, null, 0, this.paint);
                                    if (!isSame) {
                                        targetBitmap.recycle();
                                    }
                                }
                            } catch (OutOfMemoryError e) { }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Engine or drawing exceptions are only logged, so a caret failure does not stop the
            // page repaint.
            CMLog.trace(e.getStackTrace());
        }
    }

    public void setListener(CaretListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** 커서의 점멸시간.(msec) */
    static protected final long CURSOR_BLINK_MSECS = 600;

    /**
     * The first toggle comes one period after scheduling, then repeats every period.
     */
    protected void startBlink() {
        this.blinkTimer.schedule(new BlinkTask(), CURSOR_BLINK_MSECS, CURSOR_BLINK_MSECS);
    }

    /**
     * Keeps the timer in step with the engine's bCaret flag and reports whether a caret should be
     * drawn: flag 1 with an idle timer starts blinking and returns true, flag 1 with a running
     * timer returns true, and any other flag stops a running timer and returns false.
     */
    public boolean updateCaret() {
        EV.CARET_INFO caret  = EvInterface.getInterface().IGetCaretInfo_Editor();

        if (!this.blinkTimer.isScheduled()) {
            if (caret.bCaret == 1) {
                this.startBlink();
                return true;
            }
        } else {
            if (caret.bCaret == 1) {
                return true;
            }
            this.stopBlink();
        }

        return false;
    }

    /**
     * Must be the last call, since stopBlink, updateCaret and drawCaret all use the timer cleared
     * here.
     */
    public void release() {
        this.blinkTimer.cancel();
        this.blinkTimer = null;
        this.editor = null;
    }

    /**
     * onCaretChanged gets true just before each redraw request and false right after it.
     */
    public interface CaretListener {
        public void onCaretChanged(boolean hidden);
    }

    /**
     * Self-rescheduling timer built on a Handler, which binds to the looper of the thread that
     * constructs it; message 0 is the only message used.
     */
    class BlinkTimer {
        protected long period = 0;
        BlinkTask task;

        protected final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0) {
                    // Dropping any other pending tick before running the task leaves exactly one
                    // tick queued after the re-post.
                    removeMessages(0);
                    if(task != null) {
                        task.blink();
                    }
                    // The tick re-posts itself after every run, so blinking continues until cancel
                    // removes the queued message.
                    handler.sendEmptyMessageDelayed(0, period);
                }
            }
        };

        void cancel() {
            this.handler.removeMessages(0);
            this.task = null;
        }

        void schedule(BlinkTask task, long delay, long period) {
            this.task = task;
            this.period = period;
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, delay);
        }

        boolean isScheduled() {
            // Checks only for a queued tick; while a tick is being handled its message is already
            // removed, so this reports false during blink.
            return handler.hasMessages(0);
        }
    }

    private class BlinkTask {
        public void blink() {
            EV.CARET_INFO caret  = EvInterface.getInterface().IGetCaretInfo_Editor();
    
            // When the engine hides the caret, the blink phase is frozen rather than toggled.
            if (caret.bCaret != 1) {
                return;
            }
    
            visible = !visible;
    
            if (listener != null)
                listener.onCaretChanged(true);
            if (editor != null)
                editor.onActivityEvent(ActivityEvent.eOnNeedToCursorDraw, 0, 0, 0, 0);
            if (listener != null)
                listener.onCaretChanged(false);
        }
    }
}
