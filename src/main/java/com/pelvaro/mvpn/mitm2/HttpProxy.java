/*
 * Runs a local HTTP proxy. The constructor binds a loopback ServerSocket on a system-chosen port,
 * can switch the SSL stack to FIPS mode, and builds two ConnectionFactory instances from the
 * tunnel's split-tunnel rules, from socket-factory maps keyed "direct" and "AG", and from request
 * rewriters under the same keys. One factory feeds a ProxyWorker and the other a MitmServer. run,
 * executed on its own thread, accepts connections until stop closes the socket and submits each as
 * a ProxyTask that carries both workers. Static flags hold the proxy-active state and whether the
 * native SSL library has been set up, shared by all instances.
 */
package com.pelvaro.mvpn.mitm2;

import android.content.Context;
import android.net.TrafficStats;

import com.pelvaro.mvpn.log.MvpnLogger;
import com.pelvaro.mvpn.mitm.ProxySocketFactory;
import com.pelvaro.sdk.appcore.model.SplitTunnelRules;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;
import com.pelvaro.sdk.ssl.androidnative.CitrixSSLSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.SocketFactory;

/**
 * A Runnable which receives the client requests and hands each of them over to a ProxyTask
 * together with the proxy worker and the direct worker.
 */
public class HttpProxy implements Runnable {

    private static MvpnLogger logger = MvpnLogger.getInstance();
    /**
     * Process-wide flag, written and read only through the static accessors below.
     */
    private static boolean proxyActive = false;
    /**
     * Ensures the native library is loaded and set up at most once per process.
     */
    private static boolean sslLoaded = false; 

    private MitmServer directWorker;
    private ProxyWorker proxyWorker;
    private ServerSocket serverSocket = null;
    private String tag = null;

