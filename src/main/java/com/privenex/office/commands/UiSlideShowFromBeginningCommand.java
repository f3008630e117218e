/*
 * Forwards a request to start the slide show from the beginning to the document fragment, keyed by
 * this class's fully qualified name.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideShowFromBeginningCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSlideShowFromBeginningCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The Bundle is passed as received, and the result is always flaggedEmpty.
        fragment.onUiCommandResult(UiSlideShowFromBeginningCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

}
