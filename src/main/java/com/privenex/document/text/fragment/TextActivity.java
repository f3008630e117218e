/*
 * Hosts the plain text editor. After the base activity's onCreate it inflates a layout that
 * contains the editor fragment, which getDocumentFragment then finds by id and caches.
 */
package com.privenex.document.text.fragment;

import android.os.Bundle;

import com.privenex.document.word.WordBaseActivity;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.polarisoffice.R;

public class TextActivity extends WordBaseActivity 
{	
	private TextEditorFragment editorFragment = null;

	@Override
	public EvBaseEditorFragment getDocumentFragment() 
	{
		// The lookup runs at most once after it succeeds; while it returns null, for example
		// before the layout is set, the next call tries again.
		if( editorFragment == null )
		{
			editorFragment = (TextEditorFragment) getSupportFragmentManager().findFragmentById( R.id.text_fragment );
		}
		
		return editorFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_activity_layout);
	}
}
