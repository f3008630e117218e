/*
 * Declares a ribbon button, with a label and an icon, for the PDF_ANNOTATION_LIST command. It
 * chooses BAR or PANEL style from mIsRibbonBar and sets mIsUiCommand while its command is read.
 * There is no custom click listener. Both update overrides hand their work straight to
 * RibbonButton, so the selection and state logic are the base class's.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnPDFAnnotationList extends RibbonButton {

    public BtnPDFAnnotationList(){
    }

    public BtnPDFAnnotationList(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnPDFAnnotationList createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnPDFAnnotationList(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // BAR inside a ribbon bar and PANEL otherwise; mIsRibbonBar must be settled before this is
        // called.
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    /**
     * @category Initialize and SetLayout
     */
    protected String initCommand() {
        // The UI-command flag is only set as a side effect of asking for the command id.
        mIsUiCommand = true;
        return CommandIds.PDF_ANNOTATION_LIST;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        return R.string.dm_PDFAnnotList_title;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pdf_showlist;
    }

    /**
     * Forwards the Bundle unchanged and adds nothing.
     */
    @Override
    protected void updateSelected(Bundle data) {
        super.updateSelected(data);
    }

    @Override
    public void updateState() {
        super.updateState();
    }
}
