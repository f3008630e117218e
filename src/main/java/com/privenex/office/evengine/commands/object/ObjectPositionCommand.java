/*
 * Changes the stacking position of the selected object by turning a "type" string into a code for
 * ISetObjPos. The interface field is protected so that subclasses such as ImagePositionCommand use
 * the same instance.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectPositionCommand extends EvCommand {

    protected EvInterface evInterface;
    public ObjectPositionCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        // Availability depends only on reference-note status from the static interface: 1 or 2
        // disables the command and anything else reports NOT_FOUND. The type and target arguments
        // are unused.
        int status = EvInterface.getInterface().IGetRefNoteStatus();
        return ActionResult.ofCode((status == 1 || status == 2 ? ItemStatus.DISABLED : ItemStatus.NOT_FOUND).ordinal());
    }

    @Override
    public ActionResult fire(Bundle params) {
        final String type = params.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }

        int position;
        // The codes do not follow the order of the cases: forward is 1, backward 2, first 3 and
        // last 4. Any other string returns empty with no engine call.
        switch (type) {
            case "forward": {
                position = 1;
                break;
            }
            case "backward": {
                position = 2;
                break;
            }
            case "last": {
                position = 4;
                break;
            }
            case "first": {
                position = 3;
                break;
            }
            default: {
                return ActionResult.empty();
            }
        }

        evInterface.ISetObjPos(position);
        return ActionResult.flaggedEmpty();
    }
}
