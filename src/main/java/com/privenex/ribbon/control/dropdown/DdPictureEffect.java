/*
 * Groups four picture effect sub-drop-downs (shadow, reflection, neon and 3D rotation) into one
 * drop-down panel, and dims those whose command is disabled. doLayoutDropDown builds each nested
 * drop-down in the same steps: it gives the nested control this drop-down's tag, shares the panel
 * state listener, creates it with mListener so it can send its own commands, and adds it to the
 * panel. The reflection, neon and 3D rotation views are kept. updateDropDownState, which must run
 * after layout, then sets each of them from mListener.getEnabled.
 */
package com.privenex.ribbon.control.dropdown;

import android.view.View;
import android.view.ViewGroup;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;

public class DdPictureEffect extends RibbonDropDown {
	
	/**
	 * These hold the views of the nested drop-downs, captured in doLayoutDropDown. The shadow
	 * entry has no field because its state is not toggled here.
	 */
	private View mEffectReflectionView;
	private View mEffectNeonView;
	private View mEffect3DRotation;
	
	public DdPictureEffect() {
		super();
	}

	public DdPictureEffect(RibbonControlStyle type) {
		super(type);
	}

	public static DdPictureEffect createInstance(RibbonControlStyle type) {
		return new DdPictureEffect(type);
	}
	
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panelBox) {
		
		DdImageEffectShadow mDdDrawEffectShadow = DdImageEffectShadow.createInstance(RibbonControlStyle.PANEL);
		// Each of the four entries receives this drop-down's tag through
		// setContainerDialogFragment before it is created.
		mDdDrawEffectShadow.setContainerDialogFragment(initDropDownTag());
		mDdDrawEffectShadow.setPanelStateChangeListener(mPanelStateChangeListener);
		// mListener is passed here, whereas the plain buttons in the sibling drop-downs get null.
		// The nested drop-down thus reports to the same listener this class uses.
		mDdDrawEffectShadow.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		panelBox.addRibbonControl(mDdDrawEffectShadow);
		
		DdShapeEffectReflection mDdShapeEffectReflection = DdShapeEffectReflection.createInstance(RibbonControlStyle.PANEL);
		mDdShapeEffectReflection.setContainerDialogFragment(initDropDownTag());
		mDdShapeEffectReflection.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdShapeEffectReflection.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		mEffectReflectionView = mDdShapeEffectReflection.getView();
		panelBox.addRibbonControl(mDdShapeEffectReflection);
		
		DdShapeEffectNeon mDdShapeEffectNeon = DdShapeEffectNeon.createInstance(RibbonControlStyle.PANEL);
		mDdShapeEffectNeon.setContainerDialogFragment(initDropDownTag());
		mDdShapeEffectNeon.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdShapeEffectNeon.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		mEffectNeonView = mDdShapeEffectNeon.getView();
		panelBox.addRibbonControl(mDdShapeEffectNeon);
		
		DdShapeEffect3DRotation mDdShapeEffect3DRotation = DdShapeEffect3DRotation.createInstance(RibbonControlStyle.PANEL);
		mDdShapeEffect3DRotation.setContainerDialogFragment(initDropDownTag());
		mDdShapeEffect3DRotation.setPanelStateChangeListener(mPanelStateChangeListener);
		mDdShapeEffect3DRotation.createRibbonControl(mContext, (ViewGroup) panelBox.getBoxView(), mListener);
		mEffect3DRotation = mDdShapeEffect3DRotation.getView();
		panelBox.addRibbonControl(mDdShapeEffect3DRotation);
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
		return R.drawable.ribbon_big_ico_image_effect;
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (mIsRibbonBar) {
			return RibbonControlStyle.BAR;
		} else {
			return RibbonControlStyle.PANEL;
		}
	}

	@Override
	protected int initTextResource() {
		return R.string.ribbon_picture_effect;
	}

	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}

	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}
	
	@Override
	protected void updateDropDownState() { 
		
		// All three entries follow one rule. When the command is enabled, the view is enabled at
		// alpha 1.0; otherwise it is disabled at alpha 0.3, so it stays visible but dimmed.
		if (mListener.getEnabled(CommandIds.SHAPE_EFFECT_REFLECTION)) {
			mEffectReflectionView.setEnabled(true);
			mEffectReflectionView.setAlpha(1.0f);
		} else {
			mEffectReflectionView.setEnabled(false);
			mEffectReflectionView.setAlpha(0.3f);
		}
		
		if (mListener.getEnabled(CommandIds.SHAPE_EFFECT_NEON)) {
			mEffectNeonView.setEnabled(true);
			mEffectNeonView.setAlpha(1.0f);
		} else {
			mEffectNeonView.setEnabled(false);
			mEffectNeonView.setAlpha(0.3f);
		}
		
		if (mListener.getEnabled(CommandIds.SHAPE_EFFECT_3D_ROTATION)) {
			mEffect3DRotation.setEnabled(true);
			mEffect3DRotation.setAlpha(1.0f);
		} else {
			mEffect3DRotation.setEnabled(false);
			mEffect3DRotation.setAlpha(0.3f);
		}
	}
}
