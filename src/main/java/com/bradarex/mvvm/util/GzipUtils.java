/*
 * Converts strings to and from gzip-compressed, URL-safe Base64 text without line breaks.
 * compressToBase64 gzips the string's platform-default bytes and then Base64-encodes them.
 * decompressIfGzipped recognises such text by its leading characters, Base64-decodes it, checks
 * the gzip magic bytes and inflates it back to a string. Failures are logged at debug level and
 * yield null instead of exceptions.
 */
package com.bradarex.mvvm.util;

import android.text.TextUtils;
import android.util.Base64;

import app.log.core.Log2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

    public static boolean isGzipStream(InputStream m_is) {
        // Streams without mark support are wrapped so the two header bytes can be read and then
        // reset.
        if (!m_is.markSupported()) {
            m_is = new BufferedInputStream(m_is);
        }
        m_is.mark(2);

        try {
            int magic = 0;
            int m_head = m_is.read();
            // The bytes are combined little-endian: a stream starting 0x1f, 0x8b gives 0x8b1f,
            // which equals GZIP_MAGIC. A short or empty stream reads -1, whose masked bits put
            // 0xff into a byte and so never produce that value.
            magic = (m_is.read() << 8 & 0xff00) | m_head & 0x00ff;
            m_is.reset();
            return magic == GZIPInputStream.GZIP_MAGIC;

        } catch (IOException e) {
            Log2.debug("ZipUtils", "Data does not appear to be GZip format: " + e.getMessage());
        }

        return false;
    }


    public static String compressToBase64(String string) {
        // Null and empty input give null, not an empty encoding.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        Log2.debug("ZipUtils", "String length: " + string.getBytes().length);
        String compressedString = null;
        try {
            byte[] byteOut = compressToBytes(string);
            Log2.debug("ZipUtils", "String compressed length: " + byteOut.length);
            // These flags must match the ones in decompressBase64, since the URL-safe alphabet
            // differs from the standard one.
            compressedString = Base64.encodeToString(byteOut, Base64.URL_SAFE | Base64.NO_WRAP);
            Log2.debug("ZipUtils", "String b64/compressed length: " + compressedString.getBytes().length);

        } catch (IOException e) {
            Log2.debug("ZipUtils",
                    "Attempt to gzip compress and base64 encode String failed: " + e.getMessage());
        }
        return compressedString;
    }

    private static String decompressBase64(String string) {
        // Null is the result for empty input and for any decode or gunzip failure.
        final String decompressedString = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                byte[] decodedBytes = Base64.decode(string, Base64.URL_SAFE | Base64.NO_WRAP);
                return decompressToString(decodedBytes);
            } catch (IOException | IllegalArgumentException e) {
                Log2.debug("ZipUtils",
                        "Attempt to base64 decode and gunzip String failed: " + e.getMessage());
            }
        }
        return decompressedString;
    }

    public static String decompressIfGzipped(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        // Text lacking the prefix is returned unchanged, so plain stored values pass through;
        // prefixed text that then fails to decode becomes null.
        if (!isGzipString(string)) {
            Log2.debug("ZipUtils", "Returning plainTextFolderJson as stored in uncompressed format");
            return string;
        }

        return decompressBase64(string);
    }

    public static boolean isGzipString(String string) {
        // Only a prefix test plus a length above three; it does not prove that the rest decodes.
        return !TextUtils.isEmpty(string) && string.length() > 3 && string.startsWith("H4s");
    }

    private static byte[] compressToBytes(String string) throws IOException {
        byte[] bytesOut = null;
        GZIPOutputStream stream = null;
        // The string length is only an initial capacity hint, and the buffer grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(string.length());
        stream = new GZIPOutputStream(baos);
        stream.write(string.getBytes());
        // Closing the gzip stream before toByteArray writes out its remaining data and trailer;
        // reversing the order would return incomplete output.
        stream.close();
        bytesOut = baos.toByteArray();
        baos.close();
        return bytesOut;
    }

    private static String decompressToString(byte[] compressedBytes) throws IOException {
        GZIPInputStream stream = null;
        String string = null;
        ByteArrayInputStream bois = new ByteArrayInputStream(compressedBytes);
        // The in-memory stream supports mark, so the magic check rewinds it before GZIPInputStream
        // reads the header; without the magic bytes the method returns null.
        if (!isGzipStream(bois)) {
            return null;
        }
        // 32 is the size of the inflater's input buffer.
        stream = new GZIPInputStream(bois, 32);

        // Collect all bytes first so multi-byte characters are not split between chunks
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[32];
        int len;
        try {
            while ((len = stream.read(b)) != -1) {
                bytes.write(b, 0, len);
            }
        } finally {
            stream.close();
        }
        bois.close();
        // Decoded with the platform default charset, which matches the getBytes call used when
        // compressing on the same platform.
        string = new String(bytes.toByteArray());
        return string;
    }
}
