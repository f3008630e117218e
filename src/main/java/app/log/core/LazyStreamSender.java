/*
 * Uploads one LogFile through the LogSender base class. The file is prepared only on the first
 * request for its size, name or stream, and it is closed after a run that ends with OK.
 */
package app.log.core;

import app.task.ErrorCode;
import app.task.TaskException;
import app.upload.BaseSender;
import app.upload.LogSender;
import java.io.IOException;
import java.io.InputStream;

public class LazyStreamSender extends LogSender {
	private LogFile streamWrapper;
	boolean opened = false;

	public LazyStreamSender(LogFile streamWrapper, BaseSender.Listener listener) {
		super(listener);
		if (streamWrapper == null)
			throw new IllegalArgumentException("Argument \"inputStreamWrapper\" cannot be null.");
		this.streamWrapper = streamWrapper;
	}
	
	/**
	 * Synchronized so that concurrent first calls prepare the file only once; if prepare throws,
	 * opened stays false and the next call tries again.
	 */
	private synchronized void requestUploadInfo() throws TaskException {
		if (opened) return;
		streamWrapper.prepare();
		opened = true;
	}
	
	@Override
	public long getFileSize() throws TaskException {
		requestUploadInfo();
		return streamWrapper.getLength();
	}

	@Override
	public String getFileName() throws TaskException {
		requestUploadInfo();
		return streamWrapper.getName();
	}

	@Override
	public InputStream openInputStream() throws TaskException {
		requestUploadInfo();
		return streamWrapper.openStream();
	}

	@Override
	public void onPostExecute(ErrorCode err) {
		// The file is closed only when the code is OK; for any other error code it is left open.
		if (err == ErrorCode.OK) {
			try {
				streamWrapper.close();
			} catch (IOException e) {
				Log2.debug("SLogSFSender", "failed when closing inputStreamWrapper");
			}
		}
		super.onPostExecute(err);
	}

}
