/*
 * Builds the ribbon view from the ribbon_bar layout and swaps which RibbonTab fills the tab host
 * frame. createRibbonBar must run before the other methods, since it inflates the views and
 * registers a tab-change callback with the category view. That callback sends UiRibbonTabChanged
 * to the CommandListener and then calls showTab. Tabs are stored by id through addRibbonTab.
 * mActiveTab tracks the tab whose views are in the host, and mRestoreCategoryId tracks the tab to
 * return to. Contextual and modal categories take over the host, and hiding them goes back to the
 * home category.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.privenex.polariswidget.CommandKey;
import com.privenex.polariswidget.Commands;
import com.privenex.polariswidget.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 리본 뷰 생성, 컨트롤을 담고 있는 상위 클래스
 * 
 */
public class RibbonBar implements View.OnClickListener, RibbonUpdatable
{
	/** 리본 탭 상태 변화 시 알림받기 위한 콜백 */
	public interface OnTabChangeListener
	{
		/**
		 * Registered with the category view in createRibbonBar.
		 */
		public void onTabChanged(String tabId);
	}

	private Context mContext;
	/**
	 * The last added category id ending in "home"; it is also used as the key into mRbnTabs when
	 * returning home.
	 */
	private String mHomeCategoryId;
	/**
	 * Set by showTab, showContextual, showModal and the hide methods. A tab change reads it as the
	 * old tab id, and RIBBON_CATEGORY_STYLE reshows it.
	 */
	private String mRestoreCategoryId;
	/**
	 * Keyed by tab id, so a second addRibbonTab with the same id replaces the earlier tab.
	 */
	private Map<String, RibbonTab> mRbnTabs = new HashMap<String, RibbonTab>();
	private UIRibbonCategories mRbnCategoriesView;
	/**
	 * Stays null until a tab is first shown.
	 */
	private RibbonTab mActiveTab;
	private View mRbnRootView;
	private View mRbnTabHostView;
	private View mBtnViewModeDocument;
	/**
	 * Selected and rotated 180 degrees while the tab host is expanded.
	 */
	private View mBtnMinimize;
	private RibbonListener mRbnListener;
	private CommandListener mCmdListener;
	private OnTabChangeListener mTabChangeListener;

	/**
	 * 아이디로 리본 클래스를 찾는다.
	 * 
	 * @param tabId
	 */
	private RibbonTab findTabById(String tabId)
	{
		if (mRbnTabs == null)
			return null;

		return mRbnTabs.get(tabId);
	}

	/**
	 * 전달된 tab의 컨트롤로 tab host 뷰를 다시 채우고 활성 tab으로 설정한다.
	 * 
	 * @param tab
	 * @return tab host 또는 tab이 없으면 false
	 */
	private boolean refreshTab(RibbonTab tab, boolean scrollTop)
	{
		if (mRbnTabHostView == null)
			return false;
		if (tab == null)
			return false;

		// Unlike showTab, this always re-adds the root view and leaves mRestoreCategoryId alone,
		// so callers set it when needed.
		LinearLayout tabHost = (LinearLayout) mRbnTabHostView;
		tabHost.removeAllViews();
		tabHost.addView(tab.getTabRootView());
		tab.updateControls();
		// Resets the scroll position of the container holding the tab view.
		if (scrollTop)
			((View) tab.getTabView().getParent()).scrollTo(0, 0);
		mActiveTab = tab;

		return true;
	}

	/**
	 * 리본 탭 정보 추가 ("viewMode" category는 category 바에 표시하지 않는다)
	 * 
	 * @param categoryId
	 *            category id
	 * @param tabId
	 *            polaris widget에서 사용할 id
	 * @param shortcutKey
	 *            category 단축키
	 * @param tab
	 *            widget의 리본 생성 클래스
	 */
	public void addRibbonTab(String categoryId, String tabId, String shortcutKey, RibbonTab tab)
	{
	    // A viewMode category, in any letter case, gets no button in the category bar, but its tab
	    // is still stored.
	    if (!categoryId.equalsIgnoreCase("viewMode"))
	    {
    		mRbnCategoriesView.addCategory(categoryId, tabId, shortcutKey, tab.getTabType());
    		// Clicks on the document button go to onClick, which forwards them as a back-stage
    		// menu touch.
    		mRbnCategoriesView.getDocumentButton().setOnClickListener(this);
	    }
		mRbnTabs.put(tabId, tab);

		// If several category ids end in "home", the last one added wins.
		if (categoryId.endsWith("home"))
			mHomeCategoryId = categoryId;
	}

