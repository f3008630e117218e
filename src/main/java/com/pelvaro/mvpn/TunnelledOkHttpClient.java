/*
 * Supplies an OkHttpClient to the base class's openConnection(), which chooses the path by tunnel
 * state: the untunnelled path hands back the caller's client as is, and the tunnelled path passes
 * it to MicroVPNSDK and returns the result cast to OkHttpClient.
 */
package com.pelvaro.mvpn;

import android.content.Context;

import com.pelvaro.mvpn.api.MicroVPNSDK;

import app.log.Logger2;

import okhttp3.OkHttpClient;

public class TunnelledOkHttpClient extends AbstractTunnelledConnection<OkHttpClient> {

    private OkHttpClient mClient;

    public TunnelledOkHttpClient(final Context context, final OkHttpClient client) {
        // Passing null makes the base class build its own TunnelInitializer with this object as
        // its callback.
        super(context, null);
        this.mClient = client;
    }

    public TunnelledOkHttpClient(final Context context, final OkHttpClient client, final TunnelInitializer tunnelInitializer) {
        super(context, tunnelInitializer);
        this.mClient = client;
    }

    @Override
    protected OkHttpClient getUnTunnelledConnection() {
        return mClient;
    }

    @Override
    protected OkHttpClient getTunnelledConnection() {
        // Any Throwable, including a failed cast, is logged and turned into null, which
        // openConnection() then returns to its caller.
        try {
            return (OkHttpClient) MicroVPNSDK.enableOkHttpClientObjectForNetworkTunnel(mContext, mClient);
        } catch (final Throwable throwable) {
            Logger2.debug("MVPN-SecureApps", throwable.getLocalizedMessage(), throwable);
        }
        return null;
    }
}
