package com.pelvaro.mvpn.mitm3;

import android.content.Context;

import com.pelvaro.mvpn.http.HttpExchange;
import com.pelvaro.mvpn.http.RequestParser;
import com.pelvaro.mvpn.proxy.RequestValidationPolicy;
import com.pelvaro.mvpn.exception.ClientCertExceptionHandler;
import com.pelvaro.mvpn.exception.VpnClientException;
import com.pelvaro.mvpn.tls.TlsSocketHelper;
import com.pelvaro.sdk.appcore.model.SplitTunnelRules;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

/**
 * Handles incoming proxy connections. This includes either CONNECT, for HTTPS, or plain HTTP requests.
 *
 * <p>Requests to hosts covered by the split tunnel rules are sent through the VPN tunnel and the response is
 * streamed back to the original caller.
 *
 * <p>Requests to other hosts are connected directly: the request is streamed to the server and the response
 * back to the caller.
 */

public class TunnelProxyHandler {
    private final MitmLogger log = MitmLogger.getInstance();
    private final TunnelConfiguration tunnelConfig;
    private final SplitTunnelRules splitRules;
    boolean retryOnHandshake = true;

    public TunnelProxyHandler(TunnelConfiguration tunnelConfig, SplitTunnelRules splitRules) {
        this.tunnelConfig = tunnelConfig;
        this.splitRules = splitRules;
    }

    /**
     * This method handles any incoming HTTPS connections via the CONNECT target; it will first reply with
     * connection established, wrap the client socket in TLS and parse the original request. The request is then
     * sent through the VPN tunnel and the response is streamed back to the application on the thread pool.
     *
     * @param socket  From local proxy to client connection
     * @param context Run-time context
     * @param host    Hostname of server
     * @param port    Port requested by the client
     * @throws IOException In case of socket failure
     */
    private void tunnelHttps(Socket socket, Context context, String host, int port) throws IOException {
        // Reply with connection established so the client starts its TLS handshake
        ProxyResponses.writeResponse(socket.getOutputStream(), host, port, "Connected to proxy", "HTTP/1.1 200 Connection Established");
        // Wrap the client socket in TLS to read the original request
        SSLSocket ssocket = TlsSocketHelper.wrapSocket(socket, context);
        log.info("MITMv2-Connection", "[HTTPS] VPN Tunnel created.", null);
        HttpExchange exchange = new HttpExchange();
        exchange.setHttps(true); // request from client app is https
        RequestParser.getInstance().parse(ssocket, exchange);
        log.info("MITMv2-Connection", "[HTTPS] Original request analyzed.", null);
        if (RequestValidationPolicy.isUserAgentCheckEnabled() && !ProxyHelper.hasMatchingCredential(exchange, MitmController.getProxyId())) {
            // Mismatched header, close socket and drop
            log.error("MITMv2-Connection", "[HTTPS] User-agent check failed closing socket.", null);
            ProxyHelper.closeSocket(socket);
            return;
        }
        HttpsURLConnection secConnection = ConnectionFactory.openTunnelConnection(context, tunnelConfig, 443, exchange);
        log.info("MITMv2-Connection", "[HTTPS] Established VPN connection to HTTPS host: ", secConnection.getURL().toString());
        TlsSocketHelper socketHelper = new TlsSocketHelper(false, context, exchange.getHeaders().getHostHeader());
        try {
            StreamUtils.pipeStream(TlsSocketHelper.openResponseStream(secConnection, socketHelper, context, exchange, tunnelConfig),
                    ssocket.getOutputStream(), "[HTTPS] Tunnel -> Application]", exchange, secConnection);
        } catch (SSLException e) {
            log.warn("MITMv2-Connection", "[HTTPS] Handling SSLException for host: ", exchange.getRequest().getHost());
            if (!ClientCertExceptionHandler.handle(context, true, e)) {
                throw e;
            }
            secConnection.disconnect();
            ProxyHelper.closeSocket(socket);
        }
    }

    private void tunnelHttp(Socket socket, HttpExchange exchange, Context context) throws IOException {
        // Mark as not HTTPS
        exchange.setHttps(false);
        // Check for user agent
        if (RequestValidationPolicy.isUserAgentCheckEnabled() && !ProxyHelper.hasMatchingCredential(exchange, MitmController.getProxyId())) {
            // Mismatched header, close socket and drop
            log.error("MITMv2-Connection", "[HTTP] User-agent check failed closing socket.", null);
            ProxyHelper.closeSocket(socket);
            return;
        }
        // Open the tunneled connection on the secure port
        HttpsURLConnection secConnection = ConnectionFactory.openTunnelConnection(context, tunnelConfig, 443, exchange);
        // Stream response to client
        InputStream streamFromHost = TlsSocketHelper.openResponseStream(secConnection, new TlsSocketHelper(false, context, exchange.getHeaders().getHostHeader()), context, exchange, tunnelConfig);
        StreamUtils.pipeStream(streamFromHost, socket.getOutputStream(), "[HTTP] Tunnel -> Application]", exchange, secConnection);
    }

