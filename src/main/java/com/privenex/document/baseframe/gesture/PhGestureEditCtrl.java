/*
 * Edit-mode gesture controller that picks a document-specific gesture handler and object processor
 * for the fragment it is built with. Each constructor first runs the view-mode superclass, which
 * creates a plain PhObjectProc. It then calls one overridable set...Instance method, which creates
 * TransformInfo and the gesture, attaches the fragment's inline menu and calls tempInit. tempInit
 * replaces the superclass processor according to the document type, attaches it to the gesture and
 * installs the gesture on the surface view. Subclasses change which gesture is built by overriding
 * the set...Instance methods, which run from inside these constructors.
 */
package com.privenex.document.baseframe.gesture;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.baseframe.view.TransformInfo;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.hwp.HwpViewGesture;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SheetEditActionBar;
import com.privenex.document.sheet.SheetEditGesture;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SlideEditGesture;
import com.privenex.document.viewer.PdfViewGesture;
import com.privenex.document.viewer.RtfViewGesture;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.word.WordEditGesture;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.baseframe.gestureproc.PPTObjectProc;
import com.privenex.office.baseframe.gestureproc.SheetObjectProc;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.gesture.DocumentGesture;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.evengine.EV;

/**
 *
 * 편집 모드용 제스쳐 컨트롤
 *
 */
public class PhGestureEditCtrl extends PhGestureViewCtrl implements PhGestureEditCtrlFunction
{
	/**
	 * Gesture installed on the surface view by tempInit; it must be assigned before tempInit runs.
	 */
	protected DocumentGesture   mGesture;
	protected TransformInfo 	mTransformInfo;

	/**
	 * Range part of the most recent point array, copied in onObjectPoints; it is null until the
	 * first call.
	 */
	public EV.EDITOR_OBJECT_POINTARRAY.EDIT_OBJECT_RANGE 	mObjectRange;

	/**
	 * Overloads are chosen by the static type of the argument, so a WordEditorFragment passed as a
	 * DocumentFragment reaches this default path.
	 */
	public PhGestureEditCtrl(DocumentFragment baseActivity) {
		super(baseActivity);

		setDefaultInstance(baseActivity);
	}

	/**
	 * The cast requires the fragment to be an EvBaseViewerFragment; otherwise a ClassCastException
	 * is thrown during construction.
	 */
	protected void setDefaultInstance(DocumentFragment baseFragment){

		mTransformInfo = new TransformInfo(baseFragment);
		mGesture       = new DefaultViewGesture(baseFragment, baseFragment.getSurfaceView());
		mGesture.setExtention(((EvBaseViewerFragment)baseFragment).getInlineMenu());
		tempInit();
	}

	public PhGestureEditCtrl(WordEditorFragment viewerFragment) {
		super(viewerFragment);
		setWordInstance(viewerFragment);
	}

	/**
	 * mGesture must be assigned before tempInit, which calls setExtension on it.
	 */
	protected void setWordInstance(WordEditorFragment wordEditorFragment){

		mTransformInfo = new TransformInfo(wordEditorFragment);
		mGesture       = new WordEditGesture(wordEditorFragment, wordEditorFragment.getSurfaceView());
		mGesture.setExtention(wordEditorFragment.getInlineMenu());
		tempInit();
	}

	public PhGestureEditCtrl(SheetEditorFragment viewerFragment) {
		super(viewerFragment);

		setSheetInstance(viewerFragment);
	}

	protected void setSheetInstance(SheetEditorFragment viewerFragment){

		mTransformInfo = new TransformInfo(viewerFragment);
		mGesture       = new SheetEditGesture(viewerFragment, viewerFragment.getSurfaceView());
		mGesture.setExtention(viewerFragment.getInlineMenu());
		tempInit();
	}

	public PhGestureEditCtrl(PPTMainFragment viewerFragment) {
		super(viewerFragment);

		setSlideInstance(viewerFragment);
	}

	protected void setSlideInstance(PPTMainFragment pptEditorFragment){

		mTransformInfo = new TransformInfo(pptEditorFragment);
		mGesture       = new SlideEditGesture(pptEditorFragment, pptEditorFragment.getSurfaceView());
		mGesture.setExtention(pptEditorFragment.getInlineMenu());
		tempInit();
	}

	public PhGestureEditCtrl(PdfEditorFragment viewerFragment) {
		super(viewerFragment);

		setPdfInstance(viewerFragment);
	}

