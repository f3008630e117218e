/*
 * For 403 and 504 responses, throws ClientCertException when the NS-Error header equals
 * sslErrorHeader and the connection stored under "wrappedSocket" is in "AG" mode with
 * "modeSwitching" true. Other statuses are only logged.
 */
package com.pelvaro.mvpn.mitm2;

import com.pelvaro.mvpn.util.MvpnLogger;

import java.io.IOException;

public class SslErrorInterceptor implements org.apache.http.HttpResponseInterceptor{
	/**
	 * Typed as Object but holds a String, so the equals call below compares text.
	 */
	final static private Object sslErrorHeader = "X-Citrix-SSL-Error";
	final private int gatewayTimeoutStatus = 504;
	private static MvpnLogger log = MvpnLogger.getInstance();
	private void checkSslError(org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws ClientCertException  {
		org.apache.http.Header header = response.getFirstHeader("NS-Error");
		if(header != null){
			if(sslErrorHeader.equals(header.getValue())){
				Boolean modeSwitching = (Boolean)httpContext.getAttribute("modeSwitching");
				MitmConnection wrappedSocket = (MitmConnection)httpContext.getAttribute("wrappedSocket");
		    	// matchesMode ignores letter case, so "ag" would also match.
		    	if(wrappedSocket.matchesMode("AG") && modeSwitching){
					throw new ClientCertException();
		    	}
			}
		}
	}
	
	public void process(org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException, IOException {
		int statusCode = response.getStatusLine().getStatusCode();

		if(statusCode == 403 || statusCode == gatewayTimeoutStatus){
			checkSslError(response, httpContext);
		} else {
			log.info("MVPN-MITM-ClientCertInt", "AG returned " + statusCode);
		}
	}
}
