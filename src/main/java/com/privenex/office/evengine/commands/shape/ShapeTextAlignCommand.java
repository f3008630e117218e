/*
 * Reads and sets the vertical alignment of text inside the selected shape's text box. Fetch maps
 * the engine's nVertiAlign code to a name (0 top, 1 middle, 2 bottom), and fire maps the name
 * back, so both switches must keep the same pairs. Fire sends the text box info through
 * ISetShapeProperty with mask 65536 and passes whether the value really changed.
 */
package com.privenex.office.evengine.commands.shape;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class ShapeTextAlignCommand extends EvCommand {

    /**
     * Protected so subclasses such as the sheet variant work against the same engine interface.
     */
    protected EvInterface evInterface;

    public ShapeTextAlignCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }


    @Override
    public ActionResult canUse(int originType, ObjectControllerType controllerType) {
        boolean allowEdit = originType == 0
                || originType == 9
                || originType == 19
                || originType == 117;
        // Origin types 0, 9, 19 and 117 give DISABLED; every other origin gives NOT_FOUND.
        return ActionResult.ofCode((!allowEdit ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle bundle) {
        EV.SHAPE_TEXTBOX shapeTextBoxInfo = evInterface.IGetShapeTextBoxInfo();
        if (shapeTextBoxInfo == null) {
            return ActionResult.empty();
        }

        Bundle result = new Bundle();
        // The on flag is true in every result that carries an alignment.
        result.putBoolean("on", true);
        String align;
        switch (shapeTextBoxInfo.nVertiAlign) {
            case 2:
                align = "bottom";
                break;
            case 1:
                align = "middle";
                break;
            case 0:
                align = "top";
                break;
            default:
                // Any code outside 0 to 2 yields an empty result rather than a guessed alignment.
                return ActionResult.empty();
        }
        result.putString("vertical-align", align);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle bundle) {
        String align = bundle.getString("vertical-align");
        if (TextUtils.isEmpty(align)) {
            return ActionResult.empty();
        }

        EV.SHAPE_TEXTBOX shapeTextBoxInfo = evInterface.IGetShapeTextBoxInfo();
        if (shapeTextBoxInfo == null) {
            return ActionResult.empty();
        }

        boolean isChange = true;
        // The modify mask is set before the name is checked, so even an unknown name leaves it at
        // 1 on the fetched info.
        shapeTextBoxInfo.nModifyMask = 1;

        int verticalAlignType;
        switch (align) {
            case "top": verticalAlignType = 0; break;
            case "bottom": verticalAlignType = 2; break;
            case "middle": verticalAlignType = 1; break;
            default: return ActionResult.empty();
        }

        // Example: middle while nVertiAlign is already 1 keeps the value and sets isChange to
        // false, yet the property is still sent.
        if (shapeTextBoxInfo.nVertiAlign != verticalAlignType) {
            shapeTextBoxInfo.nVertiAlign = verticalAlignType;
        } else {
            isChange = false;
        }

        EV.SHAPE_PROPERTY shapeProperty = com.privenex.office.evengine.EvInterface.getInterface().EV().getShapeProperty();
        shapeProperty.setShapeTextboxInfo(shapeTextBoxInfo);
        evInterface.ISetShapeProperty(65536, isChange, shapeProperty);
        return ActionResult.flaggedEmpty();
    }
}
