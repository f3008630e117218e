/*
 * Static helpers for ShareFile items and URIs in the view-model layer. They classify an item or
 * parent id as an account root or connector, repair an item's parent link, and choose an item or
 * folder from a selection. They also read a folder's redirection target and rewrite URI hosts and
 * last path segments by splicing strings. Several helpers reach shared services through the
 * registry and service locator, which must be set up first.
 */
package app.util;

import android.text.TextUtils;

import app.log.core.Log2;

import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFRedirection;
import com.pelvaro.sharefile.api.util.ApiUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.services.ServiceLocator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class ShareFileHelper {

    /**
     * Returns null rather than the unchanged string when remove does not occur, so callers can
     * tell whether anything changed; every occurrence is replaced.
     */
    public static String replaceSubstring(String string, String remove, String replacement) {
        if (!string.contains(remove))
            return null;
        return string.replace(remove, replacement);
    }
    public static boolean isInAccount(String accountId, String parentOrItemId) {
        Account2 account = ViewModelRegistry.getTaskRunner().getAccounts().findById(accountId);
        return isAccountConnector(account, parentOrItemId);
    }

    /**
     * Adds a fixed set of third-party connector ids that count even when the account check fails.
     * These are matched case-sensitively, so "c-Box" passes here but "c-box" passes only if
     * isInAccount accepts it.
     */
    public static boolean isConnectorItem(String accountId, String parentOrItemId) {
        String cid = ApiUtils.getIdFromUrl(parentOrItemId);
        boolean inAccount = isInAccount(accountId, parentOrItemId);
        if (!inAccount) {
            switch (cid) {
                case "c-Box":
                case "c-Dropbox":
                case "c-GoogleDrive":
                case "c-OneDrive":
                case "c-odb365":
                case "c-sp365":
                    inAccount = true;
                    break;
                default:
                    break;
            }
        }
        return inAccount;
    }

    public static void fixParent(FolderItem folder, SFItem sfItem) {
        // Only folders backed by an SFItem can supply a parent; any other folder type leaves the
        // item untouched.
        if (!(folder instanceof FolderViewModel2)) return;
        // Sets the folder's SFItem as parent when the item has none, or when the existing parent's
        // id equals the folder id; a parent with another id or a null id is kept.
        if (sfItem.getParent() == null) {
            sfItem.setParent(((FolderViewModel2) folder).getSfItem());
        } else {
            String id = sfItem.getParent().getId();
            if (id != null && id.equals(folder.getId())) {
                sfItem.setParent(((FolderViewModel2) folder).getSfItem());
            }
        }
    }

    public static boolean isAccountConnector(Account2 account, String parentOrItemId) {
        String cid = ApiUtils.getIdFromUrl(parentOrItemId);

        // The home folder id and the two connector-type ids are compared ignoring case; the
        // remaining ids in the switch must match exactly.
        if (cid.equalsIgnoreCase(account.getHomeFolderId())) {
            return true;
        } else if (cid.equalsIgnoreCase("networkshareconnectors")
                || cid.equalsIgnoreCase("sharepointconnectors")) {
            return true;
        } else {
            switch (cid) {
                case "favorites":
                case "allshared":
                case "c-cifs":
                case "c-sp":
                case "c-shareconnect":
                case "personal_clound_connector":
                case "office_365_connector":
                case "c-documentum":
                case "dashboard": {
                    return true;
                }
            }
        }
        return false;
    }

    public static URI lowercaseHost(URI uri) {
        try {
            String host = uri.getHost();
            String lower = host.toLowerCase();
            String original = uri.toString();
            String userInfo = uri.getRawUserInfo();
            int start = original.indexOf("//") + 2 + (userInfo != null ? userInfo.length() + 1 : 0);
            // Splicing the lowercase host in place keeps the path, query and fragment in their
            // exact encoded form; raw user info is used so its length matches the string.
            String lowercased = original.substring(0, start) + lower
                    + original.substring(start + host.length());
            return new URI(lowercased);
        }  catch (URISyntaxException e) {
            // swallow exception to avoid crash
            Log2.error("Common", "Failed to calculate default url for item", e);
            // A parse failure is logged and yields null, which callers must handle.
            return null;
        }
    }

    /**
     * A URI containing "/cifs/v3" gives 1 and "/sp/v3" gives 2, checked in that order, so a URI
     * containing both gives 1; null or neither gives 0.
     */
    public static int getApiVersion(String uri) {
        if (uri != null && uri.contains("/cifs/v3")) {
            return 1;
        } else if (uri != null && uri.contains("/sp/v3")) {
            return 2;
        }
        return 0;
    }

    public static URI getDefaultUri(Account2 account, String accessToken) {
        try {
            URI defaultUri = ServiceLocator.getPreferences()
                    .getApiClient(account).getDefaultUrl(accessToken);
            // Null from lowercaseHost passes straight through, just like the null returned after a
            // logged URISyntaxException.
            return lowercaseHost(defaultUri);
        } catch (URISyntaxException ex) {
            Log2.error("Common", "Failed to calculate default url for item", ex);
        }
        return null;
    }

    public static boolean isWrapped() {
        // An absent property, or any value other than "true" in any letter case, gives false.
        return Boolean.parseBoolean(System.getProperty("com.mobileiron.wrapped", "false"));
    }

    /**
     * One item returns that item. Several return a folder: the given parent, or else the first
     * item's parent folder, which may itself be null. A null or empty list returns null.
     */
    public static Item chooseItem(List<? extends Item> items, FolderItem parentFolder) {
        if (items == null || items.size() == 0) return null;
        Item first = items.get(0);
        FolderItem folder;
        Item item;
        if (items.size() == 1) {
            item = first;
            folder = null;
        } else if (items.size() > 1) {
            item = null;
            if (parentFolder != null) {
                folder = parentFolder;
            } else {
                folder = first.getParentFolder();
            }
        } else {// items.size() == 0
            item = null;
            folder = null;
        }

        return item != null ? item : folder;
    }

    /**
     * True only for an SFItem-backed folder whose redirection URI string equals url exactly, with
     * no normalization such as host case.
     */
    public static boolean isRedirectTo(FolderItem item, String url) {
        if (!(item instanceof FolderViewModel2)
                || TextUtils.isEmpty(url)) {
            return false;
        }
        URI redirectUri = getRedirectUri((FolderViewModel2) item);
        if (redirectUri == null) {
            return false;
        }
        return url.equals(redirectUri.toString());
    }

    public static URI getRedirectUri(FolderViewModel2 folderViewModel) {
        SFRedirection redirection = folderViewModel.getSfItem().getRedirection();
        if (redirection == null
         || redirection.getUri() == null) {
            return null;
        }
        return redirection.getUri();
    }

    public static void storeValue(String key, String value) {
        ServiceLocator.getCacheStore().saveValue(key, value);
    }

    public static URI replaceName(URI uri, String newName) throws URISyntaxException {
        String original = uri.toString();
        String rawPath = uri.getRawPath();
        String lastSegment = rawPath.substring(rawPath.lastIndexOf('/') + 1);
        int end = original.length();
        if (uri.getRawFragment() != null) end -= uri.getRawFragment().length() + 1;
        if (uri.getRawQuery() != null) end -= uri.getRawQuery().length() + 1;
        String replaced = original.substring(0, end - lastSegment.length()) + newName
                + original.substring(end);
        return new URI(replaced);
    }

    public static String getLastSegment(URI uri) {
        final String path = uri.getPath();
        // Uses the decoded path, unlike replaceName; a trailing slash yields an empty string.
        int index = path.lastIndexOf('/');
        return path.substring(index + 1);
    }
}
