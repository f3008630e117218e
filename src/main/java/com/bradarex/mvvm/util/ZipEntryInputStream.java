package com.bradarex.mvvm.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

/**
 * Reads ZIP local entries one after another from a plain stream, without a central directory. Call
 * getNextEntry before reading each entry's data.
 */
public class ZipEntryInputStream extends InflaterInputStream{
    private ZipEntry entry;
    private int flags;
    private CRC32 crc = new CRC32();
    private long remainingSize;
    private boolean closed;

    /**
     * Creates a new ZipEntryInputStream with the specified InputStream as the
     * underlying stream to read from.
     *
     * @param in the underlying InputStream stream
     */
    public ZipEntryInputStream(InputStream in) {
        // The pushback size of 512 matches InflaterInputStream's default fill buffer, so
        // verifyEntry can always unread every byte the inflater left unconsumed. The true flag
        // selects raw deflate data, since ZIP entries carry no zlib header.
        super(new PushbackInputStream(in, 512), new Inflater(true));
    }

    /**
     * Loops because read may return fewer bytes than asked. Throws EOFException if the stream ends
     * early; nLen of 0 gives an empty array.
     */
    private byte[] readBytes(int nLen) throws IOException  {
        byte[] arr = new byte[nLen];

        int nPos = 0;
        while (nLen > 0) {
            int c = in.read(arr, nPos, nLen);

            if (c == -1)
                throw new EOFException();

            nPos += c;
            nLen -= c;
        }
        return arr;
    }


    private void ensureOpen() throws IOException {
        if (closed) {
            throw new IOException("Stream is closed");
        }
    }

    /**
     * Runs once an entry's data is exhausted. Clearing entry afterwards makes further reads return
     * -1 until the next getNextEntry.
     */
    private void verifyEntry() throws IOException {
        // Push back the input bytes the inflater did not consume
        final Inflater inf = this.inf;
        int nRemaining = inf.getRemaining();
        if (entry.getMethod() == ZipEntry.DEFLATED) {

            if (nRemaining > 0) {
                PushbackInputStream pIn = (PushbackInputStream) in;
                // The last fill put len bytes in buf; its trailing nRemaining bytes belong to
                // whatever follows the deflated data.
                pIn.unread(buf, len - nRemaining, nRemaining);
            }

            // Flag bit 3 means CRC and sizes come after the data, so the header values are
            // replaced here.
            if ((flags & 8) != 0) {
                long nSize = readInt(in);

                // Skip the optional data descriptor signature
                if (nSize == 134695760)
                    nSize = readInt(in);

                // readInt returns a signed int, so the mask keeps the CRC unsigned: -1 becomes
                // 4294967295, matching crc.getValue().
                entry.setCrc (nSize & 0xFFFFFFFFL);

                nSize = readInt(in);
                entry.setCompressedSize(nSize);

                nSize = readInt(in);
                entry.setSize(nSize);
            }

            // Size checks use the inflater's counters, so they apply only to DEFLATED entries.
            // STORED entries are checked by CRC alone.
            if (entry.getSize() != inf.getBytesWritten())
                throw new ZipException ("Mismatched uncompressed size");

            if (entry.getCompressedSize() != inf.getBytesRead())
                throw new ZipException ("Mismatched compressed size");
        }

        if (entry.getCrc() != crc.getValue())
            throw new ZipException("Mismatched CRC");

        this.entry = null;
    }

    /**
     * Returns 0 after EOF has reached for the current entry data, otherwise
     * always return 1.
     *
     * Programs should not count on this method to return the actual number
     * of bytes that could be read without blocking.
     *
     * @return 1 before EOF and 0 after EOF has reached for current entry.
     * @exception IOException  if an I/O error occurs.
     */
    @Override
    public int available() throws IOException  {
        ensureOpen();
        return (entry == null) ? 0 : 1;
    }

    /**
     * Reads the next ZIP file entry and positions the stream at the
     * beginning of the entry data.
     * @return the next ZIP file entry, or null if there are no more entries
     * @exception ZipException if a ZIP file error has occurred
     */
    public ZipEntry getNextEntry() throws IOException  {
        // Close the entry first
        skipRemaining();

        // Both resets must happen before reading, because verifyEntry compares against their
        // counts. Any signature other than a local file header, such as the central directory's,
        // ends iteration with null.
        crc.reset();
        inf.reset();

        // Local file header signature
        if (readInt(in) != 0x4034b50L)
            return null;

        int nVersionNeeded = readUShort(in);
        flags = readUShort(in);
        int nMethod = readUShort(in);
        readUShort(in); // modification time
        readUShort(in); // modification date

        long lCrc = readInt(in);
        long nCSize = readInt(in);
        long lSize = readInt(in);

        int nNameLen = readUShort(in);
        int nExtLen = readUShort(in);

        byte arrName[] = readBytes(nNameLen);
        byte arrExtra[] = readBytes(nExtLen);

        // Entries needing a version above 20 are rejected.
        if (nVersionNeeded > 20)
            throw new ZipException ("Unsupported zip file format");

        // Flag bit 0 marks an encrypted entry.
        if ((flags & 1) != 0)
            throw new ZipException ("Encrypted zip files not supported");

        String sName = decodeName(arrName);

        ZipEntry entry = new ZipEntry(sName);

        if (nMethod == ZipEntry.DEFLATED) {

            entry.setMethod(ZipEntry.DEFLATED);

        } else if (nMethod == ZipEntry.STORED) {

            entry.setMethod(ZipEntry.STORED);

        } else {
            throw new ZipException("Unsupported decompression format: " + nMethod);
        }

        // Same unsigned masking as the descriptor CRC in verifyEntry.
        lCrc = lCrc & 0xffffffffL;
        entry.setCrc(lCrc);
        entry.setCompressedSize(nCSize);
        entry.setSize(lSize);
        entry.setExtra(arrExtra);

        // Bounds STORED reads so they never run into the next header.
        this.remainingSize = lSize;

        this.entry = entry;
        return entry;
    }

