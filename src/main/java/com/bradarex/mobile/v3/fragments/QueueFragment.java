/*
 * Shows pending transfers in a dialog list, with a button that flips the current account's offline
 * state to pause or resume them. Data flows from QueueManager.getPendingItems into the
 * QueueItemCache, which the QueueItemAdapter reads. refresh reruns that path and switches between
 * the list and an empty-state layout. Refresh runs on resume, on content-update and cancel
 * broadcasts, on queue changes and on the adapter's clear-completed callback. Upload and download
 * progress broadcasts instead update or add single rows through handleProgressIntent. Progress
 * listeners live from onCreateHook to onDestroyHook, and the content receiver from onResumeHook to
 * onPauseHook. The static confirmRemove asks before cancelling a list of items.
 */
package com.bradarex.mobile.v3.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.analytics.ScreenName;
import app.log.core.Log2;
import app.session.AppEvent;
import app.session.SessionState;
import app.util.ShareFileHelper;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.BaseDialogFragment2;
import com.bradarex.mobile.SFBroadcastReceiver;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.common.IntentDispatcher;
import com.bradarex.mobile.common.IntentLauncher;
import com.bradarex.mobile.transfer.TransferRegistry;
import com.bradarex.mobile.queue.QueueListener;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.SFSystemMonitor;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mobile.sync3.FileSyncAdapter;
import com.bradarex.mobile.tablet.QueueItemAdapter;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.account.Account2;
import com.bradarex.mvvm.ids.QueueItemCache;
import com.bradarex.mvvm.services.ServiceLocator;

import java.util.List;

public class QueueFragment extends BaseDialogFragment2
{

    /**
     * Static and filled once by the static block. It is used both to register the resume-time
     * receiver and to recheck each received action.
     */
    private static final IntentFilter actionFilter = new IntentFilter();
    private QueueItemAdapter                     queueAdapter;
    private View                                 rootView;
    private SFEntryPointActivity.SFUploadProgressListener    uploadProgressListener;
    private SFEntryPointActivity.SFDownloadProgressListener  downloadProgressListener;
    private QueueListener                        queueListener;
    private SFBroadcastReceiver                  broadcastReceiver;
    /**
     * Owned by this dialog and published to ViewModelRegistry from onCreateHook to onDestroyHook.
     * The adapter reads this same instance.
     */
    private final QueueItemCache viewModel       = new QueueItemCache();


    static
    {
        actionFilter.addAction("com.bradarex.mobile.sfsync.downloadcontentupdated");
        actionFilter.addAction("com.bradarex.mobile.sfsync.uploadcontentupdated");
        actionFilter.addAction(SFSystemMonitor.cancelUploadAction);
        actionFilter.addAction(SFSystemMonitor.cancelDownloadAction);
    }

    private final QueueItemAdapter.QueueActionCallback adapterListener = new QueueItemAdapter.QueueActionCallback()
    {
        @Override
        public void onClearCompleted() {
            refresh();
        }
    };

    @Override
    protected void onResumeHook() {
        updateToggleLabel();
        // A new receiver is made on each resume, since onPauseHook unregisters the previous one.
        broadcastReceiver = new SFBroadcastReceiver() {
            @Override
            protected void handleReceive(Context context, Intent intent) {
                // Only the four actions added in the static block trigger a refresh.
                if (actionFilter.hasAction(intent.getAction())) {
                    QueueFragment.this.refresh();
                }
            }
        };

        getActivity().registerReceiver(broadcastReceiver, actionFilter);
        // refresh needs queueAdapter from onCreateHook and rootView from createView, and both are
        // in place by resume.
        refresh();
        super.onResumeHook();
    }


    /**
     * Replaces the whole cached list rather than merging into it. Emptiness is read from the
     * adapter after its refresh, so the visible layout matches what the adapter holds.
     */
    private void refresh() {
        List<QueueItem> items = QueueManager.getPendingItems();
        viewModel.replaceItems(items);
        queueAdapter.refresh();
        boolean empty = queueAdapter.isQueueEmpty();
        updateEmptyState(empty);
    }


    private void toggleTransfers() {
        // With no current account the toggle does nothing, not even a label update.
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        if( account == null ) return;

        // A stored true logs QueuePause, and a false or missing value logs QueueResume. The value
        // is then inverted, so a missing value becomes true.
        boolean paused = account.getOfflineState().isNull() ? false : account.getOfflineState().get().booleanValue();
        if(paused)
        {
            AnalyticsHelper.trackDefault(AppEvent.QueuePause);
        } else {
            AnalyticsHelper.trackDefault(AppEvent.QueueResume);
        }

        account.getOfflineState().set(!paused);
        updateToggleLabel();
        // The transfer service is started on every toggle, whichever way the state went.
        TransferService.startIfNotRunning(getActivity());

        // Reads the value just written, so a full sync is requested only when the state changed to
        // true.
        if( account.getOfflineState().get() )
        {
            FileSyncAdapter.requestSyncAll(getActivity());
        }
    }

