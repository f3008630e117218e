/*
 * Groups the selected frames. canUse reports ENABLED only for type code 120 in document types 10
 * or 19, and fire calls ISetFrameGroup(1) when "on" is true.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ObjectGroupCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectGroupCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType target) {
        ItemStatus status;

        switch (type) {
            case 120: {
                // The document type is looked up only for code 120. For example, code 120 in doc
                // type 19 is ENABLED, while code 120 in doc type 3, or any other code, is
                // NOT_FOUND.
                int docType = evInterface.IGetDocType();
                switch (docType) {
                    case 10:
                    case 19: {
                        status = ItemStatus.ENABLED;
                        break;
                    }
                    default: {
                        status = ItemStatus.NOT_FOUND;
                        break;
                    }
                }
                break;
            }
            default: {
                status = ItemStatus.NOT_FOUND;
                break;
            }
        }

        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fire(Bundle params) {
        // An "on" value that is false or missing returns an empty result with no engine call, so
        // only the grouping direction ever reaches the engine.
        if (params.getBoolean("on")) {
            evInterface.ISetFrameGroup(1);
            return ActionResult.flaggedEmpty();
        }

        return ActionResult.empty();
    }
}
