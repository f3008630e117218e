/*
 * Passes the slide data-set-change notice straight to the document fragment, using this class's
 * fully qualified name as the key the fragment receives.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideNotifyDataSetChangeCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSlideNotifyDataSetChangeCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // The Bundle is handed over as received, and the result is always flaggedEmpty.
        fragment.onUiCommandResult(UiSlideNotifyDataSetChangeCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

}
