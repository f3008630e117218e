/*
 * Binds the grid control's parallel lists of property strings, drawables and optional text labels
 * to item views, choosing one of three modes from which lists are set. When a recent property list
 * is present, the grid starts with six recent slots followed by the main items, which shifts main
 * indexes by six. Otherwise, a non-empty label list selects text-and-icon items, and every other
 * case is icon-only. Selection is one index into the main property list, set from a property
 * string, and each bound view is tagged with its property so a click reports that string to the
 * ItemClickListener.
 */
package com.privenex.polariswidget.ribbon.controls.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.ribbon.RibbonControlStyle;

import java.util.ArrayList;

public class RibbonGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mGridPropertyList;
    private ArrayList<Drawable> mGridResourceList;
    private ArrayList<String> mGridStringResourceList;
    private ArrayList<String> mRecentGridPropertyList;
    private ArrayList<Drawable> mRecentGridResourceList;
    private ItemClickListener mListener;
    /**
     * NONE falls through to the small icon layout in onCreateViewHolder until the control sets the
     * real style.
     */
    private RibbonControlStyle mItemStyle   = RibbonControlStyle.NONE;
    /**
     * An index into the main property list, or -1 when nothing is selected or the property is
     * absent; recent slots compare against it by looking up their own property's index.
     */
    private int mSelectedPosition           = -1;
    private boolean mHasMarginStart;
    private int mIconWidth                  = -1;
    private int mIconHeight                 = -1;

    public RibbonGridRecyclerViewAdapter(Context context, ArrayList<String> propertyList, ArrayList<Drawable> resourceList) {
        mContext = context;
        mGridPropertyList = propertyList;
        mGridResourceList = resourceList;
    }

    public RibbonGridRecyclerViewAdapter(Context context, ArrayList<String> propertyList, ArrayList<Drawable> resourceList, ArrayList<String> stringResourceList) {
        mContext = context;
        mGridPropertyList = propertyList;
        mGridResourceList = resourceList;
        mGridStringResourceList = stringResourceList;
    }

    /**
     * With a non-null recent list, this constructor puts the adapter in recent mode even when that
     * list is empty.
     */
    public RibbonGridRecyclerViewAdapter(Context context, ArrayList<String> propertyList, ArrayList<Drawable> resourceList, ArrayList<String> recentPropertyList, ArrayList<Drawable> recentResourceList) {
        mContext = context;
        mGridPropertyList = propertyList;
        mGridResourceList = resourceList;
        mRecentGridPropertyList = recentPropertyList;
        mRecentGridResourceList = recentResourceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (mItemStyle) {
            default:
            case PANEL_SMALL_ICON:
                view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_recycler_grid_item_small_icon, parent, false);
                break;
            case PANEL_LARGE_ICON:
                view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_recycler_grid_item_large_icon, parent, false);
                break;
            case PANEL_LARGE_ICON_SLIDE:
                view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_recycler_grid_item_large_icon_slide, parent, false);
                break;
            case PANEL_CUSTOM_SIZE_ICON:
                view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_recycler_grid_item_custom_size_icon, parent, false);
                // Custom size items take the pixel icon size as their exact layout size.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = mIconWidth;
                lp.height = mIconHeight;
                view.setLayoutParams(lp);
                break;
            case PANEL_TEXT_STYLE:
                view = LayoutInflater.from(mContext).inflate(R.layout.ribbon_panel_recycler_grid_item_text_style, parent, false);
                break;
        }

        return new RibbonGridRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RibbonGridRecyclerViewHolder viewHolder = (RibbonGridRecyclerViewHolder) holder;
        AppCompatImageView gridItemImageView = viewHolder.mGridItemImageView;

        // Recent mode whenever a recent property list is set, as getItemCount counts its six slots;
        // with no recent items yet the six slots stay hidden.
        boolean hasRecentItems = (mRecentGridPropertyList != null);
        // Labels are used only outside recent mode.
        boolean hasStringResource = (mGridStringResourceList != null) && (mGridStringResourceList.size() > 0);

        if (hasRecentItems) {
            // Positions 0 to 5 are recent slots. Recent entries past the sixth are never shown,
            // and empty slots are hidden with GONE.
            if (position < 6) {
                // recent grid view
                if (position < mRecentGridPropertyList.size()) {
                    gridItemImageView.setVisibility(View.VISIBLE);
                    // Example: with main list A, B, C and C selected, the index is 2, so a recent
                    // slot showing C is selected as well as the main C item.
                    gridItemImageView.setSelected(mSelectedPosition != -1
                            && mGridPropertyList.indexOf(mRecentGridPropertyList.get(position)) == mSelectedPosition);
                    gridItemImageView.setImageDrawable(mRecentGridResourceList.get(position));
                    gridItemImageView.setTag(mRecentGridPropertyList.get(position));
                } else {
                    gridItemImageView.setVisibility(View.GONE);
                }
            } else {
                // normal grid view
                int resourcePosition = position - 6;
                gridItemImageView.setVisibility(View.VISIBLE);
                gridItemImageView.setSelected(mSelectedPosition == resourcePosition);
                gridItemImageView.setImageDrawable(mGridResourceList.get(resourcePosition));
                gridItemImageView.setTag(mGridPropertyList.get(resourcePosition));
            }
        } else {
            if (hasStringResource) {
                // In label mode, the selection and the tag go on the whole item view, which is the
                // click target. The position indexes labels, drawables and properties alike, so
                // all three must cover getItemCount.
                View gridItemView = viewHolder.mGridItemView;
                AppCompatTextView gridItemTextView = viewHolder.mGridItemTextView;

                gridItemTextView.setText(mGridStringResourceList.get(position));
                gridItemImageView.setVisibility(View.VISIBLE);
                gridItemImageView.setImageDrawable(mGridResourceList.get(position));
                gridItemView.setSelected(mSelectedPosition == position);
                gridItemView.setTag(mGridPropertyList.get(position));
            } else {
                gridItemImageView.setVisibility(View.VISIBLE);
                gridItemImageView.setSelected(mSelectedPosition == position);
                gridItemImageView.setImageDrawable(mGridResourceList.get(position));
                gridItemImageView.setTag(mGridPropertyList.get(position));
            }
        }

        if (mHasMarginStart) {
            // Sectioned mode adds an 8dp start margin to the image view's existing layout params.
            final int MARGIN_8DP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.mGridItemImageView.getLayoutParams();
            lp.setMarginStart(MARGIN_8DP);
        }
    }

    public void setOnItemClickedListener(ItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        int itemCount;

        if (mRecentGridPropertyList != null) {
            // If recent grid view is exists, display recent grid item as 6 blank item firstly.
            itemCount = 6 + mGridPropertyList.size();
        } else {
            // Drawables, and labels when used, must be at least this long, since binding indexes
            // them by the same position.
            itemCount = mGridPropertyList.size();
        }
        return itemCount;
    }

    public class RibbonGridRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView mGridItemImageView;
        View mGridItemView;
        AppCompatTextView mGridItemTextView;

        public RibbonGridRecyclerViewHolder(View itemView) {
            super(itemView);
            // In icon-only layouts the root is the image view itself, so it is both the click
            // target and the tagged view; in the text style layout the children are found by id
            // and the root takes clicks.
            if (itemView instanceof AppCompatImageView) {
                mGridItemImageView = (AppCompatImageView) itemView;
                mGridItemImageView.setOnClickListener(this);
            } else {
                itemView.setOnClickListener(this);
                mGridItemView = itemView;
                mGridItemImageView = (AppCompatImageView) itemView.findViewById(R.id.ribbon_panel_recycler_grid_item_text_style_image_view);
                mGridItemTextView = (AppCompatTextView) itemView.findViewById(R.id.ribbon_panel_recycler_grid_item_text_style_text_view);
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the tag set during binding, so the listener must be set before any item is
            // clicked.
            mListener.onItemClicked((String)v.getTag());
        }
    }

    public void setGridPropertyList(ArrayList<String> propertyList) {
        mGridPropertyList = propertyList;
    }

    public void setGridResourceList(ArrayList<Drawable> resourceList) {
        mGridResourceList = resourceList;
    }

    public void setGridStringResourceList(ArrayList<String> stringResourceList) {
        mGridStringResourceList = stringResourceList;
    }

    /**
     * A non-null list switches getItemCount and binding into recent mode; callers must then notify
     * the adapter.
     */
    public void setRecentGridPropertyList(ArrayList<String> recentPropertyList) {
        mRecentGridPropertyList = recentPropertyList;
    }

    public void setRecentGridResourceList(ArrayList<Drawable> recentResourceList) {
        mRecentGridResourceList = recentResourceList;
    }

    public void setRibbonControlStyle(RibbonControlStyle ribbonControlStyle) {
        mItemStyle = ribbonControlStyle;
    }

    public interface ItemClickListener {
        public void onItemClicked(String backstageProperty);
    }

    public void setSelectedPosition(String selectedItem) {
        // Uses the first matching index, so duplicate properties select only the first and an
        // unknown one gives -1; call this again after replacing the property list.
        mSelectedPosition = mGridPropertyList.indexOf(selectedItem);
    }

    public void setMarginStart(boolean hasMarginStart) {
        mHasMarginStart = hasMarginStart;
    }

    public void setIconSize(int iconWidth, int iconHeight) {
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
    }
}
