/*
 * Sends each LogFile in list order by running a LazyStreamSender synchronously on the current
 * background thread, closing each file after its send succeeds and stopping at the first non-OK
 * code.
 */
package app.upload;

import java.io.IOException;
import java.util.List;

import app.log.core.LazyStreamSender;
import app.log.core.LogFile;
import app.task.ErrorCode;

public class FilesSender extends BaseSender {

	private List<LogFile> files;

	public FilesSender(List<LogFile> files, Listener listener) {
		super(listener);
		if (files == null) {
			throw new IllegalArgumentException("The first argument of SFFilesSender.ctor cannot be null");
		}
		this.files = files;
	}

	@Override
	public ErrorCode doInBackground(Object... params) {
		// An empty list returns OK without sending anything.
		ErrorCode e = ErrorCode.OK;
		for (LogFile file : files) {
			LazyStreamSender sender = new LazyStreamSender(file, null);
			e = sender.doInBackground();
			if (e != ErrorCode.OK) {
				break;
			}
			try {
				file.close();
			} catch (IOException ex) {
				e = ErrorCode.ERROR_CLOSING_INPUT_STREMA;
				break;
			}
		}
		return e;
	}
}
