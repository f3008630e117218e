/*
 * Holds the slide-show pointer, pen and highlighter settings as public fields with fixed defaults.
 * saveToIntent writes them as extras under six string keys, and restoreFromBundle reads the same
 * keys back, falling back to the constructor's defaults for any missing key. A save followed by a
 * restore from the intent's extras therefore brings back the same values.
 */
package com.privenex.document.slide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.polarisoffice.R;

public class SlideShowPenSettings
{
	public int markerType;
	public int pointerColor;
	public int penThickness;
	public int penColor;
	public int highlightThickness;
	public int highlightColor;

	public SlideShowPenSettings(Context context){
		markerType = 1;
		// The colors are resolved from resources through the given context, so they follow the
		// app's resource values.
		pointerColor = context.getColor(R.color.pointer_red);
		penThickness = 5;
		penColor = context.getColor(R.color.pen_color06);
		highlightThickness = 31;
		highlightColor = context.getColor(R.color.pen_color07);
	}
	
	public void saveToIntent(Intent intent)
	{
		// These keys must stay identical to the ones read in restoreFromBundle.
		intent.putExtra("MARKER_TYPE", markerType);
		intent.putExtra("POINTER_COLOR", pointerColor);
		intent.putExtra("PEN_THICKNESS", penThickness);
		intent.putExtra("PEN_COLOR", penColor);
		intent.putExtra("HIGHLIGHT_THICKNESS", highlightThickness);
		intent.putExtra("HIGHLIGHT_COLOR", highlightColor);
	}

	public void restoreFromBundle(Bundle bundle, Context context)
	{
		// Each fallback repeats the constructor's default, so a bundle without these keys gives
		// the same state as a fresh instance.
		markerType = bundle.getInt("MARKER_TYPE", 1);
		pointerColor = bundle.getInt("POINTER_COLOR", context.getColor(R.color.pointer_red));
		penThickness = bundle.getInt("PEN_THICKNESS", 5);
		penColor = bundle.getInt("PEN_COLOR", context.getColor(R.color.pen_color06));
		highlightThickness = bundle.getInt("HIGHLIGHT_THICKNESS", 31);
		highlightColor = bundle.getInt("HIGHLIGHT_COLOR", context.getColor(R.color.pen_color07));
	}
}
