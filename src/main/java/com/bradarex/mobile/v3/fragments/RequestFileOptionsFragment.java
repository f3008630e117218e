/*
 * Dialog that offers two ways to request files from a ShareActions view model, each in a row of
 * the layout. Tapping a row calls the matching view model action without closing the dialog, and
 * the title bar's close button dismisses it.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.share2.ShareActions;

public class RequestFileOptionsFragment extends BladeDialogFragment<ShareActions> {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_file_options, container);
        TextView text = (TextView) view.findViewById(R.id.dialog_titlebar_text);
        text.setText(getString(R.string.strRequestFiles));

        View closeButton = view.findViewById(R.id.dialog_titlebar_close_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOptionListeners(view);

        return view;
    }

    private void setOptionListeners(View parent) {
        View sfOption = parent.findViewById(R.id.requestWithSF);
        sfOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row submits the share request through the view model.
                viewModel.submitShare();
            }
        });

        View byLink = parent.findViewById(R.id.requestByLink);
        byLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row asks the view model to open its share dialog, used for a request by
                // link.
                viewModel.openShareDialog();
            }
        });
    }
}
