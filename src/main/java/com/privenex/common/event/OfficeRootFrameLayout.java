package com.privenex.common.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Root layout that offers key and touch events to one listener before its children see them. It
 * also reports window focus changes to that listener.
 */
public class OfficeRootFrameLayout extends FrameLayout 
{
	public interface TouchEventListener
	{
		public boolean dispatchKeyEvent( KeyEvent event );
		public boolean dispatchTouchEvent( MotionEvent event );
		public void onWindowFocusChanged( boolean hasFocus );
	}

	private TouchEventListener listener;

	public OfficeRootFrameLayout( Context context ) 
	{
		super( context );
	}
	
	public OfficeRootFrameLayout( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public OfficeRootFrameLayout( Context context, AttributeSet attrs, int defStyle ) 
	{
		super( context, attrs, defStyle );
	}

	/**
	 *	리스너로 dispatch 이벤트를 받고 싶다면 해당 함수를 호출하면 된다.
	 *	Fragment xml layout 파일에서는 해당 레이아웃을 상속해 주면 된다.
	 */
	public final void setOnDispatchTouchEvent( TouchEventListener listener )
	{
		// Only one listener is kept, so a later call replaces the earlier one. Passing null turns
		// the forwarding off.
		this.listener = listener;

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		boolean bResult = false;

		//	listner가 있으면 이벤트가 consume되었는지 그렇지 않은지 체크한다.
		if ( listener != null )
			bResult = listener.dispatchKeyEvent( event );

		//	Consume되지 않은 키 이벤트는 Child layout으로 Dispatch된다.
		return bResult || super.dispatchKeyEvent( event );
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		boolean bResult = false;
		
		// Touch follows the same rule as keys: a true from the listener stops the event before any
		// child sees it.
		if ( listener != null )
			bResult = listener.dispatchTouchEvent(event);

		//다른데서 consume되지 않으면 하위 뷰...
		return bResult || super.dispatchTouchEvent(event);
	}
	
	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) 
	{
		// Children get the focus change first, so the listener runs after the view tree has been
		// updated.
		super.dispatchWindowFocusChanged( hasFocus );
		
		//Focus가 들어와서 다시 그려졌을때..
		if ( listener != null )
			listener.onWindowFocusChanged( hasFocus );
	}

	
}
