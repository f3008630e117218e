/*
 * Tracks an analytics session across the app's activities through a single lazily created instance
 * that receives activity lifecycle callbacks. Pausing an activity starts a five-minute timer, and
 * resuming before it fires cancels it. If the timer fires, it ends the session and sets the
 * network state's session-ended flag. Resuming with no pending timer reports the session again.
 * The timer task takes the same instance lock as the synchronized lifecycle and session methods.
 */
package com.bradarex.mobile.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import app.analytics.AnalyticsHelper;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionInfoValues;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;

public class SessionTracker implements Application.ActivityLifecycleCallbacks {

    private static SessionTracker instance;
	private SessionInfoValues session = null;
    private Timer inactivityTimer;

	private SessionTracker() {
		super();
	}

	/**
	 * Creation is lazy and not synchronized, so the instance is expected to be first fetched from
	 * one thread.
	 */
	public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

	public synchronized void startSession(Account2 account) {
        if (account != null) {
            // With a null account the previous session values are kept and tracked again; the
            // account id fills two constructor arguments.
            this.session = new SessionInfoValues(ServerConfig.getDomainSuffix(), account.getAccountName(),
                    account.getDomain(), account.getPlanTrack(), account.isFreeTrial(), account.getId(),
                    account.getId());
        }

		AnalyticsHelper.trackScreenToggle(AppEvent.Session, session, true);
	}

    public synchronized void endSession() {
        this.session = null;

        AnalyticsHelper.trackIfEnabled(AppEvent.Session, true);

        ViewModelRegistry.getNetworkState().getSessionEndedFlag().set(true);
    }

    @Override
    public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // DO NOTHING
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        // DO NOTHING
    }

    @Override
    public synchronized void onActivityResumed(final Activity activity) {
        // If the inactivity timer doesn't exist, resume the session.
        if(this.inactivityTimer == null) {
            // No pending timer means the timeout already ended the session or no pause came
            // before, so the session is reported as resumed.
            resumeSession();
        }
        else {
            // A pending timer means the pause lasted under five minutes, and cancelling it keeps
            // the current session going.
            this.inactivityTimer.cancel();
            this.inactivityTimer = null;
        }

        ViewModelRegistry.getNetworkState().getSessionEndedFlag().set(false);

        Log2.debug("GASessionTracker", "Activity " + activity.getClass().getSimpleName() + " resumed.");
    }

    @Override
    public synchronized void onActivityPaused(final Activity activity) {
        // Only one timer runs at a time, so further pauses while one is pending keep its original
        // deadline.
        if(this.inactivityTimer == null) {
            final Timer timer = new Timer();
            this.inactivityTimer = timer;
            // Delay is 1000 * 60 * 5 = 300000 ms, which is five minutes.
            this.inactivityTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    synchronized (SessionTracker.this) {
                        // A resume that cleared or replaced the field makes this run stale, so it
                        // must not end the session.
                        if (inactivityTimer != timer) {
                            return;
                        }
                        inactivityTimer = null;
                        timer.cancel();
                        endSession();
                    }
                }},  (1000 * 60 * 5));
        }
        Log2.debug("GASessionTracker", "Activity " + activity.getClass().getSimpleName() + " paused.");
    }

    /**
     * Not synchronized, and reads the session as last set by startSession or endSession.
     */
    public void resumeSession(){
        AnalyticsHelper.trackIfEnabled(AppEvent.Session, true);
        AnalyticsHelper.trackScreenToggle(AppEvent.Session, session, true);
    }

    @Override
    public void onActivityStopped(final Activity activity) {
        // DO NOTHING
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // DO NOTHING
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // DO NOTHING
    }
}
