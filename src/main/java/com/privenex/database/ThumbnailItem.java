/*
 * Holds one file's folder path, base name and extension, modification time, bitmap and document
 * metadata; the getters rebuild paths from the split parts, and setName does the splitting.
 */
package com.privenex.database;

import android.graphics.Bitmap;

public class ThumbnailItem {
	public String path = "";
	public String name = "";
	public String ext = "";
	public long updateTime = 0;
	public android.graphics.Bitmap thumbnail = null;

	public String docTitle = "";
	public String docAuthor = "";
	public String docLastEditor = "";
	public int docPage = 0;
	public int docWord = 0;

	public String getAbsolutePath() {

		String path = "";

		// Root "/" is emptied so the result is "/file.ext" rather than "//file.ext".
		if(this.path.equals("/"))
			path = "";
		else
			path = this.path;

		return path + "/" + getFullFileName();
	}

	public String getFullFileName() {
		String strRet = "";

		if (this.ext == null || this.ext.length() == 0) {
			strRet = name;
		} else {
			strRet = name + "." + ext;

		}
		return strRet;
	}
	public String getPath() {
		String path = this.path.replace("//", "/");
		
		if(path.equals("/"))
			path = "";
		
		return path;
	}
	
	public void setName(String name) {
		int extPos = name.lastIndexOf('.');
		// The dot must not be first, must leave at most four trailing characters and must not be
		// last: "report.docx" gives name "report", ext "docx", but "data.backup" is kept whole.
		if (extPos > 0 && extPos > name.length() - 6 && extPos != name.length() - 1) {
			this.name = name.substring(0, extPos);
			this.ext = name.substring(extPos + 1);
		} else {
			this.name = name;
		}
	}

}
