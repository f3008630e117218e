/*
 * Implements a ribbon control that draws itself in one of several layouts chosen by its style and,
 * when a subclass triggers it, opens a drop down holding a RibbonPanelBox. On a ribbon bar the
 * drop down is a dialog fragment placed below the clicked view; otherwise it is a fragment
 * attached to the enclosing ribbon panel view. Each opened drop down is a container fragment,
 * tagged with the class name or the tag from setContainerDialogFragment, whose child fragment
 * holds the content; nested drop downs are pushed into that container, and dismiss and back
 * navigation work on its child back stack. The context must be an AppCompatActivity, and
 * createRibbonControl must run before a drop down is opened or recolored.
 */
package com.privenex.polariswidget.ribbon.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.DropDownDismissListener;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.RibbonDropDownListener;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;
import com.privenex.polariswidget.ribbon.fragment.RibbonControlDialogFragment;
import com.privenex.polariswidget.ribbon.fragment.RibbonControlFragment;

public class RibbonDropDown extends RibbonControl
{
	/**
	 * Width handed to the dialog fragment in ribbon bar mode unless a subclass overrides
	 * initDropDownWidth.
	 */
	private final int DEFAULT_DROP_DOWN_WIDTH = 200;
	/**
	 * Milliseconds of uptime; taps closer together than this, inclusive, are ignored by
	 * createDropDown.
	 */
	private static final long MIN_CLICK_INTERVAL = 600;

	/**
	 * Built on the first createDropDown or pushDropDown and reused afterwards, so its box view
	 * must be detached from any previous parent before it is shown again.
	 */
	private RibbonPanelBox mDropDownView;
	/**
	 * Tag of the outer container fragment when this drop down is nested in another; when null,
	 * this control is the root and its class name is the tag.
	 */
	protected String mContainerDialogTag;

	/**
	 * Overwritten on every check, including rejected taps, so a burst of quick taps stays blocked
	 * until a full 600 ms gap occurs.
	 */
	private long mLastClickTime;
	protected AppCompatImageView mImageView = null;
	protected RibbonDropDownListener mRibbonDropDownListener;
	protected View.OnClickListener mApplyButtonClickListener = null;
	/**
	 * Only read for the PANEL style, through onDoneControlVisibilitySetting during
	 * createRibbonControl, so useDoneButton must be called before the view is created.
	 */
	private boolean mUseDone = false;
	/**
	 * Copied into every content fragment when it is built and pushed again to the open one by
	 * runApplyButtonEnabled.
	 */
	private boolean mEnabledApplyButton = true;
	private boolean mDropDownPerformed = false;

	public static RibbonDropDown createInstance( RibbonControlStyle controlStyle )
	{
		return new RibbonDropDown( controlStyle );
	}

	public RibbonDropDown()
	{
	}

	public RibbonDropDown( RibbonControlStyle style )
	{
		mRibbonControlStyle = style;
	}

	/**
	 * Empty hook that subclasses override to open their drop down from the BAR and BAR_FONT
	 * layouts.
	 */
	protected void onRibbonControlClick( View v ) {}

	protected void onQATControlClick( View v ) {}

	/**
	 * Reloads the label from its resource for the three styles that have a label view; other
	 * styles return early, and a label set as plain text is left unchanged.
	 */
	@Override
	protected void onLocaleChanged()
	{
		TextView textView;

		switch( mRibbonControlStyle )
		{
			case BAR:
			{
				textView = (AppCompatTextView)mRibbonControlView.findViewById( R.id.ribbonDropDownText );
				break;
			}
			case PANEL:
			{
				textView = (AppCompatTextView)mRibbonControlView.findViewById( R.id.ribbonPanelDropDownText );
				break;
			}
			case PANEL_LARGE_ICON_TEXT:
			{
				textView = (AppCompatTextView)mRibbonControlView.findViewById( R.id.ribbon_panel_drop_down_large_text_icon_text );
				break;
			}
			default:
				return;
		}

		if ( mTextResourceId != -1 )
			textView.setText( mTextResourceId );
	}

