/*
 * Serves devices below Android 12, where the factory picks it: isVerified always returns true, and
 * openDomainSettings is unsupported and throws RuntimeException.
 */
package app.domain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Android11DomainVerifier implements DomainVerifier {
    public Android11DomainVerifier() {
        Log.i("DomainVerifierForAnroid11AndBelow", "ctor() " + "DomainVerifierForAnroid11AndBelow");
    }

    @Override
    public void openDomainSettings(Activity activity, int requestCode) {
        throw new RuntimeException("Don't call this on android 11 and below");
    }

    @Override
    public boolean isVerified(Context context) {
        return true;
    }
}
