/*
 * Obtains the MamSdk instance through MamSdk.getInstance, logs any MamSdkException as critical and
 * returns null in that case, so callers must handle a null result.
 */
package com.bradarex.mobile.mdx2;

import android.content.Context;

import com.pelvaro.sdk.appcore.api.MamSdk;
import com.pelvaro.sdk.appcore.exception.MamSdkException;
import com.pelvaro.sdk.logging.api.Logger;

public class MamSdkUtil {

    private static final Logger logger = Logger.getLogger("MamSdkUtil");

    public static synchronized MamSdk getMamSdk(Context context) {
        MamSdk mamSdk = null;
        try {
            mamSdk = MamSdk.getInstance(context, null);
        } catch (MamSdkException e) {
            logger.critical(e.getMessage(),e);
        }
        return mamSdk;
    }
}
