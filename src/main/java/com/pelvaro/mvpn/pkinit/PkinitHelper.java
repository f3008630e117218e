package com.pelvaro.mvpn.pkinit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvaro.mvpn.auth.AppCert;
import com.pelvaro.mvpn.auth.AuthPreferences;
import com.pelvaro.mvpn.http.HttpExchange;
import com.pelvaro.mvpn.keys.KeyManagerProvider;
import com.pelvaro.mvpn.mitm3.MitmLogger;
import com.pelvaro.sdk.pkop.NativePKOp;

import java.util.Arrays;

/**
 * Class that contains helper methods for processing PKINIT stuff.
 */
public class PkinitHelper {

    private static final String MITM_V2_TAG_PKOS = "MITMv2-pkOps";

    private static final String HEADER_WWW_AUTHENTICATE = "www-authenticate";

    private static final String PKOP_AUTH_TYPE = "citrixpkop";

    private static final MitmLogger log = MitmLogger.getInstance();

    private static boolean loaded = false;

    static {
        // Runs once when the class is first used. If the library cannot be loaded, loaded stays
        // false and handlePkinitRequest returns null without calling any native method.
        try {
            System.loadLibrary("fullsslsdk");
            setLoaded(true);
        } catch (UnsatisfiedLinkError e) {
            log.debug(MITM_V2_TAG_PKOS, e.toString(), null);
        }
    }

    /**
     * This method parses the value of HEADER_WWW_AUTHENTICATE from HttpExchange, and extracts
     * a PKINIT challenge from the value, and returns the extracted challenge.
     *
     * The header has the format
     *
     * www-authenticate: CitrixPKOP <Base64 encoded PKINIT challenge>
     *
     * @param httpExchange the HttpExchange that contains possible challenge in its response headers.
     * @return the parsed PKINIT challenge from www-authenticate, null if it is not found.
     */
    public static String extractChallenge(HttpExchange httpExchange) {
        String challenge = null;
        String authHeader = httpExchange.getResponse().getHeader(HEADER_WWW_AUTHENTICATE);

        // Returns null when the header is absent or empty, uses another scheme, or has only the
        // scheme token.
        if (authHeader != null && !authHeader.isEmpty()) {
            authHeader = authHeader.trim();
            // The scheme is matched without regard to case, so "CitrixPKOP" and "citrixpkop" are
            // both accepted.
            if (authHeader.toLowerCase().startsWith(PKOP_AUTH_TYPE.toLowerCase())) {
                // Splits on runs of whitespace, so "CitrixPKOP   <challenge>" still gives
                // ["CitrixPKOP", "<challenge>"]. Only the second token is used, and any further
                // tokens are ignored.
                String[] components = authHeader.split("\\s+");
                if (components.length > 1) {
                    challenge = components[1];
                }
            }
        }
        return challenge;
    }

    /**
     * This method handles PKINIT requests by doing the following in order:
     *
     * <ol>
     *     <li>Imports PKCS12 blob to the native keystore</li>
     *     <li>Processes the challenge</li>
     * </ol>
     *
     * @param pkinitChallenge - Base64 encoded PKINIT challenge
     * @param httpExchange - exchange that records whether the client cert is already imported
     * @param context - application context
     * @return Base64 encoded challenge response, null on failure
     */
    public static String handlePkinitRequest(String pkinitChallenge, HttpExchange httpExchange, Context context) {
        String response = null;
        // Every later step calls into NativePKOp, so nothing is attempted until the native library
        // has loaded.
        if(!isLoaded()) {
            log.error(MITM_V2_TAG_PKOS, "Returning null response: fullsslsdk is not loaded!", null);
            return null;
        }

        boolean certImported = false;
        /*
        * The client cert is imported only once per exchange. The challenge is
        * processed only when the cert has been imported, now or by a previous try.
        */
        if (!httpExchange.isCertImported()) {
            certImported = importClientCert(httpExchange, context);
        }

        // A failed import leaves the exchange unmarked, so the next request on the same exchange
        // tries the import again before any challenge is processed.
        if (certImported || httpExchange.isCertImported()) { // If cert is already imported by the previous try, do not try again.
            byte[] challengeResponse = processChallenge(pkinitChallenge);
            if (challengeResponse != null) {
                // The bytes are already Base64 with NO_WRAP, so they turn into a single-line ASCII
                // string.
                response = new String(challengeResponse);
            } else {
                // NativePKOp.status is read right after the native call so that it reports on that
                // call.
                log.debug(MITM_V2_TAG_PKOS, "processPkinitOpRequest failed with error code: " + NativePKOp.status, null);
            }
        }
        return response;
    }

