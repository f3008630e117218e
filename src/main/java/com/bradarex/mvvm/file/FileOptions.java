/*
 * Declares the ways a file can be opened (app options, editor, internal editor, viewer), whether
 * to prompt for a choice, an observable ready state and offline-copy presence.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.appoption.AbstractAppOption;

import app.validation.ObservableValue;

import java.util.ArrayList;

public interface FileOptions extends ViewModel {

    ArrayList<AbstractAppOption> getOpenOptions();

    boolean shouldPromptOpenChoice();

    ObservableValue<Boolean> getReadyState();

    FileOpenOption getEditor();

    FileOpenOption getInternalEditor();

    boolean hasOfflineCopy();

    FileOpenOption getViewer();
}
