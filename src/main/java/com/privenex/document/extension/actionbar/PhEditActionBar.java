/*
 * Builds the edit-mode action bar for a document fragment or a plain activity. Each fragment
 * constructor fills the inherited slots (main bar, find bar, free-write toolbar, move bar) plus
 * this class's free-draw or annotation toolbar with format-specific classes, mostly through
 * protected factory methods. onToolbar routes the two draw buttons to the annotation or free-draw
 * toolbar and passes other ids to the superclass. hideChild closes one open layer per call,
 * innermost first, and isChildShowing reports whether any such layer is open. Many members depend
 * on which constructor ran, because slots a constructor does not fill are not set here.
 */
package com.privenex.document.extension.actionbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.privenex.base.BaseListActivity;
import com.privenex.base.CommonActivity;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.hwp.HwpEditActionBar;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.pdf.PdfEditActionBar;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.pdf.PdfFindActionBar;
import com.privenex.document.pdf.PdfMoveActionBar;
import com.privenex.document.sheet.SheetEditActionBar;
import com.privenex.document.sheet.SheetFindActionBar;
import com.privenex.document.sheet.SheetFreeDrawToolBar;
import com.privenex.document.sheet.SheetFreeWriteToolBar;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.sheet.functions.SheetMoveActionBar;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SlideEditActionBar;
import com.privenex.document.slide.SlideFindActionBar;
import com.privenex.document.slide.SlideFreeDrawToolBar;
import com.privenex.document.slide.SlideFreeWriteToolBar;
import com.privenex.document.slide.SlideMoveActionBar;
import com.privenex.document.viewer.ImageViewerActionBar;
import com.privenex.document.viewer.ImageViewerFragment;
import com.privenex.document.viewer.RtfViewerActionBar;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.word.WordEditActionBar;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.document.word.WordFindActionBar;
import com.privenex.document.word.WordMoveActionBar;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.ole.OleViewerFragment;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;
import com.privenex.sdk.UIMenu;
import com.privenex.sdk.UIMenuClickListener;

public class PhEditActionBar extends PhViewActionBar implements PhEditActionBarFunction
{
	///////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////    	
    //                          Instance Field Area
    ///////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////     
	// Toolbar
	private PhFreeDrawToolBar mFreeDrawToolBar;
	/**
	 * Assigned only by the PDF constructor; PDF gets this toolbar in place of a free-draw toolbar.
	 */
	private PhAnnotationToolBar mAnnotationToolBar;
	
	///////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////    	
    //                          Constructor Area
    ///////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////
	public PhEditActionBar(WordEditorFragment fragment, String filePath)
	{
		// super runs first, and the assignments below then fill or replace the inherited slots.
		// Word builds its free-write toolbar directly, while Sheet and Slide use overridable
		// factories.
		super(fragment, filePath);
		// Each factory passes this object as the owner, so the child bar can call back into this
		// wrapper.
		mBaseActionBar		= getWordEditActionBar(fragment, filePath);
		mFindActionBar		= getWordFindActionBar(fragment);		
		mFreeWriteToolBar	= new PhFreeWriteToolBar(fragment);
		mFreeDrawToolBar	= getPhFreeDrawToolBar(fragment);
		mMoveActionBar		= new WordMoveActionBar(fragment);			
	}
	
	public PhEditActionBar(SheetEditorFragment fragment, String filePath)
	{		
		super(fragment, filePath);
		mBaseActionBar		= getSheetEditActionBar(fragment, filePath);
		mFindActionBar		= getSheetFindActionBar(fragment);
		mFreeWriteToolBar	= getSheetFreeWriteToolBar(fragment);
		mFreeDrawToolBar	= getSheetFreeDrawToolBar(fragment);
		mMoveActionBar		= new SheetMoveActionBar(fragment);
	}
	
	public PhEditActionBar(PPTMainFragment fragment, String filePath)
	{		
		super(fragment, filePath);
		mBaseActionBar		= getSlideEditActionBar(fragment, filePath);
		mFindActionBar		= getSlideFindActionBar(fragment);
		mFreeWriteToolBar	= getSlideFreeWriteToolBar(fragment);
		mFreeDrawToolBar	= getSlideFreeDrawToolBar(fragment);
		mMoveActionBar		= new SlideMoveActionBar(fragment);
	}
	
