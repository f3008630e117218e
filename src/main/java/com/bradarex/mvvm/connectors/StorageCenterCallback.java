/*
 * Second step of connector creation. It takes the storage centers found for the chosen zone and
 * builds a provider-specific Items uri on the first center. It then looks up the entered path
 * there with the user's credentials. The found item goes to SymbolicLinkItemCallback, which reads
 * this object's fields, while errors go straight to the outer callback.
 */
package com.bradarex.mvvm.connectors;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFStorageCenter;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.folder2.ConnectorViewModel;

import java.net.URI;
import java.net.URISyntaxException;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

class StorageCenterCallback extends BaseCallback<SFODataFeed<SFStorageCenter>> {
    final SFApiService apiService;
    final ConnectorViewModel viewModel;
    final BaseCallback callback;

    final SFApiClient client;


    StorageCenterCallback(SFApiService apiService, ConnectorViewModel viewModel, BaseCallback callback, SFApiClient client) {
        this.apiService = apiService;
        this.viewModel = viewModel;
        this.callback = callback;
        this.client = client;
    }

    private URI resolveCenterUri(SFStorageCenter sfStorageCenter) {
        // The external url wins; the default external url is used only when the first is null or
        // cannot form a uri.
        URI uri = buildStorageUri(sfStorageCenter.getExternalUrl());
        if(uri == null){
            uri = buildStorageUri(sfStorageCenter.getDefaultExternalUrl());
        }
        return uri;
    }

    private URI buildStorageUri(String uriString) {
        if(uriString == null) return null;
        try {
            int itemCount = ((Integer) viewModel.getItemCount().get()).intValue();
            // An item count of exactly 1 picks CIFS, anything else SharePoint; the result is
            // "<url>/<provider type>/v3/Items".
            ProviderType pType = itemCount == 1 ? ProviderType.PROVIDER_TYPE_CIFS : ProviderType.PROVIDER_TYPE_SHAREPOINT;
            String uriPath = String.format("%s/%s/v3/%s", uriString, pType.toString(), "Items");
            URI uri_ = new URI(uriPath);
            return uri_;
        }catch(URISyntaxException e) {
            Log2.error("SFAPIService", e);
        }
        return null;
    }

    @Override
    public void onSuccess(SFODataFeed<SFStorageCenter> sfStorageCenterSFODataFeed) {
        // Only the first center is used. A null or empty feed ends with code 4041, and an unusable
        // url with code 4042.
        if(sfStorageCenterSFODataFeed != null && sfStorageCenterSFODataFeed.getcount().intValue() != 0){
            URI uri = resolveCenterUri(sfStorageCenterSFODataFeed.getFeed().get(0));
            if(uri == null){
                callback.onError(4042, "Server returned invalid URI", new Exception("Server returned invalid URI"));
                return;
            }

            final SFApiQuery query = client.items().a((String) viewModel.path().get());
            query.setLink(uri);
            // getPathLabel and getSearchText supply the credentials sent with this lookup.
            query.setCredentials((String) viewModel.getPathLabel().get(), (String) viewModel.getSearchText().get());
            apiService.executeQuery(viewModel.getEnvironment(), query, new SymbolicLinkItemCallback(this));
            return;
        }
        callback.onError(4041, "Failed get StorageZoneCenter", new Exception("Failed get StorageZoneCenter"));
    }

    @Override
    public void onError(int errorCode, String description, Exception ex) {
        callback.onError(errorCode, description, ex);
    }
}
