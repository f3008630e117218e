/*
 * Opens a URLConnection for one URL through the base class's openConnection(), which picks the
 * tunnelled or plain path by tunnel state. Both paths log any Throwable and return null instead,
 * so a caller of openConnection() can get a null connection.
 */
package com.pelvaro.mvpn;

import android.content.Context;

import java.net.URL;
import java.net.URLConnection;

import app.log.Logger2;

public class TunnelledUrlConnection extends AbstractTunnelledConnection<URLConnection> implements TunnelInitializer.Callback {

    private final URL mUrl;

    public TunnelledUrlConnection(final Context context, final URL url) {
        // Passing null makes the base class create its own TunnelInitializer that reports back to
        // this object.
        super(context, null);
        this.mUrl = url;
        Logger2.debug("MVPN-SecureApps", "TunnelledUrlConnection, Creating TunnelledUrlConnection");
    }

    /**
     * The given initializer is used as is; the base class builds one only when this argument is
     * null.
     */
    public TunnelledUrlConnection(final Context context, final URL url, final TunnelInitializer tunnelInitializer) {
        super(context, tunnelInitializer);
        this.mUrl = url;
    }

    @Override
    protected URLConnection getUnTunnelledConnection() {
        try {
            // The plain path, used when tunnelling is not possible or the state is NOT_REQUIRED.
            return mUrl.openConnection();
        } catch (final Throwable throwable) {
            Logger2.debug("MVPN-SecureApps", throwable.getLocalizedMessage(), throwable);
        }
        return null;
    }

    @Override
    protected URLConnection getTunnelledConnection() {
        try {
            return TunnelUtility.tunnelUrlConnection(mContext, this.mUrl);
        } catch (final Throwable throwable) {
            Logger2.debug("MVPN-SecureApps", throwable.getLocalizedMessage(), throwable);
        }
        return null;
    }
}
