/*
 * Builds the ribbon drop-down for one kind of PDF shape annotation and keeps its choices in the
 * mSelected* fields. The panel has a thickness spinner, thickness preset toggles for line-like and
 * textbox shapes, a border color palette, and a fill palette for the other shapes, with a
 * more-colors sub-panel for each palette. updateDropDownState fills the selections from the
 * selected annotation (inline mode) or from per-shape preferences. Apply runs commit, which saves
 * preferences outside inline mode and sends a command Bundle holding only the values changed since
 * the last send.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import command.CommandIds;

import com.privenex.document.pdf.CurrentAnnotation;
import com.privenex.office.evengine.EV;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

import java.util.ArrayList;

import app.prefs.AppPreferences;

/**
 * Subclasses supply getAnnotationSettingKey; its value picks the layout ("pencil", "line",
 * "arrow", "textbox", "oval", "rectangle") and prefixes every preference key, e.g. "oval-width".
 */
public abstract class DdPDFShapeAnnotation extends RibbonPenDropDown implements RibbonSpin.ValueChangedListener, View.OnClickListener, DropDownPopBackStackListener {

    private final int PEN_MIN_THICKNESS = 1;
    private final int PEN_MAX_THICKNESS = 12;
    private final int PEN_UNIT_THICKNESS_UNIT = 1;
    /**
     * ARGB colors: opaque red for borders and fully transparent for fills.
     */
    private final int PEN_INITIAL_BORDER_COLOR = 0xFFFF0000;
    private final int PEN_INITIAL_FILL_COLOR = 0x00000000;
    private final int PEN_INITIAL_THICKNESS = 3;
    /**
     * One toggle per value; the spinner range of 1 to 12 covers all of them.
     */
    private final int[] mThicknessPreset = {1, 4, 7, 10, 12};

    /**
     * True while the drop-down edits the annotation selected in the document rather than the saved
     * defaults; performDropDown and the long click set it, and commit clears it.
     */
    private boolean mFromInlineMenu;

    private RibbonSpin mSpPenThickness;
    private RibbonColorPalette mCpBorderColorPreset;
    private RibbonColorPalette mCpFillColorPreset;
    private final ArrayList<View> mThicknessPresetArray = new ArrayList<>();

    /**
     * The mSelected* fields hold what the panel shows; the mCurrent* fields hold the values last
     * written into a command bundle, so getCommandParam can send only changes.
     */
    int mSelectedBorderColor = PEN_INITIAL_BORDER_COLOR;
    int mSelectedFillColor = PEN_INITIAL_FILL_COLOR;
    int mSelectedThickness = PEN_INITIAL_THICKNESS;
    int mCurrentBorderColor = PEN_INITIAL_BORDER_COLOR;
    int mCurrentFillColor = PEN_INITIAL_FILL_COLOR;
    int mCurrentThickness = PEN_INITIAL_THICKNESS;

    protected abstract String getAnnotationSettingKey();

    DdPDFShapeAnnotation() {}

