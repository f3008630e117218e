/*
 * Reads and sets the transition effect and its option for one slide. fetch puts both values into a
 * bundle under the same keys that fire reads, so a fetched bundle can be edited and fired back.
 * fire writes them together with advance-on-click and timed-advance values, under keys the timing
 * command also uses.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideTransitionEffectCommand extends EvCommand {
    private EvInterface evInterface;

    private int mPage;
    private int mEffectType;
    private int mOptionType;

    public SlideTransitionEffectCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle rcv) {
        // Page defaults to 1 when the bundle has no slide-page key.
        mPage = rcv.getInt("slide-page", 1);

        Bundle bundle = new Bundle();
        EV.SLIDE_TRANSITION_INFO slide_transition_info = evInterface.IGetSlideShowEffect(mPage);

        mEffectType = slide_transition_info.nEffectType;
        mOptionType = slide_transition_info.nOptionType;
        bundle.putInt("transition-effect", mEffectType);
        bundle.putInt("transition-effect-option", mOptionType);

        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle data) {
        mPage = data.getInt("slide-page", 1);
        mEffectType = data.getInt("transition-effect", 0);
        mOptionType = data.getInt("transition-effect-option", 0);
        int bAdvClick = data.getInt("transition-time-button_click", 1);
        int bAdvTime = data.getInt("transition-time-button_time", 0);
        int nAdvTime = data.getInt("transition-time-value_time", 0);
        // Duration is always sent as 0 here. Missing timing keys give click advance 1, timed
        // advance 0 and time 0.
        evInterface.ISetSlideShowEffect(mPage, mEffectType, mOptionType, 0, bAdvClick, bAdvTime, nAdvTime);
        return ActionResult.flaggedEmpty();
    }

}
