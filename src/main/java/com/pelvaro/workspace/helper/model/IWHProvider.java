package com.pelvaro.workspace.helper.model;

public interface IWHProvider {
    void authenticationTypeForStoreAsync(String storeUrl, CtxStoreAuthTypeCallback callback);

    Result.Success<CtxStoreAuthType> authenticationTypeForStoreSync(String storeUrl);

    void doStoreDiscoveryForStoreURL(String discoveryUrl, CtxStoreDiscoveryDocumentCallback callback);
}
