/*
 * A thread pool that tracks the futures it creates for BaseAvailabilityPolicy tasks, so shutdown
 * can cancel them before stopping its threads. newTaskFor adds such a future when a task is
 * submitted, and afterExecute removes it once it has run. shutdown cancels each future still
 * listed, then calls shutdownNow and waits up to five seconds.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.sdk.logging.api.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SocketTaskExecutor extends ThreadPoolExecutor {

    private static final Logger logger = Logger.getLogger("MVPN-MITM-SocketTask");
    /**
     * Every method here also locks the list's own monitor, so a size read or a loop over it sees a
     * stable list.
     */
    private final List<Object> activeFutures;

    public SocketTaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                              TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        activeFutures = Collections.synchronizedList(new ArrayList<>(maximumPoolSize));
    }

    /**
     * The queue is unbounded, so submitted tasks wait in it whenever all core threads are busy.
     */
    public static ExecutorService newExecutor(int fixedPoolSize) {
        return new SocketTaskExecutor(fixedPoolSize, fixedPoolSize * 2, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        synchronized (activeFutures) {
            // r is the future built in newTaskFor, because ThreadPoolExecutor runs that wrapper;
            // other tasks were never listed, so remove returns false for them.
            if (activeFutures.remove(r)) {
                logger.debug3("SocketTask: Connection Count after Execute:" + Integer.toString(activeFutures.size()));
            }
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // submit(Callable) calls newTaskFor, so a task of this type is wrapped by its own newTask,
        // and that future's cancel behaviour applies when shutdown cancels it.
        if (callable instanceof BaseAvailabilityPolicy) {
            final RunnableFuture<T> future = ((BaseAvailabilityPolicy<T>) callable).newTask();
            synchronized (activeFutures) {
                activeFutures.add(future);
                logger.debug3("SocketTask: Connection Count before Execute:" + Integer.toString(activeFutures.size()));
                return future;
            }
        }
        return super.newTaskFor(callable);
    }

    @Override
    public void shutdown() {
        logger.debug1("SocketTask: Start shutting down all connections");

        synchronized (activeFutures) {
            // Cancelling with true lets each future interrupt its running thread, and for
            // SocketUsingTask futures it also closes the socket first.
            for (int i = 0; i < activeFutures.size(); i++) {
                ((RunnableFuture) activeFutures.get(i)).cancel(true);
            }
        }

        // Interrupts the worker threads and discards tasks still queued.
        shutdownNow();

        try {
            // Waits at most five seconds for running tasks to finish.
            awaitTermination(5L, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            logger.error("Interrupted", ex);
            // Restores the interrupt flag so the caller can see the interruption.
            Thread.currentThread().interrupt();
        }

        logger.debug1("SocketTask: Done shutting down all connections");
    }
}
