/*
 * Forwards plain HTTP requests from a local client to their destination through the MitmConnection
 * stored in the HttpContext under "wrappedSocket". handle validates and cleans the request, then
 * works out the target host and port from the request URI, resolved against the context's
 * "remoteHost" and "remotePort", or else from the Host header. It calls openConnection to reuse or
 * create the outgoing connection through the ConnectionFactory, lets that connection rewrite the
 * request, and sends it with forwardRequest, resending while the reply carries a challenge header.
 * The reply is copied into the client response and the keep-alive decision is stored in the
 * context. A KerberosAuthException makes the worker reconnect through the session proxy in "AG"
 * mode and run handle again.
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
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * This class is responsible for establishing the outgoing connections and
 * forwards the requests sent by a client to the original destination server or gateway.
 */
public class HttpHandler extends BaseHandler implements org.apache.http.protocol.HttpRequestHandler {

    /**
     * Android context handed to addInterceptors each time a request is forwarded.
     */
    private Context context;
    private static MvpnLogger logger4 = MvpnLogger.getInstance();
      
    /**
     * Passed unchanged to connector.createConnection to select how a new outgoing connection is
     * built.
     */
    final private String mode; 
    private ConnectionFactory connector; 
    /**
     * Decides, after each response, whether the client-side connection may stay open; the answer
     * is stored in the context as "keepalive".
     */
    private final org.apache.http.ConnectionReuseStrategy clientConnection;
    private final org.apache.http.params.HttpParams params = new org.apache.http.params.BasicHttpParams();

    public HttpHandler(org.apache.http.ConnectionReuseStrategy conn, Context context, ConnectionFactory connector, String mode){
        // Fills the handler's parameters: a 30000 ms socket timeout, an 8192-byte socket buffer,
        // stale-connection checking off, TCP_NODELAY on, and a fixed origin-server name.
        params
          .setIntParameter("http.socket.timeout", 30000)
          .setIntParameter("http.socket.buffer-size", 8 * 1024)
          .setBooleanParameter("http.connection.stalecheck", false)
          .setBooleanParameter("http.tcp.nodelay", true)
          .setParameter("http.origin-server", "Citrix/1.1");
        
        this.clientConnection = conn;
        this.context = context;
        this.connector = connector;
        this.mode = mode;
    }

    /***
     * calls forward request on connection wrapper instance in httpContext to forward request to next destination.
     */
    private org.apache.http.HttpResponse forwardRequest(org.apache.http.HttpRequest request, org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext, String host, int port)
            throws org.apache.http.HttpException, IOException {
        // Builds a fresh BasicHttpContext holding only "modeSwitching" and "wrappedSocket", so the
        // interceptors see just those two values. An UnknownHostException is turned into a 502 on
        // the caller's response object, which is returned in place of a remote reply; every other
        // exception propagates to handle.
        org.apache.http.HttpResponse sendResponse = null;
        MitmConnection connection = (MitmConnection) httpContext.getAttribute("wrappedSocket");
        try {
            org.apache.http.protocol.BasicHttpProcessor processor = new org.apache.http.protocol.BasicHttpProcessor();
            org.apache.http.protocol.HttpContext context = new org.apache.http.protocol.BasicHttpContext();
            Boolean modeSwitching = (Boolean)httpContext.getAttribute("modeSwitching");
            context.setAttribute("modeSwitching", modeSwitching);

            MitmConnection conn = (MitmConnection) httpContext.getAttribute("wrappedSocket");
            context.setAttribute("wrappedSocket", conn);
            // The processor must be filled with interceptors before execute, because execute runs
            // the request through this processor.
            addInterceptors(httpContext, conn, modeSwitching, processor, this.context);

            sendResponse = connection.execute(request, processor, context);
        } catch (UnknownHostException uhe) {
            logger4.error("MVPN-MITM-HttpHandler", uhe.getLocalizedMessage(), uhe);
            response.setStatusCode(org.apache.http.HttpStatus.SC_BAD_GATEWAY);
            sendResponse = response;
        }
        return sendResponse;
    }
    
