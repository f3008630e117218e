/*
 * Reads and sets the paper size through the engine's paper-info record, using the names a3, a4, a5
 * and letter. fetch refreshes the record with IGetPaperInfo and maps its size code to a name. fire
 * maps a name back to a code and writes it with ISetPaperInfo. canUse disables the action while a
 * header/footer edit of type 1 or 2 is active. The code tables in fetch and fire must stay in
 * step, because a name written by fire is read back by fetch.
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

public class WordPageSizeCommand extends EvCommand {

    private EvInterface evInterface;
    public WordPageSizeCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult canUse(int actionId, ObjectControllerType type) {
        EV.HEADER_FOOTER_EDIT hfedit = evInterface.IGetHeaderFooterEdit();
        if(hfedit != null) {
            if(hfedit.eHeaderFooterType == 1 ||
                    hfedit.eHeaderFooterType == 2) {
                // This is the same gate as in the orientation command. Edit type 1 or 2 returns
                // DISABLED, and anything else, including a null record, goes to the base class.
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

        // Unlike the page-number command, an unmatched code is still reported, as "none". For
        // example, code 9 gives type="none" while 35 gives "letter".
        String paperSizeType = "none";
        switch (paperInfo.nPaperSize) {
            case 13:
                paperSizeType = "a3";
                break;
            case 14:
                paperSizeType = "a4";
                break;
            case 15:
                paperSizeType = "a5";
                break;
            case 35:
                paperSizeType = "letter";
                break;
        }
        data.putString("type", paperSizeType);
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle args) {
        String type = args.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        // The record is changed in place without an IGetPaperInfo refresh first.
        EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
        if(paperInfo == null) {
            return ActionResult.empty();
        }
        int paperSize;
        switch (type) {
            case "a3":
                paperSize = 13;
                break;
            case "a4":
                paperSize = 14;
                break;
            case "a5":
                paperSize = 15;
                break;
            case "letter":
                paperSize = 35;
                break;
            // An unknown name returns before the record is touched, so nothing is sent to the
            // engine.
            default:
                return ActionResult.empty();
        }
        paperInfo.nPaperSize = paperSize;
        // Mask 1 is also the first argument of ISetPaperInfo; the orientation command pairs 4 with
        // 4 the same way.
        paperInfo.nPaperMask = 1;
        paperInfo.eMenuType = 1;
        paperInfo.ePaperApply = 3;
        evInterface.ISetPaperInfo(1, paperInfo);

        return ActionResult.flaggedEmpty();

    }

}
