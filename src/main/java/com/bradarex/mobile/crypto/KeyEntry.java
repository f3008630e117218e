/*
 * Bundles an AES key with its IV and alias. Each request for a cipher builds a new
 * AES/CBC/PKCS5Padding Cipher in encrypt or decrypt mode, using that key and IV. Setup errors are
 * wrapped in CryptoStateException.
 */
package com.bradarex.mobile.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class KeyEntry {

	public final Key key;
	public final IvParameterSpec iv;
	public final String alias;

	public KeyEntry(Key key, IvParameterSpec iv, String alias) {
		this.key = key;
		this.iv = iv;
		this.alias = alias;
	}

	public Cipher getDecryptCipher() throws CryptoStateException {
		return createCipher(false);
	}

	public Cipher getEncryptCipher() throws CryptoStateException {
		return createCipher(true);
	}

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof KeyEntry)) {
			return false;
		}
		KeyEntry that = (KeyEntry) o;

		if(!alias.equals(that.alias)) {
			return false;
		}
		// Two entries are equal when alias, raw IV bytes and encoded key bytes all match, even if
		// they are different objects.
		if(!Arrays.equals(iv.getIV(), that.iv.getIV())) {
			return false;
		}
		return Arrays.equals(key.getEncoded(), that.key.getEncoded());
	}

	private Cipher createCipher(boolean encrypt) throws CryptoStateException {
		try {
			// PKCS5 padding rounds the ciphertext up to whole 16-byte blocks. For example, 5
			// plaintext bytes give 16, and 16 give 32.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, iv);
			return cipher;
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
			throw new CryptoStateException("getCipher", e);
		}
	}
}
