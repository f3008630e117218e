/*
 * Decides whether the transition effect option control is usable, and reports the effect and
 * option of a slide. canUse looks only at the effect on the engine's current page and ignores its
 * state and type arguments. fetch reads the slide given in the bundle instead.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SlideTransitionEffectOptionCommand extends EvCommand {
    private EvInterface evInterface;

    private int mPage;
    private int mEffectType;
    private int mOptionType;

    public SlideTransitionEffectOptionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int state, ObjectControllerType type) {
        // The current page comes from the engine config, so the answer follows whichever slide is
        // open.
        mPage = evInterface.IGetConfig().nCurPage;
        EV.SLIDE_TRANSITION_INFO slide_transition_info = evInterface.IGetSlideShowEffect(mPage);
        mEffectType = slide_transition_info.nEffectType;

        ItemStatus status = ItemStatus.NOT_FOUND;
        // The listed effect types disable the option control, and every other type yields
        // NOT_FOUND, the value the table commands also return for the enabled case. Example:
        // effect 17 gives DISABLED and effect 18 gives NOT_FOUND.
        switch (mEffectType) {
            // Disable case
            case 0:
            case 17:
            case 37:
            case 47:
            case 11:
            case 12:
                status = ItemStatus.DISABLED;
                break;
            case 39:
            case 40:
            case 41:
                status = ItemStatus.DISABLED;
                break;
            default:
                status = ItemStatus.NOT_FOUND;
                break;
        }

        // The status is returned as its enum ordinal.
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle rcv) {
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
        return ActionResult.empty();
    }
}
