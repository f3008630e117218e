/*
 * Tracks whether the app was launched by a trusted calling app, so that a WorxSpaceAccount can
 * skip its PIN prompt. An entry-point activity calls setLaunchedFromTrustedApp, which checks the
 * system-recorded referrer package with SignatureVerifier, forces false while offline, resets
 * trustedCallerState and stores the answer in launchedFromTrustedApp. shouldSkipPinPrompt later
 * reads that flag and can clear it. Both public methods are synchronized on the class.
 */
package com.bradarex.mvvm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.core.Log2;
import app.validation.SettableValue;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.WorxSpaceAccount;
import com.bradarex.mvvm.account.Account2;

public class PinPromptHelper {

    /**
     * Marker Interface to distinguish Different Activities
     */
    public interface WorxEntryPoint {}


    /**
     * Observable flag that CloseNonWsScreensBinder listens to; setLaunchedFromTrustedApp only ever
     * sets it to false.
     */
    public static final SettableValue<Boolean> trustedCallerState = new SettableValue<>(false);
    private static final AtomicBoolean launchedFromTrustedApp = new AtomicBoolean(false);

    /**
     * Only a WorxSpaceAccount can get true; when reset is requested the flag is cleared after
     * being read, so a second call returns false even for the same account.
     */
    public static synchronized boolean shouldSkipPinPrompt(Account2 account, boolean resetLaunchedFromTrustedCall) {

        boolean status = false;
        if (account instanceof WorxSpaceAccount) {
            status = launchedFromTrustedApp.get();
        }

        Log2.debug("pinprompt", (account instanceof WorxSpaceAccount ? "WorxSpaceAccountViewModel" : "NON-WS account") +
                " called shouldSkipPinPrompt: " + status + " reset = " + resetLaunchedFromTrustedCall);

        //Unset caller when asked to reset.
        if (resetLaunchedFromTrustedCall){
            launchedFromTrustedApp.getAndSet(false);
        }

        return status;
    }

    public static synchronized void setLaunchedFromTrustedApp(Activity activity) {
        // Activities that are not entry points are rejected with a RuntimeException before any
        // state changes.
        if (!(activity instanceof WorxEntryPoint)) {
            throw new RuntimeException("setLaunchedFromTrustedApp should not be called by a non-WS entry point activity");
        }
        boolean isTrustedCaller = isLaunchedFromTrustedApp(activity);

        // Being offline forces false, whatever the referrer check found.
        if (!ViewModelRegistry.getNetworkState().isConnected().get()) {
            Log2.debug("pinprompt", "Offline Mode. Set isTrustedCaller = false; since we cannot fetch secondary token in offline");
            isTrustedCaller = false;
        }
        Log2.debug("pinprompt", "setLaunchedFromTrustedApp: " + isTrustedCaller);
        trustedCallerState.set(false);
        launchedFromTrustedApp.getAndSet(isTrustedCaller);
    }

    private static String getHostFromUri(Uri callingUri) {
        String callingPackage = callingUri.getHost();
        Log2.debug("pinprompt", "calling package original = " + callingPackage);
        return callingPackage;
    }

    private static boolean isLaunchedFromTrustedApp(Activity activity) {

        // The referrer extras are supplied by the launching app, so only the system-recorded referrer is used.
        Intent intent = activity.getIntent();
        if (intent != null && (intent.hasExtra(Intent.EXTRA_REFERRER) || intent.hasExtra(Intent.EXTRA_REFERRER_NAME))) {
            return false;
        }

        Uri callingUri = ActivityCompat.getReferrer(activity);

        boolean isTrustedCaller = false;
        // The referrer's host is used as the package name to verify; a missing referrer or host
        // means the caller is untrusted.
        if (callingUri != null && callingUri.getHost() != null) {
            isTrustedCaller = new SignatureVerifier().isPackageTrusted(activity, getHostFromUri(callingUri));
        }
        return isTrustedCaller;
    }
}
