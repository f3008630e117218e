/*
 * Holds one shared cached thread pool; resetExecutor creates a new pool only after the current one
 * has been shut down.
 */
package com.pelvaro.mvpn.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void resetExecutor() {
        if (executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
    }
}
