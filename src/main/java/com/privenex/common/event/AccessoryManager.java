package com.privenex.common.event;

import android.app.Activity;
import android.view.KeyEvent;

import app.input.LongPressKeyHandler;
import app.input.PressStateHandler;

/**
 * Owns one mouse handler and one long-press key handler for a single activity.
 */
public class AccessoryManager
{

	private LongPressKeyHandler keyboardHandler;
	private PressStateHandler mouseHandler;
	
	public AccessoryManager( Activity owner )
	{
		mouseHandler	= new PressStateHandler( owner );
		keyboardHandler	= new LongPressKeyHandler( owner );
	}
	
	public LongPressKeyHandler getKeyboardHandler()
	{
		return keyboardHandler;
	}

	/**
	 * The mouse check runs first. A key it claims never reaches the long-press handler.
	 */
	public boolean handleKeyEvent( KeyEvent event )
	{
		// 마우스 키인지 판단 -> 그렇다면 직접 처리
		if ( mouseHandler.isMouseKey(event) )
			return true;
		// 롱프레스 키인지 판단 -> 해당 핸들러로 들어간 경우 롱프레스 키로서의 역활을 한다고 판단할 수 있다.
		else if ( keyboardHandler.onKeyEvent(event) )
			return true;
		// 두 조건 모두에 해당하지 않는 경우만 바로 수행하도록 한다.
		else 
			return false;
	}
	
	public PressStateHandler getMouseHandler() 
	{
		return mouseHandler;
	}
	
}
