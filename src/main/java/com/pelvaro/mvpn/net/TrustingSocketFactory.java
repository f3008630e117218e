/*
 * SSL socket factory over a TLSv1.2 context initialised with the key and trust managers passed to
 * the first getInstance call. The context is created in the constructor, and every createSocket
 * and cipher-suite call forwards to its socket factory, so the same managers apply to all sockets
 * it makes.
 */
package com.pelvaro.mvpn.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TrustingSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory socketFactory;
    private final KeyManager[] keyManagers;
    private final TrustManager[] trustManagers;
    /**
     * Filled lazily by getSslContext, but the constructor calls that at once, so it is set for any
     * constructed instance.
     */
    private SSLContext sslContext = null;

    private static TrustingSocketFactory instance = null;

    private TrustingSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers) throws IOException {
        super();
        this.keyManagers = keyManagers;
        this.trustManagers = trustManagers;
        // Building the context here means a TLSv1.2 or init failure surfaces from getInstance as
        // an IOException.
        socketFactory = getSslContext().getSocketFactory();
    }

    /**
     * Later calls return the first instance and ignore the managers they pass.
     */
    public static synchronized TrustingSocketFactory getInstance(KeyManager[] keyManagers, TrustManager[] trustManagers)
            throws IOException {
        if (instance == null) {
            instance = new TrustingSocketFactory(keyManagers, trustManagers);
        }
        return instance;
    }

    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLSv1.2");
                // Null manager arrays are allowed; SSLContext.init then uses the provider's
                // defaults for that side.
                sslContext.init(keyManagers, trustManagers, null);
            } catch (Exception e) {
                // Only the message of the original failure is kept; the cause itself is not
                // attached to the IOException.
                throw new IOException(e.getMessage());
            }
        }
        return sslContext;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return socketFactory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return socketFactory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return socketFactory.createSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return socketFactory.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return socketFactory.createSocket(s, host, port, autoClose);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }
}
