/*
 * A numeric spin control: a vertical wheel of values between a decrease button and an increase
 * button, with an optional title. initLayout must run first, because it inflates the layout and
 * finds every child view; addIntData or addFloatData then build the list of values, and float
 * values are kept as integers scaled by 10. When the wheel scrolls, onItemScroll passes the
 * position to sendMessage, which posts the value to the Handler given to addHandler. m_bSendMsg is
 * a one-shot flag: code that changes the selection clears it first, so sendMessage swallows the
 * next report and sets the flag again. After each change, the button at whichever end of the list
 * has been reached is disabled.
 */
package com.privenex.polarisoffice.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.doctype.ThemeUtil;

import com.privenex.common.event.KeyListenerWrapper;
import com.privenex.common.widget.WheelView;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class WheelButtonVertical extends LinearLayout implements View.OnClickListener, View.OnLongClickListener,
        WheelScrollVertical.OnItemScrollListener, KeyListenerWrapper.KeyHandler {

    /**
     * initLayout shows 3 wheel rows for the three TYPE_03 values and 5 rows for TYPE_05; any other
     * type leaves mVisibleViews at 0.
     */
    public static final int TYPE_03_SMALL = 2;
    public static final int TYPE_03_WIDE = 3;
    public static final int TYPE_03_PANEL = 4;
    public static final int TYPE_05 = 5;
    
    private WheelScrollVertical mGallery;
    private AppCompatImageView mDecButton;
    private AppCompatImageView mInsButton;
    private Context mContext;

    private boolean m_bUseKeypad;
    private int m_nTitle;
    private int m_nWheelType;
    /**
     * In integer mode these hold the bounds as given; in float mode they hold them times 10. The
     * setSelection methods clamp to them.
     */
    private int m_nMin;
    private int m_nMax;
    private int mCurrentSelection;
    private int mType;
    
    private int mSpinType;
    private Handler mHandler;
    /**
     * Number of list entries that one tap on a button moves the wheel.
     */
    private int mButtonUnit;
    /**
     * Cleared before each selection set from code; sendMessage then skips one report and sets it
     * back to true.
     */
    private boolean m_bSendMsg;
    private WheelView.ValueFormat m_nType;
    
    private boolean mEnd = false;
    
    private int mVisibleViews;
    private WheelViewVertical mWheelView;
    
    private KeyListenerWrapper mBTKeypadEventController = null;
    private OnKeyListener mBTKeyListener = null;
    
    private int mFontSizeCenter;
    private int mFontSizeSide;
    
    protected ThemeUtil.DocumentType mStyleType = ThemeUtil.DocumentType.eCOMMON;

    /**
     * Both constructors set the same defaults; a title of -1 means no title, and the key wrapper's
     * listener sends key events back to onKey.
     */
    public WheelButtonVertical(Context context) {
        super(context);
        
        mContext = context;
        mButtonUnit = 1;
        m_nTitle = -1;
        m_bSendMsg = true;
        m_bUseKeypad = true;
        
        mBTKeypadEventController = new KeyListenerWrapper(this);
        mBTKeyListener = mBTKeypadEventController.getKeyListener();
    }

    public WheelButtonVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;
        mButtonUnit = 1;
        m_nTitle = -1;
        m_bSendMsg = true;
        m_bUseKeypad = true;
        
        mBTKeypadEventController = new KeyListenerWrapper(this);
        mBTKeyListener = mBTKeypadEventController.getKeyListener();
    }
    
    /**
     * Also clears any pressed state. Index 0 disables the decrease button and enables the increase
     * button; the last index disables the increase button and enables the decrease button; any
     * index in between enables both.
     */
    private void buttonEnable() {
        mDecButton.setPressed(false);
        mInsButton.setPressed(false);
        
        int index = mGallery.getSelectedItemPosition();
        
        if(index == 0){
            mDecButton.setEnabled(false);
        }
        else if(index == mGallery.getMaxDataIndex()){
            mDecButton.setEnabled(true);
            mInsButton.setEnabled(false);
            return;
        }
        else
            mDecButton.setEnabled(true);
        
        mInsButton.setEnabled(true);
    }
    
    /**
     * Unlike the no-argument form, it does nothing while the control is disabled. At either end it
     * only disables that end's button and leaves the other as it was; in between it re-enables
     * whichever button is off.
     */
    private void buttonEnable(int index) {
        if(isEnabled()) {
            if(index == 0) {
                mDecButton.setEnabled(false);
            }
            else if(index == mGallery.getMaxDataIndex()) {
                mInsButton.setEnabled(false);
            }
            else {
                if(mDecButton.isEnabled() == false) {
                    mDecButton.setEnabled(true);
                }
                if(mInsButton.isEnabled() == false) {
                    mInsButton.setEnabled(true);
                }
            }
        }
    } //buttonEnable

    private void sendMessage(int position) {
        CMLog.d("#####", "sendMessage called....... " + m_bSendMsg);
        // A cleared flag is consumed here: it is set back to true and nothing is posted, so only
        // the one scroll that follows a selection set from code goes unreported.
        if(!m_bSendMsg) {
            m_bSendMsg = true;
            return;
        }

        if(mHandler == null)
            return; 
        
        if(m_bSendMsg) {
            // what carries the spin type given to addHandler, and arg1 carries the stored value,
            // which is still times 10 in float mode.
            Message msg = Message.obtain();
            msg.what = mSpinType;
            msg.arg1 = mGallery.getData(position);
            mHandler.sendMessage(msg);
            buttonEnable();
        }
    }

    private void setEnd() {
    }

    /**
     * Uses the font sizes and visible-row count set in initLayout, so that call must come first.
     */
    public void addFloatData(float min, float max, int unit, float unit_value, float selectData, int iTitle) {
        mEnd = false;
        addFloatData(min, max, unit, unit_value, selectData, iTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }
    
    public void addFloatData(float min, float max, int unit, float unit_value, float selectData, int iTitle, int centerFontSize, int sideFontSize, int showViewCount) {
        m_nType = WheelView.ValueFormat.FLOAT;
        m_nTitle = iTitle;
        setTitle(m_nTitle);

        // Scaled by 10 and truncated to int, e.g. min 0.5 becomes 5 and max 3.0 becomes 30.
        m_nMin = (int)(min * 10);
        m_nMax = (int)(max * 10);

        int select;

        select = (int)(selectData * 10);   
        int unit_m = 0;
        unit_m = (int)(unit_value * 10);
        ArrayList<Integer> data = new ArrayList<Integer>();

        // Builds up to unit entries starting at m_nMin and stepping by unit_m, and stops at the
        // first value above m_nMax. Example: min 0.5, step 0.5, max 3.0 and unit 10 store 5, 10,
        // ..., 30 (six entries); i = 6 gives 35 and breaks. If no value exactly equals select,
        // mCurrentSelection keeps its earlier value.
        for (int i = 0; i < unit; i++) {
            int iData = m_nMin + (i * unit_m);
            if(iData == select)
                mCurrentSelection = i;
             
            if(iData > m_nMax) break;
            data.add(iData);
        }
        mGallery.initView(getContext(), data , false, centerFontSize, sideFontSize, showViewCount);
        mGallery.setOnItemScrollListener(this);
        
        // Cleared before the selection is set, so that if this change produces a scroll callback,
        // sendMessage drops it instead of posting the initial value.
        m_bSendMsg = false;
        mGallery.getView().setCurrentPosition(mCurrentSelection);
        mGallery.setSelectionDirect(mCurrentSelection);
        
        buttonEnable(mCurrentSelection);
        setEnd();
    }

    public void addFloatData(float min, float max, int unit, float unit_m, float selectData, int iTitle,
            boolean mEnd) {
        this.mEnd = mEnd;
        addFloatData(min, max, unit, unit_m, selectData, iTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }

    /**
     * initLayout resets mHandler to null, so this must be called after it.
     */
    public void addHandler(Handler handler, int kindOfSpin) {
        mHandler = handler;
        mSpinType = kindOfSpin;
    }

    public void addIntData(int min, int max, int unit, int unit_value, int selectData, int iTitle) {
        mEnd = false;
        addIntData(min, max, unit, unit_value, selectData, iTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }
    
    public void addIntData(int min, int max, int unit, int unit_value, int selectData, int unit_m, int iTitle) {
        mEnd = false;
        mButtonUnit = unit_m;
        addIntData(min, max, unit, unit_value, selectData, iTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }

    /**
     * Example: min 1, max 10, step 2 and unit 20 store 1, 3, 5, 7, 9; i = 5 gives 11, which is
     * above max, so the loop stops.
     */
    public void addIntData(int min, int max, int unit, int unit_value, int selectData, int iTitle, int centerFontSize, int sideFontSize, int showViewCount) {
        m_nType = WheelView.ValueFormat.INTEGER;
        int iData = 0;
        m_nTitle = iTitle;
        
        m_nMin = min;
        m_nMax = max;
        
        ArrayList<Integer> data = new ArrayList<Integer>();

        for (int i = 0; i < unit; i++) {
            iData = min + (i * unit_value);
            if(iData == selectData)
             mCurrentSelection = i;
            if(iData > max) break;
            data.add(iData);
        }

        mGallery.initView(getContext(), data, true, centerFontSize, sideFontSize, showViewCount);
        mGallery.setOnItemScrollListener(this);
        mGallery.getView().setCurrentPosition(mCurrentSelection);
        m_bSendMsg = false;
        mGallery.getView().setCurrentPosition(mCurrentSelection);
        mGallery.setSelectionDirect(mCurrentSelection);
        buttonEnable(mCurrentSelection);
        setEnd();
    }

    public void addIntData(int min, int max, int unit, int unit_value, int selectData, int unit_m, int iTitle, boolean mEnd) {
        this.mEnd = mEnd;
        this.mButtonUnit = unit_m;
        addIntData(min, max, unit, unit_value, selectData, iTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }
    
    public void addIntData(int min, int max, int unit, int unit_value, int selectData, int iTitle, boolean mEnd) {
        this.mEnd = mEnd;
        addIntData(min, max, unit, unit_value, selectData, iTitle, mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }

    /**
     * Detaches all listeners and drops the context and handler; after this, sendMessage returns
     * early because mHandler is null.
     */
    public void finalizeWheelButtonVertical() {
        if(mGallery != null){
            mGallery.setOnItemSelectListener(null);
            mGallery.setOnItemScrollListener(null);
            mGallery.setOnKeyListener(null);
        }
        if(mInsButton != null){
            mInsButton.setOnKeyListener(null);
            mInsButton.setOnClickListener(null);
            mInsButton.setOnLongClickListener(null);
        }
        if(mDecButton != null){
            mDecButton.setOnClickListener(null);
            mDecButton.setOnLongClickListener(null);
        }
        if(mContext != null){
            mContext = null;
        }
        if(mHandler != null){
            mHandler = null;
        }
    }

    /**
     * Divides the stored value by 10, e.g. 25 becomes 2.5f; a negative position, meaning no
     * selection, gives 0.
     */
    public Float getFloatData() {
        
        int index = mGallery.getSelectedItemPosition();
        
        if(index < 0){
            return 0.0f;
        }
        
        return mGallery.getData(index) / 10.0f;
    }

    public int getIntData() {
        
        int index = mGallery.getSelectedItemPosition();
        
        if(index < 0){
            return 0;
        }
        
        return mGallery.getData(index);
    }

    /**
     * Inflates into this layout itself. Every method that touches the buttons, the wheel or the
     * title view depends on this call having run.
     */
    public void initLayout(Context context, int type, int wheelType) {
        mContext = context;
        m_nWheelType = wheelType;
        mType = type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.wheel_button_vertical, this, true);

        mDecButton = (AppCompatImageView) findViewById(R.id.sb_prev);
        mInsButton = (AppCompatImageView) findViewById(R.id.sb_next);
        mGallery = (WheelScrollVertical) findViewById(R.id.sb_gallery);
        mWheelView = (WheelViewVertical) findViewById(R.id.wheel_view);

        mGallery.setOnKeyListener(mBTKeyListener);
        setBackground(mContext.getResources().getDrawable(R.drawable.bg_common_spin_control));
        
        // Default text sizes for the centre row and the side rows, which the short addIntData and
        // addFloatData overloads pass on.
        mFontSizeCenter = Utils.dipToPixel(mContext, 21);
        mFontSizeSide = Utils.dipToPixel(mContext, 16);
        
        if(mType == TYPE_03_SMALL || mType == TYPE_03_WIDE || mType == TYPE_03_PANEL)
            mVisibleViews = 3;
        else if(mType == TYPE_05)
            mVisibleViews = 5;

        mHandler = null;
        mGallery.setVerticalScrollBarEnabled(false);
        mGallery.setHorizontalScrollBarEnabled(false);
        mDecButton.setOnClickListener(this);
        mInsButton.setOnClickListener(this);

        mInsButton.setOnLongClickListener(this);
        mDecButton.setOnLongClickListener(this);

        // Only the wheel and the increase button are routed to onKey.
        mInsButton.setOnKeyListener(mBTKeyListener);
    }

    @Override
    public void onClick(View v) {
        // Sets the flag so the scroll caused by the tap is reported even if an earlier selection
        // from code left it cleared.
        m_bSendMsg = true;
        int id = v.getId();
        if (id == R.id.sb_prev) {
            mGallery.goLeft(mButtonUnit);
        } else if (id == R.id.sb_next) {
            mGallery.goRight(mButtonUnit);
        }
        
        buttonEnable();
        return;
    }

    @Override
    public void onItemScroll(int position) {
        sendMessage(position);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        
        // Gives false for every wheel key. On the increase button, only a DPAD_RIGHT that is not a
        // key release is consumed; every other key goes on to default handling.
        if (mGallery != null && mGallery == v) {
            if(event.getAction() != KeyEvent.ACTION_DOWN)
                return false;
        } else if (mInsButton != null && mInsButton == v) {
            if(event.getAction() == KeyEvent.ACTION_UP)
                return false;
            
            switch(keyCode){
            case KeyEvent.KEYCODE_DPAD_RIGHT : return true;
            }
        }
        return false;
    }

    /**
     * Reloads the stored title resource, so the text follows the new locale.
     */
    public void onLocaleChanged() {
        if(-1 != m_nTitle)
        {
            TextView tv = (TextView)findViewById(R.id.title);
            tv.setText(m_nTitle);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press jumps to the first or last entry instead of stepping, and the flag makes
        // sure the change is reported.
        m_bSendMsg = true;
        int id = v.getId();
        if (id == R.id.sb_prev) {
            mGallery.goStart();
        } else if (id == R.id.sb_next) {
            mGallery.goEnd();
        }
        
        buttonEnable();
        
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Returns early if initLayout or the data setup has not run yet.
        if(mGallery == null || mGallery.getView() == null)
            return;
        
        mDecButton.setPressed(false);
        mInsButton.setPressed(false);
        
        
        // After 200 ms, reads the current value and applies it again with setSelection, so the
        // wheel is positioned again for its new size without posting a message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (m_nType) {
                case INTEGER:
                    int iNum = getIntData();
                    setSelection(iNum);
                    break;

                // FLOAT2 is read and applied the same way as FLOAT, with the same scale of 10.
                case FLOAT2:
                case FLOAT:
                    float fNum = getFloatData();
                    setSelection(fNum);
                    break;
                }
            }
        }, 200);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mDecButton.setEnabled(enabled);
        mInsButton.setEnabled(enabled);
        mGallery.setEnabled(enabled);
    }

    public void setSelection(float selectData) {

        // m_nMin and m_nMax hold float bounds scaled by 10
        int select = (int)(selectData * 10);
        // Example: 2.57 scales to 25 (truncated), and is then clamped into the scaled bounds
        // before getIndex turns the value into a list position.
        if(select < m_nMin) select = m_nMin;
        if(select > m_nMax) select = m_nMax;
        
        int index = mGallery.getIndex(select);

        CMLog.d("#####", "m_bSendMsg ..false....... ");
        
        // Suppresses the report for this change, then updates the buttons for the new index.
        m_bSendMsg = false;
        mGallery.setSelectionDirect(index);
        
        buttonEnable(index);
    }

    public void setSelection(int selectData) {

        if(selectData < m_nMin) selectData = m_nMin;
        if(selectData > m_nMax) selectData = m_nMax;

        int index = mGallery.getIndex(selectData);

        CMLog.d("#####", "m_bSendMsg ..false....... ");
        
        m_bSendMsg = false;
        mGallery.setSelectionDirect(index);
        
        buttonEnable(index);
    }

    /**
     * Same clamping and suppression as setSelection, but the buttons are not updated.
     */
    public void setSelectionDirect(float selectData) {
        // m_nMin and m_nMax hold float bounds scaled by 10
        int select = (int)(selectData * 10);
        if(select < m_nMin) select = m_nMin;
        if(select > m_nMax) select = m_nMax;
        
        int index = mGallery.getIndex(select);

        CMLog.d("#####", "m_bSendMsg ..false....... ");
        
        m_bSendMsg = false;
        mGallery.setSelectionDirect(index);
    }

    public void setSelectionDirect(int selectData) {
        if(selectData < m_nMin) selectData = m_nMin;
        if(selectData > m_nMax) selectData = m_nMax;
        
        int index = mGallery.getIndex(selectData);

        CMLog.d("#####", "m_bSendMsg ..false....... ");
        
        m_bSendMsg = false;
        mGallery.setSelectionDirect(index);
    }
    
    /**
     * Passes the style to the wheel view found in initLayout.
     */
    public void setStyleType(ThemeUtil.DocumentType mode){
        this.mStyleType = mode;
        mWheelView.setStyleType(mStyleType);
    }

    /**
     * -1 is ignored; otherwise the title view is made visible if it was gone and given the
     * resource text.
     */
    public void setTitle(int iTitle) {
        
        if(-1 == iTitle)
            return;
        
        TextView tv = (TextView)findViewById(R.id.title);
        if(tv.getVisibility() == View.GONE)
            tv.setVisibility(View.VISIBLE);
                    
        tv.setText(iTitle);
    }

    /**
     * Only stores the id for onLocaleChanged; the title view is not updated now.
     */
    public void setTitle(int title, int unit) {
        if(-1 == title)
            return;
        m_nTitle = title;
    }

    public void setUseKeypad(boolean use) {
        m_bUseKeypad = use;
    }
}
