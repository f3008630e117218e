/*
 * Routes document closing and the back key to the document fragment that subclasses supply, and
 * lets fragments stacked over the content area take the back key first.
 */
package com.privenex.document.word;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.porting.LocaleAwareActivity;

public abstract class WordBaseActivity extends LocaleAwareActivity {
	public abstract DocumentFragment getDocumentFragment();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void closeDocument() {
		DocumentFragment fragment = getDocumentFragment();
		if(fragment != null)
			fragment.finish();
	}

	@Override
	public void onBackPressed() {
		//// 백 스택이 비어 있으면 문서 fragment 가 back 키를 처리하고, 아니면 content 영역의 fragment 를 먼저 처리한다.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			DocumentFragment f = getDocumentFragment();
			if(f != null)
				f.onBackPressed();
		}else{
			Fragment frag = getSupportFragmentManager().findFragmentById(android.R.id.content);

			if (frag != null) {
				// The removal and the pop are both queued on the fragment manager, in this order,
				// and only when a fragment is found in the content area.
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.remove(frag);
				transaction.commit();

				getSupportFragmentManager().popBackStack();
			}
		}
	}


}
