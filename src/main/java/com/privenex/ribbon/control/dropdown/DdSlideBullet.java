/*
 * Offers a bullet-style picker of eight toggle buttons in two rows of four and sends the chosen
 * style as a type string on SLIDE_BULLET. The same eight strings link three paths: onClick maps a
 * toggle's view to its string and sends it, updateDropDownState maps the string read back from
 * mListener to the toggle it marks selected, and the quick-access control switches between none
 * and small-circle. doLayoutDropDown must run before onClick or updateDropDownState, since both
 * read the toggle fields it fills.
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

/**
 * Serves as the click listener for every bullet toggle it creates.
 */
public class DdSlideBullet extends RibbonDropDown implements View.OnClickListener{

    /**
     * Filled in doLayoutDropDown; the order here matches the on-screen order, first row then
     * second.
     */
    private RibbonToggleButton mTbSlideBulletNone;
    private RibbonToggleButton mTbSlideBulletSmallCircle;
    private RibbonToggleButton mTbSlideBulletDiamond;
    private RibbonToggleButton mTbSlideBulletSquare;
    private RibbonToggleButton mTbSlideBulletBigCircle;
    private RibbonToggleButton mTbSlideBulletWindings118;
    private RibbonToggleButton mTbSlideBulletRightArrow;
    private RibbonToggleButton mTbSlideBulletCheckMark;

    /**
     * DdSlideBullet 생성자
     */
    public DdSlideBullet() {
        super();
    }

    /**
     * DdSlideBullet 생성자
     * @param style RibbonControl Style
     */
    public DdSlideBullet(RibbonControlStyle style) {
        super(style);
    }

    /**
     * DdSlideBullet 객체 생성
     * @param style RibbonControl Style
     * @return DdSlideBullet Instance
     */
    public static DdSlideBullet createInstance(RibbonControlStyle style) {
        return new DdSlideBullet(style);
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_bullet;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_bullet;
    }

    @Override
    protected String initCommand() {
        return CommandIds.SLIDE_BULLET;
    }

    @Override
    protected int initDropDownWidth() {
        return 248;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected void onPanelControlClick(View control) {
        createDropDown(control);
    }

    @Override
    protected void onQATControlClick(View control) {
        // A quick-access click sends none if the control is currently selected and small-circle
        // otherwise, so one tap turns bullets off and the next turns on small circles, without
        // opening the drop-down.
        Bundle param = new Bundle();
        param.putString("type", control.isSelected() ? "none" : "small-circle");
        mListener.onCommand(mCommand, param);
    }

    @Override
    protected void onRibbonControlClick(View control) {
        createDropDown(control);
    }

    @Override
    protected void updateDropDownState() {
        // With no properties, no toggle is marked.
        Bundle properties = mListener.getProperties(mCommand);
        if ( properties == null )
            return;

        // type 정보에 따른 설정
        String type = properties.getString("type", "");
        RibbonControl control = null;
        switch (type) {
            case "none":
                control = mTbSlideBulletNone;
                break;
            case "small-circle":
                control = mTbSlideBulletSmallCircle;
                break;
            case "diamond":
                control = mTbSlideBulletDiamond;
                break;
            case "square":
                control = mTbSlideBulletSquare;
                break;
            case "big-circle":
                control = mTbSlideBulletBigCircle;
                break;
            case "windings118":
                control = mTbSlideBulletWindings118;
                break;
            case "right-arrow":
                control = mTbSlideBulletRightArrow;
                break;
            case "check-mark":
                control = mTbSlideBulletCheckMark;
                break;
        }

        // A type that matches none of the eight leaves every toggle as it is.
        if ( control == null )
            return;

        // Only the matching toggle is set here; the others are not touched.
        control.getView().setSelected(true);
    }

    @Override
    protected void doLayoutDropDown(RibbonPanelBox panel) {
        // Bullet
        RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compound.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);

        // None
        mTbSlideBulletNone = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletNone.setIconResource(R.drawable.ribbon_big_ico_none);
        mTbSlideBulletNone.setOnClickListener(this);
        mTbSlideBulletNone.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        compound.addRibbonControl(mTbSlideBulletNone);

        // Small Circle
        mTbSlideBulletSmallCircle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletSmallCircle.setIconResource(R.drawable.ribbon_big_ico_bullet_01);
        mTbSlideBulletSmallCircle.setOnClickListener(this);
        mTbSlideBulletSmallCircle.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        compound.addRibbonControl(mTbSlideBulletSmallCircle);

        // Diamond
        mTbSlideBulletDiamond = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletDiamond.setIconResource(R.drawable.ribbon_big_ico_bullet_03);
        mTbSlideBulletDiamond.setOnClickListener(this);
        mTbSlideBulletDiamond.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        compound.addRibbonControl(mTbSlideBulletDiamond);

        // Square
        mTbSlideBulletSquare = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletSquare.setIconResource(R.drawable.ribbon_big_ico_bullet_02);
        mTbSlideBulletSquare.setOnClickListener(this);
        mTbSlideBulletSquare.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        compound.addRibbonControl(mTbSlideBulletSquare);

        // The row is added to the panel only after all four of its toggles are in it.
        panel.addRibbonControl(compound);

        // Bullet, second row (buttons are created with the first row's view as parent)
        RibbonCompoundControls secondCompound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        secondCompound.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);

