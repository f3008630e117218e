/*
 * Decides whether spreadsheet ribbon commands are enabled, adding sheet-specific rules on top of
 * the shared logic of CommandAvailability. initCommands maps each command name to its ribbon
 * command. initDisabledSet fills a set of disabled names, but only when the engine reports
 * document type 10. For each query, getStateFor reads the current sheet from the engine. A chart
 * sheet or a protected sheet swaps in a different controller type before delegating to the parent,
 * and on a protected sheet the commands its protection options allow are enabled outright.
 */
package app.command;

import command.CommandNames;
import command.DocInfo;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

import app.docview.EditorContext;

import app.editor.shape.ObjectControllerType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SheetCommandPolicy extends CommandAvailability {

    // Commands that stay available while the current sheet is protected
    private ArrayList<String> protectedCommands = new ArrayList<>();

    /**
     * Only forwards to the parent constructor; this class adds no setup of its own.
     */
    public SheetCommandPolicy(EditorContext editorContext, DocInfo docInfo) {
        super(editorContext, docInfo);
    }

    /**
     * Refills protectedCommands from the engine's protection options for the current sheet, adding
     * the matching SheetTable array for each true flag. For example, with only bFormatCells and
     * bSort set, the list holds FORMAT_CELLS_COMMANDS followed by SORT_COMMANDS. A null option
     * object leaves the list empty, so no command gets the protected-sheet exemption.
     */
    private void collectProtectedCommands() {
        // Clearing first matters because the list is reused across queries; without it, allowances
        // from an earlier protected sheet would carry over into the next check.
        protectedCommands.clear();
        EV.SHEET_PROTECT_OPTION sheetProtectOption = EvInterface.getInterface().IGetSheetProtection();
        if (sheetProtectOption == null) {
            return;
        }

        if (sheetProtectOption.bFormatCells) {
            protectedCommands.addAll(Arrays.asList(SheetTable.FORMAT_CELLS_COMMANDS));
        }

        if (sheetProtectOption.bFormatColumns) {
            protectedCommands.addAll(Arrays.asList(SheetTable.FORMAT_COLUMNS_COMMANDS));
        }

        if (sheetProtectOption.bFormatRows) {
            protectedCommands.addAll(Arrays.asList(SheetTable.FORMAT_ROWS_COMMANDS));
        }

        if (sheetProtectOption.bInsertColumns) {
            protectedCommands.addAll(Arrays.asList(SheetTable.INSERT_COLUMNS_COMMANDS));
        }

        if (sheetProtectOption.bInsertRows) {
            protectedCommands.addAll(Arrays.asList(SheetTable.INSERT_ROWS_COMMANDS));
        }

        if (sheetProtectOption.bInsertHyperlinks) {
            protectedCommands.addAll(Arrays.asList(SheetTable.INSERT_HYPERLINKS_COMMANDS));
        }

        if (sheetProtectOption.bDeleteColumns) {
            protectedCommands.addAll(Arrays.asList(SheetTable.DELETE_COLUMNS_COMMANDS));
        }

        if (sheetProtectOption.bDeleteRows) {
            protectedCommands.addAll(Arrays.asList(SheetTable.DELETE_ROWS_COMMANDS));
        }

        if (sheetProtectOption.bSort) {
            protectedCommands.addAll(Arrays.asList(SheetTable.SORT_COMMANDS));
        }
    }

    /**
     * Chooses the controller type the parent judges the command with. A chart sheet uses
     * eObjCtrChartSheet. Otherwise the current sheet's info is fetched: a protected sheet uses
     * eObjCtrSheetProtect after the allow-list check, and an unprotected sheet keeps the caller's
     * objType.
     */
    @Override
    protected ItemStatus getStateFor(String id, ObjectControllerType objType, int itemType) {
        boolean isChartSheet = EvInterface.getInterface().IIsChartsheet();
        ObjectControllerType effectiveType;
        if (isChartSheet) {
            effectiveType = ObjectControllerType.eObjCtrChartSheet;
        } else {
            // The SHEET_INFO object from EV() is filled in place by IGetSheetInfo for the current
            // sheet index. Only bProtectSheet is read, and only the value 1 counts as protected.
            EV.SHEET_INFO sheetInfo = EvInterface.getInterface().EV().getSheetInfo();
            EvInterface.getInterface().IGetSheetInfo(sheetInfo, EvInterface.getInterface().IGetCurrentSheetIndex());
            if (sheetInfo.bProtectSheet == 1) {
                effectiveType = ObjectControllerType.eObjCtrSheetProtect;
                // Runs before the contains check so the list reflects this sheet's options. A
                // match returns ENABLED without consulting the parent at all.
                collectProtectedCommands();
                if (protectedCommands.contains(id)) {
                    return ItemStatus.ENABLED;
                }
            } else {
                effectiveType = objType;
            }
        }
        // Every path that did not return early reaches here, the chart-sheet path included.
        ItemStatus status = super.getStateFor(id, effectiveType, itemType);
        // On a chart sheet with objType eObjCtrEmpty, the result is DISABLED whatever the parent
        // returned; in every other case the parent's status stands. The test uses the caller's
        // objType, not effectiveType, which on a chart sheet is always eObjCtrChartSheet.
        return objType == ObjectControllerType.eObjCtrEmpty && isChartSheet ? ItemStatus.DISABLED : status;
    }

    /**
     * Builds a fresh map from command name to ribbon command, so several names, such as the
     * SHEET_CELL10 and SHEET_FONT2 variants, share one ribbon entry. The map is replaced on each
     * call, not cleared.
     */
    @Override
    void initCommands() {
        entries = new HashMap<>();
        entries.put(CommandNames.SHEET_CELL2_1, RibbonCommand.SHEET_HOME_CELL2);
        entries.put(CommandNames.SHEET_CELL2_2, RibbonCommand.SHEET_HOME_CELL2);
        entries.put(CommandNames.SHEET_CELL2_3, RibbonCommand.SHEET_HOME_CELL2);
        entries.put(CommandNames.SHEET_CELL3, RibbonCommand.SHEET_HOME_CELL3);
        entries.put(CommandNames.SHEET_CELL4, RibbonCommand.SHEET_HOME_CELL4);
        entries.put(CommandNames.SHEET_CELL6_1, RibbonCommand.SHEET_HOME_CELL6);
        entries.put(CommandNames.SHEET_CELL6_2, RibbonCommand.SHEET_HOME_CELL6);
        entries.put(CommandNames.SHEET_CELL7, RibbonCommand.SHEET_HOME_CELL7);
        entries.put(CommandNames.SHEET_CELL8, RibbonCommand.SHEET_HOME_CELL8);
        entries.put(CommandNames.SHEET_CELL9, RibbonCommand.SHEET_HOME_CELL9);
        entries.put(CommandNames.SHEET_CELL10_1, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_2, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_3, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_4, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_5, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_6, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_7, RibbonCommand.SHEET_HOME_CELL10);
        entries.put(CommandNames.SHEET_CELL10_8, RibbonCommand.SHEET_HOME_CELL10);

        entries.put(CommandNames.SHEET_FONT1, RibbonCommand.SHEET_HOME_FONT1);
        entries.put(CommandNames.SHEET_FONT2_1, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_2, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_3, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_4, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_5, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_6, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_7, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT2_8, RibbonCommand.SHEET_HOME_FONT2);
        entries.put(CommandNames.SHEET_FONT8, RibbonCommand.SHEET_HOME_FONT8);
        entries.put(CommandNames.SHEET_FONT9, RibbonCommand.SHEET_HOME_FONT9);

        entries.put(CommandNames.SHEET_FONT3, RibbonCommand.SHEET_HOME_FONT3);

        entries.put(CommandNames.SHEET_PARAGRAPH1, RibbonCommand.SHEET_HOME_PARAGRAPH1);
        entries.put(CommandNames.SHEET_PARAGRAPH2, RibbonCommand.SHEET_HOME_PARAGRAPH2);
        entries.put(CommandNames.SHEET_PARAGRAPH3, RibbonCommand.SHEET_HOME_PARAGRAPH3);

        entries.put(CommandNames.SHEET_FORMAT1, RibbonCommand.SHEET_HOME_FORMAT1);
        entries.put(CommandNames.SHEET_STYLE1_1, RibbonCommand.SHEET_HOME_STYLE1);
        entries.put(CommandNames.SHEET_STYLE1_2, RibbonCommand.SHEET_HOME_STYLE1);

        // HOME_EDIT_1 is a name the slide policy also uses; here it maps to a sheet ribbon
        // command.
        entries.put(CommandNames.HOME_EDIT_1, RibbonCommand.SHEET_HOME_EDIT6);
        entries.put(CommandNames.SHEET_EDIT7, RibbonCommand.SHEET_HOME_EDIT7);
        entries.put(CommandNames.SHEET_EDIT9, RibbonCommand.SHEET_HOME_EDIT9);
        entries.put(CommandNames.SHEET_EDIT14, RibbonCommand.SHEET_HOME_EDIT14);
        entries.put(CommandNames.SHEET_EDIT2, RibbonCommand.SHEET_HOME_EDIT2);

        entries.put(CommandNames.SHEET_LIBRARY2, RibbonCommand.SHEET_INSERT_LIBRARY2);
        entries.put(CommandNames.LIBRARY_ITEM_1, RibbonCommand.SHEET_INSERT_LIBRARY3);
        entries.put(CommandNames.LIBRARY_ITEM_2, RibbonCommand.SHEET_INSERT_LIBRARY3);
        entries.put(CommandNames.LIBRARY_ITEM_3, RibbonCommand.SHEET_INSERT_LIBRARY3);
        entries.put(CommandNames.SHEET_LIBRARY3, RibbonCommand.SHEET_INSERT_LIBRARY3);
        entries.put(CommandNames.INSERT_LINK, RibbonCommand.SHEET_INSERT_LINK1);
        entries.put(CommandNames.INSERT_TEXT_1, RibbonCommand.SHEET_INSERT_TEXT1);
        entries.put(CommandNames.INSERT_TEXT_2, RibbonCommand.SHEET_INSERT_TEXT1);

        entries.put(CommandNames.INSERT_SYMBOL, RibbonCommand.SHEET_INSERT_SYMBOL1);

        entries.put(CommandNames.SHEET_FUNCTION1, RibbonCommand.SHEET_FOMULA_FUNCTION1);
        entries.put(CommandNames.SHEET_FUNCTION2, RibbonCommand.SHEET_FOMULA_FUNCTION2);
        entries.put(CommandNames.SHEET_CALCULATION, RibbonCommand.SHEET_FOMULA_CALCULATION1);
        entries.put(CommandNames.SHEET_SORT_1, RibbonCommand.SHEET_FOMULA_SORT1);
        entries.put(CommandNames.SHEET_SORT_2, RibbonCommand.SHEET_FOMULA_SORT1);
        // A later put for the same key replaces the earlier value, so SHEET_EDIT14 and SHEET_EDIT2
        // end up mapped to SHEET_FOMULA_SORT1 rather than to the edit entries set above.
        entries.put(CommandNames.SHEET_EDIT14, RibbonCommand.SHEET_FOMULA_SORT1);
        entries.put(CommandNames.SHEET_EDIT2, RibbonCommand.SHEET_FOMULA_SORT1);
        entries.put(CommandNames.SHEET_SORT_3, RibbonCommand.SHEET_FOMULA_SORT1);

        entries.put(CommandNames.SHEET_MEMO1_1, RibbonCommand.SHEET_REVIEW_MEMO1);
        entries.put(CommandNames.SHEET_MEMO1_2, RibbonCommand.SHEET_REVIEW_MEMO1);
        entries.put(CommandNames.SHEET_MEMO2, RibbonCommand.SHEET_REVIEW_MEMO2);
        entries.put(CommandNames.SHEET_MEMO3_1, RibbonCommand.SHEET_REVIEW_MEMO3);
        entries.put(CommandNames.SHEET_MEMO3_2, RibbonCommand.SHEET_REVIEW_MEMO3);
        entries.put(CommandNames.SHEET_MEMO4, RibbonCommand.SHEET_REVIEW_MEMO4);

        entries.put(CommandNames.SHEET_CHANGE, RibbonCommand.SHEET_REVIEW_CHANGE1);

        entries.put(CommandNames.SHEET_ZOOM, RibbonCommand.SHEET_VIEW_ZOOM1);

        entries.put(CommandNames.SHEET_WINDOW, RibbonCommand.SHEET_VIEW_WNDOW1);

        // A literal string key is used here rather than a CommandNames constant, so a lookup must
        // match it exactly.
        entries.put("손가락 모양", RibbonCommand.SHEET_PEN_PEN1);
        entries.put(CommandNames.SHEET_PEN_1, RibbonCommand.SHEET_PEN_PEN1);
        entries.put(CommandNames.SHEET_PEN_2, RibbonCommand.SHEET_PEN_PEN1);

        entries.put(CommandNames.SHEET_ALIGNMENT, RibbonCommand.SHEET_LAYOUT_ALIGNMENT1);

        // The shape names map to SHAPE_XLS values under bare command-name keys, unlike the slide
        // policy, which builds composite keys for SHAPE_7 and SHAPE_8.
        entries.put(CommandNames.SHAPE_1, RibbonCommand.SHAPE_XLS14);
        entries.put(CommandNames.SHAPE_2, RibbonCommand.SHAPE_XLS14);
        entries.put(CommandNames.SHAPE_3, RibbonCommand.SHAPE_XLS8);

        entries.put(CommandNames.SHAPE_4, RibbonCommand.SHAPE_XLS14);
        entries.put(CommandNames.SHAPE_5, RibbonCommand.SHAPE_XLS10);

        entries.put(CommandNames.SHAPE_6, RibbonCommand.SHAPE_XLS12);

        entries.put(CommandNames.SHEET_SHAPE, RibbonCommand.SHAPE_XLS1);
        entries.put(CommandNames.SHAPE_7, RibbonCommand.SHAPE_XLS5);
        entries.put(CommandNames.SHAPE_8, RibbonCommand.SHAPE_XLS7);
    }

    /**
     * Always starts from an empty set. Only when the engine's document type is 10 are the listed
     * names added, so for any other type this set disables nothing.
     */
    @Override
    void initDisabledSet() {
        disabledNames = new HashSet<>();
        if (EvInterface.getInterface().IGetDocType() != 10) {
            return;
        }
        disabledNames.add(CommandNames.SHEET_STYLE1_2);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_1);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_2);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_3);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_4);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_5);
        // Another literal string key, which must match the caller's name exactly.
        disabledNames.add("시트 표삽입");
        disabledNames.add(CommandNames.INSERT_TEXT_2);
        disabledNames.add(CommandNames.SHEET_CALCULATION);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_6);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_7);
        disabledNames.add(CommandNames.RESTRICTED_1);
        disabledNames.add(CommandNames.RESTRICTED_2);
        disabledNames.add(CommandNames.RESTRICTED_3);
        disabledNames.add(CommandNames.RESTRICTED_4);
        disabledNames.add(CommandNames.SHEET_RESTRICTED_8);
        // SHAPE_1 and SHAPE_2 are disabled here even though initCommands maps them; the same holds
        // for INSERT_TEXT_2, SHEET_CALCULATION and SHEET_STYLE1_2.
        disabledNames.add(CommandNames.SHAPE_1);
        disabledNames.add(CommandNames.SHAPE_2);
        disabledNames.add(CommandNames.RESTRICTED_5);
        disabledNames.add(CommandNames.SHAPE_5);
        disabledNames.add(CommandNames.RESTRICTED_6);
    }
}
