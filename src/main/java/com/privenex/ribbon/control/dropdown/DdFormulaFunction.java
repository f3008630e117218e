/*
 * Gathers the five quick-formula buttons (sum, average, count, maximum and minimum) in one bar
 * drop-down. Each button is created with the shared mListener, so it sends its own command. Each
 * is also registered with this drop-down as its dismiss listener, so when a button calls back,
 * onDismissRibbonDropDown closes the whole drop-down.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.ribbon.control.button.BtnFormulaAVG;
import com.privenex.ribbon.control.button.BtnFormulaCOUNT;
import com.privenex.ribbon.control.button.BtnFormulaMAX;
import com.privenex.ribbon.control.button.BtnFormulaMIN;
import com.privenex.ribbon.control.button.BtnFormulaSUM;

public class DdFormulaFunction extends RibbonDropDown implements DropDownDismissListener {
	
	public DdFormulaFunction() {
		
	}
	
	public DdFormulaFunction(RibbonControlStyle controlStyle) {
		super(controlStyle);
	}
	
	static public DdFormulaFunction createInstance(RibbonControlStyle controlStyle) {
		return new DdFormulaFunction(controlStyle);
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// The style is always BAR here, whatever mIsRibbonBar holds.
		return RibbonControlStyle.BAR;
	}
	
	@Override
	protected String initCommand() {
		return CommandIds.FORMULA_FUNCTION;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_function_autosum;
	}
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_formula_function;
	}
	
	@Override
	protected int initDropDownWidth() {
		return 280;
	}
	
	@Override
	protected void onRibbonControlClick(View anchor) {
		// onRibbonControlClick is the only click method this class overrides to open the
		// drop-down; onPanelControlClick is not overridden here.
		createDropDown(anchor);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		// Each button receives mListener rather than null, so its click reaches the command
		// listener directly instead of passing through this class.
		BtnFormulaSUM ctrlSum = BtnFormulaSUM.createInstance(RibbonControlStyle.PANEL);
		// Registering this class as the dismiss listener lets the button close the drop-down once
		// it has acted.
		ctrlSum.setDropDownDismissListener(this);
		ctrlSum.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ctrlSum);
		
		BtnFormulaAVG ctrlAvg = BtnFormulaAVG.createInstance(RibbonControlStyle.PANEL);
		ctrlAvg.setDropDownDismissListener(this);
		ctrlAvg.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ctrlAvg);
		
		BtnFormulaCOUNT ctrlCount = BtnFormulaCOUNT.createInstance(RibbonControlStyle.PANEL);
		ctrlCount.setDropDownDismissListener(this);
		ctrlCount.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ctrlCount);
		
		BtnFormulaMAX ctrlMax = BtnFormulaMAX.createInstance(RibbonControlStyle.PANEL);
		ctrlMax.setDropDownDismissListener(this);
		ctrlMax.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ctrlMax);
		
		BtnFormulaMIN ctrlMin = BtnFormulaMIN.createInstance(RibbonControlStyle.PANEL);
		ctrlMin.setDropDownDismissListener(this);
		ctrlMin.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(ctrlMin);
	}
	
	@Override
	public void onDismissRibbonDropDown() {
		// The drop-down closes the same way for all five buttons, using the tag from
		// initDropDownTag().
		dismissDropDown(initDropDownTag());
	}
}
