/*
 * Tag asking for options on a FileOptions object, along with an overwrite flag chosen by the
 * sender.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.FileOptions;

public class FileOptionsRequest implements ViewModel.ViewModelTag{
	public final FileOptions file;
	public final boolean overwrite;

	public FileOptionsRequest(FileOptions file, boolean overwrite) {
		this.file = file;
		this.overwrite = overwrite;
	}
}
