/*
 * Decides whether an installed package is trusted by hashing each of its signing certificates and
 * comparing the hashes with TrustedSignatures.KNOWN_HASHES. isPackageTrusted guards against a null
 * context and against exceptions. hasMatchingSignature loads the package's signatures from
 * PackageManager, and getSignatureHashes parses each signature as an X.509 certificate and reduces
 * its encoding to an int. Every failure path logs and yields false or an empty list.
 */
package com.bradarex.mvvm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import app.log.core.Log2;

public class SignatureVerifier {

    private static final String TAG = "g";

    /**
     * Certificates that fail to parse are skipped, so the result may be shorter than the input; a
     * failure creating the factory, or a null array, returns the empty list.
     */
    public static List<Integer> getSignatureHashes(Signature[] signatures) {

        List<Integer> result = new ArrayList<Integer>();
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            Log2.debug(TAG, "Found " + signatures.length + " signature(s).");
            // Hash of each certificate: sum of every encoded byte times its index
            for (Signature signature : signatures) {

                byte[] sigBytes = signature.toByteArray();
                ByteArrayInputStream certIs = new ByteArrayInputStream(sigBytes);
                try {
                    X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(certIs);
                    byte[] certEncoded = x509Cert.getEncoded();

                    // Worked example: encoded bytes 3, 5, 2 give 0*3 + 1*5 + 2*2 = 9; Java bytes
                    // are signed, so values above 127 count as negative, and the int sum wraps on
                    // overflow.
                    int sigHashCode = 0;
                    for (int i = 0; i < certEncoded.length; i++) {
                        sigHashCode += i * certEncoded[i];
                    }
                    result.add(sigHashCode);
                } catch (CertificateException e) {
                    Log2.warn(TAG, "Exception thrown in getSignatures" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            Log2.warn(TAG, "Exception thrown in getSignatures" + e.getLocalizedMessage());
        }
        return result;
    }

    /**
     * True if any certificate hash equals any known hash; an unknown package is logged and gives
     * false, as does a package with no signatures.
     */
    private boolean hasMatchingSignature(Context ctx, String packageName){
        boolean matched = false;
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if(pi!=null){
                Signature[] signatures = pi.signatures;
                if (signatures == null || signatures.length == 0) {
                    Log2.error(TAG, new Exception("Got no signatures for " + packageName));
                } else {
                    List<Integer> signatureHashes = getSignatureHashes(signatures);
                    for(Integer sigHash: signatureHashes){
                        for(int trustedHash: TrustedSignatures.KNOWN_HASHES){
                            if(sigHash==trustedHash){
                                matched = true;
                                Log2.info(TAG, "Got matching signature for " + packageName);
                                // The break leaves only the inner loop, so the remaining
                                // certificate hashes are still compared, which cannot change a
                                // true result.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log2.error(TAG, "Received NameNotFoundException for Package: " + packageName, e);
        }
        return matched;
    }

    public boolean isPackageTrusted(Context ctx, String packageName) {
        boolean trusted = false;

        // A null context gives false without touching PackageManager.
        if(ctx == null)
            return trusted;

        // Unexpected runtime failures during the check are logged and treated as untrusted.
        try {
            //verify if the package's signature is trusted
            trusted = hasMatchingSignature(ctx, packageName);
        } catch (Exception e) {
            Log2.error(TAG, e.getMessage(), e);
        }

        return trusted;
    }
}
