/*
 * Reads and writes the document author name in a RuntimeConfig string preference. When no value is
 * stored, the app_default_author string is returned instead.
 */
package com.privenex.common;

import android.content.Context;

import com.privenex.common.config.RuntimeConfig;
import com.privenex.polarisoffice6.R;

public class UserName {
	public static String getDocAuthor(Context context){
		// Reads the same preference key, 217, that setDocAuthor writes.
		return RuntimeConfig.getInstance().getStringPreference(context, 217, context.getString(R.string.app_default_author));
	}
	
	public static void setDocAuthor(Context context, String username){
		RuntimeConfig.getInstance().setStringPreference(context, 217, username);
	}
}
