/*
 * Brings the activity-side CommonInterface setup to fragments: onActivityCreated registers a
 * receiver for the CLOSE broadcast tagged with the INTCMD value from getIntent, creates a key
 * event listener and decodes eight color bitmaps, and onDestroy undoes this before calling the
 * superclass. Setup waits for onActivityCreated rather than onCreate, so every getter returns null
 * until that callback has run. Three of the pressed and outline bitmaps come from different
 * drawables than the activity version uses, so the two can draw differently.
 */
package com.privenex.base;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.privenex.common.broadcast.CloseInstanceReceiver;
import com.privenex.common.event.BTKeyEventListener;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.polarisoffice6.R;

public abstract class CommonFragment extends BaseFragment implements CommonInterface
{
    protected PhViewActionBar mActionBar;

    /**
     * Set in onActivityCreated; it is null before then and after onDestroy, and the destroy guard
     * relies on that.
     */
    private CloseInstanceReceiver mCloseReceiver = null;
    private BTKeyEventListener mBTKeyEventListener;

    public BTKeyEventListener getBTKeyEventListener() {
        return mBTKeyEventListener;
    }

    private Bitmap mColor_none_port = null;
    private Bitmap mColor_none_land = null;
    private Bitmap mColor_line_none_port = null;
    private Bitmap mColor_line_none_land = null;
    private Bitmap mColor_pressed_option = null;
    private Bitmap mColor_pressed_panel = null;
    private Bitmap mColor_outline_option = null;
    private Bitmap mColor_outline_panel = null;

    @Override
    public Bitmap getColorBitmapPressedPanel() {
        return mColor_pressed_panel;
    }
    @Override
    public Bitmap getColorBitmapPressedOption() {
        return mColor_pressed_option;
    }
    @Override
    public Bitmap getColorBitmapOutlineOption() {
        return mColor_outline_option;
    }
    @Override
    public Bitmap getColorBitmapOutlinePanel() {
        return mColor_outline_panel;
    }
    @Override
    public Bitmap getColorBitmapNone_port() {
        return mColor_none_port;
    }
    @Override
    public Bitmap getColorBitmapNone_land() {
        return mColor_none_land;
    }
    @Override
    public Bitmap getColorBitmapLineNone_port() {
        return mColor_line_none_port;
    }
    @Override
    public Bitmap getColorBitmapLineNone_land() {
        return mColor_line_none_land;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An absent INTCMD extra gives -1, which is passed to the receiver unchanged and not
        // stored.
        int _InternalCmdType = this.getIntent().getIntExtra("INTCMD", -1);
        mCloseReceiver = new CloseInstanceReceiver();
        mCloseReceiver.setInternalCmdType(_InternalCmdType);
        IntentFilter oIntentFilter = new IntentFilter();
        oIntentFilter.addAction("com.privenex.polarisoffice7.CLOSE");
        // Paired with unregisterReceiver in onDestroy; if the fragment is destroyed before
        // onActivityCreated runs, the field stays null and nothing is unregistered.
        registerReceiver(mCloseReceiver, oIntentFilter);


        mBTKeyEventListener = new BTKeyEventListener();

        mColor_none_port = BitmapFactory.decodeResource( getResources(), R.drawable.color_none );
        mColor_none_land = BitmapFactory.decodeResource( getResources(), R.drawable.color_none_land );
        mColor_line_none_port = BitmapFactory.decodeResource( getResources(), R.drawable.color_line_none );
        mColor_line_none_land = BitmapFactory.decodeResource( getResources(), R.drawable.color_line_none_land );



        // color_p_option, color_p and color_outline differ from the ids the activity decodes,
        // while color_outline_option is shared by both.
        mColor_pressed_option = BitmapFactory.decodeResource(getResources(), R.drawable.color_p_option);
        mColor_pressed_panel = BitmapFactory.decodeResource(getResources(), R.drawable.color_p);
        mColor_outline_option = BitmapFactory.decodeResource( getResources(), R.drawable.color_outline_option );
        mColor_outline_panel = BitmapFactory.decodeResource( getResources(), R.drawable.color_outline );
    }

    @Override
    public void onDestroy(){
        // The guard lets a fragment whose onActivityCreated never ran, or a second onDestroy call,
        // skip unregistering.
        if(mCloseReceiver!=null) {
            unregisterReceiver(mCloseReceiver);
            mCloseReceiver = null;
        }

        // Each bitmap is recycled and then nulled; the null check covers both a failed decode and
        // a field that was never initialised.
        if( mColor_none_port != null )
            mColor_none_port.recycle();
        mColor_none_port = null;
        if( mColor_none_land != null )
            mColor_none_land.recycle();
        mColor_none_land = null;
        if( mColor_line_none_port != null )
            mColor_line_none_port.recycle();
        mColor_line_none_port = null;
        if( mColor_line_none_land != null )
            mColor_line_none_land.recycle();
        mColor_line_none_land = null;

        if( mColor_pressed_option != null )
            mColor_pressed_option.recycle();
        mColor_pressed_option = null;
        if( mColor_pressed_panel != null )
            mColor_pressed_panel.recycle();
        mColor_pressed_panel = null;
        if( mColor_outline_option != null )
            mColor_outline_option.recycle();
        mColor_outline_option = null;
        if( mColor_outline_panel != null )
            mColor_outline_panel.recycle();
        mColor_outline_panel = null;
        super.onDestroy();
    }

    @Override
    protected void onLocaleChanged(int iLangType) {
        if( mActionBar != null )
            mActionBar.onLocaleChanged( iLangType );
    }

    @Override
    protected void onOrientationChanged( int iChangedOrientationType )
    {
        // The action bar is updated before the superclass handler runs.
        if( mActionBar != null )
            mActionBar.onOrientationChanged( iChangedOrientationType );

        super.onOrientationChanged(iChangedOrientationType);
    }
}
