/*
 * Runs a BackgroundTask on Android's AsyncTask machinery. Each AsyncTask callback logs its name
 * and forwards to the same-named method of the wrapped task, so the work runs on a pool thread
 * while the pre, progress and post hooks run on the main thread.
 */
package com.bradarex.mobile.e0.async;

import android.os.AsyncTask;

import app.log.core.Log2;
import app.task.BackgroundTask;
import app.task.TaskHandle;

public class AndroidAsyncJob<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements TaskHandle<Params, Progress, Result> {

    /**
     * The task that every callback delegates to; it is set once, in the constructor.
     */
    BackgroundTask<Params, Progress, Result> job;

    protected AndroidAsyncJob(BackgroundTask<Params, Progress, Result> jobimpl) {
        job = jobimpl;
    }
        
    @Override
    public void start(Params... params) {
        Log2.warn("AsyncJobImplAndroid", "exec");
        // THREAD_POOL_EXECUTOR lets jobs run in parallel rather than queue on the default serial
        // executor. As with execute, an AsyncTask instance can be started only once.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected Result doInBackground(Params... p) {
        Log2.warn("AsyncJobImplAndroid", "doInBackground");
        return job.doInBackground(p);
    }

    @Override
    protected void onPostExecute(Result result) {
        Log2.warn("AsyncJobImplAndroid", "onPostExecute");
        job.onPostExecute(result);
    } 

 
    @Override
    protected void onPreExecute() {
        Log2.warn("AsyncJobImplAndroid", "onPreExecute");
        job.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(final Progress... p) {
        Log2.warn("AsyncJobImplAndroid", "onProgressUpdate");
        job.onProgressUpdate(p);
    }

}
