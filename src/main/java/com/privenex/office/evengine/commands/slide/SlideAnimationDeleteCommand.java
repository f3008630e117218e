/*
 * Removes one slide animation by index. fire reads the index from the bundle and passes it to the
 * engine's delete call, and canUse enables the command from the engine's frame animation count.
 */
package com.privenex.office.evengine.commands.slide;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import app.editor.shape.ObjectControllerType;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SlideAnimationDeleteCommand extends EvCommand {

    private EvInterface evInterface = null;
    private int mPage = 0;
    private int mPresetID = 0;
    private int mPresetClass = 0;
    private int mSubType = 0;

    public SlideAnimationDeleteCommand(EvInterface evIf) {
        super();
        evInterface = evIf;
    }

    @Override
    public ActionResult canUse(int page, ObjectControllerType type) {
        // A count of zero reports DISABLED and any other count NOT_FOUND, returned as the enum
        // ordinal.
        ItemStatus status = evInterface.IGetFrameAnimation_Count() == 0 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch() {
        return ActionResult.ofFlaggedData(new Bundle());
    }

    @Override
    public ActionResult fire(Bundle param) {
        int index = param.getInt("animation-index", 0);
        // Index 0, which is also the default for a missing key, skips the engine call, and the
        // result is the same flagged empty either way.
        if(index != 0) {
            evInterface.ISetSlideAnimationDelete(index);
        }
        return ActionResult.flaggedEmpty();
    }
}
