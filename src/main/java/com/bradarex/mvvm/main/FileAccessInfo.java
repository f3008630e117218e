/*
 * Tag carrying one AutosaveFile, read back through getFile; the reference cannot change after
 * construction.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.AutosaveFile;

public class FileAccessInfo implements ViewModel.ViewModelTag {
	private final AutosaveFile file;

	public FileAccessInfo(AutosaveFile data) {
		file = data;
	}

	public AutosaveFile getFile() {
		return file;
	}
}
