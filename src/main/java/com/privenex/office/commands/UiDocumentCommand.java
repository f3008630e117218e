/*
 * Always enabled; when fired, it hands its bundle unchanged to the fragment's onUiCommandResult,
 * keyed by this class's name, and always reports a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

import app.editor.shape.ObjectControllerType;

public class UiDocumentCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiDocumentCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult canUse(int index, ObjectControllerType object) {
        return ActionResult.ofCode(ItemStatus.ENABLED.ordinal());
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The fully qualified class name is sent as the key along with the unchanged bundle.
        fragment.onUiCommandResult(UiDocumentCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }
}
