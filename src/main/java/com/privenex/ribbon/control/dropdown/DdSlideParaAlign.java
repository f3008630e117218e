/*
 * Builds a drop-down of seven paragraph-alignment toggle buttons: four horizontal (left, center,
 * right, justify) and three vertical (top, middle, bottom). All seven buttons share the command
 * listener held by the base class. A click on either the ribbon or the quick-access toolbar
 * control builds the drop-down through createDropDown. Its layout depends on this control's own
 * style: in QAT style the buttons go straight into the panel one after another, and otherwise they
 * are grouped into a horizontal group and a vertical group of small icons. updateDropDownState
 * then reads the current horizontal and vertical alignment from the listener and marks the
 * matching buttons selected. Each button registers this class as its dismiss listener, and
 * onDismissRibbonDropDown closes the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.ribbon.control.togglebutton.TbParaAlignBottom;
import com.privenex.ribbon.control.togglebutton.TbParaAlignCenter;
import com.privenex.ribbon.control.togglebutton.TbParaAlignJustify;
import com.privenex.ribbon.control.togglebutton.TbParaAlignLeft;
import com.privenex.ribbon.control.togglebutton.TbParaAlignMiddle;
import com.privenex.ribbon.control.togglebutton.TbParaAlignRight;
import com.privenex.ribbon.control.togglebutton.TbParaAlignTop;

public class DdSlideParaAlign extends RibbonDropDown implements DropDownDismissListener {

    /**
     * Horizontal alignment buttons. They are assigned in doLayoutDropDown and read by
     * updateDropDownState, so they are null until the drop-down has been laid out at least once.
     */
    private RibbonToggleButton mTbParaAlignLeft;
    private RibbonToggleButton mTbParaAlignCenter;
    private RibbonToggleButton mTbParaAlignRight;
    private RibbonToggleButton mTbParaAlignJustify;

    /**
     * Vertical alignment buttons, assigned and read the same way as the horizontal ones above.
     */
    private RibbonToggleButton mTbParaAlignTop;
    private RibbonToggleButton mTbParaAlignMiddle;
    private RibbonToggleButton mTbParaAlignBottom;

    /**
     * Factory that passes the requested style straight to the base class constructor.
     */
    public static DdSlideParaAlign createInstance(RibbonControlStyle ribbonControlStyle) {
        return new DdSlideParaAlign(ribbonControlStyle);
    }

    /**
     * No-argument constructor; unlike the other constructor, it hands no style to the base class.
     */
    public DdSlideParaAlign() {
        super();
    }

    public DdSlideParaAlign(RibbonControlStyle ribbonControlStyle) {
        super(ribbonControlStyle);
    }

    @Override
    protected int initIconResource() {
        // The control always shows the left-align icon, whatever the current alignment is.
        return R.drawable.ribbon_big_ico_alignleft;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_paragraph_alignment;
    }

    @Override
    protected int initDropDownWidth() {
        // Fixed drop-down width handed to the base class, narrower than the 360 used by the table
        // border style drop-down.
        return 248;
    }

    @Override
    protected String initCommand() {
        // Command for horizontal alignment; vertical alignment is queried separately under
        // PARA_VERTICAL_ALIGN in updateDropDownState.
        return CommandIds.PARA_ALIGN;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.BAR;
    }

    @Override
    protected void onRibbonControlClick(final View v) {
        // Ribbon clicks and quick-access toolbar clicks both open the drop-down the same way,
        // through createDropDown.
        createDropDown(v);
    }

    @Override
    protected void onQATControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        // In QAT style the seven buttons use the full PANEL style and sit directly in the panel
        // box, with no row grouping.
        if (mRibbonControlStyle == RibbonControlStyle.QAT) {
            // Each button follows the same four steps: create it, register this class as its
            // dismiss listener, build its view under the panel's box view with the shared
            // listener, then add it to the panel.
            mTbParaAlignLeft = TbParaAlignLeft.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignLeft.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignLeft.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignLeft);

            mTbParaAlignCenter = TbParaAlignCenter.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignCenter.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignCenter.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignCenter);

            mTbParaAlignRight = TbParaAlignRight.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignRight.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignRight.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignRight);

            mTbParaAlignJustify = TbParaAlignJustify.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignJustify.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignJustify.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignJustify);

            mTbParaAlignTop = TbParaAlignTop.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignTop.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignTop.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignTop);

            mTbParaAlignMiddle = TbParaAlignMiddle.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignMiddle.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignMiddle.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignMiddle);

            mTbParaAlignBottom = TbParaAlignBottom.createInstance(RibbonControlStyle.PANEL);
            mTbParaAlignBottom.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignBottom.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
            panel.addRibbonControl(mTbParaAlignBottom);
        } else {
            // A container with style NONE and no listener holds the four horizontal buttons as one
            // group; it issues no commands itself.
            RibbonCompoundControls horizontalControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
            horizontalControls.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);

            // Outside QAT style the buttons use PANEL_SMALL_ICON so that a whole group fits in the
            // drop-down width.
            mTbParaAlignLeft = TbParaAlignLeft.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignLeft.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignLeft.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            horizontalControls.addRibbonControl(mTbParaAlignLeft);

            mTbParaAlignCenter = TbParaAlignCenter.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignCenter.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignCenter.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            horizontalControls.addRibbonControl(mTbParaAlignCenter);

            mTbParaAlignRight = TbParaAlignRight.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignRight.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignRight.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            horizontalControls.addRibbonControl(mTbParaAlignRight);

            mTbParaAlignJustify = TbParaAlignJustify.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignJustify.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignJustify.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            horizontalControls.addRibbonControl(mTbParaAlignJustify);

            // The horizontal group is added to the panel before the vertical group is created.
            panel.addRibbonControl(horizontalControls);

            // The second container collects the top, middle and bottom buttons and is added to the
            // panel after the horizontal group.
            RibbonCompoundControls verticalControls = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
            verticalControls.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);

            mTbParaAlignTop = TbParaAlignTop.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignTop.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignTop.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            verticalControls.addRibbonControl(mTbParaAlignTop);

            mTbParaAlignMiddle = TbParaAlignMiddle.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignMiddle.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignMiddle.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            verticalControls.addRibbonControl(mTbParaAlignMiddle);

            mTbParaAlignBottom = TbParaAlignBottom.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
            mTbParaAlignBottom.setDropDownDismissListener(DdSlideParaAlign.this);
            mTbParaAlignBottom.createRibbonControl(mContext, (ViewGroup) horizontalControls.getView(), mListener);
            verticalControls.addRibbonControl(mTbParaAlignBottom);

            panel.addRibbonControl(verticalControls);
        }
    }

    @Override
    protected void updateDropDownState() {
        // With no properties for the command, the method returns and leaves every button's
        // selection as it was.
        Bundle param = mListener.getProperties(mCommand);
        if (param == null) {
            return;
        }

        RibbonControl c;

        // The default of "" matches no case, so nothing is selected. For example, "center" marks
        // only mTbParaAlignCenter. The code only ever sets selection and never clears it on the
        // other buttons.
        String horizontalAlign = param.getString("horizontal-align", "");
        switch (horizontalAlign) {
        case "left":
            c = mTbParaAlignLeft;
            c.getView().setSelected(true);
            break;
        case "right":
            c = mTbParaAlignRight;
            c.getView().setSelected(true);
            break;
        case "center":
            c = mTbParaAlignCenter;
            c.getView().setSelected(true);
            break;
        case "justify":
            c = mTbParaAlignJustify;
            c.getView().setSelected(true);
            break;
        }

        // Vertical alignment comes from a separate command. A null here returns early, after the
        // horizontal selection has already been applied.
        Bundle param2 = mListener.getProperties(CommandIds.PARA_VERTICAL_ALIGN);
        if (param2 == null) {
            return;
        }

        // Handled the same way as the horizontal value: "top", "middle" or "bottom" selects one
        // button, and any other value leaves all three unchanged.
        String verticalAlign = param2.getString("vertical-align", "");
        switch (verticalAlign) {
        case "top":
            c = mTbParaAlignTop;
            c.getView().setSelected(true);
            break;
        case "middle":
            c = mTbParaAlignMiddle;
            c.getView().setSelected(true);
            break;
        case "bottom":
            c = mTbParaAlignBottom;
            c.getView().setSelected(true);
            break;
        }
    }

    @Override
    public void onDismissRibbonDropDown() {
        // Dismisses the drop-down identified by the tag from initDropDownTag; this is called back
        // by the buttons registered in doLayoutDropDown.
        dismissDropDown(initDropDownTag());
    }
}
