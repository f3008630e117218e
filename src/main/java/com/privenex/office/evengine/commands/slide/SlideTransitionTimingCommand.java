/*
 * Reads and sets when a slide advances: on click, after a time, and the time value. fetch works on
 * the engine's current page and echoes that page as slide-page, so the same bundle can drive fire.
 * fire re-reads the slide's effect so that only the three advance values change.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideTransitionTimingCommand extends EvCommand {
    private EvInterface evInterface;

    private int mPage;
    private int bAdvClick;
    private int bAdvTime;
    private int nAdvTime;

    public SlideTransitionTimingCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle rcv) {
        Bundle bundle = new Bundle();

        mPage = evInterface.IGetConfig().nCurPage;
        EV.SLIDE_TRANSITION_INFO slide_detailed_transition_info = evInterface.IGetSlideShowEffect(mPage);
        bundle.putInt("slide-page", mPage);
        bundle.putInt("transition-time-button_click", slide_detailed_transition_info.bAdvClick);
        bundle.putInt("transition-time-button_time", slide_detailed_transition_info.bAdvTime);
        bundle.putInt("transition-time-value_time", slide_detailed_transition_info.nAdvTime);

        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Page defaults to 1 when the bundle has no slide-page key.
        mPage = data.getInt("slide-page", 1);

        // The existing effect, option and duration are read first and passed back unchanged,
        // because ISetSlideShowEffect takes every field in one call.
        EV.SLIDE_TRANSITION_INFO slide_detailed_transition_info = evInterface.IGetSlideShowEffect(mPage);
        // Absent keys give click advance 1, timed advance 0 and time 0.
        bAdvClick = data.getInt("transition-time-button_click", 1);
        bAdvTime = data.getInt("transition-time-button_time", 0);
        nAdvTime = data.getInt("transition-time-value_time", 0);
        evInterface.ISetSlideShowEffect(mPage, slide_detailed_transition_info.nEffectType, slide_detailed_transition_info.nOptionType, slide_detailed_transition_info.nDuration, bAdvClick, bAdvTime, nAdvTime);

        return ActionResult.flaggedEmpty();
    }

}
