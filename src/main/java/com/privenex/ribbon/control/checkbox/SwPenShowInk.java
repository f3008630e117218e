/*
 * Ribbon switch that shows or hides ink, handling its own clicks and checked changes. Either path
 * ends by sending this switch's command with an "on" flag. When the switch turns off, it first
 * sets pen mode and pen style to "none" and sends pen off. updateState reads the stored "on" flag
 * back through the listener.
 */
package com.privenex.ribbon.control.checkbox;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import command.CommandIds;

import com.privenex.office.evengine.EvCommandParams;
import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonSwitch;

public class SwPenShowInk extends RibbonSwitch implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public SwPenShowInk() {}

    public SwPenShowInk(RibbonControlStyle type) {
        super(type);
    }

    public static SwPenShowInk createInstance(RibbonControlStyle type) {
        return new SwPenShowInk(type);
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return mIsRibbonBar ? RibbonControlStyle.BAR : RibbonControlStyle.PANEL;
    }

    @Override
    protected int initTextResource() {
        return R.string.ribbon_pen_show_ink;
    }

    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_showink;
    }

    @Override
    protected String initCommand() {
        return CommandIds.PEN_SHOW_INK;
    }

    /**
     * Registers this instance as the checked-change listener, so switch toggles reach
     * onCheckedChanged below.
     */
    @Override
    protected CompoundButton.OnCheckedChangeListener initOnCheckedChangedListener() {
        return this;
    }

    @Override
    protected View.OnClickListener initOnClickListener() {
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only changes made while the button is pressed are acted on; a change without a press
        // sends no commands.
        if (buttonView.isPressed()) {
            // When turning off, one bundle with type none goes to both pen mode and pen style,
            // then pen off is sent, all before the show-ink command.
            if (!isChecked) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "none");
                mListener.onCommand(CommandIds.PEN_MODE, bundle);  //change pen style none
                mListener.onCommand(CommandIds.PEN_STYLE, bundle); // change pen style none
                mListener.onCommand(CommandIds.PEN_OFF, EvCommandParams.makeOffParam());
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("on", isChecked);
            mListener.onCommand(mCommand, bundle);
        }
    }

    @Override
    public void onClick(final View v) {

        // The new state depends on the clicked view: a click on the whole control flips its
        // selected state, a click on the inner switch takes the value the switch already holds,
        // and clicks on any other view are ignored.
        boolean isChecked;
        if (v == getView())
            isChecked = getView().isSelected() == false;
        else if (v == getSwitchCompat())
            isChecked = getSwitchCompat().isChecked();
        else
            return;

        // Runs first so isChecked() below sees the new value; for example, a selected control that
        // is clicked becomes unchecked and triggers the pen reset.
        setChecked(isChecked);

        if(!isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "none");
            mListener.onCommand(CommandIds.PEN_MODE, bundle);  //change pen style none
            mListener.onCommand(CommandIds.PEN_STYLE, bundle); // change pen style none
            mListener.onCommand(CommandIds.PEN_OFF, EvCommandParams.makeOffParam());
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("on", isChecked());
        mListener.onCommand(mCommand, bundle);
    }

    @Override
    public void updateState() {
        super.updateState();

        // A null bundle leaves the switch as it is; a bundle without an "on" key reads as false.
        Bundle bundle = mListener.getProperties(mCommand);
        if(bundle == null) {
            return;
        }

        setChecked(bundle.getBoolean("on"));
    }
}
