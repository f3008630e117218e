/*
 * Builds one row of a popover menu as a LinearLayout, inflated from one of two layouts. The icon
 * row has a leading image, a label, an optional trailing image and a check mark chosen by document
 * type. The check row places a label beside a CheckBox. The row itself takes clicks and focus, and
 * in the check row a click toggles the box before listeners run. setEnabled passes the enabled
 * state to whichever child views the chosen layout produced.
 */
package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.polarisoffice6.R;

public class PopoverMenuItem extends LinearLayout 
{
	/**
	 * Only the views found in the inflated layout are set. The icon row fills mBeforeImage,
	 * mMiddleText, mAfterImage and mAfterCheck, while the check row fills mMiddleText and
	 * mCheckBox, so each use must check for null.
	 */
	private View			mBeforeImage;
	private View			mAfterImage;
	private CheckBox		mCheckBox;
	private View			mAfterCheck;
	private TextView		mMiddleText;
	
	/**
	 * Icon row with no document type: -1 makes setCheckImage use the common check icon, and a
	 * backId of 0 hides the trailing image.
	 */
	public PopoverMenuItem(Activity activity, int menuId, int resId, String strName, boolean check, boolean bEnable)
	{
		super(activity);
		init(activity, menuId, resId, strName, check, bEnable, -1, 0);
	}
	
	public PopoverMenuItem(Activity activity, int menuId, int resId, String strName, boolean check, boolean bEnable, int docType)
	{
		super(activity);
		init(activity, menuId, resId, strName, check, bEnable, docType, 0);
	}
	
	public PopoverMenuItem(Activity activity, int menuId, int resId, String strName, boolean check, boolean bEnable, int docType, int backId)
	{
		super(activity);
		init(activity, menuId, resId, strName, check, bEnable, docType, backId);
	}
	
	// Subtitle 컨트롤에 HoverListener를 추가한다.
	private View.OnHoverListener m_SubtitleHoverListener = new View.OnHoverListener() {
		@Override
		public boolean onHover(View v, MotionEvent event) {
			if( v.isEnabled() == false )
				return false;
			
	        TextView     Txt = v instanceof TextView ? (TextView) v : null;
	        ImageView    img = v.getTag() instanceof ImageView ? (ImageView) v.getTag() : null;
	        final int action = event.getAction();
	     
	        switch (action) {
	        	case MotionEvent.ACTION_HOVER_ENTER:
	        		if( Txt != null ) 
	        			Txt.setTextColor(getResources().getColor(R.color.cm_menu_item_name_hovered));
	        		if( img != null ) 
	        			img.setHovered(true);
	        		break;
	            case MotionEvent.ACTION_HOVER_MOVE:
	                break;
	            case MotionEvent.ACTION_HOVER_EXIT:
                	// On exit, a label whose id is ListItemText1 goes back to one normal color,
                	// and other labels go back to the color state list so pressed and disabled
                	// states still apply.
                	if( Txt != null )
                	{
                		int nId = v.getId();
                		if( nId == R.id.ListItemText1)	// Subtitle을 가진 컨트롤일 때,
                			Txt.setTextColor( getResources().getColor(R.color.actionbar_menu_text_color_normal));
                		else 
                			Txt.setTextColor(getResources().getColorStateList(R.color.actionbar_menu_text_color));
                	}
	        		if( img != null ) 
	        			img.setHovered(false);
	                break;
	            default:
	            	break;
	        }
	        return false;
		}
	};
	
	boolean isHoveringOn()
	{
		return false;
	}
	
	/**
	 * Inflates the icon layout into this view and binds its children. A zero resId or backResId
	 * sets the matching image to GONE so it takes no space. For example, resId 0 with a nonzero
	 * backResId shows only the label and the trailing image. The label text also serves as the
	 * accessibility description.
	 */
	private void init(Activity activity, int menuId, int resId, String strName, boolean check, boolean bEnable, int docType, int backResId)
	{
		LayoutInflater inflater = activity.getLayoutInflater();
		inflater.inflate(R.layout.popover_menu_item, this, true);
		
		mBeforeImage = findViewById(R.id.before_image);
		mMiddleText = (TextView) findViewById(R.id.middle_text);
		mAfterImage = findViewById(R.id.after_image);
		mAfterCheck = findViewById(R.id.after_check);
		
		setContentDescription(strName);
		if (resId != 0)
			mBeforeImage.setBackgroundResource(resId);
		mBeforeImage.setVisibility(resId == 0 ? GONE : VISIBLE);
		if (backResId != 0)
			mAfterImage.setBackgroundResource(backResId);
		mAfterImage.setVisibility(backResId == 0 ? GONE : VISIBLE);
		mMiddleText.setText(strName);
		// The check icon is picked only when checked, and the check view is then shown or
		// collapsed to match.
		if (check)
			setCheckImage(docType);
		
		mAfterCheck.setVisibility(check ? VISIBLE : GONE);

		setEnabled(bEnable);
		
		setClickable(true);
		setFocusable(true);
		
		// The label and the leading image store each other in their tags, which is how each hover
		// listener finds the partner view to restyle.
		if (isHoveringOn()) {
			if( mMiddleText != null )
			{
				mMiddleText.setTag(mBeforeImage);
				mMiddleText.setOnHoverListener(m_SubtitleHoverListener);
			}
			if( mBeforeImage != null )
			{
				mBeforeImage.setTag(mMiddleText);
				mBeforeImage.setOnHoverListener(mHoverListener);
			}
		}

	}
	
