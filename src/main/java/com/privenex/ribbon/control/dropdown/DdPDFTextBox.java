/*
 * Provides a PDF shape annotation control for text boxes, using "textbox" as both its settings key
 * and its shape name. Clicking it while unselected turns the tool on with the current border
 * colour, no fill and the current thickness, and then names the annotation type. Clicking it while
 * selected opens the drop-down. updateSelected keeps the button's selection in step with the
 * "pdf-shape" property.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

public class DdPDFTextBox extends DdPDFShapeAnnotation {

    public DdPDFTextBox() {
        super();
    }

    public DdPDFTextBox(RibbonControlStyle ribbonType) {
        super(ribbonType);
    }

    public static DdPDFTextBox createInstance(RibbonControlStyle ribbonType) {
        return new DdPDFTextBox(ribbonType);
    }

    @Override
    protected String getAnnotationSettingKey(){
        return "textbox";
    }

    @Override
    protected String initCommand() {
        return CommandIds.PDF_TEXT_BOX;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_horizontaltextbox;
    }

    @Override
    protected int initPenColorIconResource() {
        return R.drawable.ribbon_big_ico_horizontaltextbox;
    }

    @Override
    protected int initTextResource() {
        return R.string.slide_ani_frame_text_box;
    }

    @Override
    protected void onControlClick(View controller) {
        // This runs on every click, before either branch, so both the drop-down and the command
        // start without a fill chosen earlier.
        mSelectedFillColor = -1; // 채우기 없음
        if(controller.isSelected()) {
            createDropDown(controller);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("pdf-shape", "textbox");
            bundle.putInt("border-color", mSelectedBorderColor);
            bundle.putInt("fill-color", mSelectedFillColor);
            bundle.putInt("width", mSelectedThickness);
            mListener.onCommand(mCommand, bundle);
            // The same bundle, now also carrying "type", is reused for the type command.
            bundle.putString("type", "textbox");
            mListener.onCommand(CommandIds.SET_PDF_ANNOTATION_TYPE, bundle);

            // Selected locally so the next click opens the drop-down instead of resending the
            // command.
            controller.setSelected(true);
        }
    }

    @Override
    protected void updateSelected(Bundle properties) {
        String shape = properties.getString("pdf-shape", "");
        mRibbonControlView.setSelected("textbox".equals(shape));
    }
}
