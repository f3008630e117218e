/*
 * Maps a server item model to its view model by runtime type, testing in order for file, symbolic
 * link, folder, link and note. Folders with the ids "box" or "favorites" get dedicated view
 * models. Symbolic links and other folders get a provider-specific view model only when the app
 * configuration enables that provider and the item's URI resolves to it. Any other type is logged
 * at debug level and yields null, so callers must handle a null result.
 */
package com.bradarex.mvvm.item2;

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
import com.bradarex.mvvm.file.FileViewModel;
import com.bradarex.mvvm.filebox.FileBoxViewModel;
import com.bradarex.mvvm.folder2.ShareFolder;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.items.SymbolicLinkViewModel;
import com.bradarex.mvvm.links.NetworkShareLink;
import com.bradarex.mvvm.notes.NoteViewModel;
import com.bradarex.mvvm.items.LinkViewModel;

import java.net.URI;

import app.log.core.Log2;

public class ItemViewModelFactory {

    /**
     * An account is mandatory and its absence throws at once, while an unmapped item type returns
     * null instead of throwing.
     */
    public static Item create(Account2 account, SFItem item) {
        if (account == null) {
            throw new RuntimeException("Can't create ItemViewModel without an account");
        }

        if (item instanceof SFFile) {
            return new FileViewModel(account, (SFFile) item);
        }
        if (item instanceof SFSymbolicLink) {
            SFSymbolicLink link = (SFSymbolicLink) item;
            URI uri = link.getLink();
            // Both conditions are needed; with the provider disabled in config, even a link whose
            // URI resolves to that provider becomes a network share link.
            if (AppConfig.getInstance().isSharePointEnabled() && ProviderType.fromUri(uri)==ProviderType.PROVIDER_TYPE_SHAREPOINT) {
                return new SymbolicLinkViewModel(account, link);
            } else {
                return new NetworkShareLink(account, link);
            }

        }
        if (item instanceof SFFolder) {
            // Ids are compared ignoring case, so "Box" or "FAVORITES" also select the special
            // folders.
            if (item.getId().equalsIgnoreCase("box")) {
                return new FileBoxViewModel(account, (SFFolder) item);
            } else  if (item.getId().equalsIgnoreCase("favorites")) {
                return new FavoritesFolderViewModel(account, (SFFolder) item);
            } else if (AppConfig.getInstance().isSharePointEnabled() && ProviderType.fromUri(item.geturl()) == ProviderType.PROVIDER_TYPE_SHAREPOINT) {
                return new ShareFolder(account, (SFFolder) item);
            } else {
                return new FolderViewModel2(account, (SFFolder) item);
            }
        }
        if (item instanceof SFLink) {
            return new LinkViewModel(account, (SFLink) item);
        }

        if (item instanceof SFNote) {
            return new NoteViewModel(account, (SFNote) item);
        }

        // Logs the concrete class name so unmapped types can be identified.
        Log2.debug("ItemViewModelFactory", "Not ready to map this model: " + item.getClass().getName());

        return null;
    }
}
