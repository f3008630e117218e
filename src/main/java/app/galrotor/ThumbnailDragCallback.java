/*
 * ItemTouchHelper callback that reorders slide thumbnails by long-press drag and ignores swipes.
 * Each onMove step moves the item in the adapter and selects the target position. The dragged flag
 * is true from the first move until clearView. Whether a long press may start a drag is decided on
 * each press by GalroTorAdapter.isDragEnabled.
 */
package app.galrotor;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ThumbnailDragCallback extends ItemTouchHelper.SimpleCallback {
    private final GalroTorAdapter thumbnailAdapter;
    private boolean dragged;

    public ThumbnailDragCallback(int dragDirs, int swipeDirs, GalroTorAdapter galroTorAdapter) {
        super(dragDirs, swipeDirs);
        this.thumbnailAdapter = galroTorAdapter;
    }

    public boolean isDragged() {
        return dragged;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int source = viewHolder.getAdapterPosition();
        if (!dragged) {
            dragged = true;
        }
        int dragTo = target.getAdapterPosition();

        thumbnailAdapter.moveItem(source, dragTo);
        thumbnailAdapter.setSelectedPosition(dragTo);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // Auto-scroll speed is fixed and ignores elapsed time and sizes: the sign of the overflow
        // times 20. An overflow of -37 gives -20, and 0 gives 0.
        return (int) Math.signum((float) viewSizeOutOfBounds) * 2 * 10;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Reset after the gesture ends, so isDragged reports true only while a drag that has moved
        // at least once is in progress.
        dragged = false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return thumbnailAdapter.isDragEnabled();
    }
}
