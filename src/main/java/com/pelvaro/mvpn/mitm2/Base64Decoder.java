/*
 * Decodes standard Base64 text into raw bytes. Spaces, tabs, CR and LF are skipped anywhere in the
 * input, and null is returned for any other character outside the alphabet. Trailing '=' padding
 * is counted first and then used to emit the last one or two bytes.
 */
package com.pelvaro.mvpn.mitm2;

public class Base64Decoder {

    public static byte[] decode(byte[] data) {
        int len = data.length;
        return decode(data, len);
    }

    public static byte[] decode(byte[] data, int len) {
        // This is an upper bound on output size, since every 4 input characters give at most 3
        // bytes; input shorter than 4 characters returns an empty array.
        int len34 = len / 4 * 3;
        if (len34 == 0) {
            return new byte[0];
        }
        byte[] outbuf = new byte[len34];
        int eq = 0;

        // Skip trailing whitespace and count the '=' padding characters
        while (true) {
            byte last = data[len - 1];
            if (last != 10 && last != 13 && last != 32 && last != 9) {
                if (last != 61) {
                    break;
                }
                eq++;
            }
            len--;
        }

        int outpos = 0;
        int bits = 0;
        int sextets = 0;
        for (int i = 0; i < len; ++i) {
            int b0 = data[i];
            if (b0 == 10 || b0 == 13 || b0 == 32 || b0 == 9) {
                continue;
            }
            // Maps the Base64 alphabet to 6-bit values: uppercase letters to 0-25, lowercase
            // letters to 26-51, digits to 52-61, '+' to 62 and '/' to 63.
            if (b0 >= 65 && b0 <= 90)
                b0 -= 65;
            else if (b0 >= 97 && b0 <= 122)
                b0 -= 71;
            else if (b0 >= 48 && b0 <= 57)
                b0 += 4;
            else if (b0 == 43)
                b0 = 62;
            else
            {
                if (b0 != 47) {
                    return null;
                }
                b0 = 63;
            }

            // bits accumulates sextets. After every fourth one, its low 24 bits hold three whole
            // bytes, which are written high byte first; older bits shift out of use.
            bits = (0xFF & b0) | bits << 6;
            if (sextets % 4 == 3)
            {
                outbuf[(outpos++)] = (byte)((bits & 0xFF0000) >> 16);
                outbuf[(outpos++)] = (byte)((bits & 0xFF00) >> 8);
                outbuf[(outpos++)] = (byte)(bits & 0xFF);
            }
            sextets++;
        }

        // Padding leaves a partial group, and shifting by 6 per '=' aligns it like a full group.
        // For "TWE=", sextets 19, 22 and 4 remain with eq 1; shifting gives 5071104, whose top two
        // bytes are 77 and 97. Two '=' yield one byte only.
        if (eq > 0) {
            int shifted = bits << eq * 6;
            outbuf[(outpos++)] = (byte)((shifted & 0xFF0000) >> 16);
            if (eq == 1)
            {
                outbuf[(outpos++)] = (byte)((shifted & 0xFF00) >> 8);
            }
        }
        // Trims the buffer, because whitespace and padding make outpos smaller than len34.
        byte[] ret = new byte[outpos];
        System.arraycopy(outbuf, 0, ret, 0, outpos);
        return ret;
    }
}
