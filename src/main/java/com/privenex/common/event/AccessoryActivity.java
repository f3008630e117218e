/*
 * Activity base that sends key events through an AccessoryManager before normal dispatch. onCreate
 * builds the manager and caches its keyboard and mouse handlers, so dispatchKeyEvent depends on
 * onCreate having run.
 */
package com.privenex.common.event;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.input.LongPressKeyHandler;
import app.input.PressStateHandler;

import com.privenex.porting.LocaleAwareActivity;

public class AccessoryActivity extends LocaleAwareActivity implements PressStateHandler.PressedViewState 
{
	protected AccessoryManager m_oAcceManager;
	protected LongPressKeyHandler m_oKeyboardHandler;
	protected PressStateHandler m_oMouseHandler;
	
	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// Keys the manager takes as mouse keys or long-press keys stop here and never reach the
		// default dispatch.
		if(m_oAcceManager.handleKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event) ? true : false;
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		// 매니저생성
		m_oAcceManager = new AccessoryManager(this);
		
		// 각각의 Handler 획득
		m_oKeyboardHandler	= m_oAcceManager.getKeyboardHandler();
		m_oMouseHandler		= m_oAcceManager.getMouseHandler();
	}
	
	public boolean onMouseRightButtonClick( View v, float fEventX, float fEventY )
	{
		return false;
	}

}
