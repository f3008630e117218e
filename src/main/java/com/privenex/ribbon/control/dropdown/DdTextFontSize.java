/*
 * Extends the font size control so that after each click or knob change handled by the base class,
 * the resulting size is also saved under the "key_text_font_size" preference.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;

import app.prefs.AppPreferences;

public class DdTextFontSize extends DdFontSize
{
	private void setTextFontSizePreference(int _nFontSize)
	{
		AppPreferences.getInstance().putInt(mContext, "key_text_font_size", _nFontSize);
	}

	@Override
	public void onClick(View _view)
	{
		super.onClick(_view);
		setTextFontSizePreference(getFontSize());
	}

	@Override
	public void onValueChanged(View _knob, String _strText)
	{
		super.onValueChanged(_knob, _strText);
		// The knob text is parsed as an integer, so non-numeric text throws NumberFormatException
		// before anything is saved.
		setTextFontSizePreference(Integer.parseInt(_strText));
	}
}
