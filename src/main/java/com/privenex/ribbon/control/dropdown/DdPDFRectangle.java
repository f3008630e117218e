/*
 * Ribbon control that starts rectangle annotation on a PDF. An unselected control, when clicked,
 * sends shape "rectangle" with the selected border color, fill color and width to the shape
 * annotation command. It then sends the annotation type on the same bundle and marks itself
 * selected. Clicking it again while selected calls createDropDown. Selection is later reset from
 * outside through updateSelected, which compares the "pdf-shape" argument with "rectangle".
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFRectangle extends DdPDFShapeAnnotation {

    public DdPDFRectangle() {}

    public DdPDFRectangle(RibbonControlStyle _Style) {
        super(_Style);
    }

    public static DdPDFRectangle createInstance(RibbonControlStyle _Style) {
        return new DdPDFRectangle(_Style);
    }

    @Override
    protected String getAnnotationSettingKey() {
        return "rectangle";
    }

    @Override
    protected String initCommand() {
        return CommandIds.PDF_SHAPE_ANNOTATION;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pdf_rectangle;
    }

    @Override
    protected int initPenColorIconResource() {
        return R.drawable.ribbon_big_ico_pdf_rectangle;
    }

    @Override
    protected int initTextResource() {
        return R.string.dm_shape_rectangle;
    }

    @Override
    protected void onControlClick(View _View) {
        // Branching on isSelected stops a second click from resending the shape command.
        if (_View.isSelected()) {
            createDropDown(_View);
        } else {
            Bundle args = new Bundle();

            args.putString("pdf-shape", "rectangle");
            args.putInt("border-color", mSelectedBorderColor);
            args.putInt("fill-color", mSelectedFillColor);
            args.putInt("width", mSelectedThickness);

            mListener.onCommand(mCommand, args);

            // Reusing the bundle means the type command sees "pdf-shape", both colors and "width"
            // too.
            args.putString("type","rectangle");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TYPE, args);
            _View.setSelected(true);
        }
    }

    @Override
    protected void updateSelected(Bundle _Args) {
        // Any other shape, or no "pdf-shape" key, clears the selection.
        String shapeType = _Args.getString("pdf-shape", "");
        mRibbonControlView.setSelected("rectangle".equals(shapeType));
    }
}