    /**
     * This method sets the status of the native library load.
     * @param status - true if the native library is loaded
     */
    public static void setLoaded(boolean status) {
        loaded = status;
    }

    /**
     * This method clears all the pkinit operations for an exchange id associated
     * with a handle.
     */
    public static boolean clearPkinit() {
        int status = NativePKOp.clearPkinitOp();
        return status != 0;
    }

    /**
     * Imports client cert from the configuration to the native keystore.
     * <p>
     * Exceptions thrown while importing the client cert are logged and reported as a failed import.
     * </p>
     *
     * @param httpExchange - marked as having the cert imported on success
     * @return true on success, false otherwise
     */
    public static boolean importClientCert(HttpExchange httpExchange, Context context) {

        boolean importSuccess = false;

        // Returns false without logging when no client cert is available, no AppCert is stored,
        // the PKCS12 bytes are null, or the password is empty.
        if (KeyManagerProvider.isClientCertAvailable(context, false)) {
            AppCert clientCert = AuthPreferences.getInstance(context).getAppCert();
            if (clientCert != null) {
                try {
                    byte[] pkcs12 = clientCert.getPkcs12();
                    String keyCryptPassword = clientCert.getPassword();
                    if (pkcs12 != null && !TextUtils.isEmpty(keyCryptPassword)) {
                        importSuccess = importPkcs12(pkcs12, keyCryptPassword);
                        if (importSuccess) {
                            // The exchange is marked only on success, so handlePkinitRequest skips
                            // the import on later tries only after it has worked.
                            httpExchange.setCertImported(true);
                        } else {
                            log.debug(MITM_V2_TAG_PKOS, "PKCS import failed error code: " + NativePKOp.status, null);
                        }
                    }
                } catch (Exception reason) {
                    log.error(MITM_V2_TAG_PKOS, "Failed to import cert " + reason, null);
                }
            }
        }
        return importSuccess;
    }

    /**
     * Imports client cert in PKCS12 format to KeyStore.
     *
     * @param pkcs12     - PKCS12 cert content
     * @param password   - password required to read PKCS12 content
     * @return true on success, false otherwise
     */
    private static boolean importPkcs12(byte[] pkcs12, String password) {
        int status = NativePKOp.importPKCS12DataBlob(pkcs12, password);
        // A native status of 0 means the import succeeded; any other value is a failure.
        return status == 0;
    }

    /**
     * Processes PKINIT challenge base64 encoded string.
     *
     * @param pkinitChallenge - PKINIT challenge
     * @return base64 encoded PKINIT challenge response on success, null on failure
     */
    private static byte[] processChallenge(String pkinitChallenge) {

        // Malformed Base64 makes this throw IllegalArgumentException, which is caught here and
        // reported as a failure by returning null.
        byte[] decodeChallenge;
        try {
            decodeChallenge = Base64.decode(pkinitChallenge, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            log.error(MITM_V2_TAG_PKOS, "Challenge is not valid Base64: " + e, null);
            return null;
        }

        log.debug(MITM_V2_TAG_PKOS, "Challenge: ", pkinitChallenge);
        log.debug(MITM_V2_TAG_PKOS, "Decoded challenge: ", Arrays.toString(decodeChallenge));
        byte[] bytes = NativePKOp.processPkinitOpRequest(decodeChallenge);
        // The response is accepted only if the native call returned bytes and also set status to
        // 0.
        if (bytes != null && NativePKOp.status == 0) {
            // NO_WRAP keeps the encoded response free of line breaks.
            return Base64.encode(bytes, Base64.NO_WRAP);
        }
        return null;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
