/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

import com.pelvaro.sharefile.api.auth.ProviderConfig;
import com.pelvaro.sharefile.api.m.p_2;

import java.net.URI;

/**
 * Authentication required (HTTP 401): carries the request that was refused and, for providers
 * with a sign-in page of their own, that page.
 */
public class h_2 extends m_2 {
    private a_2 request;
    private ProviderConfig provider;

    public h_2() { super(); }
    public h_2(String message) { super(message); }
    public h_2(Throwable cause) { super(cause); }

    public h_2(String message, p_2<?> query, ProviderConfig provider) {
        super(message);
        this.request = query == null ? null : new a_2(query);
        this.provider = provider;
    }

    /** The provider's own sign-in page, or null when user name and password are asked for. */
    public ProviderConfig a() { return provider; }

    /** The refused request. */
    public a_2 b() { return request; }

    /** A refused request. */
    public static class a_2 {
        private final p_2<?> query;

        public a_2(p_2<?> query) {
            this.query = query;
        }

        public p_2<?> getQuery() {
            return query;
        }

        public URI getQueryURL() {
            return query.getLink();
        }
    }
}
