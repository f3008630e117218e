/*
 * RadioButton subclass whose three constructors match the framework ones for code and XML
 * inflation. Its onDraw only calls the base class, so it draws as a standard radio button.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class PageLayoutRadioButton extends RadioButton
{
	public PageLayoutRadioButton(Context context)
	{
		super(context);
	}
	
	public PageLayoutRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PageLayoutRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
}
