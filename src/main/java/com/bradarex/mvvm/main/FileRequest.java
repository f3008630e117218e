/*
 * Tag wrapping one FileViewContract; FolderRequest and RenameRequest extend it and reuse getFile.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.ViewModel;
import com.bradarex.mvvm.file.FileViewContract;

public class FileRequest implements ViewModel.ViewModelTag{
	
	private final FileViewContract file;

	public FileRequest(FileViewContract file) {
		this.file = file;
	}

	public FileViewContract getFile() {
		return file;
	}

}
