/*
 * Acts as a hop-through activity: onCreate reads key_list_type from its launch intent and starts,
 * for a result, the file browser, the type list, the favorites list or the new-document flow.
 * onActivityResult first copies the file tree's static current path into
 * OfficeHomeActivity.m_szStaticSavedCurrentPath, the shared value later passed out as
 * current_path. It then either chains to another list or document launch according to the result
 * code, or finishes. Target activity classes are resolved by name through PhExternalClassUtil
 * inside protected getters that subclasses can override.
 */
package com.privenex.filemanager.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.privenex.define.CMModelDefine;
import com.privenex.filemanager.TemplateListActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLActivity;
import com.privenex.util.FileUtils;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.Utils;

import java.lang.reflect.Field;

public class OfficeHomeSwitch extends PLActivity
{
	/**
	 * Set from a 4096 result of list type 1 and used as the storage path for the file browser that
	 * is launched next.
	 */
	protected String mStrLastPath = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(CMModelDefine.B.HIDE_INDICATOR_BAR())
			Utils.fullScreenActivity(this);
		
		if(savedInstanceState != null)
		{
			// A recreated instance launches nothing more and waits for the pending result in
			// onActivityResult.
			return;
		}

		Bundle extras = getIntent().getExtras();
		if(extras == null)
		{
			return;
		}
		
