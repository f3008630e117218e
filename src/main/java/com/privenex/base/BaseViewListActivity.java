/*
 * Extends the list activity so each instance listens for the CLOSE broadcast from onCreate until
 * onDestroy, tagging the receiver with its launching intent's INTCMD value, and forwards locale
 * and orientation changes to the title bar when one is set.
 */
package com.privenex.base;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.privenex.common.broadcast.CloseInstanceReceiver;
import com.privenex.document.extension.actionbar.BaseActionbar;
import com.privenex.document.extension.actionbar.PhViewActionBar;

public class BaseViewListActivity extends BaseListActivity  {

    protected BaseActionbar mActionTitleBar;
    protected PhViewActionBar mActionBar;

    private CloseInstanceReceiver mCloseReceiver = null;
    protected int mInternalCmdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An absent INTCMD extra yields -1; the value is kept in a field and also handed to the
        // receiver.
        mInternalCmdType = this.getIntent().getIntExtra("INTCMD", -1);
        mCloseReceiver = new CloseInstanceReceiver();
        mCloseReceiver.setInternalCmdType(mInternalCmdType);
        IntentFilter oIntentFilter = new IntentFilter();
        oIntentFilter.addAction("com.privenex.polarisoffice7.CLOSE");
        registerReceiver(mCloseReceiver, oIntentFilter);
    }

    @Override
    protected void onDestroy(){
        // The null check plus reset make a repeated onDestroy skip unregisterReceiver, which
        // throws IllegalArgumentException for an unregistered receiver.
        if(mCloseReceiver!=null) {
            unregisterReceiver(mCloseReceiver);
            mCloseReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onLocaleChanged(int iLangType) {
        if( mActionTitleBar != null )
            mActionTitleBar.onLocaleChanged();
    }


    @Override
    protected void onOrientationChanged( int iChangedOrientationType ){

        // Without a title bar the method returns before the superclass handler runs.
        if( mActionTitleBar == null ){
            return;
        }

        mActionTitleBar.changeActionTitleBarHeight();

        // Only portrait forces the bar visible; landscape leaves its visibility as it was.
        if( iChangedOrientationType == Configuration.ORIENTATION_PORTRAIT )
            mActionTitleBar.show();

        super.onOrientationChanged(iChangedOrientationType);
    }

}
