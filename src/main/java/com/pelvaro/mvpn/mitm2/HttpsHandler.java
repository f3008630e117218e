/*
 * Forwards client requests arriving on the HTTPS path through the MitmConnection stored in the
 * context under "wrappedSocket". When no connection exists yet, handle builds one from the Host
 * header, defaulting to port 443, and records "remoteHost" and "remotePort" for the steps that
 * follow. It then resolves the request URI, with the scheme defaulting to "https", lets the
 * connection rewrite the request, sends it with forwardRequest, and resends while a challenge
 * header comes back. The reply is copied to the client and keep-alive is stored. Kerberos and
 * client-certificate failures make the "worker" reconnect, through the session proxy in "AG" mode
 * or directly in "direct" mode, and rerun handle.
 */
package com.pelvaro.mvpn.mitm2;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mvpn.log.MvpnLogger;
import com.pelvaro.mvpn.mitm.MitmSession;
import com.pelvaro.mvpn.proxy.RequestValidationPolicy;
import com.pelvaro.mvpn.validation.RequestValidator;

import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;

/**
 * This class establishes the outgoing connections and
 * forwards the requests sent by a client to the original destination server or gateway.
 */
public class HttpsHandler extends com.pelvaro.mvpn.mitm2.BaseHandler implements org.apache.http.protocol.HttpRequestHandler {
	
	 /**
	  * Judges, after each response, whether the client connection may stay open; stored as
	  * "keepalive".
	  */
	 private final org.apache.http.ConnectionReuseStrategy clientConnection;
	    
	 private Context context;	    
	 /**
	  * Used only when the context holds no wrapped connection yet.
	  */
	 private ConnectionFactory connector;
	     
	/**
	 * Passed to createConnection for connections built from the Host header.
	 */
	private final String mode;
	private final String logTag = "MVPN-MITM-HttpsHandler";
	 
	 private static MvpnLogger logger5 = MvpnLogger.getInstance();

	 /**
	  * HttpsHandler's constructor
	  */	    
	 public HttpsHandler(org.apache.http.ConnectionReuseStrategy clientConnection, String mode, Context context, ConnectionFactory connector) {
	     this.clientConnection = clientConnection;
	     this.context = context;
	     this.connector = connector;
	     this.mode = mode;
	 }

	 /*** 
	  * calls forward request on wrapped connection instance in httpContext to forward request to next destination.
	  */
	 private org.apache.http.HttpResponse forwardRequest(org.apache.http.HttpRequest request, org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext)
	         throws org.apache.http.HttpException, IOException {
	     org.apache.http.HttpResponse sendResponse = null;
	     try {
	         // An UnknownHostException yields the client response with a Bad Gateway status.
	         MitmConnection connection = (MitmConnection) httpContext.getAttribute("wrappedSocket");
	         // The fresh context carries only "modeSwitching" and "wrappedSocket" into the
	         // interceptors that addInterceptors installs; this must happen before execute uses
	         // the processor.
	         org.apache.http.protocol.BasicHttpProcessor processor = new org.apache.http.protocol.BasicHttpProcessor();
	         org.apache.http.protocol.HttpContext context = new org.apache.http.protocol.BasicHttpContext();
	         Boolean modeSwitching = (Boolean)httpContext.getAttribute("modeSwitching");
	         context.setAttribute("modeSwitching", modeSwitching);

	         MitmConnection conn = (MitmConnection) httpContext.getAttribute("wrappedSocket");
	         context.setAttribute("wrappedSocket", conn);

	         addInterceptors(httpContext, conn, modeSwitching, processor, this.context);

	         sendResponse = connection.execute(request, processor, context);

	     } catch (UnknownHostException uhe) {
	         logger5.error("MVPN-MITM-HttpsHandler", uhe.getLocalizedMessage(), uhe);
	         response.setStatusCode(org.apache.http.HttpStatus.SC_BAD_GATEWAY);
	         sendResponse = response;
	     }

	     return sendResponse;
	 }

