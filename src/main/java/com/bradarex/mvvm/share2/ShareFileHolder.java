/*
 * Tag object wrapping the SelectableItems given at construction; the field is final, so a holder
 * keeps that one source for its lifetime.
 */
package com.bradarex.mvvm.share2;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.selection.SelectableItems;

public class ShareFileHolder implements ViewModel.ViewModelTag {

    private final SelectableItems fileSource;

    public ShareFileHolder(SelectableItems selectableItems) {
        this.fileSource = selectableItems;
    }

    public SelectableItems getFileSource() {
        return fileSource;
    }
}
