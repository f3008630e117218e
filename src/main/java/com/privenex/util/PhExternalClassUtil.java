/*
 * Holds fully qualified names of activity classes and turns a name into a Class object by
 * reflection, so callers can open those activities without a compile-time reference to them.
 * getActivityClass returns null when the name cannot be loaded, so callers must check the result
 * before using it.
 */
package com.privenex.util;

public class PhExternalClassUtil {
	
	/**
	 * These names are meant to be passed to getActivityClass; each trailing comment gives the
	 * class's source location.
	 */
	public interface ExternalActivity {
		
		public static final String FILE_SYNC = "com.privenex.filemanager.dialog.FileSyncActivity";							// /com/privenex/filemanager/dialog/FileSyncActivity.java
		public static final String FILE_SELECT = "com.privenex.filemanager.dialog.FileSelectActivity";						// /com/privenex/filemanager/dialog/FileSelectActivity.java
		public static final String FILE_SELECT2 = "com.privenex.filemanager.FmFileSelectActivity";							// /com.privenex.filemanager.FmFileSelectActivity
		public static final String FILE_INPUT_DIALOG = "com.privenex.filemanager.dialog.FileManagerInputDialog";			// /com.privenex.filemanager.dialog/FileManagerInputDialog.java
		public static final String FILE_BROWSER = "com.privenex.filemanager.FmFileTreeListActivity";						// /com/privenex/filemanager/FmFileTreeListActivity.java
		public static final String FILE_FAVORITE_BROWSER = "com.privenex.filemanager.FmFavoriteFileListActivity";			// /com/privenex/filemanager/FmFavoriteFileListActivity.java
		public static final String FILE_DOCTYPE_BROWSER = "com.privenex.filemanager.formtype.FmDocumentTypeFileListActivity";	// /com/privenex/filemanager/formtype/FmDocumentTypeFileListActivity.java
	}

	public static  Class<?> getActivityClass( String strClassName )
	{
		Class<?> cls = null;

		try 
		{
			// A failed load, such as ClassNotFoundException, is caught and leaves cls null; errors
			// like NoClassDefFoundError are not Exceptions and still propagate.
			cls = Class.forName( strClassName );
		} 
		catch (Exception ignored) {}

		return cls;
	}
}