		// A missing key gives -1, which matches no case, so nothing is started.
		int nType = extras.getInt("key_list_type", -1);
		switch(nType)
		{
		case 1:
			startBrowser(extras);
			break;

		case 4:
			startTypes();
			break;

		case 5:
			startFavorite();
			break;

		case 6:
			startTemplate(extras);
			break;
		}
	}
	
	private void startBrowser(Bundle extras)
	{
		String strStorage = extras.getString("key_storage_path");
		Intent intent = getOfficeFileBrowser();
		intent.putExtra("key_storage_type", 1);
		intent.putExtra("key_storage_path", strStorage);
		intent.putExtra("current_path", OfficeHomeActivity.m_szStaticSavedCurrentPath);
		intent.putExtra("from_home", true);
		startActivityForResult(intent, 4106);
	}
	private void startTypes()
	{
		Intent intent = getTypesListActivity();
		intent.putExtra("current_path", OfficeHomeActivity.m_szStaticSavedCurrentPath);
		intent.putExtra("from_home", true);
		startActivityForResult(intent, 4108);
	}
	private void startFavorite()
	{
		Intent intent = getFavoriteListActivity();
		intent.putExtra("current_path", OfficeHomeActivity.m_szStaticSavedCurrentPath);
		intent.putExtra("from_home", true);
		startActivityForResult(intent, 4110);
	}
	private void startTemplate(Bundle extras)
	{
		int nContentType = extras.getInt("key_content_type");
		String strFilePath = extras.getString("key_current_file");
		// Content types 4, 5 and 6 go to the template picker first (request 4156), whose result
		// comes back to openNewForm; any other type opens a new document at once with no template
		// or name.
		if(nContentType == 4 || nContentType == 5 || nContentType == 6)
		{
			Intent intent = new Intent(this, TemplateListActivity.class);
			intent.putExtra("key_content_type", nContentType);
			intent.putExtra("key_current_file", strFilePath);
			startActivityForResult(intent, 4156);
		}
		else
		{
			openNewForm(nContentType, strFilePath, null, null);
		}
	}
	private void openNewForm(int nContentType, String strFilePath, String strTemplatePath, String strContentName)
	{
		// A negative type ends the activity, including the -1 that onActivityResult passes when
		// the picker result lacks key_content_type.
		if(nContentType < 0)
		{
			finish();
			return;
		}
		
		// A free-block count of zero at the target path shows a toast and ends the activity
		// instead of launching the editor.
		long nBytes = FileUtils.getFreeBlock(strFilePath);
		if(nBytes == 0)
		{
			Toast.makeText(this, R.string.fm_err_insufficient_memory, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// An extension is needed to build the new file name; a null or empty extension ends the
		// activity.
		String strExt = FileUtils.getFileExtension(nContentType, true);
		if(strExt != null && strExt.length() != 0)
		{
			Class<?> nextActivity = PhExternalClassUtil.getActivityClass("com.privenex.polarisoffice6.OfficeLauncherActivity");
			Intent intent = new Intent(this, nextActivity);
			intent.putExtra("key_content_type", nContentType);
					
			// With no content name, or the name "Blank", a file name is generated from the
			// extension and folder; otherwise the picker's name is used as is.
			if (strContentName == null || strContentName.equals("Blank") == true ){
				intent.putExtra("key_new_file", FileUtils.decideFileName(this, strExt, strFilePath));
			}
			else intent.putExtra("key_new_file", strContentName);
			// INTCMD 1 means no template; INTCMD 2 comes with the template path in
			// key_template_file.
			if(strTemplatePath == null || strTemplatePath.length() == 0)
			{
				intent.putExtra("INTCMD", 1);
			}
			else
			{
				intent.putExtra("INTCMD", 2);
				intent.putExtra("key_template_file", strTemplatePath);
			}
			startActivityForResult(intent, 4116);
		}
		else
		{
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
		case 4106:
		case 4107:
		case 4108:
		case 4109:
		case 4110:
		case 4111:
			
			// After any browser or list request, the static m_szStaticSavedCurrentPath is read by
			// reflection; passing the Class as the receiver works because a static field ignores
			// it. Lookup failures are only logged, so the previous shared path stays in place.
			Class<?> fileTreeActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileTreeListActivity");
			Field field;
			try
			{
				field = fileTreeActivity.getDeclaredField("m_szStaticSavedCurrentPath");
				field.setAccessible(true);
				OfficeHomeActivity.m_szStaticSavedCurrentPath = (String)field.get(fileTreeActivity);
			}
			catch (NoSuchFieldException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			
			// For 4097 the browser is reopened at the returned storage path and file. The method
			// returns whether or not a browser was started, so this activity stays open.
			if(resultCode == 4097)
			{
				String strStorageType = data.getStringExtra("key_storage_path");
				String strPath = data.getStringExtra("key_storage_file");
				if(strStorageType != null && strStorageType.length() != 0)
				{
					Intent intent = getOfficeFileBrowser();
					intent.putExtra("key_storage_type", 1);
					intent.putExtra("key_storage_path", strStorageType);
					intent.putExtra("key_storage_file", strPath);
					startActivityForResult(intent, 4106);	
				}
				return;
			}
			else if(resultCode == 4096)
			{
				// For 4096 the returned list type selects the next list; type 1 reopens the
				// browser at key_file_path, and other types fall through to finish.
				int nType = data.getIntExtra("key_list_type", -1);
				switch(nType)
				{
				case 5:
					startFavorite();
					return;

				case 4:
					startTypes();
					return;
					
				case 1:
					mStrLastPath = data.getStringExtra("key_file_path");
					Intent intent = getOfficeFileBrowser();
					intent.putExtra("key_storage_type", 1);
					intent.putExtra("key_storage_path", mStrLastPath);
					startActivityForResult(intent, 4106);
					return;
				}
			}
			break;
			
		case 4156:
			// The picker's folder, template, name and type feed openNewForm, which handles a
			// missing type by finishing.
			if(resultCode == Activity.RESULT_OK && data != null)
			{
				String strTemplatePath = data.getStringExtra("key_template_file");
				String strCurrentPath = data.getStringExtra("key_current_folder");
				String strContentName = data.getStringExtra("key_content_name");
				int nContentType = data.getIntExtra("key_content_type", -1);
				openNewForm(nContentType, strCurrentPath, strTemplatePath, strContentName);
				return;
			}
			break;
			
		default:
			break;
		}
		// Every path that did not start another activity for a result ends here.
		finish();
	}

	//class reference code	
	protected Intent getFavoriteListActivity()
	{
		// Returns null when the class name cannot be resolved; the other two getters follow the
		// same pattern.
		Class<?> favoriteListActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFavoriteFileListActivity");
		
		Intent oIntent = null;
		if (favoriteListActivity!=null)
			oIntent = new Intent(this, favoriteListActivity);
		return oIntent;
	}
	protected Intent getOfficeFileBrowser() {
		Class<?> fmFileTreeListActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileTreeListActivity");
		
		Intent oIntent = null;
		if (fmFileTreeListActivity!=null)
			oIntent = new Intent(this, fmFileTreeListActivity);
		return oIntent;
	}
	protected Intent getTypesListActivity() {
		Class<?> fmDocumentTypeFileListActivity = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.formtype.FmDocumentTypeFileListActivity");
		
		Intent oIntent = null;
		if (fmDocumentTypeFileListActivity!=null)
			oIntent = new Intent(this, fmDocumentTypeFileListActivity);
		return oIntent;
	}
}
