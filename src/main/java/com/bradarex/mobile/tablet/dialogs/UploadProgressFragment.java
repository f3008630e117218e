/*
 * Shows a dialog that tracks one upload held by UploadViewModel: a title naming the upload path, a
 * progress bar shown until the upload is complete, and a skip button. Completion is observed
 * through the model's complete-state binding and through a broadcast receiver registered on the
 * activity, which calls back into dispatch. A matching upload-complete broadcast stores the item
 * id as the upload URL. completeUploadIfFinished runs at view creation and on resume, to catch a
 * completion that happened while nothing was listening. Destruction removes the model from the
 * registry and unregisters the receiver.
 */
package com.bradarex.mobile.tablet.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.common.IntentDispatcher;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.tablet.activities.SFEntryPointActivity;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.field.UploadViewModel;

import app.validation.ThreadedListener;
import app.log.core.Log2;

public class UploadProgressFragment extends ViewModelFragment<UploadViewModel> implements View.OnClickListener, IntentDispatcher {

    protected ProgressBar progressBar;
    /**
     * The 'skip' button on the progress dialog
     */
    protected Button skipButton;
    protected TextView titleText;

    /**
     * The receiver is registered in createView and cleared in onDestroyHook; null means none is
     * registered.
     */
    SFEntryPointActivity.SFUploadProgressListener progressListener;

    private void completeUploadIfFinished() {
        // Guards against a missing model, and completes only once the model reports itself
        // complete.
        if (viewModel != null && viewModel.isComplete()) {
            viewModel.completeUpload();
        }
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);

        // Set the style
        setStyle(0, R.style.uploadFragTheme);
    }


    /**
     * Called when the dialog fragment is going away.
     */
    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // Taking the model out of the registry stops later lookups from finding this finished
        // upload's state.
        ViewModelRegistry.removeViewModel(UploadViewModel.class);
        // Unregistering can throw, for example when the fragment has no activity by now; the
        // failure is logged instead of breaking the destroy.
        try {
            if (progressListener != null) {
                getActivity().unregisterReceiver(progressListener);
                // Cleared so that a second destroy does not try to unregister again.
                progressListener = null;
            }
        } catch (Exception e) {
            Log2.warn("UploadProcessingFragment", "Failed to unregister upload listener", e);
        }
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        completeUploadIfFinished();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog ends the upload view the same way as the skip button.
        viewModel.finish();

    }

    /**
     * Handler for when the skip button is pressed.
     *
     * @param v the button view
     */
    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            viewModel.finish();
        }
    }

    @Override
    public View createView(android.view.LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        Log2.debug("UploadProcessingFragment", "onCreateView");

        View rootView = inflater.inflate(R.layout.upload_progress_fragment, container, false /*Don't attach automatically*/);

        // Bind the page controls
        skipButton = (Button) rootView.findViewById(R.id.UploadProgressDialog_SkipButton);
        progressBar = (ProgressBar) rootView.findViewById(R.id.UploadProgressDialog_ProgressBar);
        titleText = (TextView) rootView.findViewById(R.id.UploadProgressDialog_Title);

        // Hookup buttons
        skipButton.setOnClickListener(UploadProgressFragment.this);

        // Init
        showUploadingTitle(viewModel.getUploadPath());
        // Sets the starting state by hand, because the binding below only reacts to later changes.
        setProgressVisible(!viewModel.isComplete());

        viewModel.getCompleteState().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean complete, Boolean previous) {
                setProgressVisible(!complete); //toggle progress visible
                // Completing when the state turns true means no resume is needed to finish an
                // upload that ends while the dialog is on screen.
                if (complete) {
                    viewModel.completeUpload();
                }
            }
        });

        // Init upload listener
        progressListener = new SFEntryPointActivity.SFUploadProgressListener(getActivity(), this);
        // On API 33 and later the not-exported flag is passed, so only broadcasts from inside the
        // app reach this receiver; older versions register without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(progressListener, SFEntryPointActivity.SFUploadProgressListener.completeFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(progressListener, SFEntryPointActivity.SFUploadProgressListener.completeFilter);
        }

        // Checked again after registration, in case the upload finished before the receiver
        // existed.
        completeUploadIfFinished();
        return rootView;
    }


    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
            // the upload completes.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showUploadingTitle(String title) {
        // The upload path is put into the localized format string for the title.
        String message = String.format(getString(R.string.strUploadingDocument), title);
        titleText.setText(message);
    }

    @Override
    public void dispatch(Context context, Intent intent) {
        String action = intent.getAction();
        Log2.debug("UploadProcessingFragment", "upload progress action: " + action);
        // Any other action is only logged.
        if ("com.bradarex.mobile.sfsync.uploadcomplete".equals(action)) {
            handleUploadComplete(intent);
        }
    }

    private void handleUploadComplete(Intent intent) {
        // A broadcast without a queue item is ignored.
        QueueItem queueItem = (QueueItem) intent.getExtras().getParcelable("queueItem");
        if (queueItem == null) {
            return;
        }
        String streamId = queueItem.getStreamId();
        Log2.debug("UploadProcessingFragment", "queue item streamId: " + streamId + " upload info uuid: " + viewModel.getUploadName() + " itemId: " + queueItem.getSfId());
        // Only the broadcast for this dialog's upload counts: for example, a stream id equal to
        // the model's upload name sets the upload URL to the item's id, while an empty or
        // different stream id changes nothing.
        if (!TextUtils.isEmpty(streamId) && streamId.equals(viewModel.getUploadName())) {
            viewModel.setUploadUrl(queueItem.getSfId());
        }
    }
}
