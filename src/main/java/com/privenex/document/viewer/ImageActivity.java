/*
 * Hosts the image viewer. onCreate installs the main_image_activity layout, and
 * getDocumentFragment looks up the fragment with id fragment on its first call and caches it, so
 * it relies on that layout being set.
 */
package com.privenex.document.viewer;

import android.os.Bundle;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.word.WordBaseActivity;
import com.privenex.polarisoffice.R;

public class ImageActivity extends WordBaseActivity {

	private DocumentFragment fragment;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DocumentFragment getDocumentFragment() {
		if ( this.fragment == null ) {
			this.fragment =(DocumentFragment) getSupportFragmentManager().findFragmentById( R.id.fragment);
		}

		return this.fragment;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( R.layout.main_image_activity);

	}
}
