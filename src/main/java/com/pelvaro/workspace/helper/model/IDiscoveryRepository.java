package com.pelvaro.workspace.helper.model;

import io.reactivex.Observable;

public interface IDiscoveryRepository {
    Observable<DiscoveryDocumentResult> getUrl(DiscoveryDocumentParams params);

    Observable<String> getUrlHeader(String url);
}
