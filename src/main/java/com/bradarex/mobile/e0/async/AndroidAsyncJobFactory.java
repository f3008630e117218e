package com.bradarex.mobile.e0.async;

import app.task.BackgroundTask;
import app.task.TaskHandle;
import app.task.TaskRunnerFactory;

/**
 * Wraps each background task in an AndroidAsyncJob, so it runs as an Android AsyncTask.
 */
public class AndroidAsyncJobFactory<Params, Progress, Result> extends TaskRunnerFactory<Params, Progress, Result> {
    @Override
    public TaskHandle<Params, Progress, Result> createHandle(BackgroundTask<Params, Progress, Result> job) {
        return new AndroidAsyncJob<Params, Progress, Result>(job);
    }
    
}
