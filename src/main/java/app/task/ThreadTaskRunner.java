/*
 * TaskHandle that runs the task on a new thread, calling onPreExecute, doInBackground and
 * onPostExecute in that order on the new thread, not on the caller's thread.
 */
package app.task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a BackgroundTask on a new thread.
 */
public class ThreadTaskRunner<Params, Progress, Result> 
implements TaskHandle<Params, Progress, Result> {
	BackgroundTask<Params, Progress, Result> task;
	private final AtomicBoolean cancelled = new AtomicBoolean();
	
	protected ThreadTaskRunner(
			BackgroundTask<Params, Progress, Result> backgroundTask) {
		task = backgroundTask;
	}

	@Override
	public void start(Params ... params) {
		// Each call creates a fresh runnable and thread, so calling start twice runs the task
		// twice concurrently.
		TaskRunnable runnable = new TaskRunnable();
		runnable.params = params;
		Thread thread = new Thread(runnable);
		thread.start();
	}

	@Override
	public boolean isCancelled() {
		return cancelled.get();
	}
	
	private class TaskRunnable implements Runnable {
		Params[] params;
		
		@Override
		public void run() {
			task.onPreExecute();
			// If doInBackground throws, onPostExecute is skipped and the exception ends the worker
			// thread.
			Result result = task.doInBackground(params);
			task.onPostExecute(result);
		}
	}

}
