/*
 * Previews a note item outside the inline view. Any setPreviewing call opens the note whatever its
 * argument, and the rest comes from the base class.
 */
package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.notes.NoteItemViewModel;

public class GenericPreviewViewModel extends ItemPreviewViewModel {

    private final NoteItemViewModel note;

    public GenericPreviewViewModel(NoteItemViewModel item) {
        super(item);
        note = item;
    }

    @Override
    public void setPreviewing(boolean previewing) {
        note.openNote();
    }

    @Override
    public boolean isInline() {
        return false;
    }
}
