/*
 * Converts the table style options first row, last row, row stripes and first column to and from a
 * bit mask held by the engine. fetch turns the engine's nOption bits into boolean bundle keys, and
 * fire builds a mask from the same keys. Each key has one value: 32, 64, 512 and 128.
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

public class TableAttributeCommand extends EvCommand {
    private EvInterface evInterface;

    public TableAttributeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int state, ObjectControllerType type) {
        // Only the listed state codes enable the command. Enabled is reported as NOT_FOUND and
        // anything else as DISABLED, both as ordinals.
        boolean enable;
        switch (state) {
            case 1:
            case 2:
            case 4:
            case 27:
            case 131:
            case 135:
                enable = true;
                break;
            default:
                enable = false;
                break;
        }

        return ActionResult.ofCode((enable ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        EV.TABLE_STYLE_INFO table_style_info = evInterface.IGetTableStyleInfo();
        // When the engine returns no style info, the result is empty and carries no keys.
        if (table_style_info == null) {
            return ActionResult.empty();
        }

        Bundle bundle = new Bundle();
        // Only options that are present get a key; options that are absent are left out and read
        // back as false.
        if (EvCommandManager.hasAttribute(table_style_info.nOption, 32L)) {
            bundle.putBoolean("table-first-row", true);
        }
        if (EvCommandManager.hasAttribute(table_style_info.nOption, 64L)) {
            bundle.putBoolean("table-last-row", true);
        }
        if (EvCommandManager.hasAttribute(table_style_info.nOption, 512L)) {
            bundle.putBoolean("table-stripes-row", true);
        }
        if (EvCommandManager.hasAttribute(table_style_info.nOption, 128L)) {
            bundle.putBoolean("table-first-column", true);
        }

        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Keys absent from the bundle count as false. Example: first row and first column give 32
        // | 128 = 160.
        int optionMask = 0;

        if (data.getBoolean("table-first-row")) {
            optionMask |= 32;
        }
        if (data.getBoolean("table-last-row")) {
            optionMask |= 64;
        }
        if (data.getBoolean("table-stripes-row")) {
            optionMask |= 512;
        }
        if (data.getBoolean("table-first-column")) {
            optionMask |= 128;
        }

        evInterface.ISetTableStyleInfo(2, 0, optionMask);

        return ActionResult.flaggedEmpty();
    }


}
