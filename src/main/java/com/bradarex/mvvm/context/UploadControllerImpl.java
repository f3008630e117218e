/*
 * Holds the state of an upload handed in at construction and decides whether that upload may
 * start. The destination comes from loadFolder, which takes the current folder of the registered
 * item-list view model and keeps it. Both canStart and startUpload depend on that kept folder, so
 * loadFolder must run first; until then canStart returns false. On a permitted start, the folder
 * is passed to the edit view callback, which then moves to its processing step.
 */
package com.bradarex.mvvm.context;

import com.bradarex.mobile.AppConfig;
import com.bradarex.mobile.shared.dataobjects.UploadInfo;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.EditItemView;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.folder2.ItemOperations;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.ArrayList;

public class UploadControllerImpl implements UploadController {
    private ArrayList<UploadInfo> uploadInfos;
    private boolean active;
    /**
     * Only stored and returned here; it stays null until setTargetFolder is called.
     */
    private FolderItem targetFolder;
    /**
     * Held per instance, so a folder loaded by one instance is not shared with later instances.
     * Nothing here clears it.
     */
    private FolderItem cachedFolder;
    private EditItemView callback;
    private boolean silent;
    private boolean overwrite;

    /**
     * The target folder is not set here and starts null; the infos list and callback are kept by
     * reference, and callback may be null.
     */
    public UploadControllerImpl(ArrayList<UploadInfo> infos, boolean silent, boolean active, boolean overwrite, EditItemView callback) {
        this.uploadInfos = infos;
        this.callback = callback;
        this.silent = silent;
        this.overwrite = overwrite;
        this.active = active;
    }

    @Override
    public FolderItem loadFolder() {
        FolderItem item = cachedFolder;
        if (item != null) {
            return item;
        }
        FolderItem current = (FolderItem) ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class)).getCurrentFolder().get();
        // A null current folder is not cached, so the next call looks it up again.
        if (current == null) {
            return null;

        }
        cachedFolder = current;
        return current;
    }

    @Override
    public boolean isOverwrite() {
        return overwrite;
    }

    @Override
    public boolean isRestricted() {
        // Restricted is the negation of the context label source's current value, which is read on
        // each call.
        return !ServiceLocator.getContextLabelSource().get();
    }

    @Override
    public void startUpload() {
        if (!canStart()) {
            return;
        }
        // Without a callback, a permitted start has no effect.
        if (callback != null) {
            callback.setModel(loadFolder());
            callback.setStep(EditItemView.EditStep.Processing);
        }
    }

    @Override
    public void setTargetFolder(FolderItem current) {
        targetFolder = current;
    }

    @Override
    public ArrayList<UploadInfo> getUploadInfos() {
        return uploadInfos;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public FolderItem getTargetFolder() {
        return targetFolder;
    }

    @Override
    public boolean canStart() {
        // Only a single upload into a folder whose sync state is set can start
        if (cachedFolder != null && uploadInfos != null) {
            // Zero or several infos are refused; for example, a list of two returns false before
            // the sync checks run.
            if (uploadInfos.size() != 1) {
                return false;
            }
            // With sync disabled in the app config, or with a folder that is not ItemOperations,
            // control falls through to false.
            if (AppConfig.getInstance().isSyncEnabled()) {
                if (cachedFolder instanceof ItemOperations) {
                    return ((ItemOperations)cachedFolder).getSyncState().get();
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSilent() {
        return silent;
    }

}
