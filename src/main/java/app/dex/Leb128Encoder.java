package app.dex;

import app.dex.io.ByteOutput;

/**
 * Utility class for encoding data as signed or unsigned LEB128 values.
 */
public final class Leb128Encoder {

    /**
     * Writes the given signed integer to the given {@link ByteOutput} in a signed LEB128 format.
     *
     * @param out where to write to
     * @param value the value to write
     */
    public static void writeSleb128(ByteOutput out, int value) {
        boolean more = true;
        int origValue = value;
        value >>= 7;
        int signBitSet = origValue & 0x80000000;
        int lastSignBit = (signBitSet == 0) ? 0 : -1;

        while (more) {
            // Stops only when the remaining bits are all sign and bit 6 of the byte just written
            // matches that sign. 64 becomes 0xC0 0x00, and -1 becomes 0x7F.
            more = ((value != lastSignBit) ||
                ((value & 1) != ((origValue >> 6) & 1)));

            out.writeByte(
            (byte) ((origValue & 0x7f) | (more ? 0x80 : 0x00)));
            origValue = value;
            value >>= 7;
        }
    }

    /**
     * Writes the given signed integer to the given {@link ByteOutput} in unsigned LEB128 format.
     * Although the specified value is technically signed, no error or warning is offered for negative values.
     *
     * @param out where to write to
     * @param value the value to write
     */
    public static void writeUleb128(ByteOutput out, int value) {
        int origValue = value;

        for (;;) {
            // The unsigned shift lets a negative value end after five bytes. 300 becomes 0xAC
            // 0x02.
            value >>>= 7;
            if (value == 0) {
                out.writeByte((byte) (origValue & 0x7f));
                return;
            }
            out.writeByte((byte) ((origValue & 0x7f) | 0x80));
            origValue = value;
        }
    }

    /**
     * Helper for {@link #writeUleb128} that returns the number of bytes
     * which would be written if it were called with the given argument.
     * Negative values are not supported.
     *
     * @param value the value to measure
     * @return number of bytes that would be written
     */
    public static int sizeOfUleb128(int value) {
        int result = 0;

        do {
            result++;
            // The signed shift means a negative value never reaches zero, so the loop would not
            // end. Zero gives 1, matching writeUleb128.
            value >>= 7;
        } while (value != 0);

        return result;
    }
}
