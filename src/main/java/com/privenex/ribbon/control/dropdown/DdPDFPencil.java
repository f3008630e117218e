/*
 * Ribbon control for freehand pencil annotation on a PDF. When unselected, a click sends the
 * stored colors and thickness with shape "pencil", then sends the annotation type "pencil", and
 * marks itself selected. When already selected, the click calls createDropDown. updateSelected
 * selects the control only when incoming arguments name "pencil" as the shape.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFPencil extends DdPDFShapeAnnotation {

    public DdPDFPencil() {}

    public DdPDFPencil(RibbonControlStyle _Style) {
        super(_Style);
    }

    public static DdPDFPencil createInstance(RibbonControlStyle _Style) {
        return new DdPDFPencil(_Style);
    }

    @Override
    protected String getAnnotationSettingKey() {
        return "pencil";
    }

    @Override
    protected String initCommand() {
        return CommandIds.PDF_SHAPE_ANNOTATION;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pencil_mobile;
    }

    @Override
    protected int initTextResource() {
        return R.string.pdf_pencil;
    }

    @Override
    protected void onControlClick(View _View) {
        // Only the unselected-to-selected transition sends commands; repeat clicks open the
        // dropdown.
        if (_View.isSelected()) {
            createDropDown(_View);
        } else {
            Bundle args = new Bundle();

            args.putString("pdf-shape", "pencil");
            args.putInt("border-color", mSelectedBorderColor);
            args.putInt("fill-color", mSelectedFillColor);
            args.putInt("width", mSelectedThickness);

            mListener.onCommand(mCommand, args);

            // Added to the bundle already sent, so PDF_ANNOTATION_TYPE receives every earlier key
            // as well.
            args.putString("type","pencil");
            mListener.onCommand(CommandIds.PDF_ANNOTATION_TYPE, args);
            _View.setSelected(true);
        }
    }

    @Override
    protected void updateSelected(Bundle _Args) {
        // The "" default covers a bundle without the key and leaves the control unselected.
        String shapeType = _Args.getString("pdf-shape", "");
        mRibbonControlView.setSelected("pencil".equals(shapeType));
    }
}
