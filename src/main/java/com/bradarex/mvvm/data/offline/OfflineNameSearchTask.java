/*
 * Runs a case-insensitive substring search over offline item names and hands the matches to the
 * caller as a search result view model. The constructor builds the name filter for SearchTask.
 * onResults converts each item it receives into an SFSearchResult and wraps the list, with the
 * query, in a SearchOfflineResultViewModel for the task runner's current account.
 */
package com.bradarex.mvvm.data.offline;

import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.pelvaro.sharefile.api.models.SFSearchResults;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.search.SearchOfflineResultViewModel;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.account.Account2;

import java.util.ArrayList;

import app.model.item.ItemType;
import app.callbacks.BaseCallback;

public class OfflineNameSearchTask extends SearchTask {

    private final BaseCallback<SearchResultsView> callback;
    private final String query;

    public OfflineNameSearchTask(final String query, final BaseCallback<SearchResultsView> callback) {
        // Both sides are lowercased, so the query "rep" accepts an item named "Q3 Report.docx".
        super(new ItemFilter() {
            @Override
            public boolean accept(SFItem item) {
                return item.getName().toLowerCase().contains(query.toLowerCase());
            }
        });
        this.callback = callback;
        this.query = query;
    }

    @Override
    protected void onResults(ArrayList<SFItem> items) {
        ArrayList<SFSearchResult> results = new ArrayList<SFSearchResult>();
        if (items != null && items.size() > 0) {
            for (SFItem item : items) {
                results.add(toSearchResult(item));
            }
        }
        SFSearchResults sfSearchResults = new SFSearchResults();
        sfSearchResults.setResults(results);
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        SearchOfflineResultViewModel searchViewModel = new SearchOfflineResultViewModel(account, sfSearchResults, query);
        callback.onSuccess(searchViewModel);
    }

    /**
     * The item id fills both the id and the item id. A parent id is copied only when a parent
     * exists. The type is set for files and folders only, so other item subtypes leave it unset.
     */
    private SFSearchResult toSearchResult(SFItem sfItem) {
        SFSearchResult sfSearchResult = new SFSearchResult();
        sfSearchResult.setId(sfItem.getId());
        sfSearchResult.setItemID(sfItem.getId());
        sfSearchResult.setSize(sfItem.getFileSizeBytes());
        sfSearchResult.setPath(sfItem.getPath());
        sfSearchResult.setFileName(sfItem.getFileName());
        sfSearchResult.setDisplayName(sfItem.getName());
        sfSearchResult.setDetails(sfItem.getDescription());
        sfSearchResult.setCreationDate(sfItem.getCreationDate());
        sfSearchResult.setCreatorName(sfItem.getCreatorNameShort());
        sfSearchResult.setCreatorFirstName(sfItem.getCreatorFirstName());
        sfSearchResult.setCreatorLastName(sfItem.getCreatorLastName());
        sfSearchResult.seturl(sfItem.geturl());
        sfSearchResult.setStreamID(sfItem.getStreamID());
        sfSearchResult.setMetadataUrl(sfItem.getMetadataUrl());
        if (sfItem.getParent() != null) {
            SFItem parent = sfItem.getParent();
            sfSearchResult.setParentID(parent.getId());
        }
        if (sfItem instanceof SFFile) {
            sfSearchResult.setItemType(ItemType.FILE.toString());
        } else if (sfItem instanceof SFFolder) {
            sfSearchResult.setItemType(ItemType.FOLDER.toString());
        }
        return sfSearchResult;
    }
}
