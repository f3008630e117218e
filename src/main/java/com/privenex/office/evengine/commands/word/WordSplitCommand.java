/*
 * Maps break names from the caller to engine break codes and passes them to ISetPageBreakEvent.
 * canUse disables the action while a header/footer edit of type 1 or 2 is active, and otherwise
 * defers to the base class.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;
import command.ItemStatus;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

import app.editor.shape.ObjectControllerType;

/**
 * Inserts a page, column or section break.
 */
public class WordSplitCommand extends EvCommand {

    private EvInterface evInterface;

    public WordSplitCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int actionId, ObjectControllerType type) {
        EV.HEADER_FOOTER_EDIT hfedit = evInterface.IGetHeaderFooterEdit();
        if(hfedit != null) {
            if(hfedit.eHeaderFooterType == 1 ||
                    hfedit.eHeaderFooterType == 2) {
                return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
            }
        }
        return super.canUse(actionId, type);
    }

    @Override
    public ActionResult fetch(Bundle args) {
        // The caller's bundle is returned as the data unchanged, so fetch reports no engine state.
        return ActionResult.ofFlaggedData(args);
    }

    @Override
    public ActionResult fire(Bundle args) {
        String breakType = args.getString("type");
        if (TextUtils.isEmpty(breakType)) {
            return ActionResult.empty();
        }
        int type;
        // The codes are not consecutive: no name maps to 4, and "page-break-continuous" sends 5.
        switch (breakType) {
            case "page-break-page":
                type = 1;
                break;
            case "page-break-column":
                type = 2;
                break;
            case "page-break-next-page":
                type = 3;
                break;
            case "page-break-continuous":
                type = 5;
                break;
            // An unknown name, or one in a different letter case, returns empty and inserts no
            // break.
            default:
                return ActionResult.empty();
        }

        evInterface.ISetPageBreakEvent(type);

        return ActionResult.flaggedEmpty();
    }
}
