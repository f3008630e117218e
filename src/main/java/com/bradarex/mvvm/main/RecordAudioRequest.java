package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * Asks the UI to show the audio recorder; the screen model is registered before this is posted.
 */
public class RecordAudioRequest implements ViewModel.ViewModelTag {
}
