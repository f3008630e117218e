/*
 * Reads and sets horizontal and vertical cell alignment, translating between the engine's numeric
 * codes and the strings left, center, right and top, middle, bottom. fetch reads both codes from
 * the engine singleton's sheet-format info and adds only the keys it recognises. fire handles one
 * axis per call: horizontal when "sheet-horizontal-align" is present, otherwise vertical. The
 * boolean "on" chooses between the requested value and a reset value, and each branch sets nMask
 * before calling ISheetSetAlignmentEx.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetAlignmentCommand extends EvCommand {

    /**
     * Maps left to 1, center to 2 and right to 3; any other string gives -1.
     */
    private int convertHAlignment(String hAligment) {
        int align = -1;
        switch (hAligment) {
            case "left":
                align = 1;
                break;

            case "center":
                align = 2;
                break;

            case "right":
                align = 3;
                break;
        }

        return align;
    }

    /**
     * Vertical codes start at 0: top is 0, middle 1 and bottom 2. Unknown strings give -1.
     */
    private int convertVAlignment(String vAligment) {
        int align = -1;
        switch (vAligment) {
            case "top":
                align = 0;
                break;

            case "middle":
                align = 1;
                break;

            case "bottom":
                align = 2;
                break;
        }

        return align;
    }

    private EvInterface evInterface;

    public SheetAlignmentCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle param) {
        Bundle data = new Bundle();
        EV.SHEET_FORMAT_INFO formatInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetFormatInfo();

        String currentHAlign;
        // A code with no case, such as 0, adds no horizontal key to the bundle, so a reader sees
        // that axis as absent rather than as a value.
        switch (formatInfo.wHorizontalAlignment) {
            case 1:
                currentHAlign = "left";
                data.putString("sheet-horizontal-align", currentHAlign);
                break;

            case 2:
                currentHAlign = "center";
                data.putString("sheet-horizontal-align", currentHAlign);
                break;

            case 3:
                currentHAlign = "right";
                data.putString("sheet-horizontal-align", currentHAlign);
                break;
        }

        String currentVAlign;
        switch (formatInfo.wVerticalAlignment) {
            case 0:
                currentVAlign = "top";
                data.putString("sheet-vertical-align", currentVAlign);
                break;

            case 1:
                currentVAlign = "middle";
                data.putString("sheet-vertical-align", currentVAlign);
                break;

            case 2:
                currentVAlign = "bottom";
                data.putString("sheet-vertical-align", currentVAlign);
                break;
        }

        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle param) {

        // "error" serves as the absent marker, so a bundle carrying both keys applies only the
        // horizontal one.
        String streamHAlign = param.getString("sheet-horizontal-align", "error");
        if (!"error".equals(streamHAlign)) {
            boolean onSheetHAlign = param.getBoolean("on", false);

            EV.SHEET_ALIGNMENT sheetAlignment = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetAlignment();
            if (onSheetHAlign) {
                sheetAlignment.nHorizontalAlignment = convertHAlignment(streamHAlign);
            } else {
                // With "on" false, the horizontal code is reset to 0 whatever string was sent.
                sheetAlignment.nHorizontalAlignment = 0;
            }

            sheetAlignment.nMask = 1;

            int hAlign = sheetAlignment.nHorizontalAlignment;
            // For center (2) or the reset code (0), the indent is cleared and the mask goes from 1
            // to 5, setting the 4 bit along with nIndent.
            if (hAlign == 2 || hAlign == 0) {
                sheetAlignment.nIndent = 0;
                sheetAlignment.nMask = 5;
            }

            if (hAlign == 4 || hAlign == 6) {
                sheetAlignment.nTextRoation = 0;
                sheetAlignment.bVerticalText = false;
                sheetAlignment.nMask |= 0x10;
            }

            evInterface.ISheetSetAlignmentEx(sheetAlignment, true);
        } else {
            String streamVAlign = param.getString("sheet-vertical-align", "error");
            if ("error".equals(streamVAlign))
                return ActionResult.empty();

            boolean onSheetVAlign = param.getBoolean("on", false);
            EV.SHEET_ALIGNMENT sheetAlignment = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetAlignment();

            if (onSheetVAlign) {
                sheetAlignment.nVerticalAlignment = convertVAlignment(streamVAlign);
            } else {
                // Turning vertical alignment off resets it to code 1, the code convertVAlignment
                // gives for "middle", not to 0.
                sheetAlignment.nVerticalAlignment = 1;
            }

            // Mask 2 replaces any earlier mask value instead of being or-ed into it.
            sheetAlignment.nMask = 2;
            evInterface.ISheetSetAlignmentEx(sheetAlignment, true);
        }

        return ActionResult.flaggedEmpty();
    }
}
