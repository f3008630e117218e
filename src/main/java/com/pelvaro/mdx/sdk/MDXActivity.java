/*
 * Starts MDX provider flows from an Android activity: getting a client TLS certificate, a data
 * SAML token or an STA ticket. Each method calls MDXProvider.initialize first. The certificate and
 * STA ticket methods then invoke a static Method that MDXProvider has resolved, while the SAML
 * token method launches the provider's online intent for a result. Reflection failures are logged
 * and never thrown, so the returned boolean is the only sign of failure.
 */
package com.pelvaro.mdx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.pelvaro.mdx.sdk.common.MDXDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * Encapsulates operations related to Android activities
 */
public class MDXActivity
{
    private final static String TAG = "MDXActivity";

    /**
     * <p>
     * Get an mdx client TLS certificate
     * @param activity android activity requesting the certificate
     * @param requestCode non-negative request code
     * @return true on success
     */
    public static boolean getAppClientCertificate(Activity activity, int requestCode) throws RemoteException
    {
        // Fills in MDXProvider's static Method fields, so it has to run before
        // mGetClientCertForeground is read.
        MDXProvider.initialize(activity);

        Method getClientCertForeground = MDXProvider.mGetClientCertForeground;

        boolean result = false;

        if (getClientCertForeground != null) {
            try {
                // Static call with a null receiver, passing the activity and the request code; the
                // returned Boolean becomes the result.
                Boolean rt = (Boolean) getClientCertForeground.invoke(null, activity, requestCode);
                result = rt.booleanValue();
            } catch (IllegalArgumentException  e) {
                Log.e(TAG, " Failure while obtaining the client certificate ", e);
            } catch (IllegalAccessException  e) {
                Log.e(TAG, " Failure while obtaining the client certificate ", e);
            } catch (InvocationTargetException  e) {
                Log.e(TAG, " Failure while obtaining the client certificate ", e);
            }
        } else {
             Log.e(TAG, "getAppClientCertificate failing because no method to invoke");
        }

        Log.d(TAG, "getAppClientCertificate returning " + result);
        return result;
    }

    public static boolean getDataSAMLToken(Activity activity, int requestCode, String shareFileDeviceId) throws RemoteException
    {

        boolean success = true;

        // A null activity returns false at once, before MDXProvider is initialized or any intent
        // is built.
        if (activity == null) {

            Log.wtf(TAG, "getDataSAMLToken called with null activity", new NullPointerException("activity"));
            success = false;

        } else {

            Log.d(TAG, "getDataSAMLToken called with " + activity.getClass().getName() + " and " + requestCode);

            MDXProvider.initialize(activity);

            // No intent is sent unless the provider is confirmed or migrated; otherwise the method
            // reports false.
            if (MDXDiscovery.confirmOrMigrateProvider(activity)) {

                Intent i = MDXDiscovery.getOnlineIntent();
                i.putExtra("GetDataSAMLToken", true);
                i.putExtra("ShareFileDeviceId", shareFileDeviceId);
                // The token is not returned here. True only means the request was launched, and
                // the answer comes to the activity's onActivityResult with this requestCode.
                activity.startActivityForResult(i, requestCode);

                Log.i(TAG, "getDataSAMLToken succeeded");

            } else {

                Log.e(TAG, "getDataSAMLToken failing because could not discover MDX provider");
                success = false;

            }

        }

        Log.d(TAG, "getDataSAMLToken returning " + success);
        return success;

    }

    /**
     * @param activity android activity requesting the STA token
     * @param requestCode non-negative request code
     * @return true on success
     */
    public static boolean getSTATicket(Activity activity, int requestCode) throws RemoteException
    {

        // Unlike getDataSAMLToken, a null activity is only logged. The call goes on and passes
        // null to initialize and to the provider method.
        if (activity == null) {
            Log.e(TAG, "getSTATicket called with null activity", new NullPointerException("activity"));
        } else {
            Log.d(TAG, "getSTATicket called with " + activity.getClass().getName() + " and " + requestCode);
        }

        MDXProvider.initialize(activity);

        Method getStaTicketForeground = MDXProvider.mGetStaTicketForeground;

        boolean result = false;

        // A null Method means the provider call was not resolved, and the result stays false.
        if (getStaTicketForeground != null) {
            try {
                Boolean rt = (Boolean) getStaTicketForeground.invoke(null, activity, requestCode);
                result = rt.booleanValue();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, " Failure while obtaining the STA ticket ", e);
            } catch (IllegalAccessException e) {
                Log.e(TAG, " Failure while obtaining the STA ticket ", e);
            } catch (InvocationTargetException e) {
                Log.e(TAG, " Failure while obtaining the STA ticket ", e);
            }
        } else {
            Log.e(TAG, "getSTATicket failing because no method to invoke");
        }

        Log.i(TAG, "getSTATicket returning " + result);
        return result;
    }
}
