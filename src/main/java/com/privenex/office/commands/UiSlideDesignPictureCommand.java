/*
 * Records the "type" string from the last fire and passes the arguments on to the fragment under
 * this class's name. fetch then reports that stored type back in a flagged data bundle.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideDesignPictureCommand extends UiCommand {

    private DocumentFragment fragment;
    private String mEvCommand;

    public UiSlideDesignPictureCommand(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ActionResult fetch(Bundle args) {
        // Before any fire, mEvCommand is null, so "type" is put as null.
        Bundle result = new Bundle();
        result.putString("type", mEvCommand);
        return ActionResult.ofFlaggedData(result);
    }

    @Override
    public ActionResult fire(Bundle args) {
        mEvCommand = args.getString("type");
        fragment.onUiCommandResult(UiSlideDesignPictureCommand.class.getName(), args);
        return ActionResult.flaggedEmpty();
    }
}
