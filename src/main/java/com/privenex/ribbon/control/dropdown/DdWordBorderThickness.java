/*
 * Offers a single spinner of border thickness strings whose choices depend on the current border
 * line style. The style comes from the listener's property Bundle for either the page or the
 * paragraph border command, chosen by mType. When it differs from the cached mLineStyle, the
 * preset list is rebuilt, pushed to the spinner if one exists, and mThickness is reset to that
 * style's default. mThickness is the shared result: spinner changes, setWordBorderThickness and
 * the style defaults all write it, and getWordBorderThickness refreshes from the document
 * properties before returning it.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;
import com.privenex.polariswidget.utils.Utils;

import java.util.ArrayList;

public class DdWordBorderThickness extends RibbonDropDown implements RibbonSpin.ValueChangedListener {

    private RibbonSpin mSpWordBorderThickness;
    /**
     * One list reused for every style; createThicknessPresetValue clears and refills it.
     */
    private ArrayList<String> mThicknessList = new ArrayList<String>();

    private final String BORDER_PRESET_THICKNESS_25 = "0.25";
    private final String BORDER_PRESET_THICKNESS_50 = "0.5";
    private final String BORDER_PRESET_THICKNESS_75 = "0.75";
    private final String BORDER_PRESET_THICKNESS_100 = "1";
    private final String BORDER_PRESET_THICKNESS_150 = "1.5";
    private final String BORDER_PRESET_THICKNESS_225 = "2.25";
    private final String BORDER_PRESET_THICKNESS_300 = "3";
    private final String BORDER_PRESET_THICKNESS_450 = "4.5";
    private final String BORDER_PRESET_THICKNESS_600 = "6";

    /**
     * Cached line style. Its start value of 1 makes the first layout use the nine-entry list with
     * default "0.5".
     */
    private int mLineStyle = 1;
    /**
     * Compared case-insensitively with "page"; any other value, including this default, selects
     * the paragraph border command. A null value throws NullPointerException in updateThickness.
     */
    private String mType = "paragraph";
    /**
     * Null until a default, the spinner or a setter assigns it; an unlisted style leaves it
     * unchanged.
     */
    private String mThickness;

    public DdWordBorderThickness() {
        super();
    }

    public DdWordBorderThickness(RibbonControlStyle style) {
        super(style);
    }

    public static DdWordBorderThickness createInstance(RibbonControlStyle style) {

        return new DdWordBorderThickness(style);
    }

    /**
     * Fills the presets for a style. Any style not listed, such as 0, 2, 4 or 5, leaves the list
     * empty.
     */
    private void createThicknessPresetValue(int lineStyle) {
        mThicknessList.clear();

        switch (lineStyle) {
        case 1:
        case 6:
        case 7:
        case 8:
        case 9:
        case 14:
        case 15:
        case 17:
        case 18:
        case 19:
        case 22:
            mThicknessList.add(BORDER_PRESET_THICKNESS_25);
            mThicknessList.add(BORDER_PRESET_THICKNESS_50);
            mThicknessList.add(BORDER_PRESET_THICKNESS_75);
            mThicknessList.add(BORDER_PRESET_THICKNESS_100);
            mThicknessList.add(BORDER_PRESET_THICKNESS_150);
            mThicknessList.add(BORDER_PRESET_THICKNESS_225);
            mThicknessList.add(BORDER_PRESET_THICKNESS_300);
            mThicknessList.add(BORDER_PRESET_THICKNESS_450);
            mThicknessList.add(BORDER_PRESET_THICKNESS_600);
            break;
        case 3:
        case 10:
            mThicknessList.add(BORDER_PRESET_THICKNESS_25);
            mThicknessList.add(BORDER_PRESET_THICKNESS_50);
            mThicknessList.add(BORDER_PRESET_THICKNESS_75);
            // Styles 3 and 10 skip "1" and stop at "3", giving six entries.
            mThicknessList.add(BORDER_PRESET_THICKNESS_150);
            mThicknessList.add(BORDER_PRESET_THICKNESS_225);
            mThicknessList.add(BORDER_PRESET_THICKNESS_300);
            break;
        case 11:
        case 12:
        case 13:
            mThicknessList.add(BORDER_PRESET_THICKNESS_150);
            mThicknessList.add(BORDER_PRESET_THICKNESS_225);
            mThicknessList.add(BORDER_PRESET_THICKNESS_300);
            mThicknessList.add(BORDER_PRESET_THICKNESS_450);
            mThicknessList.add(BORDER_PRESET_THICKNESS_600);
            // These styles also get "3" here, the same value setDefaultLineWidth gives them
            // afterwards.
            mThickness = BORDER_PRESET_THICKNESS_300;
            break;
        case 16:
            mThicknessList.add(BORDER_PRESET_THICKNESS_25);
            mThicknessList.add(BORDER_PRESET_THICKNESS_50);
            mThicknessList.add(BORDER_PRESET_THICKNESS_75);
            mThicknessList.add(BORDER_PRESET_THICKNESS_100);
            mThicknessList.add(BORDER_PRESET_THICKNESS_150);
            mThicknessList.add(BORDER_PRESET_THICKNESS_225);
            mThicknessList.add(BORDER_PRESET_THICKNESS_300);
            mThicknessList.add(BORDER_PRESET_THICKNESS_450);
            break;
        case 20:
            mThicknessList.add(BORDER_PRESET_THICKNESS_75);
            mThicknessList.add(BORDER_PRESET_THICKNESS_150);
            break;
        case 21:
            mThicknessList.add(BORDER_PRESET_THICKNESS_75);
            break;
        case 23:
            mThicknessList.add(BORDER_PRESET_THICKNESS_300);
            break;
        default:
            break;
        }
    }

    /**
     * Default thickness per style; unlisted styles keep the previous mThickness. For example,
     * style 20 gets the list "0.75", "1.5" and the default "0.75".
     */
    private void setDefaultLineWidth(int lineStyle) {
        switch (lineStyle) {
        case 1:
        case 3:
            mThickness = BORDER_PRESET_THICKNESS_50;
            break;
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 22:
            mThickness = BORDER_PRESET_THICKNESS_50;
            break;
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 23:
            mThickness = BORDER_PRESET_THICKNESS_300;
            break;
        case 20:
        case 21:
            mThickness = BORDER_PRESET_THICKNESS_75;
            break;
        default:
            break;
        }
    }

    private void updateThickness() {
        Bundle b = null;
        int lineStyle;
        String command = "";

        if(mType.equalsIgnoreCase("page")) {
            command = CommandIds.PAGE_BORDER;
        }
        else {
            command = CommandIds.PARAGRAPH_BORDER;
        }

        // With no Bundle the cached style, list and thickness are kept as they are.
        b = mListener.getProperties(command);

        if ( b == null )
            return;

        // Bundle.getInt returns 0 for a missing key, and 0 falls to the default cases, giving an
        // empty list and leaving the thickness unchanged.
        lineStyle = b.getInt("word-border-line-style");

        // Rebuilding only when the style changes keeps a thickness the user picked for the same
        // style from being replaced by the default.
        if ( mLineStyle != lineStyle ) {
            createThicknessPresetValue(lineStyle);
            // Before layout there is no spinner; the list is still rebuilt here, and
            // doLayoutDropDown builds it again from the cached style.
            if ( mSpWordBorderThickness != null)
                mSpWordBorderThickness.setSpinList(mThicknessList, true);
            setDefaultLineWidth(lineStyle);
            mLineStyle = lineStyle;
        }
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox rpBox) {
        mSpWordBorderThickness = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);

        // Layout rebuilds the list for the cached style and resets mThickness to that style's
        // default, replacing any value set earlier through setWordBorderThickness for a listed
        // style.
        createThicknessPresetValue(mLineStyle);
        setDefaultLineWidth(mLineStyle);

        mSpWordBorderThickness.setSpinList(mThicknessList, false);
        mSpWordBorderThickness.setSpinWidth(initDropDownWidth());
        // Spinner changes go to onValueChanged, which writes mThickness at once, without an apply
        // step.
        mSpWordBorderThickness.setValueChangedListener(this);
        mSpWordBorderThickness.setIsRibbonBar(mIsRibbonBar);
        mSpWordBorderThickness.createRibbonControl(mContext, (ViewGroup)rpBox.getBoxView(), null);

        rpBox.addRibbonControl(mSpWordBorderThickness);
    }

    public String getWordBorderThickness()
	{
        // Refreshing first means that if the document's line style has changed, the caller gets
        // the new style's default rather than a stale value.
        updateThickness();

		return mThickness;
	}

	@Override
    protected String initCommand() {

        return "";
    }

    @Override
    protected int initDropDownWidth() {
        return 360;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.p7_rb_ico_thick;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_thickness;
    }

    @Override
    protected void onPanelControlClick(View view) {
        pushDropDown(view);
    }

    @Override
    protected void onRibbonControlClick(View view) {
        pushDropDown(view);
    }

    @Override
    public void onValueChanged(View view, String nValue) {
        // The spinner's selected string becomes the thickness directly.
        mThickness = nValue;
    }

	public void setWordBorderThickness(String sValue)
	{
        // Passing null restores the default for the cached line style.
        mThickness = sValue;

        if ( null == mThickness )
            setDefaultLineWidth(mLineStyle);
	}

	public void setWordBorderType(String sValue) {
		mType = sValue;
	}

    @Override
    protected void updateDropDownState() {
        // Refreshes the style and presets, then selects the numeric form of mThickness in the
        // spinner, which doLayoutDropDown must already have created.
        updateThickness();
        mSpWordBorderThickness.setSelectedValue(Utils.getDoubleValue(mThickness));
    }
}
