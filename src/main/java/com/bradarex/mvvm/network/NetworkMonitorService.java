/*
 * Decides whether the app can reach its server and publishes online or offline state to the shared
 * network state. resumeSuspendedApis schedules monitorTask at once and then five minutes after
 * each run ends. Each run stops monitoring when the device has no network or the state is pinned,
 * and otherwise pings. pingServer sends a request to a URL built from the account domain and
 * treats status 200 as online. A lock-guarded checking flag makes callers that overlap a running
 * check get the last known state. A 40-second timeout guard can set the app offline while a ping
 * is still running. switchReadMode lets callers choose the last state, the device state, or a new
 * ping capped at 20 seconds.
 */
package com.bradarex.mvvm.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.SFConnectionFactory;
import com.pelvaro.sharefile.api.m.ApiConnection;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.account.AccountCollection;
import com.bradarex.mvvm.services.FileReadService;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.viewport.ViewportState;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.validation.Settable;
import app.log.core.Log2;

/**
 * Checks network access in background.
 */
public class NetworkMonitorService implements FileReadService {

    private final String TAG = "NetworkMonitorService";
    /**
     * Guards the checking flag, so only one ping runs at a time and others return the cached
     * state.
     */
    private final Object lock = new Object();
    private boolean checking = false;
    /**
     * stateKnown and lastOnline hold the most recent result; they are written by updateState from
     * whichever thread ran the check.
     */
    private boolean stateKnown = false;
    private boolean lastOnline = false;

    private final ConnectivityManager connectivityManager;

    public NetworkMonitorService(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Exactly one of completed or timedOut can become true: whichever of onTimeout or onComplete
     * runs first sets its flag, and the other returns early. Callers hold the instance's monitor
     * while calling them.
     */
    private class PingTimeout {
        private boolean completed = false;
        private boolean timedOut = false;
        public ScheduledFuture timeoutFuture = null;
        public Runnable timeoutTask = null;

        /**
         * cancel(false) does not interrupt a timeout task that is already running; remove also
         * drops it from the executor queue.
         */
        private void cancelTimeout() {
            if(timeoutFuture != null) {
                timeoutFuture.cancel(false);
            }
            if(monitorExecutor==null || timeoutTask == null) {
                return;
            }
            synchronized (monitorExecutor) {
                monitorExecutor.remove(timeoutTask);
            }
        }

        public void onTimeout() {
            cancelTimeout();
            if(completed) {
                return;
            }
            timedOut = true;
        }

        public void onComplete() {
            cancelTimeout();
            if(timedOut) {
                return;
            }
            completed = true;
        }
    }

    /**
     * Uses the current account, or failing that the last used account id looked up in the account
     * collection. A null result, whether from no account or a stand-alone account, makes
     * pingServer fall back to the device network state.
     */
    private synchronized URL buildPingUrl() {
        Account2 account;
        if(ViewModelRegistry.getTaskRunner().getCurrentAccount().isEmpty()) {
            AccountCollection collection = ViewModelRegistry.getTaskRunner().getAccounts();
            String selectedAccountId = ServiceLocator.getItemRepository().getLastAccountId();
            if(TextUtils.isEmpty(selectedAccountId)) {
                account = null;
            } else {
                account = collection.findById(selectedAccountId);
            }
        } else {
            account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        }

        if(account == null) {
            return null;
        }
        if(account instanceof StandAloneAccount) {
            return null;
        }

        URL url = null;
        try {
            String hostUrl = account.getDomain();

            if(!hostUrl.startsWith(".")) {
                //prepend a dot if missing
                hostUrl = "." + hostUrl;
            }

            String url_str = "https://g" + hostUrl + "/server";
            url = new URL(url_str);
            Log2.debug(TAG, "Ping URL = " + url);
        } catch (MalformedURLException e) {
            Log2.error(TAG, e);
        }

        return url;
    }

    /**
     * An MDX app whose network is blocked counts as offline whatever the device reports. An error
     * in the MDX lookup is logged, and the check falls through to ConnectivityManager.
     */
    private boolean isNetworkConnected() {
        try {
            //if MDX configured, ask mdx service
            if (ServiceLocator.getMdxService().isMdxApp()) {
                if (ServiceLocator.getMdxService().isNetworkBlocked()) {
                    Log2.debug(TAG, "mdx network blocked");
                    return false;
                }
            }
        } catch (Exception e) {
            Log2.error(TAG, e);
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    /**
     * Does nothing when isConnected already reads false; otherwise it clears the expanded flag,
     * which requires the network state to be a ViewportState.
     */
    private void setOffline() {
        boolean offline = (boolean) ViewModelRegistry.getNetworkState().isConnected().get();
        if(!offline) {
            Log2.debug(TAG, "already offline: nothing to do");
            return;
        }
        Log2.debug(TAG, "Setting app to offline. cant reach ShareFile server");
        ((ViewportState)ViewModelRegistry.getNetworkState()).expanded.set(false);
    }

    /**
     * Requires isConnected() to return a Settable.
     */
    private void setOnline() {
        ((Settable)ViewModelRegistry.getNetworkState().isConnected()).set(true);
    }

    /**
     * The checks run in order: no device network sets offline and stops, a pinned state stops
     * without changing state, and otherwise the ping result sets online or offline.
     */
    private final Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            if(!isNetworkConnected()) {
                Log2.warn(TAG, "Network was physically disconnected: stop monitoring");
                setOffline();
                stopMonitoring();
                return ;
            }
            boolean is_pinned = (boolean)  ViewModelRegistry.getNetworkState().getPinned().get();
            if (is_pinned) {
                Log2.warn(TAG, "Application is in the background: stop monitoring");
                stopMonitoring();
                return;
            }
            if (pingServer()) {
                setOnline();
            } else {
                setOffline();
            }
        }
    };

    /**
     * Two threads let the timeout guard fire on one thread while a ping started by monitorTask
     * blocks the other.
     */
    private final ScheduledThreadPoolExecutor monitorExecutor =
            new ScheduledThreadPoolExecutor(2);
    private ScheduledFuture monitorFuture = null;

    /**
     * Schedules a 40-second task that marks the guard timed out and sets the app offline unless
     * onComplete ran first. The connect and read timeouts of 20 seconds each can together go past
     * 40 seconds.
     */
    private PingTimeout startTimeoutGuard() {
        final PingTimeout timeout = new PingTimeout();

        timeout.timeoutTask = new java.lang.Runnable() {
            @Override
            public void run() {
                synchronized (timeout) {
                    timeout.onTimeout();
                }
                Log2.error(TAG, new Exception("Request timed out: set to offline"));
                setOffline();
            }
        };
        timeout.timeoutFuture = monitorExecutor.schedule(timeout.timeoutTask,
                40 * 1000, TimeUnit.MILLISECONDS);

        return timeout;
    }

    /**
     * Runs pingServer on a new single-thread executor and waits at most 20 seconds. On timeout or
     * failure it returns lastReadState. shutdown() does not interrupt the running ping, so that
     * ping can finish later and still update the state.
     */
    private boolean fetchFromNetwork() {
        Log2.debug(TAG, "Fetch from n/w requested by app");
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        ArrayList<Callable<Boolean>> calls = new ArrayList<>();
        calls.add(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return pingServer();
            }
        });

