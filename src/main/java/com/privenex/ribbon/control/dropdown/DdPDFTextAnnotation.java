/*
 * Lets the user choose and apply the border colour of a PDF text annotation, with subclasses
 * supplying the annotation type string and default colour. The colour is saved per type under
 * "<type>-border-color". It is sent in a Bundle to the command listener when the control is
 * switched on, or when the apply button runs onClick. The palette and the More Colors panel both
 * write mSelectedColor. mFromInlineMenu, set by performDropDown and cleared by a control click,
 * decides whether that colour is read from and saved to the preference or the current annotation.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.document.pdf.CurrentAnnotation;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;

import app.prefs.AppPreferences;

public class DdPDFTextAnnotation extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener, DropDownPopBackStackListener {

    /**
     * 색상 선택 팔레트
     */
    private RibbonColorPalette mCpPDFTextAnnotationColorPalette;

    /*
     * 이전에 적용된 텍스트 색상 - 새로 적용시 변경되어야 함을 알기 위해
     */
    private int mCurrentColor;

    /**
     *  선택한 텍스트 색상
     */
    private int mSelectedColor;

    /**
     * True after performDropDown and false after a control click; while true, updateRibbonButton
     * and onClick skip the preference and onClick sends PDF_ANNOTATION_INLINE_COLOR instead of
     * mCommand.
     */
    private boolean mFromInlineMenu;

    public DdPDFTextAnnotation() {
        mCurrentColor = initDefaultTextAnnotationColor();
        mSelectedColor = initDefaultTextAnnotationColor();
        mFromInlineMenu = false;
    }

    public DdPDFTextAnnotation(RibbonControlStyle style) {
        super(style);
        mCurrentColor = initDefaultTextAnnotationColor();
        mSelectedColor = initDefaultTextAnnotationColor();
        mFromInlineMenu = false;
    }

    /**
     * The key is the type plus "-border-color", e.g. "underline-border-color" for DdPDFUnderLine,
     * with the subclass default passed as the last argument.
     */
    private long getPdfSettingPreference(String type) {
        return AppPreferences.getInstance().getLong3(mContext, type+"-border-color", initDefaultTextAnnotationColor());
    }

    /**
     * An already selected control opens the drop-down; otherwise mCommand is sent with "on" true
     * and the current colour, then SET_PDF_ANNOTATION_TYPE with the same bundle plus the type.
     */
    private void onControlClick(View view) {

        mFromInlineMenu = false;

        if(view.isSelected() == true) {
            createDropDown(view);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("on", !view.isSelected());
            bundle.putInt("border-color", mSelectedColor);
            mListener.onCommand(mCommand, bundle);
            // isSelected is read again after onCommand, so the type is sent only if the listener
            // has not selected the view in the meantime.
            if( view.isSelected() == false ) {
                bundle.putString("type", getTextAnnotationType());
                mListener.onCommand(CommandIds.SET_PDF_ANNOTATION_TYPE, bundle);
            }
        }
    }

    private void setColorPreference(String type, long borderColor) {
        AppPreferences.getInstance().putLong(mContext, type+"-border-color", borderColor);
    }

    /**
     * If no entry exists for the type, the default is written first, so later reads and onClick
     * find a stored value.
     */
    private void updateRibbonButton() {

        if( mFromInlineMenu == true ) {
            return;
        }

        String type = getTextAnnotationType();
        long borderColor = initDefaultTextAnnotationColor();
        if(AppPreferences.getInstance().contains2(mContext, type + "-border-color") == true) {
            borderColor = getPdfSettingPreference(getTextAnnotationType());
        } else {
            setColorPreference(type, borderColor);
        }
        // setColorPreference widens an int colour to long, so this cast gives back the same int.
        mSelectedColor = (int)borderColor;
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup parentLayout, CommandListener commandListener) {
        View contoller = super.createRibbonControl(context, parentLayout, commandListener);
        updateRibbonButton();
        return contoller;
    }

    /**
     * More Colors gets this as its pop-back-stack listener, so the palette's recent colours and
     * highlight refresh through onPopBackStackRibbonDropDown when that panel closes.
     */
    @Override
    protected final void doLayoutDropDown(RibbonPanelBox panelBox) {

        /*
         * Pen Color Palette
         */
        final int[] pdf_colors = mContext.getResources().getIntArray(R.array.pdf_annotation_border_color);

        mCpPDFTextAnnotationColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpPDFTextAnnotationColorPalette.setColorSet(pdf_colors);
        mCpPDFTextAnnotationColorPalette.setOnItemClickListener(this);

        mCpPDFTextAnnotationColorPalette.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mCpPDFTextAnnotationColorPalette);

        // Separator
        panelBox.addSeparator(false);


        /*
         * More Colors
         */
        final DdMoreColors ddMoreColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        ddMoreColors.setContainerDialogFragment(initDropDownTag());
        ddMoreColors.setCommand(mCommand);
        ddMoreColors.setIsPen(true);
        ddMoreColors.setPanelStateChangeListener(mPanelStateChangeListener);
        // Stores the custom colour, adds it to the shared recent list and pushes it into
        // CurrentAnnotation; no command is sent until the apply button runs onClick.
        ddMoreColors.setApplyButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Set Pen Color
                mSelectedColor = ddMoreColors.getSelectedColor();

                addRecentColorList(mSelectedColor, "recent-border-color-list");

                CurrentAnnotation.getInstance().setColor(mSelectedColor);
                ddMoreColors.popBackStackDropDown(initDropDownTag());
            }
        });

        ddMoreColors.setDropDownPopBackStackListener(this);

        ddMoreColors.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(),mListener);
        panelBox.addRibbonControl(ddMoreColors);
    }

    /**
     * Subclasses override this; the string builds the preference key and is sent as "type" with
     * SET_PDF_ANNOTATION_TYPE.
     */
    protected String getTextAnnotationType(){
        return null;
    }

    @Override
    protected final View.OnClickListener initApplyButtonClickListener() {
        return this;
    }

    protected int initDefaultTextAnnotationColor() {
        return 0;
    }

    @Override
    protected final int initDropDownWidth() {
        return 360;
    }

    @Override
    protected final RibbonControlStyle initRibbonControlStyle() {
        return (mIsRibbonBar == true)? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    public final void onClick(View v) {
        dismissDropDown(initDropDownTag());

        if( mFromInlineMenu == false ) {
            setColorPreference(getTextAnnotationType(), mSelectedColor);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("on", true);


        // "border-color" is sent from the inline menu, whose annotation may differ from the last
        // colour sent, or when the colour changed; a missing key keeps the current colour.
        if(mFromInlineMenu == true || mCurrentColor != mSelectedColor) { //이전에 적용받은 펜 색상 비교
            bundle.putInt("border-color", mSelectedColor);
            // Remembering the sent colour lets a later ribbon-path apply with an unchanged colour
            // leave the key out, e.g. applying the same colour twice sends it once.
            mCurrentColor = mSelectedColor;
        }
        mListener.onCommand(((mFromInlineMenu == true)? CommandIds.PDF_ANNOTATION_INLINE_COLOR : mCommand), bundle);
    }

    @Override
    protected final void onDoneControlVisibilitySetting(View controller) {
        controller.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mSelectedColor = (Integer)parent.getAdapter().getItem(position);

        mCpPDFTextAnnotationColorPalette.setSelectedColor(mSelectedColor);
    }

    @Override
    protected final void onPanelControlClick(View controller) {
        onControlClick(controller);
    }

    @Override
    public final void onPopBackStackRibbonDropDown() {
        mCpPDFTextAnnotationColorPalette.notifyRecentColorPalette(getRecentColorList("recent-border-color-list"));
        mCpPDFTextAnnotationColorPalette.setSelectedColor(mSelectedColor);
    }

    @Override
    protected final void onQATControlClick(View controller) {
        onControlClick(controller);
    }

    @Override
    protected final void onRibbonControlClick(View controller) {
        onControlClick(controller);
    }

    @Override
    public final void performDropDown(View anchorView) {

        // Set before createDropDown so that updateDropDownState reads the selected annotation's
        // colour rather than the preference.
        mFromInlineMenu = true;

        createDropDown(anchorView);
    }

    @Override
    protected final void updateDropDownState() {

        // In inline mode the annotation held by CurrentAnnotation must exist, since its color
        // field is read directly.
        mSelectedColor = (mFromInlineMenu == true)? CurrentAnnotation.getInstance().getAnnot().color : (int)getPdfSettingPreference(getTextAnnotationType());

        mCpPDFTextAnnotationColorPalette.notifyRecentColorPalette(getRecentColorList("recent-border-color-list"));
        mCpPDFTextAnnotationColorPalette.setSelectedColor(mSelectedColor);
    }
}
