/*
 * Relays the slide-note toggle to the fragment and keeps its "on" flag, so fetch can report the
 * last state back.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

public class UiSlideNoteCommand extends UiCommand {

    private DocumentFragment fragment;
    /**
     * Last "on" value seen by fire. It is false until fire runs, and Bundle.getBoolean also gives
     * false when the key is absent.
     */
    private boolean mBoolean;

    public UiSlideNoteCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        this.mBoolean = data.getBoolean("on");

        fragment.onUiCommandResult(UiSlideNoteCommand.class.getName(), data);
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", mBoolean);
        return ActionResult.ofFlaggedData(bundle);
    }

}
