/*
 * Offers a drop-down for choosing a table border line style: a large "no border" button followed
 * by two rows of small icon buttons, eleven selectable styles in all. This class is the click
 * listener of every one of those buttons. onClick closes the drop-down, maps the clicked view to a
 * style string such as "solid" or "dash-dot", and sends that string under the "type" key with the
 * command through the shared listener. updateDropDownState does the reverse mapping: it reads
 * "type" from the listener's properties and selects the matching button. updateState and
 * updateSelected are overridden as no-ops.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdSlideTableBorderStyle extends RibbonDropDown implements View.OnClickListener {

    /**
     * The eleven style buttons. onClick and updateDropDownState both identify a style through
     * these fields, using the same eleven strings, so the two mappings must be changed together.
     */
    private RibbonToggleButton mTbTableNoBorder;
    private RibbonToggleButton mTbTableBorderSolid;
    private RibbonToggleButton mTbTableBorderLongSquareDot;
    private RibbonToggleButton mTbTableBorderSquareDot;
    private RibbonToggleButton mTbTableBorderSmallDashDot;
    private RibbonToggleButton mTbTableBorderSmallDashDotDot;
    private RibbonToggleButton mTbTableBorderLargeGapDot;
    private RibbonToggleButton mTbTableBorderDash;
    private RibbonToggleButton mTbTableBorderLongDash;
    private RibbonToggleButton mTbTableBorderDashDot;
    private RibbonToggleButton mTbTableBorderLongDashDot;

    /**
     * Factory that passes the requested style straight to the base class constructor.
     */
    public static DdSlideTableBorderStyle createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdSlideTableBorderStyle(ribbonControlStyle);
    }

    /**
     * No-argument constructor; unlike the other constructor, it passes no style to the base class.
     */
    public DdSlideTableBorderStyle() {
        super();
    }

    public DdSlideTableBorderStyle(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }

    @Override
    protected int initIconResource() {
        return R.drawable.p7_rb_ico_dash;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_table_border_style;
    }

    @Override
    protected int initDropDownWidth() {
        // Fixed drop-down width handed to the base class; it has to hold a row of six small icon
        // buttons.
        return 360;
    }

    @Override
    protected String initCommand() {
        // TABLE_BORDER_STYLE is the command sent from onClick with the chosen "type".
        return CommandIds.TABLE_BORDER_STYLE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected void onPanelControlClick(final View v) {
        // Panel clicks and ribbon clicks both open the drop-down with pushDropDown; onClick later
        // closes it with popBackStackDropDown.
        pushDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(final View v) {
        pushDropDown(v);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        // The "no border" button alone gets PANEL style with both an icon and a text label, and it
        // sits above the two rows.
        mTbTableNoBorder = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbTableNoBorder.setIconResource(R.drawable.p7_rb_ico_colornone);
        mTbTableNoBorder.setTextResource(R.string.ribbon_no_border);
        mTbTableNoBorder.setOnClickListener(this);
        // The view is built with a null listener because clicks are handled by this class's
        // onClick, which then reaches mListener.
        mTbTableNoBorder.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mTbTableNoBorder);

        // The first row holds six small icon buttons, from solid through large-gap-dot.
        RibbonCompoundControls compoundControls1 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compoundControls1.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);

        mTbTableBorderSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderSolid, R.drawable.p7_rb_ico_line01, compoundControls1);

        mTbTableBorderLongSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderLongSquareDot, R.drawable.p7_rb_ico_line06, compoundControls1);

        mTbTableBorderSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderSquareDot, R.drawable.p7_rb_ico_line05, compoundControls1);

        mTbTableBorderSmallDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderSmallDashDot, R.drawable.p7_rb_ico_line07, compoundControls1);

        mTbTableBorderSmallDashDotDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderSmallDashDotDot, R.drawable.p7_rb_ico_line08, compoundControls1);

        mTbTableBorderLargeGapDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderLargeGapDot, R.drawable.p7_rb_ico_line33, compoundControls1);

        panel.addRibbonControl(compoundControls1);

        // The second row holds four real buttons plus two disabled fillers, six slots in all,
        // matching the first row.
        RibbonCompoundControls compoundControls2 = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compoundControls2.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);

        mTbTableBorderDash = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDash, R.drawable.p7_rb_ico_line17, compoundControls2);

        mTbTableBorderLongDash = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderLongDash, R.drawable.p7_rb_ico_line18, compoundControls2);

        mTbTableBorderDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDashDot, R.drawable.p7_rb_ico_line34, compoundControls2);

        mTbTableBorderLongDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderLongDashDot, R.drawable.p7_rb_ico_line35, compoundControls2);

        // Disabled placeholders that fill out the second row.
        for (int i = 0; i < 2; i++) {
            RibbonToggleButton toggleButtonDummy = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            toggleButtonDummy.createRibbonControl(mContext, (ViewGroup) compoundControls2.getView(), null);
            // The filler is disabled and has no click listener, so it only takes up a slot.
            toggleButtonDummy.getView().setEnabled(false);
            compoundControls2.addRibbonControl(toggleButtonDummy);
        }

        panel.addRibbonControl(compoundControls2);
    }

    /**
     * Shared setup for the ten small style buttons: set the icon, make this class the click
     * listener, build the view inside row cc with no listener, then add it to that row. Unlike the
     * no-border button, these buttons get no text resource.
     */
    private void setToggleButtonSetting(final RibbonToggleButton rbToggleButton, int resId, RibbonCompoundControls cc) {
        rbToggleButton.setIconResource(resId);
        rbToggleButton.setOnClickListener(this);
        rbToggleButton.createRibbonControl(mContext, (ViewGroup) cc.getView(), null);
        cc.addRibbonControl(rbToggleButton);
    }

    @Override
    public void onClick(View v) {
        // The drop-down is closed before the view is matched, so a click on an unmatched view
        // still closes it and then returns without sending a command.
        popBackStackDropDown(mContainerDialogTag);

        Bundle param = new Bundle();

        String type = null;
        // Matches the clicked view by identity against each button's view. For example, a click on
        // mTbTableBorderDashDot's view yields "dash-dot".
        if (v == mTbTableNoBorder.getView())
            type = "none";
        else if (v == mTbTableBorderSolid.getView())
            type = "solid";
        else if (v == mTbTableBorderLongSquareDot.getView())
            type = "long-square-dot";
        else if (v == mTbTableBorderSquareDot.getView())
            type = "square-dot";
        else if (v == mTbTableBorderSmallDashDot.getView())
            type = "small-dash-dot";
        else if (v == mTbTableBorderSmallDashDotDot.getView())
            type = "small-dash-dot-dot";
        else if (v == mTbTableBorderLargeGapDot.getView())
            type = "large-gap-dot";
        else if (v == mTbTableBorderDash.getView())
            type = "dash";
        else if (v == mTbTableBorderLongDash.getView())
            type = "long-dash";
        else if (v == mTbTableBorderDashDot.getView())
            type = "dash-dot";
        else if (v == mTbTableBorderLongDashDot.getView())
            type = "long-dash-dot";
        else
            return;

        // The chosen style travels as a single string under "type", for example {"type":
        // "dash-dot"}.
        param.putString("type", type);
        mListener.onCommand(mCommand, param);
    }

    @Override
    protected void updateDropDownState() {
        // With no properties for the command, the method returns and leaves every button's
        // selection unchanged.
        Bundle param = mListener.getProperties(mCommand);
        if (param == null) {
            return;
        }

        RibbonControl c;

        // The "type" value is read without a default and mapped back to a button using the same
        // strings that onClick sends.
        String type = param.getString("type");
        switch (type) {
        case "none":
            c = mTbTableNoBorder;
            break;
        case "solid":
            c = mTbTableBorderSolid;
            break;
        case "long-square-dot":
            c = mTbTableBorderLongSquareDot;
            break;
        case "square-dot":
            c = mTbTableBorderSquareDot;
            break;
        case "small-dash-dot":
            c = mTbTableBorderSmallDashDot;
            break;
        case "small-dash-dot-dot":
            c = mTbTableBorderSmallDashDotDot;
            break;
        case "large-gap-dot":
            c = mTbTableBorderLargeGapDot;
            break;
        case "dash":
            c = mTbTableBorderDash;
            break;
        case "long-dash":
            c = mTbTableBorderLongDash;
            break;
        case "dash-dot":
            c = mTbTableBorderDashDot;
            break;
        case "long-dash-dot":
            c = mTbTableBorderLongDashDot;
            break;
        // Any other style string leaves every button unselected by this call.
        default:
            return;
        }

        // Only the matched button is set selected; this method never clears selection on the
        // others.
        c.getView().setSelected(true);
    }

    /**
     * Overridden with an empty body, so this control does nothing on a general state update.
     */
    @Override
    public void updateState() {
        // do nothing.
    }

    /**
     * Also empty, so selection data passed here has no effect on these buttons.
     */
    @Override
    protected void updateSelected(Bundle data) {
        // do nothing.
    }
}
