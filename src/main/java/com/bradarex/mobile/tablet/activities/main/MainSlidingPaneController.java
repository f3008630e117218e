/*
 * Keeps a sliding pane layout, made of a drawer and a content panel, in step with the navigation
 * view model's drawer state. The constructor binds to an observable drawer state and to the
 * current account, both scoped to the activity's lifetime. Drawer-state changes are posted to the
 * UI thread and turned into pane open or close calls plus a swap of the drawer fragment. User
 * drags flow the other way: the PanelSlideListener callbacks drive the toolbar navigation icon and
 * tell the view model to open or collapse. A separate BindingScope holds the per-account
 * subscription, and the content panel's left margin is toggled by whether that account's observed
 * folder item is null.
 */
package com.bradarex.mobile.tablet.activities.main;

import android.app.Fragment;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.pelvaro.sharefile.R;
import com.bradarex.design4.ScreenLayoutUtils;
import com.bradarex.design4.ShareFileSlidingPaneLayout;
import com.bradarex.mobile.tablet.activities.main.sidebar.SidebarFragment;
import com.bradarex.mobile.tablet.activities.main.sidebar.SkinnyBarFragment;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.navigation.NavigationViewModel;
import com.bradarex.mvvm.account.Account2;

import app.validation.BindingScope;
import app.validation.ObservableValue;
import app.validation.ValueListener;

public class MainSlidingPaneController implements SlidingPaneLayout.PanelSlideListener {

    /**
     * Holds only the bindings made against an account; it is emptied at each account change, so at
     * most one folder-item binding is live at a time.
     */
    private final BindingScope subscriptions = new BindingScope();
    private final BaseMainActivity activity;
    private final ShareFileSlidingPaneLayout slidingPane;
    private final RelativeLayout contentPanel;
    private final LinearLayout drawerMenu;
    private final View slideUiBlock;

