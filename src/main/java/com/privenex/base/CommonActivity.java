/*
 * Gives activities the shared setup behind CommonInterface: a receiver for the CLOSE broadcast
 * tagged with the launching intent's INTCMD value, a key event listener, and eight color bitmaps
 * decoded from drawables. All are created in onCreate after the superclass has run, exposed
 * through getters, and released in onDestroy before the superclass tears down. Locale and
 * orientation changes go to the view action bar if a subclass has set it. The getters return null
 * before onCreate, after onDestroy, or for any drawable that BitmapFactory fails to decode.
 */
package com.privenex.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.privenex.common.broadcast.CloseInstanceReceiver;
import com.privenex.common.event.BTKeyEventListener;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.polarisoffice6.R;

public class CommonActivity extends BaseActivity implements CommonInterface
{
    protected PhViewActionBar mActionBar;

    private CloseInstanceReceiver mCloseReceiver = null;

    /**
     * Created once in onCreate; the getter returns null until then.
     */
    private BTKeyEventListener mBTKeyEventListener;

    public BTKeyEventListener getBTKeyEventListener() {
        return mBTKeyEventListener;
    }

    /**
     * Port and land variants are held as separate bitmaps, and callers choose one through the
     * matching getter; all eight are decoded in onCreate and recycled in onDestroy.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to -1 when the intent carries no INTCMD extra; the value is passed to the
        // receiver but not kept in a field.
        int _InternalCmdType = this.getIntent().getIntExtra("INTCMD", -1);
        mCloseReceiver = new CloseInstanceReceiver();
        mCloseReceiver.setInternalCmdType(_InternalCmdType);
        IntentFilter oIntentFilter = new IntentFilter();
        oIntentFilter.addAction("com.privenex.polarisoffice7.CLOSE");
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver outlives the activity.
        registerReceiver(mCloseReceiver, oIntentFilter);


        mBTKeyEventListener = new BTKeyEventListener();


        // Each decode allocates a full bitmap now, so all eight images stay in memory for the
        // activity's whole lifetime.
        mColor_none_port = BitmapFactory.decodeResource( getResources(), R.drawable.color_none );
        mColor_none_land = BitmapFactory.decodeResource( getResources(), R.drawable.color_none_land );
        mColor_line_none_port = BitmapFactory.decodeResource( getResources(), R.drawable.color_line_none );
        mColor_line_none_land = BitmapFactory.decodeResource( getResources(), R.drawable.color_line_none_land );


        mColor_pressed_option = BitmapFactory.decodeResource(getResources(), R.drawable.color_pressed_option);
        mColor_pressed_panel = BitmapFactory.decodeResource(getResources(), R.drawable.color_pressed_panel);
        mColor_outline_option = BitmapFactory.decodeResource( getResources(), R.drawable.color_outline_option );
        mColor_outline_panel = BitmapFactory.decodeResource( getResources(), R.drawable.color_outline_panel );
    }

    @Override
    protected void onDestroy(){
        // The null check and reset make a repeated call skip unregisterReceiver, which throws
        // IllegalArgumentException for a receiver that is no longer registered.
        if(mCloseReceiver!=null) {
            unregisterReceiver(mCloseReceiver);
            mCloseReceiver = null;
        }

        // recycle frees each bitmap's pixel memory; nulling the field afterwards makes the getters
        // return null rather than a recycled bitmap that throws if drawn.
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

    /**
     * Does nothing by default, so callers can invoke it on any CommonActivity; a subclass
     * overrides it to act on the request code, result code and data.
     */
    public void onActivityResultByDialog( int requestCode, int resultCode, Intent data )
    {}

    @Override
    protected void onOrientationChanged( int iChangedOrientationType )
    {
        // The action bar adjusts first, then the superclass handler runs.
        if( mActionBar != null )
            mActionBar.onOrientationChanged( iChangedOrientationType );

        super.onOrientationChanged(iChangedOrientationType);
    }
}
