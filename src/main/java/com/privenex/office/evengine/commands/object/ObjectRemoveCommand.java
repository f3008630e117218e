/*
 * Deletes the current selection and picks the engine call from the "object-type" code in the
 * bundle. canUse and fetch come from EvCommand.
 */
package com.privenex.office.evengine.commands.object;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ObjectRemoveCommand extends EvCommand {

    private EvInterface evInterface;
    public ObjectRemoveCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fire(Bundle params) {
        final int type = params.getInt("object-type");
        switch (type) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 25:
            case 26:
            case 27:
            case 96:
            case 113:
            case 196:
            case 512:
            case 768:
            case 769:
            case 770: {
                // For the listed object codes, lasso view mode decides the call. In lasso mode the
                // object is deleted through ISetObjDelete; otherwise the same character insert as
                // code 3 is sent.
                if (evInterface.IsLassoViewMode_Editor())
                    evInterface.ISetObjDelete();
                else
                    evInterface.ICharInsert(2, 8, 0, 0);
                break;
            }
            case 1: {
                // Code 1 clears the sheet with argument 0 instead of deleting an object.
                evInterface.ISheetClear(0);
                break;
            }
            case 2:
            case 8: {
                // Codes 2 and 8 share one insert call with arguments 46 and 1, unlike the 8, 0
                // pair used for code 3.
                evInterface.ICharInsert(2, 46, 1, 0);
                break;
            }
            case 3: {
                evInterface.ICharInsert(2, 8, 0, 0);
                break;
            }
            default:
                // Unlisted codes, including a missing key read as 0, return an empty result
                // without any engine call.
                return ActionResult.empty();
        }

        return ActionResult.flaggedEmpty();
    }
}
