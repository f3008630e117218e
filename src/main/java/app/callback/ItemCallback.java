/*
 * Receives an operation's outcome: an ErrorCode with either a result or a failure message.
 */
package app.callback;

import app.task.ErrorCode;

public interface ItemCallback {
    void onSuccess(ErrorCode resultCode, String result);
    void onFailure(ErrorCode failureCode, String failureMessage);
}
