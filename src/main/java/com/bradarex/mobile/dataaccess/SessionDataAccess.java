package com.bradarex.mobile.dataaccess;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bradarex.mobile.data.access.UserImplementation;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;

public class SessionDataAccess extends UserImplementation {

    public SessionDataAccess(Application application) {
        super(application);
    }

    /**
     * The task runner's session data are its accounts (the stored users with their sessions): an
     * account whose stored user is gone leaves them, on the main thread.
     */
    private void refreshSessionData() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AccountCollection accounts = ViewModelRegistry.getTaskRunner().getAccounts();
            for (Account2 account : accounts.toArray()) {
                if (findById(account.getId()) == null) {
                    accounts.remove(account);
                }
            }
        });
    }

    /**
     * Returns the superclass result, but every call also refreshes the task runner's session data.
     */
    @Deprecated
    @Override
    public boolean hasState(String tableName) {
        boolean retval = super.hasState(tableName);
        refreshSessionData();
        return retval;
    }
}
