/*
 * Stand-in for the ExoPlayer 2.10 API the video preview uses (ExoPlayerFactory, SimpleExoPlayer,
 * SimpleExoPlayerView, ExtractorMediaSource, Player.EventListener): no registry serves that API
 * generation. Playback goes through the platform MediaPlayer. Only the members the app calls.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
