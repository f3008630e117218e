/*
 * Shows a modal busy indicator with an optional title and reports a back-press cancel to a
 * CancelListener. The static show method replaces any dialog under the "ProgressFragment" tag, and
 * the static dismiss removes it again. Callers therefore handle it through the activity rather
 * than by keeping the instance. The title travels in the arguments and is applied when the view is
 * built.
 */
package com.bradarex.zipviewer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvaro.sharefile.R;
import com.bradarex.zipviewer.ViewIds;

/**
 * Class to show a progress dialog
 */
public class ProgressDialog2 extends DialogFragment {
	protected TextView titleView;
	/**
	 * Held only in a field, so it is lost if the framework recreates the fragment.
	 */
	private CancelListener listener;

	public ProgressDialog2() {
	}

	public static ProgressDialog2 show(Activity activity, String title){
		FragmentManager fm = activity.getFragmentManager();
		// Dismissing the earlier dialog first keeps at most one indicator under the tag.
		ProgressDialog2 progress = (ProgressDialog2) fm.findFragmentByTag("ProgressFragment");
		if(progress != null){
			progress.dismissAllowingStateLoss();
		}
		progress =  new ProgressDialog2();
		Bundle bundle = new Bundle(1);
		bundle.putString("title", title);
		progress.setArguments(bundle);
		progress.show(fm, "ProgressFragment");
		return progress;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The cancel reaches the listener and the superclass only when a listener is set.
		if (listener != null) {
			listener.onCancelled();
			super.onCancel(dialog);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout parameters of the layout's root are not
		// applied against a container.
		View view = inflater.inflate(R.layout.zv__activity_indicator, null);
		titleView = (TextView) view.findViewById(ViewIds.title);
		if (getArguments() != null && getArguments().containsKey("title"))
			titleView.setText(getArguments().getString("title"));
		// Skipped when the fragment is not shown as a dialog. The title feature has to be
		// requested before the dialog gets its content. The window is made transparent, with a 30%
		// dim behind it.
		if (getDialog() != null) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			getDialog().setCanceledOnTouchOutside(false);
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.dimAmount = 0.3f;
			getDialog().getWindow().setAttributes(params);
		}
		return view;
	}

	@SuppressLint("NewApi")
	public static void dismiss(Activity activity){
		// Does nothing for a null or destroyed activity, or when no added indicator carries the
		// tag.
		if(activity != null && !activity.isDestroyed()){
			ProgressDialog2 progress = (ProgressDialog2) activity.getFragmentManager().findFragmentByTag("ProgressFragment");
			if(progress != null && progress.isAdded()){
				progress.dismissAllowingStateLoss();
			}
		}
	}

	/**
	 * Set listener for cancel events.
	 * 
	 * @param listener the listener to notify
	 */
	public void setListener(CancelListener listener) {
		this.listener = listener;
	}

	public interface CancelListener {
		public void onCancelled();
	}
}
