/*
 * Builds a ribbon drop-down panel of twelve small icon buttons for conditional-formatting data
 * bars, and turns a tap on any of them into one command. Six buttons sit under a gradient subtitle
 * and six under a solid subtitle. doLayoutDropDown fills the panel box by calling the two list
 * builders in turn; each builder stores its buttons in fields and registers this object as their
 * click listener. onClick closes the drop-down, matches the tapped view back to one of those
 * fields by identity, and sends mCommand to mListener with a Bundle whose "type" string names the
 * bar style. The fields are filled only during layout, so clicks rely on doLayoutDropDown having
 * run first.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;
import com.privenex.polariswidget.ribbon.controls.RibbonCompoundControls;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdCellConditionalFormattingDataBars extends RibbonDropDown implements View.OnClickListener {
    
    /**
     * Gradient-fill buttons, kept as fields so onClick can compare the tapped view against each
     * one's getView(); all six are null until createDataBarListFirst runs.
     */
    private RibbonButton mBtnCellConditionalFormattingDataBarsGradientFillBlue;
    private RibbonButton mBtnCellConditionalFormattingDataBarsGradientFillGreen;
    private RibbonButton mBtnCellConditionalFormattingDataBarsGradientFillRed;
    private RibbonButton mBtnCellConditionalFormattingDataBarsGradientFillOrange;
    private RibbonButton mBtnCellConditionalFormattingDataBarsGradientFillLightBlue;
    private RibbonButton mBtnCellConditionalFormattingDataBarsGradientFillPurple;
    
    /**
     * Solid-fill buttons, set by createDataBarListSecond and matched in onClick in the same way as
     * the gradient group.
     */
    private RibbonButton mBtnCellConditionalFormattingDataBarsSolidFillBlue;
    private RibbonButton mBtnCellConditionalFormattingDataBarsSolidFillGreen;
    private RibbonButton mBtnCellConditionalFormattingDataBarsSolidFillRed;
    private RibbonButton mBtnCellConditionalFormattingDataBarsSolidFillOrange;
    private RibbonButton mBtnCellConditionalFormattingDataBarsSolidFillLightBlue;
    private RibbonButton mBtnCellConditionalFormattingDataBarsSolidFillPurple;
    
    
    /**
     * Static factory that only forwards the style to the matching constructor and adds no setup of
     * its own.
     */
    public static DdCellConditionalFormattingDataBars createInstance(RibbonControlStyle controlStyle) {
        return new DdCellConditionalFormattingDataBars(controlStyle);
    }
    
    public DdCellConditionalFormattingDataBars() {
        super();
    }
    
    public DdCellConditionalFormattingDataBars(RibbonControlStyle controlStyle) {
        super(controlStyle);
    }
    
    @Override
    protected void doLayoutDropDown(RibbonPanelBox box) {
        // The gradient group is laid out before the solid group, so its subtitle and row appear
        // above the solid ones in the box.
        createDataBarListFirst(box);
        createDataBarListSecond(box);
    }
    
    @Override
    protected String initCommand() {
        return CommandIds.CONDITIONAL_FORMATTING_DATA_BARS;
    }
    
    @Override
    protected int initTextResource() {
        return R.string.ribbon_cell_conditional_formatting_data_bars;
    }
    
    @Override
    protected int initIconResource() {
        return R.drawable.ribbon_big_ico_condition_databar;
    }

    @Override
    protected RibbonControlStyle initRibbonControlStyle() {
        return RibbonControlStyle.PANEL;
    }
    
    @Override
    protected int initDropDownWidth() {
        // Fixed width handed to the base class for the drop-down panel; the highlight-rules
        // drop-down returns the same value.
        return 360;
    }
    
    @Override
    protected void onRibbonControlClick(View view) {
        // The ribbon form and the panel form of this control both open the drop-down the same way,
        // by handing the clicked view to pushDropDown.
        pushDropDown(view);
    }
    
    @Override
    protected void onPanelControlClick(View view) {
        pushDropDown(view);
    }
    
    /**
     * Adds the gradient subtitle, then one compound row of six PANEL_SMALL_ICON buttons. The order
     * in which the buttons are added (blue, green, red, orange, light blue, purple) fixes their
     * order on screen.
     */
    private void createDataBarListFirst(RibbonPanelBox box) {
        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_conditional_formatting_data_bars_gradient));
        RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        // The row is created inside the box view before any button is built, because each button
        // then uses compound.getView() as its parent.
        compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        
        // Each button goes through the same steps: set the listener and icon, create its view
        // under the row, then register it with the row. Setting the listener to this is what
        // routes its taps to onClick.
        mBtnCellConditionalFormattingDataBarsGradientFillBlue = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsGradientFillBlue.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsGradientFillBlue.setIconResource(R.drawable.p7_rb_ico_conditiondatabar01grblue);
        mBtnCellConditionalFormattingDataBarsGradientFillBlue.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsGradientFillBlue);
        
        mBtnCellConditionalFormattingDataBarsGradientFillGreen = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsGradientFillGreen.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsGradientFillGreen.setIconResource(R.drawable.p7_rb_ico_conditiondatabar02grgreen);
        mBtnCellConditionalFormattingDataBarsGradientFillGreen.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsGradientFillGreen);
        
        mBtnCellConditionalFormattingDataBarsGradientFillRed = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsGradientFillRed.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsGradientFillRed.setIconResource(R.drawable.p7_rb_ico_conditiondatabar03grred);
        mBtnCellConditionalFormattingDataBarsGradientFillRed.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsGradientFillRed);
        
        mBtnCellConditionalFormattingDataBarsGradientFillOrange = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsGradientFillOrange.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsGradientFillOrange.setIconResource(R.drawable.p7_rb_ico_conditiondatabar04grorange);
        mBtnCellConditionalFormattingDataBarsGradientFillOrange.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsGradientFillOrange);
        
        mBtnCellConditionalFormattingDataBarsGradientFillLightBlue = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsGradientFillLightBlue.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsGradientFillLightBlue.setIconResource(R.drawable.p7_rb_ico_conditiondatabar05grlightblue);
        mBtnCellConditionalFormattingDataBarsGradientFillLightBlue.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsGradientFillLightBlue);
        
        mBtnCellConditionalFormattingDataBarsGradientFillPurple = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsGradientFillPurple.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsGradientFillPurple.setIconResource(R.drawable.p7_rb_ico_conditiondatabar06grviolet);
        mBtnCellConditionalFormattingDataBarsGradientFillPurple.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsGradientFillPurple);
        
        // The row joins the box only after all six buttons are in it.
        box.addRibbonControl(compound);
    }
    
    /**
     * Same build as createDataBarListFirst, using the solid subtitle and the next six icons. Any
     * button added here also needs a matching branch in onClick, or its taps send nothing.
     */
    private void createDataBarListSecond(RibbonPanelBox box) {
        box.addSubtitle(mContext.getResources().getString(R.string.ribbon_cell_conditional_formatting_data_bars_solid));
        RibbonCompoundControls compound = RibbonCompoundControls.createInstance(RibbonControlStyle.NONE);
        compound.createRibbonControl(mContext, (ViewGroup)box.getBoxView(), null);
        
        mBtnCellConditionalFormattingDataBarsSolidFillBlue = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsSolidFillBlue.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsSolidFillBlue.setIconResource(R.drawable.p7_rb_ico_conditiondatabar07blue);
        mBtnCellConditionalFormattingDataBarsSolidFillBlue.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsSolidFillBlue);
        
        mBtnCellConditionalFormattingDataBarsSolidFillGreen = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsSolidFillGreen.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsSolidFillGreen.setIconResource(R.drawable.p7_rb_ico_conditiondatabar08green);
        mBtnCellConditionalFormattingDataBarsSolidFillGreen.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsSolidFillGreen);
        
        mBtnCellConditionalFormattingDataBarsSolidFillRed = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsSolidFillRed.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsSolidFillRed.setIconResource(R.drawable.p7_rb_ico_conditiondatabar09red);
        mBtnCellConditionalFormattingDataBarsSolidFillRed.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsSolidFillRed);
        
        mBtnCellConditionalFormattingDataBarsSolidFillOrange = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsSolidFillOrange.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsSolidFillOrange.setIconResource(R.drawable.p7_rb_ico_conditiondatabar10orange);
        mBtnCellConditionalFormattingDataBarsSolidFillOrange.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsSolidFillOrange);
        
        mBtnCellConditionalFormattingDataBarsSolidFillLightBlue = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsSolidFillLightBlue.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsSolidFillLightBlue.setIconResource(R.drawable.p7_rb_ico_conditiondatabar11lightblue);
        mBtnCellConditionalFormattingDataBarsSolidFillLightBlue.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsSolidFillLightBlue);
        
        mBtnCellConditionalFormattingDataBarsSolidFillPurple = RibbonButton.createInstance(RibbonControlStyle.PANEL_SMALL_ICON);
        mBtnCellConditionalFormattingDataBarsSolidFillPurple.setOnClickListener(this);
        mBtnCellConditionalFormattingDataBarsSolidFillPurple.setIconResource(R.drawable.p7_rb_ico_conditiondatabar12violet);
        mBtnCellConditionalFormattingDataBarsSolidFillPurple.createRibbonControl(mContext, (ViewGroup)compound.getView(), null);
        compound.addRibbonControl(mBtnCellConditionalFormattingDataBarsSolidFillPurple);
        
        box.addRibbonControl(compound);
    }

    @Override
    public void onClick(View view) {
        // The drop-down is dismissed before the view is matched, so even a tap that matches no
        // button still closes it.
        dismissDropDown(mContainerDialogTag);
        Bundle bundle = new Bundle();
        // Starts empty, but every path that reaches putString has set it to one of the twelve
        // names, since an unmatched view returns first.
        String type = "";
        // do-while(false) gives a block that break can leave. A match sets type and breaks to the
        // shared send below, while running past all twelve tests reaches return. Example: tapping
        // the solid red button fails the six gradient tests plus solid blue and solid green,
        // matches on the ninth test, and sends type data-bar-red.
        do {
            // Matching is by reference: the tapped View must be the very object returned by the
            // button's getView().
            if(view == mBtnCellConditionalFormattingDataBarsGradientFillBlue.getView()){
                type = "data-bar-gradient-blue";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsGradientFillGreen.getView()){
                type = "data-bar-gradient-green";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsGradientFillRed.getView()){
                type = "data-bar-gradient-red";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsGradientFillOrange.getView()){
                type = "data-bar-gradient-orange";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsGradientFillLightBlue.getView()){
                type = "data-bar-gradient-light-blue";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsGradientFillPurple.getView()){
                type = "data-bar-gradient-purple";
                break;
            }
            // Solid names drop the word gradient, for example data-bar-blue against
            // data-bar-gradient-blue.
            if(view == mBtnCellConditionalFormattingDataBarsSolidFillBlue.getView()){
                type = "data-bar-blue";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsSolidFillGreen.getView()){
                type = "data-bar-green";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsSolidFillRed.getView()){
                type = "data-bar-red";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsSolidFillOrange.getView()){
                type = "data-bar-orange";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsSolidFillLightBlue.getView()){
                type = "data-bar-light-blue";
                break;
            }
            if(view == mBtnCellConditionalFormattingDataBarsSolidFillPurple.getView()){
                type = "data-bar-purple";
                break;
            }
            
            // Reached only when no branch broke out of the block; no command is sent and the
            // bundle is discarded.
            return;
        }while(false);
        
        // The bundle carries only this one key, and mListener receives it together with mCommand.
        bundle.putString("type", type);
        mListener.onCommand(mCommand, bundle);
    }

}