    /**
     * Closes this ZIP input stream.
     * @exception IOException if an I/O error has occurred
     */
    @Override
    public void close() throws IOException  {
        // A second close does not close the underlying stream again.
        if (!closed) {
            super.close();
            inf.end();
        }
        closed = true;
    }

    /**
     * Reads up to len bytes of uncompressed data into an array of bytes.
     * If len is not zero, the method blocks until some input can be
     * inflated; otherwise, no  bytes are read and 0 returned.
     *
     * @param b the buffer into which the data is read
     * @param off the start offset in the destination array b
     * @param len the maximum number of bytes to read
     * @exception IOException if an I/O error has occurred
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException  {
        ensureOpen();
        if ((off | len) < 0 || off > b.length || b.length - off < len) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // No entry is open, or the current one is already verified.
        if (entry == null) {
            return -1;
        }

        int nRead = -1;

        if (entry.getMethod() == ZipEntry.DEFLATED) {
            // A -1 from inflateInto falls through to verifyEntry below.
            if ((nRead = inflateInto(b, off, len)) >= 0) {
                crc.update(b, off, nRead);
                return nRead;
            }

        } else if (entry.getMethod() == ZipEntry.STORED) {
            long nSize = remainingSize;

            if (nSize > 0) {
                if (len > nSize) len = (int) nSize;

                nRead =  in.read(b, off, len);
                remainingSize -= nRead;

                if (nRead >= 0) {
                    crc.update(b, off, nRead);
                    return nRead;
                }
            }

        } else {
            throw new ZipException("Unexpected compression method");
        }

        // Reached when the entry's data is exhausted. nRead is still -1 here, so the caller sees
        // end of entry.
        verifyEntry();

        return nRead;
    }

    /**
     * Input is refilled only once the inflater has used all it had; fill throws EOFException at
     * stream end. It returns -1 only when the inflater has finished and produced nothing.
     */
    private int inflateInto(byte[] b, int off, int len) throws IOException  {

        if (inf.needsInput())
            fill();

        int nRead = 0;

        try {
            nRead = inf.inflate(b, off, len);

        } catch (DataFormatException dfe) {
            throw new ZipException(dfe.getMessage());
        }

        return (nRead == 0 && inf.finished()) ? -1 : nRead;
    }

    /**
     * Skips the rest of the current entry's data.
     * @exception IOException if an I/O error has occurred
     */
    public void skipRemaining() throws IOException  {

        // skip works through read, so draining the entry also runs verifyEntry. With no open
        // entry, read returns -1 and the loop stops at once.
        ensureOpen();

        while (skip(2048) > 0) ;
    }

    /**
     * Little-endian: bytes 0x34, 0x12 give 0x1234.
     */
    private static int readUShort(InputStream in) throws IOException {
        int b = in.read();
        int c = in.read();

        if ((b | c) < 0)
            throw new ZipException("Unexpected end of file");

        return (int)( (c << 8) | b );
    }

    private String decodeName(byte[] arrName) throws IOException {
        String sName;
        int nLen = arrName.length;

        // Flag bit 11 declares the name as UTF-8.
        boolean tryUTF8 = (flags & (1<<11)) != 0
                || CharsetDetector.looksLikeUtf8(arrName, 0, nLen);

        if (tryUTF8) {
            try {
                sName = new String(arrName, "UTF-8");

                return sName;

            } catch (Exception ex) {}
        }

        sName = null;
        String sLang = Locale.getDefault().getLanguage();

        try {
            if (sLang.equalsIgnoreCase("ru") &&
                    CharsetDetector.looksLikeCp866(arrName, 0, nLen)) {

                sName = new String(arrName, "IBM866");
            }

            if (sLang.equalsIgnoreCase("ja")) {
                sName = new String(arrName, "Shift_JIS");
            }

            if (sLang.equalsIgnoreCase("ko")) {
                sName = new String(arrName, "EUC-KR");
            }

        } catch (Exception ignored) {}

        // A replacement character means the locale charset did not fit the bytes.
        if (sName != null && sName.indexOf('\uFFFD') < 0)
            return sName;

        boolean tryGBK = false;

        try {
            tryGBK = sLang.equalsIgnoreCase("zh") ||
                    CharsetDetector.looksLikeGbk(arrName, 0, nLen);

            if(tryGBK)
                return new String(arrName, "GBK");

        } catch (Exception ex) {}

        // Last resort when neither UTF-8, the locale charsets nor GBK applied.
        return CharsetDetector.decode(arrName, 0, arrName.length);
    }


    private static int readInt(InputStream in) throws IOException {
        int b = in.read();
        int c = in.read();
        int d = in.read();
        int e = in.read();

        if ((b | c | d | e) < 0)
            throw new ZipException("Unexpected end of file");

        // Little-endian and signed. Callers mask where they need the unsigned value.
        return (int)( (e << 24) | (d << 16) | (c << 8) | b );
    }

}
