package com.privenex.sdk.cipher;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;

/** ARIA's padded block encryption, checked against the 128-bit test vector of the ARIA specification. */
public class ARIATest {

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    @Test
    public void encryptsSpecVectorAndDecryptsBack() throws Exception {
        byte[] key = hex("000102030405060708090a0b0c0d0e0f");
        byte[] plain = hex("00112233445566778899aabbccddeeff");

        ARIA enc = new ARIA(key);
        enc.init(Cipher.ENCRYPT_MODE);
        byte[] cipher = enc.doFinal(plain);
        // one data block and one full padding block
        assertArrayEquals(hex("d718fbd6ab644c739da95f3be6451778"), Arrays.copyOf(cipher, 16));

        ARIA dec = new ARIA(key);
        dec.init(Cipher.DECRYPT_MODE);
        assertArrayEquals(plain, dec.doFinal(cipher));
    }

    @Test
    public void twoShortUpdateChunksEncryptLikeOneShotAndDecryptBack() throws Exception {
        byte[] key = hex("000102030405060708090a0b0c0d0e0f");
        byte[] plain = "Hello, ARIA chunks!!".getBytes(StandardCharsets.UTF_8);

        ARIA oneShot = new ARIA(key);
        oneShot.init(Cipher.ENCRYPT_MODE);
        byte[] expected = oneShot.doFinal(plain);

        ARIA enc = new ARIA(key);
        enc.init(Cipher.ENCRYPT_MODE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(enc.update(Arrays.copyOfRange(plain, 0, 3)));
        out.write(enc.update(Arrays.copyOfRange(plain, 3, 7)));
        out.write(enc.doFinal(Arrays.copyOfRange(plain, 7, plain.length)));
        assertArrayEquals(expected, out.toByteArray());

        ARIA dec = new ARIA(key);
        dec.init(Cipher.DECRYPT_MODE);
        assertArrayEquals(plain, dec.doFinal(out.toByteArray()));
    }
}
