package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

/**
 * Indicates a request to open an item
 */
public class OpenRequest implements ViewModel.ViewModelTag{


    /**
     * Takes no arguments because the tag's type alone signals an open request.
     */
    public OpenRequest() {
    }
}
