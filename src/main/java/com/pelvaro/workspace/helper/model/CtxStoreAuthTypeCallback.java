package com.pelvaro.workspace.helper.model;

public interface CtxStoreAuthTypeCallback {
    void onAuthTypeFetched(Result<CtxStoreAuthType> result);
}
