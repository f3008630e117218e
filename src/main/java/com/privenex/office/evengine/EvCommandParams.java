/*
 * Static helpers that build or fill Bundles with the keys commands read, so callers and commands
 * agree on key names and defaults.
 */
package com.privenex.office.evengine;

import android.os.Bundle;

public final class EvCommandParams {

	/**
	 * Writes all eight hyperlink keys into to, using 0, false or an empty string for any key
	 * absent in from, and returns to for chaining.
	 */
	public static Bundle copyHyperlinkParam(Bundle to, Bundle from) {
		to.putInt("hyperlink-link-type", from.getInt("hyperlink-link-type", 0));
		to.putBoolean("hyperlink-used", from.getBoolean("hyperlink-used", false));
		to.putBoolean("hyperlink-auto", from.getBoolean("hyperlink-auto", false));
		to.putString("hyperlink-display-text", from.getString("hyperlink-display-text", ""));
		to.putString("hyperlink-url", from.getString("hyperlink-url", ""));
		to.putInt("hyperlink-page", from.getInt("hyperlink-page", 0));
		to.putInt("hyperlink-sheet", from.getInt("hyperlink-sheet", 0));
		to.putString("hyperlink-sheet-cell", from.getString("hyperlink-sheet-cell", ""));
		return to;
	}
	
	public static Bundle makeIntTypeParam(int type) {
		Bundle params = new Bundle();		
		params.putInt("type", type);
		return params;			
	}

	public static Bundle makeOnParam() {
		Bundle params = new Bundle();
		params.putBoolean("on", true);
		return params;
	}
	
	public static Bundle makeOffParam() {
		Bundle params = new Bundle();
		params.putBoolean("on", false);
		return params;
	}

	public static Bundle makeStringTypeParam(String type) {
		Bundle params = new Bundle();
		params.putString("type", type);
		return params;
	}

	/**
	 * The share data goes under "type", and the native flag is stored as the int 1 or 0 rather
	 * than as a boolean.
	 */
	public static Bundle makePasteParams(String shareData, String clipbordData, boolean isNative) {
		Bundle params = new Bundle();
		params.putString("type", shareData);
		params.putString("clipboard_data", clipbordData);
		params.putInt("clipboard_native", isNative ? 1 : 0);
		return params;
	}
}
