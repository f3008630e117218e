/*
 * Represents a file on a remote server, adding a URI and flags that control editing and
 * thumbnails. Both open and view options give media files a player. Other files get an edit action
 * whose flag comes from downloadEnabled, or a view action whose flag comes from canEdit. Editing
 * is handed to EditFileLoader, and thumbnails are downloaded from the same URI and decoded into a
 * bitmap.
 */
package com.bradarex.mvvm.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.callbacks.BaseCallback;
import app.callbacks.Callback2;
import app.callbacks.TransformingCallback;
import app.util.FileUtils2;

import com.pelvaro.sharefile.api.models.SFFile;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.playfile.PlayFileItem;
import com.bradarex.mvvm.sharedetails.EditFileLoader;
import com.bradarex.mvvm.services.ServiceLocator;

import java.io.InputStream;
import java.net.URI;

public class RemoteFileViewModel extends FileViewModel {

    private final URI uri;
    private final boolean downloadEnabled;
    private final boolean thumbnailEnabled;

    public RemoteFileViewModel(Account2 account, final SFFile file, URI uri,
                               final boolean thumbnailEnabled, final boolean downloadEnabled) {
        super(account, file);
        this.uri = uri;
        this.thumbnailEnabled = thumbnailEnabled;
        this.downloadEnabled = downloadEnabled;
    }

    @Override
    public void downloadForEditing(final int requestID, final Callback2<TempFileForEditing> a_) {

        // The request id and callback are passed through unchanged, so EditFileLoader reports the
        // result or error itself.
        EditFileLoader.loadLatestFile(this, requestID, a_);
    }

    @Override
    protected FileOpenOption createOpenOption() {
        if (FileUtils2.isMedia(getFileName())) {
            return new PlayFileItem(this);
        }
        else {
            return new EditFileAction(this, downloadEnabled);
        }
    }

    @Override
    protected FileOpenOption createViewOption() {
        if (FileUtils2.isMedia(getFileName())) {
            return new PlayFileItem(this);
        }
        else {
            return new ViewFileAction(this, canEdit.get());
        }
    }

    @Override
    public boolean isDownloadAllowed() {
        return true;
    }

    public URI getDownloadUri() {
        return uri;
    }

    public boolean isThumbnailEnabled() {
        return thumbnailEnabled;
    }

    @Override
    public void loadThumbnail(final int requestID, final BaseCallback<Bitmap> a_) {
        // Fails with code 0 and returns at once, so no download starts when hasThumbnail is false.
        if (!hasThumbnail()) {
            a_.onError(0, "Thumbnails not supported for this file.", new Exception());
            return;
        }

        final String fileId = getId();
        TransformingCallback<InputStream, Bitmap> cb = new TransformingCallback<InputStream, Bitmap>(a_) {
            @Override
            protected void deliver(final InputStream _item, final Callback2<Bitmap> a2_) {
                // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
                // still reaches the original callback as a success. The stream is closed before
                // delivery.
                Bitmap inx = BitmapFactory.decodeStream(_item);
                FileUtils2.closeQuietly(_item);

                a_.onSuccess(inx);
            }
        };

        // Uses the same URI that getDownloadUri exposes, together with the file id and the
        // account.
        ServiceLocator.getPreferences().downloadThumbnail(uri, fileId, requestID, account, cb);
    }
}
