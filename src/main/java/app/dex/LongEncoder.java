package app.dex;

import app.dex.io.ByteOutput;

/**
 * Utility class for writing long values as a header byte followed by a
 * variable number of little-endian bytes. The header byte holds the tag in its
 * low bits and the byte count minus one in its top three bits.
 */
public final class LongEncoder {
    /**
     * Writes the given long without its trailing zero bytes: a header byte,
     * followed by the remaining high-order bytes, lowest first.
     *
     * @param out where to write to
     * @param tag bits to combine with the byte count in the header byte
     * @param value the value to write
     */
    public static void writeLongTrimmedLow(ByteOutput out, int tag, long value) {
        // Counts bits after dropping trailing zeros. Zero has 64 trailing zeros, so depth becomes
        // 1 and one byte is written.
        int depth = 64 - Long.numberOfTrailingZeros(value);
        if (depth == 0) {
            depth = 1;
        }

        // Round to the top of the current byte (byte 0 is the low-order-bits byte).
        depth += 7;
        int wby = depth >> 3;
        // For 0x1200000000000000, depth is 7 and wby is 1, so the shift by 56 leaves 0x12 as the
        // only byte.
        value >>= (64 - (wby * 8));

        // The byte count minus one takes bits 5 to 7, so the tag must fit in the low five bits.
        out.writeByte(tag | ((wby - 1) << 5));

        while (wby > 0) {
            out.writeByte((byte) value);
            value >>= 8;
            wby--;
        }
    }

    /**
     * Writes the given long as a signed value: a header byte, followed by as
     * many low-order bytes as the value and its sign need, lowest first.
     *
     * @param out where to write to
     * @param tag bits to combine with the byte count in the header byte
     * @param value the value to write
     */
    public static void writeLongSigned(ByteOutput out, int tag, long value) {
        long signBits = value >> 63;
        // XOR with the sign folds negatives onto their magnitude, and 65 keeps one sign bit. So
        // 127 takes 1 byte, 128 takes 2 (0x80 0x00), and -1 takes 1 (0xff).
        int wby = 65 - Long.numberOfLeadingZeros(value ^ signBits);

        // Round up to the next byte
        wby += 7;
        wby = wby >> 3;

        out.writeByte(tag | ((wby - 1) << 5));

        while (wby > 0) {
            out.writeByte((byte) value);
            value >>= 8;
            wby--;
        }
    }

    /**
     * Writes the given long as an unsigned value: a header byte, followed by
     * its significant low-order bytes, lowest first.
     * Negative values are written with all eight bytes.
     *
     * @param out where to write to
     * @param tag bits to combine with the byte count in the header byte
     * @param value the value to write
     */
    public static void writeLongUnsigned(ByteOutput out, int tag, long value) {
        // 255 takes 1 byte and 256 takes 2. A negative value has no leading zeros, so it gives 8
        // bytes.
        int depth = (64 - Long.numberOfLeadingZeros(value));

        if (depth == 0) {
            depth = 1;
        }

        // Round to the top of the current byte (byte 0 is the low-order-bits byte).
        depth += 7;
        int wby = depth >> 3;

        out.writeByte(tag | ((wby - 1) << 5));

        while (wby > 0) {
            out.writeByte((byte) value);
            value >>= 8;
            wby--;
        }
    }
}
