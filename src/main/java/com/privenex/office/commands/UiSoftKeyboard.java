package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.CommandIds;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSoftKeyboard extends UiCommand {

    private DocumentFragment fragment;

    public UiSoftKeyboard(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        // Unlike most commands here, the fragment is notified with CommandIds.SOFT_KEYBOARD rather
        // than the class name.
        fragment.onUiCommandResult(CommandIds.SOFT_KEYBOARD, data);
        return ActionResult.flaggedEmpty();
    }

}
