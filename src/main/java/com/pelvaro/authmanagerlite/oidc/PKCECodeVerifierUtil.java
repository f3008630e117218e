/*
 * Generates PKCE values. Random bytes become a base64url verifier, and a verifier's SHA-256 digest
 * becomes its challenge. Both use the encoding settings fixed in the constructor: no padding and
 * no line breaks.
 */
package com.pelvaro.authmanagerlite.oidc;

import android.util.Base64;

import kotlin._Assertions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class PKCECodeVerifierUtil {

    private final int base64Flags;

    private final String digestAlgorithm;
    private final int minLength;
    private final int maxLength;
    private final int defaultLength;

    public final String generateVerifier() {
        SecureRandom secureRandom = new SecureRandom();
        // Uses a new SecureRandom on each call. 64 bytes encode to 86 characters: 21 full 3-byte
        // groups give 84 characters, and the last byte adds 2.
        return randomBase64(secureRandom, defaultLength);
    }

    public final String toCodeChallenge(String verifier) throws NoSuchAlgorithmException {
        Intrinsics.checkParameterIsNotNull(verifier, "verifier");
        byte[] verifierBytes = verifier.getBytes(Charsets.UTF_8);
        Intrinsics.checkExpressionValueIsNotNull(verifierBytes, "(this as java.lang.String).getBytes(charset)");
        MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);

        // The digest input is the verifier's UTF-8 bytes, so the challenge depends on the exact
        // string.
        digest.update(verifierBytes, 0, verifierBytes.length);
        int i = base64Flags;

        byte[] dp = digest.digest();
        // A 32-byte SHA-256 digest encodes to 43 characters without padding.
        String base64_edv = Base64.encodeToString(dp, i);

        Intrinsics.checkExpressionValueIsNotNull(base64_edv, "Base64.encodeToString(di\u2026E_BASE64_ENCODE_SETTINGS)");
        return base64_edv;
    }

    public final String randomBase64(SecureRandom entropySource, int byteLength) {
        Intrinsics.checkParameterIsNotNull(entropySource, "entropySource");
        int min = minLength;
        int max = maxLength;

        // Accepts lengths from 32 to 96 inclusive; the default of 64 is inside this range.
        int valid = min <= byteLength && max >= byteLength ? 1 : 0;
        // The range check throws only when _Assertions.ENABLED is set. Otherwise any length is used, and a
        // negative one fails at the array allocation.
        if (_Assertions.ENABLED && valid == 0) {
            throw new AssertionError("Assertion failed");
        } else {
            byte[] bytes = new byte[byteLength];
            entropySource.nextBytes(bytes);
            int i = base64Flags;

            String base64_edv = Base64.encodeToString(bytes, i);

            Intrinsics.checkExpressionValueIsNotNull(base64_edv, "Base64.encodeToString(co\u2026E_BASE64_ENCODE_SETTINGS)");
            return base64_edv;
        }

    }

    public PKCECodeVerifierUtil() {
        // URL_SAFE uses "-" and "_" instead of "+" and "/", NO_PADDING drops "=", and NO_WRAP
        // prevents line breaks. The output can therefore go into a URL without escaping.
        this.base64Flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        this.digestAlgorithm = "SHA-256";
        this.minLength = 32;
        this.maxLength = 96;
        this.defaultLength = 64;
    }
}
