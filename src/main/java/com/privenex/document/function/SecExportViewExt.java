/*
 * Export handler that opens ExportActivity and passes each reply on to the parent's onResult,
 * which does the extension, sync and print handling.
 */
package com.privenex.document.function;

import android.content.Intent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.common.ExportActivity;

public class SecExportViewExt extends PhExportViewExt {	

	public SecExportViewExt(DocumentFragment base) {
		super(base);
	}

	@Override
	protected Intent getExportIntent() {
		return new Intent(mBaseActivity, ExportActivity.class);
	}
	
	@Override
	public void onResult(Intent data) {
		
		boolean reflow = ( mBaseFragment.getDocInfo().getDocType() == 1 ) ? true : false;
		boolean isweb = ( EvInterface.getInterface().IsWebMode() == 1 ) ? true : false;
		if(reflow && isweb)
			super.onResult(data);
		else
			super.onResult(data);
	}
}