    /**
     * Like toggleTransfers, this treats a pause state with no value as not paused. It also needs
     * rootView, which exists by the time onResumeHook
     * or a click calls it.
     */
    private void updateToggleLabel() {
        Account2 account = ViewModelRegistry.getTaskRunner().getCurrentAccount().get();
        if (account == null) return;
        boolean paused = account.getOfflineState().isNull() ? false : account.getOfflineState().get().booleanValue();
        Button toggleButton = rootView.findViewById(R.id.UploadQueue_toggleTransfers);
        // A true value shows strPauseTransfers, and a false or missing value shows
        // strEnableTransfers.
        toggleButton.setText(getString(paused ? R.string.strPauseTransfers : R.string.strEnableTransfers));
    }

    @Override
    protected void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);

        Activity activity = getActivity();
        // The adapter is built before any view exists. It gets the shared cache and the
        // clear-completed callback.
        queueAdapter = new QueueItemAdapter(activity, viewModel, adapterListener);

        // Both progress listeners send their intents to handleProgressIntent, though each takes a
        // different dispatcher interface.
        uploadProgressListener = new SFEntryPointActivity.SFUploadProgressListener(activity, new IntentDispatcher() {
            @Override
            public void dispatch(Context context, Intent intent) {
                handleProgressIntent(context, intent);
            }
        });

        downloadProgressListener = new SFEntryPointActivity.SFDownloadProgressListener(activity, new IntentLauncher() {
            @Override
            public void launch(Context context, Intent intent) {
                handleProgressIntent(context, intent);
            }
        });

        queueListener = new QueueListener(activity) {
            @Override
            protected void onQueueChanged() {
                QueueFragment.this.refresh();
            }
        };

        // These stay registered until onDestroyHook, so progress updates keep arriving while the
        // dialog is paused.
        activity.registerReceiver(uploadProgressListener, SFEntryPointActivity.SFUploadProgressListener.progressFilter);
        activity.registerReceiver(downloadProgressListener, SFEntryPointActivity.SFDownloadProgressListener.progressFilter);
        ViewModelRegistry.putViewModel(QueueItemCache.class, viewModel);
        Log2.track(AppEvent.Screen, SessionState.single(), ScreenName.Queue);
    }

    @Override
    protected void onDestroyHook() {
        super.onDestroyHook();
        // Removes the cache that onCreateHook published.
        ViewModelRegistry.removeViewModel(QueueItemCache.class);
        // Each release goes through runSafely, so if one fails, for example by unregistering a
        // receiver that is not registered, the next one still runs.
        QueueAction queueAction = new QueueAction() {
            @Override
            public void execute() {
                QueueListener.unregisterListener(queueListener);
            }
        };
        runSafely(queueAction);

        queueAction = new QueueAction() {
            @Override
            public void execute() {
                getActivity().unregisterReceiver(uploadProgressListener);
            }
        };
        runSafely(queueAction);

        queueAction = new QueueAction() {
            @Override
            public void execute() {
                getActivity().unregisterReceiver(downloadProgressListener);
            }
        };
        runSafely(queueAction);

    }

    @Override
    protected void onPauseHook() {
        // Pairs with the registration in onResumeHook. An exception here is logged rather than
        // thrown.
        runSafely(new QueueAction() {
            @Override
            public void execute() {
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        });
        super.onPauseHook();

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.queue_fragment, container, false);
        return rootView;
    }

    @Override
    protected void onViewCreatedHook(View view, Bundle savedInstanceState) {
        ((TextView)rootView.findViewById(R.id.dialog_titlebar_text)).setText(R.string.strQueue);
        rootView.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                QueueFragment.this.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView)rootView.findViewById(R.id.queue_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(queueAdapter);
        rootView.findViewById(R.id.UploadQueue_toggleTransfers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTransfers();
            }
        });

    }


    /**
     * Catches any Exception, logs it under its tag and carries on.
     */
    private void runSafely(QueueAction action) {
        try {
            action.execute();
        } catch (Exception e) {
            Log2.error("SFGenericQueueFragment", e);
        }
    }

    /**
     * After each call exactly one of the two is visible: the empty layout or the list.
     */
    private void updateEmptyState(Boolean empty) {
        View emptyState = rootView.findViewById(R.id.emptyQueueLayout);
        View recyclerView = rootView.findViewById(R.id.queue_recyclerview);
        emptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void handleProgressIntent(Context context, Intent intent) {
        String action = intent.getAction();
        // Maps the action to a mode. An action not listed keeps -1, and the second switch then
        // does nothing. A null action would make the String switch throw.
        int mode = -1;
        switch (action) {
            case "com.bradarex.mobile.sfsync.uploadprogressupdated":
                mode = 1;
                break;
            case "com.bradarex.mobile.sfsync.uploadcomplete":
                mode = 2;
                break;
            case "com.bradarex.mobile.sfsync.downloadcomplete":
                mode = 3;
                break;
            case "com.bradarex.mobile.sfsync.downloadprogressupdated":
                mode = 0;
                break;
        }
        switch (mode) {
            case 0:
            case 1:
                // Both progress modes pass the transfer id, the details string and the progress
                // value to the adapter. For example, a download progress intent gets mode 0 and
                // lands here.
                queueAdapter.updateItemProgress(intent.getExtras().getLong("transID"),
                    intent.getExtras().getString("com.bradarex.mobile.sfsync.progress.details"),
                    intent.getExtras().getLong("com.bradarex.mobile.sfsync.progress"));
                break;
            case 2:
            case 3:
                // The completion modes read the finished QueueItem parcel from the extras and add
                // it to the adapter.
                QueueItem queueItem = intent.getExtras().getParcelable("queueItem");
                queueAdapter.addQueueItem(queueItem);
                break;
        }


    }
    /**
     * A body that runSafely runs with its exceptions caught.
     */
    private interface QueueAction {
        void execute();
    }


    /**
     * The warning is chosen when the dialog is built. The cancel button has no listener, so only
     * Yes changes anything.
     */
    public static void confirmRemove(Activity activity, final List<QueueItem> items, final DialogInterface.OnClickListener yesCallback) {
        String actionText = batchWarning(items);

        DialogInterface.OnClickListener deleteCallback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                for (QueueItem item : items) {
                    // Each item is cancelled and then written back through QueueManager.
                    TransferRegistry.cancelItem(item, true);
                    QueueManager.updateItem(item);

                    if (item.isUpload()) {
                        // For an upload, the item URL with its sfId replaced by its parent id is
                        // looked up in the cache store for the item's user. Only when it is absent
                        // is an event logged, with a URL that has sfId replaced by the stream id.
                        String url = ShareFileHelper.replaceSubstring(item.getUrl(), item.getSfId(), item.getSfParentId());
                        if (!ServiceLocator.getCacheStore().containsFile(item.getUserId(), url)) {
                            String destFolder = ShareFileHelper.replaceSubstring(item.getUrl(), item.getSfId(), item.getStreamId());
                            ServiceLocator.getAppEventSink().logEvent(item.getUserId(), destFolder, item.getSfId(), item.getSfParentId());
                        }
                    }
                }

                // The caller's callback is optional and runs after every item has been handled.
                if (yesCallback != null) {
                    yesCallback.onClick(dialogInterface, i);
                }

            }
        };
        UIUtils.showAlertDialog(activity,
            activity.getString(R.string.removeFromQueueTitle), actionText,
            activity.getString(R.string.strYes), deleteCallback,
            activity.getString(R.string.strCancel), null);
    }


    private static String singularWarning(QueueItem item) {
        // Max attempts is checked first, so such an item gets the delete warning whatever its
        // type. Otherwise the string is picked for a download, then a folder, then any other item,
        // in that order.
        if (item.isMaxAttemptsReached())
            return ServiceLocator.getStringResolver().getString(R.string.strSingularDeleteWarning);
        if (item.isDownload()) {
            return ServiceLocator.getStringResolver().getString(R.string.strSingularCancelUploadWarning);
        } else if (item.isFolder()) {
            return ServiceLocator.getStringResolver().getString(R.string.strSingularCancelFolderDownloadWarning);
        } else {
            return ServiceLocator.getStringResolver().getString(R.string.strSingularCancelFileDownloadWarning);
        }
    }

    private static String batchWarning(List<QueueItem> items) {
        // A single item gets the per-item wording. An empty list skips the loop and gets the
        // cancel-all string.
        if (items.size() == 1) {
            return singularWarning(items.get(0));
        }

        // check if any has reached max attempts
        for (QueueItem item : items) {
            // For example, with three items where the second has reached max attempts, this
            // returns strDeleteAllWarning at that second item.
            if (item.isMaxAttemptsReached()) {
                return ServiceLocator.getStringResolver().getString(R.string.strDeleteAllWarning);
            }
        }
        return ServiceLocator.getStringResolver().getString(R.string.strCancelAllUploadsWarning);
    }
}
