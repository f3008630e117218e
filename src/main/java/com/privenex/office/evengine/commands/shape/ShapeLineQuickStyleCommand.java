/*
 * Exposes and edits the line quick-style preset of the selected shape through the engine
 * interface. Both fetch and fire call IGetShapeQuickStyleInfo with selector 5 and pick the same
 * field. They use nLinePreset when the document type is 1 and EvCommandManager.overV14 is false
 * for the compatibility mode version, and nLineThemePreset otherwise. Fire writes the chosen
 * field, attaches the info to the shape property taken from EvInterface.getInterface().EV() and
 * applies it with mask 1 and the change flag set.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeLineQuickStyleCommand extends EvCommand {

    private EvInterface evInterface;

    public ShapeLineQuickStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 9
                || originType == 96
                || originType == 115;
        // Only origin types 9, 96 and 115 yield NOT_FOUND; every other origin yields DISABLED.
        return ActionResult.ofCode((allowEdit ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        EV.SHAPE_QUICK_STYLE shapeQuickStyleInfo = evInterface.IGetShapeQuickStyleInfo(5);
        if (shapeQuickStyleInfo == null) {
            return ActionResult.empty();
        }

        // A bundle without doc-type reads as 0, which always selects the theme preset field.
        int docType = bundle.getInt("doc-type");
        Bundle resultData = new Bundle();
        resultData.putInt("value", docType == 1
                && !EvCommandManager.overV14(evInterface.IGetCompatibilityModeVersion())
                ? shapeQuickStyleInfo.nLinePreset
                : shapeQuickStyleInfo.nLineThemePreset);
        return ActionResult.ofFlaggedData(resultData);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        int docType = bundle.getInt("doc-type");
        int value = bundle.getInt("value");

        EV.SHAPE_QUICK_STYLE shapeQuickStyleInfo = evInterface.IGetShapeQuickStyleInfo(5);
        if (shapeQuickStyleInfo == null) {
            return ActionResult.empty();
        }

        // This test must match the one in fetch, otherwise the value read back would come from the
        // other preset field than the one written here.
        if (docType == 1
                && !EvCommandManager.overV14(evInterface.IGetCompatibilityModeVersion())) {
            shapeQuickStyleInfo.nLinePreset = value;
        } else {
            shapeQuickStyleInfo.nLineThemePreset = value;
        }

        EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeQuickStyleInfo(shapeQuickStyleInfo);
        evInterface.ISetShapeProperty(1, true, shapeProperty);
        return ActionResult.flaggedEmpty();
    }
}
