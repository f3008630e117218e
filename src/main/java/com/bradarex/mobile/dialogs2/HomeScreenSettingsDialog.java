/*
 * Lets the user turn two home-screen preferences on or off: the dashboard and the last folder,
 * both held in a HomeScreenPreferences view model. Each checkbox starts from the stored value,
 * writes changes back and logs a settings event. Bound listeners push later preference changes
 * back into the checkboxes, so both sides stay in step. The close button and the back key share
 * one path, which dismisses the dialog and cancels the tasks on the task runner.
 */
package com.bradarex.mobile.dialogs2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.validation.ThreadedListener;
import com.pelvaro.sharefile.R;
import com.bradarex.mobile.v3.fragments.ViewModelFragment;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.services.ServiceLocator;
import com.bradarex.mvvm.dashboard.HomeScreenPreferences;

public class HomeScreenSettingsDialog extends ViewModelFragment<HomeScreenPreferences> {

    private CheckBox dashboardCheckBox;
    private CheckBox lastFolderCheckBox;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homescreen_settings_fragment, container, false);


        TextView dialogTitle = view.findViewById(R.id.dialog_titlebar_text);
        dialogTitle.setText(R.string.strAppHomeScreen);

        View closeButton = view.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        dashboardCheckBox = view.findViewById(R.id.dashboardCheckBox);
        lastFolderCheckBox = view.findViewById(R.id.lastFolderCheckBox);

        // The starting states are set before the change listeners are attached, so opening the
        // dialog neither logs an event nor writes the preferences back.
        dashboardCheckBox.setChecked(viewModel.getDashboardPreference().get());
        lastFolderCheckBox.setChecked(viewModel.getFolderPreference().get());

        dashboardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ServiceLocator.getTransferActions().logEvent("dashboard", "Settings");
                viewModel.getDashboardPreference().set(b);
            }
        });

        lastFolderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ServiceLocator.getTransferActions().logEvent("last_folder", "Settings");
                viewModel.getFolderPreference().set(b);
            }
        });

        // The ThreadedListener tied to lifecycleHelper copies preference changes into the
        // checkbox. setChecked notifies the change listener only when the state really differs, so
        // a value echoed back does not loop or log again.
        viewModel.getDashboardPreference().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean value, Boolean oldValue) {
                dashboardCheckBox.setChecked(value);
            }
        });

        viewModel.getFolderPreference().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Boolean value, Boolean oldValue) {
                lastFolderCheckBox.setChecked(value);
            }
        });

        return view;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed sends the back key through closeDialog, so pressing back also
        // cancels the task runner's tasks rather than only dismissing.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
               closeDialog();
            }
        };
    }

    private void closeDialog() {
        dismiss();
        ViewModelRegistry.getTaskRunner().cancelAll();
    }
}
