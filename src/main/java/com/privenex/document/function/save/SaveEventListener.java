/*
 * Callback contract for the save flow: a plain save request, a save event, a save state command
 * and the save result, each taking varargs parameters.
 */
package com.privenex.document.function.save;

import app.docext.DocumentShareHelper;

import command.ActivityEvent;
import command.DocCommand;

public interface SaveEventListener {

    void onSaveRequested();
    void onSaveEvent(ActivityEvent event, Object... params);
    void onSaveState(DocCommand command, Object... params);
    void onSaveResult(DocumentShareHelper share, Object... params);
}
