/*
 * Hands accepted client sockets to a shared thread pool, where each one is served by a fresh
 * TunnelProxyHandler built from the tunnel configuration and its split-tunnel rules. The
 * constructor rejects a null configuration, so every later call can rely on it.
 */
package com.pelvaro.mvpn.net;

import android.content.Context;
import android.net.TrafficStats;

import com.pelvaro.mvpn.exception.SocketFactoryException;
import com.pelvaro.mvpn.mitm3.MitmLogger;
import com.pelvaro.mvpn.mitm3.TunnelProxyHandler;
import com.pelvaro.sdk.appcore.model.SplitTunnelRules;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;

import java.net.Socket;
import java.net.SocketException;

public class ProxyConnectionFactory {

    private static final MitmLogger LOG = MitmLogger.getInstance();
    private TunnelConfiguration tunnelConfiguration;
    private String proxyId;
    /**
     * Read once from the configuration in the constructor and shared by every handler this factory
     * creates.
     */
    private SplitTunnelRules splitTunnelRules;

    public ProxyConnectionFactory(TunnelConfiguration tunnelConfiguration, String proxyId) throws SocketFactoryException {
        this.tunnelConfiguration = tunnelConfiguration;
        this.proxyId = proxyId;
        if (tunnelConfiguration == null) {
            LOG.error("MITMv2-ProxyConnFact", "Missing tunnel configuration", null);
            throw new SocketFactoryException("Missing tunnel configuration.");
        } else {
            splitTunnelRules = tunnelConfiguration.getSplitTunnelRules();
        }
    }

    private void handleConnection(Socket socket, Context context) {
        // Tag this thread's socket traffic with the thread id.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        TunnelProxyHandler handler = new TunnelProxyHandler(tunnelConfiguration, splitTunnelRules);
        handler.handleRequest(socket, context, proxyId);
    }

    public void acceptConnection(Socket socket, Context context) throws SocketException {
        // A null or closed socket is refused here on the caller's thread, before any pool task is
        // submitted.
        if (socket == null || socket.isClosed()) {
            throw new SocketException("Cannot handle connection, socket from client is null or closed...");
        }

        Runnable runnable = () -> handleConnection(socket, context);
        ThreadPools.getExecutor().submit(runnable);
    }
}
