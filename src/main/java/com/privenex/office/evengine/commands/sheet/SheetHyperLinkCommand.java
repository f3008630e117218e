/*
 * Reads and edits the hyperlink at the current sheet selection through the engine's shared
 * hyperlink editor object. fetch copies the engine's hyperlink info into a bundle, and fire
 * dispatches on a "type" string: run follows the link, url and bookmark fill the shared editor and
 * write it back, and delete removes the link. An empty or unknown type returns a plain empty
 * result with no engine call.
 */
package com.privenex.office.evengine.commands.sheet;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class SheetHyperLinkCommand extends EvCommand {

    private EvInterface evInterface;

    public SheetHyperLinkCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle data) {

        Bundle b = new Bundle();

        EV.HYPER_LINK_EDITOR availableHyperLink = evInterface.IGetSheetHyperLinkInfo();

        // With no hyperlink info the result is plain empty rather than flagged, so callers receive
        // none of the keys below.
        if (availableHyperLink == null)
            return ActionResult.empty();

        b.putBoolean("hyperlink-used", availableHyperLink.bUse);
        b.putBoolean("hyperlink-auto", availableHyperLink.bAutoHyper);
        b.putString("hyperlink-display-text", availableHyperLink.szHyperText);
        b.putString("hyperlink-url", availableHyperLink.szHyperLink);
        b.putInt("hyperlink-page", availableHyperLink.nPageNum);
        b.putInt("hyperlink-sheet", availableHyperLink.nSheet);
        b.putString("hyperlink-sheet-cell", availableHyperLink.szHyperCell);
        b.putInt("hyperlink-link-type", availableHyperLink.nLinkType);

        return ActionResult.ofFlaggedData(b);
    }

    @Override
    public ActionResult fire(Bundle data) {
        String type = data.getString("type");
        if (TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        switch (type) {
            case "run":
                // The link type comes from the engine's shared editor object, not from the bundle,
                // so it reflects whatever was last stored there.
                int linkType = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor().nLinkType;
                // link types 1, 7 and 64 are not run from here
                switch (linkType) {
                    case 1:
                    case 7:
                        break;
                    // Type 32 jumps to the cell reference passed in the bundle; an absent
                    // reference is sent as an empty string.
                    case 32:
                        String bookMark = data.getString("hyperlink-sheet-cell", "");
                        evInterface.ISheetGoToCell(bookMark, false);
                        break;
                    case 64:
                        break;
                    default:
                        // Any other link type is run by the engine itself.
                        evInterface.ISheetHyperLinkRun();
                        break;
                }
                // Every run path returns a plain empty result, unlike the editing branches, which
                // return a flagged one.
                return ActionResult.empty();
            case "url":
                EV.HYPER_LINK_EDITOR editor = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();
                editor.szHyperLink = data.getString("hyperlink-url", "");
                editor.szHyperText = data.getString("hyperlink-display-text", "");
                // A url edit forces link type 3, while nSheet and szHyperCell keep their earlier
                // values in the shared editor.
                editor.nLinkType = 3;
                evInterface.ISetSheetHyperLinkInfo(editor);
                break;
            case "bookmark":
                editor = com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor();
                editor.szHyperText = data.getString("hyperlink-display-text", "");
                editor.nSheet = data.getInt("hyperlink-sheet", 0);
                editor.szHyperCell = data.getString("hyperlink-sheet-cell", "");
                // A bookmark clears the url and leaves nLinkType as it was, so the stored type is
                // not reset here.
                editor.szHyperLink = null;
                evInterface.ISetSheetHyperLinkInfo(editor);
                break;
            case "delete":
                // The shared editor's url is emptied before the engine removes the link with
                // argument 1.
                com.privenex.office.evengine.EvInterface.getInterface().EV().getHyperLinkEditor().szHyperLink = "";
                evInterface.ISheetRemoveHyperlink((short) 1);
                break;
            default:
                return ActionResult.empty();
        }
        return ActionResult.flaggedEmpty();
    }
}
