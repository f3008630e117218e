/*
 * Sends text and background colours to the engine through ISetEnvText. fetch reports only an empty
 * bundle.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class ThemesCommand extends EvCommand {

    private EvInterface mEvInterface;

    public ThemesCommand(EvInterface evInterface) {
        mEvInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        final Bundle bundle = new Bundle();
        return ActionResult.ofFlaggedData(bundle);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // Both colours default to 0 when absent. ISetEnvText receives the font colour before the
        // background colour, followed by two zeros.
        final int bg = args.getInt("theme-bg-color", 0x00);
        final int font = args.getInt("theme-font-color", 0x00);

        mEvInterface.ISetEnvText(font, bg, 0, 0);
        return ActionResult.flaggedEmpty();
    }
}
