/*
 * Ribbon control that starts oval shape annotation on a PDF. The first click sends the current
 * border color, fill color and thickness under the shape command, then sends the annotation type
 * and marks the control selected. A click on an already selected control calls createDropDown
 * instead. updateSelected keeps the control's selection in line with the "pdf-shape" value of
 * incoming arguments.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFOval extends DdPDFShapeAnnotation {

    public DdPDFOval() {}

    public DdPDFOval(RibbonControlStyle _Style) {
        super(_Style);
    }

    public static DdPDFOval createInstance(RibbonControlStyle _Style) {
        return new DdPDFOval(_Style);
    }

    @Override
    protected String getAnnotationSettingKey() {
        return "oval";
    }

    @Override
    protected String initCommand() {
        return CommandIds.PDF_SHAPE_ANNOTATION;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pdf_oval;
    }

    @Override
    protected int initPenColorIconResource() {
        return R.drawable.ribbon_big_ico_pdf_oval;
    }

    @Override
    protected int initTextResource() {
        return R.string.dm_PDFOval;
    }

    @Override
    protected void onControlClick(View _View) {
        // The selection state picks the branch, so commands go out only when the control turns
        // from unselected to selected.
        if (_View.isSelected()) {
            createDropDown(_View);
        } else {
            Bundle args = new Bundle();

            args.putString("pdf-shape", "oval");
            args.putInt("border-color", mSelectedBorderColor);
            args.putInt("fill-color", mSelectedFillColor);
            args.putInt("width", mSelectedThickness);

            mListener.onCommand(mCommand, args);

            // The bundle is reused, so the type command also carries the shape, colors and width.
            args.putString("type","oval");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TYPE, args);
            _View.setSelected(true);
        }
    }

    @Override
    protected void updateSelected(Bundle _Args) {
        // A missing key yields "", which deselects the control.
        String shapeType = _Args.getString("pdf-shape", "");
        mRibbonControlView.setSelected("oval".equals(shapeType));
    }
}