    DdPDFShapeAnnotation(RibbonControlStyle style) {
        super(style);
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup lnLayout, CommandListener commandListener) {
        View view = super.createRibbonControl(context, lnLayout, commandListener);
        updateRibbonButton();
        return view;
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panelBox) {
        // Only oval and rectangle get a Borders subtitle, because only they are also given a Fill
        // section further down.
        if (isOvalRectType()) panelBox.addSubtitle(mContext.getResources().getString(R.string.ribbon_borders));

        mSpPenThickness = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        mSpPenThickness.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, PEN_MIN_THICKNESS, PEN_MAX_THICKNESS, PEN_UNIT_THICKNESS_UNIT);
        mSpPenThickness.setSpinWidth(initDropDownWidth());
        mSpPenThickness.setValueChangedListener(this);
        mSpPenThickness.setIsRibbonBar(mIsRibbonBar);
        mSpPenThickness.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mSpPenThickness);

        // For other shapes no presets are made, so mThicknessPresetArray stays empty and every
        // loop over it does nothing.
        if (isLineType() || isTextBoxType()) {
            RibbonCompoundControls rcc = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
            rcc.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
            for (int thickness : mThicknessPreset) {
                makeThicknessPreset(rcc, thickness);
            }
            panelBox.addRibbonControl(rcc);
        }

        int[] colors = setColorPreset();

        mCpBorderColorPreset = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpBorderColorPreset.setColorSet(colors);
        // A palette click applies the color to the current annotation at once; preferences are
        // written only by commit.
        mCpBorderColorPreset.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedBorderColor = (int)parent.getAdapter().getItem(position);
            CurrentAnnotation.getInstance().setColor(mSelectedBorderColor);
            mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);
        });
        mCpBorderColorPreset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
        panelBox.addRibbonControl(mCpBorderColorPreset);
        panelBox.addSeparator(false);

        DdMoreColors ddMoreBorderColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        ddMoreBorderColors.setContainerDialogFragment(initDropDownTag());
        ddMoreBorderColors.setCommand(mCommand);
        ddMoreBorderColors.setIsPdfBorderColor(true);
        ddMoreBorderColors.setPanelStateChangeListener(mPanelStateChangeListener);
        ddMoreBorderColors.setApplyButtonClickListener(view -> {
            mSelectedBorderColor = ddMoreBorderColors.getSelectedColor();
            // The recent list is read back into the palette by updateDropDownState and
            // onPopBackStackRibbonDropDown.
            addRecentColorList(mSelectedBorderColor, "recent-border-color-list");
            CurrentAnnotation.getInstance().setColor(mSelectedBorderColor);
            ddMoreBorderColors.popBackStackDropDown(initDropDownTag());
            mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);
        });
        ddMoreBorderColors.setDropDownPopBackStackListener(this);
        ddMoreBorderColors.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
        panelBox.addRibbonControl(ddMoreBorderColors);

        // mCpFillColorPreset is created only here, so it stays null for line-like and textbox
        // shapes, and each later use sits behind this same test.
        if (!isLineType() && !isTextBoxType()) {
            panelBox.addSeparator(false);
            panelBox.addSubtitle(mContext.getResources().getString(R.string.dm_fill));

            int[] fillColors = setColorPreset();
            // Oval and rectangle get a transparent first fill swatch in place of the resource's
            // first color.
            if (isOvalRectType()) fillColors[0] = Color.TRANSPARENT;

            mCpFillColorPreset = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
            mCpFillColorPreset.setColorSet(fillColors);
            mCpFillColorPreset.setOnItemClickListener((parent, view, position, id) -> {
                mSelectedFillColor = (int)parent.getAdapter().getItem(position);
                CurrentAnnotation.getInstance().setFillColor(mSelectedFillColor);
                mCpFillColorPreset.setSelectedColor(mSelectedFillColor);
            });
            mCpFillColorPreset.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), null);
            panelBox.addRibbonControl(mCpFillColorPreset);
            panelBox.addSeparator(false);

            DdMoreColors ddMoreFillColors = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
            ddMoreFillColors.setContainerDialogFragment(initDropDownTag());
            ddMoreFillColors.setCommand(mCommand);
            ddMoreFillColors.setIsPdfFillColor(true);
            ddMoreFillColors.setPanelStateChangeListener(mPanelStateChangeListener);
            ddMoreFillColors.setApplyButtonClickListener(view -> {
                mSelectedFillColor = ddMoreFillColors.getSelectedColor();
                addRecentColorList(mSelectedFillColor, "recent-fill-color-list");
                CurrentAnnotation.getInstance().setFillColor(mSelectedFillColor);
                ddMoreFillColors.popBackStackDropDown(initDropDownTag());
            });
            ddMoreFillColors.setDropDownPopBackStackListener(this);
            ddMoreFillColors.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
            panelBox.addRibbonControl(ddMoreFillColors);
        }
    }

    private void makeThicknessPreset(RibbonCompoundControls rcc, int preset) {
        RibbonToggleButton button = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        button.setOnClickListener(this);
        button.createRibbonControl(mContext, (ViewGroup) rcc.getView(), null);
        // The preset circle is drawn preset + 5 in both dimensions (4 gives 9 by 9), and the tag
        // stores the preset so onClick and the sync loops can read it back.
        button.createPenWidthPresetDrawable(R.drawable.ribbon_pen_width_preset_button_layer_list, R.id.ribbonPenWidthPresetCircle, preset + 5, preset + 5);
        button.getView().setTag(preset);
        mThicknessPresetArray.add(button.getView());
        rcc.addRibbonControl(button);
    }

    private boolean isTextBoxType() {
        return "textbox".equals(getAnnotationSettingKey());
    }

    private boolean isLineType() {
        switch (getAnnotationSettingKey()) {
            case "pencil":
            case "line":
            case "arrow":
                return true;
            default:
                return false;
        }
    }

    private boolean isOvalRectType() {
        switch (getAnnotationSettingKey()) {
            case "oval":
            case "rectangle":
                return true;
            default:
                return false;
        }
    }

    /**
     * The shape key is always added; each value is added only if it differs from the last one
     * sent, and mCurrent* is then advanced. Example: current width 3 and selected 7 put "width"=7
     * and set current to 7, so an immediate second call adds only "pdf-shape".
     */
    protected Bundle getCommandParam(Bundle param) {
        param.putString("pdf-shape", getAnnotationSettingKey());
        if (mCurrentBorderColor != mSelectedBorderColor) {
            param.putInt("border-color", mSelectedBorderColor);
            mCurrentBorderColor = mSelectedBorderColor;
        }
        if (mCurrentFillColor != mSelectedFillColor) {
            param.putInt("fill-color", mSelectedFillColor);
            mCurrentFillColor = mSelectedFillColor;
        }
        if (mCurrentThickness != mSelectedThickness) {
            param.putInt("width", mSelectedThickness);
            mCurrentThickness = mSelectedThickness;
        }
        return param;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        if (mIsRibbonBar) return RibbonControlStyle.BAR;
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected View.OnClickListener initApplyButtonClickListener() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the apply button and the thickness presets; the apply button is
        // recognized as an AppCompatButton whose text equals the apply string.
        if (view instanceof AppCompatButton && mContext.getResources().getString(R.string.ribbon_apply).equals(((AppCompatButton) view).getText().toString())) {
            commit();
            dismissDropDown(initDropDownTag());
            return;
        }

        // A view without a tag falls back to 3, the same as PEN_INITIAL_THICKNESS; the toggles and
        // the spinner are then set to agree.
        int thickness = (view.getTag() == null)? 3 : (int)view.getTag();
        for (View thicknessView : mThicknessPresetArray) {
            thicknessView.setSelected(thickness == (int)thicknessView.getTag());
        }
        mSpPenThickness.setSelectedValue(thickness);
        mSelectedThickness = thickness;
    }

    private void commit() {
        // Preferences are saved before the bundle is built, so the ribbon button shows the new
        // defaults.
        if (!mFromInlineMenu) {
            setBorderColorPreference(getAnnotationSettingKey(), mSelectedBorderColor);
            setFillColorPreference(getAnnotationSettingKey(), mSelectedFillColor);
            setPenWidthPreference(getAnnotationSettingKey(), mSelectedThickness);
            updateRibbonButton();
        }

        Bundle param = new Bundle();
        getCommandParam(param);
        if (mFromInlineMenu) {
            // Inline edits only change the selected annotation; the saved defaults are restored afterwards.
            // The width is always sent, since the selected annotation may differ from the last sent width.
            param.putInt("width", mSelectedThickness);
            // The inline command carries the shape key and width, plus any colors changed since
            // the last send.
            mListener.onCommand(CommandIds.PDF_INLINE_SHAPE_ANNOTATION, param);
            mFromInlineMenu = false;
            // This bundle always holds all four keys, so no defaults are needed when reading back
            // the saved choices.
            Bundle pdfSetting = getPdfSettingPreference(getAnnotationSettingKey());
            mSelectedBorderColor = (int)pdfSetting.getLong("border-color");
            mSelectedFillColor = (int)pdfSetting.getLong("fill-color");
            mSelectedThickness = pdfSetting.getInt("width");
            updateRibbonButton();
        } else mListener.onCommand(mCommand, param);
    }

    @Override
    protected void onPanelControlClick(View view) { onControlClick(view); }

    @Override
    protected void onQATControlClick(View view) { onControlClick(view); }

    @Override
    protected void onRibbonControlClick(View view) { onControlClick(view); }

    /**
     * The first click only selects the control; a click on a control that is already selected
     * opens the drop-down.
     */
    protected void onControlClick(View view) {
        if (view.isSelected()) createDropDown(view);
        else view.setSelected(true);
    }

    @Override
    public void performDropDown(View view) {
        mFromInlineMenu = true;
        createDropDown(view);
    }

    @Override
    protected void onDoneControlVisibilitySetting(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void onRibbonControlLongClick(View view) {
        // Inline mode is used only when an annotation is currently selected.
        mFromInlineMenu = (CurrentAnnotation.getInstance().getAnnot() != null);
        createDropDown(view);
    }

    @Override
    protected void updateDropDownState() {
        if (mFromInlineMenu) {
            // In inline mode the panel starts from the selected annotation's own color, fill and
            // thickness.
            EV.PDF_ANNOT_ITEM item = CurrentAnnotation.getInstance().getAnnot();
            mSelectedBorderColor = item.color;
            mSelectedFillColor = item.fillColor;
            mSelectedThickness = item.nThickness;
        } else {
            Bundle pdfSetting = getPdfSettingPreference(getAnnotationSettingKey());
            // Colors are stored as long and narrowed back to int: red 0xFFFF0000 is the int
            // -65536, stored as the long -65536, and the cast returns the same ARGB bits.
            mSelectedBorderColor = (int)pdfSetting.getLong("border-color", PEN_INITIAL_BORDER_COLOR);
            mSelectedFillColor = (int)pdfSetting.getLong("fill-color", PEN_INITIAL_FILL_COLOR);
            mSelectedThickness = pdfSetting.getInt("width", PEN_INITIAL_THICKNESS);
        }

        // Only the preset equal to the thickness is highlighted; a thickness such as 5 highlights
        // none.
        for (View thicknessView : mThicknessPresetArray) {
            thicknessView.setSelected(mSelectedThickness == (int)thicknessView.getTag());
        }
        mSpPenThickness.setSelectedValue(mSelectedThickness);

        // Recent colors are refreshed each time the drop-down opens, so colors added through the
        // more-colors panels show up.
        mCpBorderColorPreset.notifyRecentColorPalette(getRecentColorList("recent-border-color-list"));
        mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);
        if (!isLineType() && !isTextBoxType()) {
            mCpFillColorPreset.notifyRecentColorPalette(getRecentColorList("recent-fill-color-list"));
            mCpFillColorPreset.setSelectedColor(mSelectedFillColor);
        }
        updateRibbonButton();
    }

    /**
     * Runs when a more-colors sub-panel closes, so a color just applied there appears in the
     * recent list and is marked as selected.
     */
    @Override
    public void onPopBackStackRibbonDropDown() {
        mCpBorderColorPreset.notifyRecentColorPalette(getRecentColorList("recent-border-color-list"));
        mCpBorderColorPreset.setSelectedColor(mSelectedBorderColor);
        if (!isLineType() && !isTextBoxType()) {
            mCpFillColorPreset.notifyRecentColorPalette(getRecentColorList("recent-fill-color-list"));
            mCpFillColorPreset.setSelectedColor(mSelectedFillColor);
        }
    }

    @Override
    public void onValueChanged(View view, String value) {
        // The spinner reports a string, and its range is the 1 to 12 set in doLayoutDropDown.
        int valueInt = Integer.parseInt(value);
        for (View thicknessView : mThicknessPresetArray) {
            thicknessView.setSelected(valueInt == (int)thicknessView.getTag());
        }
        // Changing the spinner only updates the selection; nothing is sent until apply.
        mSelectedThickness = valueInt;
    }

    private int[] setColorPreset() {
        // Line-like and textbox shapes take the border color array; other shapes take the fill
        // color array for both of their palettes.
        return (isLineType() || isTextBoxType())
            ? mContext.getResources().getIntArray(R.array.pdf_annotation_border_color)
            : mContext.getResources().getIntArray(R.array.pdf_annotation_fill_color);
    }

    private void updateRibbonButton() {
        // In inline mode the ribbon button keeps showing the saved defaults, not the edited
        // annotation.
        if (!mFromInlineMenu) {
            setPenColorFromImageView(mSelectedBorderColor);
            setPenWidthFromTextView(mSelectedThickness);
        }

        // Only the pencil shape shows the pen setting view on its ribbon button.
        if(getAnnotationSettingKey().equals("pencil")) {
            showPenSettingView();
        } else {
            hidePenSettingView();
        }
    }

    @Override
    protected int initPenWidth() {
        String annotationKey = getAnnotationSettingKey();
        int width = PEN_INITIAL_THICKNESS;
        // If no width is stored yet, 3 is written, so later reads of the preference find a value.
        if (AppPreferences.getInstance().contains2(mContext, annotationKey + "-width")) {
            width = getWidthPreference(annotationKey);
        } else {
            setPenWidthPreference(getAnnotationSettingKey(), PEN_INITIAL_THICKNESS);
        }
        mSelectedThickness = width;
        return mSelectedThickness;
    }

    @Override
    protected int initPenColorIconResource() {
        return R.drawable.ribbon_big_ico_pencil_color_mobile;
    }

    /**
     * Border and fill preferences are written with defaults when absent; for line-like and textbox
     * shapes the fill write is skipped. Both selections are set, but only the border color is
     * returned for the ribbon icon.
     */
    @Override
    protected int initPenColor() {
        String annotationKey = getAnnotationSettingKey();

        long borderColor = PEN_INITIAL_BORDER_COLOR;
        if (AppPreferences.getInstance().contains2(mContext, annotationKey + "-border-color")) {
            borderColor = getBorderColorPreference(annotationKey);
        } else {
            setBorderColorPreference(annotationKey, PEN_INITIAL_BORDER_COLOR);
        }

        long fillColor = PEN_INITIAL_FILL_COLOR;
        if (AppPreferences.getInstance().contains2(mContext, annotationKey + "-fill-color")) {
            fillColor = getFillColorPreference(annotationKey);
        } else {
            setFillColorPreference(annotationKey, PEN_INITIAL_FILL_COLOR);
        }

        mSelectedBorderColor = (int)borderColor;
        mSelectedFillColor = (int)fillColor;

        return (int)borderColor;
    }

    /**
     * Width goes in as int and colors as long, matching how the callers read them back.
     */
    private Bundle getPdfSettingPreference(String annotationKey) {
        Bundle pdfAnnotation = new Bundle();
        pdfAnnotation.putString("type", annotationKey);
        pdfAnnotation.putInt("width", getWidthPreference(annotationKey));
        pdfAnnotation.putLong("border-color", getBorderColorPreference(annotationKey));
        pdfAnnotation.putLong("fill-color", getFillColorPreference(annotationKey));
        return pdfAnnotation;
    }

    private int getWidthPreference(String annotationKey) {
        return AppPreferences.getInstance().getInt3(mContext, annotationKey + "-width", PEN_INITIAL_THICKNESS);
    }

    private long getBorderColorPreference(String annotationKey) {
        return AppPreferences.getInstance().getLong3(mContext, annotationKey + "-border-color", PEN_INITIAL_BORDER_COLOR);
    }

    /**
     * Line-like and textbox shapes always report a transparent fill, whatever is stored.
     */
    private long getFillColorPreference(String annotationKey) {
        return (isLineType() || isTextBoxType())
            ? PEN_INITIAL_FILL_COLOR
            : AppPreferences.getInstance().getLong3(mContext, annotationKey + "-fill-color", PEN_INITIAL_FILL_COLOR);
    }

    private void setBorderColorPreference(String annotationKey, long color) {
        AppPreferences.getInstance().putLong(mContext, annotationKey + "-border-color", color);
    }

    /**
     * Fill is not stored for line-like and textbox shapes, in line with getFillColorPreference.
     */
    private void setFillColorPreference(String annotationKey, long color) {
        if (isLineType() || isTextBoxType()) return;
        AppPreferences.getInstance().putLong(mContext, annotationKey + "-fill-color", color);
    }

}
