package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import actionbar.ActionBarEvent;
import actionbar.ActionBarManager;
import actionbar.BaseActionBar;

import app.docext.DocViewFunction;
import app.doctype.ThemeUtil;

import command.DocInfo;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public class ActionBarController extends ActionBarManager {

	public ActionBarController(Context context) {
		super(context);
	}

	@Override
	public void inflateMenu(Menu menu, MenuInflater mInflater) {
		super.inflateMenu(menu, mInflater);
		handler.sendEmptyMessage(1);
	}

	@Override
	public void initActionBar(AppBarLayout appBarLayout, NavigationView navigation, DrawerLayout drawerLayout, ActionBar actionBar, DocInfo info, DocViewFunction disableView, BaseActionBar.ActionBarListener listener) {
		super.initActionBar(appBarLayout, navigation, drawerLayout, actionBar, info, disableView, listener);
		// Applies the common theme once the base action bar is set up, so the base state exists
		// first.
		applyBackgroundColor(context, ThemeUtil.DocumentType.eCOMMON);
	}

	@Override
	public void handleEvent(ActionBarEvent event, Object... param) {
		switch (event) {
		case  CHANGE_MODE:
			// document types 7 and 8 only follow an explicit request for edit mode
			if ((boolean)param[1] || (getDocument().getDocType() != 7 && getDocument().getDocType() != 8)) {
				// param[1] true forces edit mode on; otherwise param[0] decides. Both entries must
				// be non-null Booleans, or the unboxing cast throws.
				setEditMode((boolean)param[1] ? (boolean)param[1] : (boolean)param[0]);
			}
			break;
		case CHANGE_ACTIONBAR:
			createTtsView((int)param[0]);
			break;
		default:
			super.handleEvent(event, param);
			break;
		}
	}

	@Override
	public void onOptionsItemClicked(MenuItem menuItem) {
		menuItem.getItemId();
		super.onOptionsItemClicked(menuItem);
	}

	@Override
	protected void setEditMode(boolean editMode) {
		if (presenter != null && !presenter.isReady()){
			return;
		}
		// Event 3 carries the new edit-mode flag before the presenter is shown; event 17 follows
		// once it is visible.
		actionBarListener.onActionBarEvent(3, editMode);
		if (presenter == null){
			return;
		}
		appBarLayout.setSelected(false);
		presenter.setLayoutVisibility(View.VISIBLE);

		actionBarListener.onActionBarEvent(17);
	}

	@Override
	public void createTtsView(int theme) {
		// A pending back action is resolved before the TTS view is built, so the new view does not
		// start on top of it.
		if (shouldHandleBack()) {
			onBackPressed();
		}

		super.createTtsView(theme);
	}
}
