/*
 * Builds a text-alignment drop-down for shapes with two rows of three toggle buttons. The top,
 * middle and bottom row is for horizontally flowing text; the left, center and right row is for
 * other directions. updateDropDownState shows only the row matching the current text direction and
 * selects the button for the current "vertical-align" value. onClick maps either row's button back
 * to "top", "middle" or "bottom" and sends it with this command. The button and row fields are
 * assigned only in doLayoutDropDown, so updateDropDownState and onClick depend on it having run
 * first.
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

public class DdShapeTextAlign extends RibbonDropDown implements View.OnClickListener {

    /**
     * Top, middle and bottom go in the row shown for horizontal text; left, center and right go in
     * the row shown otherwise.
     */
    private RibbonToggleButton mTbShapeTextAlignTop;
    private RibbonToggleButton mTbShapeTextAlignMiddle;
    private RibbonToggleButton mTbShapeTextAlignBottom;
    private RibbonToggleButton mTbShapeTextAlignLeft;
    private RibbonToggleButton mTbShapeTextAlignCenter;
    private RibbonToggleButton mTbShapeTextAlignRight;

    private RibbonCompoundControls mCcShapeTextHorizontalAlignList;
    private RibbonCompoundControls mCcShapeTextVerticalAlignList;



    public DdShapeTextAlign() {
        super();
    }

    public DdShapeTextAlign(RibbonControlStyle style) {
        super(style);
    }

    public static DdShapeTextAlign createInstance(RibbonControlStyle style) {
        return new DdShapeTextAlign(style);
    }

    /**
     * Asks the listener for the text-direction properties, which are separate from this command's
     * own. "horizontal" and "rotate-full-word-270" count as horizontal flow, ignoring case. With
     * no properties, the text does not count as horizontal.
     */
    private boolean isTextFlowHorizontal() {

        Bundle properties = mListener.getProperties(CommandIds.SHAPE_TEXT_DIRECTION);
        if (properties == null) {
            return false;
        }

        String strType = properties.getString("type");

        if (strType.equalsIgnoreCase("horizontal") || strType.equalsIgnoreCase("rotate-full-word-270")) {

            return true;
        }

        return false;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {
        // Both rows are rebuilt each time the drop-down is laid out, reassigning every button
        // field.
        mCcShapeTextHorizontalAlignList = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        mCcShapeTextHorizontalAlignList.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);

        mTbShapeTextAlignTop = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbShapeTextAlignTop.setIconResource(R.drawable.ribbon_big_ico_aligntop);
        mTbShapeTextAlignTop.setOnClickListener(this);
        mTbShapeTextAlignTop.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mCcShapeTextHorizontalAlignList.addRibbonControl(mTbShapeTextAlignTop);

        mTbShapeTextAlignMiddle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbShapeTextAlignMiddle.setIconResource(R.drawable.ribbon_big_ico_alignmiddle);
        mTbShapeTextAlignMiddle.setOnClickListener(this);
        mTbShapeTextAlignMiddle.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mCcShapeTextHorizontalAlignList.addRibbonControl(mTbShapeTextAlignMiddle);

        mTbShapeTextAlignBottom = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbShapeTextAlignBottom.setIconResource(R.drawable.ribbon_big_ico_alignbottom);
        mTbShapeTextAlignBottom.setOnClickListener(this);
        mTbShapeTextAlignBottom.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mCcShapeTextHorizontalAlignList.addRibbonControl(mTbShapeTextAlignBottom);

        // The row is added to the panel after its three buttons. Both rows stay in the layout, and
        // updateDropDownState hides one of them.
        ribbonPanelBox.addRibbonControl(mCcShapeTextHorizontalAlignList);

        mCcShapeTextVerticalAlignList = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        mCcShapeTextVerticalAlignList.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);

        mTbShapeTextAlignLeft = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbShapeTextAlignLeft.setIconResource(R.drawable.ribbon_big_ico_alignleft_vertical);
        mTbShapeTextAlignLeft.setOnClickListener(this);
        mTbShapeTextAlignLeft.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mCcShapeTextVerticalAlignList.addRibbonControl(mTbShapeTextAlignLeft);

        mTbShapeTextAlignCenter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbShapeTextAlignCenter.setIconResource(R.drawable.ribbon_big_ico_alignmiddle_vertical);
        mTbShapeTextAlignCenter.setOnClickListener(this);
        mTbShapeTextAlignCenter.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mCcShapeTextVerticalAlignList.addRibbonControl(mTbShapeTextAlignCenter);

        mTbShapeTextAlignRight = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbShapeTextAlignRight.setIconResource(R.drawable.ribbon_big_ico_alignright_vertical);
        mTbShapeTextAlignRight.setOnClickListener(this);
        mTbShapeTextAlignRight.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), null);
        mCcShapeTextVerticalAlignList.addRibbonControl(mTbShapeTextAlignRight);

        ribbonPanelBox.addRibbonControl(mCcShapeTextVerticalAlignList);
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHAPE_TEXT_ALIGN;
    }

    @Override
    protected int initDropDownWidth() {
        return 192;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_aligntext;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_shape_text_alignment;
    }

    @Override
    public void onClick(View v) {
        // The drop-down is dismissed before the view is matched, so even an unmatched click closes
        // it without sending a command.
        dismissDropDown(initDropDownTag());

        Bundle actionParam = new Bundle();

        // Each button in the second row shares a value with one in the first: right sends "top",
        // center sends "middle" and left sends "bottom", so the command only ever receives these
        // three values.
        if (v == mTbShapeTextAlignTop.getView() || v == mTbShapeTextAlignRight.getView()) {
            actionParam.putString("vertical-align", "top");
        } else if (v == mTbShapeTextAlignMiddle.getView() || v == mTbShapeTextAlignCenter.getView()) {
            actionParam.putString("vertical-align", "middle");
        } else if (v == mTbShapeTextAlignBottom.getView() || v == mTbShapeTextAlignLeft.getView()) {
            actionParam.putString("vertical-align", "bottom");
        } else {
            return;
        }

        mListener.onCommand(mCommand, actionParam);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void updateDropDownState() {
        // Without this command's properties nothing changes, leaving the rows' visibility and
        // selection as they were.
        Bundle properties = mListener.getProperties(mCommand);
        if (properties == null) {
            return;
        }

        // Worked case: direction "horizontal" with align "bottom" shows the top, middle and bottom
        // row and selects the bottom button. Any other direction with "top" shows the second row
        // and selects the right button.
        boolean bUseHigherDepth = isTextFlowHorizontal();

        // 텍스트 정렬
        if (bUseHigherDepth) {
            mCcShapeTextHorizontalAlignList.getView().setVisibility(View.VISIBLE);
            mCcShapeTextVerticalAlignList.getView().setVisibility(View.GONE);
        } else {
            mCcShapeTextHorizontalAlignList.getView().setVisibility(View.GONE);
            mCcShapeTextVerticalAlignList.getView().setVisibility(View.VISIBLE);
        }

        // A missing value defaults to the empty string, which falls to the default case and
        // returns with no button selected.
        String strAlign = properties.getString("vertical-align","");

        RibbonControl targetRibbonControl = null;

        switch (strAlign) {
            case "top":
                // Each case queries the direction from the listener again rather than reusing
                // bUseHigherDepth, applying the same test that chose the visible row.
                if (isTextFlowHorizontal()) {
                    targetRibbonControl = mTbShapeTextAlignTop;
                } else {
                    targetRibbonControl = mTbShapeTextAlignRight;
                }
                break;
            case "middle":
                if (isTextFlowHorizontal()) {
                    targetRibbonControl = mTbShapeTextAlignMiddle;
                } else {
                    targetRibbonControl = mTbShapeTextAlignCenter;
                }
                break;
            case "bottom":
                if (isTextFlowHorizontal()) {
                    targetRibbonControl = mTbShapeTextAlignBottom;
                } else {
                    targetRibbonControl = mTbShapeTextAlignLeft;
                }
                break;
            default:
                return;
        }

        // targetRibbonControl is non-null here because every case that reaches this line assigns
        // it.
        targetRibbonControl.getView().setSelected( true );
    }
}
