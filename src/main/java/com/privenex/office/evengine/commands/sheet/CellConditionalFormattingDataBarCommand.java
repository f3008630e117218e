/*
 * Builds one data-bar conditional-formatting rule over the current cell selection and submits it.
 * fire sets a one-entry edit list with edit option 1 and calls setSheetEditCF. That method fetches
 * a rule object, copies the selection bounds, fixes the shared data-bar settings and then picks
 * the fill color and gradient flag from the "type" string. The rule reaches ISetSheetEditCF in a
 * one-element array. A missing edit-info object, rule object or cell info ends the command with an
 * empty result and nothing submitted.
 */
package com.privenex.office.evengine.commands.sheet;

import android.graphics.Color;
import android.os.Bundle;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class CellConditionalFormattingDataBarCommand extends EvCommand {
    /**
     * The negative-bar colors are the same for every type, while the fill colors are chosen per
     * type. Each is parsed once per instance from an "#AARRGGBB" string by Color.parseColor.
     */
    private final int NEGATIVE_AXIS_COLOR = Color.parseColor("#FF000000");
    private final int NEGATIVE_BORDER_COLOR = Color.parseColor("#FFFF0000");
    private final int NEGATIVE_FILL_COLOR = Color.parseColor("#FFFF0000");
    /**
     * The gradient blue case uses its own color, separate from BLUE_FILL_COLOR. Every other fill
     * color is shared by its solid and gradient cases.
     */
    private final int GRADIENT_BLUE_FILL_COLOR = Color.parseColor("#FFC68E63");
    private final int BLUE_FILL_COLOR = Color.parseColor("#FFC68F64");
    private final int GREEN_FILL_COLOR = Color.parseColor("#FF84C363");
    private final int RED_FILL_COLOR = Color.parseColor("#FF5A54FF");
    private final int ORANGE_FILL_COLOR = Color.parseColor("#FF29B6FF");
    private final int LIGHT_BLUE_FILL_COLOR = Color.parseColor("#FFEF8A00");
    private final int PURPLE_FILL_COLOR = Color.parseColor("#FF7A00D6");

    /**
     * Used to read the selection and to submit the edit. The rule and info objects come from the
     * static EvInterface.getInterface() instead.
     */
    private EvInterface evInterface;
    public CellConditionalFormattingDataBarCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    /**
     * Returns the filled rule object, or null when no rule object or cell info is available, which
     * makes fire submit nothing. Fields are written into the object it receives, so anything not
     * set here keeps its prior value.
     */
    private EV.SHEET_EDIT_C_F setSheetEditCF(String type) {
        EV.SHEET_EDIT_C_F tCF = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCF();
        if (tCF == null) return null;

        EV.SHEET_CELL_INFO info = evInterface.IGetCellInfo();
        if (info == null) return null;

        // Copies all eight selection bounds, rows, columns and the nLeft/nTop/nRight/nBottom
        // edges, so the rule covers exactly the selected cells.
        tCF.tCFtargetRuleRange.nRow1 = info.tSelectedRange.nRow1;
        tCF.tCFtargetRuleRange.nCol1 = info.tSelectedRange.nCol1;
        tCF.tCFtargetRuleRange.nRow2 = info.tSelectedRange.nRow2;
        tCF.tCFtargetRuleRange.nCol2 = info.tSelectedRange.nCol2;
        tCF.tCFtargetRuleRange.nLeft = info.tSelectedRange.nLeft;
        tCF.tCFtargetRuleRange.nTop = info.tSelectedRange.nTop;
        tCF.tCFtargetRuleRange.nRight = info.tSelectedRange.nRight;
        tCF.tCFtargetRuleRange.nBottom = info.tSelectedRange.nBottom;

        // CF Type
        tCF.eRuleType = 8;
        // Databar custom
        tCF.cellValueBaseProperty.databarCustomAttr.bDrawBorder = false;
        // Border, direction, value display and min/max value types are identical for all types.
        // Both bSameAsPositive flags are turned off, while explicit negative axis, border and fill
        // colors are set just below.
        tCF.cellValueBaseProperty.databarCustomAttr.bRTL = false;
        tCF.cellValueBaseProperty.databarCustomAttr.bShowValue = true;
        tCF.cellValueBaseProperty.databarCustomAttr.nCfvoMaxType = 2;
        tCF.cellValueBaseProperty.databarCustomAttr.nCfvoMinType = 3;
        tCF.cellValueBaseProperty.databarCustomAttr.bSameAsPositiveBorder = false;
        tCF.cellValueBaseProperty.databarCustomAttr.bSameAsPositiveFill = false;

        // These are set before the switch, and no case overrides them.
        tCF.cellValueBaseProperty.databarCustomAttr.nNegativeAxisColor = NEGATIVE_AXIS_COLOR;
        tCF.cellValueBaseProperty.databarCustomAttr.nNegativeBorderColor = NEGATIVE_BORDER_COLOR;
        tCF.cellValueBaseProperty.databarCustomAttr.nNegativeFillColor = NEGATIVE_FILL_COLOR;

        // Each case writes only bGradiant and nFillColor. An unmatched type leaves both as the
        // object held them and still yields a rule, and a null type throws NullPointerException
        // from the String switch.
        switch (type) {
            // Example: "data-bar-gradient-red" sets bGradiant true with RED_FILL_COLOR, while
            // "data-bar-red" uses the same color with bGradiant false.
            case "data-bar-gradient-red":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = RED_FILL_COLOR;
                break;
            case "data-bar-gradient-light-blue":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = LIGHT_BLUE_FILL_COLOR;
                break;
            case "data-bar-blue":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = BLUE_FILL_COLOR;
                break;
            case "data-bar-orange":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = ORANGE_FILL_COLOR;
                break;
            case "data-bar-purple":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = PURPLE_FILL_COLOR;
                break;
            case "data-bar-light-blue":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = LIGHT_BLUE_FILL_COLOR;
                break;
            case "data-bar-gradient-orange":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = ORANGE_FILL_COLOR;
                break;
            case "data-bar-gradient-purple":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = PURPLE_FILL_COLOR;
                break;
            case "data-bar-gradient-blue":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = GRADIENT_BLUE_FILL_COLOR;
                break;
            case "data-bar-gradient-green":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = true;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = GREEN_FILL_COLOR;
                break;
            case "data-bar-green":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = GREEN_FILL_COLOR;
                break;
            case "data-bar-red":
                tCF.cellValueBaseProperty.databarCustomAttr.bGradiant = false;
                tCF.cellValueBaseProperty.databarCustomAttr.nFillColor = RED_FILL_COLOR;
                break;
        }
        return tCF;
    }

    /**
     * Reads "type" from params, which is null if absent. Returns ActionResult.empty() when nothing
     * was submitted and ActionResult.flaggedEmpty() after the rule is passed on.
     */
    @Override
    public ActionResult fire(Bundle params) {

        EV.SHEET_EDIT_CFS_INFO tCFsInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getSheetEditCFSInfo();
        if (tCFsInfo == null) return ActionResult.empty();

        // List size 1 matches the single-element pCFList set below.
        tCFsInfo.nCfListSize = 1;
        tCFsInfo.nEditOption = 1;

        EV.SHEET_EDIT_C_F tCF = setSheetEditCF(params.getString("type"));
        // The size and option are already written here, so a null rule leaves the info object
        // changed without calling ISetSheetEditCF.
        if (tCF == null) return ActionResult.empty();

        tCFsInfo.pCFList = new EV.SHEET_EDIT_C_F[]{ tCF };

        evInterface.ISetSheetEditCF(tCFsInfo);
        return ActionResult.flaggedEmpty();
    }
}
