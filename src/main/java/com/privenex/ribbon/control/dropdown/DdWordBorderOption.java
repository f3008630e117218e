/*
 * Builds a ribbon drop-down panel with four integer spinners for the top, left, bottom and right
 * text margins of a Word border, each offering 0 to 31 in steps of 1. The four int fields keep the
 * margins apart from the spinners. Callers write them through the setters, updateDropDownState
 * copies them into the spinners, and the apply click reads the spinners back into the fields and
 * closes the drop-down. doLayoutDropDown has to run before updateDropDownState or onClick, because
 * both use the spinners it creates.
 */
package com.privenex.ribbon.control.dropdown;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.RibbonSpinType;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonSpin;

public class DdWordBorderOption extends RibbonDropDown implements View.OnClickListener {

    /**
     * Spinners created in doLayoutDropDown; they stay null until that runs, so any earlier use of
     * them throws NullPointerException.
     */
    private RibbonSpin mSpWordBorderOptionTop;
    private RibbonSpin mSpWordBorderOptionLeft;
    private RibbonSpin mSpWordBorderOptionBottom;
    private RibbonSpin mSpWordBorderOptionRight;

	/**
	 * Stored margins, 0 until a setter or an apply click assigns them; spinner edits reach these
	 * fields only when the apply button is pressed.
	 */
	private int mTopMargin;
	private int mLeftMargin;
	private int mBottomMargin;
	private int mRightMargin;

    public DdWordBorderOption() {
        super();
    }

    public DdWordBorderOption(RibbonControlStyle style) {
        super(style);
    }

    public static DdWordBorderOption createInstance(RibbonControlStyle style) {

        return new DdWordBorderOption(style);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox rpBox) {
        Resources resource = mContext.getResources();

        // Subtitles and spinners are added in sequence, so the box shows a heading and then
        // label/spinner pairs in top, left, bottom, right order.
        rpBox.addSubtitle(resource.getString(R.string.ribbon_word_border_option_text_margin));
        rpBox.addSubtitle(resource.getString(R.string.ribbon_word_border_option_text_margin_top));

        mSpWordBorderOptionTop = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        // Integer list data from 0.0 to 31.0 in steps of 1.0 gives 32 choices; onClick parses the
        // selected value with Integer.parseInt, which throws NumberFormatException on any text
        // that is not a whole number.
        mSpWordBorderOptionTop.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 31.0, 1.0);
        // Each spinner is as wide as the drop-down itself, 360.
        mSpWordBorderOptionTop.setSpinWidth(initDropDownWidth());
        mSpWordBorderOptionTop.createRibbonControl(mContext, (ViewGroup)rpBox.getBoxView(), null);
        rpBox.addRibbonControl(mSpWordBorderOptionTop);

        rpBox.addSubtitle(resource.getString(R.string.ribbon_word_border_option_text_margin_left));

        mSpWordBorderOptionLeft = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        mSpWordBorderOptionLeft.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 31.0, 1.0);
        mSpWordBorderOptionLeft.setSpinWidth(initDropDownWidth());
        mSpWordBorderOptionLeft.createRibbonControl(mContext, (ViewGroup)rpBox.getBoxView(), null);
        rpBox.addRibbonControl(mSpWordBorderOptionLeft);

        rpBox.addSubtitle(resource.getString(R.string.ribbon_word_border_option_text_margin_bottom));

        mSpWordBorderOptionBottom = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        mSpWordBorderOptionBottom.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 31.0, 1.0);
        mSpWordBorderOptionBottom.setSpinWidth(initDropDownWidth());
        mSpWordBorderOptionBottom.createRibbonControl(mContext, (ViewGroup)rpBox.getBoxView(), null);
        rpBox.addRibbonControl(mSpWordBorderOptionBottom);

        rpBox.addSubtitle(resource.getString(R.string.ribbon_word_border_option_text_margin_right));

        mSpWordBorderOptionRight = RibbonSpin.createInstance(RibbonControlStyle.SPIN_THREE_ITEMS);
        mSpWordBorderOptionRight.initSpinListProperties(RibbonSpinType.SPIN_LIST_DATA_INTEGER, 0.0, 31.0, 1.0);
        mSpWordBorderOptionRight.setSpinWidth(initDropDownWidth());
        mSpWordBorderOptionRight.createRibbonControl(mContext, (ViewGroup)rpBox.getBoxView(), null);
        rpBox.addRibbonControl(mSpWordBorderOptionRight);
    }

	public int getWordBorderOptionBottomMargin()
	{
		return mBottomMargin;
	}

	public int getWordBorderOptionLeftMargin()
	{
		return mLeftMargin;
	}

	public int getWordBorderOptionRightMargin()
	{
		return mRightMargin;
	}

	public int getWordBorderOptionTopMargin()
	{
		return mTopMargin;
	}

	@Override
    protected View.OnClickListener initApplyButtonClickListener() {
        // The drop-down is its own apply listener, so the apply button runs onClick below.
        return this;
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
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }

	@Override
    protected int initTextResource() {
        return R.string.ribbon_option;
    }

    @Override
    public void onClick(View view) {
		// All four spinners are read before the panel closes; the values stay in the fields
		// afterwards for the getters.
		mTopMargin = Integer.parseInt(mSpWordBorderOptionTop.getCurrentValue());
		mLeftMargin = Integer.parseInt(mSpWordBorderOptionLeft.getCurrentValue());
		mBottomMargin = Integer.parseInt(mSpWordBorderOptionBottom.getCurrentValue());
		mRightMargin = Integer.parseInt(mSpWordBorderOptionRight.getCurrentValue());

        // Closes the drop-down tagged by mContainerDialogTag only after the margins are saved.
        popBackStackDropDown(mContainerDialogTag);
    }

    @Override
    protected void onPanelControlClick(View view) {
        // Panel and ribbon clicks both open the same drop-down.
        pushDropDown(view);
    }

    @Override
    protected void onRibbonControlClick(View view) {
        pushDropDown(view);
    }

	/**
	 * Sets the right margin read by getWordBorderOptionRightMargin; like the other setters it only
	 * stores the value, and the spinner shows it at the next updateDropDownState.
	 */
	public void setSpWordBorderOptionRightMargin(int nValue)
	{
		mRightMargin = nValue;
	}

	public void setWordBorderOptionBottomMargin(int nValue)
	{
		mBottomMargin = nValue;
	}

	public void setWordBorderOptionLeftMargin(int nValue)
	{
		mLeftMargin = nValue;
	}

	public void setWordBorderOptionTopMargin(int nValue)
	{
		mTopMargin = nValue;
	}

	@Override
    protected void updateDropDownState() {
		// Pushes the stored margins into the spinners, so values from the setters or the last
		// apply appear whenever the drop-down state is refreshed.
		mSpWordBorderOptionTop.setSelectedValue(mTopMargin);
		mSpWordBorderOptionLeft.setSelectedValue(mLeftMargin);
		mSpWordBorderOptionBottom.setSelectedValue(mBottomMargin);
		mSpWordBorderOptionRight.setSelectedValue(mRightMargin);
    }
}
