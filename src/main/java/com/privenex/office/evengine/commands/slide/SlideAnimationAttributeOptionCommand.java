/*
 * Rewrites the options of the animation the shared EffectAnimationManager currently holds, keeping
 * every effect setting except the color. The color comes either from the bundle or from the
 * current effect. Unlike the add and attribute commands, fire never applies a preset. It starts
 * from getCurrentEffect, converts each field to an engine code and updates the animation selected
 * by the manager's id. canUse depends on whether the manager reports an animation.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import app.animation.internal.EffectAnimationManager;
import app.editor.shape.ObjectControllerType;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideAnimationAttributeOptionCommand extends EvCommand {

    private EvInterface evInterface = null;

    private int mPage;
    private int mPresetID;
    private int mAnimationIndex;

    public SlideAnimationAttributeOptionCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult canUse(int page, ObjectControllerType type) {
        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        // An animated state reports NOT_FOUND and a non-animated one DISABLED, returned as the
        // enum ordinal.
        ItemStatus status = manager.isAnimated() ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch() {
        // The returned bundle is always empty.
        Bundle result = new Bundle();
        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        manager.getCurrentEffect();
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fetch(Bundle params) {
        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle param) {
        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        EffectAnimationManager.EffectInfo eff = manager.getCurrentEffect();
        // Color starts at 0 and stays 0 for any type other than the two handled below, so a
        // missing or unknown type sends color 0 to the engine.
        long oColor = 0;
        String type = param.getString("type", "");
        switch (type) {
            case "animation-option-color":
                // The bundle's color is used as given, or 0 when the key is absent.
                oColor = param.getLong("color", 0);
                break;

            case "animation-option":
                // Reuses the current effect's color, so this case resends the effect as it stands.
                oColor = eff.color;
                break;
        }

        // The manager's id selects which animation the update call below rewrites.
        int nIndex = manager.getAnimationId();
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
        // Narrowing keeps only the low 32 bits of the chosen color.
        int oColorEff = (int)oColor;
        evInterface.ISetSlideAnimation(nIndex, nPresetID, nSubType, nDirection, nStartAction, nDuration, nBegin, oColorEff, nTransparency, nScaleX, nScaleY, nAngle);

        return ActionResult.flaggedEmpty();
    }
}
