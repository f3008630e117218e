/*
 * Stores the "type" value from each fire and forwards the unchanged arguments to the fragment
 * under this class's name. fetch returns the most recently stored type as flagged data.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideDesignTakePictureCommand extends UiCommand {

    private DocumentFragment fragment;
    private String mEvCommand;

    public UiSlideDesignTakePictureCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        // fetch ignores its own arguments; it returns null under "type" until fire has run.
        Bundle result = new Bundle();
        result.putString("type", mEvCommand);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle args) {
        mEvCommand = args.getString("type");
        fragment.onUiCommandResult(UiSlideDesignTakePictureCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}