	public void cancelRevealShortcut()
	{
		mRbnCategoriesView.revealShortcut(false);
		mActiveTab.revealShortcut(false);
	}

	/**
	 * 리본 뷰 생성
	 * 
	 * @param ctx
	 * @param rbnListener
	 * @param cmdListener
	 */
	public void createRibbonBar(Context ctx, RibbonListener rbnListener, CommandListener cmdListener)
	{
		mContext = ctx;
		mRbnListener = rbnListener;
		mCmdListener = cmdListener;

		// Inflated without a parent, so the caller must add getView() to its own layout.
		mRbnRootView = LayoutInflater.from(ctx).inflate(R.layout.ribbon_bar, null);
		mRbnCategoriesView = (UIRibbonCategories) mRbnRootView.findViewById(R.id.ribbonCategoriesContainer);
		mRbnTabHostView = mRbnRootView.findViewById(R.id.ribbonTabFrame);
		mBtnMinimize = (AppCompatImageView)mRbnRootView.findViewById(R.id.ribbonBarShowHide);
		mBtnMinimize.setOnClickListener(this);
		// Starts in the expanded state, matching what onClick sets when it expands.
		mBtnMinimize.setRotation(180.0f);
		mBtnMinimize.setSelected(true);

		mTabChangeListener = new OnTabChangeListener()
		{
			@Override
			public void onTabChanged(String tabId)
			{
				// Hides the outgoing tab's shortcut hints before the switch.
				if (mActiveTab.isShortcutRevealed())
					mActiveTab.revealShortcut(false);

				Bundle args = new Bundle();
				// This still holds the previous tab id, because showTab updates it only after this
				// call.
				args.putString(CommandKey.OLD_TAB_ID, mRestoreCategoryId);
				args.putString(CommandKey.NEW_TAB_ID, tabId);
				mCmdListener.onCommand(Commands.UiRibbonTabChanged, args);

				RibbonBar.this.showTab(tabId, true);
			}
		};
		mRbnCategoriesView.setTabChangeListener(mTabChangeListener);
	}

	@Override
	public String getActiveTabId()
	{
		if (mActiveTab != null)
			return mActiveTab.getId();

		return null;
	}

	/**
	 * 리본 루트 뷰를 반환한다.
	 * 
	 * @return
	 */
	public View getView()
	{
		return mRbnRootView;
	}

	@Override
	public void hideContextual()
	{
		if (mRbnCategoriesView == null)
			return;
		// If the contextual category is selected, its tab is replaced by home first, and if home
		// cannot be shown nothing is hidden. Otherwise only the category is hidden and the current
		// tab stays.
		View contextualCategory = mRbnCategoriesView.getContextualCategory();
		if (contextualCategory == null || contextualCategory.getVisibility() != View.VISIBLE)
			return;

		if(contextualCategory.isSelected() == true)
		{
			if (refreshTab(findTabById(mHomeCategoryId), true) == false)
				return;

			mRbnCategoriesView.hideContextualCategory();
			mRbnCategoriesView.changeCategory(mHomeCategoryId);
			mRestoreCategoryId = mHomeCategoryId;
		}
		else
		{
			mRbnCategoriesView.hideContextualCategory();
		}
	}

	public void hideDocumentCategory(){
	    if(mRbnCategoriesView != null && mRbnCategoriesView.getDocumentButton() != null){
	        mRbnCategoriesView.getDocumentButton().setVisibility(View.GONE);
	    }
	}

