/*
 * GLSurfaceView that draws the slide show through an OpenGL ES 2 SlideShowGLRenderer and renders
 * only on request. The surface callbacks track whether the surface is valid, report the first size
 * as a creation and later size changes as resizes to a SurfaceListener, and otherwise ask for a
 * draw. requestDraw does nothing until setDrawPending has been called, and nothing at all after
 * stop. Otherwise it checks the renderer's status and the SlideShowController, then either resumes
 * the show or requests a frame.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.util.CMLog;
import slideshow.SlideShowController;

public class SlideShowGLSurfaceView extends GLSurfaceView
	implements SurfaceHolder.Callback
{
	private boolean surfaceInitialized = false; // 처음 surfaceChanged에서 surface width, height 요청시 멤버 저장 처리용
	private boolean surfaceValid = false; // 서페이스가 생성되어서 valid 한지 아닌지에 대한 플래그
	private SurfaceListener listener;
	
	/**
	 * requestDraw branches on this renderer's status field.
	 */
	public SlideShowGLRenderer renderer = null;

	/**
	 * Set only by stop, and nothing here clears it, so requestDraw returns at once from then on.
	 */
	private boolean stopped = false;
	private int surfaceWidth = 0;
	private int surfaceHeight = 0;
	/**
	 * Set only by setDrawPending; until then every requestDraw returns early.
	 */
	private boolean drawPending = false;

	public SlideShowGLSurfaceView(Context context)
	{
		this(context, null);
	}

	public SlideShowGLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// A secure surface is left out of screenshots and screen recordings.
		if (FeatureConfig.useNativeScreenCapture() == false) {
			setSecure(true);
		}
		
		getHolder().addCallback(this);
		// Matches the surface format to the engine bitmap config: RGBA_8888 for ARGB_8888, RGB_565
		// for anything else.
		getHolder().setFormat(BuildConfig.PO_ENGINE_BITMAP_CONFIG==Bitmap.Config.ARGB_8888?PixelFormat.RGBA_8888:PixelFormat.RGB_565);

		// The client version has to be set before setRenderer for the ES 2 context to be used.
		setEGLContextClientVersion(2);

		renderer = new SlideShowGLRenderer(context);
		setRenderer(renderer);

		// Render mode can only be set after setRenderer; from then on frames are drawn only on
		// requestRender.
		setRenderMode(RENDERMODE_WHEN_DIRTY);

		surfaceInitialized = false;
	}

	public void requestDraw()
	{
		CMLog.d("SlideShowGLSurfaceView", "drawAllContents" + renderer.status);
		
		if (stopped) 
		{
			return;
		}
		
		int status = renderer.status;
		// Status 0 always returns. With no draw pending it also returns, and when the status is 1
		// it first blocks the calling thread for 200 ms.
		if (0 == status || false == drawPending)
		{
			if (false == drawPending && 1 == status) {
				try {
					Thread.sleep(200);
                } catch (InterruptedException e) {
                	CMLog.trace(e.getStackTrace());
                }
			} 
			
			return;
		}
		
		// Status 5 with no show running resumes the show instead of rendering. Otherwise a frame
		// is requested when a show is running or the status is 1; for example, status 3 with no
		// show running draws nothing.
		if (5 == status && false == SlideShowController.getInstance().isShowing(false)) {
			SlideShowController.getInstance().continueShow();
			return;
		} else if (SlideShowController.getInstance().isShowing(false) || 1 == renderer.status) {
			requestRender();
		}
	}
	
	public boolean isSurfaceCreated() {
		return surfaceValid;
	}
	
	public void stop() {
		stopped = true;
	}
	
	public void setDrawPending() {
		drawPending = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		return;
	}
	
	public void setFirstDraw(boolean firstDrawn)
	{
		return;
	}
	
	public void setSlideShowSurfaceViewListener(SurfaceListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)	{
		// The super call passes the new size on to GLSurfaceView's render thread.
		super.surfaceChanged(holder, format, width, height);
		// A first call reports creation and then draws. A later call with a new size reports a
		// resize and returns without drawing, and a call with the same size only draws.
		if(surfaceInitialized) {
			if(surfaceWidth != width || surfaceHeight != height)	{
				CMLog.d( "SlideShowGLSurfaceView", "surfaceChanged_resize width=" + width + ", height="+ height );
				surfaceWidth = width;
				surfaceHeight = height;
				if( null != listener ){
					listener.onSurfaceResized( surfaceWidth, surfaceHeight );
				}
				return;
			}
		}
		else {
			CMLog.d( "SlideShowGLSurfaceView", "surfaceChanged_create width="+width+", height="+height );
			surfaceInitialized = true;
			if( null != listener ){
				listener.onSurfaceCreated( width, height );
			}
			surfaceWidth = width;
			surfaceHeight = height;
		}
		requestDraw();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		// Only surfaceCreated and surfaceDestroyed change this flag, which isSurfaceCreated
		// reports.
		surfaceValid = true;
		CMLog.d( "SlideShowGLSurfaceView", "surfaceCreated" );
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		surfaceValid = false;
		CMLog.d( "SlideShowGLSurfaceView", "surfaceDestroyed" );
		if( null != listener ){
			listener.onSurfaceDestroyed();
		}
	}
	/**
	 * Gets the first surface size, later size changes, and destruction.
	 */
	public interface SurfaceListener {
		public void onSurfaceCreated( int width, int height );
		public void onSurfaceResized( int width, int height );
		public void onSurfaceDestroyed();
	}
}
