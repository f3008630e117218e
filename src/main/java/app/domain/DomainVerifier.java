/*
 * Defines the version-specific check and settings entry point for the app's link domains, chosen
 * by DomainVerifierFactory.
 */
package app.domain;

import android.app.Activity;
import android.content.Context;

public interface DomainVerifier {
    void openDomainSettings(Activity activity, int requestCode);
    boolean isVerified(Context context);
}
