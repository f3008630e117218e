package com.pelvaro.mvpn.exception;

import android.content.Context;

import com.pelvaro.mvpn.auth.AuthPreferences;
import com.pelvaro.mvpn.mitm3.MitmLogger;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

/**
 * This class will analyze the exception and see if it contains
 * a client certificate error.
 */
public class ClientCertExceptionHandler {

    private static final MitmLogger logger = MitmLogger.getInstance();

    /**
     * Snippets of error messages checked by matchesClientCertError.
     */
    private static final String[] errorMessages =
            {"i/o error", "broken pipe", "closed by peer", "closed by peer"};

    /**
     * This method handles the SSLException and prompts the user for the client cert password if it indicates
     * no client cert is provided or no client cert found.
     *
     * @param context                - the context.
     * @param promptForUserPassword  - Indicates if the user password should be prompted if the
     *                               certificate exception is determined
     * @param exception              - SSLException object to be analyzed for a client cert exception.
     * @return boolean - true if we should retry to invoke the API, false otherwise.
     */
    public static boolean handle(final Context context, boolean promptForUserPassword, SSLException exception) {
        // Stays false when the exception is not client-cert related, so no retry is requested.
        boolean shouldRetry = false;

        if (ClientCertExceptionHandler.isClientCertException(exception)) {
            logger.debug("MITMv2-ClientCertExcHdlr", "Analyzing client certificate exception...", null);
            // Only a known I/O or peer-closed message requests the client certificate, and the
            // outcome of that request decides whether to retry. Any other message means no retry.
            if (!ClientCertExceptionHandler.matchesClientCertError(exception)) {
                shouldRetry = false;
            } else {
                shouldRetry = AuthPreferences.getInstance(context).requestClientCertificate(context, promptForUserPassword, true);
            }
        }

        return shouldRetry;
    }

    private static boolean containsKnownMessage(String message) {
        // Lowercasing makes the match case-insensitive.
        message = message.toLowerCase();
        for (String msgSnippet : errorMessages) {
            if (message.contains(msgSnippet)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines whether the SSLException is a potentially client cert exception or not.
     *
     * This method will analyze the SSLException's obvious cues if they may be related to
     * client certificate issues.
     *
     * @param e - exception to be analyzed.
     */
    public static boolean isClientCertException(SSLException e) {
        // False for null. True for any SSLProtocolException, and for any non-null exception whose
        // cause is absent or is itself an SSLException.
        return (e instanceof SSLProtocolException) ||
                ((e != null) && (e.getCause() == null || e.getCause() instanceof SSLException)) ||
                (e instanceof SSLHandshakeException &&
                        (e.getCause() instanceof SSLProtocolException));
    }

    /**
     * Determines whether the cause or message of the SSLException contains
     * one of the known error message snippets.
     *
     * @param e - exception to be analyzed.
     * @return true if a known snippet was found.
     */
    public static boolean matchesClientCertError(SSLException e) {
        // The cause is matched through toString(), which includes its class name as well as its
        // message. Expects a non-null exception; handle() calls this only after
        // isClientCertException has returned true, which rules out null.
        return (e.getCause() != null && containsKnownMessage(e.getCause().toString()))
                || (e.getMessage() != null && containsKnownMessage(e.getMessage()));

    }

}
