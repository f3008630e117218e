/*
 * Builds and drives one numbered row of a page column settings panel: an inflated item layout
 * holding a width wheel and a spacing wheel, each a WheelButtonColumnCustom. The owner constructs
 * it with the column's order number, calls initColumnWidth and initColumnSpace to set each wheel's
 * range, and attaches getView() to its own layout. Later the owner pushes values through
 * updateWidthData and updateSpaceData and relays orientation, locale and enable changes. Both
 * wheels are given the same Handler, which forwards any message it receives, tagged with this
 * row's column number, to the registered listener so the owner can tell which column changed.
 */
package com.privenex.document.word;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privenex.base.baseframe.EvBaseE;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.WheelButtonColumnCustom;

public class PageColumnItem implements EvBaseE.EV_WHEEL_BUTTON_TYPE
{
    private Activity mActivity;
    private OnColumnWheelDataChangeListener mListener;
    private View mView;
    private int mColumnNumber;

    private WheelButtonColumnCustom mColumnWidth;
    private WheelButtonColumnCustom mColumnSpace;

    private LinearLayout mWheelViewGroup;
    private View mLandSpaceView;
    private View mPortSpaceView;
    private LinearLayout mWidthGroup;
    private LinearLayout mSpaceGroup;

    private TextView mColumnNumberTitle;
    private TextView mColumnWidthTitle;
    private TextView mColumnSpaceTitle;

