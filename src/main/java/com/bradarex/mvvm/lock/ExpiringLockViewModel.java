/*
 * Lock view model for expiring locks. It builds a message from the lock's expiration time and
 * treats the owner as the current account when the user ids match. Check-out, check-in and lock
 * loading go to the preferences service. refreshUser loads the owner from the network when
 * connected, and falls back to the known user when offline or when a connection error occurs.
 */
package com.bradarex.mvvm.lock;

import com.pelvaro.sharefile.api.i.ConnectionException;
import com.pelvaro.sharefile.api.models.SFFileLock;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;

import app.callbacks.BaseCallback;
import app.callbacks.ForwardingCallback;
import app.resources.ResourceIds;

import java.net.ConnectException;
import java.util.Date;

public class ExpiringLockViewModel extends AbstractLockViewModel {

    public ExpiringLockViewModel(FileViewContract file, SFUser user) {
        super(file, user);
    }

    @Override
    public String getLockMessage() {
        final SFFileLock lockData = file.getFileLockInfo();
        // Without lock info or an expiration date there is no time to show, and the method returns
        // null.
        final Date lockDate = lockData == null ? null : lockData.getExpirationDate();
        final String dateTime = lockDate == null ? null : ViewModel.dateTimeFormat.format(lockDate);
        String result = null;
        if (dateTime != null) {
            // Cases are tried in order: coauthoring lock, lock held by the current account, lock
            // held by another known user; when none applies the result stays null.
            if (isCoauthLocked()) {
                result = ServiceLocator.getConnectorRegistry().formatString(ResourceIds.coauthcheckoutmsg,
                        new Object[]{dateTime});
            } else if (!coauthFlag.isNull() && coauthFlag.get()) {
                result = String.format(ServiceLocator.getConnectorRegistry().getString(
                        ResourceIds.strYourSFCheckOutExpire), dateTime);
            } else if (user != null) {
                result = ServiceLocator.getConnectorRegistry().formatString(ResourceIds.strSFCheckOutExpire,
                        new Object[]{user.getFullName(), dateTime});
            }
        }
        return result;
    }

    @Override
    protected int getMaxLength() {
        // Upper limit on the note length checked by the name validator.
        return 4000;
    }


    @Override
    public boolean isOwnedBy(SFUser user) {
        final Account2 c = (Account2) ViewModelRegistry.getTaskRunner()
                .getCurrentAccount().get();
        // Compares the current account's id with the user's id; a null user would throw here, but
        // updateCoauthFlag checks for null first.
        return c.getId().equals(user.getId());
    }

    @Override
    public void checkOut(BaseCallback<SFItem> callback) {
        // A null note is passed for this lock type.
        ServiceLocator.getPreferences().checkOut(file, null, callback);
    }

    @Override
    public void checkIn(BaseCallback<SFItem> callback) {
        ServiceLocator.getPreferences().checkIn(file, callback);
    }

    @Override
    public void refreshUser(final BaseCallback<SFUser> callback) {
        // Offline, no request is made: the known user is returned, or error code 0 is reported
        // with a ConnectException wrapped in ConnectionException.
        final boolean isConnected = ViewModelRegistry.getNetworkState().isConnected().get();
        if (!isConnected) {

            if (this.user != null) {
                callback.onSuccess(this.user);
            } else {
                final String msg = "No connected to network";

                Exception ex = new ConnectException(msg);
                callback.onError(0, msg,
                        new ConnectionException(ex));
            }
            return;
        }

        ServiceLocator.getPreferences().loadLockOwner(this, new ForwardingCallback<SFUser>() {
            @Override
            public void onSuccess(SFUser obj) {
                // The flag is recomputed from the new owner before the field is replaced, so it
                // matches obj.
                updateCoauthFlag(obj);
                user = obj;
                callback.onSuccess(obj);
            }

            @Override
            public void onError(int errorCode, String errorMessage, Exception exc) {
                // Errors other than ConnectionException clear the flag. A ConnectionException error with a known user is turned
                // into success with that user, and a ConnectionException error without one is passed on with the
                // flag unchanged.
                if (!(exc instanceof ConnectionException)) {
                    updateCoauthFlag(null);
                } else if (user != null) {
                    // Re-enters onSuccess with the known user, which recomputes the flag and
                    // reports success in place of the error.
                    onSuccess(user);
                    return;
                }
                callback.onError(errorCode, errorMessage, exc);
            }
        });
    }

    @Override
    public void fetchLockData(BaseCallback<SFODataObject> callback) {
        ServiceLocator.getPreferences().loadLock(file, callback);
    }
}
