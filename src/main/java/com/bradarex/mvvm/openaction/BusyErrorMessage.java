/*
 * Maps each busy reason to three string resource ids, one per request source, and turns the id
 * picked by index into display text through the service locator's string resolver. The TRUE
 * constant uses the same unknown-error string for all three sources. Asking TRUE for a message
 * also logs an error with a stack trace before the string is returned.
 */
package com.bradarex.mvvm.openaction;

import com.bradarex.mvvm.services.ServiceLocator;
import app.log.core.Log2;

import java.util.ArrayList;

import static app.resources.ResourceIds.*;

/**
 * Returns error messages when Action cannot be performed in Busy mode.
 */
public enum BusyErrorMessage {
    TRUE(strUnknownErrorWithPeriod, strUnknownErrorWithPeriod, strUnknownErrorWithPeriod),
    BUSY_RECORDING_AUDIO(errCantOpenLinkBusyRecordingAudio, errCantOpenNotificationBusyRecordingAudio, errCantOpenWidgetBusyRecordingAudio),
    BUSY_EDITING_FILE(errCantOpenLinkBusyEditingFile, errCantOpenNotificationBusyEditingFile, errCantOpenWidgetBusyEditingFile),
    BUSY_ONGOING_UPLOAD_FLOW(errCantOpenLinkBusyUploadingFile, errCantOpenNotificationBusyUploadingFile, errCantOpenWidgetBusyUploadingFile),
    BUSY_OTHER_ACTION(errCantOpenLinkBusyWithOtherAction, errCantOpenNotificationBusyWithOtherAction, errCantOpenWidgetBusyWithOtherAction);

    private final ArrayList<Integer> messageIds;

    BusyErrorMessage(int linkRequestMessageId, int notificationRequestMessageId,
                     int widgetRequestMessageId) {
        messageIds = new ArrayList<>();
        // indexed by request source: link, notification, widget
        messageIds.add(0, linkRequestMessageId);
        messageIds.add(1, notificationRequestMessageId);
        messageIds.add(2, widgetRequestMessageId);
    }

    /**
     * The index must be 0, 1 or 2, because any other value makes the list lookup throw
     * IndexOutOfBoundsException. For example, BUSY_EDITING_FILE with index 1 resolves
     * errCantOpenNotificationBusyEditingFile.
     */
    public String getErrorMessage(int index) {
        if(this == TRUE) {
            Log2.error("", new Exception("This should not happen. Implies somewhere we are showing error when app is not busy."));
        }
        return ServiceLocator.getStringResolver().getString(messageIds.get(index));
    }
}
