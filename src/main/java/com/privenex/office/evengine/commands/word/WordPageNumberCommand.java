/*
 * Handles page-number menu actions by reading from and writing to the document engine. fetch reads
 * the engine's paper-info record and reports the paper size as a short name under "type". fire
 * turns a placement string into a header/footer template call, or removes the page-number field.
 * Both methods return an empty result when their input matches nothing. They return a flagged
 * result once an engine call or lookup has been made.
 */
package com.privenex.office.evengine.commands.word;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class WordPageNumberCommand extends EvCommand {

    /**
     * Engine facade supplied at construction; fire's template and removal calls and fetch's
     * paper-info refresh go through it.
     */
    private EvInterface evInterface;
    public WordPageNumberCommand(EvInterface evInterface) {
        this.evInterface = evInterface;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        // The paper info is filled by calling IGetPaperInfo before it is read. A null result means
        // nothing is reported.
        EV.PAPER_INFO paperInfo = com.privenex.office.evengine.EvInterface.getInterface().EV().getPaperInfo();
        evInterface.IGetPaperInfo(paperInfo);
        if(paperInfo == null) {
            return ActionResult.empty();
        }
        Bundle data = new Bundle();

        String paperSizeType = null;
        // Only four engine size codes have a name here, and 14, for example, gives type="a4". For
        // any other code, such as 9, paperSizeType stays null and the bundle has no "type" key,
        // yet the result is still flagged.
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
        if(paperSizeType != null) {
            data.putString("type", paperSizeType);
        }
        return ActionResult.ofFlaggedData(data);
    }

    @Override
    public ActionResult fire(Bundle args) {
        // A missing or empty "type" returns an empty result before any engine call is made.
        String type = args.getString("type");
        if(TextUtils.isEmpty(type)) {
            return ActionResult.empty();
        }
        // ISetHeaderFooterTemplate(1: header / 2: footer, 0, 3: left / 4: center / 5: right)
        switch (type) {
            case "header-left":
                evInterface.ISetHeaderFooterTemplate(1, 0, 3);
                break;
            case "header-center":
                evInterface.ISetHeaderFooterTemplate(1, 0, 4);
                break;
            case "header-right":
                evInterface.ISetHeaderFooterTemplate(1, 0, 5);
                break;
            case "footer-left":
                evInterface.ISetHeaderFooterTemplate(2, 0, 3);
                break;
            case "footer-center":
                evInterface.ISetHeaderFooterTemplate(2, 0, 4);
                break;
            case "footer-right":
                evInterface.ISetHeaderFooterTemplate(2, 0, 5);
                break;
            case "remove":
                evInterface.IRemovePgnumField();
                break;
            // Unknown strings, including ones that differ only in letter case, make no engine call
            // and return empty.
            default:
                return ActionResult.empty();
        }
        return ActionResult.flaggedEmpty();
    }

}