	public PhEditActionBar(PdfEditorFragment fragment, String filePath)
	{		
		super(fragment, filePath);
		mBaseActionBar	= getPdfEditActionBar(fragment, filePath);
		mFindActionBar	= getPdfFindActionBar(fragment);
		// No free-write or free-draw toolbar is created for PDF, so those slots are not set by
		// this constructor.
		mAnnotationToolBar = getPhAnnotationToolBar( fragment );
		mMoveActionBar	= new PdfMoveActionBar(fragment);
	}
	
	public PhEditActionBar(HwpEditorFragment fragment, String filePath)
	{
		super(fragment, filePath);
		// HWP reuses the Word find and move bars and the generic free-draw toolbar, but gets no
		// free-write toolbar.
		mBaseActionBar		= getHwpEditActionBar(fragment, filePath);
		mFindActionBar		= getWordFindActionBar(fragment);
		mFreeDrawToolBar	= getPhFreeDrawToolBar(fragment);
		mMoveActionBar		= new WordMoveActionBar(fragment);			
	}
	
	public PhEditActionBar(RtfViewerFragment fragment, String filePath)
	{
		super(fragment, filePath);
		mBaseActionBar	= getRtfViewerActionBar(fragment, filePath);
		mFindActionBar	= getWordFindActionBar(fragment);
		mMoveActionBar = new WordMoveActionBar(fragment);
		
	}
	
	public PhEditActionBar(OleViewerFragment fragment, String filePath)
	{
		super(fragment, filePath);
		// The OLE viewer builds RtfViewerActionBar directly instead of calling
		// getRtfViewerActionBar, so overriding that factory does not change the OLE bar.
		mBaseActionBar	= new RtfViewerActionBar(fragment, this, filePath);
		mFindActionBar	= getWordFindActionBar(fragment);
		mMoveActionBar = new WordMoveActionBar(fragment);
		
	}
	
	public PhEditActionBar(ImageViewerFragment fragment, String filePath)
	{
		super(fragment, filePath);
		// No find bar is assigned for images, so find-related calls such as changeFindReplaceMode
		// do not apply here.
		mBaseActionBar	= getImageViewerActionBar(fragment, filePath);
		mMoveActionBar = new WordMoveActionBar(fragment);
	}
	
	public PhEditActionBar(DocumentFragment fragment, int i, String filePath)	// i is unused; it only distinguishes this constructor's signature
	{
		super(fragment, filePath);
		// Generic document path: a plain PhBaseActionBar with only a free-write toolbar, and no
		// find, draw or move bars.
		mBaseActionBar	= new PhBaseActionBar(fragment, this, filePath);
		mFreeWriteToolBar	= new PhFreeWriteToolBar(fragment);
	}
	
	public PhEditActionBar(CommonActivity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type)
	{
		// The activity constructors create no document toolbars; any main bar they get comes from
		// the superclass, which the setCommonInstance overrides below build as a
		// PhTitleEditActionBar.
		super(activity, listener, type);
	}
	
	public PhEditActionBar(BaseListActivity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type)
	{
		super(activity, listener, type);
	}
	
	public PhEditActionBar(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type)
	{
		super(activity, listener, type);
	}
	
	public PhEditActionBar(CommonActivity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType styleType)
	{
		super(activity, listener, type, styleType);
	}
	
	public PhEditActionBar(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType styleType)
	{
		super(activity, listener, type, styleType);
	}
	
	
	/**
	 * The factories are protected so a subclass can return its own bar type. They run inside the
	 * constructors, after super(...) but before any subclass field initializers, so overrides must
	 * not rely on subclass fields.
	 */
	protected WordEditActionBar getWordEditActionBar(WordEditorFragment fragment, String filePath)
	{
		return new WordEditActionBar(fragment, this, filePath);
	}
	
	protected SheetEditActionBar getSheetEditActionBar(SheetEditorFragment fragment, String filePath){
		return new SheetEditActionBar(fragment, this, filePath);
	}
	
	protected SlideEditActionBar getSlideEditActionBar(PPTMainFragment fragment, String filePath){
		return new SlideEditActionBar(fragment, this, filePath);
	}
	
	protected PdfEditActionBar getPdfEditActionBar(PdfEditorFragment fragment, String filePath){
		return new PdfEditActionBar(fragment, this, filePath);
	}
	
