/*
 * Runs BitmapLoadTasks on a thread pool with 4 core threads, or 8 on a tablet, and at most 8
 * threads. All pools take their tasks from one queue, which each rebuilt pool reuses. Cancelling
 * interrupts the task's loading thread if it has one and removes the task from the queue.
 */
package com.bradarex.mobile.adapters;

import app.validation.ValueListener;

import com.bradarex.mvvm.ViewModelRegistry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Singleton so that a single task queue is shared by all load tasks.
// The thread pool size follows the tablet state and is rebuilt when it changes.
public class LoadTaskExecutor {
    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;
    private ThreadPoolExecutor executor;
    private final BlockingQueue<Runnable> taskQueue; // set as final reference, will be empty/added directly
    private static LoadTaskExecutor instance = null;
    private ValueListener<Boolean> settingsListener = new ValueListener<Boolean>() {
        @Override
        public void onChanged(Boolean newState, Boolean oldState) {
            updatePoolSize(); // call updatePoolSize on property change
        }
    };

    private LoadTaskExecutor() {
        this.taskQueue = new LinkedBlockingQueue<Runnable>();
        ViewModelRegistry.getNetworkState().getTabletState().addListener(settingsListener);
        updatePoolSize();
    }

    public static LoadTaskExecutor getInstance() {
        // The first call creates the instance, which registers the tablet listener and builds the
        // first pool.
        if (null == instance) {
            instance = new LoadTaskExecutor();
        }
        return instance;
    }

    private void updatePoolSize() {
        // While tasks are waiting the pool is left as it is, so a tablet change that arrives
        // during loading takes effect only on a later change that finds the queue empty.
        if (taskQueue.isEmpty()) {
            int numThreads = 4;
            boolean isTablet = ViewModelRegistry.getNetworkState().getTabletState().getValue();
            if (isTablet) {
                numThreads = 8;
            }
            if (executor != null) {
                executor.shutdown();
            }
            // The queue is an unbounded LinkedBlockingQueue, which never refuses a task, so the
            // pool never grows past its core size. Threads beyond the core would be dropped after
            // one idle second.
            executor = new ThreadPoolExecutor(numThreads, 8, 1, TIMEOUT_UNIT, taskQueue);
        }
    }

    public void cancelAll() {
        // Locks on the instance, as execute and cancel do, so a cancel sweep does not interleave
        // with them.
        synchronized (instance) {
            // Only tasks still queued are visited; tasks a worker has already taken are no longer
            // in the queue.
            for (Runnable task : taskQueue) {
                cancelTask((BitmapLoadTask) task);
            }
        }
    }

    private void cancelTask(BitmapLoadTask task) {
        Thread threadToKill = task.getLoadingThread();
        if (null != threadToKill) {
            if (!threadToKill.isInterrupted()) {
                threadToKill.interrupt();
            }
        }
        // remove drops the task only while it is still queued; a task that is running stays on its
        // thread.
        executor.remove(task);
    }

    public void execute(BitmapLoadTask task) {
        synchronized (instance) {
            executor.execute(task);
        }
    }

    public void cancel(BitmapLoadTask task) {
        synchronized (instance) {
            cancelTask(task);
        }
    }
}
