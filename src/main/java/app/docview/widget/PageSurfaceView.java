/*
 * Displays an engine-rendered document bitmap on a SurfaceView, with an overlay painted on top.
 * ensureBitmap reallocates the shared bitmap under lock. drawFrame and drawClipped lock the
 * surface canvas and call onDraw, which copies either a clipped region or the whole content. The
 * surface callbacks keep bitmapWidth and bitmapHeight in step with the surface and report size
 * changes. Editor state lives in an ActionBarPresenter. setOpenInfoInterface and
 * setSurfaceListener must be called before the surface exists, because the callbacks use both
 * without null checks.
 */
package app.docview.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.toast.ToastHelper;

import command.ActivityEventListener;
import command.DocInfo;
import command.EditorMode;
import command.FindMode;

import com.privenex.office.docview.view.ScrollOverlayManager;
import com.privenex.porting.FeatureConfig;
import com.privenex.polarisoffice.BuildConfig;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.LinkedList;

public class PageSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private boolean initialized;
	public class FpsCounter {
		private LinkedList<Long> timestamps = new LinkedList<Long>();
		public boolean running = true;
		public long timestamp;

		public void tick(long fps) {
		}

		public void stop(long fps) {
			running = false;
		}
	}

	/**
	 * Guards bitmap in ensureBitmap, release, drawContent and onDraw, so recycling and drawing
	 * never overlap.
	 */
	public final Object lock = new Object();
	protected Bitmap bitmap;
	protected ScrollOverlayManager overlay;
	/**
	 * When set and fullDraw is false, drawClipped locks only this region and onDraw copies only
	 * it; drawFrame and clearClipRect reset it to null.
	 */
	private Rect clipRect;
	private boolean resizeLocked;
	private int clipMarginDp = 50;
	private boolean surfaceReady = false;
	/**
	 * One-shot request for a whole-surface draw: forceFullDraw sets it and the full branch of
	 * onDraw clears it.
	 */
	private boolean fullDraw = false;
	private DocEventDispatcher surfaceListener;

    private boolean defaultBackgroundShown = false;
    private ActionBarPresenter controller;
	private boolean paused = false;
	protected int bitmapWidth;
	protected int bitmapHeight;
	private SurfaceHolder holder;
	private float density;
	protected ActivityEventListener openInfo;
	private FpsCounter fps;
	protected void onBitmapResized(int oldWidth, int oldHeight, int newWidth,
			int newHeight) {
		// do nothing.. can be overridden if someone needs it.
	}

	public boolean isSurfaceReady() {
		return surfaceReady;
	}

	public void setResizeLocked(boolean b) {
		resizeLocked = b;
	}

	public void refreshOverlay() {
		if (overlay == null) {
			return;
		}
		
		overlay.showInfoTag();
	}

	public void setClipBounds(int left, int top, int right, int bottom) {
		// Grows the bounds by clipMarginDp in pixels on every side; at density 2 the margin is 100
		// px, so (200, 300, 400, 500) becomes (100, 200, 500, 600).
		int margin = (int)(clipMarginDp*density);
		clipRect = new Rect(left-margin, top-margin, right+margin, bottom+margin);
	}
	@SuppressLint("WrongCall")
	public void drawFrame() {
		// Clearing clipRect makes onDraw take the full-content branch, and unlike drawClipped this
		// does not check surfaceReady. The finally block posts any locked canvas even if onDraw
		// threw.
		if (paused) {
			return;
		}
		Canvas canvas = null;
		clipRect = null;
		try {
			synchronized (holder) {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					onDraw(canvas);
				}
			}
		} catch (NullPointerException e) {
			CMLog.trace(e.getStackTrace());
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	@SuppressLint("WrongCall")
	public void drawClipped() {		
		// Locks only clipRect when one is set and no full draw is pending, otherwise the whole
		// surface. A canvas locked while the surface is not ready is posted without drawing, and
		// an IllegalArgumentException from locking a region is logged.
		if (paused) {
			return;
		}
		Canvas canvas = null;
		try {
			synchronized (holder) {
				if (clipRect != null && !fullDraw) {
					canvas = holder.lockCanvas(clipRect);
				} else {
					canvas = holder.lockCanvas();
				}
				if (canvas != null && surfaceReady) {
					onDraw(canvas);
				}
			}
		} catch (NullPointerException e) {
			CMLog.trace(e.getStackTrace());
		} catch (IllegalArgumentException e) {
			CMLog.trace(e.getStackTrace());
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public void clearClipRect() {
		clipRect = null;
	}

	public void pause() {
		paused  = true;
	}

	public EditorMode getActionMode() {
		return controller.getActionMode();
	}

	public FindMode getActionSubMode() {
		return controller.getActionSubMode();
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public DocInfo getDocInfo() {
		return controller.getDocInfo();
	}

	@Deprecated
	public FpsCounter getFPS() {
		return fps;
	}

	public boolean getFirstDocDrawForSheet() {
		return firstDocDraw;
	}

	public ActivityMessageListener getGestureCallback() {
		return controller.getGestureCallback();
	}

	public Bitmap getPrivateBitmap() {
		return bitmap;
	}

	public void release() {
		// Frees the bitmap under lock, detaches the touch and key listeners, drops every pending
		// handler message and releases the overlay.
		synchronized (lock) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		setOnTouchListener(null);
		setOnKeyListener(null);
		handler.removeCallbacksAndMessages(null);
		if( overlay != null )
		{
			overlay.release();
			overlay = null;
		}
	}

	public void  requestRedraw() {
		// Goes through the same handler as size reports, with arg1 and arg2 left at zero.
		handler.sendEmptyMessage(0);
	}

	public void resume() {
		paused  = false;
	}

	public void clearFirstDocDraw() {
		this.firstDocDraw = false;
	}

	public void forceFullDraw() {
		fullDraw = true;
	}

	protected void createOverlay() 
	{
		this.overlay = new ScrollOverlayManager((Activity)getContext(), openInfo);
	}

	public Bitmap ensureBitmap(int width, int height, Bitmap.Config config, boolean dispatchChangeEvent) {
		// Reallocates only when there is no bitmap or its size differs; otherwise the current one
		// is returned. A size report is posted first when dispatchChangeEvent is set and the
		// tracked size differs. The old bitmap is recycled before allocating, so both are never
		// held at once. On OutOfMemoryError or IllegalArgumentException the field stays null, a
		// not-enough-memory toast appears and null is returned.
		synchronized (lock) {
        	if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
        		if (dispatchChangeEvent && (bitmapWidth != width || bitmapHeight != height)) {
        			Message msg = handler.obtainMessage();
            		msg.arg1 = width;
            		msg.arg2 = height;
            		handler.sendMessage(msg);
        		}
        		
        		// release the current bitmap
        		if (bitmap != null) {
        			bitmap.recycle();
            		bitmap = null;
        		}
        		
        		// create a new bitmap
        		try {
        			bitmap = Bitmap.createBitmap(width, height, config);
        		} catch (OutOfMemoryError oom) {
        			CMLog.trace(oom.getStackTrace());
        			bitmap = null;
        		} catch (IllegalArgumentException iae) {
        			CMLog.trace(iae.getStackTrace());
        			bitmap = null;
        		} finally {
        			// check if the above operation was succeeded
            		if (bitmap == null) {
            			ToastHelper.instance.showToast(getContext(), R.string.cm_not_enough_memory);
            		}
        		}
        	}
		}
		
		// return the bitmap created
		return bitmap;
	}
	
	// we should draw a default background only when there's no bitmap
    private void clearDefaultBackground() {
    	// Removes the view background only when one is shown and isDefaultBackgroundNeeded still
    	// holds; onDraw calls this once a bitmap exists.
    	CMLog.d("PhSurfaceView", "[clearDefaultBackground]");
    	if (isDefaultBackgroundNeeded()) {
    		if (defaultBackgroundShown) {
    			setBackground(null);
    			defaultBackgroundShown = false;
    		}
    	}
    }
    
    private void drawContent(Canvas canvas) {
    	// Without a bitmap the canvas is filled with doc_bg_color; a live one has its top-left
    	// bitmapWidth by bitmapHeight pixels copied unscaled.
    	try {
			synchronized (lock) {
    			if (bitmap == null) {
    				canvas.drawColor( getResources().getColor(R.color.doc_bg_color) ); 
    			}
    			if (bitmap != null && bitmap.isRecycled() == false) {
    				Rect pixels = new Rect(0, 0, bitmapWidth, bitmapHeight);
    				canvas.drawBitmap(bitmap, pixels, pixels, null);
    			}
    		}
		} catch (NullPointerException e) {
			CMLog.trace(e.getStackTrace());
		}
    }
	public PageSurfaceView(Context context) {
		super(context);
		initialize();
	}

	public PageSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public PageSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize() {
		// Sets the surface secure unless native capture is enabled, and uses RGBA_8888 for an
		// ARGB_8888 engine config and RGB_565 otherwise. The context must be an Activity, since it
		// is cast for the presenter.
		if(!FeatureConfig.useNativeScreenCapture())
			setSecure(true);

		fps = new FpsCounter();
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat( (BuildConfig.PO_ENGINE_BITMAP_CONFIG == Bitmap.Config.ARGB_8888)  ? PixelFormat.RGBA_8888 : PixelFormat.RGB_565);
		initialized = false;
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		setLongClickable(true);
		density = getResources().getDisplayMetrics().density;
		controller = new ActionBarPresenter();
		controller.attach((Activity)getContext());
		if (Utils.isAboveO()) {
			setDefaultFocusHighlightEnabled(false);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// With a clip region and no pending full draw, only that region of the bitmap is drawn,
		// between save and restore; otherwise fullDraw is cleared and everything is drawn. The
		// overlay is drawn in both cases, so surfaceCreated must have created it.
		if (clipRect != null && fullDraw == false) {
			canvas.save();
			canvas.clipRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
			synchronized (lock) {
				if (bitmap != null && !bitmap.isRecycled()) {
					canvas.drawBitmap(bitmap, 0, 0, null);
				}
			}
			canvas.restore();
		} else {
			fullDraw = false;
			drawContent(canvas);
		}
		overlay.draw(canvas);
		overlay.drawPenOverlay(canvas, isPenAction(), getWidth(), getHeight());
		
		if( bitmap != null ) {
			clearDefaultBackground();
		}
	}

	private boolean isPenAction() {
		// True only for the six PEN_ editor modes; the result is passed to drawPenOverlay.
		EditorMode mode = getActionMode();
		switch (mode) {
		case PEN_DRAW:
		case PEN_HIGHLIGHT:
		case PEN_RULER:
		case PEN_LASSO:
		case PEN_ERASE:
		case PEN_PANNING:
			return true;
		default:
			return false;
		}
	}
	
	// reports a bitmap whose size no longer matches the surface size
    private Handler handler = new Handler() {
    	@Override
        public void handleMessage(Message msg) {
    		// Returns early unless both tracked sizes are nonzero, a bitmap exists, and its width
    		// and height both differ from the tracked ones. If either dimension matches, the
    		// method stops. Otherwise the tracked size is reported as old and arg1 and arg2 as
    		// new.
    		if(bitmapWidth == 0 || bitmapHeight == 0 || bitmap == null || bitmapWidth == bitmap.getWidth() || bitmapHeight == bitmap.getHeight())
    			return;
    		
    		try {
				CMLog.d("PhSurfaceView", "Oops!! bitmap sizes are different mWidth="+bitmapWidth+" mHeight="+bitmapHeight+" bitmapW="+bitmap.getWidth()+" bitmapH="+bitmap.getHeight());
			} catch (NullPointerException e) {
				CMLog.trace(e.getStackTrace());
			}
    		onBitmapResized(bitmapWidth,bitmapHeight,msg.arg1,msg.arg2);
        }
    };

    public boolean isDefaultBackgroundNeeded() {
    	// Always true when Utils.isAboveR() is false. Otherwise it is true when the display is no
    	// wider than the view, and else exactly when initialized and defaultBackgroundShown
    	// differ: initialized with no background gives true, both set gives false.
    	int realWidth = getResources().getDisplayMetrics().widthPixels;
    	if (Utils.isAboveR()) {
    		return realWidth <= getWidth() ? true : (initialized || defaultBackgroundShown) && (!initialized || !defaultBackgroundShown); 
    	}
    	return true;
    }

    /**
     * Starts true, is cleared by clearFirstDocDraw and is read through getFirstDocDrawForSheet.
     */
    private boolean firstDocDraw = true;

	public void setActionMode(EditorMode mode) {
		controller.setActionMode(mode);
	}

	public void setActionSubMode(FindMode val) {
		controller.setActionSubMode(val);
	}

	public void setDocInfo(DocInfo docInfo) {
		controller.setDocInfo(docInfo);
	}

	public void setGestureCallback(ActivityMessageListener cb) {
		controller.setGestureCallback(cb);
	}

	public void setGuiCallback(int command) {
		if( overlay != null ) {
			overlay.setCommand(command);
		}
	}

	public void setMovingMemo(boolean b) {
		overlay.setInfoTagVisible(b);
	}

	public void setOpenInfoInterface(ActivityEventListener openInfo) {
		this.openInfo = openInfo;
	}

	public void setSurfaceListener(DocEventDispatcher surfaceListener) {
		// Null is refused because surfaceChanged calls the listener unchecked.
		if (surfaceListener == null) {
			throw new IllegalArgumentException();
		}

		this.surfaceListener = surfaceListener;
	}
	/**
	 * Set in surfaceCreated when the document info reports isTypeTwo, forcing the next
	 * surfaceChanged through the resize branch even at an unchanged size.
	 */
	private boolean sizePending;
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The first call only hands the size to the listener and keeps the size from
		// surfaceCreated. Later changes are adopted even while resizeLocked, but only an unlocked
		// view restores the background and calls onBitmapResized; going from 1080x1920 to
		// 1920x1080 reports old 1080x1920 and new 1920x1080. Every call ends with drawFrame.
		if(!initialized) {
			initialized = true;
			surfaceListener.initialize(width, height);
		} else if (sizePending || bitmapWidth != width || bitmapHeight != height) {
			sizePending   = false;
			int oldWidth  = bitmapWidth;
			int oldHeight = bitmapHeight;
			bitmapWidth   = width;
			bitmapHeight  = height;
			if (!resizeLocked) {
				showDefaultBackground();
				onBitmapResized(oldWidth, oldHeight, width, height);
			}
		}
		drawFrame();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Takes the tracked size from the view, marks the surface ready and creates the overlay
		// only once; openInfo must already be set.
		bitmapWidth   = getWidth();
		bitmapHeight  = getHeight();
		surfaceReady  = true;
		if( this.overlay == null)
		{
			createOverlay();
		}
		overlay.prepareInfoTag();
        if (openInfo.getDocInfo().isTypeTwo()) {
            sizePending = true;
        }
		showDefaultBackground();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the overlay timer; clearing surfaceReady keeps drawClipped from painting until the
		// surface returns.
		if( overlay != null )
		{
			overlay.cancelTimer();
		}
		surfaceReady = false;
	}
	
	public void showDefaultBackground() {
		// The flag keeps the background from being set again until clearDefaultBackground removes
		// it.
		CMLog.d("PhSurfaceView", "[showDefaultBackground]");
    	if (isDefaultBackgroundNeeded()) {
    		if (!defaultBackgroundShown) {
    			setBackgroundResource(R.color.doc_bg_color);
    			defaultBackgroundShown = true;
    		}
    	}
    }

    public void setOverlayHeight(){
        if( overlay != null )
        {
            overlay.setQuickScrollPosition(getHeight());
        }
    }
}
