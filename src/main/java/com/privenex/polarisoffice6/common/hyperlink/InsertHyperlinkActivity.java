/*
 * Hosts the insert-hyperlink layout and passes every activity result, such as the bookmark list's
 * answer, on to the InsertHyperlinkFragment in that layout.
 */
package com.privenex.polarisoffice6.common.hyperlink;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.base.CommonActivity;
import com.privenex.polarisoffice6.R;

public class InsertHyperlinkActivity extends CommonActivity{

	private InsertHyperlinkFragment mFragment = null;
	
	/**
	 * Looks the fragment up once and caches it. It must not be called before onCreate has set the
	 * layout.
	 */
	public InsertHyperlinkFragment getFragment() {
		
		if(mFragment == null) {
			mFragment = (InsertHyperlinkFragment)getFragmentManager().findFragmentById(R.id.insert_hyperlink_fragment);
		}
		
		return mFragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_hyperlink);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the fragment, whatever its request code.
		getFragment().onActivityResult(requestCode, resultCode, data);
	}
}
