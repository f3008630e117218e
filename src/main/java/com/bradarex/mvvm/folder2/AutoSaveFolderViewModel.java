/*
 * Presents an account's auto-saved files as a local folder stored under the app's private files
 * directory. Every capability observable returns the same inherited disabledFlag. canUpload always
 * returns false. The name and icon come from the connector registry.
 */
package com.bradarex.mvvm.folder2;

import android.app.Application;
import android.content.Context;

import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.File;

import app.validation.ObservableValue;
import app.resources.ResourceIds;

public class AutoSaveFolderViewModel extends LocalFolder
{
    public AutoSaveFolderViewModel(Application application, final Account2 account2)
    {
        // The static helper runs before super, so the directory already exists when LocalFolder
        // receives it.
        super(account2, getAutoSaveDirectory(application, account2.getId()));
    }

    public static File getAutoSaveDirectory(Context application, String safeServer)
    {
        // For an account id abc the path is the files directory, then /autosave, then abc.
        File dir = new File(application.getFilesDir() + "/autosave", safeServer);
        if (!dir.exists())
        {
            // mkdirs also creates the autosave parent; its boolean result is not checked.
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public ObservableValue<Boolean> getDisabled()
    {
        // The "Not" flags and the "Can" flags below all share this one observable, so they always
        // report the same value.
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotDeletable()
    {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotEditable()
    {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getCanCreateFolder()
    {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getNotShareable()
    {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getCanUpload()
    {
        return disabledFlag;
    }

    @Override
    public ObservableValue<Boolean> getCanNote()
    {
        return disabledFlag;
    }

    @Override
    public int getIcon()
    {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.AUTO_SAVE_FOLDER);
    }

    @Override
    public String getName()
    {
        return ServiceLocator.getConnectorRegistry().getString(ResourceIds.worxedit_unsaved_files);
    }

    @Override
    public boolean canUpload()
    {
        return false;
    }
}