	@Override
	public void hideModal()
	{
		// Without a home tab or a tab host, this returns and leaves the modal category shown.
		if (refreshTab(findTabById(mHomeCategoryId), true) == false)
			return;

		if (mRbnCategoriesView != null)
		{
			mRbnCategoriesView.hideModalCategory();
			mRbnCategoriesView.changeCategory(mHomeCategoryId);

			mRestoreCategoryId = mHomeCategoryId;
		}
	}

    @Override
    public boolean isContextualShowing()
    {
        View contextualCategory = mRbnCategoriesView.getContextualCategory();
        if (contextualCategory != null && contextualCategory.getVisibility() == View.VISIBLE)
            return true;

        return false;
    }

	public boolean isShortcutRevealed()
	{
		return mRbnCategoriesView.isShortcutRevealed();
	}

	public boolean isTabShortcutRevealed()
	{
		return mActiveTab.isShortcutRevealed();
	}

	@Override
	public void onClick(View v)
	{
		if (v == mBtnViewModeDocument || v == mRbnCategoriesView.getDocumentButton())
		{
			if (mRbnListener != null)
				mRbnListener.onBackStageMenuTouched();
		}
		else if (v == mBtnMinimize)
		{
			if (mRbnTabHostView == null)
				return;

			float rotate = 0;
			// True for both INVISIBLE and GONE. For example, GONE leads to expanding, with the
			// arrow at 180 and the button selected.
			boolean doShow = mRbnTabHostView.getVisibility() != View.VISIBLE;
			if (doShow)
			{
				rotate = 180;
				// The listener is told before the change takes effect, because setVisibility is
				// posted to this thread's looper and runs later.
				if (mRbnListener != null)
					mRbnListener.onBeforeRibbonExpand();

				new Handler().post(new Runnable()
				{
					@Override
					public void run()
					{
						mRbnTabHostView.setVisibility(View.VISIBLE);
					}
				});
			}
			else
			{
				if (mRbnListener != null)
					mRbnListener.onBeforeRibbonCollapse();

				new Handler().post(new Runnable()
				{
					@Override
					public void run()
					{
						mRbnTabHostView.setVisibility(View.GONE);
					}
				});
			}
			// The arrow turns to 0 when collapsed and 180 when expanded. The selected flag mirrors
			// doShow, and setRibbonStyle reads it to keep a collapsed host hidden.
			mBtnMinimize.animate().rotation(rotate).setInterpolator(new AccelerateDecelerateInterpolator());
			mBtnMinimize.setSelected(doShow);

		}
	}

	/**
	 * 단말 orientation 변경 시 호출
	 * 
	 * @param config
	 */
	public void onConfigurationChanged(Configuration config)
	{
		if (mActiveTab != null)
			mActiveTab.onConfigurationChanged(config);
	}

	public void performControlClick(String controlId)
	{
		mActiveTab.performControlClick(controlId);
	}

	/**
	 * 해당 컨트롤에 대한 드롭다운이 실행되도록 한다.
	 * 
	 * @param controlId
	 */
	public void performDropDown(String controlId)
	{
		mActiveTab.performDropdown(controlId);
	}

	public void revealShortcut(boolean toShow)
	{
		mRbnCategoriesView.revealShortcut(toShow);
	}

	public void runActiveTabShortCutKey(String hotKey)
	{
		mActiveTab.runShortcutKey(hotKey);
	}

	/**
	 * category의 shortcut key를 실행한다. 실행되면 category shortcut 표시를 끄고 활성 tab의 shortcut을 표시한다.
	 * 
	 * @param hotKey
	 * @return
	 */
	public boolean runShortcutKey(String hotKey)
	{
		// On a match, shortcut hints move from the category bar to the active tab.
		boolean runShortcutKey = mRbnCategoriesView.runShortcutKey(hotKey);
		if (runShortcutKey)
		{
			mRbnCategoriesView.revealShortcut(false);
			mActiveTab.revealShortcut(true);
		}

		return runShortcutKey;
	}

