/*
 * Base view holder for a row with a main layout and left and right action buttons. One click
 * listener serves all three views and dispatches by identity to onSelectItem, onLeftBtnClick or
 * onRightBtnClick with the row's current adapter position. bind styles the buttons from the
 * subclass's answers.
 */
package com.privenex.document.function.swipe;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

public abstract class SwipeViewHolder extends RecyclerView.ViewHolder {
    View.OnClickListener mCommonBtnClickListener;
    View mMainLayout;
    ImageView mLeftButton;
    ImageView mRightButton;

    /**
     * The item layout must contain the main layout id and both button ids, since all three views
     * get a click listener right away.
     */
    protected SwipeViewHolder(View itemView, int mainLayoutId) {
        super(itemView);

        // main layout
        mMainLayout = itemView.findViewById(mainLayoutId);

        // left_button
        mLeftButton = itemView.findViewById(R.id.left_button);

        // right button
        mRightButton = itemView.findViewById(R.id.right_button);

        // The position is read at click time, not at construction, because the holder is reused
        // for other rows.
        mCommonBtnClickListener = v -> {
            if (v == mMainLayout)
                onSelectItem(getAdapterPosition());
            else if (v == mLeftButton)
                onLeftBtnClick(getAdapterPosition());
            else if (v == mRightButton)
                onRightBtnClick(getAdapterPosition());
        };

        mMainLayout.setOnClickListener(mCommonBtnClickListener);
        mLeftButton.setOnClickListener(mCommonBtnClickListener);
        mRightButton.setOnClickListener(mCommonBtnClickListener);
    }

    /**
     * Icon and background values of zero or less leave the layout's own resources in place, so
     * subclasses can return 0 to keep the default.
     */
    public void bind(Object data) {
        if (hideLeftButton()) {
            mLeftButton.setVisibility(View.GONE);
        }

        if (hideRightButton()) {
            mRightButton.setVisibility(View.GONE);
        }

        if (getLeftButtonIcon() > 0) {
            mLeftButton.setImageResource(getLeftButtonIcon());
        }

        if (getRightButtonIcon() > 0) {
            mRightButton.setImageResource(getRightButtonIcon());
        }

        if (getLeftButtonBGColor() > 0) {
            mLeftButton.setBackgroundResource(getLeftButtonBGColor());
        }

        if (getRightButtonBGColor() > 0) {
            mRightButton.setBackgroundResource(getRightButtonBGColor());
        }
    }

    protected abstract void onSelectItem(int pos);

    protected abstract void onLeftBtnClick(int pos);

    protected abstract void onRightBtnClick(int pos);

    protected abstract boolean hideLeftButton();

    protected abstract boolean hideRightButton();

    protected abstract int getLeftButtonIcon();

    protected abstract int getRightButtonIcon();

    protected abstract int getLeftButtonBGColor();

    protected abstract int getRightButtonBGColor();
}
