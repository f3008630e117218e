/*
 * Forwards the memo-show request unchanged to the document fragment, keyed by this class's fully
 * qualified name, and always reports flaggedEmpty; the fragment's onUiCommandResult acts on it.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideMemoShowCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSlideMemoShowCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        fragment.onUiCommandResult(UiSlideMemoShowCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

}
