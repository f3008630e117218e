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
        // The fragment is notified with CommandIds.SOFT_KEYBOARD, the id the editor reads as
        // CommandIds.KEYPAD ("on" shows the keyboard).
        fragment.onUiCommandResult(CommandIds.SOFT_KEYBOARD, data);
        return ActionResult.flaggedEmpty();
    }

}
