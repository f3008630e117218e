package com.bradarex.mobile.tablet.activities.main;

/**
 * Activity request codes used with startActivityForResult.
 */
public class RequestCodes {

    /**
     * Used when starting the Speech Recognition Activity For Result.
     */
    public static int speechRequestCode = 49;
}
