/*
 * Shows a help chooser with two cards; tapping one asks the SmartHelpListener view model to show
 * either the dashboard help or the last-folder help, and then closes the dialog.
 */
package com.bradarex.mobile.dialogs2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mvvm.dashboard.SmartHelpListener;

public class HelpSettingsDialog extends ViewModelFragment<SmartHelpListener> {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homescreen_help_settings_fragment, container, false);

        CardView dashHelpButton = view.findViewById(R.id.dashHelpSelectButton);
        CardView lastFolderHelpButton = view.findViewById(R.id.lastFolderHelpSelectButton);

        // Each card issues exactly one help request and then always dismisses, so only one choice
        // can be made each time the dialog opens.
        dashHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.showDashboardHelp();
                dismiss();
            }
        });
        lastFolderHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.showFolderHelp();
                dismiss();
            }
        });

        return view;
    }
}
