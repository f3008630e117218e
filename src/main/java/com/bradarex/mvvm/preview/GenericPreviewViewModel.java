package com.bradarex.mvvm.preview;

import com.bradarex.mvvm.notes.NoteItemViewModel;

public class GenericPreviewViewModel extends ItemPreviewViewModel {

    private final NoteItemViewModel item3;

    public GenericPreviewViewModel(NoteItemViewModel item) {
        super(item);
        item3 = item;
    }

    /**
     * The flag is ignored; every call opens the note.
     */
    @Override
    public void setPreviewing(boolean previewing) {
        item3.openNote();
    }

    @Override
    public boolean isInline() {
        return false;
    }
}
