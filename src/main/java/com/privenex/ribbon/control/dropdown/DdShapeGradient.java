/*
 * Builds a ribbon drop-down with a "no gradient" toggle and up to two 3-column grids of nine
 * gradient swatches, one for brightness and one for darkness. Each grid's colors come from the
 * Bundle the listener returns for the gradient-colors property. doLayoutDropDown keeps the panel
 * box and builds the controls, and updateDropDownState rebuilds them from scratch before marking
 * the current selection. Clicks dismiss the drop-down and send a Bundle to the listener's
 * onCommand. Grid properties are direction keys with a "brightness-" or "darkness-" prefix, and
 * onItemClicked strips that prefix to recover the same direction string that drawGradient switches
 * on.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerView;
import com.privenex.polariswidget.ribbon.controls.grid.RibbonGridRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DdShapeGradient extends RibbonDropDown implements View.OnClickListener, RibbonGridRecyclerViewAdapter.ItemClickListener {

    /**
     * Set from the gradient-colors Bundle in makeDropDown on every layout; each records whether
     * its section and grid were built this time.
     */
    private boolean bBrightness = false;
    private boolean bDarkness = false;

    /**
     * Kept so updateDropDownState can rebuild the panel after clearDropDown empties it.
     */
    private RibbonPanelBox mRibbonPanelBox;

    private RibbonToggleButton mTbShapeNoGradient;
    /**
     * Each grid stays null until makeDropDown builds it, and is not built while the listener's
     * flag for that section is false; updateDropDownState null-checks before clearing selections.
     */
    private RibbonGridRecyclerView mGridShapeBrightnessGradient;
    private RibbonGridRecyclerView mGridShapeDarknessGradient;

    /**
     * Read as longs and narrowed to int colors in makeDropDown, then sent back unchanged in
     * onItemClicked, so the command carries the same colors the swatches show.
     */
    private int mBrightnessBeginColor;
    private int mBrightnessEndColor;
    private int mDarknessBeginColor;
    private int mDarknessEndColor;

    /**
     * Joins the section prefix to the direction key; onItemClicked splits on it and
     * updateDropDownState rebuilds keys with it, so all three must agree.
     */
    private final String SEPARATOR = "-";
    /**
     * Order must match getGradientList, because the grid pairs property i with drawable i; for
     * example, index 4 "brightness-gradient-dir-from-center" gets the radial swatch. Nine entries
     * in three columns make a 3x3 grid.
     */
    final String[] gradientBrightnessProperties = {"brightness" + SEPARATOR + "gradient-dir-top-left-to-bottom-right",
                                                   "brightness" + SEPARATOR + "gradient-dir-bottom",
                                                   "brightness" + SEPARATOR + "gradient-dir-top-right-to-bottom-left",
                                                   "brightness" + SEPARATOR + "gradient-dir-right",
                                                   "brightness" + SEPARATOR + "gradient-dir-from-center",
                                                   "brightness" + SEPARATOR + "gradient-dir-left",
                                                   "brightness" + SEPARATOR + "gradient-dir-bottom-left-to-top-right",
                                                   "brightness" + SEPARATOR + "gradient-dir-top",
                                                   "brightness" + SEPARATOR + "gradient-dir-bottom-right-to-top-left"};
    
    /**
     * Same nine directions in the same order as the brightness keys, with the "darkness" prefix
     * instead.
     */
    final String[] gradientDarknessProperties = {"darkness" + SEPARATOR + "gradient-dir-top-left-to-bottom-right",
                                                 "darkness" + SEPARATOR + "gradient-dir-bottom",
                                                 "darkness" + SEPARATOR + "gradient-dir-top-right-to-bottom-left",
                                                 "darkness" + SEPARATOR + "gradient-dir-right",
                                                 "darkness" + SEPARATOR + "gradient-dir-from-center",
                                                 "darkness" + SEPARATOR + "gradient-dir-left",
                                                 "darkness" + SEPARATOR + "gradient-dir-bottom-left-to-top-right",
                                                 "darkness" + SEPARATOR + "gradient-dir-top",
                                                 "darkness" + SEPARATOR + "gradient-dir-bottom-right-to-top-left"};

    public DdShapeGradient() {
        super();
    }

    public DdShapeGradient(RibbonControlStyle style) {
        super(style);
    }

    public static DdShapeGradient createInstance(RibbonControlStyle style) {
        return new DdShapeGradient(style);
    }

    /**
     * 시작/끝 색상으로 그레디언트 Drawable 생성
     *
     * @param type gradient-dir-top-left-to-bottom-right ~ gradient-dir-left ~ gradient-dir-bottom-right-to-top-left
     * @param leftColor  Begin Color
     * @param rightColor End Color
     * @return LayerDrawable
     */
    private LayerDrawable drawGradient(String type, int leftColor, int rightColor) {
        // The default orientation applies to any unmatched type, which falls through as a linear
        // TL_BR gradient; gradientType 0 is GradientDrawable.LINEAR_GRADIENT.
        GradientDrawable.Orientation gradientOri = GradientDrawable.Orientation.TL_BR;
        int gradientType = 0;

        switch (type) {
        case "gradient-dir-top-left-to-bottom-right" : gradientOri = GradientDrawable.Orientation.TL_BR;
                                                       gradientType = 0;
                                                       break;
        // Each name gives the side the gradient runs toward, so "bottom" maps to TOP_BOTTOM: the
        // begin color is at the top and the end color at the bottom.
        case "gradient-dir-bottom"                   : gradientOri = GradientDrawable.Orientation.TOP_BOTTOM;
                                                       gradientType = 0;
                                                       break;
        case "gradient-dir-top-right-to-bottom-left" : gradientOri = GradientDrawable.Orientation.TR_BL;
                                                       gradientType = 0;
                                                       break;
        case "gradient-dir-right"                    : gradientOri = GradientDrawable.Orientation.LEFT_RIGHT;
                                                       gradientType = 0;
                                                       break;
        // Radial keeps the default orientation; with a radial type the orientation is not what
        // sets the gradient's direction.
        case "gradient-dir-from-center"              : gradientType = GradientDrawable.RADIAL_GRADIENT;
                                                       break;
        case "gradient-dir-left"                     : gradientOri = GradientDrawable.Orientation.RIGHT_LEFT;
                                                       gradientType = 0;
                                                       break;
        case "gradient-dir-bottom-left-to-top-right" : gradientOri = GradientDrawable.Orientation.BL_TR;
                                                       gradientType = 0;
                                                       break;
        case "gradient-dir-top"                      : gradientOri = GradientDrawable.Orientation.BOTTOM_TOP;
                                                       gradientType = 0;
                                                       break;
        case "gradient-dir-bottom-right-to-top-left" : gradientOri = GradientDrawable.Orientation.BR_TL;
                                                       gradientType = 0;
                                                       break;
        }

        // For linear types, colors[0] is the start and colors[1] the end along the orientation;
        // for radial, they are the center and the outer color.
        int[] colors = new int[2];
        colors[0] = leftColor;
        colors[1] = rightColor;

        GradientDrawable gd = new GradientDrawable(gradientOri , colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(gradientType);
        // 1 is GradientDrawable.RADIAL_GRADIENT; the radius has to be set explicitly for a radial
        // gradient to have a usable size.
        if(gradientType == 1){ // for Radial Gradient
            // Worked value: sqrt(32² + 32²) = sqrt(2048) ≈ 45.25, and halving gives a radius of
            // about 22.63, which reaches from the center to the corners of a 32 by 32 box.
            gd.setGradientRadius((float)(Math.pow(Math.pow(32,2) + Math.pow(32,2),0.5)  / 2.0)); //일단 사각형으로 구성하기 위해 가로세로 32기준의 대각선을 구함
        }
        gd.setDither(true);
        // Converts 2dp to pixels with the display metrics; for example, at density 3.0 the corner
        // radius is 6px.
        gd.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics()));
        
        // The border shape from resources is layered over the gradient; the cast assumes the
        // resource inflates to a GradientDrawable.
        GradientDrawable border = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.ribbon_gradient_button_shape);
        GradientDrawable[] layers= new GradientDrawable[] {gd, border};
        return new LayerDrawable(layers);
    }

    /**
     * Gradient 형태에 따른 Drawable 가져오기
     *
     * @param leftColor  그레디언트 시작 색상
     * @param rightColor 그레디언트 끝 색상
     * @return Array LayerDrawable
     */
    private LayerDrawable[] getGradientList(int leftColor, int rightColor) {
        // Order must match gradientBrightnessProperties and gradientDarknessProperties index for
        // index, because the grids pair properties and drawables by position.
        return new LayerDrawable[] { drawGradient("gradient-dir-top-left-to-bottom-right" , leftColor, rightColor),
                                     drawGradient("gradient-dir-bottom" , leftColor, rightColor),
                                     drawGradient("gradient-dir-top-right-to-bottom-left" , leftColor, rightColor),
                                     drawGradient("gradient-dir-right" , leftColor, rightColor),
                                     drawGradient("gradient-dir-from-center" , leftColor, rightColor),
                                     drawGradient("gradient-dir-left" , leftColor, rightColor),
                                     drawGradient("gradient-dir-bottom-left-to-top-right" , leftColor, rightColor),
                                     drawGradient("gradient-dir-top" , leftColor, rightColor),
                                     drawGradient("gradient-dir-bottom-right-to-top-left" , leftColor, rightColor)
                                };
    }

    /**
     * Adds the toggle first, then the brightness section, then the darkness section, each with a
     * subtitle and a grid only when its flag is set. This requires the listener to return a
     * non-null Bundle for SHAPE_GRADIENT_COLORS.
     */
    private void makeDropDown(RibbonPanelBox ribbonPanelBox) {
        
        {
            // This class is the click listener, so clicks on the toggle arrive in onClick.
            mTbShapeNoGradient = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
            mTbShapeNoGradient.setTextResource(R.string.ribbon_no_gradient);
            mTbShapeNoGradient.setIconResource(R.drawable.p7_rb_ico_effectnone);
            mTbShapeNoGradient.setOnClickListener(this);
            mTbShapeNoGradient.createRibbonControl(mContext,(ViewGroup)ribbonPanelBox.getBoxView(), mListener);
            ribbonPanelBox.addRibbonControl(mTbShapeNoGradient);
        }

        // Bundle.getBoolean returns false for a missing key, so an absent flag hides that section.
        Bundle gradientOption = mListener.getProperties(CommandIds.SHAPE_GRADIENT_COLORS);
        bBrightness = gradientOption.getBoolean("brightness");
        if (bBrightness) {
            ribbonPanelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_shape_gradient_brightness));

            // getLong returns 0 for a missing key, and the int cast keeps the low 32 bits of the
            // stored value.
            mBrightnessBeginColor = (int) gradientOption.getLong("brightness-begin-color");
            mBrightnessEndColor = (int) gradientOption.getLong("brightness-end-color");

            {
                mGridShapeBrightnessGradient = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
                mGridShapeBrightnessGradient.setItemClickListener(this);
                // Three columns for nine swatches give three rows.
                mGridShapeBrightnessGradient.setRibbonGridRecyclerViewSpanCount(3);
                mGridShapeBrightnessGradient.setLayoutGravityCenter(true);
                // Properties and drawables are set as parallel lists built from arrays of the same
                // order.
                mGridShapeBrightnessGradient.setGridPropertyList(new ArrayList<String>(Arrays.asList(gradientBrightnessProperties)));
                mGridShapeBrightnessGradient.setGridResourceList(new ArrayList<Drawable>(Arrays.asList(getGradientList(mBrightnessBeginColor, mBrightnessEndColor))));
                mGridShapeBrightnessGradient.createRibbonControl(mContext,(ViewGroup)ribbonPanelBox.getBoxView(), mListener);
                ribbonPanelBox.addRibbonControl(mGridShapeBrightnessGradient);
            }
        }

        bDarkness = gradientOption.getBoolean("darkness");
        if (bDarkness) {
            ribbonPanelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_shape_gradient_darkness));

            mDarknessBeginColor = (int) gradientOption.getLong("darkness-begin-color");
            mDarknessEndColor = (int) gradientOption.getLong("darkness-end-color");

            {
                mGridShapeDarknessGradient = RibbonGridRecyclerView.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
                mGridShapeDarknessGradient.setItemClickListener(this);
                mGridShapeDarknessGradient.setRibbonGridRecyclerViewSpanCount(3);
                mGridShapeDarknessGradient.setLayoutGravityCenter(true);
                mGridShapeDarknessGradient.setGridPropertyList(new ArrayList<String>(Arrays.asList(gradientDarknessProperties)));
                mGridShapeDarknessGradient.setGridResourceList(new ArrayList<Drawable>(Arrays.asList(getGradientList(mDarknessBeginColor, mDarknessEndColor))));
                mGridShapeDarknessGradient.createRibbonControl(mContext,(ViewGroup)ribbonPanelBox.getBoxView(), mListener);
                ribbonPanelBox.addRibbonControl(mGridShapeDarknessGradient);
            }
        }
    }

    /**
     * Stores the box before building so that later rebuilds in updateDropDownState target the same
     * panel.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {
        mRibbonPanelBox = ribbonPanelBox;
        makeDropDown(ribbonPanelBox);
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_GRADIENT;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.p7_rb_ico_colorgradation;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_gradient;
    }

    @Override
    protected void onRibbonControlClick(View controlView) {
        pushDropDown(controlView);
    }

    @Override
    protected void onPanelControlClick(View controlView) {
        pushDropDown(controlView);
    }

    /**
     * Dismisses first, then sends {"type": "none"} only when the toggle is clicked and not already
     * selected, so clicking it while "no gradient" is current sends nothing.
     */
    @Override
    public void onClick(View v) {
        dismissDropDown(mContainerDialogTag);
        final Bundle fillOption = new Bundle();

        if (v == mTbShapeNoGradient.getView() && !mTbShapeNoGradient.getView().isSelected()) {
            fillOption.putString("type", "none");

            mListener.onCommand(mCommand, fillOption);
        }
    }

    @Override
    public void onItemClicked(String property) {
        dismissDropDown(mContainerDialogTag);

        // Each matching branch sets from; any other property returns before from is used.
        String from = null;
        final Bundle fillOption = new Bundle();

        // Each grid property contains exactly one of the two prefixes, so the order of the checks
        // only matters for unexpected strings.
        if (property.contains("brightness")) {
            from = "brightness" + SEPARATOR;
            mGridShapeBrightnessGradient.clearSelectedItem();
            mGridShapeBrightnessGradient.setSelectedItem(property);

            fillOption.putLong("begin-color", mBrightnessBeginColor);
            fillOption.putLong("end-color", mBrightnessEndColor);
            fillOption.putBoolean("brightness", true);

        } else if (property.contains("darkness")) {
            from = "darkness" + SEPARATOR;
            mGridShapeDarknessGradient.clearSelectedItem();
            mGridShapeDarknessGradient.setSelectedItem(property);

            fillOption.putLong("begin-color", mDarknessBeginColor);
            fillOption.putLong("end-color", mDarknessEndColor);
            fillOption.putBoolean("brightness", false);
        } else {
            return;
        }

        // Example: "darkness-gradient-dir-top" with from "darkness-" yields "gradient-dir-top".
        String direction = property.replace(from, "");
        // Only the from-center direction maps to the radar type; the other eight are sent as
        // linear.
        if (direction.equalsIgnoreCase("gradient-dir-from-center")) {
            fillOption.putString("type", "gradient-type-radar");
        } else {
            fillOption.putString("type", "gradient-type-linear");
        }
        fillOption.putString("direction", direction);

        mListener.onCommand(mCommand, fillOption);
    }

    /**
     * A null Bundle leaves the panel as it is. Otherwise the whole panel is rebuilt, so the swatch
     * colors follow the current gradient-colors property. An empty Bundle then means no gradient.
     * doLayoutDropDown must already have run so that mRibbonPanelBox is set.
     */
    @Override
    protected void updateDropDownState() {
        final Bundle gradientOption = mListener.getProperties(mCommand);
        if (gradientOption == null) {
            return;
        }

        clearDropDown();
        doLayoutDropDown(mRibbonPanelBox);

        if (mGridShapeBrightnessGradient != null) {
            mGridShapeBrightnessGradient.clearSelectedItem();
        }

        if (mGridShapeDarknessGradient != null) {
            mGridShapeDarknessGradient.clearSelectedItem();
        }

        if (gradientOption.isEmpty()) {
            mTbShapeNoGradient.getView().setSelected(true);
            return;
        }

        mTbShapeNoGradient.getView().setSelected(false);
        // getBoolean returns false when "is-brightness" is missing, which selects in the darkness
        // grid. For example, "gradient-dir-left" with is-brightness true selects
        // "brightness-gradient-dir-left".
        boolean isBrightness = gradientOption.getBoolean("is-brightness");
        String direction = gradientOption.getString("direction");
        if (isBrightness) {
            mGridShapeBrightnessGradient.setSelectedItem("brightness" + SEPARATOR + direction);
        } else {
            mGridShapeDarknessGradient.setSelectedItem("darkness" + SEPARATOR + direction);
        }
    }
}
