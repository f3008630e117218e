/*
 * Base for tasks run through a TaskHandle that TaskRunnerFactory creates while the task is being
 * constructed. A replacement factory must therefore be installed before the task is built. execute
 * forwards its params to that handle.
 */
package app.task;

public abstract class BackgroundTask<Params, Progress, Result> {
	TaskHandle<Params, Progress, Result> handle =
			TaskRunnerFactory.getInstance().createHandle(this);

	public boolean isCancelled() {
		return handle.isCancelled();
	}

	public abstract Result doInBackground(Params... params);

	public void onPreExecute() {
	}

	public void onProgressUpdate(Progress... values) {
	}

	public void onPostExecute(Result result) {
	}

	public void execute(Params ... params) {
		handle.start(params);
	}
}
