/*
 * Collects the current hyperlink state from the engine and opens the hyperlink editor with it, as
 * a full activity on phones and as a dialog otherwise. onStart reads the object type, document
 * type and extension type from its arguments, and then OnInsertHyperlinkActivity builds one
 * Intent. Spreadsheet documents take a branch keyed on the sheet link type, and other documents
 * take a switch on the object type and caret state. Each branch picks a mode number and the text,
 * URL or bookmark extras to prefill, and the shared document and object extras are added before
 * launch under request code 20.
 */
package com.privenex.document.function.insert;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.dialog.InsertHyperlinkDialog;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.IhHyperlinkView;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.hyperlink.InsertHyperlinkActivity;
import com.privenex.util.Utils;

public class IhHyperlinkEdit extends IhHyperlinkView {

	public IhHyperlinkEdit(DocumentFragment baseFraagment) {
		super(baseFraagment);
	}

	/**
	 * Returns the piece after the first "!" in a sheet reference, for example "Sheet1!B4" gives
	 * "B4". Null, empty or text without "!" gives "", and with several "!" only the second piece
	 * is returned, so "a!b!c" gives "b".
	 */
	private String getCellName(String cellName) {
		if(TextUtils.isEmpty(cellName)) {
			return "";
		}

		String[] arrName = cellName.split("!");
		if(arrName.length > 1) {
			return arrName[1];
		}

		return "";
	}

	@Override
	public void onFinalize() {
	}

	@Override
	public void onResult(Intent result) {

	}

