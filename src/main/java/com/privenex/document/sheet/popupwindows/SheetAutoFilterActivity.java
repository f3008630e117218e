/*
 * Screen that hosts the auto-filter fragment declared in its layout. It reads a style code from
 * the intent, defaulting to the sheet type, to pick the document type for its action bar. It sends
 * action bar events to the fragment and forwards activity results to it.
 */
package com.privenex.document.sheet.popupwindows;

import android.content.Intent;
import android.os.Bundle;

import actionbar.ActionBarMenuPanel;
import actionbar.ActionBarType;
import app.doctype.ThemeUtil;

import com.privenex.document.baseframe.DocumentBaseActivity;
import com.privenex.polarisoffice.R;

public class SheetAutoFilterActivity extends DocumentBaseActivity {
    private SheetAutoFilterFragment fragment = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fragment.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.sheet_auto_filter );

        int styleType = getIntent().getIntExtra("style_type", ThemeUtil.DocumentType.eSheet.getCode());
        ThemeUtil.DocumentType docType = ThemeUtil.typeFromDocType(styleType);
        fragment = (SheetAutoFilterFragment)getSupportFragmentManager().findFragmentById(R.id.sheet_auto_filter_fragment);
        setMainActionBar(new ActionBarMenuPanel(this, fragment::onActionBarEvent, ActionBarType.SHEET_AUTO_FILTER, docType));
        // Set in onCreate, before the fragment's onStart runs InitView, whose posted check enables
        // or disables the action bar button through this listener.
        fragment.setCommandListener( mOnCommandListener );
    }
}
