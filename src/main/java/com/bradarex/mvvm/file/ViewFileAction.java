/*
 * Offers a view option for a file. execute calls openFile, which asks the target to download a
 * temporary copy and on success hands the target, the copy and the writeBack and notifyOnSave
 * flags to the temp-file service's needsResync. execute then records "ui_file_edit" under the
 * account id, the same value the edit option stores. openFile is protected and can be overridden,
 * while execute keeps the recording step regardless.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import app.util.ShareFileHelper;

/**
 * Open option that downloads the file and opens it for viewing.
 */
public class ViewFileAction implements FileOpenOption {
    protected final FileViewContract target;
    private final boolean writeBack;
    private final boolean notifyOnSave;

    public ViewFileAction(FileViewContract target, boolean writeBack) {
        // The two-argument form defaults notifyOnSave to true.
        this(target, writeBack, true);
    }

    public ViewFileAction(FileViewContract target, boolean writeBack, boolean notifyOnSave) {
        this.target = target;
        this.writeBack = writeBack;
        this.notifyOnSave = notifyOnSave;
    }

    protected void openFile() {
        Callback2<TempFileForEditing> callback = new ForwardingCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing tempFileForEditing) {
                // Unlike the edit option, this passes the target itself along with the temporary
                // copy.
                ServiceLocator.getTempFileActions().needsResync(target, tempFileForEditing, writeBack, notifyOnSave);
            }
        };
        target.downloadForEditing(1, callback);
    }

    @Override
    public int getType() {
        return ServiceLocator.getConnectorRegistry().lookup(StringResources.ItemType.VIEW_FILE);
    }

    @Override
    public void execute() {
        openFile();
        ShareFileHelper.storeValue(target.getAccount().getId(), "ui_file_edit");
    }

    @Override
    public String getName() {
        // The localized view label serves as a format pattern, with the app name substituted into
        // its placeholder.
        return String.format(ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.VIEW_WITH_SHARE_FILE), ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.APP_NAME));
    }
}
