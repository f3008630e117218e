/*
 * Records audio in a dialog, plays the clip back, and then sends it for upload or discards it. A
 * ScreenModel holds the record state, timer text, amplitude and pending recording path;
 * getViewModelClass binds listeners to them during creation, and updateForState maps each state to
 * the record button image, title and Save/Discard visibility. Playback lives here in
 * playerCallback, which the model drives through a lazily created MediaPlayer that is released on
 * stop or close. While the dialog exists, the task runner status reads BUSY_RECORDING_AUDIO, and
 * on phones the activity is held in sensor portrait between attach and detach.
 */
package com.bradarex.mobile.dialogs2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.audio.RecordingErrorDialog;
import com.bradarex.mobile.audio.WaveformView;
import com.bradarex.mobile.tablet.activities.SFUploadToActivityInternal;
import com.bradarex.mobile.v3.fragments.BladeDialogFragment;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.TempFile;
import com.bradarex.mvvm.audio.AudioRecordingContract.PlayerCallback;
import com.bradarex.mvvm.audio.AudioRecordingContract.RecordState;
import com.bradarex.mvvm.audio.ScreenModel;
import com.bradarex.mvvm.main.ErrorMessage;
import com.bradarex.mvvm.main.ErrorResult;
import com.bradarex.mvvm.openaction.BusyErrorMessage;
import com.bradarex.mvvm.services.ServiceLocator;
import app.analytics.AnalyticsHelper;
import app.analytics.EventAction;
import app.callbacks.ForwardingCallback;
import app.log.core.Log2;
import app.session.AppEvent;
import app.validation.ThreadedListener;
import org.greenrobot.eventbus.Subscribe;

public class RecordAudioFragment extends BladeDialogFragment<ScreenModel> {
    private ImageView  recordButton     = null;
    private TextView   titleText        = null;
    private TextView   timerText        = null;
    private TextView   saveButton       = null;
    private TextView   discardButton    = null;
    private WaveformView      waveformView  = null;

