/*
 * Offers an edit option for a file. execute asks the target to download a temporary copy, and on
 * success the temp-file service's shouldUpload decides whether that copy goes back, using the
 * writeBack and notifyOnSave flags fixed at construction. After requesting the download, execute
 * records "ui_file_edit" under the account id.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import app.util.ShareFileHelper;

/**
 * Open option that downloads the file and opens it for editing.
 */
public class EditFileAction implements FileOpenOption {
    private final FileViewContract target;
    private final boolean writeBack;
    private final boolean notifyOnSave;

    public EditFileAction(FileViewContract target, boolean writeBack) {
        // The two-argument form defaults notifyOnSave to true.
        this(target, writeBack, true);
    }

    public EditFileAction(FileViewContract target, boolean writeBack, boolean notifyOnSave) {
        this.target = target;
        this.writeBack = writeBack;
        this.notifyOnSave = notifyOnSave;
    }

    @Override
    public int getType() {
        return ServiceLocator.getConnectorRegistry().lookup(StringResources.ItemType.EDIT_FILE);
    }

    @Override
    public void execute() {
        Callback2<TempFileForEditing> callback = new ForwardingCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing tempFileForEditing) {
                // The flags are read here, inside the callback, and are final, so they match the
                // values given to the constructor.
                ServiceLocator.getTempFileActions().shouldUpload(tempFileForEditing, writeBack, notifyOnSave);
            }
        };
        target.downloadForEditing(1, callback);
        ShareFileHelper.storeValue(target.getAccount().getId(), "ui_file_edit");
    }

    @Override
    public String getName() {
        return ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.EDIT_WITH_SHARE_FILE);
    }
}
