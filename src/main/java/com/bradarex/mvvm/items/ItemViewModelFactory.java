/*
 * Chooses the concrete ItemViewModel for an API item. createItemViewModel tests the item's runtime
 * type in a fixed order: file, link, note, symbolic link, folder. Within each type it refines the
 * choice by the SharePoint setting, the link target's provider, or the folder's id and URL; any
 * other item type throws. createParentViewModel builds the view model for an item's parent by the
 * same rules, or a LazyFolderViewModel placeholder when there is no parent.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFLink;
import com.pelvaro.sharefile.api.models.SFNote;
import com.pelvaro.sharefile.api.models.SFSymbolicLink;
import com.bradarex.mobile.AppConfig;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.favorites.FavoritesFolderViewModel;
import com.bradarex.mvvm.folder2.DocumentumViewModel;
import com.bradarex.mvvm.links.BoxLink;
import com.bradarex.mvvm.links.DocumentumLink;
import com.bradarex.mvvm.links.DropboxLink;
import com.bradarex.mvvm.links.GoogleDriveLink;
import com.bradarex.mvvm.links.OneDriveBusinessLink;
import com.bradarex.mvvm.links.OneDriveLink;
import com.bradarex.mvvm.links.SharePointOnlineLink;
import com.bradarex.mvvm.shareconnect.ShareConnectFolder;
import com.bradarex.mvvm.sharedfolders.SharedFolder;

import java.net.URI;

public class ItemViewModelFactory {

    public static ItemViewModel createItemViewModel(Account2 account, SFItem item) {
        if (item instanceof SFFile) {
            // SharePoint files get the metadata model only while SharePoint is enabled; with it
            // disabled they become the plain FileViewModel.
            if(AppConfig.getInstance().isSharePointEnabled() && ProviderType.fromUri(((SFFile) item).geturl()) == ProviderType.PROVIDER_TYPE_SHAREPOINT) {
                return new com.bradarex.mvvm.file.FileMetadataModel(account, (SFFile)item);
            }
            return new FileViewModel(account, (SFFile) item);
        }

        if (item instanceof SFLink) {
            return new LinkViewModel(account, (SFLink) item);
        }

        if (item instanceof SFNote) {
            return new NoteViewModel(account, (SFNote) item);
        }

        if (item instanceof SFSymbolicLink) {

            SFSymbolicLink link = (SFSymbolicLink) item;
            URI uri = link.getLink();
            ProviderType type = null;
            // A link with no target URI cannot be classified by provider, so it gets the base view
            // model.
            if (uri == null) {
                return new BaseSymbolicLinkViewModel(account, link);
            } else {
                type = ProviderType.fromUri(uri);
                switch (type) {
                    case PROVIDER_TYPE_BOX:

                        return new BoxLink(account, link);

                    case PROVIDER_TYPE_DROPBOX:

                        return new DropboxLink(account, link);

                    case PROVIDER_TYPE_GOOGLEDRIVE:

                        return new GoogleDriveLink(account, link);

                    case PROVIDER_TYPE_ONEDRIVE:

                        return new OneDriveLink(account, link);

                    case PROVIDER_TYPE_ONEDRIVE_BUSINESS:

                        return new OneDriveBusinessLink(account, link);

                    case PROVIDER_TYPE_SHAREPOINT_BUSINESS:

                        return new SharePointOnlineLink(account, link);

                    case PROVIDER_TYPE_DOCUMENTUM:

                        return new DocumentumLink(account, link);

                    // SharePoint links are only handled when SharePoint is enabled
                    case PROVIDER_TYPE_SHAREPOINT:
                        if (AppConfig.getInstance().isSharePointEnabled())
                            return new SymbolicLinkViewModel(account, link);
                        break;

                    default:
                        break;
                }

                // Reached for provider types not listed above and for SharePoint links while
                // SharePoint is disabled.
                return new BaseSymbolicLinkViewModel(account, link);
            }
        }

        if (item instanceof SFFolder) {

            // Folder ids are checked before the folder URL, so a folder with id box becomes a
            // BoxFolderViewModel whatever its provider. box, favorites, allshared and the three
            // connector ids ignore case, while c-shareconnect must match exactly.
            if (item.getId().equalsIgnoreCase("box")) {
                return new BoxFolderViewModel(account, (SFFolder) item);
            } else if (item.getId().equalsIgnoreCase("favorites")) {
                return new FavoritesFolderViewModel(account, (SFFolder) item);
            }else if (item.getId().equalsIgnoreCase("allshared")) {
                return new SharedFolder(account, (SFFolder) item);
            } else if (item.getId().equals("c-shareconnect")) {
                return new ShareConnectFolder(account, (SFFolder) item);
            } else if (ProviderType.fromUri(item.geturl()) == ProviderType.PROVIDER_TYPE_SHARECONNECT) {
                return new ComputerViewModel(account, (SFFolder) item);
            } else if (item.getId().equalsIgnoreCase("personal_clound_connector")){
                return new com.bradarex.mvvm.folderview.FolderViewModel(account, (SFFolder) item);
            } else if (item.getId().equalsIgnoreCase("office_365_connector")){
                return new com.bradarex.mvvm.folder.Office365FolderViewModel(account, (SFFolder) item);
            } else if (item.getId().equalsIgnoreCase("c-documentum")) {
                return new DocumentumViewModel(account, (SFFolder) item);
            }

            // SharePoint folders are recognised only after every id check fails and only while
            // SharePoint is enabled; otherwise they become a GenericFolderViewModel.
            if (AppConfig.getInstance().isSharePointEnabled() && ProviderType.fromUri(item.geturl()) == ProviderType.PROVIDER_TYPE_SHAREPOINT)
            {
                return new com.bradarex.mvvm.folder2.ShareFolder(account, (SFFolder) item);
            }

            return new com.bradarex.mvvm.items.GenericFolderViewModel(account, (SFFolder) item);
        }


        throw new RuntimeException("Unsupported ItemViewModel, cannot create Item Listing view model");
    }


    public static ItemViewModel createParentViewModel(Account2 account, SFItem item) {
        // A known parent is classified by the same rules as any item; for example, a folder parent
        // with id favorites yields a FavoritesFolderViewModel.
        if(item.getParent() != null) {
            return createItemViewModel(account, item.getParent());
        }

        // Without a parent, a placeholder folder is derived from the item's own URL; a
        // URISyntaxException or any other failure while building it is rethrown unchecked.
        try {
            return new LazyFolderViewModel(account, item);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

    }
}
