/*
 * Wraps one base action bar and optional child bars (a find bar, a free-write toolbar and a move
 * bar), and passes commands, locale, orientation and configuration events on to them. Constructors
 * that take a listener and a bar type build a PhTitleViewActionBar through setCommonInstance.
 * Constructors that take a title only store the activity or fragment and build no base bar. As the
 * onActionBarListener, it receives onChangeActionBar and onToolbar callbacks that open the find
 * bar, the move bar or the draw toolbar. Each child bar is checked for null before use.
 */
package com.privenex.document.extension.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;

import com.privenex.base.BaseListActivity;
import com.privenex.base.CommonActivity;
import com.privenex.common.control.GUIStyleInfo.StyleType;
import com.privenex.document.baseframe.BaseMoveActionBar;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.ActionBarDefine.ActionBarCmd;
import com.privenex.document.extension.actionbar.ActionBarDefine.ActionBarType;
import com.privenex.document.extension.actionbar.ActionBarDefine.PhActionBarable;
import com.privenex.document.extension.actionbar.ActionBarDefine.onActionBarListener;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar.ActionItemListener;
import com.privenex.document.view.DefaultViewFragment;
import com.privenex.office.PhBaseDefine.ActivityMsg;
import com.privenex.polarisoffice6.R;

public class PhViewActionBar implements onActionBarListener {

	// Base
	protected Activity mBaseActivity;
	/**
	 * Most calls are passed to this bar. It is created only by setCommonInstance and stays null
	 * with the title-only constructors.
	 */
	protected PhActionBarable mBaseActionBar;
	/**
	 * onChangeActionBar and onToolbar read this without a null check. Only the fragment
	 * constructors set it.
	 */
	protected DocumentFragment mBaseFragment;
	protected BaseMoveActionBar mMoveActionBar;

	// Child
	protected PhFindActionBar mFindActionBar;
	/**
	 * Shown or hidden by the draw toolbar event. It is also hidden when the find bar opens or when
	 * sheet protection is turned on.
	 */
	protected PhFreeWriteToolBar mFreeWriteToolBar;

	/**
	 * Keeps the activity and ignores the title. With no base bar, isShowing returns false and show
	 * does nothing.
	 */
	public PhViewActionBar(CommonActivity activity, String ActionBarTitle) {
		mBaseActivity = activity;
	}

	public PhViewActionBar(BaseListActivity activity, ActionItemListener listener, ActionBarType actionBarType) {
		setCommonInstance(activity, listener, actionBarType);
	}

	public PhViewActionBar(CommonActivity activity, ActionItemListener listener, ActionBarType actionBarType) {
		setCommonInstance(activity, listener, actionBarType);
	}

	public PhViewActionBar(Activity activity, ActionItemListener listener, ActionBarType actionBarType) {
		setCommonInstance(activity, listener, actionBarType);
	}

	/**
	 * The activity comes from the fragment, and Fragment.getActivity returns null if the fragment
	 * is not attached.
	 */
	public PhViewActionBar(DefaultViewFragment activity, String ActionBarTitle) {
		mBaseFragment = activity;
		mBaseActivity = activity.getActivity();
	}

	public PhViewActionBar(DocumentFragment activity, String ActionBarTitle) {
		mBaseFragment = activity;
		mBaseActivity = activity.getActivity();
	}

	public PhViewActionBar(CommonActivity activity, ActionItemListener listener, ActionBarType actionBarType, StyleType styleType) {
		setCommonInstance(activity, listener, actionBarType, styleType);
	}

	public PhViewActionBar(Activity activity, ActionItemListener listener, ActionBarType actionBarType, StyleType styleType) {
		setCommonInstance(activity, listener, actionBarType, styleType);
	}

	/**
	 * Needs a base bar, so it must follow one of the listener constructors.
	 */
	public int getHeight() {
		return mBaseActionBar.getHeight();
	}

	public void hideChild() {
		if (mFreeWriteToolBar != null) {
			mFreeWriteToolBar.hide();
		}
	}

	public boolean isBtnEnabled() {
		return mBaseActionBar.isBtnEnabled();
	}

	public boolean isBtnSelected() {
		return mBaseActionBar.isBtnSelected();
	}

