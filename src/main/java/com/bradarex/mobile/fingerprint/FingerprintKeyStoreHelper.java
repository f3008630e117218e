/*
 * Prepares an AES/CBC/PKCS7 Cipher bound to an Android Keystore key under the alias
 * "finger_print_key", which requires user authentication for each use. The constructor runs the
 * steps in order: get the keystore, the key generator and the cipher, generate the key, then
 * initialise the cipher for encryption. Each step logs its checked exceptions and gives null or
 * false rather than throwing. isReady reports whether every step succeeded, so callers should
 * check it before using getCipher.
 */
package com.bradarex.mobile.fingerprint;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import app.log.core.Log2;

public class FingerprintKeyStoreHelper {

    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    /**
     * Result of createKey; false when key generation threw one of the caught exceptions.
     */
    private boolean keyCreated;
    /**
     * Result of initCipher; false when any exception was thrown during init.
     */
    private boolean cipherReady;
    private static final String TAG = "FPKeyStoreHelper";

    private boolean createKey() {
        boolean result = false;
        try {
            // The keystore is loaded before use, with no load parameter.
            keyStore.load(null);

            // The block mode and padding set here must match the transformation in createCipher,
            // or cipher.init later fails and initCipher returns false.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            "finger_print_key",
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            // Require the user to authenticate with a fingerprint to authorize
                            // every
                            // use of the key
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
            result = true;
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            Log2.error(TAG, e);
        }
        return result;
    }

    private Cipher createCipher() {

        Cipher mCipher = null;
        try {
            // The transformation expands to AES/CBC/PKCS7Padding.
            mCipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log2.error(TAG, e);
        }
        return mCipher;
    }

    private KeyGenerator createKeyGenerator() {
        KeyGenerator mKeyGenerator = null;
        try {
            // The generator comes from the AndroidKeyStore provider, so generateKey creates the
            // key inside the platform keystore under the alias given in createKey.
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            Log2.error(TAG, e);
        }
        return mKeyGenerator;
    }

    private KeyStore createKeyStore() {
        KeyStore mKeyStore = null;
        try {
            // Obtain a reference to the Keystore using the standard Android keystore
            // container identifier ("AndroidKeyStore").
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            Log2.error(TAG, e);
        }
        return mKeyStore;
    }

    public FingerprintKeyStoreHelper() {
        keyStore = createKeyStore();
        keyGenerator = createKeyGenerator();
        cipher = createCipher();

        // Order matters: the key must exist before initCipher looks it up by alias.
        keyCreated = createKey();
        cipherReady = initCipher();
    }

    private boolean initCipher() {
        // Starts true and becomes false on any exception, because the catch below is not limited
        // to checked types.
        boolean result = true;
        try {
            keyStore.load(null);
            // The alias must equal the one used in createKey, and the password is null.
            SecretKey keyspec = (SecretKey) keyStore.getKey(
                    "finger_print_key",
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, keyspec);
        } catch (Exception e) {
            result = false;
            Log2.error(TAG, e);
        }
        return result;
    }

    public Cipher getCipher() {
        return cipher;
    }

    public boolean isReady() {
        // Ready only when all three objects exist and both the key and the cipher steps succeeded.
        return keyStore != null && keyGenerator != null && cipher != null &&
                keyCreated && cipherReady;
    }
}
