/*
 * SurfaceView that shows one engine-filled bitmap. obtainBitmap hands callers a bitmap of the
 * requested size, reusing it while the size stays the same, and drawToSurface copies it onto the
 * surface canvas. surfaceChanged reports the first size as a creation and later changes as resizes
 * to a SlideShowListener, and draws the bitmap in the other cases. After release, obtainBitmap
 * returns null, while recycleBitmap, also called on detach, frees the bitmap. messageHandler only
 * logs when a requested bitmap size differs from the cached surface size.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.util.CMLog;

public class SlideShowSurfaceView extends SurfaceView
	implements SurfaceHolder.Callback
{
	private boolean sizeInitialized = false; // 처음 surfaceChanged에서 surface width, height 요청시 멤버 저장 처리용
	private Bitmap bitmap = null; // 캔버스에 그려질 Bitmap
	private SurfaceHolder holder;
	private SlideShowListener listener;	

private int surfaceWidth = 0; // mWidth 캐싱 변수
private int surfaceHeight = 0; // mHeight 캐싱 변수
/**
 * Set only by release; it stops new bitmaps from being handed out but does not free the current
 * one.
 */
private boolean released = false;

	public SlideShowSurfaceView(Context context) {
		this(context, null);
	}

	public SlideShowSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SlideShowSurfaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// A secure surface is left out of screenshots and screen recordings.
		if (FeatureConfig.useNativeScreenCapture() == false) {
			setSecure(true);
		}
		
		this.holder = getHolder();
		this.holder.addCallback(this);
		// RGBA_8888 when the engine uses ARGB_8888, otherwise RGB_565.
		this.holder.setFormat(BuildConfig.PO_ENGINE_BITMAP_CONFIG==Bitmap.Config.ARGB_8888?PixelFormat.RGBA_8888:PixelFormat.RGB_565);
		
		// put for surfaceChanged callback
		sizeInitialized = false;
	}

	public Bitmap obtainBitmap(int w, int h, Bitmap.Config config)
	{
		if(released)
			return null;
		// Recreates the bitmap only when it is missing or its size differs. For example, a cached
		// 800x600 bitmap with a request for 1024x768 is recycled and replaced, while a second
		// request for 1024x768 returns the same object.
		if(null == this.bitmap
		|| this.bitmap.getWidth() != w
		|| this.bitmap.getHeight() != h)
		{
			// Posts message 0 so the handler can log a bitmap size that differs from the surface
			// size.
			if(this.surfaceWidth != w || surfaceHeight != h)
				messageHandler.sendEmptyMessage(0);
			if(null != this.bitmap)
			{
				this.bitmap.recycle();
				this.bitmap = null;
			}
			try {
				this.bitmap = Bitmap.createBitmap(w, h, config);
			} 
		    catch (OutOfMemoryError e) {
		    	CMLog.trace(e.getStackTrace());
		        this.bitmap = null;
		    }
		}
		return this.bitmap;
	}

	public void release() {
		released = true;
	}
	
	public void recycleBitmap()
	{
		if(null != this.bitmap)
		{
			this.bitmap.recycle();
			this.bitmap = null;
		}		
	}
	
	public void drawToSurface()
	{
		Canvas canvas = null;
		try
		{
			// Locking on the holder serializes concurrent callers, and a null canvas means the
			// surface was not ready.
			synchronized(this.holder)
			{
				canvas = this.holder.lockCanvas();
				if(null != canvas)
					canvas.drawBitmap(this.bitmap, 0, 0, null);
			}
		}
		catch(NullPointerException e)
		{
			return;
		}
		finally
		{
			if(null != canvas)
				this.holder.unlockCanvasAndPost(canvas);
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// Frees the bitmap's pixels before the view leaves its window.
		recycleBitmap();
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		try {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		catch (NullPointerException e){
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if(true == hasFocus) {
			// Expects a listener to have been set before the window gains focus.
			listener.onFocusGained(); 
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	public void setSlideShowSurfaceViewListener(SlideShowListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// First call: reports creation, caches the size and draws. Same size later: only draws.
		// New size: caches it and reports a resize.
		if(!sizeInitialized)
		{
			CMLog.d( "SlideShowSurfaceView", "surfaceChanged_create width="+width+", height="+height );
			if( null != listener ){
				listener.onSurfaceCreated( width, height );
			}
			surfaceWidth = width;
			surfaceHeight = height;
			sizeInitialized = true;
		}
		else if(surfaceWidth != width || surfaceHeight != height)	{
			CMLog.d( "SlideShowSurfaceView", "surfaceChanged_resize width=" + width + ", height="+ height );
			surfaceWidth = width;
			surfaceHeight = height;
			if( null != listener ){
				listener.onSurfaceResized( surfaceWidth, surfaceHeight );
				// With a listener set, a resize returns without drawing; with none, it falls
				// through to drawToSurface.
				return;
			}
		}
	
		this.drawToSurface();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CMLog.d( "SlideShowSurfaceView", "surfaceCreated" );
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CMLog.d( "SlideShowSurfaceView", "surfaceDestroyed" );
	}
	
	public interface SlideShowListener {
		public void onFocusGained();
		public void onSurfaceCreated( int width, int height );
		public void onSurfaceResized( int width, int height );
	}	
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view. It reads the bitmap field once so that the null check and the size log use the
	 * same object.
	 */
	protected final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap current = bitmap;
			if(msg.what == 0 && surfaceWidth != 0 && surfaceHeight != 0 && null != current)
				CMLog.d("SlideShowSurfaceView", "bitmap sizes are different mWidth=" + surfaceWidth + " mHeight=" + surfaceHeight + " bitmapW=" + current.getWidth() + " bitmapH=" + current.getHeight());
			super.handleMessage(msg);
		}
	};
}
