/*
 * Forwards a slide transition preview request unchanged to the document fragment, keyed by this
 * class's fully qualified name.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideShowTransitionPreviewCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiSlideShowTransitionPreviewCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // No checks on the data here, and fire always returns flaggedEmpty.
        fragment.onUiCommandResult(UiSlideShowTransitionPreviewCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

}
