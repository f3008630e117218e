/*
 * Tag carrying one TempFileForEditing in a final public field set at construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.TempFileForEditing;

public class TempFileRequest implements ViewModel.ViewModelTag{
	public final TempFileForEditing tempFile;

	public TempFileRequest(TempFileForEditing file) {
		tempFile = file;
	}
}
