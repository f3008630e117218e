/*
 * Lets the user pick a pen type's stroke thickness and color: five preset size buttons and a
 * WheelButton slider both feed the shared thickness field, and twelve palette swatches feed the
 * shared color field. Each change is copied into the pencil or highlighter slot chosen by penType
 * and reported through the matching Runnable from setChangeListeners. Those Runnables are run
 * without a null check, so setChangeListeners must be called before any size or color is applied.
 * Callers seed the view with setDrawOptions or setInitStyle and read each type's values back
 * through the getters, while buttons are matched to current values through the integer tags set in
 * initViews.
 */
package com.privenex.common.widget.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.privenex.common.widget.WheelButton;
import com.privenex.polarisoffice.R;

import java.util.Locale;

import app.doctype.ThemeUtil;

public class CmPenDrawOptionsView extends LinearLayout {

	private final Context context;

	private WheelButton seekBar = null;
	private ImageView[] sizeButtons = null;
	private AppCompatImageView[] colorButtons = null;

	public enum PenType {
		PENCIL,
		HIGHLIGHTER,
	}

	private PenType penType = PenType.PENCIL;
	/**
	 * thickness and color hold the values of the pen type being edited; the four fields below keep
	 * each type's last values so setInitStyle can restore them.
	 */
	private int thickness = 1;
	private int color = 0xFFFF0000;

	private int pencilColor;
	private int pencilThickness = 5;
	private int highlighterColor;
	/**
	 * 0x1F is 31, which lies between the presets 25 and 35, so no size button is selected for the
	 * default highlighter thickness.
	 */
	private int highlighterThickness = 0x1F;

	private ThemeUtil.DocumentType styleType = ThemeUtil.DocumentType.eCOMMON;

	private Runnable onPencilChanged;
	private Runnable onHighlighterChanged;

	public CmPenDrawOptionsView(Context context) {
		super(context);

		this.context = context;
		initViews();
	}

