package com.bradarex.mvvm.services;

import android.graphics.Bitmap;

import com.pelvaro.sharefile.api.SFApiClient;
import com.pelvaro.sharefile.api.models.SFAccessControl;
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
import com.bradarex.mvvm.contacts.ContactsRepository;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.ConnectorViewModel;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.folder2.NewFolderViewModel;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.links.SymbolicLink;
import com.bradarex.mvvm.lock.LockViewModel;
import com.bradarex.mvvm.metadata.field.Field2;
import com.bradarex.mvvm.notes.DefaultNewNoteViewModel;
import com.bradarex.mvvm.notes.NoteItemViewModel;
import com.bradarex.mvvm.search.SearchResultsView;
import com.bradarex.mvvm.share2.ShareRequest;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Methods taking a callback deliver their result through it and return nothing. getContacts,
 * getClient, openStream, updateItemField, updateItem and loadFolder return directly, and several
 * of these throw the API library's checked exceptions, which callers must handle.
 */
public interface ShareFileApi extends ShareItemLoader {
    com.pelvaro.sharefile.api.e.b_2 request(String method_params);

    /**
     * Same as the overload below without pageSize, so the implementation picks the page size.
     */
    void loadContacts(Account2 account2, ContactsRepository.ContactsFilter contactsFilter, String type_sort_expand, int page, BaseCallback<SFODataFeed<SFContact>> base_callbackSFODataFeed);

    void getProtocolLink(Account2 account2, FileViewContract fileViewContract, BaseCallback<SFItemProtocolLink> base_callbackSFItemProtocolLink);

    void loadMetadata(Account2 account2, URI uRI, String expand, BaseCallback<List<SFMetadata>> base_callbackListSFMetadata);

    void saveMetadata(Account2 account2, URI uRI, List<SFMetadata> list, BaseCallback<Object> base_callbackObject);

    void loadContacts(Account2 account2, ContactsRepository.ContactsFilter contactsFilter, String type_sort_expand, int page, int pageSize, BaseCallback<SFODataFeed<SFContact>> base_callbackSFODataFeed);

    SFODataFeed<SFContact> getContacts(Account2 account2, ContactsRepository.ContactsFilter contactsFilter, String type_sort_expand, int page, int pageSize);

    void loadConnector(ConnectorViewModel connectorViewModel, BaseCallback<SymbolicLink> base_callbackSymbolicLink);

    void loadLink(Account2 account2, SymbolicLink symbolicLink, BaseCallback base_callbackObject);

    void loadAccessRights(Account2 account2, BaseCallback<SFODataFeed<SFShareAccessRight>> base_callbackSFODataFeedSFShareAccessRight);

    void loadUser(LockViewModel lockViewModel, BaseCallback<SFUser> base_callbackSFUser);

    SFApiClient getClient(Account2 account2);

    /**
     * The returned stream belongs to the caller, who must close it. The overload below opens by
     * URI instead of by file view.
     */
    InputStream openStream(Account2 account2, FileViewContract fileViewContract) throws com.pelvaro.sharefile.api.i.m_2;

    void refreshItem(Item item, BaseCallback base_callbackT);

    /**
     * Synchronous: blocks for the update and throws m_2 on failure.
     */
    SFODataObject updateItemField(Item item, String key, Boolean b) throws com.pelvaro.sharefile.api.i.m_2;

    void loadFields(Account2 account2, URI uRI, String expand, BaseCallback<List<Field2>> base_callbackListField2);

    void loadUriNames(Account2 accountName, URI uRI, BaseCallback<List<String>> base_callbackListString);

    void refreshFileItem(FileViewContract fileViewContract, BaseCallback<SFItem> base_callbackSFItem);

    void loadFileItem(FileViewContract fileViewContract, BaseCallback<SFItem> base_callbackSFItem);

