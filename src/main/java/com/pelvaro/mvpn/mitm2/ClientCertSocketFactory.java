/*
 * Holds process-wide key and trust managers and builds one TLSv1.2 socket factory from them, so
 * outgoing TLS connections can present a client certificate. The setters must run before the first
 * getSocketFactory call, because that call caches its result in a static field and later calls
 * return it unchanged.
 */
package com.pelvaro.mvpn.mitm2;

import android.content.Context;

import com.pelvaro.mvpn.logging.MvpnLogger;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public abstract class ClientCertSocketFactory extends SocketFactory {
    private static BrowserCompatHostnameVerifier hostnameVerifier =
            new BrowserCompatHostnameVerifier();
    private static MvpnLogger logger = MvpnLogger.getInstance();
    private static SocketFactory socketFactory;
    private static KeyManager[] keyManagers;
    private static TrustManager[] trustManagers;

    public static void setKeyManagers(KeyManager[] keyManagers) {
        ClientCertSocketFactory.keyManagers = keyManagers;
    }

    public static void setTrustManagers(TrustManager[] trustManagers) {
        ClientCertSocketFactory.trustManagers = trustManagers;
    }

    public static KeyManager[] getKeyManagers() {
        return keyManagers;
    }

    public static TrustManager[] getTrustManagers() {
        return trustManagers;
    }

    /**
     * Synchronized so that concurrent first calls create only one factory. If building the
     * SSLContext fails, the platform's default SSL socket factory is cached instead, and
     * connections then go out without these key managers.
     */
    public static synchronized SocketFactory getSocketFactory(Context context) {
        if (socketFactory != null) {
            return socketFactory;
        }

        try {
            socketFactory = createSslSocketFactory();
        } catch (Exception ex) {
            logger.error("MVPN-MITM-ClientCertSSL", "Import client cert to keystore failed. Hence client cert during ssl handshake can fail");
            socketFactory = SSLSocketFactory.getDefault();
        }
        return socketFactory;
    }

    private static SSLSocketFactory createSslSocketFactory()
            throws NoSuchAlgorithmException, KeyManagementException {

        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

        // Null key or trust manager arrays make SSLContext fall back to its installed defaults,
        // and a null SecureRandom selects the default source.
        sslContext.init(keyManagers, trustManagers, null);

        return sslContext.getSocketFactory();
    }

    /**
     * An SSLException subtype whose detail message is null.
     */
    public class HandshakeException extends SSLException {
        protected HandshakeException() {
            super(((String) null));
        }
    }
}