	protected HwpEditActionBar getHwpEditActionBar(HwpEditorFragment fragment, String filePath){
		return new HwpEditActionBar(fragment, this, filePath);
	}
	protected RtfViewerActionBar getRtfViewerActionBar(RtfViewerFragment fragment, String filePath){
		return new RtfViewerActionBar(fragment, this, filePath);
	}
	
	protected ImageViewerActionBar getImageViewerActionBar(ImageViewerFragment fragment, String filePath){
		return new ImageViewerActionBar(fragment, this, filePath);
	}
	
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////                    Instance Method Area   
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public LinearLayout getToolbarFreeDraw()
    {    	
    	// Only PDF creates mAnnotationToolBar, so this is usable only for PDF fragments.
    	return mAnnotationToolBar.getToolbarFreeDraw();
    }
    
    //////////////////////////
    //                      //
    //		  Create		//
    //					    //
    //////////////////////////
    
    public PhBaseActionBar getMainActionBar()
    {
    	// The cast requires the main bar to be a PhBaseActionBar, as the document-fragment
    	// constructors install.
    	return (PhBaseActionBar) mBaseActionBar;
    }
   
    
    //////////////////////////
    //                      //
    //        Toolbar       // 
    //			            //
    //////////////////////////
    
    protected PhAnnotationToolBar getPhAnnotationToolBar(PdfEditorFragment fragment)
    {
    	// The toolbar factories let subclasses swap in format-specific toolbars. The Slide and
    	// Sheet variants return subclasses through the base toolbar types.
    	return new PhAnnotationToolBar(fragment);
    }
    
    protected PhFreeDrawToolBar getPhFreeDrawToolBar(DocumentFragment fragment)
    {
    	return new PhFreeDrawToolBar(fragment);
    }
    
    protected PhFreeWriteToolBar getSlideFreeWriteToolBar(DocumentFragment fragment)
    {
    	return new SlideFreeWriteToolBar(fragment);
    }
    
    protected PhFreeDrawToolBar getSheetFreeDrawToolBar(DocumentFragment fragment)
    {
    	return new SheetFreeDrawToolBar(fragment);
    }
    
    protected PhFreeWriteToolBar getSheetFreeWriteToolBar(DocumentFragment fragment)
    {
    	return new SheetFreeWriteToolBar(fragment);
    }
    
    protected PhFreeDrawToolBar getSlideFreeDrawToolBar(DocumentFragment fragment)
    {
    	return new SlideFreeDrawToolBar(fragment);
    }
    
