/*
 * Handles one client connection to the local proxy. It reads the first chunk of the request and
 * decides whether the client may use the proxy. It then hands the socket to the tunnel handler for
 * a CONNECT request or to the plain HTTP handler otherwise. A client counts as authorized when its
 * User-Agent line contains the marker from Helper, or when a Proxy-Authorization credential passes
 * Helper's check. When the request validation policy requires a user agent check, unauthorized
 * clients are still passed on; otherwise they get a 407 challenge and the socket is closed.
 */
package com.pelvaro.mvpn.mitm2;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.pelvaro.mvpn.MAM.Android.AuthSSO.proxy.Helper;
import com.pelvaro.mvpn.logging.MvpnLogger;
import com.pelvaro.mvpn.proxy.RequestValidationPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxyTask extends SocketUsingTask<Object> {

    private static MvpnLogger logger3 = MvpnLogger.getInstance();
    /**
     * Captures the host as everything between CONNECT and the first colon, plus the port digits.
     * "CONNECT intranet.example.com:443 HTTP/1.1" gives host "intranet.example.com" and port 443,
     * and DOTALL lets ".*" run over the remaining headers.
     */
    private static final Pattern connectPattern =
            Pattern.compile("^CONNECT[ \\t]+([^:]+):(\\d+).*", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Without DOTALL, ".*" stops at the line end, so the match runs from the header name to the
     * end of that line, in any capitalisation; the same holds for the User-Agent pattern below.
     */
    private static final Pattern proxyAuthPattern =
            Pattern.compile("Proxy-Authorization.*", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    private static final Pattern userAgentPattern =
            Pattern.compile("User-Agent.*", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
    Socket clientSocket;
    /**
     * Receives CONNECT requests; plainHandler receives all other requests.
     */
    private final ProxyWorker tunnelHandler;
    private final MitmServer plainHandler;

    public ProxyTask(Socket clientSocket, ProxyWorker tunnelHandler, MitmServer plainHandler) {
        this.clientSocket = clientSocket;
        this.tunnelHandler = tunnelHandler;
        this.plainHandler = plainHandler;
    }

    private void closeSocket(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
            logger3.error("MVPN-MITM-ProxyTask", "Failed to close socket, this can be ignored."
                                + ex.getMessage());
        }
    }

    /**
     * Takes a full header line such as "Proxy-Authorization: Basic abc" and checks the trimmed
     * text after the first colon, here "Basic abc". A line without a colon is checked whole, since
     * indexOf gives -1, and an empty line is unauthorized.
     */
    private boolean isAuthorized(String authorizationHeader) {
        boolean isConnectionAuthorized = false;

        if (!TextUtils.isEmpty(authorizationHeader)) {
            int indexOfColon = authorizationHeader.indexOf(':');
            String authorizationCredentials = authorizationHeader.substring(indexOfColon + 1).trim();
            isConnectionAuthorized = hasValidCredentials(authorizationCredentials);
        }

        logger3.info("MVPN-MITM-ProxyTask", "Connection authorized = " + String.valueOf(isConnectionAuthorized));

        return isConnectionAuthorized;
    }

    /**
     * Writes a 407 response asking for Basic credentials, then closes the socket in finally even
     * when the write fails, so the client has to reconnect to retry.
     */
    private void sendProxyChallenge(Socket clientSocket) {
        logger3.info("MVPN-MITM-ProxyTask", "Sending proxy authentication request to client...");
        try {
            final OutputStream outputStream = clientSocket.getOutputStream();
            final byte[] buffer = ("HTTP/1.1 407 Proxy Authentication Required\r\n"
                    + "Proxy-Authenticate: Basic realm=mitmProxy\r\n\r\n").getBytes();
            outputStream.write(buffer);
            outputStream.flush();
        } catch (IOException ioEx) {
            logger3.error("MVPN-MITM-ProxyTask","Failed to send proxy authentication challenge "
                    + "response to client: " + ioEx.getMessage());
        } finally {
            closeSocket(clientSocket);
        }
    }

    /**
     * A comma-separated value is split and passes if any one piece is valid, so "x,y" passes when
     * only "y" is valid; the pieces are not trimmed. Without a comma, the whole string is checked.
     */
    private boolean hasValidCredentials(String authorizationCredentials) {
        boolean hasValidCredentials = false;
        if (authorizationCredentials != null) {
            if (authorizationCredentials.contains(",")) {
                String[] secretsTokens = authorizationCredentials.split(",");
                for (final String secret : secretsTokens) {
                    if (Helper.isValidProxyCredential(secret)) {
                        hasValidCredentials = true;
                        break;
                    }
                }
            } else {
                hasValidCredentials = Helper.isValidProxyCredential(authorizationCredentials);
            }
        }
        return hasValidCredentials;
    }

    private void dropConnection(Socket clientSocket) {
        logger3.error("MVPN-MITM-ProxyTask", "Proxy Authentication failed, dropping connection...");
        closeSocket(clientSocket);
    }

    @Override
    public Socket call() throws Exception {
        // Tags this thread's socket traffic with its thread id for Android network statistics.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        InputStream clientInputStream;
        clientInputStream = this.clientSocket.getInputStream();
        // Only one read is made, so the parsing below sees only what arrived in that read, up to
        // 40960 bytes.
        int headerSize = 40960;
        byte[] head = new byte[headerSize];

        int bytesRead = clientInputStream.read(head);
        // The stream ended before any data arrived: close the socket and stop.
        if (bytesRead < 0) {
            closeSocket(clientSocket);
            return null;
        }

        // These bytes are already consumed from the socket, which is why the plain handler later
        // receives the same buffer and count.
        String headerLines = new String(head, 0, bytesRead, StandardCharsets.US_ASCII);
        Matcher connectMatcher = connectPattern.matcher(headerLines);
        Matcher proxyAuthMatcher = proxyAuthPattern.matcher(headerLines);
        Matcher useragentMatcher = userAgentPattern.matcher(headerLines);

        String host = null;
        int remotePort = -1;

        if (connectMatcher.find()) {
            host = connectMatcher.group(1);
            String portString = connectMatcher.group(2);
            remotePort = Integer.parseInt(portString);
        }

        boolean isConnectionAuthorized = false;
        boolean userAgentCheckRequired;

        // The marker check runs first, and a match skips the Proxy-Authorization check entirely.
        if (useragentMatcher.find()) {
            String foundUserAgent = useragentMatcher.group();
            if (foundUserAgent != null && foundUserAgent.contains(Helper.getProxyUserAgentMarker())) {
                isConnectionAuthorized = true;
            }
        }

        if (!isConnectionAuthorized) {
            if (proxyAuthMatcher.find()) {
                isConnectionAuthorized = isAuthorized(proxyAuthMatcher.group());
            }

            // When no user agent check is required, an unauthorized client gets the 407 challenge
            // here, and its socket is closed again by dropConnection below.
            if (!isConnectionAuthorized) {
                userAgentCheckRequired = RequestValidationPolicy.isUserAgentCheckRequired();
                if (!userAgentCheckRequired) {
                    sendProxyChallenge(clientSocket);
                }
            }
        }

        // Read here as well because the branches above may not have read it.
        userAgentCheckRequired = RequestValidationPolicy.isUserAgentCheckRequired();

        logger3.info("MVPN-MITM-ProxyTask", "ConnectionAuthorized= "
                + isConnectionAuthorized + ", UserAgentCheckRequired="
                + userAgentCheckRequired);

        // An unauthorized client proceeds only when the policy requires a user agent check.
        if (!isConnectionAuthorized && !userAgentCheckRequired) {
            dropConnection(clientSocket);
        } else if (host != null && remotePort != -1) {
            logger3.info("MVPN-MITM-ProxyTask", "httpsopen " + clientSocket.toString());

            logger3.info("MVPN-MITM-ProxyTask", "Remote Host:" + host   +  " RemotePort: " + String.valueOf(remotePort));
            this.tunnelHandler.openTunnel(clientSocket, host, remotePort);
        } else {
            logger3.info("MVPN-MITM-ProxyTask", "httpopen " + clientSocket.toString());

            this.plainHandler.handleConnection(head, bytesRead, clientSocket);
        }

        return null;
    }
}
