/*
 * Lets the user choose the timing trigger of the current animation effect from three toggle
 * buttons in a drop-down: CLICKEFFECT, WITHEFFECT or AFTETEFFECT. doLayoutDropDown builds the
 * buttons and highlights the one matching the current effect's timing from EffectAnimationManager,
 * and updateDropDownState reads the timing again when the drop-down is shown again. A click closes
 * the drop-down, highlights the chosen button and sends the trigger's ordinal, together with the
 * manager's animation id, as a command. The highlight is shown only through View.setSelected.
 */
package com.privenex.ribbon.control.dropdown;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import app.animation.internal.EffectAnimationManager;
import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.controls.RibbonDropDown;
import com.privenex.polariswidget.ribbon.controls.RibbonToggleButton;

public class DdAnimationStartPoint extends RibbonDropDown implements OnClickListener {
	/**
	 * Stays false until the first updateDropDownState call, and that call only sets it, because
	 * doLayoutDropDown has just highlighted the buttons.
	 */
	private boolean mDoLayoutDropDown = false;
	private RibbonToggleButton mTbStartPointClickEffect;
    private RibbonToggleButton mTbStartPointWithEffect;
    private RibbonToggleButton mTbStartPointAfterEffect;

    /**
     * The current effect as last read from the manager; it is read again on layout and on every
     * later update.
     */
    private EffectAnimationManager.EffectInfo mAniInfo;
	public DdAnimationStartPoint() {
		super();
	}
	public DdAnimationStartPoint(RibbonControlStyle style) {
		super(style);
	}
	public static DdAnimationStartPoint createInstance(RibbonControlStyle style) {
		return (new DdAnimationStartPoint(style));
	}

	@Override
	protected RibbonControlStyle initRibbonControlStyle() {
		if (mIsRibbonBar) {
			return (RibbonControlStyle.BAR);
		}
		return (RibbonControlStyle.PANEL);
	}
	@Override
	protected int initIconResource() {
		return (R.drawable.ribbon_big_ico_transitiontime);
	}
	@Override
	protected int initTextResource() {
		return (R.string.ribbon_animation_start_point);
	}
	@Override
	protected String initCommand() {
		return(CommandIds.ANIMATION_START_POINT);
	}
	@Override
	protected void doLayoutDropDown(RibbonPanelBox panel) {
        mAniInfo = EffectAnimationManager.getInstance().getCurrentEffect();

        // All three buttons are built the same way, and they appear in the panel in the order they
        // are created. createRibbonControl must run before addRibbonControl so that each button
        // has a view.
        mTbStartPointClickEffect = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStartPointClickEffect.setTextResource(R.string.slide_ani_effect_01);
        mTbStartPointClickEffect.setOnClickListener(this);
        mTbStartPointClickEffect.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mTbStartPointClickEffect);

        mTbStartPointWithEffect = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStartPointWithEffect.setTextResource(R.string.slide_ani_effect_02);
        mTbStartPointWithEffect.setOnClickListener(this);
        mTbStartPointWithEffect.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mTbStartPointWithEffect);

        mTbStartPointAfterEffect = RibbonToggleButton.createInstance(RibbonControlStyle.PANEL);
        mTbStartPointAfterEffect.setTextResource(R.string.slide_ani_effect_03);
        mTbStartPointAfterEffect.setOnClickListener(this);
        mTbStartPointAfterEffect.createRibbonControl(mContext, (ViewGroup) panel.getBoxView(), null);
        panel.addRibbonControl(mTbStartPointAfterEffect);
        // The highlight is set only after all three buttons exist, because setSelectToggleButton
        // touches every one of them.
        setSelectToggleButton(mAniInfo.timing);
	}

    /**
     * Clears all three buttons and then selects the one matching type; any other value, null
     * included, leaves none selected.
     */
    private void setSelectToggleButton(EffectAnimationManager.TimingTrigger type) {
        mTbStartPointClickEffect.getView().setSelected(false);
        mTbStartPointWithEffect.getView().setSelected(false);
        mTbStartPointAfterEffect.getView().setSelected(false);

        if(type == EffectAnimationManager.TimingTrigger.CLICKEFFECT)
            mTbStartPointClickEffect.getView().setSelected(true);
        else if(type == EffectAnimationManager.TimingTrigger.WITHEFFECT)
            mTbStartPointWithEffect.getView().setSelected(true);
        else if(type == EffectAnimationManager.TimingTrigger.AFTETEFFECT)
            mTbStartPointAfterEffect.getView().setSelected(true);
    }

    @Override
	protected int initDropDownWidth() {
		return (300);
	}
	@Override
	protected void onPanelControlClick(View v) {
		createDropDown(v);
	}
	@Override
	protected void onRibbonControlClick(View v) {
		createDropDown(v);
	}

	/**
	 * type starts as CLICKEFFECT, so a view that matches none of the three buttons is sent as
	 * CLICKEFFECT.
	 */
	@Override
	public void onClick(View view) {
        dismissDropDown(initDropDownTag());
        final Bundle extra = new Bundle();
        EffectAnimationManager.TimingTrigger type = EffectAnimationManager.TimingTrigger.CLICKEFFECT;

        if (view == mTbStartPointClickEffect.getView()) {
            type = EffectAnimationManager.TimingTrigger.CLICKEFFECT;
        } else if (view == mTbStartPointWithEffect.getView()) {
            type = EffectAnimationManager.TimingTrigger.WITHEFFECT;
        } else if (view == mTbStartPointAfterEffect.getView()) {
            type = EffectAnimationManager.TimingTrigger.AFTETEFFECT;
        }
        setSelectToggleButton(type);

        // The trigger is sent as its ordinal, so the number depends on the declaration order of
        // TimingTrigger.
        extra.putInt("animation-trigger-type", type.ordinal());
        extra.putInt("animation-index", EffectAnimationManager.getInstance().getAnimationId());
        mListener.onCommand(mCommand, extra);
	}

	/**
	 * Reads the current effect again and updates the highlight, except on the first call.
	 */
	@Override
	protected void updateDropDownState() {
		if (mDoLayoutDropDown) {
            mAniInfo = EffectAnimationManager.getInstance().getCurrentEffect();
            setSelectToggleButton(mAniInfo.timing);
		} else {
			mDoLayoutDropDown = true;
		}
	}
}
