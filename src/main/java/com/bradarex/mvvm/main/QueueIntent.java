package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/** Provides information about an intent to show the queue */
public class QueueIntent implements ViewModel.ViewModelTag {

    public static String SHOW_QUEUE_ACTION = "com.bradarex.mobile.action.SHOW_QUEUE";
    public static String ACCOUNT_KEY = "account";

    public final String account;

    public final String fileName;

    /**
     * Posted when an upload fails: the account id of the upload and the name shown for it.
     */
    public QueueIntent(String account, String fileName) {
        this.account = account;
        this.fileName = fileName;
    }
}