        try {
            return executorService.invokeAny(calls, 20 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log2.debug(TAG, e.getMessage());
        } finally {
            executorService.shutdown();
        }

        return lastReadState();
    }

    private boolean pingServer() {
        URL tmp_url = null;
        synchronized (lock) {
            // A second caller does not wait for the running check; it gets the cached state
            // straight away.
            if (checking) {
                boolean ret_val = lastReadState();
                Log2.debug(TAG, "N/W check already running. returning last read status = " + ret_val);
                return ret_val;
            }

            checking = true;
            tmp_url = buildPingUrl();
            // checking is reset here, inside the lock, because this path returns before the later
            // reset.
            if(tmp_url == null) {
                checking = false;
                //no account to ping, so use the device network state
                boolean networkConnected = isNetworkConnected();
                updateState(networkConnected);
                return networkConnected;
            }
        }

        final URL url = tmp_url;
        final PingTimeout timeoutGuard  = startTimeoutGuard();

        // Stays -1 when the connection cannot be made or execute throws, and any status other than
        // 200 counts as offline.
        int status = -1;
        ApiConnection conn = null;
        try {
            Log2.debug(TAG, "Pinging ShareFile Server");
            conn = SFConnectionFactory.getConnection(url);
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            status = conn.execute();
        } catch(Exception e) {
            Log2.debug(TAG,  e.getMessage());
        } finally {
            if(conn != null) {
                conn.disconnect();
            }
            Log2.debug(TAG,  "Done Pinging ShareFile Server : " + status);
        }

        // Takes the same monitor as the timeout task, so onComplete and onTimeout cannot
        // interleave.
        synchronized (timeoutGuard) {
            //set timeout off
            timeoutGuard.onComplete();
        }

        synchronized (lock) {
            checking = false;
        }


        if(status == 200) {
            updateState(true);
            return true;
        } else {
            updateState(false);
            synchronized (timeoutGuard) {
                if (timeoutGuard.timedOut) {
                    return false;
                }
                return false;
            }
        }
    }

    /**
     * Before any check has run, only an MDX app seeds the state from the device network; otherwise
     * it returns the default false.
     */
    private boolean lastReadState() {
        if(!stateKnown)
            if(ServiceLocator.getMdxService().isMdxApp()) {
                lastOnline = isNetworkConnected();
                stateKnown = true;
            }
        return lastOnline;
    }

    private boolean updateState(boolean state) {
        lastOnline = state;
        stateKnown = true;
        return state;
    }

    /**
     * Does nothing without device network or while a schedule is still active.
     * scheduleWithFixedDelay measures the five minutes from the end of one run to the start of the
     * next, with the first run immediate.
     */
    @Override
    public void resumeSuspendedApis() {
        if(!isNetworkConnected()) {
            Log2.debug(TAG, "Not connected to network: nothing to monitor");
            return;
        }

        if(monitorFuture != null && !monitorFuture.isDone()) {
            //already running
            return ;
        }

        synchronized (monitorExecutor) {
            monitorFuture = monitorExecutor.scheduleWithFixedDelay(monitorTask,
                    0,
                    5 * 60 * 1000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * cancel(true) may interrupt a ping in progress. Clearing monitorFuture lets resumeSuspendedApis
     * schedule again. monitorTask also calls this from inside its own run.
     */
    public void stopMonitoring() {
        if (monitorExecutor == null) {
            return;
        }
        synchronized (monitorExecutor) {
            if (monitorFuture == null) {
                return;
            }
            monitorFuture.cancel(true);
            monitorFuture = null;
            monitorExecutor.remove(monitorTask);
        }
    }

    /**
     * Any mode other than the two named ones triggers a fresh ping through fetchFromNetwork; the
     * device-network mode also records its answer as the last state.
     */
    @Override
    public boolean switchReadMode(FileReadService.ReadMode mode) {
        if(mode == FileReadService.ReadMode.LAST_READ_STATE) {
            return lastReadState();
        } else if(mode == FileReadService.ReadMode.READ_FROM_DEVICE_NETWORK) {
            boolean networkState = isNetworkConnected();
            updateState(networkState);
            return networkState;
        } else {
            return fetchFromNetwork();
        }
    }

}
