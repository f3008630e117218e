/*
 * Searches every cached JSON entry of the current account on a background thread for items an
 * ItemFilter accepts, and passes them to the subclass's onResults on the main thread.
 * doInBackground parses each entry. A feed is scanned only when its URL id is "box", with a
 * synthetic home root folder as the parent. A folder can match itself, and its children are always
 * scanned through collectMatches. Matches are keyed by item id, so an item cached in several
 * places is returned once. A missing cache map gives a null result instead of an empty list.
 */
package com.bradarex.mvvm.data.offline;

import android.os.AsyncTask;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.k.b.ODataDeserializer;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFLink;
import com.pelvaro.sharefile.api.models.SFNote;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.connectors.ConnectorDataRetriever;

import app.util.ShareFileHelper;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.log.core.Log2;

public abstract class SearchTask extends AsyncTask<Void, Void, ArrayList<SFItem>> {

    /**
     * Decides the final match; it is consulted only for items that already passed isSearchable and
     * the cache check.
     */
    public interface ItemFilter {
        boolean accept(SFItem item);
    }

    protected final ItemFilter filter;
    protected final Account2 account;


    protected SearchTask(ItemFilter filter) {
        this.filter = filter;
        // The account is fixed when the task is constructed, so switching accounts later does not
        // change what this task searches.
        account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
    }

    /**
     * Makes an SFFolder for the home folder id with the API client's default URL, wrapped by the
     * connector retriever; it becomes the parent of matches from the box feed.
     */
    private SFFolder buildRootFolder(Account2 account) throws URISyntaxException {
        SFApiClient apiClient = ServiceLocator.getPreferences()
                .getApiClient(account);

        SFFolder root = new SFFolder();
        root.setId(account.getHomeFolderId());
        root.seturl(apiClient.getDefaultUrl(account.getHomeFolderId()));
        root = ConnectorDataRetriever.wrapFolder(root, account);
        return root;
    }

    @Override
    protected void onPostExecute(ArrayList<SFItem> result) {
        // Runs on the main thread and may receive null when the account has no cache map.
        onResults(result);
    }

    private boolean isBoxItem(String url) {
        // Compares the id extracted from the URL with "box", ignoring case.
        String domain = ApiUtils.getIdFromUrl(url);
        return "box".equalsIgnoreCase(domain);
    }

    @Override
    protected ArrayList<SFItem> doInBackground(Void... voids) {

        String accountId = account.getId();
        Map urlContentMap = ServiceLocator.getCacheStore().getCachedJsonMap(accountId);


        // Keyed by item id, so a later hit for the same id replaces the earlier one, apart from
        // the favorites rule in collectMatches.
        HashMap<String, SFItem> results = new HashMap<>();
        if (urlContentMap != null) {
            Iterator entries = urlContentMap.keySet().iterator();
            ODataDeserializer deserializer = new ODataDeserializer();
            while (entries.hasNext()) {
                String folderUrl = (String) entries.next();
                SFODataObject folder = ApiUtils.parseObject((String) urlContentMap.get(folderUrl), deserializer);

                if(folder instanceof SFODataFeed) {
                    try {
                        // Feeds other than box are skipped without logging, and a failure while
                        // building the root folder is logged and skips only this entry.
                        if (isBoxItem(folderUrl)) {
                            collectMatches(results, ((SFODataFeed) folder).getFeed(), accountId, buildRootFolder(account));
                        }
                    } catch (Exception e) {
                        Log2.error("OfflineSearchTask", e);
                    }
                } else if(folder instanceof SFFolder) {
                    SFFolder f = (SFFolder) folder;
                    // The folder itself is added only when searchable and cached, but its children
                    // are scanned either way.
                    boolean cached = ServiceLocator.getCacheStore().isFolderCached(accountId, f.geturl().toString());
                    if (isSearchable(f) && cached) {
                        if (filter.accept(f)) {
                            results.put(f.getId(), f);
                        }
                    }
                    collectMatches(results, f.getChildren(), accountId, f);
                } else {
                    // Also reached when the JSON did not parse and folder is null.
                    Log2.error("OfflineSearchTask", new Exception("Got JSON of nonfeed and non folder type"));
                }
            }
            // The order comes from the HashMap and is unspecified.
            ArrayList<SFItem> matches = new ArrayList<SFItem>();
            matches.addAll(results.values());
            return matches;
        } else {
            return null;
        }

    }

    private void collectMatches(HashMap<String, SFItem> output, ArrayList<SFItem> items, String accountId, SFFolder parent) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (SFItem item : items) {
            if(item instanceof SFLink || item instanceof SFNote) {
                continue;
            }

            if(!isSearchable(item)) {
                continue;
            }

            // Items that are neither folders nor files stay uncached and are never added.
            boolean cached = false;
            if (item instanceof SFFolder) {
                cached = ServiceLocator.getCacheStore().isFolderCached(accountId, item.geturl().toString());
            } else if(item instanceof SFFile){
                // Files are cached under their URL with the item id swapped for the stream id.
                String file_url =
                        ShareFileHelper.replaceSubstring(item.geturl().toString(), item.getId(), item.getStreamID());
                cached = ServiceLocator.getCacheStore().isFileCached(accountId, file_url);
            }
            if (cached) {
                if (filter.accept(item)) {
                    //under favorites, keep an item that was already collected elsewhere
                    if( "favorites".equalsIgnoreCase(parent.getId()) && output.containsKey(item.getId())) {
                        continue;
                    }
                    // setParent changes the parsed item so each result records the folder it was
                    // found in. Because keys are visited in map order, a favorites hit seen first
                    // is still overwritten by a later hit from the real folder.
                    item.setParent(parent);
                    output.put(item.getId(), item);
                }
            }
        }

    }

    /**
     * Rejects items with a null id, the ids "top" and "box" in any case, children of the four
     * named connector parent ids, and items with a null URL.
     */
    private boolean isSearchable(SFItem f) {
        if(f.getId() == null) {
            return false;
        } else if(f.getId().equalsIgnoreCase("top")) {
            return false;
        } else if(f.getId().equalsIgnoreCase("box")) {
            return false;
        } else if(f.getParent() != null && f.getParent().getId() != null && (f.getParent().getId().equalsIgnoreCase("c-cifs") || f.getParent().getId().equalsIgnoreCase("c-sp") ||

                f.getParent().getId().equalsIgnoreCase("personal_clound_connector") ||
                f.getParent().getId().equalsIgnoreCase("office_365_connector"))) {
            //hide children of connector folders from search results
            return false;
        } else if(f.geturl() == null) {
            return false;
        }
        return true;
    }

    protected abstract void onResults(ArrayList<SFItem> result);
}
