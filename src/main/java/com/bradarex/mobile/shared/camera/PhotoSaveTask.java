/*
 * Writes a captured photo's bytes to a new camera capture temp file off the calling thread and
 * reports the outcome through a PhotoSaveCallback. saveInBackground builds the task and starts it
 * on the pool. doInBackground creates the file, writes and closes it, and returns the success
 * flag. onPostExecute takes that flag and calls onError with the stored message or onSaved with
 * the file.
 */
package com.bradarex.mobile.shared.camera;

import com.bradarex.mobile.common.ThreadPoolTask;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.TempFileService;

import java.io.OutputStream;

import app.log.core.Log2;

public class PhotoSaveTask extends ThreadPoolTask<Object, Integer, Boolean> {

	private byte[] data = null;
	private String errorMessage = null;
	private PhotoSaveCallback callback = null;
	private TempFile tempFile = null;

	public interface PhotoSaveCallback {
		void onSaved(TempFile tmp);

		void onError(String message);
	}

	public PhotoSaveTask(byte[] data, PhotoSaveCallback callback) {
		this.data = data;
		this.callback = callback;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (callback != null) {
			// On failure errorMessage holds the exception's localized message, which can itself be
			// null.
			if (!result) callback.onError(errorMessage);
			else callback.onSaved(tempFile);
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		boolean success = false;
		try {
			// tempFile is assigned before writing, so after a failed write it can still refer to
			// the file, but only onError is called.
			tempFile = ServiceLocator.getTempFileService().createCaptureFile(TempFileService.MediaCaptureType.CAMERA);
			OutputStream os = tempFile.openOutputStream();
			try {
				os.write(data);
			} finally {
				// The stream is closed even when the write throws; an exception from close also
				// lands in the catch below.
				os.close();
			}
			success = true;
		} catch (Exception e) {
			errorMessage = e.getLocalizedMessage();
			Log2.debug("Photo", "Exception: " + errorMessage);
		}
		return success;
	}


	/**
	 * Creates the task and starts it on the pool.
	 */
	public static PhotoSaveTask saveInBackground(byte[] data, PhotoSaveCallback callback) {
		PhotoSaveTask task = new PhotoSaveTask(data, callback);
		task.executeOnPool();
		return task;
	}

}
