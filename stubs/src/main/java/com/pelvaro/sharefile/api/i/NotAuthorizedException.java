/*
 * Small replacement for the file-sharing server's client library (com.pelvaro.sharefile.api):
 * only what the app's files call, written from those callers.
 */
package com.pelvaro.sharefile.api.i;

import com.pelvaro.sharefile.api.auth.ProviderConfig;
import com.pelvaro.sharefile.api.m.SFApiQuery;

import java.net.URI;

/**
 * Authentication required (HTTP 401): carries the request that was refused and, for providers
 * with a sign-in page of their own, that page.
 */
public class NotAuthorizedException extends BaseApiException {
    private FailedRequest request;
    private ProviderConfig provider;

    public NotAuthorizedException() { super(); }
    public NotAuthorizedException(String message) { super(message); }
    public NotAuthorizedException(Throwable cause) { super(cause); }

    public NotAuthorizedException(String message, SFApiQuery<?> query, ProviderConfig provider) {
        super(message);
        this.request = query == null ? null : new FailedRequest(query);
        this.provider = provider;
    }

    /** The provider's own sign-in page, or null when user name and password are asked for. */
    public ProviderConfig getProviderConfig() { return provider; }

    /** The refused request. */
    public FailedRequest getFailedRequest() { return request; }

    /** A refused request. */
    public static class FailedRequest {
        private final SFApiQuery<?> query;

        public FailedRequest(SFApiQuery<?> query) {
            this.query = query;
        }

        public SFApiQuery<?> getQuery() {
            return query;
        }

        public URI getQueryURL() {
            return query.getLink();
        }
    }
}
