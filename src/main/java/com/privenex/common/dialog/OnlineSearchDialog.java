package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.doctype.ThemeUtil;
import app.recent.ExternalIntentLauncher;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

/**
 * Looks up the selected text online: web search, encyclopedia or translation, through the
 * launcher's intents. params: the document type, the document fragment.
 */
public class OnlineSearchDialog extends PhBaseDialog {

	@Override
	public void setDialog(DialogFactory.DialogSpec dlgSpec, Object... params) {
		if (params != null && params.length >= 1)
			mStyleType = (Integer) params[0];
	}

	@Override
	protected AlertDialog inflate() {
		String[] items = getResources().getStringArray(R.array.online_search_targets);
		return new CommonDialog.AlertDialogBuilder(getActivity(), getAlertDialogTheme(ThemeUtil.typeFromDocType(mStyleType)))
				.setTitle(R.string.dm_online_search)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = EvInterface.getInterface().IGetMarkString();
						ExternalIntentLauncher launcher = ExternalIntentLauncher.getInstance();
						switch (which) {
						case 0: launcher.webSearch(getActivity(), text); break;
						case 1: launcher.searchWikipedia(getActivity(), text); break;
						default: launcher.translateText(getActivity(), text); break;
						}
						dismiss();
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.create();
	}
}
