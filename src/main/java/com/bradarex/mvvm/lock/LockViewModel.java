/*
 * Contract for a file lock view model. It describes who holds the lock and the message to show,
 * checks the file out and in through callbacks, refreshes the lock owner and loads lock data. It
 * also exposes a validator for the check-out note and an observable coauth flag.
 */
package com.bradarex.mvvm.lock;

import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.FileViewContract;

import app.callbacks.BaseCallback;
import app.validation.ObservableValue;
import app.validation.Validator;

public interface LockViewModel extends ViewModel {

    /**
     *
     * @return null if does not have current user
     * */
    String getDisplayName();

    String getLockMessage();

    boolean isCoauthLocked();

    FileViewContract getFile();

    boolean hasUser();

    void checkOut(BaseCallback<SFItem> callback);

    void checkIn(BaseCallback<SFItem> callback);

    Validator<String> getNameValidator();

    ObservableValue<Boolean> getCoauthFlag();

    /**
     * @return null if does not have current user
     */
    String getUserId();

    void refreshUser(BaseCallback<SFUser> callback);

    void fetchLockData(BaseCallback<SFODataObject> callback);

}
