/*
 * An Item that is a note and can be opened with openNote.
 */
package com.bradarex.mvvm.notes;

import com.bradarex.mvvm.item2.Item;

public interface NoteItemViewModel extends Item {
    void openNote();
}
