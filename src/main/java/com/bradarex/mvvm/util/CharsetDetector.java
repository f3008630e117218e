package com.bradarex.mvvm.util;

import java.nio.charset.Charset;

/**
 * Guesses the charset of a zip entry name written without the UTF-8 flag: checks whether the
 * bytes form valid UTF-8, CP866 Cyrillic or GBK sequences, and decodes the rest as the zip
 * format's default code page (IBM437).
 */
public final class CharsetDetector {

    private CharsetDetector() {
    }

    /**
     * Valid UTF-8 with at least one multi-byte sequence.
     */
    public static boolean looksLikeUtf8(byte[] b, int off, int len) {
        boolean multiByte = false;
        int end = off + len;
        for (int i = off; i < end; ) {
            int c = b[i] & 0xFF;
            int more;
            if (c < 0x80) {
                i++;
                continue;
            } else if (c >= 0xC2 && c <= 0xDF) {
                more = 1;
            } else if (c >= 0xE0 && c <= 0xEF) {
                more = 2;
            } else if (c >= 0xF0 && c <= 0xF4) {
                more = 3;
            } else {
                return false;
            }
            if (i + more >= end) {
                return false;
            }
            for (int k = 1; k <= more; k++) {
                if ((b[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            multiByte = true;
            i += more + 1;
        }
        return multiByte;
    }

    /**
     * Every byte above 0x7F is a CP866 Cyrillic letter (0x80-0xAF, 0xE0-0xF1).
     */
    public static boolean looksLikeCp866(byte[] b, int off, int len) {
        boolean cyrillic = false;
        for (int i = off; i < off + len; i++) {
            int c = b[i] & 0xFF;
            if (c < 0x80) {
                continue;
            }
            if (!((c >= 0x80 && c <= 0xAF) || (c >= 0xE0 && c <= 0xF1))) {
                return false;
            }
            cyrillic = true;
        }
        return cyrillic;
    }

    /**
     * Every byte above 0x7F starts a GBK pair (lead 0x81-0xFE, trail 0x40-0xFE but not 0x7F).
     */
    public static boolean looksLikeGbk(byte[] b, int off, int len) {
        boolean pairs = false;
        int end = off + len;
        for (int i = off; i < end; i++) {
            int c = b[i] & 0xFF;
            if (c < 0x80) {
                continue;
            }
            if (c == 0x80 || c == 0xFF || i + 1 >= end) {
                return false;
            }
            int t = b[i + 1] & 0xFF;
            if (t < 0x40 || t == 0x7F || t == 0xFF) {
                return false;
            }
            pairs = true;
            i++;
        }
        return pairs;
    }

    public static String decode(byte[] b, int off, int len) {
        return new String(b, off, len, Charset.forName("IBM437"));
    }
}
