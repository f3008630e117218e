/*
 * Adds a new animation effect to a slide. fire reads a page and a preset number from the bundle
 * and asks the shared EffectAnimationManager singleton to apply that preset. It then converts the
 * returned EffectInfo fields into engine codes and passes them to the engine's add call. canUse
 * reports availability from the manager's transparency value, and fetch returns the given bundle
 * unchanged.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import app.animation.internal.EffectAnimationManager;
import app.editor.shape.ObjectControllerType;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideAnimationAddCommand extends EvCommand {

    private EvInterface evInterface = null;

    private int mPage = 0;
    private int mPresetID = 0;
    private int mPresetClass = 0;
    private int mSubType = 0;

    public SlideAnimationAddCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult canUse(int page, ObjectControllerType type) {
        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        // A transparency of zero reports DISABLED and any other value reports NOT_FOUND; the
        // result carries the enum's ordinal, not the enum itself.
        ItemStatus status = manager.getTransparency() == 0 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle params) {
        return ActionResult.ofFlaggedData(params);
    }

    @Override
    public ActionResult fire(Bundle param) {
        // Both keys fall back to 1 when missing, so a bundle without them adds preset 1 to page 1.
        int page = param.getInt("slide-page", 1);
        int preset = param.getInt("property-id", 1);

        EffectAnimationManager manager = EffectAnimationManager.getInstance();
        // applyPreset must run first because every code below is derived from the EffectInfo it
        // returns.
        EffectAnimationManager.EffectInfo eff = manager.applyPreset(preset);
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
        // The long color is narrowed to int, which keeps only its low 32 bits.
        int oColorEff = (int)eff.color;
        // The order follows the engine call: page, preset, sub-type, direction, start action,
        // duration, delay, color, transparency, scale X, scale Y and angle.
        evInterface.ISetSlideAnimationAdd(page, nPresetID, nSubType, nDirection, nStartAction, nDuration, nBegin, oColorEff, nTransparency, nScaleX, nScaleY, nAngle);
        return ActionResult.flaggedEmpty();
    }
}
