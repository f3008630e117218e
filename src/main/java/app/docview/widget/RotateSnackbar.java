/*
 * Shows an object's editing angle in an indefinite snackbar anchored on the activity's info_tag
 * view, driven by engine point-array updates. The constructor picks a listener once: type 5 gets
 * one that ignores updates, and any other type gets AngleListener. update forwards each point
 * array to that listener. dismiss hides the snackbar and drops the activity reference.
 */
package app.docview.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.privenex.office.evengine.EV;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class RotateSnackbar {
	private Activity activity;
	private Snackbar snackbar;
	private Snackbar.SnackbarLayout snackbarLayout;
	private CoordinatorLayout.LayoutParams layoutParams;
	private PointArrayListener callback;

	private interface PointArrayListener {
		public void update(EV.EDITOR_OBJECT_POINTARRAY pt);
	}

	private class AngleListener implements PointArrayListener {
		@Override
		public void update(EV.EDITOR_OBJECT_POINTARRAY pt) {
			// A null array, or any eEditing value other than 3, hides the snackbar instead.
			if (pt == null) {
				snackbar.dismiss();
				return;
			}

			if (pt.ptObjRange.eEditing != 3) {
				snackbar.dismiss();
				return;
			}

			// Layout is reapplied on every update: no margins, content width, no minimum width,
			// bottom-centred 30 dp above the edge.
			layoutParams.setMargins(0, 0, 0, 0);
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			snackbarLayout.setMinimumWidth(0);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			layoutParams.bottomMargin = Utils.dipToPixel(activity, 30);
			snackbarLayout.setLayoutParams(layoutParams);
			// Angle followed by a degree sign, so 45 shows as 45°.
			snackbar.setText(pt.ptObjRange.nEditingAngle + String.valueOf('\u00b0'));
			snackbar.show();
		}
	}

	private class NullPointListener implements PointArrayListener {
		@Override
		public void update(EV.EDITOR_OBJECT_POINTARRAY pt) {

		}
	}

	public RotateSnackbar(Activity a, int type) {
		activity = a;
		snackbar = Snackbar.make(activity.findViewById(R.id.info_tag), "", BaseTransientBottomBar.LENGTH_INDEFINITE);
		snackbarLayout = (Snackbar.SnackbarLayout)snackbar.getView();
		layoutParams = (CoordinatorLayout.LayoutParams)snackbarLayout.getLayoutParams();
		callback = (type == 5) ? (PointArrayListener)new NullPointListener() : (PointArrayListener)new AngleListener();
	}

	public void dismiss() {
		snackbar.dismiss();
		activity = null;
	}

	public void update(EV.EDITOR_OBJECT_POINTARRAY pt) {
		callback.update(pt);
	}
}
