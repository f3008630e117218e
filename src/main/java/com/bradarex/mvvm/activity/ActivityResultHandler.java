package com.bradarex.mvvm.activity;

import android.app.Activity;
import android.content.Intent;

import com.bradarex.mvvm.ViewModel;

/**
 * A view model that needs another activity: the screen launches its intent for its request code
 * and hands the result back.
 */
public interface ActivityResultHandler extends ViewModel {
    Intent getIntent();

    int getRequestCode();

    /**
     * The launch failed (no activity handles the intent).
     */
    void cancel();

    /**
     * Returns true when the result was handled here.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity);
}