    /**
     * Returns the connection already in the context when it is open; otherwise creates one with
     * the configured mode, stores it under "wrappedSocket" so later requests on the same client
     * connection reuse it, and logs both ends. Creation failures are logged and rethrown, never
     * swallowed.
     */
    public MitmConnection openConnection(org.apache.http.protocol.HttpContext httpContext, String host, int port) throws org.apache.http.HttpException, IOException {
        MitmConnection connection = (MitmConnection) httpContext.getAttribute("wrappedSocket");
        if (connection == null || !connection.isOpen()) {
            try {
                connection = connector.createConnection(mode, host, port, httpContext);
            } catch (SSLException sslEx) {
                logger4.info("MVPN-MITM-HttpHandler", host + " throws SSLException:" + sslEx.getLocalizedMessage());
                throw sslEx;
            } catch (UnknownHostException e) {
                logger4.error("MVPN-MITM-HttpHandler", "UnknownHostException", e);
                throw e;
            } catch (IOException e) {
                logger4.error("MVPN-MITM-HttpHandler", e.getLocalizedMessage());
                throw e;
            }
            httpContext.setAttribute("wrappedSocket", connection);
            logger4.info("MVPN-MITM-HttpHandler", "Outgoing connection to " + connection.getSocket().getInetAddress());

            Socket sock = (Socket)httpContext.getAttribute("mitmsocket");
            logger4.info("MVPN-MITM-HttpHandler", "httpOpen " + sock.toString());
        }
        return connection;
    }

