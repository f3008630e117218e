/*
 * Shows a small popup with a single hyperlink command near a tapped point, dismisses it on a
 * timer, and opens the link when the command is pressed. The caller sets the link and position,
 * then calls show. After POPUPMENU_WAIT_TIME ms, showFromRunnable rebuilds the command list and
 * converts the point to screen coordinates with setRect. doAction then builds one TextView per
 * command, sizes and places the window, and starts the POPUPMENU_SHOWING_TIME dismiss timer.
 * Pressing an item reaches Excute through the view id, and every dismiss clears items and views so
 * the next showing starts empty.
 */
package com.privenex.document.pdf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.define.CMModelDefine;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.Utils;

@SuppressWarnings("deprecation")
public class PdfPresentationPopupMenuWindow extends PopupWindow
{
	/**
	 * The type changes only the vertical gap and placement rules in doAction. InitItem resets it
	 * to general, and no method in this class assigns another value.
	 */
	static final int POPUPMENU_TYPE_GENERAL	= 0;
	static final int POPUPMENU_TYPE_CARET	= 1;
	static final int POPUPMENU_TYPE_ROTATE = 2;
	
	static final int POPUPMENU_SHOWING_TIME = 2500;	// 팝업메뉴의 유지시간 - 2.5초
	static final int POPUPMENU_WAIT_TIME = 300;	// 팝업메뉴의 Focus를 또는 터치를 인식했을때 발생되는 Wait Time.(Show전)
	static final int POPUPMENU_ARROW_GAB = 33;	// 화살표가 팝업메뉴에서 삐져나오는 영역.
	static final int POPUPMENU_VERTICAL_GAP = 25;	//이미지 선택영역과 팝업메뉴 Vertical Direction(상하)에서의 좌표 여백.
			
	static final int POPUPMENU_AROW_UPLEFT = 1;	// 팝업메뉴 위쪽 왼쪽에 화살표 표시.
	static final int POPUPMENU_AROW_UPCENTER = 2;	// 팝업메뉴 위쪽 중앙에 화살표 표시.
	static final int POPUPMENU_AROW_UPRIGHT = 3;	// 팝업메뉴 위쪽 오른쪽에 화살표 표시.
	static final int POPUPMENU_AROW_UNDERLEFT = 4;	// 팝업메뉴 아래쪽 왼쪽 화살표 표시.
	static final int POPUPMENU_AROW_UNDERCENTER = 5;	// 팝업메뉴 아래쪽 중앙  화살표 표시.
	static final int POPUPMENU_AROW_UNDERRIGHT = 6;		// 팝업메뉴 아래쪽 오른쪽 화살표 표시.
	
	/**
	 * Capacity of mCmdArray; AddButton silently drops commands beyond this count.
	 */
	static final int POPUPMENU_MAX_ITEM_SIZE = 10;
	
	/**
	 * Used both as the TextView id and as the argument to Excute, so the shared click listener can
	 * map a pressed view back to its command.
	 */
	static public final int POPUP_CMDID_RUNHYPERLINK = 1;
	
	static public final int POPUPMENU_MSG_NONE = 0;
	static public final int POPUPMENU_MSG_STARTTIMER = 1;
	static public final int POPUPMENU_MSG_ENDTIMER = 2;
	
	Activity mActivity = null;
	EvInterface mInterface = null;
	/**
	 * Selection area in screen coordinates, filled by setRect and clamped in place by doAction.
	 * mParentRect holds the parent's visible area in the same coordinates.
	 */
	Rect mSelectRect = new Rect(0,0,0,0);
	View mParentView = null;
	Rect mParentRect = new Rect(0,0,0,0);
	
	LinearLayout mLinearLayout = null;
	HorizontalScrollView mScrollView = null;
	LinearLayout mRootLinear = null;
	/**
	 * Number of valid entries at the front of mCmdArray.
	 */
	int mItemSize = 0;
	int mPopupType = POPUPMENU_TYPE_GENERAL;
	int[] mCmdArray = new int[POPUPMENU_MAX_ITEM_SIZE];
	
	Handler mHandler = null;
	Runnable mShowRunnable = null;
	Runnable mWaitRunnable = null;
	
	int mDocType = 0;
	