    /**
     * Takes two callbacks: the library's own c_2 callback for the zone service and a BaseCallback
     * for the resulting zone list.
     */
    void loadZones(Account2 account2, com.pelvaro.sharefile.api.h.c_2<SFZoneService> sFCallbackSFZoneService, BaseCallback<ArrayList<SFZone>> base_callbackArrayListSFZone);

    void refreshItemSilently(Item item, Callback2 callback2T);

    InputStream openStream(Account2 account2, URI uRI) throws com.pelvaro.sharefile.api.i.m_2;

    void deleteItem(Item item, BaseCallback base_callbackListSFItem);

    boolean isAuthenticated(Account2 account2);

    /**
     * Pairs a string key with a response object; request takes a string and returns the same b_2
     * type.
     */
    void storeResponse(String operation_response, com.pelvaro.sharefile.api.e.b_2 newResponse);

    void loadShareAlias(URI uRI, Account2 account2, BaseCallback<SFShareAlias> base_callbackSFShareAlias);

    void loadAccessControls(Item item, BaseCallback<SFODataFeed<SFAccessControl>> base_callbackSFODataFeedSFAccessControl);

    void updateFolderItems(FolderItem folderItem, List<? extends Item> list, BaseCallback base_callbackT);

    void createFolder(NewFolderViewModel newFolderViewModel, BaseCallback<FolderItem> base_callbackFolderItem);

    void createShare(Item[] itemArray, boolean flag, BaseCallback<SFShare> base_callbackSFShare);

    void loadFavoriteFolder(Item item, BaseCallback<SFFavoriteFolder> base_callbackSFFavoriteFolder);

    void loadUriForAccount(URI uRI, String expand, int items, Account2 account2, BaseCallback base_callbackListItem);

    void loadFileItemNamed(FileViewContract fileViewContract, String expand, BaseCallback<SFItem> base_callbackSFItem);

    void updateAccess(Item item, SFAccessControl sFAccessControl, ContactItem contactItem, boolean flag, BaseCallback<SFAccessControl> base_callbackSFAccessControl);

    void loadItem(Account2 account2, URI id, BaseCallback<SFItem> base_callbackSFItem);

    SFODataObject updateItem(Item item, SFItem sFItem) throws com.pelvaro.sharefile.api.i.m_2;

    /**
     * Overrides the declaration in ShareItemLoader, keeping the same parameters and callback type.
     */
    @Override
    void loadItemByPath(Account2 account2, String fileBoxPath, BaseCallback<SearchResultsView> base_callbackSearchResultsView);

    void sendShare(ShareRequest shareRequest, BaseCallback base_callbackT);

    void loadNamed(Item item, String expand, Callback2 callback2T);

    /**
     * Returns a FolderViewModel2 rather than using a callback, so it must not run where blocking
     * is disallowed. It can throw either f_2 or m_2.
     */
    FolderViewModel2 loadFolder(FolderViewModel2 folderViewModel2, String filter_itemId, String orderby, URI id, boolean force, boolean condition) throws com.pelvaro.sharefile.api.i.f_2, com.pelvaro.sharefile.api.i.m_2;

    void loadUri(URI uRI, Account2 account2, BaseCallback base_callbackT, boolean type);

    void loadUserByName(Account2 account2, String search, BaseCallback<SFUser> base_callbackSFUser);

    void loadThumbnail(URI uRI, Account2 account2, int size, BaseCallback<Bitmap> base_callbackBitmap);

    void loadShare(Account2 account2, Item item, BaseCallback<SFShare> base_callbackSFShare);

    void createNote(DefaultNewNoteViewModel defaultNewNoteViewModel, BaseCallback<NoteItemViewModel> base_callbackNoteItemViewModel);

    void loadFileObject(FileViewContract fileViewContract, BaseCallback<SFODataObject> base_callbackSFODataObject);

    /**
     * onResult receives the request, the account it ran for and the resulting object together.
     */
    interface ApiCallback {
        void onResult(com.pelvaro.sharefile.api.m.p_2 sFRequest, Account2 account2, SFODataObject sFObjectT);
    }
}
