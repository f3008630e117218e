/*
 * Answers enterprise configuration queries with fixed values: boolean queries return true except
 * ENT_COPY_PASTE, which returns false. String queries yield null, service counts 0, and
 * setConfigData and sendEvent do nothing.
 */
package com.privenex.porting;

import android.content.Context;

public class EnterpriseConfig
{
	private interface CONFIG_TYPE
	{
		int ENT_GALLERY		= 1;
		int ENT_CAMERA		= 2;
		int ENT_HYPERLINK 	= 3;
		int ENT_PRINT		= 4;
		int ENT_COPY_PASTE	= 5; // 기업고객 복사 붙여넣기 제어
	}
	
	static protected void setConfigData(int type, Object value)
	{
		
	}
	
	static protected boolean getBooleanConfigData(int type)
	{	
		switch( type )
		{
		case CONFIG_TYPE.ENT_COPY_PASTE:
			return false;
		default :
			return true;
		}
	}
	
	static protected String getStringConfigData(int type)
	{
		return null;
	}
	
	static protected void sendEvent(int event, Context context)
	{
		
	}
	
	static protected int getServieListCount(int type, Context context)
	{
		return 0;
	}
}