    /**
     * Runs when Yes is tapped in the discard confirmation: it releases any player, aborts the
     * model and closes the dialog.
     */
    private DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            viewModel.abort();
            dismiss();
        }
    };
    /**
     * Created by play() and null whenever no playback is prepared; each release path also sets it
     * to null so the next play() builds a fresh player.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Returns whether the close request was handled. In recordStartState it returns false so the
     * caller dismisses directly; otherwise it shows a Yes/No confirmation and returns true,
     * leaving the dialog open until Yes runs closeListener, while No does nothing.
     */
    private boolean initViewModel() {

        // If we're not in a recording state, just dismiss
        if (viewModel.getRecordState().get().equals(RecordState.recordStartState)) {
            return false;
        } else { // otherwise alert dialog for confirmation of discard
            UIUtils.showAlertDialog(getActivity(),
                    null,
                    getString(R.string.cancelAudioRecordConfirm),
                    getString(R.string.strYes),
                    closeListener,
                    getString(R.string.strNo),
                    null);
        }
        return true;
    }

    /**
     * Registered with the model in getViewModelClass; the model calls these to play, pause, poll
     * position and stop.
     */
    PlayerCallback playerCallback = new PlayerCallback() {
        @Override
        public boolean play(final ForwardingCallback<Boolean> callback) {
            // The first play, or the first after stop, prepares a player from the temp file's
            // content URI; later calls resume the same player.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

                try {
                    mediaPlayer.setDataSource(getActivity(), viewModel.getTempFile().getContentUri());
                    mediaPlayer.prepare();
                    // Playback completion reports true to the callback passed in when this player
                    // was prepared.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer m) { callback.onSuccess(true); }
                    });
                } catch (Exception e) {
                    Log2.error("RecordAudioFragment", e);
                    // On a setup failure the error is logged, the player is released and cleared,
                    // and false is returned without starting playback.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // The waveform runtime is reset from the clip duration on each start.
                waveformView.setRuntime(mediaPlayer.getDuration());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        @Override
        public long getPosition() {
            if (mediaPlayer != null) {
                // Each position poll also trims the waveform to the playback position; with no
                // player the position is 0.
                waveformView.trimToPosition(mediaPlayer.getCurrentPosition());
                return mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public void stop() {
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    };

    private void playRecordingIfAvailable() {

        // A non-null pending recording path shows RecordingErrorDialog; this runs on resume and
        // whenever the path changes to non-null.
        String path = viewModel.getPendingRecordingPath().get();
        if (path != null) {
            RecordingErrorDialog dialog = new RecordingErrorDialog(getActivity(), viewModel);
            dialog.showErrorDialog();
        }

    }

    public void getViewModelClass() {

        // These bindings use lifecycleHelper, so their callbacks follow that helper's lifecycle;
        // called once from onCreateHook, before createView assigns the views they update.
        viewModel.getRecordState().bind(new ThreadedListener<RecordState>(lifecycleHelper) {
            @Override
            public void onChangedImpl(RecordState state, RecordState oldState) {
                updateForState(state);
            }
        });

        viewModel.getTimerText().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(String time, String oldTime) {
                timerText.setText(time);
            }
        });

        viewModel.getAmplitude().bind(new ThreadedListener<Integer>(lifecycleHelper) {
            @Override
            public void onChangedImpl(Integer amp, Integer oldAmp) {
                waveformView.setMaxAmplitude(amp);
            }
        });
        // Gives the model the player hooks above so that playback states can start and stop audio.
        viewModel.setPlayerCallback(playerCallback);

        viewModel.getPendingRecordingPath().bind(new ThreadedListener<String>(lifecycleHelper) {
            @Override
            public void onChangedImpl(String newValue, String oldValue) {
                if (newValue != null) {
                    playRecordingIfAvailable();
                }
            }
        });

    }

    @Subscribe
    public void onEvent(ErrorMessage errorMsg) {
        dismiss();
        ServiceLocator.getAnalytics().post(new ErrorResult(errorMsg.message));
    }

    @Override
    public void onCreateHook(Bundle bundle) {
        super.onCreateHook(bundle);
        ServiceLocator.getAnalytics().register(this);
        // Marks the app busy recording for as long as this dialog exists; onDestroyHook sets the
        // status back to TRUE.
        ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.BUSY_RECORDING_AUDIO);
        getViewModelClass();
    }

    @Override
    public void onDestroyHook() {
        super.onDestroyHook();
        // The model is aborted on destroy whatever way the dialog was closed.
        viewModel.abort();
        ServiceLocator.getAnalytics().unregister(this);
        ViewModelRegistry.getTaskRunner().getStatus().set(BusyErrorMessage.TRUE);
    }

    @Override
    public void onDestroyViewHook() {
        super.onDestroyViewHook();
    }

    /**
     * Orientation the activity had before attach; it is captured and restored only on phones.
     */
    private int requestedOrientation;

    @Override
    public void onDetachHook() {
        super.onDetachHook();
        Activity activity = getActivity();
        if (activity != null && activity.getResources().getBoolean(R.bool.device_phone)) {
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        //Update state.
        timerText.setText(viewModel.getTimerText().get());
        // Reads the timer text and state straight from the model so the views match it on each
        // resume, apart from the bound listeners.
        updateForState(viewModel.getRecordState().get());

        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN of back is routed, so one press runs initViewModel once; in
                    // the start state it returns false and the dialog handles back as usual.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        return initViewModel();
                    }
                    return false;
                }
            });
        }

        playRecordingIfAvailable();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resumes the helper that scopes the listeners bound in getViewModelClass.
        lifecycleHelper.resume();
        View view = inflater.inflate(R.layout.record_audio_dialog, container, false);

        waveformView = (WaveformView) view.findViewById(R.id.waveform_view);
        titleText = (TextView) view.findViewById(R.id.dialog_titlebar_text);
        titleText.setText(getString(R.string.strUploadAudio));

        // On the Close button, abort and dismiss.
        View closeButton = view.findViewById(R.id.dialog_titlebar_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.abort();
                dismiss();
            }
        });

        recordButton = (ImageView) view.findViewById(R.id.recordButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ScreenModel) viewModel).toggleRecording();
            }
        });
        saveButton = (TextView) view.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.save();
            }
        });
        discardButton = (TextView) view.findViewById(R.id.discardButton);
        discardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Discarding also clears the drawn waveform.
                viewModel.discard();
                waveformView.reset();
            }
        });
        timerText = (TextView) view.findViewById(R.id.displayTimerText);
        ImageButton closeButtonImage = (ImageButton) view.findViewById(R.id.dialog_titlebar_close_button);
        // This is the same view id as closeButton, and setting a listener replaces the
        // abort-and-dismiss one above, so close goes through the confirmation unless still in the
        // start state.
        if (closeButtonImage != null) {
            closeButtonImage.setOnClickListener(new View.OnClickListener() {
                // Close the dialog.
                @Override
                public void onClick(View v) {
                    if (!initViewModel()) {
                        dismiss();
                    }
                }
            });
        }

        view.setFocusableInTouchMode(true);
        return view;
    }

    /**
     * Based on the state, update the displayed buttons and title text.
     */
    void updateForState(RecordState state) {
        // States not listed in a case leave the views unchanged. recordResumeState and
        // playbackResumeState also leave Save/Discard visibility as it was.
        Resources rs = getActivity().getResources();

        switch (state) {
            case recordStartState:
                // Red Start recording!
                recordButton.setImageDrawable(rs.getDrawable(R.drawable.record_btn));
                recordButton.setContentDescription(rs.getString(R.string.a11y_audio_button_start_recording));
                // Title should say 'Upload Audio'.
                titleText.setText(R.string.strUploadAudio);
                titleText.setTextColor(rs.getColor(R.color.main_text_color));

                // Both buttons hidden for now
                discardButton.setVisibility(View.INVISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                break;

            case recordResumeState:
                // Pause button when we're recording.
                recordButton.setImageDrawable(rs.getDrawable(R.drawable.record_pause_btn));
                recordButton.setContentDescription(rs.getString(R.string.a11y_audio_button_pause_recording));
                titleText.setText(R.string.strRecording);
                titleText.setTextColor(rs.getColor(R.color.red));
                break;

            // record done, prepare to playback
            case playbackStartState:
            case playbackPauseState:
                // Title is now Upload Audio when our recording is over.
                titleText.setText(R.string.strUploadAudio);
                titleText.setTextColor(rs.getColor(R.color.main_text_color));
                recordButton.setImageDrawable(rs.getDrawable(R.drawable.playback_btn));
                recordButton.setContentDescription(rs.getString(R.string.a11y_audio_button_start_playback));
                saveButton.setVisibility(View.VISIBLE);
                discardButton.setVisibility(View.VISIBLE);
                break;

            case playbackResumeState:
                recordButton.setImageDrawable(rs.getDrawable(R.drawable.playback_pause_btn));
                recordButton.setContentDescription(rs.getString(R.string.a11y_audio_button_pause_playback));
                break;

            case playbackDoneState:
                // Reaching playbackDoneState uploads the temp file and closes the dialog; if
                // uploadRecording fails, the error is logged and the dialog still closes.
                uploadRecording(viewModel.getTempFile());
                dismiss();
                break;

        }
    }

    private void uploadRecording(TempFile tempFile) {
        try {
            // Sends the content URI to the upload activity as ACTION_SEND with delete_on_upload
            // true, and logs a MediaCapture timing of 1 under Audio; any exception is logged and
            // swallowed.
            Uri uri = tempFile.getContentUri();
            EventAction category = EventAction.Audio;
            final Intent intent = new Intent(getActivity(), SFUploadToActivityInternal.class);
            intent.setData(uri);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra("delete_on_upload", true);

            AnalyticsHelper.trackActionTiming(AppEvent.MediaCapture, category, 1L);

            getActivity().startActivity(intent);
        } catch (Exception e) {
            Log2.error("RecordAudioFragment", e);
        }
    }

    @Override
    public void onAttachActivity(Activity activity) {
        super.onAttachActivity(activity);
        if (activity != null && activity.getResources().getBoolean(R.bool.device_phone)) {
            requestedOrientation = activity.getRequestedOrientation();
            // Saves the current orientation for onDetachHook and then locks phones to sensor
            // portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

    }

}
