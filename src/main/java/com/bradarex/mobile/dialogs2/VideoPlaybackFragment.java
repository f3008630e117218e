/*
 * Plays the view model's edited path with ExoPlayer inside a file overflow dialog. The player
 * exists only between resume and pause: onResumeHook builds and prepares it, and onPauseHook saves
 * window, position and play-when-ready before releasing it, so the next resume continues from the
 * same point. As the player's event listener the fragment acts on only two events: it stops
 * auto-play once the end is reached, and it logs a playback error and offers a dialog that closes
 * the fragment. The custom play button restarts from the start after the end. Editing is turned
 * off and the options model is the view model's file item.
 */
package com.bradarex.mobile.dialogs2;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.log.core.Log2;
import com.pelvaro.sharefile.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mobile.v3.fragments.FileOverflowDialogFragment;
import com.bradarex.mvvm.playfile.PlayFileItem;
import com.bradarex.mvvm.preview.PreviewViewModel;

public class VideoPlaybackFragment extends FileOverflowDialogFragment<PlayFileItem> implements Player.EventListener
{

    private final static String TAG2 = VideoPlaybackFragment.class.getSimpleName();

    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;

    /**
     * Playback state kept across pause and resume; it starts at window 0, position 0 and paused.
     */
    private long position = 0L;
    private boolean playWhenReady = false;
    private int windowIndex = 0;


    private void initializePlayer()
    {
        // The player is created once per initialize and registers this fragment as its event
        // listener; releasePlayer sets it to null so the next resume builds a fresh one.
        if (player == null)
        {
            player = ExoPlayerFactory.newSimpleInstance(this.getActivity(), new DefaultTrackSelector());
            player.addListener(this);
        }


        {
            // Replaces the click handler of the view's exo_play button; after the end it seeks to
            // 0 first, so play restarts the video instead of staying at the end.
            ImageButton playBtn = playerView.findViewById(R.id.exo_play);
            if (playBtn != null)
            {
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (player.getPlaybackState() == Player.STATE_ENDED) {
                            player.seekTo(0L);
                        }
                        player.setPlayWhenReady(true);
                    }
                });
            }
        }
        // The player is attached to the view and the saved window and position are restored before
        // the media source is prepared.
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(windowIndex, position);

        // Uses the edited path from the view model as the URI, so createView and a non-null
        // viewModel are required before resume.
        MediaSource mediaSource = buildMediaSource(Uri.parse(viewModel.getEditedPath()));
        player.prepare(mediaSource);
    }

    private void releasePlayer()
    {
        if (player != null)
        {
            // State is read before release because the player can't be queried afterwards; for
            // example a pause at 12,000 ms resumes by seeking to 12,000 ms.
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    @Override
    public void onCreateHook(Bundle savedInstanceState)
    {
        super.onCreateHook(savedInstanceState);

        // With no view model there is nothing to play, so the error is logged and the dialog
        // closes.
        if (viewModel == null)
        {
            Log2.error(TAG2, new Exception("PlayVideoFileOption viewmodel null. Closing activity."));
            dismiss();
        }

    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        releasePlayer();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        initializePlayer();
    }


    @Override
    protected PreviewViewModel createOptionsModel()
    {
        // The options model is the file item taken from the playback view model.
        return viewModel.getFileItem();
    }

    @Override
    protected boolean isEditAllowed()
    {
        // Editing is always off in this player view.
        return false;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // playerView must be found here, because initializePlayer uses it on resume.
        View view = inflater.inflate(R.layout.videoplayback_fragment, container, false);

        bindViews(view);
        bindProgressLayout(view);

        playerView = view.findViewById(R.id.video);
        return view;
    }

    /**
     * Builds an extractor-based source over the default data source factory with the user agent
     * "ua", and with no event handler or listener.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource(uri,
                new DefaultDataSourceFactory(getActivity(), "ua"),
                new DefaultExtractorsFactory(), null, null);
    }

    /**
     * This and the other empty callbacks are required by Player.EventListener; only state changes
     * and errors are acted on.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean value) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // At the end of the video, with auto-play still on and a non-zero position, auto-play is
        // turned off; for example a 30 s clip ends at 30,000 ms and stays paused until the play
        // button seeks back to 0.
        if (state == Player.STATE_ENDED) {
            if (playWhenReady && player.getCurrentPosition() != 0L)
            {
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int value) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
    }

    @Override
    public void onPositionDiscontinuity(int value) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onSeekProcessed()
    {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        // Each branch reads the exception getter that matches the error type; a new Exception is
        // passed so the log holds a stack trace.
        switch (error.type)
        {
            case ExoPlaybackException.TYPE_SOURCE:
                Log2.error(TAG2, "TYPE_SOURCE: " + error.getSourceException().getMessage(), new Exception());
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                Log2.error(TAG2, "TYPE_RENDERER: " + error.getRendererException().getMessage(), new Exception());
                break;
            default:
                Log2.error(TAG2, "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage(), new Exception());
                break;
        }

        // The error dialog only appears when the activity can show one; OK and cancel both close
        // this fragment.
        if (AppUtils2.canShowDialog(getActivity()))
        {
            UIUtils.showAppCompatDialog(getActivity(),
                    getString(R.string.strPlayWithShareFileErrorTitle),
                    getString(R.string.strPlayWithShareFileErrorMsg),
                    R.drawable.play, getString(R.string.strOK),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dismiss();
                        }
                    },
                    null,
                    null,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dismiss();
                        }
                    }
            );
        }
    }
}
