/*
 * Ribbon button for tables. It supplies its icon, label and TABLE command id, and marks the
 * command as a UI command. Its update overrides only forward to RibbonButton, so selection and
 * state updates behave exactly as in the base class.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnTable extends RibbonButton {

    public static BtnTable createInstance(RibbonControlStyle style){
        return new BtnTable(style);
    }

    public BtnTable() { super(); }
    public BtnTable(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_table;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_category_tab_contextual_table;
    }

    @Override
    protected String initCommand() {
        mIsUiCommand = true;
        // mIsUiCommand is set as a side effect of initCommand, so the flag is always established
        // together with the command id.
        return CommandIds.TABLE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // The style is BAR inside a ribbon bar and PANEL elsewhere.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected void updateSelected(Bundle result) {
        // Forwards unchanged to the base implementation.
        super.updateSelected(result);
    }

    @Override
    public void updateState() {
        super.updateState();
    }
}
