/*
 * Concrete container for one set of search results. The constructor turns each SFSearchResult into
 * a row view model chosen by its item type and appends it to the inherited items list.
 * childrenLoader then wraps that list in an ItemCollection for the account. The URI comes from the
 * results object itself, while the thumbnail and both dates are null.
 */
package com.bradarex.mvvm.search;

import com.pelvaro.sharefile.api.models.SFSearchResult;
import com.pelvaro.sharefile.api.models.SFSearchResults;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.itemcollection.ItemCollectionImpl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.validation.ConstantValue;
import app.validation.LazyValue;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.model.item.ItemType;

public class SearchResultsFolderViewModel extends SearchResultsViewModel {
    /**
     * This is a separate constant from the base class's private one of the same name; only
     * getNotRenamable here returns it.
     */
    final protected ConstantValue<Boolean> falseValue = new ConstantValue<Boolean>(false);
    private SFSearchResults searchResults;
    public final LazyValue<ItemCollection> childrenLoader = new LazyValue<ItemCollection>() {
        @Override
        protected ItemCollection compute() {
            // compute reads items when it runs, not when the field is created, so it sees the list
            // filled by the constructor as long as it runs after construction; a null items list
            // makes the loader yield null.
            return items == null ? null : new ItemCollectionImpl.Builder<>(account).build(items);
        }
    };

    public SearchResultsFolderViewModel(final Account2 account, SFSearchResults searchResults, String query) {
        super(account, query);
        this.query = query;
        // The base class leaves items unset, so this list must exist before addResults appends to
        // it.
        items = new ArrayList<>();
        this.searchResults = searchResults;
        searchResults.getId();
        List<SFSearchResult> results = searchResults.getResults();
        addResults(results);
    }

    private void addResults(List<SFSearchResult> results) {
        // A null results list leaves items empty instead of failing.
        if (results != null) {
            for (SFSearchResult searchResult : results) {
                // Type matching ignores case, so "file" and "FILE" both give a
                // SearchFileViewModel. A result whose type matches none of the four branches,
                // including a null type, is skipped and never appears in items.
                if (ItemType.FILE.toString().equalsIgnoreCase(searchResult.getItemType())) {
                    items.add(new SearchFileViewModel(account, searchResult));
                } else if (ItemType.NOTE.toString().equalsIgnoreCase(searchResult.getItemType())) {
                    items.add(new SearchNoteViewModel(account, searchResult));
                } else if (ItemType.LINK.toString().equalsIgnoreCase(searchResult.getItemType())) {
                    items.add(new SearchLinkViewModel(account, searchResult));
                } else if (ItemType.FOLDER.toString().equalsIgnoreCase(searchResult.getItemType())) {
                    items.add(new SearchFolderViewModel(account, searchResult));
                }
            }
        }
    }

    @Override
    public Settable<ItemCollection> getChildrenLoader() {
        return childrenLoader;
    }

    @Override
    public URI getUri() {
        // Taken from the results object rather than built from account settings, unlike the
        // per-item getUri.
        return searchResults.geturl();
    }

    @Override
    public String getThumbnailUrl() {
        return null;
    }

    @Override
    public Date getCreatedDate() {
        return null;
    }

    @Override
    public Date getModifiedDate() {
        return null;
    }

    @Override
    public boolean canScopedCopy() {
        return false;
    }

    @Override
    public boolean canScopedMove() {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getNotRenamable() {
        return falseValue;
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
