/*
 * A RecyclerView layout manager for a horizontal spin list. It can block horizontal scrolling, and
 * it clears the highlighted item on every scroll step. When scrolling stops, it reports the child
 * whose centre is nearest the RecyclerView's centre. setSpinRecyclerView and
 * setOnItemSelectedListener must both be called before any scrolling, because both callbacks
 * dereference those fields.
 */
package com.privenex.polariswidget.ribbon.controls.spin;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polariswidget.R;

public class SpinLinearLayoutManager extends LinearLayoutManager {
    private ItemSelectedListener mItemSelectedListener;
    private RecyclerView mSpinView;
    private boolean mIsEnabled = true;

    public interface ItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    public SpinLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        // When disabled, this blocks user drags and also scrolling done through the manager's
        // scroll calls.
        return mIsEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // If no child centre lies within one view width of the centre, the listener receives a
            // null view and position -1.
            int selectedCandidatePosition = -1;
            View selectedCandidateView = null;
            int viewCenter = mSpinView.getWidth() / 2;
            // Starting at the full width means any child whose centre lies within that distance
            // can win. Example: width 400 gives centre 200; a child at left 150 with width 100 has
            // centre 200 and distance 0.
            int selectedCandidateDistance = mSpinView.getWidth();
            for (int i = 0; i < mSpinView.getChildCount(); i++) {
                View child = mSpinView.getChildAt(i);
                int childCenter = getDecoratedLeft(child) + getDecoratedMeasuredWidth(child) / 2;
                int newDistance = viewCenter - childCenter;
                newDistance = Math.abs(newDistance);
                // The strict comparison means that when two children tie, the earlier child is
                // kept.
                if (newDistance < selectedCandidateDistance) {
                    selectedCandidateView = child;
                    selectedCandidateDistance = newDistance;
                    selectedCandidatePosition = mSpinView.getChildLayoutPosition(child);
                }
            }
            mItemSelectedListener.onItemSelected(selectedCandidateView, selectedCandidatePosition);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only horizontal orientation scrolls. Otherwise it reports 0 pixels consumed.
        if (getOrientation() == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            // The highlight is removed while moving. The idle callback lets the listener pick a
            // new item.
            unselectedView();
            return scrolled;
        }
        return 0;
    }

    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    public void setSpinRecyclerView(RecyclerView spinView) {
        mSpinView = spinView;
    }

    /**
     * Each selected child's text view is reset to 18sp and deselected. Every child layout must
     * contain that text view id.
     */
    public void unselectedView() {
        for (int i = 0; i < mSpinView.getChildCount(); i++) {
            View child = mSpinView.getChildAt(i);
            if(child.isSelected()) {
                AppCompatTextView textView = child.findViewById(R.id.ribbonPanelSpinItemTextView);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                child.setSelected(false);
            }
        }
    }
}
