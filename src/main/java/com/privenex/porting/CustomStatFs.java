/*
 * Subclasses StatFs, reading file-system statistics for the given path at construction.
 */
package com.privenex.porting;

import android.os.StatFs;

public class CustomStatFs extends StatFs {

	public CustomStatFs(String path) {
		super(path);
	} 
	
}