	/**
	 * The Intent target here and the launch call at the end are chosen by the same Utils.isPhone
	 * test. strTag stays "insert_hyperlink" unless an existing URL or bookmark link is being
	 * edited.
	 */
	public void OnInsertHyperlinkActivity() {
		Intent intent;
		boolean bLinkUsed = false;
		String strTag = "insert_hyperlink";

		if(Utils.isPhone(mFragment.getApplicationContext())) {
			intent = new Intent(mFragment.getActivity(), InsertHyperlinkActivity.class);
		} else {
			intent = new Intent(mFragment.getActivity(), InsertHyperlinkDialog.class);
		}

		// spreadsheet document
		if (mDocType == 2) 
		{
			// Starts at 1 and becomes 0, 3 or 4 below; it is sent as the mode extra in every
			// spreadsheet case except the early return.
			int nSelectMode = 1;
			HyperLinkAPI.HyperLinkInfo hli = HyperLinkAPI.getInstance().getHyperLinkInfo();
			// bLinkUsed is only true when hli is non-null, which is what lets the later hli field
			// reads in this branch skip their own null checks.
			if (hli != null	&& hli.oSheetLinkType != HyperLinkAPI.SHEET_LINKTYPE.NONE)
			{
				bLinkUsed = true;
			}
			if (mObjType != 1)
			{	
				// When the object type is not 1, any type outside this list opens no editor at
				// all.
				if (mObjType != 18 && mObjType != 5 && mObjType != 6 && mObjType != 7 && mObjType != 8)
				{
					return;
				}
				if ( bLinkUsed ) 
				{
					nSelectMode = 4;
					// Sheet-cell and current-workbook links are sent as a sheet index plus a cell
					// name; any other sheet link type is sent as a URL.
					if ( hli.oSheetLinkType == HyperLinkAPI.SHEET_LINKTYPE.SHEETCELL  ||  hli.oSheetLinkType == HyperLinkAPI.SHEET_LINKTYPE.CURBOOK )
					{
						intent.putExtra("hyperlink_int_bookmark_info_1", hli.nSheet);
						intent.putExtra("hyperlink_string_bookmark_info_2", getCellName(hli.szHyperCell));
					} 
					else 
					{
						intent.putExtra("hyperlink_string_url", hli.szHyperLink);
					}
				}
			}
			else
			{
				if ( bLinkUsed ) 
				{
					nSelectMode = 3;
					if ( hli.oSheetLinkType == HyperLinkAPI.SHEET_LINKTYPE.SHEETCELL  ||  hli.oSheetLinkType == HyperLinkAPI.SHEET_LINKTYPE.CURBOOK )
					{
						intent.putExtra("hyperlink_string_text", hli.szHyperText);
						intent.putExtra("hyperlink_int_bookmark_info_1", hli.nSheet);
						intent.putExtra("hyperlink_string_bookmark_info_2", getCellName(hli.szHyperCell));
					} else {
						intent.putExtra("hyperlink_string_text", hli.szHyperText);
						intent.putExtra("hyperlink_string_url", hli.szHyperLink);
					}
				}
				else 
				{
					// With no existing link, the current cell text prefills the display text and
					// mode 0 is used.
					String strSelText = mFragment.getCellText();
					intent.putExtra("hyperlink_string_text", strSelText);
					nSelectMode = 0;
				}
			}
			intent.putExtra( "hyperlink_int_mode", nSelectMode);
		} 
		else 
		{
			// In the case 0 and 3 path, caret values other than 1 and 2 return without opening the
			// editor.
			int iCaret = mInterface.IGetCaretInfo_Editor().bCaret;

			// If mObjType matches no case, this stays -1 and no mode extra is added; the editor
			// still opens with only the shared extras.
			int nSelectMode = -1;

			HyperLinkAPI.HyperLinkInfo hli = HyperLinkAPI.getInstance().getHyperLinkInfo();
			switch (mObjType)
			{
				case 0:
				case 3:
					// caret 1: text caret, caret 2: selection
					if((iCaret == 1) || (iCaret == 2))
					{
						String szHyperText = null, szHyperLink = null, szHyperLinkCheck = null;
						if(hli != null && hli.bHLinkUsed)
						{
							nSelectMode = 3;
							szHyperLink = hli.szHyperLink;
							szHyperText = hli.szHyperText;
							szHyperLinkCheck = hli.szHyperLink;
							if(szHyperLinkCheck != null)
							{
								szHyperLinkCheck = szHyperLinkCheck.toLowerCase();
							}

							if(szHyperLinkCheck != null && szHyperLinkCheck.length() > 0 && !szHyperLinkCheck.startsWith("tel:"))
							{
								if (szHyperLinkCheck.startsWith("http") || szHyperLinkCheck.startsWith("mailto") || szHyperLinkCheck.startsWith("file") || szHyperLinkCheck.startsWith("ftp"))
								{
									intent.putExtra( "hyperlink_string_url", szHyperLink);
								}
								else
								{
									intent.putExtra( "hyperlink_string_bookmark_info_2", szHyperLink);
								}

								intent.putExtra( "hyperlink_string_text", szHyperText);
								intent.putExtra( "hyperlink_int_mode", nSelectMode);
								intent.putExtra( "hyperlink_int_hyperlink_type", hli.oWSLinkType.ordinal());
								intent.putExtra( "hyperlink_int_slide_num", hli.nPageNum);

								if (hli.bAutoHyper)
								{
									intent.putExtra( "hyperlink_boolean_auto", true);
								}
								else
								{
									intent.putExtra( "hyperlink_boolean_auto", false);
								}

								strTag = "edit_hyperlink";
								break;
							}
							else
							{
								// Empty or "tel:" links reach here. Only the page-jump link types
								// prefill the editor; other types leave the intent without mode or
								// text extras when the case breaks.
								if(hli.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.SLIDE_GOTO_PAGE || hli.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.FIRST_PAGE
										|| hli.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.LAST_PAGE	|| hli.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.NEXT_PAGE
										|| hli.oWSLinkType == HyperLinkAPI.WS_LINKTYPE.PREV_PAGE)
								{
									nSelectMode = 3;
									intent.putExtra( "hyperlink_int_hyperlink_type", hli.oWSLinkType.ordinal());
									intent.putExtra( "hyperlink_int_slide_num", hli.nPageNum);
									intent.putExtra( "hyperlink_string_text", szHyperText);
									intent.putExtra( "hyperlink_int_mode", nSelectMode);
									break;
								}
							}
						}
						else
						{
							nSelectMode = 0;
							String strHyperText;

							// A selection for which the engine reports no hyperlink text shows a
							// bracketed placeholder string instead of the marked text.
							if(iCaret == 2 && hli != null && TextUtils.isEmpty(hli.szHyperText))
							{
								Resources res = mFragment.getActivity().getResources();
								strHyperText = "<<" + res.getString(R.string.dm_hyperlink_select_from_document)	+ ">>";
							}
							else
							{
								strHyperText = EditAPI.getInstance().getMarkingText();
							}

							intent.putExtra( "hyperlink_string_text", strHyperText);
							intent.putExtra( "hyperlink_int_mode", nSelectMode);
						}
					}
					else
					{
						return;
					}
					break;
				case 10:
				case 18:
				case 5:
				case 6:
				case 7:
				case 8:
					// For these object types only the URL, link type and page number are
					// prefilled, never display text; the mode is 4 with an existing link and 1
					// without.
					if(hli != null && hli.bHLinkUsed)
					{
						nSelectMode = 4;
						intent.putExtra( "hyperlink_string_url", hli.szHyperLink);
						intent.putExtra( "hyperlink_int_mode", nSelectMode);
						intent.putExtra( "hyperlink_int_hyperlink_type" , hli.oWSLinkType.ordinal());
						intent.putExtra( "hyperlink_int_slide_num" , hli.nPageNum);
					}
					else
					{
						nSelectMode = 1;
						intent.putExtra( "hyperlink_int_mode", nSelectMode);
					}
					break;
			}
		}

		// These three extras are added on every path that reaches the launch.
		intent.putExtra("hyperlink_int_doctype", mDocType);
		intent.putExtra("hyperlink_int_object_type", mObjType);
		intent.putExtra("hyperlink_int_exttype", mDocExtType);

		if(Utils.isPhone(mFragment.getApplicationContext())) {
			mFragment.startActivityForResult(intent, 20);
		} else {
			mFragment.onDialogWithIntent(DialogViewType.INSERT_HYPERLINK, intent, 20, strTag);
		}
	}

// Interface
	@Override
	public boolean onStart(Object... params) {

		// mode is set to 24 just before it is tested, so the editor opens on each start.
		// mHyperLinkInfo caches the engine's info, while OnInsertHyperlinkActivity fetches it
		// again itself.
		mode = 24;
		// params must hold three Integer values in the order object type, document type, extension
		// type; a missing entry or one of another type throws.
		mObjType = (Integer)params[0];
		mDocType = (Integer)params[1];
		mDocExtType = (Integer)params[2];
		mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();

		if(mode == 24)
        {
			OnInsertHyperlinkActivity();
        }

		return true;
	}
	
}