	// Picks the check mark icon by document type.
	private void setCheckImage(int docType) {
		// Values 2, 3 and 5 select their own icons, and any other value, including the -1 default,
		// uses ico_selection_common.
		switch (docType) {
			case 2:
				mAfterCheck.setBackgroundResource(R.drawable.ico_selection_xlsx);
				break;
			case 3:
				mAfterCheck.setBackgroundResource(R.drawable.ico_selection_pptx);
				break;
			case 5:
				mAfterCheck.setBackgroundResource(R.drawable.ico_selection_pdf); 
				break;
			default:
				mAfterCheck.setBackgroundResource(R.drawable.ico_selection_common);
				break;
		}
	}
	
	/**
	 * Check row: this layout leaves the image fields null, and the CheckBox takes menuId as its
	 * view id.
	 */
	public PopoverMenuItem(Activity activity, int menuId, String strName, boolean check, boolean bEnable)
	{
		super(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		inflater.inflate(R.layout.popover_menu_item_check, this, true);
		
		mMiddleText = (TextView) findViewById(R.id.middle_text);
		mCheckBox = (CheckBox) findViewById(R.id.after_check);
		
		mCheckBox.setId(menuId);
		mMiddleText.setText(strName);
		mCheckBox.setChecked(check);
		// The box ignores taps, so the whole row takes the tap and performClick toggles the box
		// once.
		mCheckBox.setClickable(false);
		
		this.setEnabled(bEnable);
		this.setClickable(true);
		this.setFocusable(true);
		
		if (isHoveringOn()) {
			if( mMiddleText != null )
			{
				mMiddleText.setTag(mBeforeImage);
				mMiddleText.setOnHoverListener(m_SubtitleHoverListener);
			}
			
			if( mBeforeImage != null )
			{
				mBeforeImage.setTag(mMiddleText);
				mBeforeImage.setOnHoverListener(mHoverListener);
			}
		}
	}

	public boolean isChecked()
	{
		return mCheckBox == null ? false : mCheckBox.isChecked();
	}
	
	/**
	 * Toggles first so that the click listener run by super.performClick already sees the new
	 * state through isChecked. In the icon row mCheckBox is null and nothing toggles.
	 */
	@Override
	public boolean performClick()
	{
		setCheckBoxToggle();
		return super.performClick();
	}
	
	public void setCheckBoxToggle()
	{
		if( mCheckBox != null )
			mCheckBox.toggle();
	}
	
	/**
	 * Each child is updated so the label and icons draw their disabled state, and the null checks
	 * skip the views the chosen layout does not have.
	 */
	@Override
	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		
		if( mBeforeImage != null )
			mBeforeImage.setEnabled(bEnable);
		
		if( mAfterCheck != null )
			mAfterCheck.setEnabled(bEnable);
		
		if( mMiddleText != null )
			mMiddleText.setEnabled(bEnable);
		
		if( mCheckBox != null )
			mCheckBox.setEnabled(bEnable);
		
		if( mAfterImage != null )
			mAfterImage.setEnabled(bEnable);
	}

	/**
	 * Image counterpart of the label listener: the view is the image and its tag is the label, and
	 * exit always restores the color state list.
	 */
	private View.OnHoverListener mHoverListener = new View.OnHoverListener() {
		
		@Override
		public boolean onHover(View v, MotionEvent event) {
			if( v.isEnabled() == false )
				return false;
			
	        ImageView Img = v instanceof ImageView ? (ImageView) v : null;
	        TextView Text = v.getTag() instanceof TextView ? (TextView) v.getTag() : null;
	        final int action = event.getAction();
	        Resources res = v.getResources();
	        
	        switch (action) {
	            case MotionEvent.ACTION_HOVER_ENTER:
	                if (Text != null) {
	                	Text.setTextColor(res.getColor(R.color.cm_menu_item_name_hovered));
	                }
	                if (Img != null) {
	                	Img.setHovered(true);
	                }
	                break;
	            case MotionEvent.ACTION_HOVER_MOVE:
	                break;
	            case MotionEvent.ACTION_HOVER_EXIT:
	                if (Text != null) {
	                	Text.setTextColor(res.getColorStateList(R.color.actionbar_menu_text_color));
	                }
	                if (Img != null) {
	                	Img.setHovered(false);
	                }
	                break;
	            default:
	            	break;
	        }
			return false;
		}
	};
}
