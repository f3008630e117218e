package com.pelvaro.authmanagerlite.data.model;

/** HTTP method of a resource request; names match the SDK's AuthRequest.RequestType. */
public enum RequestType {
    GET, POST, HEAD, PUT, DELETE, OPTIONS, PATCH
}
