/*
 * FileAction built from an integer that is stored in count, with file left null.
 */
package com.bradarex.mvvm.main;

public abstract class PositionalAction extends FileAction{
	public PositionalAction(int i) {
		count = i;
		file = null;
	}
}
