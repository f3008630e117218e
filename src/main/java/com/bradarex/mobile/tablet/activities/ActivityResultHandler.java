package com.bradarex.mobile.tablet.activities;

import android.content.Intent;

import com.bradarex.mvvm.ViewModelRegistry;

/**
 * Hands an activity result to the view model that asked for it: the request registered in
 * ViewModelRegistry under com.bradarex.mvvm.activity.ActivityResultHandler, when its request code
 * matches. The request is taken out of the registry once it has its result.
 */
public class ActivityResultHandler
{
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        com.bradarex.mvvm.activity.ActivityResultHandler request = (com.bradarex.mvvm.activity.ActivityResultHandler)
                ViewModelRegistry.getViewModel(com.bradarex.mvvm.activity.ActivityResultHandler.class);
        if (request == null || request.getRequestCode() != requestCode)
        {
            return false;
        }
        ViewModelRegistry.removeViewModel(com.bradarex.mvvm.activity.ActivityResultHandler.class);
        return request.handleActivityResult(requestCode, resultCode, data, null);
    }
}
