/*
 * Shows upload source buttons and hides them according to whether the app is wrapped and to the
 * MDX camera and microphone policies. A disabled camera hides photo and video, a disabled
 * microphone hides video and audio recording, and a wrapped app hides the SAF button. Each visible
 * button dismisses the dialog and then calls a view model method, with audio recording first
 * checking the RECORD_AUDIO permission.
 */
package com.bradarex.mobile.v3.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvaro.sharefile.R;
import com.bradarex.mvvm.actions.FileListView;
import com.bradarex.mvvm.services.ServiceLocator;
import app.log.core.Log2;
import app.util.ShareFileHelper;

/**

 UploadOtherFragment offers further upload sources such as files, photos, videos and audio recordings.
 It extends the BladeDialogFragment class.
 */
public class UploadOtherFragment extends BladeDialogFragment<FileListView> {
    /**
     * When the permission is missing it is requested with request code 6, and the result goes to
     * the activity; refresh runs only when the permission was already granted, so nothing further
     * happens here after a first-time grant.
     */
    private void recordAudio() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 6);
        } else {
            viewModel.refresh();
        }
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.uploadother_fragment, container);
        TextView titleBar = v.findViewById(R.id.dialog_titlebar_text);
        titleBar.setText(getActivity().getString(R.string.strUploadFiles));
        v.findViewById(R.id.dialog_titlebar_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button uploadSAF = v.findViewById(R.id.btnUploadSAF);
        // The SAF upload button is offered only when ShareFileHelper reports the app is not
        // wrapped.
        if (ShareFileHelper.isWrapped()) {
            uploadSAF.setVisibility(View.GONE);
        } else {
            uploadSAF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    viewModel.showLoading();
                }
            });
        }
        Button btnPhotos = v.findViewById(R.id.btnPhoto);
        Button btnVideos = v.findViewById(R.id.btnVideo);

        // A disabled camera hides photos and videos together.
        if (ServiceLocator.getMdxService().isCameraDisabled()) {
            btnPhotos.setVisibility(View.GONE);
            btnVideos.setVisibility(View.GONE);

        } else {
            // This check sits inside the camera-allowed branch, so video needs both camera and
            // microphone while photos need only the camera.
            if (ServiceLocator.getMdxService().isMicrophoneDisabled()) {
                Log2.debug("UploadOtherFragment", "Disabling Video due to MDX microphone policy");
                btnVideos.setVisibility(View.GONE);
            } else {
                btnVideos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        viewModel.dismissDialog();
                    }
                });
            }
            btnPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    viewModel.showEmpty();
                }
            });
        }


        Button btnRecordAudio = v.findViewById(R.id.btnRecordAudio);

        // Checked independently of the camera policy, so audio recording stays available when only
        // the camera is disabled.
        if (ServiceLocator.getMdxService().isMicrophoneDisabled()) {
            btnRecordAudio.setVisibility(View.GONE);
        } else {
            btnRecordAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, then the permission check and refresh run.
                    dismiss();
                    recordAudio();
                }
            });

        }
        return v;
    }

}
