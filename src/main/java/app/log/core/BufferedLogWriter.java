/*
 * Collects text lines in memory and, on flush, sends each one as an info-level record with a null
 * tag to the wrapped writer; add and flush both synchronize on the instance.
 */
package app.log.core;

import java.util.ArrayList;
import java.util.List;

public class BufferedLogWriter extends WriterGroup {
	private static final String TAG = "v";
	List<String> pending = new ArrayList<String>();
	private List<String> flushing = new ArrayList<String>();
	private boolean flushInProgress = false;
	
	public BufferedLogWriter(LogWriter target) {
		super(target);
	}

	public boolean add(String text) {
		synchronized (this) {
			pending.add(text);
		}
		return true;
	}

	public boolean flush() {
		List<String> tmp;
		synchronized (this) {
			// A second flush that arrives while one is running returns false at once instead of
			// waiting.
			if (flushInProgress) {
				Log2.debug(TAG, TAG
						+ " is flushing. You cannot do two flush at the same time.");
				return false;
			} else {
				flushInProgress = true;
				// Swaps the two lists under the lock, so add keeps appending to a fresh list while
				// tmp is broadcast without the lock held.
				tmp = pending;
				pending = flushing;
				flushing = tmp;
			}
		}
		try {
			for (String line : tmp) {
				this.broadcast(new LogRecord(LogLevel.I, null, line));
			}
		} finally {
			synchronized (this) {
				flushing.clear();
				flushInProgress = false;
			}
		}
		return true;
	}
	
}
