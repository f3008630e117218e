/*
 * Small replacement for a base64 helper of the file-sharing server's client library: only what
 * the library's connection classes call.
 */
package util.codec.binary.text.base64;

import java.util.Base64;

public class Base64Encoder {
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
