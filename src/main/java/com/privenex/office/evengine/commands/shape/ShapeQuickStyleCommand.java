/*
 * Exposes and edits the shape quick-style preset of the selected shape, following the same flow as
 * the line quick-style command but with selector 4. The value lives in nShapePreset only for
 * document type 1 when EvCommandManager.overV14 is false for the compatibility mode version, and
 * in nShapeThemePreset in every other case. Fetch reads that field into the value key. Fire writes
 * the incoming value to it and applies the info through ISetShapeProperty with mask 1 and the
 * change flag set.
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

public class ShapeQuickStyleCommand extends EvCommand {

    private EvInterface evInterface;

    public ShapeQuickStyleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 6
                || originType == 7
                || originType == 15
                || originType == 17
                || originType == 114
                || originType == 116
                || originType == 196
                || originType == 512;
        // The eight listed origin types give NOT_FOUND; any other origin gives DISABLED.
        return ActionResult.ofCode((allowEdit ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        // A null info means there is nothing to report, so the result is empty and no bundle is
        // built.
        EV.SHAPE_QUICK_STYLE shapeQuickStyleInfo = evInterface.IGetShapeQuickStyleInfo(4);
        if (shapeQuickStyleInfo == null) {
            return ActionResult.empty();
        }

        int docType = bundle.getInt("doc-type");
        Bundle resultData = new Bundle();
        resultData.putInt("value", docType == 1
                && !EvCommandManager.overV14(evInterface.IGetCompatibilityModeVersion())
                ? shapeQuickStyleInfo.nShapePreset
                : shapeQuickStyleInfo.nShapeThemePreset);
        return ActionResult.ofFlaggedData(resultData);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        int docType = bundle.getInt("doc-type");
        int value = bundle.getInt("value");

        // The info is read again at fire time rather than kept from fetch, so the other fields
        // sent back match the current selection.
        EV.SHAPE_QUICK_STYLE shapeQuickStyleInfo = evInterface.IGetShapeQuickStyleInfo(4);
        if (shapeQuickStyleInfo == null) {
            return ActionResult.empty();
        }

        if (docType == 1
                && !EvCommandManager.overV14(evInterface.IGetCompatibilityModeVersion())) {
            shapeQuickStyleInfo.nShapePreset = value;
        } else {
            shapeQuickStyleInfo.nShapeThemePreset = value;
        }

        EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeQuickStyleInfo(shapeQuickStyleInfo);
        evInterface.ISetShapeProperty(1, true, shapeProperty);
        return ActionResult.flaggedEmpty();
    }
}
