/*
 * Edit action bar that keeps the base constructors, one per editor or viewer fragment plus the
 * toolbar-type and activity forms. It overrides the base factory methods so the bars it creates
 * are Sec variants. The word, slide, sheet, PDF, HWP, RTF and image bars receive this bar as their
 * parent. The annotation and free-draw toolbars are Sec subclasses, while the find bars stay the
 * plain base classes.
 */
package com.privenex.document.extention.actionbar;

import com.privenex.base.BaseListActivity;
import com.privenex.base.CommonActivity;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhAnnotationToolBar;
import com.privenex.document.extension.actionbar.PhEditActionBar;
import com.privenex.document.extension.actionbar.PhFreeDrawToolBar;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.document.hwp.HwpEditActionBar;
import com.privenex.document.hwp.HwpEditorFragment;
import com.privenex.document.hwp.SecHwpEditActionBar;
import com.privenex.document.pdf.PdfEditActionBar;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.pdf.PdfFindActionBar;
import com.privenex.document.pdf.SecPdfEditActionBar;
import com.privenex.document.sheet.SecSheetEditActionBar;
import com.privenex.document.sheet.SheetEditActionBar;
import com.privenex.document.sheet.SheetFindActionBar;
import com.privenex.document.sheet.activities.SheetEditorFragment;
import com.privenex.document.slide.PPTMainFragment;
import com.privenex.document.slide.SecSlideEditActionBar;
import com.privenex.document.slide.SlideEditActionBar;
import com.privenex.document.slide.SlideFindActionBar;
import com.privenex.document.viewer.ImageViewerActionBar;
import com.privenex.document.viewer.ImageViewerFragment;
import com.privenex.document.viewer.RtfViewerActionBar;
import com.privenex.document.viewer.RtfViewerFragment;
import com.privenex.document.viewer.SecImageViewerActionBar;
import com.privenex.document.viewer.SecRtfViewerActionBar;
import com.privenex.document.word.SecWordEditActionBar;
import com.privenex.document.word.WordEditActionBar;
import com.privenex.document.word.WordEditorFragment;
import com.privenex.document.word.WordFindActionBar;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.ole.OleViewerFragment;

public class SecPhEditActionBar extends PhEditActionBar
{
	/**
	 * Each constructor only forwards to the base constructor that takes the same fragment type.
	 */
	public SecPhEditActionBar(WordEditorFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}

	public SecPhEditActionBar(PPTMainFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}

	public SecPhEditActionBar(SheetEditorFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}

	public SecPhEditActionBar(PdfEditorFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}

	public SecPhEditActionBar(HwpEditorFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}
	
	public SecPhEditActionBar(RtfViewerFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}

	public SecPhEditActionBar(OleViewerFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}

	public SecPhEditActionBar(ImageViewerFragment fragment, String strTitleName)
	{
		super(fragment, strTitleName);
	}


	/**
	 * Generic forms: a document fragment with a numeric toolbar type, or an activity with an item
	 * listener and a bar type.
	 */
	public SecPhEditActionBar(DocumentFragment mainActivity, int toolbartype, String strTitleName)
	{
		super(mainActivity, toolbartype, strTitleName);
	}

	public SecPhEditActionBar(CommonActivity mainActivity, PhTitleViewActionBar.ActionItemListener actionMenuListener, ActionBarDefine.ActionBarType type)
	{
		super(mainActivity, actionMenuListener, type);
	}

	public SecPhEditActionBar(BaseListActivity commonActivity, PhTitleViewActionBar.ActionItemListener actionMenuListener, ActionBarDefine.ActionBarType type)
	{
		super(commonActivity, actionMenuListener, type);
	}


	/**
	 * Each Sec edit or viewer bar receives this instance as its parent together with the fragment
	 * and title. A new bar is created on every call.
	 */
	@Override
	protected HwpEditActionBar getHwpEditActionBar(HwpEditorFragment fragment,  String strTitle)
	{
		return new SecHwpEditActionBar(fragment, this, strTitle);
	}
	
	@Override
	protected ImageViewerActionBar getImageViewerActionBar(ImageViewerFragment fragment,  String strTitle)
	{
		return new SecImageViewerActionBar(fragment, this, strTitle);
	}
	
	@Override
	protected PdfEditActionBar getPdfEditActionBar(PdfEditorFragment fragment, String strTitle)
	{
		// The PDF edit bar follows the same pattern, and its find and annotation bars come from
		// separate methods below.
		return new SecPdfEditActionBar(fragment, this, strTitle);

	}

	/**
	 * Find bars use the base classes directly and take only the fragment, with no parent bar and
	 * no title.
	 */
	@Override
	protected PdfFindActionBar getPdfFindActionBar(PdfEditorFragment fragment)
	{
		return new PdfFindActionBar(fragment);

	}

	/**
	 * The annotation toolbar is the Sec subclass, built from the PDF fragment alone.
	 */
	@Override
	protected PhAnnotationToolBar getPhAnnotationToolBar(PdfEditorFragment pdfEditorfragment)
	{
		return new SecPhAnnotationToolBar(pdfEditorfragment);

	}

	/**
	 * Any document fragment gets the Sec free-draw toolbar, whose locale handler sets the pen,
	 * eraser, lasso and panning descriptions.
	 */
	@Override
	protected PhFreeDrawToolBar getPhFreeDrawToolBar(DocumentFragment basefragment)
	{
		return new SecPhFreeDrawToolBar(basefragment);

	}

	@Override
	protected RtfViewerActionBar getRtfViewerActionBar(RtfViewerFragment fragment, String strTitle)
	{
		return new SecRtfViewerActionBar(fragment, this, strTitle);
	}

	@Override
	protected SheetEditActionBar getSheetEditActionBar(SheetEditorFragment fragment, String strTitle)
	{
		return new SecSheetEditActionBar(fragment, this, strTitle);

	}

	@Override
	protected SheetFindActionBar getSheetFindActionBar(SheetEditorFragment fragment)
	{
		return new SheetFindActionBar(fragment);
	}

	@Override
	protected SlideEditActionBar getSlideEditActionBar(PPTMainFragment fragment, String strTitle)
	{
		return new SecSlideEditActionBar(fragment, this, strTitle);

	}

	@Override
	protected SlideFindActionBar getSlideFindActionBar(PPTMainFragment fragment)
	{
		return new SlideFindActionBar(fragment);

	}

	@Override
	protected WordEditActionBar getWordEditActionBar(WordEditorFragment fragment, String strTitle)
	{
		return new SecWordEditActionBar(fragment, this, strTitle);
	}

	/**
	 * Unlike the other find bars, this one accepts any EvBaseViewerFragment rather than one
	 * specific editor fragment.
	 */
	@Override
	protected WordFindActionBar getWordFindActionBar(EvBaseViewerFragment fragment)
	{
		return new WordFindActionBar(fragment);
	}

}
