/*
 * Tag asking for media from a PhotoSource, with a flag for selecting several items.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;

public class PhotoRequest implements ViewModel.ViewModelTag {

    public enum PhotoSource {
        GALLERY,
        STANDARD,
        CAMERA,
        PHOTO,
        VIDEO
    }


    public final PhotoSource source;
    public final boolean multiSelect;

    /**
     * This single-argument form always turns multi-select off, so callers who need several items
     * must use the two-argument constructor.
     */
    public PhotoRequest(PhotoSource mode) {
        source = mode;
        multiSelect = false;
    }

    public PhotoRequest(PhotoSource mode, boolean selection) {
        source = mode;
        multiSelect = selection;
    }
}
