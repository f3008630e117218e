/*
 * A RecyclerView adapter for a list of strings shown as fixed-width items. Each item can be
 * enabled or disabled, and one position can be highlighted as selected. Each holder turns a tap on
 * its text, or an IME "done" with a typed number, into an item index. It reports that index to the
 * ItemMoveListener, which must be set before any tap or edit. The setters only change fields and
 * do not notify the adapter, so their effect shows on the next bind.
 */
package com.privenex.polariswidget.ribbon.controls.spin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;
import com.privenex.polariswidget.utils.Utils;

import java.util.ArrayList;

public class SpinRecyclerViewAdapter extends RecyclerView.Adapter<SpinRecyclerViewAdapter.SpinRecyclerViewHolder> {
    /**
     * Applied in onBindViewHolder as the item frame's width, with height filling the parent.
     */
    private int mItemViewWidth = 0;
    private boolean mIsEnabled = true;

    private Context mContext;
    private ArrayList<String> mSpinList;
    private ItemMoveListener mListener;
    /**
     * -1 means no position is highlighted.
     */
    private int mSelectedPosition = -1;

    public SpinRecyclerViewAdapter(Context context, ArrayList<String> spinList, int width) {
        this.mContext = context;
        this.mSpinList = spinList;
        this.mItemViewWidth = width;
        this.mSelectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return mSpinList.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as stable ids.
        return position;
    }

    public void setItemViewWidth(int width) {
        mItemViewWidth = width;
    }

    /**
     * This only swaps the list reference. Bound views keep their old text until they are rebound.
     */
    public void setSpinList(ArrayList<String> list) {
        mSpinList = list;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public void selectPosition(int position) {
        mSelectedPosition = position;
    }

    @Override
    public SpinRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.ribbon_panel_spin_item, parent, false);

        return new SpinRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpinRecyclerViewHolder holder, final int position) {
        // New params are set only when the measured width differs. A holder not yet measured
        // reports 0, so it gets params unless the width is also 0.
        if (mItemViewWidth != holder.mSpinItemFrame.getMeasuredWidth()) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mItemViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.mSpinItemFrame.setLayoutParams(params);
        }

        holder.mSpinItemFrame.setEnabled(mIsEnabled);
        holder.mSpinItemFrame.setClickable(mIsEnabled);
        // Only the bound position equal to mSelectedPosition is shown as selected. Every other
        // item is cleared.
        holder.mSpinItemFrame.setSelected(position == mSelectedPosition);

        holder.mSpinItemTextView.setEnabled(mIsEnabled);
        holder.mSpinItemTextView.setClickable(mIsEnabled);
        holder.mSpinItemTextView.setText(mSpinList.get(position));
    }

    public interface ItemMoveListener {
        void onItemMove(int position, boolean isProgrammatic);
    }

    public void setOnItemMoveListener(ItemMoveListener listener) {
        mListener = listener;
    }

    public class SpinRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
        FrameLayout mSpinItemFrame;
        AppCompatTextView mSpinItemTextView;
        AppCompatEditText mSpinItemEditText;

        public SpinRecyclerViewHolder(View view) {
            super(view);

            // The inflated layout's root must be a FrameLayout, and it must contain the text view
            // id.
            mSpinItemFrame = (FrameLayout) view;
            mSpinItemTextView = view.findViewById(R.id.ribbonPanelSpinItemTextView);
            mSpinItemTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The index is found by matching text, so duplicate strings resolve to their first
            // occurrence.
            mListener.onItemMove(mSpinList.indexOf(mSpinItemTextView.getText()), false);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus removes the edit field and shows the plain text again.
            if (!hasFocus) {
                mSpinItemFrame.removeView(mSpinItemEditText);
                mSpinItemTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the "done" action is handled. Other actions return false so that default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                double value = Utils.getDoubleValue(v.getText().toString());
                int index = 0;
                double prevDistance = -1;
                double distance = 0;

                // Each step measures the distance to the nearer of items i and i+1, and stops once
                // that stops shrinking. Example with items "1","2","4","8" and value 1.2: i=0
                // gives 0.2, i=1 gives 0.8, so the loop stops at index 1. An empty list leaves
                // index 0.
                for (int i = 0; i < mSpinList.size(); i++) {
                    index = i;

                    // the last item has no following item to compare with
                    if (i + 1 >= mSpinList.size()) {
                        break;
                    }

                    distance = Math.abs(value - Utils.getDoubleValue(mSpinList.get(i)));
                    distance = Math.min(distance, Math.abs(value - Utils.getDoubleValue(mSpinList.get(i + 1))));

                    if ((prevDistance != -1) && !(distance < prevDistance)) {
                        break;
                    }

                    prevDistance = distance;
                }

                // The loop stops at the nearest item or at the one after it.
                if (index > 0 && Math.abs(value - Utils.getDoubleValue(mSpinList.get(index - 1)))
                        < Math.abs(value - Utils.getDoubleValue(mSpinList.get(index)))) {
                    // Continuing that example: item 0 is 0.2 away against 0.8 for item 1, so index
                    // becomes 0.
                    index = index - 1;
                }

                v.clearFocus();
                mListener.onItemMove(index, false);

                return true;
            }
            return false;
        }
    }
}
