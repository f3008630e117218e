/*
 * Selects the verifier by runtime API level: below S the always-verified one, otherwise the one
 * that reads domain verification state.
 */
package app.domain;

import android.os.Build;

public class DomainVerifierFactory {
    public static DomainVerifier create() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return new Android11DomainVerifier();
        } else {
            return new Android12DomainVerifier();
        }
    }
}
