/*
 * Base RecyclerView adapter for a thumbnail strip. It holds the ThumbnailItem list, the selected
 * position, the row layout id and a shared bitmap cache. Subclasses create and bind holders,
 * reading this state through the protected getters. Outside code adds, updates, removes and
 * unchecks items through the public methods. These methods change only the backing list and make
 * no notify call, so refreshing the view is left to the caller. A listener must be set before
 * getListener is called.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailViewHolder> {
    public enum PageOrientation {
        PAGE_LAND,
        PAGE_PORT
    }

    private List<ThumbnailItem> items = new ArrayList<>();
    /**
     * The landscape paper layout is the default until setLayoutResId or updateLayoutResId replaces
     * it.
     */
    private int layoutResId = R.layout.thumbnail_item_paper_land;

    protected OnThumbnailSelectListener listener;
    private int selectedPosition;
    /**
     * With LruCache's default per-entry sizing, this cache keeps at most 100 bitmaps keyed by
     * position and evicts the least recently used one.
     */
    private LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(100);

    public final void clearItems() {
        this.items.clear();
    }

    public void addItem(int position, ThumbnailItem item) {
        this.items.add(position, item);
    }

    public void updateItem(int position, boolean isCheck, Bitmap bitmap) {
        ThumbnailItem item = this.items.get(position);
        item.setBitmap(bitmap);
        item.setChecked(isCheck);
    }

    protected final void setListener(OnThumbnailSelectListener listener) {
        this.listener = listener;
    }

    public final Bitmap getBitmap(int position) {
        return this.items.get(position).getBitmap();
    }

    protected final List<ThumbnailItem> getItems() {
        return this.items;
    }

    public final void setOnThumbnailSelectListener(OnThumbnailSelectListener listener) {
        setListener(listener);
    }

    protected final int getLayoutResId() {
        return this.layoutResId;
    }

    public final ThumbnailItem getItem(int position) {
        return this.items.get(position);
    }

    protected final LruCache<Integer, Bitmap> getBitmapCache() {
        return this.bitmapCache;
    }

    public final void removeItem(int position) {
        // Out-of-range positions are ignored. If the removed item was the last one,
        // selectedPosition moves to the new last index: removing index 4 of 5 gives 3, and
        // removing the only item gives -1.
        if (position < 0 || position >= this.items.size()) return;
        this.items.remove(position);
        if (position >= this.items.size()) this.selectedPosition = position - 1;
    }

    public final void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected final int getSelectedPosition() {
        return this.selectedPosition;
    }

    protected final void updateLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected final OnThumbnailSelectListener getListener() {
        OnThumbnailSelectListener currentListener = this.listener;
        if (currentListener == null) {
            // Throws instead of returning null when no listener has been set.
            Intrinsics.throwUninitializedPropertyAccessException("mlistener");
        }
        return currentListener;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        // Loading items report view type 0 (the PAGE_LAND ordinal), and all other items report 1
        // (the PAGE_PORT ordinal).
        return ((ThumbnailItem) this.items.get(position)).isLoading() ? ThumbnailAdapter.PageOrientation.PAGE_LAND.ordinal() : ThumbnailAdapter.PageOrientation.PAGE_PORT.ordinal();
    }

    public final int getCurrentSelection() {
        return this.selectedPosition;
    }

    public final void clearSelection() {
        // Unchecks every item and leaves selectedPosition unchanged.
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            ThumbnailItem item = (ThumbnailItem)iterator.next();
            item.setChecked(false);
        }

    }
}
