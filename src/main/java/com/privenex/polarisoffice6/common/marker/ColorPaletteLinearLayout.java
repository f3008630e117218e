/*
 * Shows a row of twelve marker color swatches and reports taps to one listener. The constructor
 * inflates the palette layout and wires every swatch to a single shared click handler. It gives
 * the first eleven swatches colors from resources and the twelfth a color-picker image. A tap
 * clears the highlight on the swatch matching the last tapped color, highlights the tapped one,
 * stores its color in mColor and passes its position 0 to 11 and a color to the listener.
 * setSelectedColor lets the host highlight the swatch for a given color without changing mColor or
 * calling the listener.
 */
package com.privenex.polarisoffice6.common.marker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.privenex.common.widget.marker.MarkerColorImageView;
import com.privenex.polarisoffice6.R;

public class ColorPaletteLinearLayout extends LinearLayout {

	private MarkerColorImageView mColor01 = null;
	private MarkerColorImageView mColor02 = null;
	private MarkerColorImageView mColor03 = null;
	private MarkerColorImageView mColor04 = null;
	private MarkerColorImageView mColor05 = null;
	private MarkerColorImageView mColor06 = null;
	private MarkerColorImageView mColor07 = null;
	private MarkerColorImageView mColor08 = null;
	private MarkerColorImageView mColor09 = null;
	private MarkerColorImageView mColor10 = null;
	private MarkerColorImageView mColor11 = null;
	private MarkerColorImageView mColor12 = null;
	
	/**
	 * Color of the last tapped swatch, -1 until the first tap; getCurrentSelectedColorView matches
	 * on it to find the highlight to clear.
	 */
	private int mColor = -1;
	
	/**
	 * The palette's own listener; when it is null, taps still move the highlight but nothing is
	 * reported.
	 */
	private OnClickListener mClickListener = null;
	
	/**
	 * Receives the tapped swatch's position, 0 for the first up to 11 for the picker, and its
	 * color, which is 0 for the picker.
	 */
	public interface OnClickListener {
		void onClick(int which, int color);
	}

	/**
	 * Position reported for the twelfth swatch; the other swatches report this value minus 11
	 * through minus 1.
	 */
	public static final int COLOR_PICKER_BUTTON = 11;
	
