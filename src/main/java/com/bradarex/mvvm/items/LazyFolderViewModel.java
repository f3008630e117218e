/*
 * Placeholder parent folder for items whose parent is not loaded, built from a synthetic SFFolder
 * with a fixed id and name that allows download and view.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.bradarex.mvvm.account.Account2;

import java.net.URI;
import java.net.URISyntaxException;

public class LazyFolderViewModel extends GenericFolderViewModel {

    public LazyFolderViewModel(Account2 account, SFItem item) throws URISyntaxException {
        // The folder is built in a static helper because it has to be passed as the superclass
        // constructor's argument.
        super(account, createLazyFolder(item));
    }

    private static SFFolder createLazyFolder(SFItem item) throws URISyntaxException {
        SFFolder folder = new SFFolder();
        folder.setId("lazy_folder_id");
        folder.setName("lazy_folder_name");
        String uri = item.geturl().toString();
        String fileId = item.getId();
        // String.replace swaps every literal occurrence of the item id, so a URL ending in
        // Items(abc) for id abc ends in Items(lazy_folder_id); an id that also appears elsewhere
        // in the URL is replaced there too.
        uri = uri.replace(fileId,"lazy_folder_id");
        folder.seturl(new URI(uri));

        SFItemInfo info = new SFItemInfo();
        info.setCanDownload(true);
        info.setCanView(true);
        folder.setInfo(info);

        return folder;
    }

}
