package com.pelvaro.workspace.helper.model;

/** What a discovery request found: the store service, its document and the StoreFront instance header. */
public final class DiscoveryDocumentResult {
    private DiscoveryService discoveryService;
    private CtxStoreDiscoveryDocument ctxStoreDiscoveryDocument;
    private String storeFrontInstance;

    public DiscoveryService getDiscoveryService() {
        return discoveryService;
    }

    public void setDiscoveryService(DiscoveryService discoveryService) {
        this.discoveryService = discoveryService;
    }

    public CtxStoreDiscoveryDocument getCtxStoreDiscoveryDocument() {
        return ctxStoreDiscoveryDocument;
    }

    public void setCtxStoreDiscoveryDocument(CtxStoreDiscoveryDocument ctxStoreDiscoveryDocument) {
        this.ctxStoreDiscoveryDocument = ctxStoreDiscoveryDocument;
    }

    public void setStoreFrontInstance(String storeFrontInstance) {
        this.storeFrontInstance = storeFrontInstance;
    }
}
