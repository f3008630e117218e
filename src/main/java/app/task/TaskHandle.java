package app.task;

/**
 * Handle through which a BackgroundTask is executed and its cancellation is queried.
 */
public interface TaskHandle<Params, Progress, Result> {
	/**
	 * Receives the varargs unchanged from BackgroundTask.execute.
	 */
	void start(Params ... params);
	boolean isCancelled();
}
