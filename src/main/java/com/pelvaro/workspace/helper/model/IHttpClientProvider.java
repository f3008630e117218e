package com.pelvaro.workspace.helper.model;

import okhttp3.OkHttpClient;

public interface IHttpClientProvider {
    OkHttpClient getHttpClient();
}
