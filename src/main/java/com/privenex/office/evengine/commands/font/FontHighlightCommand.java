/*
 * Reports and sets a background highlight colour for text. fetch treats any nonzero nBColor as on,
 * and fire writes the colour into the stBColor structure with its auto and theme palette fields
 * reset to 0.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class FontHighlightCommand extends EvCommand {

    private EvInterface evInterface;

    public FontHighlightCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        // A stored colour of 0 is reported as off, so the value 0 cannot appear as an active
        // highlight.
        if (fontInfo.fontAtt.nBColor != 0) {
            output.putBoolean("on", true);
            output.putLong("color", fontInfo.fontAtt.nBColor);
        } else {
            output.putBoolean("on", false);
        }


        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");
        long color = data.getLong("color");

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        fontInfo.fontAtt.nMaskFontAtt = 32768;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;
        fontInfo.fontAtt.stBColor.bAutoColor = 0;
        fontInfo.fontAtt.stBColor.nThemePaletteIndex = 0;
        if (on) {
            fontInfo.fontAtt.stBColor.nColor = color;
            // A colour of -1 also sets bNoColor, and any other value clears it. Turning off only
            // zeroes nColor and leaves bNoColor as read from the engine.
            if (color == -1)
                fontInfo.fontAtt.stBColor.bNoColor = true;
            else
                fontInfo.fontAtt.stBColor.bNoColor = false;
        } else {
            fontInfo.fontAtt.stBColor.nColor = 0;
        }
        fontInfo.bUndo = true;
        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
