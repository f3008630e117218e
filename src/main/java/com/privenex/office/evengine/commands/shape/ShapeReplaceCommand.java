/*
 * Replaces the selected shape with another shape ID by filling the engine's shape edit record and
 * applying it with mask 131072. Fetch just hands the incoming bundle back as data.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ShapeReplaceCommand extends EvCommand {

    private EvInterface evInterface;

    public ShapeReplaceCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        // A bundle without type reads as 0, and that 0 is sent as the shape ID without any check.
        int type = bundle.getInt("type");
        EV.SHAPE_EDIT shapeEdit = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeEdit();
        if (shapeEdit == null) {
            return ActionResult.empty();
        }

        // The selector and ID are both set before setShapeEditInfo, since the record is not
        // touched again after it is attached.
        shapeEdit.nEditShapeSelector = 1;
        shapeEdit.nShapeID = type;
        EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeEditInfo(shapeEdit);
        evInterface.ISetShapeProperty(131072, true, shapeProperty);
        return ActionResult.flaggedEmpty();
    }
}
