/*
 * Serves the SDK's file transfers for one local file. prepareFileTransfer opens an input stream
 * for READ or an output stream for SAVE. The SDK then pulls data with readFileData in blocks of at
 * most 1 MiB, or pushes data with saveFileData. endFileTransfer closes the streams. Reads track
 * bytesRead so each block is sized to what remains of the file. A successful save ends by passing
 * the save or save-as option id to the renderer's callback. The streams and counters are shared
 * fields, so a transfer must be prepared before its reads or writes.
 */
package com.pelvaro.sharefile.documentrenderer.polaris;

import android.util.Log;

import com.privenex.sdk.ISecureFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PolarisSecureFile implements ISecureFile {
    private final String filePath;
    private final File file;
    /**
     * This reused 1 MiB buffer serves full blocks, while the last, shorter block gets its own
     * array of exact size.
     */
    private final byte[] readBuffer = new byte[1024 * 1024];

    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    /**
     * Running count of bytes read, reset when a READ transfer is prepared, and compared with the
     * file length by nextReadSize.
     */
    private long bytesRead = 0;
    /**
     * Set when opening or writing the output fails. It turns later writes into no-ops and stops
     * endFileTransfer from reporting the save.
     */
    private boolean saveFailed = false;

    // option ids passed to onDocOptionsItemSelected after a save
    int optionSave;
    int optionSaveAs;

    private final PolarisFileRenderer renderer;

    public PolarisSecureFile(String originalFilePath, PolarisFileRenderer renderer) {
        // endFileTransfer passes optionSaveAs when the renderer reports a new file or a save-as
        // request, and optionSave otherwise.
        this.optionSave = 1;
        this.optionSaveAs = 2;
        this.filePath = originalFilePath;
        this.file = new File(originalFilePath);
        this.renderer = renderer;
        Log.d("SF_CtxFileNP", "originalFilePath: " + originalFilePath);
    }

    /**
     * Makes a single read call into the buffer and returns the buffer itself. A short read is only
     * logged, and the count from read is added to bytesRead.
     */
    private byte[] readInto(int maxBufferLength, byte buffer[]) throws IOException {
        int len = inputStream.read(buffer);
        if (len != maxBufferLength) {
            Log.e("SF_CtxFileNP", "possible error " + len + " !=" + maxBufferLength);
        }
        bytesRead += len;
        return buffer;
    }

    private byte[] readBlock(int maxBufferLength) {
        try {
            // Full-size requests reuse readBuffer, so an array already returned to the caller is
            // overwritten by the next full read.
            if (maxBufferLength == readBuffer.length) {
                Log.d("SF_CtxFileNP", "READ " + (readBuffer.length / (1024 * 1024)) + "MB buffer");
                return readInto(maxBufferLength, readBuffer);
            } else {
                Log.d("SF_CtxFileNP", "Alloc new " + maxBufferLength + " bytes buffer");
                byte[] temp = new byte[maxBufferLength];
                return readInto(maxBufferLength, temp);
            }
        } catch (Exception ex) {
            Log.e("SF_CtxFileNP", ex.getLocalizedMessage(), ex);
            return null;
        }
    }

    /**
     * For example, a 2.5 MiB file gives 1,048,576 on the first two calls and then 2,621,440 −
     * 2,097,152 = 524,288. A zero or negative remainder is only logged by isValidReadSize and is
     * still returned.
     */
    private int nextReadSize() {
        int nxtReadSize;
        if (bytesRead + readBuffer.length < file.length()) {
            nxtReadSize = readBuffer.length;
        } else {
            nxtReadSize = (int) (file.length() - bytesRead);
            isValidReadSize(nxtReadSize);
        }
        return nxtReadSize;
    }

    @Override
    public void IsExportPdf(boolean b) {
        Log.d("SF_CtxFileNP", "IsExportPdf: " + b);
    }

    @Override
    public void endFileTransfer(final IFT_MODE ft_mode, String path) {

        Log.d("SF_CtxFileNP", "endFileTransfer: " + path + " mode:" + ft_mode.toString() + " originalaPath: " + getFilePath());
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The input stream is closed at the end of every transfer, but only SAVE closes the output
        // and notifies the callback.
        if (ft_mode == IFT_MODE.SAVE) {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception ex) {
                    Log.e("SF_CtxFileNP", ex.getLocalizedMessage(), ex);
                }
            }
            boolean launchSaveAs = renderer.isNewFile() || renderer.isSaveAsRequested();
            Log.d("SF_CtxFileNP", "launchSaveAs = " + launchSaveAs);
            // A failed save still closes the stream above, but it returns before the callback is
            // told, so no follow-up option runs.
            if (saveFailed) {
                Log.e("SF_CtxFileNP", "save did not complete for " + getFilePath());
                return;
            }
            renderer.getDocumentRendererCallback().onDocOptionsItemSelected(launchSaveAs ? optionSaveAs : optionSave);
        }
    }

    @Override
    public String getFileNameForZeroBytePPT(String s) {
        String basePath;
        // Builds Untitled.pptx in the parent directory of s, e.g. /docs/a.ppt gives
        // /docs/Untitled.pptx. A name without a slash is used as the directory itself.
        if (s.contains("/")) {
            basePath = s.substring(0, s.lastIndexOf("/"));
        } else {
            basePath = s;
        }
        return new File(basePath, "Untitled.pptx").getAbsolutePath();

    }

    @Override
    public long length(String path) {
        // Reports the length of the file given at construction; the path argument is only logged.
        long len = file.length();
        Log.d("SF_CtxFileNP", len + " = length of file at path: " + path);
        return len;
    }

    @Override
    public void onError(String errormsg) {
        Log.d("SF_CtxFileNP", "onError: " + errormsg);
    }

    @Override
    public int prepareFileTransfer(IFT_MODE ft_mode, String path) {
        // Only READ returns the file size; SAVE and other modes return 0. A size above
        // Integer.MAX_VALUE wraps in the int cast.
        long bytesLeft = 0;
        switch (ft_mode) {
            case READ:
                try {
                    bytesLeft = file.length();
                    inputStream = new FileInputStream(filePath);
                    // Reset so that nextReadSize sizes blocks from the start of the file.
                    bytesRead = 0;
                } catch (Exception ex) {
                    Log.e("SF_CtxFileNP", ex.getLocalizedMessage(), ex);
                }
                break;
            case SAVE:
                // Cleared at the start of every save, so a failure from an earlier save does not
                // block this one.
                saveFailed = false;
                try {
                    // FileOutputStream truncates the existing file, so its contents are replaced
                    // by what saveFileData writes.
                    outputStream = new FileOutputStream(filePath);
                } catch (Exception ex) {
                    saveFailed = true;
                    Log.e("SF_CtxFileNP", ex.getLocalizedMessage(), ex);
                }
                break;
            default:
                break;
        }
        Log.d("SF_CtxFileNP", "prepareFileTransfer: " + path + " mode:" + ft_mode.toString() + " filesize =" + bytesLeft);
        return (int) bytesLeft;
    }

    @Override
    public byte[] readFileData(String path) {
        Log.d("SF_CtxFileNP", "readFileData: " + path);
        int readSize = nextReadSize();
        byte[] fileBuffer = readBlock(readSize);
        return fileBuffer;
    }

    @Override
    public void saveFileData(String path, byte[] dataBuffer, boolean isFinal) {
        Log.d("SF_CtxFileNP", "saveFileData: " + path + " len: " + dataBuffer.length + " isFinal = " + isFinal);
        // After any failure, the rest of the data is dropped. isFinal is only logged, and closing
        // is left to endFileTransfer.
        if (saveFailed) {
            return;
        }
        try {
            outputStream.write(dataBuffer);
        } catch (IOException ex) {
            saveFailed = true;
            Log.e("SF_CtxFileNP", ex.getLocalizedMessage(), ex);
        }
    }

    // #################### Private methods #########################

    private boolean isValidReadSize(int nxtReadSize) {
        // Valid block sizes run from 1 to readBuffer.length. Outside that range this logs whether
        // the file still exists and returns false.
        if (nxtReadSize <= 0 || nxtReadSize > readBuffer.length) {
            try {
                Log.d("SF_CtxFileNP", nxtReadSize + " invalid Read size. Sould be in range: 1 to " + readBuffer.length);
                boolean exists = file.exists();
                Log.d("SF_CtxFileNP", file.getAbsolutePath() + " file.exists() = " + exists);
            } catch (Exception ex) {
                Log.e("SF_CtxFileNP", ex.getLocalizedMessage(), ex);
            }
            return false;
        } else {
            return true;
        }
    }

    // public methods
    public PolarisFileRenderer getRenderer() {
        return renderer;
    }

    public String getFilePath() {
        return filePath;
    }


}
