/*
 * Read-only fragment that shows an image document through the shared viewer engine. onCreateBase
 * binds the EvBaseView from the layout as both surface and view, then creates the document
 * function, gesture controller and print helper, and onCreateExtension installs ImageActionBar.
 * The fragment registers itself and mDocFunction as engine listeners, never asks to save and
 * offers no inline menu. After the activity is created it watches the main layout so that real
 * bound changes hide the child action bar, and shortcut keys arrive as message 48.
 */
package com.privenex.document.viewer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.docext.DocViewExtFunction;
import app.docview.GestureController;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import actionbar.ActionBarManager;
import command.DocCommand;
import print.PrintHelper;
import theme.ThemedInflater;

public class ImageViewerFragment extends EvBaseViewerFragment
{
    /**
     * A layout pass that leaves all four edges unchanged returns early, so only a real move or
     * resize of mMainLinearLayout hides the child action bar.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if(v == mMainLinearLayout && mMainLinearLayout != null)
            {
                if(left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom)
                    return;

                hideChildActionBar();
            }
        }
    };

	@Override
	public MainInlineMenu getInlineMenu() {
		return null;
	}

	@Override
	protected void onCreateBase() {

		EvBaseView baseView = (EvBaseView)findViewById(R.id.EvBaseView);
		mSurfaceView = baseView;
		mView = baseView;

		onCreateBaseExt();

		mDocFunction = new DocViewExtFunction(this);
		mGestureCtrl = new GestureController(this);
		mPrintHelper = new PrintHelper(this);
	}

	@Override
	protected void onCreateExtension() {

		ActionBarManager actionBar = new ImageActionBar(getApplicationContext());
		setMainActionBar(actionBar);
	}

	@Override
	public void setEngineListener()
	{
		EvInterface.getInterface().ISetEngineListener( this, this, mDocFunction);
		// The engine listener slots get this fragment and mDocFunction, while the second listener
		// set is cleared with nulls.
		EvInterface.getInterface().ISetListener(null, null, null);
	}

	@Override
	protected void setEngineClearListener()
	{
		EvInterface.getInterface().ISetEngineListener(null, null, null);
	}

	@Override
	protected boolean shouldSave()
	{
		return false;
	}

	@Override
	protected void doChangeActionMode(boolean isAppear)
	{
		// isAppear is not consulted: every action mode change calls changeStatusBar with true and
		// the image status bar colour.
		changeStatusBar(true, R.color.image_statusbar_color);

	}

	@Override
	protected void onSyncEngineBitmap()
	{
		super.onSyncEngineBitmap();
		mDocFunction.handleDocEvent( DocCommand.GET_PAGE_THUMBNAIL, new Object[]{});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = ThemedInflater.wrap( inflater, this).inflate( R.layout.main_viewer, container, false);

		// Touch dispatch is hooked on the layout root, so any other root type fails fast with
		// IllegalArgumentException.
		if ( ! (view instanceof OfficeRootFrameLayout) )
			throw new IllegalArgumentException("image View is not OfficeRootFrameLayout.");

		OfficeRootFrameLayout frameLayout = (OfficeRootFrameLayout)view;
		frameLayout.setOnDispatchTouchEvent(this);

		if(Utils.isTablet(getApplicationContext()))
		{
			DrawerLayout mainDrawer = (DrawerLayout) view.findViewById(R.id.main_drawer);
			mainDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}

		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState)
	{
        try
        {
            super.onActivityCreated(savedInstanceState);
        }
        catch(DocumentFragment.DocumentLoadException e)
        {
            CMLog.trace(e.getStackTrace());
            finish();
        }
        if(isFinishing())
            return;

        mMainLinearLayout.addOnLayoutChangeListener(mOnLayoutChangeListener);
	}

	protected void processShortCut(KeyEvent event)
	{
		// Ctrl is read from the meta state. F1 opens help with any modifiers, C copies only when
		// Ctrl is held, and every other key is ignored.
		boolean isCtl = (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0;
		switch( event.getKeyCode() )
		{
			case KeyEvent.KEYCODE_F1: mDocFunction.handleDocEvent( DocCommand.DOC_HELP, new Object[]{}); break;
			case KeyEvent.KEYCODE_C: if( isCtl ) mEvInterface.IEditDocument(1,	0, null, 0); break;			// Ctrl + C
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.privenex.office.baseframe.EvBaseViewerFragment#onActivityMsgProc(int, int, int, int, int, java.lang.Object)
	 */
	@Override
	public int onActivityMsgProc(final int msgType , final int param1, final int param2, final int param3, final int param4, final Object pObj)
	{
		switch( msgType )
		{
			// 단축키 이벤트 처리
			case 48:		processShortCut( (KeyEvent)pObj );		return 1;
			// Message 48 is consumed and reported as handled by returning 1; every other message
			// type goes to the base handler.
			default:											return super.onActivityMsgProc(msgType, param1, param2, param3, param4, pObj);
		}
	}

	@Override
	public boolean isViewMode() {
		return true;
	}
}
