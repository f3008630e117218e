/*
 * Reads and sets the shading colour of table cells through the engine's border property. fetch
 * reports whether shading is on, its colour and a replace flag, built from bits in nColorMask.
 * fire either applies a colour with property code 256 or clears shading with code 65536, both
 * through ISetTableProperty. Both methods return empty when IGetBorderProperty yields null.
 */
package com.privenex.office.evengine.commands.table;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class TableShadeColorCommand extends EvCommand {

    private EvInterface evInterface;

    public TableShadeColorCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int objectType, ObjectControllerType controller) {
        ItemStatus status = ItemStatus.DISABLED;
        switch (objectType) {
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
                status = ItemStatus.NOT_FOUND;
                break;
        }
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle args) {
        EV.GUI_BORDER_EVENT prop = evInterface.IGetBorderProperty();
        if (prop == null) {
            return ActionResult.empty();
        }
        Bundle outData = new Bundle();
        boolean replace = false;
        // Bit 65536 in the mask means shading is reported off, and no "color" key is written in
        // that case.
        if (EvCommandManager.hasAttribute(prop.nColorMask, 65536L)) {
            outData.putBoolean("on", false);
        } else {
            long color = prop.nCellColor.nColor;
            // When bit 262144 is also set, the replace flag becomes true; the flag is written on
            // every path and stays false when shading is off.
            if (EvCommandManager.hasAttribute(prop.nColorMask, 262144L)) {
                replace = true;

                // A replaced cell colour is reported as black
                color = 0xFF000000;
            }
            outData.putBoolean("on", true);
            outData.putLong("color", color);
        }
        outData.putBoolean("table-cell-shade-color", replace);
        return ActionResult.ofData(outData);
    }

    @Override
    public ActionResult fire(Bundle inData) {
        // Missing keys read as false and 0L, so an empty bundle takes the off branch. The long is
        // narrowed to int, keeping its low 32 bits: 0xFF0000FFL becomes -16776961.
        boolean on = inData.getBoolean("on");
        int color = (int) inData.getLong("color");

        EV.GUI_BORDER_EVENT prop = evInterface.IGetBorderProperty();
        if (prop == null) {
            return ActionResult.empty();
        }

        // The redraw flag is true only when the requested colour differs from the current cell
        // colour.
        boolean doRedraw = prop.nCellColor.nColor != color;

        if (on) {
            evInterface.ISetTableProperty(256,
                    0x0,
                    0x0,
                    0,
                    0,
                    color,
                    0,
                    doRedraw);
        } else {
            // The off branch sends code 65536, the same bit fetch reads as off, with colour 0.
            evInterface.ISetTableProperty(65536,
                    0x0,
                    0x0,
                    0,
                    0,
                    0,
                    0,
                    doRedraw);
        }
        return ActionResult.flaggedEmpty();
    }
}
