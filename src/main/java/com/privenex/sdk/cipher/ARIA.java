/*
 * Streams data through an ARIA block engine in 16-byte blocks with PKCS5 padding. init sets the
 * direction, and update processes every whole block, keeping the trailing partial block in
 * mRemainData for the next call. doFinal runs one last update, then either appends an encrypted
 * padding block or checks and strips the padding from the decrypted output. The leftover bytes and
 * the result buffer are shared state across calls, so one instance handles one stream at a time.
 */
package com.privenex.sdk.cipher;

import com.privenex.util.CMLog;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;

public class ARIA {

    private final int BLOCK_SIZE = 16; // 16 bytes = 128 bits

    private ARIAEngine mAriaEngine;

    /**
     * Reused across update calls while the output length stays the same, so a returned array is
     * overwritten by the next update and must be consumed first.
     */
    private byte[] mResultBuffer;

    /**
     * Holds the 1 to 15 input bytes that did not fill a whole block; null or empty means no
     * leftover.
     */
    private byte[] mRemainData;

    /**
     * Either Cipher.ENCRYPT_MODE or any other value, which update treats as decrypt.
     */
    private int mMode;

    public ARIA(byte[] key) throws InvalidKeyException {
        // The engine is sized by key length in bits, e.g. a 16-byte key gives 128.
        mAriaEngine = new ARIAEngine(key.length * 8);
        mAriaEngine.setKey(key);
        mAriaEngine.setupRoundKeys();
    }

    /**
     * Splits leftover plus new input into a block-aligned part to process now and a new leftover.
     * Example: with no leftover, 40 bytes give 32 to process and 8 kept; a next call with 10 bytes
     * gives those 8 plus the first 8 new ones, keeping the last 2.
     */
    private byte[] divideData(byte[] buf) {
        byte[] ret = null;
        if (null == mRemainData || mRemainData.length == 0) {
            int remain = buf.length % BLOCK_SIZE;

            if (remain == 0) {
                // 남은 데이터가 없으면
                ret = buf;
            } else {
                // 남은 데이터가 있으면
                int size = (buf.length / BLOCK_SIZE) * BLOCK_SIZE;

                ret = new byte[size];
                mRemainData = new byte[remain];

                System.arraycopy(buf, 0, ret, 0, size);
                System.arraycopy(buf, size, mRemainData, 0, remain);
            }
        } else {
            int remain = (buf.length + mRemainData.length) % BLOCK_SIZE;

            if (remain == 0) {
                // 데이터가 모자라고 남는데이터가 없으면
                ret = new byte[mRemainData.length + buf.length];
                System.arraycopy(mRemainData, 0, ret, 0, mRemainData.length);
                System.arraycopy(buf, 0, ret, mRemainData.length, buf.length);
                mRemainData = null;
            } else {
                // 데이터가 모자라고 남은 데이터가 있으면
                int size = ((buf.length + mRemainData.length) / BLOCK_SIZE) * BLOCK_SIZE;

                // When leftover plus input still falls short of one block, e.g. 3 kept plus 5 new,
                // all 8 bytes become the new leftover and nothing is returned to process.
                if (size == 0) {
                    byte[] merged = new byte[remain];
                    System.arraycopy(mRemainData, 0, merged, 0, mRemainData.length);
                    System.arraycopy(buf, 0, merged, mRemainData.length, buf.length);
                    mRemainData = merged;
                    return new byte[0];
                }

                ret = new byte[size];
                System.arraycopy(mRemainData, 0, ret, 0, mRemainData.length);
                System.arraycopy(buf, 0, ret, mRemainData.length, size - mRemainData.length);

                mRemainData = new byte[remain];
                System.arraycopy(buf, buf.length - remain, mRemainData, 0, remain);
            }
        }

        return ret;
    }

