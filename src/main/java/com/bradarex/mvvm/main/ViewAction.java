package com.bradarex.mvvm.main;

import android.content.Intent;

import com.bradarex.mvvm.ViewModel;

/**
 * Screen actions a view model posts for the UI to carry out.
 */
public class ViewAction {

    /**
     * Show the transfer progress (the queue page) for the upload started from the intent.
     */
    public static class ShowProgress implements ViewModel.ViewModelTag {
        public final Intent intent;
        public final int page;

        public ShowProgress(Intent intent, int page) {
            this.intent = intent;
            this.page = page;
        }
    }

    /**
     * End the screen and hand the result to the app that started it.
     */
    public static class ReturnResult implements ViewModel.ViewModelTag {
        public final int resultCode;
        public final Intent data;

        public ReturnResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
