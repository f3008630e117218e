package com.bradarex.mobile.crypto;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.log.core.Log2;

/**
 *	Uses a KeyStore to encrypt/decrypt strings. Supports creating and removing the keys stored in the KeyStore.
 *
 */
public class CryptoKeyManager {
	private static CryptoKeyManager instance;

	private final HashMap<String, KeyEntry> keyCache  = new HashMap<String, KeyEntry>();

	private final KeyStore2                keyStore;

	public CryptoKeyManager(Context context) throws CryptoException {
		if(instance != null) {
			throw new CryptoException("Crypto Key Manager has already been initialized");
		}
		instance = this;
		keyStore = new FileKeyStore(context);
	}
	
	/**
	 * Returns a singleton instance of the key manager
	 */
	static public CryptoKeyManager getInstance() throws CryptoException {
		if(instance == null) {
			throw new CryptoStateException("Library hasn't been initialized yet");
		}
		return instance;
	}

	/**
	 * Gets a {@link KeyEntry} from the key cache (if it's loaded). If not, loads a {@link KeyEntry} from the
	 * keyStore and places it in the key cache
	 */
	private KeyEntry getKeyEntry(String alias)
			throws CryptoException {
		KeyEntry key = keyCache.get(alias);

		if(key != null){
			return key;
		} else {
			key = keyStore.loadKey(alias);
			keyCache.put(alias, key);

			return key;
		}
	}

	/**
	 * Decrypts an encrypted data String and returns it as a String
	 */
	public synchronized String decrypt(String base64EncData, String alias)
			throws CryptoException {
		String str = decryptToString(base64Decode(base64EncData) , alias);
		if(str != null) {
			return str;
		} else {
			throw new CryptoException("Could not decrypt String");
		}
	}

	public synchronized String encrypt(String data, String alias)
			throws CryptoException {
		String encryptedAndEncodedData = base64Encode(encryptToBytes(data, alias));

		String decryptedData = decrypt(encryptedAndEncodedData, alias);

		if(data.equals(decryptedData)) {
			return encryptedAndEncodedData;
		} else {
			throw new CryptoException("Failed to encrypt/decrypt");
		}
	}

	/**
	 * Gets a cypher directly from the keyCache. This is for advanced use cases when you want to avoid using this
	 * interface
	 */
	public synchronized Cipher getCipher(boolean encrypt, String alias) throws CryptoException {
		if(encrypt) {
			return getKeyEntry(alias).getEncryptCipher();
		} else {
			return getKeyEntry(alias).getDecryptCipher();
		}
	}

	/**
	 * Encrypts the input String and returns it as a byte array of cipherText
	 */
	public synchronized byte[] encryptToBytes(String str, String alias)
			throws CryptoException {
		Cipher elgama = getKeyEntry(alias).getEncryptCipher();
		try
		{
			byte[] cipherText = elgama.doFinal(str.getBytes());
			if(cipherText != null)
			{
				return cipherText;
			}
			else
			{
				throw new CryptoException("Could not encrypt String");
			}
		}
		catch (IllegalBlockSizeException e)
		{
			throw new CryptoException(
					"Data length provided does not match the cipher block size", e);
		} catch (BadPaddingException e) {
			throw new CryptoStateException("Key does not have correct padding",
					e);
		} catch (final Exception e) {
			throw new CryptoException(e);
		}
	}

	/**
	 * Returns true if the keystore contains a key with this alias
	 */
	public boolean hasKey(String alias) {
		try {
			return keyStore.containsKey(alias);
		} catch (Exception e) {
			Log2.error("ckm", e);
			return false;
		}
	}

	/**
	 * Decodes a base64 encoded String into a byte array and returns it
	 */
	private static byte[] base64Decode(String base64EncString) {

		/*
		 * We decode the string into data to work with the data.
		 */
		byte[] base64EncData = Base64.decode(base64EncString, Base64.URL_SAFE | Base64.NO_WRAP);

		return base64EncData;
	}

	public synchronized String decryptToString(byte[] cipherText,
			String alias) throws CryptoException {
		Cipher decrypt = getKeyEntry(alias).getDecryptCipher();
		try {
			byte[] clearText = decrypt.doFinal(cipherText);
			return new String(clearText);
		} catch (final IllegalBlockSizeException e) {
			throw new CryptoStateException("Block size not supported", e);
		} catch (final BadPaddingException e) {
			throw new CryptoStateException("Padding method not supported", e);
		} catch (final Exception e) {
			throw new CryptoException(e);
		}
	}

	/**
	 * Encodes a byte array of data to a Base64 encoded String of data and returns encoded data to the user
	 */
	private static String base64Encode(byte[] base64EncData) {

		String base64EncString = Base64.encodeToString(base64EncData, Base64.URL_SAFE | Base64.NO_WRAP);

		return base64EncString;
	}

	public void createKey(String sfUserId) throws CryptoException {
		KeyEntry keyEntry = keyStore.createKey(sfUserId);
		keyStore.saveKey(keyEntry);
	}
}
