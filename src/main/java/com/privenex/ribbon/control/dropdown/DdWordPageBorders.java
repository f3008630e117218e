/*
 * Builds and drives the page-border dropdown. The dropdown has three preset toggles (none, box,
 * shadow), a color palette with a nested more-colors panel, thickness and line-style subpanels
 * and, except for doc-type 10, a border-options subpanel. Picking a preset or color only updates
 * the mSubType and mColor fields. The apply button, handled in onClick, collects those fields, the
 * line style and thickness read back at that moment, and any margins into one bundle sent as the
 * page-borders command. updateDropDownState loads current values into the controls, so it
 * dereferences fields that only doLayoutDropDown creates.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonColorPalette;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;
import com.privenex.util.CMLog;

public class DdWordPageBorders extends DdRecentColorDropDown implements View.OnClickListener, AdapterView.OnItemClickListener, DropDownPopBackStackListener {

    private RibbonToggleButton mTbWordPageBorderNone;
    private RibbonToggleButton mTbWordPageBorderBox;
    private RibbonToggleButton mTbWordPageBorderShadow;
    /**
     * Holds the instance from DdWordBorderThickness.createInstance, which the casts in onClick and
     * updateDropDownState rely on.
     */
    private RibbonDropDown mDdWordBorderThickness;
    private RibbonDropDown mDdWordBorderOption;
    private RibbonColorPalette mCpWordPageBorderColorPalette;

    /**
     * Preset index matching the toggles: 0 none, 1 box, 2 shadow; sent as "sub-type" on apply.
     */
    private int mSubType;
    /**
     * Border color from either the palette or the more-colors panel; only sent when apply is
     * pressed.
     */
    private int mColor;
    /**
     * Line style as last read from the listener, either at apply time or from the page-border
     * properties.
     */
    private int mLineStyle;

    public static DdWordPageBorders createInstance(RibbonControlStyle style) {
        return new DdWordPageBorders(style);
    }

    public DdWordPageBorders() {
        super();
    }

    public DdWordPageBorders(RibbonControlStyle style) {
        super(style);
    }

    /**
     * Radio-style selection that clears all three toggles before marking one, so at most one stays
     * selected. A value outside 0..2 is still stored but leaves none selected.
     */
    private void onCommandSubTypeControls(int subType) {
        mTbWordPageBorderNone.getView().setSelected(false);
        mTbWordPageBorderBox.getView().setSelected(false);
        mTbWordPageBorderShadow.getView().setSelected(false);

        mSubType = subType;
        switch (mSubType) {
            case 0:
                mTbWordPageBorderNone.getView().setSelected(true);
                break;
            case 1:
                mTbWordPageBorderBox.getView().setSelected(true);
                break;
            case 2:
                mTbWordPageBorderShadow.getView().setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        // Layout stops when the listener has no properties for this command, leaving the panel
        // empty.
        Bundle property = mListener.getProperties(mCommand);
        if(property == null) {
            CMLog.e(DdWordPageBorders.class.toString(),"[doLayoutDropDown] properties == null");
            return;
        }

        // The three presets share one compound row; each toggle is created inside that row's view
        // and then added to the row.
        RibbonCompoundControls compundPageBorderStyle = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compundPageBorderStyle.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        {
            mTbWordPageBorderNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_BORDER_PRESET);
            mTbWordPageBorderNone.setOnClickListener(this);
            mTbWordPageBorderNone.setIconResource(R.drawable.p7_rb_ico_border_none);
            mTbWordPageBorderNone.setTextResource(R.string.ribbon_none);
            mTbWordPageBorderNone.createRibbonControl(mContext, (ViewGroup) compundPageBorderStyle.getView(), null);
            compundPageBorderStyle.addRibbonControl(mTbWordPageBorderNone);
        }
        {
            mTbWordPageBorderBox = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_BORDER_PRESET);
            mTbWordPageBorderBox.setOnClickListener(this);
            mTbWordPageBorderBox.setIconResource(R.drawable.p7_rb_ico_border_box);
            mTbWordPageBorderBox.setTextResource(R.string.ribbon_word_border_type_box);
            mTbWordPageBorderBox.createRibbonControl(mContext, (ViewGroup) compundPageBorderStyle.getView(), null);
            compundPageBorderStyle.addRibbonControl(mTbWordPageBorderBox);
        }
        {
            mTbWordPageBorderShadow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_BORDER_PRESET);
            mTbWordPageBorderShadow.setOnClickListener(this);
            mTbWordPageBorderShadow.setIconResource(R.drawable.p7_rb_ico_border_shadow);
            mTbWordPageBorderShadow.setTextResource(R.string.ribbon_word_border_type_shadow);
            mTbWordPageBorderShadow.createRibbonControl(mContext, (ViewGroup) compundPageBorderStyle.getView(), null);
            compundPageBorderStyle.addRibbonControl(mTbWordPageBorderShadow);
        }
        panel.addRibbonControl(compundPageBorderStyle);
        panel.addSeparator(false);

        // Palette colors come from a resource int array, and clicks go to onItemClick, which
        // records the color without applying it.
        int[] flatColors = mContext.getResources().getIntArray(R.array.palette_color);
        mCpWordPageBorderColorPalette = RibbonColorPalette.createInstance(RibbonControlStyle.COLOR_PALETTE);
        mCpWordPageBorderColorPalette.setColorSet(flatColors);
        mCpWordPageBorderColorPalette.setOnItemClickListener(this);
        mCpWordPageBorderColorPalette.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mCpWordPageBorderColorPalette);
        panel.addSeparator(false);

        // More colors opens as a nested panel. Its apply stores the color both as the border color
        // and as a recent color, then pops back to this panel, where onPopBackStackRibbonDropDown
        // refreshes the palette.
        DdMoreColors mcDdWordPageBorderMoreColor = DdMoreColors.createInstance(RibbonControlStyle.PANEL);
        mcDdWordPageBorderMoreColor.setContainerDialogFragment(initDropDownTag());
        mcDdWordPageBorderMoreColor.setCommand(mCommand);
        mcDdWordPageBorderMoreColor.setPanelStateChangeListener(mPanelStateChangeListener);
        mcDdWordPageBorderMoreColor.setApplyButtonClickListener(v -> {
            mColor = mcDdWordPageBorderMoreColor.getSelectedColor();
            addRecentColorList(mColor);
            mcDdWordPageBorderMoreColor.popBackStackDropDown(initDropDownTag());
        });
        mcDdWordPageBorderMoreColor.setDropDownPopBackStackListener(this);
        mcDdWordPageBorderMoreColor.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mcDdWordPageBorderMoreColor);

        mDdWordBorderThickness = DdWordBorderThickness.createInstance(RibbonControlStyle.PANEL);
        mDdWordBorderThickness.setContainerDialogFragment(initDropDownTag());
        ((DdWordBorderThickness) mDdWordBorderThickness).setWordBorderType("page");
        mDdWordBorderThickness.setPanelStateChangeListener(mPanelStateChangeListener);
        mDdWordBorderThickness.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mDdWordBorderThickness);

        // doc-type 10 gets its own line styles and no border options
        int docType = property.getInt("doc-type", 1);
        RibbonControlStyle style = RibbonControlStyle.PANEL;
        // Both variants are handled through the DdWordBorderLineStyle type, so the setup steps
        // below are shared.
        DdWordBorderLineStyle mDdWordBorderLineStyle = (docType == 10) ? DdODTBorderLineStyle.createInstance(style) : DdWordBorderLineStyle.createInstance(style);
        mDdWordBorderLineStyle.setContainerDialogFragment(initDropDownTag());
        mDdWordBorderLineStyle.setWordBorderType("page");
        mDdWordBorderLineStyle.setPanelStateChangeListener(mPanelStateChangeListener);
        mDdWordBorderLineStyle.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mDdWordBorderLineStyle);

        // Returning here leaves mDdWordBorderOption null, which is how onClick and
        // updateDropDownState know to skip margins.
        if(docType == 10) {
            return;
        }

        panel.addSeparator(false);
        mDdWordBorderOption = DdWordBorderOption.createInstance(RibbonControlStyle.PANEL);
        mDdWordBorderOption.setContainerDialogFragment(initDropDownTag());
        mDdWordBorderOption.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), mListener);
        panel.addRibbonControl(mDdWordBorderOption);
    }

    @Override
    protected View.OnClickListener initApplyButtonClickListener() {
        return this;
    }

    @Override
    protected String initCommand() {
        return CommandIds.WORD_PAGE_BORDERS;
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_pageoutline;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_word_page_border;
    }

    @Override
    public void onClick(View v) {
        // Preset toggles only change local selection; any other view, meaning the apply button,
        // builds and sends the command.
        if(v == mTbWordPageBorderNone.getView()) {
            onCommandSubTypeControls(0);
        }
        else if(v == mTbWordPageBorderBox.getView()) {
            onCommandSubTypeControls(1);
        }
        else if(v == mTbWordPageBorderShadow.getView()) {
            onCommandSubTypeControls(2);
        }
        else {

            Bundle property = new Bundle();
            property.putInt("sub-type", mSubType);

            // The line style is not kept by this class; it is read fresh from the
            // WORD_BORDER_LINE_STYLE properties at apply time.
            mLineStyle = mListener.getProperties(CommandIds.WORD_BORDER_LINE_STYLE).getInt("word-border-line-style");
            property.putInt("word-border-line-style", mLineStyle);

            // Thickness is passed on as the string held by the thickness subpanel.
            property.putString("thickness", ((DdWordBorderThickness) mDdWordBorderThickness).getWordBorderThickness());

            property.putInt("color", mColor);

            // Margins are added only when the options subpanel exists, so doc-type 10 sends no
            // margin keys.
            if (mDdWordBorderOption != null) {
                property.putInt("margin-top", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionTopMargin());
                property.putInt("margin-left", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionLeftMargin());
                property.putInt("margin-bottom", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionBottomMargin());
                property.putInt("margin-right", ((DdWordBorderOption)mDdWordBorderOption).getWordBorderOptionRightMargin());
            }
            // The command is sent before the dropdown is dismissed.
            mListener.onCommand(mCommand, property);
            dismissDropDown(initDropDownTag());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are boxed ints. The color is kept and shown as selected, but it is applied
        // only by the apply button.
        mColor = (Integer) parent.getAdapter().getItem(position);
        mCpWordPageBorderColorPalette.setSelectedColor(mColor);
    }

    @Override
    protected void onPanelControlClick(View v) {
        createDropDown(v);
    }

    @Override
    public void onPopBackStackRibbonDropDown() {
        // Runs on return from the more-colors panel. It reloads recent colors, which the apply
        // lambda has just extended, and reselects mColor.
        mCpWordPageBorderColorPalette.notifyRecentColorPalette(getRecentColorList());
        mCpWordPageBorderColorPalette.setSelectedColor(mColor);
    }

    @Override
    protected void onRibbonControlClick(View v) {
        createDropDown(v);
    }

    @Override
    protected void updateDropDownState() {
        // Recent colors refresh before the null check, so the palette stays current even when no
        // properties are returned.
        mCpWordPageBorderColorPalette.notifyRecentColorPalette(getRecentColorList());

        Bundle property = mListener.getProperties(mCommand);
        if(property == null) {
            return;
        }

        // Only the toggle matching the stored sub-type is set selected here; other values select
        // none.
        mSubType = property.getInt("sub-type");
        switch (mSubType) {
            case 0:
                mTbWordPageBorderNone.getView().setSelected(true);
                break;
            case 1:
                mTbWordPageBorderBox.getView().setSelected(true);
                break;
            case 2:
                mTbWordPageBorderShadow.getView().setSelected(true);
                break;
            default:
                break;
        }

        // A missing "color" key reads as 0.
        mColor = property.getInt("color");
        mCpWordPageBorderColorPalette.setSelectedColor(mColor);

        mLineStyle = property.getInt("word-border-line-style");
        // Hands the whole page-border bundle, including "word-border-line-style", to the
        // line-style command so that subpanel shows the current style.
        mListener.onCommand(CommandIds.WORD_BORDER_LINE_STYLE, property);

        ((DdWordBorderThickness) mDdWordBorderThickness).setWordBorderThickness(property.getString("thickness"));

        // The options subpanel exists only when layout got past the doc-type 10 return.
        if (mDdWordBorderOption == null) {
            return;
        }

        ((DdWordBorderOption)mDdWordBorderOption).setWordBorderOptionTopMargin(property.getInt("margin-top"));
        ((DdWordBorderOption)mDdWordBorderOption).setWordBorderOptionLeftMargin(property.getInt("margin-left"));
        ((DdWordBorderOption)mDdWordBorderOption).setWordBorderOptionBottomMargin(property.getInt("margin-bottom"));
        ((DdWordBorderOption)mDdWordBorderOption).setSpWordBorderOptionRightMargin(property.getInt("margin-right"));
    }
}