    private void connectDirect(Socket socket, HttpExchange exchange, boolean https) {
        if (socket != null && exchange != null && exchange.getRequest() != null) {
            Socket remoteSocket = null;
            try {
                remoteSocket = ConnectionFactory.openDirectSocket(exchange);
                if (https) {
                    // Tell the client we have connected to server. Next request will be sent over established proxy/TLS channel
                    String host = exchange.getRequest().getHost();
                    int port = exchange.getRequest().getPort();
                    ProxyResponses.writeResponse(socket.getOutputStream(), host, port, "Connected to proxy", "HTTP/1.1 200 Connection Established");
                } else {
                    // Construct a request to target destination with all headers and body
                    String httpInspectionResponse = exchange.getRequest().getRequestLine() + "\r\n" + exchange.getHeaders().toHeaderString(true, false);
                    if (ConnectionFactory.hasBody(exchange.getRequest().getMethod())) {
                        httpInspectionResponse += exchange.getBody();
                    }
                    StreamUtils.writeSync(remoteSocket.getOutputStream(), httpInspectionResponse.getBytes(), "[Direct HTTP] from host to proxy");
                }
                // Stream response and request directly from server and client
                StreamUtils.pipeStream(remoteSocket.getInputStream(), socket.getOutputStream(), "[Direct] From host to proxy", exchange, null);
                StreamUtils.pipeStream(socket.getInputStream(), remoteSocket.getOutputStream(), "[Direct] From proxy to host", exchange, null);
                return;
            } catch (IOException e) {
                log.error("MITMv2-Connection", "[Direct] Cannot create request from proxy: " + e.getMessage(), null);
                if (remoteSocket != null) {
                    ProxyHelper.closeSocket(remoteSocket);
                }
            }
        }
        ProxyHelper.closeSocket(socket);
    }


    /**
     * This method is the proxy entry point. It will delegate requests to the proper handler (tunnel, or direct)
     * depending on the split tunnel rules.
     *
     * @param incomingSocket Socket from MITM to proxy, incoming request
     * @param context        Run time context
     * @param proxyId        Proxy ID sent with every request to filter out invalid or unknown clients. Clients that
     *                       cannot be validated are challenged.
     */
    public void handleRequest(Socket incomingSocket, Context context, String proxyId) {
        if (incomingSocket != null) {
            try {
                HttpExchange exchange = new HttpExchange();
                // First parse incoming request and analyze what we got
                RequestParser.getInstance().parse(incomingSocket, exchange);
                log.info("MITMv2-Connection", "[Proxy] Validating request", null);
                // Second validate proxy user with credentials from client application
                if (!ProxyHelper.hasMatchingCredential(exchange, proxyId) && !RequestValidationPolicy.isUserAgentCheckEnabled()) {
                    log.warn("MITMv2-Connection", "[Proxy] Proxy ID could not be validated, challenging client...", null);
                    ProxyResponses.sendChallenge(incomingSocket);
                    return;
                }
                String address = exchange.getRequest().getHost();
                int port = exchange.getRequest().getPort();
                boolean isHttps = exchange.getRequest().getMethod().equalsIgnoreCase("CONNECT");
                log.logExchange(exchange);
                // Route to the tunnel or a direct connection based on the split tunnel rules
                if (splitRules != null && splitRules.shouldTunnel(address)) {
                    if (isHttps) {
                        log.info("MITMv2-Connection", "[Proxy] Preparing HTTPS request to be tunneled", null);
                        tunnelHttps(incomingSocket, context, address, port);
                    } else {
                        log.info("MITMv2-Connection", "[Proxy] Preparing HTTP request to be tunneled", null);
                        tunnelHttp(incomingSocket, exchange, context);
                    }
                } else {
                    // Connect to server directly
                    log.info("MITMv2-Connection", "[Proxy] Connecting directly to host", null);
                    connectDirect(incomingSocket, exchange, isHttps);
                }
            } catch (VpnClientException e) {
                log.error("MITMv2-Connection", "[Proxy] VPN Client Exception found: " + e.getMessage(), null);
                ProxyHelper.closeSocket(incomingSocket);
            } catch (SSLHandshakeException e) {
                // The first handshake failure is ignored once; later ones drop the connection
                if (retryOnHandshake) {
                    retryOnHandshake = false;
                    ProxyHelper.closeSocket(incomingSocket);
                    return;
                }
                log.error("MITMv2-Connection", "[Proxy] SSLHandshakeException found, dropping connection: ", e.getMessage());
                ProxyHelper.closeSocket(incomingSocket);
            } catch (IOException e) {
                log.error("MITMv2-Connection", "[Proxy] IOException found, dropping connection: ", e.getMessage());
                ProxyHelper.closeSocket(incomingSocket);
            }
        }
    }
}
