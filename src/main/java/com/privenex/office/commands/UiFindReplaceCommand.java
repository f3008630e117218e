/*
 * Switches the fragment's toolbar to replace mode through changeFindReplaceToolbar with
 * ActionBarEvent.REPLACE, ignoring the bundle and always returning a flagged empty result.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

import actionbar.ActionBarEvent;

public class UiFindReplaceCommand extends UiCommand {
    private DocumentFragment fragment;

    public UiFindReplaceCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle data) {
        fragment.changeFindReplaceToolbar(ActionBarEvent.REPLACE);
        return ActionResult.flaggedEmpty();
    }
}
