package com.pelvaro.workspace.helper.model;

/** How a store authenticates: through the DSAuth service (CIPDSAUTH) or not known (UNDEFINED). */
public enum CtxStoreAuthType {
    CIPDSAUTH,
    UNDEFINED
}
