package com.bradarex.mvvm.util;

import android.os.AsyncTask;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

/**
 * Processes a {@link List} of items on up to five {@link AsyncTask}s at a time
 * and reports how many items were processed successfully.
 * <p>
 * Note: Progress callbacks need to be handled from the Implementation.
 */
public abstract class BatchWorkQueue<T> {

    protected final int totalCount;
    protected final boolean isSingle;
    protected final BaseCallback callback;
    // Job queue processor
    private final Iterator<T> iterator;
    protected final boolean isEmpty;
    private final int concurrency;
    private int processedCount;
    private int pendingTasks;

    public BatchWorkQueue(List<T> items, BaseCallback onTaskFinished) {
        this.callback = onTaskFinished;
        isEmpty = items == null || items.isEmpty();
        if (!isEmpty) {
            totalCount = items.size();
            iterator = items.iterator();
            // At most five tasks run at a time
            concurrency = Math.min(totalCount, 5);
        } else {
            totalCount = 0;
            iterator = null;
            concurrency = 0;
        }
        isSingle = totalCount == 1;
    }

    /**
     * Implementation has the action to perform, Only if True is returned the item in task
     * is considered processed.
     */
    protected abstract boolean processItem(T jobRequest);

    /**
     * Callback to notify completion of queue Processing.
     *
     * @param value is the number of items for which {@link #processItem(Object)} returned true.
     */
    protected abstract void onComplete(int value);

    /**
     * Retrieves the next item for each task from the iterator.
     *
     * @return The next item, or null if no items are left.
     */
    private T nextItem() {
        if (isEmpty) return null;

        // Since multiple threads on the POOL may invoke this method, synchronize
        synchronized (this) {
            return iterator.hasNext() ? iterator.next() : null;
        }
    }

    public void execute(Executor executor) {
        if (isEmpty) {
            return;
        }

        if (executor == null) {
            Log2.error("WorkQueueManager", new IllegalArgumentException(
                    "Executor implementation can not be Null."));
            return;
        }

        pendingTasks = concurrency;
        for (int i = 0; i < concurrency; i++) {
            new WorkTask<T>(this).executeOnExecutor(executor);
        }
    }


    private final void onTaskFinished(int value) {
        processedCount += value;
        pendingTasks--;
        if (pendingTasks == 0) {
            onComplete(processedCount);
        }
    }

    public void start() {
        execute(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private static class WorkTask<T> extends AsyncTask<Object, Integer, Integer> {

        BatchWorkQueue q;

        WorkTask(BatchWorkQueue queuInProgress) {
            this.q = queuInProgress;
        }

        @Override
        protected void onCancelled(Integer completedCount) {
            if (q != null) {
                q.onTaskFinished(completedCount);
            }
        }

        @Override
        protected void onPostExecute(Integer completedCount) {
            if (q != null) {
                q.onTaskFinished(completedCount);
            }
        }

        @Override
        protected Integer doInBackground(Object... voids) {
            int completedCount = 0;
            while (q != null) {
                @SuppressWarnings("unchecked") Object item = q.nextItem();
                if (item == null || isCancelled()) {
                    break;
                }

                if (q.processItem(item)) {
                    completedCount++;
                }
            }
            return completedCount;
        }
    }

}
