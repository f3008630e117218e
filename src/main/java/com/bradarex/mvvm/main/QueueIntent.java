package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/** Provides information about an intent to show the queue */
public class QueueIntent implements ViewModel.ViewModelTag {

    public static String SHOW_QUEUE_ACTION = "com.bradarex.mobile.action.SHOW_QUEUE";
    public static String ACCOUNT_KEY = "account";

    public final String action;

    public final String account;

    /**
     * Both values are stored as given and are not checked against the constants above.
     */
    public QueueIntent(String action, String account) {
        this.action = action;
        this.account = account;
    }
}
