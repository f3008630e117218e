/*
 * Base RecyclerView adapter for rows that hide buttons behind a sliding foreground. It switches
 * between drag mode and swipe mode and measures how wide the revealed buttons are. Subclasses
 * create and bind rows, read mIsDragMode while binding, and call setClampWidth to record the
 * button width.
 */
package com.privenex.document.function.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

public abstract class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int mButtonLayoutWidth;
    protected boolean mIsDragMode;

    public int getButtonLayoutWidth() {
        return mButtonLayoutWidth;
    }

    @NonNull
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * Both mode switches rebind every row, so subclasses can redraw each one from mIsDragMode.
     */
    public void onDragMode() {
        mIsDragMode = true;
        notifyDataSetChanged();
    }

    public void onSwipeMode() {
        mIsDragMode = false;
        notifyDataSetChanged();
    }

    /**
     * Sums the declared layout widths, not the measured ones. Right 80 px and left 80 px with
     * buttonCount 2 gives 160, and one button gives 80.
     */
    protected void setClampWidth(View itemView, int buttonCount) {
        View v = itemView.findViewById(R.id.right_button);
        mButtonLayoutWidth = v.getLayoutParams().width;
        if (buttonCount > 1) {
            v = itemView.findViewById(R.id.left_button);
            mButtonLayoutWidth += v.getLayoutParams().width;
        }
    }
}
