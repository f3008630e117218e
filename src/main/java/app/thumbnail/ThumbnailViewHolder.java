/*
 * Base holder for one thumbnail cell. The constructor looks up the frame, image and number views
 * once, and bind fills them from a ThumbnailItem. bind consults the adapter's LRU cache keyed by
 * adapter position and shows a placeholder drawable when the item has no bitmap. It also labels
 * the cell with a one-based page number, marks the cell selected when it matches the given
 * position, and wires clicks to the select listener. The six-argument bind is a no-op hook that
 * ThumbnailSlideViewHolder overrides.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.polarisoffice.R;

import app.galrotor.PageChangeListener;

import kotlin.jvm.internal.Intrinsics;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout frameLayout;
    private ImageView imageView;
    private TextView numberView;

    public ThumbnailViewHolder(View view) {
        super(view);
        View v;

        v = view.findViewById(R.id.thumbnail_frame_layout);
        frameLayout = (FrameLayout) v;

        v = view.findViewById(R.id.thumbnail_image);
        imageView = (ImageView) v;

        v = view.findViewById(R.id.thumbnail_number);
        numberView = (TextView) v;
    }

    public void bind(ThumbnailViewHolder holder, ThumbnailItem item, LruCache<Integer,Bitmap> lruCache, int position, OnThumbnailSelectListener listener)
    {
        // bitmap setting
        Bitmap existedBitmap = lruCache.get(this.getAdapterPosition());
        Bitmap bitmap;

        // On a cache miss, or when the cached bitmap differs from the item's, the item's bitmap is
        // stored (when non-null) and used. Either way the shown bitmap equals the item's own, and
        // a null item bitmap leaves any old cache entry in place.
        if ( existedBitmap == null || !Intrinsics.areEqual(existedBitmap, item.getBitmap()) ) {
            if(item.getBitmap() != null) {
                lruCache.put(this.getAdapterPosition(), item.getBitmap());
            }
            bitmap = item.getBitmap();

        }else {
            bitmap = existedBitmap;
        }

        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        }


        // image view setting
        if (item.getBitmap() == null) {
            // With no bitmap, setImageBitmap above was skipped, so a centered placeholder drawable
            // is shown instead.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(R.drawable.p7_ed_img_bi);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }


        // page number setting
        holder.numberView.setText(String.valueOf(this.getAdapterPosition() + 1));


        // select setting
        holder.frameLayout.setSelected(this.getAdapterPosition() == position);


        holder.frameLayout.setOnClickListener(view -> {
                // The adapter position is read when the click happens, not at bind time, so it
                // follows items that have shifted since binding.
                listener.onSelect(holder.itemView, this.getAdapterPosition());
            }
        );
    }

    // Does nothing here; overridden by ThumbnailSlideViewHolder.
    public void bind(ThumbnailViewHolder holder, ThumbnailItem item, LruCache<Integer,Bitmap> lruCache, int position, OnThumbnailSelectListener listener, PageChangeListener touchListener) {
    }

    public final FrameLayout getFrameLayout() {
        return this.frameLayout;
    }
}
