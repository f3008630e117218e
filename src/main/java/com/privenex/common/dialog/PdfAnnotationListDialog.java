package com.privenex.common.dialog;

import com.privenex.document.pdf.PdfAnnotationFragment;
import com.privenex.polarisoffice.R;

/**
 * Dialog form (tablets) of the PDF annotation list: it hosts the layout-declared PdfAnnotationFragment, as the phone screen
 * does. A picked annotation goes back through the fragment's command listener.
 */
public class PdfAnnotationListDialog extends FragmentHostDialog<PdfAnnotationFragment> {

	public PdfAnnotationListDialog() {
		super(R.layout.annot_listview, R.id.annot_listview_fragment);
		mTitleId = R.string.dm_PDFAnnotList_title;
	}

	@Override
	protected void onFragmentFound(PdfAnnotationFragment fragment) {
		fragment.setCommandListener(mOnCommandListener);
	}

	@Override
	protected void onButton(int which) {
		dismiss();
	}
}
