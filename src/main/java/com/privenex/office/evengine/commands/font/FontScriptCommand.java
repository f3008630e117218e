/*
 * Reports and sets superscript or subscript through bits 1 and 2 of nFontAtt in the editor font
 * attributes. fire keeps the two bits mutually exclusive: choosing one clears the other, and
 * turning off clears both.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

public class FontScriptCommand extends EvCommand {

    private EvInterface evInterface;

    public FontScriptCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();

        // bit 1 = superscript, bit 2 = subscript
        if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 1L)) {
            output.putString("type", "super");
            output.putBoolean("on", true);
        } else if (EvCommandManager.hasAttribute(fontInfo.fontAtt.nFontAtt, 2L)) {
            output.putString("type", "sub");
            output.putBoolean("on", true);
        } else {
            output.putBoolean("on", false);
        }

        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();

        if (on) {
            final String type = data.getString("type");
            // With on true, a missing, empty or unknown type returns ActionResult.empty() and no
            // attribute is sent.
            if (TextUtils.isEmpty(type))
                return ActionResult.empty();

            if (type.equalsIgnoreCase("super")) {
                fontInfo.fontAtt.nMaskFontAtt = 8192;
                // For example, nFontAtt 2 (sub) becomes 3 after the OR and then 1 after bit 2 is
                // cleared.
                fontInfo.fontAtt.nFontAtt |= 1;
                fontInfo.fontAtt.nFontAtt &= ~2;
            } else if (type.equalsIgnoreCase("sub")) {
                fontInfo.fontAtt.nMaskFontAtt = 4096;
                fontInfo.fontAtt.nFontAtt &= ~1;
                fontInfo.fontAtt.nFontAtt |= 2;
            } else {
                return ActionResult.empty();
            }
        } else {
            // 12288 is 8192 + 4096, the two mask values used by the super and sub branches.
            fontInfo.fontAtt.nMaskFontAtt = 12288;
            fontInfo.fontAtt.nFontAtt &= ~1;
            fontInfo.fontAtt.nFontAtt &= ~2;
        }

        fontInfo.bUndo = true;
        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;

        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
