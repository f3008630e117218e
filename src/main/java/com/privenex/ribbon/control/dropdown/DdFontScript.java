/*
 * Builds a superscript/subscript drop-down holding TbFontSuperScript and TbFontSubScript toggles,
 * with BAR as its initial style. A ribbon click either sends a script-off command directly or
 * opens the drop-down, and the toggles close it through the DropDownDismissListener callback.
 * updateDropDownState marks the toggle matching the current "type" property.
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
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.ribbon.control.togglebutton.TbFontSubScript;
import com.privenex.ribbon.control.togglebutton.TbFontSuperScript;

public class DdFontScript extends RibbonDropDown implements DropDownDismissListener {

    private RibbonToggleButton mTbFontSuperScript;
    private RibbonToggleButton mTbFontSubScript;

    public static DdFontScript createInstance(RibbonControlStyle style) {
        return new DdFontScript(style);
    }

    public DdFontScript() { super(); }
    public DdFontScript(RibbonControlStyle style) { super(style); }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.BAR;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_font_sub_script;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_superscript;
    }

    @Override
    protected String initCommand() {
        return CommandIds.FONT_SCRIPT;
    }

    @Override
    protected int initDropDownWidth() {
        return 280;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox ribbonPanelBox) {

        // Both toggles get mListener and this as dismiss listener; this class sets no click
        // listener on them and only closes the drop-down when they call onDismissRibbonDropDown.
        mTbFontSuperScript = TbFontSuperScript.createInstance(RibbonControlStyle.PANEL);
        mTbFontSuperScript.setDropDownDismissListener(this);
        mTbFontSuperScript.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), mListener);
        ribbonPanelBox.addRibbonControl(mTbFontSuperScript);

        mTbFontSubScript = TbFontSubScript.createInstance(RibbonControlStyle.PANEL);
        mTbFontSubScript.setDropDownDismissListener(this);
        mTbFontSubScript.createRibbonControl(mContext, (ViewGroup) ribbonPanelBox.getBoxView(), mListener);
        ribbonPanelBox.addRibbonControl(mTbFontSubScript);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        // When the ribbon view is selected, the click sends FONT_SCRIPT with "on" false instead of
        // opening the drop-down; only an unselected view opens it.
        if (v.isSelected()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("on", false);
            mListener.onCommand(mCommand, bundle);
        } else {
            createDropDown(v);
        }
    }

    @Override
    public void onDismissRibbonDropDown() {
        dismissDropDown(initDropDownTag());
    }

    @Override
    protected void updateDropDownState() {
        Bundle bundle = mListener.getProperties(mCommand);
        if (bundle == null) return;

        // Only an active script selects a toggle: "super" or "sub" picks the matching one, while
        // any other or missing type returns without selecting; when off, nothing is changed.
        boolean isOn = bundle.getBoolean("on");
        if (isOn) {
            String type = bundle.getString("type", "");
            RibbonControl control;
            switch (type) {
                case "super":
                    control = mTbFontSuperScript;
                    break;
                case "sub":
                    control = mTbFontSubScript;
                    break;
                default:
                    return;
            }
            control.getView().setSelected(true);
        }
    }
}
