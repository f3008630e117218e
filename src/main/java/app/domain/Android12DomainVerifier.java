/*
 * Checks, on Android 12 and later, whether this package's domain user state accepts every host in
 * a fixed list of three wildcard domains. It can also open the system open-by-default settings
 * page for the package. isVerified collects the hosts whose state is 1 or 2, and
 * allSupportedDomainsVerified then requires each listed domain to be among them. Any exception
 * during the lookup is logged and reported as not verified.
 */
package app.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Android12DomainVerifier implements DomainVerifier {
    /**
     * Matched by exact, case-sensitive string equality against the host map keys, so each entry
     * must equal a reported key, including the leading wildcard.
     */
    private static final List<String> supportedDomains = new ArrayList<String>();

    static {
        supportedDomains.add("*.storage-one.example");
        supportedDomains.add("*.platform.example");
        supportedDomains.add("*.storage-two.example");
    }

    public Android12DomainVerifier() {
        Log.i("DomainVerifierForAndroid12AndAbove", "ctor() " + "DomainVerifierForAndroid12AndAbove");
    }

    @Override
    public boolean isVerified(Context context) {
        try {
            DomainVerificationManager manager = (DomainVerificationManager) context.getSystemService(DomainVerificationManager.class);
            DomainVerificationUserState userState = manager.getDomainVerificationUserState(context.getPackageName());
            Map<String, Integer> userStateHashMap = userState.getHostToStateMap();

            List<String> verifiedOrSelectedDomains = new ArrayList<>();
            for (String domain : userStateHashMap.keySet()) {
                // Example: the map {*.platform.example=2, *.storage-one.example=0} keeps only
                // *.platform.example.
                int domainState = userStateHashMap.get(domain);
                if (domainState == 1 || domainState == 2) {
                    Log.i("DomainVerifierForAndroid12AndAbove", "Add Domain: " + domain);
                    verifiedOrSelectedDomains.add(domain);
                } else {
                    Log.i("DomainVerifierForAndroid12AndAbove", "Skip Domain: " + domain);
                }
            }

            return allSupportedDomainsVerified(verifiedOrSelectedDomains);
        } catch (Throwable e) {
            Log.e("DomainVerifierForAndroid12AndAbove", e.getLocalizedMessage(), e);
            return false;
        }
    }

    private boolean allSupportedDomainsVerified(List<String> verifiedOrSelectedDomains) {
        // An empty list fails early, and with three supported domains at least three accepted
        // hosts are needed to pass.
        if (verifiedOrSelectedDomains == null || verifiedOrSelectedDomains.isEmpty()) {
            Log.i("DomainVerifierForAndroid12AndAbove", "allSupportedDomainsVerifiedOrSelected = false (verifiedOrSelectedDomains == null or empty)");
            return false;
        }
        for (String supportedDomain : supportedDomains) {
            if (!verifiedOrSelectedDomains.contains(supportedDomain)) {
                Log.i("DomainVerifierForAndroid12AndAbove", "allSupportedDomainsVerifiedOrSelected = false . Not verfied: " + supportedDomain);
                return false;
            }
        }
        Log.i("DomainVerifierForAndroid12AndAbove", "allSupportedDomainsVerifiedOrSelected = true!!!!!! .");
        return true;
    }

    @Override
    public void openDomainSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        // The result returns through the activity's onActivityResult with requestCode, where
        // isVerified can be checked again.
        activity.startActivityForResult(intent, requestCode);
    }
}
