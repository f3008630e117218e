/*
 * Opens the outbound socket for one proxied connection and wraps it in a MitmConnection. A
 * requested "AG" mode drops to "direct" unless the split-tunnel rules tunnel the host or the host
 * appears inside the configured AG host value. The chosen mode then picks both the SocketFactory
 * and the RequestRewriter from the two maps given to the constructor. For "AG" connections over an
 * SSLSocket, the peer certificates go through CertPinManager before the connection is handed out.
 * The HttpContext receives the MitmConnection under "wrappedSocket", and "modeSwitching" set to
 * false when the mode was downgraded, for the response interceptors to read later.
 */
package com.pelvaro.mvpn.mitm2;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.CertPinManager;
import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mvpn.util.MvpnLogger;
import com.pelvaro.sdk.appcore.model.SplitTunnelRules;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class ConnectionFactory {
	private static MvpnLogger log = MvpnLogger.getInstance();
	/**
	 * Keyed by mode string ("AG", "direct"); the chosen mode must have an entry here.
	 */
	private Map<String, SocketFactory> socketFactories;
	private Map<String, RequestRewriter> forwarders;
	private SplitTunnelRules tunnelRules;
    private Context context;

	public ConnectionFactory(SplitTunnelRules tunnelRules, Map<String, SocketFactory> socketFactories, Map<String, RequestRewriter> forwarders, Context context) {
		this.socketFactories = socketFactories;
		this.forwarders = forwarders;
		this.tunnelRules = tunnelRules;
        this.context=context;
	}

	public MitmConnection createConnection(String mode,String host, int port, org.apache.http.protocol.HttpContext context) throws UnknownHostException, IOException{
		String chosenMode = mode;
		if(mode.equals("AG")){
			boolean agHostMatching = false;
			if(Helper.getTunnelConfiguration() != null){
				String citrixLoginUrl = Helper.getTunnelConfiguration().getAgHost();
				// This is a substring test, so the host only needs to appear somewhere inside the
				// configured AG host value, not equal it.
				if(!TextUtils.isEmpty(citrixLoginUrl) && citrixLoginUrl.contains(host)){
					agHostMatching = true;
				}
			}
			if(!tunnelRules.shouldTunnel(host) && !agHostMatching){
				chosenMode = "direct";
			}
		}
		
		log.info("MVPN-MITM-ConnectFactory", "******* Establishing a new connection to " + host + ":" + Integer.toString(port) + " mode:" + chosenMode);
		
		SocketFactory factory = socketFactories.get(chosenMode);

		// The attribute is written only on a downgrade from the requested mode. Writing false here
		// stops the mode-switching branches in KerberosInterceptor and SslErrorInterceptor from
		// firing for this connection.
		if(!chosenMode.equals(mode)){
			context.setAttribute("modeSwitching", false);
		}

		Socket s = factory.createSocket(host, port);

		if(chosenMode.equals("AG") && s instanceof SSLSocket){
			try {
			    // A failed handshake surfaces as an exception from getPeerCertificates, so it
			    // lands in the same catch as a pin failure.
			    SSLSession session = ((SSLSocket)s).getSession();
			    Certificate[] rc = session.getPeerCertificates();
	
			    if (rc != null && rc.length > 0){
			        CertPinManager.getInstance().validateServerCertificate(session.getPeerHost(), rc);
			    } else{
			        log.info("MVPN-MITM-ConnectFactory","No certificates in session");
			    }
			} catch (Exception ex) {
			    log.error("MVPN-MITM-ConnectFactory","Failed pinned certificate verification.", ex);
			    try {
			        s.close();
			    } catch (IOException closeEx) {
			        log.error("MVPN-MITM-ConnectFactory","Failed to close socket.", closeEx);
			    }
			    // The socket is closed before the rethrow, so no MitmConnection is built around a
			    // socket that failed verification.
			    throw new IOException(ex);
			} 
		}

		MitmConnection ms = new MitmConnection(s, forwarders.get(chosenMode), chosenMode);
		// Interceptors look the connection up under this key to call matchesMode.
		context.setAttribute("wrappedSocket", ms);
		return ms;
	}
}
