/*
 * Drives a memo panel: it attaches a button bar with previous, next and delete to a
 * TextContentPanel in the activity's layout and sends each press to the MemoFunctions object given
 * to setInterface. Prev and next are enabled by comparing MemoAPI's active memo id with its first
 * and last ids. The panel height follows orientation, density and the small-panel flag. Edit mode
 * switches the title and delete button. getMemoTime turns a stored timestamp into a relative label
 * such as minutes ago, a weekday, or a full date. initLayout must run before the buttons, popup or
 * locale handling exist.
 */
package com.privenex.common.memo;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privenex.base.CMLog;
import com.privenex.common.LocaleChangeListener;
import com.privenex.common.panel.TextContentPanel;
import com.privenex.document.word.popupwindows.MemoDeleteMoreMenuPopupWindow;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.polarisoffice6.R;
import com.privenex.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoManager implements LocaleChangeListener
{
    protected final String TAG = "MemoManager";
    protected final String BUTTON_TAG = "MemoButton";

    /**
     * Operations the memo buttons and delete menu call. The caller supplies the implementation
     * through setInterface.
     */
    public static interface MemoFunctions
    {
        public void	show();
        public void	hide();
        public void setActiveMemoId(int nMemoID, int nIndex);
        public void MemoCurrentDelete();
        public void MemoAllDelete();
        public void	MemoPrev();
        public void MemoNext();  
    }
    
    public static interface SlideMemoFunctions extends MemoFunctions
    {
        public void MemoCurrentSlideDelete();
    }
    
    /**
     * The activity layout must hold a TextContentPanel with id text_content_view, or the cast
     * fails.
     */
    @SuppressWarnings("deprecation")
    public MemoManager(Activity act)
    {
        mActivity   = act;
        mContentPanel = (TextContentPanel) mActivity.findViewById(R.id.text_content_view);
    }
    
    protected Activity mActivity;
    protected MemoFunctions mInterface;
    protected TextContentPanel mContentPanel;
    private MemoDeleteMoreMenuPopupWindow mDeletePopupWindow;
    
    protected View mButtonView     = null;
    protected ImageButton mPrevBtn = null;
    protected ImageButton mNextBtn = null;
    protected ImageButton mDeleteBtn = null;
    
    /**
     * Both ids start at -1; setButtonEnabled reads MemoAPI directly rather than these fields.
     */
    protected int mFirstMemoId = -1;
    protected int mLastMemoId = -1;
    
    private boolean				mSmallSizePanel = false;

    public int getLastMemoId()
    {
        return mLastMemoId;
    }

    /**
     * Parses the time with the given pattern and subtracts each calendar field on its own instead
     * of total elapsed time. A lower field can therefore be negative when a higher one rolled
     * over, and the branches below handle those cases.
     */
    protected synchronized String getMemoTime(String time, String pattern)
    {
        // Null or empty input gives an empty string rather than a parse attempt.
        if( time == null || time.length() == 0 )
        {
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Date memoDate = null;
        try{
            memoDate =dateFormat.parse(time);
        } catch (ParseException e) {
            CMLog.i(TAG, "MemoTime ParserException");
            return mActivity.getResources().getString(R.string.fm_property_empty);
        }

        Calendar memoCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();

        memoCal.setTime(memoDate);
        currentCal.setTime(new Date(System.currentTimeMillis()));

        int nYear = currentCal.get(Calendar.YEAR) - memoCal.get(Calendar.YEAR);
        int nMonth = currentCal.get(Calendar.MONTH) - memoCal.get(Calendar.MONTH);
        int nDay = currentCal.get(Calendar.DATE) - memoCal.get(Calendar.DATE);
        int nHour = currentCal.get(Calendar.HOUR_OF_DAY) - memoCal.get(Calendar.HOUR_OF_DAY);
        int nMinute = currentCal.get(Calendar.MINUTE) - memoCal.get(Calendar.MINUTE);

        DateFormat localDateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

        // getMaximum(WEEK_OF_MONTH) is 6 for the Gregorian calendar, so this branch covers the
        // same month with a day gap of at most 6.
        if(nYear <= 0 && nMonth <= 0 && nDay <= memoCal.getMaximum(Calendar.WEEK_OF_MONTH))
        {
            if(nDay > 0)
            {
                String strDay = "";
                // A one-day gap uses the string_memo_before_yesterday resource. Larger gaps give
                // the locale's weekday name, indexed by DAY_OF_WEEK (1 to 7).
                if( nDay == 1 )
                    strDay = mActivity.getString(R.string.string_memo_before_yesterday);
                else
                    strDay = ((SimpleDateFormat)localDateFormat).getDateFormatSymbols().getWeekdays()[memoCal.get(Calendar.DAY_OF_WEEK)];
                return strDay;
            }
            else if( nHour > 0)
            {
                String strHour ="";
                // The hour rolled over but under an hour passed. For a memo at 10:50 and now
                // 11:05, nHour is 1 and nMinute is -45, so 59 - 50 + 5 + 1 gives 15 minutes.
                if( nHour == 1 && nMinute < 0 )
                {
                    strHour = mActivity.getString(R.string.string_memo_before_minute, memoCal.getMaximum(Calendar.MINUTE) - memoCal.get(Calendar.MINUTE) + currentCal.get(Calendar.MINUTE) + 1);
                }
                else
                {
                    strHour = mActivity.getString(R.string.string_memo_before_hour, nHour);
                }
                return strHour;
            }
            else if( nMinute > 0 )
            {
                String strMinute = "";
                strMinute = mActivity.getString(R.string.string_memo_before_minute, nMinute);
                return strMinute;
            }
            else
            {
                String strSecond = "";
                strSecond = mActivity.getString(R.string.string_memo_before_second);
                return strSecond;
            }
        }
        else if( nYear == 0 && nMonth == 1 && nDay < 0 && memoCal.getMaximum(Calendar.DATE) - memoCal.get(Calendar.DATE) + currentCal.get(Calendar.DATE) <= memoCal.getMaximum(Calendar.WEEK_OF_MONTH)  )
        {
            String strDay = "(" + ((SimpleDateFormat)localDateFormat).getDateFormatSymbols().getWeekdays()[memoCal.get(Calendar.DAY_OF_WEEK)] + ")" ;
            return strDay;
        }
        else
        {
            // Older memos show the full date.
            String strtime = localDateFormat.format(memoDate);
            return strtime;
        }
    }

    protected void initLayout() 
    {
        // The button bar is inflated and wired once and then reused. The title, button view and
        // the 1024-character limit are applied again on every call.
        if(mButtonView == null) 
        {
            mButtonView = mActivity.getLayoutInflater().inflate(R.layout.memo_button, null);
            // The tag is what isShown uses to find the bar inside the panel.
            mButtonView.setTag(BUTTON_TAG);
            initListener();
        }
        initTitleResource();
        mContentPanel.setButtonView(mButtonView);
        mContentPanel.setMaxLength(1024);
    }
    
    protected void initListener() 
    {
        mNextBtn = (ImageButton)mButtonView.findViewById(R.id.next_btn);
        mPrevBtn = (ImageButton)mButtonView.findViewById(R.id.prev_btn);
        mDeleteBtn = (ImageButton)mButtonView.findViewById(R.id.delete_btn);

        // Clicks call mInterface, so setInterface must run before the user can press a button.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.MemoNext();
            }
        });
        mPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.MemoPrev();
            }
        });
        
        initMemoDeleteMoreMenuPopupWindow();
    }
    
    /**
     * Empty hook that runs when the delete popup opens, so subclasses can react.
     */
    protected void onMenuButtonShow() 
    {
        
    }
    
    protected void initMemoDeleteMoreMenuPopupWindow()
    {
        mDeletePopupWindow = new MemoDeleteMoreMenuPopupWindow( mActivity, R.string.memo_delete_current, R.string.memo_delete_all );
        // Both menu handlers return true after forwarding to delete-current or delete-all.
        mDeletePopupWindow.initButtonProcess(mDeleteBtn, new MemoDeleteMoreMenuPopupWindow.onDeleteBtnClickListener() 
        {
            @Override
            public boolean onAllItemClick() 
            {
                mInterface.MemoAllDelete();
                return true;
            }

            @Override
            public boolean onCurrentItemClick() 
            {
                mInterface.MemoCurrentDelete();
                return true;
            }

            @Override
            public void onPopupShow() 
            {
                onMenuButtonShow();
            }
        }, mContentPanel.getContentTextView() );
        
        // Re-anchors the delete popup whenever the panel lays out again, so it follows the panel's
        // new position.
        mContentPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
            {
                mDeletePopupWindow.updateAnchorView();
            }
        });
    }
    
    private void initTitleResource()
    {
        mContentPanel.setTitleResource(R.string.dm_comment_edit);
    }
    
    /**
     * Landscape always uses memo_layout_height. Portrait uses the small height only after
     * setSmallPanel. On XXXHDPI screens both orientations use the small portrait height. The
     * layout params cast requires the panel's parent to be a LinearLayout.
     */
    private void setMemoHeight(int orientation) 
    {
        if(mContentPanel != null)
        {
            if(orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams) mContentPanel.getLayoutParams();
                oLayoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.memo_layout_height);
                
                if( Utils.isXXXHdpiDensity(mActivity) )
                    oLayoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.memo_small_layout_portrait_height);
                
                mContentPanel.setLayoutParams(oLayoutParams);
            }
            else
            {
                LinearLayout.LayoutParams oLayoutParams = (LinearLayout.LayoutParams) mContentPanel.getLayoutParams();
                
                if( mSmallSizePanel )
                    oLayoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.memo_small_layout_portrait_height);
                else
                    oLayoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.memo_layout_height);
                
                if( Utils.isXXXHdpiDensity(mActivity) )
                    oLayoutParams.height = mActivity.getResources().getDimensionPixelSize(R.dimen.memo_small_layout_portrait_height);
                
                mContentPanel.setLayoutParams(oLayoutParams);
            }
        }
    }
    
    public boolean isShown()
    {
        // True only when the tagged button bar is attached to the panel and the panel is visible.
        if( mButtonView != null && mContentPanel != null )
        {
            View oButton = mContentPanel.findViewWithTag( mButtonView.getTag() );
            
            if( oButton != null && mContentPanel.isShown() )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * orientaion is a Configuration orientation constant that goes straight to setMemoHeight.
     */
    public void onConfigurationChanged( int orientaion )
    {
        setMemoHeight( orientaion );
    }
    
    @Override
    public void onLocaleChanged()
    {
        // mDeletePopupWindow exists only after initLayout, so this must not run earlier.
        mContentPanel.onLocaleChanged();
        mDeletePopupWindow.onLocaleChanged();
    }
    
    protected void setButtonEnabled()
    {
        int nMemoId = MemoAPI.getInstance().getActiveMemoId();
        int firstMemoId = MemoAPI.getInstance().getFirstMemoId();
        int lastMemoId = MemoAPI.getInstance().getLastMemoId();
        
        if(mPrevBtn != null)
        {
            // With a single memo the active id equals both the first and last ids, so both buttons
            // are disabled.
            mPrevBtn.setEnabled(firstMemoId == nMemoId ? false : true);
        }
        
        if(mNextBtn != null)
        {
            mNextBtn.setEnabled(lastMemoId == nMemoId ? false : true);
        }
    }
    
    public void setInterface(MemoFunctions oFunctions)
    {
        mInterface = oFunctions;
    }
    
    public void setSmallPanel()
    {
        // Only sets the flag; the height changes on the next setMemoHeight call.
        mSmallSizePanel = true;
    }
    
    public void setTextEnabled( boolean set, int viewMode )
    {
        mContentPanel.setContentEnable( set );
        int nTileRes = R.string.dm_comment_edit;
        // viewMode 80 shows the insert title instead of the edit title.
        if( viewMode == 80 )
            nTileRes = R.string.dm_comment_insert;
        
        // When disabled, the panel shows the dm_memo_on title and the delete button is hidden.
        mContentPanel.setTitleResource( (set == true ? nTileRes : R.string.dm_memo_on) );

        if(mDeleteBtn != null)
            mDeleteBtn.setVisibility(set == true ? View.VISIBLE : View.GONE);
    }
}
