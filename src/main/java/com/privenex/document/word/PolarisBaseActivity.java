/*
 * Base activity for document screens that hands exit and the back key to the main DocumentFragment
 * supplied by the subclass, and drops the window title. When getMainFragment returns null, both
 * exit and back presses do nothing. super.onBackPressed is never called, so the fragment alone
 * decides what back does.
 */
package com.privenex.document.word;

import android.os.Bundle;
import android.view.Window;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.PLActivity;

public abstract class PolarisBaseActivity extends PLActivity 
{
	/**************************************************
	 * 
	 * Document Exit Ctrl
	 * 
	 **************************************************/
	abstract public DocumentFragment getMainFragment();
	
	public void exit()
	{
		DocumentFragment mainDocFragment = getMainFragment();
		if( mainDocFragment != null)
			mainDocFragment.finish();	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		// requestFeature has to run before any content is added, so it comes ahead of
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override 
	public void onBackPressed() 
	{
		DocumentFragment mainDocFragment = getMainFragment();
		if( mainDocFragment != null)
			mainDocFragment.onBackPressed();		
	}	
}