    /**
     * Main overridden handle method, requests coming from client are passed on to remote host by this method.
     */
    @Override
    public void handle(org.apache.http.HttpRequest request, org.apache.http.HttpResponse response, org.apache.http.protocol.HttpContext httpContext) throws org.apache.http.HttpException, IOException {
    	try {
        	// Stays null unless the URI resolves; when it does not, host also stays null and the
        	// method returns before the port is used.
        	Integer proxyPort = null;
        	
            // With validation enabled, an invalid request closes the wrapped socket and returns
            // without filling in the client response.
            if (RequestValidationPolicy.isEnabled()) {
                if (!Helper.isValidRequest(request)) {
                	logger4.error("MVPN-MITM-HttpHandler", "Invalid Request: Closing connection...");
                    Helper.closeWrappedSocket(httpContext);
                    return;
                }
            }
            Helper.cleanRequestHeaders(request);

            String host = null;
            // The context's remote host and port form the base URL against which a relative
            // request URI, such as a bare path, is resolved.
            String remoteHost = (String) httpContext.getAttribute("remoteHost");
            Integer remotePort = (Integer) httpContext.getAttribute("remotePort");
            if (remotePort == null) {
            	// Use 80 as default port number
            	remotePort = Integer.valueOf(80);
            }
            String baseUrl = UriUtils2.buildBaseUrl(new String("http"), remoteHost, Integer.toString(remotePort));
       	    URI uri = UriUtils2.resolveUri(request.getRequestLine().getUri(), baseUrl);
            logger4.debug("MVPN-MITM-HttpHandler", " uri post sanity : " + ((uri == null) ? " null " : uri));
            if (uri != null) {

                // A port of -1 means the URI names none, so the HTTP default 80 is used.
                if (uri.getPort() == -1) {
                    // Use 80 as default port number
                    proxyPort = Integer.valueOf(80);
                } else {
                    proxyPort = Integer.valueOf(uri.getPort());
                }
                host = uri.getHost();
                // When the URI has no host, the Host header is used instead. For
                // "example.com:8080" the host becomes "example.com" and the port 8080; for
                // "example.com:abc" parseInt fails, the host is cleared and the request is dropped
                // below.
                if (host == null) {
                    org.apache.http.Header hostHeader = request.getFirstHeader("HOST");
                    if (hostHeader != null) {
                        String hostName = hostHeader.getValue();
                        String[] hostPort = hostName.split(":");
                        host = hostPort[0];
                        if (hostPort.length > 1) {
                            try {
                                proxyPort = Integer.valueOf(Integer.parseInt(hostPort[1]));
                            } catch (NumberFormatException nfe) {
                                host = null;
                            }
                        }
                    }
                }
            }
            // Reached with a null host when the URI could not be resolved or no usable host was
            // found; the client response is left untouched.
            if (host == null) {
                logger4.error("MVPN-MITM-HttpHandler", "Host is null, unable to proceed.");
                return;
            }
            MitmConnection connection = openConnection(httpContext, host, proxyPort);
            // The connection rewrites the request for the "http" scheme and the chosen host and
            // port; a null result means it cannot be forwarded.
            org.apache.http.HttpRequest sendRequest = connection.forwardRequest(
            		request, "http", host, Integer.toString(proxyPort), MitmSession.getInstance(), httpContext);
            if (sendRequest == null) {
                logger4.error("MVPN-MITM-HttpHandler", "SendRequest is null, unable to proceed.");
                return;
            }
            //Forward the request onto the original destination
            org.apache.http.HttpResponse sendResponse = this.forwardRequest(sendRequest, response, httpContext, host, proxyPort);
            if ( sendResponse == null ) {
            	return;
            }

            // if CustomPKOpChallengeResponse exists in header, resend request
            org.apache.http.Header header = sendResponse.getFirstHeader("CustomPKOpChallengeResponse");
            // While each reply carries a non-empty challenge value, that value is sent back in an
            // Authorization header and the request is resent. The previous entity is consumed
            // first so the same connection can carry the next exchange.
            while (header != null && !TextUtils.isEmpty(header.getValue())) {
            	sendRequest.setHeader("Authorization", "CitrixPKOp " + header.getValue());
                org.apache.http.HttpEntity entity = sendResponse.getEntity();
                if (entity != null){
                	entity.consumeContent();
                }
                sendResponse = this.forwardRequest(sendRequest, response, httpContext, host, proxyPort);
                if ( sendResponse == null ) {
                	return;
                }
                header = sendResponse.getFirstHeader("CustomPKOpChallengeResponse");
            }
            
            // Return the response received to the client
            // Add an ACNODEID cookie taken from the SID of a Location header
            org.apache.http.Header [] locationHeaders = sendResponse.getHeaders("Location");
            if(locationHeaders != null) {
            	for (org.apache.http.Header locationHeader : locationHeaders) {
                	int urlSessionIdIndex = locationHeader.getValue().indexOf("&SID=");
                	if(urlSessionIdIndex >= 0) {
                		String nsAcNodeId = locationHeader.getValue().substring(urlSessionIdIndex + 5);
                		String acNodeIdValue = String.format("ACNODEID=%s; Path=/; HttpOnly; Secure", nsAcNodeId);
                		logger4.info("MVPN-MITM-HttpHandler", "Inserting Set-Cookie for ACNODEID");
                		sendResponse.addHeader("Set-Cookie", acNodeIdValue);
                		break;
                	}
            	}
            }
            // The upstream response is validated before any of it is copied to the client.
            RequestValidator.validateResponse(sendResponse);
            response.setStatusLine(sendResponse.getStatusLine());
            response.setHeaders(sendResponse.getAllHeaders());
            response.setEntity(sendResponse.getEntity());

            // Evaluated on the client response after the copy, so it reflects the headers that
            // were actually received.
            boolean keepalive = clientConnection.keepAlive(response, httpContext);
            httpContext.setAttribute("keepalive", Boolean.valueOf(keepalive));
            
        } catch (KerberosAuthException krbEx) {
            // Reconnects through the session proxy host in "AG" mode, with port -1 mapped to 443,
            // then handles the same request again. If reconnecting fails the method returns with
            // the response unfilled.
            logger4.info("MVPN-MITM-HttpHandler", "KerberosAuthException caught.Resend the request using SB");
            MitmServer.ConnectionTask connTask = (MitmServer.ConnectionTask)httpContext.getAttribute("worker");
            String proxyHost = MitmSession.getInstance().getProxy().getHostName();
        	Integer proxyPort = MitmSession.getInstance().getProxy().getPort();
        	if ( proxyPort.intValue() == -1 ) {
        		proxyPort = 443;
        	}
            if (connTask.connectWrapped(httpContext, proxyHost, proxyPort, "AG")) {
                this.handle(request, response, httpContext);
            }
            return;
        }
    }
}
