/*
 * Contract for a share dialog's state and actions, implemented by ShareRequest. The view reads and
 * edits the Settable options, checks input through the returned validators, and loads access
 * rights and expiration options to fill its pickers. send starts the share through a callback; in
 * ShareRequest, onSent and onError both clear the folder view's actions and post a message and a
 * dismiss request.
 */
package com.bradarex.mvvm.share2;

import com.pelvaro.sharefile.api.models.SFShareAccessRight;
import com.bradarex.mvvm.contacts.ContactsPickerViewModel;
import com.bradarex.mvvm.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.Validator;

public interface ShareViewModel extends ViewModel {
    boolean hasMultipleItems();
    boolean hasPermission();
    boolean isMultiple();


    Settable<String> getSubject();
    ObservableValue<Boolean> getIsSend();
    ContactsPickerViewModel getRecipientsModel();
    String getNotifyText();

    void onError(int errorCode, String message, Exception e);
    ArrayList<String> getExpirationOptions(String[] expDates);
    Settable<SFShareAccessRight> getAccessRight();
    Settable<ArrayList<String>> getRecipients();
    Settable<Boolean> getAllowDownload();
    Settable<Integer> getExpirationDays();
    void send(BaseCallback callback);
    void loadAccessRights(BaseCallback<List<SFShareAccessRight>> callback);
    Validator<StringBuilder> getMessage();
    String getTitle();
    Settable<Boolean> getSendOnlyEnabled();
    Settable<Integer> getDownloadLimit();
    void onSent();
    Validator<String> getEmailValidator();
    Validator<Integer> getRecipientValidator();
    Settable<Boolean> getShareEnabled();
    boolean canSendByStream();

    Settable<Boolean> getNotifyEnabled();

}
