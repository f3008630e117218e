/*
 * Builds a drop-down panel of toggle buttons, one per table border style, and links each button to
 * a "type" string that goes with the TABLE_BORDER_STYLE command. doLayoutDropDown creates the
 * buttons and groups them into five panel boxes. onClick closes the drop-down and sends the chosen
 * string through mListener.onCommand. updateDropDownState reads the current "type" from
 * mListener.getProperties and marks the matching button as selected. The same set of strings
 * appears in both onClick and updateDropDownState, so adding a style needs a field, a layout entry
 * and a branch in each method, and the fields must be filled by doLayoutDropDown before either
 * method runs.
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

public class DdWordTableBorderStyle extends RibbonDropDown implements View.OnClickListener {

    /**
     * Each field holds one style button. The no-border button uses the PANEL style with an icon
     * and text; the other twenty use PANEL_SMALL_ICON with an icon only.
     */
    private RibbonToggleButton
        mTbTableNoBorder,
        mTbTableBorderSolid,
        mTbTableBorderSquareDot,
        mTbTableBorderLongSquareDot,
        mTbTableBorderDash,
        mTbTableBorderDashDot,
        mTbTableBorderDashDotDot,
        mTbTableBorderDoubleSolid,
        mTbTableBorderTripleEqSolid,
        mTbTableBorderThickThinSGSolid,
        mTbTableBorderThinThickSGSolid,
        mTbTableBorderTripleSGSolid,
        mTbTableBorderThickThinSolid,
        mTbTableBorderThinThickSolid,
        mTbTableBorderTriple,
        mTbTableBorderThickThinLGSolid,
        mTbTableBorderThinThickLGSolid,
        mTbTableBorderTripleLGSolid,
        mTbTableBorderWaveOneSolid,
        mTbTableBorderWaveDoubleSolid,
        mTbTableBorderDiagonalLineSolid;

    /**
     * Leaves all setup to the superclass's no-argument constructor; the control style then comes
     * from initRibbonControlStyle rather than from a parameter.
     */
    public DdWordTableBorderStyle() {

    }

    public DdWordTableBorderStyle(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }

    public static DdWordTableBorderStyle createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdWordTableBorderStyle(ribbonControlStyle);
    }

    @Override
    protected String initCommand() {
        return CommandIds.TABLE_BORDER_STYLE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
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
        // Fixed width handed to the base class for the drop-down panel; the five boxes below are
        // laid out within it.
        return 360;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        /*Box 1*/
        mTbTableNoBorder = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        // The icon, text and listener are set before createRibbonControl builds the view inside
        // the panel box's view, and only then is the button added to the box.
        mTbTableNoBorder.setIconResource(R.drawable.p7_rb_ico_colornone);
        mTbTableNoBorder.setTextResource(R.string.ribbon_no_border);
        mTbTableNoBorder.setOnClickListener(this);
        mTbTableNoBorder.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        panelBox.addRibbonControl(mTbTableNoBorder);

        // One variable is reused for boxes 2 to 5. Each box gets a new compound control, is filled
        // through setToggleButtonSetting, and is then added to panelBox before the variable is
        // reassigned.
        RibbonCompoundControls rccBorder;
        /*Box 2*/
        rccBorder = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        // The compound control's view has to exist before any button is made, because
        // setToggleButtonSetting uses rcc.getView() as the parent ViewGroup.
        rccBorder.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        mTbTableBorderSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderSolid, R.drawable.p7_rb_ico_line01, rccBorder);

        mTbTableBorderSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderSquareDot, R.drawable.p7_rb_ico_line05, rccBorder);

        mTbTableBorderLongSquareDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderLongSquareDot, R.drawable.p7_rb_ico_line16, rccBorder);

        mTbTableBorderDash = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDash, R.drawable.p7_rb_ico_line06, rccBorder);

        mTbTableBorderDashDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDashDot, R.drawable.p7_rb_ico_line07, rccBorder);

        mTbTableBorderDashDotDot = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDashDotDot, R.drawable.p7_rb_ico_line08, rccBorder);

        // Boxes 2, 3 and 4 each hold six small-icon buttons.
        panelBox.addRibbonControl(rccBorder);

        /*Box 3*/
        rccBorder = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        rccBorder.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        mTbTableBorderDoubleSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDoubleSolid, R.drawable.p7_rb_ico_line02, rccBorder);

        mTbTableBorderTripleEqSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderTripleEqSolid, R.drawable.p7_rb_ico_line23, rccBorder);

        mTbTableBorderThickThinSGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderThickThinSGSolid, R.drawable.p7_rb_ico_line24, rccBorder);

        mTbTableBorderThinThickSGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderThinThickSGSolid, R.drawable.p7_rb_ico_line25, rccBorder);

        mTbTableBorderTripleSGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderTripleSGSolid, R.drawable.p7_rb_ico_line04, rccBorder);

        mTbTableBorderThickThinSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderThickThinSolid, R.drawable.p7_rb_ico_line26, rccBorder);

        panelBox.addRibbonControl(rccBorder);


        /*Box 4*/
        rccBorder = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        rccBorder.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        mTbTableBorderThinThickSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderThinThickSolid, R.drawable.p7_rb_ico_line27, rccBorder);

        mTbTableBorderTriple = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderTriple, R.drawable.p7_rb_ico_line28, rccBorder);

        mTbTableBorderThickThinLGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderThickThinLGSolid, R.drawable.p7_rb_ico_line29, rccBorder);

        mTbTableBorderThinThickLGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderThinThickLGSolid, R.drawable.p7_rb_ico_line30, rccBorder);

        mTbTableBorderTripleLGSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderTripleLGSolid, R.drawable.p7_rb_ico_line31, rccBorder);

        mTbTableBorderWaveOneSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderWaveOneSolid, R.drawable.p7_rb_ico_line13, rccBorder);

        panelBox.addRibbonControl(rccBorder);

        /*Box 5*/
        rccBorder = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        rccBorder.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);

        mTbTableBorderWaveDoubleSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderWaveDoubleSolid, R.drawable.p7_rb_ico_line15, rccBorder);

        mTbTableBorderDiagonalLineSolid = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        setToggleButtonSetting(mTbTableBorderDiagonalLineSolid, R.drawable.p7_rb_ico_line32, rccBorder);

        // Box 5 has only two style buttons, so four disabled placeholder buttons bring it up to
        // six, the same count as boxes 2 to 4. They get no icon, no listener and no field, so
        // onClick can never match them.
        for(int i = 0 ; i < 4 ; i++) {
            RibbonToggleButton tbEmpty = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            tbEmpty.createRibbonControl(mContext, (ViewGroup) rccBorder.getView(), null);
            tbEmpty.getView().setEnabled(false);
            rccBorder.addRibbonControl(tbEmpty);
        }

        panelBox.addRibbonControl(rccBorder);
    }

    /**
     * Configures one style button and attaches it to the given compound control: it sets the icon
     * and this click listener, builds the view with the compound control's view as parent, and
     * then registers the button with that control. It needs rcc.createRibbonControl to have been
     * called first.
     */
    private void setToggleButtonSetting(RibbonToggleButton rtb, int resId, RibbonCompoundControls rcc) {
        rtb.setIconResource(resId);
        rtb.setOnClickListener(this);
        rtb.createRibbonControl(mContext, (ViewGroup) rcc.getView(), null);

        rcc.addRibbonControl(rtb);
    }

    @Override
    public void updateState() {

    }

    @Override
    protected void onRibbonControlClick(View v) {
        // 버튼 클릭시 실행될 메쏘드
        pushDropDown(v);
    }

    /**
     * Both the ribbon button and its panel form open the same drop-down through pushDropDown.
     */
    @Override
    protected void onPanelControlClick(View v) {
        pushDropDown(v);
    }

    @Override
    protected void updateSelected(Bundle bundle) {
    }

    @Override
    protected void updateDropDownState() {
        // If no properties come back, no button's selection changes.
        Bundle properties = mListener.getProperties(mCommand);
        if(properties == null) {
            return;
        }

        RibbonControl selectedControl;
        // The bundle must carry a "type" string, since a switch on a null String throws
        // NullPointerException. Each case matches exactly the string that onClick sends for the
        // same button.
        switch(properties.getString("type")) {
            case "none":
                selectedControl = mTbTableNoBorder;
                break;
            case "solid":
                selectedControl = mTbTableBorderSolid;
                break;
            case "square-dot":
                selectedControl = mTbTableBorderSquareDot;
                break;
            case "long-square-dot":
                selectedControl = mTbTableBorderLongSquareDot;
                break;
            case "dash":
                selectedControl = mTbTableBorderDash;
                break;
            case "dash-dot":
                selectedControl = mTbTableBorderDashDot;
                break;
            case "dash-dot-dot":
                selectedControl = mTbTableBorderDashDotDot;
                break;
            case "double-solid":
                selectedControl = mTbTableBorderDoubleSolid;
                break;
            case "triple-eq-solid":
                selectedControl = mTbTableBorderTripleEqSolid;
                break;
            case "thick-thin-sg-solid":
                selectedControl = mTbTableBorderThickThinSGSolid;
                break;
            case "thin-thick-sg-solid":
                selectedControl = mTbTableBorderThinThickSGSolid;
                break;
            case "triple-sg-solid":
                selectedControl = mTbTableBorderTripleSGSolid;
                break;
            case "thick-thin-solid":
                selectedControl = mTbTableBorderThickThinSolid;
                break;
            case "thin-thick-solid":
                selectedControl = mTbTableBorderThinThickSolid;
                break;
            case "triple":
                selectedControl = mTbTableBorderTriple;
                break;
            case "thick-thin-lg-solid":
                selectedControl = mTbTableBorderThickThinLGSolid;
                break;
            case "thin-thick-lg-solid":
                selectedControl = mTbTableBorderThinThickLGSolid;
                break;
            case "triple-lg-solid":
                selectedControl = mTbTableBorderTripleLGSolid;
                break;
            case "wave-one-solid":
                selectedControl = mTbTableBorderWaveOneSolid;
                break;
            case "wave-double-solid":
                selectedControl = mTbTableBorderWaveDoubleSolid;
                break;
            case "diagonal-line-solid":
                selectedControl = mTbTableBorderDiagonalLineSolid;
                break;
            // An unknown type returns without touching any button's selection state.
            default:
                return;
        }

        // Only sets the match as selected and never clears the other buttons here. For example, a
        // type of "dash" marks the view of mTbTableBorderDash as selected.
        selectedControl.getView().setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // The drop-down is closed before the arguments are built, so even a click that matches no
        // button dismisses it.
        popBackStackDropDown(mContainerDialogTag);

        Bundle args = new Bundle();

        // Buttons are matched by view identity, comparing v against each button's getView(). For
        // example, a click on the Dash button's view yields args of {"type": "dash"}.
        if(v == mTbTableNoBorder.getView()) {
            args.putString("type", "none");
        } else if(v == mTbTableBorderSolid.getView()) {
            args.putString("type", "solid");
        } else if(v == mTbTableBorderSquareDot.getView()) {
            args.putString("type", "square-dot");
        } else if(v == mTbTableBorderLongSquareDot.getView()) {
            args.putString("type", "long-square-dot");
        } else if(v == mTbTableBorderDash.getView()) {
            args.putString("type", "dash");
        } else if(v == mTbTableBorderDashDot.getView()) {
            args.putString("type", "dash-dot");
        } else if(v == mTbTableBorderDashDotDot.getView()) {
            args.putString("type", "dash-dot-dot");
        } else if(v == mTbTableBorderDoubleSolid.getView()) {
            args.putString("type", "double-solid");
        } else if(v == mTbTableBorderTripleEqSolid.getView()) {
            args.putString("type", "triple-eq-solid");
        } else if(v == mTbTableBorderThickThinSGSolid.getView()) {
            args.putString("type", "thick-thin-sg-solid");
        } else if(v == mTbTableBorderThinThickSGSolid.getView()) {
            args.putString("type", "thin-thick-sg-solid");
        } else if(v == mTbTableBorderTripleSGSolid.getView()) {
            args.putString("type", "triple-sg-solid");
        } else if(v == mTbTableBorderThickThinSolid.getView()) {
            args.putString("type", "thick-thin-solid");
        } else if(v == mTbTableBorderThinThickSolid.getView()) {
            args.putString("type", "thin-thick-solid");
        } else if(v == mTbTableBorderTriple.getView()) {
            args.putString("type", "triple");
        } else if(v == mTbTableBorderThickThinLGSolid.getView()) {
            args.putString("type", "thick-thin-lg-solid");
        } else if(v == mTbTableBorderThinThickLGSolid.getView()) {
            args.putString("type", "thin-thick-lg-solid");
        } else if(v == mTbTableBorderTripleLGSolid.getView()) {
            args.putString("type", "triple-lg-solid");
        } else if(v == mTbTableBorderWaveOneSolid.getView()) {
            args.putString("type", "wave-one-solid");
        } else if(v == mTbTableBorderWaveDoubleSolid.getView()) {
            args.putString("type", "wave-double-solid");
        } else if(v == mTbTableBorderDiagonalLineSolid.getView()) {
            args.putString("type", "diagonal-line-solid");
        } else {
            // A view that matches no style button returns without sending any command.
            return;
        }

        // Sends the single "type" entry under this control's command id; applying the border is
        // left to the listener.
        mListener.onCommand(mCommand, args);
    }
}
