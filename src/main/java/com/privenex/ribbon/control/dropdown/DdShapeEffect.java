/*
 * Builds a panel drop-down that groups five nested shape-effect drop-downs: shadow, reflection,
 * neon, dimension and 3D rotation. Each child gets this drop-down's tag as its container dialog,
 * plus the same panel state listener and command listener, so it runs inside the same dialog and
 * reports to the same place. doLayoutDropDown keeps the views of the last four children.
 * updateDropDownState then asks the listener whether each of their commands is enabled and either
 * enables and fully shows the view or disables and dims it. The shadow child's view is not kept,
 * so updates leave it as built.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdShapeEffect extends RibbonDropDown {

	private View	mEffectReflectionView;
	private View	mEffectNeonView;
	private View	mEffectDimen;
	private View	mEffect3DRotation;
	
	public DdShapeEffect() {
		super();
	}
	
	public DdShapeEffect(RibbonControlStyle style) {
		super(style);
	}
	
	public static DdShapeEffect createInstance(RibbonControlStyle style) {
		return new DdShapeEffect(style);
	}

	@Override
	protected String initCommand() {
		return CommandIds.SHAPE_EFFECT;
	}
	
	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		// Returns BAR when mIsRibbonBar is set and PANEL otherwise.
		if(mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}
	
	@Override
	protected int initDropDownWidth() {
		return 360;
	}	
	
	@Override
	protected int initTextResource() {
		return R.string.ribbon_shape_effect;
	}
	
	@Override
	protected int initIconResource() {
		return R.drawable.ribbon_big_ico_shape_effect;
	}

	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		// Each child is wired in the same order: container tag, panel state listener, creation in
		// the box with mListener, then registration with the box.
		DdShapeEffectShadow shape = DdShapeEffectShadow.createInstance(RibbonControlStyle.PANEL);
		shape.setContainerDialogFragment(initDropDownTag());
		shape.setPanelStateChangeListener(mPanelStateChangeListener);
		shape.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(shape);
		
		DdShapeEffectReflection reflection = DdShapeEffectReflection.createInstance(RibbonControlStyle.PANEL);
		reflection.setContainerDialogFragment(initDropDownTag());
		reflection.setPanelStateChangeListener(mPanelStateChangeListener);
		reflection.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		// The view is read only after createRibbonControl has built it; updateDropDownState
		// enables or dims it later.
		mEffectReflectionView = reflection.getView();
		panelBox.addRibbonControl(reflection);
		
		DdShapeEffectNeon neon = DdShapeEffectNeon.createInstance(RibbonControlStyle.PANEL);
		neon.setContainerDialogFragment(initDropDownTag());
		neon.setPanelStateChangeListener(mPanelStateChangeListener);
		neon.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		mEffectNeonView = neon.getView();
		panelBox.addRibbonControl(neon);
		
		DdShapeEffectDimen dimen = DdShapeEffectDimen.createInstance(RibbonControlStyle.PANEL);
		dimen.setContainerDialogFragment(initDropDownTag());
		dimen.setPanelStateChangeListener(mPanelStateChangeListener);
		dimen.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		mEffectDimen = dimen.getView();
		panelBox.addRibbonControl(dimen);
		
		DdShapeEffect3DRotation rotate = DdShapeEffect3DRotation.createInstance(RibbonControlStyle.PANEL);
		rotate.setContainerDialogFragment(initDropDownTag());
		rotate.setPanelStateChangeListener(mPanelStateChangeListener);
		rotate.createRibbonControl(mContext, (ViewGroup)panelBox.getBoxView(), mListener);
		mEffect3DRotation = rotate.getView();
		panelBox.addRibbonControl(rotate);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		// Unlike the border drop-downs, which use pushDropDown, this one opens through
		// createDropDown.
		createDropDown(v);
	}

	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}
	
	@Override
	protected void updateDropDownState() {
		
		// A disabled entry is also set to 0.3 alpha so it looks greyed out, and an enabled one
		// goes back to 1.0; both branches set alpha because an earlier update may have dimmed the
		// view.
		if(mListener.getEnabled(CommandIds.SHAPE_EFFECT_REFLECTION)) {
			mEffectReflectionView.setEnabled(true);
			mEffectReflectionView.setAlpha(1.0F);
		} else {
			mEffectReflectionView.setEnabled(false);
			mEffectReflectionView.setAlpha(0.3F);
		}
		
		if(mListener.getEnabled(CommandIds.SHAPE_EFFECT_NEON)) {
			mEffectNeonView.setEnabled(true);
			mEffectNeonView.setAlpha(1.0F);
		} else {
			mEffectNeonView.setEnabled(false);
			mEffectNeonView.setAlpha(0.3F);
		}
		
		if(mListener.getEnabled(CommandIds.SHAPE_EFFECT_DIMEN)) {
			mEffectDimen.setEnabled(true);
			mEffectDimen.setAlpha(1.0F);
		} else {
			mEffectDimen.setEnabled(false);
			mEffectDimen.setAlpha(0.3F);
		}
		
		if(mListener.getEnabled(CommandIds.SHAPE_EFFECT_3D_ROTATION)) {
			mEffect3DRotation.setEnabled(true);
			mEffect3DRotation.setAlpha(1.0F);
		} else {
			mEffect3DRotation.setEnabled(false);
			mEffect3DRotation.setAlpha(0.3F);
		}	
	}

}
