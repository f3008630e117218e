/*
 * Ribbon button for stepping to the previous sheet note. It hands its icon, label and command id
 * to the inherited RibbonButton, and it has no click handler of its own, so a press is handled
 * entirely by the base class.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetNotePrev extends RibbonButton {

    public static BtnSheetNotePrev createInstance(RibbonControlStyle style){
        return new BtnSheetNotePrev(style);
    }

    public BtnSheetNotePrev() { super(); }
    public BtnSheetNotePrev(RibbonControlStyle style) { super(style); }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_memo_previous;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_sheet_note_prev;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SHEET_NOTE_PREV;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        // In a ribbon bar the button uses the BAR style. Elsewhere it uses PANEL_SMALL_ICON, which
        // is a smaller panel style than the PANEL style used by the show/hide note button.
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL_SMALL_ICON;
    }
}
