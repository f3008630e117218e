/*
 * Builds the swatch views of a color palette grid, one per int color in the array it is given.
 * getView inflates a layout only when no recycled view is passed in, choosing it from the ribbon
 * control style and the hue flag. It then gives every view a fresh state-list background for its
 * color: a tiled bitmap for the platform transparent color, or a color/layer-list selector
 * otherwise. The hue flag set by setIsMoreColorHue is read both when inflating and when building
 * backgrounds, so it should be set before views are created.
 */
package com.privenex.polariswidget.ribbon.controls.colorpalette;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class ColorPaletteAdapter extends BaseAdapter {
	private int[] mColorSet;
	private Context mContext;
	private RibbonControlStyle mRibbonControlStyle;
	/**
	 * Switches both the inflated layout (only under MORE_COLOR_PALETTE) and the background style;
	 * recycled views keep whichever layout they were inflated with.
	 */
	private boolean mIsMoreColorHue = false;

	public ColorPaletteAdapter(Context context, int[] colorSet, RibbonControlStyle ribbonControlStyle) {
		mContext = context;
		mColorSet = colorSet;
		mRibbonControlStyle = ribbonControlStyle;
	}

	/**
	 * In hue mode the layer lists are mutated before their gradient layer is recolored, so tinting
	 * one swatch does not recolor others that share the same resource state.
	 */
	private StateListDrawable createBackgroundSelector(int color) {
		StateListDrawable states = new StateListDrawable();

		if (mIsMoreColorHue) {
			Drawable normal;
			Drawable pressed;

			Resources r = mContext.getResources();

			normal = r.getDrawable(R.drawable.ribbon_color_palette_hue_button_layer_list).mutate();
			pressed = r.getDrawable(R.drawable.ribbon_color_palette_hue_button_selected_layer_list).mutate();

			// These casts require the resources to be layer lists whose tagged layers are
			// GradientDrawables; any other shape throws ClassCastException here.
			LayerDrawable layerDrawableNormal = (LayerDrawable) normal;
			GradientDrawable gradientTemp = (GradientDrawable) layerDrawableNormal.findDrawableByLayerId(R.id.ribbon_more_color_hue_button_background);
			gradientTemp.setColor(color);

			LayerDrawable layerDrawablePressed = (LayerDrawable) pressed;
			gradientTemp = (GradientDrawable) layerDrawablePressed.findDrawableByLayerId(R.id.ribbon_more_color_hue_button_selected_background);
			gradientTemp.setColor(color);

			// A StateListDrawable uses the first matching entry, so the empty state set must come
			// last as the fallback; checked and pressed share the selected look.
			states.addState(new int[] { android.R.attr.state_checked }, pressed);
			states.addState(new int[] { android.R.attr.state_pressed }, pressed);
			states.addState(new int[] {}, normal);
		} else {
			Drawable normal = new ColorDrawable(color);

			Drawable pressed = new ColorDrawable(color);
			// Alpha 0x4D is 77 of 255, roughly 30% opacity, so a pressed plain swatch shows as a
			// faded version of its color.
			pressed.setAlpha(0x4D);

			states.addState(new int[] { android.R.attr.state_pressed}, pressed);
			states.addState(new int[] { }, normal);
		}

		return states;
	}

	/**
	 * Renders the layer list once into an ARGB_8888 bitmap of its intrinsic size, then tiles it
	 * with REPEAT so the pattern fills a cell of any size; the drawable needs a positive intrinsic
	 * width and height or createBitmap throws.
	 */
	private StateListDrawable createTransparentBackgroundSelector() {
		StateListDrawable states = new StateListDrawable();

		Drawable tempBackground = mContext.getResources().getDrawable(R.drawable.ribbon_color_palette_transparent_button_layer_list);
		Canvas canvas = new Canvas();

		Bitmap bitmap = Bitmap.createBitmap(tempBackground.getIntrinsicWidth(), tempBackground.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

		canvas.setBitmap(bitmap);
		tempBackground.setBounds(0, 0, tempBackground.getIntrinsicWidth(), tempBackground.getIntrinsicHeight());
		tempBackground.draw(canvas);

		BitmapDrawable bitmapBackground = new BitmapDrawable(bitmap);
		bitmapBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		// The pressed copy is taken from the constant state and mutated, so lowering its alpha
		// leaves the normal bitmap drawable fully opaque.
		BitmapDrawable bitmapBackgroundPressed = (BitmapDrawable) bitmapBackground.getConstantState().newDrawable().mutate();
		bitmapBackgroundPressed.setAlpha(0x4D);

		states.addState(new int[] { android.R.attr.state_pressed}, bitmapBackgroundPressed);
		states.addState(new int[] { }, bitmapBackground);

		return states;
	}

	@Override
	public int getCount() {
		return mColorSet.length;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so item ids cannot tell swatches apart.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mColorSet[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			switch (mRibbonControlStyle) {
			case COLOR_PALETTE:
				view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_color_palette_button, parent, false);
				break;

			case MORE_COLOR_PALETTE:
				if (mIsMoreColorHue) {
					view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_more_color_hue_button, parent, false);
				} else {
					view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_more_color_palette_button, parent, false);
				}
				break;

			default:
				view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_color_palette_button, parent, false);
				break;
			}
		}

		// Only an exact int match with the platform transparent color takes the tiled path; the
		// background is rebuilt on every call because a recycled view may carry another color's
		// selector.
		if (mColorSet[position] == mContext.getResources().getColor(android.R.color.transparent)) {
			view.setBackground(createTransparentBackgroundSelector());
		} else {
			view.setBackground(createBackgroundSelector(mColorSet[position]));
		}

		return view;
	}

	public void setIsMoreColorHue(boolean isMoreColorHue) {
		mIsMoreColorHue = isMoreColorHue;
	}

	/**
	 * Only the array reference is swapped; cells already on screen keep their backgrounds until
	 * getView runs for them again.
	 */
	public void setColorSet(int[] colorSet) {
		mColorSet = colorSet;
	}
}
