/*
 * Shows the progress of a queued copy or move held by a QueueOperation view model. onCreateHook
 * creates a ProgressCallback, and createView fills the title and message from isCopy and the item
 * count; in the copy branch it adds that callback as a listener on the model. When the operation
 * finishes, the callback writes the result or error into the status text and hides the progress
 * bar, but only if the hosting activity is still alive. It always reports the outcome to the
 * model, together with a flag that says whether the UI was reachable. Cancelling resumes the model
 * and closes the dialog.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.queue.QueueOperation;
import app.callbacks.BaseCallback;
import app.log.core.Log2;

public class CopyMoveProgressDialog extends BladeDialogFragment<QueueOperation> {

    private TextView messageView;
    private TextView statusView;
    private ProgressBar progressBar;

    /**
     * This is created in onCreateHook, which runs before createView uses it.
     */
    private ProgressCallback resultCallback;

    /**
     * The boolean passed to addQueuedItem and removeItem is false when the views were updated and
     * true when the activity had already gone.
     */
    protected class ProgressCallback extends BaseCallback<String> {

        public ProgressCallback(FolderItem destFolder) {
        }

        private boolean isActivityAlive() {
            // getActivity returns null once the fragment is detached, so it is checked before
            // isDestroyed and isFinishing are called on it.
            return (getActivity() != null && !getActivity().isDestroyed() && ! getActivity().isFinishing());
        }

        @Override
        public void onSuccess(String result) {
            if (isActivityAlive()) {
                statusView.setText(result);
                progressBar.setVisibility(View.INVISIBLE);
                // The model is told about the result in both branches. Only the view updates
                // depend on the activity being alive.
                viewModel.addQueuedItem(result, false);
            } else {
                viewModel.addQueuedItem(result, true);
            }
        }

        @Override
        public void onError(int code, String message, Exception ex) {
            // The base handling runs first, before the views and model are updated.
            super.onError(code, message, ex);
            if (isActivityAlive()) {
                statusView.setText(message);
                progressBar.setVisibility(View.INVISIBLE);
                viewModel.removeItem(message, false);
            } else {
                viewModel.removeItem(message, true);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling from the back key or the close button resumes the model before the dialog is
        // dismissed.
        viewModel.resume();
        dismiss();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_copymove_progress, container, false);
        // Without a model, the dialog logs the problem, dismisses itself and returns the bare
        // inflated view. No text is filled in and no listeners are attached.
        if (viewModel == null) {
            Log2.error("CopyMoveProgressDF", new Exception("Closing execute move progress dialog fragment due to null model."));
            dismiss();
            return rootView;
        }

        View backBtn = rootView.findViewById(R.id.dialog_titlebar_close_button);
        // The title-bar close button is hidden, so btnClose is the only on-screen way out.
        backBtn.setVisibility(View.GONE);

        TextView titleView = (TextView) rootView.findViewById(R.id.dialog_titlebar_text);

        messageView = (TextView) rootView.findViewById(R.id.copyMoveMessage);
        statusView = (TextView) rootView.findViewById(R.id.copyMoveStatus);
        progressBar = (ProgressBar) rootView.findViewById(R.id.copyMoveProgressBar);
        String destUrl = viewModel.getSourceFolder().getName();
        if (viewModel.isCopy()) {
            titleView.setText(getString(R.string.strCopyProgressTitle));
            String messageText;
            // The count picks the string. For example, 1 uses the single-item text with the folder
            // name, and 3 uses the multiple-item text with 3 and the name.
            if (viewModel.getItemCount() == 1) {
                messageText = getResources().getString(R.string.strCopySingleItemToDest, destUrl);

            } else {
                messageText = getResources().getString(R.string.strCopyMultipleItemsToDest, viewModel.getItemCount(), destUrl);
            }

            messageView.setText(messageText);
            statusView.setText(getString(R.string.strCopyProgressStatusDefault));
            viewModel.addListener(resultCallback);
        } else {
            titleView.setText(getString(R.string.strMoveProgressTitle));
            String messageText;
            if (viewModel.getItemCount() == 1) {
                messageText = getResources().getString(R.string.strMoveSingleItemToDest, destUrl);
            }else {
                messageText = getResources().getString(R.string.strMoveMultipleItemsToDest, viewModel.getItemCount(), destUrl);
            }

            messageView.setText(messageText);
            statusView.setText(getString(R.string.strCopyProgressStatusDefault));
            viewModel.removeListener(resultCallback);
        }

        View closeButton = rootView.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses cancel rather than dismiss so that onCancel runs and resumes the
                // model.
                getDialog().cancel();
            }
        });

        return rootView;
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);
        resultCallback = new ProgressCallback(viewModel.getSourceFolder());
    }
}
