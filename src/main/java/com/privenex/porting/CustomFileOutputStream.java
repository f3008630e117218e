/*
 * Subclasses FileOutputStream, opening a CustomFile for writing from its start.
 */
package com.privenex.porting;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class CustomFileOutputStream extends FileOutputStream {

	public CustomFileOutputStream(CustomFile file) throws FileNotFoundException {
		super(file);
	}
}