	public ColorPaletteLinearLayout(Context context) {
		super(context);

		// Inflated without a parent and then added, so this LinearLayout holds the palette layout
		// as its single child.
		LinearLayout mColorPaletteLinearLayout = (LinearLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.marker_colorpalette, null);
		addView(mColorPaletteLinearLayout);
		
		mColor01 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color01);
		// mColorClickListener is set by its field initializer before the constructor body runs, so
		// it is not null here.
		mColor01.setOnClickListener(mColorClickListener);
		mColor02 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color02);
		mColor02.setOnClickListener(mColorClickListener);
		mColor03 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color03);
		mColor03.setOnClickListener(mColorClickListener);
		mColor04 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color04);
		mColor04.setOnClickListener(mColorClickListener);
		mColor05 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color05);
		mColor05.setOnClickListener(mColorClickListener);
		mColor06 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color06);
		mColor06.setOnClickListener(mColorClickListener);
		mColor07 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color07);
		mColor07.setOnClickListener(mColorClickListener);
		mColor08 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color08);
		mColor08.setOnClickListener(mColorClickListener);
		mColor09 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color09);
		mColor09.setOnClickListener(mColorClickListener);
		mColor10 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color10);
		mColor10.setOnClickListener(mColorClickListener);
		mColor11 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color11);
		mColor11.setOnClickListener(mColorClickListener);
		mColor12 = (MarkerColorImageView)mColorPaletteLinearLayout.findViewById(R.id.marker_color12);
		mColor12.setOnClickListener(mColorClickListener);

		mColor01.initResource(getResources().getColor(R.color.marker_color01));
		mColor02.initResource(getResources().getColor(R.color.marker_color02));
		mColor03.initResource(getResources().getColor(R.color.marker_color03));
		mColor04.initResource(getResources().getColor(R.color.marker_color04));
		mColor05.initResource(getResources().getColor(R.color.marker_color05));
		mColor06.initResource(getResources().getColor(R.color.marker_color06));
		mColor07.initResource(getResources().getColor(R.color.marker_color07));
		mColor08.initResource(getResources().getColor(R.color.marker_color08));
		mColor09.initResource(getResources().getColor(R.color.marker_color09));
		mColor10.initResource(getResources().getColor(R.color.marker_color10));
		mColor11.initResource(getResources().getColor(R.color.marker_color11));
		// The twelfth swatch is set up from an image instead of a resource color value.
		mColor12.initResource((BitmapDrawable) getResources().getDrawable(R.drawable.img_color_picker));
	}
	
	//////////////////////////////////////
	//////////////////////////////////////
	/////////////// Interface ////////////
	//////////////////////////////////////
	//////////////////////////////////////
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}
	
	// get current selected color image view
	private MarkerColorImageView getCurrentSelectedColorView() {

		// Checks swatches in order and returns the first whose color equals mColor, so if two
		// shared a color the earlier wins; it returns null when none match, as with -1 before any
		// tap.
		if (mColor == mColor01.getColor())
			return mColor01;
		if (mColor == mColor02.getColor())
			return mColor02;
		if (mColor == mColor03.getColor())
			return mColor03;
		if (mColor == mColor04.getColor())
			return mColor04;
		if (mColor == mColor05.getColor())
			return mColor05;
		if (mColor == mColor06.getColor())
			return mColor06;
		if (mColor == mColor07.getColor())
			return mColor07;
		if (mColor == mColor08.getColor())
			return mColor08;
		if (mColor == mColor09.getColor())
			return mColor09;
		if (mColor == mColor10.getColor())
			return mColor10;
		if (mColor == mColor11.getColor())
			return mColor11;
		if (mColor == mColor12.getColor())
			return mColor12;

		return null;
	}
	
	// set current selected color
	public void setSelectedColor(int color) {

		// initial selected
		mColor01.setSelected(false);
		mColor02.setSelected(false);
		mColor03.setSelected(false);
		mColor04.setSelected(false);
		mColor05.setSelected(false);
		mColor06.setSelected(false);
		mColor07.setSelected(false);
		mColor08.setSelected(false);
		mColor09.setSelected(false);
		mColor10.setSelected(false);
		mColor11.setSelected(false);
		mColor12.setSelected(false);

		// default
		if (color == -1) {
			// -1 highlights the seventh swatch as the default.
			mColor07.setSelected(true);
		} else if (color == mColor01.getColor()) {
			mColor01.setSelected(true);
		} else if (color == mColor02.getColor()) {
			mColor02.setSelected(true);
		} else if (color == mColor03.getColor()) {
			mColor03.setSelected(true);
		} else if (color == mColor04.getColor()) {
			mColor04.setSelected(true);
		} else if (color == mColor05.getColor()) {
			mColor05.setSelected(true);
		} else if (color == mColor06.getColor()) {
			mColor06.setSelected(true);
		} else if (color == mColor07.getColor()) {
			mColor07.setSelected(true);
		} else if (color == mColor08.getColor()) {
			mColor08.setSelected(true);
		} else if (color == mColor09.getColor()) {
			mColor09.setSelected(true);
		} else if (color == mColor10.getColor()) {
			mColor10.setSelected(true);
		} else if (color == mColor11.getColor()) {
			mColor11.setSelected(true);
		} else {
			// Any color that matches none of the first eleven swatches, such as a custom picked
			// one, highlights the picker swatch.
			mColor12.setSelected(true);
		}
	}
	
	
	/**
	 * One handler shared by all twelve swatches; v is the swatch that was tapped.
	 */
	private View.OnClickListener mColorClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Finds the old highlight from mColor before mColor is replaced below; after the
			// assignment the lookup would find the new swatch instead.
			View current = getCurrentSelectedColorView();
			if (current != null)
				current.setSelected(false);

			v.setSelected(true);
			mColor = ((MarkerColorImageView) v).getColor();
			
			if (mClickListener == null)
				return;

			if (v.equals(mColor01)) {
				// Each position is COLOR_PICKER_BUTTON minus an offset, for example the fifth
				// swatch reports 11 - 7 = 4.
				mClickListener.onClick(COLOR_PICKER_BUTTON - 11, mColor);
			} else if (v.equals(mColor02)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 10, mColor);
			} else if (v.equals(mColor03)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 9, mColor);
			} else if (v.equals(mColor04)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 8, mColor);
			} else if (v.equals(mColor05)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 7, mColor);
			} else if (v.equals(mColor06)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 6, mColor);
			} else if (v.equals(mColor07)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 5, mColor);
			} else if (v.equals(mColor08)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 4, mColor);
			} else if (v.equals(mColor09)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 3, mColor);
			} else if (v.equals(mColor10)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 2, mColor);
			} else if (v.equals(mColor11)) {
				mClickListener.onClick(COLOR_PICKER_BUTTON - 1, mColor);
			} else if (v.equals(mColor12)) {
				// The picker swatch reports 11 with color 0, not mColor, even though mColor now
				// holds that swatch's getColor value.
				mClickListener.onClick( COLOR_PICKER_BUTTON, 0);
			}
		}

	};
}
