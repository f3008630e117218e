/*
 * Selects a frame from the slide animation list. fire reads the frame id and forwards it to the
 * engine only for the select-frame type. canUse enables the command from the engine's total
 * animation sequence count, and fetch returns an empty bundle.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideAnimationListCommand extends EvCommand {

    private EvInterface evInterface = null;

    private int mPage = 0;
    private int mFrameId = 0;
    private int mPresetID = 0;
    private int mAnimationIndex = 0;

    public SlideAnimationListCommand(EvInterface evIf) {
        evInterface = evIf;
    }

    @Override
    public ActionResult canUse(int page, ObjectControllerType type) {
        ItemStatus status = evInterface.IGetAnimationSeqTotalCount() == 0 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch() {
        return ActionResult.ofFlaggedData(new Bundle());
    }

    @Override
    public ActionResult fire(Bundle param) {
        // The id is stored before the type check, so the field holds the bundle value, or 0, even
        // when fire returns early.
        mFrameId = param.getInt("animation-frame-id", 0);
        String type = param.getString("type");
        // A null or empty type returns a plain empty result rather than the flagged one.
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        switch (type) {
            case "animation-list-select-frame":
                // The id is read again without a default, and a missing key still yields 0.
                mFrameId = param.getInt("animation-frame-id");
                evInterface.ISetSlideAnimationFrameSelect(mFrameId);
                break;
        }
        return ActionResult.flaggedEmpty();
    }
}
