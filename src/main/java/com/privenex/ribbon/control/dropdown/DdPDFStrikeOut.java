/*
 * Strike-out variant of the PDF text annotation drop-down. It supplies the type "strike-out", a
 * red default color, the PDF_STRIKE_OUT command, and its label and icon; the rest of its behavior
 * comes from DdPDFTextAnnotation.
 */
package com.privenex.ribbon.control.dropdown;

import android.graphics.Color;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFStrikeOut extends DdPDFTextAnnotation {

    public DdPDFStrikeOut() {}

    public DdPDFStrikeOut(RibbonControlStyle style) {
        super(style);
    }

    /**
     * Static factory that uses the style constructor.
     */
    public static DdPDFStrikeOut createInstance(RibbonControlStyle style)
    {
        return new DdPDFStrikeOut(style);
    }

    @Override
    protected int initDefaultTextAnnotationColor() { return Color.RED;}

    @Override
    protected String getTextAnnotationType() { return "strike-out"; }

    @Override
    protected String initCommand()
    {
        return CommandIds.PDF_STRIKE_OUT;
    }

    @Override
    protected int initTextResource()
    {
        return R.string.ribbon_font_strike_out_single;
    }

    @Override
    protected int initIconResource()
    {
        return R.drawable.ribbon_big_ico_pdf_strikethrough;
    }

}
