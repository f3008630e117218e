/*
 * Switches the fragment's toolbar to find mode through changeFindReplaceToolbar with
 * ActionBarEvent.FIND, ignoring the bundle and always returning a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

import actionbar.ActionBarEvent;

public class UiFindCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiFindCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        fragment.changeFindReplaceToolbar(ActionBarEvent.FIND);
        return ActionResult.flaggedEmpty();
    }
}
