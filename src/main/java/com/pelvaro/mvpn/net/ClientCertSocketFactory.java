/*
 * SSL socket factory whose TLSv1.2 context pairs the key managers from KeyManagerProvider with
 * trust managers chosen from the tunnel configuration. The constructor builds that context once,
 * and every createSocket and cipher-suite call forwards to its socket factory. Trust comes from
 * the configuration's user-accepted key store when the store and its password are both present;
 * otherwise, or if that store cannot be loaded, the platform default trust managers are used. One
 * instance is kept for the process, created on the first getInstance call.
 */
package com.pelvaro.mvpn.net;

import android.content.Context;

import com.pelvaro.mvpn.exception.SocketFactoryException;
import com.pelvaro.mvpn.mitm3.MitmLogger;
import com.pelvaro.mvpn.security.DelegatingTrustManager;
import com.pelvaro.mvpn.security.KeyManagerProvider;
import com.pelvaro.sdk.appcore.model.TunnelConfiguration;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The Class ClientCertSocketFactory is used for setting client certificate when talking to proxy server. 
 * This socketfactory inherits from SSlSocketFactory and creates a context with the TLSv1.2 protocol and
 * sets the client certificate as the key manager.
 *
 */
public class ClientCertSocketFactory extends SSLSocketFactory {
    
    private static final MitmLogger LOG = MitmLogger.getInstance();
    
    /**
     * Socket factory of the TLSv1.2 context built in the constructor; it stays fixed for the life
     * of the instance.
     */
    private final SSLSocketFactory delegate;
    /**
     * Held only for the accessors below; the context built in the constructor gets its key
     * managers from loadKeyManagers instead.
     */
    private KeyManager[] keyManagers;
    private final TunnelConfiguration configuration;

    private static ClientCertSocketFactory instance = null;

    /**
     * Instantiates a new client cert ssl socket factory.
     *
     * @param applicationContext the application context
     * @throws SocketFactoryException the socket factory exception
     */
    private ClientCertSocketFactory(Context applicationContext, TunnelConfiguration configuration) throws SocketFactoryException {
        super();

        try {
            // The configuration must be stored before the context is initialised, because
            // getTrustManagers reads this field to pick the trust source.
            this.configuration = configuration;
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(loadKeyManagers(applicationContext), getTrustManagers(), null);
            delegate = context.getSocketFactory();
        } catch (Exception e) {
            // Any failure while getting or initialising the context, including TLSv1.2 being
            // unavailable, surfaces as a SocketFactoryException.
            throw new SocketFactoryException(e);
        }

    }

    public static synchronized ClientCertSocketFactory getInstance(Context applicationContext, TunnelConfiguration configuration) throws SocketFactoryException {
        // Only the first call's context and configuration are used; later calls return the
        // existing instance whatever they pass.
        if (instance == null) {
            instance = new ClientCertSocketFactory(applicationContext, configuration);
        }
        return instance;
    }

    /**
     * Used to load key managers.
     */
    private KeyManager[] loadKeyManagers(Context appCtx) {
        return KeyManagerProvider.getKeyManagers(appCtx, null);
    }

    private TrustManager[] loadDefaultTrustManagers() {
        LOG.warn("MITMv2-ClientCertSslSf", "Tunnel configuration did not provide the necessary settings to validate client certs...", null);
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Passing a null key store makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            LOG.warn("MITMv2-ClientCertSslSf", "Using pre-existing trust managers.", null);
            return trustManagerFactory.getTrustManagers();
        } catch (IllegalStateException | NoSuchAlgorithmException | KeyStoreException e) {
            LOG.warn("MITMv2-ClientCertSslSf", "No trust managers found.", null);
            // A null result passed to SSLContext.init lets JSSE fall back to its own default trust
            // managers.
            return null;
        }
    }

    /**
     * Sets the key manager.
     *
     * @param keyManagers the new key managers
     */
    public void setKeyManagers(KeyManager[] keyManagers) {
        this.keyManagers = keyManagers;
    }

    /**
     * Gets the key managers.
     *
     * @return the key managers
     */
    public KeyManager[] getKeyManagers() {
        return keyManagers;
    }

    /**
     * Loads trust managers from a PKCS12 key store, falling back to the default ones on failure.
     */
    public TrustManager[] loadTrustManagers(byte[] certificateBytes, char[] password) {
        try {
            ByteArrayInputStream ins = new ByteArrayInputStream(certificateBytes);
            // The builder yields an empty PKCS12 store; the load on the next line fills it from
            // the given bytes with the same password.
            KeyStore trustStore = KeyStore.Builder.newInstance("PKCS12", null, new KeyStore.PasswordProtection(password)).getKeyStore();
            trustStore.load(ins, password);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);

            return new X509TrustManager[]{new DelegatingTrustManager(trustManagerFactory.getTrustManagers(), null)};
        } catch (Exception e) {
            // Any failure, such as null or malformed bytes or a wrong password, drops to the
            // default trust managers instead of failing the factory.
            return loadDefaultTrustManagers();
        }
    }

    public TrustManager[] getTrustManagers() {
        // All three checks must pass: a configuration, its key store bytes and their password.
        if (configuration != null && configuration.getUserAcceptedCertKeyStore() != null && configuration.getUserAcceptedCertKeyStorePassword() != null) {
            TrustManager[] trustManagers = loadTrustManagers(configuration.getUserAcceptedCertKeyStore(), configuration.getUserAcceptedCertKeyStorePassword());
            LOG.info("MITMv2-ClientCertSslSf", "Using tunnel configuration settings to validate client certs.", null);
            return trustManagers;
        } else {
            return loadDefaultTrustManagers();
        }
    }


    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // All socket creation and cipher-suite queries go straight to the delegate, so every
        // socket uses this factory's key and trust managers.
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return delegate.createSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
