/*
 * Screens URIs by scheme and path, and finishes an activity after a long toast. isRejectedUri
 * accepts content URIs. It accepts file and android.resource URIs unless their path contains "/.."
 * or resolves inside the app's own data directory, and it rejects every other scheme.
 */
package com.bradarex.mvvm.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import app.log.core.Log2;

public class WorxEditUtils {
    public static boolean isRejectedUri(Uri uri, Context context) {
        final String scheme = uri.getScheme();
        if ("file".equals(scheme) || "android.resource".equals(scheme)) {
            final String path = uri.getPath();
            final String dataDir = context.getApplicationInfo().dataDir;
            boolean isFileToReject;
            try {
                // The comparison ignores case and uses canonical paths, so symlinks that resolve
                // into the data directory also match; the appended slash keeps a sibling such as
                // dataDir2 from matching.
                isFileToReject = path.contains("/..") ||
                        new File(path).getCanonicalPath().toLowerCase()
                                .startsWith((new File(dataDir).getCanonicalPath() + '/').toLowerCase());
            } catch (IOException e) {
                // A path that cannot be canonicalized is rejected.
                isFileToReject = true;
            }
            if (isFileToReject) {
                Log2.error("WorxEditUtils", new Exception("Rejecting path: " + path));
                return true;
            }
        } else if (!"content".equals(scheme)) {
            Log2.error("WorxEditUtils", new Exception("Reject external access to scheme: " + scheme));
            return true;
        }
        Log2.debug("WorxEditUtils", "Not rejecting file");
        return false;
    }

    /**
     * Shows the message and finishes the activity at once.
     */
    public static void showToastAndFinish(Activity activity, String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