	public CmPenDrawOptionsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initViews();
	}

	private void setupSeekBar() {
		if (sizeButtons == null)
			return;

		for (int i = 0; i < sizeButtons.length; i++) {
			// Icon diameters in dp skip 12: i = 0 and 1 give (0+1)*4 = 4 and 8, then i = 2..4 give
			// (2+2)*4 = 16, 20 and 24.
			int j = (i > 1) ? 2 : 1;
			int sizeDp = (i + j) * 4;
			applyPresetIcon(sizeButtons[i], R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle, sizeDp, sizeDp);
		}

		seekBar.setStyleType(styleType);
		seekBar.setPadding(0, 0, 0, 0);
		// Message code 1 is the what value seekBarHandler checks for.
		seekBar.setMessageHandler(seekBarHandler, 1);
		seekBar.releaseScroll();
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that constructs this
	 * view; each slider message re-reads the slider value and takes the same selection and
	 * callback path as a preset click.
	 */
	private final Handler seekBarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				thickness = seekBar.getIntData();
				updateSizeSelection();
			}
		}
	};

	/**
	 * Stores into the slot of the current pen type only; the shared color field is left to the
	 * caller.
	 */
	private void setCurrentColor(int color) {
		if (penType == PenType.HIGHLIGHTER) {
			highlighterColor = color;
		} else {
			pencilColor = color;
		}
	}

	private final OnClickListener sizeClickListener = (view) -> onSizeSelected(view);

	private void onSizeSelected(View view) {
		// The tag is the Integer set in initViews, so this unboxes one of the preset thicknesses.
		int thickness = (int)view.getTag();
		setThickness(thickness);
	}

	/**
	 * Builds a two-state icon from a layer-list resource, recoloring and resizing the layer with
	 * layerId once for the normal state and once for the selected state.
	 */
	private void applyPresetIcon(ImageView button, int originalResId, int layerId, int sizeDp, int heightDp) {
		if (button == null)
			return;

		final Resources res = context.getResources();
		TypedValue accentColorValueType = new TypedValue();

		final int sizePx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());
		final int heightPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());

		final Resources.Theme contextTheme = context.getTheme();
		// Only the resolved resourceId is used below, so the theme's colorAccent must reference a
		// color resource.
		contextTheme.resolveAttribute(R.attr.colorAccent, accentColorValueType, true);
		final int accentColorId = accentColorValueType.resourceId;

		final int originalColor = res.getColor(accentColorId, context.getTheme());
		final int bgColor = res.getColor(R.color.ribbon_preset_oval_color, context.getTheme());

		// mutate() gives this drawable its own state, so recoloring it does not change other users
		// of the same resource.
		final Drawable originalDrawable = ResourcesCompat.getDrawable(getResources(), originalResId, contextTheme).mutate();
		if ( originalDrawable instanceof LayerDrawable ) {
			LayerDrawable layerDrawable = (LayerDrawable)originalDrawable;
			GradientDrawable layerShape = (GradientDrawable)layerDrawable.findDrawableByLayerId(layerId);

			layerShape.setColor(bgColor);
			layerShape.setSize(sizePx, heightPx);
		}

		// Copied after the first drawable was recolored, then detached again so the accent color
		// set below does not leak into the normal-state drawable.
		final Drawable selectedDrawable = originalDrawable.getConstantState().newDrawable().mutate();
		if ( selectedDrawable instanceof LayerDrawable ) {
			LayerDrawable layerDrawable = (LayerDrawable)selectedDrawable;
			GradientDrawable layerShape = (GradientDrawable)layerDrawable.findDrawableByLayerId(layerId);

			layerShape.setColor(originalColor);
			layerShape.setSize(sizePx, heightPx);
		}

		StateListDrawable drawable = new StateListDrawable();
		// State sets are matched in insertion order and the empty set matches any state, so the
		// selected entry must be added first.
		drawable.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
		drawable.addState(new int[] {}, originalDrawable);

		button.setBackground(null);
		button.setImageDrawable(drawable);
	}

	private void setColorSwatch(AppCompatImageView button, int color) {
		// The tag carries the swatch color; the click listener and getColorView compare against
		// it.
		button.setTag(color);
		final StateListDrawable drawable = new StateListDrawable();
		final ColorDrawable defaultDrawable = new ColorDrawable(color);
		final ColorDrawable pressedDrawable = new ColorDrawable(color);
		// 0x4D is 77 of 255, about 30% opacity, shown while the swatch is pressed.
		pressedDrawable.setAlpha(0x4D);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
		drawable.addState(new int[] {}, defaultDrawable);
		button.setBackground(drawable);
	}

	private void clearColorSelection() {
		if (colorButtons == null)
			return;

		for (AppCompatImageView button : colorButtons) {
			button.setSelected(false);
		}
	}

	private final OnClickListener colorClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Unmarks the swatch that matches the previous color before the clicked one is marked
			// and its tag becomes the new color.
			View colorView = getColorView();
			if (colorView != null) {
				colorView.setSelected(false);
			}

			view.setSelected(true);
			color = (int)view.getTag();
			setCurrentColor(color);

			// Only the active pen type's callback fires; the other type's stored color is
			// untouched.
			if (penType == PenType.HIGHLIGHTER) {
				highlighterColor = color;
				onHighlighterChanged.run();
			} else {
				pencilColor = color;
				onPencilChanged.run();
			}
		}
	};

	private void updateSizeSelection() {
		if (sizeButtons == null)
			return;

		// update button selection states
		for(ImageView button : sizeButtons) {
			// Exact match only: a slider value between presets, such as 20, leaves every size
			// button unselected.
			boolean selected = (thickness == (int)button.getTag());
			button.setSelected(selected);
		}

		// Reached on every thickness update, including those from setDrawOptions and setInitStyle,
		// so the active type's callback fires even when the value is unchanged.
		switch (penType) {
		case PENCIL:
			pencilThickness = thickness;
			onPencilChanged.run();
			break;

		case HIGHLIGHTER:
			highlighterThickness = thickness;
			onHighlighterChanged.run();
			break;

		default:
			break;
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		LayoutInflater lf = LayoutInflater.from(context);
		// Inflated without a parent and then added, so the layout root's own layout_ attributes
		// are not applied; the lint warning is suppressed for this.
		View v = lf.inflate(R.layout.common_pendraw_options, null);
		addView(v);

		seekBar = (WheelButton)findViewById(R.id.pen_drawing_seekbar);
		seekBar.setup(context, 2, 7);
		seekBar.setRange(1, 50, 51, 1, 1, -1);

		// pen thickness buttons, thickness 5 ... 45
		sizeButtons = new ImageView[5];
		for (int i = 0; i < sizeButtons.length; ++i) {
			final String format = "pen_size_%d";
			// IDs are found by name, pen_size_1 to pen_size_5; Locale.ROOT keeps the digits ASCII
			// whatever the device locale.
			final int viewId = getResources().getIdentifier(String.format(Locale.ROOT, format, i + 1), "id", context.getPackageName());
			sizeButtons[i] = (ImageView)findViewById(viewId);
			sizeButtons[i].setOnClickListener(sizeClickListener);
			// (i * 2 + 1) * 5 yields odd multiples of 5; these tags are what updateSizeSelection
			// compares with thickness.
			sizeButtons[i].setTag((i * 2 + 1) * 5);
		}

		// pen color buttons 01..12
		int[] paletteColors;
		{
			TypedArray paletteColorBuffer = getResources().obtainTypedArray(R.array.palette_slideshow_presentation);
			final int colorCount = paletteColorBuffer.length();
			paletteColors = new int[colorCount];
			for (int i = 0; i < colorCount; i++) {
				// Entries that are not colors read as 0.
				paletteColors[i] = paletteColorBuffer.getColor(i, 0);
			}
			paletteColorBuffer.recycle();
		}

		// Indexed straight into paletteColors, so the palette array needs at least 12 entries.
		colorButtons = new AppCompatImageView[12];
		for (int i = 0; i < colorButtons.length; ++i) {
			final String format = "pen_draw_color_%02d";
			final int viewId = getResources().getIdentifier(String.format(Locale.ROOT, format, i + 1), "id", context.getPackageName());
			colorButtons[i] = (AppCompatImageView)findViewById(viewId);
			colorButtons[i].setOnClickListener(colorClickListener);
			setColorSwatch(colorButtons[i], paletteColors[i]);
		}

		pencilColor = getResources().getColor(R.color.pen_color06, context.getTheme());
		highlighterColor = getResources().getColor(R.color.pen_color07, context.getTheme());

		setFocusable(true);
	}

	/**
	 * Pushes thickness into the slider, reselects the matching preset (which also fires the active
	 * type's callback) and re-marks the swatch matching color.
	 */
	private void refreshSeekBar() {
		seekBar.setIntSelection(thickness, false);
		updateSizeSelection();
		View colorView = getColorView();
		if (colorView != null) {
			colorView.setSelected(true);
		}
	}

	/**
	 * Returns the first swatch whose tag equals color, or null when the color is not in the
	 * palette, such as a custom color passed to setDrawOptions.
	 */
	private AppCompatImageView getColorView() {
		if (colorButtons == null)
			return null;

		for(AppCompatImageView btn : colorButtons) {
			if (color == (int)btn.getTag()) {
				return btn;
			}
		}
		return null;
	}

	/**
	 * Unmarks every swatch; callers re-mark the match through getColorView, so a color outside the
	 * palette leaves none marked.
	 */
	private void setOtherColor(int color) {
		this.color = color;
		setCurrentColor(color);
		clearColorSelection();
	}

	private void setThickness(int thickness) {
		this.thickness = thickness;
		seekBar.setIntSelection(thickness, false);
		updateSizeSelection();
	}

	/**
	 * Order matters: setOtherColor clears swatch marks before refreshSeekBar re-marks the match,
	 * and setupSeekBar rebuilds the preset icons and reattaches the slider handler on each call.
	 */
	public void setDrawOptions(PenType type, int thickness, int color) {
		penType = type;
		this.thickness = thickness;
		setOtherColor(color);

		refreshSeekBar();
		setupSeekBar();
	}

	public void setChangeListeners(Runnable onPencilChanged, Runnable onHighlighterChanged) {
		this.onPencilChanged = onPencilChanged;
		this.onHighlighterChanged = onHighlighterChanged;
	}

	public int getHighlighterColor() {
		return highlighterColor;
	}

	public int getHighlighterThickness() {
		return highlighterThickness;
	}

	public int getPencilColor() {
		return pencilColor;
	}

	public int getPencilThickness() {
		return pencilThickness;
	}

	@Deprecated
	public int getThickness() {
		// Reads the live slider value rather than the stored one, writing it into thickness for
		// the pencil but into highlighterThickness for the highlighter.
		switch (penType) {
			case PENCIL:
				thickness = seekBar.getIntData();
				return thickness;

			case HIGHLIGHTER:
				highlighterThickness = seekBar.getIntData();
				return highlighterThickness;

			default:
				return thickness;
		}
	}

	@Deprecated
	public PenType getType() {
		return penType;
	}

	/**
	 * Restores the chosen type's saved thickness and color; setThickness here fires that type's
	 * callback.
	 */
	public void setInitStyle(PenType type) {
		penType = type;
		if (type == PenType.HIGHLIGHTER) {
			setThickness(highlighterThickness);
			setOtherColor(highlighterColor);
		} else {
			setThickness(pencilThickness);
			setOtherColor(pencilColor);
		}

		View colorView = getColorView();
		if (colorView != null) {
			colorView.setSelected(true);
		}
	}

	public void setStyleType(ThemeUtil.DocumentType type) {
		styleType = type;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Asks the slider to lay out again each time the panel is shown.
		if (visibility == View.VISIBLE) {
			if (seekBar != null) {
				seekBar.requestLayout();
			}
		}
	}
}
