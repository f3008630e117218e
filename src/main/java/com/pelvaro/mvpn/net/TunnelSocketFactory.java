package com.pelvaro.mvpn.net;

import android.content.Context;

import com.pelvaro.mvpn.exception.SocketFactoryException;
import com.pelvaro.sdk.crypto.api.CryptoAPI;
import com.pelvaro.sdk.crypto.exception.CryptoException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The Class TunnelSocketFactory. Its SSL context uses the tunnel key managers;
 * sockets layered over an existing socket are put in server mode.
 *
 */
public class TunnelSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory socketFactory;

    /**
     * Built once; later getInstance calls return it and ignore their context.
     */
    private static TunnelSocketFactory instance = null;

    /**
     * Instantiates a new tunnel socket factory.
     *
     * @param applicationContext the application context
     * @throws SocketFactoryException the socket factory exception
     */
    private TunnelSocketFactory(Context applicationContext) throws SocketFactoryException {
        super();

        try {
            KeyManager[] keyManagers = createTunnelKeyManagers(applicationContext);
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            // No trust managers are passed, so peer validation uses the installed providers'
            // default trust managers.
            context.init(keyManagers, null, null);
            socketFactory = context.getSocketFactory();
        } catch (Exception e) {
            throw new SocketFactoryException(e);
        }
    }

    public static synchronized TunnelSocketFactory getInstance(Context applicationContext) throws SocketFactoryException {
        if (instance == null) {
            instance = new TunnelSocketFactory(applicationContext);
        }
        return instance;
    }

    /**
     * Generate a tunnel key manager.
     * @param ctx the context.
     *
     * @return The key managers for the tunnel.
     */
    public static KeyManager[] createTunnelKeyManagers(Context ctx) throws CryptoException {
        // Static, so the tunnel key managers can be created without building the factory.
        return CryptoAPI.getInstance(ctx, CryptoAPI.CryptoType.CITRIX_CRYPTO).generateTunnelKeyManager();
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
        // The other overloads return client-mode sockets. Only a socket layered over an existing
        // one is reconfigured here.
        SSLSocket ssocket = (SSLSocket) socketFactory.createSocket(s, host, port, autoClose);
        // Set the socket timeout...
        ssocket.setSoTimeout(60000);
        // Ensure the connection does not get idle ...
        ssocket.setKeepAlive(true);
        // Server mode makes this side answer the handshake, using the tunnel key managers as its
        // identity. It must be set before the handshake starts.
        ssocket.setUseClientMode(false);
        return ssocket;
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
