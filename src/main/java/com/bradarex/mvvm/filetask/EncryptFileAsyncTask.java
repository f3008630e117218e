/*
 * Encrypts a local file with the item's account cipher into a new, randomly named file in
 * destFolder, then records that file in the cache store as the local copy of the item. The result
 * is true only when the copy and both cache updates finish; a null, empty or missing source path,
 * or any exception, leaves it false and is only logged.
 */
package com.bradarex.mvvm.filetask;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.bradarex.mobile.common.EncryptingOutputStream;
import com.bradarex.mobile.common.StreamUtils;
import com.bradarex.mobile.crypto.CryptoException;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import app.log.core.Log2;
import app.util.ShareFileHelper;

public class EncryptFileAsyncTask extends AsyncTask<Void, Void, Boolean>{

	private FileViewContract item;
	private String sourcePath;
	private String destFolder;
	private static final String TAG = EncryptFileAsyncTask.class.getSimpleName();
	
	public EncryptFileAsyncTask(FileViewContract item, String sourcePath, String destFolder) {
		this.item = item;
		this.sourcePath = sourcePath;
		this.destFolder = destFolder;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean result = false;
		
		if(sourcePath != null && !TextUtils.isEmpty(sourcePath)) {
			File sourceFile = new File(sourcePath);
			if(sourceFile.exists()) {
				FileInputStream fin = null;
				EncryptingOutputStream ciout = null;
				
				try {
                    Account2 acc = item.getAccount();
                    // A random UUID name means each run writes a new file instead of reusing an
                    // earlier file name.
                    String tempName = UUID.randomUUID().toString();
					File destFolderFile = new File(destFolder);
					File targetFile = new File(destFolderFile, tempName);
					fin = new FileInputStream(sourceFile);
					ciout = new EncryptingOutputStream(new FileOutputStream(targetFile), CryptoKeyManager.getInstance().getCipher(true, acc.getId()));
					StreamUtils.copyToInt(fin, ciout);
					ciout.flush();

                    // The hash is preferred as the reference for later comparison, falling back to
                    // the item id when there is no hash.
                    String comparableReferenceId = item.getHash() != null ? item.getHash(): item.getId();
                    // The cache keys are built from the item's URI together with its id, item id
                    // and parent id; commonID also names the entry when the title is null.
                    String commonID = ShareFileHelper.replaceSubstring(item.getUri().toString(), item.getId(), item.getItemId());
                    String commonParent = ShareFileHelper.replaceSubstring(item.getUri().toString(), item.getId(), item.getParentId());
                    String commonName = item.getTitle().isNull() ? commonID : item.getTitle().get();

                    // Both cache calls use the same account id and keys, so the remote entry and
                    // the stored local path describe the same item.
                    ServiceLocator.getCacheStore().updateRemote(acc.getId(), commonID, commonParent, commonName, true);
                    ServiceLocator.getCacheStore().storeLocal(acc.getId(), commonID, commonParent, targetFile.getAbsolutePath(),
                            comparableReferenceId);
                    result = true;

				} catch (FileNotFoundException e) {
					Log2.error(TAG, e);
				} catch (IOException e) {
					Log2.error(TAG, e);
				} catch (CryptoException e) {
					Log2.error(TAG, e);
				} catch (Exception e) {
					Log2.error(TAG, e);
				} finally {
					StreamUtils.closeOutputQuietly(ciout);
					StreamUtils.closeInputQuietly(fin);
				}
			} else {
			    Log2.warn(TAG, "Source file doesn't exist");
            }
		} else {
            Log2.warn(TAG, "Invalid source file path");
        }
		
		return result;
	}

}
