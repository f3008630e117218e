/*
 * Adapts the ARIA streaming cipher to CipherModule: the constructor builds it from the checked
 * key, init maps the direction to a Cipher mode constant, and update routes the last chunk to
 * ARIA.doFinal for padding and all others to ARIA.update.
 */
package com.privenex.sdk.cipher;

import android.app.Activity;

import com.privenex.util.CMLog;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;

public class ARIAModule extends CipherModule {

    private ARIA mAria;

    /**
     * ARIA block cipher with PKCS5 padding
     */
    public ARIAModule(byte[] password, Activity act) throws InvalidKeyException {
        super(password, act);

        mAria = new ARIA(mKey);
    }

    @Override
    public void IsExportPdf(boolean isPdf) {
    }

    @Override
    public void doFinal() {
    }

    @Override
    public void init(CIPHER_MODE mode) {
        super.init(mode);

        mAria.init(mode == CIPHER_MODE.ENC ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE);
    }

    @Override
    public byte[] update(byte[] buf, boolean isLastData) {
        try {
            // Null is returned when padding removal fails or any other exception is thrown.
            return isLastData ? mAria.doFinal(buf) : mAria.update(buf);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }

        return null;
    }
}