    @Override
	public void onToolbar(int nToolbar, boolean bShow)
	{    	
    	// Sdk Provide Event!!
    	if (nToolbar == R.id.actionbar_draw1 || nToolbar == R.id.actionbar_draw2) {
    		if ( com.privenex.porting.B2BConfig.COMPANY == com.privenex.porting.B2BConfig.COMPANY_LIST.JISU )
    		{
    			SdkInterface sdkInterface = InterfaceManager.getInstance().getSdkInterface();
    			if ( sdkInterface != null )
    			{
    				UIMenuClickListener menuClickListener = sdkInterface.mUIMenuClickListener;
    				if ( menuClickListener != null && menuClickListener.onMenuClick(UIMenu.FREE_DRAW) )
    					return;
    			}				
    		}
    	}
    	// draw1 is handled here only when an annotation toolbar exists. Otherwise it falls through
    	// to the superclass.
    	if (nToolbar == R.id.actionbar_draw1 && mAnnotationToolBar != null) {
    		// The fragment is told the surface background changed before the toolbar appears or
    		// disappears, in both directions.
    		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED,0,0,0,0);
			if (bShow) {
				// Showing is posted to a new Handler, so it runs after the current message
				// finishes, while hiding below happens at once. The inner null check covers the
				// field being cleared before the posted run.
				new Handler().post(new Runnable(){
					public void run() {
						if (mAnnotationToolBar != null) {
							mAnnotationToolBar.show();
						}
					}
				});
				// When the PDF fragment reports annotations as not shown, OnAnnotationEvent is
				// called as the toolbar opens.
				if (mBaseFragment instanceof PdfEditorFragment) {
					if (((PdfEditorFragment)mBaseFragment).isShowAnnotation() == false) {
						((PdfEditorFragment)mBaseFragment).OnAnnotationEvent();
					}
				}
			} else {
				mAnnotationToolBar.hide();
			}
			// draw1 returns here, so the superclass never receives it once the annotation toolbar
			// handled it.
			return;
		} else if (nToolbar == R.id.actionbar_draw2 && mFreeDrawToolBar != null) {
			// The soft-input state is set to hidden before free-draw opens or closes.
			mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    		
    		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED,0,0,0,0);
			if (bShow) {
	    		mFreeDrawToolBar.show();
			} else {
				mFreeDrawToolBar.hide();
			}
    	}
    	// Reached by draw2 after the free-draw branch (that branch has no return), by draw1 when
    	// there is no annotation toolbar, and by every other id.
    	super.onToolbar(nToolbar, bShow);
	}
    @Override
	public void onOrientationChanged(int nOrientation)
	{
		// Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined both give false.
		boolean bLandscape = nOrientation == Configuration.ORIENTATION_LANDSCAPE;
		if (mAnnotationToolBar != null) {
			mAnnotationToolBar.changeToolbarHeight(bLandscape);
			// Only the annotation toolbar also closes its children on rotation; free-draw just
			// resizes and refreshes.
			mAnnotationToolBar.hideChild();
			mAnnotationToolBar.onScreenChanged();
		}
		if (mFreeDrawToolBar != null) {
			mFreeDrawToolBar.changeToolbarHeight(bLandscape);
			mFreeDrawToolBar.onScreenChanged();
		}
		super.onOrientationChanged(nOrientation);
	}
    
    ///////////////////////////
    //                       //
    //       ActionBar       //
    //                       //
    ///////////////////////////
    
    protected WordFindActionBar getWordFindActionBar(EvBaseViewerFragment fragment)
    {
    	// The find-bar factories mirror the action-bar factories; Word's takes the broader
    	// EvBaseViewerFragment so HWP, RTF and OLE can share it.
    	return new WordFindActionBar(fragment);
    }
    
    protected PdfFindActionBar getPdfFindActionBar(PdfEditorFragment fragment)
    {
    	return new PdfFindActionBar(fragment);
    }
    
    protected SlideFindActionBar getSlideFindActionBar(PPTMainFragment fragment)
    {
    	return new SlideFindActionBar(fragment);
    }

    protected SheetFindActionBar getSheetFindActionBar(SheetEditorFragment fragment)
    {
    	return new SheetFindActionBar(fragment);
    }
    
    public void changeFindReplaceMode()
    {
    	// The free-write delay is cut to 20 so its hide finishes quickly before the find bar
    	// appears, then reset to 200 for later hides.
    	if ( mFreeWriteToolBar != null && mFreeWriteToolBar.isShowing() )
    	{
    		mFreeWriteToolBar.setDelayTime(20);
    		mFreeWriteToolBar.hide();
    		mFreeWriteToolBar.setDelayTime(200);
    	}
    	// The search listener is registered before the bar is shown. The cast on the following
    	// line requires the find bar to be a PhReplaceActionBar, and mFindActionBar must have been
    	// assigned.
    	mBaseFragment.setSearchListener(mFindActionBar);
    	mFindActionBar.show( true, false );
    	((PhReplaceActionBar)mFindActionBar).changeFindReplaceMode();
    }
    
    
    //////////////////////////
    //                      //
    //          Talk        //
    //			            //
    //////////////////////////
    
	public boolean IsFreeDrawShowing()
	{
		// Precondition: a free-draw toolbar exists, which holds only for the Word, Sheet, Slide
		// and HWP constructors.
		return mFreeDrawToolBar.isShowing();
	}
	
	public void PhBaseActionBarFinalize()
	{	
		((PhBaseActionBar)mBaseActionBar).onFinalize();
	}
	
	@Override
	public boolean isShowing()
	{
		// Reports the main bar only. Open toolbars and the find bar are covered by isChildShowing.
		return mBaseActionBar.isShowing();
	}
	
	
	@Override
	protected void setCommonInstance(CommonActivity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType mActionBarType )
	{
		// The four setCommonInstance overrides differ only in activity type and optional style.
		// Each replaces the main bar with a PhTitleEditActionBar and attaches the item listener to
		// it.
		mBaseActionBar = new PhTitleEditActionBar(activity, mActionBarType);
		((PhTitleEditActionBar)mBaseActionBar).setActionItemListener(listener);
	}
	
	@Override
	protected void setCommonInstance(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType mActionBarType )
	{
		mBaseActionBar = new PhTitleEditActionBar(activity, mActionBarType);
		((PhTitleEditActionBar)mBaseActionBar).setActionItemListener(listener);
	}
	
	@Override
	protected void setCommonInstance(CommonActivity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType mActionBarType, GUIStyleInfo.StyleType mStyleType )
	{
		mBaseActionBar = new PhTitleEditActionBar(activity, mActionBarType, mStyleType);
		((PhTitleEditActionBar)mBaseActionBar).setActionItemListener(listener);
	}
	
	/**
	 * Same PhBaseActionBar cast requirement as getMainActionBar.
	 */
	public void showTitle(boolean bShow)	{ ((PhBaseActionBar)mBaseActionBar).showTitle(bShow);	}
	
	@Override
	protected void setCommonInstance(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType mActionBarType, GUIStyleInfo.StyleType mStyleType)
	{
		mBaseActionBar = new PhTitleEditActionBar(activity, mActionBarType, mStyleType);
		((PhTitleEditActionBar)mBaseActionBar).setActionItemListener(listener);
	}
	
	@Override
    public void onLocaleChanged(int nLocale)
    {
        // The superclass updates first, then free-draw. The annotation toolbar gets no locale
        // update here.
        super.onLocaleChanged(nLocale);      
        
        if(mFreeDrawToolBar != null)
            mFreeDrawToolBar.onLocaleChanged(nLocale);
    }
	
	@Override
	public void hideChild()
	{
		// The background event is sent on every call, even when nothing ends up hidden. Each
		// hide() return value decides whether to stop, so one call closes one layer. For example,
		// with free-draw and the find bar both open, the first call closes free-draw and the
		// second closes the find bar.
		mBaseFragment.onActivityEvent(PhBaseDefine.ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED,0,0,0,0);
		if ( mFreeDrawToolBar != null && mFreeDrawToolBar.hide() )
			return;
		
		if ( mAnnotationToolBar != null && mAnnotationToolBar.hide() )
			return;
		
		if ( mFindActionBar != null && mFindActionBar.hide(false) )
		{
			// Clears the listener set in changeFindReplaceMode, then shows the main bar again
			// because the find bar had taken its place.
			mBaseFragment.setSearchListener(null);
			mBaseActionBar.show();
			return;
		}
		
		super.hideChild();
	}

	@Override
	public boolean isChildShowing()
	{
		// && binds tighter than ||, so each toolbar is null-checked before isShowing. The find
		// bar's state is left to super.isChildShowing.
		if ( mFreeDrawToolBar != null && mFreeDrawToolBar.isShowing() || 
			 mAnnotationToolBar != null && mAnnotationToolBar.isShowing() || 
			 super.isChildShowing() )
			return true;
		return false;
	}
    
    public int getOnEdit()
    {
        // Requires a PhBaseActionBar main bar, as the document-fragment constructors provide.
        return ((PhBaseActionBar)mBaseActionBar).getOnEdit();
    }
    
    @Override
    public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... values)
    {
        switch(cmd)
        {
    		case UPDATE_ANNO_PEN_MODE:
    	        // values[0] must be an Integer, and the annotation toolbar must exist, so this
    	        // command applies only to PDF.
    	        mAnnotationToolBar.updatePen((Integer)values[0]);
    	        break;
    		case SET_SHEET_PROTECT_STATUS:
    			// values[0] must be a Boolean. The superclass still handles the command afterward,
    			// whether or not free-draw was closed.
    			if(mFreeDrawToolBar != null && (Boolean)(values[0])){   // 시트 보호 시 프리드로우도 닫기
    				mFreeDrawToolBar.hide();
    			}
    			super.onCommand( cmd,  values );
    		    break;
    		case UPDATE_ACTIONBAR_MASTER:
    		    ((SlideEditActionBar)mBaseActionBar).onExtCheckMasterMode();
    		    break;
    		default:
			// All other commands, including those this class does not know, go to the superclass
			// unchanged.
			super.onCommand(cmd, values);
            break;
        
        }
    }
}
