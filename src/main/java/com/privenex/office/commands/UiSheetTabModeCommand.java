/*
 * Always asks the fragment to turn sheet tab mode on by setting "on" to true in the bundle, then
 * forwards it under this class's name.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSheetTabModeCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSheetTabModeCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args) {

        // A null argument bundle is replaced so the "on" flag can still be set; a given bundle is
        // modified in place.
        if(args == null)
            args = new Bundle();

        args.putBoolean("on", true);

        fragment.onUiCommandResult(UiSheetTabModeCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}
