/*
 * Reports and sets italic through bit 0x200 of nFontAtt in the editor font attributes. fetch tests
 * it (512 is 0x200), and fire sets or clears it.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class FontItalicCommand extends EvCommand {

    private EvInterface evInterface;

    public FontItalicCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();

        boolean state = EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 512L);
        output.putBoolean("on", state);

        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        // The mask is assigned rather than OR-ed, replacing whatever mask came back from the
        // engine.
        fontInfo.fontAtt.nMaskFontAtt = 64;
        // Only bit 0x200 changes, and every other bit read from the engine is sent back as is; for
        // example, 0x400 stays set if it was.
        fontInfo.fontAtt.nFontAtt = on ? fontInfo.fontAtt.nFontAtt | 0x200
                : fontInfo.fontAtt.nFontAtt & ~0x200;
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;

        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
