/*
 * Reports and sets bold through bit 0x400 of nFontAtt in the editor font attributes. fetch tests
 * that bit, and fire sets or clears it before handing the modified info back to the engine.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

/** 폰트 볼드 Command class
 */
public class FontBoldCommand extends EvCommand {

    private EvInterface evInterface;

    public FontBoldCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        // 1024 is the same bit as the 0x400 used in fire.
        boolean state = EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 1024L);

        output.putBoolean("on", state);

        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");

        // Set Get Font Info
        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        // The mask is assigned, not OR-ed, so only this fixed value goes to ISetFontAttribute. The
        // other nFontAtt bits read above are sent back unchanged.
        fontInfo.fontAtt.nMaskFontAtt = 32;
        if (on) {
            fontInfo.fontAtt.nFontAtt |= 0x400;
        }else {
            fontInfo.fontAtt.nFontAtt &= ~0x400;
        }
        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;

        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
