/*
 * Moves log records from a caller-supplied blocking queue to the group's writers on one background
 * thread, which the constructor starts. The worker and flush share the lock object and the busy
 * and pendingCount fields. The worker updates these fields around each broadcast, and flush waits
 * on the lock while they show work.
 */
package app.log.core;

import java.util.concurrent.BlockingQueue;

public class AsyncLogWriter extends WriterGroup {
	private WriterThread filter = new WriterThread();
	private Object lock = new Object();
	private BlockingQueue<LogRecord> queue;
	
	public AsyncLogWriter(BlockingQueue<LogRecord> inputQueue, LogWriter primary){
		super(primary);
		this.queue = inputQueue;
		if (primary != null) {
			this.primary = primary;
			writers.add(primary);
		}
		// The worker starts here, so records already in the queue begin draining as soon as
		// construction ends.
		filter.start2();
	}

	@Override
	public boolean flush() {
		int pendingCount = 0;
		boolean busy = false;
		
		synchronized (lock) {
			pendingCount = filter.pendingCount;
			busy = filter.busy;
			// Waits for at most one notification. The worker notifies only after a broadcast that
			// began when the queue was already empty.
			if(pendingCount > 0 || busy) {
				try {
					lock.wait();
				} catch (InterruptedException e1) {
					Exceptions.ignore(e1);
					return false;
				}
			}
		}
		return true;
	}

	private class WriterThread implements Runnable {
		Thread thread;
		private boolean busy = false;
		private int pendingCount = 0;

		public void run() {
			try {
				while (true) {
					LogRecord record = queue.take();
					if (record == null) break;

					synchronized (lock) {
						// pendingCount is the number of records still queued after this one was
						// taken, e.g. 0 when this record was the last one.
						pendingCount = queue.size();
						busy = true;
					}
					broadcast(record); 		// actual call to write records
					synchronized (lock) {
						busy = false;
						if(pendingCount == 0) lock.notify();
					}
					// Ends this loop after the current record when start2 has since replaced the
					// thread field with a newer thread.
					if (thread != Thread.currentThread()) {
						break;
					}
				}
			} catch (InterruptedException e) {
				Exceptions.ignore(e);
			}
		}		

		public void start2() {
			thread = new Thread(this);
			thread.start();
		}
	}
}
