package com.bradarex.mobile.common;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public abstract class ThreadPoolTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * One executor shared by all callers. Tasks started through executeOnPool may run at the same
     * time as each other and as other users of this pool.
     */
    public final static Executor threadPool = AsyncTask.THREAD_POOL_EXECUTOR;

    /**
     * Convenience API for executing the task on AsyncTask's shared thread pool executor
     * instead of the default serial executor.
     */
    public final AsyncTask<Params, Progress, Result> executeOnPool(Params... params) {
        return executeOnExecutor(threadPool, params);
    }
}
