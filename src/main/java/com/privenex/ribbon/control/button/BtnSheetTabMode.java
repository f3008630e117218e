/*
 * Ribbon button that switches the sheet tab mode. It supplies its icon, label and command id, and
 * marks its command as a UI command. The two update overrides only delegate to RibbonButton, so
 * selection and state updates behave exactly as in the base class.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetTabMode extends RibbonButton {

    public static BtnSheetTabMode createInstance(RibbonControlStyle style){
        return new BtnSheetTabMode(style);
    }

    public BtnSheetTabMode() { super(); }
    public BtnSheetTabMode(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_sheet_tab;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_sheet_tab;
    }

    @Override
    protected String initCommand() {
        // The inherited mIsUiCommand flag is set as a side effect of supplying the command id, so
        // the flag holds from the moment the base class asks for the command.
        mIsUiCommand = true;
        return CommandIds.SHEET_TAB_MODE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // The style is BAR whether or not mIsRibbonBar is set, so this button never takes a panel
        // style.
        return RibbonControlStyle.BAR;
    }

    @Override
    protected void updateSelected(Bundle result) {
        super.updateSelected(result);
    }

    @Override
    public void updateState() {
        super.updateState();
    }
}
