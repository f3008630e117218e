/*
 * Encrypts or decrypts a byte stream with AES/CBC/PKCS5Padding for the CipherModule file flows.
 * The constructor wraps the checked key, init builds a new Cipher for the chosen direction, update
 * feeds chunks until the last one finishes the padding, and doFinal drops the Cipher.
 */
package com.privenex.sdk.cipher;

import android.app.Activity;

import com.privenex.util.CMLog;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESModule extends CipherModule {

    private SecretKeySpec mKeySpec;

    private Cipher mCipher;

    /**
     * AES/CBC/PKCS5Padding
     * 
     * @param password
     * @param act
     * @throws InvalidKeyException
     */
    public AESModule(byte[] password, Activity act) throws InvalidKeyException {
        super(password, act);

        mKeySpec = new SecretKeySpec(mKey, "AES");
    }

    @Override
    public void IsExportPdf(boolean isPdf) {
    }

    @Override
    public void doFinal() {
        // After this, update cannot run until init builds a new Cipher.
        mCipher = null;
    }

    @Override
    public void init(CIPHER_MODE mode) {
        super.init(mode);

        try {
            mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int cipherMode = (mode == CIPHER_MODE.ENC) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            // The key bytes are also passed as the IV.
            mCipher.init(cipherMode, mKeySpec, new IvParameterSpec(mKey));
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    @Override
    public byte[] update(byte[] buf, boolean isLastData) {
        try {
            // Only the last chunk goes through doFinal, which adds padding when encrypting or
            // strips it when decrypting; null comes back if either call throws.
            if (isLastData)
                return mCipher.doFinal(buf);
            else
                return mCipher.update(buf);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }

        return null;
    }
}
