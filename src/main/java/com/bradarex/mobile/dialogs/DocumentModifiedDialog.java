/*
 * Dialog fragment that asks what to do with a modified document before it closes: discard, save,
 * save as, or cancel through the title-bar close button. Each choice is forwarded to the
 * ModifiedDialogCallback passed to the constructor. Whether the save button shows comes from the
 * constructor flag, which is kept across recreation in the saved state, and it can also be forced
 * off by a hide_save argument.
 */
package com.bradarex.mobile.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;
import com.bradarex.mobile.BaseDialogFragment2;

public class DocumentModifiedDialog extends BaseDialogFragment2 {

    private boolean showSave = true;
    private IDocumentRendererCallback.ModifiedDialogCallback listener;

    public DocumentModifiedDialog(boolean enableSaveButton, IDocumentRendererCallback.ModifiedDialogCallback cb) {
        showSave = enableSaveButton;
        listener = cb;
        setStyle(STYLE_NORMAL, R.style.DocumentModifiedDialog);
    }

    /**
     * A fragment that the framework recreates goes through this constructor, so it gets showSave
     * true and no listener until the saved state is read. With a null listener the three action
     * buttons do nothing.
     */
    public DocumentModifiedDialog() {
        this(true, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under show_save so that createView can restore the flag after recreation, when
        // the no-argument constructor has reset it to true.
        outState.putBoolean("show_save", showSave);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_modified_dialog, container);
        // Back presses and outside taps do not close the dialog. Within this code only the close
        // button dismisses it; the three action callbacks leave dismissing to the listener.
        setCancelable(false);

        view.findViewById(R.id.discardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null) {
                    return;
                }

                listener.onDiscardChanges();
            }
        });

        View save = view.findViewById(R.id.saveButton);
        if (savedInstanceState != null) {
            // The saved value wins over the field, and the field is the fallback when the key is
            // absent.
            showSave = savedInstanceState.getBoolean("show_save", showSave);
        }
        if (!showSave) {
            save.setVisibility(View.GONE);
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null) {
                    return;
                }

                listener.onSave();
            }
        });
        Bundle args = getArguments();
        // hide_save in the arguments hides the button even when showSave is true, so either one
        // alone is enough to hide it.
        if (args != null && args.getBoolean("hide_save")) {
            save.setVisibility(View.GONE);
        }

        view.findViewById(R.id.saveAsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null) {
                    return;
                }

                listener.onSaveAs();
            }
        });

        ImageButton closeDocumentButton = (ImageButton) view.findViewById(R.id.dialog_titlebar_close_button);
        closeDocumentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before onCancel, and it is dismissed even when no
                // listener is set.
                dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
            }
        });
        TextView titleText = (TextView) view.findViewById(R.id.dialog_titlebar_text);
        titleText.setText(R.string.strCloseFile);
        return view;
    }

}
