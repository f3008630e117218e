/*
 * Relays a picture design action to the fragment and keeps its "type" string, so fetch can hand it
 * back.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiWordDesignPictureCommand extends UiCommand {

    private DocumentFragment fragment;
    /**
     * Last "type" seen by fire. It is null before any fire or when the key is absent, and fetch
     * then puts null into its Bundle.
     */
    private String mEvCommand;

    public UiWordDesignPictureCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        this.mEvCommand = data.getString("type");

        fragment.onUiCommandResult(UiWordDesignPictureCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putString("type", mEvCommand);
        return ActionResult.ofFlaggedData(bundle);
    }

}
