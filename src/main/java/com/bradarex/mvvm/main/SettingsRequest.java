package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.progress.ProgressViewModel;

/**
 * Provides information about a request to launch a settings view
 */
public class SettingsRequest implements ViewModel.ViewModelTag {

    /**
     * Final and set once; getSettings returns the same reference that was passed in.
     */
    private final ProgressViewModel settings;

    public SettingsRequest(ProgressViewModel settings) {
        this.settings = settings;
    }

    public ProgressViewModel getSettings() {
        return settings;
    }

}
