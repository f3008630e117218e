/*
 * Deletes or rewrites the animation whose id the shared EffectAnimationManager holds, or adds a
 * new one when it holds none. fire first applies the bundle's preset through the manager and reads
 * the manager's animation id. It then branches on the bundle's type string: delete removes the
 * animation, while set either updates it in place or adds a new effect on the given page. canUse
 * and fetch behave as in the add command.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import app.animation.internal.EffectAnimationManager;
import app.editor.shape.ObjectControllerType;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideAnimationAttributeCommand extends EvCommand {

    private EvInterface evInterface = null;

    private int mPage = 0;

    public SlideAnimationAttributeCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult canUse(int page, ObjectControllerType type) {
        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        ItemStatus status = manager.getTransparency() == 0 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle params) {
        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle param) {
        int preset = param.getInt("property-id", 1);
        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        // The preset is applied before the type switch, so it also runs for delete requests and
        // for unknown types.
        EffectAnimationManager.EffectInfo eff = manager.applyPreset(preset);

        int page = param.getInt("slide-page", 1);
        // An id of 0 means no animation is held, and each branch checks for it before touching an
        // existing animation.
        int nIndex = manager.getAnimationId();

        // A missing type becomes the empty string, which matches no case, so only the preset call
        // above has run.
        String type = param.getString("type", "");
        switch (type) {
            case "animation-delete":
                if(nIndex != 0) {
                    evInterface.ISetSlideAnimationDelete(nIndex);
                }
                break;

            case "animation-set":
                int nPresetID = manager.toPresetCode(eff.presetClass);
                int nSubType = manager.toEffectSubCode(eff.presetClass, eff.effectType, eff.direction);
                int nDirection = manager.toDirectionCode(eff.presetClass, eff.direction);
                int nStartAction = manager.toTimingCode(eff.timing);
                int nDuration = eff.duration;
                int nBegin = eff.delay;
                int nTransparency = manager.toTransparencyCode(eff.transparencyLevel);
                int nScaleX = manager.toScaleCode(eff.scaleX);
                int nScaleY = manager.toScaleCode(eff.scaleY);
                int nAngle = manager.toRotationCode(eff.rotation);
                int oColorEff = (int)eff.color;

                // Example: id 5 updates animation 5 with the new values, while id 0 instead adds
                // the effect on the page taken from the bundle.
                if(nIndex != 0) {
                    evInterface.ISetSlideAnimation(nIndex, nPresetID, nSubType, nDirection, nStartAction, nDuration, nBegin, oColorEff, nTransparency, nScaleX, nScaleY, nAngle);
                } else {
                    evInterface.ISetSlideAnimationAdd(page, nPresetID, nSubType, nDirection, nStartAction, nDuration, nBegin, oColorEff, nTransparency, nScaleX, nScaleY, nAngle);
                }
                break;
        }
        // The same flagged empty result is returned whichever branch ran, including when none did.
        return ActionResult.flaggedEmpty();
    }
}
