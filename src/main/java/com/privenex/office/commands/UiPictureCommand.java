/*
 * Relays its arguments untouched to the fragment via onUiCommandResult, identified by this class's
 * qualified name, and always reports a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiPictureCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiPictureCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args) {
        fragment.onUiCommandResult(UiPictureCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}
