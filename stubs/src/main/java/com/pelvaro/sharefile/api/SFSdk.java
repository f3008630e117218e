/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api;

import com.pelvaro.sharefile.api.m.ConnectionInterceptor;
import com.pelvaro.sharefile.api.m.SdkLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

/**
 * Library-wide settings: logger, tunnel interceptor and transport. Host names under "localhost"
 * resolve to the loopback address (RFC 6761); with TLS not enforced (the app's TLS setting),
 * the server's https URLs are reached over plain http.
 */
public class SFSdk {
    private static SdkLogger logger;
    private static ConnectionInterceptor interceptor;
    private static volatile boolean enforceTls = true;
    private static OkHttpClient client;

    public static String getVersion() {
        return "3.0-local";
    }

    public static void setLogger(SdkLogger l) {
        logger = l;
    }

    public static SdkLogger getLogger() {
        return logger;
    }

    public static synchronized void setCitrixInterceptor(ConnectionInterceptor i) {
        interceptor = i;
        client = null;
    }

    /** False lets the https URLs of the server go over plain http (local servers). */
    public static void setEnforceTls(boolean enforce) {
        enforceTls = enforce;
    }

    public static boolean isTlsEnforced() {
        return enforceTls;
    }

    /** The URL as it is sent: https becomes http when TLS is not enforced. */
    public static String transportUrl(String url) {
        if (!enforceTls && url != null && url.regionMatches(true, 0, "https://", 0, 8)) {
            return "http://" + url.substring(8);
        }
        return url;
    }

    /** The shared HTTP client (through the tunnel interceptor when one is set). */
    public static synchronized OkHttpClient httpClient() {
        if (client == null) {
            OkHttpClient c = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            String h = hostname.toLowerCase(Locale.US);
                            if (h.equals("localhost") || h.endsWith(".localhost")) {
                                return Arrays.asList(InetAddress.getLoopbackAddress());
                            }
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    })
                    .build();
            if (interceptor != null) {
                OkHttpClient wrapped = interceptor.wrapClient(c);
                if (wrapped != null) {
                    c = wrapped;
                }
            }
            client = c;
        }
        return client;
    }
}
