/*
 * ViewSwitcher that can swallow touches: while setTouchDisable(true) is in effect,
 * onInterceptTouchEvent claims each event, so no child view receives it until touches are enabled
 * again.
 */
package com.privenex.document.extension.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewSwitcher;

public class ViewSwitcherActionBar extends ViewSwitcher
{
	private boolean		mTouchDisable = false;
	
	public ViewSwitcherActionBar(Context context) 
	{
		super(context);
	}
	
	public ViewSwitcherActionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		return (mTouchDisable ) ? true : super.onInterceptTouchEvent(ev);
	}

	public void setTouchDisable(boolean disable)
	{
		mTouchDisable = disable;
	}
}