    /**
     * Shared by both wheels. Messages that arrive before a listener is set are dropped, and
     * mColumnNumber tags each forwarded message with this row's order number.
     */
    private Handler mWhellHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            if(mListener!=null) mListener.onColumnWheelDataChange(msg, mColumnNumber);
        }
    };

    /**
     * orderNo is both the visible row label and the column index later passed to the listener;
     * isLastItem hides the trailing spacer so the last row leaves no extra gap.
     */
    public PageColumnItem( Activity activity, LayoutInflater inflater, int orderNo, boolean isLastItem )
    {
        mActivity = activity;
        // Inflated with a null parent, so nothing shows until the caller adds getView() to a
        // container.
        mView = inflater.inflate( R.layout.word_pagelayout_etc_column_item, null );
        mWheelViewGroup = (LinearLayout)mView.findViewById(R.id.wheel_group);
        mLandSpaceView = mView.findViewById( R.id.land_space );
        mPortSpaceView = mView.findViewById( R.id.port_space );
        mWidthGroup = (LinearLayout)mView.findViewById(R.id.width_group);
        mSpaceGroup = (LinearLayout)mView.findViewById(R.id.space_group);
        mColumnNumberTitle = (TextView)mView.findViewById( R.id.column_number_title );
        mColumnWidthTitle = (TextView)mView.findViewById( R.id.column_width_title );
        mColumnWidth = (WheelButtonColumnCustom)mView.findViewById(R.id.column_width);
        mColumnSpaceTitle = (TextView)mView.findViewById( R.id.column_space_title );
        mColumnSpace = (WheelButtonColumnCustom)mView.findViewById(R.id.column_space);
        
        mColumnNumber = orderNo;

        TextView number =  (TextView)mView.findViewById(R.id.column_number);
        number.setText( String.valueOf( orderNo ) );

        if( isLastItem )
            mView.findViewById( R.id.next_item_space ).setVisibility( View.GONE );
        
        // Applies the current orientation once at construction; later switches arrive through
        // onOrientationChanged.
        updateView( mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE );
    }
    
    /**
     * Landscape lays the width and spacing groups side by side, while portrait stacks them at full
     * width. Exactly one of the two spacer views is visible at a time, matching the orientation.
     */
    private void updateView( boolean isLand )
    {
        // 이전 View와 같으면 불필요한 연산을 하지 않게 한다.
        if( (mWheelViewGroup.getOrientation() == LinearLayout.HORIZONTAL) == isLand )
            return;
        
        if( isLand )
        {
            mWheelViewGroup.setOrientation( LinearLayout.HORIZONTAL );
            mLandSpaceView.setVisibility( View.VISIBLE );
            mPortSpaceView.setVisibility( View.GONE );

            // Width 0 with weight 1 on both groups makes the horizontal parent split its width
            // evenly between them.
            LayoutParams land_lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            mWidthGroup.setLayoutParams( land_lp );
            mSpaceGroup.setLayoutParams( land_lp );
        }
        else
        {
            mWheelViewGroup.setOrientation( LinearLayout.VERTICAL );
            mLandSpaceView.setVisibility( View.GONE );
            mPortSpaceView.setVisibility( View.VISIBLE );
            
            LayoutParams port_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mWidthGroup.setLayoutParams( port_lp );
            mSpaceGroup.setLayoutParams( port_lp );
        }
    }

    public View getView()
    {
        return mView;
    }

    /**
     * Sets up the spacing wheel with the same call order as initColumnWidth. It sets the layout,
     * then the value range with cur as the start, then attaches the shared handler with the given
     * direction, and finally calls postInflate.
     */
    protected void initColumnSpace(float min, float cur, float max, int direction) 
    {
        mColumnSpace.initLayout(mActivity, 3, 2);
        mColumnSpace.initColumnFloat2(min, cur, 0.5f, max, -1 );
        mColumnSpace.addHandler(mWhellHandler, direction);
        mColumnSpace.postInflate();      
    }

    protected void initColumnWidth(float min, float cur, float max, int direction) 
    {
        mColumnWidth.initLayout(mActivity, 3, 2);
        mColumnWidth.initColumnFloat2(min, cur, 0.5f, max, -1 );
        mColumnWidth.addHandler(mWhellHandler, direction);
        mColumnWidth.postInflate();       
    }
    
    /**
     * Redraws both wheels; requestWheelLayout instead asks both to be measured and laid out again.
     */
    protected void invalidateWheelLayout()
    {
        mColumnSpace.invalidate();
        mColumnWidth.invalidate();
    }

    /**
     * Reloads the three title strings from resources so they follow the new locale; the wheel
     * values are left untouched.
     */
    protected void onLocalChange()
    {
        mColumnNumberTitle.setText( R.string.dm_wrod_pagelayout_etc_column_number );
        mColumnWidthTitle.setText( R.string.dm_width );
        mColumnSpaceTitle.setText( R.string.dm_spacing );
    }

    protected void onOrientationChanged( int orientation )
    {
        updateView( orientation == Configuration.ORIENTATION_LANDSCAPE );
    }

    protected void requestWheelLayout()
    {
        mColumnSpace.requestLayout();
        mColumnWidth.requestLayout();
    }

    /**
     * Enables or disables both wheels together; setWidthEnable and setSpaceEnable toggle just one
     * each.
     */
    protected void setEnable(boolean enable)
    {
        setWidthEnable( enable );
        setSpaceEnable( enable );
    }
    
    public void setOnColumnWheelDataChangeListener( OnColumnWheelDataChangeListener listener )
    {
        mListener = listener;
    }

    /**
     * Both branches pass the flag straight to setEnabled, so true enables the wheel and false
     * disables it.
     */
    protected void setSpaceEnable(boolean enable)
    {
        if(enable == false)
        {
            mColumnSpace.setEnabled(false);
        }
        else
        {
            mColumnSpace.setEnabled(true);
        }
    }

    protected void setWidthEnable(boolean enable)
    {
        if(enable == false)
        {
            mColumnWidth.setEnabled(false);
        }
        else
        {
            mColumnWidth.setEnabled(true);
        }
    }

    /**
     * Changes only the wheel's value; the three-argument overload below also passes new min and
     * max bounds.
     */
    protected void updateSpaceData(float value)
    {
        mColumnSpace.updateData(value);
    }
    
    protected void updateWidthData(float value)
    {
        mColumnWidth.updateData(value);
    }

    protected void updateSpaceData(float value, float min, float max)
    {
        mColumnSpace.updateData(value, min, max);
    }
    
    protected void updateWidthData(float value, float min, float max)
    {
        mColumnWidth.updateData(value, min, max);
    }

    /**
     * msg is whatever the wheel sent to the shared handler, and columnIndex is the orderNo this
     * item was built with.
     */
    public interface OnColumnWheelDataChangeListener
    {
        public void onColumnWheelDataChange( Message msg, int columnIndex );
    }
}
