package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * Asks the screen to open the audio recorder; the add menu registers the recorder's screen model
 * before posting it.
 */
public class AudioRequest implements ViewModel.ViewModelTag {
}
