/*
 * Reports and sets the font colour through the editor font attributes, where the bits of
 * nMaskFontAtt decide between an explicit colour and the alternative state. canUse disables the
 * command for group 96 and otherwise returns NOT_FOUND. fire writes the colour into both colour
 * fields and picks the mask value that fetch later tests.
 */
package com.privenex.office.evengine.commands.font;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvCommandManager;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

public class FontColorCommand extends EvCommand {

    private EvInterface evInterface;

    public FontColorCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult canUse(int group, ObjectControllerType object) {
        return ActionResult.ofCode((group != 96 ? ItemStatus.NOT_FOUND : ItemStatus.DISABLED).ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle output = new Bundle();

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();
        // Bit 16384 is checked first: when set, on is true and nFColor is returned. Otherwise, bit
        // 67108864 gives on false plus either auto (bit 64 of nMaskFontAttEx) or the colour. With
        // neither bit set, only on false is returned.
        boolean isFontColor = EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 16384L);
        if (isFontColor) {
            output.putBoolean("on", true);
            output.putLong("color", fontInfo.fontAtt.nFColor);
        } else {
            boolean isAutoColor = EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAtt, 67108864L);
            if (isAutoColor) {
                output.putBoolean("on", false);

                boolean isAuto = EvCommandManager.hasAttribute(fontInfo.fontAtt.nMaskFontAttEx, 64L);
                if (isAuto) {
                    output.putBoolean("auto", true);
                } else {
                    output.putLong("color", fontInfo.fontAtt.nFColor);
                }
            } else {
                output.putBoolean("on", false);
            }
        }

        return ActionResult.ofFlaggedData(output);
    }

    @Override
    public ActionResult fire(Bundle data) {
        boolean on = data.getBoolean("on");
        // A missing key gives 0. The long is cast to int for nFColor, which keeps only its low 32
        // bits, while stFColor.nColor keeps the full value.
        long color = data.getLong("color");

        EV.FONT_INFO fontInfo = evInterface.IGetFontAttInfo_Editor();

        if (on) {
            fontInfo.fontAtt.nMaskFontAtt = 16384;
        } else {
            fontInfo.fontAtt.nMaskFontAtt = 67108864;
        }

        fontInfo.fontAtt.nMaskFontAttEx = 0x00000000;
        fontInfo.fontAtt.stFColor.nColor = color;
        fontInfo.fontAtt.nFColor = (int) color;
        fontInfo.bUndo = true;
        evInterface.ISetFontAttribute(fontInfo);

        return ActionResult.flaggedEmpty();
    }
}
