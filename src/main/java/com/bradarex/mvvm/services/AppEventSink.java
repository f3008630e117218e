package com.bradarex.mvvm.services;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.flags.ViewStateFlags;

/**
 * All user events that the service layer may need to know from the ViewModel layer
 */
public interface AppEventSink {


    /**
     * StandardServices serves this through one cached SyncActionHandler.
     */
    void applyViewState(ViewStateFlags flag);


    void onAccountLoaded();

    void deleteCachedFiles(Account2 account2);

    void logEvent(String password, String label, String value, String strength);

    void refresh(ViewStateFlags flag);

    /**
     * The parameter is a ViewStateFlags despite its name.
     */
    void addToSync(ViewStateFlags weakReference);
}
