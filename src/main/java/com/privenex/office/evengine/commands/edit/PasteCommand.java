/*
 * Maps a paste request's "type" string onto one engine edit call and forwards the clipboard
 * payload and native handle from the same Bundle. Only fire is overridden. A missing, empty or
 * unrecognised type returns ActionResult.empty() with no engine call, while any dispatched type
 * returns ActionResult.flaggedEmpty().
 */
package com.privenex.office.evengine.commands.edit;

import android.os.Bundle;
import android.text.TextUtils;

import command.ActionResult;

import com.privenex.office.evengine.EvCommand;
import com.privenex.office.evengine.EvInterface;

public class PasteCommand extends EvCommand {

    private EvInterface evInterface;

    public PasteCommand(EvInterface i_evInterface) {
        evInterface = i_evInterface;
    }

    @Override
    public ActionResult fire(Bundle data) {
        final String pasteType = data.getString("type");

        if (TextUtils.isEmpty(pasteType))
            return ActionResult.empty();

        // These are read only after the type check passes. A missing key yields null for the
        // string and 0 for the int, and both are passed on unchanged.
        String clipboardData = data.getString("clipboard_data");
        int clipboardNative = data.getInt("clipboard_native");

        switch (pasteType) {
            case "paste-sheet-format":
                evInterface.IEditDocument(4, 0, clipboardData, clipboardNative);
                break;
            case "paste-value":
                evInterface.IEditDocument(3, 0, clipboardData, clipboardNative);
                break;
            case "paste-formula":
                evInterface.IEditDocument(6, 0, clipboardData, clipboardNative);
                break;
            // This case uses a different engine call and ignores the clipboard values read above.
            case "paste-format":
                evInterface.ISetFormCopyPaste(1, 0);
                break;
            // The three plain paste kinds share the first argument 2 and differ only in the
            // second: text 0, html 1, image 2.
            case "paste-text":
                evInterface.IEditDocument(2, 0, clipboardData, clipboardNative);
                break;
            case "paste-html":
                evInterface.IEditDocument(2, 1, clipboardData, clipboardNative);
                break;
            case "paste-image":
                evInterface.IEditDocument(2, 2, clipboardData, clipboardNative);
                break;
            default:
                return ActionResult.empty();

        }

        return ActionResult.flaggedEmpty();
    }
}
