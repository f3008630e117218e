/*
 * RecyclerView adapter for slide thumbnails built on ThumbnailAdapter. It reorders items during
 * drags, tracks the hidden and slide-hidden flags on the slide-specific ThumbnailItem, and
 * inflates a landscape or portrait layout per view type. The adapter is its own
 * PageChangeListener. Each bound view holder gets it, and the current slide reported back through
 * setCurrentPage is what isDragEnabled compares against the selection.
 */
package app.galrotor;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import app.thumbnail.ThumbnailAdapter;
import app.thumbnail.ThumbnailItem;
import app.thumbnail.ThumbnailSlideViewHolder;
import app.thumbnail.ThumbnailViewHolder;

public final class GalroTorAdapter extends ThumbnailAdapter implements PageChangeListener {
    /**
     * Passed as the mode argument of IMovePage in isDragEnabled.
     */
    private static final int SLIDE_SHOW_MODE = 6;
    private final GalroTorHost host;
    /**
     * Starts as the adapter itself and is handed to every holder in onBindViewHolder.
     */
    private PageChangeListener pageListener;
    /**
     * Set through setCurrentPage. isDragEnabled passes it to IMovePage plus one, so slide 0 is
     * requested as page 1.
     */
    private int currentPage;
    /**
     * Copied into each item's loading flag in addItem, so it affects only items added after
     * setSelectMode is called.
     */
    private boolean selectMode = false;

    public GalroTorAdapter(GalroTorHost host) {
        this.host = host;
        this.pageListener = this;
    }

    /**
     * Removes and then reinserts the item. Moving index 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E].
     * notifyItemMoved lets RecyclerView animate the single move instead of rebinding everything.
     */
    public void moveItem(int fromPosition, int toPosition) {
        ThumbnailItem fromItem = (ThumbnailItem) getItems().get(fromPosition);
        getItems().remove(fromPosition);
        getItems().add(toPosition, fromItem);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void addItem(int position, ThumbnailItem item) {
        // Overwrites whatever loading flag the caller set with the adapter's selectMode.
        item.setLoading(selectMode);
        super.addItem(position, item);
    }

    public void setItemVisible(int position, boolean visible) {
        // Items must be app.galrotor.ThumbnailItem, otherwise this cast throws.
        app.galrotor.ThumbnailItem galrotorItem = ((app.galrotor.ThumbnailItem) getItems().get(position));
        // Visibility is stored inverted, so visible=false sets hidden to true.
        galrotorItem.setHidden(!visible);
    }

    public void updateItem(int position, boolean reset, Bitmap bitmap, boolean slideHidden) {
        // The slide-hidden flag is stored as slideHidden, not as hidden.
        super.updateItem(position, reset, bitmap);
        ((app.galrotor.ThumbnailItem) getItems().get(position)).setSlideHidden(slideHidden);
    }

    @Override
    public ThumbnailSlideViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The layout must be stored before inflating, because inflation reads it back through
        // getLayoutResId. Every view type other than the PAGE_LAND ordinal gets the portrait
        // layout.
        updateLayoutResId(
                type == ThumbnailAdapter.PageOrientation.PAGE_LAND.ordinal() ?
                        R.layout.thumbnail_item_paper_land :
                        R.layout.thumbnail_item_paper_port);

        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutResId(), viewGroup, false);
        return new ThumbnailSlideViewHolder(inflate);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void toggleItem(int position) {
        app.galrotor.ThumbnailItem thumbnailItem = (app.galrotor.ThumbnailItem) getItems().get(position);
        thumbnailItem.setSlideHidden(!thumbnailItem.isSlideHidden());
    }

    /**
     * When the selected thumbnail differs from the current page, this asks the engine to move to
     * the current page and refuses drag for this attempt. Otherwise, drag is allowed only when the
     * host is not in view mode or isPassWord is true.
     */
    public boolean isDragEnabled() {
        boolean selectable = false;
        // 선택된 썸네일이 현재 페이지가 아니면 현재 페이지로 이동
        if (getSelectedPosition() != currentPage) {
            EvInterface.getInterface().IMovePage(SLIDE_SHOW_MODE, this.currentPage + 1);
        } else if (!host.isViewMode() || host.isPassWord()) {
            selectable = true;
        }
        return selectable;
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // Skips binding for -1, the value RecyclerView uses for a position that is no longer
        // valid.
        if (position == -1) {
            return;
        }
        holder.bind(
                holder,
                (ThumbnailItem) getItems().get(position),
                getBitmapCache(),       // bitmap cache
                getSelectedPosition(),      // select 상태 표시
                getListener(),     // thumbnail item 관련 callback
                pageListener);
    }

    /**
     * 슬라이드가 바뀌었을 때 현재 페이지를 저장
     *
     * @param slideNo 슬라이드 번호
     */
    @Override
    public void setCurrentPage(int slideNo) {
        this.currentPage = slideNo;
    }
}
