/*
 * Save-as popup for slide documents that offers two target types: pdf, plus pps or ppsx depending
 * on the slideShow flag passed to the constructor.
 */
package app.popup.slide;

import android.content.Context;

import com.privenex.polarisoffice.common.popupwindow.SaveAsFileTypePopup;

import java.util.ArrayList;
import java.util.Arrays;

public class SlideSaveAsPopup extends SaveAsFileTypePopup {

	private boolean slideShow;

	public SlideSaveAsPopup(Context context, boolean slideShow) {
		super(context);
		this.slideShow = slideShow;
	}

	@Override
	public ArrayList<String> onSaveTypeList() {
		// With slideShow true the list is pdf then pps; otherwise it is pdf then ppsx.
		String[] saveType = new String[] { "pdf", (slideShow ? "pps" : "ppsx") };
		// Copying into an ArrayList gives a resizable list, unlike the fixed-size view that
		// Arrays.asList returns.
		return new ArrayList<String>(Arrays.asList(saveType));
	}

}
