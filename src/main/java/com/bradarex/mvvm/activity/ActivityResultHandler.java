package com.bradarex.mvvm.activity;

import android.app.Activity;
import android.content.Intent;

import com.bradarex.mvvm.ViewModel;

/**
 * A request that the UI starts as an activity for a result; the result is handed back here.
 */
public interface ActivityResultHandler extends ViewModel {

    Intent getIntent();

    int getRequestCode();

    /**
     * Returns false when the result was not for this request. By default the result is only taken
     * as this request's.
     */
    default boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        return requestCode == getRequestCode();
    }

    /**
     * The request was not started. By default there is nothing to undo.
     */
    default void cancel() {
    }
}