    public HttpProxy( Context context, String tag, ArrayList<String> templateRewrites, TunnelConfiguration tunnelConfiguration) {
        this.tag = tag;
                
        try {
            serverSocket = new ServerSocket(0, 200, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            logger.error("MVPN-MITM-HttpProxy", "Failed to create a socket: " + e.getMessage());
            return;
        }

        boolean isFipsMode = tunnelConfiguration.isFipsMode();
        // The native library must be loaded before the provider is registered and FIPS mode is
        // set. Inserting at position 1 gives the provider top priority.
        if (isFipsMode) {
        	loadSslLibrary();
            Security.insertProviderAt(new com.pelvaro.sdk.ssl.androidnative.CitrixJSSEProvider(), 1);
            setFipsMode(1);            
        }

        // Ensures split-tunnel rules exist before both connection factories receive them.
        if ( tunnelConfiguration.getSplitTunnelRules() == null ) {
        	tunnelConfiguration.setSplitTunnelRules(new SplitTunnelRules(tunnelConfiguration));
        }

        Map<String, RequestRewriter> requestRewriteInstMap = new HashMap<String, RequestRewriter>();
        Map<String, SocketFactory> allowedSocketFactory = new HashMap<String, SocketFactory>();
        Map<String, SocketFactory> disallowedSocketFactory = new HashMap<String, SocketFactory>();

        // The "allowed" map uses plain default sockets for "direct"; the "disallowed" map uses
        // client-certificate sockets for "direct". Both send "AG" traffic through a
        // ProxySocketFactory that wraps client-certificate sockets.
        allowedSocketFactory.put("direct", SocketFactory.getDefault());
        allowedSocketFactory.put("AG", new ProxySocketFactory(ClientCertSocketFactory.getSocketFactory(context)));
        disallowedSocketFactory.put("direct", ClientCertSocketFactory.getSocketFactory(context));
        disallowedSocketFactory.put("AG", new ProxySocketFactory(ClientCertSocketFactory.getSocketFactory(context)));

        requestRewriteInstMap.put("direct", new DirectHandler());
        // The "AG" rewriter is created with true when the tunnel is not direct or when mode
        // switching is on.
        requestRewriteInstMap.put("AG", AgRequestRewriter.create(
                !tunnelConfiguration.isDirect() || tunnelConfiguration.isModeSwitching(), templateRewrites));
        // This factory, built on the disallowed map, serves the ProxyWorker.
        ConnectionFactory allowedConnectionFactory = new ConnectionFactory(
        		tunnelConfiguration.getSplitTunnelRules(), disallowedSocketFactory, requestRewriteInstMap, context);

        // Runs after the socket factories and connection factories have been created.
        Security.removeProvider("CitrixJSSE");

        proxyWorker = new ProxyWorker(context, "AG", tunnelConfiguration.isModeSwitching(), allowedConnectionFactory);

        // This factory, built on the allowed map, serves the MitmServer kept as the direct worker.
        ConnectionFactory disallowedConnectionFactory = new ConnectionFactory(
        		tunnelConfiguration.getSplitTunnelRules(), allowedSocketFactory, requestRewriteInstMap, context);
        directWorker = new MitmServer(context, "AG", tunnelConfiguration.isModeSwitching(), disallowedConnectionFactory);

    }

    /**
     * Method to set FIPS mode
     */
    private static void setFipsMode(int fipsMode) {
    	// Reads the current mode, sets it only when it differs, and reads it back. If it still
    	// differs, a RuntimeException aborts the constructor.
    	int fipsMode2 = CitrixSSLSocketFactory.getFIPSMode();
        if (fipsMode2 != fipsMode) {
            CitrixSSLSocketFactory.setFIPSMode(1);
            fipsMode2 = CitrixSSLSocketFactory.getFIPSMode();
        }
        logger.info("MVPN-MITM-HttpProxy", "set FIPS Mode to " + fipsMode2);
        if (fipsMode2 != fipsMode) {
            throw new RuntimeException("Failed to set FIPS mode to " + fipsMode);
        }
     }
    
    public static void setProxyActive(boolean active) {
        HttpProxy.proxyActive = active;
    }
    
    public static boolean isProxyActive() {
        return HttpProxy.proxyActive;
    }

    /**
     * Method to load SSL library. In case of FIPS mode, this should be called before setting fips mode call.
     */
    private static void loadSslLibrary() {
    	// initialize only in case of FIPS mode
    	// this should be called before setting fips mode call
    	if ( !sslLoaded ) {
    		try {
    			// If the native library cannot be linked, sslLoaded stays false, so a later
    			// FIPS-mode construction tries again; here the failure becomes a RuntimeException.
    			System.loadLibrary("fullsslsdk");
    			logger.info("MVPN-MITM-HttpProxy", "Successfully loaded SSL library");
    			CitrixSSLSocketFactory.enableDebug(false);
    			CitrixSSLSocketFactory.setupSSLSDK(0, null);
    			sslLoaded = true;
    		} catch( UnsatisfiedLinkError uLErr) {
    			throw new RuntimeException("Failed to enable FIPS mode, failed to load SSL library");
    		}
    	}
    }
    
    /**
     * Method to close server socket
     */
    public void stop() {
        // Closing the socket makes a blocked accept in run throw; the loop logs that and then
        // exits on its next check. Setting the field to null makes getPort return -1 and isStopped
        // return true.
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
            	logger.warn("MVPN-MITM-HttpProxy", "Exception thrown closing socket = " + e.getMessage());
            }
            serverSocket = null;
        }
    }

    public int getPort() {
        if (serverSocket == null) {
            return -1;
        }

        return serverSocket.getLocalPort();
    }

    public String getTag() {
        return tag;
    }

    /**
     * Return True if the socket is closed or not initialized;
     * False otherwise.
     */
    public boolean isStopped() {
        // A socket that was never created counts as stopped.
        return (serverSocket != null) ? serverSocket.isClosed() : true;
    }

    /**
     * Main entry of the HTTP Proxy.  This is how the HTTP Proxy receives
     * the Client requests
     */
    @Override
    public void run() {
        // Tags this thread's network traffic with the thread ID so it can be told apart in traffic
        // statistics.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        ExecutorService executor = SocketTaskExecutor.newExecutor(40);
        while (true) {
            // Checked before every accept, so a stop between accepts ends the loop.
            if (serverSocket == null || serverSocket.isClosed()) {
                // we have been asked to shutdown
                break;
            }
            try {
                // Blocks until a client connects. Any exception, including the one from a stop, is
                // logged and the loop goes on rather than ending the thread.
                Socket incomingSocket = serverSocket.accept();
                ProxyTask proxyTask = new ProxyTask(
                        incomingSocket, proxyWorker, directWorker);
                executor.submit(proxyTask);
            } catch (Exception e) {
            	logger.error("MVPN-MITM-HttpProxy", e.getLocalizedMessage(), e);
            }
        }
        // Takes no new tasks, but tasks already submitted are left to run.
        executor.shutdown();
    }
}