        // Big Circle
        mTbSlideBulletBigCircle = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletBigCircle.setIconResource(R.drawable.ribbon_big_ico_bullet_08);
        mTbSlideBulletBigCircle.setOnClickListener(this);
        mTbSlideBulletBigCircle.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        secondCompound.addRibbonControl(mTbSlideBulletBigCircle);

        // Windings118
        mTbSlideBulletWindings118 = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletWindings118.setIconResource(R.drawable.ribbon_big_ico_bullet_07);
        mTbSlideBulletWindings118.setOnClickListener(this);
        mTbSlideBulletWindings118.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        secondCompound.addRibbonControl(mTbSlideBulletWindings118);

        // Right Arrow
        mTbSlideBulletRightArrow = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletRightArrow.setIconResource(R.drawable.ribbon_big_ico_bullet_05);
        mTbSlideBulletRightArrow.setOnClickListener(this);
        mTbSlideBulletRightArrow.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        secondCompound.addRibbonControl(mTbSlideBulletRightArrow);

        // Check Mark
        mTbSlideBulletCheckMark = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mTbSlideBulletCheckMark.setIconResource(R.drawable.ribbon_big_ico_bullet_04);
        mTbSlideBulletCheckMark.setOnClickListener(this);
        mTbSlideBulletCheckMark.createRibbonControl(mContext, (ViewGroup) compound.getView(), null);
        secondCompound.addRibbonControl(mTbSlideBulletCheckMark);

        // The second row is added below the first, completing the eight toggles.
        panel.addRibbonControl(secondCompound);

    }

    @Override
    public void onClick(View v) {
        String type = null;
        // Views are matched by identity to the same strings updateDropDownState reads back. For
        // example, a Diamond click sends diamond, and on the next refresh diamond selects
        // mTbSlideBulletDiamond. A view that is none of the eight sends nothing and leaves the
        // drop-down open.
        if (v == mTbSlideBulletNone.getView())
            type = "none";
        else if (v == mTbSlideBulletSmallCircle.getView())
            type = "small-circle";
        else if (v == mTbSlideBulletDiamond.getView())
            type = "diamond";
        else if (v == mTbSlideBulletSquare.getView())
            type = "square";
        else if (v == mTbSlideBulletBigCircle.getView())
            type = "big-circle";
        else if (v == mTbSlideBulletWindings118.getView())
            type = "windings118";
        else if (v == mTbSlideBulletRightArrow.getView())
            type = "right-arrow";
        else if (v == mTbSlideBulletCheckMark.getView())
            type = "check-mark";
        else
            return;

        Bundle param = new Bundle();
        param.putString("type", type);
        // The command is sent before the drop-down is dismissed.
        mListener.onCommand(mCommand, param);
        dismissDropDown(initDropDownTag());
    }
}
