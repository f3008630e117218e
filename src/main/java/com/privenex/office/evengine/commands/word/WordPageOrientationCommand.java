/*
 * Reads and changes the page orientation through the engine's paper-info record. canUse disables
 * the action while the engine reports a header/footer edit of type 1 or 2, and otherwise defers to
 * the base class. fetch maps the engine's direction code to "portrait" or "landscape". fire writes
 * the chosen direction back with ISetPaperInfo.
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

public class WordPageOrientationCommand extends EvCommand {

    private EvInterface evInterface;
    public WordPageOrientationCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int actionId, ObjectControllerType type) {
        EV.HEADER_FOOTER_EDIT hfedit = evInterface.IGetHeaderFooterEdit();
        if(hfedit != null) {
            if(hfedit.eHeaderFooterType == 1 ||
                    hfedit.eHeaderFooterType == 2) {
                // Edit types 1 and 2 both give the DISABLED code. A null edit record or any other
                // type falls through to the base class rule.
                return ActionResult.ofCode(ItemStatus.DISABLED.ordinal());
            }
        }
        return super.canUse(actionId, type);
    }

    @Override
    public ActionResult fetch(Bundle args) {
        EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
        evInterface.IGetPaperInfo(paperInfo);
        if(paperInfo == null) {
            return ActionResult.empty();
        }
        Bundle data = new Bundle();
        // Direction 0 maps to portrait and 1 to landscape. Any other value leaves the bundle
        // without a "type" key, while the result is still flagged.
        switch (paperInfo.nPageDirection) {
            case 0:
                data.putString("type", "portrait");
                break;
            case 1:
                data.putString("type", "landscape");
                break;
        }
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle args) {
        String type = args.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        // Unlike fetch, this path makes no IGetPaperInfo call to fill the record before it is
        // changed.
        EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
        if(paperInfo == null) {
            return ActionResult.empty();
        }
        switch (type) {
            case "portrait":
                paperInfo.nPageDirection = 0;
                break;
            case "landscape":
                paperInfo.nPageDirection = 1;
                break;
            default:
                return ActionResult.empty();
        }
        // The mask value 4 is also passed as the first argument of ISetPaperInfo.
        // WordPageSizeCommand pairs 1 with 1 in the same way for a size change.
        paperInfo.nPaperMask = 4;
        paperInfo.eMenuType = 1;
        paperInfo.ePaperApply = 3;
        evInterface.ISetPaperInfo(4, paperInfo);

        return ActionResult.flaggedEmpty();

    }

}
