/*
 * Builds a 256-bit AES key from 32 SecureRandom bytes (256 / 8 = 32), wrapped as a SecretKeySpec.
 */
package com.bradarex.mobile.crypto;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesKeyGenerator {
	public final SecureRandom random = new SecureRandom();

	public SecretKey generateKey() {
		byte[] bytes = new byte[256 / 8];
		random.nextBytes(bytes);
		return new SecretKeySpec(bytes, "AES");
	}

}