	protected void setPdfInstance(PdfEditorFragment pdfEditorFragment){

		mTransformInfo = new TransformInfo(pdfEditorFragment);
		mGesture       = new PdfViewGesture(pdfEditorFragment, pdfEditorFragment.getSurfaceView());
		mGesture.setExtention(pdfEditorFragment.getInlineMenu());
		tempInit();
	}

	public PhGestureEditCtrl(RtfViewerFragment viewerFragment) {
		super(viewerFragment);
		setRtfInstance(viewerFragment);
	}

	/**
	 * Builds an RTF view gesture; tempInit still picks the processor from the document type, not
	 * from the fragment class.
	 */
	protected void setRtfInstance(RtfViewerFragment rtfEditorFragment){

		mTransformInfo = new TransformInfo(rtfEditorFragment);
		mGesture       = new RtfViewGesture(rtfEditorFragment, rtfEditorFragment.getSurfaceView());
		mGesture.setExtention(rtfEditorFragment.getInlineMenu());
		tempInit();
	}

	public PhGestureEditCtrl(HwpEditorFragment viewerFragment) {
		super(viewerFragment);
		setHwpInstance(viewerFragment);
	}

	protected void setHwpInstance(HwpEditorFragment hwpEditorFragment){

		mTransformInfo = new TransformInfo(hwpEditorFragment);
		mGesture       = new HwpViewGesture(hwpEditorFragment, hwpEditorFragment.getSurfaceView());
		mGesture.setExtention(hwpEditorFragment.getInlineMenu());
		tempInit();
	}

	@Override
	public void onUpdateGestureConfigInfo() {

		// Forwards to the current gesture, which each constructor path shown assigns.
		this.mGesture.updateConfigInfo();
	}

	@Override
	public void onFinalize() {

		// Repeats the superclass cleanup instead of calling super.onFinalize(), then releases
		// mTransformInfo. Afterwards mObjectProc is null, so the object accessors and
		// onObjectPoints must not be called again.
		mObjectProc.onFinalize();
		mObjectProc = null;

		if( mTransformInfo != null ) {
			mTransformInfo.onFinalize();
			mTransformInfo = null;
		}
	}

	@Override
	public void onObjectPoints(EV.EDITOR_OBJECT_POINTARRAY object_pointarray) {
		// The superclass stores the points in mObjectProc first, so getObjectType below reports
		// the newly received object.
		super.onObjectPoints(object_pointarray);
		mObjectRange = object_pointarray.ptObjRange;

		// docType 2 : sheet
		if( getObjectType() != 10 )
		{
			if( !mBaseFragment.getDocInfo().isOLE() && mBaseFragment.getDocInfo().getDocType() == 2 )
			{
				// These casts rely on docType 2 meaning that the fragment is a
				// SheetEditorFragment.
				boolean bProtect = ((SheetEditorFragment) mBaseFragment).IsProtectSheet();
				boolean bPassword = mBaseFragment.getDocInfo().isPassword();
				boolean bPivotTable = ((SheetEditorFragment) mBaseFragment).IsPivotTableInDoc();

				if ( bProtect == false && bPassword == false && bPivotTable == false )
				{
					SheetEditActionBar actionBar = (SheetEditActionBar)(((SheetEditorFragment)mBaseFragment).getMainActionBar());
					actionBar.PropertyBtnEnabled(true);
				}
			}
		}
		else
		{
			if( !mBaseFragment.getDocInfo().isOLE() && mBaseFragment.getDocInfo().getDocType() == 2 )
			{
				SheetEditActionBar actionBar = (SheetEditActionBar)(((SheetEditorFragment)mBaseFragment).getMainActionBar());
				actionBar.PropertyBtnEnabled(false);
			}
		}
	}

	/**
	 * Package-private and called at the end of each set...Instance method. It discards the
	 * PhObjectProc made by the superclass constructor: docType 3 gets a PPTObjectProc, docType 2 a
	 * SheetObjectProc, and any other value a BaseObjectProc.
	 */
	void tempInit(){

		int docType = mBaseFragment.getDocInfo().getDocType();
		if( docType == 3 ) {			// slide
			mObjectProc = new PPTObjectProc(mBaseFragment);
		} else if( docType == 2 ) {		// sheet
			mObjectProc = new SheetObjectProc(mBaseFragment);
		} else {
			mObjectProc = new BaseObjectProc(mBaseFragment.getActivity(), mBaseFragment, mBaseFragment.getSurfaceView());
		}
		// The cast requires each processor chosen above to be a BaseObjectProc, and the surface
		// view must be an EvBaseView for the gesture to be installed.
		mGesture.setExtension((BaseObjectProc)mObjectProc);
		((EvBaseView)mBaseFragment.getSurfaceView()).setGesture(mGesture);
	}
}
