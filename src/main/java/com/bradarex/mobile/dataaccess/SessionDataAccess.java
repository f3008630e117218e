package com.bradarex.mobile.dataaccess;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bradarex.mobile.data.access.UserImplementation;
import com.bradarex.mvvm.ViewModelRegistry;

public class SessionDataAccess extends UserImplementation {

    public SessionDataAccess(Application application) {
        super(application);
    }

    /**
     * The task runner's session data are its accounts: their listeners (the drawer's account rows,
     * the file picker's roots) are told again, on the main thread. A wiped or expired account
     * leaves the list through the change-user broadcast, which first names it to the user.
     */
    private void refreshSessionData() {
        new Handler(Looper.getMainLooper()).post(() -> ViewModelRegistry.getTaskRunner().getAccounts().refresh());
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
