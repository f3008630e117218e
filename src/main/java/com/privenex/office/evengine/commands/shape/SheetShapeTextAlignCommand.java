/*
 * Keeps the shape text alignment behaviour for sheets but blocks it while the template text caret
 * controller is active.
 */
package com.privenex.office.evengine.commands.shape;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class SheetShapeTextAlignCommand extends ShapeTextAlignCommand {

    public SheetShapeTextAlignCommand(EvInterface evInterface) {
        super(evInterface);
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        // This check runs before the origin-type rule, so the caret case is disabled whatever the
        // origin type is.
        if (controllerType == ObjectControllerType.eObjCtrTemplateTextCaret) {
            return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
        }
        return super.canUse(originType, controllerType);
    }
}
