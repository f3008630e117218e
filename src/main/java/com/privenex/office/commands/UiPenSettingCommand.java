/*
 * Forwards the argument bundle as is to onUiCommandResult under this class's name, so the fragment
 * performs the pen-settings action; the result is always flagged empty.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiPenSettingCommand extends UiCommand {

    private DocumentFragment fragment;

    public UiPenSettingCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fire(Bundle args) {
        fragment.onUiCommandResult(UiPenSettingCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}
