/*
 * Default item-list view model for folders that ItemViewModelFactory does not route to a
 * specialised class. The constructor enables copy and add only for plain folders whose provider
 * type string is sf. In a StandAloneAccount, a folder whose id names the network share or
 * SharePoint connector list refuses child deletion. getDisplayName prefers a localized provider
 * label, then hides text for special folders, and otherwise formats the folder size.
 */
package com.bradarex.mvvm.items;

import com.pelvaro.sharefile.api.models.SFFolder;
import com.bradarex.mobile.shared.dataobjects.ProviderType;
import com.bradarex.mvvm.account.StandAloneAccount;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.util.FileUtils2;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;

public class GenericFolderViewModel extends com.bradarex.mvvm.folder2.FolderViewModel2 implements ItemViewModel {

    public Settable<Boolean> enabledState;
    protected Settable<Boolean> visibleState;


    public GenericFolderViewModel(Account2 account, SFFolder item) {
        super(account, item);

        enabledState = new SettableValue<>(false);
        visibleState = new SettableValue<>(true);
        // Both flags follow one test: the folder must be neither a connector nor a CIFS connector,
        // and its provider type's string form must equal sf; for example, a CIFS connector leaves
        // copy and add both false.
        boolean capable  = (!isConnector() && !isCifsConnector() && getProviderType().toString().equals("sf"));
        canCopyState.set(capable);
        canAddState.set(capable);
    }

    private boolean hasNoteCapability(){
        // Only StandAloneAccount instances qualify; the id comparison ignores case, and a null
        // folder yields false.
        if (account instanceof StandAloneAccount == false) return false;

        if(this.folder != null && ("networkshareconnectors".equalsIgnoreCase(this.folder.getId()) || "sharepointconnectors".equalsIgnoreCase(this.folder.getId()))){
            return true;
        }

        return false;
    }


    @Override
    public Settable<Boolean> getEnabledState() {
        return enabledState;
    }

    @Override
    public ObservableValue<Boolean> getVisibleState() {
        return visibleState;
    }

    /**
     * Not a root when the folder is the home folder, when p.ItemIdUtils.isPseudoFolderId accepts its id, or when its id
     * is dashboard, allshared or favorites in any case. getId must be non-null.
     */
    @Override
    public boolean isRoot() {
        return !isHomeFolder() && !com.pelvaro.sharefile.api.p.ItemIdUtils.isPseudoFolderId(getId()) &&
                !getId().equalsIgnoreCase("dashboard") && !getId().equalsIgnoreCase("allshared") &&
                !getId().equalsIgnoreCase("favorites");
    }

    @Override
    public String getDisplayName() {
        ProviderType type = getProviderType();
        // Each listed provider type returns its localized name without consulting the id or size;
        // a null provider type throws NullPointerException on the switch.
        switch (type) {
            case PROVIDER_TYPE_CIFS:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strNetworkShare);

            case PROVIDER_TYPE_SHAREPOINT:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strSharepoint);

            case PROVIDER_TYPE_BOX:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strBox);

            case PROVIDER_TYPE_DROPBOX:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strDropbox);

            case PROVIDER_TYPE_GOOGLEDRIVE:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strGoogleDrive);

            case PROVIDER_TYPE_ONEDRIVE:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strOneDrive);
            case PROVIDER_TYPE_SHAREPOINT_BUSINESS:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strSharePointOnline);
            case PROVIDER_TYPE_ONEDRIVE_BUSINESS:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strOneDriveBusiness);
            case PROVIDER_TYPE_DOCUMENTUM:
                return ServiceLocator.getStringResolver().getString(ResourceIds.strDocumentumConnector);

            default:
                break;
        }

        // Home, connector, allshared, favorites and box folders show no display text; unlike
        // isRoot, these id checks are case-sensitive.
        if (isHomeFolder() || isConnector() || "allshared".equals(getId()) || "favorites".equals(getId()) || "box".equals(getId())) {
            return null;
        }

        return FileUtils2.formatFileSize(getSize());
    }

    @Override
    public ObservableValue<Boolean> getSelectedState() {
        return offlineState;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    protected boolean canDeleteChildItems(){
        // The connector-list folders matched by hasNoteCapability never allow deleting children;
        // all other folders defer to the superclass.
        if(hasNoteCapability()) return false;
        return super.canDeleteChildItems();
    }
}
