/*
 * Implements the row contract on six views that subclasses must assign before any setter runs,
 * since every setter dereferences its view. Each boolean setter switches one icon between VISIBLE
 * and GONE, so hidden icons take no space.
 */
package com.bradarex.mobile.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRowViewHolder extends RecyclerView.ViewHolder implements ItemViewContract {

    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView iconView;
    protected ImageView starIcon;
    protected ImageView shareIcon;
    protected ImageView lockIcon;

    public BaseRowViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        this.shareIcon.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
    }

    /**
     * A null name hides the subtitle line instead of leaving an empty gap.
     */
    @Override
    public void setName(String name) {
        if (name != null) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(name);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDetails(String details) {
        // Details go to the title view, which getNameView also returns.
        this.titleView.setText(details);
    }

    @Override
    public void setFavoriteVisible(boolean visible) {
        this.starIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public TextView getNameView() {
        return titleView;
    }

    @Override
    public void setSyncVisible(boolean isSelectable) {
        // The selectable flag drives the lock icon.
        this.lockIcon.setVisibility(isSelectable ? View.VISIBLE : View.GONE);
    }
}
