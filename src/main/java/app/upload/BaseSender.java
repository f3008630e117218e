/*
 * Base for background send tasks that report to a Listener: onPreExecute calls onComplete before
 * the work runs, and onPostExecute passes the result and this instance's random transferId to
 * onResult.
 */
package app.upload;

import java.util.UUID;

import app.task.BackgroundTask;
import app.task.ErrorCode;

public abstract class BaseSender extends BackgroundTask<Object, Long, ErrorCode> {

	private static class NoOpListener implements Listener {
		@Override
		public void onComplete() {
		}

		@Override
		public void onResult(ErrorCode errorCode, UUID transferId) {
		}
	}

	public interface Listener {
		void onComplete();

		void onResult(ErrorCode result, UUID transferId);
	}

	private Listener listener = new NoOpListener();
	protected UUID transferId = UUID.randomUUID();

	/**
	 * A null listener keeps the no-op default, so callbacks never need null checks.
	 */
	public BaseSender(Listener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	public void onPreExecute() {
		listener.onComplete();
	}

	@Override
	public void onPostExecute(ErrorCode result) {
		listener.onResult(result, transferId);
	}
}
