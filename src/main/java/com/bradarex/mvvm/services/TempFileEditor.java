/*
 * Answers whether a temporary editing copy can be edited, and cleans up.
 */
package com.bradarex.mvvm.services;

import com.bradarex.mvvm.file.TempFileForEditing;

public interface TempFileEditor {
    boolean canEdit(TempFileForEditing tempFileForEditing);

    void cleanup();
}