	/**
	 * Main overridden handle method, requests coming from client are passed on to remote host by this method.
	 */
	 @Override
	 public void handle(org.apache.http.HttpRequest request, org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException,
	         IOException {
	    
		 		try {
			 // If request validation is enabled and the request is invalid, close the connection.
			 if (RequestValidationPolicy.isEnabled()) {
			     // An invalid request closes the wrapped socket and returns, leaving the response
			     // and "keepalive" unset.
			     if (!Helper.isValidRequest(request)) {
			    	 logger5.error("MVPN-MITM-HttpsHandler", "Invalid Request: Closing connection...");
			         Helper.closeWrappedSocket(httpContext);
			         return;
			     }
			     
			 }
			 Helper.cleanRequestHeaders(request);
	
			 MitmConnection connection = (MitmConnection) httpContext.getAttribute("wrappedSocket");
			 // Without a connection, the Host header must be a host with no colon, optionally
			 // followed by a colon and 1 to 9 digits. "example.com:8443" gives port 8443,
			 // "example.com" gives 443, and "[::1]:443" is rejected. Nine digits always fit in an
			 // int, so parseInt cannot overflow here.
			 if ( connection == null) {
				 org.apache.http.Header hostHeader = request.getFirstHeader("HOST");
				 if (hostHeader == null || !hostHeader.getValue().matches("[^:]*(:[0-9]{1,9})?")) {
					 logger5.error(logTag, "Host is null, unable to proceed.");
					 return;
				 }
				 String hostName = hostHeader.getValue();
				 String[] hostPort = hostName.split(":");
				 String host = hostPort[0];
				
				 int proxyPort;
				 if ( hostPort.length > 1 )
					 proxyPort = Integer.parseInt(hostPort[1]);
				 else
					 proxyPort = 443;
				
				 // Stored so the URI resolution below, and the client-certificate retry, use this
				 // host and port.
				 httpContext.setAttribute("remoteHost", host);
				 httpContext.setAttribute("remotePort", proxyPort);
				
				 connection = connector.createConnection(mode, host, proxyPort, httpContext);
			 }
			
			 String remoteHost = (String) httpContext.getAttribute("remoteHost");
			 Integer remotePort = (Integer) httpContext.getAttribute("remotePort");
			 // Falls back to 443 when an existing connection arrived without a stored port.
			 if (remotePort == null) {
			 	// Use 443 as default port number
			 	remotePort = Integer.valueOf(443);
			 }
	    	
			 String baseUrl = UriUtils2.buildBaseUrl(new String("https"), remoteHost, Integer.toString(remotePort));
		     // A resolved URI supplies the scheme; when resolution fails, "https" is assumed.
		     URI uri = UriUtils2.resolveUri(request.getRequestLine().getUri(), baseUrl);
		     logger5.info("MVPN-MITM-HttpsHandler", " uri post sanity : " + ((uri == null) ? " null " : uri));
		     String scheme = null;
		     if (uri != null) {
		         scheme = uri.getScheme();
		     }
    	
			 if (scheme == null) {
			 	//Default scheme is https if it is null
			 	scheme = "https";
			 }
			
			 // The rewrite uses the stored remote host and port, not values taken from the request
			 // URI.
			 org.apache.http.HttpRequest sendRequest = connection.forwardRequest(
			         request, scheme, remoteHost, Integer.toString(remotePort), MitmSession.getInstance(), httpContext);
			
			 org.apache.http.HttpResponse sendResponse = null;
			 if ( sendRequest != null ) {
				 //Forward the request onto the original destination
				 sendResponse = this.forwardRequest(sendRequest, response, httpContext);
				 if ( sendResponse == null ) {
					 return;
				 }
				
				 // if CustomPKOpChallengeResponse exists in header, resend request
				 org.apache.http.Header header = sendResponse.getFirstHeader("CustomPKOpChallengeResponse");
			     // Each non-empty challenge value is sent back as an Authorization header. The
			     // header is removed from the old reply and its entity consumed before resending
			     // on the same connection, and this repeats until a reply has no such value.
			     while ( header != null && !TextUtils.isEmpty(header.getValue( ))) {
					 sendRequest.setHeader("Authorization", "CitrixPKOp " + header.getValue());
	    	    	 sendResponse.removeHeaders("CustomPKOpChallengeResponse");
	    	    	 org.apache.http.HttpEntity entity = sendResponse.getEntity();
	    	    	 if (entity != null) {
	    	    		 entity.consumeContent();
	    	    	 }
	    	    	 sendResponse = this.forwardRequest(sendRequest, response, httpContext);
	    	    	 if ( sendResponse == null ) {
	    	    		 return;
	    	    	 }
	    	    	 header = sendResponse.getFirstHeader("CustomPKOpChallengeResponse");
			     }
			 } else {
	    		 // No upstream request is sent, but keep-alive is still evaluated below on the
	    		 // untouched response.
	    		 logger5.error(logTag, "sendRequest is null");
	    	 }

			 if ( sendResponse != null ) {
			     // Return the response received to the client
			     // Add an ACNODEID cookie taken from the SID of a Location header
			     org.apache.http.Header [] locationHeaders = sendResponse.getHeaders("Location");
			     if (locationHeaders != null) {
			     	for (org.apache.http.Header locationHeader : locationHeaders) {
			         	// Takes what follows the first "&SID=" as the cookie value: "…&SID=abc"
			         	// adds "ACNODEID=abc; Path=/; HttpOnly; Secure", and only for the first
			         	// matching Location header.
			         	int urlSessionIdIndex = locationHeader.getValue().indexOf("&SID=");
			         	if(urlSessionIdIndex >= 0) {
			         		String nsAcNodeId = locationHeader.getValue().substring(urlSessionIdIndex + 5);
			         		String acNodeIdValue = String.format("ACNODEID=%s; Path=/; HttpOnly; Secure", nsAcNodeId);
			         		logger5.info(logTag, "Inserting Set-Cookie for ACNODEID");
			         		sendResponse.addHeader("Set-Cookie", acNodeIdValue);
			         		break;
			         	}
			     	}
			     }
			     RequestValidator.validateResponse(sendResponse);
			     response.setStatusLine(sendResponse.getStatusLine());
			     response.setHeaders(sendResponse.getAllHeaders());
			     response.setEntity(sendResponse.getEntity());
			 } else {
			     logger5.error(logTag, "targetResponse is null");
			 }
			
			 // Runs whether or not an upstream response was copied in.
			 boolean keepalive = clientConnection.keepAlive(response, httpContext);
			 httpContext.setAttribute("keepalive", keepalive);
	         
		 } catch (KerberosAuthException krbEx) {
			 // Reconnects through the session proxy in "AG" mode, mapping port -1 to 443, then
			 // reruns handle; if reconnecting fails the response stays unfilled.
			 logger5.error(logTag, "KerberosAuthException caught.Resend the request using SB");
	         ProxyWorker.RetryWorker worker =  (ProxyWorker.RetryWorker)httpContext.getAttribute("worker");
	         String proxyHost = MitmSession.getInstance().getProxy().getHostName();
	     	 Integer proxyPort = MitmSession.getInstance().getProxy().getPort();
	     	 if ( proxyPort.intValue() == -1 ) {
	     		 proxyPort = 443;
	     	 }
			 if (worker.connectWrapped(httpContext, proxyHost, proxyPort, "AG")) {
				 this.handle(request, response, httpContext);
			 }
		     return;
		 } catch (ClientCertException cCertEx) {
			 // Reconnects in "direct" mode to the host and port stored in the context, then reruns
			 // handle with the same request.
			 logger5.info(logTag, "ClientCertException caught");
			 String remoteHost = (String) httpContext.getAttribute("remoteHost");
			 Integer remotePort = (Integer) httpContext.getAttribute("remotePort");
			 ProxyWorker.RetryWorker worker =  (ProxyWorker.RetryWorker)httpContext.getAttribute("worker");
			 if (worker.connectWrapped(httpContext, remoteHost, remotePort, "direct")) {
				 this.handle(request, response, httpContext);
			 }
		     return;
	     }
	 }
}
