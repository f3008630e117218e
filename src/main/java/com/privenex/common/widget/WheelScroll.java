/*
 * Wraps a WheelView in a horizontal scroller so its items can be dragged, flung or moved from
 * code, and snaps the scroll to whole items. init binds the child wheel, and createHandler must
 * run before any scrolling because onScrollChanged debounces through that Handler. onSizeChanged
 * passes the width down so the wheel can size its items and apply a pending selection. Each scroll
 * change restarts a 50 ms end check, after which notifyScrollEnd snaps to the nearest item and
 * informs listeners. Code-driven moves either jump or run a Timer animation whose frames are
 * posted back as scrollTo calls.
 */
package com.privenex.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WheelScroll extends HorizontalScrollView
{
	/**
	 * Receives the wheel's current item position when a scroll burst begins, and again once it has
	 * settled.
	 */
	public static interface ScrollStateListener {
		public void onScrollStart(int position);
		public void onScrollEnd(int position);
	}
	
	/**
	 * Called with the current position at each scroll end, before ScrollStateListener.onScrollEnd.
	 */
	public static interface OnItemScrollListener {
		public void onItemScroll(int position);
	}
	public static interface OnItemSelectListener {
    }
	
    private String		logTag = "WheelScroll";
    private WheelView	wheelView;
    /**
     * pendingPosition holds a selection to apply once the layout is usable, with -1 meaning none.
     * targetX is the offset last aimed at. lastScrollX is the last offset seen during a scroll and
     * -1 while idle, which is what marks the next change as a start.
     */
    private int			pendingPosition = -1, targetX, scrollPosition = -1, lastScrollX = -1;
    private Handler		handler;
    /**
     * Runs 50 ms after a scroll change and ends the scroll only if no newer change has moved the
     * offset in the meantime.
     */
    private Runnable	scrollEndTask;
    
    /**
     * Read and replaced under scrollLock, both here and in ScrollAnimationTask, so only the newest
     * animation owns it.
     */
    protected Timer		scrollTimer = null;
    Object				scrollLock = new Object();
    protected ScrollStateListener scrollListener;
    protected OnItemScrollListener itemScrollListener;
    
    public WheelScroll( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        
        setSmoothScrollingEnabled( true );
        
        scrollEndTask = new Runnable()
        {
            public void run()
            {
                if( lastScrollX == getScrollX() )
                {
			    	notifyScrollEnd( lastScrollX );
                    
                    // Going back to -1 lets the next onScrollChanged report a new start.
                    lastScrollX = -1;
                }
            }
        };
    }
    
    /**
     * Cancels any running animation and starts a new Timer that ticks every 30 ms. A move shorter
     * than the view width uses the short direct curve. The step size is the wheel's visible width,
     * which ScrollAnimationTask uses to count how many screens the move spans.
     */
    private void animateScroll(int startX, int endX)
    {
    	if( startX == endX )
    	{
    		return;
    	}
    	
        synchronized( scrollLock )
        {
	    	if( scrollTimer != null )
	    	{
	    		scrollTimer.cancel();
	    		scrollTimer = null;
	    	}
	    	
	    	if( scrollTimer == null )
	        {
	    		scrollTimer = new Timer();
	    		int viewWidth		= getWidth();
	    		int stepSize		= wheelView.getVisibleWidth();
	    		if( Math.abs( startX - endX ) < viewWidth )
	    		{
	    			scrollTimer.schedule( new ScrollAnimationTask(true, startX, endX, stepSize), 30, 30 );
	    		}
	    		else
	    		{
	    			scrollTimer.schedule( new ScrollAnimationTask(false, startX, endX, stepSize), 30, 30 );
	    		}
	        }
        }
    }

    /**
     * Scrolls to item position times item width. When the view is already there, it only redraws
     * and finishes a scroll in progress. Otherwise it animates or jumps, and a jump posts the end
     * notice so that it runs after the scroll change the jump causes.
     */
    private void scrollToPosition( final int position, boolean animate )
    {
    	if( position == -1 )
    	{
    		return;
    	}
    	
    	targetX = wheelView.getXForPosition( position );
    	
    	CMLog.d( logTag, "scrollToPosition ==>mTargetX:" + targetX + "," + getScrollX() );
    	
    	if( targetX == getScrollX() )
    	{
    		wheelView.invalidate();
    		// Requires a positive offset, so the idle value -1 does not end anything.
    		if( lastScrollX > 0 ) 
    		{
    			notifyScrollEnd(lastScrollX);
    		}
    	}
    	else if( animate )
    	{
    		animateScrollTo( targetX );
    	}
    	else
    	{
    		int width = getWidth();
    		// A width below 3 px counts as not laid out, and the jump is dropped. A pending
    		// position is applied again from onSizeChanged.
    		if( width < 3 )
    		{
                CMLog.d( logTag, "returned" );
    			return;
    		}
    		scrollTo( targetX, 0 );
            new Handler().post( new Runnable()
            {
				public void run()
				{
		            if( lastScrollX != -1 )
		            {
		            	notifyScrollEnd( lastScrollX );
		            }
				}
    		});
    	}
    }
    
    private void animateScrollTo( int x )
    {
    	animateScroll( getScrollX(), x );
    }
    
    /**
     * Ends a scroll burst. If the settled offset differs from the one last aimed at, the wheel was
     * dragged or flung, so it selects the nearest item and animates there. For example, with 100
     * px items an offset of 260 snaps to item 3 at 300. That animation ends in another call here
     * with matching offsets, so listeners hear from both calls.
     */
    private void notifyScrollEnd( int lastScrollX )
    {
        CMLog.v( logTag, "onScrollEnd " + lastScrollX );
        
        if( targetX != lastScrollX )
        {
            setSelection( wheelView.getPositionAt( getScrollX() ));
            if( itemScrollListener != null )
            	itemScrollListener.onItemScroll( wheelView.getCurrentPosition() );
        }
        else
        {
	        if( itemScrollListener != null )
	        	itemScrollListener.onItemScroll( wheelView.getCurrentPosition() );
        }
        
        scrollPosition = wheelView.getCurrentPosition();
        if( scrollListener != null )
        	scrollListener.onScrollEnd( scrollPosition );
    }

    private void notifyScrollStart( int lastScrollX )
    {
        CMLog.v( logTag, "onScrollStart :" + lastScrollX );
        scrollPosition = wheelView.getCurrentPosition();
        if( scrollListener != null )
        	scrollListener.onScrollStart( scrollPosition );
    }

    
    /**
     * While disabled, it returns before super, so the change neither starts nor extends a scroll
     * burst. Otherwise the first change after idle reports a start, and each change pushes the 50
     * ms end check back, so the end fires only after 50 ms without movement. The redraw covers the
     * wheel's width plus 100 px around the new offset.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if( !isEnabled() )
            return;
        
        if( lastScrollX == -1 )
            notifyScrollStart( oldl );
        
        lastScrollX = l;
        handler.removeCallbacks( scrollEndTask );
        handler.postDelayed( scrollEndTask, 50 );
        
        super.onScrollChanged( l, t, oldl, oldt );
        wheelView.invalidate(new Rect( l - 100, 0, l + wheelView.getWidth() + 100, wheelView.getHeight() + 20 ) );
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged( w, h, oldw, oldh );
    	
    	// Posted so it runs after the layout pass. The wheel gets the new width first, and the
    	// pending selection is posted once more, behind the layout request that setParentWidth
    	// makes.
    	post( new Runnable()
    	{
    		public void run()
    		{
    			if( wheelView == null )
    			{
    				return;
    			}
    	    	
    	    	wheelView.setParentWidth( getWidth() );

                post( new Runnable()
                {
                    public void run()
                    {
                        if( pendingPosition != -1 )
                        {
                        	setSelectionDirect( pendingPosition );
                        }
                    }
                });
    		}
    	});
    }
    
    /**
     * A disabled view consumes touches without scrolling. Otherwise, if the fourth ancestor is a
     * WheelButton, it is flagged through setNeedCallHandler before normal scroll handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if( !isEnabled() )
            return true;
        
        ViewParent parent = getParent();
        if( parent != null )
        {
            ViewParent grandParent = parent.getParent();
            if( grandParent != null )
            {
                ViewParent greatGrandParent = grandParent.getParent();
                if( greatGrandParent != null )
                {
                    ViewParent wheelButtonParent = greatGrandParent.getParent();
                    if( wheelButtonParent instanceof WheelButton )
                    {
                        ((WheelButton)wheelButtonParent).setNeedCallHandler( true );
                    }
                }
            }
        }
        return super.onTouchEvent( event );
    }
    
    HorizontalScrollView horizontalParent;
    
    /**
     * When an outer horizontal scroller is set, a press stops that outer view from intercepting
     * until release or cancel, so drags move this wheel instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
    	if( horizontalParent != null )
    	{
	    	switch( ev.getAction() )
	    	{
		    	case MotionEvent.ACTION_DOWN:
			    	horizontalParent.requestDisallowInterceptTouchEvent( true );
			        break;
			    	
			    case MotionEvent.ACTION_MOVE:
			        break;
			    	
			    case MotionEvent.ACTION_UP:
			    case MotionEvent.ACTION_CANCEL:
			    	horizontalParent.requestDisallowInterceptTouchEvent( false );
			        break;
	    	}
    	}
    	
        return super.onInterceptTouchEvent( ev );
    }

    public void setOnItemSelectListener( OnItemSelectListener onSelect ) 
    {
    }    
    public void setOnItemScrollListener( OnItemScrollListener onScroll )
    {
    	this.itemScrollListener = onScroll;
    }
    
    /**
     * Must be called on a thread with a Looper before any scroll change, because onScrollChanged
     * posts through this Handler.
     */
    public void createHandler()
    {
        handler = new Handler();
    }
    
    public void setHorizontalParentView( HorizontalScrollView parent )
    {
    	horizontalParent = parent;
    }
    
    /**
     * Finds the child wheel by its layout id, so the view hierarchy must already contain it, then
     * configures it.
     */
    public void init( Context context, ArrayList<Integer> values, WheelView.ValueFormat format
    					, int selectedTextSize, int normalTextSize, int visibleCount, int style )
    {
        wheelView = (WheelView)findViewById(R.id.wheel_view);
        wheelView.setup( this, values, format, selectedTextSize, normalTextSize, visibleCount, style);
    }

    public WheelView getView()
    {
        return wheelView;
    }

    public void setView( WheelView view )
    {
    	wheelView = view;
    }
    
    /**
     * Clamps the position to 0..count-1. With no data, both bounds collapse and the position ends
     * as -1, which scrollToPosition ignores. It animates only once this view has a width and the
     * wheel is at least that wide; otherwise the position is stored as pending.
     */
    private void setSelection(int position) {
        if( position < 0 )
        	position = 0;
        
        if( position > wheelView.getDataCount() -1 )
        	position = wheelView.getDataCount() -1;
        
        wheelView.setCurrentPosition( position );
        int wheelW = wheelView.getWidth();
        int scrollW = getWidth();
        
        if( scrollW != 0 && wheelW >= scrollW )
        {
        	pendingPosition = -1;
            scrollToPosition( position, true );
        }
        else
        {
        	pendingPosition = position; // 레이아웃 이후에 이동하도록 보류
        }
    }
    
    
    /**
     * Clamps like setSelection, but moves without animation and always defers the jump by a post.
     * The runnable reads pendingPosition when it runs, so among quick calls the last one wins.
     * pendingPosition stays set, so a later size change repeats the jump. Before layout, it also
     * refreshes the wheel's width first.
     */
    public void setSelectionDirect( int position )
    {
        if( position < 0 )
        	position = 0;
        
        if( position > wheelView.getDataCount() -1 )
        	position = wheelView.getDataCount() -1;
        
        wheelView.setCurrentPosition( position );
        int wheelW = wheelView.getWidth();
        int scrollW = getWidth();
        
        if( scrollW != 0 && wheelW >= scrollW )
        {
        	pendingPosition = position;
        	post( new Runnable()
            {
                public void run()
                {
                	scrollToPosition( pendingPosition, false );
                }
            });
        }
        else
        {
        	pendingPosition = position;
        	post( new Runnable()
            {
                public void run()
                {
                	wheelView.setParentWidth( getWidth() );
                	scrollToPosition( pendingPosition, false );
                }
            });
        }
    }
    
    /**
     * Needs a selection to exist, since WheelView.setup leaves the position at -1.
     */
    public int getData() 
    {
    	return wheelView.getValueAt( wheelView.getCurrentPosition() );
    }

    public void selectFirst() {
    	setSelection( 0 );
    }
    
    public void selectLast() {
    	setSelection( wheelView.getDataCount() -1 );
    }
    
    public int getSelectedItemPosition()
    {
        if( wheelView == null )
            return 0;
        
        return wheelView.getCurrentPosition();
    }
    
    public int getMaxDataIndex()
    {
        if( wheelView == null )
            return 0;
        return wheelView.getDataCount() -1;
    }

    public int getValueAt(int position)
    {
        return wheelView.getValueAt( position );
    }
    
    /**
     * Moves back by visibleCount items and stops at 0. From 2 with a step of 5 it lands on 0; from
     * 0 it returns without scrolling.
     */
    public void scrollItemsBack( int visibleCount )
    {
    	if( wheelView != null )
    	{
    		int tempPosition = wheelView.getCurrentPosition() - visibleCount;
    		
	    	if( tempPosition < 0 )
	    		tempPosition = 0;
	    	
	        if( tempPosition == wheelView.getCurrentPosition() )
	            return;
	        
	        wheelView.setCurrentPosition( tempPosition );
    	}
        
        scrollToPosition( wheelView.getCurrentPosition(), true );
    }

    /**
     * Moves forward by visibleCount, capped at the last index. With 10 items at position 7, a step
     * of 5 lands on 9. Nothing scrolls when the wheel is already at the end.
     */
    public void scrollItemsForward( int visibleCount )
    {
        int newPosition = wheelView.getCurrentPosition() + visibleCount;
        if( newPosition > wheelView.getDataCount() - 1)
        	newPosition = wheelView.getDataCount() - 1 ;
        
        if( newPosition != wheelView.getCurrentPosition() )
        {
        	wheelView.setCurrentPosition( newPosition );
            scrollToPosition( wheelView.getCurrentPosition(), true );
        }
    }
    
	public int getPositionOfValue(int value)
	{
		return wheelView.getPositionOfValue( value );
	}
    
    /**
     * A Timer task that computes one offset per 30 ms frame from elapsed wall time and posts it to
     * the constructing thread. It uses one of three curves: a table-driven ease when the move
     * spans at least five visible widths, or else a symmetric speed-up then slow-down lasting 300
     * ms for direct moves and 600 ms otherwise.
     */
    class ScrollAnimationTask extends TimerTask
    {
        long startTime;           // wall clock time at the start of the scroll
        int startX;               // start position for the scroll
        int endX;                 // destination for the scroll
        int currentX;
        float accel;
        long duration = 600;      // total time for the scroll in milliseconds
        double easingTable[] = new double[22];
        int stepSize;
        int stepCount = 0;
        Timer timer;
        
    	ScrollAnimationTask( boolean direct, int startX, int endX, int stepSize )
    	{
    		// Counts the visible widths spanned, rounded. For example, 1200 px over a 500 px step
    		// gives 2.4 + 0.5, truncated to 2.
    		stepCount = (int) (Math.abs( startX - endX ) / (float)stepSize +0.5);
    		    		
    		if( 5 <= stepCount )
            {
    		    duration = 600;

                // Each entry is the distance left to endX, in steps, at that frame: 5 at frame 0
                // down to 0 at frame 20. Frames past 20 stop the task first, so the last entry is
                // never read.
                easingTable[0] = 5.0;
                easingTable[1] = 4.94;
                easingTable[2] = 4.82;
                easingTable[3] = 4.64;
                easingTable[4] = 4.4;
                easingTable[5] = 4.1;
                easingTable[6] = 3.8;
                easingTable[7] = 3.5;
                easingTable[8] = 3.2;
                easingTable[9] = 2.85;
                easingTable[10] = 2.5;
                easingTable[11] = 2.15;
                easingTable[12] = 1.8;
                easingTable[13] = 1.5;
                easingTable[14] = 1.2;
                easingTable[15] = 0.9;
                easingTable[16] = 0.6;
                easingTable[17] = 0.36;
                easingTable[18] = 0.18;
                easingTable[19] = 0.06;
                easingTable[20] = 0.0;
                easingTable[21] = 0.0;
            }
    		else
    		{
	    		if( direct )	// 길이를 짧게
	    		{
	    			duration = 300;
	    			// Chosen so that frame 5 covers half the distance: accel*5²*30²/2 =
	    			// accel*11250 = (endX-startX)/2. Frames 6 to 10 mirror this and reach endX at
	    			// frame 10.
	    			accel = (endX-startX) / 22500.0f;
	    		}
	    		else
	    		{
	    			duration = 600;
	    			// Same idea over 20 frames: accel*10²*30²/2 = accel*45000, which is half the
	    			// distance at frame 10.
	    			accel = (endX-startX) / 90000.0f;
	    		}
    		}
    		
    		startTime = System.currentTimeMillis();	// 시간값
    		// Captured inside the caller's scrollLock block, so this is the Timer the task is
    		// scheduled on.
    		timer = scrollTimer;
    		this.startX = startX;
    		this.endX = endX;
    		this.stepSize = stepSize;
    	}
    	
		/**
		 * Created on the thread that constructs the task, so scrollUpdater runs there rather than
		 * on the Timer thread.
		 */
		protected Handler updateHandler = new Handler();
        
		public void run()
		{
			int frame = (int)((System.currentTimeMillis() - startTime) / 30);
			// The task stops after duration / 30 frames: 10 for 300 ms, 20 for 600 ms. The stopping
			// run applies endX, since a late run may skip the last frame.
			if( frame > duration / 30 )
            {
            	synchronized( scrollLock )
            	{
	                if( timer != null )
	                	timer.cancel();
	                // A newer animation may have replaced scrollTimer. Only the owning task clears
	                // it and applies endX, so a stale task cannot jump over the newer move.
	                if( scrollTimer == timer )
	                {
	                	scrollTimer = null;
	                	currentX = endX;
	                	updateHandler.post( scrollUpdater );
	                }
                }
            }
            else
            {
                if( duration == 300 )
                {
                	if( frame > 5 )
                		currentX = (int)(endX - accel * (Math.pow(10-frame,2)*30*30)/2);
                	else
                		currentX = (int)(startX + accel * (Math.pow(frame,2)*30*30)/2);
                }
                else
                {
                	if( stepCount >= 5 )
                	{
                		// The offset sits easingTable[frame] steps short of endX, on the startX
                		// side. With a 500 px step, frame 10 is 1250 px away. A move longer than
                		// five steps starts already within five steps of the end.
                		currentX = (endX > startX ? endX - (int) (easingTable[frame] * stepSize) 
						    		: (int) (easingTable[frame] * stepSize) + endX);
                	}
                	else
                	{
                		if( frame > 10 )
                			currentX = (int)(endX - accel * (Math.pow(20-frame,2)*30*30)/2);
                		else
                			currentX = (int)(startX + accel * (Math.pow(frame,2)*30*30)/2);
                	}
                }
				updateHandler.post( scrollUpdater );
            }
		}
		
		Runnable scrollUpdater = new Runnable()
        {
            public void run()
            {
                scrollTo( currentX, 0 );
            }
		};
    }
}
