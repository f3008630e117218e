/*
 * Edit-mode gesture controller that keeps the PhGestureEditCtrl setup but builds the Sec gesture
 * class for each document kind. Its constructors only call super. The superclass constructor then
 * calls the overridden set...Instance method through dynamic dispatch, so the Sec gesture is
 * created, given the inline menu and installed by tempInit before this class's constructor body
 * runs. tempInit still chooses the object processor from the document type.
 */
package com.privenex.document.baseframe.gesture;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.baseframe.view.TransformInfo;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.hwp.SecHwpEditGesture;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.pdf.SecPdfViewGesture;
import com.privenex.document.sheet.SecSheetEditGesture;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SecSlideEditGesture;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.viewer.SecDefaultViewGesture;
import com.privenex.document.viewer.SecRtfViewGesture;
import com.privenex.document.word.SecWordEditGesture;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;

public class SecGestureEditCtrl extends PhGestureEditCtrl {

	public SecGestureEditCtrl(DocumentFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setDefaultInstance(DocumentFragment baseActivity) {
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecDefaultViewGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( ((EvBaseViewerFragment)baseActivity).getInlineMenu() );
		tempInit();
	}
	
	/**
	 * The overload is chosen by the static argument type, so a WordEditorFragment typed as a
	 * DocumentFragment goes to the default path instead.
	 */
	public SecGestureEditCtrl(WordEditorFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setWordInstance(WordEditorFragment baseActivity) {
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecWordEditGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( baseActivity.getInlineMenu() );
		tempInit();
	}
	
	public SecGestureEditCtrl(SheetEditorFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setSheetInstance(SheetEditorFragment baseActivity) {
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecSheetEditGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( baseActivity.getInlineMenu() );
		tempInit();
	}

	public SecGestureEditCtrl(PPTMainFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setSlideInstance(PPTMainFragment baseActivity) {
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecSlideEditGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( baseActivity.getInlineMenu() );
		tempInit();
	}

	public SecGestureEditCtrl(PdfEditorFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setPdfInstance(PdfEditorFragment baseActivity) {
		// PDF editing here uses SecPdfViewGesture from the pdf package, replacing the superclass's
		// PdfViewGesture.
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecPdfViewGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( baseActivity.getInlineMenu() );
		tempInit();
	}
	
	public SecGestureEditCtrl(RtfViewerFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setRtfInstance(RtfViewerFragment baseActivity) {
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecRtfViewGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( baseActivity.getInlineMenu() );
		tempInit();
	}

	public SecGestureEditCtrl(HwpEditorFragment baseActivity) {
		super(baseActivity);
	}

	@Override
	protected void setHwpInstance(HwpEditorFragment baseActivity) {
		// Replaces the superclass's HwpViewGesture with SecHwpEditGesture; TransformInfo is
		// created the same way as in the superclass.
		mTransformInfo	= new TransformInfo ( baseActivity );
		mGesture        = new SecHwpEditGesture( baseActivity, baseActivity.getSurfaceView() );
		mGesture.setExtention ( baseActivity.getInlineMenu() );
		tempInit();
	}
}
