/*
 * Fetches the latest copy of an item for editing while showing a progress view. The progress model
 * is posted first. A callback that drives that model and forwards success to the caller is then
 * handed to the temp file fetcher, whose method is chosen by whether the item is a remote file or
 * a zip download folder.
 */
package com.bradarex.mvvm.sharedetails;

import app.callbacks.Callback2;
import app.callbacks.ForwardingCallback;
import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.RemoteFileViewModel;
import com.bradarex.mvvm.file.TempFileForEditing;
import com.bradarex.mvvm.folder2.ZipDownloadFolder;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.main.SettingsRequest;
import com.bradarex.mvvm.progress.ProgressViewModelImpl;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.services.StringResources;
import com.bradarex.mvvm.services.TempFileFetcher;

public class EditFileLoader
{
    private static void postEvent(ViewModel.ViewModelTag tag)
    {
        ServiceLocator.getAnalytics().post(tag);
    }

    public static void loadLatestFile(final Item item, final int action, final Callback2<TempFileForEditing> observer)
    {
        final ProgressViewModelImpl progress = new ProgressViewModelImpl(false, ServiceLocator.getConnectorRegistry().getStringId(StringResources.StringKey.GETTING_LATEST_FILE));
        postEvent(new SettingsRequest(progress));

        TempFileFetcher fileCache = ServiceLocator.getTempFileFetcher();
        // Wraps the caller's observer together with the progress model's cancel flag; of the
        // overrides below, only onSuccess calls through to the forwarding base.
        ForwardingCallback<TempFileForEditing> fetchListener = new ForwardingCallback<TempFileForEditing>(observer, progress.cancelRequested)
        {
            @Override
            public void onSuccess(TempFileForEditing file)
            {
                progress.visible.set(false);
                super.onSuccess(file);
            }

            @Override
            public void onComplete()
            {
                progress.loading.set(false);
                progress.visible.set(false);
            }

            @Override
            public void onError(int code, String text, Exception t)
            {
                progress.visible.set(false);
                // Errors are posted as an ErrorResult, and this override does not pass them on to
                // the observer.
                postEvent(new ErrorResult(text, t));
            }

            @Override
            public void onApiError(int progressValue, int max, String text)
            {
                // Serves as a progress update. The max and current value are applied only when the
                // value is positive, so 0 of 10 leaves the bar unchanged. A null text keeps the
                // current message.
                if (progressValue > 0)
                {
                    progress.maxProgress.set(max);
                    progress.progress.set(progressValue);
                }

                if (text != null)
                {
                    progress.message.set(text);
                }
            }
        };

        if(item instanceof RemoteFileViewModel)
        {
            fileCache.fetchForEdit((RemoteFileViewModel) item, action, fetchListener);
        }
        else if(item instanceof ZipDownloadFolder)
        {
            fileCache.fetchFolderForEdit((ZipDownloadFolder) item, action, fetchListener);
        }
        else
        {
            // Any other item type just hides the progress; no fetch is made and the observer is
            // not called.
            progress.visible.set(false);
        }
    }
}
