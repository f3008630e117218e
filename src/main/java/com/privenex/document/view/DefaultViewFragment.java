/*
 * Shows a document read-only. onCreateBase builds the document info from the hosting activity's
 * parameters, together with a view function, an editor context and a print helper. After the base
 * activity setup, the surface gets a gesture handler backed by a shape editor. isViewMode always
 * reports true, and any action mode change goes back to view mode. Back finishes the activity
 * behind a one-shot button guard.
 */
package com.privenex.document.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import command.DocInfo;
import command.DocumentParams;
import app.docext.DocViewFunction;
import app.docview.EditorContext;
import editor.gesture.EditGestureProc;
import print.PrintHelper;
import app.editor.shape.ShapeEditor;
import theme.ThemedInflater;
import app.editor.touch.PageTouchHandler;
import app.docview.widget.PageSurfaceView;

import com.privenex.common.event.OfficeRootFrameLayout;
import com.privenex.document.viewer.RtfActionBar;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.inlineMenu.MainInlineMenu;
import com.privenex.util.Utils;

public class DefaultViewFragment extends EvBaseViewerFragment 
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (PageSurfaceView)findViewById( R.id.EvBaseView );
		mView = (EvBaseView)mSurfaceView;
		
		mDocInfo = new DocInfo( getActivity(), new DocumentParams.Builder( getActivity() ).fromActivity( getActivity() ) );

		mDocFunction = new DocViewFunction( this );
		mGestureCtrl = new EditorContext( this );
		mPrintHelper = new PrintHelper( this );	
	}

	@Override
	protected void setEngineClearListener()
	{
		// Clears the three engine-listener slots that setEngineListener fills.
		EvInterface.getInterface().ISetEngineListener( null, null, null);	
	}
	
	@Override
	protected void setEngineListener()
	{
		EvInterface.getInterface().ISetEngineListener( this, this, mDocFunction );
		// After registering as engine listener, the generic listener is cleared so only this
		// registration receives callbacks.
		EvInterface.getInterface().ISetListener( null, null, null );
	}
	
	@Override
	public boolean isViewMode() 
	{
		return true;
	}

	@Override
	protected void onCreateExtension()
	{
		setMainActionBar( new RtfActionBar( getApplicationContext() ) );
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LayoutInflater themInflater = ThemedInflater.wrap( inflater, this );
		View view = themInflater.inflate( R.layout.main_view, container, false );
		
		if( !(view instanceof OfficeRootFrameLayout) )
			throw new IllegalArgumentException( "Office Root View is not OfficeRootFrameLayout." );
		((OfficeRootFrameLayout)view).setOnDispatchTouchEvent( this );
		
		return view;
	}
	
	@Override
	protected void doChangeActionMode( boolean bActionMode )
	{
		setViewMode( true );
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState ) 
	{
		super.onActivityCreated( savedInstanceState );
		
		mSurfaceView.setOnCreateContextMenuListener( this );
		// The gesture handler gets the inline menu, which is null in this fragment, and the shape
		// editor as its document controller. It is then attached to the surface.
		PageTouchHandler mGestureListener = new EditGestureProc( this, mSurfaceView);
		ShapeEditor shapeEditor = new ShapeEditor(getActivity(), this, mSurfaceView);
		mGestureListener.setInlineMenu(getInlineMenu());
		mGestureListener.setDocController(shapeEditor);
		((EvBaseView)mSurfaceView).setGesture( mGestureListener );
	}
	
	@Override
	public void onBackPressed()
	{
		
		// Once the button guard is disabled, repeated back presses return here instead of calling
		// finish again.
		if( !Utils.isButtonEnable() )
			return;
		
		Utils.setButtonDisable();
		finish();
	}
	
	@Override
	public MainInlineMenu getInlineMenu()
	{
		return null;
	}

	@Override
	protected void initDocFunction()
	{
		// With no action bar, the document function gets no action bar handler.
		if(getMainActionBar() != null)
			mDocFunction.setActionBarHandler(getMainActionBar());
	}
}
