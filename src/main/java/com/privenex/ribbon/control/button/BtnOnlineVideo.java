/*
 * Declares a ribbon button, with a label and a video icon, for the ONLINE_VIDEO command. It is
 * styled BAR or PANEL according to mIsRibbonBar and is marked as a UI command while its command id
 * is read. It registers no click listener. Its updateSelected and updateState overrides only call
 * the superclass, so its state handling is RibbonButton's.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

public class BtnOnlineVideo extends RibbonButton {

    public BtnOnlineVideo(){
    }

    public BtnOnlineVideo(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }

    public static BtnOnlineVideo createInstance(RibbonControlStyle ribbonControlStyle) {
        return new BtnOnlineVideo(ribbonControlStyle);
    }

    /**
     * @category Initialize and SetLayout
     */
    protected RibbonControlStyle initRibbonControlStyle() {
        // The result depends on mIsRibbonBar: true gives BAR, false gives PANEL.
        if (mIsRibbonBar) {
            return RibbonControlStyle.BAR;
        } else {
            return RibbonControlStyle.PANEL;
        }
    }

    /**
     * @category Initialize and SetLayout
     */
    protected String initCommand() {
        // This flag is set inside initCommand, so it stays false until the command id has been
        // requested.
        mIsUiCommand = true;
        return CommandIds.ONLINE_VIDEO;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initTextResource() {
        return R.string.dm_onlinevideo;
    }

    /**
     * @category Initialize and SetLayout
     */
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_video_online;
    }

    /**
     * Passes data straight to the superclass and adds no behavior.
     */
    @Override
    protected void updateSelected(Bundle data) {
        super.updateSelected(data);
    }

    @Override
    public void updateState() {
        super.updateState();
    }
}
