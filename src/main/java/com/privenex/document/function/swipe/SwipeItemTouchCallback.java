/*
 * Drives the touch gestures of a list whose rows hide buttons behind a sliding foreground. A
 * horizontal swipe moves only the main view and stops at a clamp width, which leaves the buttons
 * showing. Each release toggles the row's open state, which is kept as a Boolean tag on the row
 * view. enableSwipe and disableSwipe switch between swipe mode and vertical drag mode, and drag
 * moves and the drag's end go to a SwipeActionListener. The positions of the last swiped row and
 * the last released row let resetPreviousItem and resetClearedItem close rows later.
 */
package com.privenex.document.function.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;

public class SwipeItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Returned unchanged by getMovementFlags for every row, and starts as horizontal swipe only.
     */
    private int movementFlags;

    private SwipeActionListener listener;

    /**
     * Set while ItemTouchHelper is in drag state, so that clearView knows to report
     * onDragFinished.
     */
    private boolean isDragging;
    /**
     * Adapter position of the row whose swipe began most recently, used by resetPreviousItem and
     * resetClearedItem.
     */
    private int swipePosition;
    /**
     * Adapter position of the row last released in clearView, or -1 once resetClearedItem has
     * handled it.
     */
    private int clearedPosition;

    private int mainLayoutId;
    private int buttonLayoutId = R.id.button_layout;

    /**
     * Last translation applied in onChildDraw. getSwipeThreshold reads it on release, and
     * clearView sets it back to zero.
     */
    private float currentDx = 0;

    /**
     * Width in pixels, used until setClamp supplies the real button width.
     */
    private int clampWidth = 100;

    public SwipeItemTouchCallback(int mainLayoutId, SwipeActionListener listener) {
        this.listener = listener;

        this.mainLayoutId = mainLayoutId;

        movementFlags = makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /**
     * A fling must reach ten times the default speed before it can complete a swipe on its own.
     */
    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        CMLog.e("SwipeCallback", "getSwipeEscapeVelocity() defaultValue = " + defaultValue);
        return defaultValue * 10;
    }

    /**
     * ItemTouchHelper asks for this when a swipe is released, so the call is used to toggle the
     * open state. A closed row opens if it was pulled at least clampWidth to the left, and an open
     * row always closes. With clampWidth 200, a release at currentDx -250 opens the row, and the
     * next release closes it. A threshold of 2 asks for twice the row width, so distance alone
     * does not complete the swipe.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        boolean isClicked = isItemClamped(viewHolder);
        CMLog.e("SwipeCallback", "getSwipeThreshold() isClamped = " + isClicked);
        CMLog.e("SwipeCallback", "getSwipeThreshold() currentDx = " + currentDx);
        CMLog.e("SwipeCallback", "getSwipeThreshold() -clamp = " + -clampWidth);
        setItemClamped(viewHolder, !isClicked && currentDx <= -clampWidth);

        return 2;
    }

    public void setClamp(int clamp) {
        CMLog.e("SwipeCallback", "setClamp() clamp = " + clamp);
        clampWidth = clamp;
    }

    /**
     * Turns the raw swipe offset into the main view's translation, kept between min and 0 so the
     * row only slides left. min is the larger of half the row width and the button layout width,
     * made negative: a 1000 px row with 300 px buttons gives -500. An open row is offset by
     * clampWidth, so while touched it follows the finger from the open position, and while
     * settling it stays at -clampWidth. With clampWidth 200 and dX 50 while touched, range is -150
     * and the result is -150.
     */
    private int clampViewPositionHorizontal(View mainView, View buttonLayout, float dX, boolean isClamped, boolean isCurrentlyActive) {
        final int min = -Math.max(mainView.getWidth() / 2, buttonLayout.getWidth());

        CMLog.e("SwipeCallback", "clampViewPositionHorizontal() min = " + min);
        CMLog.e("SwipeCallback", "clampViewPositionHorizontal() isClamped = " + isClamped);
        CMLog.e("SwipeCallback", "clampViewPositionHorizontal() isCurrentlyActive = " + isCurrentlyActive);

        int range;
        if (isClamped) {
            if (isCurrentlyActive)
                range = (int) dX - clampWidth;
            else
                range = -clampWidth;

            CMLog.e("SwipeCallback", "clampViewPositionHorizontal() range = " + range);
        } else {
            range = (int) dX;
        }
        int clampedX = Math.max(min, range);

        CMLog.e("SwipeCallback", "clampViewPositionHorizontal() clampedX = " + clampedX);

        return Math.min(clampedX, 0);
    }

    private View getMainView(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.itemView.findViewById(mainLayoutId);
    }

    private View getButtonLayout(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.itemView.findViewById(buttonLayoutId);
    }

    /**
     * The open state rides on itemView's tag, so it stays with the view, and any other tag on
     * itemView is replaced.
     */
    private void setItemClamped(RecyclerView.ViewHolder viewHolder, boolean isClamped) {
        viewHolder.itemView.setTag(isClamped);
    }

    /**
     * A missing or non-Boolean tag counts as closed.
     */
    private boolean isItemClamped(RecyclerView.ViewHolder viewHolder) {
        Object tag;
        boolean result = false;
        tag = viewHolder.itemView.getTag();
        if (tag instanceof Boolean) {
            result = (boolean) tag;
        }
        return result;
    }

    /**
     * A drag dims the whole row. A swipe records the row's position and hands only the main view
     * to the default UI helper, so the button layout stays in place.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            isDragging = true;
            if (viewHolder != null)
                viewHolder.itemView.setAlpha(0.5f);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            isDragging = false;
            if (viewHolder != null) {
                swipePosition = viewHolder.getAdapterPosition();
                getDefaultUIUtil().onSelected(getMainView(viewHolder));
            }
        }
    }

    /**
     * Runs when ItemTouchHelper lets go of a row. It resets currentDx and the main view, records
     * the row as the last released one and restores full alpha. It reports onDragFinished only if
     * a drag, not a swipe, was in progress.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        currentDx = 0f;
        getDefaultUIUtil().clearView(getMainView(viewHolder));
        clearedPosition = viewHolder.getAdapterPosition();
        viewHolder.itemView.setAlpha(1.0f);
        if (isDragging) {
            isDragging = false;
            if (listener != null) listener.onDragFinished();
        }
    }

    /**
     * Horizontal swipe with no drag; disableSwipe swaps this for vertical drag with no swipe.
     */
    public void enableSwipe() {
        movementFlags = ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    public void disableSwipe() {
        movementFlags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Does nothing if the last swiped row has no bound view holder, for instance when it has
     * scrolled off screen.
     */
    public final void resetPreviousItem(RecyclerView recyclerView) {
        RecyclerView.ViewHolder prevViewHolder = recyclerView.findViewHolderForAdapterPosition(swipePosition);
        if (prevViewHolder != null) {
            final View foregroundView = getMainView(prevViewHolder);
            getDefaultUIUtil().clearView(foregroundView);
        }
    }

    /**
     * Snaps the last released row shut unless it is also the last swiped row, then marks that no
     * released row is pending.
     */
    public final void resetClearedItem(RecyclerView recyclerView) {
        if (swipePosition == clearedPosition) return;

        RecyclerView.ViewHolder clearedViewHolder =
                recyclerView.findViewHolderForAdapterPosition(clearedPosition);

        if (clearedViewHolder != null) {
            View clearedView = getMainView(clearedViewHolder);
            clearedView.setTranslationX(0f);
            setItemClamped(clearedViewHolder, false);
        }
        clearedPosition = -1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return movementFlags;
    }

    /**
     * Returning true lets ItemTouchHelper treat the move as done. The data itself is reordered
     * only by whatever the listener does.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (listener != null) {
            listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    /**
     * A long press starts a drag, which the movement flags permit only after disableSwipe.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Swipes move only the main view by the clamped offset and store that offset in currentDx for
     * the release check. Drags use the default whole-row drawing, and other states draw nothing
     * here.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        CMLog.e("SwipeCallback", "onChildDraw() dX = " + dX);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            final View mainView = getMainView(viewHolder);

            float xTranslation = clampViewPositionHorizontal(mainView, getButtonLayout(viewHolder), dX, isItemClamped(viewHolder), isCurrentlyActive);

            CMLog.e("SwipeCallback", "onChildDraw() x = " + xTranslation);

            currentDx = xTranslation;
            getDefaultUIUtil().onDraw(c, recyclerView, mainView, xTranslation, dY, actionState, isCurrentlyActive);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
