/*
 * Subclasses java.io.File with three path constructors, passing each straight to File.
 */
package com.privenex.porting;

import java.io.File;

public class CustomFile extends File {
	public CustomFile(CustomFile d, String child) {
		super(d, child);
	}

	public CustomFile(String path) {
		super(path);
	}
	
	public CustomFile(String dirPath, String child) {
		super(dirPath, child);
	}	
}
