/*
 * Displays engine-rendered frames on a surface. Its size is tracked from surface callbacks: the
 * first surfaceChanged records the size, tells the engine through IChangeScreen and draws; a later
 * change to a new size only tells the engine and returns without drawing; the same size just
 * redraws. ensureBitmap keeps one frame bitmap at the requested size, and drawFrame and onDraw
 * copy it to the view at the origin.
 */
package com.privenex.document.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;

public class PdfPresentationSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean surfaceReady;
    private Bitmap frameBitmap;
    private SurfaceHolder surfaceHolder;

    public PdfPresentationSurfaceView(Context context) {
        this(context, null);
    }

    public PdfPresentationSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfPresentationSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Unless native screen capture is enabled, the surface is marked secure.
        if (!FeatureConfig.useNativeScreenCapture())
            setSecure(true);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        // The pixel format follows the build's bitmap config: RGBA_8888 for ARGB_8888, RGB_565 for
        // anything else.
        surfaceHolder.setFormat((BuildConfig.PO_ENGINE_BITMAP_CONFIG == Bitmap.Config.ARGB_8888)?PixelFormat.RGBA_8888:PixelFormat.RGB_565);
        surfaceReady = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceWidth = getWidth();
        surfaceHeight = getHeight();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceReady is never reset, so only the first change after construction takes this
        // path.
        if (!surfaceReady) {
            surfaceWidth = width;
            surfaceHeight = height;
            EvInterface.getInterface().IChangeScreen(1, width, height);
            surfaceReady = true;
        } else {
            // A new size returns before drawFrame, so that callback draws nothing.
            if (surfaceWidth != width || surfaceHeight != height) {

                surfaceWidth = width;
                surfaceHeight = height;
                EvInterface.getInterface().IChangeScreen(1, width, height);
                return;
            }
        }
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Keeps the bitmap when its size already matches; otherwise the old one is recycled and a new
     * one is made. If allocation runs out of memory, null is returned and the view has no frame.
     */
    public Bitmap ensureBitmap(int width, int height, Bitmap.Config conf) {

        if(frameBitmap == null || (frameBitmap.getWidth() != width || frameBitmap.getHeight() != height)) {
            if(frameBitmap != null) {
                frameBitmap.recycle();
                frameBitmap = null;
            }

            try {
               frameBitmap = Bitmap.createBitmap(width, height, conf);
            } catch (OutOfMemoryError oom) {
                frameBitmap = null;
            }
        }
        return frameBitmap;
    }

    @SuppressLint("WrongCall")
    public void drawFrame() {
        Canvas canvas = null;
        try {
            // Locking, drawing and unlocking use the holder as the lock.
            synchronized(surfaceHolder) {
                canvas = surfaceHolder.lockCanvas();
                if(canvas != null) {
                    canvas.drawBitmap(frameBitmap, 0, 0, null);
                }
            }
        } catch (NullPointerException npe) {
            CMLog.trace(npe.getStackTrace());
        } finally {
            // The canvas is posted only when it was locked, so a failed lock never reaches
            // unlockCanvasAndPost.
            if(canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // A NullPointerException here is logged, so onDraw never throws it.
            canvas.drawBitmap(frameBitmap, 0, 0, null);
        } catch (NullPointerException npe) {
            CMLog.trace(npe.getStackTrace());
        }
    }
}