	/**
	 * Link to open. Excute clears it before launching a web or mail intent, so it must be set
	 * again before the next show can add a button.
	 */
	String hyperlinkInfo    = null;
	int positionX           = 0;
	int positionY           = 0;
	int positionWidth       = 0;
	int positionHeight      = 0;
	
	//---------------------------------------------------------------------------
	// 생성자
	//---------------------------------------------------------------------------
	
	public PdfPresentationPopupMenuWindow(Activity activity, View view)    
	{
		super(activity);
		
		mHandler = new Handler();
		
		mActivity = activity;
		mParentView = view;
		
		//--------------------- Scroller 설정----------------
		mScrollView = new HorizontalScrollView(mActivity);
		LinearLayout.LayoutParams horizontalparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.setLayoutParams(horizontalparam);
		
		//--------------------- linear 설정 -----------------
		mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams linearparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mLinearLayout.setLayoutParams(linearparam);
		mLinearLayout.setGravity(Gravity.CENTER);
		
		mScrollView.addView( mLinearLayout);
		//---------------------Root 설정 -----------------
		mRootLinear = new LinearLayout(mActivity);
		FrameLayout.LayoutParams rootparam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mRootLinear.setLayoutParams(rootparam);
		mRootLinear.addView( mScrollView);
		
		// The content nests root, then horizontal scroll view, then item row. The scroll view
		// carries the background, so its padding is added to the measured size in doAction.
		setContentView( mRootLinear);
		//-------------------배경설정------------------------		
		mScrollView.setBackgroundResource(R.drawable.popover_bg);
		
		setBackgroundDrawable(null);
		
		mRootLinear.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch( View view, MotionEvent event)
			{
				// Only ACTION_OUTSIDE dismisses; any other touch is left unhandled here.
				if( event.getAction() == MotionEvent.ACTION_OUTSIDE )
				{
					dismiss();
				}
				return false;
			}
		});
		
		// Outside touches are reported so the listener above can dismiss the popup, and being
		// non-focusable leaves key input with the activity window.
		setOutsideTouchable(true);
		setFocusable(false);
		
	}
	
	//---------------------------------------------------------------------------
	// 아이템을 Add하는 메소드
	//---------------------------------------------------------------------------
	private void AddButton( int cmdId)    
	{
		// A full list or a duplicate id is ignored. For example, adding the hyperlink command
		// twice still yields one item.
		if( mItemSize == POPUPMENU_MAX_ITEM_SIZE )
			return;
		
		if( isExistCmd(cmdId) )
			return;
		
		mCmdArray[ mItemSize ] = cmdId;
		mItemSize++;
		return;
	}
	

	private void UpdateTimer()    
	{
		// Restarts the auto-dismiss countdown at the full POPUPMENU_SHOWING_TIME from now. It does
		// nothing until doAction has created mShowRunnable.
		if( mShowRunnable != null )
		{
			mHandler.removeCallbacks( mShowRunnable);
			mHandler.postDelayed( mShowRunnable, POPUPMENU_SHOWING_TIME);
		}
	}
    
	//---------------------------------------------------------------------------
	// 메뉴를 Setting하고 Show하는 메소드
	//---------------------------------------------------------------------------
	private void doAction()    
	{
		// Nothing is shown without items, or before setRect has recorded a non-empty parent area.
		if( mItemSize == 0 )
			return;
		
		Context context = mParentView.getContext();
		// scale is pixels per dp, so the sizes below follow screen density. At scale 2.0, for
		// example, the item height is 78 px and the minimum width 137 px.
		float scale = Utils.dipToPx( context, 1);
		
		int screenwidth = mParentRect.width();
		int screenheight = mParentRect.height();
		int screentop = mParentRect.top;
		int screenbottom = mParentRect.bottom;
		
		if( screenwidth == 0 && screenheight == 0 )
			return;
		
		int basePadding = (int)( 7 * scale);
		int baseMinWidth = (int)(68.5f * scale);
		int baseHeight = (int)(39 * scale);
		int baseLineWidth = (int)(0.5f * scale);
		
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Excute( v.getId() );
			}
		};

		// Separators go only between items, so n items give n-1 lines. Each TextView id is its
		// command id.
		for( int i =0 ; i< mItemSize; i++ )
		{
			String cmdStr = getResString( mCmdArray[i] );
			if( i > 0 )
			{
				View lineview = new View(context);
				//----------------------------각 아이템간 경계선 -----------------------------//			
				LinearLayout.LayoutParams lineparam = new LinearLayout.LayoutParams( baseLineWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				lineview.setLayoutParams(lineparam);
				lineview.setBackgroundColor( mActivity.getResources().getColor(R.color.officeview_slideshow_popupmenu_color));			
				mLinearLayout.addView(lineview);
			}
			
			TextView text = new TextView(context);

			text.setId( mCmdArray[i] );
			text.setText(cmdStr);
			text.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
			text.setTextColor(mActivity.getResources().getColor(R.color.custom_dialog_text_color_default));
			
			text.setClickable(true);
			text.setBackgroundResource(R.drawable.bg_pressed_selector);
			text.setPadding(basePadding, 0, basePadding,0);
			text.setMinWidth(baseMinWidth);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, baseHeight);
			text.setLayoutParams(param);
			text.setGravity(Gravity.CENTER);
			text.setClickable(true);
			text.setOnClickListener(clickListener);
			mLinearLayout.addView(text);
		}

		//---------------------PopupWindow Width Height Setting----------------------
		mLinearLayout.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );		
		int pureWidth = mLinearLayout.getMeasuredWidth();
		int pureHeight = mLinearLayout.getMeasuredHeight();
		
		int slhor = mScrollView.getPaddingLeft() + mScrollView.getPaddingRight();
		int popupHeight = pureHeight + mScrollView.getPaddingTop() + mScrollView.getPaddingBottom();
		int popupWidth = pureWidth + slhor;
		
		setHeight( popupHeight );
		setWidth( popupWidth );
		
		//					*********************		****************
		//	**********			<< Position 좌표 Layout 단계 >>		*************
		// ----------------------논리적 오류체크---------------------
		Rect rect = mSelectRect;
		
		// Clamping edits mSelectRect itself, keeping the selection inside the parent's visible
		// area for all later math.
		if( rect.top < screentop )
			rect.top = screentop;
		
		if( rect.left < mParentRect.left )
			rect.left = mParentRect.left;
		
		if( rect.bottom > screenbottom )
			rect.bottom = screenbottom;
		
		if( rect.right > mParentRect.right )
			rect.right = mParentRect.right;
		
		int width = getWidth();
		int height = getHeight();
		int adjHeight = rect.bottom - rect.top;
		int centerWidth = (rect.right + rect.left)/2;
		
		// Centre the popup horizontally on the selection, then pull it back inside the parent.
		// Example: with parent 0..1080, selection centre 1050 and width 200, x is 950; its right
		// edge 1150 exceeds 1080, so x becomes 880.
		int x = centerWidth - width/2;
		
		if( x < mParentRect.left)
			x = mParentRect.left;		// 가로 좌표가 좌측 경계를 벗어났을 경우
		else if( x + width > mParentRect.right)
			x = mParentRect.right - width;	// 가로 좌표가 우측 경계를 벗어났을 경우
		
		// 팝업메뉴의 Arrow mapping 좌표이다.
		int arrowLeftX = x + POPUPMENU_ARROW_GAB;
		int arrowCenterX = x + width/2;
		int arrowRightX = x + width - POPUPMENU_ARROW_GAB;
		
		// Each ratio is the larger distance from an anchor to the selection's edges divided by the
		// smaller one. A value of 1.0 means the anchor sits at the selection's centre, and -1
		// means it is not strictly inside. Example: edges 100 and 300 with anchor 150 give 150/50
		// = 3.0.
		float midval_left = -1.0f;
		if( arrowLeftX > rect.left && arrowLeftX < rect.right)
		{
			if( (arrowLeftX - rect.left) > (rect.right - arrowLeftX) )
				midval_left = (float)(arrowLeftX - rect.left) / (float)(rect.right - arrowLeftX);
			else
				midval_left = (float)( rect.right - arrowLeftX )/ (float)(arrowLeftX - rect.left);
		}
		
		float midval_center = -1.0f;
		if( arrowCenterX > rect.left && arrowCenterX < rect.right )
		{
			if( (arrowCenterX - rect.left) > (rect.right - arrowCenterX) )
				midval_center= (float)(arrowCenterX - rect.left) / (float)(rect.right - arrowCenterX);
			else
				midval_center = (float)( rect.right - arrowCenterX )/ (float)(arrowCenterX - rect.left);
		}
		
		float midval_right = -1.0f;
		if( arrowRightX > rect.left && arrowRightX < rect.right )
		{
			if( (arrowRightX - rect.left) > (rect.right - arrowRightX) )
				midval_right = (float)(arrowRightX - rect.left) / (float)(rect.right - arrowRightX);
			else
				midval_right = (float)( rect.right - arrowRightX )/ (float)(arrowRightX - rect.left);
		}
		
		// Picks the anchor inside the selection with the smallest ratio, meaning the one nearest
		// the selection's centre. A tie with the centre picks the centre, and a left-right tie
		// picks the right; with no anchor inside, the value stays -1.
		int isArrow = -1;
		
		if( midval_left > 0.0f )
		{
			if( midval_center > 0.0f )
			{
				if( midval_right > 0.0f )
				{
					if( midval_left < midval_right )
					{
						if( midval_left < midval_center)
						{
							isArrow = POPUPMENU_AROW_UPLEFT;
						}
						else
						{
							isArrow = POPUPMENU_AROW_UPCENTER;
						}
					}
					else	// Right가 더 작거나 같은경우가 되는것임.
					{
						if( midval_right < midval_center )
						{
							isArrow = POPUPMENU_AROW_UPRIGHT;
						}
						else
						{
							isArrow = POPUPMENU_AROW_UPCENTER;
						}
					}
				}
				else
				{
					if( midval_left < midval_center)
					{
						isArrow = POPUPMENU_AROW_UPLEFT;
					}
					else
					{
						isArrow = POPUPMENU_AROW_UPCENTER;
					}
				}
			}
			else
			{
				if( midval_right > 0.0f )
				{
					if( midval_left < midval_right )
					{
						isArrow = POPUPMENU_AROW_UPLEFT;
					}
					else
					{
						isArrow = POPUPMENU_AROW_UPRIGHT;
					}
				}
				else
					isArrow = POPUPMENU_AROW_UPLEFT;
			}
		}
		else	// 왼쪽은 선택영역 바깥에 있다는 의미가 된다.
		{
			if( midval_center > 0.0f)
			{
				if( midval_right > 0.0f )
				{
					if( midval_right < midval_center )
					{
						isArrow = POPUPMENU_AROW_UPRIGHT;
					}
					else
					{
						isArrow = POPUPMENU_AROW_UPCENTER;
					}
				}
				else
					isArrow = POPUPMENU_AROW_UPCENTER;
			}
			else
			{
				if( midval_right > 0.0f )
				{
					isArrow = POPUPMENU_AROW_UPRIGHT;
				}
			}
		}
		
		if( isArrow == -1 )
		{
			//---------------------Arrow가 표시되지 않은 경우에 대한 예외처리------------//
			int refX = (rect.right + rect.left )/2;
			int left_dist = Math.abs( arrowLeftX - refX );
			int center_dist = Math.abs( arrowCenterX - refX );
			int right_dist = Math.abs( arrowRightX - refX );
		}
		
		int y = 0;
		
		int GAP_DEFAULT = POPUPMENU_VERTICAL_GAP; //25;	// 팝업메뉴와 컨트롤 박스와의 거리(Y축).
		
		if( mPopupType == POPUPMENU_TYPE_CARET )
			GAP_DEFAULT = 6;	// 캐럿 팝업은 6px 간격을 사용한다.
               
		// Rotate type tries positions in this order: below the selection, centred on it, just
		// inside its top, then above it, finally clamped under the screen top. Other types try
		// above first.
		if( mPopupType == POPUPMENU_TYPE_ROTATE )
		{
			y = rect.bottom + GAP_DEFAULT;
			if( adjHeight > screenheight * 2.0f/3.0f )	// 전체높이의 2/3를 차지할 경우에는 선택영역의 Y축 중앙에 팝업메뉴를 위치해 준다.
			{
				y = rect.top + adjHeight/2 - height/2;
			}
			else if( y + height > screenbottom)
			{
				y = rect.top + adjHeight/2 - height/2;
				
				if( y + height > screenbottom )
				{
					// Below 쪽으로 교체
					y = rect.top + GAP_DEFAULT;
					if( y + height > screenbottom )
					{
						// 뒤로 위 쪽에 그려준다.
						y = rect.top - GAP_DEFAULT - height;
						if( y < screentop )
							y = screentop + GAP_DEFAULT;
					}
				}
			}
		}
		else
		{
			// Example for other types: selection top 40, bottom 60, popup height 100, screen top
			// 0. The first try, 40-25-100 = -85, is above the screen, so y becomes 60+27 = 87, and
			// the popup is centred on the selection only if it would still pass the bottom.
			y = rect.top - GAP_DEFAULT - height;
			
			if( adjHeight > screenheight * 2.0f/3.0f )	// 전체높이의 2/3를 차지할 경우에는 선택영역의 Y축 중앙에 팝업메뉴를 위치해 준다.
			{
				y = rect.top + adjHeight/2 - height/2;
			}
			else if( y < screentop )
			{
				y = rect.bottom + 27;	// 아래쪽에 둘 때는 고정 간격(27px)을 사용한다.
				if( mPopupType == POPUPMENU_TYPE_CARET )
					y = y + 4;
				
				if( y + height > screenbottom)
				{
					y = rect.top + adjHeight/2 - height/2;
				}
			}
		}
			
		// x and y are in the same global coordinates that setRect produced from the parent's
		// visible rect.
		showAtLocation( mParentView, Gravity.NO_GRAVITY, x, y);
			
		// Timer관련.
		if( mShowRunnable == null )
		{
			mShowRunnable = new Runnable()
			{
						public void run()
						{
							dismiss();
						}
			};
			mHandler.postDelayed( mShowRunnable, POPUPMENU_SHOWING_TIME);
		}
		else
		{
			UpdateTimer();
		}
	}
	
	private String getResString( int cmid)    
	{
		Resources res = mParentView.getContext().getResources();
		String str;
		
		// Unknown command ids yield an empty label rather than an error.
		switch (cmid)
		{		
			case POPUP_CMDID_RUNHYPERLINK:
			{
				str = res.getString( R.string.dm_run_hyperlink); 
			}
			break;
			
			default:
				str = "";
				break;
		}
		
		return str;
	}
	
	private boolean isExistCmd( int cmdId)    
	{
		for( int i=0; i < mItemSize; i++)
		{
			if( mCmdArray[i] == cmdId)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Adds the parent's global offset to the given values and records the parent's visible rect.
	 * It returns whether the selection overlaps that rect, using strict comparisons. When the
	 * parent has no visible area, nothing is stored and false is returned. width and height are
	 * used directly as right and bottom offsets, not as sizes.
	 */
	private boolean setRect( int x, int y, int width, int height)    
	{
		Rect glbRect = new Rect();
		Point glbPoint = new Point();
		
		if( mParentView.getGlobalVisibleRect( glbRect, glbPoint ))
		{
			mSelectRect.left = glbPoint.x + x;
			mSelectRect.top = glbPoint.y + y;
			mSelectRect.right = glbPoint.x + width;
			mSelectRect.bottom = glbPoint.y + height;
			mParentRect.set( glbRect );
			
			if( mSelectRect.right > glbRect.left  && mSelectRect.left < glbRect.right && mSelectRect.top < glbRect.bottom && mSelectRect.bottom > glbRect.top )
				return true;
		}
		
		return false;
	}
	
	protected void Excute( int cmid)    
	{
		// Acts only for the hyperlink command when the model allows hyperlinks. A null link
		// returns before reaching the dismiss below, so the popup stays up until its timer fires.
		if( cmid == POPUP_CMDID_RUNHYPERLINK && CMModelDefine.B.USE_HYPERLINK() ) 
		{
			if(hyperlinkInfo == null)
				return;
			
			// With the external browser option, the link goes to the SDK user hyperlink interface
			// instead of an intent.
			if(B2BConfig.USE_ExternalBrowser())
			{
				InterfaceManager.getInstance().getSdkInterface().mIUserHyperLink.setHyperlinkInfo( hyperlinkInfo);
			}
			else
			{
				// The web test ignores case, while the mailto test uses the original string and is
				// case-sensitive. Other schemes launch nothing but still dismiss the popup.
				String strLowerCase = hyperlinkInfo.toLowerCase(); //소문자로 변환
				if( strLowerCase.startsWith("http://") || strLowerCase.startsWith("https://")) // 웹브라우저
				{
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(hyperlinkInfo));
					// The link is cleared before launching, so one link serves one launch.
					hyperlinkInfo = null;
					mActivity.startActivity(i);					
				}
				else if(hyperlinkInfo.startsWith("mailto:")) //include mailto
				{
					Intent i = new Intent(Intent.ACTION_SENDTO);
					i.setData(Uri.parse(hyperlinkInfo)); // mailto:address      
					hyperlinkInfo = null;
					// On a device with no mail handler, the exception is caught and nothing
					// happens.
					try
					{
						mActivity.startActivity(i);
					}
					catch( ActivityNotFoundException e )
					{
					}
				}			
			}
		}
		dismiss();
	}
	
	
	public void InitItem()    
	{
		// Needed before every rebuild, because doAction appends views to the row; without it, a
		// second showing would repeat the items.
		mPopupType = POPUPMENU_TYPE_GENERAL;
		mSelectRect.bottom = 0;
		mSelectRect.top = 0;
		mSelectRect.right = 0;
		mSelectRect.left = 0;
		mItemSize = 0;
		mLinearLayout.removeAllViews();
	}
	
	//---------------------------------------------------------------------------
	// 소멸자
	//---------------------------------------------------------------------------
	
	public void PopupMenuFinalize()
	{
		// Afterwards the popup holds no activity or parent view, so show returns at once.
		if( mShowRunnable != null )
			mHandler.removeCallbacks( mShowRunnable );
		mShowRunnable = null;
		
		if( mWaitRunnable != null )
			mHandler.removeCallbacks( mWaitRunnable );
		mWaitRunnable = null;
		mHandler = null;
		
		mScrollView.removeAllViews();
		mRootLinear.removeAllViews();
		
		mActivity = null;
		mInterface = null;
		mParentView = null;
		mLinearLayout = null;
		mScrollView = null;
		mRootLinear = null;
		mParentRect = null;
		mCmdArray = null;
	}
	
	@Override
	public void dismiss()    
	{	
		// Every dismissal, whether by timer, outside touch or item click, clears the items and the
		// selection so the next show starts from scratch.
		InitItem();
		super.dismiss();
	}
	
	public void setHyperlink( String hyperlinkInfo) 
	{
		this.hyperlinkInfo = hyperlinkInfo;
	}
	
	
	public void setPosition( int x, int y)
	{
		// The width and height fields receive the point itself, and setRect uses them as right and
		// bottom. The selection therefore collapses to a single point. For example, a tap at
		// (300,400) with parent offset (0,120) gives a zero-size rect at (300,520).
		this.positionX = x;
		this.positionY = y;
		this.positionWidth  = x;
		this.positionHeight = y;
	}
	//---------------------------------------------------------------------------
	// PopupWindow Show  메소드
	//---------------------------------------------------------------------------
	
	public void show()    
	{
	
		// Returns once PopupMenuFinalize has cleared the references.
		if( mParentView == null || mActivity == null )
			return;
		
		// 1. 현재 팝업메뉴가 화면에 떠있는지 여부를 점검한다.
		if( isShowing() )
		{
			if( mWaitRunnable != null )
				mHandler.removeCallbacks( mWaitRunnable);
			
			if( mShowRunnable != null )
				mHandler.removeCallbacks( mShowRunnable);
		
			dismiss();	// 이때 아이템이 초기화된다.
		}
		
		// 2. WaitRunnable 을 등록하여 POPUPMENU_WAIT_TIME 이후에 팝업메뉴를 표시한다.
		if( mWaitRunnable == null )
		{
			mWaitRunnable = new Runnable()
			{
				public void run()
				{
					showFromRunnable();
				}
			};
			mHandler.postDelayed( mWaitRunnable, POPUPMENU_WAIT_TIME );
		}
		else	// 이미 대기 중인 경우 기존 예약을 취소하고 다시 예약한다.
		{
			mHandler.removeCallbacks( mWaitRunnable );
			
			if( mShowRunnable != null )
				mHandler.removeCallbacks( mShowRunnable);
			
			mHandler.postDelayed( mWaitRunnable, POPUPMENU_WAIT_TIME);
		}    
	}
	
	public void showFromRunnable()    
	{
		// Reads the link and position when the delay ends, so values set after show but before
		// then take effect. With no link, nothing is shown.
		InitItem();
		
		if( hyperlinkInfo != null ) 
		{
			AddButton(POPUP_CMDID_RUNHYPERLINK);
			
			// The popup appears only when the tap point lies strictly inside the parent's visible
			// area.
			if( setRect(positionX, positionY, positionWidth , positionHeight ))
				doAction();
		}
	}
}
