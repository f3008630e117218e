package com.pelvaro.workspace.helper.model;

import io.reactivex.Observable;

public interface IDiscoveryDataSource {
    Observable<DiscoveryDocumentResult> getUrl(DiscoveryDocumentParams params);

    Observable<String> getUrlHeader(String url);
}
