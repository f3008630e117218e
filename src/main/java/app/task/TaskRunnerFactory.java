/*
 * Replaceable global factory for task handles. By default each BackgroundTask gets a
 * ThreadTaskRunner, and setInstance swaps the factory for tasks built afterwards.
 */
package app.task;

public class TaskRunnerFactory {
	private static TaskRunnerFactory defaultFactory = new TaskRunnerFactory();
	
	public static TaskRunnerFactory getInstance() {
		return defaultFactory;
	}

	public static void setInstance(TaskRunnerFactory newFactory) {
		defaultFactory = newFactory;
	}
	
	public TaskHandle createHandle(BackgroundTask backgroundTask) {
		return new ThreadTaskRunner<>(backgroundTask);
	}
}
