/*
 * FileRequest subtype; its type alone marks the wrapped file as a folder request.
 */
package com.bradarex.mvvm.main;

import com.bradarex.mvvm.file.FileViewContract;

public class FolderRequest extends FileRequest{

	public FolderRequest(FileViewContract file) {
		super(file);
	}
}
