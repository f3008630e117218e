package com.bradarex.mvvm.util;

public class TrustedSignatures {
    // Hashes of trusted signing certificates, as computed by SignatureVerifier.getSignatureHashes
    protected static int KNOWN_HASHES[] = {
            6409724,
            6432821
    };
}
