/*
 * Fragment base that creates an AccessoryManager for its activity in onActivityCreated and caches
 * the manager's keyboard and mouse handlers. Key events go only to the manager. Subclasses must
 * implement touch and window-focus handling. Views can be registered with the mouse handler for
 * right-button presses.
 */
package com.privenex.common.event;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.input.LongPressKeyHandler;
import app.input.PressStateHandler;

import com.privenex.document.baseframe.ActivityFragment;

public abstract class AccessoryFragment extends ActivityFragment implements PressStateHandler.PressedViewState, com.privenex.common.event.OfficeRootFrameLayout.TouchEventListener 
{
	
	protected AccessoryManager m_oAcceManager;
	protected LongPressKeyHandler m_oKeyboardHandler;
	protected PressStateHandler m_oMouseHandler;
	
	@Override
	public abstract boolean dispatchTouchEvent(MotionEvent ev);

	@Override
	public abstract void onWindowFocusChanged(boolean hasFocus);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated( savedInstanceState );
		
		// 매니저생성
		m_oAcceManager = new AccessoryManager(getActivity());
		
		// 각각의 Handler 획득
		m_oKeyboardHandler	= m_oAcceManager.getKeyboardHandler();
		m_oMouseHandler		= m_oAcceManager.getMouseHandler();
	}
	
	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// There is no fallback to a superclass dispatch here, so a key the manager does not handle
		// simply returns false.
		return m_oAcceManager.handleKeyEvent(event);
	}
	
	public boolean onMouseRightButtonClick( View v, float fEventX, float fEventY )
	{
		return false;
	}

	/**
	 * The mouse handler stays null until onActivityCreated has run, so registration must happen
	 * after that.
	 */
	public void setOnMouseRightButtonClickListener( View pressedView, PressStateHandler.PressedViewState state )
	{
		m_oMouseHandler.registerPressedView( pressedView, state );
	}
}
