/*
 * Wraps a java.util.Timer and a single TimerTask so a callback can run once after a delay or
 * repeat on a period, and can be cancelled. The task sets the fired flag before calling the
 * listener, so hasFired reports true from the first run on. Each instance owns its own timer
 * thread.
 */
package com.bradarex.mobile.condition;

import app.log.core.Log2;

import java.util.Timer;
import java.util.TimerTask;

public class CancelableTimer {

    private final String       label;
    private final Timer        timer;
    private final TimerTask    task;
    private final long         delayMillis;
    private final long         periodMillis;
    private       boolean      fired=false;

    /**
     * The tag given here also names the timer's thread.
     */
    private CancelableTimer(String label, long delayInMillisec, long repeatTimeAfterInMilisec, final TimeoutListener listener) {
        this.label=label;
        this.timer = new Timer(label);
        this.task = new TimerTask() {
            @Override
            public void run() {
                fired=true;
                Log2.debug("CancelableTimer", label+" timeout done.");
                listener.onTimeout();
            }
        };
        this.delayMillis=delayInMillisec;
        this.periodMillis=repeatTimeAfterInMilisec;
    }

    public CancelableTimer(String label, long delayInMillisec, TimeoutListener listener) {
        this(label,delayInMillisec, 0, listener);
    }

    public CancelableTimer(String label, TimeoutListener listener, long repeatTimeAfterInMilisec) {
        this(label,0, repeatTimeAfterInMilisec, listener);
    }

    public void start(){
        Log2.debug("CancelableTimer", label + " starting " + delayMillis + " millisec"+periodMillis+" repeat after millsec");
        // Repeats only when the period is larger than the delay: delay 0 with period 5000 repeats
        // every 5000 ms, while delay 30000 with period 0 runs once after 30000 ms.
        if (periodMillis>delayMillis){
            timer.schedule(task, delayMillis,periodMillis);
        } else {
            // A TimerTask can be scheduled only once, so start must not be called twice on the
            // same instance, and not after cancel either.
            timer.schedule(task, delayMillis);
        }
    }

    public boolean hasFired(){
        return fired;
    }

    public void cancel(){
        Log2.debug("CancelableTimer", label + " cancelled ");
        // Cancelling the Timer ends its thread and drops the pending task; fired keeps whatever
        // value it already had.
        timer.cancel();
    }

    public interface TimeoutListener {
        void onTimeout();
    }
 }
