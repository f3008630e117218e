/*
 * Builds and describes a synthetic folder with id "box" that stands for the account's file box.
 * resolveFileBox returns null unless the account can use the file box and the URL's item id is
 * root, the account id or the home folder id; otherwise uriToPath builds the folder with the
 * localized name, the FILEBOX type and one shared info object that grants download, upload,
 * delete-children and send. resolveParentFileBox also links the result back to the folder it came
 * from. The view model answers its observable flags through one constant false value and denies
 * move, copy and editing, while upload is allowed.
 */
package com.bradarex.mvvm.filebox;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.pelvaro.sharefile.api.models.SFItemInfo;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.folder2.FolderViewModel2;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import java.net.URI;
import java.net.URISyntaxException;

import app.log.core.Log2;
import app.model.item.ItemType;
import app.resources.ResourceIds;
import app.validation.ConstantValue;
import app.validation.ObservableValue;

public class FileBoxViewModel extends FolderViewModel2 implements FileBoxContract
{
    /**
     * Resolved once, when the class is first loaded, through the service locator, so the string
     * resolver must be ready before this class is first used.
     */
    private static final String fileBoxName = ServiceLocator.getStringResolver().getString(ResourceIds.strFileBox);
    /**
     * One instance is shared by every folder uriToPath builds, so any change to it reaches all of
     * them.
     */
    private static final SFItemInfo fileBoxInfo = new SFItemInfo();

    /**
     * Constant false value that backs every observable flag overridden below.
     */
    public final ConstantValue<Boolean> loading = new ConstantValue<>(false);

    static
    {
        fileBoxInfo.setCanDownload(true);
        fileBoxInfo.setCanUpload(true);
        fileBoxInfo.setCanDeleteChildItems(true);
        fileBoxInfo.setCanSend(true);
    }

    public FileBoxViewModel(Account2 account, SFFolder folder)
    {
        super(account, folder);
    }

    /**
     * Returns null when the folder's URL does not lead to a file box; otherwise the new box gets
     * the given folder as its parent.
     */
    public static SFFolder resolveParentFileBox(SFFolder folder, Account2 account)
    {
        SFFolder fileBox = resolveFileBox(folder.geturl(), account);
        if (fileBox != null)
        {
            fileBox.setParent(folder);
        }

        return fileBox;
    }

    public static SFFolder resolveFileBox(URI url, Account2 account)
    {
        // The URL must not be null, because its text is read before any other check.
        String itemId = com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUrl(url.toString());

        // Accounts without file box access get null before the item id is even compared.
        if (account.canUseFileBox() == false)
        {
            return null;
        }

        // Only the root, the account's own folder or its home folder lead to the file box
        if (!(itemId.equalsIgnoreCase("root") || itemId.equalsIgnoreCase(account.getId()) || (account.hasHomeFolder() && itemId.equalsIgnoreCase(account.getHomeFolderId()))))
        {
            return null;
        }

        return uriToPath(url);
    }

    private static SFFolder uriToPath(URI url)
    {
        SFFolder folder = new SFFolder();
        // The id is taken from the URL a second time because uriToPath is private and gets only
        // the URL.
        String rootUrl = com.pelvaro.sharefile.api.p.ItemIdUtils.getIdFromUrl(url.toString());
        // String.replace swaps every occurrence of the id text, so a URL whose item id is root
        // becomes the same URL with box in its place.
        String fileBoxUrl = url.toString().replace(rootUrl, "box");

        folder.setId("box");
        folder.setFileName(fileBoxName);
        folder.setName(fileBoxName);
        folder.set__type(ItemType.FILEBOX.toString());
        folder.setIsHidden(false);
        try
        {
            folder.seturl(new URI(fileBoxUrl));
        }
        catch (URISyntaxException exception)
        {
            Log2.error("FileBoxViewModel", exception);
        }
        folder.setInfo(fileBoxInfo);

        return folder;
    }

    /**
     * Returns the constant false value, so this flag never reports the box as not deletable.
     */
    @Override
    public ObservableValue<Boolean> getNotDeletable()
    {
        return loading;
    }

    /**
     * Also backed by the constant false value, so this flag never turns true.
     */
    @Override
    public ObservableValue<Boolean> isShown()
    {
        return loading;
    }

    @Override
    public ObservableValue<Boolean> getNotDownloadable()
    {
        return loading;
    }

    @Override
    public ObservableValue<Boolean> getNotMovable()
    {
        return loading;
    }

    @Override
    public boolean isEditable()
    {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getCanNote()
    {
        return loading;
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getItemIcon(StringResources.ItemType.FILEBOX);
    }

    /**
     * Move and copy are both refused for the box, while canUpload below always allows upload.
     */
    @Override
    protected boolean hasMovePermission()
    {
        return false;
    }

    @Override
    public ObservableValue<Boolean> getCanCreateFolder()
    {
        return loading;
    }

    @Override
    public boolean hasCopyPermission()
    {
        return false;
    }

    @Override
    public boolean canUpload()
    {
        return true;
    }

    /**
     * Returns the id held by the parent view model rather than a separate item id.
     */
    @Override
    public String getItemId()
    {
        return super.getId();
    }
}
