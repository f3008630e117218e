/*
 * Supplies TaskRunnerFactory with handles that run each given BackgroundTask through a new
 * AndroidAsyncJob.
 */
package com.bradarex.mobile.e0.async;

import app.task.BackgroundTask;
import app.task.TaskHandle;
import app.task.TaskRunnerFactory;

public class AndroidAsyncJobFactory<Params, Progress, Result> extends TaskRunnerFactory {
    @Override
    public TaskHandle<Params, Progress, Result> createHandle(BackgroundTask job) {
        return new AndroidAsyncJob<Params, Progress, Result>(job);
    }
    
}
