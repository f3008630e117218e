/*
 * Keeps one raw AES key per alias as a file in a keys directory under the app's files dir, next to
 * a single IV file. The constructor creates that directory and sets the static fileDir. Every
 * other method, including the static IV read, relies on fileDir, so an instance must be built
 * first. createKey returns a fresh random key with the cached IV but does not write it. saveKey
 * persists the key, and loadKey reads it back with the IV read again from disk.
 */
package com.bradarex.mobile.crypto;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileKeyStore implements KeyStore2 {
	/**
	 * Static, so the most recently constructed instance sets the directory for all of them.
	 */
	private static File                fileDir;

	private final IvParameterSpec 		iv;
	private final AesKeyGenerator		keyGenerator;

	public FileKeyStore(Context context) throws CryptoStateException {
		File keysDir = new File(context.getFilesDir(), "0xccff");
		if(!keysDir.exists()) {
			if(!keysDir.mkdir()){
				throw new CryptoStateException("Failed to create keys directory.");
			}
		}
		FileKeyStore.fileDir = keysDir;
		// Cache the IV for reuse
		this.iv = getIv();
		this.keyGenerator = new AesKeyGenerator();
	}

	/**
	 * Reads the raw key bytes stored in the file named after the alias.
	 */
	private byte[] readKeyFile(String sfUserId) throws CryptoStateException {
		try {
			final File keyStoreFile = new File(fileDir, sfUserId);
			// The buffer is sized from the file length, so a 32-byte file gives a 256-bit key. A
			// read that returns fewer bytes than that length throws.
			byte[] keystore =  new byte[(int) keyStoreFile.length()];
			final FileInputStream keyFileInput = new FileInputStream(
					keyStoreFile);

			if (keyFileInput.read(keystore) != keyStoreFile.length()) {
				keyFileInput.close();
				throw new CryptoStateException(
						"Failed to read file");
			}
			keyFileInput.close();
			return keystore;
		} catch (final FileNotFoundException e) {
			throw new CryptoStateException("UserKey file could not be opened", e);
		} catch (final IOException e) {
			throw new CryptoStateException(
					"I/O Error while accessing userKey", e);
		} catch (final Exception e) {
			throw new CryptoStateException("load key",
					e);
		}
	}

	/**
	 * Writes the encoded key to the file named after the key's alias.
	 */
	@Override
	public void saveKey(KeyEntry key) throws CryptoStateException {
		try {
			// Any existing file for this alias is overwritten with the key's encoded bytes.
			final File keystoreFile = new File(fileDir, key.alias);

			final FileOutputStream keyStoreFileOutputStream;

			keyStoreFileOutputStream = new FileOutputStream(keystoreFile);
			try {
				keyStoreFileOutputStream.write(key.key.getEncoded());
			} finally {
				keyStoreFileOutputStream.close();
			}

		} catch (final FileNotFoundException e) {
			throw new CryptoStateException("UserKey file could not be opened", e);
		} catch (final IOException e) {
			throw new CryptoStateException("I/O Error while writing User Key",
					e);
		} catch (final Exception e) {
			throw new CryptoStateException("Save UserKey to file", e);
		}
	}

	@Override
	public boolean containsKey(String alias) {
		File keystoreFile = new File(fileDir, alias);
		return keystoreFile.exists();
	}

	@Override
	public KeyEntry loadKey(String alias) throws CryptoStateException {
		byte[] keyBytes = readKeyFile(alias);
		SecretKeySpec key = new SecretKeySpec(keyBytes,"AES");
		return new KeyEntry(key, getIv(), alias);
	}

	@Override
	public KeyEntry createKey(String alias) throws CryptoException {
		SecretKey secretKey = keyGenerator.generateKey();
		// The key is not stored until saveKey is called with this entry.
		return new KeyEntry(secretKey, iv, alias);
	}

	private static byte[] readIvFile() throws CryptoStateException {
		// The IV file name is fixed and does not depend on the alias, so every key in this
		// directory is paired with the same IV.
		File ivFile = new File(fileDir, "cc5167b6-i2d9-v76f-8dfe-872ae57d605b");
		return InitVectorFiles.readOrCreateIv(ivFile);
	}

	public IvParameterSpec getIv() throws CryptoStateException {
		byte[] iv = readIvFile();
		return new IvParameterSpec(iv);
	}

}
