package com.bradarex.mobile.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Provides a way to ensure that some {@link Runnable} is only run at most once for a given time
 * slice.
 *
 * Calling {@link #schedule()} cancels any pending run and queues the action to run on the handler
 * after the current delay.
 *
 * <p /><b>NOTE:</b> This class is NOT thread-safe.
 */
public class Debouncer {

    /**
     * One-shot task. A TimerTask cannot be scheduled twice, so schedule() makes a new one on each
     * call.
     */
    private class PendingTask extends TimerTask {

        private class DispatchRunnable implements Runnable {
            @Override
            public void run() {
                // The handle is cleared once the task has run, so a later cancel() does not touch
                // it.
                if (pendingTask == PendingTask.this) {
                    pendingTask = null;
                }
                // cancel() may arrive after the timer has posted this runnable but before the
                // handler runs it. The flag stops the action in that case.
                if (!cancelled) {
                    action.run();
                }
            }
        }

        private boolean cancelled;

        @Override
        public boolean cancel() {
            cancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            // The timer fires on its own background thread; the action always runs on the
            // handler's thread.
            handler.post(new DispatchRunnable());
        }
    }

    /**
     * One timer thread serves every Debouncer made with the short constructor.
     */
    private static Timer SHARED_TIMER = new Timer();

    private final Runnable action;
    private final Clock clock;
    private final Timer timer;
    private final Handler handler;

    private final int initialDelay;
    private final int maxDelay;
    private int currentDelay;

    private long lastRunMillis;
    private PendingTask pendingTask;

    /**
     * @param initialDelay the delay applied after a call to {@link #schedule()}. It is doubled for
     *                     each call made within 500 ms of the previous one, until it reaches
     *                     {@code maxDelay}.
     * @param maxDelay     the upper bound for the delay.
     */
    public Debouncer(String name, Runnable action, Handler handler, int initialDelay, int maxDelay) {
        this(name, action, handler, initialDelay, maxDelay, Clock.INSTANCE, SHARED_TIMER);
    }

    public Debouncer(String name, Runnable action, Handler handler, int initialDelay,
                     int maxDelay, Clock clock, Timer timer) {
        // The delay is clamped to maxDelay, so a smaller maxDelay would shrink it below
        // initialDelay.
        if (maxDelay < initialDelay) {
            throw new IllegalArgumentException();
        }

        this.action = action;
        this.clock = clock;
        this.timer = timer;
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.maxDelay = maxDelay;
        this.currentDelay = initialDelay;
    }

    /**
     * Schedules the action to be run after the current backoff period, replacing any pending run.
     */
    public void schedule() {
        // The backoff is updated before the pending run is replaced, so a burst of calls keeps
        // growing the delay.
        updateBackoff();

        if (hasPendingTask()) {
            cancel();
        }

        pendingTask = new PendingTask();
        // A negative delay makes Timer.schedule throw IllegalArgumentException.
        timer.schedule(pendingTask, currentDelay);
    }

    /**
     * Cancels a previous call to {@link #schedule()}. Does not affect the current backoff state.
     */
    public void cancel() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }

    /**
     * Updates our current backoff amount based on the delay between the last call, and now. If the
     * time lapsed since the last call is greater than 500 ms, the backoff is reset
     * to {@code initialDelay}.
     */
    public void updateBackoff() {
        long currentTimeMillis = clock.currentMillis();

        // lastRunMillis starts at 0, so the first call always starts at initialDelay. With 100 and
        // 1000, calls 200 ms apart give delays 100, 200, 400, 800, 1000, 1000.
        if ((currentTimeMillis - lastRunMillis) > 500) {
            currentDelay = initialDelay;
        } else {
            currentDelay *= 2;
            if (currentDelay >= maxDelay) {
                currentDelay = maxDelay;
            }
        }

        // The time of each call is recorded, not the time the action runs, so the 500 ms window is
        // measured between schedule() calls.
        lastRunMillis = currentTimeMillis;
    }

    private boolean hasPendingTask() {
        return pendingTask != null;
    }


}
