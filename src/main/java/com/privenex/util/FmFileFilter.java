/*
 * Lists only the entries whose name does not start with a dot and whose directory status matches
 * the folder flag, so one instance returns folders and another returns plain files.
 */
package com.privenex.util;

import java.io.File;
import java.io.FilenameFilter;

public class FmFileFilter implements FilenameFilter {
	String m_strPath = "";
	boolean m_bIsFolder = true;
	
	public FmFileFilter(boolean bIsFolder) {
		
		super();
		m_bIsFolder = bIsFolder;
	}
	
	public boolean accept( File dir, String s )
	{
		if( s.charAt( 0 ) == '.' )
			return false;
	
		// The path comes from m_strPath, not the dir argument, so setPath must name the listed
		// folder; with the default "" the name "a" is checked as "/a".
		String strPathNameString = m_strPath + "/" + s;
		if( new File( strPathNameString ).isDirectory() == m_bIsFolder )
			return true;
		return false;
	}

	public String getPath() {
		return m_strPath;
	}

	public void setPath(String path) {
		m_strPath = path;
	}
}
