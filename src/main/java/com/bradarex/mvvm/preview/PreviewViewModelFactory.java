/*
 * Picks the preview view model from the item's runtime type. It checks file contracts first, then
 * links, then notes, and any other item throws RuntimeException.
 */
package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.link.LinkAction;
import com.bradarex.mvvm.notes.NoteItemViewModel;

public class PreviewViewModelFactory {
    public static PreviewViewModel create(Item item) {
        // If an item implements more than one of these types, the first match in this order wins.
        if (item instanceof FileViewContract) {
            return new FilePreviewViewModel((FileViewContract)item);
        } else if (item instanceof LinkAction) {
            return new DocumentPreviewViewModel((LinkAction)item);
        } else if (item instanceof NoteItemViewModel) {
            return new GenericPreviewViewModel((NoteItemViewModel)item);
        } else {
            throw new RuntimeException("Unsupported ItemViewModel, cannot create preview view model");
        }
    }
}
