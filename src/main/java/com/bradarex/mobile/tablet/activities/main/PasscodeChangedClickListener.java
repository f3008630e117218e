/*
 * Confirm listener of the passcode-changed alert: it closes the alert, then starts a
 * PasscodeChangedAuthHandler on the handler's activity with the request's source and target
 * accounts. That action reports an abort back through handler and request.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.content.DialogInterface;

import com.bradarex.mobile.action.ActivityBaseAction;
import com.bradarex.mvvm.main.CopyMoveRequest;

/**
 * Handles the confirmation of a passcode settings change.
 */
class PasscodeChangedClickListener implements DialogInterface.OnClickListener {
    final MainCallbackHandler handler;
    final CopyMoveRequest request;

    PasscodeChangedClickListener(MainCallbackHandler h, CopyMoveRequest r) {
        handler = h;
        request = r;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityBaseAction b = new PasscodeChangedAuthHandler(this, handler.activity);
        b.handleAccountChange(request.source, request.target);
    }
}
