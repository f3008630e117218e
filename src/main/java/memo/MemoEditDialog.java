package memo;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.polarisoffice.R;

/**
 * The PDF memo (note annotation) dialog: shows the note's text, edits it where the document can be
 * saved, and deletes the note through the delete button.
 */
public class MemoEditDialog extends BaseMemoDialog {

	public MemoEditDialog(EvBaseViewerFragment viewer, DismissListener listener) {
		super(viewer, listener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pdf_memo_dialog;
	}

	@Override
	protected void bindViews(View layout) {
		titleView.setText(R.string.pdf_memo_title);
	}

	@Override
	protected void onDialogDismissed() {
	}

	@Override
	protected void onViewsReady() {
		setEditable(true);
	}

	/** The delete button removes the note and closes the dialog. */
	@Override
	public void onClick(View v) {
		if (v == deleteButton) {
			listener.onConfirm();
			dialog.dismiss();
		}
	}
}
