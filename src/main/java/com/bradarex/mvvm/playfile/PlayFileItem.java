/*
 * Open option that downloads the source file for editing and, once the temporary copy exists,
 * stores its content URI and posts a PlayFileWrapper around itself through the analytics service.
 * getEditedPath stays null until that download succeeds, and getFileItem builds a new preview view
 * model from the source on every call.
 */
package com.bradarex.mvvm.playfile;

import com.bradarex.mvvm.file.FileOpenOption;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.preview.PreviewViewModel;
import com.bradarex.mvvm.preview.PreviewViewModelFactory;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;

import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;

public class PlayFileItem implements FileOpenOption {

    private String editedPath;
    private FileViewContract source;

    public PlayFileItem(FileViewContract source) {

        this.source = source;
    }

    public String getEditedPath() {
        return editedPath;
    }

    @Override
    public int getType() {
        return ServiceLocator.getConnectorRegistry().getIconResId(StringResources.ItemType.PLAY_FILE);
    }

    @Override
    public void execute() {
        // Only onSuccess is overridden, so editedPath is set and the event posted only after a
        // temp file arrives.
        source.downloadForEditing(1, (Callback2) new ForwardingCallback<TempFileForEditing>() {
            @Override
            public void onSuccess(TempFileForEditing res) {
                editedPath = res.getContentUri().toString();
                ServiceLocator.getAnalytics().post(new PlayFileWrapper(PlayFileItem.this));
            }
        });
    }

    @Override
    public String getName() {
        return ServiceLocator.getConnectorRegistry().getString(StringResources.StringKey.PLAY_WITH_SHARE_FILE);
    }

    public PreviewViewModel getFileItem() {
        return PreviewViewModelFactory.create(source);
    }
}
