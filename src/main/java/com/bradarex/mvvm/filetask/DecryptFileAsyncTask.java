/*
 * Decrypts one encrypted source file into a temp file with the account's cipher, reports progress
 * as a percent, then renames the temp file onto the destination path. doInBackground drives the
 * work: it reads the source size into bytesTotal, which copyWithProgress uses as the total for its
 * percent, and cancelSignal is polled after each buffer so a cancel stops the copy early. On
 * success the destination File is returned; on an empty source, a cancel or an exception it
 * returns null, keeps any failure in error and removes the temp file.
 */
package com.bradarex.mvvm.filetask;

import com.bradarex.mobile.common.DecryptingInputStream;
import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.account.Account2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;

import app.task.ErrorCode;
import app.task.TaskException;
import app.log.core.Log2;
import app.validation.SettableValue;

public class DecryptFileAsyncTask extends ThreadPoolTask<String, Integer, File> {

    private final File destFile;
    private final File tempFile;
    private final String sourcePath;
    /**
     * Set from the source length before copying and used as the total for every percent computed
     * in copyWithProgress, which is why an empty source is rejected first.
     */
    private long bytesTotal = 0;
    private final Account2 account;

    private final SettableValue<Boolean> cancelSignal;

    protected Exception error = null;

    public DecryptFileAsyncTask(Account2 account, String sourcePath, String destPath, String tempPath,
                                SettableValue<Boolean> cancelled){
        this.account = account;
        this.sourcePath = sourcePath;
        this.destFile = new File(destPath);
        this.tempFile = new File(tempPath);
        this.cancelSignal = cancelled;
    }

    private void copyWithProgress(InputStream in, FileOutputStream out) throws IOException {
        final int BUFFER_SIZE = 2048;
        byte[] buff = new byte[BUFFER_SIZE];
        int read;
        double readTotal = 0.0;
        int prevPercent = 0;
        // A percent is published only when it differs from the last one, not once per 2048-byte
        // buffer.
        while ((read = in.read(buff)) > 0) {
            out.write(buff, 0, read);
            readTotal += read;
            int newPercent = AppUtils2.calculatePercent((long) readTotal, bytesTotal);
            if(newPercent != prevPercent){
                prevPercent = newPercent;
                this.publishProgress(newPercent);
            }
            // Returning here skips the flush; doInBackground checks the same signal again and
            // deletes the partial temp file.
            if(cancelSignal.get()) {
                Log2.debug("DecryptFileAsyncTask", "File Decrypt cancelled: "+sourcePath);
                return;
            }
        }
        out.flush();
    }

    private void moveTempFile() throws TaskException {
        // renameTo is tried at most twice; if both fail a TaskException is thrown, which
        // doInBackground catches, so the temp file is deleted and null returned.
        int retry = 0;
        boolean moved = false;
        do {
            ++retry;
            moved = tempFile.renameTo(destFile);
        }
        while (!moved && retry < 2);

        if (!moved) {
            throw new TaskException(ErrorCode.ERROR_INTERNAL, "Moving the decrypted temp file to the permanent path failed.");
        }
    }

    @Override
    protected File doInBackground(String... params) {
        if(tempFile == null){
            error = new TaskException(ErrorCode.ERROR_INTERNAL, "Can't create temporary file/folder");
            return null;
        }
        FileOutputStream out = null;
        DecryptingInputStream in = null;

        try {
            File srcFile = new File(sourcePath);
            bytesTotal = srcFile.length();
            if(bytesTotal == 0) {
                error = new TaskException(ErrorCode.ERROR_INTERNAL, "Source file has no bytes");
                Log2.error("DecryptFileAsyncTask", error);
                return null;
            }
            // The false flag and the account id select the cipher handed to DecryptingInputStream;
            // EncryptFileAsyncTask passes true.
            Cipher c = CryptoKeyManager.getInstance().getCipher(false, this.account.getId());
            in = new DecryptingInputStream(new FileInputStream(srcFile), c);
            // write to the temp file and on success, rename() it to the final destination
            out   = new FileOutputStream(tempFile);

            copyWithProgress(in, out);

            // keep in mind that the cancellation check is in copyWithProgress()
            // and we can just rely on that to finish the copy operation.
            if(cancelSignal.get()) {
                deleteTempFile();
                return null;
            }

            // The move happens only after a full copy that was not cancelled, so a cancelled or
            // failed copy is not renamed to the destination.
            moveTempFile();

            return destFile;
        } catch (Exception e) {
            error = e;
        }
        finally{
            if(in != null){
                try{
                    in.close();
                }catch(Exception e){}
            }
            if(out != null){
                try{
                    out.close();
                }catch(Exception e){}
            }
        }

        // Reached only after an exception, since every other path returns inside the try; finally
        // has already closed both streams.
        if(error != null){
            Log2.error("DecryptFileAsyncTask", "doInBackground: Exception", error);
        }

        deleteTempFile();
        return null;
    }

    private void deleteTempFile() {
        // Removes the (possibly partially) decrypted temp file after a failure or a cancel.

        if(!tempFile.exists()) {
            return;
        }

        if(!tempFile.delete()){
            Log2.error("DecryptFileAsyncTask",(new Exception("Failed to delete temporary file")));
        }
    }
}
