/*
 * Resolves a file name to its large icon drawable resource through FileIcons.
 */
package com.bradarex.mobile.tablet;

import android.content.Context;

import com.bradarex.mobile.view.FileIcons;

public class IconResolver {

	public static int iconResourceFor(Context context, String name)
	{
		return FileIcons.getLargeIconRes(name);	
	}
}
