/*
 * Passes an activity result handler straight to its options request base and adds nothing else.
 */
package com.bradarex.mvvm.sharedetails;

import com.bradarex.mvvm.activity.ActivityResultHandler;
import com.bradarex.mvvm.main.OptionsRequest;

public class EditProgress extends OptionsRequest
{
    public EditProgress(ActivityResultHandler callback)
    {
        super(callback);
    }
}
