/*
 * Wraps fingerprint authentication so that its progress shows in a hint TextView and an icon
 * ImageView, and its outcome goes to a FingerprintCallback. startListening checks availability,
 * creates a fresh CancellationSignal and registers this object as the authentication callback.
 * stopListening cancels that signal and sets selfCancelled, which changes how a later error code 5
 * is handled. Failures, help messages and most errors go through showError, which paints the hint
 * red and posts resetHintRunnable to restore the default hint, colour and icon 1600 ms later.
 * Success cancels any pending reset before calling onAuthenticated. Instances can be built only
 * through the nested factory.
 */
package com.bradarex.mobile.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;

import app.log.core.Log2;

/**
 * Small helper class to manage fingerprint authentication.
 */
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager fingerprintManager;
    private final TextView hintView;
    private final ImageView iconView;
    private final FingerprintCallback callback;
    /**
     * Replaced on each startListening and set to null by stopListening, so null means no attempt
     * is running.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Set to true only by stopListening and back to false by each startListening;
     * onAuthenticationError reads it.
     */
    private boolean selfCancelled;
    private Context appContext;

    /**
     * Receives the outcome: onAuthenticated after a match, and onError for the error codes that
     * are not just shown in the hint.
     */
    public interface FingerprintCallback {
        void onAuthenticated();

        void onError();
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        // With selfCancelled false, code 5 goes to callback.onError; after stopListening, code 5
        // is shown as hint text instead. Code 7 always goes to callback.onError, and any other
        // code is shown in the hint.
        if ((!selfCancelled && errMsgId == 5) || errMsgId == 7) {
            callback.onError();
        } else {
            showError(errString);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected fingerprint shows a fixed message, which the reset runnable replaces after
        // the delay.
        showError(iconView.getResources().getString(
                R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {

        // Drops a reset posted by an earlier showError so that it cannot overwrite the recognized
        // text afterwards.
        hintView.removeCallbacks(resetHintRunnable);
        hintView.setTextColor(hintView.getResources().getColor(R.color.primary,
                null));
        hintView.setText(hintView.getResources().getString(
                R.string.strFingerprintRecognized));
        callback.onAuthenticated();

    }

    /**
     * The constructor is private, so this is the only way to build an instance from outside.
     */
    public static class FingerprintHelperFactory {

        public static FingerprintHelper create(Context appContext, ImageView fingerPrintImageView, TextView fingerPrintText, FingerprintCallback callback) {
            return new FingerprintHelper(appContext, fingerPrintImageView, fingerPrintText, callback);
        }
    }

    private FingerprintHelper(Context appContext, ImageView fingerPrintImageView, TextView fingerPrintText, FingerprintCallback callback) {
        this.appContext = appContext;
        // The service lookup may give null, but startListening checks isFingerprintAvailable
        // first, and that method does its own lookup and returns false on null.
        this.fingerprintManager = appContext.getSystemService(FingerprintManager.class);
        this.iconView = fingerPrintImageView;
        this.hintView = fingerPrintText;
        this.callback = callback;
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // When fingerprints are unavailable this returns without touching the views or calling the
        // callback.
        if (!isFingerprintAvailable(appContext)) {
            return;
        }
        try {
            // A new signal is made for each attempt because stopListening cancels the previous one
            // and drops it.
            cancellationSignal = new CancellationSignal();
            selfCancelled = false;
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                    this,
                    null);
            iconView.setImageResource(R.drawable.ic_fp);
        } catch (SecurityException e) {
            Log2.error("FingerprintHelper", e);
        }
    }

    public void stopListening() {
        // The null check makes repeated or early calls do nothing.
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void showError(CharSequence error) {
        hintView.setText(error);
        hintView.setTextColor(hintView.getResources().getColor(R.color.red, null));
        hintView.removeCallbacks(resetHintRunnable);
        // Removing before posting restarts the 1600 ms timer, so each new message stays up for the
        // full delay.
        hintView.postDelayed(resetHintRunnable, 1600);
    }

    Runnable resetHintRunnable = new Runnable() {
        @Override
        public void run() {
            hintView.setTextColor(hintView.getResources().getColor(
                    R.color.main_text_color,
                    null));
            hintView.setText(
                    hintView.getResources().getString(R.string.fingerprint_hint));
            iconView.setImageResource(R.drawable.ic_fp);
        }
    };

    /**
     * @return true if fingerprint is available. Fingerprints is available if all
     * following conditions meet:
     * 1. Fingerprint sensor is detected;
     * 2. At least one fingerprint is enrolled.
     */
    public static boolean isFingerprintAvailable(Context context) {
        final FingerprintManager fingerprintManager =
                context.getSystemService(FingerprintManager.class);
        if (fingerprintManager == null) {
            return false;
        }
        try {
            // Both checks must pass, and a SecurityException from either one counts as
            // unavailable.
            return fingerprintManager.isHardwareDetected() &&
                    fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

}
