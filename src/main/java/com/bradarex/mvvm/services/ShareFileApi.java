/*
 * Extends ShareItemLoader with the server operations. Most are asynchronous and take an account or
 * item plus a BaseCallback. A few block and return their value: the two stream methods, copyItem,
 * moveItem, verifyAccount, fetchContacts and the FolderViewModel2 createFolder overload. The
 * default methods near the end add no behavior; each forwards its arguments unchanged to one
 * abstract method, so an implementation supplies only the abstract set.
 */
package com.bradarex.mvvm.services;

import android.graphics.Bitmap;
import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.i.BaseApiException;
import com.pelvaro.sharefile.api.m.SFApiQuery;
import com.pelvaro.sharefile.api.models.SFAccessControl;
import com.pelvaro.sharefile.api.models.SFCapability;
import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFFavoriteFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemProtocolLink;
import com.pelvaro.sharefile.api.models.SFMetadata;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFShare;
import com.pelvaro.sharefile.api.models.SFShareAccessRight;
import com.pelvaro.sharefile.api.models.SFShareAlias;
import com.pelvaro.sharefile.api.models.SFUser;
import com.pelvaro.sharefile.api.models.SFZone;
import com.pelvaro.sharefile.api.models.SFZoneService;
import com.bradarex.mobile.shared.dataobjects.ContactItem;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.itemcollection.ItemCollection;
import com.bradarex.mvvm.contacts.ContactsRepository;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.ConnectorViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderItemView;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.notes.DefaultNewNoteViewModel;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import com.bradarex.mvvm.profile.UserProfileViewModel;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.share2.ShareRequest;
import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The file-sharing server's operations, under the names their callers use. Methods taking a
 * callback deliver their result through it and return nothing; the others return directly and may
 * throw the client library's checked exceptions.
 */
public interface ShareFileApi extends ShareItemLoader {
    SFApiClient getApiClient(Account2 account);

    /**
     * The stored OAuth token response for the key (an account id or a connector address), or null.
     */
    com.pelvaro.sharefile.api.e.OAuthToken findTokenResponse(String key);

    /**
     * Stores a token under the same key form findTokenResponse reads: an account id or a connector
     * address.
     */
    void putToken(String key, com.pelvaro.sharefile.api.e.OAuthToken token);

    void loadItem(Account2 context, URI parentUri, String name, BaseCallback<Item> callback);

    void getAccessControls(Item item, BaseCallback<SFODataFeed<SFAccessControl>> callback);

    void loadRootFolder(Account2 context, int accountFlags, BaseCallback<FolderItem> callback);

    /**
     * The default fetchItem overload forwards here with the same accountFlags and personal values,
     * so both names load the same folder.
     */
    void loadFolder(Account2 context, URI uri, BaseCallback<FolderItem> callback, int accountFlags, boolean personal);

    /**
     * Takes a raw BaseCallback, so its result type is not checked by the compiler, unlike
     * addFavorite's SFFavoriteFolder.
     */
    void removeFavorite(Item item, BaseCallback baseCallback);

    void addFavorite(Item item, BaseCallback<SFFavoriteFolder> callback);

    void loadLock(FileViewContract fileViewContract, BaseCallback<SFODataObject> baseCallback);

    void createFolder(FolderItemView folderItem, BaseCallback<FolderItem> baseCallback);

    void createNote(DefaultNewNoteViewModel noteViewModel, BaseCallback<NoteItemViewModel> baseCallback);

    void checkIn(FileViewContract fileViewContract, BaseCallback<SFItem> baseCallback);

    /**
     * checkOut takes a comment that checkIn does not; both answer with an SFItem.
     */
    void checkOut(FileViewContract fileViewContract, String comment, BaseCallback<SFItem> baseCallback);

    /**
     * The default fetchIds and fetchItems call loadMetadataValues and loadMetadataFields
     * respectively, with their arguments unchanged.
     */
    void loadMetadataValues(Account2 context, URI uri, BaseCallback<List<String>> baseCallback);

    void loadMetadataFields(Account2 context, URI uri, String name, BaseCallback<List<Field2>> baseCallback);

    void fetchUser(Account2 context, String email, BaseCallback<SFUser> baseCallback);

    void loadCapabilities(Account2 context, URI uri, BaseCallback<SFODataFeed<SFCapability>> callback);

    /**
     * There are two fetchItem overloads. This abstract one delivers an SFItem for a file, while
     * the default one, taking an account and URI, loads a folder through loadFolder.
     */
    void fetchItem(FileViewContract fileViewContract, BaseCallback<SFItem> baseCallback);

    /**
     * Answers synchronously, unlike the callback methods around it.
     */
    boolean verifyAccount(Account2 context);

    void createShareLink(Item[] items, boolean sendMail, BaseCallback<SFShare> baseCallback);

    /**
     * Both stream methods block and throw the library's checked BaseApiException. One takes a URI,
     * the other a file view.
     */
    InputStream getLatestStreamForUri(Account2 context, URI uri) throws BaseApiException;

    InputStream getLatestStream(Account2 context, FileViewContract item) throws BaseApiException;

    /**
     * This createFolder overload works on a FolderViewModel2 and returns the result directly,
     * throwing InvalidStateException or BaseApiException. The other overload takes a
     * FolderItemView and a callback.
     */
    FolderViewModel2 createFolder(FolderViewModel2 folderViewModel2, String folderName, String folderDescription, URI uri, boolean useItemDate, boolean isPathname) throws com.pelvaro.sharefile.api.i.InvalidStateException, BaseApiException;

    void search(Account2 context, String query, BaseCallback<SearchResultsView> callback);

