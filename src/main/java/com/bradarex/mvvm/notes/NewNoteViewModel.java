/*
 * The contract for creating a note: a validator for its name, one for its detail text, and a
 * create call that reports the new note to a callback.
 */
package com.bradarex.mvvm.notes;

import app.callbacks.BaseCallback;
import app.validation.Validator;
import com.bradarex.mvvm.ViewModel;

public interface NewNoteViewModel extends ViewModel{

    void createNote(BaseCallback<NoteItemViewModel> callback);
    Validator<String> getDetailValidator();
    Validator<String> name();
}
