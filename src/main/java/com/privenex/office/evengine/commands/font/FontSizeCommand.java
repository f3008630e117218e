/*
 * Reads the font size from the editor font attributes and applies a new size taken from the
 * "font-size" Bundle key.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class FontSizeCommand extends EvCommand {

    private EvInterface evInterface;

    public FontSizeCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();

        // The value is narrowed with an (int) cast, so any fractional size is truncated toward
        // zero before it reaches the caller.
        output.putInt("font-size", (int) fontInfo.fontAtt.fFSize);
        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Bundle.getInt returns 0 for a missing key, and that 0 is applied as the size with no
        // range check.
        int fontSize = data.getInt("font-size");

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        fontInfo.fontAtt.fFSize = fontSize;
        fontInfo.fontAtt.nMaskFontAtt = 12;
        fontInfo.fontAtt.nMaskFontAttEx &= ~0x40;
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;

        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
