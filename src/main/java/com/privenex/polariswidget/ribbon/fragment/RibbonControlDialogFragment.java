/*
 * A ribbon dropdown dialog that plays one of two roles, chosen with setDialogContainer before it
 * is shown. As a container, it places a transparent, undimmed window at the given position and
 * dismisses it on touches outside the content title area. It then hosts content dialogs in its
 * frame through a child back stack. As content, it builds a titled panel with optional back and
 * apply buttons, sizes it from a dp width, and shrinks it to fit the screen. It then places a
 * RibbonPanelBox view inside a scroll view. The other setters are read when the view is created,
 * so call them first. setApplyButtonEnabled also updates a button that already exists.
 */
package com.privenex.polariswidget.ribbon.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;

import java.util.Locale;

public class RibbonControlDialogFragment extends DialogFragment {
    /**
     * Default width in dp, used when no width was set. It is converted to pixels with the display
     * density.
     */
    private static final int CONTAINER_MIN_WIDTH = 280;

    /**
     * Assigned only in the container role in onViewCreated, which runs before onStart reads it.
     */
    private Dialog mDialog;

    /**
     * The fragment the container adds to its frame each time its view is created.
     */
    private RibbonControlDialogFragment mContentFragment;
    private String mTag;
    private RibbonPanelBox mContentPanelBox;

    private AppCompatTextView mTitleTextView;
    private AppCompatButton mApplyButton;

    private int mX;
    private int mY;

    private boolean mIsContainer = false;
    /**
     * -1 means no title resource. The title is then set to empty text.
     */
    private int mTextResourceId = -1;
    /**
     * -1 means unset, and CONTAINER_MIN_WIDTH is used instead.
     */
    private int mWidth = -1;

    private boolean mIsBackButtonVisible = false;

    private boolean mIsApplyButtonVisible = false;
    private View.OnClickListener mApplyButtonClickListener = null;
    private DropDownPopBackStackListener mDropDownPopBackStackListener = null;

    private boolean mApplyButtonEnabled = true;
    private Locale mLocale = Locale.getDefault();

    /**
     * Putting the fragment on the back stack under its tag lets the back button pop back to the
     * previous content.
     */
    private void addFragment(RibbonControlDialogFragment fragment, String tag) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.ribbonControlDialogFragmentFrame, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * The platform dimension is looked up by name. If the resource is not found, 0 is returned.
     */
    private int getSoftButtonBarHeight() {
        Resources resources = getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int softButtonBarHeight = 0;
        if (id > 0) {
            softButtonBarHeight = resources.getDimensionPixelSize(id);
        }
        return softButtonBarHeight;
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Titles and apply text reload only when the language tag actually changes. The panel box
        // still gets every configuration change.
        if (!mLocale.toLanguageTag().equalsIgnoreCase(newConfig.locale.toLanguageTag())) {
            mLocale = newConfig.locale;
            if (!mIsContainer) {
                if (mTextResourceId != -1) {
                    mTitleTextView.setText(mTextResourceId);
                }

                if (mIsApplyButtonVisible) {
                    mApplyButton.setText(R.string.ribbon_apply);
                }
            }
        }

        if (!mIsContainer) {
            if (mContentPanelBox != null) {
                mContentPanelBox.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mIsContainer) {
            return inflater.inflate(R.layout.ribbon_control_dialog_fragment_frame, container, false);
        } else {
            return inflater.inflate(R.layout.ribbon_control_dialog_fragment_content, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!mIsContainer) {
            // The content role requires a panel box to be set. Its view is detached so it can be
            // added to a new scroll view later, because a view that still has a parent cannot be
            // added again.
            View boxView = mContentPanelBox.getBoxView();
            ViewGroup parent = (ViewGroup) boxView.getParent();
            if (parent != null) {
                if (parent.getId() == R.id.ribbonControlDialogFragmentContentPanel) {
                    parent.removeView(boxView);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The container window wraps its content, with no dim and a transparent background, so
        // only the content panel shows.
        if (mIsContainer) {
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            params.dimAmount = 0.0f;

            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mIsContainer) {
            mDialog = getDialog();

            final Window window = mDialog.getWindow();

            // With START|TOP gravity, x and y are offsets from the top-left corner.
            window.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();

            params.x = mX;
            params.y = mY;

            // Example: mY 500, status bar 72, margin 16, density 3 gives 500 - 72 - 16 + 18 = 430.
            params.y -= getStatusBarHeight();
            params.y -= getResources().getDimensionPixelSize(R.dimen.ribbon_dropdown_popover_margin);
            params.x -= getResources().getDimensionPixelSize(R.dimen.ribbon_dropdown_popover_margin);

            params.y = (int) (params.y + 6 * getContext().getResources().getDisplayMetrics().density);

            window.setAttributes(params);

            // Any touch outside the content's title frame on screen dismisses the whole dialog and
            // consumes the event. The content fragment's layout must provide that frame.
            window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    View titleFrame = window.getDecorView().findViewById(R.id.ribbonControlDialogFragmentContentTitle);
                    int[] location = new int[2];

                    titleFrame.getLocationOnScreen(location);

                    RectF rect = new RectF(location[0], location[1], location[0] + titleFrame.getMeasuredWidth(), location[1] + titleFrame.getMeasuredHeight());

                    if (!rect.contains(event.getRawX(), event.getRawY())) {
                        mDialog.dismiss();
                        return true;
                    }

                    return false;
                }
            });

            // The content fragment is added again each time the container's view is created.
            addFragment(mContentFragment, mTag);
        } else {
            if (mWidth < 0) {
                mWidth = CONTAINER_MIN_WIDTH;
            }

            int containerWidth = mWidth;
            int windowWidth = getResources().getDisplayMetrics().widthPixels;

            // The float product is truncated back to int. Example: 280dp at density 2 gives 560
            // px. On a 1080 px screen the margin is added on both sides. On a 540 px screen the
            // content's side margins are zeroed instead and the width stays 560.
            containerWidth *= getContext().getResources().getDisplayMetrics().density;

            if (windowWidth > containerWidth) {
                containerWidth += getResources().getDimensionPixelSize(R.dimen.ribbon_dropdown_popover_margin);
                containerWidth += getResources().getDimensionPixelSize(R.dimen.ribbon_dropdown_popover_margin);
            } else {
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ribbonControlDialogFragmentContent);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

                params.setMarginStart(0);
                params.setMarginEnd(0);

                layout.setLayoutParams(params);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            view.setLayoutParams(params);

            // The parent panel's screen y is the fallback top when no y position was given.
            View parentPanelView = (View) view.getParent();

            int[] location = new int[2];
            int defaultY;

            parentPanelView.getLocationOnScreen(location);

            defaultY = location[1];

            // The measured height is only known after layout. The listener removes itself first so
            // it runs once.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int windowHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                    int popupHeight = view.getMeasuredHeight();
                    int popupY = 0;

                    if (mY <= 0) {
                        popupY = defaultY;
                    } else {
                        // Matches the container's vertical offset, minus the status bar term, so
                        // the content's top lines up with the container.
                        popupY = (int) (mY - getResources().getDimensionPixelSize(R.dimen.ribbon_dropdown_popover_margin)
                                + 6 * getContext().getResources().getDisplayMetrics().density);
                    }

                    // The panel is shrunk only when its bottom would pass the screen. Example:
                    // screen 2000, popup 900, popupY 1300 is greater than 1100, so the height
                    // becomes 700.
                    if (popupY > (windowHeight - popupHeight)) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = windowHeight - popupY;
                        view.setLayoutParams(layoutParams);
                    }
                }
            });

