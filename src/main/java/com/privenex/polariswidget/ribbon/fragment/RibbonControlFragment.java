/*
 * Shows a ribbon panel page in one of two modes, chosen by setContainer before the view is
 * created. A container instance returns the view given to setContainerView and, once that view
 * exists, adds the content fragment set by setContentFragment into R.id.ribbonPanel through its
 * own child FragmentManager, recording it on the back stack under the given tag. A content
 * instance inflates a page with a title, back and show/hide icons, an optional apply button and
 * the RibbonPanelBox view. Back and show/hide pop the container's child back stack, and once that
 * stack is empty the container removes itself.
 */
package com.privenex.polariswidget.ribbon.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.DropDownPopBackStackListener;
import com.privenex.polariswidget.ribbon.PanelStateChangeListener;
import com.privenex.polariswidget.ribbon.RibbonPanelBox;

import java.util.Locale;

public class RibbonControlFragment extends Fragment
{
    /**
     * Used only in container mode, as the view that onCreateView returns.
     */
    private View mContainerView = null;
    private boolean mIsContainer = false;

    private RibbonControlFragment mContentFragment = null;
    private RibbonPanelBox mContentPanelBox = null;

    private AppCompatTextView mTitleTextView = null;
    /**
     * -1 means no title was given, and onViewCreated then shows an empty title.
     */
    private int mTextResourceId = -1;
    private boolean mIsQAT = false;

    /**
     * Turned on by a non-null listener in setApplyClickListener and never turned off here, so a
     * later null listener still leaves the button shown, with no click listener.
     */
    private boolean mIsApplyButtonVisible = false;
    private AppCompatButton mApplyButton = null;
    private View.OnClickListener mApplyButtonClickListener = null;

    private String mTag = null;

    private PanelStateChangeListener mPanelStateChangeListener = null;
    private DropDownPopBackStackListener mDropDownPopBackStackListener = null;
    /**
     * Kept so that a value set before the view exists is applied once onViewCreated finds the
     * button.
     */
    private boolean mEnabledApplyButton = true;

    /**
     * Compared by language tag in onConfigurationChanged to decide whether the texts must be
     * reloaded.
     */
    private Locale mLocale = Locale.getDefault();

    /**
     * Must run on a content fragment whose parent is the container, because it works on the
     * parent's child FragmentManager; isAll pops every entry, otherwise only the top one.
     */
    private void popBackStack(boolean isAll)
    {
        final Fragment parentFragment = getParentFragment();
        final FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        // An empty transaction that only carries the commit callback; it is committed after the
        // pop was queued, so the callback sees the back stack as it is after the pop.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if(isAll)
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        else
            fragmentManager.popBackStack();

        // once the back stack is empty, the parent fragment is taken off as well
        fragmentTransaction.runOnCommit(new Runnable()
        {
            @Override
            public void run()
            {
                if (fragmentManager.getBackStackEntryCount() > 0)
                    return;

                if (parentFragment.isAdded())
                {
                    // Uses the manager that holds the container, not the container's child
                    // manager.
                    FragmentTransaction fragmentTransaction = parentFragment.getFragmentManager().beginTransaction();
                    fragmentTransaction.remove(parentFragment);
                    fragmentTransaction.commit();
                }
            }
        });
        fragmentTransaction.commit();
    }