    /**
     * PKCS5Padding
     * 16바이트를 채우고 모두 첨가된 byte 크기를 가진다.
     * 
     * @return
     */
    private byte[] makePKCS5Padding() {
        byte[] padding = new byte[BLOCK_SIZE];

        // The pad byte value is the number of free slots in the final block: 5 leftover bytes give
        // 11 bytes of value 11, and no leftover gives a full block of 16s.
        int nSize = BLOCK_SIZE - (mRemainData == null ? 0 : mRemainData.length);
        byte remin = (byte) nSize;

        if (mRemainData != null && mRemainData.length > 0) {
            System.arraycopy(mRemainData, 0, padding, 0, mRemainData.length);
        }

        for (int i = (mRemainData == null ? 0 : mRemainData.length); i < BLOCK_SIZE; i++) {
            padding[i] = remin;
        }

        try {
            // The leftover plus the pad form exactly one block, which is encrypted here.
            return mAriaEngine.encrypt(padding, 0);
        } catch (InvalidKeyException e) {
            CMLog.trace(e.getStackTrace());
        }

        return null;
    }

    /**
     * PKCS5Padding 제거한 값을 반환한다.
     * 
     * @param buf
     * @return PKCS5Padding를 제거한 값
     * @throws BadPaddingException
     */
    private byte[] removePKCS5Padding(byte[] buf) throws BadPaddingException {
        // Leftover bytes after decrypting mean the ciphertext was not a whole number of blocks,
        // which counts as bad padding.
        if (mRemainData != null)
            throw new BadPaddingException();

        byte paddingSize = buf[buf.length - 1];
        // The pad length must be 1 to 16, and then every one of the last paddingSize bytes must
        // equal that value.
        if (paddingSize < 1 || paddingSize > BLOCK_SIZE)
            throw new BadPaddingException();

        // check padding valid
        for (int i = 0; i < paddingSize; i++) {
            if (buf[buf.length - i - 1] != paddingSize) {
                throw new BadPaddingException();
            }
        }

        // extract real data
        byte[] ret = new byte[buf.length - paddingSize];
        System.arraycopy(buf, 0, ret, 0, ret.length);
        return ret;
    }

    /**
     * 암호화 또는 복호화를 완료한다.
     * 
     * @param buf 복호화할 데이터
     * @return 복호화된 데이터
     * @throws BadPaddingException DEC 시도 시 padding비트가 정상이 아닌경우
     */
    public byte[] doFinal(byte[] buf) throws BadPaddingException {

        int mode = mMode;
        byte[] tmp = update(buf);
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] pad = makePKCS5Padding();
            byte[] ret = new byte[tmp.length + pad.length];
            System.arraycopy(tmp, 0, ret, 0, tmp.length);
            System.arraycopy(pad, 0, ret, tmp.length, pad.length);
            // Clearing the leftover lets the instance start a new stream after the final block.
            mRemainData = null;
            return ret;
        } else {
            return removePKCS5Padding(tmp);
        }
    }

    public void init(int mode) {
        mMode = mode;
    }

    /**
     * 암호화 또는 복호화를 한다.
     * 
     * @param b 복호화할 데이터
     * @return 복호화된 데이터
     */
    public byte[] update(byte[] b) {
        byte[] newData = divideData(b);

        if (null == mResultBuffer || mResultBuffer.length != newData.length) {
            mResultBuffer = new byte[newData.length];
        }

        // Data from divideData is block-aligned, so this loop covers all of it.
        int loopCount = newData.length / BLOCK_SIZE;
        for (int i = 0; i < loopCount; ++i) {

            try {
                if (mMode == Cipher.ENCRYPT_MODE) {
                    byte[] block = mAriaEngine.encrypt(newData, i * BLOCK_SIZE);
                    System.arraycopy(block, 0, mResultBuffer, i * BLOCK_SIZE, BLOCK_SIZE);
                } else {
                    byte[] block = mAriaEngine.decrypt(newData, i * BLOCK_SIZE);
                    System.arraycopy(block, 0, mResultBuffer, i * BLOCK_SIZE, BLOCK_SIZE);
                }

            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
        return mResultBuffer;
    }
}
