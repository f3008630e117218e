/*
 * Builds one color-scale conditional-formatting rule over the current cell selection and submits
 * it. fire gets an edit-info object from EvInterface.getInterface().EV() and sets it to a
 * one-entry list with edit option 1. It then calls setSheetEditCF, which fetches a rule object
 * from the same source, copies the selection bounds into it and sets the colors named by the
 * "type" string. The filled rule goes, in a one-element array, to ISetSheetEditCF on the injected
 * evInterface. A missing info object, rule object or cell info stops the command before anything
 * is submitted.
 */
package com.privenex.office.evengine.commands.sheet;

import android.graphics.Color;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellConditionalFormattingColorScaleCommand extends EvCommand {

    /**
     * Each color is parsed once per instance by Color.parseColor, which reads an "#AARRGGBB"
     * string into an ARGB int. The switch below only assigns these ints, so changing a scale's
     * look means changing these strings.
     */
    private final int GREEN = Color.parseColor("#FF7BBE63");
    private final int YELLOW = Color.parseColor("#FF9CEEFF");
    private final int RED = Color.parseColor("#FF6B69F8");
    private final int WHITE = Color.parseColor("#FFFFFFFF");
    private final int BLUE = Color.parseColor("#FFC68B5A");
    /**
     * Every three-color case stores this mid-point as a string in szCFRuleValueMid, together with
     * nCfvoMidType 6. The two-color cases write neither field.
     */
    private final String CF_RULE_VALUE_MID = "50";

    /**
     * Used to read the selection and to submit the edit. The rule and info objects are fetched
     * through the static EvInterface.getInterface() instead.
     */
    private EvInterface evInterface;
    public CellConditionalFormattingColorScaleCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Returns the rule object filled for the given type, or null when no rule object or no cell
     * info is available; on null, fire submits nothing. The method writes into the object it
     * receives, so any field it does not set keeps its prior value.
     */
    private EV.SHEET_EDIT_C_F setSheetEditCF(String type) {
        EV.SHEET_EDIT_C_F tCF = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCF();
        if (tCF == null) return null;

        EV.SHEET_CELL_INFO info = evInterface.IGetCellInfo();
        if (info == null) return null;

        // Copies all eight bounds of the selection, the row and column indices and the
        // nLeft/nTop/nRight/nBottom edges, so the rule covers exactly the selected range. A bound
        // left out would keep the object's previous value.
        tCF.tCFtargetRuleRange.nRow1 = info.tSelectedRange.nRow1;
        tCF.tCFtargetRuleRange.nCol1 = info.tSelectedRange.nCol1;
        tCF.tCFtargetRuleRange.nRow2 = info.tSelectedRange.nRow2;
        tCF.tCFtargetRuleRange.nCol2 = info.tSelectedRange.nCol2;
        tCF.tCFtargetRuleRange.nLeft = info.tSelectedRange.nLeft;
        tCF.tCFtargetRuleRange.nTop = info.tSelectedRange.nTop;
        tCF.tCFtargetRuleRange.nRight = info.tSelectedRange.nRight;
        tCF.tCFtargetRuleRange.nBottom = info.tSelectedRange.nBottom;

        // CF Type
        tCF.eRuleType = 4;

        // Colorscale custom
        tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMaxType = 2;
        // The min and max value types are the same for every type string. Only the three-color
        // cases add a mid type.
        tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMinType = 3;

        // Type names list colors from min to max. Each case sets nMinColor and nMaxColor, and the
        // five three-color cases also set nMidColor. A type matching no case leaves the colors as
        // the object held them. A null type throws NullPointerException, because a String switch
        // dereferences its value.
        switch (type) {
            // Example: "color-scale-white-red" gives min WHITE and max RED, and no mid field is
            // written.
            case "color-scale-white-red":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = WHITE;
                break;
            // Example: "color-scale-green-white-red" gives min GREEN, mid WHITE at value "50" with
            // mid type 6, and max RED.
            case "color-scale-green-white-red":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
                break;
            case "color-scale-white-green":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = WHITE;
                break;
            case "color-scale-red-white":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = WHITE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
                break;
            case "color-scale-red-yellow-green":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = YELLOW;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
                break;
            case "color-scale-yellow-green":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = YELLOW;
                break;
            case "color-scale-green-yellow":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = YELLOW;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
                break;
            case "color-scale-green-yellow-red":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = YELLOW;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
                break;
            case "color-scale-green-white":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = WHITE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = GREEN;
                break;
            case "color-scale-blue-white-red":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = BLUE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
                break;
            case "color-scale-red-white-green":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = GREEN;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
                break;
            case "color-scale-red-white-blue":
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nCfvoMidType = 6;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMaxColor = BLUE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMidColor = WHITE;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.nMinColor = RED;
                tCF.cellValueBaseProperty.colorScaleCustomAttr.szCFRuleValueMid = CF_RULE_VALUE_MID;
                break;
        }
        // Returned even when no case matched, so fire still submits a rule for an unknown type.
        return tCF;
    }

    /**
     * Reads the "type" key from params; Bundle.getString yields null when the key is absent.
     * Returns ActionResult.empty() when nothing was submitted and ActionResult.flaggedEmpty()
     * after the edit is passed to the engine.
     */
    @Override
    public ActionResult fire(Bundle params) {
        EV.SHEET_EDIT_CFS_INFO tCFsInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCFSInfo();
        if (tCFsInfo == null) return ActionResult.empty();

        // List size 1 matches the single-element pCFList built below. Edit option 1 is what both
        // rule-building commands send, while the clearing command sends 3 or 4.
        tCFsInfo.nCfListSize = 1;
        tCFsInfo.nEditOption = 1;

        EV.SHEET_EDIT_C_F tCF = setSheetEditCF(params.getString("type"));
        // These fields are written before the rule is built. If setSheetEditCF returns null, the
        // info object stays modified, but ISetSheetEditCF is not called.
        if (tCF == null) return ActionResult.empty();

        // A new one-element array replaces any earlier pCFList, keeping its length equal to
        // nCfListSize.
        tCFsInfo.pCFList = new EV.SHEET_EDIT_C_F[]{tCF};

        evInterface.ISetSheetEditCF(tCFsInfo);
        return ActionResult.flaggedEmpty();
    }
}
