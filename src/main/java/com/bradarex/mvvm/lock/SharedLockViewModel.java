/*
 * Lock view model for shared check-outs, where the owner counts as the current account when the
 * account tied to the file matches the user's username. Check-out sends the name validator's value
 * as the note and recomputes the flag from the held user on success. Check-in clears the flag, and
 * refreshUser recomputes it locally without any request.
 */
package com.bradarex.mvvm.lock;

import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.auth.account.AccountName;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.resources.ResourceIds;

public class SharedLockViewModel extends AbstractLockViewModel {

    public SharedLockViewModel(FileViewContract file, SFUser user) {
        super(file, user);
    }

    @Override
    public String getLockMessage() {
        if (!hasUser()) {
            return null;
        }
        // An unset or false flag names the other user by username; a true flag shows the text for
        // the user's own check-out.
        return coauthFlag.isNull() || !coauthFlag.get() ?
                ServiceLocator.getConnectorRegistry().formatString(ResourceIds.strSPCheckOut,
                        new Object[]{user.getUsername()})
                : ServiceLocator.getConnectorRegistry().getString(ResourceIds.strYourSPCheckOut);
    }

    @Override
    protected int getMaxLength() {
        // Limit applied by the name validator to the check-out note.
        return 1023;
    }


    @Override
    public boolean isOwnedBy(SFUser user) {
        final AccountName ac = ServiceLocator.getItemNavigator().getAccount(file);
        // No account for the file gives false.
        return ac != null && ac.matches(user.getUsername());
    }

    @Override
    public void checkOut(final BaseCallback<SFItem> callback) {
        // An unset validator value is sent as an empty string.
        ServiceLocator.getPreferences().checkOut(file, nameValidator.isNull() ? "" : nameValidator.get(),
                new ForwardingCallback<SFItem>(callback) {
                    @Override
                    public void onSuccess(SFItem obj) {
                        // The flag is recomputed from the current user after a successful check-out.
                        updateCoauthFlag(user);
                        callback.onSuccess(obj);
                    }
                });
    }

    @Override
    public void checkIn(final BaseCallback<SFItem> callback) {
        ServiceLocator.getPreferences().checkIn(file, new ForwardingCallback<SFItem>(callback) {
            @Override
            public void onSuccess(SFItem obj) {
                // Passing null forces the flag to false after a successful check-in.
                updateCoauthFlag(null);
                callback.onSuccess(obj);
            }
        });
    }

    @Override
    public void refreshUser(final BaseCallback<SFUser> callback) {
        // No request is made: a known user is reported back after the flag is recomputed. Without
        // a user, the flag is cleared and null is reported.
        if (user != null) {
            updateCoauthFlag(user);
            callback.onSuccess(user);
        } else {
            updateCoauthFlag(null);
            callback.onSuccess(null);
        }
    }

    @Override
    public void fetchLockData(BaseCallback<SFODataObject> callback) {
        ServiceLocator.getPreferences().loadLock(file, callback);
    }

}
