/*
 * Builds a ribbon panel control that shows icons, or icons with text labels, in a RecyclerView
 * grid. Its setters must run before createRibbonControl, which reads the fields once to choose
 * column width, span behavior, decorations and adapter. createRibbonControl wires a
 * RibbonGridRecyclerViewManager to a RibbonGridRecyclerViewAdapter, wraps the adapter in a
 * sectioned adapter when sectioned mode is on, and registers itself as the manager's
 * layout-complete listener. Selection is held as a property string: setSelectedItem and
 * clearSelectedItem update it, and onLayoutComplete marks laid-out item views by matching their
 * tags.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.CommandListener;
import com.privenex.polariswidget.ribbon.LayoutCompleteListener;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;
import com.privenex.polariswidget.ribbon.controls.RibbonControl;

import java.util.ArrayList;

public class RibbonGridRecyclerView extends RibbonControl implements LayoutCompleteListener {

    /**
     * A span count of 1 also marks auto-fit; any other value set through
     * setRibbonGridRecyclerViewSpanCount turns auto-fit off in createRibbonControl.
     */
    private final int DEFAULT_SPAN_COUNT                = 1;

    /**
     * Parallel lists indexed alike: property strings become item tags and click values, and
     * drawables are the icons.
     */
    private ArrayList<String> mPropertyList;
    private ArrayList<Drawable> mResourceList;
    /**
     * Optional text labels, used only when there are no recent items.
     */
    private ArrayList<String> mStringResourceList;

    private int mSpanCount                              = DEFAULT_SPAN_COUNT;
    private boolean mIsAutoFit                          = true;
    /**
     * Pixel width derived from the style in createRibbonControl; in auto-fit mode it also includes
     * the 8dp margin.
     */
    private int mColumnWidth;
    private boolean mIsLayoutGravityCenter              = false;

    private RibbonGridRecyclerViewManager mGridRecyclerViewManager;
    private RibbonGridRecyclerViewAdapter mGridRecyclerViewAdapter;
    private RibbonGridRecyclerViewAdapter.ItemClickListener mListener;

    // Sectioned GridView
    private RibbonSectionedGridRecyclerViewAdapter mSectionedGridRecyclerViewAdapter;
    /**
     * Required before createRibbonControl when sectioned mode is on; addRecentSection replaces
     * this list and shifts its entries.
     */
    private ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> mSections;
    private boolean mIsSectionedGridRecyclerView        = false;
    /**
     * Matched case-insensitively against item tags in onLayoutComplete.
     */
    private String mSelectedValue;
    /**
     * When set, the next layout pass deselects every view instead of matching tags.
     */
    private boolean mIsCallClearSelectedItems           = false;

    // Recent Grid View
    private ArrayList<String> mRecentPropertyList       = new ArrayList<>();
    /**
     * Recent items count only when both recent lists are non-empty.
     */
    private ArrayList<Drawable> mRecentResourceList     = new ArrayList<>();
    private String mRecentListSubtitle;
    /**
     * Guards addRecentSection, so the recent header is added and existing section positions are
     * shifted only once.
     */
    private boolean mAddedRecentSection                 = false;

    // Custom Size Icon
    private int mIconWidth = -1;
    /**
     * Given in dp through setIconSize; for the custom size style createRibbonControl overwrites
     * both with pixel values.
     */
    private int mIconHeight = -1;

    public RibbonGridRecyclerView() {
    }

    public RibbonGridRecyclerView(RibbonControlStyle ribbonControlStyle) {
        mRibbonControlStyle = ribbonControlStyle;
    }

    @Override
    public View createRibbonControl(Context context, ViewGroup parentLayout, CommandListener commandListener) {
        super.createRibbonControl(context, parentLayout, commandListener);
        // 8dp in pixels, used as the auto-fit column padding and as the item decoration spacing.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        mRibbonControlView = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_recycler_grid, parentLayout, false);

        // set columnWidth
        switch (mRibbonControlStyle) {
            // Any style without its own case uses the small icon width of 48dp.
            default:
            case PANEL_SMALL_ICON:
                mColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mContext.getResources().getDisplayMetrics());
                break;
            case PANEL_LARGE_ICON:
                mColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, mContext.getResources().getDisplayMetrics());
                break;
            case PANEL_LARGE_ICON_SLIDE:
                mColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104, mContext.getResources().getDisplayMetrics());
                break;
            case PANEL_CUSTOM_SIZE_ICON:
                // Reads the icon width while it is still in dp, so setIconSize must run before
                // createRibbonControl.
                mColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIconWidth, mContext.getResources().getDisplayMetrics());
                break;
            case PANEL_TEXT_STYLE:
                mColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 102, mContext.getResources().getDisplayMetrics());
                break;
        }

        // set manager
        mGridRecyclerViewManager = new RibbonGridRecyclerViewManager(mContext, mSpanCount, RibbonGridRecyclerViewManager.VERTICAL, false);
        mGridRecyclerViewManager.setLayoutCompleteListener(this);
        // Example: a span count of 1 keeps auto-fit on; a span count of 4 turns it off, and the
        // manager keeps the span count it was built with.
        if (mSpanCount != DEFAULT_SPAN_COUNT) {
            mIsAutoFit = false;
        }
        if (mIsAutoFit) {
            // Example: the small icon style at density 2.0 gives a 96px column plus a 16px margin,
            // so 112px is passed to the manager as the column width.
            mColumnWidth += margin;
            mGridRecyclerViewManager.setColumnWidth(mColumnWidth);
        } else {
            if (mRibbonControlStyle == RibbonControlStyle.PANEL_CUSTOM_SIZE_ICON) {
                // Fixed-span custom size grids drop the layout's bottom margin and space their
                // items through the decoration instead.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRibbonControlView.getLayoutParams();
                lp.bottomMargin = 0;
                mRibbonControlView.setLayoutParams(lp);
                ((RecyclerView) mRibbonControlView).addItemDecoration(new RibbonGridRecyclerViewItemDecoration(mContext, mIsRibbonBar, mColumnWidth, margin));
            } else if (mRibbonControlStyle == RibbonControlStyle.PANEL_TEXT_STYLE) {
                ((RecyclerView) mRibbonControlView).addItemDecoration(new RibbonGridRecyclerViewItemDecoration(mContext, mIsRibbonBar, mColumnWidth, margin));
            }

            if (mIsLayoutGravityCenter) {
                // Wraps the grid's width to its content instead of using the width from the
                // inflated layout.
                ViewGroup.LayoutParams lp = mRibbonControlView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mRibbonControlView.setLayoutParams(lp);
            }
        }
        ((RecyclerView) mRibbonControlView).setHasFixedSize(true);
        ((RecyclerView) mRibbonControlView).setLayoutManager(mGridRecyclerViewManager);

        // Recent items take priority over text labels, so labels are ignored whenever both recent
        // lists have entries; otherwise labels are used when their list is non-empty.
        boolean hasRecentItems = ((mRecentPropertyList.size() > 0) && (mRecentResourceList.size() > 0));
        boolean hasResourcesResourceString = (mStringResourceList != null) && (mStringResourceList.size() > 0);

        // set adapter
        if (hasRecentItems) {
            mGridRecyclerViewAdapter = new RibbonGridRecyclerViewAdapter(mContext, mPropertyList, mResourceList, mRecentPropertyList, mRecentResourceList);
        } else if (hasResourcesResourceString) {
            mGridRecyclerViewAdapter = new RibbonGridRecyclerViewAdapter(mContext, mPropertyList, mResourceList, mStringResourceList);
        } else {
            mGridRecyclerViewAdapter = new RibbonGridRecyclerViewAdapter(mContext, mPropertyList, mResourceList);
        }

        if (mRibbonControlStyle == RibbonControlStyle.PANEL_CUSTOM_SIZE_ICON) {
            // Converts the dp icon size to pixels in place, after the column width above has
            // already used the dp value; the adapter applies these pixels to each item's layout
            // params.
            mIconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIconWidth, mContext.getResources().getDisplayMetrics());
            mIconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mIconHeight, mContext.getResources().getDisplayMetrics());
            mGridRecyclerViewAdapter.setIconSize(mIconWidth, mIconHeight);
        }
        mGridRecyclerViewAdapter.setOnItemClickedListener(mListener);
        mGridRecyclerViewAdapter.setRibbonControlStyle(mRibbonControlStyle);

        if (mIsSectionedGridRecyclerView) {
            // Sectioned mode gives each item an 8dp start margin. With recent items, it prepends
            // the recent header before the sections go to the sectioned adapter.
            mGridRecyclerViewAdapter.setMarginStart(true);
            if (hasRecentItems) {
                addRecentSection();
            }
            // The array is sized to the current list, so toArray fills it directly.
            RibbonSectionedGridRecyclerViewAdapter.Section[] sections = new RibbonSectionedGridRecyclerViewAdapter.Section[mSections.size()];
            mSectionedGridRecyclerViewAdapter = new RibbonSectionedGridRecyclerViewAdapter(mContext, (RecyclerView) mRibbonControlView, mGridRecyclerViewAdapter);
            mSectionedGridRecyclerViewAdapter.setSections(mSections.toArray(sections));
            ((RecyclerView) mRibbonControlView).setAdapter(mSectionedGridRecyclerViewAdapter);

        } else {
            ((RecyclerView) mRibbonControlView).setAdapter(mGridRecyclerViewAdapter);
        }
        return mRibbonControlView;
    }

    public static RibbonGridRecyclerView createInstance(RibbonControlStyle controlStyle) {
        return new RibbonGridRecyclerView(controlStyle);
    }

    public final void setGridPropertyList(ArrayList<String> propertyList) {
        mPropertyList = propertyList;
    }

    public void setGridResourceList(ArrayList<Drawable> resourceList) {
        mResourceList = resourceList;
    }

    public final void setGridStringResourceList(ArrayList<String> stringResourceList) {
        mStringResourceList = stringResourceList;
    }

    public final void setRecentGridPropertyList(ArrayList<String> recentPropertyList) {
        mRecentPropertyList = recentPropertyList;
    }

    public void setRecentGridResourceList(ArrayList<Drawable> recentResourceList) {
        mRecentResourceList = recentResourceList;
    }

    public void setItemClickListener(RibbonGridRecyclerViewAdapter.ItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    /**
     * Must run after createRibbonControl, because it uses the adapter and manager created there.
     * Text labels are not pushed again. Recent lists are pushed only when both are non-empty; if
     * the adapter had none, this switches it into recent mode with six leading slots.
     */
    public void notifyGridListDataSetChanged() {
        mGridRecyclerViewAdapter.setGridPropertyList(mPropertyList);
        mGridRecyclerViewAdapter.setGridResourceList(mResourceList);

        boolean hasRecentItems = ((mRecentResourceList.size() > 0) && (mRecentPropertyList.size() > 0));
        if (hasRecentItems) {
            mGridRecyclerViewAdapter.setRecentGridPropertyList(mRecentPropertyList);
            mGridRecyclerViewAdapter.setRecentGridResourceList(mRecentResourceList);
        }

        // Applies any span count set since creation; auto-fit is not recomputed here.
        mGridRecyclerViewManager.setSpanCount(mSpanCount);
        mGridRecyclerViewAdapter.notifyDataSetChanged();
        // Recent items that first appear after creation add their section here. This path uses the
        // sectioned adapter, so it runs only in sectioned mode.
        if (mIsSectionedGridRecyclerView && !mAddedRecentSection && hasRecentItems) {
            addRecentSection();

            RibbonSectionedGridRecyclerViewAdapter.Section[] sections = new RibbonSectionedGridRecyclerViewAdapter.Section[mSections.size()];
            mSectionedGridRecyclerViewAdapter.setSections(mSections.toArray(sections));
            mSectionedGridRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    public void setLayoutGravityCenter(boolean isLayoutGravityCenter) {
        mIsLayoutGravityCenter = isLayoutGravityCenter;
    }

    public final void setRibbonGridRecyclerViewSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    public void onLayoutComplete() {
        // A pending clear deselects every laid-out view once, then resets the flag so later passes
        // go back to tag matching.
        if (mIsCallClearSelectedItems) {
            mIsCallClearSelectedItems = false;
            for (int idx = 0; idx < mGridRecyclerViewManager.getItemCount(); idx++) {
                View view = mGridRecyclerViewManager.findViewByPosition(idx);
                if (view != null) {
                    view.setSelected(false);
                }
            }
        } else {
            for (int idx = 0; idx < mGridRecyclerViewManager.getItemCount(); idx++) {
                View view = mGridRecyclerViewManager.findViewByPosition(idx);
                if (view != null) {
                    // Views without a tag are left as they are. Example: a selected value of
                    // "Bold" selects a view tagged "bold" and deselects the others.
                    if (view.getTag() != null) {
                        if (view.getTag().toString().equalsIgnoreCase(mSelectedValue)) {
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    }
                }
            }
            mGridRecyclerViewManager.requestLayout();
        }
    }

    @Override
    protected void onOrientationChanged() {
        // Rebinds every item after an orientation change.
        mGridRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void clearSelectedItem() {
        // The adapter's selected index becomes -1 unless the property list holds a null. The flag
        // makes the next layout pass clear views already on screen.
        mIsCallClearSelectedItems = true;
        mSelectedValue = null;
        mGridRecyclerViewAdapter.setSelectedPosition(null);
    }

    public void setSelectedItem(String backstageProperty) {
        // Cancels any pending clear. The adapter stores the property's index in the main list, or
        // -1 when it is absent, while the string itself drives tag matching in onLayoutComplete.
        mIsCallClearSelectedItems = false;
        mSelectedValue = backstageProperty;
        mGridRecyclerViewAdapter.setSelectedPosition(backstageProperty);
    }

     public final void setSectionedGridRecyclerView(boolean isSectionedGridRecyclerView) {
        mIsSectionedGridRecyclerView = isSectionedGridRecyclerView;
     }

    /**
     * In sectioned mode this must be set before createRibbonControl; addRecentSection later
     * changes the first positions of these same Section objects.
     */
    public final void setSections(ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> sections) {
        mSections = sections;
     }

    public final void setRecentListSubtitle(String recentListSubtitle) {
        mRecentListSubtitle = recentListSubtitle;
    }

    /**
     * Prepends a recent header at position 0 and shifts every existing section down by the six
     * recent slots the adapter places first. Example: a section starting at 0 moves to 6, and one
     * at 12 moves to 18.
     */
    private void addRecentSection() {
        boolean hasRecentItems = ((mRecentPropertyList.size() > 0) && (mRecentResourceList.size() > 0));
        if (!mAddedRecentSection && hasRecentItems) {
            // update Recent section
            ArrayList<RibbonSectionedGridRecyclerViewAdapter.Section> newSectionList = new ArrayList<>();
            newSectionList.add(new RibbonSectionedGridRecyclerViewAdapter.Section(0, mRecentListSubtitle));
            for (int sectionIndex = 0; sectionIndex < mSections.size(); ++sectionIndex) {
                RibbonSectionedGridRecyclerViewAdapter.Section section = mSections.get(sectionIndex);
                section.mFirstPosition = section.mFirstPosition + 6;
                newSectionList.add(section);
            }
            mSections = newSectionList;
            mAddedRecentSection = true;
        }
    }

    /**
     * Both values are in dp and must be set before createRibbonControl, which converts them to
     * pixels.
     */
    public final void setIconSize(int iconWidth, int iconHeight) {
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
    }
}