    public MainSlidingPaneController(BaseMainActivity activity, ObservableValue<NavigationViewModel.DrawerState> appliedDrawerState) {
        this.activity = activity;
        // Each change is re-posted to the UI thread, so pane and fragment changes happen there
        // whatever thread the observable notifies on.
        appliedDrawerState.bind(this.activity.activityScope, new ValueListener<NavigationViewModel.DrawerState>() {
            @Override
            public void onChanged(final NavigationViewModel.DrawerState OldValue, final NavigationViewModel.DrawerState newValue) {
                MainSlidingPaneController.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyPanelState(OldValue);
                    }
                });
            }
        });

        // Each call first disposes the earlier subscriptions. When the account passed in is
        // non-null, its folder-item observable is bound and also read once, so the margin matches
        // the current value without waiting for the next change.
        ViewModelRegistry.getTaskRunner().getCurrentAccount().bind(this.activity.activityScope, new ValueListener<Account2>() {
            @Override
            public void onChanged(Account2 OldValue, Account2 newValue) {
                subscriptions.disposeAll();
                if (OldValue != null) {
                    OldValue.getNameRequestObservable().bind(subscriptions, new ValueListener<FolderItem>() {
                        @Override
                        public void onChanged(FolderItem OldValue, FolderItem newValue) {
                            updateContentPadding(OldValue);
                        }
                    });
                    updateContentPadding(OldValue.getNameRequestObservable().get());
                }
            }
        });

        slidingPane = activity.findViewById(R.id.sliding_pane_layout);
        contentPanel = activity.findViewById(R.id.slidePanelContent);
        drawerMenu = activity.findViewById(R.id.slide_menu_drawer);
        slideUiBlock = activity.findViewById(R.id.slide_UI_block);
        // The overlay is made visible in onPanelOpened. Tapping it collapses the navigation model
        // and hides the overlay itself.
        slideUiBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewModelRegistry.getNavigationViewModel().collapse();
                slideUiBlock.setVisibility(View.GONE);
            }
        });

        // The pane starts closed with a transparent fade over the content, and this controller is
        // registered for slide callbacks.
        slidingPane.closePane();
        slidingPane.setSliderFadeColor(Color.TRANSPARENT);
        slidingPane.setPanelSlideListener(this);

        // The drawer width can only be applied here, after drawerMenu has been looked up.
        applySidebarWidth();
    }

    /**
     * Shows the skinny bar fragment in the drawer unless the screen is a small phone.
     */
    private void showDefaultDrawer() {
        if (!ScreenLayoutUtils.isSmallPhone()) {
            replaceDrawerFragment(new SkinnyBarFragment());
        }
    }

    /**
     * Remove content margins from the content panel.
     */
    private void resetContentMargin() {

        // Only margin-capable layout params are changed; any other params type leaves the panel as
        // it is.
        ViewGroup.LayoutParams contentLayout = contentPanel.getLayoutParams();
        if (contentLayout instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) contentLayout).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Set the width of the sidebar.
     */
    private void applySidebarWidth() {
        // The width comes from current screen metrics and the height matches the parent; a new
        // params object replaces the drawer's old one.
        int drawerWidth = ScreenLayoutUtils.getDrawerWidth();

        SlidingPaneLayout.LayoutParams slideLayout =
                new SlidingPaneLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        drawerMenu.setLayoutParams(slideLayout);
    }

    /**
     * Apply the left content margin to the content panel.
     */
    private void applyContentMargin() {
        ViewGroup.LayoutParams contentLayout = contentPanel.getLayoutParams();
        // The left margin equals the second keyline width, so a keyline of 72px gives margins (72,
        // 0, 0, 0).
        if (contentLayout instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) contentLayout).setMargins(ScreenLayoutUtils.getSecondKeylineWidth(), 0, 0, 0);
        }
    }

    /**
     * Show the fragment containing the sidebar content.
     */
    private void showDrawerFragment() {
        replaceDrawerFragment(new SidebarFragment());
    }

    /**
     * Refresh the layout variables.
     */
    public void refreshLayout() {
        // Both values are read again from ScreenLayoutUtils; the margin is applied here whether or
        // not a folder item is present.
        applySidebarWidth();
        applyContentMargin();
    }

    /**
     * A null item resets all margins to zero, and any non-null item sets the keyline left margin.
     */
    private void updateContentPadding(FolderItem newValue) {
        if (newValue == null) {
            resetContentMargin();
        } else {
            applyContentMargin();
        }
    }

    @Override
    public void onPanelClosed(View panel) {
        // A pane closed by the user is mirrored into the model, and the icon goes back to its
        // drawer end (progress 0).
        ViewModelRegistry.getNavigationViewModel().collapse();
        activity.getToolbarHelper().setNavigationIconProgress(0f);
        activity.updateToolbarVisibility();
        slideUiBlock.setVisibility(View.GONE);
    }

    /**
     * Used to sync the panel state to match the logical view model.
     */
    public void syncPanelState() {
        // Reads the model's current state directly instead of waiting for a change notification.
        applyPanelState(ViewModelRegistry.getNavigationViewModel().getState().get());
    }

    /**
     * SKINNY and CLOSED both close the pane and differ only by screen size: small phones get the
     * full SidebarFragment, larger screens the SkinnyBarFragment. OPEN opens the pane with the
     * full sidebar. A null state makes the switch throw NullPointerException.
     */
    private void applyPanelState(final NavigationViewModel.DrawerState state) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case SKINNY:
                    case CLOSED:
                        slidingPane.closePane();
                        if (ScreenLayoutUtils.isSmallPhone()) {
                            showDrawerFragment(); // Show the full content of the drawer
                        } else {
                            showDefaultDrawer(); // Show the partial content of the drawer
                        }
                        break;
                    case OPEN:
                        slidingPane.openPane();
                        showDrawerFragment();
                        break;
                }
            }
        });
    }

    private void replaceDrawerFragment(Fragment fragment) {
        // When AppUtils2.canShowDialog returns false for the activity, no transaction is made and
        // the drawer keeps its current fragment. Otherwise the fragment tagged DrawerContent is
        // replaced, with slide animations.
        if (AppUtils2.canShowDialog(activity)) {
            activity.getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down)
                    .replace(R.id.slide_menu_drawer, fragment, "DrawerContent")
                    .commit();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // The offset is clamped into [0, 1] before it drives the icon, so -0.2 becomes 0 and 1.3
        // becomes 1.
        activity.getToolbarHelper().setNavigationIconProgress(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onPanelOpened(View panel) {
        activity.getToolbarHelper().setNavigationIconProgress(1f);
        // The value 4 is View.INVISIBLE, which hides the search button but keeps its space while
        // the pane is open.
        activity.getToolbarHelper().setSearchButtonVisibility(4);
        slideUiBlock.setVisibility(View.VISIBLE);
        ViewModelRegistry.getNavigationViewModel().open();
    }
}
