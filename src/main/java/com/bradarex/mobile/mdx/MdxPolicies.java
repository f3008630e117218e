/*
 * Reads named management policies for the app, each with a fallback that applies when the app is
 * not wrapped or the read fails. Boolean policies are returned directly. String policies are
 * compared against fixed values to produce a yes or no answer.
 */
package com.bradarex.mobile.mdx;

import android.content.Context;

import com.pelvaro.mdx.sdk.MDXPolicy;

import app.log.core.Log2;

public class MdxPolicies {

    public static boolean allowAddAccounts(Context context){
        return getBooleanPolicy(context, "AllowAddAccounts", true);
    }
    
    public static boolean isCameraDisabled(Context context){
        return getBooleanPolicy(context, "DisableCamera", false);
    }
    
    public static boolean isCrashReportingEnabled(Context context){
        return getBooleanPolicy(context, "EnableCrashReporting", true);
    }

    public static boolean isCutAndCopyBlocked(Context context) {
        // An exact, case-sensitive match on Blocked is needed. Any other value, including the
        // default Unrestricted, counts as not blocked.
        return "Blocked".equals(getStringPolicy(context, "CutAndCopy", "Unrestricted"));
    }

    public static boolean isNetworkAccessBlocked(Context context) {
        String networkPolicy = getStringPolicy(context, "NetworkAccess", "Unrestricted");
        // Compared case-insensitively, unlike CutAndCopy. For example, networkaccessblocked also
        // counts as blocked.
        boolean isNetworkAccessBlocked = "NetworkAccessBlocked".equalsIgnoreCase(networkPolicy);
        Log2.debug("MDXPolicies", "Network Policy =  " + networkPolicy + " Enable Crashlytics = " + !isNetworkAccessBlocked);
        return isNetworkAccessBlocked;
    }

    public static boolean isMicrophoneDisabled(Context context) {
        return getBooleanPolicy(context, "DisableMicrophone", false);
    }

    public static boolean isNpsAllowed(Context context){
        return getBooleanPolicy(context, "AllowNPS", false);
    }

    /**
     * Keeps the default when the app is not wrapped or the read throws SecurityException, and
     * otherwise returns the policy value as read. Both lookups are synchronized on the class, so
     * they run one at a time.
     */
    private static synchronized boolean getBooleanPolicy(Context context,String key, boolean defaultValue){
        boolean result = defaultValue;
        if(MdxUtils.isAppWrapped(context)) {
            try {
                result = new MDXPolicy(context).getBoolean(key);
            } catch (SecurityException e) {
                Log2.error("MDXPolicies", e);
            }
        }
        return result;
    }
    
    /**
     * Follows the same fallback rules as getBooleanPolicy, but for string policies.
     */
    private static synchronized String getStringPolicy(Context context,String key, String defaultValue){
        String result = defaultValue;
        if(MdxUtils.isAppWrapped(context)) {
            try {
                result = new MDXPolicy(context).getString(key);
            } catch (SecurityException e) {
                Log2.error("MDXPolicies", e);
            }
        }
    	return result;
    }

}