	/**
	 * Updates the label view right away when the control view already exists; before that, the
	 * view reads the text when createRibbonControl inflates it.
	 */
	@Override
	public final void setText(String text)
	{
		super.setText(text);

		if(mRibbonControlView != null)
		{
			TextView textView = null;
			switch(mRibbonControlStyle)
			{
				case BAR:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonDropDownText);
					break;
				case PANEL:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbonPanelDropDownText);
					break;
				case PANEL_LARGE_ICON_TEXT:
					textView = (AppCompatTextView) mRibbonControlView.findViewById(R.id.ribbon_panel_drop_down_large_text_icon_text);
					break;
			}

			if(textView != null)
			{
				textView.setText(text);
			}
		}
	}

	/**
	 * Fills the apply, dismiss and back stack listeners from the init hooks only when they are
	 * still null, so listeners set beforehand win. It then inflates a layout per style and wires
	 * its click handler, or returns null for styles with no layout.
	 */
	@Override
	public View createRibbonControl( Context context, ViewGroup parent, CommandListener listener )
	{
		super.createRibbonControl( context, parent, listener );

		if ( mApplyButtonClickListener == null )
			mApplyButtonClickListener = initApplyButtonClickListener();

		if ( mDropDownDismissListener == null )
			mDropDownDismissListener = initDropDownDismissListener();

		if ( mDropDownPopBackStackListener == null )
			mDropDownPopBackStackListener = initDropDownPopBackStackListener();

		// BAR tints the icon, BAR_FONT and PANEL turn tinting off, and PANEL_LARGE_ICON_TEXT and
		// QAT keep this initial true.
		boolean tintIcon = true;
		switch ( mRibbonControlStyle )
		{
			case BAR:
			{
				mRibbonControlView = LayoutInflater.from( mContext ).inflate( R.layout.ribbon_drop_down, parent, false );
				// The external click listener is told before the subclass hook runs.
				mRibbonControlView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ( mRibbonControlClickListener != null )
							mRibbonControlClickListener.onRibbonControlClick();

						onRibbonControlClick( v );
					}
				});
				mImageView = mRibbonControlView.findViewById( R.id.ribbonDropDownIcon );
				AppCompatTextView textView = mRibbonControlView.findViewById( R.id.ribbonDropDownText );

				if ( mTextResourceId != -1 )
					textView.setText( mTextResourceId );
				else
					textView.setText( mText );

				// Only the BAR layout lets mShowLabel hide its label.
				if ( mShowLabel == true )
					textView.setVisibility( View.VISIBLE );
				else
					textView.setVisibility( View.GONE );

				tintIcon = true;
				break;
			}
			case BAR_FONT:
			{
				// This layout's icon view is not looked up, so the icon setup at the end of the
				// method does not touch it.
				mRibbonControlView = LayoutInflater.from( mContext ).inflate( R.layout.ribbon_drop_down_custom, parent, false );
				mRibbonControlView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRibbonControlClick( v );
					}
				});
				tintIcon = false;
				break;
			}
			case PANEL:
			{
				mRibbonControlView = LayoutInflater.from( mContext ).inflate( R.layout.ribbon_panel_drop_down, parent, false );
				mRibbonControlView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPanelControlClick( v );
					}
				});
				mImageView = mRibbonControlView.findViewById( R.id.ribbonPanelDropDownIcon );
				TextView textView = (AppCompatTextView)mRibbonControlView.findViewById( R.id.ribbonPanelDropDownText );
				if ( mTextResourceId != -1 )
					textView.setText( mTextResourceId );
				else
					textView.setText( mText );

				// Only the PANEL layout has a done view.
				View done = mRibbonControlView.findViewById( R.id.ribbonPanelDropDownDone );
				onDoneControlVisibilitySetting( done );
				tintIcon = false;
				break;
			}
			case PANEL_LARGE_ICON_TEXT:
			{
				mRibbonControlView = LayoutInflater.from( mContext ).inflate( R.layout.ribbon_panel_drop_down_large_text_icon, parent, false );
				mRibbonControlView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPanelControlClick( v );
					}
				});
				mImageView = mRibbonControlView.findViewById( R.id.ribbon_panel_drop_down_large_text_icon_image );
				TextView textView = (AppCompatTextView)mRibbonControlView.findViewById( R.id.ribbon_panel_drop_down_large_text_icon_text );
				if ( mTextResourceId != -1 )
					textView.setText( mTextResourceId );
				else
					textView.setText( mText );
				break;
			}
			case QAT:
			{
				mRibbonControlView = LayoutInflater.from( mContext ).inflate( R.layout.ribbon_drop_down, parent, false );
				mRibbonControlView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onQATControlClick( v );
					}
				});
				mImageView = mRibbonControlView.findViewById( R.id.ribbonDropDownIcon );
				break;
			}
			default:
				return null;
		}

		// With no icon resource, which is -1, the icon view is hidden instead of left empty.
		if ( mImageView != null )
		{
			if ( mIconResourceId != -1 )
				setIconSelector( mImageView, mIconResourceId, tintIcon );
			else
				mImageView.setVisibility( View.GONE );
		}

		return mRibbonControlView;
	}

	/**
	 * Subclasses can override this to decide visibility differently than the mUseDone flag.
	 */
	protected void onDoneControlVisibilitySetting( View doneControl )
	{
		if ( mUseDone == true )
			doneControl.setVisibility( View.VISIBLE );
		else
			doneControl.setVisibility( View.GONE );
	}

	/**
	 * 색상 콘트롤을 이미 선택된 색상 값으로 갱신한다.
	 * param color		선택된 색상 값
	 * param borderColor	테두리 색상
	 * param layerId	drawable layout layerId
	 */
	protected final void drawColorBar( int color, int borderColor, int layerId )
	{
		// Requires mImageView, which is set by createRibbonControl for every style except
		// BAR_FONT.
		Drawable drawable = mImageView.getDrawable();
		if ( drawable instanceof StateListDrawable )
		{
			DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState)drawable.getConstantState();
			int count = dcs.getChildCount();
			LayerDrawable selectLayerDrawable;
			GradientDrawable colorDrawable;
			float px1 = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics() );

			for ( int i = 0; i < count; i++ )
			{
				selectLayerDrawable = (LayerDrawable)dcs.getChild( i );
				colorDrawable = (GradientDrawable)selectLayerDrawable.findDrawableByLayerId( layerId );
				colorDrawable.setColor( color );
				colorDrawable.setStroke( (int)px1, borderColor );
			}
		}
	}

	/**
	 * 하위 class에서 drop down 상태를 갱신한다.
	 */
	protected void updateDropDownState(){}

	/**
	 * drop down을 만들고 패널 또는 다이얼로그로 보여준다.
	 * param v 클릭된 컨트롤
	 */
	protected final void createDropDown( View v )
	{
		// double click check
		if ( isDoubleClicked() == true )
			return;

		// On reuse the box view is removed from its old parent, because a view with a parent
		// cannot be added to the new fragment. Its controls are then reset and given the current
		// configuration.
		if ( mDropDownView == null )
		{
			mDropDownView = new RibbonPanelBox();
			mDropDownView.createPanelBox( mContext, mContainerView, mIsRibbonBar );

			doLayoutDropDown( mDropDownView );
		}
		else
		{
			ViewGroup parent = (ViewGroup)mDropDownView.getBoxView().getParent();
			if ( parent != null )
				parent.removeView( mDropDownView.getBoxView() );

			mDropDownView.initRibbonControls();
			mDropDownView.onConfigurationChanged( mContext.getResources().getConfiguration() );
		}

		mDropDownView.adjustLayoutMargin();	// alignment

		// Runs after layout so a subclass can sync the freshly reset controls with its current
		// state.
		updateDropDownState();

		// The dialog is anchored at the clicked view's screen left and bottom edge; a view at
		// screen position (120, 48) with a measured height of 40 puts the dialog at (120, 88).
		if ( mIsRibbonBar == true )
		{
			int[] location = new int[2];
			v.getLocationOnScreen( location );

			showDropDownControl( initDropDownTag(), location[0], location[1] + v.getMeasuredHeight(), initDropDownWidth() );
		}
		else
		{
			// In panel mode the ribbon panel is shown first. The loop then climbs from the
			// container view to the ancestor whose id is ribbonPanel, which must exist above
			// mContainerView.
			if ( mPanelStateChangeListener != null )
				mPanelStateChangeListener.showRibbonPanel();

			View ribbonPanelView = mContainerView;

			while ( ribbonPanelView.getId() != R.id.ribbonPanel )
			{
				ribbonPanelView = (View)ribbonPanelView.getParent();
			}

			showPanelDropDownControl( ribbonPanelView, initDropDownTag() );
		}
	}

	protected final void clearDropDown()
	{
		if ( mDropDownView != null )
		{
			mDropDownView.clear();
		}
	}

	/**
	 * 컨트롤 이름 태그를 만든다.
	 */
	protected final String initDropDownTag()
	{
		// Every instance of the same subclass shares this tag, which serves as both the fragment
		// tag and the back stack name.
		return this.getClass().getName();
	}

	/**
	 * Pushes this drop down onto the already open container
	 * (replace in the dialog, add in the panel).
	 * param v
	 */
	protected final void pushDropDown( View v )
	{
		// Prepares the box the same way as createDropDown, but without the double tap guard or
		// screen position. Both targets look up the container by mContainerDialogTag, so
		// setContainerDialogFragment must have been called first.
		if ( mDropDownView == null )
		{
			mDropDownView = new RibbonPanelBox();
			mDropDownView.createPanelBox( mContext, mContainerView, mIsRibbonBar );

			doLayoutDropDown( mDropDownView );
		}
		else
		{
			ViewGroup parent = (ViewGroup)mDropDownView.getBoxView().getParent();
			if ( parent != null )
				parent.removeView( mDropDownView.getBoxView() );

			mDropDownView.initRibbonControls();
			mDropDownView.onConfigurationChanged( mContext.getResources().getConfiguration() );
		}

		mDropDownView.adjustLayoutMargin();	// alignment

		updateDropDownState();

		String backstackName = initDropDownTag();

		if ( mIsRibbonBar == true )
		{
			replaceDropDownControl( backstackName, initDropDownWidth() );
		}
		else
		{
			addPanelDropDownControl( backstackName );
		}
	}

	/**
	 * Opens the drop down from code; the double tap guard in createDropDown still applies.
	 */
	public void performDropDown( View v )
	{
		mDropDownPerformed = true;
		createDropDown( v );
	}

	/**
	 * 다이얼로그를 새로만드는게 아니라 replace 시켜줌..
	 * param backstackName
	 */
	public final void replaceDropDownControl( String backstackName, int dialogWidth )
	{
		AppCompatActivity activity = (AppCompatActivity) mContext;
		FragmentManager fm = activity.getSupportFragmentManager();
		RibbonControlDialogFragment pre = new RibbonControlDialogFragment();
		pre.setDialogContainer( false );
		pre.setTextResource( mTextResourceId );
		pre.setContentPanelBox( mDropDownView );
		pre.setDialogWidth( dialogWidth );
		pre.setBackButtonVisibility( true );
		pre.setApplyClickListener( mApplyButtonClickListener );
		pre.setDropDownPopBackStackListener( mDropDownPopBackStackListener );
		pre.setApplyButtonEnabled( mEnabledApplyButton );

		{
			// container dialog fragment
			RibbonControlDialogFragment root = (RibbonControlDialogFragment)fm.findFragmentByTag( mContainerDialogTag );
			root.replaceFragment( pre, backstackName );
		}
	}

	/**
	 * A nested drop down closes its outer container; a root drop down closes its own.
	 */
	public final void dismissAllDropDown()
	{
		dismissDropDown( mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag );
	}

	/**
	 * In bar mode the whole container dialog is dismissed and the drop down listener is told. In
	 * panel mode a missing container is ignored, QAT hides the panel, and every child back stack
	 * entry is popped.
	 */
	public final void dismissDropDown( String backstackName )
	{
		AppCompatActivity activity = (AppCompatActivity)mContext;
		FragmentManager fm = activity.getSupportFragmentManager();

		if ( mIsRibbonBar == true )
		{
			RibbonControlDialogFragment root = (RibbonControlDialogFragment)fm.findFragmentByTag( backstackName );
			root.dismiss();

			if ( mRibbonDropDownListener != null )
				mRibbonDropDownListener.onRibbonDropDownDismiss();
		}
		else
		{
			RibbonControlFragment root = (RibbonControlFragment)fm.findFragmentByTag( backstackName );
			if ( root == null )
				return;

			if (mRibbonControlStyle == RibbonControlStyle.QAT)
			{
				if ( mPanelStateChangeListener != null )
					mPanelStateChangeListener.hideRibbonPanel();
			}

			// Final copies let the commit callback reach the activity manager and the container.
			final FragmentManager f = fm;
			final RibbonControlFragment c = root;

			fm = root.getChildFragmentManager();
			FragmentTransaction fc = fm.beginTransaction();

			// Popping inclusive from the first entry clears the whole child stack. Once that
			// commits and the stack is empty, the container itself is removed from the activity's
			// fragments; with no entries nothing is done.
			if ( fm.getBackStackEntryCount() > 0 )
			{
				fm.popBackStack( fm.getBackStackEntryAt( 0 ).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE );

				final FragmentManager ff = fm;
				fc.runOnCommit( new Runnable() {
					@Override
					public void run() {
						if ( ff.getBackStackEntryCount() <= 0 )
						{
							FragmentTransaction fcc = f.beginTransaction();
							fcc.remove( c );
							fcc.commit();
						}
					}
				});

				fc.commit();
			}
		}
	}

	/**
	 * drop down 백스택을 한 단계 되돌린다.
	 * @param backstackName
	 */
	public final void popBackStackDropDown( String backstackName )
	{
		AppCompatActivity activity = (AppCompatActivity) mContext;
		FragmentManager fm = activity.getSupportFragmentManager();

		if ( mIsRibbonBar == true )
		{
			RibbonControlDialogFragment root = (RibbonControlDialogFragment) fm.findFragmentByTag( backstackName );
			fm = root.getChildFragmentManager();
			FragmentTransaction fc = fm.beginTransaction();

			if ( fm.getBackStackEntryCount() > 1 )
			{
				fm.popBackStack();
				fc.commit();
			}

			if ( mDropDownPopBackStackListener != null )
				mDropDownPopBackStackListener.onPopBackStackRibbonDropDown();
		}
		else
		{
			popBackStackPanelDropDown( backstackName, false );
		}
	}

	/**
	 * Returns false in bar mode, for an empty or null tag, or when no container has that tag.
	 * Otherwise it pops once, or as many times as there are entries when all is true: three
	 * entries give three pops. Each pop schedules removal of the container once the child stack is
	 * empty, and true is returned even if zero entries meant no pop.
	 */
	private boolean popBackStackPanelDropDown( String backstackName, boolean all )
	{
		if ( mIsRibbonBar == false )
		{
			if ( backstackName == null || TextUtils.isEmpty( backstackName ) )
				return false;

			AppCompatActivity activity = (AppCompatActivity) mContext;
			final FragmentManager f = activity.getSupportFragmentManager();
			final RibbonControlFragment r = (RibbonControlFragment) f.findFragmentByTag( backstackName );
			if ( r == null )
				return false;

			FragmentManager fm = r.getChildFragmentManager();
			final FragmentManager ff = fm;

			int loopCount = 1;
			if ( all == true )
			{
				loopCount = fm.getBackStackEntryCount();
			}

			for ( int i = 0 ; i < loopCount ; i++ )
			{
				FragmentTransaction fc = fm.beginTransaction();
				fm.popBackStack();

				fc.runOnCommit( new Runnable() {
					@Override
					public void run() {
						if ( ff.getBackStackEntryCount() <= 0 )
						{
							FragmentTransaction fcc = f.beginTransaction();
							fcc.remove( r );
							fcc.commit();
						}
					}
				});

				fc.commit();
			}

			if ( mDropDownPopBackStackListener != null )
				mDropDownPopBackStackListener.onPopBackStackRibbonDropDown();

			return true;
		}

		return false;
	}

	/**
	 * 백스텍 태그를 이용하여 드롭다운이 열려있는지 찾는다
	 */
	private boolean isActivatedDropDown()
	{
		AppCompatActivity activity = (AppCompatActivity) mContext;
		FragmentManager fm = activity.getSupportFragmentManager();
		String tag = mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag;

		Fragment root = fm.findFragmentByTag( tag );
		if ( root != null )
		{
			FragmentManager childFm = root.getChildFragmentManager();
			int childCount = childFm.getBackStackEntryCount();
			if ( childCount > 0 )
			{
				for ( int i = 0 ; i < childCount ; i++ )
				{
					FragmentManager.BackStackEntry backStack = childFm.getBackStackEntryAt( i );
					if ( backStack.getName().equalsIgnoreCase( initDropDownTag() ) )
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Subclasses override this to size their dialog.
	 */
	protected int initDropDownWidth()
	{
		return DEFAULT_DROP_DOWN_WIDTH;
	}

	/**
	 * Subclasses return the dismiss listener used when the control is created; the default leaves
	 * it null.
	 */
	protected DropDownDismissListener initDropDownDismissListener()
	{
		return null;
	}
	
	protected DropDownPopBackStackListener initDropDownPopBackStackListener()
	{
		return null;
	}

	/**
	 * Hook that fills a newly built box with controls; it runs only once per control, when the box
	 * is first created.
	 */
	protected void doLayoutDropDown( RibbonPanelBox dropDownView ) { }

	/**
	 * Marks this drop down as nested inside the container fragment with this tag; push, dismiss
	 * and the apply button state then go through that container.
	 */
	public final void setContainerDialogFragment( String backstackName )
	{
		mContainerDialogTag = backstackName;
	}

	/**
	 * Creates the content fragment and a container dialog that holds it under the tag, then adds
	 * the container to the activity. The apply state is pushed after the commit, because the
	 * content fragment cannot be found by tag before then.
	 */
	private void showDropDownControl( String tag, int x, int y, int width )
	{
		AppCompatActivity activity = (AppCompatActivity)mContext;
		FragmentManager fm		   = activity.getSupportFragmentManager();

		FragmentTransaction fc = fm.beginTransaction();

		// DialogFragment build..
		// Pre 생성
		RibbonControlDialogFragment pre = new RibbonControlDialogFragment();
		pre.setDialogContainer( false );
		pre.setDialogPosition( x, y );
		pre.setTextResource( mTextResourceId );
		pre.setContentPanelBox( mDropDownView );
		pre.setDialogWidth( width );
		pre.setApplyClickListener( mApplyButtonClickListener );
		pre.setDropDownPopBackStackListener( mDropDownPopBackStackListener );
		pre.setApplyButtonEnabled( mEnabledApplyButton );

		// container dialog fragment 생성
		RibbonControlDialogFragment root = new RibbonControlDialogFragment();
		root.setDialogContainer( true );
		root.setDialogPosition( x, y );
		root.setContentFragment( pre, tag );

		fc.add( root, tag );
		fc.runOnCommit( new Runnable() {
			@Override
			public void run() {
				if ( mApplyButtonClickListener != null )
					runApplyButtonEnabled();
			}
		});

		fc.commit();
	}

	/**
	 * Panel counterpart of replaceDropDownControl: the new content fragment is handed to the
	 * existing container's addFragment under the tag.
	 */
	public final void addPanelDropDownControl( String tag )
	{
		final AppCompatActivity activity = (AppCompatActivity)mContext;
		final FragmentManager f = activity.getSupportFragmentManager();
		// content fragment
		final RibbonControlFragment pre = new RibbonControlFragment();
		pre.setContainer( false );
		pre.setTextResource( mTextResourceId );
		pre.setContentPanelBox( mDropDownView );
		pre.setPanelStateChangeListener( mPanelStateChangeListener );
		pre.setApplyClickListener( mApplyButtonClickListener );
		pre.setDropDownPopBackStackListener( mDropDownPopBackStackListener );
		pre.setApplyButtonEnabled( mEnabledApplyButton );

		{
			// container fragment
			RibbonControlFragment root = (RibbonControlFragment)f.findFragmentByTag( mContainerDialogTag );
			root.addFragment( pre, tag );
		}
	}

	/**
	 * Like showDropDownControl, but the container is given the ribbon panel view to attach to, and
	 * the content fragment is told whether it belongs to QAT.
	 */
	public final void showPanelDropDownControl( View container, String tag )
	{
		final AppCompatActivity activity = (AppCompatActivity)mContext;
		final FragmentManager f = activity.getSupportFragmentManager();
		final FragmentTransaction fc = f.beginTransaction();

		// content fragment
		final RibbonControlFragment pre = new RibbonControlFragment();
		pre.setContainer( false );
		pre.setTextResource( mTextResourceId );
		pre.setContentPanelBox( mDropDownView );
		pre.setIsQAT( (mRibbonControlStyle == RibbonControlStyle.QAT) ? true : false );
		pre.setPanelStateChangeListener( mPanelStateChangeListener );
		pre.setApplyClickListener( mApplyButtonClickListener );
		pre.setDropDownPopBackStackListener( mDropDownPopBackStackListener );
		pre.setApplyButtonEnabled( mEnabledApplyButton );

		// container fragment
		final RibbonControlFragment root = new RibbonControlFragment();
		root.setContainer( true );
		root.setContainerView( container );
		root.setContentFragment( pre, tag );

		fc.add( root, tag );
		fc.runOnCommit( new Runnable() {
			@Override
			public void run() {
				if ( mApplyButtonClickListener != null )
					runApplyButtonEnabled();
			}
		});

		fc.commit();
	}

	/**
	 * apply button enabled
	 */
	private void runApplyButtonEnabled()
	{
		AppCompatActivity activity = (AppCompatActivity)mContext;
		FragmentManager fm		   = activity.getSupportFragmentManager();
		String tag 			   = mContainerDialogTag == null ? initDropDownTag() : mContainerDialogTag;
		if ( mIsRibbonBar )
		{
			RibbonControlDialogFragment root = (RibbonControlDialogFragment) fm.findFragmentByTag( tag );
			if ( root != null )
			{
				RibbonControlDialogFragment pre = (RibbonControlDialogFragment) root.getChildFragmentManager().findFragmentByTag( initDropDownTag() );
				if ( pre != null )
					pre.setApplyButtonEnabled( mEnabledApplyButton );
			}
		}
		else
		{
			RibbonControlFragment root = (RibbonControlFragment) fm.findFragmentByTag( tag );
			if ( root != null )
			{
				RibbonControlFragment pre = (RibbonControlFragment) root.getChildFragmentManager().findFragmentByTag( initDropDownTag() );
				if ( pre != null )
					pre.setApplyButtonEnabled( mEnabledApplyButton );
			}
		}
	}

	/**
	 * Set before createRibbonControl, this listener replaces initApplyButtonClickListener; set
	 * later, it only reaches fragments built afterwards.
	 */
	public final void setApplyButtonClickListener( View.OnClickListener listener )
	{
		mApplyButtonClickListener = listener;
	}

	protected View.OnClickListener initApplyButtonClickListener()
	{
		return null;
	}

	/**
	 * Works only in panel mode; in bar mode it returns false, leaving back handling to the caller.
	 */
	public final boolean onBackPressed(boolean all)
	{
		return popBackStackPanelDropDown( initDropDownTag(), all );
	}

	/**
	 * Stores the flag first, so fragments built later also get it, and then updates any open
	 * content fragment.
	 */
	protected void setApplyButtonEnabled( boolean enabled )
	{
		mEnabledApplyButton = enabled;

		runApplyButtonEnabled();
	}

	/**
	 * With taps at 1000 and 1500 ms the gap is 500, which is at most 600, so the tap counts as a
	 * double click; a next tap at 2200 ms gives 700 and passes.
	 */
	private boolean isDoubleClicked()
	{
		long time = SystemClock.uptimeMillis();
		long delta = time - mLastClickTime;
		mLastClickTime = time;

		return delta <= MIN_CLICK_INTERVAL;
	}

	protected void onPanelControlClick( View view ) {}

	/**
	 * While this drop down's page is pushed, the selection refreshes the box controls instead of
	 * the control itself; otherwise the base class handles it.
	 */
	@Override
	protected void updateSelected(Bundle value)
	{
		if (mDropDownView == null || isActivatedDropDown() == false) {
			super.updateSelected( value );
			return;
		}

		mDropDownView.initRibbonControls();
		updateDropDownState();
		mDropDownView.updateControls();
	}

	public final void useDoneButton( boolean used )
	{
		mUseDone = used;
	}

	/**
	 * The listener is only called when a bar mode drop down is dismissed.
	 */
	public void setRibbonDropDownListener( RibbonDropDownListener listener )
	{
		mRibbonDropDownListener = listener;
	}
}
