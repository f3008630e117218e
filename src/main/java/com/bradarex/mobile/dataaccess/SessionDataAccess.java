package com.bradarex.mobile.dataaccess;

import android.app.Application;

import com.bradarex.mobile.data.access.UserImplementation;
import com.bradarex.mvvm.ViewModelRegistry;

public class SessionDataAccess extends UserImplementation {

    public SessionDataAccess(Application application) {
        super(application);
    }

    private void refreshSessionData() {
        ViewModelRegistry.getTaskRunner().setNeedsRefresh(true);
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
