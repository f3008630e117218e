/*
 * Tag naming one Screen to show; its screen field is public and not final, so it can change after
 * construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class ScreenRequest implements ViewModel.ViewModelTag {

    public enum Screen {
        MAIN,
        ADD_USER,
        WORX_EDIT
    }

    public Screen screen;

    public ScreenRequest(Screen screen) {
        this.screen = screen;
    }
}