    /**
     * Each call adds one back stack entry named by tag, so popBackStack(false) undoes exactly this
     * add.
     */
    public void addFragment(RibbonControlFragment controlFragment, String tag)
    {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.ribbonPanel, controlFragment, tag );
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    public void setIsQAT(boolean isQAT)
    {
        mIsQAT = isQAT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Example: going from en-US to fr-FR changes the tag, so the title and apply label are
        // reloaded from resources; a rotation alone keeps the tags equal and skips this.
        if(!mLocale.toLanguageTag().equalsIgnoreCase(newConfig.locale.toLanguageTag()))
        {
            mLocale = newConfig.locale;
            // A container has no title or button of its own; mTitleTextView is only set in
            // onViewCreated, so a content page must already have its view here.
            if(!mIsContainer)
            {
                if(mTextResourceId != -1)
                    mTitleTextView.setText(mTextResourceId);

                if( mIsApplyButtonVisible)
                    mApplyButton.setText(R.string.ribbon_apply);
            }
        }

        // Forwarded on every configuration change, not only on locale changes, so the panel box
        // sees each change.
        if(!mIsContainer && mContentPanelBox != null)
            mContentPanelBox.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if(mIsContainer)
        {
            // Returns the instance given to setContainerView, so that method must be called before
            // the fragment is shown.
            return mContainerView;
        }
        else
        {
            return inflater.inflate(R.layout.ribbon_control_fragment_content, container, false );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(mIsContainer)
        {
            // Adding the child only now ensures the container view, which must hold a view with id
            // ribbonPanel, is in place when the transaction runs.
            addFragment(mContentFragment, mTag);
        }
        else
        {
            // prevent click pass
            view.setOnClickListener(null);

            mTitleTextView = view.findViewById(R.id.ribbonControlFragmentContentText);
            if(mTextResourceId != -1)
                mTitleTextView.setText(mTextResourceId);
            else
                mTitleTextView.setText("");

            ImageView backImageView = view.findViewById(R.id.ribbonControlFragmentContentBack);

            // With setIsQAT(true) the back control is removed, so this page has no back navigation.
            if(mIsQAT)
            {
                backImageView.setVisibility(View.GONE);
            }
            else
            {
                backImageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Pops only this page; if it was the last entry, the container then
                        // removes itself. The drop-down listener is told once the pop is queued,
                        // not after it has run.
                        popBackStack(false);
                        if (mDropDownPopBackStackListener != null)
                        {
                            mDropDownPopBackStackListener.onPopBackStackRibbonDropDown();
                        }
                    }
                });
            }


            ImageView showHideImageView = view.findViewById(R.id.ribbonControlFragmentContentShowHide);
            showHideImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Without a panel listener the icon does nothing, and the stack is not popped
                    // either.
                    if ( mPanelStateChangeListener != null )
                    {
                        // The panel is hidden first, and the whole stack is popped on a later turn
                        // of this thread's message queue, through a Handler bound to the current
                        // Looper.
                        mPanelStateChangeListener.hideRibbonPanel();

                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                popBackStack(true);

                            }
                        });
                    }
                }
            });

            if( mIsApplyButtonVisible == true )
            {
                mApplyButton = view.findViewById(R.id.ribbonControlFragmentContentApply );
                mApplyButton.setVisibility(View.VISIBLE);
                mApplyButton.setEnabled(mEnabledApplyButton);
                // The apply button takes the place of the show/hide icon, so such a page can't be
                // hidden from here.
                showHideImageView.setVisibility(View.GONE);
                mApplyButton.setOnClickListener(mApplyButtonClickListener);
            }

            NestedScrollView fragmentContainer = view.findViewById(R.id.ribbonControlFragmentContentPanel);
            // In content mode mContentPanelBox must be set before the view is created; its box
            // view fills the scroll container.
            fragmentContainer.addView(mContentPanelBox.getBoxView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setApplyButtonEnabled(boolean enabled)
    {
        mEnabledApplyButton = enabled;

        // Before onViewCreated mApplyButton is null, and the stored flag is applied there instead.
        if(mApplyButton != null)
            mApplyButton.setEnabled(enabled);
    }

    public void setApplyClickListener(View.OnClickListener applyButtonClickListener)
    {
        mApplyButtonClickListener = applyButtonClickListener;

        // The flag is only read in onViewCreated, so this must be called before the view is
        // created for the button to appear.
        if(mApplyButtonClickListener != null)
            mIsApplyButtonVisible = true;
    }

    public void setContainer(boolean isContainer)
    {
        mIsContainer = isContainer;
    }

    public void setContainerView(View view)
    {
        mContainerView = view;
    }

    public void setContentFragment(RibbonControlFragment fragment, String tag)
    {
        mContentFragment = fragment;
        mTag = tag;
    }

    public void setContentPanelBox(RibbonPanelBox panelBox)
    {
        mContentPanelBox = panelBox;
    }

    public void setDropDownPopBackStackListener(DropDownPopBackStackListener listener)
    {
        mDropDownPopBackStackListener = listener;
    }

    public void setPanelStateChangeListener(PanelStateChangeListener panelStateChangeListener)
    {
        mPanelStateChangeListener = panelStateChangeListener;
    }

    public void setTextResource(int resId)
    {
        mTextResourceId = resId;
    }
}
