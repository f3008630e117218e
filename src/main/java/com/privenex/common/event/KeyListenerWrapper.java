/*
 * Wraps a KeyHandler in a single View.OnKeyListener, created with the wrapper, that passes each
 * key callback to the handler given at construction and returns its result.
 */
package com.privenex.common.event;

import android.view.KeyEvent;
import android.view.View;

public class KeyListenerWrapper 
{
	private KeyHandler handler; 
	
	public interface KeyHandler
	{
		public boolean onKey( View v, int keyCode, KeyEvent event );
	}
	
	public KeyListenerWrapper( KeyHandler handler )
	{
		this.handler = handler;
	}
	
	private View.OnKeyListener keyListener = new View.OnKeyListener() 
	{
		@Override
		public boolean onKey( View v, int keyCode, KeyEvent event )
		{
			return handler.onKey( v, keyCode, event );
		}
	};
	 
	public View.OnKeyListener getKeyListener()
	{
		return keyListener;
	}
}
