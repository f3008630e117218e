package app.dex.io;

/**
 * Interface for objects that would prefer to be fed a stream of bytes.
 */
public interface ByteOutput {
    /**
     * Writes the given byte to this instance.
     *
     * @param value the byte to write (only the lower 8 bits are actually written)
     */
    void writeByte(int value);
}
