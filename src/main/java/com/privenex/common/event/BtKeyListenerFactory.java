/*
 * Wraps a BtKeyListener in a View.OnKeyListener that passes each key callback to onBTKey and
 * returns that result unchanged.
 */
package com.privenex.common.event;

import android.view.KeyEvent;
import android.view.View;

public class BtKeyListenerFactory 
{
	public interface BtKeyListener
	{
		public boolean onBTKey(View v, int keyCode, KeyEvent event);
	}

	public View.OnKeyListener createKeyListener( final BtKeyListener listener )
	{
		View.OnKeyListener btKeyListener = new View.OnKeyListener()
		{
			
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				return listener.onBTKey(v, keyCode, event);
			}
		};
		
		return btKeyListener;
	}
	
}
