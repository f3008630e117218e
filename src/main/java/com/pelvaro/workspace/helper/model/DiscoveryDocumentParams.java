package com.pelvaro.workspace.helper.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** What a discovery request asks for: the url, and whether the account records are read first. */
public final class DiscoveryDocumentParams {
    private final String url;
    private final boolean fetchAccount;

    public DiscoveryDocumentParams(String url, boolean fetchAccount) {
        this.url = url;
        this.fetchAccount = fetchAccount;
    }

    /**
     * The default-arguments form StoreHelperProvider calls: the second and fourth arguments carry
     * nothing this class keeps, and mask bit 4 leaves fetchAccount at its default, false.
     */
    public DiscoveryDocumentParams(String url, Object second, boolean fetchAccount, Object fourth, int mask,
            DefaultConstructorMarker marker) {
        this(url, (mask & 4) == 0 && fetchAccount);
    }

    public String getUrl() {
        return url;
    }

    public boolean getFetchAccount() {
        return fetchAccount;
    }
}