	/**
	 * Checks only the find bar and the free-write toolbar. A visible move bar does not count.
	 */
	public boolean isChildShowing() {
		if (mFindActionBar != null && mFindActionBar.isShowing()) {
			return true;
		} else if (mFreeWriteToolBar != null && mFreeWriteToolBar.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isShowing() {
		if (mBaseActionBar != null && mBaseActionBar.isShowing() == true)
			return true;
		else
			return false;
	}

	@Override
	public void onChangeActionBar(int nActionBarType) {
		// The find case needs a find bar. The page-move and slide-move ids both open the move bar
		// under the same page-move title string.
		if (mFindActionBar != null && nActionBarType == R.id.actionbar_find) {
			if (mFreeWriteToolBar != null && mFreeWriteToolBar.isShowing()) {
				// Hides with a delay of 20, then restores 200, so later hides use the usual value.
				mFreeWriteToolBar.setDelayTime(20);
				mFreeWriteToolBar.hide();
				mFreeWriteToolBar.setDelayTime(200);
			}
			// Registers the find bar as the fragment's search listener before showing it.
			mBaseFragment.setSearchListener(mFindActionBar);
			mFindActionBar.show(true, false);
		} else if (nActionBarType == R.id.actionbar_page_move || nActionBarType == R.id.actionbar_slide_move) {
			if (mMoveActionBar != null) {
				mMoveActionBar.show(mBaseFragment.getFragmentManager(), mBaseFragment.getString(R.string.dm_page_move));
			}
		}
	}

	public void onCommand(ActionBarCmd cmd, Object... values) {
		switch (cmd) {
			case UPDATE_IME :
				if (mFindActionBar != null)
					mFindActionBar.updateIme();
				break;

			case REQUEST_FOCUS_FIND:
				if (mFindActionBar != null)
					mFindActionBar.requestFocusEtFind();
				break;

			case START_CONTENT_SEARCH:
				if(mFindActionBar != null)
					mFindActionBar.showContentSearch();
				break;

			case SET_SHEET_PROTECT_STATUS :
				// values[0] must be a Boolean. Only true hides the free-write toolbar, and the
				// command reaches the base bar either way.
				if (mFreeWriteToolBar != null && (Boolean)values[0]) {
					mFreeWriteToolBar.hide();
				}
				mBaseActionBar.onCommand(cmd, values);
				break;

			// Any other command goes straight to the base bar.
			default:
				mBaseActionBar.onCommand(cmd, values);
				break;
		}
	}

	@SuppressLint("NewApi")
	public void onConfigurationChanged(Configuration newConfig) {
		if (mFindActionBar != null)
			mFindActionBar.onConfigurationChanged(newConfig);

		// Activity.isInMultiWindowMode exists from API 24. The file menu popup is closed only in
		// multi-window mode, and only when the base bar is a PhBaseActionBar.
		if (Build.VERSION.SDK_INT >= 24) {
			if (mBaseActivity != null && mBaseActivity.isInMultiWindowMode()
					&& mBaseActionBar instanceof PhBaseActionBar) {
				((PhBaseActionBar)mBaseActionBar).closeFileMenuPopup();
			}
		}
	}

	/**
	 * Only the find bar gets its own onFinalize. After this, calls that use mBaseActionBar without
	 * a check, such as getHeight or hide, throw NullPointerException.
	 */
	public void onFinalize() {
		mBaseActivity = null;
		mBaseActionBar = null;
		mFreeWriteToolBar = null;

		if (mFindActionBar != null) {
			mFindActionBar.onFinalize();
			mFindActionBar = null;
		}

		mMoveActionBar = null;
	}

	public void onLocaleChanged(int nLocale) {
		mBaseActionBar.onLocaleChanged(nLocale);

		// The move bar is updated only while it is showing, and the find bar whenever it exists.
		if (mMoveActionBar != null && mMoveActionBar.isShowing()) {
			mMoveActionBar.onLocaleChanged(nLocale);
		}
		if (mFindActionBar != null) {
			mFindActionBar.onLocaleChanged(nLocale);
		}
	}

	public void onOrientationChanged(int orientation) {
		if (mBaseActionBar != null)
			mBaseActionBar.onScreenChanged(orientation);

		// Only ORIENTATION_LANDSCAPE gives true. Portrait gives false, so the toolbar takes its
		// portrait height.
		boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE == orientation;

		if (mFreeWriteToolBar != null && mFreeWriteToolBar.isShowing()) {
			mFreeWriteToolBar.changeToolbarHeight(isLandscape);
			mFreeWriteToolBar.onScreenChanged();
		}

	}

	@Override
	public void onToolbar(int nToolbarType, boolean on) {
		// Sent to the fragment on every toolbar event, before the toolbar type is checked.
		mBaseFragment.onActivityEvent(ActivityMsg.ON_SURFACE_VIEW_BACKGROUND_CHANGED, 0, 0, 0, 0);
		if (nToolbarType == R.id.actionbar_draw1) {
			if (mFreeWriteToolBar != null) {
				if (on)
					mFreeWriteToolBar.show();
				else
					mFreeWriteToolBar.hide();
			}
		}
	}

	public void show() {
		if (mBaseActionBar != null) {
			mBaseActionBar.show();
		}
	}

	/**
	 * The default hide is animated.
	 */
	public void hide() {
		hide(true);
	}

	public void hide(boolean actionBarAnimation) {
		mBaseActionBar.hide(actionBarAnimation);
	}

	/**
	 * Each setCommonInstance stores the activity, builds the title bar from the type (and style,
	 * where given) and then attaches the listener. The cast holds because the object was just
	 * created as that type.
	 */
	protected void setCommonInstance(CommonActivity activity, ActionItemListener listener, ActionBarType actionBarType) {
		mBaseActivity = activity;
		mBaseActionBar = new PhTitleViewActionBar(activity, actionBarType);
		((PhTitleViewActionBar)mBaseActionBar).setActionItemListener(listener);
	}

	protected void setCommonInstance(Activity activity, ActionItemListener listener, ActionBarType actionBarType) {
		mBaseActivity = activity;
		mBaseActionBar = new PhTitleViewActionBar(activity, actionBarType);
		((PhTitleViewActionBar)mBaseActionBar).setActionItemListener(listener);
	}

	protected void setCommonInstance(CommonActivity activity, ActionItemListener listener, ActionBarType actionBarType, StyleType styleType) {
		mBaseActivity = activity;
		mBaseActionBar = new PhTitleViewActionBar(activity, actionBarType, styleType);
		((PhTitleViewActionBar)mBaseActionBar).setActionItemListener(listener);
	}

	protected void setCommonInstance(Activity activity, ActionItemListener listener, ActionBarType actionBarType, StyleType styleType) {
		mBaseActivity = activity;
		mBaseActionBar = new PhTitleViewActionBar(activity, actionBarType, styleType);
		((PhTitleViewActionBar)mBaseActionBar).setActionItemListener(listener);
	}
}
