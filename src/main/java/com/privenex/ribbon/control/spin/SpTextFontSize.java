/*
 * A font size spin that sends the command through its parent and also stores the chosen size in
 * app preferences under "key_text_font_size".
 */
package com.privenex.ribbon.control.spin;

import android.view.View;

import app.prefs.AppPreferences;

public class SpTextFontSize extends SpFontSize{

	private void setTextFontSizePreference(int fontSize) {
		AppPreferences prefs = AppPreferences.getInstance();
		prefs.putInt(mContext, "key_text_font_size", fontSize);
	}

	@Override
	public void onValueChanged(View view, String strValue) {
		// The parent sends the command first, so a value that fails to parse throws there and no
		// preference is written.
		super.onValueChanged(view, strValue);
		int value = Integer.parseInt(strValue);
		setTextFontSizePreference(value);
	}

}
