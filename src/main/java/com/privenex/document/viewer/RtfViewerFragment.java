/*
 * Read-only fragment for RTF documents on the shared viewer engine. Its setup follows the image
 * viewer: onCreateBase binds the EvBaseView and creates the document function, gesture controller
 * and print helper, onCreateExtension installs RtfActionBar, and the engine listener slots get
 * this fragment and mDocFunction. Action bar events 1 and 2 toggle reflow text and read mode, each
 * pairing an engine command with the fragment's own flag, and shortcut keys arrive as message 48.
 * It also builds an RtfViewerMainInlineMenu on demand with the hyperlink entries disabled, and it
 * focuses the view once loading completes.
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
import com.privenex.office.evengine.EvCommandParams;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenuInterface;
import com.privenex.polarisoffice.common.inlineMenu.RtfViewerMainInlineMenu;
import com.privenex.porting.FeatureConfig;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import command.ActivityEvent;
import command.CommandIds;
import command.DocCommand;
import print.PrintHelper;
import theme.ThemedInflater;

public class RtfViewerFragment extends EvBaseViewerFragment
{
    /**
     * Layout passes that leave all four edges unchanged are ignored, so only a real move or resize
     * of mMainLinearLayout hides the child action bar.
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

		ActionBarManager actionBar = new RtfActionBar(getApplicationContext());
		setMainActionBar(actionBar);
	}

	@Override
	public void setEngineListener()
	{
		EvInterface.getInterface().ISetEngineListener( this, this, mDocFunction);
		EvInterface.getInterface().ISetListener(null, null, null);
	}

	@Override
	protected void setEngineClearListener()
	{
		EvInterface.getInterface().ISetEngineListener(null, null, null);
	}

	@Override
	protected boolean shouldSave() {
		return false;
	}

	@Override
	public void onActionBarEvent(final int eventId, final Object... data)
	{
		switch( eventId )
		{
			// toggle reflow text
			case 1:
				// The command is chosen from the state before the toggle. With reflow on,
				// PAGE_LAYOUT is sent and the flag becomes false; with it off, REFLOW_TEXT is sent
				// and the flag becomes true. Both use the on parameter.
				onCommand(isReflowText() ? CommandIds.PAGE_LAYOUT : CommandIds.REFLOW_TEXT, EvCommandParams.makeOnParam());
				setReflowText(!isReflowText());
				break;
			// toggle read mode
			case 2:		toggleReadMode();	break;
			default: super.onActionBarEvent(eventId, data); break;

		}
	}

	@Override
	protected void doReflowText()
	{
		super.doReflowText();
		// Unlike the toggle, this reads the flag as it stands after the base call and sends the
		// matching command: REFLOW_TEXT when set, PAGE_LAYOUT otherwise.
		onCommand(isReflowText() ? CommandIds.REFLOW_TEXT : CommandIds.PAGE_LAYOUT, EvCommandParams.makeOnParam());
	}

	@Override
	public void changeReadMode( boolean readmode )
	{
		super.changeReadMode(readmode);
		// The engine gets the on or off parameter before the local flag is stored, and the action
		// bar event is raised only after setReadMode.
		onCommand( CommandIds.READ_MODE, (readmode) ? EvCommandParams.makeOnParam() : EvCommandParams.makeOffParam() );
		setReadMode( readmode );
		getMainActionBar().handleEvent(ActionBarEvent.CHANGE_READ_MODE);
	}

	@Override
	protected void onSyncEngineBitmap()
	{
		super.onSyncEngineBitmap();
		mDocFunction.handleDocEvent(DocCommand.GET_PAGE_THUMBNAIL, new Object[] {});
	}

	@Override
	protected void onTotalLoadComplete()
	{
		super.onTotalLoadComplete();
		// Requesting focus once the whole document is loaded lets the view receive key events
		// without a touch first.
		mView.requestFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = ThemedInflater.wrap( inflater, this).inflate( R.layout.main_viewer, container, false);

		// Touch dispatch is hooked on the layout root, so a root that is not OfficeRootFrameLayout
		// fails with IllegalArgumentException.
		if ( ! (view instanceof OfficeRootFrameLayout) )
			throw new IllegalArgumentException("rtf view is not OfficeRootFrameLayout.");

		OfficeRootFrameLayout frameLayout = (OfficeRootFrameLayout)view;
		frameLayout.setOnDispatchTouchEvent(this);

		// On tablets the main drawer is locked closed.
		if(Utils.isTablet(getApplicationContext()))
			((DrawerLayout)view.findViewById(R.id.main_drawer)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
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

		// Base Menu가 그려질때의 처리
        mMainLinearLayout.addOnLayoutChangeListener(mOnLayoutChangeListener);
	}

	private void processShortCut(KeyEvent event)
	{
	    // Ctrl is read from the meta state. F1 needs no modifier, F12 needs both save-as feature
	    // checks, and P, F, C and A act only with Ctrl, with P and C also gated by their feature
	    // checks; other keys are ignored.
	    boolean isCtl = (event.getMetaState() & KeyEvent.META_CTRL_ON) != 0;
	    switch( event.getKeyCode() )
	    {
    	    case KeyEvent.KEYCODE_F1: mDocFunction.handleDocEvent( DocCommand.DOC_HELP, new Object[]{}); break;
    	    case KeyEvent.KEYCODE_P:
    	        if( isCtl && FeatureConfig.canPrint()) doPrint(); break;
    	    case KeyEvent.KEYCODE_F12:
    	        if( FeatureConfig.useSaveAs() && FeatureConfig.isAirwatchVersion() ) {			// F12 ( SAVE AS )
    	            onActivityEvent(ActivityEvent.ON_SAVEAS, 0, 0, 0, 0);
    	        }
    	        break;
    	    case KeyEvent.KEYCODE_F:
    	        if(isCtl) changeFindReplaceToolbar(ActionBarEvent.FIND); break;				    // Ctrl + F ( FIND )
    	    case KeyEvent.KEYCODE_C:
    	        if( isCtl && FeatureConfig.useCopyCutPaste() ) {
    	            mEvInterface.IEditDocument(1,	0, null, 0); break;			// Ctrl + C
    	        } break;			
    	    case KeyEvent.KEYCODE_A:
                if( isCtl ) mEvInterface.ISelectAll();break;                                   // Ctrl + A
	    }
	}

	@Override
	public int onActivityMsgProc(final int msgType , final int param1, final int param2, final int param3, final int param4, final Object pObj)
	{
	    switch( msgType )
	    {
    		// 단축키 이벤트 처리
    		case 48:		processShortCut( (KeyEvent)pObj );		return 1;
    		// Message 48 is consumed and returns 1; every other message goes to the base handler.
    		default:											return super.onActivityMsgProc(msgType, param1, param2, param3, param4, pObj);
	    }
	}

	@Override
	public boolean onOptionsItemSelected( android.view.MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// Built on the first request and reused after that.
		if ( this.mViewerInlineMenu == null ) {
			this.mViewerInlineMenu = new RtfViewerMainInlineMenu(this, mView);
		}

		return this.mViewerInlineMenu;
	}

	@Override
	public boolean getInlineMenuEnable(MainInlineMenuInterface.MENU menu)
	{
		// Both hyperlink entries are always disabled here; every other entry follows the base
		// rule.
		switch(menu)
		{
			case RUN_HYPERLINK:
			case EDIT_HYPERLINK:
				return false;
			default:
				return super.getInlineMenuEnable(menu);
		}
	}

	@Override
	public boolean isViewMode() {
		return true;
	}
}
