/*
 * Builds a ribbon drop-down panel for a word document's page layout: orientation, paper size,
 * margins, columns and the range a change applies to. doLayoutDropDown fills a RibbonPanelBox with
 * one titled group per setting, each made of toggle buttons, and the margin and column groups also
 * hold a nested custom drop-down. updateDropDownState reads the current settings from the
 * listener's property bundle into string fields and marks the matching buttons selected. A click
 * on a group button goes through onClick to a handler that deselects the group, selects one button
 * and updates its field. Any other click, such as the apply button, packs every field into a
 * Bundle, sends it with mCommand to mListener and dismisses the drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdWordPageLayoutOption extends RibbonDropDown implements View.OnClickListener {

    private RibbonToggleButton mTbWordPageOrientationPortrait;

    private RibbonToggleButton mTbWordPageOrientationLandscape;

    private RibbonToggleButton mTbWordPageSizeLetter;

    private RibbonToggleButton mTbWordPageSizeA3;

    private RibbonToggleButton mTbWordPageSizeA4;

    private RibbonToggleButton mTbWordPageSizeA5;

    private RibbonToggleButton mTbWordPageMarginModerate;

    private RibbonToggleButton mTbWordPageMarginNarrow;

    private RibbonToggleButton mTbWordPageMarginWide;

    /**
     * Built in createPageMarginControls as a DdWordPageMarginCustom, which is what lets
     * updateDropDownState and onClick cast this field to reach its four margin values.
     */
    private RibbonDropDown mDdWordPageMarginCustom;

    private RibbonToggleButton mTbWordPageColumnOne;

    private RibbonToggleButton mTbWordPageColumnTwo;

    private RibbonToggleButton mTbWordPageColumnThree;

    /**
     * Built in createPageColumnControls as a DdWordPageColumnOptions, which is what lets the casts
     * elsewhere in this class reach its line-between flag and column count.
     */
    private RibbonDropDown mDdWordPageColumnOptions;

    private RibbonToggleButton mTbWordPageLayoutApplyToWholeDocument;

    private RibbonToggleButton mTbWordPageLayoutApplyToThisPointForward;

    private RibbonToggleButton mTbWordPageLayoutApplyToThisSection;

    /**
     * mOrientation, mSize, mMargin, mColumn and mApplyTo hold the string codes that onClick sends
     * under the matching bundle keys. updateDropDownState sets them from the property bundle, and
     * each group's click handler overwrites its own field.
     */
    private String mOrientation;

    private String mSize;

    private String mMargin;

    private String mColumn;

    /**
     * Sent as page-column-count. It is 1, 2 or 3 for the fixed column buttons, the nested options'
     * count when custom columns are chosen, or the bundle value read in updateDropDownState.
     */
    private int mColumnCount;

    private String mApplyTo;

    public DdWordPageLayoutOption() {

        super();

    }

    public DdWordPageLayoutOption(RibbonControlStyle style) {

        super(style);

    }

    /**
     * Static factory that gives the style-taking constructor the same creation shape used for the
     * controls built below.
     */
    public static DdWordPageLayoutOption createInstance(RibbonControlStyle style) {

        return new DdWordPageLayoutOption(style);

    }

    @Override
    protected String initCommand() {

        return CommandIds.DD_WORD_PAGE_LAYOUT_OPTION;

    }

    /**
     * mIsRibbonBar is inherited state, so the style depends on whether the control sits on the
     * ribbon bar (BAR) or in a panel (PANEL).
     */
    @Override
    protected RibbonControlStyle initRibbonControlStyle() {

        if (mIsRibbonBar) {

            return RibbonControlStyle.BAR;

        }

        return RibbonControlStyle.PANEL;

    }

    /**
     * Routes the drop-down's apply button to this class's onClick. The apply view matches none of
     * the group buttons, so it falls through to the branch that sends the command.
     */
    @Override
    protected View.OnClickListener initApplyButtonClickListener() {

        return this;

    }

    @Override
    protected int initTextResource() {

        return R.string.ribbon_word_page_layout_option;

    }

    @Override
    protected int initIconResource() {

        return R.drawable.ribbon_big_ico_setlayout;

    }

    /**
     * Fixed width of 360 that the base class uses when it sizes this drop-down.
     */
    @Override
    protected int initDropDownWidth() {

        return 360;

    }

    /**
     * The call order sets the top-to-bottom order of the sections in the box, because each helper
     * appends its subtitle and its controls to the same box.
     */
    @Override
    protected void doLayoutDropDown(RibbonPanelBox box) {

        createPageOrientationControls(box);

        createPageSizeControls(box);

        createPageMarginControls(box);

        createPageColumnControls(box);

        createPageApplyToControls(box);

    }

    /**
     * Unlike the other groups, these three buttons are added straight to the box, not to a
     * RibbonCompoundControls row, and they use the plain PANEL style with text labels only.
     */
    private void createPageApplyToControls(RibbonPanelBox box) {

        // The subtitle reuses the border "apply" string resource, not a page-layout string.
        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_border_apply));

        mTbWordPageLayoutApplyToWholeDocument = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbWordPageLayoutApplyToWholeDocument.setOnClickListener(this);
        mTbWordPageLayoutApplyToWholeDocument.setTextResource(R.string.ribbon_word_page_layout_option_apply_to_whole_document);
        // Every control is first created against its parent ViewGroup and then registered with its
        // container. The same two-step pattern repeats for each button in this class.
        mTbWordPageLayoutApplyToWholeDocument.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        box.addRibbonControl(mTbWordPageLayoutApplyToWholeDocument);

        mTbWordPageLayoutApplyToThisPointForward = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbWordPageLayoutApplyToThisPointForward.setOnClickListener(this);
        mTbWordPageLayoutApplyToThisPointForward.setTextResource(R.string.ribbon_word_page_layout_option_apply_to_this_point_forward);
        mTbWordPageLayoutApplyToThisPointForward.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        box.addRibbonControl(mTbWordPageLayoutApplyToThisPointForward);

        mTbWordPageLayoutApplyToThisSection = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbWordPageLayoutApplyToThisSection.setOnClickListener(this);
        mTbWordPageLayoutApplyToThisSection.setTextResource(R.string.ribbon_word_page_layout_option_apply_to_this_section);
        mTbWordPageLayoutApplyToThisSection.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);
        box.addRibbonControl(mTbWordPageLayoutApplyToThisSection);

    }

    private void createPageColumnControls(RibbonPanelBox box) {

        // The column row holds three fixed-count buttons followed by the custom column options
        // drop-down.
        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_page_column));

        // The NONE-styled compound control acts only as a row container. Buttons are created into
        // its view and then added to it before the row itself is added to the box.
        RibbonCompoundControls columnRitem = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        columnRitem.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);

        mTbWordPageColumnOne = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageColumnOne.setOnClickListener(this);
        mTbWordPageColumnOne.setIconResource(R.drawable.p7_rb_ico_layoutcolumn01);
        mTbWordPageColumnOne.createRibbonControl(mContext, (ViewGroup) columnRitem.getView(), null);
        columnRitem.addRibbonControl(mTbWordPageColumnOne);

        mTbWordPageColumnTwo = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageColumnTwo.setOnClickListener(this);
        mTbWordPageColumnTwo.setIconResource(R.drawable.p7_rb_ico_layoutcolumn02);
        mTbWordPageColumnTwo.createRibbonControl(mContext, (ViewGroup) columnRitem.getView(), null);
        columnRitem.addRibbonControl(mTbWordPageColumnTwo);

        mTbWordPageColumnThree = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageColumnThree.setOnClickListener(this);
        mTbWordPageColumnThree.setIconResource(R.drawable.p7_rb_ico_layoutcolumn03);
        mTbWordPageColumnThree.createRibbonControl(mContext, (ViewGroup) columnRitem.getView(), null);
        columnRitem.addRibbonControl(mTbWordPageColumnThree);

        // The nested drop-down gets this drop-down's tag as its container, along with the same
        // command and bar flag. It is also given mListener at creation, unlike the toggle buttons,
        // which receive null.
        mDdWordPageColumnOptions = DdWordPageColumnOptions.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
        mDdWordPageColumnOptions.setContainerDialogFragment(initDropDownTag());
        mDdWordPageColumnOptions.setCommand(mCommand);
        mDdWordPageColumnOptions.setIsRibbonBar(mIsRibbonBar);
        mDdWordPageColumnOptions.setIconResource(R.drawable.p7_rb_ico_layoutcustom);
        // The nested options' apply button first pops this drop-down's back stack. It then calls
        // onClickPageColumn with its own view, which matches no fixed button and so takes the
        // custom branch that reads the chosen count.
        mDdWordPageColumnOptions.setApplyButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                popBackStackDropDown(initDropDownTag());
                onClickPageColumn(view);

            }

        });
        mDdWordPageColumnOptions.createRibbonControl(mContext, (ViewGroup) columnRitem.getView(), mListener);
        mDdWordPageColumnOptions.setText(mContext.getResources().getString(R.string.ribbon_word_page_layout_option_custom));
        columnRitem.addRibbonControl(mDdWordPageColumnOptions);

        box.addRibbonControl(columnRitem);

    }

    /**
     * The margin row mirrors the column row: three fixed toggles and a custom drop-down. The first
     * button is stored as "basic" in mMargin.
     */
    private void createPageMarginControls(RibbonPanelBox box) {

        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_page_margin));

        RibbonCompoundControls marginRitem = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        marginRitem.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);

        mTbWordPageMarginModerate = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageMarginModerate.setIconResource(R.drawable.p7_rb_ico_layoutnormal);
        mTbWordPageMarginModerate.setOnClickListener(this);
        mTbWordPageMarginModerate.createRibbonControl(mContext, (ViewGroup) marginRitem.getView(), null);
        marginRitem.addRibbonControl(mTbWordPageMarginModerate);

        mTbWordPageMarginNarrow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageMarginNarrow.setIconResource(R.drawable.p7_rb_ico_layoutnarrow);
        mTbWordPageMarginNarrow.setOnClickListener(this);
        mTbWordPageMarginNarrow.createRibbonControl(mContext, (ViewGroup) marginRitem.getView(), null);
        marginRitem.addRibbonControl(mTbWordPageMarginNarrow);

        mTbWordPageMarginWide = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageMarginWide.setIconResource(R.drawable.p7_rb_ico_layoutwide);
        mTbWordPageMarginWide.setOnClickListener(this);
        mTbWordPageMarginWide.createRibbonControl(mContext, (ViewGroup) marginRitem.getView(), null);
        marginRitem.addRibbonControl(mTbWordPageMarginWide);

        mDdWordPageMarginCustom = DdWordPageMarginCustom.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
        mDdWordPageMarginCustom.setContainerDialogFragment(initDropDownTag());
        mDdWordPageMarginCustom.setCommand(mCommand);
        mDdWordPageMarginCustom.setIsRibbonBar(mIsRibbonBar);
        mDdWordPageMarginCustom.setIconResource(R.drawable.p7_rb_ico_layoutcustom);
        // The margin apply listener records the selection before popping the back stack, the
        // reverse of the column listener's order. onClickPageMargin treats the nested view as
        // custom because it is none of the three fixed buttons.
        mDdWordPageMarginCustom.setApplyButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onClickPageMargin(view);
                popBackStackDropDown(initDropDownTag());

            }

        });
        mDdWordPageMarginCustom.createRibbonControl(mContext, (ViewGroup) marginRitem.getView(), mListener);
        mDdWordPageMarginCustom.setText(mContext.getResources().getString(R.string.ribbon_word_page_layout_option_custom));
        marginRitem.addRibbonControl(mDdWordPageMarginCustom);

        box.addRibbonControl(marginRitem);

    }

    /**
     * The orientation row holds two real toggle buttons, followed by two disabled fillers.
     */
    private void createPageOrientationControls(RibbonPanelBox box) {

        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_word_page_orientation));

        RibbonCompoundControls orientationRitem = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        orientationRitem.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);

        mTbWordPageOrientationPortrait = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageOrientationPortrait.setOnClickListener(this);
        mTbWordPageOrientationPortrait.setIconResource(R.drawable.p7_rb_ico_layoutportrait);
        mTbWordPageOrientationPortrait.createRibbonControl(mContext, (ViewGroup) orientationRitem.getView(), null);
        orientationRitem.addRibbonControl(mTbWordPageOrientationPortrait);

        mTbWordPageOrientationLandscape = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
        mTbWordPageOrientationLandscape.setOnClickListener(this);
        mTbWordPageOrientationLandscape.setIconResource(R.drawable.p7_rb_ico_layoutlandscape);
        mTbWordPageOrientationLandscape.createRibbonControl(mContext, (ViewGroup) orientationRitem.getView(), null);
        orientationRitem.addRibbonControl(mTbWordPageOrientationLandscape);

        // These two fillers get no icon, listener or field. They are disabled, so they only take
        // up space in the compound row beside portrait and landscape.
        for (int i = 0; i < 2; i++) {

            RibbonToggleButton toggleButton = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON);
            toggleButton.createRibbonControl(mContext, (ViewGroup) orientationRitem.getView(), null);

            toggleButton.getView().setEnabled(false);
            orientationRitem.addRibbonControl(toggleButton);

        }

        box.addRibbonControl(orientationRitem);

    }

    /**
     * All four size buttons share one paper icon and differ only by their text resource. That is
     * why they use the icon-and-text style.
     */
    private void createPageSizeControls(RibbonPanelBox box) {

        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_size));

        RibbonCompoundControls sizeRitem = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        sizeRitem.createRibbonControl(mContext, (ViewGroup) box.getBoxView(), null);

        mTbWordPageSizeLetter = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
        mTbWordPageSizeLetter.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
        mTbWordPageSizeLetter.setTextResource(R.string.ribbon_word_page_size_letter);
        mTbWordPageSizeLetter.setOnClickListener(this);
        mTbWordPageSizeLetter.createRibbonControl(mContext, (ViewGroup) sizeRitem.getView(), null);
        sizeRitem.addRibbonControl(mTbWordPageSizeLetter);

        mTbWordPageSizeA3 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
        mTbWordPageSizeA3.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
        mTbWordPageSizeA3.setTextResource(R.string.ribbon_word_page_size_a3);
        mTbWordPageSizeA3.setOnClickListener(this);
        mTbWordPageSizeA3.createRibbonControl(mContext, (ViewGroup) sizeRitem.getView(), null);
        sizeRitem.addRibbonControl(mTbWordPageSizeA3);

        mTbWordPageSizeA4 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
        mTbWordPageSizeA4.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
        mTbWordPageSizeA4.setTextResource(R.string.ribbon_word_page_size_a4);
        mTbWordPageSizeA4.setOnClickListener(this);
        mTbWordPageSizeA4.createRibbonControl(mContext, (ViewGroup) sizeRitem.getView(), null);
        sizeRitem.addRibbonControl(mTbWordPageSizeA4);

        mTbWordPageSizeA5 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_LARGE_ICON_TEXT);
        mTbWordPageSizeA5.setTextResource(R.string.ribbon_word_page_size_a5);
        mTbWordPageSizeA5.setIconResource(R.drawable.p7_rb_ico_layoutpaper);
        mTbWordPageSizeA5.setOnClickListener(this);
        mTbWordPageSizeA5.createRibbonControl(mContext, (ViewGroup) sizeRitem.getView(), null);
        sizeRitem.addRibbonControl(mTbWordPageSizeA5);

        box.addRibbonControl(sizeRitem);

    }

    /**
     * This method only selects buttons, apart from first clearing the two custom drop-downs.
     * Orientation and size buttons left selected by an earlier pass are not cleared here. A null
     * bundle returns early, leaving the fields and selections unchanged.
     */
    @Override
    protected void updateDropDownState() {

        Bundle properties = mListener.getProperties(mCommand);
        if (properties == null) {
            return;
        }

        // A value matching no case selects nothing, but the field still keeps that value, and
        // onClick sends it back unchanged on apply.
        mOrientation = properties.getString("word-page-orientation");
        switch (mOrientation) {
            case "portrait":
                mTbWordPageOrientationPortrait.getView().setSelected(true);
                break;
            case "landscape":
                mTbWordPageOrientationLandscape.getView().setSelected(true);
                break;
        }

        mSize = properties.getString("word-page-size");
        switch (mSize) {
            case "letter":
                mTbWordPageSizeLetter.getView().setSelected(true);
                break;
            case "a3":
                mTbWordPageSizeA3.getView().setSelected(true);
                break;
            case "a4":
                mTbWordPageSizeA4.getView().setSelected(true);
                break;
            case "a5":
                mTbWordPageSizeA5.getView().setSelected(true);
                break;
        }

        mMargin = properties.getString("word-page-margin");
        // The custom margin drop-down is cleared first so that only a "custom" value reselects it.
        mDdWordPageMarginCustom.getView().setSelected(false);
        switch (mMargin) {
            case "basic":
                mTbWordPageMarginModerate.getView().setSelected(true);
                break;
            case "narrow":
                mTbWordPageMarginNarrow.getView().setSelected(true);
                break;
            case "wide":
                mTbWordPageMarginWide.getView().setSelected(true);
                break;
            // For custom margins, the four stored floats are copied into the nested drop-down.
            // onClick later reads them back from its getters when it builds the bundle.
            case "custom":
                mDdWordPageMarginCustom.getView().setSelected(true);
                ((DdWordPageMarginCustom) mDdWordPageMarginCustom).setTopMargin(properties.getFloat("margin-top"));
                ((DdWordPageMarginCustom) mDdWordPageMarginCustom).setBottomMargin(properties.getFloat("margin-bottom"));
                ((DdWordPageMarginCustom) mDdWordPageMarginCustom).setLeftMargin(properties.getFloat("margin-left"));
                ((DdWordPageMarginCustom) mDdWordPageMarginCustom).setRightMargin(properties.getFloat("margin-right"));
                break;
        }

        // The column count is taken from the bundle as is. For example, "column-two" with a
        // page-column-count of 2 selects the second button and keeps 2 for the apply bundle.
        mColumn = properties.getString("word-page-column");
        mColumnCount = properties.getInt("page-column-count");
        // The column options send this back on apply, even when they were never opened.
        ((DdWordPageColumnOptions) mDdWordPageColumnOptions).setLineBetween(properties.getBoolean("page-column-line-between"));
        mDdWordPageColumnOptions.getView().setSelected(false);
        switch (mColumn) {
            case "column-one":
                mTbWordPageColumnOne.getView().setSelected(true);
                break;
            case "column-two":
                mTbWordPageColumnTwo.getView().setSelected(true);
                break;
            case "column-three":
                mTbWordPageColumnThree.getView().setSelected(true);
                break;
            case "custom":
                mDdWordPageColumnOptions.getView().setSelected(true);
                break;
        }

        // The apply range always restarts at whole-document on each update, whatever the bundle
        // holds, and that button is marked selected. The bundle's section flag only decides
        // whether the this-section button is VISIBLE or GONE.
        mApplyTo = "whole-document";
        mTbWordPageLayoutApplyToWholeDocument.getView().setSelected(true);
        if (properties.getBoolean("word-page-layout-apply-to-section")) {

            mTbWordPageLayoutApplyToThisSection.getView().setVisibility(View.VISIBLE);

        } else {

            mTbWordPageLayoutApplyToThisSection.getView().setVisibility(View.GONE);

        }

    }

    /**
     * Panel and ribbon-bar clicks both open the same drop-down through createDropDown.
     */
    @Override
    protected void onPanelControlClick(View view) {

        createDropDown(view);

    }

    @Override
    protected void onRibbonControlClick(View view) {

        createDropDown(view);

    }

    /**
     * Dispatch works by comparing the clicked view with each button's view. The custom margin and
     * column drop-downs are not in these lists; they reach their group handlers through their own
     * apply listeners instead.
     */
    @Override
    public void onClick(View view) {

        if (view == mTbWordPageOrientationPortrait.getView() || view == mTbWordPageOrientationLandscape.getView()) {

            onClickPageOrientation(view);

        } else if (view == mTbWordPageSizeLetter.getView() || view == mTbWordPageSizeA3.getView() || view == mTbWordPageSizeA4.getView() || view == mTbWordPageSizeA5.getView()) {

            onClickPageSize(view);

        } else if (view == mTbWordPageMarginModerate.getView()|| view == mTbWordPageMarginNarrow.getView() || view == mTbWordPageMarginWide.getView()) {

            onClickPageMargin(view);

        } else if (view == mTbWordPageColumnOne.getView() || view == mTbWordPageColumnTwo.getView() || view == mTbWordPageColumnThree.getView()) {

            onClickPageColumn(view);

        } else if (view == mTbWordPageLayoutApplyToWholeDocument.getView() || view == mTbWordPageLayoutApplyToThisPointForward.getView() || view == mTbWordPageLayoutApplyToThisSection.getView()) {

            onClickApplyTo(view);


        } else {

            // The final branch builds the command bundle from the current fields. The four margins
            // always come from the nested custom drop-down, even when mMargin is "basic", "narrow"
            // or "wide", so the bundle holds both.
            Bundle bundle = new Bundle();
            bundle.putString("word-page-orientation", mOrientation);
            bundle.putString("word-page-size", mSize);
            bundle.putString("word-page-margin", mMargin);
            bundle.putFloat("margin-top", ((DdWordPageMarginCustom) mDdWordPageMarginCustom).getMarginTop());
            bundle.putFloat("margin-bottom", ((DdWordPageMarginCustom) mDdWordPageMarginCustom).getMarginBottom());
            bundle.putFloat("margin-left", ((DdWordPageMarginCustom) mDdWordPageMarginCustom).getMarginLeft());
            bundle.putFloat("margin-right", ((DdWordPageMarginCustom) mDdWordPageMarginCustom).getMarginRight());
            bundle.putString("word-page-column", mColumn);
            bundle.putInt("page-column-count", mColumnCount);
            // The line-between flag is read from the nested options, which updateDropDownState
            // seeded from the bundle. It is sent back even if the user never opened them.
            bundle.putBoolean("page-column-line-between", ((DdWordPageColumnOptions) mDdWordPageColumnOptions).isLineBetween());
            bundle.putString("word-page-layout-apply-to", mApplyTo);
            mListener.onCommand(mCommand, bundle);

            // The drop-down closes only after mListener.onCommand returns.
            dismissDropDown(initDropDownTag());

        }

    }

    /**
     * Each group handler clears every button in its group, sets the field for the clicked button
     * and selects it. With a view outside the group, it returns after clearing, so the field keeps
     * its old value and no button shows as selected.
     */
    private void onClickPageOrientation(View view) {

        mTbWordPageOrientationPortrait.getView().setSelected(false);
        mTbWordPageOrientationLandscape.getView().setSelected(false);

        RibbonControl ribbonControl;
        if (view == mTbWordPageOrientationPortrait.getView()) {

            mOrientation = "portrait";
            ribbonControl = mTbWordPageOrientationPortrait;

        } else if (view == mTbWordPageOrientationLandscape.getView()) {

            mOrientation = "landscape";
            ribbonControl = mTbWordPageOrientationLandscape;

        } else {

            return;

        }

        ribbonControl.getView().setSelected(true);

    }

    /**
     * Maps each size button to its code. For example, the third button sets mSize to "a4" and
     * becomes the group's only selected button.
     */
    private void onClickPageSize(View view) {

        mTbWordPageSizeLetter.getView().setSelected(false);
        mTbWordPageSizeA3.getView().setSelected(false);
        mTbWordPageSizeA4.getView().setSelected(false);
        mTbWordPageSizeA5.getView().setSelected(false);

        RibbonControl ribbonControl;
        if (view == mTbWordPageSizeLetter.getView()) {

            mSize = "letter";
            ribbonControl = mTbWordPageSizeLetter;

        } else if (view == mTbWordPageSizeA3.getView()) {

            mSize = "a3";
            ribbonControl = mTbWordPageSizeA3;

        } else if (view == mTbWordPageSizeA4.getView()) {

            mSize = "a4";
            ribbonControl = mTbWordPageSizeA4;

        } else if (view == mTbWordPageSizeA5.getView()) {

            mSize = "a5";
            ribbonControl = mTbWordPageSizeA5;

        } else {

            return;

        }

        ribbonControl.getView().setSelected(true);

    }

    /**
     * Any view that is not one of the three fixed buttons lands in the else branch as "custom".
     * This is how the nested drop-down's apply listener marks custom margins selected.
     */
    private void onClickPageMargin(View view) {

        mTbWordPageMarginModerate.getView().setSelected(false);
        mTbWordPageMarginNarrow.getView().setSelected(false);
        mTbWordPageMarginWide.getView().setSelected(false);
        mDdWordPageMarginCustom.getView().setSelected(false);

        RibbonControl ribbonControl;
        if (view == mTbWordPageMarginModerate.getView()) {

            mMargin = "basic";
            ribbonControl = mTbWordPageMarginModerate;

        } else if (view == mTbWordPageMarginNarrow.getView()) {

            mMargin = "narrow";
            ribbonControl = mTbWordPageMarginNarrow;

        } else if (view == mTbWordPageMarginWide.getView()) {

            mMargin = "wide";
            ribbonControl = mTbWordPageMarginWide;

        } else {

            mMargin = "custom";
            ribbonControl = mDdWordPageMarginCustom;

        }

        ribbonControl.getView().setSelected(true);

    }

    /**
     * Like the margin handler, any unmatched view counts as custom. For example, a custom view
     * whose options report 4 columns sets mColumn to "custom" and mColumnCount to 4, and the fixed
     * buttons store 1, 2 or 3.
     */
    private void onClickPageColumn(View view) {

        mTbWordPageColumnOne.getView().setSelected(false);
        mTbWordPageColumnTwo.getView().setSelected(false);
        mTbWordPageColumnThree.getView().setSelected(false);
        mDdWordPageColumnOptions.getView().setSelected(false);

        RibbonControl ribbonControl;
        if (view == mTbWordPageColumnOne.getView()) {

            mColumn = "column-one";
            mColumnCount = 1;
            ribbonControl = mTbWordPageColumnOne;

        } else if (view == mTbWordPageColumnTwo.getView()) {

            mColumn = "column-two";
            mColumnCount = 2;
            ribbonControl = mTbWordPageColumnTwo;

        } else if (view == mTbWordPageColumnThree.getView()) {

            mColumn = "column-three";
            mColumnCount = 3;
            ribbonControl = mTbWordPageColumnThree;

        } else {

            mColumn = "custom";
            // The count is read from the nested options at apply time, not from the bundle. Its
            // range is whatever DdWordPageColumnOptions returns.
            mColumnCount = ((DdWordPageColumnOptions) mDdWordPageColumnOptions).getColumnCount();
            ribbonControl = mDdWordPageColumnOptions;

        }

        ribbonControl.getView().setSelected(true);

    }

    /**
     * Sets mApplyTo to "whole-document", "this-point-forward" or "this-section". A hidden
     * this-section button can still be selected in code, but while its view is GONE it receives no
     * clicks.
     */
    private void onClickApplyTo(View view) {

        mTbWordPageLayoutApplyToWholeDocument.getView().setSelected(false);
        mTbWordPageLayoutApplyToThisPointForward.getView().setSelected(false);
        mTbWordPageLayoutApplyToThisSection.getView().setSelected(false);

        RibbonControl ribbonControl;
        if (view == mTbWordPageLayoutApplyToWholeDocument.getView()) {

            mApplyTo = "whole-document";
            ribbonControl = mTbWordPageLayoutApplyToWholeDocument;

        } else if (view == mTbWordPageLayoutApplyToThisPointForward.getView()) {

            mApplyTo = "this-point-forward";
            ribbonControl = mTbWordPageLayoutApplyToThisPointForward;

        } else if (view == mTbWordPageLayoutApplyToThisSection.getView()) {

            mApplyTo = "this-section";
            ribbonControl = mTbWordPageLayoutApplyToThisSection;

        } else {

            return;

        }

        ribbonControl.getView().setSelected(true);

    }

}
