/*
 * Copies one slide's transition settings to every slide. fire reads the effect, option, duration
 * and advance settings of the slide named in the bundle, then writes the same values back through
 * the engine with ALL_PAGE as the page argument.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideTransitionApplyAllCommand extends EvCommand {
    private EvInterface evInterface;
	/**
	 * Page value 0, passed to ISetSlideShowEffect in place of a real slide number.
	 */
	private final int ALL_PAGE = 0;

	private int mPage;
	private int mEffectType;
	private int mOptionType;
	private int mDuration;
	private int bAdvClick;
	private int bAdvTime;
	private int nAdvTime;

	public SlideTransitionApplyAllCommand(EvInterface evInterface) {
		this.evInterface = evInterface;
	}

	@Override
	public ActionResult fire(Bundle data) {
		// The source slide is 1 when the bundle has no slide-page key.
		mPage = data.getInt("slide-page", 1);
		EV.SLIDE_TRANSITION_INFO slide_transition_info = evInterface.IGetSlideShowEffect(mPage);

		mEffectType = slide_transition_info.nEffectType;
		mOptionType = slide_transition_info.nOptionType;
		mDuration = slide_transition_info.nDuration;
		bAdvClick = slide_transition_info.bAdvClick;
		bAdvTime = slide_transition_info.bAdvTime;
		nAdvTime = slide_transition_info.nAdvTime;

		evInterface.ISetSlideShowEffect(ALL_PAGE, mEffectType, mOptionType, mDuration, bAdvClick, bAdvTime, nAdvTime);
		return ActionResult.flaggedEmpty();
	}
}
