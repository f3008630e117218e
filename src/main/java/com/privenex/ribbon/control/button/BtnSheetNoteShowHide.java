/*
 * Ribbon button that toggles whether sheet notes are shown, declared only through its icon, label,
 * command id and style. It has no click handler of its own, so a press goes through the inherited
 * RibbonButton handling.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetNoteShowHide extends RibbonButton {

    public static BtnSheetNoteShowHide createInstance(RibbonControlStyle style){
        return new BtnSheetNoteShowHide(style);
    }

    public BtnSheetNoteShowHide() { super(); }
    public BtnSheetNoteShowHide(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_ico_memo_showhide;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_sheet_note_show_hide;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHEET_NOTE_SHOW_HIDE;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // Inside a ribbon bar the button takes the BAR style, and in a panel it takes the full
        // PANEL style.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }
}