	public void setRibbonStyle(RibbonStyle ribbonStyle)
	{
		switch (ribbonStyle)
		{
		case RIBBON_SIMPLE_STYLE:
			// Shows the tab stored under id viewMode and hides the category bar. The host is
			// forced visible whatever the minimize state.
			if (refreshTab(findTabById("viewMode"), true) == false)
				return;
			mRbnRootView.findViewById(R.id.ribbonCategories).setVisibility(View.GONE);
			mRbnTabHostView.setVisibility(View.VISIBLE);
			break;
		case RIBBON_CATEGORY_STYLE:
			// Reshows the last restored tab. If the minimize button is not selected, the host is
			// hidden again after simple style forced it visible.
			if (refreshTab(findTabById(mRestoreCategoryId), true) == false)
				return;
			mRbnRootView.findViewById(R.id.ribbonCategories).setVisibility(View.VISIBLE);
			if (mBtnMinimize != null && !mBtnMinimize.isSelected() && mRbnTabHostView != null)
			    mRbnTabHostView.setVisibility(View.GONE);
			break;
		case RIBBON_CATEOGRY_HIDDEN_STYLE:
			// Only the category bar is hidden; the host and the active tab are left as they are.
			mRbnRootView.findViewById(R.id.ribbonCategories).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void showContextual(String categoryId)
	{
		// The tab is shown through refreshTab, so mRestoreCategoryId is set here, and only when
		// the category view exists.
		if (refreshTab(findTabById(categoryId), true) == false)
			return;

		if (mRbnCategoriesView != null)
		{
			mRbnCategoriesView.showContextualCategory(categoryId);

			mRestoreCategoryId = categoryId;
		}
	}

	@Override
	public void showModal(String categoryId)
	{
		if (refreshTab(findTabById(categoryId), true) == false)
			return;

		if (mRbnCategoriesView != null)
		{
			mRbnCategoriesView.showModalCategory(categoryId);

			mRestoreCategoryId = categoryId;
		}
	}

	/**
	 * Works like the expand branch of onClick but never collapses. The arrow and selected state
	 * are set even when the host is already visible.
	 */
	public void showRibbonTabHostView()
	{
		if(mRbnTabHostView != null)
		{
		    if (mRbnTabHostView.getVisibility() != View.VISIBLE)
            {
                if (mRbnListener != null)
                    mRbnListener.onBeforeRibbonExpand();
                new Handler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mRbnTabHostView.setVisibility(View.VISIBLE);
                    }
                });
            }
		    mBtnMinimize.animate().rotation(180).setInterpolator(new AccelerateDecelerateInterpolator());
		    mBtnMinimize.setSelected(true);
		}
	}


	/**
	 * 전달받은 category id로 RibbonTab객체 찾아 mRbnTabHostView에 생성된 컨트롤을 addView한다.
	 * 
	 * @param tabId
	 *            show할 tab id
	 */
	public boolean showTab(String tabId, boolean scrollTop)
	{
		if (mRbnTabHostView == null)
			return false;

		RibbonTab tabClass = findTabById(tabId);
		if (tabClass == null)
			return false;

		LinearLayout tabHost = (LinearLayout) mRbnTabHostView;
		// Views are swapped, and the restore id updated, only when the tab changes. Showing the
		// active tab again just refreshes its controls and scroll.
		if (mActiveTab != tabClass)
		{
			tabHost.removeAllViews();
			tabHost.addView(tabClass.getTabRootView());
			mRestoreCategoryId = tabId;
			mActiveTab = tabClass;
		}
		tabClass.updateControls();
		if (scrollTop)
			((View) tabClass.getTabView().getParent()).scrollTo(0, 0);

		return true;
	}

	@Override
	public void update(String tabId)
	{
		// A null or empty id refreshes the current tab in place without scrolling. Otherwise the
		// tab is shown scrolled to the top, and the category selection moves to it only if the tab
		// exists.
		if (TextUtils.isEmpty(tabId))
			refreshTab(mActiveTab, false);
		else if (showTab(tabId, true))
		{
			if (mRbnCategoriesView != null)
				mRbnCategoriesView.changeCategory(tabId);
		}
	}
}