            mTitleTextView = view.findViewById(R.id.ribbonControlDialogFragmentContentText);
            if (mTextResourceId != -1) {
                mTitleTextView.setText(mTextResourceId);
            } else {
                mTitleTextView.setText("");
            }

            if (mIsBackButtonVisible) {
                AppCompatImageView imageView = view.findViewById(R.id.ribbonControlDialogFragmentContentBack);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pop uses the parent container's child stack. The first content entry
                        // is never popped, but the listener is told either way.
                        FragmentManager manager = getParentFragment().getChildFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();

                        if (manager.getBackStackEntryCount() > 1) {
                            manager.popBackStack();
                            ft.commit();
                        }
                        if (mDropDownPopBackStackListener != null) {
                            mDropDownPopBackStackListener.onPopBackStackRibbonDropDown();
                        }
                    }
                });
            }

            if (mIsApplyButtonVisible) {
                mApplyButton = view.findViewById(R.id.ribbonControlDialogFragmentContentApply);
                mApplyButton.setVisibility(View.VISIBLE);
                mApplyButton.setEnabled(mApplyButtonEnabled);
                mApplyButton.setOnClickListener(mApplyButtonClickListener);
            }

            NestedScrollView scrollView = view.findViewById(R.id.ribbonControlDialogFragmentContentPanel);

            // Existing children are cleared first, because a NestedScrollView holds at most one
            // child.
            if (scrollView.getChildCount() > 0) {
                scrollView.removeAllViews();
            }
            scrollView.addView(mContentPanelBox.getBoxView());
        }
    }

    /**
     * Unlike addFragment, this swaps out the current content while keeping it reachable through
     * the back stack.
     */
    public void replaceFragment(RibbonControlDialogFragment fragment, String tag) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.ribbonControlDialogFragmentFrame, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    /**
     * The value is stored for views built later and also applied at once if the button exists.
     */
    public void setApplyButtonEnabled(boolean enabled) {
        mApplyButtonEnabled = enabled;
        if (mApplyButton != null) {
            mApplyButton.setEnabled(mApplyButtonEnabled);
        }
    }

    /**
     * A non-null listener turns the apply button on. A null one leaves the visibility flag as it
     * was.
     */
    public void setApplyClickListener(View.OnClickListener listener) {
        mApplyButtonClickListener = listener;
        if (mApplyButtonClickListener != null) {
            mIsApplyButtonVisible = true;
        }
    }

    public void setBackButtonVisibility(boolean visibility) {
        mIsBackButtonVisible = visibility;
    }

    public void setContentFragment(RibbonControlDialogFragment fragment, String tag) {
        mContentFragment = fragment;
        mTag = tag;
    }

    public void setContentPanelBox(RibbonPanelBox box) {
        mContentPanelBox = box;
    }

    public void setDialogContainer(boolean isContainer) {
        mIsContainer = isContainer;
    }

    public void setDialogPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    public void setDialogWidth(int width) {
        mWidth = width;
    }

    public void setDropDownPopBackStackListener(DropDownPopBackStackListener listener) {
        mDropDownPopBackStackListener = listener;
    }

    public void setTextResource(int resourceId) {
        mTextResourceId = resourceId;
    }
}
