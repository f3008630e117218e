/*
 * Changes how the held slide animation starts. fire takes a trigger value from the bundle and
 * resends the current effect from the shared EffectAnimationManager with only its start action
 * replaced. Every other field is converted from the current EffectInfo in the same way as in the
 * other animation commands. The update targets the manager's animation id.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import app.animation.internal.EffectAnimationManager;
import app.editor.shape.ObjectControllerType;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideAnimationStartPointCommand extends EvCommand {

    private EvInterface evInterface = null;

    public SlideAnimationStartPointCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult canUse(int page, ObjectControllerType type) {
        ItemStatus status = evInterface.IGetFrameAnimation_Count() == 0 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch() {
        return ActionResult.ofFlaggedData(new Bundle());
    }

    @Override
    public ActionResult fire(Bundle param) {
        // A missing key yields trigger 0.
        int nTriggerIndex = param.getInt("animation-trigger-type", 0);

        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        EffectAnimationManager.EffectInfo eff = manager.getCurrentEffect();

        int nIndex = manager.getAnimationId();
        int nPresetID = manager.toPresetCode(eff.presetClass);
        int nSubType = manager.toEffectSubCode(eff.presetClass, eff.effectType, eff.direction);
        int nDirection = manager.toDirectionCode(eff.presetClass, eff.direction);
        // The bundle value is used directly as the engine code, without going through
        // toTimingCode, so the caller must send the engine's own start-action number.
        int nStartAction = nTriggerIndex;
        int nDuration = eff.duration;
        int nBegin = eff.delay;
        int nTransparency = manager.toTransparencyCode(eff.transparencyLevel);
        int nScaleX = manager.toScaleCode(eff.scaleX);
        int nScaleY = manager.toScaleCode(eff.scaleY);
        int nAngle = manager.toRotationCode(eff.rotation);
        int oColorEff = (int)eff.color;
        // All values except the start action mirror the current effect, so a trigger of 2, for
        // example, changes only that one field.
        evInterface.ISetSlideAnimation(nIndex, nPresetID, nSubType, nDirection, nStartAction, nDuration, nBegin, oColorEff, nTransparency, nScaleX, nScaleY, nAngle);

        return ActionResult.flaggedEmpty();
    }
}
