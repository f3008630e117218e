/*
 * Loads a 16-byte IV from the given file. If the file does not exist yet, it is created and filled
 * with 16 fresh SecureRandom bytes. Any I/O failure is rethrown as a CryptoStateException.
 */
package com.bradarex.mobile.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

public final class InitVectorFiles {

	private static byte[] createIvFile(File ivFile) throws CryptoStateException {
		SecureRandom random = new SecureRandom();
		// 16 bytes is the AES block size, which is the IV length that CBC mode expects.
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		try {
			FileOutputStream ivFileOS = new FileOutputStream(ivFile);
			ivFileOS.write(iv);
			ivFileOS.close();
		} catch (FileNotFoundException e) {
			throw new CryptoStateException(
					"Could not find Initialization Vector File", e);
		} catch (IOException e) {
			throw new CryptoStateException(
					"Could not open Initialization Vector File", e);
		}

		return iv;
	}

	static byte[] readOrCreateIv(File ivFile) throws CryptoStateException {
		if (!ivFile.exists()) {
			return createIvFile(ivFile);
		}
		byte[] iv = new byte[16];
		try {
			FileInputStream fileInputStream = new FileInputStream(ivFile);
			// Fills the 16-byte buffer from the start of the file. Any bytes after the first 16
			// are ignored.
			fileInputStream.read(iv);
			fileInputStream.close();
			return iv;
		} catch (FileNotFoundException e) {
			throw new CryptoStateException(
					"Could not find Initialization Vector File", e);
		} catch (IOException e) {
			throw new CryptoStateException(
					"Could not open Initialization Vector File", e);
		}
	}
}
