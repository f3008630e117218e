/*
 * Subclasses FileInputStream, opening a CustomFile or a path by name; a file that can't be opened
 * throws FileNotFoundException.
 */
package com.privenex.porting;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CustomFileInputStream extends FileInputStream {

	public CustomFileInputStream(CustomFile file) throws FileNotFoundException {
		super(file);
	}

	public CustomFileInputStream(String filename) throws FileNotFoundException {
		super(filename);
	}
}
