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
     * Returns false when the result was not for this request.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

    void cancel();
}
