/*
 * Marks an app option as one that opens a file; it adds no members.
 */
package com.bradarex.mvvm.file;

import com.bradarex.mvvm.appoption.AppOption;

public interface FileOpenOption extends AppOption {
}
