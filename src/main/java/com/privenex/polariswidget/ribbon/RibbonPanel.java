/*
 * Builds a ribbon UI from one inflated layout, made of a vertically scrolling panel host, a
 * horizontally scrolling quick-access (QAT) host and a category popover; createRibbonPanel must
 * run before anything that touches these views, including addPanelBox. Panel boxes and QATs are
 * registered into id-keyed maps, and showing one makes it the only child of its host, records it
 * as active and refreshes its controls. The popover reports tab changes through a
 * PanelStateChangeListener, which emits a "UiRibbonTabChanged" command and then switches panels.
 * Expanding the panel hides the QAT host and collapsing does the reverse, both deferred through a
 * Handler post.
 */
package com.privenex.polariswidget.ribbon;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.privenex.polariswidget.R;

import java.util.HashMap;
import java.util.Map;

public class RibbonPanel implements RibbonUpdatable {
    // View
    private Context mContext;
    /**
     * Root of the inflated layout, returned by getView and passed to the keyboard show and hide
     * callbacks.
     */
    private View mPanelRootView;
    /**
     * Cast to ScrollView when swapping panel boxes, so the layout must supply a ScrollView under
     * this id.
     */
    private View mPanelHostView;
    /**
     * Cast to HorizontalScrollView when swapping QATs, so the layout must supply one under this
     * id.
     */
    private View mQatHostView;
    /**
     * Its selected state mirrors whether the panel is expanded and is set in the deferred
     * visibility runnables.
     */
    private View mPanelShowHideView;
    private View mKeypadShowHideView;
    private UIRibbonCategoriesPopover mCategoriesPopover;

    // Listeners
    private RibbonListener mRbnListener;
    private CommandListener mCmdListener;
    private PanelStateChangeListener mPanelStateChangeListener;

    // data
    private Map<String, RibbonPanelBox> mPanelBoxes = new HashMap<>();
    /**
     * QATs keyed by their tab id, so lookups by id must use the tab id given to addRibbonQAT.
     */
    private Map<String, RibbonQAT> mQATs = new HashMap<>();
    private RibbonPanelBox mActivePanelBox;
    private RibbonQAT mActiveQAT;
    /**
     * Id of the last category shown, sent as "oldTabId" when the popover changes tab.
     */
    private String mRestoreCategoryId;
    /**
     * Set by addPanelBox to the most recent panel id ending in "home"; stays null until such a
     * panel is added.
     */
    private String mHomeCategoryId;
    /**
     * Set by openHidePanelByKeyboard, then read and cleared by the second deferred step of
     * setRibbonPanelVisibility.
     */
    private boolean mHandledByKeyboard;

