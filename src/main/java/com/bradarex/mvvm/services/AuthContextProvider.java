package com.bradarex.mvvm.services;

import com.pelvaro.sharefile.api.models.SFDsAuthContext;

/**
 * getAuthContext throws the library's checked BaseApiException, so every caller must catch or declare it.
 */
public interface AuthContextProvider extends ShareIntentHandler {
    SFDsAuthContext getAuthContext() throws com.pelvaro.sharefile.api.i.BaseApiException;
}
