package com.bradarex.mobile.dialogs2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelvaro.sharefile.R;

/**
 * Dialog that shows one layout. The layout's close button dismisses it; subclasses wire their
 * other buttons in setupCloseButton, which runs once the dialog's views exist.
 */
public class LayoutDialog extends DialogFragment {

    private final int layoutId;

    public LayoutDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(layoutId);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupCloseButton();
    }

    protected void setupCloseButton() {
        View closeButton = getDialog().findViewById(R.id.closeButton);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
