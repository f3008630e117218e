/*
 * Offers actions for a pending upload: retry, change destination, delete, or close. createView
 * finds the queue item whose local id matches the request context's id, and onViewCreatedHook then
 * shows its last error and wires the buttons, so it relies on createView having set queueItem and
 * rootView first. Retry, change destination and the close buttons dismiss at once; delete
 * dismisses from the listener handed to QueueFragment.confirmRemove.
 */
package com.bradarex.mobile.v3.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.dataobjects.v3.QueueItem;
import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mvvm.context.RequestContext;

import java.util.Arrays;

public class ReuploadDialogFragment extends BladeDialogFragment<RequestContext> {

    private QueueItem queueItem;
    private View rootView;

    private void deleteFile() {
        // Wraps the item in a one-element list; the context must be a MainActivity or the cast
        // throws.
        QueueFragment.confirmRemove((MainActivity) viewModel.getContext(), Arrays.asList(queueItem), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });
    }

    private QueueItem initViewModel() {
        // Linear scan of pending items comparing local ids; with no match it throws, so the dialog
        // cannot be built for a request id absent from the pending queue.
        for(QueueItem i: QueueManager.getPendingItems()) {
            if(i.getLocalId() == viewModel.getRequestId()) {
                return i;
            }
        }
        throw new IllegalArgumentException("Queue row id does not exist");
    }

    private void changeDestination() {
        // Dismisses before handing the item to MainActivity's reupload handler, which picks the
        // new destination.
        dismiss();
        ((MainActivity) viewModel.getContext()).onReuploadRequested(queueItem);
    }

    private void retryUpload() {
        dismiss();
        // Dismisses, then passes the item to QueueManager.cancelItem.
        QueueManager.cancelItem(queueItem);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        queueItem = initViewModel();
        rootView = inflater.inflate(R.layout.reupload_fragment, container);
        return rootView;
    }

    private void setClickListener(int id, View.OnClickListener listener) {
        // An id missing from rootView makes findViewById return null and this call throw.
        rootView.findViewById(id).setOnClickListener(listener);
    }

    @Override
    protected void onViewCreatedHook(View view, Bundle savedInstanceState) {
        // Runs after createView, so queueItem and rootView are already set when the texts and
        // listeners below use them.
        super.onViewCreatedHook(view, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.dialog_titlebar_text)).setText(R.string.strReuploadPrompt);
        ((TextView) rootView.findViewById(R.id.tv_uploadError)).setText(queueItem.getLastError());

        setClickListener(R.id.dialog_titlebar_close_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setClickListener(R.id.btnCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setClickListener(R.id.btnRetry, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryUpload();
            }
        });
        setClickListener(R.id.btnChangeDest, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDestination();
            }
        });
        setClickListener(R.id.btnDeleteFile, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFile();
            }
        });
    }
}
