/*
 * Search results folder whose URI is the account API client's default URL for the key
 * "search_results", not a URI built from the results themselves.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFSearchResults;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.net.URISyntaxException;

import app.log.core.Log2;

public class SearchOfflineResultViewModel extends SearchResultsFolderViewModel
{
    public SearchOfflineResultViewModel(Account2 account, SFSearchResults itemInfo, String searchViewModel)
    {
        super(account, itemInfo, searchViewModel);
    }

    @Override
    public URI getUri()
    {
        try
        {
            return ServiceLocator.getPreferences().getApiClient(getAccount()).getDefaultUrl("search_results");
        }
        catch (URISyntaxException e)
        {
            // A malformed URL is only logged, and getUri then returns null, so callers must handle
            // a missing URI.
            Log2.error("SearchOfflineResultViewModel", e);
        }

        return null;
    }
}
