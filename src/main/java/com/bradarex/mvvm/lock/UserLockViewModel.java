/*
 * Shared-lock variant whose message names the owner by email and whose coauth flag only reflects
 * whether a user is known.
 */
package com.bradarex.mvvm.lock;

import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.ObservableValue;
import app.validation.SettableValue;

public class UserLockViewModel extends SharedLockViewModel{

    public UserLockViewModel(FileViewContract file, SFUser user) {
        super(file, user);
    }

    @Override
    public String getLockMessage() {
        if (!hasUser()) {
            return null;
        }

        return ServiceLocator.getConnectorRegistry().formatString(ResourceIds.strSPCheckOut,
                new Object[]{user.getEmail()});
    }

    @Override
    public ObservableValue<Boolean> getCoauthFlag() {
        ObservableValue<Boolean> res;
        // A new value is built on every call instead of returning the coauthFlag field, so updates
        // made by updateCoauthFlag never reach it.
        if (hasUser()) {
            res = new SettableValue<>(true);
        } else {
            res = new SettableValue<>(false);
        }
        return res;
    }

}
