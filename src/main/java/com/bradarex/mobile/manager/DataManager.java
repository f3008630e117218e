/*
 * Holds four app-wide singletons in static fields, which initialize sets once and static getters
 * read.
 */
package com.bradarex.mobile.manager;

import android.app.Application;

import com.bradarex.mobile.e0.account.AccountStore;

public class DataManager {
    private static AccountStore session = null;
    private static SyncStateStore syncStateStore = null;
    private static QueueRepository queueRepository = null;
    private static Application app = null;

    /**
     * A second call throws even with valid arguments, because app doubles as the initialized flag
     * and that check runs first. Any null argument throws and leaves all fields unset. Every
     * getter returns null until this has run.
     */
    public static void initialize(Application app,
                                  SyncStateStore syncStateStore,
                                  QueueRepository queueRepository,
                                  AccountStore session){

        if(DataManager.app != null) {
            throw new RuntimeException("DataManager has already been initialized");
        }

        if(app == null || syncStateStore == null || queueRepository == null || session == null) {
            throw new RuntimeException("Missing required aurgument");
        }

        DataManager.app = app;
        DataManager.syncStateStore = syncStateStore;
        DataManager.queueRepository = queueRepository;
        DataManager.session = session;
    }

    @Deprecated
    public static AccountStore getSession() {
        return session;
    }

    public static QueueRepository getQueueRepository() {
        return queueRepository;
    }

    public static SyncStateStore getSyncStateStore() {
        return syncStateStore;
    }

    public static Application getApplication() {
        return app;
    }
}
