/*
 * Ribbon button for applying the slide transition to all slides. Each click sends two commands
 * back to back through the same listener: the apply-all command, then a follow-up command, each
 * with an empty Bundle. The style is a bar or panel item, chosen by the inherited flag. State
 * updates are left to the base class.
 */
package com.privenex.ribbon.control.button;

import android.os.Bundle;
import android.view.View;

import command.CommandIds;

import com.privenex.polarisoffice.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonButton;

/* showStyle			: PANEL, BAR
 * controlType			: RibbonButton
 */
public class BtnTransitionApplyAll extends RibbonButton implements View.OnClickListener {

	public BtnTransitionApplyAll() { }
	public BtnTransitionApplyAll(RibbonControlStyle style) { super(style); }
	public static BtnTransitionApplyAll createInstance(RibbonControlStyle style) { return new BtnTransitionApplyAll(style);}

	@Override
	protected String initCommand() { return CommandIds.TRANSITION_APPLY_ALL; }
	@Override
	protected int initIconResource() { return R.drawable.ribbon_big_ico_allapply; }
	@Override
	protected int initTextResource(){return R.string.ribbon_slide_transition_apply_to_all;}
	@Override
	protected RibbonControlStyle initRibbonControlStyle()
	{
		if(mIsRibbonBar)
			return RibbonControlStyle.BAR;
		else
			return RibbonControlStyle.PANEL;
	}
	@Override
	protected View.OnClickListener initOnClickListener() {return this;}

	/**
	 * This override and updateState only delegate to RibbonButton.
	 */
	@Override
	protected void updateSelected(Bundle args)
	{
		super.updateSelected(args);
	}
	@Override
	public void updateState()
	{
		super.updateState();
	}
	@Override
	public void onClick(View v) {
		// 트랜지션 적용 커맨드 실행
		Bundle args0 = new Bundle();
		// The listener receives an empty, non-null Bundle rather than null.
		mListener.onCommand(mCommand, args0);
		// 전체 적용 후 후속 커맨드 실행
		Bundle args1 = new Bundle();
		// The follow-up is issued only after onCommand for the apply-all command has returned, and
		// it gets its own empty Bundle.
		mListener.onCommand(CommandIds.TRANSITION_APPLY_ALL_FOLLOW_UP, args1);
	}
}
