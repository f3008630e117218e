/*
 * Confirmation dialog for an OfflineActionViewModel. Its button label, hint text, queue-setting
 * row visibility and Wi-Fi-only switch are read from the view model and kept current by
 * ThreadedListeners tied to lifecycleHelper. Confirming calls makeAvailableOffline and closing
 * calls removeFromQueue, and each then dismisses the dialog.
 */
package com.bradarex.mobile.v3.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvaro.sharefile.R;

import app.validation.ThreadedListener;

import com.bradarex.mvvm.offline.OfflineActionViewModel;

public class MoaConfirmationDialogFragment extends BladeDialogFragment<OfflineActionViewModel> {

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_mao_confirmation, container);
        setupViews(rootView);
        return rootView;
    }

    public void setupViews(final View rootView) {
        // The close button is not a plain cancel: it removes the action from the queue before
        // dismissing.
        rootView.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.removeFromQueue();
                dismiss();
            }
        });

        // The label, hint, row and switch below each take the current value first and are then
        // bound, so later changes update them.
        final Button btn = (Button) rootView.findViewById(R.id.btnMOAConfirm);
        btn.setText(viewModel.getActionLabel().get());
        viewModel.getActionLabel().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(final String newValue, final String oldValue) {
                btn.setText(newValue);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.makeAvailableOffline();
                dismiss();
            }
        });


        final TextView hint = (TextView) rootView.findViewById(R.id.moaDialogText);

        hint.setText(viewModel.getHint().get());
        viewModel.getHint().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(final String newValue, final String oldValue) {
                hint.setText(newValue);
            }
        });


        // The queue-setting row is shown only while canQueue is true and is GONE otherwise, so it
        // takes no space.
        final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.moaSettingLayout);

        layout.setVisibility(viewModel.getCanQueue().get() ? View.VISIBLE : View.GONE);
        viewModel.getCanQueue().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(final Boolean newValue, final Boolean oldValue) {
                layout.setVisibility(newValue ? View.VISIBLE : View.GONE);
            }
        });




        // The switch and wifiOnly are bound both ways. A user toggle writes the property, and a
        // property change sets the switch. setChecked with the state the switch already has does
        // not fire onCheckedChanged again, so the two updates do not keep calling each other.
        final Switch s = (Switch) rootView.findViewById(R.id.maoCellDataSwitch);

        s.setChecked(viewModel.getWifiOnly().get());
        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.getWifiOnly().set(isChecked);
            }
        });
        viewModel.getWifiOnly().bind(new ThreadedListener<Boolean>(lifecycleHelper) {
            @Override
            public void onChangedImpl(final Boolean newValue, final Boolean oldValue) {
                s.setChecked(newValue);
            }
        });


    }
}
