package com.pelvaro.workspace.helper.model;

public interface CtxStoreDiscoveryDocumentCallback {
    void onDiscoveryDocumentFetched(Result<CtxStoreDiscoveryDocument> result);
}
