/*
 * An SSL socket factory whose two-argument createSocket ignores the requested host and port and
 * connects instead to the proxy held by the current MitmSession, using the wrapped factory. The
 * other overloads and the cipher-suite queries return null, so only the host-and-port form yields
 * a socket.
 */
package com.pelvaro.mvpn.mitm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;

public class ProxySocketFactory extends SSLSocketFactory {

    /**
     * Does the actual connecting; its socket is returned unchanged, so whether it speaks TLS
     * depends on this factory.
     */
    private SocketFactory mSocketFactory;
    public ProxySocketFactory(SocketFactory factory) {
        mSocketFactory = factory;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        // Needs MitmSession.initialize to have run; after reset, getInstance returns null.
        HttpHost proxy = MitmSession.getInstance().getProxy();
        // -1 means no port was given; fall back to the HTTPS default
        int portNumber = proxy.getPort() != -1 ? proxy.getPort() : 443;
        return mSocketFactory.createSocket(proxy.getHostName(), portNumber);
    }

    @Override
    public Socket createSocket(String s, int i, InetAddress inetAddress,
                               int i2) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int i,
                               InetAddress inetAddress2, int i2) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i,
                               boolean b) throws IOException {
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return null;
    }
}
