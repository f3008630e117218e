/*
 * Holds one entry of a file listing as plain public fields and derives display names and paths
 * from them. setName splits a file name into name and ext, and getFullFileName rejoins them,
 * preferring webExt when set. getAbsolutePath and both equal methods build on that joined name.
 * Icon and thumbnail are transient, so they come back null after Java deserialization.
 */
package com.privenex.base.file;

import android.graphics.Bitmap;

import java.io.Serializable;

public class FileListItem implements Serializable {

	private static final long serialVersionUID = -4601406543156323623L;
	public int type = 1;
	public int serviceType = 1;
	
	public boolean isFolder = true;	
	
	public String path = "";
	public String name = "";
	public String ext = "";
	public long updateTime = 0;
	public long size = 0;
	public long accessTime = 0;
	public int recentPkey = 0;
	public boolean isFavorite = false;
	public transient Bitmap icon = null;
	public transient Bitmap thumbnail = null;
	
	public String fileId = "";
	public String parentFileId = "";
	public String contentSrc = "";
	public String webExt = "";
	public String accountId = "";
	
	/**
	 * Field-by-field copy; the bitmaps and strings are shared references, not duplicated.
	 */
	public FileListItem cloneItem() {
		FileListItem retItem = new FileListItem();
		retItem.type = type;
		retItem.serviceType  = serviceType;
		retItem.isFolder = isFolder;
		retItem.path = path;
		retItem.name = name;
		retItem.ext = ext;
		retItem.updateTime = updateTime;
		retItem.size = size;
		retItem.accessTime = accessTime;
		retItem.recentPkey = recentPkey;
		retItem.isFavorite = isFavorite;
		retItem.icon = icon;
		retItem.thumbnail = thumbnail;
		retItem.fileId = fileId;
		retItem.parentFileId = parentFileId;
		retItem.contentSrc = contentSrc;
		retItem.webExt = webExt;
		retItem.accountId = accountId;
		
		return retItem;
	}
	public boolean equal(FileListItem compFI) {
		if (this.type != compFI.type ) 
			return false;		
		
		if( serviceType != compFI.serviceType)
			return false;
		
	
		if (getAbsolutePath().equals( compFI.getAbsolutePath()) == false)
			return false;
					

		// fileId is compared only when this item's own fileId is non-null.
		if( fileId != null && fileId.equals(compFI.fileId) == false) {
			return false;
		}

		return true;
	}
	public String getAbsolutePath()
	{
		String pathTmp;
				
		// Root "/" is treated as empty so the join below does not produce "//". For example, path
		// "/", name "a" and ext "txt" give "/a.txt", and an empty path with no name gives "/".
		if(path.equals("/"))		pathTmp = "";	
		else		pathTmp = path;
				
		String strFullName = getFullFileName();	
		if(strFullName == null || strFullName.length() == 0)
		{			
			if(pathTmp.equals(""))		return "/";	
			else						return pathTmp;
		}
		
		return pathTmp + "/" + strFullName;
	}

	public String getFullFileName()
	{
		if(webExt != null && webExt.length() != 0)
		{
			return name + "." + webExt;
		}
		else if(ext != null && ext.length() != 0)
		{
			return name + "." + ext;
		}
		else
		{
			return name;
		}
	}
	
	public String getPath ()
	{
		String pathTmp = path.replace("//", "/");	
		if(pathTmp.equals("/"))		return "";	
		
		return pathTmp;
	}
	
	public void setName(String fileName)
	{	
		int dot = fileName.lastIndexOf('.');
		// Splits only when the dot is neither first nor last and the extension is at most four
		// characters. "report.docx" gives "report" and "docx", while "archive.backup" and
		// ".bashrc" stay whole.
		if(dot > 0 && dot > fileName.length() -6 && dot != fileName.length() -1 )
		{
			name = fileName.substring(0, dot);
			ext = fileName.substring(dot+1);	
		}
		else
		{
			name = fileName;
			ext = "";
		}
	}

	public boolean equal(int type, String path) {
		if ( this.type == type && getAbsolutePath().compareToIgnoreCase(path) == 0)
			return true;
		
		return false;
	}
}