    /**
     * The default fetch forwards here, keeping the callback, accountFlags and personal order.
     */
    void loadFolderChildren(FolderItem folderItem, BaseCallback<ItemCollection> callback, int accountFlags, boolean personal);

    void createConnector(ConnectorViewModel viewModel, BaseCallback<SymbolicLink> callback);

    void fetchZones(Account2 context, com.pelvaro.sharefile.api.h.SafeEnumFlags<SFZoneService> service, BaseCallback<ArrayList<SFZone>> callback);

    /**
     * share, fetchShare, downloadThumbnail, delete, deleteItems and unlinkConnector take a raw
     * BaseCallback, so the type of result they deliver is unchecked.
     */
    void share(ShareRequest request, BaseCallback callback);

    void requestShare(Account2 context, Item item, BaseCallback<SFShare> callback);

    void fetchShareAlias(URI uri, Account2 context, BaseCallback<SFShareAlias> callback);

    void fetchShare(URI uri, Account2 context, BaseCallback callback, boolean allowEmpty);

    /**
     * downloadThumbnail and loadThumbnail take the URI, size and account in different orders. Only
     * loadThumbnail types its result as a Bitmap, and only downloadThumbnail takes an item id.
     */
    void downloadThumbnail(URI uri, String itemId, int size, Account2 context, BaseCallback callback);

    void delete(Item item, BaseCallback callback);

    void deleteItems(FolderItem folderItem, List<? extends Item> items, BaseCallback callback);

    void loadThumbnail(URI uri, Account2 context, int size, BaseCallback<Bitmap> callback);

    void loadUserInfo(UserProfileViewModel profile, BaseCallback<SFUser> callback);

    /**
     * copyItem and moveItem block and return the server's object. overwrite is a boxed Boolean, so
     * null can be passed.
     */
    SFODataObject copyItem(Item item, String target, Boolean overwrite) throws BaseApiException;

    SFODataObject moveItem(Item item, SFItem sfItem) throws BaseApiException;

    /**
     * updateDescription and rename report through Callback2, not BaseCallback.
     */
    void updateDescription(Item item, Callback2 callback);

    void rename(Item item, String name, Callback2 callback);

    void addAccessControl(Item item, SFAccessControl accessControl, ContactItem contact, boolean notify, BaseCallback<SFAccessControl> callback);

    /**
     * There are three contact lookups: this callback form without skip, which getContacts forwards
     * to; fetchContacts, which blocks and returns the feed; and the callback form with a skip
     * count.
     */
    void loadContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter, int count, BaseCallback<SFODataFeed<SFContact>> callback);

    SFODataFeed<SFContact> fetchContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter, int count, int skip);

    void loadContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter, int count, int skip, BaseCallback<SFODataFeed<SFContact>> callback);

    /**
     * The default uploadItems forwards here unchanged, so that name writes metadata for the URI.
     */
    void createMetadata(Account2 context, URI uri, List<SFMetadata> metadata, BaseCallback<Object> callback);

    void loadMetadata(Account2 context, URI uri, String name, BaseCallback<List<SFMetadata>> callback);

    void getItem(Account2 context, URI uri, BaseCallback<SFItem> callback);

    void fetchAccessRights(Account2 context, BaseCallback<SFODataFeed<SFShareAccessRight>> callback);

    void unlinkConnector(Account2 context, SymbolicLink link, BaseCallback callback);

    /**
     * The default fetchProtocolLink forwards here unchanged.
     */
    void loadContentViewerLink(Account2 context, FileViewContract file, BaseCallback<SFItemProtocolLink> callback);

    /**
     * onResult receives the request, the account it ran for and the resulting object together.
     */
    // The names callers use, each on the member that does it.

    /** Loads one folder (as a view model) by its URL. */
    default void fetchItem(Account2 context, URI uri, BaseCallback<FolderItem> callback, int accountFlags, boolean personal) {
        loadFolder(context, uri, callback, accountFlags, personal);
    }

    default void fetch(FolderItem folder, BaseCallback<ItemCollection> callback, int accountFlags, boolean personal) {
        loadFolderChildren(folder, callback, accountFlags, personal);
    }

    default void fetchIds(Account2 context, URI uri, BaseCallback<List<String>> callback) {
        loadMetadataValues(context, uri, callback);
    }

    default void fetchItems(Account2 context, URI uri, String name, BaseCallback<List<Field2>> callback) {
        loadMetadataFields(context, uri, name, callback);
    }

    default void fetchMetadata(Account2 context, URI uri, String name, BaseCallback<List<SFMetadata>> callback) {
        loadMetadata(context, uri, name, callback);
    }

    default void uploadItems(Account2 context, URI uri, List<SFMetadata> metadata, BaseCallback<Object> callback) {
        createMetadata(context, uri, metadata, callback);
    }

    default void fetchProtocolLink(Account2 context, FileViewContract file, BaseCallback<SFItemProtocolLink> callback) {
        loadContentViewerLink(context, file, callback);
    }

    default void getContacts(Account2 context, ContactsRepository.ContactsFilter type, String filter, int count, BaseCallback<SFODataFeed<SFContact>> callback) {
        loadContacts(context, type, filter, count, callback);
    }

    /** Reloads the user who holds the file's lock. */
    default void loadLockOwner(com.bradarex.mvvm.lock.LockViewModel lock, BaseCallback<SFUser> callback) {
        // lock.getFile() is dereferenced directly, so a lock whose getFile() returns null throws a
        // NullPointerException here. The lock's user id is passed as the email argument of
        // fetchUser.
        fetchUser(lock.getFile().getAccount(), lock.getUserId(), callback);
    }

    interface ApiCallback {
        void onResult(com.pelvaro.sharefile.api.m.SFApiQuery sFRequest, Account2 account2, SFODataObject sFObjectT);
    }
}
