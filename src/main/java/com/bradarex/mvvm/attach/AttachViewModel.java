package com.bradarex.mvvm.attach;

import android.content.Intent;

import app.callbacks.BaseCallback;
import app.validation.DerivedValue;
import app.validation.ObservableValue;

import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.itemlist.FolderViewModel;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.ViewAction;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

/**
 * Attach mode: the user browses the account's folders, selects a file, and the file is fetched
 * and returned to the calling app as a content URI it may read.
 */
public class AttachViewModel implements AttachContract, AttachFlowViewModel {

    private final Intent intent;
    private final ItemListViewModel folders = new ItemListViewModel();
    private final ObservableValue<Boolean> connected = ViewModelRegistry.getNetworkState().isConnected();

    /**
     * Online and a file (not a folder) selected in the list.
     */
    public final DerivedValue<Boolean> canAttach;

    public AttachViewModel(Intent intent) {
        this.intent = intent;
        canAttach = new DerivedValue<Boolean>(false, connected, folders.getActions()) {
            @Override
            protected Boolean compute() {
                return connected.get() && getSelectedFile() != null;
            }
        };
        // The attach screen's folder fragment looks its list up under this key.
        ViewModelRegistry.putViewModel(AttachFlowViewModel.class, this);
    }

    private FileViewContract getSelectedFile() {
        PreviewViewModel selected = folders.getActions().get();
        if (selected != null && selected.getItemViewModel() instanceof FileViewContract) {
            return (FileViewContract) selected.getItemViewModel();
        }
        return null;
    }

    @Override
    public FolderViewModel getFolderViewModel() {
        // The list opens on the signed-in account's top folder (as the folder pickers do).
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        if (folders.getCurrentFolder().isNull() && account != null && !account.getNameRequestObservable().isNull()) {
            folders.navigateTo(account.getNameRequestObservable().get());
        }
        return folders;
    }

    @Override
    public void startAttach() {
        final FileViewContract file = getSelectedFile();
        if (file == null) {
            ServiceLocator.getAnalytics().post(new ErrorResult(StringResources.StringKey.MDX_NO_FILES_SELECTED));
            return;
        }
        // The download shows its own progress and reports its own errors.
        file.downloadForEditing(1, new BaseCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing tempFile) {
                Intent result = new Intent(intent);
                result.setDataAndType(tempFile.getContentUri(), file.getMimeType());
                result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ServiceLocator.getAnalytics().post(new ViewAction.ReturnResult(android.app.Activity.RESULT_OK, result));
            }
        });
    }

    @Override
    public ObservableValue<Boolean> observeCanAttach() {
        return canAttach;
    }
}
