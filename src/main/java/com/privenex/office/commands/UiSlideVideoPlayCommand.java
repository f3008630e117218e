/*
 * Tracks the slide video play toggle. fire records the "on" flag and whether the request came from
 * the video button, and it forwards to the fragment only when it did not. fetch returns both
 * recorded flags.
 */
package com.privenex.office.commands;

import android.os.Bundle;

import command.ActionResult;
import command.ItemStatus;
import command.UiCommand;

import com.privenex.document.baseframe.DocumentFragment;

import app.editor.shape.ObjectControllerType;

public class UiSlideVideoPlayCommand extends UiCommand {

    private DocumentFragment fragment;
    private boolean mBoolean;
    private boolean mButton;

    public UiSlideVideoPlayCommand(DocumentFragment component) {
        fragment = component;
    }

    @Override
    public ActionResult fire(Bundle data) {
        this.mBoolean = data.getBoolean("on");
        // Defaults to false when the key is missing, so requests without the button marker are
        // forwarded.
        this.mButton = data.getBoolean("slide-video-button", false);

        // Button requests are only recorded, not forwarded, yet fetch still reports them.
        if (!mButton) {
            fragment.onUiCommandResult(UiSlideVideoPlayCommand.class.getName(), data);
        }
        return ActionResult.flaggedEmpty();
    }

    @Override
    public ActionResult canUse(int type, ObjectControllerType controllerType) {
        // Enabled only for type code 16 and disabled for every other code; the status goes back as
        // its ordinal.
        ItemStatus status = (type == 16) ?
                ItemStatus.ENABLED : ItemStatus.DISABLED;
        return ActionResult.ofCode(status.ordinal());
    }

    @Override
    public ActionResult fetch(Bundle data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("on", mBoolean);
        bundle.putBoolean("slide-video-button", mButton);
        return ActionResult.ofFlaggedData(bundle);
    }
}
