/*
 * Hands its bundle unchanged to the fragment's onUiCommandResult, keyed by this class's name, so
 * the fragment does the image replacement; it always returns a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiImageReplaceCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiImageReplaceCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        fragment.onUiCommandResult(UiImageReplaceCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }
}
