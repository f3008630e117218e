package com.bradarex.mobile.crypto;

/**
 * Saves and retrieves keys from a secure location
 */
public interface KeyStore2 {

	public void saveKey(KeyEntry keyEntry) throws CryptoException;
	public KeyEntry createKey(String keyId) throws CryptoException;
	boolean containsKey(String alias) throws CryptoException;
	public KeyEntry loadKey(String alias) throws CryptoException;
}
