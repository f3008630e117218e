/*
 * Underline text annotation control that supplies the type "underline", which also names its
 * colour preference key. It also supplies its command, icon and label, and a default colour of
 * #00B050 that applies until a colour is saved.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFUnderLine extends DdPDFTextAnnotation {

    public DdPDFUnderLine() {
        super();
    }

    public DdPDFUnderLine(RibbonControlStyle ribbonType) {
        super(ribbonType);
    }

    public static DdPDFUnderLine createInstance(RibbonControlStyle ribbonType) {
        return new DdPDFUnderLine(ribbonType);
    }

    @Override
    protected String getTextAnnotationType(){
        return "underline";
    }

    @Override
    protected String initCommand() {
        return CommandIds.PDF_UNDERLINE;
    }

    @Override
    protected int initDefaultTextAnnotationColor() {
        return Color.parseColor("#00B050");
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pdf_underline;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_font_underline;
    }

}
