/*
 * Declares a ribbon button, with a label and an icon, for the SHEET_NOTE_NEXT command. It is
 * styled BAR in a ribbon bar and PANEL_SMALL_ICON elsewhere. It sets no click listener and does
 * not set mIsUiCommand, so click handling and dispatch are left entirely to RibbonButton.
 */
package com.privenex.ribbon.control.button;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnSheetNoteNext extends RibbonButton {

    public BtnSheetNoteNext(){
    }

    public BtnSheetNoteNext(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnSheetNoteNext createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnSheetNoteNext(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // Outside a bar this uses PANEL_SMALL_ICON rather than PANEL, unlike the insert and edit
        // note buttons.
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL_SMALL_ICON;
        }
    }

    /**
     * @category Initialize and SetLayout
     */
    protected String initCommand() {
        // mIsUiCommand is left untouched here, unlike the buttons that set it.
        return CommandIds.SHEET_NOTE_NEXT;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        return R.string.ribbon_sheet_note_next;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_memo_next;
    }
   
}
