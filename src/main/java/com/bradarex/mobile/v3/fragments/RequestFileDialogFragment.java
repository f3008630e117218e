/*
 * Dialog that shows a file request's sender, recipient and message from a ShareInfo view model and
 * starts the upload when the user presses upload. onCreateHook clears the task runner's pending
 * request, and createView binds views before filling them. Upload registers the view model, posts
 * a PhotoRequest on the event bus and dismisses the dialog. The device back key clears the pending
 * request and dismisses, while the close button only dismisses.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.main.PhotoRequest;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.sharedetails.ShareInfo;

public class RequestFileDialogFragment extends BladeDialogFragment<ShareInfo> {


    private TextView titleText;
    private TextView senderEmailView;
    private TextView toEmailView;
    private LinearLayout progressLayout;
    private Button uploadButton;
    private ImageButton closeButton;
    private LinearLayout senderReceiverLayout;
    private TextView messageView;
    private LayoutInflater inflater;


    private void startRequest() {
        // The view model is registered under ShareInfo before the event is posted, so whatever
        // handles the PhotoRequest can look it up in the registry.
        ViewModelRegistry.putViewModel(ShareInfo.class, viewModel);
        ServiceLocator.getEventBus().post(new PhotoRequest(PhotoRequest.PhotoSource.STANDARD, true));
        // dismissAllowingStateLoss lets the dialog close even if the activity has already saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState) {
        super.onCreateHook(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.d4_AlertDialog);

        // Clears any pending request each time the dialog is created.
        ViewModelRegistry.getTaskRunner().getPendingRequest().set(null);//reset  currently pendingRequest
    }

    public void setProgressVisible(boolean visible) {
        if (progressLayout != null) {
            // INVISIBLE keeps the layout's space; the null check makes calls before initViews do
            // nothing.
            progressLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();

        // Handles the back button of the device
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back key-up events are consumed without acting, so one press dismisses
                        // only once.
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true; // React on key down only
                        }

                        // The pending request is cleared before dismissing, as in onCreateHook.
                        ViewModelRegistry.getTaskRunner().getPendingRequest().set(null);
                        dismiss();
                        return true; // Consume after processing this event
                    } else {
                        // Any key other than back returns false, so the dialog handles it as
                        // usual.
                        return false; // Allow other keys to be processed further
                    }
                }

            });
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.request_file_dialog_fragment,
                container, false);

        initViews(view);
        populateFields(view);

        return view;
    }

    private void populateFields(View view) {

        setProgressVisible(true);
        // A read-only share hides the whole sender and receiver block. Otherwise each of company,
        // creator email and contact email is shown only when non-null.
        if (viewModel.isReadOnly()) {
            senderReceiverLayout.setVisibility(View.GONE);
        } else {

            if (viewModel.getCreatorCompany() != null) {
                titleText.setText(viewModel.getCreatorCompany());
            } else {
                titleText.setVisibility(View.GONE);
            }

            if (viewModel.getCreatorEmail() != null) {
                senderEmailView.setText(viewModel.getCreatorEmail());
            } else {
                senderEmailView.setVisibility(View.GONE);
            }

            if (viewModel.getContactEmail() != null) {
                toEmailView.setText(viewModel.getContactEmail());
            } else {
                toEmailView.setVisibility(View.GONE);
            }

            if (viewModel.getCreatorName() != null) {
                // The message is filled only when a creator name exists; otherwise the layout's
                // own text stays.
                messageView.setText(getString(R.string.strRequestFileMessage, viewModel.getCreatorName()));
            }
        }
        uploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startRequest();
            }
        });

        // All work between the two progress calls is synchronous, so the progress layout ends up
        // invisible before the view is returned.
        setProgressVisible(false);
    }

    private void initViews(View view) {
        titleText = (TextView) view
                .findViewById(R.id.dialog_titlebar_text);
        senderEmailView = (TextView) view.findViewById(R.id.senderEmailTextView);
        toEmailView = (TextView) view.findViewById(R.id.toEmailTextView);
        progressLayout = (LinearLayout) view
                .findViewById(R.id.progressBarLayout);
        uploadButton = (Button) view.findViewById(R.id.uploadFilesButton);
        closeButton = (ImageButton) view
                .findViewById(R.id.dialog_titlebar_close_button);
        senderReceiverLayout = (LinearLayout) view.findViewById(R.id.senderReceiverLayout);
        messageView = (TextView) view.findViewById(R.id.requestFileMessageTextView);

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses without touching the pending request, unlike the back-key handler.
                dismissAllowingStateLoss();
            }
        });
    }

}
