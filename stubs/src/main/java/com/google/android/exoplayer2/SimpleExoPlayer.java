/*
 * Stand-in for the ExoPlayer 2.10 API the video preview uses (ExoPlayerFactory, SimpleExoPlayer,
 * SimpleExoPlayerView, ExtractorMediaSource, Player.EventListener): no registry serves that API
 * generation. Playback goes through the platform MediaPlayer. Only the members the app calls.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long pendingPosition;
    private boolean released;

    SimpleExoPlayer(Context context) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (pendingPosition > 0) {
                    mp.seekTo((int) pendingPosition);
                }
                setState(STATE_READY);
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ExoPlaybackException error = ExoPlaybackException.createForSource(new IOException("Playback failed: " + what + "/" + extra));
                state = STATE_IDLE;
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
                return true;
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    /**
     * Opens the source; it plays once prepared if playWhenReady is set.
     */
    public void prepare(MediaSource mediaSource) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mediaSource.getContext(), mediaSource.getUri());
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            state = STATE_IDLE;
            ExoPlaybackException error = ExoPlaybackException.createForSource(e instanceof IOException ? (IOException) e : new IOException(e));
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY || state == STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
                if (state == STATE_ENDED) {
                    setState(STATE_READY);
                }
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : pendingPosition;
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(0, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        pendingPosition = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            for (EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
        }
    }

    @Override
    public void release() {
        released = true;
        listeners.clear();
        mediaPlayer.release();
        state = STATE_IDLE;
    }
}
