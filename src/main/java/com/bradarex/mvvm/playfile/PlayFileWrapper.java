/*
 * Event tag that carries a PlayFileItem so receivers can reach the option through getWrapped.
 */
package com.bradarex.mvvm.playfile;

import com.bradarex.mvvm.ViewModel;

public class PlayFileWrapper implements ViewModel.ViewModelTag {
    private PlayFileItem wrapped;

    public PlayFileWrapper (PlayFileItem pfi) {
        wrapped = pfi;
    }

    public ViewModel getWrapped () {
        return wrapped;
    }
}
