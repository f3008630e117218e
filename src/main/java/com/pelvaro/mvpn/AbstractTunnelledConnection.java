package com.pelvaro.mvpn;

import android.content.Context;

import app.log.Logger2;

/**
 * Hands out a connection that goes through the tunnel when tunnelling is possible, otherwise a
 * plain one. The tunnel initializer's reported state decides which one is returned.
 */
public abstract class AbstractTunnelledConnection<T> implements TunnelInitializer.Callback {

    protected final Context mContext;
    protected final TunnelInitializer mTunnelInitializer;

    protected AbstractTunnelledConnection(final Context context, final TunnelInitializer tunnelInitializer) {
        mContext = context;
        // If no initializer is supplied, one is created that reports back to this instance, so its
        // callbacks are what wake openConnection.
        mTunnelInitializer = tunnelInitializer != null ? tunnelInitializer
                : new TunnelInitializer(context, this);
    }

    /**
     * The monitor is this instance, the same one waitTillTunnelCreated waits on, so every blocked
     * caller is woken.
     */
    private void notifyTunnelStateChange(String loggerMsg) {
        synchronized (this) {
            notifyAll();
        }
        Logger2.debug("MVPN-SecureApps", loggerMsg);
    }

    /**
     * Waits only while canProceed() is false. A wakeup ends the wait only once canProceed() is
     * true, whether the result is success, failure or expiry.
     */
    private void waitTillTunnelCreated() {
        synchronized (this) {
            try {
                if (!mTunnelInitializer.canProceed()) {
                    Logger2.debug("MVPN-SecureApps", "TunnelledConnection.waitTillTunnelCreated(), canProceed() is false, waiting for the tunneled to get established");
                    while (!mTunnelInitializer.canProceed()) {
                        wait();
                    }
                } else {
                    Logger2.debug("MVPN-SecureApps", "TunnelledConnection.waitTillTunnelCreated(), canProceed() is true, calling tunnelUrlConnection()");
                }
            } catch (final InterruptedException e) {
                Logger2.error("MVPN-SecureApps", "TunnelledConnection.waitTillTunnelCreated(), InterruptedException occurred!!");
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Returns the object to be used for un-tunneled connection.
     * It is called from the same thread as {@link #openConnection()}.
     */
    protected abstract T getUnTunnelledConnection();

    /**
     * Returns the object to be used for tunneled connection, once the tunnel is established.
     * It is called from the same thread as {@link #openConnection()}.
     */
    protected abstract T getTunnelledConnection();

    @Override
    public void onFailure() {
        notifyTunnelStateChange("Tunnel couldn't be established");
    }

    @Override
    public void onSessionExpired() {
        notifyTunnelStateChange("Session expired while establishing tunnel");
        // The handler may be absent. In that case expiry only wakes waiting callers.
        final ISessionExpiryHandler sessionExpiryHandler = SessionExpiryInitializer.getSessionExpiryHandler();
        if (sessionExpiryHandler != null) {
            sessionExpiryHandler.onSessionExpired(mTunnelInitializer, mContext);
        }
    }

    @Override
    public void onTunnelEstablished() {
        notifyTunnelStateChange("Tunnel is successfully established");
    }

    public T openConnection() {
        // tunnel() is started only when tunnelling is possible. Otherwise the plain connection is
        // returned without waiting.
        if(TunnelUtility.canTunnel(mContext)) {
            mTunnelInitializer.tunnel();
        }
        if (!TunnelUtility.canTunnel(mContext)) {
            Logger2.debug("MVPN-SecureApps", "TunnelledConnection.openConnection(), Opening connection, canTunnel : FALSE");
            return getUnTunnelledConnection();
        } else {
            Logger2.debug("MVPN-SecureApps", "TunnelledConnection.openConnection(), Opening connection, canTunnel : TRUE");
            /* Blocks until the tunnel initializer reports a result */
            waitTillTunnelCreated();
            Logger2.debug("MVPN-SecureApps", "TunnelledConnection.openConnection(), Resumed openConnection(), canProceed : " );
            // Any state other than TUNNELLED or NOT_REQUIRED falls through to null, so callers
            // must handle a null result.
            final TunnelInitializer.TunnelState tunnelState = mTunnelInitializer.getTunnelState();
            if( tunnelState == TunnelInitializer.TunnelState.TUNNELLED) {
                return getTunnelledConnection();
            } else if( tunnelState == TunnelInitializer.TunnelState.NOT_REQUIRED) {
                return getUnTunnelledConnection();
            }
        }
        return null;
    }
}
