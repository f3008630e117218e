/*
 * File-backed implementation of ISecureFile that moves document bytes through one stream at a
 * time. A call to prepareFileTransfer opens either a read stream or a write stream and stores it
 * in a field. Repeated readFileData or saveFileData calls then use that stream, and
 * endFileTransfer closes and clears whatever is open. The expected order is prepare, then read or
 * save, then end. Because both streams live in single fields, two transfers that overlap share and
 * disturb the same state.
 */
package com.privenex.sdk;

import com.privenex.porting.CopyableFile;
import com.privenex.porting.SimpleFileOutputStream;
import com.privenex.porting.ThrottledFileInputStream;
import com.privenex.util.CMLog;

import java.io.File;

public class ISecureFileImpl implements ISecureFile {
    private ThrottledFileInputStream mFIS;
    private SimpleFileOutputStream mFOS;

    @Override
    public long length(String strFilePath) {
        return new CopyableFile(strFilePath).length();
    }

    @Override
    public void onError(String filePath) {

    }

    @Override
    public void IsExportPdf(boolean isPdf) {
    }

    @Override
     public String getFileNameForZeroBytePPT( String strFilePath){
        // Keeps only the folder part, so "/docs/a.pptx" becomes "/docs"; a path without "/" is
        // used as the folder unchanged.
        if( strFilePath.contains("/")){
            strFilePath = strFilePath.substring(0, strFilePath.lastIndexOf("/"));
        }
        String filename="Untitled";
        int count = 0;
        File fileTemp = new CopyableFile(strFilePath, filename+" " + count + ".pptx");
        // Tries "Untitled 0.pptx", "Untitled 1.pptx" and so on until a name is free; if 0 and 1
        // exist, the result ends in "Untitled 2.pptx".
        while(fileTemp.exists()){
            count++;
            fileTemp = new CopyableFile(strFilePath, filename+" " + count + ".pptx");

        }
        return fileTemp.getAbsolutePath();
    }

    @Override
    public int prepareFileTransfer(IFT_MODE eIFTmode, String strFilePath) {
        int ret = 0;

        try {
            CopyableFile fileObj = new CopyableFile(strFilePath);
            if (eIFTmode == IFT_MODE.READ) {
                mFIS = new ThrottledFileInputStream(fileObj);
                // READ returns the file length as an int, which keeps only the low 32 bits for
                // lengths past Integer.MAX_VALUE. SAVE mode and any failure return 0.
                ret = (int) fileObj.length();
            } else if (eIFTmode == IFT_MODE.SAVE) {
                mFOS = new SimpleFileOutputStream(fileObj);
            }
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }

        return ret;
    }

    /**
     * Reusable 65536-byte chunk buffer shared by every readFileData call.
     */
    private byte[] mBuffer = new byte[32 * 1024 * 2];

    @Override
    public byte[] readFileData(String strFilePath) {
        byte[] buffer = null;
        try {
            int read = mFIS.read(mBuffer);

            // Returns null when the stream is exhausted or nothing was read. Any exception,
            // including mFIS being null because READ was never prepared, also ends in null.
            if (read <= 0) {
                return buffer;
            }

            // A full read returns the shared buffer itself, so the caller must use it before the
            // next call overwrites it. A short read of, say, 1000 bytes returns a fresh byte[1000]
            // copy.
            if (read == mBuffer.length) {
                buffer = mBuffer;
            } else {
                buffer = new byte[read];
                System.arraycopy(mBuffer, 0, buffer, 0, read);
            }
        } catch (Exception e) {
        }

        return buffer;
    }

    @Override
    public void saveFileData(String strFilePath, byte[] buffer, boolean isEnd) {
        // The isEnd flag is ignored, and each call writes the whole array.
        try {
            // 파일 완전암호화에서는 마무리 작업을 하지 않음
            mFOS.write(buffer);
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }
    }

    @Override
    public void endFileTransfer(IFT_MODE eIFTmode, String strFilePath) {
        try {
            // Both streams are closed whatever eIFTmode says, and nulling them lets the next
            // prepareFileTransfer start fresh. The write stream is flushed before it is closed.
            if (mFIS != null) {
                mFIS.close();
                mFIS = null;
            }
            if (mFOS != null) {
                mFOS.flush();
                mFOS.close();
                mFOS = null;
            }
        } catch (Exception e) {
            CMLog.trace(e.getStackTrace());
        }
    }
}
