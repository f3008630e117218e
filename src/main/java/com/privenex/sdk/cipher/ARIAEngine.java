package com.privenex.sdk.cipher;

import org.bouncycastle.crypto.params.KeyParameter;

import java.security.InvalidKeyException;

/**
 * The ARIA block cipher (16-byte blocks, 128/192/256-bit keys) as ARIA uses it: one key, then
 * single blocks encrypted or decrypted at an offset. The cipher itself is BouncyCastle's.
 */
public class ARIAEngine {

	private static final int BLOCK_SIZE = 16;

	private final int keySize;
	private byte[] key;
	private org.bouncycastle.crypto.engines.ARIAEngine encryptor;
	private org.bouncycastle.crypto.engines.ARIAEngine decryptor;

	public ARIAEngine(int keySize) throws InvalidKeyException {
		if (keySize != 128 && keySize != 192 && keySize != 256)
			throw new InvalidKeyException("key size " + keySize);
		this.keySize = keySize;
	}

	public void setKey(byte[] key) throws InvalidKeyException {
		if (key == null || key.length * 8 < keySize)
			throw new InvalidKeyException("key too short");
		this.key = java.util.Arrays.copyOf(key, keySize / 8);
		encryptor = null;
		decryptor = null;
	}

	public void setupRoundKeys() throws InvalidKeyException {
		if (key == null)
			throw new InvalidKeyException("no key");
		encryptor = new org.bouncycastle.crypto.engines.ARIAEngine();
		encryptor.init(true, new KeyParameter(key));
		decryptor = new org.bouncycastle.crypto.engines.ARIAEngine();
		decryptor.init(false, new KeyParameter(key));
	}

	public byte[] encrypt(byte[] in, int offset) throws InvalidKeyException {
		if (encryptor == null)
			setupRoundKeys();
		return process(encryptor, in, offset);
	}

	public byte[] decrypt(byte[] in, int offset) throws InvalidKeyException {
		if (decryptor == null)
			setupRoundKeys();
		return process(decryptor, in, offset);
	}

	private static byte[] process(org.bouncycastle.crypto.engines.ARIAEngine engine, byte[] in, int offset) {
		byte[] out = new byte[BLOCK_SIZE];
		engine.processBlock(in, offset, out, 0);
		return out;
	}
}
