/*
 * Wraps MDXProvider checks for whether the app is wrapped and signed in, and ends an activity when
 * the network is unavailable, with or without a confirmation dialog first.
 */
package com.bradarex.mobile.mdx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvaro.mdx.sdk.MDXProvider;
import com.bradarex.mobile.common.ResourceIds;

public class MdxUtils {

    public static boolean isWrappedWithUser(Context context){
        // Both conditions must hold. A wrapped app whose user name is null or empty returns false.
        return MDXProvider.isThisAppWrapped(context) && !TextUtils.isEmpty(MDXProvider.getUserName(context));
    }

    public static boolean isAppWrapped(Context context){
        return MDXProvider.isThisAppWrapped(context);
    }

    /**
     * Shows a short toast, sets result 1 with a copy of the launching intent, then finishes the
     * activity.
     */
    private static void showNoNetworkAndExit(final Activity activity){
        Toast.makeText(activity, ResourceIds.mdx_no_network_available, Toast.LENGTH_SHORT).show();
        activity.setResult(1, new Intent(activity.getIntent()));
        activity.finish();
    }


    /**
     * When enabled, a non-cancelable dialog offers only OK, which then exits. When disabled, the
     * activity exits at once without a dialog.
     */
    public static void showQuitOfflineDialog(final Activity activity, boolean enabled) {
        if(enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ResourceIds.mdx_quit_offline_title);
            builder.setMessage(activity.getResources().getString(ResourceIds.mdx_quit_offline_message));
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showNoNetworkAndExit(activity);

                }
            });

            builder.setCancelable(false);
            builder.create().show();
        } else {
            showNoNetworkAndExit(activity);
        }
    }
}
