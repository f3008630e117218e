/*
 * Parses a license response string as JSON into LicenseResponse with Gson, logging the stack trace
 * and returning null on any failure.
 */
package app.license;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.privenex.util.CMLog;

final public class LicenseParser {

    public final LicenseResponse parseLicense(@NonNull String xml) {
        try {
            return new Gson().fromJson(xml, LicenseResponse.class);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
            return null;
        }
    }

}