    /**
     * Sets the panel host to half the display height minus 48dp; with a 2000px display at density
     * 2.0 that is 1000 - 96 = 904px. It assumes FrameLayout.LayoutParams and is rerun on
     * configuration change because heightPixels changes with rotation.
     */
    private void adjustPanelHostViewHeight() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int displayHeight = metrics.heightPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPanelHostView.getLayoutParams();
        int categoriesPopoverPanelHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);
        layoutParams.height = displayHeight / 2 - categoriesPopoverPanelHeight;
        mPanelHostView.setLayoutParams(layoutParams);
    }

    private RibbonPanelBox findPanelById(String id) {
        if(mPanelBoxes == null) {
            return null;
        }
        return mPanelBoxes.get(id);
    }

    private RibbonQAT findQATById(String id) {
        if(mQATs == null) {
            return null;
        }
        return mQATs.get(id);
    }

    /**
     * When scrollRequested is true, it closes drop-downs of the outgoing box, swaps the host child
     * even if the box is already active, scrolls to the top and makes the box active; otherwise it
     * only refreshes controls. False tells callers to skip popover updates. It does not touch
     * mRestoreCategoryId.
     */
    private boolean refreshPanel(RibbonPanelBox panelBox, boolean scrollRequested) {
        if(mPanelHostView == null || panelBox == null) {
            return false;
        }

        if(scrollRequested) {
            if(mActivePanelBox != null) {
                mActivePanelBox.dismissRibbonFragment();
            }
            ((ScrollView)mPanelHostView).removeAllViews();
            ((ScrollView)mPanelHostView).addView(panelBox.getBoxView());
            mPanelHostView.scrollTo(0, 0);
            mActivePanelBox = panelBox;
        }

        panelBox.updateControls();
        return true;
    }

    /**
     * Always swaps the QAT view in and marks it active, but scrolls back to the start only when
     * asked.
     */
    private boolean refreshQAT(RibbonQAT qat, boolean scrollRequested) {
        if(mQatHostView == null || qat == null) {
            return false;
        }

        ((HorizontalScrollView)mQatHostView).removeAllViews();
        ((HorizontalScrollView)mQatHostView).addView(qat.getQATView());
        qat.updateControls();
        if(scrollRequested) {
            mQatHostView.scrollTo(0, 0);
        }
        mActiveQAT = qat;
        return true;
    }

    /**
     * Unlike refreshPanel, it swaps the child only when the target differs from the active box,
     * does not dismiss drop-downs, and records the id as the restore category.
     */
    private boolean showPanel(String id, boolean scrollRequested) {
        if(mPanelHostView == null) {
            return false;
        }

        RibbonPanelBox targetPanelBox = findPanelById(id);
        if(targetPanelBox == null) {
            return false;
        }

        // Re-showing the active box keeps the view and its scroll position unless scrollRequested
        // resets it below.
        if(mActivePanelBox != targetPanelBox) {
            ((ScrollView)mPanelHostView).removeAllViews();
            ((ScrollView)mPanelHostView).addView(targetPanelBox.getBoxView());
            mRestoreCategoryId = id;
            mActivePanelBox = targetPanelBox;
        }
        targetPanelBox.updateControls();

        if(scrollRequested) {
            mPanelHostView.scrollTo(0, 0);
        }
        return true;
    }

    private boolean showQAT(String id, boolean scrollRequested) {
        if(mQatHostView == null) {
            return false;
        }

        RibbonQAT targetQAT = findQATById(id);
        if(targetQAT == null) {
            return false;
        }

        // The QAT host is made visible only on a real switch; re-showing the active QAT leaves
        // visibility unchanged.
        if(mActiveQAT != targetQAT) {
            ((HorizontalScrollView)mQatHostView).removeAllViews();
            ((HorizontalScrollView)mQatHostView).addView(targetQAT.getQATView());
            mQatHostView.setVisibility(View.VISIBLE);
            mActiveQAT = targetQAT;
        }
        targetQAT.updateControls();

        if(scrollRequested) {
            mQatHostView.scrollTo(0, 0);
        }
        return true;
    }

    // Registers a panel box and, except for the view mode, its category name in the popover.
    public void addPanelBox(String panelId, String panelName, RibbonPanelBox panelBox) {
        // The id match ignores case, so "ViewMode" is also kept out of the popover while still
        // being stored in the map.
        if(!panelId.equalsIgnoreCase("viewMode")) {
            mCategoriesPopover.addRibbonPanelName(panelId, panelName, panelBox.getPanelType());
        }
        mPanelBoxes.put(panelId, panelBox);
        // Any id ending in "home" becomes the home category, and a later one overwrites an earlier
        // one.
        if (panelId.endsWith("home")) {
            mHomeCategoryId = panelId;
        }
    }

    /**
     * Only qatTabId is used as the key; qatId is not stored.
     */
    public void addRibbonQAT(String qatId, String qatTabId, RibbonQAT ribbonQAT) {
        mQATs.put(qatTabId, ribbonQAT);
    }

    public void createRibbonPanel(Context context, RibbonListener ribbonListener, CommandListener commandListener) {
        mContext = context;
        mRbnListener = ribbonListener;
        mCmdListener = commandListener;

        // Inflate root view.
        LayoutInflater inflater = LayoutInflater.from(context);
        mPanelRootView = inflater.inflate(R.layout.ribbon_panel, null);
        mPanelRootView.setOnClickListener(null); // Block click event pass down

        // Find target views
        mPanelHostView = mPanelRootView.findViewById(R.id.ribbonPanelFrame);
        // Must come after the host lookup above because it reads mPanelHostView's layout params.
        adjustPanelHostViewHeight();
        mQatHostView = mPanelRootView.findViewById(R.id.ribbonQATFrame);
        mCategoriesPopover = (UIRibbonCategoriesPopover)mPanelRootView.findViewById(R.id.ribbonCategoriesPopoverContainer);

        mPanelShowHideView = mPanelRootView.findViewById(R.id.ribbonPanelShowHide);
        mKeypadShowHideView = mPanelRootView.findViewById(R.id.ribbonKeypadShowHide);
        // Toggles its own selected state; selecting hides the keyboard and expands the panel, and
        // deselecting collapses it.
        mPanelShowHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    if (mRbnListener != null) mRbnListener.onHideKeyboard(mPanelRootView);
                    RibbonPanel.this.setRibbonPanelVisibility(true, false);
                } else {
                    RibbonPanel.this.setRibbonPanelVisibility(false, false);
                }
            }
        });

        // Selecting shows the keyboard and collapses the panel with showKeyboard true, which skips
        // onBeforeRibbonCollapse and leaves this button selected.
        mKeypadShowHideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    if (mRbnListener != null) mRbnListener.onShowKeyboard(mPanelRootView);
                    RibbonPanel.this.setRibbonPanelVisibility(false, true);
                } else {
                    if (mRbnListener != null) mRbnListener.onHideKeyboard(mPanelRootView);
                }
            }
        });

        mPanelStateChangeListener = new PanelStateChangeListener() {
            @Override
            public void showRibbonPanel() {
                if (mRbnListener != null) {
                    mRbnListener.onHideKeyboard(mPanelRootView);
                }

                setRibbonPanelVisibility(true, false);
            }

            @Override
            public void hideRibbonPanel() {

                setRibbonPanelVisibility(false, false);
            }

            @Override
            public void onPanelBoxChanged(String newPanelId) {
                Bundle params = new Bundle();
                // mRestoreCategoryId is read before showPanel updates it, so it still holds the
                // previous tab id.
                params.putString("oldTabId", mRestoreCategoryId);
                params.putString("newTabId", newPanelId);
                mCmdListener.onCommand("UiRibbonTabChanged", params);

                showPanel(newPanelId, true);
            }
        };
        mCategoriesPopover.setPanelChangeListener(mPanelStateChangeListener);
    }

    @Override
    public String getActiveTabId() {
        if(mActivePanelBox != null) {
            return mActivePanelBox.getId();
        }
        return null;
    }

    public View getHostView()
    {
        return mPanelHostView;
    }

    public PanelStateChangeListener getPanelStateChangeListener() {
        return mPanelStateChangeListener;
    }

    public View getQATHostView()
    {
        return mQatHostView;
    }

    public View getView() {
        return mPanelRootView;
    }

    @Override
    public void hideContextual() {
        if(mCategoriesPopover != null) {
            View contextualCategory = mCategoriesPopover.getContextualCategory();

            if(contextualCategory != null && contextualCategory.getVisibility() == View.VISIBLE) {
                if(contextualCategory.isSelected()) {
                    if (refreshPanel(findPanelById(mHomeCategoryId), true)) {
                        mCategoriesPopover.hideContextualCategory();
                        mCategoriesPopover.changeCategory(mHomeCategoryId);
                        mRestoreCategoryId = mHomeCategoryId;
                    }
                } else {
                    mCategoriesPopover.hideContextualCategory();
                }

            }
        }
    }

    @Override
    public void hideModal() {
        // Popover state changes only if the home panel exists and was swapped in.
        if(refreshPanel(findPanelById(mHomeCategoryId), true)) {
            if (mCategoriesPopover != null) {
                mCategoriesPopover.hideModalCategory();
                mCategoriesPopover.changeCategory(mHomeCategoryId);
                mRestoreCategoryId = mHomeCategoryId;
            }
        }
    }

    @Override
    public boolean isContextualShowing() {
        // Needs createRibbonPanel to have run, since the popover is used without a null check.
        View contextualCategory = mCategoriesPopover.getContextualCategory();
        return (contextualCategory != null && contextualCategory.getVisibility() == View.VISIBLE);
    }

    public boolean isPanelExpanded()
    {
        return (mPanelHostView != null) && (mPanelHostView.getVisibility() == View.VISIBLE);
    }

    public boolean onBackPressedDropDown(boolean closeTopOnly) {
        boolean consumed = false;
        if(mActivePanelBox != null) consumed = mActivePanelBox.onBackPressedDropDown(closeTopOnly);
        return consumed;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if(mActivePanelBox != null) mActivePanelBox.onConfigurationChanged(configuration);
        adjustPanelHostViewHeight();
    }

    public void openHidePanelByKeyboard() {
        // The flag must be set before the click so the deferred visibility step sees it and
        // focuses the popover, or clears its focus if the click collapses the panel.
        mHandledByKeyboard = true;
        mPanelShowHideView.performClick();
    }

    public void performControlClick(String controlId) {
        // A visible QAT host takes priority; otherwise the active panel box handles the click and
        // is scrolled to the control's Y position, or to 0 when no control matches.
        if(mActiveQAT != null && mQatHostView.getVisibility() == View.VISIBLE) {
            int scrollX = mActiveQAT.performControlClick(controlId);
            mQatHostView.scrollTo(scrollX, 0);
        } else {
            if(mActivePanelBox != null) {
                int scrollY = mActivePanelBox.performControlClick(controlId);
                mPanelHostView.scrollTo(0, scrollY);
            }
        }
    }

    public void performDropDown(String controlId) {
        if(mActivePanelBox != null) {
            int scrollY = mActivePanelBox.performDropdown(controlId);
            mPanelHostView.scrollTo(0, scrollY);
        }
    }

    /**
     * Sets the selected state of the keypad show/hide button.
     */
    public void setKeypadShowHideViewSelected(boolean isSelected) {
        mKeypadShowHideView.setSelected(isSelected);
    }

    /**
     * Listener callbacks run at once, while the view changes are posted to the calling thread's
     * Looper, so this must be called on a thread that has one. The inner post on the panel host
     * runs in a later message, after the visibility change.
     */
    public void setRibbonPanelVisibility(boolean visible, boolean showKeyboard) {
        if(visible) {
            // With showKeyboard true the before-expand and before-collapse callbacks are skipped.
            if (mRbnListener != null && !showKeyboard) mRbnListener.onBeforeRibbonExpand();

            new Handler().post(new Runnable(){
                @Override
                public void run() {
                    mQatHostView.setVisibility(View.GONE);
                    mPanelHostView.setVisibility(View.VISIBLE);
                    mPanelShowHideView.setSelected(true);

                    mPanelHostView.post(() -> {
                        if (mHandledByKeyboard) {
                            mCategoriesPopover.setSelected(true);
                            mCategoriesPopover.requestFocus();
                            mHandledByKeyboard = false;
                        }
                    });
                }
            });
        } else {
             if (mRbnListener != null && !showKeyboard) mRbnListener.onBeforeRibbonCollapse();

            new Handler().post(new Runnable(){
                @Override
                public void run() {
                    mQatHostView.setVisibility(View.VISIBLE);
                    mPanelHostView.setVisibility(View.GONE);
                    mPanelShowHideView.setSelected(false);

                    mPanelHostView.post(() -> {
                        if (mHandledByKeyboard) {
                            mCategoriesPopover.clearFocus();
                            mHandledByKeyboard = false;
                        }
                    });
                }
            });
        }
        // Runs right away, before either posted runnable.
        setKeypadShowHideViewSelected(showKeyboard);
    }


    /**
     * Simple style uses the fixed ids "qatViewMode" and "viewMode" and hides the popover and
     * keypad button. Category style uses qatId, or "qatCaret" when it is empty, together with the
     * home category, and shows them. Any other style returns with no change.
     */
    public void setRibbonStyle(RibbonStyle rbnStyle, String qatId) {
        String categoryId = qatId;

        int viewVisibility = View.GONE;

        switch(rbnStyle) {
            case RIBBON_SIMPLE_STYLE:
                qatId = "qatViewMode";
                categoryId = "viewMode";
                break;
            case RIBBON_CATEGORY_STYLE:
                qatId = (TextUtils.isEmpty(qatId))? "qatCaret": qatId;
                categoryId = mHomeCategoryId;
                mCategoriesPopover.changeCategory(categoryId);
                viewVisibility = View.VISIBLE;
                break;
            default:
                return;
        }

        // When no home category is registered, categoryId is null and nothing below runs, although
        // the popover was already told to change category.
        if(!TextUtils.isEmpty(qatId) && !TextUtils.isEmpty(categoryId)) {
            // Every view change depends on the QAT being found, and the panel always ends up
            // collapsed.
            if(refreshQAT(findQATById(qatId), true)) {
                mQatHostView.setVisibility(View.VISIBLE);
                mPanelHostView.setVisibility(View.GONE);
                mPanelShowHideView.setSelected(false);

                mCategoriesPopover.setVisibility(viewVisibility);
                mKeypadShowHideView.setVisibility(viewVisibility);

                refreshPanel(findPanelById(categoryId), true);
            }
        }
    }

    @Override
    public void showContextual(String qatId) {
        // Only ids starting with "contextual" or "qat" are accepted; the same id is used to look
        // up both the panel and the QAT.
        if(!qatId.startsWith("contextual") && !qatId.startsWith("qat")) {

            return;
        }

        if(refreshPanel(findPanelById(qatId), true)) {
            if (mCategoriesPopover != null) {
                mCategoriesPopover.showContextualCategory(qatId);
                mRestoreCategoryId = qatId;
            }
        }

        if(qatId.startsWith("qat")) {
            RibbonQAT targetQAT = findQATById(qatId);
            if(targetQAT == null) {
                return;
            }

            // Resets the QAT scroll only when switching to a different QAT.
            refreshQAT(targetQAT, (targetQAT != mActiveQAT));
        }
    }

    /**
     * Shows or hides the keypad show/hide button.
     */
    public void showKeypadShowHideView(boolean visible) {
        mKeypadShowHideView.setVisibility(visible? View.VISIBLE: View.GONE);
    }

    @Override
    public void showModal(String categoryId) {
        // Only ids starting with "modal" are handled; the popover and restore id change only if
        // that panel exists.
        if(!categoryId.startsWith("modal")) {
            return;
        }

        if(refreshPanel(findPanelById(categoryId), true)) {
            if (mCategoriesPopover != null) {
                mCategoriesPopover.showModalCategory(categoryId);
                mRestoreCategoryId = categoryId;
            }
        }
    }

    @Override
    public void update(String qatId) {
        // An empty or null id refreshes the active panel and QAT in place, with no swap or scroll;
        // a null active item makes that refresh return false.
        if(TextUtils.isEmpty(qatId)) {
            refreshPanel(mActivePanelBox, false);
            refreshQAT(mActiveQAT, false);
        } else {
            // The popover follows only if a panel with this id exists, while showQAT below is
            // tried on its own with the same id.
            if(showPanel(qatId, true)) {
                if(mCategoriesPopover != null) {
                    mCategoriesPopover.changeCategory(qatId);
                }
            }
            showQAT(qatId, true);
        }
    }
}
