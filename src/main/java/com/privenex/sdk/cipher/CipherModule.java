/*
 * Encrypts or decrypts files chunk by chunk through a subclass's init, update and doFinal.
 * cryptFile converts a whole file in one pass. The ISecureFile callbacks split a transfer across
 * calls: prepareFileTransfer opens a stream and picks the direction, readFileData or saveFileData
 * run each chunk through update, and endFileTransfer closes the streams and calls doFinal. The
 * open streams, read buffer and mode are fields shared by those calls, so one transfer runs per
 * instance at a time.
 */
package com.privenex.sdk.cipher;

import android.app.Activity;

import com.privenex.office.evengine.EvInterface;
import com.privenex.porting.CopyableFile;
import com.privenex.sdk.ISecureFile;
import com.privenex.util.CMLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;

public abstract class CipherModule implements ISecureFile {

    static {
        // Loads the native library when the class is first initialized, before any instance is
        // built.
        System.loadLibrary("polarisoffice8");
    }

    static public enum CIPHER_MODE {
        ENC, DEC
    }

    protected CIPHER_MODE mMode;

    /**
     * Chunk size used by readFileData.
     */
    protected final int BUFFER_SIZE = 16 * 1024; // 데이터를 읽을 때 버퍼 사이즈이다

    protected byte[] mKey;

    protected FileInputStream mFI;

    protected FileOutputStream mFO;

    protected byte[] mReadBuffer;

    public CipherModule(byte[] password, Activity act) throws InvalidKeyException {

        // A null password takes a 16-byte secret key from EvInterface instead; the length check
        // below applies to either key.
        mKey = password;
        if (password == null) {
            EvInterface.getInterface(act);
            mKey = EvInterface.getInterface().IGetSecretKey(16);
        }

        int keylength = mKey.length;
        // Only 16, 24 or 32 bytes are accepted; any other length stops construction.
        if (keylength != 16 && keylength != 24 && keylength != 32) {
            throw new InvalidKeyException("invalid key. key length must be 16 or 24 or 32 current key length = "
                    + keylength);
        }
    }

    /**
     * 파일을 복호화(암호화)하여 새로운 파일로 저장합니다
     * 
     * @param mode CIPHER_MODE.ENC 또는 CIPHER_MODE.DEC
     * @param inFile 암호화(또는 복호화)할 원본파일
     * @param outFile 암호화(또는 복호화)하여 생성할 파일
     */
    public void cryptFile(CIPHER_MODE mode, String inFile, String outFile) {

        init(mode);
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(inFile);
            CopyableFile f = new CopyableFile(outFile);
            // Deleting an existing output first means the new file starts empty.
            if (f.exists())
                f.delete();

            fo = new FileOutputStream(f);

            boolean isLast = false;
            byte[] buf = new byte[4096];

            do {
                int nReadBytes = fi.read(buf);
                // End of file maps to an empty chunk, so an empty input still gets one final
                // update call.
                if (nReadBytes < 0)
                    nReadBytes = 0;
                // Trimming to the bytes read passes update exactly the data read; the shorter
                // buffer is then reused for later reads.
                if (nReadBytes != buf.length) {
                    byte[] temp = new byte[nReadBytes];
                    System.arraycopy(buf, 0, temp, 0, nReadBytes);
                    buf = temp;
                }

                // A chunk is last when no more bytes are available, e.g. a 10000-byte file gives
                // chunks of 4096, 4096 and 1808, with only the third marked last.
                isLast = fi.available() > 0 ? false : true;
                byte[] ret = update(buf, isLast);
                fo.write(ret);

            } while (!isLast);

            fi.close();
            fo.close();

            // doFinal runs only after the whole file was written and both streams closed.
            doFinal();

        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        } finally {
            try {
                if (fi != null)
                    fi.close();
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
            try {
                if (fo != null)
                    fo.close();
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
    }

    public abstract void doFinal();

    @Override
    public void endFileTransfer(IFT_MODE mode, String taskID) {
        // Clearing the buffer makes the next readFileData allocate a full BUFFER_SIZE again after
        // an earlier short read shrank it.
        mReadBuffer = null;
        try {
            if (mFI != null) {
                mFI.close();
                mFI = null;
            }

            if (mFO != null) {
                mFO.close();
                mFO = null;
            }

            doFinal();
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    @Override
    public String getFileNameForZeroBytePPT(String path) {

        // For a path with a slash the last segment is cut off, so "/docs/a.pptx" becomes
        // "/docs/Untitled.pptx"; a path without a slash is used whole as the directory.
        if (path.contains("/")) // 전달된 path가 파일명이면 디렉토리명으로 생성
        {
            int i = path.lastIndexOf("/");
            path = path.substring(0, i);
        }

        return new CopyableFile(path, "Untitled" + ".pptx").getAbsolutePath();
    }

    public void init(CIPHER_MODE mode) {
        mMode = mode;
    }

    @Override
    public long length(String path) {
        return new CopyableFile(path).length();
    }

    @Override
    public void onError(String errCode) {
    }

    @Override
    public int prepareFileTransfer(IFT_MODE mode, String taskID) {
        // Reading means decrypting stored data, and saving means encrypting it.
        init((mode == IFT_MODE.READ) ? CIPHER_MODE.DEC : CIPHER_MODE.ENC);

        try {
            CopyableFile f = new CopyableFile(taskID);

            if (mode == IFT_MODE.READ) {
                mFI = new FileInputStream(f);
                // For READ the file length is returned, cast to int; SAVE and failures return 0.
                return (int) f.length();
            } else if (mode == IFT_MODE.SAVE) {
                mFO = new FileOutputStream(f);
            }
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }

        return 0;
    }

    @Override
    public byte[] readFileData(String taskID) {
        if (mReadBuffer == null)
            mReadBuffer = new byte[BUFFER_SIZE];
        byte[] ret = null;

        try {
            int nRead = mFI.read(mReadBuffer);

            // A read of zero bytes or end of file returns null, as does any read error.
            if (nRead > 0) {
                boolean isLast = (mFI.available() > 0) ? false : true;

                // A short read shrinks the shared buffer to the bytes read, which stays until
                // endFileTransfer clears it.
                if (nRead != mReadBuffer.length) {
                    byte[] temp = new byte[nRead];
                    System.arraycopy(mReadBuffer, 0, temp, 0, nRead);
                    mReadBuffer = temp;
                }
                ret = update(mReadBuffer, isLast);
            }
        } catch (Exception e) {
            // a failed read yields null
        }

        return ret;
    }

    @Override
    public void saveFileData(String taskID, byte[] data, boolean isLastData) {

        try {
            // Each chunk is transformed before writing, with isLastData passed through so the
            // subclass finishes padding on the last one.
            data = update(data, isLastData);
            mFO.write(data);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    public abstract byte[] update(byte[] buf, boolean isLastData);
}
